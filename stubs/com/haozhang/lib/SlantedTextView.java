/* Stand-in for android-slanted-textview (com.haozhang.lib, not served by Maven Central): a corner
 * ribbon across the view's top-right corner with a line of text on it. */
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SlantedTextView extends View {
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();
    private String text = "";

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In this stub the XML attributes are ignored and the colours are fixed, unlike the library's
     * view, which reads its text, colours, text size and corner mode from those attributes.
     */
    public SlantedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bandPaint.setColor(0xffff5a4e);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public SlantedTextView setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float outer = Math.min(w, getHeight());
        float inner = outer * 0.55f;
        // The band runs from the top edge to the right edge, between two diagonals.
        band.reset();
        band.moveTo(w - outer, 0);
        band.lineTo(w - inner, 0);
        band.lineTo(w, inner);
        band.lineTo(w, outer);
        band.close();
        canvas.drawPath(band, bandPaint);

        float thickness = (outer - inner) / (float) Math.sqrt(2);
        textPaint.setTextSize(thickness * 0.6f);
        float centre = (outer + inner) / 4;
        canvas.save();
        canvas.rotate(45, w - centre, centre);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(text, w - centre, centre - (metrics.ascent + metrics.descent) / 2, textPaint);
        canvas.restore();
    }
}
