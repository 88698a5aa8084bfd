/*
 * Relays a running download's progress and final result to the caller's listener. Each event is
 * posted through the manager's main-looper handler, and the package's state is recorded in the
 * manager. A result code of 0 marks success: it posts the file path and submits a report of type
 * 13. Any other code marks the download failed and passes that code on.
 */
package com.vivo.upgrade.library;

import com.vivo.upgrade.library.callback.OnDownloadListener;
import com.vivo.upgrade.library.config.UpgradeState;
import com.vivo.upgrade.library.log.Logger;
import com.vivo.upgrade.library.data.ApkInfo;

/**
 * ApkDownloadCallback forwards download progress and results to the listener.
 */
final class ApkDownloadCallback implements com.vivo.upgrade.library.download.DownloadCallback {
    final UpgradeManager manager;
    final String packageName;
    final OnDownloadListener listener;
    final ApkInfo apkInfo;

    ApkDownloadCallback(UpgradeManager upgradeManager, String packageName, OnDownloadListener listener, ApkInfo info) {
        this.manager = upgradeManager;
        this.packageName = packageName;
        this.listener = listener;
        this.apkInfo = info;
    }

    @Override
    public void onProgress(float bytes) {
        Logger.debug(UpgradeManager.TAG, "download progress: " + bytes);

        if (listener != null) {
            // Posting through the handler means the listener runs on the main looper's thread,
            // whichever thread reports progress; the null check avoids queueing work that nobody
            // would receive.
            manager.handler.post(new DownloadProgressRunnable(manager, listener, bytes));
        }
    }

    @Override
    public void onResult(int code, String filePath) {
        if (code == 0) {
            // Leaving DOWNLOADING here is what lets later check and download calls proceed instead
            // of being answered with the busy code 6.
            manager.updateState(packageName, UpgradeState.DOWNLOAD_SUCCESS);
            manager.postDownloadResult(listener, 0, filePath);
            // apkInfo is the response captured when this download started, so its level and
            // version code are reported even if a newer check has replaced the stored response.
            UpgradeManager.reportUpgradeEvent(manager.context, packageName, apkInfo.level, 13, apkInfo.newVerCode);
        } else {
            manager.updateState(packageName, UpgradeState.DOWNLOAD_FAILED);
            manager.postDownloadResult(listener, code, filePath);
        }
    }
}
