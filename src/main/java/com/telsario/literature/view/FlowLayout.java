/*
 * Lays out children from left to right and starts a new row when the next child, margins included,
 * would not fit in the width less padding, with lineSpacing between rows. onMeasure and onLayout
 * each run the same wrapping walk. The first adds row heights into the measured height, and the
 * second places each child and records how many children each row holds in lineCounts. The two
 * loops must keep the same wrap rule, or children would be placed outside the measured height.
 */
package com.telsario.literature.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.telsario.literature.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Gap in pixels between rows, read from the first FlowLayout attribute. It is not added above
     * the first row or below the last.
     */
    private int lineSpacing = 0;
    private Context context;
    List<View> views = new ArrayList<>();
    /**
     * Child counts per row from the last layout pass, rebuilt on each pass. GONE children are not
     * counted.
     */
    List<Integer> lineCounts = new ArrayList<>();
    /**
     * Width inside the padding, set by each layout pass.
     */
    private int contentWidth;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(
                attrs, R.styleable.FlowLayout);
        lineSpacing = array.getDimensionPixelSize(0, 0);
        array.recycle();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Default and converted params are MarginLayoutParams, so children added in code also take
        // the margin branch in measure and layout.
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

    // 在该方法中，取得子控件的LayoutParams，如果是MarginLayoutParams类型的，则取得子控件的margin属性
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();

        // 当前ViewGroup的宽度
        int width = r - l;

        // 布局的宽度为减去左右的padding
        contentWidth = width - paddingLeft - paddingRight;

        int horizontalPadding = paddingRight + paddingLeft;
        lineCounts.clear();

        // 当前行中下一个子View的起始位置（不含margin）
        int lineLeft = paddingLeft;
        // 当前行的顶部位置
        int lineTop = paddingTop;
        // 当前已测量好的行的宽度
        int lineWidth = horizontalPadding;
        // 记录每一行的View个数
        int lineViewCount = 0;
        // 当前已测量好的行的高度
        int lineHeight = 0;

        // 遍历每一个子View，根据测量的大小和Margin，放置每个子View的位置
        for (int i = 0; i < getChildCount(); i++) {
            View child = this.getChildAt(i);
            // GONE children take no space and do not count toward any row.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();

            LayoutParams lp = child.getLayoutParams();
            boolean hasMargins = lp instanceof MarginLayoutParams;
            int extraWidth;
            int extraHeight;
            int childLeft;
            int childTop;
            int childRight;
            int childBottom;

            // Margins sit around the measured size: the child box starts after the left and top
            // margins, and the margins count toward the row's width and height.
            if (hasMargins) {
                MarginLayoutParams marginLp = (MarginLayoutParams) lp;
                extraWidth = marginLp.leftMargin + marginLp.rightMargin;
                extraHeight = marginLp.topMargin + marginLp.bottomMargin;
                childLeft = lineLeft + marginLp.leftMargin;
                childTop = lineTop + marginLp.topMargin;
                childRight = childLeft + measuredWidth;
                childBottom = childTop + measuredHeight;
            } else {
                extraWidth = 0;
                extraHeight = 0;
                childLeft = lineLeft;
                childTop = lineTop;
                childRight = childLeft + measuredWidth;
                childBottom = childTop + measuredHeight;
            }

            // Row width starts at the total horizontal padding and grows by each child's width
            // plus margins. With a 300 px view, 10 px padding on each side and 120 px children, it
            // goes 20, 140, 260, and the third child would reach 380, so it wraps.
            int curChildWidth = measuredWidth + extraWidth;
            int curChildHeight = measuredHeight + extraHeight;

            // 当前行剩余的宽度小于下一个view的宽度时换行
            if (lineWidth + curChildWidth > width) {
                // The finished row's count is saved before the counters reset. When even the first
                // child of a row is too wide, a count of 0 is saved and that child starts one
                // lineSpacing lower, on a row of its own.
                lineCounts.add(lineViewCount);

                // 新一行的顶部为上一行的顶部加上行高和行间距
                lineTop = lineTop + lineHeight + lineSpacing;
                lineLeft = paddingLeft;
                lineWidth = horizontalPadding;
                lineViewCount = 0;
                lineHeight = 0;
                // The child box is recomputed because it was first placed against the old row.
                if (hasMargins) {
                    MarginLayoutParams marginLp = (MarginLayoutParams) lp;
                    childLeft = lineLeft + marginLp.leftMargin;
                    childTop = lineTop + marginLp.topMargin;
                } else {
                    childLeft = lineLeft;
                    childTop = lineTop;
                }
                childRight = childLeft + measuredWidth;
                childBottom = childTop + measuredHeight;
            }

            // layout
            child.layout(childLeft, childTop, childRight, childBottom);
            lineViewCount++;
            // Row height is the tallest child including its vertical margins, and it sets where
            // the next row starts.
            if (curChildHeight > lineHeight) {
                lineHeight = curChildHeight;
            }

            lineWidth += curChildWidth;
            lineLeft += curChildWidth;
        }

        // No wrap ever closes the last row, so its count is added here. With no visible children
        // this adds a single 0.
        lineCounts.add(lineViewCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is always the spec size whatever the mode, so wrap_content takes all the width
        // offered. Height is the sum of row heights and spacings plus padding, unless the mode is
        // EXACTLY.
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int childTop = paddingTop;
        // 遍历子View,逐个添加子View
        // 添加的时候判断是否需要换行
        // 换行的条件是父ViewGroup的宽度是否能容纳下 行中已有的View + 子View
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);


        // 当前view的宽度和高度
        int measureWidth = width;
        int measureHeight;

        int lineWidth = paddingLeft + paddingRight;
        int lineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = this.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            int measureChildWidth;
            int measureChildHeight;
            LayoutParams lp = child.getLayoutParams();
            // Passing childTop as heightUsed shrinks each child's height limit by the rows above
            // it. A widthUsed of 0 lets a child ask for the full width.
            if (lp instanceof MarginLayoutParams) {
                // 测量当前子View，包含padding
                this.measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, childTop);
                measureChildWidth = ((MarginLayoutParams) lp).leftMargin + ((MarginLayoutParams) lp).rightMargin;
                measureChildHeight = ((MarginLayoutParams) lp).topMargin + ((MarginLayoutParams) lp).bottomMargin;
            } else {
                this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
                measureChildWidth = 0;
                measureChildHeight = 0;
            }

            // 取得子View的宽和高
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 当前子View需要占用的宽度和高度
            int needChildWidth = measureChildWidth + childWidth;
            int needChildHeight = measureChildHeight + childHeight;

            // Same wrap test as in onLayout. childTop then moves past the finished row and the
            // spacing.
            if (lineWidth + needChildWidth > width) {
                lineWidth = paddingLeft + paddingRight;
                childTop = childTop + lineHeight + lineSpacing;
                lineHeight = 0;
            }
            if (needChildHeight > lineHeight) {
                lineHeight = needChildHeight;
            }
            lineWidth = lineWidth + needChildWidth;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            measureHeight = height;
        } else {
            // childTop is the top of the last row, so adding that row's height and the bottom
            // padding gives the content height. With no visible children this is just the two
            // paddings.
            measureHeight = childTop + lineHeight + paddingBottom;
        }

        setMeasuredDimension(measureWidth, measureHeight);

    }
}
