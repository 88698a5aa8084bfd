/* Stand-in for the vivo union SDK billing API (not served by any registry): no payment service is reachable, so every payment answers unpaid (cancelled) through the callback on the main thread.
 * Only a test may change that, with the test-only setTestPayResult. */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class VivoUnionSDK {
    public static final int PAY_RESULT_SUCCESS = 0;
    public static final int PAY_RESULT_CANCEL = -1;
    public static final int PAY_RESULT_FAILED = -2;

    private static final String TAG = "VivoUnionSDK";
    private static volatile String appId;
    private static volatile int testPayResult = PAY_RESULT_CANCEL;

    /**
     * Only stores appId and logs, unlike the vivo SDK, which also sets up its service here.
     */
    public static void initSdk(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        VivoUnionSDK.appId = appId;
        Log.i(TAG, "initSdk debug=" + isDebug);
    }

    /** Answers through the callback: unpaid unless a test set PAY_RESULT_SUCCESS. */
    public static void payNow(Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback, int payType) {
        final String transNo = payInfo == null ? null : payInfo.getTransNo();
        final int result = appId == null || payInfo == null ? PAY_RESULT_FAILED : testPayResult;
        Log.i(TAG, "payNow type=" + payType + " transNo=" + transNo + " result=" + result);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onVivoPayResult(transNo,
                result == PAY_RESULT_SUCCESS, String.valueOf(result)));
    }

    /**
     * TEST ONLY: the result the following payNow calls answer with (PAY_RESULT_SUCCESS makes them
     * answer paid; PAY_RESULT_CANCEL, the default, restores unpaid). Never called by the app.
     */
    public static void setTestPayResult(int code) {
        testPayResult = code;
    }
}
