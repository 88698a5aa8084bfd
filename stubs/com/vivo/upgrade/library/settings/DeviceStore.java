/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): the device identity (serials sn1/sn2 with their creation times st1/st2): read from system settings when the ROM keeps them, otherwise created once and kept in SharedPreferences. */
package com.vivo.upgrade.library.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceStore {
    private DeviceStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("vivo_upgrade_device", Context.MODE_PRIVATE);
    }

    /** Creates sn1/sn2 and st1/st2 once, and offers them to system settings as well. */
    public static synchronized void initIdentity(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp.contains("sn1") && sp.contains("sn2")) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        String sn1 = UUID.randomUUID().toString().replace("-", "");
        String sn2 = UUID.randomUUID().toString().replace("-", "");
        sp.edit().putString("sn1", sn1).putString("sn2", sn2).putLong("st1", now).putLong("st2", now).apply();
        ContentResolver cr = context.getContentResolver();
        SystemSettingsHelper.putString(cr, "sn1", sn1);
        SystemSettingsHelper.putString(cr, "sn2", sn2);
        SystemSettingsHelper.putLong(cr, "st1", now);
        SystemSettingsHelper.putLong(cr, "st2", now);
    }

    public static String getSerialNumber(Context context, String key) {
        String value = SystemSettingsHelper.getString(context.getContentResolver(), key);
        if (TextUtils.isEmpty(value)) {
            value = prefs(context).getString(key, "");
        }
        return value;
    }

    /** The elapsedRealtime at which the identity was created, or 0 when unknown. */
    public static long getTimestamp(Context context, String key) {
        long value = SystemSettingsHelper.getLong(context.getContentResolver(), key);
        if (value == 0L) {
            value = prefs(context).getLong(key, 0L);
        }
        return value;
    }
}
