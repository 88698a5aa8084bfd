/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): progress (0..1) and result of an apk download. */
package com.vivo.upgrade.library.download;

public interface DownloadCallback {
    void onProgress(float progress);

    void onResult(int code, String filePath);
}
