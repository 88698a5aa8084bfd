/*
 * Draws a horizontal track with evenly spaced ticks and a dot at the current level, and lets a tap
 * near a tick select that level. The level starts from the speech speed stored in ConfigStore.
 * Taps report changes through SpeechListener, while increaseLevel, decreaseLevel and setLevel
 * change the level without telling it.
 */
package com.telsario.literature.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.telsario.literature.R;
import com.telsario.literature.model.local.ConfigStore;

public class PlaySpeed extends View {

    private TypedArray attributes;
    private SpeechListener listener;
    /**
     * Not range-checked here, so the stored speed is used as the index as it is.
     */
    private int level = ConfigStore.getInstance().getSpeechVoiceSpeed();
    private int levelCount = 5;
    private int activeColor;
    private int inactiveColor;
    /**
     * The constructor overwrites both: the radius becomes 5 dp in pixels and the slop becomes
     * three radii.
     */
    private float dotRadius = 5;
    private float touchSlop = 15;
    private Paint paint;

    public PlaySpeed(Context context) {
        this(context, null);
    }

    public PlaySpeed(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaySpeed(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        touchSlop = dotRadius * 3;
        paint = new Paint();
        paint.setStrokeWidth(1);
        attributes = context.obtainStyledAttributes(attrs, R.styleable.PlaySpeed);
        // The dot uses attribute index 1 in day mode and index 0 in night mode, each with a
        // fallback.
        activeColor = attributes.getColor(1, 0xFFF06A6A);
        inactiveColor = attributes.getColor(0, 0xFF894647);
    }

    /**
     * Clamps at the top level. Only a real change redraws, and the listener is not told.
     */
    public void increaseLevel() {
        if (level >= levelCount - 1) {
            level = levelCount - 1;
        } else {
            level++;
            invalidate();
        }
    }
    /**
     * Mirrors increaseLevel, with 0 as the floor.
     */
    public void decreaseLevel() {
        if (level <= 0) {
            level = 0;
        } else {
            level--;
            invalidate();
        }
    }

    public int getLevel() {
        return level;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Ticks are spread over the width less one radius at each end, so the first and last dots
        // fit fully. With a 200 px view, a 10 px radius and five levels, the step is 45 px and
        // level 2 sits at x 100.
        float width = (getWidth() - dotRadius * 2) / (levelCount - 1);
        if (ConfigStore.getInstance().isNightMode())
            paint.setColor(0xFF707070);
        else
            paint.setColor(0xFF707070);
        paint.setStrokeWidth(2);
        for (int i = 0; i < levelCount; i++) {
            // Each tick runs vertically from half a radius to one and a half radii, centred on the
            // track at y = dotRadius.
            canvas.drawLine(width * i + dotRadius, dotRadius / 2, width * i + dotRadius, dotRadius * 1.5f, paint);
        }
        if (ConfigStore.getInstance().isNightMode())
            paint.setColor(0x33777777);
        else
            paint.setColor(0x33777777);
        paint.setStrokeWidth(1);
        canvas.drawLine(dotRadius, dotRadius, getWidth() - dotRadius, dotRadius, paint);
        paint.setColor(ConfigStore.getInstance().isNightMode() ? inactiveColor : activeColor);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        canvas.drawCircle(width * level + dotRadius, dotRadius, dotRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float width = (getWidth() - dotRadius * 2) / (levelCount - 1);

            for (int i = 0; i < levelCount; i ++) {
                // The first level whose offset width * i lies within touchSlop of the touch x
                // wins. A touch between ticks changes nothing, and tapping the current level sends
                // no callback.
                if (event.getX() > width * i - touchSlop && event.getX() < width * i + touchSlop) {
                    if (level == i) {
                        break;
                    }
                    level = i;
                    invalidate();
                    if (listener != null) {
                        listener.onLevelChanged(level);
                    }
                    break;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Stores the value without clamping or redrawing.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setSpeechListener(SpeechListener listener) {
        this.listener = listener;
    }

    /**
     * The new count changes tick spacing on the next draw. The level is not clamped to it.
     */
    public void setLevelNum(int levelNum) {
        this.levelCount = levelNum;
    }

    public interface SpeechListener {
        void onLevelChanged(int level);
    }
}
