/* Stand-in for the vivo union SDK core (not served by any registry): the tracking switches a plugin app received from the host, kept in SharedPreferences. */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConfigStore {
    private static ConfigStore instance;
    private final SharedPreferences prefs;

    private ConfigStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_union_config", Context.MODE_PRIVATE);
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context);
        }
        return instance;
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
