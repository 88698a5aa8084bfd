/*
 * Loads one page of earnings records at a time for the view's current user and pushes each result
 * into the list view. The request runs on the io scheduler and delivers on the main thread, so
 * showListData is called on the UI thread. A failed request is reported as showListData(null), so
 * the view must accept null as a page result.
 */
package com.telsario.literature.ui.mine.getwelfare.invite.earnings;

import com.telsario.literature.base.normallist.BaseListPresenter;
import com.telsario.literature.base.normallist.ListContract;
import com.telsario.literature.model.bean.EarningsInfo;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.ModelClass;
import com.telsario.literature.model.network.UserAccountRepository;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EarningsPresenter extends BaseListPresenter implements EarningsContract.Presenter{

    /**
     * The same object that was given to the base class, kept here as a ListView for the callbacks
     * below.
     */
    private ListContract.ListView listView;
    private List<ModelClass> models = new ArrayList<ModelClass>();

    public EarningsPresenter(EarningsContract.View view) {
        super(view);
        this.listView = view;
    }



    @Override
    public void loadPage(int pageNumber) {
        if(listView == null){
            return;
        }
        // The page number is passed through unchanged with a fixed page size of 10, and the user
        // name is read from the view at request time.
        UserAccountRepository.getInstance().fetchEarningsList(listView.getCurrentUserName(), pageNumber, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<EarningsInfo>>() {
                    @Override
                    public void onNext(ListData<EarningsInfo> listData) {
                        if(listView == null){
                            return;
                        }
                        listView.showListData(listData);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }



                    @Override
                    public void onError(Throwable e) {
                        // The error itself is dropped, and the view only sees a null page.
                        listView.showListData(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

}
