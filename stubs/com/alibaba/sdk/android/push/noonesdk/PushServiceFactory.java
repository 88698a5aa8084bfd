/* Stand-in for the Aliyun push SDK (not served by Maven Central): a local push service with no server.
 * The device id is generated once and kept in the app's preferences. */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static final LocalPushService service = new LocalPushService();

    public static void init(Context context) {
        service.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }

    private static class LocalPushService implements CloudPushService {
        private Context context;
        private String deviceId;

        @Override
        public void register(Context context, CommonCallback callback) {
            if (this.context == null) this.context = context;
            callback.onSuccess(getDeviceId());
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            // Only an empty account fails; any other account is echoed back as bound at once,
            // whereas the Aliyun SDK binds the account on its server and can fail there.
            if (TextUtils.isEmpty(account)) {
                callback.onFailed("-1", "account is empty");
                return;
            }
            callback.onSuccess(account);
        }

        private synchronized String getDeviceId() {
            if (deviceId == null && context != null) {
                SharedPreferences prefs = context.getSharedPreferences("aliyun_push", Context.MODE_PRIVATE);
                deviceId = prefs.getString("device_id", null);
                if (deviceId == null) {
                    deviceId = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString("device_id", deviceId).apply();
                }
            }
            return deviceId;
        }
    }
}
