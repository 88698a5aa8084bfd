/*
 * Gives only the RecyclerView item at adapter position 0 a top offset of topSpacing, so the list
 * starts with a gap above its first entry and every later item sits flush.
 */
package com.telsario.literature.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ClassifyDetailDecoration extends RecyclerView.ItemDecoration{

    private boolean enabled = true;
    /**
     * 第一个item的顶部间隔
     */
    private int topSpacing;

    public ClassifyDetailDecoration(int topSpacing) {
        this.topSpacing = topSpacing;
    }



    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Positions come from the adapter, not from the on-screen child index, so only the real
        // first item gets the gap, even after scrolling.
        outRect.top = parent.getChildAdapterPosition(view) ==0?topSpacing:0;
    }
}
