/*
 * Loads one page of reward records for a book and hands the result to the view. attach asks for
 * page 1. requestPage runs the repository call on the IO scheduler and delivers results on the
 * Android main thread. detach clears the view so that late results are dropped. A failure on the
 * first page shows the view's error mask, and a failure on a later page only shows a toast.
 */
package com.telsario.literature.ui.bookdetail.fans;

import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.Reward;
import com.telsario.literature.model.network.RewardPropRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.DeviceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FansPresenterImpl implements FansContract.Presenter {

    /**
     * Null after detach; each callback checks it before touching the view.
     */
    FansContract.View view;
    String bookId;

    public FansPresenterImpl(FansContract.View view, String bookId) {
        this.view = view;
        this.bookId = bookId;
    }

    @Override
    public void attach() {
        requestPage(1);
    }

    @Override
    public void requestPage(final int page) {
        // Pages hold 20 records, and the user name is read from the view at request time. The
        // Disposable is not kept, so detach stops delivery only by nulling view.
        RewardPropRepository.getInstance().fetchUserRewards(view.getCurrentUserName(),bookId,page, 20)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Reward>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<Reward> data) {
                        if(view == null) {
                            return;
                        }
                        view.showRewards(data);

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view == null) {
                            return;
                        }
                        // page is the final parameter captured by this observer, so this checks
                        // the page this request was for, even if later requests have started.
                        if (page == 1) {
                            view.showLoadError();
                        } else {
                            // An ApiException carries a server message, which is shown as is; any
                            // other failure shows a generic network-error toast.
                            if (e instanceof ApiException) {
                                DeviceUtils.showToast(view.getHostContext(), ((ApiException) e).getResultMsg());
                            } else {
                                DeviceUtils.showToast(view.getHostContext(), "网络错误");
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void detach() {
        this.view = null;
    }
}
