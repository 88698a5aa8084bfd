/*
 * Gives vlayout sections a base adapter that carries a context, a LayoutHelper and a fixed item
 * count. The count is set independently of the stored items. onBindViewHolder hands every holder
 * to bindItemView, which copies the layout parameters onto the item view before subclasses add
 * their own binding.
 */
package com.telsario.literature.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.telsario.literature.model.bean.ListData;

public abstract class UserDetailAdapter<T extends Object> extends DelegateAdapter.Adapter implements View.OnClickListener {

    /**
     * 提供Context
     */
    private Context context;
    /**
     * 用于控制对应适配器展示的布局类型
     */
    private LayoutHelper layoutHelper;

    /**
     * 该适配器的子项数目
     */
    private int itemCount = 0;


    /**
     * LayoutParams重新赋值
     */
    private VirtualLayoutManager.LayoutParams layoutParams;

    public UserDetailAdapter(Context context, LayoutHelper layoutHelper, int itemCount) {
        // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so items default to full width
        // and the height of their content.
        this(context, layoutHelper, itemCount, new VirtualLayoutManager.LayoutParams(-1, -2));
    }

    public UserDetailAdapter(Context context, LayoutHelper layoutHelper, int itemCount, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        super();
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = itemCount;
        this.layoutParams = layoutParams;
    }

    /**
     * Only stored and returned here; nothing in this class reads it for counting or binding.
     */
    private ListData<T> items;

    public ListData<T> getItems() {
        return items;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void bindItemView(MainViewHolder holder, int position) {
        // A new copy for each item keeps bound items from sharing one LayoutParams instance.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(layoutParams));
    }

    public Context getContext() {
        return context;
    }

    public void setItems(ListData<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Subclasses must create MainViewHolder instances, or this cast throws.
        bindItemView((MainViewHolder) holder, position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // vlayout asks for this helper to decide how this adapter's items are arranged.
        return layoutHelper;
    }

    public static class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }
}
