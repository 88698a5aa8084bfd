/*
 * Wraps a ReportTask so reportUpgradeEvent can run it on the task executor instead of the caller's
 * thread; run logs the thread id and executes the task.
 */
package com.vivo.upgrade.library;

import com.vivo.upgrade.library.log.Logger;
import com.vivo.upgrade.library.request.ReportTask;

/**
 * ReportRunnable report upgrade event to server
 */
final class ReportRunnable implements Runnable {
    final ReportTask reportTask;

    ReportRunnable(ReportTask reportTask) {
        this.reportTask = reportTask;
    }

    @Override
    public void run() {
        Logger.info(UpgradeManager.TAG, "report thread: " + Thread.currentThread().getId());
        reportTask.execute();
    }
}
