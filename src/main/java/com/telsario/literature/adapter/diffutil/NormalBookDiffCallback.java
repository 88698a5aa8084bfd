/*
 * Drives DiffUtil for plain book lists, matching books by bookId. Contents are equal only when
 * title, word size, update status, long description, small cover and tags all match, and any empty
 * old field counts as a difference. getChangePayload puts the new value of each changed field into
 * a Bundle. It returns null when none changed, so the row is bound in full.
 */
package com.telsario.literature.adapter.diffutil;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.telsario.literature.base.BaseDiffCallback;
import com.telsario.literature.model.bean.Books;

import java.util.List;

/**
 * 普通书籍RecyclerView
 */
public class NormalBookDiffCallback extends BaseDiffCallback<Books> {

    /**
     * The lists are stored as given; no copies are made.
     */
    public NormalBookDiffCallback(List<Books> oldList, List<Books> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).bookId.equals(newList.get(newItemPosition).bookId);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Books oldItem = oldList.get(oldItemPosition);
        Books newItem = newList.get(newItemPosition);
        // The checks run in field order and stop at the first difference. An empty old field fails
        // at once, before it is compared with the new one.
        if (TextUtils.isEmpty(oldItem.bookTitle)) return false;
        if (!oldItem.bookTitle.equals(newItem.bookTitle)) return false;
        if (TextUtils.isEmpty(oldItem.shortWordSize)) return false;
        if (!oldItem.shortWordSize.equals(newItem.shortWordSize)) return false;
        if (TextUtils.isEmpty(oldItem.updateStatus)) return false;
        if (!oldItem.updateStatus.equals(newItem.updateStatus)) return false;
        if (TextUtils.isEmpty(oldItem.longDesc)) return false;
        if (!oldItem.longDesc.equals(newItem.longDesc)) return false;
        if (TextUtils.isEmpty(oldItem.smallCover)) return false;
        if (!oldItem.smallCover.equals(newItem.smallCover)) return false;
        if (TextUtils.isEmpty(oldItem.tags)) return false;
        if (!oldItem.tags.equals(newItem.tags)) return false;
        return true;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Books oldItem = oldList.get(oldItemPosition);
        Books newItem = newList.get(newItemPosition);
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(oldItem.bookTitle) || !oldItem.bookTitle.equals(newItem.bookTitle)) {
            bundle.putString("extra_book_title", newItem.bookTitle);
        }

        // Word size and update status travel as a pair, so a change in either puts both keys. For
        // example, a status change with an unchanged word size still yields both
        // extra_book_wordsize and extra_book_updatestatus, which gives the receiving side both
        // values together.
        if (TextUtils.isEmpty(oldItem.shortWordSize) || !oldItem.shortWordSize.equals(newItem.shortWordSize)
                || TextUtils.isEmpty(oldItem.updateStatus) || !oldItem.updateStatus.equals(newItem.updateStatus)) {
            bundle.putString("extra_book_wordsize", newItem.shortWordSize);
            bundle.putString("extra_book_updatestatus", newItem.updateStatus);
        }

        if (TextUtils.isEmpty(oldItem.longDesc) || !oldItem.longDesc.equals(newItem.longDesc)) {
            bundle.putString("extra_book_longdesc", newItem.longDesc);
        }

        if (TextUtils.isEmpty(oldItem.smallCover) || !oldItem.smallCover.equals(newItem.smallCover)) {
            bundle.putString("extra_book_cover", newItem.smallCover);
        }

        if (TextUtils.isEmpty(oldItem.tags) || !oldItem.tags.equals(newItem.tags)) {
            bundle.putString("extra_book_tag", newItem.tags);
        }

        if (bundle.size() == 0) {
            return null;
        }

        return bundle;
    }
}
