/*
 * Recharge screen where the user picks Alipay or WeChat, chooses an amount in a PayFragment for
 * that method, and pays through the vivo union SDK. The presenter loads the enabled pay types and
 * then calls showBothPayTypes, showAlipayOnly or showWechatOnly, each of which goes through
 * selectPayType to check one box and show its fragment. Pressing btPay runs a login check, then
 * passes the visible fragment's selected amount to presenter.createOrder. Results come back as
 * onPaySuccess or onPayFail, or as EventBus events received between the register in initViews and
 * the unregister in onDestroy. currentPayTag links the fragment on screen to the order that gets
 * created.
 */
package com.telsario.literature.ui.mine.paytype.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.ui.mine.login.LoginActivity;
import com.telsario.literature.ui.mine.paytype.pay.payfragment.PayFragment;
import com.telsario.literature.utils.SignUtils;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.config.AppConfig;
import com.telsario.literature.utils.manager.AdvertRouter;
import com.telsario.literature.view.dialog.ToastDialog;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayActivity extends BaseActivity implements PayContract.PayView {

    /**
     * Created in initViews and returned by createPresenter, so it is null before initViews runs.
     */
    public PayContract.PayPresenter presenter;
    private Adverts advert;
    @BindView(R.id.rlPayZfb)
    RelativeLayout mRlPayZfb;
    @BindView(R.id.rlPayWechat)
    RelativeLayout mRlPayWechat;
    @BindView(R.id.cbPayZfb)
    CheckBox mCbPayZfb;
    @BindView(R.id.cbPayWechat)
    CheckBox mCbPayWechat;
    @BindView(R.id.ivAd)
    SimpleDraweeView ivAd;
    @BindView(R.id.tvPayFirst)
    TextView tvPayFirst;
    @BindView(R.id.tvPayType)
    TextView mTvPayType;


    private ToastDialog toastDialog;

    /**
     * Each fragment is created lazily the first time its method is selected, then reused by hiding
     * and showing it.
     */
    private PayFragment wechatFragment, alipayFragment;
    /**
     * Holds wechatPayTag or alipayPayTag once a method has been selected. It stays null until
     * then, and while it is null btPay creates no order.
     */
    private String currentPayTag;
    /**
     * These tags are compared against the trimmed tags returned by the server in loadPayTypes.
     * They are also passed to createOrder and decide which payNow call submitVivoOrder makes.
     */
    public static String wechatPayTag = "vivo_wechatpay";
    public static String alipayPayTag = "vivo_alipay";


    @Override
    protected void initViews() {
        super.initViews();
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below only
        // fire while the activity exists.
        EventBus.getDefault().register(this);
        presenter = new PayPresenterImpl(activity, context, this);
        // The presenter has to exist before this call, because onNetworkRestored uses it to load
        // pay types and fetch keys.
        refreshIfNetworkAvailable();
        // SDK initialisation is wrapped so that any exception it throws is printed instead of
        // stopping the screen from opening.
        try {
            VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
            vivoConfigInfo.setShowAssit(false);
            VivoUnionSDK.initSdk(this, SignUtils.sign(AppConfig.vivoAppId), false, vivoConfigInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验用户是否已登录
     */
    private boolean checkLoggedIn() {
        // When isLoggedIn() is false, LoginActivity is opened and false tells the caller to
        // stop.
        if(!isLoggedIn()) {
            DeviceUtils.showToast(context, "请先登录");
            LoginActivity.start(context);
            return false;
        }

        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_charge);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_pay;
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, PayActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void onRestart() {
        // When the user returns to this screen, for example from the login page or a payment, the
        // view is logged again, but only after the presenter's key has arrived.
        super.onRestart();
        if (presenter != null && !TextUtils.isEmpty(presenter.getKey())) {
            postUserLog(presenter.getKey(), null, null);
        }
    }

    @Override
    public Presenter createPresenter() {
        return presenter;
    }


    @Override
    public void onNetworkRestored() {
        super.onNetworkRestored();
        // Loads the pay types that drive which rows are visible. attach then starts the chain of
        // keys, model classes and ad.
        presenter.loadPayTypes();
        presenter.attach();
    }

    @Override
    public void onPaySuccess() {
        // The first-recharge banner is hidden and both fragments are told the user is no longer a
        // first-time payer, so their amounts no longer reflect the first-recharge offer.
        tvPayFirst.setVisibility(View.GONE);
        if (alipayFragment != null) {
            alipayFragment.setFirstRecharge(false);
        }
        if (wechatFragment != null) {
            wechatFragment.setFirstRecharge(false);
        }
        showPaySuccessDialog();

    }

    @Override
    public void onPayFail() {
        showPayFailDialog();
    }

    public void showPaySuccessDialog () {
        // A new dialog replaces the previous reference on every call. The click listener is empty,
        // so tapping the content does nothing.
        toastDialog = null;
        toastDialog = new ToastDialog(activity, false);
        toastDialog.configure(R.drawable.ic_pay_success, "充值成功", "可在“我的”中查询余额和充值奖励",
                R.color.red_F06A6A, R.color.gray_77, false, new ToastDialog.ContentClickListener() {
                    @Override
                    public void onContentClicked() {

                    }
                });
        toastDialog.show();
    }

    /**
     * Shown both for a failed SDK payment and for a WechatChargeFailEvent.
     */
    public void showPayFailDialog () {
        toastDialog = null;
        toastDialog = new ToastDialog(activity, false);
        toastDialog.configure(R.drawable.ic_pay_fail, "充值失败", "如已扣款，请联系客服",
                R.color.gray_77, R.color.gray_77, false, new ToastDialog.ContentClickListener() {
                    @Override
                    public void onContentClicked() {

                    }
                });
        toastDialog.show();
    }

    public void showWechatPay() {
        // Hides whichever fragments exist, then adds or shows the WeChat one in rlRecord, so only
        // one fragment is visible at a time.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        currentPayTag = PayActivity.wechatPayTag;
        if (wechatFragment == null) {
            // The type id is read from the presenter only at creation. loadPayTypes sets it before
            // showBothPayTypes or showWechatOnly can lead here.
            wechatFragment = PayFragment.newInstance(PayActivity.wechatPayTag, presenter.getWechatTypeId());
            transaction.add(R.id.rlRecord, wechatFragment);
        } else {
            transaction.show(wechatFragment);
        }
        // commitAllowingStateLoss lets the switch go through even if the activity's state has
        // already been saved, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The Alipay counterpart of showWechatPay, which sets currentPayTag to alipayPayTag.
     */
    public void showAlipayPay() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        currentPayTag = PayActivity.alipayPayTag;
        if (alipayFragment == null) {
            alipayFragment = PayFragment.newInstance(PayActivity.alipayPayTag, presenter.getAlipayTypeId());
            transaction.add(R.id.rlRecord, alipayFragment);
        } else {
            transaction.show(alipayFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public void hideFragments(FragmentTransaction transaction) {
        if (wechatFragment != null) {
            transaction.hide(wechatFragment);
        }
        if (alipayFragment != null) {
            transaction.hide(alipayFragment);
        }
    }

    @Override
    public void showAd(Adverts mydata) {
        // A null advert hides the image. A non-null one is shown and, when adWidth is positive,
        // its height is scaled to the screen width while keeping the aspect ratio.
        advert = mydata;
        if (advert != null) {
            ivAd.setVisibility(View.VISIBLE);
            if (Integer.parseInt(advert.adWidth) > 0) {
                int a = Integer.parseInt(advert.adHeight);
                int SCREEN_WIDTH = getHostContext().getResources().getDisplayMetrics().widthPixels;
                int b = Integer.parseInt(advert.adWidth);
                // Example: with adHeight 300, adWidth 750 and a screen 1080 px wide, the result is
                // 300*1080/750 = 432 px.
                float heightFloat = (float) (a * SCREEN_WIDTH) / b;
                int height = (int) heightFloat;
                ViewGroup.LayoutParams layoutParams = ivAd.getLayoutParams();
                // The height is written into the view's existing LayoutParams object.
                layoutParams.height = height;
            }
            ivAd.setImageURI(mydata.adCover);
        } else {
            ivAd.setVisibility(View.GONE);
        }
        // Each ad delivery is also logged with the channel key, once that key is known.
        if (!TextUtils.isEmpty(presenter.getKey())) {
            postUserLog(presenter.getKey(), null, null);
        }
    }


    @OnClick({R.id.rlPayZfb, R.id.rlPayWechat, R.id.ivAd, R.id.btPay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlPayZfb:
                // Tapping a method that is already checked returns early, so the fragment
                // transaction is not repeated.
                if (mCbPayZfb.isChecked()) {
                    return;
                }
                selectPayType(false);
                break;
            case R.id.rlPayWechat:
                if (mCbPayWechat.isChecked()) {
                    return;
                }
                selectPayType(true);
                break;
            case R.id.ivAd:
                if (advert != null) {
                    AdvertRouter.openAdvert(context, advert);
                }
                break;
            case R.id.btPay:
                // A logged-out user is sent to login, and no order is created.
                if (!checkLoggedIn()) return;


                // Only the fragment matching currentPayTag is used. If no amount is selected
                // there, no order is created. The tag is passed both as payTag and as payType.
                if (wechatPayTag.equals(currentPayTag) && wechatFragment.getSelectedMoney() != null) {
                    presenter.createOrder(wechatFragment.getSelectedMoney(), wechatPayTag, "9999", wechatPayTag);
                } else if (alipayPayTag.equals(currentPayTag) && alipayFragment.getSelectedMoney() != null) {
                    presenter.createOrder(alipayFragment.getSelectedMoney(), alipayPayTag, "9999", alipayPayTag);
                }
                break;
        }
    }

    public void selectPayType(boolean useWechat) {
        // The two checkboxes are always set to opposite states, so exactly one is checked after
        // this call.
        mCbPayWechat.setChecked(useWechat);
        mCbPayZfb.setChecked(!useWechat);
        if (useWechat) {
            showWechatPay();
        } else {
            showAlipayPay();
        }
    }

    @Override
    public void showBothPayTypes() {
//支付宝，微信都开
        mRlPayWechat.setVisibility(View.VISIBLE);
        mRlPayZfb.setVisibility(View.VISIBLE);
        selectPayType(true);
    }

    @Override
    public void showAlipayOnly() {
// 仅支付宝
        mRlPayZfb.setVisibility(View.VISIBLE);
        selectPayType(false);
    }

    @Override
    public void showWechatOnly() {
//       仅微信
        mRlPayWechat.setVisibility(View.VISIBLE);
        selectPayType(true);
    }

    /**
     * The body is empty and super is not called, so nothing is written into outState. The lint
     * check for the missing super call is suppressed.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A WeChat success event refreshes the balance through queryUserInfo, which then calls
     * onPaySuccess, or still calls it if the fetch fails.
     */
    @Subscribe
    public void onChargeWechatSuccessResult(ActionHolder.WechatChargeSuccessEvent myEvent) {
        presenter.queryUserInfo();
    }

    @Subscribe
    public void onChargeWechatFailResult(ActionHolder.WechatChargeFailEvent myEvent) {
        onPayFail();
    }


    /**
     * A positive index shows the first-recharge banner, with the index substituted as text into
     * R.string.pay_first and rendered as HTML; for example, 3 fills the placeholder with "3". Zero
     * or a negative index hides the banner.
     */
    @Subscribe
    public void onFirstPayEvent(ActionHolder.IndexHolder holder) {
        if (holder.getIndex() > 0) {
            tvPayFirst.setVisibility(View.VISIBLE);
            tvPayFirst.setText(Html.fromHtml(String.format(getResources().getString(R.string.pay_first), holder.getIndex() + "")));
        } else {
            tvPayFirst.setVisibility(View.GONE);
        }
    }

}
