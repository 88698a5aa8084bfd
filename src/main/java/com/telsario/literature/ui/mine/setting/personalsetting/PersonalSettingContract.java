/*
 * Pairs the personal-setting screen's view and presenter: the presenter sends profile edits and
 * pushes the results back through the view's show and callback methods.
 */
package com.telsario.literature.ui.mine.setting.personalsetting;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.UserInfo;

public interface PersonalSettingContract {

    interface PersonalSettingView extends LoadingHost {

      /**
       * In cache mode the presenter skips the session's stored user and always fetches.
       */
      boolean isCacheMode();

      void showUserInfo(UserInfo userInfo);

      void showNickname(String nickname);

      void showSex(String sex);

      void showIntroduce(String introduce);

      void onIconUpdated();
    }

    interface PersonalSettingPresenter extends Presenter {

        void updateIcon(String icon);

        void updateSex(String sex);

        void updateIntroduce(String introduce);

        void updateNickname(String nickname);
    }
}
