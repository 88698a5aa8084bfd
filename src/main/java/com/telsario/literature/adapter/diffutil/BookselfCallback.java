/*
 * Tells a RecyclerView DiffUtil pass how bookshelf entries in oldList and newList relate. Entries
 * match by bookId, and their contents count as equal only when title, chapter code, update status,
 * small cover and the recommend flag all match. For a changed entry, getChangePayload builds a
 * Bundle holding only the changed fields, or returns null to ask for a full rebind.
 */
package com.telsario.literature.adapter.diffutil;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.telsario.literature.base.BaseDiffCallback;
import com.telsario.literature.model.bean.Books;

public class BookselfCallback extends BaseDiffCallback<Books>{

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).bookId.equals(newList.get(newItemPosition).bookId);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Books oldItem = oldList.get(oldItemPosition);
        Books newItem = newList.get(newItemPosition);
        // An empty old value counts as a change even when the new one is also empty, so such an
        // entry is always reported as changed.
        if (TextUtils.isEmpty(oldItem.bookTitle)) return false;
        if (!oldItem.bookTitle.equals(newItem.bookTitle)) return false;
        if (TextUtils.isEmpty(oldItem.chapterCode)) return false;
        if (!oldItem.chapterCode.equals(newItem.chapterCode)) return false;
        if (TextUtils.isEmpty(oldItem.updateStatus)) return false;
        if (!oldItem.updateStatus.equals(newItem.updateStatus)) return false;
        if (TextUtils.isEmpty(oldItem.smallCover)) return false;
        if (!oldItem.smallCover.equals(newItem.smallCover)) return false;
        if (oldItem.isRecommend != newItem.isRecommend) return false;
        return true;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Books oldItem = oldList.get(oldItemPosition);
        Books newItem = newList.get(newItemPosition);
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(oldItem.bookTitle)|| !oldItem.bookTitle.equals(newItem.bookTitle)) {
            bundle.putString("extra_book_title", newItem.bookTitle);
        }

        // A changed chapter code drops the partly filled bundle and returns null, so the row is
        // rebound in full instead of being patched.
        if (TextUtils.isEmpty(oldItem.chapterCode) || !oldItem.chapterCode.equals(newItem.chapterCode)) {
            return null;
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

        // When nothing was collected, for example when only isRecommend flipped, the result is
        // also null and hence a full rebind.
        if (bundle.size() == 0) {
            return null;
        }

        return bundle;
    }
}
