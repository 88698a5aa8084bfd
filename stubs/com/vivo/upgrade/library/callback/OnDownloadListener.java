/* Stand-in for a missing part of the vivo upgrade library (vendor code, not served by any registry): receives download progress (0..1) and the result code with the apk path (0 = success). */
package com.vivo.upgrade.library.callback;

public interface OnDownloadListener {
    void onApkDownload(int result, String path);

    void onProgress(float progress);
}
