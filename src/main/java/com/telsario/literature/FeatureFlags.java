/*
 * Compile-time switches held as boxed Booleans: crash reports, push and update checks are on, and
 * debug logging is off.
 */
package com.telsario.literature;

public final class FeatureFlags {
    public static final Boolean enableCrashReport = Boolean.valueOf(true);
    public static final Boolean enableDebugLog = Boolean.valueOf(false);
    public static final Boolean enablePush = Boolean.valueOf(true);
    public static final Boolean enableUpdateCheck = Boolean.valueOf(true);
}
