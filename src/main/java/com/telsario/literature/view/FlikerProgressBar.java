/*
 * Draws a download button that goes from idle to running to stopped and then to downloaded, where
 * the selection picks one of two finished looks. Colors are first read as resource ids and then
 * turned into color ints by resolveColors, which runs again on every skin change. setSelected,
 * setStop and finish copy the right pair into fillColor and textColor, and onDraw paints with
 * them. The offscreen bitmap and the paints are built in the first onMeasure, so drawing needs a
 * measure pass to have run. setProgress moves the fill and calls finish once progress reaches
 * maxProgress.
 */
package com.telsario.literature.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.telsario.literature.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * Download-style button that draws a translucent progress fill, an outline (or, once downloaded, a
 * solid fill) and a centred label. applySkin() comes from SkinCompatSupportable and re-resolves
 * all colors.
 */
public class FlikerProgressBar extends View implements SkinCompatSupportable{

    /**
     * Upper bound for progress. The fill width is progress divided by this, and setProgress clamps
     * to it.
     */
    private float maxProgress = 100;
    /**
     * Canvas over the offscreen bitmap behind shaderPaint's shader, so whatever is drawn into it
     * changes what shaderPaint paints.
     */
    private Canvas bitmapCanvas;
    private Paint strokePaint;
    private Paint shaderPaint;
    private Paint textPaint;
    private Rect textBounds;
    private RectF bounds;
    /**
     * When false and not yet downloaded, the label shows the percentage instead of a word.
     */
    private boolean stop;
    private String progressText;
    private float progress;
    /**
     * Color of the progress area and, once downloaded, of the solid body. initPaints, setSelected
     * and setStop set it from the resolved colors.
     */
    private int fillColor;
    /**
     * Set only by finish and never cleared here. It switches the outline to a solid fill and the
     * label to the two finished words.
     */
    private boolean downloaded;

    private int stopColor;
    private int textColor;
    private int stopTextColor;
    private int progressTextColor;
    private int selectedTextColor;
    private int normalColor;
    private int bgColor;
    private int selectedColor;
    private int strokeColor;

    /**
     * Ids taken from XML attributes, where 0 means unset so resolveColors falls back to a
     * hard-coded color. They are kept so that a skin change can look them up again.
     */
    private int stopTextColorRes = 0;
    private int progressTextColorRes = 0;
    private int selectedTextColorRes = 0;
    private int normalColorRes = 0;
    private int bgColorRes = 0;
    private int stopColorRes = 0;
    private int selectedColorRes = 0;
    private int strokeColorRes = 0;

    /**
     * Pixel sizes that readAttributes truncates from XML dimensions.
     */
    private int strokeWidth;
    private int cornerRadius;
    private int textSize;

    public FlikerProgressBar(Context context) {
        this(context, null, 0);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The bar starts stopped so that getProgressText shows the download word before any
        // progress arrives.
        stop = true;

        // Order matters here: the ids must be read before resolveColors maps them to color ints.
        readAttributes(attrs, defStyleAttr);
        resolveColors();
    }

    /**
     * The fill goes into the offscreen bitmap, clipped to the progress fraction. The whole rounded
     * rect is then drawn with shaderPaint, and its bitmap shader shows color only where the clip
     * let it through. For progress 40 of 100 on a 300 px wide view, the clip and the colored part
     * end at x 120.
     */
    private void drawProgress(Canvas canvas) {
        // Clearing the whole bitmap first stops the fill from a larger earlier progress from
        // staying visible after progress drops.
        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Saving here lets restore drop the clip, so the next frame's clear covers the whole
        // bitmap.
        bitmapCanvas.save(Canvas.CLIP_SAVE_FLAG);
        //计算bitmapCanvas的clip
        bitmapCanvas.clipRect(0, 0, (progress / maxProgress) * getMeasuredWidth(), getMeasuredHeight());
        //填充颜色到bitmapCanvas，并根据clip将颜色绘制到bitmp上
        bitmapCanvas.drawColor(fillColor);
        // Alpha 0x33 is about 20 percent opacity, so the progress fill looks translucent.
        shaderPaint.setAlpha(0x33);

        bitmapCanvas.restore();
        //绘制背景
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shaderPaint);
        // Until the download finishes, only an outline is drawn around the fill.
        if (!downloaded) {
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);
            strokePaint.setAntiAlias(true);
            // The stroke is centred on the path, so insetting by half the stroke width keeps it
            // inside the view. With strokeWidth 4 the rect runs from 2 to the width minus 2.
            // Integer division truncates, so an odd width of 3 insets by 1.
            canvas.drawRoundRect(strokeWidth / 2,
                                 strokeWidth / 2,
                                 getMeasuredWidth() - strokeWidth / 2,
                                 getMeasuredHeight() - strokeWidth / 2,
                                 cornerRadius, cornerRadius, strokePaint);
        } else {
            // In the finished state the same paint switches to FILL and covers the translucent
            // layer with a solid fillColor body.
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setColor(fillColor);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint);
        }
    }

    /**
     * Only resource ids are stored here. Color ints are filled in by resolveColors, which the
     * constructor runs once and applySkin runs again on every skin change. Indices are positions
     * in R.styleable.FlikerProgressBar, and an id left at 0 selects the built-in default later.
     */
    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.FlikerProgressBar, defStyleAttr, 0);

        try {
            // A missing text size or stroke width falls back to a dimen resource, and a missing
            // corner radius gives square corners.
            textSize = (int) styledAttributes.getDimension(10,
                                                           getResources().getDimensionPixelSize(R.dimen.button_text_size_default));

            cornerRadius = (int) styledAttributes.getDimension(2, 0);

            strokeWidth = (int) styledAttributes.getDimension(6,
                    getResources().getDimensionPixelSize(R.dimen.button_stroke_default_height));

            // getResourceId gives 0 for an attribute written as a literal color rather than a
            // resource reference, so such a value also ends up as the built-in default.
            if (styledAttributes.hasValue(7)) {
                stopTextColorRes = styledAttributes.getResourceId(7, 0);
            }

            if (styledAttributes.hasValue(8)) {
                progressTextColorRes = styledAttributes.getResourceId(8, 0);
            }

            if (styledAttributes.hasValue(9)) {
                selectedTextColorRes = styledAttributes.getResourceId(9, 0);
            }

            if (styledAttributes.hasValue(1)) {
                normalColorRes = styledAttributes.getResourceId(1, 0);
            }

            if (styledAttributes.hasValue(3)) {
                bgColorRes = styledAttributes.getResourceId(3, 0);
            }

            if (styledAttributes.hasValue(4)) {
                stopColorRes = styledAttributes.getResourceId(4, 0);
            }

            if (styledAttributes.hasValue(0)) {
                selectedColorRes = styledAttributes.getResourceId(0, 0);
            }

            if (styledAttributes.hasValue(5)) {
                strokeColorRes = styledAttributes.getResourceId(5, 0);
            }

        } finally {
            // Recycling in finally releases the TypedArray even when a lookup throws.
            styledAttributes.recycle();
        }
    }

    /**
     * Draws the label for the current state in textColor, as last set by the state methods.
     */
    private void drawText(Canvas canvas) {
        textPaint.setColor(textColor);
        progressText = getProgressText();
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);


        // The x offset centres the measured text bounds. The y term moves the baseline below the
        // centre by half of ascent plus descent, which centres the glyph box. For ascent -30 and
        // descent 8 the sum is -22, so the baseline lands 11 px below the middle.
        canvas.drawText(progressText,
                        (canvas.getWidth() - textBounds.width()) / 2,
                        canvas.getHeight() / 2 - (int) (textPaint.descent() + textPaint.ascent()) / 2,
                        textPaint);
    }

    private void drawForeground(Canvas canvas) {

    }

    /**
     * Builds the paints, the text bounds and the offscreen bitmap from the current measured size.
     * onMeasure calls this only while one of them is still null, so it runs once, and the bitmap
     * and bounds keep the size from that pass.
     */
    private void initPaints() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shaderPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);

        textBounds = new Rect();
        bounds = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());

        // Picks the starting colors the same way setSelected does: the progress pair until
        // downloaded, then the selected or normal pair.
        if (!downloaded) {
            textColor = progressTextColor;
            fillColor = bgColor;
        } else if (downloaded || stop) {
            if (isSelected()) {
                fillColor = selectedColor;
                textColor = selectedTextColor;
            } else {
                fillColor = normalColor;
                textColor = stopTextColor;
            }
        }

        initBitmap();
    }

    /**
     * Bitmap.createBitmap rejects a zero width or height, so this needs a measured size above
     * zero. CLAMP tiling is enough because the bitmap matches the view size.
     */
    private void initBitmap() {
        if (shaderPaint != null) {
            Bitmap bitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shaderPaint.setShader(shader);
        }
    }

    /**
     * Each id is mapped through SkinCompatHelper.checkResourceId, then read through
     * SkinCompatResources.getColor. An id of 0 keeps the hard-coded default. The trailing
     * setSelected recomputes fillColor and textColor from the new values and redraws.
     */
    private void resolveColors() {
        // The checked id is written back to the field, so the next applySkin starts from it.
        stopTextColorRes = SkinCompatHelper.checkResourceId(stopTextColorRes);
        stopTextColor = stopTextColorRes != 0 ? SkinCompatResources.getColor(getContext(), stopTextColorRes) :
                Color.parseColor("#C1C1C1");

        progressTextColorRes = SkinCompatHelper.checkResourceId(progressTextColorRes);
        progressTextColor = progressTextColorRes != 0 ? SkinCompatResources.getColor(getContext(), progressTextColorRes) :
                Color.parseColor("#894647");

        selectedTextColorRes = SkinCompatHelper.checkResourceId(selectedTextColorRes);
        selectedTextColor = selectedTextColorRes != 0 ? SkinCompatResources.getColor(getContext(), selectedTextColorRes) :
                Color.parseColor("#C1C1C1");

        normalColorRes = SkinCompatHelper.checkResourceId(normalColorRes);
        normalColor = normalColorRes != 0 ? SkinCompatResources.getColor(getContext(), normalColorRes) :
                Color.parseColor("#894647");

        bgColorRes = SkinCompatHelper.checkResourceId(bgColorRes);
        bgColor = bgColorRes != 0 ? SkinCompatResources.getColor(getContext(), bgColorRes) :
                Color.parseColor("#33894647");

        stopColorRes = SkinCompatHelper.checkResourceId(stopColorRes);
        stopColor = stopColorRes != 0 ? SkinCompatResources.getColor(getContext(), stopColorRes) :
                Color.parseColor("#894647");

        selectedColorRes = SkinCompatHelper.checkResourceId(selectedColorRes);
        selectedColor = selectedColorRes != 0 ? SkinCompatResources.getColor(getContext(), selectedColorRes) :
                Color.parseColor("#777777");

        strokeColorRes = SkinCompatHelper.checkResourceId(strokeColorRes);
        strokeColor = strokeColorRes != 0 ? SkinCompatResources.getColor(getContext(), strokeColorRes) :
                Color.parseColor("#894647");

        setSelected(isSelected());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The call order sets the layering: fill and frame first, then the label on top.
        drawProgress(canvas);
        drawText(canvas);
        drawForeground(canvas);
    }


    /**
     * A running, unfinished bar shows the raw float with a percent sign, so 40 gives "40.0%". A
     * stopped bar shows the resume word once there is any progress and the download word at zero.
     * A finished bar shows one word when selected and another when not.
     */
    private String getProgressText() {
        if (!downloaded) {
            if (!stop) {
                return progress + "%";
            } else if (progress != 0) {
                return "继续";
            } else {
                return "下载";
            }
        } else {
            if (isSelected()) {
                return "使用中";
            } else {
                return "使用";
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // Only EXACTLY keeps the offered size. AT_MOST and UNSPECIFIED both use the default
        // dimens, so wrap_content does not size to the text.
        height = heightMode == MeasureSpec.EXACTLY ? height : getResources().getDimensionPixelSize(R.dimen.button_default_height);
        width = widthMode == MeasureSpec.EXACTLY ? width : getResources().getDimensionPixelSize(R.dimen.button_default_width);

        setMeasuredDimension(width, height);
        // The paints depend on the measured size, so they are created here after
        // setMeasuredDimension rather than in the constructor.
        if (shaderPaint == null || textPaint == null || textBounds == null || bounds == null) {
            initPaints();
        }
    }

    /**
     * Values below maxProgress, negatives included, are stored and redrawn. Anything at or above
     * it is clamped and ends the download, so setProgress(120) stores 100 and calls finish.
     */
    public void setProgress(float progress) {
        if (progress < maxProgress) {
            this.progress = progress;
            invalidate();
        } else {
            this.progress = maxProgress;
            finish();
        }
    }

    /**
     * Recomputes the current colors from the selection and the download state, then redraws.
     * Before the download finishes, the progress pair is used whatever the selection or the stop
     * flag.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (!downloaded) {
            fillColor = bgColor;
            textColor = progressTextColor;
        } else if (downloaded || stop){
            if (selected) {
                fillColor = selectedColor;
                textColor = selectedTextColor;
            } else {
                fillColor = normalColor;
                textColor = stopTextColor;
            }
        }

        invalidate();
    }

    /**
     * Stopping uses selectedColor when selected and stopColor otherwise, with the stop text color.
     * Resuming returns to the progress colors. The label follows the flag through getProgressText.
     */
    public void setStop(boolean stop) {
        this.stop = stop;

        if (stop) {
            fillColor = isSelected() ? selectedColor : stopColor;
            textColor = stopTextColor;
        } else {
            fillColor = bgColor;
            textColor = progressTextColor;
        }

        invalidate();
    }

    /**
     * After finishing, setStop leaves an unselected bar on stopColor, and only a later setSelected
     * switches it to normalColor.
     */
    public void finish() {
        downloaded = true;
        setStop(true);
    }

    public boolean isStop() {
        return stop;
    }

    public boolean isFinish() {
        return downloaded;
    }

    @Override
    public void applySkin() {
        resolveColors();
    }

    public float getProgress() {
        return progress;
    }
}
