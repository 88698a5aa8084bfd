package com.telsario.literature.utils;

import com.telsario.literature.FeatureFlags;

public class Logger {
    private static boolean debugEnabled = FeatureFlags.enableDebugLog;

    public static void logDebug(String info) {
        if (debugEnabled)
            b.a.a_2.a(info);
    }

    public static void logDebugFormat(String info, Object... args) {
        if (debugEnabled)
            b.a.a_2.b(info, args);
    }

    public static void logWarning(String warnningInfo){
        if (debugEnabled)
            b.a.a_2.c(warnningInfo);
    }

    public static void logInfoFormat(String info, Object... args){
        if (debugEnabled)
            b.a.a_2.a(info, args);
    }

    public static void logErrorFormat(String info, Object... args){
        if (debugEnabled)
            b.a.a_2.c(info, args);
    }
}
