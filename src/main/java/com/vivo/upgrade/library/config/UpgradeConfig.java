/*
 * Holds process-wide upgrade settings: a download directory fixed once at class load, and a region
 * that stays DOMESTIC until initRegion reads a system property.
 */
package com.vivo.upgrade.library.config;

import android.os.Environment;
import android.text.TextUtils;

import com.vivo.upgrade.library.settings.FileUtils;
import com.vivo.upgrade.library.settings.PackageUtils;

public final class UpgradeConfig {
    public static final String downloadDir;
    private static Region region = Region.DOMESTIC;

    public static boolean isDownloadAvailable() {
        // A null or empty downloadDir reports unavailable even when storage is present.
        return FileUtils.isStorageAvailable() && !TextUtils.isEmpty(downloadDir);
    }

    static {
        String path;
        // Without external storage, downloadDir stays null for the whole process.
        if (Environment.getExternalStorageDirectory() == null) {
            path = null;
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/Download/upgrade";
        }
        downloadDir = path;
    }

    public static Region getRegion() {
        return region;
    }

    public static void initRegion() {
        // Only the exact value "yes" selects EX_OPEN; anything else gives DOMESTIC_OPEN.
        region = "yes".equals(PackageUtils.getProperty("ro.vivo.product.overseas", "")) ? Region.EX_OPEN : Region.DOMESTIC_OPEN;
    }
}
