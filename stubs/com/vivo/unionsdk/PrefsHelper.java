/* Stand-in for the vivo union SDK core (not served by any registry): the host app's own stored settings (device id, and
   the tracking switches that ConfigStore keeps for other apps). */
package com.vivo.unionsdk;

import android.content.Context;

public final class PrefsHelper extends ConfigStore {
    private static PrefsHelper instance;

    private PrefsHelper(Context context) {
        super(context, "vivo_union_prefs");
    }

    public static synchronized PrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsHelper(context);
        }
        return instance;
    }

    public String getDeviceId() {
        return prefs.getString("device_id", null);
    }

    public void setDeviceId(String deviceId) {
        prefs.edit().putString("device_id", deviceId).apply();
    }
}
