/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): hands a check result to the listener on the main thread. */
package com.vivo.upgrade.library;

import com.vivo.upgrade.library.callback.OnCheckUpgradeListener;
import com.vivo.upgrade.library.data.AppUpgradeInfo;

final class CheckResultRunnable implements Runnable {
    final UpgradeManager manager;
    final OnCheckUpgradeListener listener;
    final int result;
    final AppUpgradeInfo info;

    CheckResultRunnable(UpgradeManager manager, OnCheckUpgradeListener listener, int result, AppUpgradeInfo info) {
        this.manager = manager;
        this.listener = listener;
        this.result = result;
        this.info = info;
    }

    @Override
    public void run() {
        listener.onCheckUpgrade(result, info);
    }
}
