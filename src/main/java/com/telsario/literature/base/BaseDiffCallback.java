/*
 * Base DiffUtil callback holding the old and new lists for subclasses to fill; each size getter
 * counts a null list as zero items.
 */
package com.telsario.literature.base;

import android.support.v7.util.DiffUtil;

import java.util.List;

public abstract class BaseDiffCallback<T> extends DiffUtil.Callback {
    protected List<T> oldList;
    protected List<T> newList;

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }
}
