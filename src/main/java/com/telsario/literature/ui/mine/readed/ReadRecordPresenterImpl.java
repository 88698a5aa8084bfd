/*
 * Presenter for the read-history screen. loadPage fetches the user's read records from the server,
 * and saveLocalRecords writes them to local storage. clearCache then reads the local store back
 * and hands it to the view, so the view is shown the stored copy rather than the server response
 * itself. An empty server result or a failed fetch skips saving and shows whatever is already
 * stored. Deletions go to the server first; only after it accepts are the matching local records
 * removed, and the outcome is reported through onDeleteResult.
 */
package com.telsario.literature.ui.mine.readed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.telsario.literature.model.bean.BookReadRecord;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.ResultBean;
import com.telsario.literature.model.network.BookRepository;
import com.telsario.literature.model.network.UserAccountRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ReadRecordPresenterImpl implements ReadedContract.ReadedPresenter {
    private ReadedContract.ReadedView view;
    private Context context;
    private List<BookReadRecord> records = new ArrayList<>();

    public ReadRecordPresenterImpl(Context context, ReadedContract.ReadedView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void attach() {
        // Attaching always starts from the first page.
        loadPage(1);
    }

    @Override
    public void loadPage(int page) {
        // Returning before showLoading means a detached presenter starts no request at all.
        if (view == null) return;
        view.showLoading();
        // One request of up to 1000 records; the result goes to local storage first instead of
        // straight to the view.
        UserAccountRepository.getInstance().fetchReadRecords(view.getCurrentUserName(), page, 1000).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<ListData<BookReadRecord>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ListData<BookReadRecord> data) {
                        if (view == null) return;
                        // With no records to save, the existing local records are displayed
                        // instead.
                        if (data.list == null || data.list.size() <= 0) {
                            clearCache();
                            return;
                        }
                        // Saving runs on the io thread, and its success path reloads the view from
                        // local storage through clearCache.
                        saveLocalRecords(data.list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch still leaves the screen showing the locally stored
                        // records.
                        clearCache();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Loads the locally stored read records and hands them to the view.
    @Override
    public void clearCache() {
        // The source emits one list and never completes; getLocalRecords runs on the io thread,
        // and anything it throws is routed by Observable.create to onError.
        Observable.create(new ObservableOnSubscribe<List<BookReadRecord>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BookReadRecord>> emitter) throws Exception {
                emitter.onNext(BookRepository.getInstance().getLocalRecords());
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<List<BookReadRecord>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<BookReadRecord> records) {
                        if (view == null) return;
                        view.showRecords(records);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        // Null tells the view that no records could be loaded.
                        view.showRecords(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The Disposable returned by the two-Consumer subscribe is discarded, which is what the lint
     * suppression covers.
     */
    @SuppressLint("CheckResult")
    @Override
    public void openBook(final int position, final Books books) {
        // Uploads the opened book as a read record; position is carried only so the view knows
        // which row to mark.
        BookRepository.getInstance().uploadReadRecord(books).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe((Consumer<ResultBean>) d -> {
                    if (view == null) return;
                    // Return code "1" means success and marks the row; any other code shows the
                    // server's message. Both branches hide the loading indicator.
                    if ("1".equals(d.getRetCode())) {
                        view.onItemMarked(position);
                    } else {
                        DeviceUtils.showToast(view.getHostContext(), d.getRetMsg());
                    }
                    view.hideLoading();
                }, (Consumer<Throwable>) e -> {
                    if (view == null) return;
                    // Only an ApiException carries a server message to show; other errors just
                    // hide the loading indicator.
                    if (e instanceof ApiException) {
                        DeviceUtils.showToast(view.getHostContext(), ((ApiException) e).getResultMsg());
                    }
                    view.hideLoading();
                });
    }

    @Override
    public void deleteRecords(String ids, final List<String> idList) {
        if (view == null) return;
        view.showLoading();
        UserAccountRepository.getInstance().deleteReadRecords(view.getCurrentUserName(), ids).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (view == null) return;
                        // false limits local deletion to idList; the view hears the result from
                        // deleteLocalRecords once the local delete finishes.
                        deleteLocalRecords(idList, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        // Failure path: hide loading, toast, and report false so the view can
                        // leave its selection in place.
                        view.hideLoading();
                        DeviceUtils.showToast(context, "删除失败");
                        view.onDeleteResult(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void deleteAll() {
        if (view == null) return;
        // Passes "all" as the id to remove every record on the server; unlike deleteRecords, no
        // loading indicator is shown.
        UserAccountRepository.getInstance().deleteReadRecord(view.getCurrentUserName(), "all").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (view == null) return;
                        // true makes deleteLocalRecords clear the whole local store, so the null
                        // list is never read.
                        deleteLocalRecords(null, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DeviceUtils.showToast(context, "删除失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Writes records on the io thread, then calls clearCache on the main thread so the view shows
     * exactly what was stored.
     */
    public void saveLocalRecords(final List<BookReadRecord> records) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                BookRepository.getInstance().saveReadRecords(records);
                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        clearCache();
                    }

                    @Override
                    public void onError(Throwable e) {
                        DeviceUtils.showToast(context, "删除失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * With deleteAll true the whole store is cleared and bookIds is ignored; otherwise only the
     * given ids are removed. Success reports onDeleteResult(true), and errors are swallowed.
     */
    public void deleteLocalRecords(final List<String> bookIds, final boolean deleteAll) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if (deleteAll) {
                    BookRepository.getInstance().clearLocal();
                } else {
                    BookRepository.getInstance().deleteLocalBooks(bookIds);
                }
                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (view == null) return;
                        view.onDeleteResult(true);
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
    public void detach() {
        // Nulling view turns pending callbacks that check it into no-ops; the requests themselves
        // keep running because no Disposable is kept.
        view = null;
    }
}
