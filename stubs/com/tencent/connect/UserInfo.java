/* Stand-in for the QQ SDK (com.tencent.connect, not served by Maven Central): the signed-in user's
 * profile, made from the session's open id (no QQ server). */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Answers on the main thread: nickname "QQ用户" plus the open id's last four characters, no avatar. */
    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || !token.isSessionValid()) {
                    listener.onError(new UiError(100030, "session invalid", null));
                    return;
                }
                String openId = token.getOpenId();
                try {
                    // Unlike the public SDK, no request goes to QQ's server: ret is always 0 and
                    // the nickname is built here, so an open id ending "1234" gives "QQ用户1234".
                    listener.onComplete(new JSONObject()
                            .put("ret", 0)
                            .put("msg", "")
                            .put("nickname", "QQ用户" + openId.substring(Math.max(0, openId.length() - 4)))
                            .put("figureurl_qq_2", ""));
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
    }
}
