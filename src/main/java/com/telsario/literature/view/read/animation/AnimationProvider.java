/*
 * Base for the reader's page-turn effects. It keeps the two page bitmaps, the view size, the
 * touch-down and current touch points, the turn direction and an animating flag, which the caller
 * updates through the setters as a gesture moves. Subclasses draw a single frame from that state
 * in drawFrame and start a Scroller in startScrollAnimation. drawStatic draws whichever page is at
 * rest.
 */
package com.telsario.literature.view.read.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.widget.Scroller;

public abstract class AnimationProvider {
    protected int viewWidth, viewHeight;
    protected PointF currentPoint = new PointF();
    protected float touchDownX, touchDownY;
    protected Bitmap currentPage, nextPage;
    private Direction direction = Direction.next;
    private boolean animating = false;
    /**
     * Milliseconds for a move across the full width. CoverAnimationProvider scales it by the
     * fraction of viewWidth still to travel.
     */
    protected int animationDuration = 280;

    public AnimationProvider(Bitmap currentPage, Bitmap nextPage, int viewWidth, int viewHeight) {
        this.currentPage = currentPage;
        this.nextPage = nextPage;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setTouchDown(float x, float y) {
        touchDownX = x;
        touchDownY = y;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public void setCurrentPoint(float x, float y) {
        currentPoint.x = x;
        currentPoint.y = y;
    }

    public abstract void drawFrame(Canvas canvas);

    public abstract void startScrollAnimation(Scroller scroller);

    /**
     * The page at rest: nextPage once a turn completed, currentPage while animating is true.
     */
    public void drawStatic(Canvas canvas) {
        if (!isAnimating()) {
            canvas.drawBitmap(nextPage, 0, 0, null);
        } else {
            canvas.drawBitmap(currentPage, 0, 0, null);
        }
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public boolean isAnimating() {
        return animating;
    }

    public enum Direction {
        next, pre
    }
}
