/*
 * Grid layout manager for a RecyclerView inside a scrolling parent: auto-measure sizes it to all
 * its rows, and refusing vertical scrolling leaves that to the parent.
 */
package com.telsario.literature.utils.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在 ScrollView / NestedScrollView 里的网格：按全部内容测量高度（auto-measure），
 * 自身不纵向滚动，滚动交给外层。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
