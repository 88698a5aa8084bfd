/*
 * Fetches pages for the list screen from UserAccountRepository and hands each result back to the
 * view. The stored tag decides which request is made. Requests run on the IO scheduler and deliver
 * on the Android main thread, so view callbacks run on the UI thread. detach nulls the view, and
 * every callback checks for null first, so results that arrive after the screen is gone are
 * dropped. Failures are reported to the view as a null list for the requested page.
 */
package com.telsario.literature.ui.mine.fans;

import com.telsario.literature.model.bean.Fans;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.RemindInfo;
import com.telsario.literature.model.network.UserAccountRepository;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FansPresenterImpl implements FansContract.FansPresenter {
    private String tag;
    private String userId;
    private String userName;
    private FansContract.FansView view;
    private List<Fans> fansList = new ArrayList<Fans>();

    public FansPresenterImpl(FansContract.FansView view,String tag, String userName, String userId) {
        this.view = view;
        this.tag = tag;
        this.userName = userName;
        this.userId = userId;
    }
    // Loads the first page
    @Override
    public void attach() {
        // Always starts from page 1, so calling attach again, as the activity does after the
        // network returns, reloads the list from the top.
        loadPage(1);
    }
    @Override
    public void loadPage(int page) {
        // tag must be non-null because equals is called on it. A tag matching none of the three
        // values makes no request, and the page size is fixed at 10.
        if (tag.equals(FansActivity.TYPE_FANS)) {
            fetchFans(page, 10);
        }
        if (tag.equals(FansActivity.TYPE_ATTENTION)) {
            fetchAttention(page, 10);
        }
        if (tag.equals(FansActivity.TYPE_INFORMATION)) {
            fetchInformation(page, 10);
        }
    }
    @Override
    public void detach() {
        view = null;
    }
    public void fetchFans(final int page, final int pageSize) {
        UserAccountRepository.getInstance().fetchFans(userId, userName, page, pageSize)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Fans>>() {
                    public void onSubscribe(Disposable d) {}
                    public void onNext(ListData<Fans> data) {
                        if ((view == null)) return;
                        view.showFans(data.list, data.pageIndex, data.pageCount);
                    }
                    public void onError(Throwable e) {
                        if ((view == null)) return;
                        // With a null list, showFans keeps any entries already shown and only
                        // shows the no-data view when nothing was loaded.
                        view.showFans(null, page, pageSize);
                    }
                    public void onComplete() {}
                });
    }
    public void fetchAttention(final int page, final int pageSize) {
        // Same flow as fetchFans, but it uses the repository's page method for followed users.
        UserAccountRepository.getInstance().fetchFansPage(userId, userName, page, pageSize)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Fans>>() {
                    public void onSubscribe(Disposable d) {}
                    public void onNext(ListData<Fans> data) {
                        if ((view == null)) return;
                        view.showFans(data.list, data.pageIndex, data.pageCount);
                    }
                    public void onError(Throwable e) {
                        if ((view == null)) return;
                        view.showFans(null, page, pageSize);
                    }
                    public void onComplete() {}
                });
    }
    public void fetchInformation(final int page, final int pageSize) {
        // The user name is read from the view when the request is built, so the view must still be
        // attached when loadPage runs for reminders.
        UserAccountRepository.getInstance().fetchRemindList(view.getCurrentUserName(), page, pageSize)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<RemindInfo>>() {
                    public void onSubscribe(Disposable d) {}
                    public void onNext(ListData<RemindInfo> data) {
                        if ((view == null)) return;
                        // An empty or missing payload is turned into a null list with pageCount
                        // equal to page. In showRemindInfos, page 1 then shows an empty or offline
                        // state, and later pages switch load more off.
                        if ((data != null && data.list != null && data.list.size() > 0)) {
                            view.showRemindInfos(data.list, data.pageIndex, data.pageCount);
                            return;
                        }
                        view.showRemindInfos(null, page, page);
                    }
                    public void onError(Throwable e) {
                        if ((view == null)) return;
                        // Errors take the same path as an empty result, so a failed request
                        // disables load more.
                        view.showRemindInfos(null, page, page);
                    }
                    public void onComplete() {}
                });
    }
}
