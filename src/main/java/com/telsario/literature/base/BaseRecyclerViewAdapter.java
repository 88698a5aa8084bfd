/*
 * RecyclerView adapter base that leaves holder creation and filling to subclasses and routes item
 * clicks through itself. On each bind with payloads it fills the item fully or partially, stores
 * the position as the item view's tag and makes the adapter the item's click and long-click
 * listener. onClick and onLongClick read the tag back and pass the view and position to the
 * registered listener. The context is taken from the parent each time a holder is created.
 */
package com.telsario.literature.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 基类recyclerView adapter
 */

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {

    protected BaseRecyclerViewHolder.OnItemClickListener onItemClickListener;
    protected BaseRecyclerViewHolder.OnItemLongClickListener onItemLongClickListener;
    protected Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildHolder(parent, viewType);
    }


    protected abstract BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public BaseRecyclerViewHolder buildHolder(ViewGroup parent, int viewType) {
        // context is refreshed on every holder creation, so it stays unset until the first one.
        context = parent.getContext();
        return inflateViewHolder(LayoutInflater.from(context), parent, viewType);
    }

    public void setOnItemClickListener(BaseRecyclerViewHolder.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    protected abstract void fillItem(BaseRecyclerViewHolder holder, int position);

    protected void fillItemWithPayloads(BaseRecyclerViewHolder holder, int position, List<Object> payloads) {

    }

    public void bindItemWithPayloads(BaseRecyclerViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads mean a full rebind; non-empty ones go to fillItemWithPayloads, a no-op by
        // default, so partial updates change nothing unless it is overridden.
        if (payloads.isEmpty())
            bindItem(holder, position);
        else
            fillItemWithPayloads(holder, position, payloads);
        // The tag holds the position at bind time, and onClick reads it, so it reflects the last
        // bind of that view.
        holder.itemView.setTag(position);
        // Listeners are attached only at bind time, so items bound before setOnItemClickListener
        // get one on their next bind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(this);
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(this);
        }
    }

    public void bindItem(BaseRecyclerViewHolder holder, int position) {
        fillItem(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This two-argument path only fills the item and sets no tag or listeners; RecyclerView
        // binds through the payload overload below.
        bindItem((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItemWithPayloads((BaseRecyclerViewHolder) holder, position, payloads);
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer stored during bind; it is unboxed here.
        int pos = (Integer) v.getTag();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, pos);
        }
    }

    /**
     * 长按监听
     */
    @Override
    public boolean onLongClick(View v) {
        int pos = (Integer) v.getTag();
        if (onItemLongClickListener != null) {
            return onItemLongClickListener.onItemLongClick(v, pos);
        }
        return false;
    }
}
