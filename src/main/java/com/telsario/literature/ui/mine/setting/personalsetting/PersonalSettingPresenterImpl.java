/*
 * Loads the user's profile for the personal-setting screen and sends edits to the icon, sex,
 * introduce and nickname fields. attach fills the view either from the session's stored user or by
 * fetching userId from the repository, and each update submits under the view's current user name.
 * All network work runs on the io scheduler and results arrive on the main thread. There, a
 * success refreshes the view and patches both the held userInfo and the session copy. Errors that
 * are not ApiException produce no feedback.
 */
package com.telsario.literature.ui.mine.setting.personalsetting;

import android.content.Context;

import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.model.bean.gsonData.UserUpdata;
import com.telsario.literature.model.network.UserAccountRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.manager.UserSession;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PersonalSettingPresenterImpl implements PersonalSettingContract.PersonalSettingPresenter {

  /**
   * Checked for null in every result callback before use. Nothing in this class sets it to null.
   */
  private PersonalSettingContract.PersonalSettingView view;

  private String userId;

  /**
   * Null until attach finds or fetches a user. While it is null, successful updates still refresh
   * the view but skip the session write.
   */
  private UserInfo userInfo;

  private Context context;

  /**
   * userId is used only by the fetch in attach. The updates identify the user by
   * view.getCurrentUserName() instead.
   */
  public PersonalSettingPresenterImpl(Context context,
      PersonalSettingContract.PersonalSettingView view, String userId) {
    this.view = view;
    this.context = context;
    this.userId = userId;
  }

  @Override
  public void attach() {
    // Example: outside cache mode with a stored user, the view is filled at once and no request is
    // sent. In cache mode, or with no stored user, control falls through to the fetch.
    if (!ValidateUtils.isNull(view) && !view.isCacheMode()) {
      userInfo = UserSession.getInstance().getUserInfo();
      if (!ValidateUtils.isNull(userInfo)) {
        view.showUserInfo(userInfo);
        return;
      }
    }

    UserAccountRepository.getInstance()
        .fetchUserById(userId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<UserInfo>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          // Runs on the main thread because of observeOn. It stores the result in userInfo so that
          // later updates can patch it.
          private void handleUserInfo(UserInfo info) {
            if (view == null)
              return;

            userInfo = info;
            // Fetched data is written to the session only outside cache mode, so a cache-mode
            // fetch never replaces the stored user.
            if (!view.isCacheMode()) {
              UserSession.getInstance().setUserInfo(info);
            }
            view.showUserInfo(info);
          }

          @Override
          public void onNext(UserInfo userInfo) {
            handleUserInfo(userInfo);
          }

          @Override
          public void onError(Throwable e) {
            if (e instanceof ApiException) {
              ApiException exception = (ApiException) e;
              // Result code "0" with a live view shows a fixed failure toast and tells the view
              // there is no user. Any other code, or code "0" with a null view, shows the server's
              // message.
              if ("0".equals(exception.getResultCode()) && view != null) {
                DeviceUtils
                    .showToast(context, "获取用户信息失败！");
                view.showUserInfo(null);
              } else {
                DeviceUtils.showToast(context, exception.getResultMsg().toString());
              }
            }
          }

          @Override
          public void onComplete() {

          }
        });
  }

  @Override
  public void detach() {

  }

  @Override
  public void updateIcon(String icon) {
    // getCurrentUserName() runs before subscribing, so view must be non-null when this is called.
    UserAccountRepository.getInstance().submitProfile(view.getCurrentUserName(), icon)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<UserUpdata>() {
          @Override public void onSubscribe(Disposable d) {

          }

          void handleUpdate(UserUpdata updata) {
            if (view == null) {
              return;
            }
            DeviceUtils.showToast(context, "修改成功");
            // Skipped if attach() has not filled userInfo. The stored icon comes from the
            // server reply, not from the argument.
            if (userInfo != null) {
              userInfo.userIcon = updata.mUserIcon.userIcon;
              UserSession.getInstance().setUserInfo(userInfo);
            }
            // onIconUpdated runs even when userInfo was null and the session was not written.
            view.onIconUpdated();
          }

          @Override public void onNext(UserUpdata userUpdata) {
            handleUpdate(userUpdata);
          }

          @Override public void onError(Throwable e) {
            if (e instanceof ApiException) {
              ApiException exception = (ApiException) e;
              // As in attach, code "0" gets a fixed failure toast and other codes show the server
              // message. The same split appears in updateSex and updateIntroduce.
              if ("0".equals(exception.getResultCode())) {
                DeviceUtils
                    .showToast(context, "修改失败");
              } else {
                DeviceUtils.showToast(context, exception.getResultMsg().toString());
              }
            }
          }

          @Override public void onComplete() {

          }
        });
  }

  /**
   * Unlike updateIcon, the value shown and stored on success is the sex argument, not a field of
   * the server reply.
   */
  @Override
  public void updateSex(final String sex) {
    UserAccountRepository.getInstance().updateSex(view.getCurrentUserName(), sex)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<UserUpdata>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          private void handleUpdate(UserUpdata updata) {
            if (view == null) {
              return;
            }
            // The view is updated before the session patch, so it changes even when userInfo is
            // still null.
            view.showSex(sex);
            if (userInfo != null) {
              userInfo.userSex = sex;
              UserSession.getInstance().setUserInfo(userInfo);
            }
            DeviceUtils.showToast(context, "修改成功");
          }

          @Override
          public void onNext(UserUpdata userUpdata) {
            handleUpdate(userUpdata);
          }

          @Override
          public void onError(Throwable e) {
            if (e instanceof ApiException) {
              ApiException exception = (ApiException) e;
              if ("0".equals(exception.getResultCode())) {
                DeviceUtils
                    .showToast(context, "修改失败");
              } else {
                DeviceUtils.showToast(context, exception.getResultMsg().toString());
              }
            }
          }

          @Override
          public void onComplete() {

          }
        });
  }

  @Override
  public void updateIntroduce(final String introduce) {
    UserAccountRepository.getInstance().updateIntroduce(view.getCurrentUserName(), introduce)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<UserUpdata>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          private void handleUpdate(UserUpdata updata) {
            if (view == null) {
              return;
            }
            view.showIntroduce(introduce);
            DeviceUtils.showToast(context, "修改成功");
            if (userInfo != null) {
              // Same pattern as the other updates: the held userInfo object is changed in place
              // and then handed back to the session.
              userInfo.userIntroduce = introduce;
              UserSession.getInstance().setUserInfo(userInfo);
            }
          }

          @Override
          public void onNext(UserUpdata userUpdata) {
            handleUpdate(userUpdata);
          }

          @Override
          public void onError(Throwable e) {
            if (e instanceof ApiException) {
              ApiException exception = (ApiException) e;
              if ("0".equals(exception.getResultCode())) {
                DeviceUtils
                    .showToast(context, "修改失败");
              } else {
                DeviceUtils.showToast(context, exception.getResultMsg().toString());
              }
            }
          }

          @Override
          public void onComplete() {

          }
        });
  }

  @Override
  public void updateNickname(final String nickname) {
    UserAccountRepository.getInstance().
        submitNickname(view.getCurrentUserName(), nickname)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<UserUpdata>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          // Success refreshes the view and the session but, unlike the other three updates, shows
          // no toast.
          private void handleUpdate(UserUpdata updata) {
            if (view == null) {
              return;
            }
            view.showNickname(nickname);
            if (userInfo != null) {
              userInfo.nickName = nickname;
              UserSession.getInstance().setUserInfo(userInfo);
            }
          }

          @Override
          public void onNext(UserUpdata userUpdata) {
            handleUpdate(userUpdata);
          }

          @Override
          public void onError(Throwable e) {
            if (e instanceof ApiException) {
              "0".equals(((ApiException) e).getResultCode());
            }
          }

          @Override
          public void onComplete() {

          }
        });
  }
}
