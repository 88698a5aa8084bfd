/*
 * Runs the daily sign-in screen: a tap on the sign button either signs in, starts a card draw for
 * vouchers, or opens a dialog that leads to PayActivity when the presenter says a signature is
 * required. Which of these happens depends on the ConfigStore signToday and drawToday flags plus
 * presenter checks. The presenter pushes results back through the SignContract.View callbacks,
 * which repaint the button and set those flags, so the flags hold the last status this screen saw.
 * EventBus events for login, phone binding, charging and a drawn voucher feed back into the
 * presenter. Invite-code info is cached after the first fetch so later title-bar taps open the
 * dialog directly.
 */
package com.telsario.literature.ui.mine.getwelfare;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.adapter.SignAdvertAdapter;
import com.telsario.literature.adapter.SignDayAdapter;
import com.telsario.literature.adapter.SignGiftAdapter;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.decoration.SpaceItemDecoration;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.InviteCodeMsg;
import com.telsario.literature.model.bean.SignedGift;
import com.telsario.literature.model.bean.SignedInfo;
import com.telsario.literature.model.bean.VoucherBean;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.ui.mine.login.LoginActivity;
import com.telsario.literature.ui.mine.paytype.pay.PayActivity;
import com.telsario.literature.ui.signrule.SignRuleActivity;
import com.telsario.literature.utils.DateUtils;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.manager.AdvertRouter;
import com.telsario.literature.utils.manager.UserSession;
import com.telsario.literature.view.dialog.BindInviteCodeDialog;
import com.telsario.literature.view.dialog.NormalDialog;
import com.telsario.literature.view.dialog.SignDrawDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Sign-in and card-draw screen. The presenter reports state through the View callbacks, and
 * ConfigStore's signToday/drawToday flags decide what a tap on ivSignBg does.
 */
public class SignActivity extends BaseActivity implements SignContract.View {

    @BindView(R.id.tvSign)
    TextView mTvSign;
    @BindView(R.id.tvMiss)
    TextView mTvMiss;
    @BindView(R.id.tvSignDesc)
    TextView mTvSignDesc;
    @BindView(R.id.rvGift)
    RecyclerView mRvGift;
    @BindView(R.id.sbSign)
    SeekBar mSbSign;
    @BindView(R.id.rvDay)
    RecyclerView mRvDay;
    @BindView(R.id.ivBg)
    ImageView mIvBg;
    @BindView(R.id.ivSignBg)
    ImageView mIvSignBg;
    @BindView(R.id.rvAdvert)
    RecyclerView mRvAdvert;

    private SignGiftAdapter giftAdapter;
    private SignDayAdapter dayAdapter;
    private SignAdvertAdapter advertAdapter;
    private SignContract.Presenter presenter;

    /**
     * Held only while shown; its onDismissed callback clears it.
     */
    private NormalDialog signatureDialog;
    /**
     * Kept between showVouchers calls so a second voucher list updates the open dialog rather than
     * creating another; set back to null on draw failure, and on dismiss once drawToday is true.
     */
    private SignDrawDialog signDrawDialog;
    /**
     * Cached by showInviteCode and updated in place by onInviteCodeBound; while non-null, tvRight
     * taps build the dialog from it instead of asking the presenter.
     */
    private InviteCodeMsg inviteCodeMsg;
    /**
     * Created in initViews before either invite-code dialog path can run, since both pass it to
     * BindInviteCodeDialog.
     */
    private InviteCodeHandler bindInviteCodeListener;
    private BindInviteCodeDialog bindInviteCodeDialog;

    private void initSignDays() {
        // mTvSign shows "请登录" only when ReaderApplication.isLoggedIn is false. The same flag sends
        // taps to LoginActivity in onClick.
        if (!ReaderApplication.isLoggedIn) {
            mTvSign.setText("请登录");
        }

        // Seven placeholder labels, i = 1 to 7 with 8 excluded, fill the day grid before the
        // presenter reports; the count matches the 7 columns set in initViews.
        List<String> days = new ArrayList<>();
        for (int i = 1; i < 8; i++) {
            days.add(i + "天");
        }
        showSignDays(days);
    }

    /**
     * The four state setters differ only in label, background pair and the missed-days label:
     * setSignedState alone uses the grey drawables, and setSignatureState alone makes mTvMiss
     * visible.
     */
    private void setSignableState() {
        mTvSign.setText(getResources().getString(R.string.usign));
        mIvBg.setBackgroundResource(R.drawable.circle_corner_4cfe6255_43);
        mIvSignBg.setBackgroundResource(R.drawable.circle_corner_fe6255_39);
        mTvMiss.setVisibility(View.GONE);
    }

    private void setDrawableState() {
        mTvSign.setText(getResources().getString(R.string.draw));
        mIvBg.setBackgroundResource(R.drawable.circle_corner_4cfe6255_43);
        mIvSignBg.setBackgroundResource(R.drawable.circle_corner_fe6255_39);
        mTvMiss.setVisibility(View.GONE);
    }

    private void setSignedState() {
        mTvSign.setText(getResources().getString(R.string.signed));
        mIvBg.setBackgroundResource(R.drawable.circle_corner_4cc1c1c1_43);
        mIvSignBg.setBackgroundResource(R.drawable.circle_corner_c1c1c1_39);
        mTvMiss.setVisibility(View.GONE);
    }

    private void setSignatureState() {
        mTvSign.setText(getResources().getString(R.string.signature));
        mIvBg.setBackgroundResource(R.drawable.circle_corner_4cfe6255_43);
        mIvSignBg.setBackgroundResource(R.drawable.circle_corner_fe6255_39);
        mTvMiss.setVisibility(View.VISIBLE);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SignActivity.class));
    }

    /**
     * Marks today as signed and paints the draw look, then starts the draw at once, so signing
     * flows into the card draw without another tap; mTvMiss visibility is left unchanged.
     */
    @Override
    public void showDrawable() {
        ConfigStore.getInstance().setSignToday(true);
        mTvSign.setText(getResources().getString(R.string.draw));
        mIvBg.setBackgroundResource(R.drawable.circle_corner_4cfe6255_43);
        mIvSignBg.setBackgroundResource(R.drawable.circle_corner_fe6255_39);
        presenter.startDraw();
    }

    /**
     * Broadcasts signDrawSuccess before setting drawToday; with drawToday set, and signToday
     * already set, a later tap no longer calls startDraw and falls through to the presenter
     * checks.
     */
    @Override
    public void onSignSuccess() {
        Intent intent = new Intent(ActionHolder.signDrawSuccess);
        getHostContext().sendBroadcast(intent);
        ConfigStore.getInstance().setDrawToday(true);
        setSignedState();
    }

    @Override
    public void onDrawFailed() {
        // Dropping the reference makes the next showVouchers build a fresh SignDrawDialog with new
        // listeners.
        signDrawDialog = null;
        DeviceUtils.showToast(context, "翻牌失败");
    }

    @Override
    public void showInviteCode(InviteCodeMsg inviteCode) {
        // A null result is ignored and leaves inviteCodeMsg as it was; bindStatus 0 picks the
        // unclaimed button label, any other value the claimed one.
        if (inviteCode != null) {
            inviteCodeMsg = inviteCode;
            bindInviteCodeDialog = BindInviteCodeDialog.newInstance("绑定邀请码", inviteCodeMsg.bindTicketFee, inviteCodeMsg.bindInviteCode,
                    inviteCodeMsg.bindStatus == 0 ? "领取奖励" : "奖励已领取", "一个账号只能绑定一次邀请码",
                    0, bindInviteCodeListener);
            bindInviteCodeDialog.show(getSupportFragmentManager(), "BindInviteCodeDialog");
        }
    }

    @Override
    public void showSignInfo(SignedInfo info) {
        mTvSign.setEnabled(true);

        // Seek bar progress comes from the unsigned days left in the month. With
        // getMaxDayOfMonth() of 30: 30 signed days gives missDayCount 0 and p 14; 29 gives 1, so p
        // = 14 - 3 = 11; 28 gives p = 14 - 5 = 9. With 3 or more missing, p = min(signedDays, 4) *
        // 2 - 1, so 2 signed days gives 3 and 10 gives 7.
        int missDayCount = DateUtils.getMaxDayOfMonth() - info.getSignedDays();
        int p = 0;
        if (missDayCount == 0) {
            p = 14;
        } else if (missDayCount < 3) {
            p = (missDayCount * 2 + 1);
            p = 14 - p;
        } else {
            p = info.getSignedDays() > 4 ? 4 : info.getSignedDays();
            p = p * 2 - 1;
        }

        mSbSign.setProgress(p);
        // sign_desc receives signedDays and signatureDays as format arguments; missed_sign
        // receives the missed count already turned into a string.
        mTvSignDesc.setText(String.format(getResources().getString(R.string.sign_desc), info.signedDays, info.signatureDays));
        mTvMiss.setText(String.format(getResources().getString(R.string.missed_sign), "" + info.getMissSignDays()));

        // The button state is set last, so it replaces the label that initSignDays chose.
        updateSignStatus(info.signInStatus, info.getMissSignDays());
    }

    /**
     * Maps the server status to a button look and the two flags: "0" clears signToday and "1" sets
     * it, and both then fall through to clear drawToday; "2" sets both flags and returns early,
     * choosing the signature look when missSignDays is above 0 and the signed look otherwise.
     */
    public void updateSignStatus(String signInStatus, int missSignDays) {
        // Nothing changes unless the status is non-empty and ReaderApplication.isLoggedIn is true.
        // Unknown status values return without touching either flag.
        if (!TextUtils.isEmpty(signInStatus) && ReaderApplication.isLoggedIn) {
            if ("0".equals(signInStatus)) { // 今日未签到
                setSignableState();
                ConfigStore.getInstance().setSignToday(false);
            } else if ("1".equals(signInStatus)) { // 已签到未翻牌
                setDrawableState();
                ConfigStore.getInstance().setSignToday(true);
            } else if ("2".equals(signInStatus)) { // 已签到已翻牌
                if (missSignDays > 0) {
                    setSignatureState();
                } else {
                    setSignedState();
                }
                ConfigStore.getInstance().setSignToday(true);
                ConfigStore.getInstance().setDrawToday(true);
                return;
            } else {
                return;
            }
            // Reached only for "0" and "1", since "2" and unknown values return first.
            ConfigStore.getInstance().setDrawToday(false);
        }
    }

    @Override
    public void onInviteCodeBound(String bindInviteCode, String bindTicketFee) {
        // The cached message is changed in place, so a later tvRight tap rebuilds the dialog with
        // the claimed label and the newly bound code.
        inviteCodeMsg.bindStatus = 1;
        inviteCodeMsg.bindInviteCode = bindInviteCode;
        inviteCodeMsg.bindTicketFee = bindTicketFee;

        if (bindInviteCodeDialog != null) {
            bindInviteCodeDialog.setButtonText("奖励已领取");
        }
    }

    @Override
    public void showVouchers(List<VoucherBean> vouchers) {
        // A null list is ignored and no dialog is shown.
        if (vouchers != null) {
            if (signDrawDialog == null) {
                signDrawDialog = new SignDrawDialog(activity, vouchers);
                // Every dismiss asks for fresh sign info, but the reference is cleared only when
                // drawToday is set, so an unfinished draw keeps the same dialog for the next
                // voucher list.
                signDrawDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (ConfigStore.getInstance().isDrawToday()) {
                            setSignedState();
                            signDrawDialog = null;
                        }
                        presenter.refreshSignInfo();
                    }
                });
                signDrawDialog.setListener(new SignDrawDialog.SignDrawListener() {
                    @Override
                    public void onSignDrawComplete() {
                        // Completing the draw closes the whole screen, not just the dialog.
                        finish();
                    }
                });
            } else {
                signDrawDialog.updateVouchers(vouchers);
            }
            signDrawDialog.show();
        }
    }

    @Override
    public void showSignDays(final List days) {
        // Null or empty lists leave the grid untouched; the adapter is created and attached once,
        // then only fed new data.
        if (days != null && !days.isEmpty()) {
            if (dayAdapter == null) {
                dayAdapter = new SignDayAdapter();
                mRvDay.setAdapter(dayAdapter);
            }
            dayAdapter.setDays(days);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Pairs with the unregister in onDestroy; without it none of the @Subscribe handlers
        // receive events.
        EventBus.getDefault().register(this);
        bindInviteCodeListener = new InviteCodeHandler();
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(getString(R.string.invitecode));
        mRvDay.setLayoutManager(new GridLayoutManager(context, 7));
        mRvGift.setLayoutManager(new GridLayoutManager(context, 7));
        mRvAdvert.setLayoutManager(new LinearLayoutManager(context));
        mRvAdvert.addItemDecoration(new SpaceItemDecoration(DeviceUtils.dpFloatToPx(context, 15f), false));
        // The seek bar only displays progress; disabling it keeps the user from dragging it.
        mSbSign.setEnabled(false);

        // The presenter is built here directly; createPresenter returns null.
        presenter = new WelfareActivityPresenter(this);

        initSignDays();
        refreshIfNetworkAvailable();
    }

    @Override
    public void showGifts(List<SignedGift> gifts) {
        // Same rule as showSignDays: null or empty lists are ignored and the adapter is attached
        // only once.
        if (gifts != null && !gifts.isEmpty()) {
            if (giftAdapter == null) {
                giftAdapter = new SignGiftAdapter();
                mRvGift.setAdapter(giftAdapter);
            }

            giftAdapter.setGifts(gifts);
        }
    }

    @Override
    public void showAdverts(List<Adverts> adverts) {
        if (adverts != null && !adverts.isEmpty()) {
            // Users with a phone number no longer see the "107" advert
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserPhone())) {
                // The break follows the remove at once, so the iterator never advances over the
                // changed list and only the first matching advert is dropped.
                for (Adverts advert : adverts) {
                    if ("107".equals(advert.funcType)) {
                        adverts.remove(advert);
                        break;
                    }
                }
            }

            if (advertAdapter == null) {
                advertAdapter = new SignAdvertAdapter();
                advertAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position is resolved through the adapter, so it follows whatever
                        // list setAdverts last received.
                        AdvertRouter.openAdvert(context, advertAdapter.getAdvert(position));
                    }
                });
                mRvAdvert.setAdapter(advertAdapter);
            }

            advertAdapter.setAdverts(adverts);
        }

        // Runs even when the advert list was null or empty, so a pending code is logged whenever
        // the presenter has one.
        if (!TextUtils.isEmpty(presenter.getPendingCode())) {
            postUserLog(presenter.getPendingCode(), null, null);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.get_welfare);
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void onNetworkRestored() {
        presenter.attach();
    }

    /**
     * This and onLoginSuccessEvent both subscribe to StringHolder, so each such event reaches both
     * and each filters on its own text; this one acts only while the draw dialog is showing.
     */
    @Subscribe
    public void onBandPhoneSuccessEvent(ActionHolder.StringHolder messageHolder) {
        if (ActionHolder.bindPhoneSuccess.equals(messageHolder.getText()) && signDrawDialog != null && signDrawDialog.isShowing()) {
            signDrawDialog.showSignSuccess();
        }
    }

    @Subscribe
    public void onChargeSuccessResult(ActionHolder.ChargeSuccessEvent event) {
        presenter.refreshSignInfo();
    }

    @OnClick({R.id.tvSignRule, R.id.ivSignBg, R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSignRule:
                SignRuleActivity.launch(context, presenter.getRuleId());
                break;
            case R.id.ivSignBg:
                // Checks run in order: network, then login, then the flags. signToday false signs;
                // signToday true with drawToday false draws; with both set, the presenter chooses
                // between signing again and the signature dialog, and if neither check passes the
                // tap does nothing.
                if (!DeviceUtils.checkNetwork(true)) {
                    break;
                }

                if (!ReaderApplication.isLoggedIn) {
                    LoginActivity.start(getHostContext());
                    break;
                }
                if (!ConfigStore.getInstance().isSignToday()) {
                    presenter.startSign();
                } else {
                    if (!ConfigStore.getInstance().isDrawToday()) {
                        presenter.startDraw();
                    } else if (presenter.isSignedToday()) {
                        presenter.startSign();
                    } else if (presenter.isSignatureRequired()) {
                        // Confirm closes the dialog and opens PayActivity, cancel only closes it,
                        // and any dismissal clears signatureDialog.
                        signatureDialog = NormalDialog.newInstance(getString(R.string.sign_signature), getString(R.string.signature_tips),
                                getString(R.string.sign_goto_charge), null, new NormalDialog.Callback() {
                                    @Override
                                    public void onDismissed() {
                                        signatureDialog = null;
                                    }

                                    @Override
                                    public void onConfirm(DialogFragment dialog) {
                                        dialog.dismiss();
                                        PayActivity.start(context);
                                    }

                                    @Override
                                    public void onCancel(DialogFragment dialog) {
                                        dialog.dismiss();
                                    }
                                });
                        signatureDialog.show(getSupportFragmentManager(), "SignatureDialog");
                    }
                }

                break;
            case R.id.tvRight:
                // Uses the cached message when present; otherwise the presenter fetches it, and
                // the result arrives through showInviteCode.
                if (inviteCodeMsg != null) {
                    bindInviteCodeDialog = BindInviteCodeDialog.newInstance("绑定邀请码", inviteCodeMsg.bindTicketFee, inviteCodeMsg.bindInviteCode,
                            inviteCodeMsg.bindStatus == 0 ? "领取奖励" : "奖励已领取", "一个账号只能绑定一次邀请码",
                            0, bindInviteCodeListener);
                    bindInviteCodeDialog.show(getSupportFragmentManager(), "BindInviteCodeDialog");
                } else {
                    presenter.onInviteCodeClick();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
        // Unregistering here stops EventBus from delivering events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onLoginSuccessEvent(ActionHolder.StringHolder messageHolder) {
        if (ActionHolder.loginSuccess.equals(messageHolder.getText())) {
            presenter.refreshSignInfo();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Guarded for a null presenter; the pending code is logged again each time the activity
        // returns from the stopped state.
        if (presenter != null && !TextUtils.isEmpty(presenter.getPendingCode())) {
            postUserLog(presenter.getPendingCode(), null, null);
        }
    }

    @Subscribe
    public void onSignDrawSuccessEvent(ActionHolder.VoucherHolder voucherHolder) {
        if (voucherHolder.getVoucher() != null) {
            // Fee and id are turned into strings by concatenation with an empty string before the
            // presenter receives them.
            presenter.drawSign("" + voucherHolder.getVoucher().ticketFee, "" + voucherHolder.getVoucher().ticketId);
        }
    }

    /**
     * Bridges the invite-code dialog to the presenter: a submitted code goes to bindInviteCode,
     * whose result returns through onInviteCodeBound, while content clicks are ignored.
     */
    class InviteCodeHandler implements BindInviteCodeDialog.InviteCodeListener {
        @Override
        public void onContentClick() {
        }

        @Override
        public void onBindCode(String code) {
            presenter.bindInviteCode(code);
        }
    }
}
