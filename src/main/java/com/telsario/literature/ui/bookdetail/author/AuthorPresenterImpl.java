/*
 * Loads an author's profile and book pages on an io thread and delivers them to the view on the
 * main thread. pageIndex is the state shared between calls. refreshBooks resets it to 1,
 * loadMoreBooks advances it, each response overwrites it with the page the server returned, and a
 * failure steps it back. After detach() the view is null and results are dropped.
 */
package com.telsario.literature.ui.bookdetail.author;

import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.NovelParam;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.model.network.UserAccountRepository;
import com.telsario.literature.utils.manager.UserSession;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AuthorPresenterImpl implements AuthorContract.AuthorPresenter {

    AuthorContract.AuthorView view;
    String authorId;
    /**
     * Zero until the first refreshBooks; afterwards holds the page last requested or last
     * confirmed by the server.
     */
    int pageIndex;
    public AuthorPresenterImpl(AuthorContract.AuthorView view, String authorId){
        this.view = view;
        this.authorId = authorId;
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        // Requests already in flight keep running; their callbacks check the view for null before
        // using it.
        view = null;
    }

    @Override
    public void loadUserInfo() {
        // The profile is fetched with the current user name from UserSession together with the
        // author id; onError does nothing, so on failure the header keeps its previous content.
        UserAccountRepository.getInstance().fetchUserDetail(UserSession.getInstance().getCurrentUserName(),authorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    void handleUserInfo(UserInfo userInfo){
                        if(view != null){
                            view.showUserInfo(userInfo);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleUserInfo((UserInfo)o);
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
    public void refreshBooks() {
        pageIndex = 1;
        loadBooks();
    }

    @Override
    public void loadMoreBooks() {
        // Moves to the next page before the request; the error handler in loadBooks undoes this
        // step.
        pageIndex++;
        loadBooks();
    }

    private void loadBooks(){
        NovelParam condition = new NovelParam();
        condition.authorId = authorId;
        Map<String,String> params = new HashMap<>();
        params.put("PageIndex", String.valueOf(pageIndex));
        // Asks for up to 100 books per page.
        params.put("PageSize", "100");
        params.put("AuthorId",authorId);
        BookRepository.getInstance().fetchBooksByParams(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Books>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    void handleBooks(ListData<Books> books){
                        if(books != null){
                            // The server's page number replaces the local one, so the next
                            // loadMoreBooks continues from the page actually received.
                            pageIndex = books.pageIndex;
                            if(view != null){
                                view.showBooks(books);
                            }
                        }
                    }

                    @Override
                    public void onNext(ListData<Books> listData) {
                        handleBooks(listData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed later page steps back, e.g. a failed page 3 returns pageIndex
                        // to 2 so the next load-more asks for 3 again; page 1 is never lowered.
                        if(pageIndex > 1){
                            --pageIndex;
                        }
                        if(view != null){
                            // Null tells the view to stop its loading indicators without changing
                            // the list.
                            view.showBooks(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
