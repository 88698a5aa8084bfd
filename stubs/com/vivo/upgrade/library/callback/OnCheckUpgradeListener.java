/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): receives the result code and offer of an upgrade check. */
package com.vivo.upgrade.library.callback;

import com.vivo.upgrade.library.data.AppUpgradeInfo;

/**
 * Result codes: 0 newer version offered, 7 offered and already downloaded, 6 a download is
 * running, 2 already the newest version, 3 no network or request failed (also server status 300),
 * 4 missing permissions, 5 a check is running, 1 bad package.
 */
public interface OnCheckUpgradeListener {
    void onCheckUpgrade(int result, AppUpgradeInfo info);
}
