/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): hands a download result to the listener on the main thread. */
package com.vivo.upgrade.library;

import com.vivo.upgrade.library.callback.OnDownloadListener;

final class DownloadResultRunnable implements Runnable {
    final UpgradeManager manager;
    final OnDownloadListener listener;
    final int result;
    final String path;

    DownloadResultRunnable(UpgradeManager manager, OnDownloadListener listener, int result, String path) {
        this.manager = manager;
        this.listener = listener;
        this.result = result;
        this.path = path;
    }

    @Override
    public void run() {
        listener.onApkDownload(result, path);
    }
}
