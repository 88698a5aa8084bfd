/* Stand-in for the vivo union SDK core (not served by any registry): the host app's own stored settings (device id, tracking switches). */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
    private static PrefsHelper instance;
    private final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_union_prefs", Context.MODE_PRIVATE);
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

    public boolean getTrackEnable(boolean defaultValue) {
        return prefs.getBoolean("track_enable", defaultValue);
    }

    public long getUploadCycleTime(long defaultValue) {
        return prefs.getLong("track_upload_cycle", defaultValue);
    }

    public long getTrackOverdueTime(long defaultValue) {
        return prefs.getLong("track_overdue_time", defaultValue);
    }
}
