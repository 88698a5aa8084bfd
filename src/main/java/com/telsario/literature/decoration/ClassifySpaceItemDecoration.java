/*
 * Spaces items in a two-column grid. Every item gets topSpacing above it. Even adapter positions
 * get a right offset and odd positions a left offset, so the gap between the columns is split
 * across both sides. A positive gridSpacing sets both side offsets to half of it. Otherwise a side
 * offset that is negative, while gridSpacing is also negative, falls back to half of topSpacing.
 */
package com.telsario.literature.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ClassifySpaceItemDecoration extends RecyclerView.ItemDecoration{
    /**
     * item顶部间隔
     */
    private int topSpacing;
    /**
     * 偶数item右侧的间距
     */
    private int rightSpacing;
    /**
     * 奇数item左侧间距
     */
    private int leftSpacing;
    /**
     * item之间的间距，大于0时优先使用
     */
    private int gridSpacing;

    public ClassifySpaceItemDecoration(int topSpacing, int rightSpacing, int leftSpacing, int gridSpacing) {
        this.topSpacing = topSpacing;
        this.rightSpacing = rightSpacing;
        this.leftSpacing = leftSpacing;
        this.gridSpacing = gridSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = topSpacing;
        if(parent.getChildAdapterPosition(view)%2 ==0){
            if(rightSpacing<0&&gridSpacing<0){
                // The cast truncates, so topSpacing 15 gives 7. The result is written back into
                // the field, so later calls reuse it.
                rightSpacing = (int) (topSpacing / 2f);
            }
            // gridSpacing takes priority: gridSpacing 20 gives this item a right offset of 10 and
            // its odd neighbour a left offset of 10, so the columns end up 20 apart.
            if(gridSpacing>0){
                rightSpacing = (int) (gridSpacing / 2f);
            }

            outRect.right = rightSpacing;
        }

        // A view with no adapter position returns -1, and -1 % 2 is -1 in Java, so neither branch
        // runs for it.
        if(parent.getChildAdapterPosition(view)%2 ==1){
            if(leftSpacing<0&&gridSpacing<0){
                leftSpacing = (int) (topSpacing / 2f);
            }
            if(gridSpacing>0){
                leftSpacing = (int) (gridSpacing / 2f);
            }
            outRect.left = leftSpacing;
        }
    }
}
