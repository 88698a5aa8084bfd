/*
 * Requests pages of ranked books through BookRepository.fetchBooksByTag and reports each page to
 * the view. The requests run on the io scheduler and deliver on the main thread. pageIndex is the
 * state shared with the fragment: refresh resets it to 1, loadNextPage increments it before
 * requesting, and the fragment rolls it back through setPageIndex when a page comes back empty.
 * detach nulls the view so that late responses are dropped.
 */
package com.telsario.literature.ui.choiceness.ranklists;

import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.network.BookRepository;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RankListsPresenter implements RankListsContract.Presenter {

    RankListsContract.View view;

    /**
     * Holds the page last requested rather than the last page received; it is 0 until attach or
     * refresh runs.
     */
    int pageIndex;
    private int totalPages;
    String classSpeType;
    String classId;

    public RankListsPresenter(RankListsContract.View view, String classSpeType,String classId) {
        this.view = view;
        this.classSpeType = classSpeType;
        this.classId=classId;
    }

    private void requestBooks(int page) {
        BookRepository.getInstance()
                .fetchBooksByTag(classId,classSpeType ,page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Books>>() {
                    public void onBooksLoaded(ListData<Books> listData) {
                        if (view == null) return;
                        if (listData != null && listData.list != null && totalPages == 0) {
                            totalPages = listData.pageCount;
                        }
                        // A null response, a null list and an empty list all reach the view as
                        // null, so the view cannot tell them apart.
                        if(listData==null||listData.list==null||listData.list.size()==0){
                            view.onBooksLoaded(null);
                            return;
                        }
                        view.onBooksLoaded(listData);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<Books> listData) {
                        onBooksLoaded(listData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view!=null){
                            view.onBooksLoaded(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void attach() {
        refresh();
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void detach() {
        this.view = null;
    }

    public void refresh() {
        // Restarting at page 1 makes the view replace its rows instead of appending.
        pageIndex = 1;
        requestBooks(pageIndex);
    }

    public void loadNextPage() {
        // The index moves forward before the response arrives; if the page comes back empty, the
        // view sets it back.
        pageIndex++;
        requestBooks(pageIndex);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getStartPage() {
        // Used by the fragment as the lower bound when it checks a rolled-back page index.
        return 0;
    }
}
