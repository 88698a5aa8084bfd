/*
 * Computes once per process the pixel sizes used to lay out the reader page, from the real screen
 * size, fixed dp values and the user's font settings in ConfigStore. The private constructor runs
 * initDimensions, which fills the fixed layout fields and the list of characters that may not
 * start a line. It then runs loadFontSettings, which fills the text-size fields. The holder class
 * builds the single instance on the first getInstance call. Its context comes from
 * ReaderApplication.instance, so that must be set before the first call. Only loadFontSettings
 * changes values after construction.
 */
package com.telsario.literature.view.read;

import android.content.Context;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ScreenConstants;

import java.util.ArrayList;
import java.util.List;

public class ReadConfig {
    private int lineSpacing,
            displayLineSpacing,
            titleTopMargin,
            titleBottomMargin,
            textSize,
            headerTextSize,
            footerTextSize,
            paddingHorizontal,
            textInset,
            horizontalInset,
            bottomBarHeight,
            topBarHeight,
            lineHeight,
            contentOffsetX,
            screenWidth,
            screenHeight,
            contentHeight,
            contentWidth,
            indentWidth,
            dividerHeight,
            dividerSpacing,
            sideGap,
            contentTopSpacing,
            contentBottomSpacing,
            contentBottomGap,
            chapterGap,
            chapterTextSize,
            paragraphGap,
            paddingTopOffset,
            indicatorTop,
            contentMaxWidth,
            popupWidth,
            popupHeight;
    /**
     * Neither maxLinesPerPage nor letterSpacing has a setter, so both keep these starting values.
     */
    private int maxLinesPerPage = 5;
    private float letterSpacing = 4;
    /**
     * Filled by initPunctuation. getForbiddenLineStarts returns this list itself rather than a
     * copy, so a change made by one caller is seen by every user of the singleton.
     */
    private List<String> forbiddenLineStarts;
    private Context context;

    private ReadConfig() {
        // Must be created before initDimensions runs, because its last step, initPunctuation, adds
        // to this list.
        forbiddenLineStarts = new ArrayList<String>();
        this.context = ReaderApplication.instance;
        initDimensions();
        loadFontSettings();
    }

    private void initDimensions() {
        // Screen dimensions
        screenWidth = ScreenConstants.realScreenWidth;
        // When isVivo is set, the vivo_bottom_height dimension is subtracted, so every height
        // derived from screenHeight below stops above that strip.
        screenHeight =
                (ReaderApplication.isVivo) ? ScreenConstants.realScreenHeight - context.getResources().getDimensionPixelOffset(R.dimen.vivo_bottom_height) : ScreenConstants.realScreenHeight;

        headerTextSize = DeviceUtils.dpFloatToPx(context, 11); // 11dp
        footerTextSize = DeviceUtils.dpFloatToPx(context, 11); // 11dp
        chapterGap = DeviceUtils.dpFloatToPx(context, 10); // 10dp
        contentBottomGap = DeviceUtils.dpFloatToPx(context, 16);
        chapterTextSize = DeviceUtils.dpFloatToPx(context, 13); // 13dp
        titleTopMargin = DeviceUtils.dpFloatToPx(context, 22); // 22dp
        titleBottomMargin = DeviceUtils.dpFloatToPx(context, 15); // 15dp
        paddingHorizontal = DeviceUtils.dpFloatToPx(context, 15); // 15dp
        paragraphGap = DeviceUtils.dpFloatToPx(context, 15); // 15dp

        contentTopSpacing = DeviceUtils.dpFloatToPx(context, 17);
        contentBottomSpacing = DeviceUtils.dpFloatToPx(context, 16);
        paddingTopOffset = DeviceUtils.dpFloatToPx(context, 0);
        sideGap = DeviceUtils.dpFloatToPx(context, 14);
        indentWidth = DeviceUtils.dpFloatToPx(context, 9);
        dividerHeight = DeviceUtils.dpFloatToPx(context, 2);
        dividerSpacing = DeviceUtils.dpFloatToPx(context, 3);
        bottomBarHeight = DeviceUtils.dpFloatToPx(context, 70);
        topBarHeight = DeviceUtils.dpFloatToPx(context, 40); // 40dp

        // 对内容的间距
        textInset = paddingHorizontal + paddingHorizontal + headerTextSize;
        // Worked example in pixels: paddingHorizontal 45 and headerTextSize 33 make textInset 45 +
        // 45 + 33 = 123 and horizontalInset 90. contentMaxWidth is then the pixel size of 250dp
        // minus those 90.
        horizontalInset = paddingHorizontal + paddingHorizontal;
        contentMaxWidth = DeviceUtils.dpFloatToPx(context, 250) - horizontalInset;

        // 内容实际区域
        contentOffsetX = paddingTopOffset + textInset;
        // With paddingTopOffset at 0dp, contentOffsetX equals textInset, for example 123, and a
        // screenHeight of 2000 gives contentHeight 2000 - 123 - 90 = 1787. The indicatorTop line
        // below, with indentWidth 27, gives 2000 - 90 + (90 - 27) / 2 = 1910 + 31 = 1941, because
        // integer division truncates 31.5 to 31.
        contentHeight = screenHeight - contentOffsetX - horizontalInset;
        contentWidth = screenWidth - contentTopSpacing - contentBottomSpacing;

        // 在底部 horizontalInset 区域内垂直居中 indentWidth 的位置
        indicatorTop = screenHeight - horizontalInset + (horizontalInset - indentWidth) / 2;

        popupWidth = DeviceUtils.dpFloatToPx(context, 265);
        popupHeight = DeviceUtils.dpFloatToPx(context, 42);

        initPunctuation();
    }

    /**
     * Called only from initDimensions, so the list is filled once per instance. The ellipsis entry
     * is the only one longer than one character.
     */
    private void initPunctuation() {
        // 初始化标点符号列表
        forbiddenLineStarts.add("，"); // 中文逗号
        forbiddenLineStarts.add("。"); // 句号
        forbiddenLineStarts.add("、"); // 顿号
        forbiddenLineStarts.add("；"); // 分号
        forbiddenLineStarts.add("："); // 冒号
        forbiddenLineStarts.add("？"); // 问号
        forbiddenLineStarts.add("！"); // 感叹号
        forbiddenLineStarts.add("……"); // 省略号
        forbiddenLineStarts.add("”"); // 中文右双引号
        forbiddenLineStarts.add("》"); // 中文右书名号
        forbiddenLineStarts.add("‘");// 中文左单引号
        forbiddenLineStarts.add("’");// 中文右单引号
    }


    /**
     * The holder class is not loaded until this method first runs, so the constructor runs on
     * first use. JVM class initialization ensures it runs only once, even when several threads
     * call at the same time.
     */
    public static ReadConfig getInstance() {
        return ReadConfigHolder.instance;
    }

    private static class ReadConfigHolder {
        private static final ReadConfig instance = new ReadConfig();
    }

    public int getIndicatorTop() {
        return indicatorTop;
    }

    public int getChapterTextSize() {
        return chapterTextSize;
    }

    public int getContentMaxWidth() {
        return contentMaxWidth;
    }

    public List<String> getForbiddenLineStarts() {
        return forbiddenLineStarts;
    }

    public int getPopupWidth() {
        return popupWidth;
    }

    public int getPopupHeight() {
        return popupHeight;
    }

    public int getMaxLinesPerPage() {
        return maxLinesPerPage;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    /**
     * Public so it can be re-run after the font size or spacing setting changes. It updates only
     * the four text fields and leaves the layout fields alone. ReadResourceCache.applyTextSizes
     * must be called afterwards for its paints to pick up the new sizes. Example: textSize 54px
     * and getReadSpace 50 give lineSpacing 54 * 50 / 100 = 27. The math is integer and multiplies
     * first, so only the final result is truncated.
     */
    public void loadFontSettings() {
        textSize = DeviceUtils.dpFloatToPx(context, ConfigStore.getInstance().getFontSize());
        lineHeight = textSize + DeviceUtils.dpFloatToPx(context, 6);
        lineSpacing = (textSize * ConfigStore.getInstance().getReadSpace() / 100);
        displayLineSpacing = lineSpacing;
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getDisplayLineSpacing() {
        return displayLineSpacing;
    }

    public int getTitleTopMargin() {
        return titleTopMargin;
    }

    public int getTitleBottomMargin() {
        return titleBottomMargin;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getHeaderTextSize() {
        return headerTextSize;
    }

    public int getFooterTextSize() {
        return footerTextSize;
    }

    public int getPaddingHorizontal() {
        return paddingHorizontal;
    }

    public int getTextInset() {
        return textInset;
    }

    public int getHorizontalInset() {
        return horizontalInset;
    }

    public int getBottomBarHeight() {
        return bottomBarHeight;
    }

    public int getTopBarHeight() {
        return topBarHeight;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public int getContentOffsetX() {
        return contentOffsetX;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getDividerHeightOrSpacing() {
        return contentBottomGap;
    }

    public int getContentTopSpacing() {
        return contentTopSpacing;
    }

    public int getContentBottomSpacing() {
        return contentBottomSpacing;
    }

    public int getSideGap() {
        return sideGap;
    }

    public int getIndentWidth() {
        return indentWidth;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public int getDividerSpacing() {
        return dividerSpacing;
    }
}
