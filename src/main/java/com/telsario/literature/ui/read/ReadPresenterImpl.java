/*
 * Drives a chapter reader: it fetches a novel's details, chapter range, chapter list and chapter
 * text through BookRepository and ChapterLocalDataSource, and hands the chapters to PageFactory
 * for pagination while reporting to the ReadContract.View. A chapter is looked up in the DataCache
 * memory maps first, then in the database cache with its file on disk, then in the chapter list
 * entry, and only then fetched from the network. Fetched text is written to disk by cacheChapter
 * before renderChapter reads it back. Previous and next slots are filled by preparePrevChapter and
 * prepareNextChapter, which fall back to loadByDirection. Purchase calls sign their requests with
 * SignUtils and reload content when a success code comes back.
 */
package com.telsario.literature.ui.read;

import android.accounts.NetworkErrorException;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.bean.BatchBuyFee;
import com.telsario.literature.model.bean.BatchPayChapter;
import com.telsario.literature.model.bean.BindInfo;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.BooksMarkLocal;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.bean.ChapterCache;
import com.telsario.literature.model.bean.ChapterDownloadModel;
import com.telsario.literature.model.bean.ChapterRange;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.ResultBean;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.model.bean.gsonData.BaseDetailData;
import com.telsario.literature.model.bean.gsonData.BookChapterData;
import com.telsario.literature.model.bean.gsonData.ResultData;
import com.telsario.literature.model.local.BookLocalDataSource;
import com.telsario.literature.model.local.ChapterLocalDataSource;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.model.network.UserAccountRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.DataCache;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.FileUtils;
import com.telsario.literature.utils.SignUtils;
import com.telsario.literature.utils.StringCipher;
import com.telsario.literature.utils.config.AppConfig;
import com.telsario.literature.utils.manager.UserSession;
import com.telsario.literature.view.read.PageFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReadPresenterImpl implements ReadContract.Presenter {
    /**
     * Server copy of the book, set by loadBook and loadChapterList. getBook falls back to
     * localBook while this is null, and updateChapterStatus checks both copies for a free book.
     */
    public Books book;
    private String novelId;
    /**
     * String form of the chapter being opened, possibly Chapter.BOOKCOVERCODE. It is reassigned by
     * openChapter, reloadChapter and openChapterNumber, and clamped into the chapter range by
     * loadBook.
     */
    private String currentChapterCode;
    /**
     * Integer form of currentChapterCode. It is compared with minChapterCode, maxChapterCode and
     * lastReadChapter, and it stands in for the current code when pageView has none yet.
     */
    private int currentChapterNumber;
    /**
     * Chapter most recently produced by loadChapter or loadChapterContent. Asynchronous steps on
     * different threads read and write it, so it holds whichever load finished last.
     */
    private Chapter currentChapter;
    /**
     * Both bounds stay 0 until loadLocalBook or loadBook sets them. preloadNext skips its
     * end-of-book check while maxChapterCode is 0.
     */
    private int minChapterCode = 0;
    private int maxChapterCode = 0;
    /**
     * Set by updateChapterStatus to the first list chapter without a file at its "yes" path. It is
     * empty when every file exists or the list is empty, and downloadUncachedChapters then does
     * nothing.
     */
    private String firstUnreadCode;
    /**
     * Last chapter recorded on the server for this novel, taken from chapterRange.lastChapterCode.
     * Any value of -1 or below suppresses the remote-progress prompt in loadBook.
     */
    private int lastReadChapter = 0;
    /**
     * Becomes true once openChapter has started loadBook. After that, a missing chapter is
     * refetched alone instead of reloading the whole book, and refreshChapterList can take its
     * local-first path.
     */
    private boolean hasLoaded = false;
    private PageFactory pageView;
    /**
     * Keeps the remote-progress prompt to one appearance per presenter. It is cleared right after
     * onRemoteProgressFound fires.
     */
    private boolean needsJump = true;
    /**
     * Book detail read from the local database by loadLocalBook. Null means there is no local
     * copy, which makes openChapter skip the local cover and load the book from the network.
     */
    private Books localBook;
    /**
     * Set to null by detach. Callbacks that check it drop their results once the screen is gone.
     */
    private ReadContract.View view;
    /**
     * Ordered chapter list that every neighbour lookup walks. It stays null until a list arrives.
     * loadChapterList and refreshChapterList replace it only with non-empty lists, while
     * reloadLocalChapters assigns whatever the database returns.
     */
    private List<Chapter> chapterList;
    private String startChapterName;
    /**
     * Start code of a batch purchase, taken from the batch options response in toggleNightMode.
     * setChapterTitle and showBatchPay send it, so toggleNightMode has to run before either of
     * them.
     */
    private String startChapterCode;
    /**
     * Code of the last chapter in chapterList, set by updateChapterStatus. It is the end of the
     * range queued by downloadUncachedChapters.
     */
    private String lastListedCode;
    /**
     * True when some chapter in the list has no cached file. It is forced to false for free books.
     */
    boolean hasUnread = false;
    /**
     * Chapter range from the last loadBook. It also carries the server's last-read chapter name
     * and client id for the remote-progress check.
     */
    private ChapterRange chapterRange;

    /**
     * The chapter code is parsed at once, so the caller must pass a value that Integer.parseInt
     * accepts, or the constructor throws NumberFormatException.
     */
    public ReadPresenterImpl(ReadContract.View view, String novelId, String chapterCode, PageFactory pageFactory) {
        this.view = view;
        this.novelId = novelId;
        this.currentChapterCode = chapterCode;
        this.pageView = pageFactory;
        this.currentChapterNumber = Integer.parseInt(currentChapterCode);
    }

    /**
     * Builds the parameter map for fetchBookChapterData. Mode and Position are always "download"
     * and "1". UN is the session's user name and NovelId comes from the presenter.
     */
    private Map<String, String> buildParams(String code, String dir, String mode) {
        Map<String, String> params = new ArrayMap<>();
        params.put("Mode", "download");
        params.put("Position", "1");
        params.put("ChapterCode", code);
        params.put("Direction", dir);
        params.put("UN", getUserId());
        params.put("NovelId", novelId);
        return params;
    }

    /**
     * Order matters here: the chapter is set before its file at readPath is loaded, and pagination
     * runs only after the text is present. While PageFactory is in selection mode, the page lines
     * for this chapter are rebuilt as well. Callers invoke this on both the main thread and io
     * threads.
     */
    private void renderChapter(Chapter ch) {
        pageView.setCurrentChapter(ch);
        pageView.loadBookFile(ch.readPath);
        pageView.paginateChapter();
        if (pageView.isSelecting()) {
            pageView.buildPageLines(ch.chapterCode);
        }
    }

    /**
     * With a server userInfo, both balances are overwritten from it. Without one, the fee of the
     * chapter just fetched is subtracted locally. For example, userFee 100 and fee "30" give 70.
     * The fee must parse as an int.
     */
    private void updateFees(UserInfo userInfo, Chapter chapter) {
        if(userInfo!=null){
            UserSession.getInstance().getUserInfo().userFee = userInfo.userFee;
            UserSession.getInstance().getUserInfo().ticketFee = userInfo.ticketFee;
        }else {
            UserSession.getInstance().getUserInfo().userFee = UserSession.getInstance().getUserInfo().userFee - Integer.parseInt(chapter.fee);
        }
    }

    /**
     * If chapterCode is the chapter PageFactory is showing, the fetched chapter fills its next
     * slot. Otherwise it goes through prepareChapter. In both cases preloadNext then fetches the
     * two chapters after the neighbour. Example: showing "10", applyNextChapter("10", chapter 11)
     * sets the next slot and preloads 12 and 13.
     */
    private void applyNextChapter(String chapterCode, Chapter chapter) {
        if (chapterCode.equals(pageView.getCurrentChapterCode())) {
            pageView.setNextChapter(chapter);
        } else {
            pageView.prepareChapter(chapter);
        }
        preloadNext(chapterCode);
    }

    /**
     * Fetches one chapter from the network and makes it current. A main-thread map stores it and
     * updates the caches, an io step writes and renders it, and a final main-thread observer
     * reports it to the view. With refresh true, both neighbours are prepared afterwards. Errors
     * go to onLoadError.
     */
    private void loadChapter(final String code, final String direction, final boolean refresh) {
        // "refresh_chapter" is only a local flag: the server receives an empty Direction for it,
        // and the flag later decides whether the view is told about unpaid chapters.
        Map<String, String> params = buildParams(code, "refresh_chapter".equals(direction) ? "" : direction, "read");
        // The cover needs no request. A synthetic cover chapter with an empty readPath becomes
        // current at page 0, and the chapter after the cover is prepared first.
        if (code.equals(Chapter.BOOKCOVERCODE)) {
            prepareNextChapter(currentChapterCode);
            pageView.setPageIndex(0);
            Chapter ci = createCoverChapter();
            ci.readPath = "";
            currentChapter = ci;
            renderChapter(currentChapter);
            view.onChapterContent(currentChapter.readPath, currentChapter);
            return;
        }
        BookRepository.getInstance().fetchBookChapterData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BookChapterData, Boolean>() {
                    @Override
                    public Boolean apply(BookChapterData chapterData) throws Exception {
                        // Returning false stops the io and view steps below, which is how a
                        // detached view ends the load.
                        if (view == null) {
                            return false;
                        }
                        // Without chapter detail, only retCode "2" continues: it becomes a
                        // placeholder chapter whose isRead is "no", so the later steps render it
                        // like any other chapter. Every other empty response ends quietly.
                        if (chapterData == null || chapterData.getChapterDetail() == null) {
                            if (chapterData.getResult().getRetCode().equals("2")) {
                                currentChapter = createPlaceholderChapter(code);
                                return true;
                            }
                            return false;
                        }
                        currentChapter = chapterData.getChapterDetail();
                        updateFees(chapterData.getUserInfoDetail(), currentChapter);
                        // The chapter is stored by code in DataCache.chapterCache, and its
                        // isRead() flag goes into downloadStatus. setFontName checks
                        // downloadStatus and prepare*Chapter checks chapterCache.
                        DataCache.chapterCache.put(currentChapter.chapterCode, currentChapter);
                        DataCache.downloadStatus.put(currentChapter.chapterCode, currentChapter.isRead());
                        // With auto-buy on, an unread chapter starts a purchase. If the purchase
                        // succeeds, confirmBuyDirect reloads it through loadChapterContent. This
                        // load still goes on to show the unpaid version.
                        if (!currentChapter.isRead() && isAutoBuyEnabled()) {
                            confirmBuyDirect(currentChapter.chapterCode, direction);
                        }
                        // For a refresh, the view always gets onChapterLoaded. An unread chapter
                        // stops there, so it is neither cached nor rendered.
                        if ("refresh_chapter".equals(direction)) {
                            if (!chapterData.getChapterDetail().isRead()) {
                                view.onChapterLoaded(chapterData.getChapterDetail());
                                return false;
                            }
                            view.onChapterLoaded(chapterData.getChapterDetail());
                        }
                        return true;
                    }
                })
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Exception {
                        if (b) {
                            // The file is written before readPath is built and before
                            // renderChapter loads that path. markChapterRead clears PageFactory's
                            // old pages for the code, so pagination starts fresh.
                            cacheChapter(currentChapter.content, currentChapter);
                            currentChapter.readPath = DataCache.buildPath(novelId, currentChapter.chapterCode, currentChapter.isRead);
                            markChapterRead(currentChapter.chapterCode);
                            renderChapter(currentChapter);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Boolean ok) {
                        if (view == null) {
                            return;
                        }
                        if (!ok) {
                            return;
                        }
                        // readPath was filled in the io step above, so the view receives a path
                        // whose file has already been written.
                        view.onChapterContent(currentChapter.readPath, currentChapter);
                        // On refresh, preparePrevChapter fills the previous chapter and prepareNextChapter fills
                        // the next one around the newly loaded chapter.
                        if (refresh) {
                            preparePrevChapter(currentChapter.chapterCode);
                            prepareNextChapter(currentChapter.chapterCode);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view == null) return;
                        view.onLoadError();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Zips book detail with the chapter range, so both requests must emit before anything happens.
     * If either fails, the whole load goes to onError. With autoLoad on, it also shows the current
     * chapter: the cover is built inline, and any other code starts loadChapter with refresh on.
     */
    private void loadBook(final boolean autoLoad) {
        Observable.zip(
                BookRepository.getInstance().fetchBookDetail(getUserId(), novelId)
                        .subscribeOn(Schedulers.io()),
                BookRepository.getInstance().fetchChapterRange(novelId)
                        .subscribeOn(Schedulers.io()),
                new BiFunction<Books, BaseDetailData<ChapterRange>, Boolean>() {
                    @Override
                    public Boolean apply(Books bookInfo, BaseDetailData<ChapterRange> rangeData) throws Exception {
                        // Without a range nothing is updated and false is emitted, so onNext only
                        // clamps the code and checks progress.
                        if (rangeData == null || rangeData.detail == null) {
                            return false;
                        }
                        chapterRange = rangeData.detail;
                        if (bookInfo != null) {
                            // The range response overrides the min and max codes in the book
                            // detail, and the presenter's bounds follow it.
                            bookInfo.minChapterCode = rangeData.detail.minChaptercode;
                            bookInfo.maxChapterCode = rangeData.detail.maxChaptercode;
                            minChapterCode = bookInfo.minChapterCode;
                            maxChapterCode = bookInfo.maxChapterCode;
                            lastReadChapter = chapterRange.lastChapterCode;
                            book = bookInfo;
                            // This runs inside the zip function, before observeOn, so onBookLoaded
                            // is called on the io thread that completed the pair.
                            view.onBookLoaded(bookInfo, false);
                            if (autoLoad) {
                                // Only the cover path returns true. onNext then sends the cover to
                                // the view, because the cover was rendered here without a view
                                // call.
                                if (currentChapterCode.equals(Chapter.BOOKCOVERCODE)) {
                                    prepareNextChapter(currentChapterCode);
                                    pageView.setPageIndex(0);
                                    Chapter ci = createCoverChapter();
                                    currentChapter = ci;
                                    ci.readPath = "";
                                    renderChapter(ci);
                                    return true;
                                } else {
                                    // A non-cover chapter is loaded through loadChapter, which
                                    // reports to the view itself, so this path falls through to
                                    // false.
                                    loadChapter(currentChapterCode, "", true);
                                }
                            }
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Boolean i) {
                        if (view == null) {
                            return;
                        }
                        // Clamps the requested chapter into the server range. Example: range
                        // 1..300 and number 500 give code "300", and the next line reparses the
                        // number as 300. The cover code is never clamped.
                        if (!currentChapterCode.equals(Chapter.BOOKCOVERCODE)) {
                            if (currentChapterNumber < minChapterCode) {
                                currentChapterCode = String.valueOf(minChapterCode);
                            }
                            if (currentChapterNumber > maxChapterCode) {
                                currentChapterCode = String.valueOf(maxChapterCode);
                            }
                        }
                        currentChapterNumber = Integer.parseInt(currentChapterCode);
                        // The prompt appears once, and only when the server's last read chapter
                        // came from a different client (lastClientID is neither "0" nor this
                        // client's id) and differs from the chapter being opened. Example: another
                        // client read 42 and this one opens 10, so onRemoteProgressFound(42, name)
                        // fires and needsJump turns false.
                        if (needsJump && chapterRange != null && lastReadChapter > -1 && !"0".equals(chapterRange.lastClientID) && !ReaderApplication.clientId.equals(chapterRange.lastClientID)) {
                            if (lastReadChapter != currentChapterNumber) {
                                view.onRemoteProgressFound(lastReadChapter, chapterRange.chapterName);
                                needsJump = false;
                            }
                        }
                        if (i) {
                            view.onChapterContent(currentChapter.readPath, currentChapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        // Error routing: a NetworkErrorException on an automatic load, or any
                        // other ApiException on an automatic load, goes to onLoadFailedOffline.
                        // ApiException "10392" resets progress to 0. Everything else is ignored.
                        if (autoLoad && (e instanceof NetworkErrorException)) {
                            view.onLoadFailedOffline();
                            return;
                        }
                        if (e instanceof ApiException) {
                            final String resultCode = ((ApiException) e).getResultCode();
                            if ("10392".equals(resultCode)) {
                                view.onProgressChanged(0);
                                return;
                            } else if (autoLoad) {
                                view.onLoadFailedOffline();
                                return;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Mirror of applyNextChapter for the previous slot. It then preloads one chapter further back
     * through preloadPrev.
     */
    private void applyPrevChapter(String chapterCode, Chapter chapter) {
        if (chapterCode.equals(pageView.getCurrentChapterCode())) {
            pageView.setPrevChapter(chapter);
        } else {
            pageView.prepareChapter(chapter);
        }
        preloadPrev(chapterCode);
    }

    /**
     * Writes a chapter's text to a file named by its chapter code, in a folder built from
     * readCacheDir, the raw isRead string and the novel id. Read chapters are recorded in the
     * database before the write, and a cache record is saved after it. A null chapter or empty
     * content writes nothing.
     */
    private void cacheChapter(String content, Chapter chapter) {
        if (chapter != null) {
            if (TextUtils.isEmpty(content)) return;
            if (chapter.isRead()) {
                ChapterLocalDataSource.getInstance()
                        .saveChapter(novelId, chapter);
            }
            String chapterCode = chapter.chapterCode;
            String path = AppConfig.readCacheDir + chapter.isRead + "/" + novelId;
            // Trailing whitespace is removed first, so the chapter's final line break and blank
            // lines do not survive.
            content = trimTrailingSpaces(content);
            String title = chapter.chapterName;
            // CRLF line breaks become a marker character, so the first line and indented lines can
            // be found with plain string operations.
            String charContent = content.replace("\r\n", "✿");
            String parts = "";
            if (charContent.contains("✿")) {
                int loc = charContent.indexOf("✿");
                parts = charContent.substring(0, loc);
                //需要除去所有空格
                String rTitle = title.replaceAll(" ", "");
                String rParts = parts.replaceAll(" ", "");
                // If the first line equals the chapter name once spaces are removed, it is cut
                // off, so the title is not shown twice. Example: "Title\r\n  Para one" becomes "✿
                // Para one".
                if (rParts.equals(rTitle)) {
                    String cts = charContent.substring(parts.length());
                    String regex = "\\✿[\\s]+";
                    cts.replace(regex, "");
                    charContent = cts;
                }
            }
            String regex = "\\✿[\\s]+";
            //去掉多余行首空格
            charContent = charContent.replaceAll(regex, "\r\n");
            // If writeFile throws, the cache record below is not saved. The exception is
            // swallowed, so callers cannot tell that the write failed.
            try {
                FileUtils.writeFile(path, chapterCode, charContent);
                if (chapter.isRead()) {
                    ChapterLocalDataSource.getInstance()
                            .saveChapterCache(getSessionKey(), novelId, chapter.chapterId, chapter.chapterCode, chapter.chapterName);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Linear scan of chapterList that returns the entry after or before the first match that has
     * such a neighbour. Example with list 10, 11, 12: ("11", true) gives 12, ("12", true) gives
     * null, and ("10", false) gives null. A missing code or an empty list also gives null.
     */
    private Chapter findAdjacentChapter(String chapterCode, boolean forward) {
        if (chapterList == null || chapterList.isEmpty()) return null;
        for (int i = 0; i < chapterList.size(); i++) {
            if (chapterList.get(i).chapterCode.equals(chapterCode)) {
                if ((forward && i + 1 < chapterList.size()) || (!forward && i - 1 >= 0)) {
                    return chapterList.get(forward ? i + 1 : i - 1);
                }
            }
        }
        return null;
    }

    /**
     * Refetches a chapter right after a purchase, with an empty Direction, so the server returns
     * the requested chapter itself. The result is cached, written to disk and installed by
     * showChapter for "next" or by showPrevChapter for anything else. Errors are ignored.
     */
    private void loadAdjacentChapter(final String direction, final String chapterCode) {
        Map<String, String> params = buildParams(chapterCode, "", "download");
        BookRepository.getInstance().fetchBookChapterData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookChapterData>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(BookChapterData data) {
                        if (view == null) {
                            return;
                        }
                        if (data == null || data.getChapterDetail() == null) {
                            return;
                        }
                        Chapter ch = data.getChapterDetail();
                        updateFees(data.getUserInfoDetail(), ch);
                        boolean isRead = ch.isRead();
                        DataCache.downloadStatus.put(ch.chapterCode, isRead);
                        DataCache.chapterCache.put(ch.chapterCode, ch);
                        cacheChapter(ch.content, ch);
                        if ("next".equals(direction)) {
                            showChapter(chapterCode, ch, true);
                        } else {
                            showPrevChapter(chapterCode, ch, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same fetch, cache and render pipeline as loadChapter, without auto-buy and without preparing
     * neighbours. The purchase callbacks call it, and since it never starts a purchase, a chapter
     * that is still unpaid cannot begin another purchase from here.
     */
    private void loadChapterContent(final String code, final String direction) {
        Map<String, String> params = buildParams(code, "refresh_chapter".equals(direction) ? "" : direction, "read");
        if (code.equals(Chapter.BOOKCOVERCODE)) {
            prepareNextChapter(currentChapterCode);
            pageView.setPageIndex(0);
            Chapter ci = createCoverChapter();
            ci.readPath = "";
            currentChapter = ci;
            renderChapter(currentChapter);
            view.onChapterContent(currentChapter.readPath, currentChapter);
            return;
        }
        BookRepository.getInstance().fetchBookChapterData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BookChapterData, Boolean>() {
                    @Override
                    public Boolean apply(BookChapterData chapterData) throws Exception {
                        if (view == null) {
                            return false;
                        }
                        if (chapterData == null || chapterData.getChapterDetail() == null) {
                            if (chapterData.getResult().getRetCode().equals("2")) {
                                currentChapter = createPlaceholderChapter(code);
                                return true;
                            }
                            return false;
                        }
                        currentChapter = chapterData.getChapterDetail();
                        updateFees(chapterData.getUserInfoDetail(), currentChapter);
                        DataCache.chapterCache.put(currentChapter.chapterCode, currentChapter);
                        DataCache.downloadStatus.put(currentChapter.chapterCode, currentChapter.isRead());
                        if ("refresh_chapter".equals(direction)) {
                            if (!chapterData.getChapterDetail().isRead()) {
                                view.onChapterLoaded(chapterData.getChapterDetail());
                                return false;
                            }
                            view.onChapterLoaded(chapterData.getChapterDetail());
                        }
                        return true;
                    }
                })
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Exception {
                        if (b) {
                            cacheChapter(currentChapter.content, currentChapter);
                            currentChapter.readPath = DataCache.buildPath(novelId, currentChapter.chapterCode, currentChapter.isRead);
                            markChapterRead(currentChapter.chapterCode);
                            renderChapter(currentChapter);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Boolean ok) {
                        if (view == null) {
                            return;
                        }
                        if (!ok) {
                            return;
                        }
                        // The view is told only if PageFactory still shows this chapter, so a
                        // purchase that finishes after the reader has moved on does not pull the
                        // screen back.
                        if (currentChapter.chapterCode.equals(pageView.getCurrentChapterCode())) {
                            view.onChapterContent(currentChapter.readPath, currentChapter);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * First entry of chapterList, or null when the list is missing or empty. Cover-based neighbour
     * lookups start from it.
     */
    private Chapter firstChapter() {
        if (chapterList == null || chapterList.isEmpty()) return null;
        return chapterList.get(0);
    }

    /**
     * Asks for the account's bind status by the view's current user name. A missing detail and a
     * request error both reach the view as a null BindInfo, so the view has a single empty case to
     * handle.
     */
    private void loadBindInfo() {
        UserAccountRepository.getInstance().fetchBindStatus(view.getCurrentUserName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDetailData<BindInfo>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(BaseDetailData<BindInfo> baseData) {
                        if (view == null) {
                            return;
                        }
                        if (baseData == null || baseData.detail == null) {
                            view.onBindInfoLoaded((BindInfo) null);
                        } else {
                            view.onBindInfoLoaded(baseData.detail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onBindInfoLoaded((BindInfo) null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the chapters two and three places after code, in list order. The immediate neighbour
     * is filled by prepareNextChapter. With a list of 10,11,12,13, preloadNext("10") calls
     * loadNextChapter("11") and loadNextChapter("12"), which fetch 12 and 13. The cover code
     * starts from the first list chapter, and a maxChapterCode of 0 disables the end-of-book
     * check.
     */
    private void preloadNext(String code) {
        if (maxChapterCode != 0 && code.equals(String.valueOf(maxChapterCode))) return;
        Chapter first;
        if (Chapter.BOOKCOVERCODE.equals(code)) {
            first = firstChapter();
        } else {
            first = findAdjacentChapter(code, true);
        }
        if (first == null) return;
        String next = first.chapterCode;
        // Two passes: after each fetch the walk moves one chapter forward, and it stops early when
        // the list runs out.
        for (int i = 0; i < 2; i++) {
            loadNextChapter(next);
            first = findAdjacentChapter(next, true);
            if (first == null) return;
            next = first.chapterCode;
        }
    }

    /**
     * Builds the synthetic cover chapter. isRead is "yes", so the purchase checks never fire for
     * it. Callers set readPath to an empty string themselves.
     */
    private Chapter createCoverChapter() {
        Chapter ci = new Chapter();
        ci.chapterName = "附章";
        ci.isRead = "yes";
        ci.chapterCode = Chapter.BOOKCOVERCODE;
        return ci;
    }

    /**
     * Starts at the chapter just before chapterCode and runs one pass, so the chapter fetched is
     * two places back. Example with list 10, 11, 12: preloadPrev("12") calls
     * loadPrevChapter("11"), which loads 10. Empty codes and the cover return at once.
     */
    private void preloadPrev(String chapterCode) {
        if (TextUtils.isEmpty(chapterCode)) return;
        if (chapterCode.equals(Chapter.BOOKCOVERCODE)) return;
        Chapter prev = findAdjacentChapter(chapterCode, false);
        if (prev == null) return;
        String lastCode = prev.chapterCode;
        for (int i = 0; i < 1; i++) {
            loadPrevChapter(lastCode);
            prev = findAdjacentChapter(lastCode, false);
            if (prev == null) return;
            lastCode = prev.chapterCode;
        }
    }

    /**
     * Exact-code linear lookup in chapterList. It returns null when the list is empty or the code
     * is absent.
     */
    private Chapter findChapter(String code) {
        if (chapterList == null || chapterList.isEmpty()) return null;
        for (int i = 0; i < chapterList.size(); i++) {
            Chapter ci = chapterList.get(i);
            if (ci.chapterCode.equals(code)) return ci;
        }
        return null;
    }

    private boolean isAutoBuyEnabled() {
        return ConfigStore.getInstance().isAutoOrder();
    }

    /**
     * Builds the chapter shown when the server answers retCode "2" without detail. An empty code
     * becomes "-2". It is marked unread and isUndercarriage, and it takes its name from the list
     * entry when one exists.
     */
    private Chapter createPlaceholderChapter(String code) {
        Chapter ch = new Chapter();
        ch.chapterCode = TextUtils.isEmpty(code) ? "-2" : code;
        ch.novelId = novelId;
        ch.isRead = "no";
        ch.isUndercarriage = true;
        ch.chapterName = findChapter(code) != null ? findChapter(code).chapterName : "";
        return ch;
    }

    /**
     * Only the bind status is fetched on attach. Book and chapter loading start from openChapter
     * and loadLocalBook.
     */
    @Override
    public void attach() {
        loadBindInfo();
    }

    /**
     * Shows the chapter list twice: first from the local database zipped with the book detail,
     * then after a network pass. With no local list, the full list is fetched as page 1 of size
     * Integer.MAX_VALUE and saved. Otherwise the stored request time is sent, updateChapters
     * merges the result, and the list is reread from the database. A failure anywhere ends in
     * onChapterListLoaded(null).
     */
    private void loadChapterList() {
        Observable.zip(
                BookRepository.getInstance().fetchBookDetail(getUserId(), novelId)
                        .subscribeOn(Schedulers.io()),
                ChapterLocalDataSource.getInstance().loadChapters(novelId)
                        .subscribeOn(Schedulers.io()),
                new BiFunction<Books, List<Chapter>, List<Chapter>>() {
                    @Override
                    public List<Chapter> apply(Books bookInfo, List<Chapter> chapters) throws Exception {
                        book = bookInfo;
                        if (view != null) {
                            view.onBookLoaded(bookInfo, false);
                        }
                        return chapters;
                    }
                })
                .map(new Function<List<Chapter>, List<Chapter>>() {
                    @Override
                    public List<Chapter> apply(List<Chapter> chapters) throws Exception {
                        if (view == null) {
                            return chapters;
                        }
                        // The cached chapter codes are read on the io thread before the first list
                        // reaches the view.
                        view.onCachedChapterCodesLoaded(ChapterLocalDataSource.getInstance()
                                .getCachedChapterCodes(novelId));
                        return chapters;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<Chapter>>() {
                    @Override
                    public void accept(List<Chapter> chapters) throws Exception {
                        if (view == null) {
                            return;
                        }
                        // The local list is shown right away so the catalog is usable while the
                        // network pass runs. An empty local list is not shown here.
                        if (chapters != null && chapters.size() > 0) {
                            chapterList = chapters;
                            view.onChapterListLoaded(chapters);
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<List<Chapter>, ObservableSource<List<Chapter>>>() {
                    @Override
                    public ObservableSource<List<Chapter>> apply(List<Chapter> chapters) throws Exception {
                        if (chapters == null || chapters.size() == 0) {
                            return BookRepository.getInstance()
                                    .fetchChapters(novelId,
                                            "", "asc", "",
                                            1, Integer.MAX_VALUE)
                                    .map(new Function<ListData<Chapter>, List<Chapter>>() {
                                        @Override
                                        public List<Chapter> apply(ListData<Chapter> data) throws Exception {
                                            if (data == null || data.list == null) {
                                                return new ArrayList<>();
                                            }
                                            ChapterLocalDataSource.getInstance()
                                                    .saveChapterList(novelId, data.requestTime, data.list);
                                            return data.list;
                                        }
                                    });
                        } else {
                            return Observable.just(novelId)
                                    .map(new Function<String, String>() {
                                        @Override
                                        public String apply(String id) throws Exception {
                                            // The request time saved by the last fetch is passed
                                            // to fetchChapters, where the first fetch passes an
                                            // empty string.
                                            return ChapterLocalDataSource.getInstance().getRequestTime(novelId);
                                        }
                                    })
                                    .flatMap(new Function<String, ObservableSource<List<Chapter>>>() {
                                        @Override
                                        public ObservableSource<List<Chapter>> apply(String value) throws Exception {
                                            return BookRepository.getInstance()
                                                    .fetchChapters(novelId,
                                                            "", "asc", value,
                                                            1, Integer.MAX_VALUE)
                                                    .flatMap(new Function<ListData<Chapter>, ObservableSource<List<Chapter>>>() {
                                                        @Override
                                                        public ObservableSource<List<Chapter>> apply(ListData<Chapter> data) throws Exception {
                                                            if (data != null && data.list != null) {
                                                                ChapterLocalDataSource.getInstance()
                                                                        .updateChapters(novelId, data.requestTime, data.list);
                                                                return ChapterLocalDataSource.getInstance().getChapterListObservable(novelId);
                                                            } else {
                                                                // A response without a list yields an empty list.
                                                                // onNext then keeps the current chapterList but
                                                                // still passes the empty list to the view.
                                                                return Observable.<List<Chapter>>just(new ArrayList<Chapter>());
                                                            }
                                                        }
                                                    });
                                        }
                                    });
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Chapter>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(List<Chapter> chapters) {
                        if (view == null) {
                            return;
                        }
                        // Only a non-empty result replaces chapterList, so a failed refresh keeps
                        // neighbour lookups working. updateChapterStatus then recomputes the first
                        // uncached chapter.
                        if (chapters != null && !chapters.isEmpty()) {
                            chapterList = chapters;
                        }
                        view.onChapterListLoaded(chapters);
                        updateChapterStatus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.onChapterListLoaded(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Returns the session's current user name, which requests send as the user id and which goes
     * into every signature.
     */
    private String getUserId() {
        return UserSession.getInstance().getCurrentUserName();
    }

    /**
     * Clears PageFactory's cached pages for the code, so the next render repaginates the new text.
     * It also copies the list entry's updateTime into preUpdateTime.
     */
    private void markChapterRead(String code) {
        pageView.deleteChapterCache(code);
        Chapter ci = findChapter(code);
        if (ci != null) {
            ci.preUpdateTime = ci.updateTime;
        }
    }

    /**
     * Jumps to an absolute chapter number. Both forms of the current code are set, and the chapter
     * is loaded with "refresh_chapter" and refresh off, so the view gets onChapterLoaded and
     * neighbours are not prepared here.
     */
    @Override
    public void openChapterNumber(int value) {
        currentChapterNumber = value;
        currentChapterCode = "" + value;
        loadChapter("" + value, "refresh_chapter", false);
    }

    /**
     * Asks for the price of buying count chapters from startChapterCode, signed over
     * user|novel|orderKey with the user name sent encrypted. When a result arrives, the range from
     * startChapterCode to the returned maxChapterCode is queued on the io thread before the view
     * sees the fee.
     */
    @Override
    public void setChapterTitle(final int count, final String code) {
        final String asign = SignUtils.sign(getUserId() + "|" + novelId + "|" + StringCipher.orderKey);
        BookRepository.getInstance().queryBatchBuyFee(asign, count, code,
                startChapterCode,
                StringCipher.encryptUserData(getUserId()),
                novelId)
                .subscribeOn(Schedulers.io())
                .map(new Function<BatchBuyFee, BatchBuyFee>() {
                    @Override
                    public BatchBuyFee apply(BatchBuyFee batchBuyFee) throws Exception {
                        if (batchBuyFee != null) {
                            ReaderApplication.instance.queueBatchRange(novelId, startChapterCode, batchBuyFee.maxChapterCode);
                        }
                        return batchBuyFee;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BatchBuyFee>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(BatchBuyFee batchInfo) {
                        if (batchInfo != null && view != null) {
                            view.onBatchFeeLoaded(batchInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onBatchFeeError();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the fee for the batch option the user picked and passes it to the view together with
     * that option's rebate. A failure only shows a toast.
     */
    @Override
    public void showBatchPay(final BatchPayChapter batchPay) {
        BookRepository.getInstance()
                .fetchBatchBuyFee(
                        batchPay.count,
                        batchPay.id, startChapterCode,
                        getUserId(),
                        novelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BatchBuyFee>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(BatchBuyFee batchInfo) {
                        if (batchInfo != null && view != null) {
                            view.onBatchBuyResult(batchInfo, batchPay.getRebate());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DeviceUtils.showToast(ReaderApplication.instance, "获取金额失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Deletes the bookmark synchronously and then reloads the list, so the view always receives
     * the list as it is after the delete.
     */
    @Override
    public void deleteBookmark(final Long id) {
        BookLocalDataSource.getInstance().deleteBookmark(id);
        loadBookmarks();
    }

    /**
     * Buys chapter ID and, on retCode 1 or 11060, reloads it and its neighbours.
     * loadChapterContent is asynchronous, so preparePrevChapter and prepareNextChapter here use currentChapter as
     * it was before the reload.
     */
    @Override
    public void showToast(final String ID) {
        // The signature covers user|novel|chapter|orderKey, so each chapter purchase is signed for
        // exactly that chapter.
        final String sign = SignUtils.sign(getUserId() + "|" + novelId + "|" + ID + "|" + StringCipher.orderKey);
        BookRepository.getInstance().fetchChapterSign(sign, ID,
                novelId,
                StringCipher.encryptUserData(getUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultData>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ResultData data) {
                        if (view == null) {
                            return;
                        }
                        if (data != null && data.result != null) {
                            ResultBean r = data.result;
                            // Only retCode "1" or "11060" counts as success. Every other code
                            // sends the reader to the buy screen through onBuyClick.
                            if (r.getRetCode().equals("1") || r.getRetCode().equals("11060")) {
                                loadChapterContent(ID, "");
                                preparePrevChapter(currentChapter.chapterCode);
                                prepareNextChapter(currentChapter.chapterCode);
                            } else if (view != null) {
                                view.onBuyClick();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // ApiException "9999" and UnknownHostException both call onNextChapter
                        // instead of onBuyClick. Every other error falls through to onBuyClick.
                        if (e instanceof ApiException) {
                            String code = ((ApiException) e).getResultCode();
                            if ("9999".equals(code)) {
                                view.onNextChapter();
                                return;
                            }
                        } else if (e instanceof UnknownHostException) {
                            view.onNextChapter();
                            return;
                        }
                        view.onBuyClick();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Installs a chapter that sits after code. If code is PageFactory's current chapter, or
     * currentChapterNumber while PageFactory has none, it fills the next slot. Otherwise, for a
     * download, PageFactory switches to it. If the chapter then turns out to be current, it is
     * rendered and the view is told. Example: showing "10", showChapter("10", ch11, true) fills
     * the next slot and renders nothing.
     */
    public void showChapter(String code, Chapter chapter, boolean isDownload) {
        // Callers pass a null chapter only with isDownload false, so markChapterRead never
        // receives a null here.
        if (isDownload) {
            markChapterRead(chapter.chapterCode);
        }
        String idx = TextUtils.isEmpty(pageView.getCurrentChapterCode()) ? currentChapterNumber + "" : pageView.getCurrentChapterCode();
        if (code.equals(idx)) {
            pageView.setNextChapter(chapter);
        } else if (isDownload) {
            pageView.switchChapter(chapter);
        }
        String currentCode = TextUtils.isEmpty(pageView.getCurrentChapterCode()) ? currentChapterNumber + "" : pageView.getCurrentChapterCode();
        if (chapter != null && chapter.chapterCode.equals(currentCode)) {
            chapter.readPath = DataCache.buildPath(novelId, chapter.chapterCode, chapter.isRead);
            renderChapter(chapter);
            // Observable.just is used only to call the view on the main thread. The map does the
            // work, and the observer ignores the result.
            Observable.just(chapter).observeOn(AndroidSchedulers.mainThread()).map(new Function<Chapter, Boolean>() {
                @Override
                public Boolean apply(Chapter chapter) throws Exception {
                    if (view != null) {
                        view.onChapterContent(chapter.readPath, chapter);
                    }
                    return false;
                }
            }).observeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(Boolean aBoolean) {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Buys a chapter automatically only for a logged-in user whose balance plus tickets covers its
     * fee. The chapter must already be in DataCache.chapterCache. Example: fee 30 with userFee 20
     * and ticketFee 15 gives 35, so it buys. With ticketFee 5 the total is 25, so it returns.
     */
    public void checkFee(String direction, String chapterCode) {
        if (!ReaderApplication.isLoggedIn) {
            return;
        }
        if (Integer.parseInt(DataCache.chapterCache.get(chapterCode).fee) > UserSession.getInstance().getUserInfo().userFee + UserSession.getInstance().getUserInfo().ticketFee) {
            return;
        }
        confirmBuy(direction, chapterCode);
    }

    /**
     * Opens a chapter through a chain of fallback stages. Chapter.getErrorChapter marks "not found
     * yet", and each stage passes a real chapter through unchanged. The stages are the local
     * cover, the memory cache, the database cache and the chapter list entry. The observer then
     * shows the result or starts a network load, and neighbours are prepared either way.
     */
    @Override
    public void openChapter(String code, final boolean needAdvance) {
        // An empty code opens the cover.
        if (TextUtils.isEmpty(code)) {
            code = Chapter.BOOKCOVERCODE;
        }
        currentChapterCode = code;
        // The chapter code is stored in DataCache.currentBookId under that name.
        DataCache.currentBookId = code;
        // The list entry is taken from chapterList before the asynchronous stages run. Its
        // isUpdate flag decides later whether cached text is refetched.
        final Chapter currentInfo = findChapter(code);
        Observable.just(code).map(new Function<String, Chapter>() {
            @Override
            public Chapter apply(String ccode) throws Exception {
                // The cover is built here only when a local book exists. Without one, the cover
                // code falls through and ends as not found, which makes the observer load the
                // book.
                if (ccode.equals(Chapter.BOOKCOVERCODE) && localBook != null) {
                    pageView.setPageIndex(0);
                    final Chapter ci = createCoverChapter();
                    ci.readPath = "";
                    renderChapter(ci);
                    return ci;
                } else {
                    Chapter ch = Chapter.getErrorChapter();
                    return ch;
                }
            }
        }).map(new Function<Chapter, Chapter>() {
            @Override
            public Chapter apply(Chapter chapter) throws Exception {
                if (!chapter.isErrorChapter()) return chapter;
                Chapter ci = DataCache.chapterCache.get(currentChapterCode);
                if (ci != null) {
                    ci.readPath = DataCache.buildPath(novelId, currentChapterCode, ci.isRead);
                    renderChapter(ci);
                    // An updated chapter is shown from cache first and then refetched through
                    // reloadChapter.
                    if (currentInfo != null && currentInfo.isUpdate()) {
                        reloadChapter(currentChapterCode, false);
                    }
                    // An unread cached chapter is shown, and with auto-buy on its purchase starts.
                    // A successful purchase reloads it through loadChapterContent.
                    if (!ci.isRead() && isAutoBuyEnabled()) {
                        confirmBuyDirect(currentChapterCode, "");
                        return ci;
                    }
                    return ci;
                } else {
                    return Chapter.getErrorChapter();
                }
            }
        }).map(new Function<Chapter, Chapter>() {
            @Override
            public Chapter apply(Chapter chapter) throws Exception {
                if (!chapter.isErrorChapter()) return chapter;
                // Database stage: the cached record is rendered even when its file is missing. The
                // chapter goes into the memory maps only when the file at its "yes" path exists.
                ChapterCache localCache = ChapterLocalDataSource.getInstance().getChapterCache(novelId, currentChapterCode);
                if (localCache != null) {
                    String path = DataCache.buildPath(novelId, currentChapterCode, "yes");
                    File fp = new File(path);
                    Chapter ood = localCache.toChapter();
                    ood.readPath = path;
                    if (fp.exists()) {
                        DataCache.chapterCache.put(ood.chapterCode, ood);
                        DataCache.downloadStatus.put(ood.chapterCode, true);
                    }
                    renderChapter(ood);
                    // A refetch starts only while online, and only when the list marks the chapter
                    // updated or the file is missing. Offline, the record is shown as it is.
                    if (DeviceUtils.checkNetwork(false) && ((currentInfo != null && currentInfo.isUpdate()) || !fp.exists())) {
                        reloadChapter(currentChapterCode, false);
                        return ood;
                    }
                    return ood;
                } else {
                    return Chapter.getErrorChapter();
                }
            }
        }).map(new Function<Chapter, Chapter>() {
            @Override
            public Chapter apply(Chapter chapter) throws Exception {
                if (!chapter.isErrorChapter()) return chapter;
                if (currentInfo != null) {
                    // List stage: with needAdvance the path is built as a read chapter, otherwise
                    // from the entry's own isRead. The chapter is refetched when the file is
                    // absent or the entry is updated.
                    String path = DataCache.buildPath(novelId, currentChapterCode, needAdvance ? "yes" : currentInfo.isRead);
                    currentInfo.readPath = path;
                    renderChapter(currentInfo);
                    if (DeviceUtils.checkNetwork(false) && (currentInfo.isUpdate() || !new File(path).exists())) {
                        reloadChapter(currentChapterCode, false);
                    }
                    return currentInfo;
                } else {
                    return Chapter.getErrorChapter();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Chapter>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Chapter chapter) {
                if (view == null) {
                    return;
                }
                // Results for a chapter the reader has already left are not shown. The neighbour
                // preparation after this block still runs.
                if (currentChapterCode.equals(pageView.getCurrentChapterCode())) {
                    // Nothing local was found. Offline, this goes to onLoadFailedOffline. Online, the
                    // first call loads the book and the chapter through loadBook(true), and later
                    // calls refetch only the chapter.
                    if (chapter.isErrorChapter()) {
                        if (!DeviceUtils.checkNetwork(false)) {
                            view.onLoadFailedOffline();
                        } else {
                            view.setLoadingState(false);
                            if (hasLoaded) {
                                view.onLoadStart();
                                reloadChapter(currentChapterCode, true);
                            } else {
                                view.onLoadStart();
                                loadBook(true);
                                hasLoaded = true;
                            }
                        }
                        return;
                    }
                    // The first time with no local book, loadBook(true) loads the book and the
                    // chapter from the network, so the local result is not shown.
                    if (!hasLoaded && localBook == null) {
                        view.onLoadStart();
                        loadBook(true);
                        hasLoaded = true;
                        return;
                    }
                    // With a local book, the server detail refreshes in the background without
                    // loading a chapter, while the local chapter is shown at once.
                    if (!hasLoaded) {
                        loadBook(false);
                        hasLoaded = true;
                    }
                    view.onChapterContent(chapter.readPath, chapter);
                }
                // The cover has no previous chapter, so only its next slot is prepared.
                prepareNextChapter(currentChapterCode);
                if (!Chapter.BOOKCOVERCODE.equals(currentChapterCode)) {
                    preparePrevChapter(currentChapterCode);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) return;
                view.onLoadError();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Pending requests keep running. Callbacks that check view then discard their results.
     */
    @Override
    public void detach() {
        view = null;
    }

    /**
     * Checks downloadStatus for the given code. If that chapter was fetched but its isRead() was
     * false, every memory cache and PageFactory's state are cleared and it is reloaded as the
     * current chapter. Both neighbours are prepared in every case.
     */
    @Override
    public void setFontName(String code) {
        if (DataCache.downloadStatus != null && DataCache.downloadStatus.get(code) != null && !DataCache.downloadStatus.get(code)) {
            pageView.clearState();
            DataCache.chapterCache.clear();
            DataCache.downloadStatus.clear();
            pageView.setCurrentChapterCode(code);
            loadChapterContent(code, "");
        }
        preparePrevChapter(code);
        prepareNextChapter(code);
    }

    /**
     * Mirror of showChapter for the previous slot. A null chapter is passed only with setPage
     * false, which leaves the slot empty without marking anything read.
     */
    public void showPrevChapter(String code, Chapter chapter, boolean setPage) {
        if (setPage) {
            markChapterRead(chapter.chapterCode);
        }
        String idx = TextUtils.isEmpty(pageView.getCurrentChapterCode()) ? currentChapterNumber + "" : pageView.getCurrentChapterCode();
        if (code.equals(idx)) {
            pageView.setPrevChapter(chapter);
        } else if (setPage) {
            pageView.switchChapter(chapter);
        }
        String currentCode = TextUtils.isEmpty(pageView.getCurrentChapterCode()) ? currentChapterNumber + "" : pageView.getCurrentChapterCode();
        if (chapter != null && chapter.chapterCode.equals(currentCode)) {
            chapter.readPath = DataCache.buildPath(novelId, chapter.chapterCode, chapter.isRead);
            renderChapter(chapter);
            Observable.just(chapter).observeOn(AndroidSchedulers.mainThread()).map(new Function<Chapter, Boolean>() {
                @Override
                public Boolean apply(Chapter chapter) throws Exception {
                    if (view != null) {
                        view.onChapterContent(chapter.readPath, chapter);
                    }
                    return false;
                }
            }).observeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(Boolean aBoolean) {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Fetches the neighbour of currentIdx in the given direction ("next" or "pre") and installs it
     * relative to currentIdx. The whole pipeline runs on an io thread, so caching, rendering and
     * auto-buy happen there. Errors and the emitted value are ignored.
     */
    public void loadByDirection(final String direction, final String currentIdx) {
        String index = currentIdx;
        // Nothing lies before the cover: the previous slot is set to null.
        if (index.equals(Chapter.BOOKCOVERCODE) && direction.equals("pre")) {
            showPrevChapter(index, null, false);
            return;
        }
        // Before chapter "0" comes the synthetic cover, which is installed without a request.
        if (index.equals("0") && direction.equals("pre")) {
            showPrevChapter(index, createCoverChapter(), false);
            return;
        }
        // Nothing lies after the last chapter. Example: with maxChapterCode 300, index "300" and
        // "next" set the next slot to null. While maxChapterCode is 0, index "0" is treated as the
        // end.
        if (index.equals(maxChapterCode + "") && direction.equals("next")) {
            showChapter(index, null, false);
            return;
        }
        Map<String, String> params = buildParams(index, direction, "download");
        // After the cover comes the first chapter, so minChapterCode is requested itself with no
        // Direction.
        if (index.equals(Chapter.BOOKCOVERCODE) && direction.equals("next")) {
            params = buildParams(minChapterCode + "", "", "download");
        }
        BookRepository.getInstance().fetchBookChapterData(params)
                .subscribeOn(Schedulers.io())
                .map(new Function<BookChapterData, Boolean>() {
                    @Override
                    public Boolean apply(BookChapterData data) throws Exception {
                        if (data == null || data.getChapterDetail() == null) {
                            // retCode "2" installs a placeholder through handleNextError or
                            // handlePrevError, which receive currentIdx, the code the request was
                            // made from. Any other empty response changes nothing.
                            if (data.getResult().getRetCode().equals("2")) {
                                if ("next".equals(direction)) {
                                    handleNextError(index);
                                } else {
                                    handlePrevError(index);
                                }
                            }
                            return false;
                        }
                        Chapter ch = data.getChapterDetail();
                        updateFees(data.getUserInfoDetail(), ch);
                        boolean isRead = ch.isRead();
                        DataCache.downloadStatus.put(ch.chapterCode, isRead);
                        DataCache.chapterCache.put(ch.chapterCode, ch);
                        cacheChapter(ch.content, ch);
                        // An unread neighbour is bought through confirmBuy when auto-buy is on. On
                        // success, loadAdjacentChapter refetches it and installs it again.
                        if (!isRead && isAutoBuyEnabled()) {
                            confirmBuy(direction, ch.chapterCode);
                        }
                        if ("next".equals(direction)) {
                            showChapter(index, ch, true);
                        } else {
                            showPrevChapter(index, ch, true);
                        }
                        return false;
                    }
                })
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Boolean data) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Makes code current and loads it from the network with an empty Direction. refresh decides
     * whether both neighbours are prepared afterwards.
     */
    @Override
    public void reloadChapter(String code, boolean refresh) {
        currentChapterCode = code;
        loadChapter(code, "", refresh);
    }

    /**
     * Reads the local book synchronously on the caller's thread and takes the chapter bounds from
     * it when present. The view is told even when there is no local copy, and then the book
     * argument is null.
     */
    @Override
    public void loadLocalBook() {
        localBook = BookLocalDataSource.getInstance().getBookDetail(novelId);
        if (localBook != null) {
            minChapterCode = localBook.minChapterCode;
            maxChapterCode = localBook.maxChapterCode;
        }
        view.onBookLoaded(localBook, true);
    }

    @Override
    public void uploadLastReadChapter(String code) {
        // Reports reading progress. The result and any error are ignored.
        UserAccountRepository.getInstance().addLastChapter(getUserId(), code, novelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Boolean data) {
                        if (view == null) {
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Buys one chapter, then refetches it through loadAdjacentChapter so it is installed in the
     * slot given by direction. Failure codes and errors change nothing.
     */
    public void confirmBuy(final String direction, final String code) {
        final String sign = SignUtils.sign(getUserId() + "|" + novelId + "|" + code + "|" + StringCipher.orderKey);
        BookRepository.getInstance().fetchChapterSign(sign, code,
                novelId,
                StringCipher.encryptUserData(getUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultData>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ResultData data) {
                        if (view == null) {
                            return;
                        }
                        if (data != null && data.result != null) {
                            ResultBean r = data.result;
                            if (r.getRetCode().equals("1") || r.getRetCode().equals("11060")) {
                                loadAdjacentChapter(direction, code);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void setSpeakerVoice(final String code, final boolean loadChapter) {
        // Whole-book purchase: the signature covers only user|novel|orderKey, and retCode "11070"
        // counts as success alongside "1" and "11060".
        final String sign = SignUtils.sign(getUserId() + "|" + novelId + "|" + StringCipher.orderKey);
        BookRepository.getInstance().fetchBookSign(sign, novelId,
                StringCipher.encryptUserData(getUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultData>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ResultData data) {
                        if (data != null && data.result != null) {
                            ResultBean r = data.result;
                            if (r.getRetCode().equals("1") ||
                                    r.getRetCode().equals("11060") ||
                                    r.getRetCode().equals("11070")) {
                                // After a book purchase, every cached chapter may have changed its
                                // read state, so all memory caches and PageFactory's state are
                                // cleared before the current chapter and both neighbours are
                                // reloaded.
                                pageView.clearState();
                                DataCache.chapterCache.clear();
                                DataCache.downloadStatus.clear();
                                pageView.setCurrentChapterCode(code);
                                loadChapterContent(code, "");
                                preparePrevChapter(code);
                                prepareNextChapter(code);
                                // onSpeakStart fires only when the caller asked for it, right
                                // after the reload has been started.
                                if (view != null && loadChapter) {
                                    view.onSpeakStart();
                                }
                            } else if (view != null) {
                                view.onBuyClick();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        if (e instanceof ApiException) {
                            String code = ((ApiException) e).getResultCode();
                            if ("9999".equals(code)) {
                                view.onNextChapter();
                                return;
                            }
                        } else if (e instanceof UnknownHostException) {
                            view.onNextChapter();
                            return;
                        }
                        view.onBuyClick();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The server copy is preferred, and the local copy is returned until the server copy arrives.
     */
    @Override
    public Books getBook() {
        return book == null ? localBook : book;
    }

    /**
     * Fetches the chapter after code and makes it current. refresh on means both of its neighbours
     * are prepared afterwards.
     */
    @Override
    public void loadChapterNext(String code) {
        loadChapter(code, "next", true);
    }

    /**
     * Buys one chapter and reloads it through loadChapterContent, which shows it only if it is
     * still current. A rejected purchase opens the buy screen only when PageFactory still shows
     * ct. Errors follow the same "9999" and UnknownHostException routing as showToast.
     */
    public void confirmBuyDirect(String code, final String direction) {
        String sign = SignUtils.sign(getUserId() + "|" + novelId + "|" + code + "|" + StringCipher.orderKey);
        final String ct = code;
        BookRepository.getInstance().fetchChapterSign(sign, code,
                novelId,
                StringCipher.encryptUserData(getUserId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultData>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ResultData data) {
                        if (view == null) {
                            return;
                        }
                        if (data != null && data.result != null) {
                            ResultBean r = data.result;
                            if (r.getRetCode().equals("1") || r.getRetCode().equals("11060")) {
                                loadChapterContent(ct, direction);
                            } else if (view != null && ct.equals(pageView.getCurrentChapterCode())) {
                                view.onBuyClick();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        if (e instanceof ApiException) {
                            String code = ((ApiException) e).getResultCode();
                            if ("9999".equals(code)) {
                                view.onNextChapter();
                                return;
                            }
                        } else if (e instanceof UnknownHostException) {
                            view.onNextChapter();
                            return;
                        }
                        view.onBuyClick();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void refreshChapterList() {
        // With a local book and a finished first load, the book detail is not fetched again. The
        // local list is shown and then refreshed through the same network pass that
        // loadChapterList uses. In every other case loadChapterList runs instead.
        if (localBook != null && hasLoaded) {
            ChapterLocalDataSource.getInstance().loadChapters(novelId)
                    .map(new Function<List<Chapter>, List<Chapter>>() {
                        @Override
                        public List<Chapter> apply(List<Chapter> chapters) throws Exception {
                            if (view == null) {
                                return chapters;
                            }
                            view.onCachedChapterCodesLoaded(ChapterLocalDataSource.getInstance()
                                    .getCachedChapterCodes(novelId));
                            return chapters;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<List<Chapter>>() {
                        @Override
                        public void accept(List<Chapter> chapters) throws Exception {
                            if (view == null) {
                                return;
                            }
                            if (chapters != null && chapters.size() > 0) {
                                chapterList = chapters;
                                view.onChapterListLoaded(chapters);
                            }
                        }
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<List<Chapter>, ObservableSource<List<Chapter>>>() {
                        @Override
                        public ObservableSource<List<Chapter>> apply(List<Chapter> chapters) throws Exception {
                            if (chapters == null || chapters.size() == 0) {
                                return BookRepository.getInstance()
                                        .fetchChapters(novelId,
                                                "", "asc", "",
                                                1, Integer.MAX_VALUE)
                                        .map(new Function<ListData<Chapter>, List<Chapter>>() {
                                            @Override
                                            public List<Chapter> apply(ListData<Chapter> data) throws Exception {
                                                if (data == null || data.list == null) {
                                                    return new ArrayList<>();
                                                }
                                                ChapterLocalDataSource.getInstance()
                                                        .saveChapterList(novelId, data.requestTime, data.list);
                                                return data.list;
                                            }
                                        });
                            } else {
                                return Observable.just(novelId)
                                        .map(new Function<String, String>() {
                                            @Override
                                            public String apply(String id) throws Exception {
                                                return ChapterLocalDataSource.getInstance().getRequestTime(novelId);
                                            }
                                        })
                                        .flatMap(new Function<String, ObservableSource<List<Chapter>>>() {
                                            @Override
                                            public ObservableSource<List<Chapter>> apply(String time) throws Exception {
                                                return BookRepository.getInstance()
                                                        .fetchChapters(novelId,
                                                                "", "asc", time,
                                                                1, Integer.MAX_VALUE)
                                                        .flatMap(new Function<ListData<Chapter>, ObservableSource<List<Chapter>>>() {
                                                            @Override
                                                            public ObservableSource<List<Chapter>> apply(ListData<Chapter> data) throws Exception {
                                                                if (data != null && data.list != null) {
                                                                    ChapterLocalDataSource.getInstance()
                                                                            .updateChapters(novelId, data.requestTime, data.list);
                                                                    return ChapterLocalDataSource.getInstance().getChapterListObservable(novelId);
                                                                } else {
                                                                    return Observable.<List<Chapter>>just(new ArrayList<Chapter>());
                                                                }
                                                            }
                                                        });
                                            }
                                        });
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Chapter>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(List<Chapter> chapters) {
                            if (view == null) {
                                return;
                            }
                            if (chapters != null && !chapters.isEmpty()) {
                                chapterList = chapters;
                            }
                            view.onChapterListLoaded(chapters);
                            updateChapterStatus();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view == null) {
                                return;
                            }
                            view.onChapterListLoaded(null);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            return;
        }
        loadChapterList();
    }

    /**
     * Returns UserSession's user id, which is the key saveChapterCache stores cache records under.
     */
    private String getSessionKey() {
        return UserSession.getInstance().getUserId();
    }

    /**
     * Fetches the chapter before code and makes it current, with its neighbours prepared
     * afterwards.
     */
    @Override
    public void loadChapterPrev(String code) {
        loadChapter(code, "pre", true);
    }

    @Override
    public void reloadLocalChapters() {
        // Reloads the chapter list and cached codes from the database only, without the network.
        // Unlike the other list loaders, it assigns chapterList even when the list is empty.
        ChapterLocalDataSource.getInstance().loadChapters(novelId)
                .map(new Function<List<Chapter>, List<Chapter>>() {
                    @Override
                    public List<Chapter> apply(List<Chapter> chapters) throws Exception {
                        if (view == null) {
                            return null;
                        }
                        view.onCachedChapterCodesLoaded(
                                ChapterLocalDataSource.getInstance().getCachedChapterCodes(novelId));
                        return chapters;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Chapter>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(List<Chapter> chapters) {
                        if (view == null) {
                            return;
                        }
                        chapterList = chapters;
                        view.onChapterListLoaded(chapters);
                        updateChapterStatus();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fills PageFactory's next slot for the chapter code. It uses the chapter after code in
     * chapterList, or the first chapter when code is the cover. With no list neighbour, the next
     * slot is cleared while offline, and online the chapter is requested through loadByDirection.
     * The lookup runs on an io thread with no observeOn, so PageFactory calls happen there.
     */
    @Override
    public void prepareNextChapter(String code) {
        Chapter current;
        if (Chapter.BOOKCOVERCODE.equals(code)) {
            current = firstChapter();
        } else {
            current = findAdjacentChapter(code, true);
        }
        if (current == null) {
            if (!DeviceUtils.checkNetwork(false)) {
                pageView.setNextChapter(null);
                return;
            }
            loadByDirection("next", code);
            return;
        }
        final Chapter ct = current;
        final String index = code;
        Observable.just(current.chapterCode).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String id) throws Exception {
                // The database record is read before the memory check, so this read happens even
                // when the memory cache answers.
                ChapterCache cache = ChapterLocalDataSource.getInstance().getChapterCache(novelId, ct.chapterCode);
                Chapter ci = DataCache.chapterCache.get(ct.chapterCode);
                if (ci != null) {
                    // A memory hit is installed first and refetched when the list marks it
                    // updated. Otherwise, if it is unread and auto-buy is on, checkFee may buy it.
                    applyNextChapter(index, ci);
                    if (ct.isUpdate()) {
                        loadByDirection("next", index);
                    } else if (!ci.isRead() && ConfigStore.getInstance().isAutoOrder()) {
                        checkFee("next", ct.chapterCode);
                    }
                    return false;
                }
                // A database record is used only when its file at the "yes" path exists. It is
                // then promoted into the memory maps so the next lookup stops at the memory stage.
                if (cache != null) {
                    String path = DataCache.buildPath(novelId, ct.chapterCode, "yes");
                    File fp = new File(path);
                    if (fp.exists()) {
                        Chapter ood = cache.toChapter();
                        applyNextChapter(index, ood);
                        DataCache.chapterCache.put(ood.chapterCode, ood);
                        DataCache.downloadStatus.put(ood.chapterCode, ood.isRead());
                        if (ct.isUpdate()) {
                            loadByDirection("next", index);
                        }
                        return false;
                    }
                }
                if (ct != null) {
                    // The bare list entry is installed first and then fetched when its file is
                    // missing or it is marked updated. The reader gets a placeholder slot at once.
                    applyNextChapter(index, ct);
                    String path = DataCache.buildPath(novelId, ct.chapterCode, ct.isRead);
                    File fp = new File(path);
                    if (!fp.exists() || ct.isUpdate()) {
                        loadByDirection("next", index);
                    }
                    return false;
                }
                return false;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void loadBookmarks() {
        // Reads the bookmarks on an io thread and passes them to the view on the main thread.
        // Errors are ignored.
        Observable.just(novelId)
                .map(new Function<String, List<BooksMarkLocal>>() {
                    @Override
                    public List<BooksMarkLocal> apply(String id) throws Exception {
                        return BookLocalDataSource.getInstance().getBookmarkList(id);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BooksMarkLocal>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(List<BooksMarkLocal> books) {
                        if (view == null) {
                            return;
                        }
                        view.onBookmarksLoaded(books);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Mirror of prepareNextChapter for the previous-chapter slot, with the same lookup order and refetch
     * rules. It uses the "pre" direction.
     */
    @Override
    public void preparePrevChapter(String code) {
        Chapter current = findAdjacentChapter(code, false);
        if (current == null) {
            if (!DeviceUtils.checkNetwork(false)) {
                pageView.setPrevChapter(null);
                return;
            }
            loadByDirection("pre", code);
            return;
        }
        final Chapter ct = current;
        final String index = code;
        Observable.just(current.chapterCode).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String id) throws Exception {
                Chapter ci = DataCache.chapterCache.get(ct.chapterCode);
                ChapterCache cache = ChapterLocalDataSource.getInstance().getChapterCache(novelId, ct.chapterCode);
                if (ci != null) {
                    applyPrevChapter(index, ci);
                    if (ct.isUpdate()) {
                        loadByDirection("pre", index);
                    } else if (!ci.isRead() && ConfigStore.getInstance().isAutoOrder()) {
                        checkFee("pre", ci.chapterCode);
                    }
                    return false;
                }
                if (cache != null) {
                    String path = DataCache.buildPath(novelId, ct.chapterCode, "yes");
                    File fp = new File(path);
                    if (fp.exists()) {
                        Chapter ood = cache.toChapter();
                        applyPrevChapter(index, ood);
                        DataCache.chapterCache.put(ood.chapterCode, ood);
                        DataCache.downloadStatus.put(ood.chapterCode, ood.isRead());
                        if (ct.isUpdate()) {
                            loadByDirection("pre", index);
                        }
                        return false;
                    }
                }
                if (ct != null) {
                    applyPrevChapter(index, ct);
                    String path = DataCache.buildPath(novelId, ct.chapterCode, ct.isRead);
                    File fp = new File(path);
                    if (!fp.exists() || ct.isUpdate()) {
                        loadByDirection("pre", index);
                    }
                    return false;
                }
                return false;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(Boolean data) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void loadDownloadInfo() {
        // Fetches the novel's download information for the view. An error shows a toast instead,
        // so the view gets no callback then.
        BookRepository.getInstance().fetchChapterDownload(novelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChapterDownloadModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ChapterDownloadModel chapterDownloadModel) {
                        if (view == null) {
                            return;
                        }
                        if (chapterDownloadModel != null) {
                            view.onDownloadInfoLoaded(chapterDownloadModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DeviceUtils.showToast(ReaderApplication.instance, "下载失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shows the chapter after chapterCode, using the same lookup order as prepareNextChapter: memory,
     * database cache with its file, then the list entry. It refetches when the chapter is updated
     * or its file is missing. It does nothing when chapterCode has no successor in the list.
     */
    public void loadNextChapter(String chapterCode) {
        Chapter nextChapter = findAdjacentChapter(chapterCode, true);
        if (nextChapter == null) return;
        Chapter ci = DataCache.chapterCache.get(nextChapter.chapterCode);
        if (ci != null) {
            showChapter(chapterCode, ci, true);
            if (ci.isUpdate()) {
                loadByDirection("next", chapterCode);
            } else if (!ci.isRead() && ConfigStore.getInstance().isAutoOrder()) {
                checkFee("next", nextChapter.chapterCode);
            }
            return;
        }
        ChapterCache cache = ChapterLocalDataSource.getInstance().getChapterCache(novelId, nextChapter.chapterCode);
        if (cache != null) {
            String path = DataCache.buildPath(novelId, nextChapter.chapterCode, "yes");
            File fp = new File(path);
            if (fp.exists()) {
                Chapter ood = cache.toChapter();
                showChapter(chapterCode, ood, true);
                DataCache.chapterCache.put(nextChapter.chapterCode, ood);
                DataCache.downloadStatus.put(nextChapter.chapterCode, ood.isRead());
                if (nextChapter.isUpdate()) {
                    loadByDirection("next", chapterCode);
                }
                return;
            }
        }
        if (nextChapter != null) {
            showChapter(chapterCode, nextChapter, true);
            String path = DataCache.buildPath(novelId, nextChapter.chapterCode, nextChapter.isRead);
            File fp = new File(path);
            if (!fp.exists() || nextChapter.isUpdate()) {
                loadByDirection("next", chapterCode);
            }
        }
    }

    @Override
    public void toggleNightMode() {
        BookRepository.getInstance().fetchBatchPayChapters(pageView.getCurrentChapterCode(), novelId)
                .map(new Function<ListData<BatchPayChapter>, List<BatchPayChapter>>() {
                    @Override
                    public List<BatchPayChapter> apply(ListData<BatchPayChapter> data) throws Exception {
                        if (data != null && data.list != null && !data.list.isEmpty()) {
                            int canBuyChapterCount = data.getCanBuyChapterCount();
                            Iterator<BatchPayChapter> iterator = data.list.iterator();
                            while (iterator.hasNext()) {
                                BatchPayChapter payChapter = iterator.next();
                                if (payChapter.count == 0) {
                                    payChapter.count = canBuyChapterCount;
                                }
                                if (payChapter.count > canBuyChapterCount) {
                                    iterator.remove();
                                }
                            }
                            UserSession.getInstance().getUserInfo().userFee = !TextUtils.isEmpty(data.fee)
                                    ? Integer.parseInt(data.fee) : UserSession.getInstance().getUserInfo().userFee;
                            UserSession.getInstance().getUserInfo().ticketFee = !TextUtils.isEmpty(data.ticketFee)
                                    ? Integer.parseInt(data.ticketFee) : UserSession.getInstance().getUserInfo().ticketFee;
                            startChapterCode = data.startChapterCode;
                            startChapterName = data.startChapterName;
                            // a single remaining option is offered without a rebate
                            if (data.list != null && data.list.size() == 1) {
                                data.list.get(0).rebate = "";
                                data.list.get(0).id = "-1";
                            }
                            return data.list;
                        }
                        return new ArrayList<>();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BatchPayChapter>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(List<BatchPayChapter> payChapters) {
                        if (payChapters != null && payChapters.size() == 0) {
                            DeviceUtils.showToast(ReaderApplication.instance, "没有可购买的章节！");
                            return;
                        }
                        if (view != null) {
                            view.onBatchPayChaptersLoaded(payChapters, startChapterName);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onBuyClick();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Mirror of loadNextChapter for the chapter before chapterCode, filled through showPrevChapter
     * and refetched with "pre".
     */
    public void loadPrevChapter(String chapterCode) {
        Chapter prevChapter = findAdjacentChapter(chapterCode, false);
        if (prevChapter == null) return;
        Chapter ci = DataCache.chapterCache.get(prevChapter.chapterCode);
        if (ci != null) {
            showPrevChapter(chapterCode, ci, true);
            if (ci.isUpdate()) {
                loadByDirection("pre", chapterCode);
            } else if (!ci.isRead() && ConfigStore.getInstance().isAutoOrder()) {
                checkFee("pre", ci.chapterCode);
            }
            return;
        }
        ChapterCache cache = ChapterLocalDataSource.getInstance().getChapterCache(novelId, prevChapter.chapterCode);
        if (cache != null) {
            String path = DataCache.buildPath(novelId, prevChapter.chapterCode, "yes");
            File fp = new File(path);
            if (fp.exists()) {
                Chapter ood = cache.toChapter();
                showPrevChapter(chapterCode, ood, true);
                DataCache.chapterCache.put(prevChapter.chapterCode, ood);
                DataCache.downloadStatus.put(prevChapter.chapterCode, ood.isRead());
                if (prevChapter.isUpdate()) {
                    loadByDirection("pre", chapterCode);
                }
                return;
            }
        }
        if (prevChapter != null) {
            showPrevChapter(chapterCode, prevChapter, true);
            String path = DataCache.buildPath(novelId, prevChapter.chapterCode, prevChapter.isRead);
            File fp = new File(path);
            if (!fp.exists() || prevChapter.isUpdate()) {
                loadByDirection("pre", chapterCode);
            }
        }
    }

    @Override
    public void downloadUncachedChapters() {
        // Needs updateChapterStatus to have run. Without an uncached chapter nothing is queued.
        // Otherwise the range from the first uncached chapter to the last listed one is queued for
        // offline download.
        if (TextUtils.isEmpty(firstUnreadCode)) return;
        ReaderApplication.instance.queueOfflineRange(novelId, firstUnreadCode, lastListedCode);
    }

    /**
     * Builds a placeholder for chapterCode. If chapterCode is the list neighbour after
     * PageFactory's current chapter, the placeholder fills the next slot. Otherwise PageFactory
     * switches to it. If it then is current, it is rendered with an empty readPath and the view is
     * told on the main thread.
     */
    public void handleNextError(String chapterCode) {
        markChapterRead(chapterCode);
        Chapter nextChapter = findAdjacentChapter(pageView.getCurrentChapterCode(), true);
        Chapter ch = createPlaceholderChapter(chapterCode);
        if (nextChapter != null && nextChapter.chapterCode.equals(chapterCode)) {
            pageView.setNextChapter(ch);
        } else {
            pageView.switchChapter(ch);
        }
        if (chapterCode.equals(pageView.getCurrentChapterCode())) {
            ch.readPath = "";
            renderChapter(ch);
            Observable.just(ch).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Chapter>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(Chapter chapter) {
                    if (view == null) return;
                    view.onChapterContent(chapter.readPath, chapter);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Recomputes the offline-download state by scanning chapterList for the first chapter with no
     * file at its "yes" path. Example: chapters 1 to 5 with files for 1 and 2 give firstUnreadCode
     * "3", lastListedCode "5" and hasUnread true. A free book reports nothing to download. Callers
     * must ensure view is attached.
     */
    public void updateChapterStatus() {
        firstUnreadCode = "";
        lastListedCode = "";
        hasUnread = false;
        if (chapterList != null && chapterList.size() > 0) {
            lastListedCode = chapterList.get(chapterList.size() - 1).chapterCode;
            for (Chapter ci : chapterList) {
                String path = DataCache.buildPath(novelId, ci.chapterCode, "yes");
                if (DeviceUtils.fileExists(path)) continue;
                hasUnread = true;
                firstUnreadCode = ci.chapterCode;
                break;
            }
        }
        if ((book != null && book.isFree()) || (localBook != null && localBook.isFree())) {
            hasUnread = false;
        }
        view.onUncachedChaptersChecked(hasUnread, firstUnreadCode, lastListedCode);
    }

    /**
     * Mirror of handleNextError for the previous slot, using the list neighbour before
     * PageFactory's current chapter.
     */
    public void handlePrevError(String chapterCode) {
        markChapterRead(chapterCode);
        Chapter prevChapter = findAdjacentChapter(pageView.getCurrentChapterCode(), false);
        Chapter ch = createPlaceholderChapter(chapterCode);
        if (prevChapter != null && prevChapter.chapterCode.equals(chapterCode)) {
            pageView.setPrevChapter(ch);
        } else {
            pageView.switchChapter(ch);
        }
        if (chapterCode.equals(pageView.getCurrentChapterCode())) {
            ch.readPath = "";
            renderChapter(ch);
            Observable.just(ch).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Chapter>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(Chapter chapter) {
                    if (view == null) return;
                    view.onChapterContent(chapter.readPath, chapter);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Removes all trailing whitespace, line breaks included, and returns null for null. Example:
     * "abc \r\n" becomes "abc".
     */
    public String trimTrailingSpaces(String content) {
        if (content == null) return null;
        return content.replaceAll("\\s+$", "");
    }
}
