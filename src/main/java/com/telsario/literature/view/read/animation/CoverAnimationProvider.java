/*
 * Draws a cover-style page turn: the turning page slides horizontally over the page beneath it,
 * cut from its bitmap with two reused Rects, and a 30-pixel gradient shadow follows its edge.
 * drawFrame derives the edge position from the touch-down and current points. startScrollAnimation
 * sends the Scroller from the current x to the position where the turn either finishes or goes
 * back.
 */
package com.telsario.literature.view.read.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.widget.Scroller;

import com.telsario.literature.utils.Logger;

public class CoverAnimationProvider extends AnimationProvider {

    /**
     * Field initializers run after the super constructor returns, so viewWidth and viewHeight are
     * already set and both rects start as the full view. drawFrame changes only leftRect.left and
     * rightRect.right.
     */
    private Rect leftRect = new Rect(0, 0, viewWidth, viewHeight);
    private Rect rightRect = new Rect(0, 0, viewWidth, viewHeight);
    private GradientDrawable shadowDrawable = new GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});
    private int scrollPosition;

    public CoverAnimationProvider(Bitmap currentPage, Bitmap nextPage, int viewWidth, int viewHeight) {
        super(currentPage, nextPage, viewWidth, viewHeight);
        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    public void drawShadow(int startPosition, Canvas canvas) {
        shadowDrawable.setBounds(startPosition, 0, startPosition + 30, viewHeight);
        // Alpha equals the edge position up to a cap of 100, so the shadow fades as the edge nears
        // x 0.
        shadowDrawable.setAlpha(startPosition > 100 ? 100 : startPosition);
        shadowDrawable.draw(canvas);
    }

    @Override
    public void drawFrame(Canvas canvas) {
        int startPosition;
        if (getDirection().equals(Direction.next)) {
            // Example: viewWidth 1080, touchDownX 900 and current x 600 give 780. leftRect.left
            // becomes 300, so source x 300 to 1080 of currentPage is drawn at 0 to 780 over
            // nextPage.
            scrollPosition = (int) (viewWidth - touchDownX + currentPoint.x);
            if (scrollPosition > viewWidth) {
                scrollPosition = viewWidth;
            }
            leftRect.left = viewWidth - scrollPosition;
            rightRect.right = scrollPosition;
            canvas.drawBitmap(nextPage, 0, 0, null);
            canvas.drawBitmap(currentPage, leftRect, rightRect, null);
            startPosition = scrollPosition;
        } else {
            leftRect.left = (int) (viewWidth - currentPoint.x);
            rightRect.right = (int) currentPoint.x;
            canvas.drawBitmap(currentPage, 0, 0, null);
            canvas.drawBitmap(nextPage, leftRect, rightRect, null);
            startPosition = (int) currentPoint.x;
        }
        drawShadow(startPosition, canvas);
    }

    @Override
    public void startScrollAnimation(Scroller scroller) {
        int dx;
        if (getDirection().equals(Direction.next)) {
            if (isAnimating()) {
                dx = (int) (viewWidth - touchDownX + currentPoint.x);
                if (dx > viewWidth) {
                    dx = viewWidth;
                }
                dx = viewWidth - dx;
            } else {
                dx = (int) -(currentPoint.x + (viewWidth - touchDownX));
            }
        } else {
            if (isAnimating()) {
                dx = (int) -currentPoint.x;
            } else {
                dx = (int) (viewWidth - currentPoint.x);
            }
        }
        int duration = animationDuration * Math.abs(dx) / viewWidth;
        Logger.logErrorFormat("duration", duration + "");

        scroller.startScroll((int) currentPoint.x, 0, dx, 0, duration);
    }
}
