/*
 * Wraps Timber so that each call logs only when FeatureFlags.enableDebugLog was true at class
 * load. The log levels do not follow the method names: logDebugFormat logs at info, both
 * logWarning methods log at error, and logInfoFormat logs at debug.
 */
package com.telsario.literature.utils;

import com.telsario.literature.FeatureFlags;

public class Logger {
    /**
     * The flag is copied once, when the class loads, so later changes to
     * FeatureFlags.enableDebugLog are not seen.
     */
    private static boolean debugEnabled = FeatureFlags.enableDebugLog;

    public static void logDebug(String info) {
        if (debugEnabled)
            timber.log.Timber.d(info);
    }

    public static void logDebugFormat(String info, Object... args) {
        // Logs at info level, despite the method name.
        if (debugEnabled)
            timber.log.Timber.i(info, args);
    }

    public static void logDebug(String tag, String info) {
        if (debugEnabled)
            timber.log.Timber.tag(tag).d(info);
    }

    public static void logWarning(String tag, String warnningInfo){
        // Warnings are written at error level.
        if (debugEnabled)
            timber.log.Timber.tag(tag).e(warnningInfo);
    }

    public static void logWarning(String warnningInfo){
        if (debugEnabled)
            timber.log.Timber.e(warnningInfo);
    }

    public static void logInfoFormat(String info, Object... args){
        // Logs at debug level, despite the method name.
        if (debugEnabled)
            timber.log.Timber.d(info, args);
    }

    public static void logErrorFormat(String info, Object... args){
        if (debugEnabled)
            timber.log.Timber.e(info, args);
    }
}
