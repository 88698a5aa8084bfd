/*
 * Defines the chapter list view and its presenter: loadChapters feeds the view the last-read
 * chapter code, the cached chapter codes and then one or more chapter lists.
 */
package com.telsario.literature.ui.bookdetail.catalog;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Chapter;

import java.util.List;

public interface ChapterListContract {
    interface ChapterListView extends LoadingHost {
        // 最后一次阅读的章节编号
        void showLastReadChapter(String chapterCode);

        // 显示章节列表
        void showChapters(List<Chapter> chapters);

        // 已缓存的章节编号
        void showChapterCodes(List<String> chapterCodes);
    }

    interface ChapterListPresenter extends Presenter {
        void loadChapters();
    }
}
