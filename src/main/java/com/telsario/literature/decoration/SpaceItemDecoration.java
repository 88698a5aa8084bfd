/*
 * Gives every item a top offset of spacing. When enabled, it also gives a right offset of
 * rightSpacing, or of spacing while rightSpacing is still -1. For a three-column grid, the items
 * in the last row also get a bottom offset of spacing.
 */
package com.telsario.literature.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * item顶部间隔，三列网格时也用作最后一行的底部间隔
     */
    private int spacing;
    /**
     * 右侧间隔
     */
    private int rightSpacing = -1;

    private int spanCount;
    private int secondarySpacing = -1;
    private boolean enabled = true;

    /**
     * This constructor leaves spanCount at 0, so the last-row bottom offset never applies to
     * decorations built with it.
     */
    public SpaceItemDecoration(int spacing, boolean enabled) {
        this.spacing = spacing;
        this.enabled = enabled;
    }

    /**
     * @param spacing 间距
     * @param spanCount 网格总列数
     */
    public SpaceItemDecoration(int spacing,int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    public void setRightSpacing(int rightSpacing) {
        this.rightSpacing = rightSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.top = spacing;
        // super has already zeroed outRect, so a disabled decoration sets only the top offset.
        if(!enabled){
            return;
        }
        outRect.right = rightSpacing>-1?rightSpacing:spacing;
        int count = state.getItemCount();
        if(spanCount == 3) {
            // The size of the last row comes from the remainder. With 10 items, 10 % 3 is 1, so
            // only position 9 gets a bottom gap. With 9 items the remainder is 0, so the whole row
            // of positions 6 to 8 does.
            int lastRowNum = count % spanCount == 0 ? spanCount : count % spanCount;
            outRect.bottom = parent.getChildAdapterPosition(view) >= count - lastRowNum ? spacing : 0;
        }
    }
}
