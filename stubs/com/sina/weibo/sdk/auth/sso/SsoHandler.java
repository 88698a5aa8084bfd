/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by Maven Central): signs in with no Weibo
 * app or server. Each device has one Weibo account (a uid generated once and kept in the app's
 * preferences); every sign-in issues a fresh token for it. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

public class SsoHandler {
    private static final String PREFS = "weibo_sdk_accounts";
    private static final SecureRandom RANDOM = new SecureRandom();
    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    /** Answers the listener on the main thread, as the Weibo app's reply would. */
    public void authorize(final WbAuthListener listener) {
        // Every call succeeds at once, and the listener's cancel and onFailure are never called,
        // unlike the Weibo SDK, where the user can decline or the sign-in can fail.
        final Oauth2AccessToken token = new Oauth2AccessToken(deviceUid(activity), newToken(),
                System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(token);
            }
        });
    }

    /** authorize answers by itself, since no Weibo activity is started; no result comes back here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    private static String deviceUid(Context context) {
        String appKey = WbSdk.getAuthInfo() == null ? "" : WbSdk.getAuthInfo().getAppKey();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString("uid_" + appKey, null);
        if (uid == null) {
            uid = String.valueOf(1000000000L + (RANDOM.nextLong() & Long.MAX_VALUE) % 9000000000L);
            prefs.edit().putString("uid_" + appKey, uid).apply();
        }
        return uid;
    }

    private static String newToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder("2.00");
        for (byte b : bytes) token.append(String.format("%02x", b));
        return token.toString();
    }
}
