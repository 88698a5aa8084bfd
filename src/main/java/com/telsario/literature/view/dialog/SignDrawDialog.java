/*
 * Dialog that shows a three-column grid of vouchers to draw from. Once the adapter reports a draw
 * result, it animates the grid out and a result panel in. Views are bound in onCreate, which runs
 * on first show, so view-touching methods such as showSignSuccess need the dialog shown first,
 * while updateVouchers does nothing until the adapter exists. The action button's label and
 * behaviour depend on whether the user has bound a phone. dismiss stops a running grid animation
 * and resets the adapter, and show refreshes it.
 */
package com.telsario.literature.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.adapter.SignDrawAdapter;
import com.telsario.literature.base.MaskDialog;
import com.telsario.literature.decoration.SpaceItemDecoration;
import com.telsario.literature.model.bean.VoucherBean;
import com.telsario.literature.ui.mine.setting.bindphone.BindPhoneActivity;
import com.telsario.literature.ui.mine.voucher.VoucherActivity;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.manager.UserSession;

import java.util.List;

public class SignDrawDialog extends MaskDialog {

    private List<VoucherBean> vouchers;

    @BindView(R.id.ivTop)
    ImageView mIvTop;
    @BindView(R.id.rvDraw)
    RecyclerView mRvDraw;
    private SignDrawAdapter adapter;
    @BindView(R.id.llResult)
    RelativeLayout llResult;
    @BindView(R.id.tvFee)
    TextView tvFee;
    @BindView(R.id.btnGoTo)
    Button btnGoTo;

    @BindView(R.id.tvGotoList)
    TextView tvGotoList;

    private SignDrawListener listener;
    private Activity activity;

    public SignDrawDialog(Activity context, List<VoucherBean> vouchers) {
        super(context, R.style.cleancash_dialog_style);

        this.activity = context;
        this.vouchers = vouchers;
    }

    /**
     * Restyles the button and message after signing succeeds; btnGoTo is null until onCreate has
     * run.
     */
    public void showSignSuccess() {
        btnGoTo.setBackgroundResource(R.drawable.round_blue_color_bg);
        mIvTop.setImageResource(R.drawable.ic_bandphone_success);
        btnGoTo.setText("确定");
        btnGoTo.setTextColor(getContext().getResources().getColor(R.color.red_F06A6A));
        tvGotoList.setTextColor(getContext().getResources().getColor(R.color.txt_desc_color));
        tvGotoList.setText("代金券可在阅读时使用");
    }


    public void setListener(SignDrawListener listener) {
        this.listener = listener;
    }

    /**
     * 更新代金券
     */
    public void updateVouchers(List<VoucherBean> vouchers) {
        if(adapter!=null)
        adapter.updateData(vouchers);
    }


    @Override
    public void dismiss() {
        super.dismiss();

        // Stops an exit animation still running on the grid when the dialog closes.
        if (mRvDraw != null && mRvDraw.getAnimation() != null) {
            mRvDraw.getAnimation().cancel();
            mRvDraw.clearAnimation();
        }

        if (adapter != null) {
            adapter.reset();
        }
    }

    @OnClick({R.id.btnGoTo, R.id.tvGotoList})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.tvGotoList:
                VoucherActivity.start(getContext());
                dismiss();
                break;
            case R.id.btnGoTo:
                // With a bound phone the flow ends here: a broadcast with action
                // choicenessfragment goes to any receiver registered for it, the listener is
                // notified, and the early return skips the second dismiss below.
                if (UserSession.getInstance().hasBoundPhone()) {
                    dismiss();
                    getContext().sendBroadcast(new Intent("choicenessfragment"));
                    if (listener != null) listener.onSignDrawComplete();
                    return;
                } else {
                    BindPhoneActivity.start(activity);

                }

                dismiss();

                break;
        }
    }


    @Nullable
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_sign_draw);
        ButterKnife.bind(this);

        // A null or empty voucher list closes the dialog straight away; the grid is still set up
        // below with that same list.
        if (vouchers == null || vouchers.size() == 0) {
            dismiss();
        }

        mRvDraw.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Spacing is 19dp converted to pixels across 3 columns, matching the grid's span count,
        // with no right spacing.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DeviceUtils
                .dpToPxSigned(getContext(), 19), 3);
        spaceItemDecoration.setRightSpacing(0);
        mRvDraw.addItemDecoration(spaceItemDecoration);
        adapter = new SignDrawAdapter(activity, vouchers);
        mRvDraw.setAdapter(adapter);
        // When a draw completes, the voucher text is written first, so it is already in place when
        // the result panel becomes visible at the end of the exit animation.
        adapter.setOnItemClickListener(new SignDrawAdapter.DrawResultListener() {
            @Override
            public void onDrawResult(String voucher) {
                tvFee.setText(voucher);
                Animation animationOut = AnimationUtils.loadAnimation(getContext(), R.anim.anim_sign_out);
                animationOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The grid becomes INVISIBLE rather than GONE, so it keeps its space in
                        // the layout while the result panel shows.
                        llResult.setVisibility(View.VISIBLE);
                        mRvDraw.setVisibility(View.INVISIBLE);
                        Animation animationIn = AnimationUtils.loadAnimation(getContext(), R.anim.anim_sign_int);
                        llResult.startAnimation(animationIn);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mRvDraw.startAnimation(animationOut);
            }
        });

        // The initial label depends on phone binding, and onClicked checks the same flag again at
        // click time.
        if (!UserSession.getInstance().hasBoundPhone()) {
            btnGoTo.setBackgroundResource(R.drawable.ic_bandphone_bg);
            btnGoTo.setText("绑定手机领取福利");
            btnGoTo.setTextColor(Color.WHITE);
        } else {
            btnGoTo.setBackgroundResource(R.drawable.round_blue_color_bg);
            btnGoTo.setText("去书城看看");
            btnGoTo.setTextColor(getContext().getResources().getColor(R.color.red_F06A6A));
        }

    }

    @Override
    public void show() {
        super.show();
        // Refreshes the grid on every show, so data reset by a previous dismiss or changed by
        // updateVouchers is redrawn.
        if (adapter != null) {
            adapter.getItemCount();
            adapter.notifyDataSetChanged();
        }
    }

    public interface SignDrawListener {
        void onSignDrawComplete();
    }

    @OnClick(R.id.ivClose)
    public void onViewClicked(View view) {
        dismiss();
    }
}
