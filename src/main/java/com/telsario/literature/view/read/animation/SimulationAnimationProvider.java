/*
 * Each frame of the fold turn is drawn in layers from one fold position taken from the finger: the
 * page underneath, the flat rest of the upper page, the mirrored flap, then the shadows.
 * startScrollAnimation moves the finger's x until the fold reaches 0 or viewWidth, which completes
 * or cancels the turn.
 */
package com.telsario.literature.view.read.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.widget.Scroller;

/**
 * The "sim" turn: the page is folded along a vertical line that follows the finger. Left of the
 * fold lies the rest of the upper page, the folded flap shows that page's back mirrored and
 * paled, and right of the fold the page underneath shows. Turning next folds currentPage away
 * over nextPage; turning back unfolds nextPage (the previous page) over currentPage.
 */
public class SimulationAnimationProvider extends AnimationProvider {

    private Paint backPaint = new Paint();
    private GradientDrawable foldShadow = new GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});
    private GradientDrawable flapShadow = new GradientDrawable(
            GradientDrawable.Orientation.RIGHT_LEFT,
            new int[]{0x44000000, 0x00000000});

    public SimulationAnimationProvider(Bitmap currentPage, Bitmap nextPage, int viewWidth, int viewHeight) {
        super(currentPage, nextPage, viewWidth, viewHeight);
        // The back of the sheet is the mirrored page washed with white.
        backPaint.setColor(0xB0FFFFFF);
    }

    /**
     * Unclamped fold position: viewWidth while nothing is folded, 0 once the upper page is gone.
     * For next it moves by the finger's travel from the touch-down point; for pre it is the finger.
     */
    private float rawFold() {
        if (getDirection().equals(Direction.next)) {
            // With width 1000, touch-down at 900 and the finger at 700, the fold is at 800, which
            // is viewWidth minus the 200 pixels travelled.
            return currentPoint.x + (viewWidth - touchDownX);
        }
        return currentPoint.x;
    }

    @Override
    public void drawFrame(Canvas canvas) {
        // With fold 800 in a 1000-wide view, the free edge is at 600. The upper page lies flat
        // from 0 to 600, the flap covers 600 to 800, and the page underneath shows from 800 on.
        float fold = Math.max(0, Math.min(viewWidth, rawFold()));
        Bitmap upper = getDirection().equals(Direction.next) ? currentPage : nextPage;
        Bitmap under = getDirection().equals(Direction.next) ? nextPage : currentPage;
        // The sheet's free edge, brought from viewWidth over to the left of the fold.
        float edge = 2 * fold - viewWidth;

        canvas.drawBitmap(under, 0, 0, null);
        // The upper page still lying flat, left of its folded edge.
        if (edge > 0) {
            canvas.save();
            canvas.clipRect(0, 0, edge, viewHeight);
            canvas.drawBitmap(upper, 0, 0, null);
            canvas.restore();
        }
        // The flap: the upper page's part right of the fold, mirrored about the fold.
        float flapLeft = Math.max(0, edge);
        // Once the fold passes the middle, the edge goes negative and the flap starts at 0, since
        // none of the upper page stays flat.
        if (fold > flapLeft) {
            canvas.save();
            canvas.clipRect(flapLeft, 0, fold, viewHeight);
            canvas.save();
            // Mirroring about the fold maps x to 2*fold - x, so with fold 800 the upper page's
            // strip from 800 to 1000 appears reversed over 600 to 800.
            canvas.scale(-1, 1, fold, 0);
            canvas.drawBitmap(upper, 0, 0, null);
            canvas.restore();
            canvas.drawRect(flapLeft, 0, fold, viewHeight, backPaint);
            // A narrow shadow along the fold inside the flap, clipped to the flap by the outer
            // clipRect.
            flapShadow.setBounds((int) fold - 20, 0, (int) fold, viewHeight);
            flapShadow.draw(canvas);
            canvas.restore();
        }
        // Shadow the flap casts on the page underneath.
        foldShadow.setBounds((int) fold, 0, (int) fold + 30, viewHeight);
        foldShadow.draw(canvas);
    }

    @Override
    public void startScrollAnimation(Scroller scroller) {
        float fold = rawFold();
        int dx;
        boolean toUnder = getDirection().equals(Direction.next) != isAnimating();
        // Next completes, and pre cancels, by folding all the way to 0; the others unfold to
        // viewWidth. The finger's x moves by the same amount as the fold.
        if (toUnder) {
            // Fold and finger move together, so dx = -fold brings the fold to 0: a fold at 800
            // gives dx -800.
            dx = (int) -fold;
        } else {
            dx = (int) (viewWidth - fold);
        }
        // The duration scales with the distance, so 800 of 1000 pixels takes 80 percent of
        // animationDuration.
        int duration = animationDuration * Math.abs(dx) / viewWidth;
        scroller.startScroll((int) currentPoint.x, 0, dx, 0, duration);
    }
}
