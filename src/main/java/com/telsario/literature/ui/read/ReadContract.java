package com.telsario.literature.ui.read;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.BatchBuyFee;
import com.telsario.literature.model.bean.BatchPayChapter;
import com.telsario.literature.model.bean.BindInfo;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.BooksMarkLocal;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.bean.ChapterDownloadModel;

import java.util.List;

/**
 * Holder for the read screen's two interfaces. Both are package-private, so only classes in this
 * package can implement or use them.
 */
public class ReadContract {
    /**
     * Extends Presenter and declares the requests the screen issues: loading the book, chapters,
     * marks, fonts and voices, buying, speaking, sharing and downloading.
     */
    interface ReadView extends Presenter{
        void loadBookInfo();
        void handleContent(String content);
        void loadChapters();
        Books getBook();
        void sendMessage(int i, String msg);
        void loadBookMarks();
        void updateBook(String bookId, boolean isDelete);
        void payBatch(BatchPayChapter payInfo);
        void loadFont(String mFont);
        void loadPage(int page);
        void release();
        void loadVoice(String mVoice);
        void startSpeaking();
        void stopSpeaking();
        void setVoice(String voiceId,boolean updatePitch);
        void buyChapter(String lPrice, boolean autoBuy);
        void share(String msg);
        void loadBatchBuyFee();
        void loadAuthorBooks(String bookAuthor);
        void searchBook(String bookName);
        void downloadBook(String bookCacheUrl);
        void saveShareTime(Long shareTime);
    }
    /**
     * Extends LoadingHost and declares the display callbacks that deliver results back: chapters,
     * pages, fees, marks, bind info, and load or network failures.
     */
    interface ReadPresenter extends LoadingHost{
        void showChapter(Chapter chapter);

        void showLoadFailed();

        void showNoNetwork();
        void hideLoading();
        void refreshPage();
        void onBuySuccess();

        void showChapterContent(String chapterId, Chapter chapter);

        void setOffset(int offsetMain);

        void showLoading(boolean showDialog);

        void showBook(Books book, boolean autoOrder);

        void showBindInfo(BindInfo bindInfo);

        void showBookMarks(List<BooksMarkLocal> bookMarkList);

        void showPage(int currentPage, String tempChapterContent);
        void showImageStates(List<String> imageExitList);
        void showBatchBuyFee(BatchBuyFee batchBuyFee);
        void showBuyFee(BatchBuyFee batchBuyFee,String zhangjieori);
        void onChapterLoaded(boolean success,String tempChapterId, String chapterContent);
        void showBatchPayChapters(List<BatchPayChapter> chapterList, String zhangjiezhuangtai);
        void showDownloadModel(ChapterDownloadModel book);
        void showChapters(List<Chapter> chapters);
    }
}
