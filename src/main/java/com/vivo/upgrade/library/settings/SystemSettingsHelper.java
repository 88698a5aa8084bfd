/*
 * Wraps Settings.System int, long and string reads and writes so that a null resolver or empty key
 * gives a fallback value or does nothing. Any exception is printed and swallowed, and the writers
 * never report whether the write succeeded.
 */
package com.vivo.upgrade.library.settings;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;

public final class SystemSettingsHelper {

    /**
     * Null is returned by getString when the resolver or key is unusable or the read throws.
     */
    public static final String DEFAULT_VALUE = null;

    public static int getInt(ContentResolver resolver, String key) {
        if (resolver == null || TextUtils.isEmpty(key)) {
            // The value -3 marks a null resolver, an empty key, a missing setting or a failed
            // read, so a caller cannot tell any of these from a stored -3.
            return -3;
        }
        int result = -3;
        try {
            result = Settings.System.getInt(resolver, key, -3);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void putInt(ContentResolver resolver, String key, int value) {
        if (resolver == null || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            Settings.System.putInt(resolver, key, value);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putLong(ContentResolver resolver, String key, long value) {
        if (resolver == null || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            Settings.System.putLong(resolver, key, value);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putString(ContentResolver resolver, String key, String value) {
        if (resolver != null && !TextUtils.isEmpty(key)) {
            // Empty or null values are dropped rather than written, so this method cannot clear an
            // existing setting.
            if (TextUtils.isEmpty(value)) {
                return;
            }

            try {
                Settings.System.putString(resolver, key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取Long类型的值
     */
    public static long getLong(ContentResolver resolver, String key) {
        if (resolver != null && !TextUtils.isEmpty(key)) {
            // Settings.System.getLong without a default throws for a missing or non-numeric
            // setting. That is caught here and 0 is returned, the same as for a bad resolver or
            // key.
            long result = 0;
            try {
                result = Settings.System.getLong(resolver, key);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        } else {
            return 0L;
        }
    }

    /**
     * 获取String类型的值
     */
    public static String getString(ContentResolver resolver, String key) {
        if (resolver != null && !TextUtils.isEmpty(key)) {

            String result = DEFAULT_VALUE;
            try {
                result = Settings.System.getString(resolver, key);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        } else {
            return DEFAULT_VALUE;
        }
    }
}
