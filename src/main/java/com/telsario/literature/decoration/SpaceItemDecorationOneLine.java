/*
 * Adds spacing to one end of a list only. Edge 1 puts it above the item at position 0. Edge 4 puts
 * it below the last item. Every other item, and every other edge value, gets no extra offset.
 */
package com.telsario.literature.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 一行间隔
 */

public class SpaceItemDecorationOneLine extends RecyclerView.ItemDecoration {
    /**
     * item顶部，底部间隔
     */
    private int spacing;

    private int edge = 1;    // 1：第一个item顶部，4：最后一个item底部

    public SpaceItemDecorationOneLine(int spacing, int edge) {
        this.spacing = spacing;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The item count of the current layout pass decides which item is last. With 8 items, only
        // position 7 gets the bottom gap.
        int count = state.getItemCount();
        int last = parent.getChildAdapterPosition(view);
        switch(edge) {
            case 1:
                outRect.top = last == 0 ? spacing : 0;
                break;

            case 4:
                // A view without an adapter position returns -1, which never equals count-1 for a
                // non-empty list, so it gets nothing.
                outRect.bottom = last == count-1 ? spacing : 0;
                break;
        }
    }
}
