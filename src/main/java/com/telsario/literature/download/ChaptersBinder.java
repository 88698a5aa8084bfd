/*
 * Binder that keeps a reference to the ChaptersDownloadService that created it and passes every
 * transaction to the default Binder handling.
 */
package com.telsario.literature.download;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public class ChaptersBinder extends Binder {
  private static final String TAG = "a";
  ChaptersDownloadService service;

  public ChaptersBinder(ChaptersDownloadService service) {
    this.service = service;
  }

  @Override
  protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
          throws RemoteException {
    return super.onTransact(code, data, reply, flags);
  }
}
