/*
 * Drives third-party sign-in. loginThirdPartyWithUnionId first looks up a union id and then
 * registers through loginThirdPartyWithToken, while loginThirdParty registers without one; either
 * way a successful registration calls serverLogin. serverLogin keeps the returned UserInfo in the
 * userInfo field and the third-party icon URL in pendingIconUrl, then tries to load the
 * server-side avatar, falling back to loading, PNG-encoding and uploading the third-party icon.
 * onLoginSuccess stores the session and posts an event, then reports a plain result or asks
 * fetchBindInfo for first-login data. Requests run on the io scheduler and callbacks on the main
 * thread.
 */
package com.telsario.literature.ui.mine.login;

import android.content.Context;
import android.graphics.Bitmap;

import com.telsario.literature.ReaderApplication;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.api.UserApi;
import com.telsario.literature.model.bean.BindInfo;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.model.bean.gsonData.BaseDetailData;
import com.telsario.literature.model.bean.gsonData.UserUpdata;
import com.telsario.literature.model.network.UserAccountRepository;
import com.telsario.literature.request.ApiClient2;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ImageEncoder;
import com.telsario.literature.utils.ImageUtils;
import com.telsario.literature.utils.StorageUtils;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.manager.UserSession;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class LoginPresenter implements LoginContract.Presenter {

    private Context context;
    private LoginContract.View view;
    /**
     * Third-party avatar URL saved by serverLogin, read only when the server's own avatar URL
     * cannot be loaded.
     */
    private String pendingIconUrl;
    /**
     * Account from the last successful serverLogin; the avatar, upload and bind steps all read or
     * update it, so they depend on serverLogin having set it first.
     */
    private UserInfo userInfo;


    public LoginPresenter(Context context, LoginContract.View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Nothing is started here; each login flow begins from one of the public login methods.
     */
    @Override
    public void attach() {

    }


    /**
     * End point of the login chain: it sets the global logged-in flag, stores the account in
     * UserSession and broadcasts loginSuccess on EventBus before the view is told the outcome.
     */
    public void onLoginSuccess(UserInfo userInfo) {

        ReaderApplication.isLoggedIn=true;
        DeviceUtils.showToast(context, "登录成功");

        UserSession.getInstance().setUserInfo(userInfo);
        EventBus.getDefault().post(new ActionHolder.StringHolder(ActionHolder.loginSuccess));

        // The check reads the field, not the parameter; each caller in this class passes that same
        // field. Example: loginCount 0 with firstLoginTickFee 5 goes to fetchBindInfo, which later
        // reports (true, 5, ticketFee); loginCount 2 reports (false, 0, 0) at once.
        if (this.userInfo != null && this.userInfo.loginCount == 0 && this.userInfo.firstLoginTickFee > 0) {
            fetchBindInfo();
        } else if (view != null) {
            view.hideLoadingDialog();
            view.onLoginResult(false, 0, 0);
        }
    }

    @Override
    public void loginThirdParty(String unionId, final String userIcon, final String openType, final String openId, final String accessToken) {

        // Registers the account without a union id; on success the login continues in serverLogin
        // with an empty union id.
        UserAccountRepository.getInstance().secondRegUser("", unionId, userIcon, openType, openId, accessToken)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Boolean registered) {


                        // A detached view means the screen is gone, so the chain stops before the
                        // server login starts.
                        if (view == null) {
                            return;
                        }

                        serverLogin(openType, openId, accessToken, userIcon, "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoadingDialog();
                        // Only ApiException produces a toast: result code "0" shows a generic
                        // retry message and other codes show the server's message; any other error
                        // just closes the dialog.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            if ("0".equals(apiException.getResultCode())) {
                                DeviceUtils.showToast(context, "第三方登录接口抽风了，请再揉捏几次~");
                            } else {
                                DeviceUtils.showToast(context, apiException.getResultMsg().toString());
                            }
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override

    public void loginThirdPartyWithToken(final String unionId, final String userIcon, final String openType, final String openId, final String accessToken, String userUnionId) {
        // the access token is masked so it is not written to the log file
        StorageUtils.writeString(context, "login.txt", "/User/Auth/Wechat/Union/SecondRegUser.aspx?UN=&NickName="+unionId+"&Icon="+userIcon+"&Platform="+openType+"&OpenId="+openId+"&Token=***"+"&UnionId="+userUnionId);
        // Same registration as loginThirdParty but with the resolved union id, which is then
        // passed on to serverLogin as well.
        UserAccountRepository.getInstance().secondRegUserWithUnion("",unionId, userIcon, openType, openId, accessToken,userUnionId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Boolean registered) {


                        if (view == null) {
                            return;
                        }

                        serverLogin(openType, openId, accessToken, userIcon, userUnionId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoadingDialog();
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            if ("0".equals(apiException.getResultCode())) {
                                DeviceUtils.showToast(context, "第三方登录接口抽风了，请再揉捏几次~");
                                // For result code "0" the server message is also written to a
                                // local file next to the generic toast.
                                StorageUtils.writeString(context, "loginresult.txt",apiException.getResultMsg());
                            } else {
                                DeviceUtils.showToast(context, apiException.getResultMsg().toString());
                            }
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //获取用户头像
    public void loadAndUploadIcon(String userIcon) {
        // Fallback avatar path, reached from loadUserIconThenFinish when the server's icon fails
        // to load; it fetches the third-party icon passed in as userIcon.
        ImageUtils.loadBitmap(userIcon)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {

                    @Override
                    public void onSubscribe(Subscription subscription) {
                        // Reactive Streams delivers nothing until demand is signalled, and one
                        // bitmap is all this step needs.
                        subscription.request(1);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        // The bitmap is serialized as PNG and the bytes are turned into text by
                        // ImageEncoder, which is the form uploadUserIcon sends.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        String encodedImage = ImageEncoder.encode(outputStream.toByteArray());
                        uploadUserIcon(encodedImage);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // If the third-party icon cannot be loaded either, the icon is cleared and
                        // the login still completes.
                        userInfo.userIcon = "";
                        onLoginSuccess(userInfo);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void detach() {
        // Callbacks that test view for null stop once this runs; the icon-loading and upload
        // callbacks have no such test and still call onLoginSuccess.
        view = null;
    }


    //上传头像
    public void uploadUserIcon(String pictureStr) {
        // Sends the encoded avatar for the current account's userName; success and failure both
        // finish the login, so an upload error only costs the avatar.
        UserAccountRepository.getInstance().submitProfile(userInfo.userName, pictureStr)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserUpdata>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(UserUpdata response) {
                        // Keeps the icon URL the server returned for the uploaded image.
                        userInfo.userIcon = response.mUserIcon.userIcon;
                        onLoginSuccess(userInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoginSuccess(userInfo);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 根据accessToken获取unionid
    @Override
    public void loginThirdPartyWithUnionId(final String unionId, final String userIcon, final String openType, final String openId, final String accessToken) {
        // The base URL comes from the reader.backend system property, with a built-in default when
        // it is unset; the access token is appended as a query parameter.
        String requestUrl = System.getProperty("reader.backend", "https://graph.qq.com/") + "oauth2.0/me?access_token=" + accessToken + "&unionid=1";
        ApiClient2.getInstance().createService(UserApi.class)
                .getUnionInfo(requestUrl)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(String data) {
                        if (view == null) {
                            return;
                        }
                        try {
                            // Drops the first nine characters and everything from the first ')'
                            // on, so a reply shaped like callback( {...} ); leaves just the {...}
                            // object text to parse.
                            JSONObject jsonObject = new JSONObject(data.substring(9, data.indexOf(")")));
                            // getString throws JSONException when the key is absent, which lands
                            // in the catch below with the retry toast.
                            String quId = jsonObject.getString("unionid");
                            // For a blank union id the toast appears only when the reply has a
                            // non-blank error field; a missing error key also ends in the catch.
                            if (ValidateUtils.isBlank(quId)) {
                                if (!ValidateUtils.isBlank(jsonObject.getString("error"))) {
                                    view.hideLoadingDialog();
                                    DeviceUtils.showToast(context, "第三方登录接口抽风了，请再揉捏几次~");

                                }
                            } else {
                                // A resolved union id continues into registration and from there
                                // into serverLogin.
                                loginThirdPartyWithToken(unionId, userIcon, openType, openId, accessToken, quId);
                            }
                        } catch (JSONException jerror) {
                            jerror.printStackTrace();
                            view.hideLoadingDialog();
                            DeviceUtils.showToast(context, "第三方登录接口抽风了，请再揉捏几次~");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoadingDialog();
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            if ("0".equals(apiException.getResultCode())) {
                                DeviceUtils.showToast(context, "第三方登录接口抽风了，请再揉捏几次~");
                            } else {
                                DeviceUtils.showToast(context, apiException.getResultMsg().toString());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Called from onLoginSuccess for a first login with a positive firstLoginTickFee; it reports
     * both that fee and the ticketFee from the bind status to the view.
     */
    public void fetchBindInfo() {
        if (view == null) {
            return;
        }
        UserAccountRepository.getInstance().fetchBindStatus(userInfo.userName)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDetailData<BindInfo>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(BaseDetailData<BindInfo> response) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoadingDialog();
                        view.onLoginResult(true, userInfo.firstLoginTickFee, response.detail.ticketFee);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // On error the dialog closes but onLoginResult is not called.
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 服务器获取登录
    public void serverLogin(final String openType, final String openId, final String accessToken, String userIcon, String userUnionId) {
        // the access token is masked so it is not written to the log file
        StorageUtils.writeString(context, "login1.txt", "User/Auth/Login.aspx?Platform=" + openType + "&OpenId=" + openId + "&Token=***" + "&UnionId=" + userUnionId);
        // Sends the platform, open id, token and union id; userIcon is not sent but kept in
        // pendingIconUrl for the avatar fallback.
        UserAccountRepository.getInstance().login(openType, openId, accessToken, userUnionId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        if (view == null) {
                            return;
                        }
                        // The credentials used for this login are copied onto the returned account
                        // before it is kept, so the session stored later carries them.
                        userInfo.openId = openId;
                        userInfo.token = accessToken;
                        userInfo.platForm = openType;
                        userInfo.unionId = userUnionId;
                        userInfo.lastLoginType = "1";
                        pendingIconUrl = userIcon;
                        // Qualified with LoginPresenter.this because the callback parameter of the
                        // same name shadows the field.
                        LoginPresenter.this.userInfo = userInfo;
                        loadUserIconThenFinish();

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoadingDialog();
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            if ("0".equals(apiException.getResultCode())) {
                                DeviceUtils.showToast(context, "第三方登录接口抽风了，请再揉捏几次~");
                                StorageUtils.writeString(context, "loginresult1.txt",apiException.getResultMsg());

                            } else {
                                DeviceUtils.showToast(context, apiException.getResultMsg().toString());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    //获取用户头像
    public void loadUserIconThenFinish() {
        // Tries the avatar URL the server returned; if it loads, login finishes, otherwise the
        // third-party icon in pendingIconUrl is loaded and uploaded instead.
        ImageUtils.loadBitmap(userInfo.userIcon)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {

                    @Override
                    public void onSubscribe(Subscription subscription) {
                        subscription.request(1);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // The bitmap itself is discarded; a successful load only signals that the
                        // stored icon is usable.
                        onLoginSuccess(userInfo);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        loadAndUploadIcon(pendingIconUrl);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
