/*
 * Drives Weibo login and sharing for one caller. registerLogin starts single sign-on with this
 * object as the callback; on success the token is stored, the user profile is fetched over HTTP on
 * an io thread, and the result reaches the ThirdLoginListener on the main thread. Every failure
 * path, whether cancel, auth failure, network error or an error field in the profile, reports
 * onCancel. Sharing needs registerShare first, then shareMessage, whose callback
 * handleShareResponse later uses.
 */
package com.telsario.literature.utils.share;

import android.content.Intent;
import android.util.Log;

import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.api.UserApi;
import com.telsario.literature.model.bean.ThirdUser;
import com.telsario.literature.request.ApiClient2;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class WeiboLoginHelper implements com.sina.weibo.sdk.auth.WbAuthListener {
    /**
     * Static, so it holds the most recent successful token across all instances.
     */
    public static com.sina.weibo.sdk.auth.Oauth2AccessToken weiboToken;
    private ThirdLoginListener loginListener;
    private ShareStatusListener statusListener;
    // 微博分享接口实例
    private com.sina.weibo.sdk.share.WbShareHandler shareApi;
    private com.sina.weibo.sdk.share.WbShareCallback shareCallback;
    private String userId;
    private String accessToken;

    // 授权取消
    @Override
    public void cancel() {
        if (loginListener != null) {
            loginListener.onCancel();
        }
    }

    /**
     * 处理微博分享返回的结果
     */
    public void handleShareResponse(Intent intent) {
        // Uses the callback set by the latest shareMessage, so shareMessage must run before the
        // result intent arrives here.
        shareApi.doResultIntent(intent, shareCallback);
    }

    public void registerLogin(ThirdLoginListener listener, com.sina.weibo.sdk.auth.sso.SsoHandler ssoHandler) {
        loginListener = listener;
        ssoHandler.authorize(this);

    }

    public void registerShare(ShareStatusListener listener, com.sina.weibo.sdk.share.WbShareHandler shareApi) {
        this.statusListener = listener;
        this.shareApi = shareApi;
        // Registration runs once per registerShare call and comes before any shareMessage.
        this.shareApi.registerApp();//注册到新浪微博
    }


    public void shareMessage(WeiboMultiMessage message) {
        shareApi.shareMessage(message, false);
        // The callback is assigned after the share is sent; it reports to statusListener only when
        // handleShareResponse delivers the result.
        shareCallback = new com.sina.weibo.sdk.share.WbShareCallback() {
            @Override
            public void onWbShareSuccess() {
                statusListener.onSuccess("成功");
            }

            @Override
            public void onWbShareCancel() {
                statusListener.onCancel("取消");
            }

            @Override
            public void onWbShareFail() {
                statusListener.onFailure("失败");
            }
        };
    }


    // 授权成功
    @Override
    public void onSuccess(com.sina.weibo.sdk.auth.Oauth2AccessToken values) {
        accessToken = values.getToken();
        userId = values.getUid();
        weiboToken = values;
        // Only a valid session is written to persistent storage; the in-memory token and fields
        // are set either way.
        if (weiboToken.isSessionValid()) {
            com.sina.weibo.sdk.auth.AccessTokenKeeper.writeAccessToken(ReaderApplication.instance, weiboToken);
        }
        // The reader.backend system property can change the base address; otherwise the public
        // Weibo API host is used.
        String url = System.getProperty("reader.backend", "https://api.weibo.com/") + "2/users/show.json?access_token=" +
                accessToken + "&uid=" + userId;
        ApiClient2.getInstance()
                .createService(UserApi.class)
                .getThirdUser(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThirdUser>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ThirdUser user) {
                        onUserLoaded(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != loginListener) {
                            loginListener.onCancel();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void onUserLoaded(ThirdUser user) {
        if (user != null && null != user.error) {
            if (null != loginListener) {
                loginListener.onCancel();
            }
            return;
        }
        Log.v("accessToken", user.userId);
        // Fields are joined with && and split again; split drops trailing empty strings, so uid
        // 123, token t, name Bob and an empty icon give three parts, and faceUrl falls back to an
        // empty string.
        String thirdUserToken = userId + "&&" + accessToken + "&&" + user.nickName + "&&" + user.userIcon;
        String[] info = thirdUserToken.split("&&");
        // info[0] is the userId field set during authorization; this local shadows that field.
        String userId = info.length >= 1 ? info[0] : "";
        String token = info.length >= 2 ? info[1] : "";
        String userName = info.length >= 3 ? info[2] : "";
        String faceUrl = info.length >= 4 ? info[3] : "";
        loginListener.onLoginSuccess(userId, token, userName, faceUrl);
    }

    // 授权失败
    @Override
    public void onFailure(WbConnectErrorMessage errorMessage) {
        if (null != loginListener) {
            loginListener.onCancel();
        }
    }

    public interface ShareStatusListener {
        void onSuccess(String msg);

        void onFailure(String msg);

        void onCancel(String msg);
    }


}
