/*
 * Builds and holds, as one lazily created instance, the Paint objects, two layout rectangles and
 * the bitmaps the reader page draws with. Sizes come from ReadConfig, and colours and fonts come
 * from the user's settings in ConfigStore. The constructor creates every paint first, then runs
 * applyTypeface, applyTextSizes, applyColors, layoutRects and loadBitmaps. Each of those steps
 * sets values on paints that must already exist. The five steps are public so a caller can re-run
 * one after the matching setting changes. Getters return the same Paint objects each time, so
 * later paint changes reach whoever already holds them.
 */
package com.telsario.literature.view.read;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ScreenConstants;
import com.telsario.literature.utils.config.AppConfig;
import com.telsario.literature.utils.share.ColorResolver;

/**
 * 阅读组件缓存工具
 */
public class ReadResourceCache {
    private Paint textPaint,
            contentPaint,
            borderPaint,
            buttonPaint,
            titlePaint,
            buttonTextPaint,
            whitePaint,
            pageNumberPaint,
            headerPaint,
            strokePaint,
            fillPaint,
            dividerPaint,
            footerPaint,
            boldPaint,
            infoPaint,
            tipPaint;

    /**
     * 背景画笔
     */
    private Paint readBgPaint;

    /**
     * 画笔宽度
     */
    private int strokeWidthThick = 4, strokeWidthThin = 2;

    /**
     * layoutRects replaces both rects with new objects on each call, so a reference taken from an
     * earlier getter call keeps the old layout.
     */
    private RectF headerRect, footerRect;
    /**
     * Bitmap
     */
    private Bitmap iconBitmap,
            scaledTopBitmap,
            rebateBitmap,
            defaultBgBitmap,
            scaledDefaultBgBitmap;

    private ReadConfig readConfig;
    private Context context;

    private ReadResourceCache() {
        // Fetched before any step because initPaints and layoutRects read sizes from it. Fetching
        // it also builds the ReadConfig singleton if it does not exist yet.
        readConfig = ReadConfig.getInstance();
        this.context = ReaderApplication.instance;

        // initPaints must come first, since every later step calls setters on these paint fields.
        initPaints();
        applyTypeface();
        applyTextSizes();
        applyColors();
        layoutRects();
        loadBitmaps();
    }

    /**
     * Text sizes set here are the fixed ones from ReadConfig; the sizes that follow the font
     * setting are set in applyTextSizes. The stroke widths 4 and 2 are passed to setStrokeWidth as
     * raw pixels, not converted from dp like the other sizes.
     */
    private void initPaints() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        buttonTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pageNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        readBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        titlePaint.setTextSize(readConfig.getHeaderTextSize());
        buttonTextPaint.setTextSize(readConfig.getDividerHeightOrSpacing());
        whitePaint.setTextSize(readConfig.getDividerHeightOrSpacing());
        pageNumberPaint.setTextSize(readConfig.getChapterTextSize());
        headerPaint.setTextSize(readConfig.getFooterTextSize());
        footerPaint.setTextSize(readConfig.getFooterTextSize());
        tipPaint.setTextSize(readConfig.getChapterTextSize());

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidthThick);

        fillPaint.setStyle(Paint.Style.FILL);

        boldPaint.setFakeBoldText(true);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidthThin);
    }

    public static ReadResourceCache getInstance() {
        return ReadResourceCacheHolder.instance;
    }

    private static class ReadResourceCacheHolder {
        private static final ReadResourceCache instance = new ReadResourceCache();
    }

    public Bitmap getScaledTopBitmap() {
        return scaledTopBitmap;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public RectF getHeaderRect() {
        return headerRect;
    }

    public RectF getFooterRect() {
        return footerRect;
    }

    /**
     * Scales to ScreenConstants.realScreenWidth as the width and keeps the aspect ratio in integer
     * math. For example, width 1080 with a 200x100 icon gives 1080 * 100 / 200 = 540. The
     * multiplication runs before the division, so only the final result is truncated.
     */
    public void scaleTopBitmap(Bitmap iconBitmap) {
        // A zero-width bitmap makes the integer division throw ArithmeticException.
        scaledTopBitmap = DeviceUtils.scaleBitmap(iconBitmap,
                ScreenConstants.realScreenWidth, ScreenConstants.realScreenWidth * iconBitmap.getHeight() / iconBitmap.getWidth());
    }

    /**
     * Starts from the bundled asset font. It uses a file from AppConfig.typefaceDir instead when
     * the stored name differs from the asset name and that file exists. If the file is missing,
     * the stored choice is cleared with setReadPaintTypeface(null) and the bundled font is kept.
     * The result goes to the eleven paints below; borderPaint, buttonPaint, strokePaint,
     * fillPaint, dividerPaint and readBgPaint keep their default typeface.
     */
    public void applyTypeface() {
        //设置字体
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Lora-Regular.ttf");
        String typeface = ConfigStore.getInstance().getReadPaintTypeface();
        if (!"Lora-Regular.ttf".equals(typeface)) {
            if (DeviceUtils.fileExists(AppConfig.typefaceDir + typeface)) {
                font = Typeface.createFromFile(AppConfig.typefaceDir + typeface);
            } else {
                ConfigStore.getInstance().setReadPaintTypeface(null);
            }
        }

        textPaint.setTypeface(font);
        titlePaint.setTypeface(font);
        headerPaint.setTypeface(font);
        contentPaint.setTypeface(font);
        buttonTextPaint.setTypeface(font);
        whitePaint.setTypeface(font);
        pageNumberPaint.setTypeface(font);
        footerPaint.setTypeface(font);
        boldPaint.setTypeface(font);
        infoPaint.setTypeface(font);
        tipPaint.setTypeface(font);
    }

    /**
     * Reads values computed by ReadConfig.loadFontSettings, so after a font change call that first
     * and this second. The other paints keep the sizes they got in initPaints.
     */
    public void applyTextSizes() {
        textPaint.setTextSize(readConfig.getTextSize());
        contentPaint.setTextSize(readConfig.getLineHeight());
        boldPaint.setTextSize(readConfig.getTitleTopMargin());
        infoPaint.setTextSize(readConfig.getTitleBottomMargin());
    }

    /**
     * Example in pixels: contentTopSpacing 51, sideGap 42, indicatorTop 1941 and indentWidth 27
     * give headerRect (51, 1941, 93, 1968). The battery-percent setting shifts both rects right by
     * 30dp. footerRect then starts at x 93, and with dividerSpacing 9 and dividerHeight 6 it is
     * (93, 1950, 99, 1959).
     */
    public void layoutRects() {
        int left = readConfig.getContentTopSpacing();
        if (ConfigStore.getInstance().isBatteryShowPercent()) {
            left += DeviceUtils.dpToPxSigned(context, 30);
        }
        headerRect = new RectF(
                left,
                readConfig.getIndicatorTop(),
                left + readConfig.getSideGap(),
                readConfig.getIndicatorTop() + readConfig.getIndentWidth()
        );

        // 紧接在 headerRect 右侧
        float left2 = headerRect.width() + headerRect.left;
        float top2 = headerRect.top + readConfig.getDividerSpacing();
        float right2 = left2 + readConfig.getDividerHeight();
        float bottom2 = top2 + readConfig.getDividerSpacing();
        footerRect = new RectF(left2, top2, right2, bottom2);
    }

    /**
     * Night mode replaces the stored theme name with dark. An empty or null theme uses the
     * built-in colours. Any other name is appended to each colour resource prefix and looked up
     * through ColorResolver.getColorId, so a theme needs all five main_*_color_ resources for its
     * name.
     */
    public void applyColors() {
        String readTheme = ConfigStore.getInstance().getReadContentColor();
        if (ConfigStore.getInstance().isNightMode()) {
            readTheme = "dark";
        }
        int contentColor, titleColor, buttonColor, whiteColor, readbgColor;
        if (TextUtils.isEmpty(readTheme)) {
            contentColor = Color.parseColor("#472E1E");
            titleColor = Color.parseColor("#776154");
            buttonColor = Color.parseColor("#D1B070");
            whiteColor = Color.parseColor("#ffffff");
            readbgColor = Color.parseColor("#f06a6a");
        } else {
            contentColor = ReaderApplication.instance.getResources().getColor(ColorResolver.getColorId(context, "main_content_color_" + readTheme));
            titleColor = context.getResources().getColor(ColorResolver.getColorId(context, "main_title_color_" + readTheme));
            buttonColor = context.getResources().getColor(ColorResolver.getColorId(context, "main_button_color_" + readTheme));
            whiteColor = context.getResources().getColor(ColorResolver.getColorId(context, "main_charge_color_" + readTheme));
            readbgColor = context.getResources().getColor(ColorResolver.getColorId(context, "main_readbg_color_" + readTheme));
        }

        // All seventeen paints get a colour here, so re-running this after a theme change
        // recolours every one of them.
        textPaint.setColor(contentColor);
        contentPaint.setColor(contentColor);
        titlePaint.setColor(titleColor);
        borderPaint.setColor(buttonColor);
        buttonPaint.setColor(buttonColor);
        whitePaint.setColor(whiteColor);
        headerPaint.setColor(titleColor);
        footerPaint.setColor(titleColor);
        pageNumberPaint.setColor(contentColor);
        buttonTextPaint.setColor(buttonColor);
        strokePaint.setColor(titleColor);
        fillPaint.setColor(titleColor);
        dividerPaint.setColor(titleColor);
        boldPaint.setColor(contentColor);
        infoPaint.setColor(contentColor);
        tipPaint.setColor(contentColor);
        readBgPaint.setColor(readbgColor);
    }

    /**
     * Decodes the background and icon resources again on every call. The icon is scaled the same
     * way scaleTopBitmap does it, and this replaces any bitmap an earlier scaleTopBitmap call
     * stored.
     */
    public void loadBitmaps() {
        defaultBgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.read_default_bg);
        // Target size is ScreenConstants.realScreenWidth by ScreenConstants.realScreenHeight, with
        // filtering on.
        scaledDefaultBgBitmap = Bitmap.createScaledBitmap(defaultBgBitmap, ScreenConstants.realScreenWidth, ScreenConstants.realScreenHeight, true);
        iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_read);
        scaledTopBitmap = DeviceUtils.scaleBitmap(iconBitmap,
                ScreenConstants.realScreenWidth, ScreenConstants.realScreenWidth * iconBitmap.getHeight() / iconBitmap.getWidth());

        // Repeats the theme choice from applyColors, with night mode forcing dark, so the rebate
        // image matches the colours. Only the exact name dark picks the dark image; every other
        // theme, including empty, gets the default one.
        String readTheme = ConfigStore.getInstance().getReadContentColor();
        if (ConfigStore.getInstance().isNightMode()) {
            readTheme = "dark";
        }
        if ("dark".equals(readTheme)) {
            rebateBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_read_rebate_dark);
        } else {
            rebateBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_read_rebate_bg);
        }
    }

    public Paint getTitlePaint() {
        return titlePaint;
    }

    public Paint getContentPaint() {
        return contentPaint;
    }

    public Paint getBorderPaint() {
        return borderPaint;
    }

    public Paint getButtonPaint() {
        return buttonPaint;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public Paint getButtonTextPaint() {
        return buttonTextPaint;
    }

    public Paint getWhitePaint() {
        return whitePaint;
    }

    public Paint getPageNumberPaint() {
        return pageNumberPaint;
    }

    public Paint getHeaderPaint() {
        return headerPaint;
    }

    public Paint getStrokePaint() {
        return strokePaint;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public Paint getDividerPaint() {
        return dividerPaint;
    }

    public Paint getFooterPaint() {
        return footerPaint;
    }

    public Paint getBoldPaint() {
        return boldPaint;
    }

    public Paint getInfoPaint() {
        return infoPaint;
    }

    public Paint getTipPaint() {
        return tipPaint;
    }

    public Paint getReadBgPaint(){
        return readBgPaint;
    }

    public Bitmap getRebateBitmap() {
        return rebateBitmap;
    }

    public Bitmap getDefaultBgBitmap() {
        return defaultBgBitmap;
    }

    public Bitmap getScaledDefaultBgBitmap() {
        return scaledDefaultBgBitmap;
    }
}
