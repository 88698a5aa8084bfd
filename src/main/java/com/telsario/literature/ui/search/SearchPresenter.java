/*
 * Drives the search screen: attach shows a page of hot searches, loads the stored search history
 * and requests keywords, and each request reports back through a handler that first checks the
 * view is still attached. The hot-search response is cached in searchResult and handed out ten
 * items at a time by nextPage, so later refreshes page locally and only go to the network while
 * nothing is cached. Search results and history come from BookRepository, keywords from
 * HomeRepository, and detach only drops the view, so callbacks that arrive later are ignored by
 * the null checks.
 */
package com.telsario.literature.ui.search;

import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Keys;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.Search;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.model.remote.HomeRepository;
import com.telsario.literature.request.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter implements SearchContract.SearchPresenter {

    /**
     * Cleared by detach(); every callback below checks it before touching the UI.
     */
    private SearchContract.SearchView view;

    public SearchPresenter(SearchContract.SearchView view) {
        this.view = view;
    }

    /**
     * 下面是搜索模块数据==
     */

    //热搜模块数据
    private ListData<Search> searchResult;

    //关键字模块数据
    private List<Search> keywordList = new ArrayList<>();

    //历史模块数据
    private List<Search> historyList = new ArrayList<>();

    /**
     * Returns the next slice of at most ten cached hot searches and moves pageOffset on, wrapping
     * back to 0 once the rest of the list fits on one page; it needs searchResult to be non-null,
     * which both callers check. With 25 items the calls give 0..10 (offset 10), then 10..20
     * (offset 20), then 20..25 (offset back to 0).
     */
    private List<Search> nextPage() {
        if (searchResult.list != null && searchResult.list.size() > 0) {
            List<Search> result;
            // The test is strict, so with exactly 20 items the second page 10..20 takes the else
            // branch and resets the offset instead of leaving an empty third page.
            if (searchResult.list.size() > pageOffset + 10) {
                result = searchResult.list.subList(pageOffset, pageOffset + 10);
                pageOffset = pageOffset + 10;
            } else {
                result = searchResult.list.subList(pageOffset, searchResult.list.size());
                pageOffset = 0;
            }
            return result;
        } else {
            // An empty or missing list yields null, which the view receives as the page.
            return null;
        }
    }

    /**
     * 更换每页的数据
     */
    private int pageOffset = 0;

    @Override
    public void attach() {
        keywordList.clear();
        historyList.clear();
        // On the first attach nothing is cached yet, so this starts the network fetch.
        refreshHotSearch();
        loadHistory();
        //加载关键字
        loadHotKeys();
    }

    /**
     * Failures are swallowed here, so the view simply never gets onKeywordLoaded.
     */
    private void loadHotKeys() {
        HomeRepository.getInstance()
                .getKeys("7", null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Keys>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Keys keys) {
                        handleKeys(keys);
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
     * Only the keys' templateChannelId is passed on to the view.
     */
    private void handleKeys(Keys keys) {
        if (view != null) {
            view.onKeywordLoaded(keys.templateChannelId);
        }
    }

    /**
     * Passes the keyword to saveSearchHistory.
     */
    @Override
    public void saveKeyword(String keyword) {
        // Only stores the keyword; the history on screen is not reloaded until loadHistory runs
        // again.
        BookRepository.getInstance().saveSearchHistory(keyword);
    }

    /**
     * An ApiException is shown as an empty result, the same as a response with no books, while any
     * other failure shows the network-error state.
     */
    @Override
    public void loadSearchResult(String keyword, int type) {
        BookRepository.getInstance()
                .fetchBooks(keyword, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Books>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<Books> data) {
                        handleBooks(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        if (e instanceof ApiException) {
                            view.showSearchResult(null);
                        } else {
                            view.showNetworkError();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * A null or empty list is turned into null, so the view handles "no results" in one form.
     */
    private void handleBooks(ListData<Books> data) {
        if (view == null) {
            return;
        }
        if (data.list != null && data.list.size() != 0) {
            view.showSearchResult(data);
        } else {
            view.showSearchResult(null);
        }
    }

    /**
     * Requests still in flight are not cancelled; their callbacks return early once view is null.
     */
    @Override
    public void detach() {
        //直接释放view
        view = null;
    }

    /**
     * Unlike the other requests there is no subscribeOn, so the fetch runs on the thread
     * fetchSearchKeywords or the caller supplies; results still arrive on the main thread, and an
     * error shows an empty history.
     */
    @Override
    public void loadHistory() {
        BookRepository.getInstance()
                .fetchSearchKeywords()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Search>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        //什么都没做
                    }

                    @Override
                    public void onNext(List<Search> data) {
                        handleList(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        view.showLocalHistory(null);
                        return;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void handleList(List<Search> data) {
        if (view == null) {
            return;
        }
        view.showLocalHistory(data);
    }

    @Override
    public void refreshHotSearch() {
        if (view == null) {
            return;
        }
        // When results are cached the next page is served locally; the "more" flag comes from
        // totalCount, e.g. 25 gives true and 8 gives false.
        if (searchResult != null) {
            view.showHotSearch(nextPage(), searchResult.totalCount > 10);
        } else {

            BookRepository.getInstance()
                    .fetchSearchList()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ListData<Search>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ListData<Search> value) {
                            handleHotSearch(value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view == null) {
                                return;
                            }
                            view.showHotSearch(null, false);
                            return;
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    private void handleHotSearch(ListData<Search> value) {

        // Cached before the view check, so a response that arrives after detach is still used for
        // paging by a later refreshHotSearch.
        searchResult = value;

        if (view == null) {
            return;
        }

        if (value != null) {
            view.showHotSearch(nextPage(), value.totalCount > 10);
        } else {
            view.showHotSearch(null, false);
        }
    }

    /**
     * Does nothing while detached; otherwise it deletes every stored search and shows an empty
     * history directly, without querying the store again.
     */
    @Override
    public void clearHistory() {
        if (view == null) {
            return;
        }
        BookRepository.getInstance().deleteAllSearches();
        view.showLocalHistory(null);
    }

}
