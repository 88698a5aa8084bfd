/*
 * Declares the calls between the login screen and its presenter. The presenter offers three
 * third-party login requests. The view receives hideLoadingDialog and onLoginResult, whose
 * startTimer flag, minute and discount choose and fill the follow-up screen.
 */
package com.telsario.literature.ui.mine.login;

import com.telsario.literature.base.LoadingHost;

public interface LoginContract {


    interface View extends LoadingHost{

        void onLoginResult(boolean startTimer,int minute,int discount);

        void hideLoadingDialog();

    }

    interface Presenter extends com.telsario.literature.base.Presenter {


        void loginThirdParty(String nickName, String openId, String connectId, String avatarUrl, String gender);


        /**
         * Unlike the other two requests, this one carries an extra token as its last argument.
         */
        void loginThirdPartyWithToken(String code, String nickName, String loginType, String avatarUrl, String openId, String token);


        void loginThirdPartyWithUnionId(String nickName, String openId, String connectId, String avatarUrl, String gender);

    }
}
