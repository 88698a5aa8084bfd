/*
 * Draws a horizontally scrolling row of text tabs, one per page of a ViewPager's adapter, with a
 * line under the selected tab. setupWithViewPager moves the page listener and the adapter observer
 * to the new pager, then populateTabs rebuilds one TextView per page inside the strip; adapter
 * changes rebuild it again. Page scroll events store a position and fraction, which dispatchDraw
 * uses to slide the line between neighbouring tabs. A page selection, or a tap when no pager is
 * set, goes through select, which recolours the tabs and scrolls the chosen one to the centre. The
 * adapter is read only at setup, so a pager given its adapter later needs setupWithViewPager
 * again.
 */
package com.telsario.literature.view.tabview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 频道标签栏：每页一个标题，跟随 ViewPager 选中并在选中标题下画一条指示线。
 */
public class TabLayout extends HorizontalScrollView {

    /**
     * The only child of this scroll view; it holds the tab TextViews in adapter order, so a
     * child's index equals its page position.
     */
    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorWidth;
    private int indicatorHeight;
    private int normalTextColor = 0xff999999;
    private int selectedTextColor = 0xff333333;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    /**
     * The tab the indicator starts from; during a drag it is the left page reported by
     * onPageScrolled, not necessarily the selected one.
     */
    private int selectedPosition;
    /**
     * Fraction 0..1 of the way from selectedPosition toward the next tab; select resets it to 0.
     */
    private float selectionOffset;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateTabs();
        }

        @Override
        public void onInvalidated() {
            populateTabs();
        }
    };

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            // The line is painted in this view's dispatchDraw rather than by the strip, so this
            // view must be invalidated as well.
            strip.invalidate();
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        indicatorHeight = dp(2);
        // The indicator starts in the default selected text colour, but setTabTextColors does not
        // change it later; only setSelectedTabIndicatorColor does.
        indicatorPaint.setColor(selectedTextColor);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        strip.setGravity(Gravity.CENTER_VERTICAL);
        // The strip wraps its content in width so it can grow wider than the view and scroll;
        // fillViewport stretches it when the tabs are narrower.
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager pager) {
        // Detaching from the previous pager and adapter first stops an old pager's events from
        // moving the indicator and its data changes from rebuilding these tabs.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        if (adapter != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
        }
        viewPager = pager;
        adapter = pager == null ? null : pager.getAdapter();
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        // Also runs when pager is null, which leaves the strip empty.
        populateTabs();
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        normalTextColor = normalColor;
        selectedTextColor = selectedColor;
        updateTabColors();
    }

    /**
     * Width of the line under the selected title in pixels; 0 draws it as wide as the title.
     */
    public void setSelectedTabIndicatorWidth(int width) {
        indicatorWidth = width;
        invalidate();
    }

    private void populateTabs() {
        strip.removeAllViews();
        if (adapter == null) {
            return;
        }
        // getCount is read on every turn of the loop; a null title becomes an empty string.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(12), 0, dp(12), 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a pager, the tap only changes its page; the pager's onPageSelected then
                    // calls select, so the tab is not selected twice.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    } else {
                        select(position);
                    }
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Keeps the pager's current page selected after a rebuild; without a pager the first tab
        // is chosen.
        select(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    private void select(int position) {
        selectedPosition = position;
        selectionOffset = 0;
        updateTabColors();
        // Null when position is past the last tab, for example when there are no tabs; then only
        // the colours and the indicator state change.
        View tab = strip.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's centre sits at the view's centre. A tab at left 600 and 200
            // wide in a 1000-wide view gives 600 - (1000 - 200) / 2 = 200.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    private void updateTabColors() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : normalTextColor);
            tab.setSelected(i == selectedPosition);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the children are drawn, so the line lies over them; nothing is drawn while
        // selectedPosition has no tab.
        View tab = strip.getChildAt(selectedPosition);
        if (tab == null) {
            return;
        }
        float center = tab.getLeft() + tab.getWidth() / 2f;
        float width = indicatorWidth > 0 ? indicatorWidth : tab.getWidth();
        View next = strip.getChildAt(selectedPosition + 1);
        if (next != null && selectionOffset > 0) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            // Interpolates between the two centres by the page offset: centres 100 and 300 with
            // offset 0.25 give 150.
            center += (nextCenter - center) * selectionOffset;
            // A fixed indicator width stays fixed; a width that follows the tab also blends toward
            // the next tab's width.
            if (indicatorWidth <= 0) {
                width += (next.getWidth() - width) * selectionOffset;
            }
        }
        // The line sits at the bottom, inside the bottom padding, and is indicatorHeight pixels
        // tall.
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(center - width / 2, bottom - indicatorHeight, center + width / 2, bottom, indicatorPaint);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 2 dp at density 1.5 gives (int) (3.0 + 0.5) = 3.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
