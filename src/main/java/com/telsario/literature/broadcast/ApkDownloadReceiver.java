/*
 * Opens a finished package download for installation. The DownloadManager id stored under "plato"
 * in ConfigStore names the download to watch. When a completion broadcast carries that same id,
 * onReceive looks up the local file through getApkFile and starts a view intent with the
 * package-archive MIME type.
 */
package com.telsario.literature.broadcast;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.utils.FileUriUtils;

import java.io.File;

@SuppressLint("NewApi")
public class ApkDownloadReceiver extends BroadcastReceiver {

  public static File getApkFile(Context context) {
    File file = null;
    DownloadManager manager =
        (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    long id = ConfigStore.getInstance().getLongOrZero("plato");
    // A stored value of -1 skips the query, and null is returned.
    if (id != -1) {
      DownloadManager.Query query = new DownloadManager.Query();

      query.setFilterById(id);
      // Both filters apply, so a pending or failed download with this id gives no row and null is
      // returned.
      query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
      Cursor myDownload = manager.query(query);
      if (myDownload != null) {
        if (myDownload.moveToFirst()) {
          String fileAddr =
              myDownload.getString(myDownload.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
          if (!TextUtils.isEmpty(fileAddr)) {
            file = new File(Uri.parse(fileAddr).getPath());
          }
        }
        // The cursor is closed whether or not a row was found.
        myDownload.close();
      }
    }
    return file;
  }

  @SuppressLint("NewApi")
  @Override
  public void onReceive(Context context, Intent intent) {
    // -1 is the default when the broadcast lacks the id extra.
    long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
    long id = ConfigStore.getInstance().getLongOrZero("plato");
    if (id == completeDownLoadId) {
      Intent intent1 = new Intent(Intent.ACTION_VIEW);
      File file = getApkFile(context);
      Uri uri = FileUriUtils.getFileUri(context, file);
      // Nothing is launched when FileUriUtils yields no Uri.
      if (uri == null) {
        return;
      }
      intent1.setDataAndType(uri, "application/vnd.android.package-archive");
      // NEW_TASK is required because the receiver's Context is not an Activity.
      intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent1);
    }
  }
}
