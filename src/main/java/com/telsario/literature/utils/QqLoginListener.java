/*
 * Bridges the QQ SDK's login callbacks to a ThirdLoginListener. login stores the Tencent instance
 * and the callback, then starts the SDK login with this object as the IUiListener, so the SDK's
 * result arrives in onComplete, onCancel or onError here. On a non-empty result, onComplete stores
 * the access token, open id and expiry on the Tencent session. It then requests the user's profile
 * and reports open id, token, nickname and avatar URL through onLoginSuccess. Every SDK cancel or
 * error, from the login or the profile request, ends in loginCallback.onCancel, so login or
 * loginWithBundle must run before any callback arrives.
 */
package com.telsario.literature.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsario.literature.ReaderApplication;
import com.telsario.literature.utils.share.ThirdLoginListener;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QqLoginListener implements IUiListener {
    public Tencent tencent;
    /**
     * Set by login or loginWithBundle and used by every callback below to report the outcome.
     */
    private ThirdLoginListener loginCallback;
    /**
     * Filled from the login result in onComplete; openId and accessToken are later joined into the
     * values handed to onLoginSuccess.
     */
    private String expiresIn;
    private String openId;
    private String accessToken;

    /**
     * 使用qq登录
     */
    public void login(Tencent tencent, Activity activity, ThirdLoginListener loginListener) {
        this.tencent = tencent;
        this.loginCallback = loginListener;
        // Passing this as the listener routes the SDK's result to onComplete, onCancel or onError
        // of this instance.
        this.tencent.login(activity, "all", this);
    }

    /**
     * Shares the bundle through shareToQQ with its own anonymous listener, so this instance's
     * onComplete is not involved; completion is reported as onLoginSuccess with four empty
     * strings, and both error and cancel as onCancel.
     */
    public void loginWithBundle(Tencent tencent, Activity activity, final ThirdLoginListener loginListener, Bundle bundle) {
        this.tencent = tencent;
        this.loginCallback = loginListener;

        this.tencent.shareToQQ(activity, bundle, new IUiListener() {

            @Override
            public void onError(UiError arg0) {
                loginListener.onCancel();
            }

            @Override
            public void onComplete(Object arg0) {
                loginListener.onLoginSuccess("", "", "","");
            }

            @Override
            public void onCancel() {
                loginListener.onCancel();
            }
        });
    }


    @Override
    public void onCancel() {
        loginCallback.onCancel();
    }

    @Override
    public void onComplete(Object arg0) {
        // A null or empty JSON result counts as a cancel and stops here before any field is read.
        if (arg0 == null || ((JSONObject) arg0).length() == 0) {
            loginCallback.onCancel();
            return;
        }
        JSONObject jsonObject = (JSONObject) arg0;
        try {
            accessToken = jsonObject.getString("access_token");
            openId = jsonObject.getString("openid");
            expiresIn = jsonObject.getString("expires_in");
            // The token and open id are applied to the session only when all three values are
            // non-empty; otherwise isSessionValid below decides with what the session already
            // holds.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(accessToken, expiresIn);
                tencent.setOpenId(openId);
            }
        } catch (JSONException e) {
            // A missing key makes getString throw and skips the reads after it; execution still
            // falls through to the session check below.
            e.printStackTrace();
        }
        // The profile request is made only for a valid session; otherwise this method returns
        // without calling loginCallback.
        if (tencent != null && tencent.isSessionValid()) {
            // UserInfo is built on the application instance with the token just stored, and its
            // result arrives in the anonymous listener below.
            final UserInfo mInfo = new UserInfo(ReaderApplication.instance, tencent.getQQToken());
            mInfo.getUserInfo(new IUiListener() {

                @Override
                public void onError(UiError arg0) {
                    loginCallback.onCancel();
                }

                @Override
                public void onComplete(Object arg0) {
                    JSONObject json = (JSONObject) arg0;
                    String nickname = "";
                    String figureUrl = "";
                    // Nickname and avatar are read only when the figureurl_qq_2 key exists;
                    // otherwise both stay empty, and a JSONException leaves any value not yet read
                    // empty.
                    if (json.has("figureurl_qq_2")) {
                        try {
                            nickname = json.getString("nickname");
                            figureUrl = json.getString("figureurl_qq_2");

                        } catch (JSONException e) {
                        }
                    }

                    String userMsg = openId + "&&" + accessToken + "&&" +nickname + "&&" + figureUrl;

                    // 拆分后缺失的字段以空字符串回调
                    String[] msgStrings = userMsg.split("&&");
                    String userId = "";
                    String userToken = "";
                    String userName = "";
                    String avatar = "";
                    // String.split drops trailing empty strings, so empty trailing fields shorten
                    // the array: with nickname and figureUrl both empty, "id&&tok&&&&" splits to
                    // ["id","tok"], length 2, and the branch for length 2 reports userName and
                    // avatar as empty strings.
                    if (msgStrings.length >= 4) {
                        userId = msgStrings[0];
                        userToken = msgStrings[1];
                        userName = msgStrings[2];
                        avatar = msgStrings[3];
                        loginCallback.onLoginSuccess(userId, userToken, userName, avatar);
                    } else if (msgStrings.length >= 3) {
                        userId = msgStrings[0];
                        userToken = msgStrings[1];
                        userName = msgStrings[2];
                        loginCallback.onLoginSuccess(userId, userToken, userName, avatar);
                    } else if (msgStrings.length >= 2) {
                        userId = msgStrings[0];
                        userToken = msgStrings[1];
                        loginCallback.onLoginSuccess(userId, userToken, userName, avatar);
                    } else if (msgStrings.length >= 1) {
                        userId = msgStrings[0];
                        loginCallback.onLoginSuccess(userId, userToken, userName, avatar);
                    } else {
                        loginCallback.onLoginSuccess(userId, userToken, userName, avatar);
                    }
                }

                @Override
                public void onCancel() {
                    loginCallback.onCancel();
                }
            });
        }
    }

    @Override
    public void onError(UiError arg0) {
        // Logs the SDK's error code, message and detail, then reports the failure the same way as
        // a cancel.
        Logger.logWarning("UiError", "arg.errorCode"+arg0.errorCode+"arg.errorMessage"+arg0.errorMessage+"arg.errorDetail"+arg0.errorDetail);
        loginCallback.onCancel();
    }


}
