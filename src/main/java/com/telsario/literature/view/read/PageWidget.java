/*
 * Concrete reading view that drives the Scroller started by BaseReadView. Android calls
 * computeScroll during drawing, and each call copies the scroller position into the animation
 * provider and asks for another frame. When the final point is reached, the listener is told the
 * page changed, unless the turn was cancelled. abortScroll ends a running turn early with the same
 * reporting and snap to the end.
 */
package com.telsario.literature.view.read;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class PageWidget extends BaseReadView {

    public PageWidget(Context context) {
        this(context, null);
    }

    public PageWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageWidget(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void abortScroll(){
        if (!scroller.isFinished()) {
            // An interrupted turn is reported unless it was cancelled, then snapped to its final point.
            if (!cancelPage) {
                touchListener.onPageChanged(getNext());
            }
            animating = false;
            scroller.abortAnimation();
            // Snaps the provider to the scroll's end point so the page rests where the finished
            // turn would have put it.
            animationProvider.setCurrentPoint(scroller.getFinalX(), scroller.getFinalY());
            postInvalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
            scrollY = scroller.getCurrY();

            animationProvider.setCurrentPoint(scrollX, scrollY);

            // Once the end is reached, abortAnimation makes later computeScrollOffset calls return
            // false, so onPageChanged fires only once per turn.
            if (scroller.getFinalX() == scrollX &&
                    scroller.getFinalY() == scrollY) {
                //取消翻页时不回调
                if (!cancelPage) {
                    touchListener.onPageChanged(getNext());
                }
                animating = false;
                scroller.abortAnimation();
                animationProvider.setCurrentPoint(scroller.getFinalX(), scroller.getFinalY());
            }

            // Invalidating again makes Android call computeScroll on the next frame, which keeps
            // the turn moving.
            postInvalidate();
        }
    }





}
