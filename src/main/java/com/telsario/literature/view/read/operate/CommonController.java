/*
 * Base for bottom panels that slide in and out over the reading screen. The constructor inflates
 * the layout from getLayoutViewId into this FrameLayout, binds its views, lets the subclass build
 * its animations and then calls onHide so a panel starts hidden. toggle flips status between 0 and
 * 1 while calling onShow or onHide. When either animation ends, onAnimationEnd reads status to
 * report the new state to the listener and to set the final visibility.
 */
package com.telsario.literature.view.read.operate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * 弹出窗口通用属性
 */

public class CommonController extends FrameLayout implements Animation.AnimationListener {

    protected View rootView;
    protected Context context;
    protected int status = 0; // 0 : 隐藏 1 : 显示

    public CommonController(@NonNull Context context) {
        this(context, null, 0);
    }

    public CommonController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, null, 0);
    }

    public CommonController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as the attached parent returns this same layout, so rootView is the
        // controller itself.
        rootView = LayoutInflater.from(context).inflate(getLayoutViewId(), this);
        ButterKnife.bind(this, rootView);
        status = 0;
        // initAnimations and onHide are overridable calls made inside the super constructor, so
        // subclasses run them before their own constructor body and field initializers.
        initAnimations();
        onHide();
    }

    public void initAnimations() {
    }

    public void applyVisibility(int visibility) {

    }

    /**
     * onShow or onHide starts an animation and status changes right after it; since the animation
     * ends later, onAnimationEnd already sees the new value.
     */
    public void toggle() {
        if (status == 1) {
            onHide();
            status = 0;
        } else if (status == 0) {
            onShow();
            status = 1;
        }
    }

    public boolean isShowing() {
        return status == 1;
    }

    public void onHide() {
    }

    public void onShow() {
    }

    public int getLayoutViewId() {
        return 0;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(statusListener != null){
            statusListener.onStatusChanged(status == 1);
        }
        applyVisibility(status == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    private OnControllerStatusChangeListener statusListener;

    public void setOnControllerStatusChangeListener(OnControllerStatusChangeListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * 显示或者隐藏状态改变回调接口
     */
    public interface OnControllerStatusChangeListener{
        void onStatusChanged(final boolean isShow);
    }
}
