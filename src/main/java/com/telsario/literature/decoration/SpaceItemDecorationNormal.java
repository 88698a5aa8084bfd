/*
 * Spaces a two-column grid. Each item gets spacing above it, even positions get a right offset and
 * odd positions a left offset. The side offsets start at -1. A positive gridSpacing sets each side
 * to half of it; a gridSpacing of 0 or below makes each side half of spacing.
 */
package com.telsario.literature.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecorationNormal extends RecyclerView.ItemDecoration {
    /**
     * item顶部间隔
     */
    private int spacing;
    /**
     * 偶数item右侧的间距
     */
    private int rightSpacing = -1;
    /**
     * 奇数item左侧间距
     */
    private int leftSpacing = -1;
    /**
     * item之间的间距，大于0时优先使用
     */
    private int gridSpacing= -1;
    public SpaceItemDecorationNormal(int spacing, int gridSpacing) {
        this.spacing = spacing;
        this.gridSpacing = gridSpacing;
    }




    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = spacing;
        if(parent.getChildAdapterPosition(view)%2 ==0){
            // Here gridSpacing 0 also counts as unset, so spacing 10 with gridSpacing 0 gives a
            // side offset of 5. The result is stored in the field and reused.
            if(rightSpacing<0&&gridSpacing<=0){
                rightSpacing = (int) (spacing / 2f);
            }
            // Example: gridSpacing 30 gives 15 on each side of the column boundary, for a 30 px
            // gap between the two columns.
            if(gridSpacing>0){
                rightSpacing = (int) (gridSpacing / 2f);
            }

            outRect.right = rightSpacing;
        }

        // A view with no adapter position yields -1 % 2 == -1, so it gets only the top offset.
        if(parent.getChildAdapterPosition(view)%2 ==1){
            if(leftSpacing<0&&gridSpacing<=0){
                leftSpacing = (int) (spacing / 2f);
            }
            if(gridSpacing>0){
                leftSpacing = (int) (gridSpacing / 2f);
            }
            outRect.left = leftSpacing;
        }
    }
}
