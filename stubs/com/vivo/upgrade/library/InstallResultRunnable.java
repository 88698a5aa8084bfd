/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): hands an install result to the listener on the main thread. */
package com.vivo.upgrade.library;

import com.vivo.upgrade.library.callback.OnInstallListener;

final class InstallResultRunnable implements Runnable {
    final UpgradeManager manager;
    final OnInstallListener listener;
    final String packageName;
    final boolean success;

    InstallResultRunnable(UpgradeManager manager, OnInstallListener listener, String packageName, boolean success) {
        this.manager = manager;
        this.listener = listener;
        this.packageName = packageName;
        this.success = success;
    }

    @Override
    public void run() {
        listener.onInstall(packageName, success);
    }
}
