/*
 * Loads one page of rewards at a time for either an author or a book, depending on the launch type
 * given at construction, and reports the result to the view on the main thread. The activity owns
 * the page number and passes it to loadPage. This class only chooses the request, shows loading
 * for first pages and routes errors.
 */
package com.telsario.literature.ui.reward;

import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.Reward;
import com.telsario.literature.model.network.RewardPropRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RewardPresenterImpl implements RewardContract.RewardPresenter {
    private RewardContract.RewardView view;
    private String launchId;
    private String launchType;

    public RewardPresenterImpl(RewardContract.RewardView view, String launchId, String launchType) {
        this.view = view;
        this.launchId = launchId;
        this.launchType = launchType;
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void loadPage(final int page) {
        Observable<ListData<Reward>> observable = null;
        // Both sources ask for 20 rewards per page; the book path passes an empty user name.
        if ("reward_launch_type_author".equals(launchType)) {
            observable = RewardPropRepository.getInstance().fetchRewards(launchId, page, 20);
        } else if ("reward_launch_type_book".equals(launchType)) {
            observable = RewardPropRepository.getInstance().fetchUserRewards("", launchId, page, 20);
        }
        // Any other launch type, including null, makes loadPage return without touching the view,
        // so no loading indicator or error is shown.
        if (observable == null) return;

        // Only first pages show the loading indicator, but hideLoading runs on every error or
        // completion.
        if (page == 1) {
            view.showLoading();
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Reward>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<Reward> rewardListData) {
                        // Callbacks can arrive after detach, which sets view to null.
                        if (view == null) {
                            return;
                        }

                        view.showRewards(rewardListData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // A failed first page becomes a full error state. A failed later page only
                        // shows a toast, using the server message when the error is an
                        // ApiException and a fixed network-error text otherwise.
                        if (page == 1) {
                            view.showError();
                        } else {
                            if (e instanceof ApiException) {
                                DeviceUtils.showToast(view.getHostContext(), ((ApiException) e).getResultMsg());
                            } else {
                                DeviceUtils.showToast(view.getHostContext(), "网络错误");
                            }
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                    }
                });
    }
}
