/* Stand-in for the vivo union SDK core (not served by any registry): the tracking switches a plugin app received from the host, kept in SharedPreferences. */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigStore {
    private static ConfigStore instance;
    protected final SharedPreferences prefs;

    protected ConfigStore(Context context, String fileName) {
        prefs = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore(context, "vivo_union_config");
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
