/*
 * Base for the channel adapters: keeps a typed item list and routes the base adapter's
 * inflateViewHolder and fillItem hooks to createHolder and bindHolder, which subclasses implement.
 * getItemCount treats a null list as empty; setItems replaces the list and addItems appends to it,
 * each then calling notifyDataSetChanged so every row is rebound.
 */
package com.telsario.literature.adapter.channel;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class ChannelBaseAdapter<T> extends BaseRecyclerViewAdapter {

    /**
     * Package-private so subclass constructors can assign it directly; the caller's list is kept
     * rather than copied, so addItems appends into that same list.
     */
    List<T> items ;

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createHolder(inflater,parent,viewType);
    }

    protected abstract BaseRecyclerViewHolder createHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        bindHolder(holder,position);
    }

    protected abstract void bindHolder(BaseRecyclerViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be attached before data arrives.
        if(items!=null){
            return items.size() ;
        }
        return 0;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Requires a non-null list and a position within it.
     */
    public T getItem(int position){
        return items.get(position);
    }

    public void addItems(List<T> items){
        // A null batch is ignored, and a missing list is created on first use, so addItems works
        // even when no list was ever set.
        if(items==null){
            return;
        }
        if(this.items==null){
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
