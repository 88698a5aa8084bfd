/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): hands download progress to the listener on the main thread. */
package com.vivo.upgrade.library;

import com.vivo.upgrade.library.callback.OnDownloadListener;

final class DownloadProgressRunnable implements Runnable {
    final UpgradeManager manager;
    final OnDownloadListener listener;
    final float progress;

    DownloadProgressRunnable(UpgradeManager manager, OnDownloadListener listener, float progress) {
        this.manager = manager;
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        listener.onProgress(progress);
    }
}
