package com.telsario.literature.ui.mine;

import android.content.Context;
import android.text.TextUtils;

import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.Keys;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.ModelClass;
import com.telsario.literature.model.bean.ModelListData;
import com.telsario.literature.model.bean.UnReadCount;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.model.remote.HomeRepository;
import com.telsario.literature.model.network.UserAccountRepository;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.manager.UserSession;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MinePresenter implements MineContract.Presenter {

    private MineContract.View view;
    private Context context;

    public MinePresenter(MineContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void attach() {
        refreshUserInfo();
    }

    @Override
    public void detach() {
        this.view = null;
    }

    /**
     * 加载未读消息数
     */
    @Override
    public void loadUserInfo() {
        if (view == null) return;

        String channelName = view.getCurrentUserName();
        if (TextUtils.isEmpty(channelName)) return;

        UserAccountRepository.getInstance().fetchUnreadCount(channelName)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<UnReadCount>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UnReadCount unReadCount) {
                        if (view == null) return;
                        if (unReadCount == null) return;
                        view.showUnReadCount(unReadCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        view.showUnReadCount(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载基本数据
     */
    @Override
    public void loadMineData() {
        HomeRepository.getInstance().getKeys("8", null).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Observer<Keys>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Keys result) {
                if (result == null) return;
                if (TextUtils.isEmpty(result.templateChannelId) || TextUtils.isEmpty(result.templateId))
                    return;
                loadModelClasses(result.templateChannelId, result.templateId);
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
     * 加载分类下的推荐位
     */
    private void loadModelClasses(String key1, String key2) {
        HomeRepository.getInstance().getModelClasses(key1, key2, 1, Integer.MAX_VALUE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<ListData<ModelClass>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<ModelClass> modelClassListData) {
                        if (modelClassListData == null || modelClassListData.list == null)
                            return;
                        modelClasses = modelClassListData.list;
                        loadAdvert(0);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private List<ModelClass> modelClasses;

    private void loadAdvert(final int index) {
        HomeRepository.getInstance().getModelList(modelClasses.get(index).type, "" + modelClasses.get(index).classId, "" + modelClasses.get(index).id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ModelListData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ModelListData modelListData) {
                        if (ValidateUtils.isListEmpty(modelClasses)) return;

                        if (modelListData != null) {
                            if (view == null) return;
                            if (modelListData.classType == 1) {
                                if (modelListData != null && modelListData.list != null && modelListData.list.size() > 0) {
                                    if (modelListData.list.get(0) instanceof Adverts) {
                                        Adverts advert = (Adverts) modelListData.list.get(0);
                                        view.showAdverts(advert);
                                    }
                                } else {
                                    view.showAdverts((Adverts) null);
                                }
                            }
                        }

                        if (index >= modelClasses.size() - 1) return;

                        loadAdvert(index + 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (index >= modelClasses.size() - 1) return;
                        loadAdvert(index + 1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void refreshUserInfo() {
        String channelName = view.getCurrentUserName();

        if (ValidateUtils.isBlank(channelName)) {
            ReaderApplication.isLoggedIn = false;
            view.showNoUser();
            return;
        }

        if (!DeviceUtils.checkNetwork(false)) {
            ReaderApplication.isLoggedIn = true;
            view.showUserInfo(UserSession.getInstance().getUserInfo());
            return;
        }

        UserAccountRepository.getInstance().fetchUserById(channelName)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        if (view == null) return;
                        if (userInfo == null) return;
                        ReaderApplication.isLoggedIn = true;
                        view.showUserInfo(userInfo);
                        UserSession.getInstance().setUserInfo(userInfo);
                        loadUserInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ReaderApplication.isLoggedIn = true;
                        if (view == null) return;
                        view.showUserInfo(UserSession.getInstance().getUserInfo());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
