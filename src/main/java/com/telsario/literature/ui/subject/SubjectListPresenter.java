/*
 * Loads one page of subjects for a tag through RecommendRepository and hands it to the shared list
 * view. Paging state and the loading indicator belong to BaseListPresenter and the view; this
 * class only supplies loadPage, which on success passes the data on and on failure shows a toast
 * and hides the loading indicator.
 */
package com.telsario.literature.ui.subject;

import com.telsario.literature.base.normallist.BaseListPresenter;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.SubjectInfo;
import com.telsario.literature.model.network.RecommendRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.DeviceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SubjectListPresenter extends BaseListPresenter implements SubjectListContract.Presenter {

    private String tagName;

    public SubjectListPresenter(SubjectListContract.View view, String tagName) {
        super(view);
        this.tagName = tagName;
    }

    /**
     * The page number is passed to the repository as is, with a fixed page size of 20.
     */
    @Override
    public void loadPage(int page) {
        RecommendRepository.getInstance()
                .fetchSubjects(tagName, page, 20)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<SubjectInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<SubjectInfo> value) {
                        handleData(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        if (e instanceof ApiException) {
                            // For an ApiException the toast shows the exception's message; any
                            // other error shows a fixed network-error text.
                            DeviceUtils.showToast(view.getHostContext(),e.getMessage());
                        } else {
                            DeviceUtils.showToast(view.getHostContext(),"网络错误");
                        }
                        // Hidden here because a failed request never reaches showListData.
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The data is passed on unchanged, including an empty list; what an empty page means is left
     * to the view.
     */
    private void handleData(ListData<SubjectInfo> data) {
        if (view != null) {
            view.showListData(data);
        }
    }
}
