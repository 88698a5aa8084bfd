/*
 * Declares the two sides of the reading screen's contract. Presenter lists the requests the screen
 * can make, such as opening, reloading and stepping between chapters, bookmarks, downloads, night
 * mode, fonts and batch purchase. View lists the callbacks through which results, load state and
 * errors come back. Both interfaces have no access modifier, so only types in this package can
 * implement or refer to them.
 */
package com.telsario.literature.ui.read;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.model.bean.BatchBuyFee;
import com.telsario.literature.model.bean.BatchPayChapter;
import com.telsario.literature.model.bean.BindInfo;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.BooksMarkLocal;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.bean.ChapterDownloadModel;

import java.util.List;

/**
 * Only a holder for the nested interfaces; it declares no members of its own.
 */
public class ReadContract {
    /**
     * Extends the app's base Presenter type, so an implementation must also satisfy whatever that
     * type requires.
     */
    interface Presenter extends com.telsario.literature.base.Presenter{
        void loadLocalBook();
        void showToast(String content);
        void refreshChapterList();
        Books getBook();
        void setChapterTitle(int i, String msg);
        void loadBookmarks();
        void openChapter(String code, boolean needAdvance);
        void showBatchPay(BatchPayChapter payInfo);
        void setFontName(String mFont);
        void openChapterNumber(int value);
        void reloadLocalChapters();
        void uploadLastReadChapter(String code);
        void loadDownloadInfo();
        void toggleNightMode();
        void reloadChapter(String code,boolean refresh);
        void setSpeakerVoice(String lPrice, boolean autoBuy);
        void loadChapterNext(String code);
        void downloadUncachedChapters();
        void loadChapterPrev(String code);
        void prepareNextChapter(String code);
        void preparePrevChapter(String code);
        /**
         * Takes a boxed Long, so a caller can pass null; what happens then depends on the
         * implementation.
         */
        void deleteBookmark(Long id);
    }
    /**
     * Extends LoadingHost, so an implementing screen provides that type's loading hooks alongside
     * these result callbacks.
     */
    interface View extends LoadingHost{
        void onChapterLoaded(Chapter chapter);

        void onLoadError();

        void onLoadFailedOffline();
        void onNextChapter();
        void onLoadStart();
        void onSpeakStart();
        void onBuyClick();
        void onBatchFeeError();

        /**
         * Receives both the chapter id and the Chapter, unlike onChapterLoaded, which receives the
         * Chapter alone.
         */
        void onChapterContent(String chapterId, Chapter chapter);

        void onProgressChanged(int offsetMain);

        void setLoadingState(boolean showDialog);

        void onBookLoaded(Books book, boolean autoOrder);

        void onBindInfoLoaded(BindInfo bindInfo);

        void onBookmarksLoaded(List<BooksMarkLocal> bookmarks);

        void onRemoteProgressFound(int chapterNo, String name);
        void onCachedChapterCodesLoaded(List<String> chapterCodes);
        void onBatchFeeLoaded(BatchBuyFee batchBuyFee);
        void onBatchBuyResult(BatchBuyFee batchBuyFee,String zhangjieori);
        void onUncachedChaptersChecked(boolean hasUnread, String firstUncached, String lastCode);
        void onBatchPayChaptersLoaded(List<BatchPayChapter> chapterList, String zhangjiezhuangtai);
        void onDownloadInfoLoaded(ChapterDownloadModel model);
        void onChapterListLoaded(List<Chapter> chapters);
    }
}
