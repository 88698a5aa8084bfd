/* Stand-in for the QQ SDK (com.tencent.connect, not served by Maven Central): a signed-in session. */
package com.tencent.connect.auth;

import android.text.TextUtils;

public class QQToken {
    private final String openId;
    private final String accessToken;
    private final long expiresAt;

    /** expiresAt is in epoch milliseconds. */
    public QQToken(String appId, String openId, String accessToken, long expiresAt) {
        // appId is dropped here, while the public QQToken keeps it and returns it from getAppId.
        this.openId = openId;
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }

    public String getOpenId() {
        return openId;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId) && System.currentTimeMillis() < expiresAt;
    }
}
