/*
 * Panel for buying either one chapter or a whole book. setChapter or setBooks stores the item and
 * fills the title, unit label, price, the user's balance and the pay button label; the original
 * price is struck through when a discount exists. updateFeeInfo recomputes only the balance and
 * label, preferring the stored book over the chapter. The pay button label decides whether a tap
 * buys or asks for a recharge. The subscribe checkbox mirrors the auto-order setting in
 * ConfigStore: it is written on every change and read back by refreshSubscribe.
 */
package com.telsario.literature.view.read.operate;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.manager.UserSession;

/**
 * 阅读屏购买
 */

public class ReadBuyController extends CommonController {

    @BindView(R.id.tvChapterName)
    TextView tvChapterName;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.cbDownload)
    CheckBox cbDownload;
    @BindView(R.id.rlDownload)
    RelativeLayout rlDownload;
    @BindView(R.id.cbSubscribe)
    CheckBox cbSubscribe;
    @BindView(R.id.rlSubscribe)
    RelativeLayout rlSubscribe;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvPriceRate)
    TextView tvPriceRate;
    @BindView(R.id.tvFree)
    TextView tvFree;
    @BindView(R.id.llPrice)
    LinearLayout llPrice;
    @BindView(R.id.tvUserFeeTag)
    TextView tvUserFeeTag;
    @BindView(R.id.tvUserFee)
    TextView tvUserFee;
    @BindView(R.id.btnPay)
    Button btnPay;
    @BindView(R.id.rlRoot)
    LinearLayout mRlRoot;

    private Animation showAnimation, hideAnimation;
    /**
     * Either or both may be set; updateFeeInfo uses books whenever it is non-null.
     */
    private Chapter chapter;
    private Books books;
    private BuyActionListener actionListener;

    public ReadBuyController(Context context) {
        this(context, null, 0);
    }

    public ReadBuyController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadBuyController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registered after super so the bound checkbox exists. setChecked from refreshSubscribe
        // triggers it only when the state actually changes, and then writes back the value just
        // read.
        cbSubscribe.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigStore.getInstance().setAutoOrder(isChecked);
            }
        });
    }

    @Override
    public void initAnimations() {
        // Both animations keep their end state and report to the base listener, whose
        // onAnimationEnd applies the final visibility.
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_in_from_bottom_read);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_out_from_bottom_read);
        showAnimation.setFillAfter(true);
        hideAnimation.setFillAfter(true);
        showAnimation.setAnimationListener(this);
        hideAnimation.setAnimationListener(this);
    }

    @Override
    public void applyVisibility(int visibility) {
        setVisibility(visibility);
        mRlRoot.setVisibility(visibility);
    }

    /**
     * onBuy and onRecharge come from the pay button, onClose from onHide and the close icon.
     */
    public interface BuyActionListener {
        void onBuy();

        void onRecharge();

        void onClose();
    }

    @Override
    public void onHide() {
        // Also runs from the base constructor, before any listener can be set, hence the null
        // check; each later hide reports onClose.
        mRlRoot.startAnimation(hideAnimation);
        if (null != actionListener) {
            actionListener.onClose();
        }
    }

    @Override
    public void onShow() {
        mRlRoot.startAnimation(showAnimation);
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.layout_read_buy;
    }

    public void refreshSubscribe() {
        cbSubscribe.setChecked(ConfigStore.getInstance().isAutoOrder());
    }

    /**
     * 设置用户的账户信息，和更新按钮状态：
     */
    public void updateFeeInfo() {
        // The price comes from totalFee for a book, else from fee for a chapter, and is parsed as
        // an integer, so non-numeric text throws NumberFormatException while an empty value counts
        // as 0. Example: totalFee "120" with 100 apples and 20 vouchers gives 0, enough for the
        // confirm label.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            tvUserFee.setText(userInfo.userFee + "苹果" + "   " + userInfo.ticketFee + "代金券");
            int tempPrice = 0;
            if (books != null) {
                if (!TextUtils.isEmpty(books.totalFee)) {
                    tempPrice = Integer.parseInt(books.totalFee);
                }
            } else if (chapter != null) {
                if (!TextUtils.isEmpty(chapter.fee)) {
                    tempPrice = Integer.parseInt(chapter.fee);
                }
            }
            if (userInfo.userFee + userInfo.ticketFee - tempPrice >= 0) {
                btnPay.setText("确认购买");
            } else {
                btnPay.setText("余额不足，请充值");
            }
        }
    }

    @OnClick({R.id.ivClose, R.id.btnPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                toggle();
                if (actionListener == null)
                    return;
                actionListener.onClose();
                break;
            case R.id.btnPay:
                if (actionListener == null)
                    return;
                // Without a network, as reported by DeviceUtils.checkNetwork(true), the tap does
                // nothing.
                if (!DeviceUtils.checkNetwork(true))
                    return;

                // On confirm the panel is hidden before onBuy; the recharge path leaves it open.
                if ("确认购买".equals(btnPay.getText().toString())) {
                    toggle();
                    actionListener.onBuy();
                } else
                    actionListener.onRecharge();
                break;
        }
    }

    public void setActionListener(BuyActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setBooks(Books books) {
        // A null book is stored but leaves the displayed values untouched.
        this.books = books;
        if (books != null) {
            tvUnit.setText("本书价格:");
            tvChapterName.setText(books.bookTitle);
            // Any non-empty rebate text counts as a discount here.
            if (TextUtils.isEmpty(books.chapterWordsizeRebateprice)) {
                // setFlags(0) also clears anti-aliasing, so anti-aliasing is switched back on
                // right after.
                tvPrice.getPaint().setFlags(0);
                tvPrice.getPaint().setAntiAlias(true);
                tvPrice.setSelected(true);
                tvPriceRate.setVisibility(GONE);
                tvFree.setVisibility(GONE);
            } else {
                tvPrice.setSelected(false);
                tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvPrice.getPaint().setAntiAlias(true);
                tvPriceRate.setVisibility(VISIBLE);
                // Both price strings must contain "/本", and only the text before it is shown:
                // "50/本" becomes "50". A string without it makes substring throw
                // StringIndexOutOfBoundsException.
                tvPriceRate.setText(books.chapterWordsizeRebateprice.substring(0, books.chapterWordsizeRebateprice.indexOf("/本")));
                tvFree.setVisibility(VISIBLE);
            }
            tvPrice.setText(books.chapterWordsizePrice.substring(0, books.chapterWordsizePrice.indexOf("/本")));
            // The auto-subscribe option is hidden for a whole book and shown again by setChapter.
            rlSubscribe.setVisibility(GONE);

            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo != null) {
                tvUserFee.setText(userInfo.userFee + "苹果" + "   " + userInfo.ticketFee + "代金券");
                // With an empty totalFee the button label keeps its previous text.
                if (!TextUtils.isEmpty(books.totalFee)) {
                    if (userInfo.userFee + userInfo.ticketFee - Integer.parseInt(books.totalFee) >= 0) {
                        btnPay.setText("确认购买");
                    } else {
                        btnPay.setText("余额不足，请充值");
                    }
                }
            }
        }
    }

    public void setChapter(Chapter chapter) {
        this.chapter = chapter;
        if (chapter != null) {
            tvUnit.setText("本章价格:");
            tvChapterName.setText(chapter.chapterName);
            // An empty or "0" rebateFee means no discount. Example: fee "20" and rebateFee "15"
            // show 20苹果 struck through beside 15苹果.
            if (TextUtils.isEmpty(chapter.rebateFee) || "0".equals(chapter.rebateFee)) {
                tvPrice.getPaint().setFlags(0);
                tvPrice.getPaint().setAntiAlias(true);
                tvPriceRate.setVisibility(GONE);
                tvFree.setVisibility(GONE);
                tvPrice.setSelected(true);
            } else {
                tvPrice.setSelected(false);
                tvPrice.getPaint().setAntiAlias(true);
                tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvPriceRate.setVisibility(VISIBLE);
                tvPriceRate.setText(chapter.rebateFee + "苹果");
                tvFree.setVisibility(VISIBLE);
            }
            tvPrice.setText(chapter.fee + "苹果");
            rlSubscribe.setVisibility(VISIBLE);

            UserInfo userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo != null) {
                tvUserFee.setText(userInfo.userFee + "苹果" + "   " + userInfo.ticketFee + "代金券");
                // Affordability is checked against fee, not rebateFee; an empty fee leaves the
                // label unchanged.
                if (!TextUtils.isEmpty(chapter.fee)) {
                    if (userInfo.userFee + userInfo.ticketFee - Integer.parseInt(chapter.fee) >= 0) {
                        btnPay.setText("确认购买");
                    } else {
                        btnPay.setText("余额不足，请充值");
                    }
                }
            }
        }
    }
}
