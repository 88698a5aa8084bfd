/*
 * Writes tagged log lines only when switched on: a system property read at class load sets
 * enabled, and setVerbose can also turn logging on outside production builds.
 */
package com.vivo.upgrade.library.log;

import android.util.Log;

import com.vivo.upgrade.library.settings.PackageUtils;

public final class Logger {
    private static boolean verbose;
    private static boolean enabled = PackageUtils.getProperty("persist.sys.log.ctrl", "no").equals("yes");

    public static void setVerbose(boolean isVerbose) {
        verbose = isVerbose;
        // Passing false never clears enabled, and a production build keeps enabled as the property
        // set it.
        if (isVerbose && !PackageUtils.isProductionBuild()) {
            enabled = isVerbose;
        }
    }

    public static void info(Object... args) {
        if (enabled) {
            Log.i("icupgrade", format(args));
        }
    }

    public static void debug(Object... args) {
        // With both flags set, each debug call is logged twice, under two tags.
        if (verbose) {
            Log.i("vivoupgrade", format(args));
        }
        if (enabled) {
            Log.i("icupgrade", format(args));
        }
    }

    public static void error(Object... args) {
        if (enabled) {
            Log.e("icupgrade", format(args));
        }
    }

    /**
     * Each argument is followed by a space, so ("a", 5) becomes "a 5 "; a null array gives null.
     */
    private static String format(Object... args) {
        if (args == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(args.length * 20);
        for (Object append : args) {
            sb.append(append).append(" ");
        }
        return sb.toString();
    }
}
