/*
 * Loads a book's chapter list in two stages. First, the cached chapters are read on an io thread
 * and shown at once if there are any. Then the network is asked for either the full list or only
 * the changes since the stored request time, the cache is updated, and the result is shown. Before
 * the cached list is shown, the same pass sends the view the last-read chapter code and the codes
 * of cached chapters. Every step that touches the view checks it for null, so after detach() the
 * work finishes without updating the screen.
 */
package com.telsario.literature.ui.bookdetail.catalog;

import com.telsario.literature.model.bean.BookReadRecord;
import com.telsario.literature.model.bean.Chapter;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.local.BookLocalDataSource;
import com.telsario.literature.model.local.ChapterLocalDataSource;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChapterListPresenterImpl implements ChapterListContract.ChapterListPresenter {
    private ChapterListContract.ChapterListView view;
    private String bookId;

    public ChapterListPresenterImpl(ChapterListContract.ChapterListView view, String bookId) {
        this.view = view;
        this.bookId = bookId;
    }

    /***
     * 检索某本书最后一次阅读的章节编号
     */
    public String getLastReadChapterCode(String bookId) {
        // Stays empty when the book has no read record; the activity turns empty into "0".
        String lastChapterCode = "";
        BookLocalDataSource dataSource = BookLocalDataSource.getInstance();
        BookReadRecord record = dataSource.getReadRecord(bookId);
        if(record != null){
            lastChapterCode = String.valueOf(record.chapterCode);
        }
        return lastChapterCode;
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        // Pending chains are not cancelled; each view callback checks for null instead.
        view = null;
    }

    /**
     * 加载章节列表：先展示缓存的章节，再从网络全量或增量更新
     */
    @Override
    public void loadChapters() {
        ChapterLocalDataSource.getInstance().loadChapters(bookId)   // 1.检索已缓存的章节
                .map(new Function<List<Chapter>, List<Chapter>>() {
                    @Override
                    public List<Chapter> apply(List<Chapter> chapters) throws Exception {
                        // Without a view the cached list still flows on, so the network fetch and
                        // cache write still happen after detach. This runs on io, so the view is
                        // read once: a detach on the main thread cannot null it between check and use.
                        ChapterListContract.ChapterListView attachedView = view;
                        if(attachedView == null){
                            return chapters;
                        }
                        String chapterCode = getLastReadChapterCode(bookId);
                        attachedView.showLastReadChapter(chapterCode); // 2.1 预刷新UI
                        List<String> chapterCodes = ChapterLocalDataSource.getInstance().getCachedChapterCodes(bookId);
                        attachedView.showChapterCodes(chapterCodes); // 2.2 同样预刷新UI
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
                        // An empty cache shows nothing yet, and the loading indicator stays until
                        // the network result arrives.
                        if(chapters != null && chapters.size() > 0){
                            view.showChapters(chapters); // 3.1 加载章节列表
                            view.hideLoading();
                        }
                    }
                })
                //3.到网络请求章节列表
                .observeOn(Schedulers.io())    // 网络请求
                .flatMap(new Function<List<Chapter>, ObservableSource<List<Chapter>>>() {
                    @Override
                    public ObservableSource<List<Chapter>> apply(List<Chapter> chapters) throws Exception {
                        // Whether the cache was empty decides the branch: nothing cached means a
                        // full fetch, anything cached means an incremental one. The full fetch
                        // passes an empty string for the request time and page 1 with
                        // Integer.MAX_VALUE as page size, so all chapters come in one response.
                        if (chapters == null || chapters.size() == 0) {
                            //3.1 章节列表为空时,走全量更新
                            return BookRepository.getInstance().fetchChapters(bookId, "", "asc","",1,Integer.MAX_VALUE)
                                    .map(new Function<ListData<Chapter>, List<Chapter>>() {
                                        @Override
                                        public List<Chapter> apply(ListData<Chapter> chapterListData) throws Exception {
                                            //3.1.1 保存数据到缓存中
                                            if(chapterListData != null && chapterListData.list != null){
                                                // The response's requestTime is stored with the
                                                // list; the incremental branch reads it back through
                                                // getRequestTime.
                                                ChapterLocalDataSource.getInstance().saveChapterList(bookId,chapterListData.requestTime,chapterListData.list);
                                                // The fetched list goes to the view as received; a
                                                // null response or list becomes an empty list, which
                                                // the activity shows as no data if nothing was
                                                // displayed before.
                                                return chapterListData.list;
                                            } else {
                                                return new ArrayList<>();
                                            }
                                        }
                                    });
                        } else {
                            // 3.2 增量更新章节列表
                            return Observable.just(bookId)
                                    .map(new Function<String, String>() {
                                        @Override
                                        public String apply(String s) throws Exception {
                                            // Reads the request time saved by the last full or
                                            // incremental save; it takes the place of the empty
                                            // string the full fetch passes in the same position.
                                            return ChapterLocalDataSource.getInstance().getRequestTime(bookId);
                                        }
                                    })
                                    .flatMap(new Function<String, ObservableSource<List<Chapter>>>() {
                                        @Override
                                        public ObservableSource<List<Chapter>> apply(String requestTime) throws Exception {
                                            //3.2.1 请求网络 获取增量章节列表
                                            return BookRepository.getInstance().fetchChapters(bookId, "", "asc",requestTime,1,Integer.MAX_VALUE)
                                                    .flatMap(new Function<ListData<Chapter>, ObservableSource<List<Chapter>>>() {
                                                        @Override
                                                        public ObservableSource<List<Chapter>> apply(ListData<Chapter> listData) throws Exception {
                                                            //3.2.3 更新章节列表并再次从缓存 加载并返回章节列表
                                                            if(listData != null && listData.list != null){
                                                                // updateChapters stores this response with its
                                                                // requestTime. The whole list is then read back from
                                                                // the cache, so the view receives the cached
                                                                // catalogue and not just this response.
                                                                ChapterLocalDataSource.getInstance().updateChapters(bookId,listData.requestTime,listData.list);
                                                                return ChapterLocalDataSource.getInstance().getChapterListObservable(bookId);
                                                            }else {
                                                                // A null response yields an empty list, which leaves
                                                                // the cached list already on screen in place.
                                                                return Observable.just(new ArrayList<>());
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
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Chapter> chapters) {
                        if (view == null) {
                            return;
                        }
                        // Runs after either branch, so loading is hidden even when the full fetch
                        // returned nothing.
                        view.hideLoading();     // 4.1 关闭加载动画,展示章节列表
                        view.showChapters(chapters);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // An ApiException's result message is shown as is, and any other failure,
                        // including a failed cache read, shows the generic network error toast. A
                        // list already on screen is kept.
                        if (e instanceof ApiException) {
                            DeviceUtils.showToast(view.getHostContext(), ((ApiException) e).getResultMsg());
                        } else {
                            DeviceUtils.showToast(view.getHostContext(), "网络错误");
                        }
                        // 4.3 关闭加载动画, 提示错误
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
