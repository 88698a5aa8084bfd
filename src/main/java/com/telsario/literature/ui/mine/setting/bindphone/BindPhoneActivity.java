/*
 * Screen for binding a phone number to the user's account and collecting the reward for binding.
 * It checks the phone and code fields, runs a 60-second countdown after a code request, and passes
 * requests to BindPhonePresenter, which it creates in initViews. The presenter reports back
 * through the contract methods. A successful bind masks the number, updates the user session,
 * posts two EventBus events and closes the screen. When the session already has a phone, a status
 * row shows it and a button to claim the reward.
 */
package com.telsario.literature.ui.mine.setting.bindphone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.BindInfo;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.manager.UserSession;
import com.telsario.literature.view.dialog.BindInviteCodeActivity;
import com.telsario.literature.view.toast.TipDialog;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class BindPhoneActivity extends BaseActivity implements BindPhoneContract.View {
    @BindView(R.id.rlBindStatus)
    RelativeLayout mRlBindStatus;

    @BindView(R.id.tvBindPhone)
    TextView mTvBindPhone;

    @BindView(R.id.etPhone)
    EditText mEtPhone;

    @BindView(R.id.etPutVCode)
    EditText mEtPutVCode;

    @BindView(R.id.tvGetVcode)
    TextView mTvGetVCode;

    @BindView(R.id.tvFailContext)
    TextView mTvFailContext;

    @BindView(R.id.tvPhoneText)
    TextView mTvPhoneText;
    @BindView(R.id.tvGiveGet)
    TextView mTvGiveGet;
    @BindView(R.id.tvGiveReceived)
    TextView mTvGiveReceived;

    /**
     * Assigned only in initViews; before that it is null, and createPresenter returns whatever it
     * holds at call time.
     */
    private BindPhoneContract.Presenter presenter;
    /**
     * Set by the bind and get-code clicks to the last trimmed phone input; onBindSuccess masks it
     * for the session.
     */
    private String phone;

    // Ticks once a second for 60 seconds; stops early once the phone field is enabled again
    private void startCountdown() {
        // The code button, the bind button and the phone field stay locked while the countdown
        // runs, so the number can't change while a code is pending.
        mTvGetVCode.setClickable(false);
        mTvBindPhone.setClickable(false);
        mEtPhone.setEnabled(false);
        // interval emits 0, 1, 2 and so on, one per second, on the main thread; take(60) keeps
        // ticks 0 to 59, so the countdown lasts about 60 seconds.
        Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .take(60L)
                .takeUntil((Predicate<Long>) (Long tick) -> {
                    if (mEtPhone.isEnabled()) {
                        mTvGetVCode.setText("获取验证码");
                        mTvGetVCode.setClickable(true);
                        mEtPhone.setEnabled(true);
                        return true;
                    }
                    // Also stops ticking once the activity is destroyed, so no further updates
                    // reach the views.
                    return isDestroyed();
                })
                .subscribe((Consumer<Long>) (Long tick) -> {
                    updateCountdown(tick);
                });
    }

    /**
     * Opens the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        context.startActivity(intent);
    }

    private void updateCountdown(Long tick) {
        // Guards against the view fields having been nulled by unbinding.
        if (mTvGetVCode != null) {
            // Tick 59 is the last of the 60 emissions, so it unlocks the button and the phone
            // field. Earlier ticks show 60 minus tick seconds: tick 0 shows "60秒" and tick 58
            // shows "2秒".
            if (tick == 59) {
                mTvGetVCode.setText("重新获取");
                mTvGetVCode.setClickable(true);
                mEtPhone.setEnabled(true);
            } else {
                mTvGetVCode.setText(String.valueOf(60 - tick) + "秒");
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bindphone;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "绑定手机";
    }

    @Override
    public com.telsario.literature.base.Presenter createPresenter() {
        return presenter;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The bound-status row is shown only when the session already holds a phone; onBindSuccess
        // later reads this visibility to choose which dialog to show.
        if (TextUtils.isEmpty(UserSession.getInstance().getUserPhone())) {
            mRlBindStatus.setVisibility(View.GONE);
        } else {
            mRlBindStatus.setVisibility(View.VISIBLE);
            showPhoneAndGift(UserSession.getInstance().getUserPhone(), UserSession.getInstance().hasReceivedAward());
        }
        presenter = new BindPhonePresenter(this, context);
        // Both buttons start unclickable and become active only through the text watchers below
        // once their field has text.
        mTvGetVCode.setClickable(false);
        mTvBindPhone.setClickable(false);
        mEtPutVCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty code enables the bind button at full opacity, and an empty code
                // dims it to half; the length of the code is checked only on click.
                if (!TextUtils.isEmpty(s.toString())) {
                    mTvBindPhone.setClickable(true);
                    mTvBindPhone.setAlpha(1f);
                } else {
                    mTvBindPhone.setClickable(false);
                    mTvBindPhone.setAlpha(0.5f);
                }

            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code button follows the same rule for the phone field; whether the number is
                // valid is checked only on click.
                if (!TextUtils.isEmpty(s.toString())) {
                    mTvGetVCode.setClickable(true);
                    mTvGetVCode.setAlpha(1f);
                } else {
                    mTvGetVCode.setClickable(false);
                    mTvGetVCode.setAlpha(0.5f);
                }
            }
        });
    }

    @Override
    public void enablePhone() {
        // Re-enabling the phone field also makes the countdown predicate end the timer on its next
        // tick.
        mEtPhone.setEnabled(true);
    }

    @Override
    public void onBindSuccess(BindInfo bindInfo) {
        // Hides any earlier failure text. An 11-character phone keeps its first 3 and last 4
        // characters, so "12345678901" becomes "123****8901"; other lengths, or null, are stored
        // unchanged.
        mTvFailContext.setVisibility(View.INVISIBLE);
        UserInfo newUserInfo = UserSession.getInstance().getUserInfo();
        String text;
        if (phone != null && phone.length() == 11) {
            text = phone.substring(0, 3) + "****" + phone.substring(7, 11);
        } else {
            text = phone;
        }
        newUserInfo.userPhone = text;
        newUserInfo.ticketFee = bindInfo.ticketFee;
        UserSession.getInstance().setUserInfo(newUserInfo);
        // Two events are posted: one for the changed user info and one tagged with BIND_PHONE, for
        // listeners elsewhere.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ActionHolder.UserInfoChanged());
        org.greenrobot.eventbus.EventBus.getDefault().post(new ActionHolder.StringHolder(ActionHolder.BIND_PHONE));
        // A hidden status row means the session had no phone when the screen opened, so the reward
        // dialog is shown; otherwise a short success tip is shown.
        if (mRlBindStatus.getVisibility() == View.GONE) {
            BindInviteCodeActivity.start("绑定手机福利", bindInfo.ticketFee + "", "奖励已放入“我的卡券”", "确定", "代金券可在阅读时使用", 2);
        } else {
            TipDialog.getInstance().show(activity, "绑定成功！", R.mipmap.ic_bind_succes);
        }

        // The screen closes right after the dialog or tip is started.
        finish();
    }

    @Override
    public void onBindFailed(String msg) {
        // Uses the server message when there is one, otherwise a fixed fallback text.
        if (!TextUtils.isEmpty(msg)) {
            mTvFailContext.setText(msg);
        } else {
            mTvFailContext.setText("绑定手机号失败");
        }
        mTvFailContext.setVisibility(View.VISIBLE);
    }

    /**
     * hasGift true means the reward was already received, so the claim button is hidden and the
     * received label is shown instead.
     */
    public void showPhoneAndGift(String phone, boolean hasGift) {
        mTvPhoneText.setText(phone);
        if (hasGift) {
            mTvGiveGet.setVisibility(View.GONE);
            mTvGiveReceived.setVisibility(View.VISIBLE);
        } else {
            mTvGiveGet.setVisibility(View.VISIBLE);
            mTvGiveReceived.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGiftReceived(BindInfo bindInfo) {
        // Shows the reward dialog, marks the award as received in the session with status 1 and
        // swaps the claim button for the received label.
        BindInviteCodeActivity.start("绑定手机福利", bindInfo.ticketFee + "", "奖励已放入“我的卡券”", "确定", "代金券可在阅读时使用", 2);
        UserInfo newUserInfo = UserSession.getInstance().getUserInfo();
        newUserInfo.getAwardStatus = 1;
        UserSession.getInstance().setUserInfo(newUserInfo);
        mTvGiveGet.setVisibility(View.GONE);
        mTvGiveReceived.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tvGetVcode, R.id.tvBindPhone, R.id.tvGiveGet})
    public void onClick(View view) {
        // One handler serves the three ids bound in the view binding; the case is chosen by the id
        // of the clicked view.
        switch (view.getId()) {
            case R.id.tvBindPhone:

                phone = mEtPhone.getText().toString().trim();
                // Binding needs a valid phone, a code of at least 6 characters and a network
                // connection; the first failing check shows a toast and stops.
                if (TextUtils.isEmpty(phone) || !DeviceUtils.isPhoneNumber(phone)) {
                    DeviceUtils.showToast(getHostContext(), "请输入正确的手机号码");
                    return;
                }
                String vCode = mEtPutVCode.getText().toString().trim();
                if (TextUtils.isEmpty(vCode) || vCode.length() < 6) {
                    DeviceUtils.showToast(getHostContext(), "验证码格式不正确");
                    return;
                }
                if (!DeviceUtils.checkNetwork(false)) {
                    DeviceUtils.showToast(getHostContext(), "当前网络不可用，请检查网络情况！");
                    return;
                }
                presenter.bindPhone(phone, vCode);
                break;
            case R.id.tvGiveGet:
                presenter.receiveGift();
                break;
            case R.id.tvGetVcode:
                // Here an empty phone is rejected only by isPhoneNumber, since there is no
                // separate emptiness check.
                phone = mEtPhone.getText().toString().trim();
                if (!DeviceUtils.isPhoneNumber(phone)) {
                    DeviceUtils.showToast(getHostContext(), "请输入正确的手机号码");
                    return;
                }
                if (!DeviceUtils.checkNetwork(false)) {
                    DeviceUtils.showToast(getHostContext(), "当前网络不可用，请检查网络情况！");
                    return;
                }
                // The countdown starts before the request is sent, so the presenter can end it
                // early by calling enablePhone.
                startCountdown();
                presenter.requestVerifyCode(phone);
                break;
        }
    }
}
