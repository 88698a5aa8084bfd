/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): hands a downloaded apk to the system installer through the app's FileProvider ("<package>.fileprovider", paths in res/xml/vivo_upgrade_file_paths). */
package com.vivo.upgrade.library.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;

import com.vivo.upgrade.library.log.Logger;

import java.io.File;

public final class ApkInstaller {
    private ApkInstaller() {
    }

    /** Opens the installer for the apk; false when the file is missing or no installer can be opened. */
    public static boolean install(Context context, String apkPath) {
        File file = apkPath == null ? null : new File(apkPath);
        if (file == null || !file.isFile() || file.length() <= 0) {
            Logger.error("ApkInstaller", "no apk at " + apkPath);
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Lets the next check notice an install that never completed.
            context.getSharedPreferences("vivo_upgrade_prefs", Context.MODE_PRIVATE).edit()
                    .putBoolean("vivo_upgrade_have_click_installed", true).apply();
            return true;
        } catch (Exception e) {
            Logger.error("ApkInstaller", "install failed: " + e);
            return false;
        }
    }

    /** Lets a file:// apk uri reach the installer on Android 7 and later. */
    public static void prepareInstall() {
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }
}
