/* Stand-in for the vivo union SDK core (not served by any registry): logcat logging; debug lines only while debug is set. */
package com.vivo.unionsdk;

import android.util.Log;

public final class Logger {
    private static final String TAG = "VivoUnionSDK";
    public static boolean debug;

    private Logger() {
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(TAG, tag + ": " + msg);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void w(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(TAG, tag + ": " + msg, tr);
    }
}
