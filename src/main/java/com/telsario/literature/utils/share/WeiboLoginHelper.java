package com.telsario.literature.utils.share;

import android.content.Intent;
import android.util.Log;

import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.api.UserApi;
import com.telsario.literature.model.bean.ThirdUser;
import com.telsario.literature.request.ApiClient2;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.e;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class WeiboLoginHelper implements com.sina.weibo.sdk.auth.d {
    public static com.sina.weibo.sdk.auth.b_2 weiboToken;
    private ThirdLoginListener loginListener;
    private ShareStatusListener statusListener;
    // 微博分享接口实例
    private com.sina.weibo.sdk.share.b_2 shareApi;
    private com.sina.weibo.sdk.share.a_2 shareCallback;
    private String userId;
    private String accessToken;

    // 授权取消
    @Override
    public void a() {
        if (loginListener != null) {
            loginListener.onCancel();
        }
    }

    /**
     * 处理微博分享返回的结果
     */
    public void handleShareResponse(Intent intent) {
        shareApi.a(intent, shareCallback);
    }

    public void registerLogin(ThirdLoginListener listener, com.sina.weibo.sdk.auth.a.a_2 ssoHandler) {
        loginListener = listener;
        ssoHandler.a(this);

    }

    public void registerShare(ShareStatusListener listener, com.sina.weibo.sdk.share.b_2 shareApi) {
        this.statusListener = listener;
        this.shareApi = shareApi;
        this.shareApi.a();//注册到新浪微博
    }


    public void shareMessage(WeiboMultiMessage message) {
        shareApi.a(message, false);
        shareCallback = new com.sina.weibo.sdk.share.a_2() {
            @Override
            public void a() {
                statusListener.onSuccess("成功");
            }

            @Override
            public void b() {
                statusListener.onCancel("取消");
            }

            @Override
            public void c() {
                statusListener.onFailure("失败");
            }
        };
    }


    // 授权成功
    @Override
    public void a(com.sina.weibo.sdk.auth.b_2 values) {
        accessToken = values.c();
        userId = values.b();
        weiboToken = values;
        if (weiboToken.a()) {
            com.sina.weibo.sdk.auth.a_2.a(ReaderApplication.instance, weiboToken);
        }
        String url = "https://api.weibo.com/2/users/show.json?access_token=" +
                accessToken + "&uid=" + userId;
        ApiClient2.getInstance()
                .createService(UserApi.class)
                .getThirdUser(url)
                .b(io.reactivex.f.a_2.b())
                .a(AndroidSchedulers.mainThread())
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
        String thirdUserToken = userId + "&&" + accessToken + "&&" + user.nickName + "&&" + user.userIcon;
        String[] info = thirdUserToken.split("&&");
        String userId = info.length >= 1 ? info[0] : "";
        String token = info.length >= 2 ? info[1] : "";
        String userName = info.length >= 3 ? info[2] : "";
        String faceUrl = info.length >= 4 ? info[3] : "";
        loginListener.onLoginSuccess(userId, token, userName, faceUrl);
    }

    // 授权失败
    @Override
    public void a(e errorMessage) {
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
