/*
 * Hosts one BaseIndicator drawable, fits it to the view's padded area and runs its animators only
 * while the view is visible, attached and laid out. The indicator asks for redraws through this
 * view, which is its Drawable callback, and the view then draws it in onDraw. Size, attach and
 * visibility changes each try to start it, so the last of these to arrive is the one that starts
 * the animation.
 */
package com.telsario.literature.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.telsario.literature.view.drawable.BaseIndicator;
import com.telsario.literature.view.drawable.indicators.BallClipRotateIndicator;
import com.telsario.literature.view.drawable.indicators.BallTrianglePathIndicator;

/**
 * 加载动画视图：画一个 BaseIndicator 并在可见时让它动起来。
 * 布局属性 indicatorName 取 "BallTrianglePathIndicator" 时用三角小球，否则用旋转圆弧。
 */
public class AVLoadingIndicatorView extends View {

    private BaseIndicator indicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute is read by namespace as raw text, so any other value, or no attribute at
        // all, picks the rotating arc.
        String name = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "indicatorName");
        setIndicator("BallTrianglePathIndicator".equals(name) ? new BallTrianglePathIndicator() : new BallClipRotateIndicator());
    }

    /**
     * The old indicator is stopped and unhooked first so it no longer invalidates this view. The
     * new one is not started here; it starts on the next size, attach or visibility change.
     */
    public void setIndicator(BaseIndicator indicator) {
        if (this.indicator != null) {
            this.indicator.stop();
            this.indicator.setCallback(null);
        }
        this.indicator = indicator;
        indicator.setCallback(this);
        updateBounds(getWidth(), getHeight());
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        // Width is required because indicators build their animators on the first start and may
        // size them from their bounds.
        if (indicator != null && getWidth() > 0 && getVisibility() == VISIBLE && isAttachedToWindow()) {
            indicator.start();
        }
    }

    private void stopAnimation() {
        if (indicator != null) {
            indicator.stop();
        }
    }

    private void updateBounds(int w, int h) {
        if (indicator != null) {
            // Padding is excluded from the bounds: a 96-pixel view with 8 pixels of padding on
            // each side gives the indicator 80 by 80.
            indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds(w, h);
        startAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Animators end before detaching so they stop driving redraws of a view that is leaving
        // the window.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator != null) {
            indicator.draw(canvas);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Lets View accept the indicator as a drawable it hosts for the requests that View checks
        // through verifyDrawable.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (drawable == indicator) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 48dp, which is 96 pixels at density 2, and resolveSize keeps it
        // unless the parent's spec is exact or smaller.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }
}
