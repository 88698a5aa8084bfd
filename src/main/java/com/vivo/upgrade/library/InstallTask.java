/*
 * Runs one apk installation off the caller's thread and reports the outcome through
 * UpgradeManager.postInstallResult to the caller's OnInstallListener. When the target package is
 * the host app itself, run first reads the installed versionCode and passes it to
 * UpgradeManager.checkApkVersion. installCode picks the route: ApkInstaller.install, the system
 * installer activity, or PackageUtils.installSilent with its messages parsed. Every branch ends
 * with exactly one postInstallResult call.
 */
package com.vivo.upgrade.library;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;

import com.vivo.upgrade.library.callback.OnInstallListener;
import com.vivo.upgrade.library.log.Logger;
import com.vivo.upgrade.library.settings.ApkInstaller;
import com.vivo.upgrade.library.settings.PackageUtils;

import java.io.File;

final class InstallTask implements Runnable {
    /**
     * Selects the branch in run: 1 uses ApkInstaller, 2 opens the system installer, 0 installs
     * silently, and any other value reports failure.
     */
    final int installCode;
    final OnInstallListener listener;
    final UpgradeManager manager;
    final String packageName;
    final String apkPath;

    /**
     * The constructor fixes installCode at 1, so a new task takes the ApkInstaller.install branch.
     */
    InstallTask(UpgradeManager manager, String packageName, OnInstallListener listener, String apkPath) {
        this.manager = manager;
        this.packageName = packageName;
        installCode = 1;
        this.listener = listener;
        this.apkPath = apkPath;
    }

    @Override
    public final void run() {
        boolean success = false;

        // Only an update of the host app's own package takes this step, and checkApkVersion
        // receives the installed versionCode, not the apk's.
        if (this.manager.context.getPackageName().equals(this.packageName)) {
            try {
                PackageInfo information = this.manager.context.getPackageManager().getPackageInfo(this.manager.context.getPackageName(), 0);
                if (information != null) {
                    UpgradeManager.checkApkVersion(this.manager, this.packageName, information.versionCode);
                }
            } catch (Exception e) {
                // Any failure here is only logged, so installation still goes ahead.
                Logger.error("VivoUpgradeManager", "parse apk before install failed. " + e.getMessage());
            }
        }
        switch (this.installCode) {
            case 1:
                // The boolean from ApkInstaller.install is passed straight through as the result.
                UpgradeManager.postInstallResult(this.manager, this.listener, this.packageName, ApkInstaller.install(this.manager.context, this.apkPath));
                return;
            case 2: {
                UpgradeManager manager = this.manager;
                OnInstallListener listener = this.listener;
                String packageName = this.packageName;
                Context context = this.manager.context;
                String apkPath = this.apkPath;
                // prepareInstall runs before the apk is checked, so it runs even when the file
                // turns out to be missing.
                ApkInstaller.prepareInstall();
                // Hand the apk to the system installer through a file:// URI
                Intent intent = new Intent("android.intent.action.VIEW");
                File file = new File(apkPath);
                // A missing path, a directory or a zero-length file skips the launch and leaves
                // success false; success only means the activity was started, not that
                // installation finished.
                if (file.exists() && file.isFile() && file.length() > 0) {
                    intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("installDir", true);
                    context.startActivity(intent);
                    success = true;
                }
                UpgradeManager.postInstallResult(manager, listener, packageName, success);
                return;
            }
            case 0:
                // The clicked-install flag is stored before any check, so it stays set even when
                // the path is empty or installation fails.
                this.manager.context.getSharedPreferences("vivo_upgrade_prefs", Context.MODE_PRIVATE).edit().putBoolean("vivo_upgrade_have_click_installed", true).apply();
                UpgradeManager manager = this.manager;
                OnInstallListener listener = this.listener;
                String packageName = this.packageName;
                Context context = this.manager.context;
                String apkPath = this.apkPath;
                // -3 is kept when apkPath is null or empty, or the file is missing or empty, so
                // those cases report failure without calling installSilent.
                int result = -3;
                if (!(apkPath == null || apkPath.length() == 0)) {
                    File file = new File(apkPath);
                    if (file.length() > 0 && file.exists() && file.isFile()) {
                        PackageUtils.CommandResult commandResult = PackageUtils.installSilent(context, apkPath);
                        // Success is recognised only by "Success" or "success" inside successMsg;
                        // a null successMsg counts as failure whatever errorMsg says.
                        if (commandResult.successMsg == null || (!commandResult.successMsg.contains("Success") && !commandResult.successMsg.contains("success"))) {
                            // After logging, the chain below tests errorMsg substrings in order
                            // and the first match wins; for example "Failure
                            // [INSTALL_FAILED_INVALID_APK]" gives -2, while a null or unrecognised
                            // errorMsg gives -1000000.
                            Log.i("Upgrade.PackageUtils", "commandResult = " + commandResult);
                            Log.e("Upgrade.PackageUtils", new StringBuilder(60).append("installSilent successMsg:").append(commandResult.successMsg).append(", ErrorMsg:").append(commandResult.errorMsg).toString());
                            // Map the package manager's error message to an install result code
                            result = commandResult.errorMsg == null ? -1000000 : commandResult.errorMsg.contains("INSTALL_FAILED_ALREADY_EXISTS") ? -1 : commandResult.errorMsg.contains("INSTALL_FAILED_INVALID_APK") ? -2 : commandResult.errorMsg.contains("INSTALL_FAILED_INVALID_URI") ? -3 : commandResult.errorMsg.contains("INSTALL_FAILED_INSUFFICIENT_STORAGE") ? -4 : commandResult.errorMsg.contains("INSTALL_FAILED_DUPLICATE_PACKAGE") ? -5 : commandResult.errorMsg.contains("INSTALL_FAILED_NO_SHARED_USER") ? -6 : commandResult.errorMsg.contains("INSTALL_FAILED_UPDATE_INCOMPATIBLE") ? -7 : commandResult.errorMsg.contains("INSTALL_FAILED_SHARED_USER_INCOMPATIBLE") ? -8 : commandResult.errorMsg.contains("INSTALL_FAILED_MISSING_SHARED_LIBRARY") ? -9 : commandResult.errorMsg.contains("INSTALL_FAILED_REPLACE_COULDNT_DELETE") ? -10 : commandResult.errorMsg.contains("INSTALL_FAILED_DEXOPT") ? -11 : commandResult.errorMsg.contains("INSTALL_FAILED_OLDER_SDK") ? -12 : commandResult.errorMsg.contains("INSTALL_FAILED_CONFLICTING_PROVIDER") ? -13 : commandResult.errorMsg.contains("INSTALL_FAILED_NEWER_SDK") ? -14 : commandResult.errorMsg.contains("INSTALL_FAILED_TEST_ONLY") ? -15 : commandResult.errorMsg.contains("INSTALL_FAILED_CPU_ABI_INCOMPATIBLE") ? -16 : commandResult.errorMsg.contains("INSTALL_FAILED_MISSING_FEATURE") ? -17 : commandResult.errorMsg.contains("INSTALL_FAILED_CONTAINER_ERROR") ? -18 : commandResult.errorMsg.contains("INSTALL_FAILED_INVALID_INSTALL_LOCATION") ? -19 : commandResult.errorMsg.contains("INSTALL_FAILED_MEDIA_UNAVAILABLE") ? -20 : commandResult.errorMsg.contains("INSTALL_FAILED_VERIFICATION_TIMEOUT") ? -21 : commandResult.errorMsg.contains("INSTALL_FAILED_VERIFICATION_FAILURE") ? -22 : commandResult.errorMsg.contains("INSTALL_FAILED_PACKAGE_CHANGED") ? -23 : commandResult.errorMsg.contains("INSTALL_FAILED_UID_CHANGED") ? -24 : commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_NOT_APK") ? -100 : commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_BAD_MANIFEST") ? -101 : commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_UNEXPECTED_EXCEPTION") ? -102 : commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_NO_CERTIFICATES") ? -103 : commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES") ? -104 : commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_CERTIFICATE_ENCODING") ? -105 : commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_BAD_PACKAGE_NAME") ? -106 : commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_BAD_SHARED_USER_ID") ? -107 : commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_MANIFEST_MALFORMED") ? -108 : commandResult.errorMsg.contains("INSTALL_PARSE_FAILED_MANIFEST_EMPTY") ? -109 : commandResult.errorMsg.contains("INSTALL_FAILED_INTERNAL_ERROR") ? -110 : -1000000;
                        } else {
                            result = 1;
                        }
                    }
                }
                // Only result 1 turns into success; every negative code reaches the listener as a
                // plain false.
                if (result == 1) {
                    success = true;
                }
                UpgradeManager.postInstallResult(manager, listener, packageName, success);
                return;
            default:
                // An unexpected installCode is logged and reported as a failed install.
                Logger.error("VivoUpgradeManager", "error installCode: " + this.installCode);
                UpgradeManager.postInstallResult(this.manager, this.listener, this.packageName, false);
        }
    }
}
