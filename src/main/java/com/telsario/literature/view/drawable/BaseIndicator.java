/*
 * Base for animated loading drawables: it owns the paint, the animators a subclass creates and the
 * update listeners registered for them. start builds the animators once, attaches the registered
 * listeners and starts each one, while stop detaches the listeners and ends the animators, so the
 * two can alternate. Drawing is shifted to the bounds' origin, so subclasses draw in local
 * coordinates from 0 to getWidth and getHeight.
 */
package com.telsario.literature.view.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 加载动画的基类：子类画一帧（draw(Canvas, Paint)）并给出驱动它的动画（onCreateAnimators）。
 * 动画在第一次 start 时创建，这时尺寸已定，子类可以按 getWidth()/getHeight() 取值。
 */
public abstract class BaseIndicator extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Keyed by animator, so registering twice for one animator keeps only the latest listener.
     */
    private final Map<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();
    /**
     * Null until the first start, after which the same list is reused on every restart.
     */
    private ArrayList<ValueAnimator> animators;
    private Rect drawBounds = new Rect();
    private int alpha = 255;

    public BaseIndicator() {
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> onCreateAnimators();

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(drawBounds.left, drawBounds.top);
        draw(canvas, paint);
        canvas.restore();
    }

    /**
     * The listener is attached when the animators start and removed when they stop.
     */
    public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        updateListeners.put(animator, listener);
    }

    @Override
    public void start() {
        // Created here rather than in the constructor so that the bounds set by the host are
        // already known to the subclass.
        if (animators == null) {
            animators = onCreateAnimators();
        }
        // Stops a second set of listeners and a restart while any animator is still running.
        if (isRunning()) {
            return;
        }
        for (ValueAnimator animator : animators) {
            ValueAnimator.AnimatorUpdateListener listener = updateListeners.get(animator);
            if (listener != null) {
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animators == null) {
            return;
        }
        for (ValueAnimator animator : animators) {
            if (animator.isStarted()) {
                // This removes every update listener, not only the registered ones, and start
                // re-adds the registered ones from the map. end jumps the animator to its final
                // value.
                animator.removeAllUpdateListeners();
                animator.end();
            }
        }
    }

    @Override
    public boolean isRunning() {
        if (animators == null) {
            return false;
        }
        for (ValueAnimator animator : animators) {
            if (animator.isRunning()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Copied so that later changes to the caller's Rect do not move the drawing.
        drawBounds = new Rect(bounds);
    }

    public int getWidth() {
        return drawBounds.width();
    }

    public int getHeight() {
        return drawBounds.height();
    }

    public void postInvalidate() {
        invalidateSelf();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        // Paint.setColor also sets the paint's alpha, so a later setColor overrides this. Call
        // setAlpha after setColor.
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
