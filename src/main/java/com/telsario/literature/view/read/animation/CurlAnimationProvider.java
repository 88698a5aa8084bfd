/*
 * Draws the slide turn from the finger's offset since touch-down, and sets up the scroller that
 * finishes or cancels the turn. Both pages are drawn side by side, shifted by the clamped offset,
 * with a shadow and a highlight along their shared edge. The scroller then moves currentPoint.x
 * until the offset reaches a full page width or returns to zero.
 */
package com.telsario.literature.view.read.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.widget.Scroller;

/**
 * The "curr" turn, offered as slide: both pages move together with the finger, and the edge
 * between them is shaded like the rolled edge of a sheet. currentPage is the page being left and
 * nextPage the target, as in CoverAnimationProvider.
 */
public class CurlAnimationProvider extends AnimationProvider {

    private GradientDrawable edgeShadow = new GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x55000000, 0x00000000});
    private GradientDrawable edgeHighlight = new GradientDrawable(
            GradientDrawable.Orientation.RIGHT_LEFT,
            new int[]{0x33000000, 0x00000000});

    public CurlAnimationProvider(Bitmap currentPage, Bitmap nextPage, int viewWidth, int viewHeight) {
        super(currentPage, nextPage, viewWidth, viewHeight);
    }

    /**
     * Horizontal offset of the page being left: 0 at rest, down to -viewWidth for next and up to
     * viewWidth for pre.
     */
    private int offset() {
        int offset = (int) (currentPoint.x - touchDownX);
        if (getDirection().equals(Direction.next)) {
            // Dragging the wrong way clamps to 0: for next, a touch-down at 900 with the finger at
            // 950 gives 0, not 50.
            return Math.max(-viewWidth, Math.min(0, offset));
        }
        return Math.max(0, Math.min(viewWidth, offset));
    }

    @Override
    public void drawFrame(Canvas canvas) {
        int offset = offset();
        int edge;
        if (getDirection().equals(Direction.next)) {
            // The target follows the leaving page in from the right.
            canvas.drawBitmap(currentPage, offset, 0, null);
            canvas.drawBitmap(nextPage, offset + viewWidth, 0, null);
            // For next the seam is the right edge of the leaving page, and for pre it is that
            // page's left edge.
            edge = offset + viewWidth;
        } else {
            // The target comes in from the left and pushes the current page right.
            canvas.drawBitmap(currentPage, offset, 0, null);
            canvas.drawBitmap(nextPage, offset - viewWidth, 0, null);
            edge = offset;
        }
        // A dark strip on the right page and a lighter one on the left page mark the rolled edge.
        edgeShadow.setBounds(edge, 0, edge + 24, viewHeight);
        edgeShadow.draw(canvas);
        edgeHighlight.setBounds(edge - 12, 0, edge, viewHeight);
        edgeHighlight.draw(canvas);
    }

    @Override
    public void startScrollAnimation(Scroller scroller) {
        int offset = (int) (currentPoint.x - touchDownX);
        int dx;
        if (isAnimating()) {
            // Cancelled: the pages slide back until the offset is 0 again.
            dx = -offset;
        } else if (getDirection().equals(Direction.next)) {
            // With width 1080, touch-down at 900 and the finger at 600, the offset is -300, so dx
            // is -780, which brings the offset to -1080.
            dx = -viewWidth - offset;
        } else {
            dx = viewWidth - offset;
        }
        // The duration scales with the distance left, so 780 of 1080 pixels takes about 72 percent
        // of animationDuration.
        int duration = animationDuration * Math.abs(dx) / viewWidth;
        scroller.startScroll((int) currentPoint.x, 0, dx, 0, duration);
    }
}
