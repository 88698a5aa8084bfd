/*
 * Runs a card-flip draw over vouchers shown as face-down cards. fillItem records each card's cover
 * view, tagged with its position, and a tap plays the shared back animation and then the front
 * one. The first reveal picks the winning voucher and posts it on the EventBus. autoPickRunnable
 * then taps the remaining cards one by one and, when none are left, reports the chosen fee to the
 * DrawResultListener; reset halts a draw and updateData starts a fresh one.
 */
package com.telsario.literature.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.VoucherBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SignDrawAdapter extends BaseRecyclerViewAdapter {
    //动画效果
    private Animation frontAnimation;
    /**
     * Both animations are shared by every card, so each click replaces their listeners and only
     * the card clicked last gets the end callbacks.
     */
    private Animation backAnimation;
    private List<VoucherBean> vouchers;
    /**
     * Set by reset so that pending animation callbacks stop; updateData clears it again.
     */
    boolean cleared;

    private Context hostContext;


    /**
     * Cover views of unrevealed cards; while its size still equals totalCount, no card has been
     * revealed yet.
     */
    private List<View> cardViews;

    private DrawResultListener listener;
    /**
     * Vouchers not yet shown; pickWinner shuffles this list in place, so later cards show the rest
     * in that shuffled order.
     */
    private List<VoucherBean> remainingVouchers = new ArrayList<>();
    private int totalCount = 0;
    private String selectedFee = null;
    /**
     * Tag of the first card flipped, or -1 before any flip; only that card gets the open image and
     * the highlight colors.
     */
    int selectedPosition = -1;
    String lastFee = null;

    public SignDrawAdapter(Context context, List<VoucherBean> vouchers) {
        this.hostContext = context;
        this.vouchers = vouchers;
        remainingVouchers.addAll(vouchers);
        totalCount = this.vouchers.size();
        cardViews = new ArrayList<>();
        backAnimation = AnimationUtils.loadAnimation(hostContext, R.anim.anim_back_scale);
        frontAnimation = AnimationUtils.loadAnimation(hostContext, R.anim.anim_front_scale);
    }

    /**
     * Returns the first winning voucher after a shuffle, or the shuffled head when none wins. The
     * caller checks that the list is not empty first, since get(0) would throw otherwise.
     */
    private VoucherBean pickWinner() {
        Collections.shuffle(remainingVouchers);
        for (VoucherBean item : remainingVouchers) {
            if (item.isWin()) {
                return item;
            }
        }
        return remainingVouchers.get(0);
    }

    Handler handler = new Handler();

    Runnable autoPickRunnable = new Runnable() {
        @Override
        public void run() {
            // Tapping the next unrevealed card repeats the flip for it; with none left, the
            // listener gets the fee recorded on the first reveal.
            if (cardViews.size() > 0) {
                cardViews.get(0).callOnClick();
            } else {
                if (listener != null) {
                    listener.onDrawResult(selectedFee);
                }
            }
        }
    };

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new PropHolder(layoutInflater.inflate(R.layout.listitem_dialog_signdraw, null));
    }

    /**
     * Stops a draw. The flag makes pending callbacks return early and cancel the queued tap, and
     * vouchers.clear() empties the list passed in, so no cards are shown.
     */
    public void reset() {
        cleared = true;
        if (frontAnimation != null) {
            frontAnimation.cancel();
        }
        if (backAnimation != null) {
            backAnimation.cancel();
        }
        if (cardViews != null) {
            cardViews.clear();
        }
        vouchers.clear();
        notifyDataSetChanged();
    }

    class PropHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ivCover)
        ImageView mIvCover;
        @BindView(R.id.tvMoney)
        TextView mTvMoney;
        @BindView(R.id.rlContent)
        RelativeLayout mRlContent;
        @BindView(R.id.tvDesc)
        TextView tvDesc;

        PropHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.ivCover)
        public void click(final View v) {
            //监听动画结束
            backAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // The first card whose back animation ends fixes the selection; later
                    // automatic taps leave it alone.
                    if (selectedPosition < 0) {
                        selectedPosition = (Integer) v.getTag();
                    }
                    if (cleared) {
                        return;
                    }
                    //禁用其他翻牌
                    for (View cv : cardViews) {
                        cv.setEnabled(false);
                    }
                    if ((Integer) v.getTag() == selectedPosition) {
                        //显示牌
                        ((ImageView) v).setImageResource(R.drawable.ic_pai_open);
                    } else {
                        ((ImageView) v).setImageResource(R.drawable.ic_draw_unchecked);
                    }
                    v.startAnimation(frontAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            frontAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    v.setEnabled(false);
                    mRlContent.setVisibility(View.VISIBLE);
                    if (null == remainingVouchers) {
                        return;
                    }
                    if (remainingVouchers.size() < 1) {
                        return;
                    }
                    // Only the first reveal, when no card has been removed yet, goes through
                    // pickWinner and posts the event; later cards take the next remaining voucher.
                    VoucherBean voucherBean = remainingVouchers.get(0);
                    if (cardViews.size() == totalCount) {
                        //获得指定中奖的奖品
                        voucherBean = pickWinner();
                        selectedFee = String.valueOf(voucherBean.ticketFee);
                        EventBus.getDefault().post(new ActionHolder.VoucherHolder(voucherBean));
                    }
                    mTvMoney.setText(String.valueOf(voucherBean.ticketFee));
                    if ((Integer) v.getTag() == selectedPosition) {
                        mTvMoney.setTextColor(0xFFEC334D);
                        tvDesc.setTextColor(0xFFD57211);
                    } else {
                        mTvMoney.setTextColor(0xFFB2A485);
                        tvDesc.setTextColor(0xFFAE9D77);
                    }
                    // Dropping both the card and its voucher advances the sequence;
                    // autoPickRunnable then taps the new head of cardViews.
                    cardViews.remove(v);
                    remainingVouchers.remove(voucherBean);
                    if (cleared) {
                        handler.removeCallbacks(autoPickRunnable);
                    } else {
                        // With three cards, the first reveal leaves two vouchers, which equals 3 -
                        // 1, so the next tap waits 300 ms. Later reveals leave 1 and then 0, so
                        // those taps follow at once.
                        handler.postDelayed(autoPickRunnable, remainingVouchers.size() == vouchers.size() - 1 ? 300 : 0);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            v.startAnimation(backAnimation);
        }
    }

    public void setOnItemClickListener(DrawResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder baseHolder, final int position) {
        PropHolder holder = (PropHolder) baseHolder;
        holder.mIvCover.setTag(position);
        cardViews.add(holder.mIvCover);
    }

    @Override
    public int getItemCount() {
        if (vouchers != null) {
            return vouchers.size();
        }
        return 0;
    }

    /**
     * Starts a new draw: clears the stop flag and the selection, refills remainingVouchers, and
     * gives fillItem a new cardViews list to fill as rows bind.
     */
    public void updateData(List<VoucherBean> vouchers) {
        cleared = false;
        selectedPosition = -1;
        this.vouchers = vouchers;
        remainingVouchers.clear();
        remainingVouchers.addAll(vouchers);
        totalCount = this.vouchers.size();
        cardViews = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Receives the winning fee as text once every card has been revealed.
     */
    public interface DrawResultListener {
        void onDrawResult(String name);
    }
}
