/*
 * Handles the outcome of an upgrade check request. On error it marks the package CHECK_FAILED and
 * posts the status with no info. On success it stores the response in the manager for a later
 * download, marks CHECK_DONE and maps the response status to a listener code. Status 200 posts 2
 * and tries to report a finished self-upgrade, and 300 posts 3. Any other status posts 0, or 7
 * when a matching apk is already on disk, and submits a report of type 10.
 */
package com.vivo.upgrade.library;

import com.vivo.upgrade.library.callback.OnCheckUpgradeListener;
import com.vivo.upgrade.library.config.UpgradeConfig;
import com.vivo.upgrade.library.config.UpgradeState;
import com.vivo.upgrade.library.log.Logger;
import com.vivo.upgrade.library.data.ApkInfo;
import com.vivo.upgrade.library.data.AppUpgradeInfo;
import com.vivo.upgrade.library.request.CheckCallback;
import com.vivo.upgrade.library.settings.PackageUtils;

/**
 * CheckUpgradeCallback is used for delivery the response of the server
 */
final class CheckUpgradeCallback implements CheckCallback {
    final UpgradeManager upgradeManager;
    final String packageName;
    final OnCheckUpgradeListener listener;

    CheckUpgradeCallback(UpgradeManager upgradeManager, String packageName, OnCheckUpgradeListener listener) {
        this.upgradeManager = upgradeManager;
        this.packageName = packageName;
        this.listener = listener;
    }

    @Override
    public void onError(int status) {
        Logger.info(UpgradeManager.TAG, "check upgrade failed: " + status);

        upgradeManager.updateState(packageName, UpgradeState.CHECK_FAILED);
        upgradeManager.postCheckResult(listener, status, null);
    }

    @Override
    public void onSuccess(Object object) {
        // The cast requires the request to deliver an ApkInfo; any other type throws
        // ClassCastException here, before any state or map is changed.
        ApkInfo response = (ApkInfo) object;
        Logger.info(UpgradeManager.TAG, "check upgrade success: " + response);
        AppUpgradeInfo info = UpgradeManager.toAppUpgradeInfo(response);
        upgradeManager.updateState(packageName, UpgradeState.CHECK_DONE);
        // Storing the response is required: doDownloadApk answers 4 when no response exists for
        // the package, and cancelDownload reads it for its report.
        upgradeManager.responses.put(packageName, response);
        if (response.status == 200) {
            upgradeManager.postCheckResult(listener, 2, info);
            UpgradeManager.tryReportUpgrade(upgradeManager, packageName, response.level);
        } else if (response.status == 300) {
            upgradeManager.postCheckResult(listener, 3, info);
        } else {
            // Stays 0 unless the downloaded-apk check below switches it to 7.
            int errorCode = 0;

            // check apk already downloaded
            if (UpgradeConfig.isDownloadAvailable()) {
                String path = PackageUtils.getApkPath(upgradeManager.context, packageName);
                // The md5 test comes first, so checkInstallError runs only when an apk with the
                // expected digest exists. Its side effects (incrementing the counter, clearing the
                // flag, possibly deleting the apk) happen only in that case.
                if (PackageUtils.isMd5Match(path, response.md5) && !UpgradeManager.checkInstallError(upgradeManager, packageName)) {
                    Logger.info(UpgradeManager.TAG, "apk already downloaded, md5 match.");
                    errorCode = 7;
                }
            }

            upgradeManager.postCheckResult(listener, errorCode, info);
            UpgradeManager.reportUpgradeEvent(upgradeManager.context, packageName, response.level, 10, response.newVerCode);
        }
    }
}
