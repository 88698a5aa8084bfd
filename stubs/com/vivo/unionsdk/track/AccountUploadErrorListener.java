/* Stand-in for a missing part of the vivo union SDK tracking (vendor code, not served by any registry): logs a failed account events upload with the network state (the callback schedules the retry). */
package com.vivo.unionsdk.track;

import android.content.Context;

import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.NetworkUtil;
import com.vivo.unionsdk.net.HttpClient;
import com.vivo.unionsdk.net.RequestError;

class AccountUploadErrorListener implements HttpClient.ErrorListener {
    final TrackManager manager;
    final Context context;

    AccountUploadErrorListener(TrackManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onError(RequestError error) {
        Logger.w("TrackManager", "account events upload error " + error + ", wifi = " + NetworkUtil.isWifi(context));
    }
}
