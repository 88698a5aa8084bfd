/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served by Maven Central): registers the app's key. */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    /** The key given to install, or null before it. */
    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
