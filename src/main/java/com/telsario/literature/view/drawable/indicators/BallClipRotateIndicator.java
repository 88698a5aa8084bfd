/*
 * Draws a loading spinner made of a stroked arc that is three quarters of a circle. Two looping
 * animators shrink and grow it and spin it. Each animator writes its own field and requests a
 * redraw, and draw reads both fields. The stroke colour follows the night-mode setting in
 * ConfigStore.
 */
package com.telsario.literature.view.drawable.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.view.drawable.BaseIndicator;

import java.util.ArrayList;

/**
 * <p>Indicator name: BallClipRotateIndicator</p>
 */

public class BallClipRotateIndicator extends BaseIndicator {
    /**
     * Written by the scale animator and read in draw. The starting value of 1 draws the arc at
     * full size before the first update.
     */
    float scaleFloat = 1f;
    float degrees;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);

        // Night mode picks the first colour and day mode the second.
        int circleColor = ConfigStore.getInstance().isNightMode() ? 0xff894647 : 0xfff06a6a;//黑夜模式颜色

        paint.setColor(circleColor);
        // The division is done in integers before widening to float, so a width of 101 gives 50.
        float px = getWidth() / 2;
        float py = getHeight() / 2;
        // Moving the origin to the centre makes scale and rotate pivot about the middle of the
        // bounds.
        canvas.translate(px, py);
        canvas.scale(scaleFloat, scaleFloat);
        canvas.rotate(degrees);
        // The 12 px inset keeps the stroke inside the bounds: a 100×100 box gives the rectangle
        // -38..38. Starting at -45° and sweeping 270° leaves a 90° gap.
        canvas.drawArc(new RectF(-px + 12, -py + 12, px - 12, py - 12), -45, 270, false, paint);


    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();

        // Goes 1 → 0.6 → 0.5 → 1 over 750 ms, and a repeat count of -1 loops it forever.
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.6f, 0.5f, 1);
        scaleAnim.setDuration(750);
        scaleAnim.setRepeatCount(-1);
        addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleFloat = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });


        // One full turn per 750 ms, matching the scale cycle so each shrink-and-grow pairs with
        // one revolution.
        ValueAnimator degreesAnim = ValueAnimator.ofFloat(0f, 180f, 360f);
        degreesAnim.setDuration(750);
        degreesAnim.setRepeatCount(-1);
        addUpdateListener(degreesAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                degrees = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animators.add(scaleAnim);
        animators.add(degreesAnim);
        return animators;
    }
}
