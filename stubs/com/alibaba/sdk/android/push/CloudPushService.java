/* Stand-in for the Aliyun push SDK (not served by Maven Central): the push channel of this device. */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    /** Answers success with this device's id. */
    void register(Context context, CommonCallback callback);

    /** Ties this device to the app's account; answers success with the account. */
    void bindAccount(String account, CommonCallback callback);
}
