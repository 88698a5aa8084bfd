/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): receives whether the install was handed over. */
package com.vivo.upgrade.library.callback;

public interface OnInstallListener {
    void onInstall(String packageName, boolean result);
}
