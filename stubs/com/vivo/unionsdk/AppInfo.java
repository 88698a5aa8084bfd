/* Stand-in for the vivo union SDK core (not served by any registry): facts about the calling app. */
package com.vivo.unionsdk;

import android.content.Context;

public final class AppInfo {
    /** Package of the vivo union SDK host app; every other app uses the SDK as a plugin. */
    public static final String HOST_PACKAGE = "com.vivo.sdkplugin";

    private AppInfo() {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isHostApp(Context context) {
        return HOST_PACKAGE.equals(context.getPackageName());
    }
}
