/*
 * Changes the page with no motion: each frame is the resting page from drawStatic, and
 * startScrollAnimation leaves the Scroller untouched, so this provider starts no scroll.
 */
package com.telsario.literature.view.read.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Scroller;

public class StaticAnimationProvider extends AnimationProvider {
    public StaticAnimationProvider(Bitmap bitmap1, Bitmap bitmap2, int screenWidth, int screenHeight) {
        super(bitmap1, bitmap2, screenWidth, screenHeight);
    }

    @Override
    public void drawFrame(Canvas canvas) {
        drawStatic(canvas);
    }

    @Override
    public void startScrollAnimation(Scroller scroller) {
    }
}
