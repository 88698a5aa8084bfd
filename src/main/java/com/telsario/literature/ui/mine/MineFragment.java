/*
 * Shows the account screen: nickname, ID, two balances with unit suffixes, an unread badge, an
 * avatar, an optional advert banner, and a set of entries that open other activities. refreshData
 * does the setup in a fixed order. It registers a broadcast receiver and the EventBus subscriber,
 * reads the unit strings, creates the MinePresenter, paints either the cached user or
 * placeholders, then asks the presenter for fresh data, which comes back through the
 * MineContract.View methods. The userInfo and adverts fields are shared state written by those
 * methods and read by the click handler. onDestroy undoes both registrations, and a login event
 * sends the account's alias and tags to the push service.
 */
package com.telsario.literature.ui.mine;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.base.BaseFragment;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.UnReadCount;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.ui.mine.contactus.ContactUsActivity;
import com.telsario.literature.ui.mine.costrecord.CostRecordActivity;
import com.telsario.literature.ui.mine.fans.FansActivity;
import com.telsario.literature.ui.mine.getwelfare.SignActivity;
import com.telsario.literature.ui.mine.login.LoginActivity;
import com.telsario.literature.ui.mine.payrecord.PayRecordActivity;
import com.telsario.literature.ui.mine.paytype.pay.PayActivity;
import com.telsario.literature.ui.mine.readed.ReadeActivity;
import com.telsario.literature.ui.mine.reply.RelpyActivity;
import com.telsario.literature.ui.mine.rewardrecord.RecordRewardActivity;
import com.telsario.literature.ui.mine.setting.SettingActivity;
import com.telsario.literature.ui.mine.voucher.VoucherActivity;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.Logger;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.manager.AdvertRouter;
import com.telsario.literature.utils.manager.MenuChannelManager;
import com.telsario.literature.utils.manager.UserSession;
import com.vivo.push.client.PushManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment implements MineContract.View {
    public static final String TAG = "MineFragment";
    /**
     * These view fields are filled by MineFragment_ViewBinding and set back to null on unbind, so
     * code that may run after unbind checks them for null first.
     */
    @BindView(R.id.personalHead)
    SimpleDraweeView mPersonalHead;
    @BindView(R.id.ivNickName)
    TextView mIvNickName;
    @BindView(R.id.ivUserId)
    TextView mIvUserId;
    @BindView(R.id.btAddmoney)
    TextView mBtAddmoney;
    @BindView(R.id.tvMilicount)
    TextView mTvMilicount;
    @BindView(R.id.tvVouchercount)
    TextView mTvVouchercount;
    @BindView(R.id.tvCurrentVersion)
    TextView mTvCurrentVersion;
    @BindView(R.id.ivUnRead)
    ImageView mIvUnRead;
    @BindView(R.id.vStatusBg)
    View vStatusBg;
    @BindView(R.id.ivActivityMine)
    SimpleDraweeView mIvActivityMine;

    /**
     * Assigned only in refreshData and null until then; createPresenter returns it as is, onResume
     * and loadUserIfNeeded skip their attach call while it is null, and refreshUserInfo expects it
     * to be set.
     */
    private MineContract.Presenter minePresenter;

    /**
     * Starts as an empty UserInfo rather than null, so refreshUserInfo passes its check before any
     * data arrives; showUserInfo replaces it with whatever it displays, including the UserSession
     * copy when given null.
     */
    private UserInfo userInfo = new UserInfo();
    /**
     * Both units stay empty until refreshData reads them from resources, which it does before
     * painting either the user or the placeholders, since both append a unit to each balance.
     */
    private String currencyUnit = "";
    private String voucherUnit = "";

    /**
     * Registered in refreshData for ActionHolder.signDrawSuccess broadcasts and unregistered in
     * onDestroy when one was created.
     */
    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ActionHolder.signDrawSuccess)) {

            }

        }

    }

    private LoginReceiver receiver;

    @Override
    protected void initView() {
        super.initView();
        // vStatusBg is a spacer sized to the status bar: full width and
        // DeviceUtils.getStatusBarHeight tall; the RelativeLayout params assume a RelativeLayout
        // parent.
        if (vStatusBg != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.getStatusBarHeight(context));
            vStatusBg.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void refreshData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionHolder.signDrawSuccess);
        receiver = new LoginReceiver();
        // The receiver and the EventBus subscription made here are paired with the unregister
        // calls in onDestroy.
        getHostContext().registerReceiver(receiver, intentFilter);
        EventBus.getDefault().register(this);

        currencyUnit = context.getResources().getString(R.string.currency_unit);
        voucherUnit = context.getResources().getString(R.string.voucher);

        mTvCurrentVersion.setText("当前版本" + DeviceUtils.getAppVersionName());

        // The presenter gets this fragment as its view, so its results arrive through the
        // MineContract.View methods below.
        minePresenter = new MinePresenter(this, context);

        // A non-empty current user name paints the cached session user at once, because
        // showUserInfo(null) falls back to UserSession; otherwise the logged-out placeholders are
        // shown. Either way loadMineData then fetches fresh data.
        if (!TextUtils.isEmpty(getCurrentUserName())){
            showUserInfo(null);
        }else {
            showNoUser();
        }
        minePresenter.loadMineData();
    }

    @Override
    protected void onVisible() {
        // The returned channel id is discarded; the debug log prints
        // ReaderApplication.templateChannelId each time onVisible is called.
        MenuChannelManager.getInstance().getSecondaryChannelId();
        Logger.logDebugFormat("C_test","Mine onUserVisible :" + ReaderApplication.templateChannelId);

    }

    @Override
    public Presenter createPresenter() {
        return minePresenter;
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        // This check only fails after showUserInfo has stored a null taken from UserSession;
        // minePresenter must already exist here.
        if (userInfo != null) {
            minePresenter.loadUserInfo();
        }
    }

    /**
     * 用户信息缺失时重新加载
     */
    public void loadUserIfNeeded() {
        // A null userInfo or a blank nickName re-runs attach(), the same call onResume makes;
        // before refreshData there is no presenter and nothing happens.
        if (userInfo == null || ValidateUtils.isBlank(userInfo.nickName))
            if (minePresenter != null)
                minePresenter.attach();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Lists the fifteen ids whose clicks reach onClick; MineFragment_ViewBinding attaches the
     * matching listeners.
     */
    @OnClick({R.id.personalHead, R.id.rlReadRecord, R.id.ivInformation, R.id.rlSetting, R.id.rlCostRecord,
            R.id.rlContactUs, R.id.rlComment, R.id.rlVoucher, R.id.ivNickName, R.id.btAddmoney, R.id.rlPayBook,
            R.id.rlRewardRecord, R.id.rlActivity, R.id.ivActivityMine, R.id.ivUserId
    })
    public void onClick(View v) {
        // Most cases go through checkLogin first, which opens login and stops here when logged
        // out; settings, contact us, rlActivity, the add-money button and the advert image open
        // without that check.
        switch (v.getId()) {
            case R.id.rlReadRecord: //阅读记录
                if (!checkLogin())
                    return;
                // userInfo.userName comes from the last showUserInfo call, not from the session
                // directly.
                ReadeActivity.start(context, userInfo.userName);
                break;
            case R.id.ivInformation: //进入书迷粉丝界面
                if (!checkLogin())
                    return;
                FansActivity.start(context, userInfo.userName, userInfo.userId, FansActivity.TYPE_INFORMATION);
                break;
            case R.id.rlSetting://设置
                SettingActivity.start(context);
                break;
            case R.id.rlCostRecord://充值记录
                if (!checkLogin())
                    return;
                PayRecordActivity.startPayRecord(getHostContext());
                break;
            case R.id.rlContactUs://联系我们
                ContactUsActivity.start(context);
                break;
            case R.id.rlComment://我的评论
                if (!checkLogin())
                    return;
                RelpyActivity.start(context);
                break;
            case R.id.rlVoucher://阅读券
                if (!checkLogin())
                    return;
                VoucherActivity.start(context);

                break;
            // Tapping the avatar or nickname only matters while logged out, where checkLogin opens
            // login; when logged in the case ends with no action.
            case R.id.personalHead:
            case R.id.ivNickName://呢称
                if (!checkLogin())
                    return;
                break;

            // Unlike the other rows, this one does nothing when isLoggedIn() is false instead of
            // opening login. Blank ID text is never copied.
            case R.id.ivUserId://复制ID
                if (!isLoggedIn())
                    return;
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (!ValidateUtils.isBlank(mIvUserId.getText().toString().trim())) {
                    // The copied text is the label as shown, including the "ID: " prefix that
                    // showUserInfo puts in front of the user name.
                    cmb.setText(mIvUserId.getText().toString());
                    DeviceUtils.showToast(context, "已复制");
                }
                break;

            case R.id.rlPayBook://消费记录
                if (!checkLogin())
                    return;
                CostRecordActivity.start(context);
                break;

            case R.id.rlRewardRecord://打赏记录
                if (!checkLogin())
                    return;
                RecordRewardActivity.start(getHostContext());
                break;
            case R.id.rlActivity:
                SignActivity.start(getHostContext());
                break;

            case R.id.btAddmoney:
                PayActivity.start(context);
                break;
            case R.id.ivActivityMine:
                // adverts is the last non-null advert passed to showAdverts; until one arrives the
                // tap does nothing.
                if (adverts != null) {
                    AdvertRouter.openAdvert(getContext(), adverts);
                }
                break;
        }
    }

    /**
     * Returns false and opens login when isLoggedIn() is false.
     */
    private boolean checkLogin() {
        if (!isLoggedIn()) {
            LoginActivity.start(context);
            return false;
        }
        return true;
    }

    /**
     * Last non-null advert from showAdverts; a later null call leaves it in place. Read by
     * showUserInfo to recompute banner visibility and by the banner click.
     */
    private Adverts adverts;


    @Override
    public void showAdverts(Adverts adverts) {
        // Checks run in order: a funcType "107" advert is hidden whenever the current userInfo has
        // a phone, even with a cover; otherwise a non-empty adCover shows the image; a null advert
        // or an empty cover hides it. Example: funcType "107", userPhone set and adCover set gives
        // GONE.
        if (adverts != null) {
            this.adverts = adverts;
            if ("107".equals(this.adverts.funcType) && !TextUtils.isEmpty(userInfo.userPhone)) {
                mIvActivityMine.setVisibility(View.GONE);
                return;
            }
            if (!TextUtils.isEmpty(adverts.adCover)) {
                mIvActivityMine.setVisibility(View.VISIBLE);
                mIvActivityMine.setImageURI(adverts.adCover);
                return;
            }
        }
        mIvActivityMine.setVisibility(View.GONE);
    }

    @Override
    public void showUnReadCount(UnReadCount count) {
        if (mIvUnRead != null) {
            // The badge appears only for a positive totalCount; a null count or a count of 0 hides
            // it. The outer check skips the update once unbind has cleared mIvUnRead.
            if (count != null && count.totalCount > 0) {
                mIvUnRead.setVisibility(View.VISIBLE);
            } else {
                mIvUnRead.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        //第一次直接显示缓存用户信息
        if (userInfo == null) {
            userInfo = UserSession.getInstance().getUserInfo();
        }
        // The stored object is what onClick and showAdverts later read for userName, userId and
        // userPhone.
        this.userInfo = userInfo;
        // The text is set only when isLoggedIn() is true and every view is still bound. Balances
        // show the amount followed by the unit suffix.
        if (isLoggedIn() && mIvNickName != null && mTvMilicount != null && mTvVouchercount != null && mIvUserId != null && mPersonalHead != null) {
            mIvNickName.setText(userInfo.nickName);
            mTvMilicount.setText(userInfo.userFee + currencyUnit);
            mTvVouchercount.setText(userInfo.ticketFee + voucherUnit);
            // The ID label is built from getCurrentUserName(), not from userInfo.userId.
            mIvUserId.setText("ID: " + getCurrentUserName());
            // A blank icon URL falls back to the bundled default avatar, the same one showNoUser
            // uses.
            if (ValidateUtils.isBlank(userInfo.userIcon)) {
                mPersonalHead.setImageResource(R.mipmap.ic_no_head);
            } else {
                mPersonalHead.setImageURI(Uri.parse(userInfo.userIcon));
            }
        }

        // Re-applies the phone rule from showAdverts so the banner follows the user just painted:
        // funcType "107" with a phone hides it, any other stored advert shows it.
        if (adverts != null) {
            if ("107".equals(this.adverts.funcType) && !TextUtils.isEmpty(userInfo.userPhone)) {
                mIvActivityMine.setVisibility(View.GONE);
            } else {
                mIvActivityMine.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void showNoUser() {
        // Placeholders are set only when isLoggedIn() is false and all these views are bound.
        if (!isLoggedIn() && mIvNickName != null && mIvUserId != null && mTvMilicount != null && mTvVouchercount != null && mIvUnRead != null && mPersonalHead != null) {
            mIvNickName.setText(getResources().getString(R.string.no_user_nickname));
            mIvUserId.setText(getResources().getString(R.string.no_user_id));
            // Balances read "0" followed by the unit, so the units loaded in refreshData must
            // already be set.
            mTvMilicount.setText("0" + currencyUnit);
            mTvVouchercount.setText("0" + voucherUnit);
            mIvUnRead.setVisibility(View.GONE);
            mPersonalHead.setImageResource(R.mipmap.ic_no_head);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initialized is set before super.onCreate, so it is already true while the base class's
        // onCreate runs.
        initialized = true;
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        // Undoes the two registrations made in refreshData; the receiver is only unregistered if
        // refreshData created one.
        EventBus.getDefault().unregister(this);
        if (receiver != null) {
            getHostContext().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-runs attach() on the presenter once refreshData has created it.
        if (minePresenter != null) {
            minePresenter.attach();
        }
    }

    /**
     * Receives StringHolder events through the EventBus registration made in refreshData.
     */
    @Subscribe
    public void onUserLoginEvent(ActionHolder.StringHolder stringHolder) {
        // Only the loginSuccess text is handled. With push enabled, the alias is the session's
        // user name, and tags are sent only when the cached UserInfo has a non-null tags array; an
        // empty array sends an empty list.
        if (ActionHolder.loginSuccess.equals(stringHolder.getText())) {
            PushManager pushManager = PushManager.getInstance(getContext());
            if (pushManager.isEnablePush()) {
                String userName = UserSession.getInstance().getCurrentUserName();
                pushManager.setAlias(userName);
                List<String> tagList = new ArrayList<>();
                String[] tags = UserSession.getInstance().getUserInfo().tags;
                if (tags != null) {
                    Collections.addAll(tagList, tags);
                    pushManager.setTags(tagList);
                }
            }
        }
    }
}
