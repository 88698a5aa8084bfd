/*
 * Supplies the home view with data. attach hands over the menus cached in MenuChannelManager, and
 * reportEvent sends the push client id and only logs the outcome. showAdvert skips loading when
 * today's advert flag is set; otherwise it stores the first loaded advert and passes it to the
 * view. detach clears the view reference, and every callback checks it, so loads that finish later
 * are dropped.
 */
package com.telsario.literature.ui.home;

import android.util.Log;

import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.model.remote.ChannelRepository;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.ModelClass;
import com.telsario.literature.model.bean.gsonData.ResultData;
import com.telsario.literature.utils.DateUtils;
import com.telsario.literature.utils.manager.ModelLoader;
import com.telsario.literature.utils.manager.MenuChannelManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MainPresenter implements HomeContract.HomePresenter{

    private HomeContract.HomeView view;

    /**
     * The last advert loaded, null until a load succeeds and kept after detach. The activity's
     * advert dialog reads it through getAdvert.
     */
    private Adverts advert;

    public MainPresenter(HomeContract.HomeView view){
        this.view=view;
    }

    @Override
    public void attach() {
        // Runs synchronously, so the view gets the menus before attach returns; the list may be
        // null, which onMenusLoaded handles.
        if(view!=null)
            view.onMenusLoaded(MenuChannelManager.getInstance().getMenus());
    }

    @Override
    public void reportEvent(String clientId) {
        // The subscription is neither kept nor disposed, so the request runs to the end even after
        // detach, and its outcome is only logged.
        ChannelRepository.getInstance()
                .pushLog(clientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultData>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultData listResultData) {
                        Log.d("MainPresenter","上报成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("MainPresenter","上报失败" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void detach() {
        view=null;
    }

    /**
     * 是否第一次显示广告
     */
    @Override
    public void showAdvert() {
        // Returns early when the flag stored under "app_ad_" plus today's date is set.
        String dateString="app_ad_"+DateUtils.getToday();
        if(ConfigStore.getInstance().getBoolean(dateString,false)){
            //今天已经显示过广告
            return;
        }
        // The flag is only read here; MainActivity sets it when it shows the advert dialog.
        new ModelLoader().load(
                9,
                null,
                new ModelLoader.ModelCallback() {
                    @Override
                    public void onLoaded(List<ModelClass> modelClassList) {
                        // Uses only the first item of the first model's list, and only when that
                        // item is an Adverts. An empty or differently typed result leaves advert
                        // unchanged and does not notify the view.
                        if (modelClassList != null && modelClassList.size() > 0 &&
                                modelClassList.get(0).modelData!=null &&
                                modelClassList.get(0).modelData.list != null && modelClassList.get(0).modelData.list.size() > 0) {
                            //保存广告
                            if (modelClassList.get(0).modelData.list.get(0) instanceof Adverts) {
                                advert = (Adverts) modelClassList.get(0).modelData.list.get(0);
                                if(view!=null)
                                    view.onAdvertLoaded(advert);
                            }
                        }
                    }
                });
    }

    @Override
    public Adverts getAdvert() {
        return advert;
    }
}
