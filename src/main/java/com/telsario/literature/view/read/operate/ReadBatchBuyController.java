/*
 * Panel for buying several chapters at once: a two-column grid of chapter options, the start
 * chapter, the price with an optional discount, the user's apples and vouchers, and a close and a
 * pay button. Callers fill it through setChapterName, loadChapters, setStartChapter and
 * setPriceInfo, and setPriceInfo ends by calling updatePayButton, which writes the button label
 * from the balance. That label then decides in onViewClicked whether a pay tap buys the selected
 * chapter or asks for a recharge. The selected option lives in the adapter and is reset to the
 * first one on every hide.
 */
package com.telsario.literature.view.read.operate;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.adapter.ReadBatchBuyAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.decoration.SpaceItemDecorationNormal;
import com.telsario.literature.model.bean.BatchPayChapter;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.manager.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读屏：批量购买
 */

public class ReadBatchBuyController extends CommonController {

    @BindView(R.id.tvChapterName)
    TextView mTvChapterName;
    @BindView(R.id.ivClose)
    ImageView mIvClose;
    @BindView(R.id.rvChapter)
    RecyclerView mRvChapter;
    @BindView(R.id.tvStartChapter)
    TextView mTvStartChapter;
    @BindView(R.id.tvUnit)
    TextView mTvUnit;
    @BindView(R.id.tvPrice)
    TextView mTvPrice;
    @BindView(R.id.tvPriceRate)
    TextView mTvPriceRate;
    @BindView(R.id.tvFree)
    TextView mTvFree;
    @BindView(R.id.tvUserFee)
    TextView mTvUserFee;
    @BindView(R.id.btnPay)
    Button mBtnPay;
    @BindView(R.id.rlRoot)
    LinearLayout mRlRoot;

    private Animation showAnimation, hideAnimation;
    private ReadBatchBuyAdapter adapter;
    private BatchBuyActionListener actionListener;
    /**
     * 0 means no discount; updatePayButton then charges price, otherwise priceRate.
     */
    private int priceRate = 0;
    private int price;
    private List<BatchPayChapter> chapters = new ArrayList<>();

    public ReadBatchBuyController(Context context) {
        this(context, null, 0);
    }

    public ReadBatchBuyController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadBatchBuyController(Context context, AttributeSet attrs, int defStyleAttr) {
        // Bound views and animations already exist when super returns, so initRecyclerView can use
        // mRvChapter; priceRate and chapters get their initial values only after super returns.
        super(context, attrs, defStyleAttr);

        initRecyclerView();
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        SpaceItemDecorationNormal decoration = new SpaceItemDecorationNormal(15 + 4, 13);
        mRvChapter.addItemDecoration(decoration);
        mRvChapter.setLayoutManager(layoutManager);
        adapter = new ReadBatchBuyAdapter();
        mRvChapter.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Selection is set before the callback so getSelectedChapter returns the tapped
                // chapter.
                adapter.setSelectedIndex(position);
                if (actionListener != null) {
                    actionListener.onChapterSelected(adapter.getSelectedChapter());
                }
            }
        });
    }

    @Override
    public void initAnimations() {
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_in_from_bottom_read);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_out_from_bottom_read);
        // Each animation keeps its end state and reports to this class, so the base onAnimationEnd
        // applies the final visibility without the panel snapping back first.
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
     * 设置价格信息
     *
     * @param price      原价
     * @param priceRate  优惠的金额  为0时不显示优惠价
     * @param discountTip 折扣提示
     */
    public void setPriceInfo(int price, int priceRate, String discountTip) {
        // Example: price 100 and priceRate 80 show 100 struck through beside 80 plus the tip, and
        // the balance is checked against 80; priceRate 0 shows only 100 and checks against 100.
        this.priceRate = priceRate;
        this.price = price;
        mTvPrice.setText(price + "苹果");
        mTvPriceRate.setText(priceRate + "苹果");
        if (this.priceRate == 0){
            // setFlags(0) clears every paint flag, anti-aliasing included, so anti-aliasing is
            // switched back on next.
            mTvPrice.getPaint().setFlags(0);
            mTvPrice.getPaint().setAntiAlias(true);
            mTvPriceRate.setVisibility(GONE);
            mTvFree.setVisibility(GONE);
            mTvPrice.setSelected(true);
        } else {
            mTvPrice.getPaint().setAntiAlias(true);
            mTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvFree.setText(discountTip);
            mTvPriceRate.setVisibility(VISIBLE);
            mTvFree.setVisibility(VISIBLE);
            mTvPrice.setSelected(false);
        }
        updatePayButton();
    }

    public void setChapterName(String chapterName) {
        mTvChapterName.setText(chapterName);
    }

    public void loadChapters(List<BatchPayChapter> chapterList) {
        // A null or empty list is ignored and the adapter keeps its previous chapters.
        if (chapterList != null && chapterList.size() > 0) {
            adapter.setChapters(chapterList);
        }
    }

    public void setStartChapter(String startChapterId) {
        mTvStartChapter.setText("起始章节" + ":" + startChapterId);
    }

    @Override
    public void onHide() {
        // The base constructor calls this before initRecyclerView runs and before any listener can
        // be set, so adapter and actionListener may still be null here.
        mRlRoot.startAnimation(hideAnimation);
        if (null != adapter) {
            adapter.setSelectedIndex(0);
        }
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
        return R.layout.layout_read_batchbuy;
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
                if(!DeviceUtils.checkNetwork(true))
                    return;
                // The label set by updatePayButton carries the state: only "确认购买" buys the
                // selected chapter, and any other text leads to onRecharge.
                if ("确认购买".equals(mBtnPay.getText().toString()))
                    actionListener.onBuy(adapter.getSelectedChapter());// do buy
                else
                    actionListener.onRecharge();
                break;
        }
    }

    public void setActionListener(BatchBuyActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * onChapterSelected comes from grid taps, onBuy and onRecharge from the pay button, and
     * onClose from onHide and the close icon.
     */
    public interface BatchBuyActionListener {
        void onChapterSelected(BatchPayChapter chapter);

        void onRecharge();

        void onBuy(BatchPayChapter chapter);

        void onClose();
    }

    /**
     * 设置用户的账户信息，和更新按钮状态：
     */
    public void updatePayButton() {
        // With no user info the fee text and button label stay as they were. Example: 50 apples
        // plus 30 vouchers against priceRate 0 and price 100 gives -20, so the recharge label;
        // with priceRate 80 it gives 0 and the confirm label.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            mTvUserFee.setText(userInfo.userFee + "苹果" + "   " + userInfo.ticketFee + "代金券");
            int tempPrice = priceRate == 0 ? price: priceRate;
            if(userInfo.userFee + userInfo.ticketFee - tempPrice >= 0){
                mBtnPay.setText("确认购买");
            }else {
                mBtnPay.setText("余额不足，请充值");
            }
        }
    }

    public void setmList(List<BatchPayChapter> b){
        this.chapters = b;
    }
}
