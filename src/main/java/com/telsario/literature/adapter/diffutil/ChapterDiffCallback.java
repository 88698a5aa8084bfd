/*
 * Compares two chapter lists for DiffUtil. Chapters match by chapterId, and their contents match
 * when name, chapter code and isFree all agree. A changed chapter gets a Bundle that carries the
 * new value of each differing field under an extra_chapter_ key.
 */
package com.telsario.literature.adapter.diffutil;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.telsario.literature.base.BaseDiffCallback;
import com.telsario.literature.model.bean.Chapter;

import java.util.List;

/**
 * Chapter bean 比较工具
 */
public class ChapterDiffCallback extends BaseDiffCallback<Chapter>{

    /**
     * Both lists are stored as given, so they must not be changed while the diff runs.
     */
    public ChapterDiffCallback(List<Chapter> oldList, List<Chapter> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).chapterId.equals(newList.get(newItemPosition).chapterId);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Chapter oldItem = oldList.get(oldItemPosition);
        Chapter newItem = newList.get(newItemPosition);
        // Each check treats an empty old value as a change, so a chapter whose old name is empty
        // is never seen as unchanged.
        if (TextUtils.isEmpty(oldItem.chapterName)) return false;
        if (!oldItem.chapterName.equals(newItem.chapterName)) return false;
        if (TextUtils.isEmpty(oldItem.chapterCode)) return false;
        if (!oldItem.chapterCode.equals(newItem.chapterCode)) return false;
        if (TextUtils.isEmpty(oldItem.isFree)) return false;
        if (!oldItem.isFree.equals(newItem.isFree)) return false;
        return true;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Chapter oldChapter = oldList.get(oldItemPosition);
        Chapter newChapter = newList.get(newItemPosition);
        Bundle bundle = new Bundle();
        // The same empty-old rule applies here: an empty old name always puts the new name in the
        // bundle, even when both names are empty.
        if (TextUtils.isEmpty(oldChapter.chapterName) || !oldChapter.chapterName.equals(newChapter.chapterName)) {
            bundle.putString("extra_chapter_name", newChapter.chapterName);
        }
        if (TextUtils.isEmpty(oldChapter.chapterCode) || !oldChapter.chapterCode.equals(newChapter.chapterCode)) {
            bundle.putString("extra_chapter_code", newChapter.chapterCode);
        }
        if (TextUtils.isEmpty(oldChapter.isFree) || !oldChapter.isFree.equals(newChapter.isFree)) {
            bundle.putString("extra_chapter_isfree", newChapter.isFree);
        }

        // An empty bundle becomes null, which DiffUtil passes on as no payload, so the holder
        // binds the row in full.
        if (bundle.size() == 0) {
            return null;
        }
        return bundle;
    }

}
