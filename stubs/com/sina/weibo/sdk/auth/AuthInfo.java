/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by Maven Central): the app's Weibo key. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String appKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        // The redirect URL and scope are dropped here; the Weibo SDK keeps them for sign-in.
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
