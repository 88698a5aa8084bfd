/*
 * Receives results from the WeChat SDK: onCreate and onNewIntent pass the incoming intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this handler. Every handled path ends
 * in finish, either at once or after the asynchronous login lookup has posted its outcome on the
 * EventBus.
 */
package com.telsario.literature.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.api.UserApi;
import com.telsario.literature.request.ApiClient2;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.share.ShareConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer comes back here. A login answer carries a code, which is exchanged for the access
 * token and then the user's profile; LoginActivity gets them as ShareParams (nickname, avatar, open id,
 * token, union id). A failed login posts wechatFail, a share answer posts wechatShare for ShareDialog.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, ShareConfig.wechatAppId);
        // A false result finishes the activity at once instead of waiting for a callback.
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent matches the intent being handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only the auth and send-message answer types post events; any other type just finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                loadWechatUser(((SendAuth.Resp) resp).code);
                // Returns without finishing, because loadWechatUser finishes once the lookup
                // succeeds or fails.
                return;
            }
            // Every code other than ERR_OK, a cancel or a denial included, counts as a failed
            // login.
            EventBus.getDefault().post(new ActionHolder.StringHolder(ActionHolder.wechatFail));
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // wechatShare is posted whatever the error code, so a cancelled share is reported the
            // same way as a sent one.
            EventBus.getDefault().post(new ActionHolder.StringHolder(ActionHolder.wechatShare));
        }
        finish();
    }

    private void loadWechatUser(String code) {
        // The host comes from the reader.backend system property when it is set, so the requests
        // can be pointed elsewhere; otherwise the default host is used.
        final String host = System.getProperty("reader.backend", "https://api.weixin.qq.com/");
        final UserApi api = ApiClient2.getInstance().createService(UserApi.class);
        api.getThirdAccessToken(host + "sns/oauth2/access_token?appid=" + ShareConfig.wechatAppId + "&secret="
                + ShareConfig.wechatAppSecret + "&code=" + code + "&grant_type=authorization_code")
                .flatMap(token -> {
                    // An error reply from the token call still arrives as a value. Throwing an
                    // ApiException sends it to the error handler below instead of asking for a
                    // profile without a token.
                    if (!TextUtils.isEmpty(token.errCode)) {
                        throw new ApiException(token.errCode, token.errmsg);
                    }
                    // The profile request needs the token and open id from the first reply. The
                    // union id falls back to the token reply's when the profile has none. Both
                    // requests run on the io scheduler, and the results are handled on the main
                    // thread.
                    return api.getUserThird(host + "sns/userinfo?access_token=" + token.accessToken + "&openid=" + token.openId)
                            .map(user -> new ActionHolder.ShareParams(user.nickName, user.headImgurl, token.openId, token.accessToken,
                                    TextUtils.isEmpty(user.unionId) ? token.unionId : user.unionId));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(params -> {
                    EventBus.getDefault().post(params);
                    finish();
                }, e -> {
                    // Any error in the chain, from either request or the ApiException, ends as
                    // wechatFail followed by finish.
                    EventBus.getDefault().post(new ActionHolder.StringHolder(ActionHolder.wechatFail));
                    finish();
                });
    }
}
