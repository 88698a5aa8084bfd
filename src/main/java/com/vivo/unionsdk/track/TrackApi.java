/*
 * Static entry points that pass each call to the TrackManager singleton. The first call with any
 * Context creates it, along with its worker thread, its config load and its first scheduled
 * upload.
 */
package com.vivo.unionsdk.track;

import android.content.Context;

import java.util.HashMap;

public class TrackApi {

    public static void init(Context context) {
        TrackManager.getInstance(context);
    }

    public static void refreshConfig(Context context, String pkg) {
        // Rereads the enable flag, the upload cycle and the expiry age from storage; pkg is only
        // logged.
        TrackManager.getInstance(context).onTrackConfigChanged(pkg, false);
    }

    public static void addEvent(Context context, final String eventKey, final String eventValue,
                                final String eventPkg, String openId, int appType) {
        addEventWithUpload(context, eventKey, eventValue, eventPkg, openId, appType, false);
    }

    /**
     * When justUploadEvent is true, any pending delayed upload is replaced by an immediate one. An
     * appType other than 0, 1 or 2 throws IllegalArgumentException.
     */
    public static void addEventWithUpload(Context context, final String eventKey,
                                          final String eventValue, final String eventPkg,
                                          String openId, int appType, boolean justUploadEvent) {
        TrackManager.getInstance(context).addTrackEvent(eventKey, eventValue, eventPkg, openId,
                appType, justUploadEvent);
    }

    public static void uploadData(HashMap params, Context context, int appType, String pkgName,
                                  String openId) {
        // Makes sure the singleton exists before the static upload, which sends its own request
        // and bypasses the event table.
        TrackManager.getInstance(context);
        TrackManager.uploadData(params, context, appType, pkgName, openId);
    }

}
