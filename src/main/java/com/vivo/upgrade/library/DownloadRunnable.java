/*
 * Runs a prepared download on an executor thread; its Future is what UpgradeManager keeps for
 * cancelDownload. A DownloadException thrown by start sets DOWNLOAD_FAILED and posts a result with
 * the exception's code and no path. Other outcomes are left to the callback given to the download.
 */
package com.vivo.upgrade.library;

import com.vivo.upgrade.library.callback.OnDownloadListener;
import com.vivo.upgrade.library.config.DownloadException;
import com.vivo.upgrade.library.config.UpgradeState;
import com.vivo.upgrade.library.log.Logger;
import com.vivo.upgrade.library.download.DownloadManager2;

/**
 * DownloadRunnable runs the apk download and reports failures.
 */
final class DownloadRunnable implements Runnable {
    final UpgradeManager manager;
    final DownloadManager2 downloadTask;
    final String packageName;
    final OnDownloadListener listener;

    DownloadRunnable(UpgradeManager upgradeManager, DownloadManager2 downloadTask, String packageName, OnDownloadListener listener) {
        this.manager = upgradeManager;
        this.downloadTask = downloadTask;
        this.packageName = packageName;
        this.listener = listener;
    }

    @Override
    public void run() {
        Logger.info(UpgradeManager.TAG, "download thread: " + Thread.currentThread().getId());
        try {
            downloadTask.start();
        } catch (DownloadException e) {
            Logger.error(UpgradeManager.TAG, "download failed. " + e);
            manager.updateState(packageName, UpgradeState.DOWNLOAD_FAILED);
            // The path is null because no file was completed; the listener receives the
            // exception's own code rather than a fixed one.
            manager.postDownloadResult(listener, e.getCode(), null);
        } finally {
            Logger.info(UpgradeManager.TAG, "download end");
        }
    }
}
