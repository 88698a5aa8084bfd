/*
 * Gives every list item holder the same view-field binding and the shared click and long-click
 * listener types, which pass on the tapped view and its adapter position.
 */
package com.telsario.literature.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 基类 ViewHolder：构造时绑定子类的 ButterKnife 字段，子类在 super(view) 之后即可使用
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }
}
