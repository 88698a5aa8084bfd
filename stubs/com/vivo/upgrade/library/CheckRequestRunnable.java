/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): runs an upgrade check request on the executor. */
package com.vivo.upgrade.library;

import com.vivo.upgrade.library.log.Logger;
import com.vivo.upgrade.library.request.UpgradeCheckRequest;

final class CheckRequestRunnable implements Runnable {
    final UpgradeManager manager;
    final UpgradeCheckRequest request;

    CheckRequestRunnable(UpgradeManager manager, UpgradeCheckRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void run() {
        Logger.info(UpgradeManager.TAG, "check thread: " + Thread.currentThread().getId());
        request.execute();
    }
}
