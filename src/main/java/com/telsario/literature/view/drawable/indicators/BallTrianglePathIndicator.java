/*
 * Animates three balls chasing each other around the corners of a triangle. For each ball,
 * onCreateAnimators builds one X and one Y animator with four keyframes. The updates write into
 * translateX and translateY at that ball's index and request a redraw, and draw paints each ball
 * at its stored offset. All three balls travel the same top → bottom-right → bottom-left → top
 * loop, each starting one corner ahead of the previous ball. Corner positions are computed from
 * the size at the time the animators are created.
 */
package com.telsario.literature.view.drawable.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import com.telsario.literature.view.drawable.BaseIndicator;

import java.util.ArrayList;

/**
 * <p>Indicator name: BallTrianglePathIndicator</p>
 */

public class BallTrianglePathIndicator extends BaseIndicator {
    /**
     * Current centre of each ball, indexed 0–2 and written only by that ball's animators.
     */
    float[] translateX = new float[3];
    float[] translateY = new float[3];

    public BallTrianglePathIndicator() {

    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setStrokeWidth(3f);

        // The index picks a fixed colour per ball.
        for (int i = 0; i < 3; i++) {



            int color;
            if (i == 0) {
                color = 0xfffe502e;
            } else if (i == 1) {
                color = 0xffffbf00;
            } else {
                color = 0xff00acde;
            }
            paint.setColor(color);

            // Saving and restoring keeps each ball's translation from adding onto the next ball's.
            canvas.save();
            canvas.translate(this.translateX[i], translateY[i]);
            // The radius is width/10 in integer division, so a width of 100 gives 10.
            canvas.drawCircle(0f, 0f, getWidth() / 10, paint);
            canvas.restore();

        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();


        // Both insets are width/5. With a 100×100 box the corners are (50,20), (80,80) and
        // (20,80).
        float WIDTH = getWidth() / 5;
        float HEIGHT = getWidth() / 5;
        for (int i = 0; i < 3; i++) {
            // Ball 0 starts at the top corner. Ball 1 starts bottom-right and ball 2 starts
            // bottom-left. The last keyframe repeats the first so the loop closes.
            ValueAnimator animatorX = ValueAnimator.ofFloat(getWidth() / 2, getWidth() - WIDTH, WIDTH, getWidth() / 2);
            if (i == 1) {
                animatorX = ValueAnimator.ofFloat(getWidth() - WIDTH, WIDTH, getWidth() / 2, getWidth() - WIDTH);
            } else if (i == 2) {
                animatorX = ValueAnimator.ofFloat(WIDTH, getWidth() / 2, getWidth() - WIDTH, WIDTH);
            }

            // The Y keyframes line up with the X ones. For ball 0 at a size of 100 the points are
            // (50,20), (80,80), (20,80), (50,20).
            ValueAnimator animatorY = ValueAnimator.ofFloat(HEIGHT, getHeight() - HEIGHT, getHeight() - HEIGHT, HEIGHT);
            if (i == 1) {
                animatorY = ValueAnimator.ofFloat(getHeight() - HEIGHT, getHeight() - HEIGHT, HEIGHT, getHeight() - HEIGHT);
            } else if (i == 2) {
                animatorY = ValueAnimator.ofFloat(getHeight() - HEIGHT, HEIGHT, getHeight() - HEIGHT, getHeight() - HEIGHT);
            }

            animatorX.setDuration(2000);
            // A linear interpolator gives constant speed along each of the three legs of the 2000
            // ms cycle.
            animatorX.setInterpolator(new LinearInterpolator());
            animatorX.setRepeatCount(-1);
            // A final copy of i lets each listener write to its own ball's slot.
            final int index = i;
            addUpdateListener(animatorX, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    translateX[index] =(float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });

            animatorY.setDuration(2000);
            animatorY.setInterpolator(new LinearInterpolator());
            animatorY.setRepeatCount(-1);
            addUpdateListener(animatorY, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    translateY[index] = (float)animation.getAnimatedValue();
                    postInvalidate();
                }
            });

            animators.add(animatorX);
            animators.add(animatorY);
        }
        return animators;
    }
}
