/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): the per-package state of the check, download and install flow. */
package com.vivo.upgrade.library.config;

public enum UpgradeState {
    INIT,
    CHECK_UPGRADING,
    CHECK_DONE,
    CHECK_FAILED,
    DOWNLOADING,
    DOWNLOAD_SUCCESS,
    DOWNLOAD_FAILED,
    DOWNLOAD_CANCELED
}
