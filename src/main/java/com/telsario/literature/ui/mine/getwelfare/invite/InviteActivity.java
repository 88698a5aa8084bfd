/*
 * Drives the invite-reward screen: it asks the presenter for invite data, then fills the banner,
 * the description, the rule text, and three styled counters for voucher earnings, invited users
 * and the invite code. The order is fixed. `initViews` creates the presenter, `onNetworkRestored`
 * shows loading and calls `attach`, and the presenter's callback `showInviteData` hides loading
 * and renders the response. A null response hides the whole page and shows the no-data view.
 * Clicks copy the code, open the earnings page, or share a link built from the stored invite
 * detail and code.
 */
package com.telsario.literature.ui.mine.getwelfare.invite;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.InviteData;
import com.telsario.literature.ui.mine.getwelfare.invite.earnings.EarningsActivity;
import com.telsario.literature.utils.ImageUtils;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.config.AppConfig;
import com.telsario.literature.view.dialog.ShareDialog;

import java.io.File;

public class InviteActivity extends BaseActivity implements InviteContract.InviteView{
    private InvitePresenterImpl presenter;
    @BindView(R.id.tvGetAllVoucher)
    TextView tvGetAllVoucher;
    @BindView(R.id.tvInviteAllPerson)
    TextView tvInviteAllPerson;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.tvInviteDes)
    TextView tvInviteDes;
    @BindView(R.id.ivAd)
    SimpleDraweeView mIvAd;
    @BindView(R.id.tvDecsContext)
    WebView tvDecsContext;
    @BindView(R.id.tvRule)
    TextView tvRule;
    @BindView(R.id.rlRoot)
    RelativeLayout mRlRoot;
    /**
     * Only set when the user is logged in and a non-empty code arrives. Until then it stays null
     * and the copy action does nothing.
     */
    private String inviteCode;
    /**
     * Stays null until a response with invite detail arrives. The share click checks it before
     * reading `invitePageUrl`.
     */
    private InviteData.InviteDateDetail inviteDetail;
    /**
     * `sharePicName` must match the file-name part of this path, so the bitmap saved under
     * `appCacheDir` is the file later checked and shared.
     */
    private String sharePicPath = AppConfig.appCacheDir + "shargift.jpg";
    private String sharePicName = "shargift.jpg";

    public static void start(Context context){
        Intent starter = new Intent(context, InviteActivity.class);
        context.startActivity(starter);
    }

    /**
     * Shows zero counters when the response has no user data. Because `showInviteCode` returns
     * early on an empty code, a logged-in user's previous code text and stored code are kept.
     */
    public void resetUserData() {
        showTicketFee("0");
        showInviteCount("0");
        showInviteCode("");
    }


    public void showUserData(InviteData.UserData userData) {
        showTicketFee(userData.inviteTicketFee);
        showInviteCount(userData.inviteUserCount);
        showInviteCode(userData.inviteCode);
    }

    @Override
    public void showInviteData(InviteData userAccount) {
        // Loading is hidden before any branch, so the spinner clears for real data and for the
        // null error path alike.
        hideLoading();
        if (userAccount != null) {
            mRlRoot.setVisibility(View.VISIBLE);
            if (userAccount.mInviteDate != null) {
                inviteDetail = userAccount.mInviteDate;
                // The banner is made visible only when its URL is non-empty. Otherwise its
                // visibility is left as it already was.
                if (!TextUtils.isEmpty(inviteDetail.bannerImg)) {
                    mIvAd.setVisibility(View.VISIBLE);
                    mIvAd.setImageURI(userAccount.mInviteDate.bannerImg);
                }

                // The `invite_des` format string receives the ticket fee, or "0" when it is empty,
                // and the filled string is parsed as HTML.
                tvInviteDes.setText( Html.fromHtml(String.format(getResources().getString(R.string.invite_des), TextUtils.isEmpty(inviteDetail.inviteTicketFee) ? "0" :inviteDetail.inviteTicketFee)));
                // The same rule HTML is shown twice: as styled text in `tvRule` and as a full page
                // in the `WebView` below.
                tvRule.setText(Html.fromHtml(inviteDetail.activityRule));
                // With a plain `WebViewClient` set, links tapped in the rule page load inside this
                // `WebView` instead of being handed to another app.
                tvDecsContext.setWebViewClient(new WebViewClient());
                tvDecsContext.loadDataWithBaseURL(null, inviteDetail.activityRule, "text/html", "utf-8", null);

            } else {
                mIvAd.setVisibility(View.GONE);
            }

            // User counters are handled separately from the invite detail, so either part may be
            // missing without affecting the other.
            InviteData.UserData userData = userAccount.mUserData;
            if (userData != null) {
                showUserData(userData);
            } else {
                resetUserData();
            }
        } else {
            // Reached when the presenter reports an error, because it forwards null.
            mRlRoot.setVisibility(View.GONE);
            showNoDataView();
        }
    }

    /**
     * Styles the fee, the three-character label and the caption separately. For example, "25"
     * gives "25代金券\n累计收益" with spans [0,2), [2,5) and [5,end). An empty fee becomes "0" first, so
     * the spans still start at a valid index.
     */
    public void showTicketFee(String ticketFee) {
        if (TextUtils.isEmpty(ticketFee)){
            ticketFee = "0";
        }
        String str = ticketFee + "代金券\n累计收益";
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new TextAppearanceSpan(getHostContext(), R.style.style13f0), 0, ticketFee.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getHostContext(), R.style.style1277), ticketFee.length(), ticketFee.length() + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getHostContext(), R.style.style12), ticketFee.length() + 3, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvGetAllVoucher.setText(spannableString);
    }

    public void showInviteCode(String inviteCodeData) {
        // A logged-out user sees the login prompt, and the method returns before `inviteCode` is
        // touched.
        if (!isLoggedIn()) {
            String str = String.format("登录获取验证码");
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new TextAppearanceSpan(getHostContext(), R.style.style19_nb), 0, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvCode.setText(spannableString);
            return;
        }
        // An empty code leaves both the label and `inviteCode` unchanged.
        if (TextUtils.isEmpty(inviteCodeData)) {
            return;
        }
        inviteCode = inviteCodeData;
        // For the code "AB12", spans cover [0,4) for the code and [4,end) for the "tap to copy"
        // line.
        String str = inviteCodeData + "\n点击复制";
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new TextAppearanceSpan(getHostContext(), R.style.style19_nb), 0, inviteCodeData.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getHostContext(), R.style.style13), inviteCodeData.length(), str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvCode.setText(spannableString);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The presenter must exist before `onNetworkRestored` runs, because that method calls
        // `attach` on it directly.
        presenter = new InvitePresenterImpl(this);
        refreshIfNetworkAvailable();
    }

    /**
     * Uses the same layout as the fee counter, but the unit is one character. "3" gives "3人\n邀请好友"
     * with spans [0,1), [1,2) and [2,end).
     */
    public void showInviteCount(String inviteUserCount) {
        if (TextUtils.isEmpty(inviteUserCount)){
            inviteUserCount = "0";
        }
        String str = inviteUserCount + "人\n邀请好友";
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new TextAppearanceSpan(getHostContext(), R.style.style13f0), 0, inviteUserCount.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getHostContext(), R.style.style1277), inviteUserCount.length(), inviteUserCount.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getHostContext(), R.style.style12), inviteUserCount.length() + 1, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvInviteAllPerson.setText(spannableString);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invite;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.invite_reward);
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void onNetworkRestored() {
        super.onNetworkRestored();
        showLoading();
        presenter.attach();
    }

    @OnClick({R.id.tvCode, R.id.tvGetReward, R.id.tvGetRewardDes})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCode:
                // Copying needs a login and a non-blank code. Otherwise the tap is ignored and no
                // toast is shown.
                if (!isLoggedIn()) {
                    return;
                }
                ClipboardManager copy = (ClipboardManager) getHostContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (!ValidateUtils.isBlank(inviteCode)) {
                    copy.setText(inviteCode);
                    DeviceUtils.showToast(getHostContext(), "已复制");
                }
                break;
            case R.id.tvGetReward:
                EarningsActivity.start(getHostContext());
                break;
            case R.id.tvGetRewardDes:
                // Sharing needs the page URL from the last response. Without it, the tap does
                // nothing.
                if (inviteDetail == null || TextUtils.isEmpty(inviteDetail.invitePageUrl)) {
                    return;
                }
                showShareDialog();
                break;
        }
    }

    private void showShareDialog() {
        // A cached share picture is reused when the file already exists. Otherwise the bundled
        // gift image is written to the cache first.
        File shareFile = new File(sharePicPath);
        if (shareFile.exists()) {
            ShareDialog.startShare(getHostContext(), "恭喜您，获得一个邀请码", "绑定邀请码领红包，还有迎新大礼等你拿", sharePicPath, inviteDetail.invitePageUrl + "?InviteCode=" + inviteCode + "&ClientType=2", R.mipmap.ic_share_gift, true);
            return;
        }

        // 分享图不存在时先把资源图保存到缓存目录
        boolean flag = ImageUtils.saveBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share_gift), sharePicName, AppConfig.appCacheDir);
        // If the save fails, no dialog opens, so the share never points at a missing file.
        if (!flag) return;
        ShareDialog.startShare(getHostContext(), "恭喜您，获得一个邀请码", "绑定邀请码领红包，还有迎新大礼等你拿", sharePicPath, inviteDetail.invitePageUrl + "?InviteCode=" + inviteCode + "&ClientType=2", R.mipmap.ic_share_gift, true);
    }
}
