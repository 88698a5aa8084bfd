/*
 * Turns download callbacks from the upgrade library into app feedback. Status 0 tells the
 * UpgradeCallback that the download completed. Statuses 2 to 10 each show a toast with a message.
 * Status 1 and any other code do nothing. Download progress, given as a fraction, is converted to
 * a whole percent and forwarded.
 */
package com.telsario.literature.upgrade;

import android.util.Log;

import com.telsario.literature.ReaderApplication;
import com.telsario.literature.utils.DeviceUtils;
import com.vivo.upgrade.library.callback.OnDownloadListener;

public class UpgradeListener implements OnDownloadListener {
    /**
     * May be null; both forwarding paths check it first, so the listener also works without a
     * callback.
     */
    private UpgradeCallback callback;

    public interface UpgradeCallback{
        void onComplete();
        void onDownloadProgress(int percent);
    }

    public UpgradeListener(UpgradeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onApkDownload(int i, String s) {
        // 下载升级包的状态回调
        switch (i) {
            case 1:
                // 升级包下载等待
                break;
            // Only success reaches the callback. Every failure is shown as a toast, so the
            // callback is never told a download went wrong.
            case 0:
                // 下载升级包成功
                if (callback != null)
                    callback.onComplete();
                break;
            case 2:
                //网络异常
                DeviceUtils.showToast(ReaderApplication.instance, "网络异常");
                break;
            case 3:
                DeviceUtils.showToast(ReaderApplication.instance, "no INTERNET or ACCESS_NETWORK_STATE or WRITE_EXTERNAL_STORAGE permission.");
                break;
            case 4:
                DeviceUtils.showToast(ReaderApplication.instance, "upgrade info is empty.");
                break;
            case 5:
                DeviceUtils.showToast(ReaderApplication.instance, "check upgrading, please try again later.");
                break;
            case 6:
                DeviceUtils.showToast(ReaderApplication.instance, "downloading, please don't repeat.");
                break;
            case 7:
                DeviceUtils.showToast(ReaderApplication.instance, "storage space not enough.");
                break;
            case 8:
                DeviceUtils.showToast(ReaderApplication.instance, "io exception.");
                break;
            case 9:
                DeviceUtils.showToast(ReaderApplication.instance, "download canceled.");
                break;
            case 10:
                DeviceUtils.showToast(ReaderApplication.instance, "unknown error.");
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgress(float v) {
        Log.e("syl", "onProgress" + v);
        // 当前下载进度，v 为 0-1，转换为 0-100 的整数
        if (callback != null)
            callback.onDownloadProgress((int) (v * 100));
    }
}
