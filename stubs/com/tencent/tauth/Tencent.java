/* Stand-in for the QQ SDK (com.tencent.tauth, not served by Maven Central): login and share with no QQ
 * app or server. Each device has one QQ account per app id (an open id generated once and kept in the
 * app's preferences); every login issues a fresh token for it. Answers come on the main thread. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class Tencent {
    private static final String PREFS = "tencent_sdk_accounts";
    private static final long EXPIRES_IN_SECONDS = 90L * 24 * 3600;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String appId;
    private final Context context;
    private String openId;
    private String accessToken;
    private long expiresAt;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /** Answers listener with {ret, openid, access_token, expires_in}, as QQ's login reply. */
    public int login(Activity activity, String scope, final IUiListener listener) {
        // activity and scope are never used and the reply is built at once, while the public SDK
        // starts QQ's authorization screen and answers only after the user acts there.
        final JSONObject reply = new JSONObject();
        try {
            reply.put("ret", 0)
                    .put("openid", deviceOpenId())
                    .put("access_token", randomHex(16))
                    .put("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(reply);
            }
        });
        return 0;
    }

    /** A share with a target URL succeeds ({ret: 0}); one without fails as a bad parameter. */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        // Nothing goes to QQ: only whether targetUrl is present decides the answer, while the
        // public SDK hands the share to the QQ app.
        final boolean ok = params != null && !TextUtils.isEmpty(params.getString("targetUrl"));
        post(new Runnable() {
            @Override
            public void run() {
                if (!ok) {
                    listener.onError(new UiError(-6, "targetUrl is missing", null));
                    return;
                }
                try {
                    listener.onComplete(new JSONObject().put("ret", 0));
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        this.accessToken = accessToken;
        long seconds;
        try {
            seconds = Long.parseLong(expiresInSeconds);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        expiresAt = System.currentTimeMillis() + seconds * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return getQQToken().isSessionValid();
    }

    public QQToken getQQToken() {
        return new QQToken(appId, openId, accessToken, expiresAt);
    }

    /** login and shareToQQ answer by themselves, since no QQ activity is started; returns false (nothing handled). */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private String deviceOpenId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("openid_" + appId, null);
        if (id == null) {
            id = randomHex(16).toUpperCase();
            prefs.edit().putString("openid_" + appId, id).apply();
        }
        return id;
    }

    private static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : data) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
