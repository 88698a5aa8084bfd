/*
 * Drives the loading screen by starting separate requests and reporting each outcome to the view.
 * The version response may assign a client id and adopt guest user info. The menus are stored in
 * MenuChannelManager before the view moves on, and the upgrade check ends in one of two view
 * callbacks. The requests don't wait on each other and can finish in any order. The RxJava ones
 * run on io threads and report on the main thread. Because detach() nulls the view, a result that
 * arrives late is dropped instead of reaching a dead screen.
 */
package com.telsario.literature.ui.loading;

import android.util.Log;

import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.Menu;
import com.telsario.literature.model.bean.ModelClass;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.model.bean.gsonData.VersionData;
import com.telsario.literature.model.remote.HomeRepository;
import com.telsario.literature.model.network.VersionRepository;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.config.AppConfig;
import com.telsario.literature.utils.manager.AdvertLoader;
import com.telsario.literature.utils.manager.MenuChannelManager;
import com.telsario.literature.utils.manager.UserSession;
import com.vivo.upgrade.library.VivoUpgradeClient;
import com.vivo.upgrade.library.callback.OnCheckUpgradeListener;
import com.vivo.upgrade.library.data.AppUpgradeInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * Presenter for the loading screen. It fetches version data, the first advert and the menus, and
 * starts the upgrade check. Each result is reported to the view.
 */
public class LoadingPresenterImpl implements LoadingContract.LoadingPresenter {


    /**
     * Cleared by detach(). Every callback checks it for null first, because results can arrive
     * after the screen is gone.
     */
    private LoadingContract.LoadingView view;
    /**
     * Set to the current time in milliseconds each time checkUpgrade() starts.
     */
    long startTime = 0;

    /**
     * The view is held until detach(). attach() does nothing, so the presenter is usable right
     * after construction.
     */
    public LoadingPresenterImpl(LoadingContract.LoadingView view) {
        this.view = view;
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        view = null;
    }


    /**
     * Creates the directory with any missing parents when it is absent. The mkdirs() result is
     * ignored, so callers get the File either way.
     */
    public File getCacheDir() {
        //如果不存在,就新建一个.
        String filesDir = AppConfig.externalPreadDir;
        File file = new File(filesDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Sends the session's credentials with the device id and a signature built from that id and
     * the current time. A failed request is reported as onVersionLoaded(null).
     */
    public void requestVersion() {
        // getUserInfo() is dereferenced right away, so the session must already hold a user info
        // object when this runs.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();

        // The display name is sent as the username argument.
        String uid = UserSession.getInstance().getEncryptedUserName();
        String token = userInfo.token;
        String username = uid;
        String platForm = userInfo.platForm;
        String unionId = userInfo.unionId;
        String openId = userInfo.openId;
        // The device id is used twice: as the uuid parameter and as input to the signature.
        String uuid = DeviceUtils.getDeviceId();

        com.telsario.literature.utils.Logger.logDebug("_uud:" + uuid);

        // This one timestamp goes into both the signature and the request, so the two always
        // match.
        String timestamp = System.currentTimeMillis() + "";
        // getChannelCode derives the signature from this device id and this timestamp.
        String signature = DeviceUtils.getChannelCode(uuid, timestamp);
        VersionRepository.getInstance().fetchVersion(username, platForm, token, unionId, openId, signature, uuid, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VersionData>() {
                    // The Disposable is not stored. detach() relies on the view checks below
                    // instead of cancelling the request.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VersionData versionData) {
                        // The screen may have been detached while the request was in flight.
                        if (view == null) {
                            return;
                        }

                        // handleVersion checks the view again, so it also holds up when called on
                        // its own.
                        handleVersion(versionData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // A network or parse failure looks the same to the view as a null response
                        // in handleVersion.
                        view.onVersionLoaded(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Only the first entry of the first model's list is shown, and only when it is an Adverts.
     * Every other case reports null.
     */
    public void requestAdverts() {
        // A new loader is made on each call, and nothing is kept after its callback.
        AdvertLoader advertLoader = new AdvertLoader();
        advertLoader.loadAdverts(10, null, new AdvertLoader.OnAdvertsLoadedListener() {
            @Override
            public void onLoaded(List<ModelClass> adverts) {
                if (view == null) {
                    return;
                }
                // Each check guards the access after it, so a missing or empty level ends in null
                // instead of an exception.
                if (adverts != null
                        && adverts.size() > 0
                        && adverts.get(0).modelData != null
                        && adverts.get(0).modelData.list != null
                        && adverts.get(0).modelData.list.size() > 0
                        && adverts.get(0).modelData.list.get(0) instanceof Adverts) {
                    // Example: if the first model's list is [Adverts a, other], a is reported. If
                    // the first entry is some other type, null is reported even when a later entry
                    // is an Adverts.
                    view.onAdvertsLoaded((Adverts) adverts.get(0).modelData.list.get(0));
                } else {
                    view.onAdvertsLoaded(null);
                }
            }
        });
    }

    /**
     * Success and failure both end in view.onTimeout(), so the loading screen moves on either way.
     */
    public void requestMenus() {
        // Independent of the version and advert requests, so the view may get onTimeout before
        // either of them reports.
        HomeRepository.getInstance()
                .getMenus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Menu>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<Menu> menuListData) {
                        if (view == null) {
                            return;
                        }

                        // handleMenus stores the list before calling onTimeout, so whatever
                        // follows sees the new menus.
                        handleMenus(menuListData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }

                        // On failure setMenus() is not called, so the menus stored earlier stay as
                        // they were.
                        view.onTimeout();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reports null for a missing response. Otherwise it may assign a client id and guest user info
     * before passing the data on.
     */
    private void handleVersion(VersionData versionData) {
        if (view == null) {
            return;
        }
        if (versionData == null) {
            view.onVersionLoaded(null);
            return;
        }

        // A clientid of 0 in the response leaves both the client id and the user info unchanged.
        if (versionData.clientid != 0) {
            //分配clientid
            String storedClientId = UserSession.getInstance().getClientId();
            // Example: clientid 1234 with a stored id of "0" or " 0 " stores "1234". A stored
            // "987" is kept. The "0" test trims first, so padded zeros also count as unassigned.
            if (ValidateUtils.isBlank(storedClientId) || "0".equals(storedClientId.trim())) {
                // Only a blank stored id or "0" is replaced. An id already assigned is kept.
                UserSession.getInstance().setClientId(versionData.clientid + "");
            }
            // Only a guest session adopts the user info from the response.
            if (UserSession.getInstance().isGuest() && versionData.userInfo != null) {
                UserSession.getInstance().setUserInfo(versionData.userInfo);
            }
        }
        // The data reaches the view even when clientid was 0 and nothing was stored.
        view.onVersionLoaded(versionData);

    }

    /**
     * Example: a response with 5 menus replaces the stored ones, then the view moves on. A null
     * list leaves MenuChannelManager holding null before onTimeout.
     */
    private void handleMenus(ListData<Menu> menuListData) {
        if (view == null) {
            return;
        }
        // A null response or a null list clears the stored menus.
        if (menuListData == null || menuListData.list == null) {
            MenuChannelManager.getInstance().setMenus(null);
        } else {
            MenuChannelManager.getInstance().setMenus(menuListData.list);
        }

        view.onTimeout();
    }

    /**
     * Records the start time, then hands the shared listener to the upgrade client. The outcome
     * arrives through upgradeListener.
     */
    public void checkUpgrade() {
        startTime = System.currentTimeMillis();
        VivoUpgradeClient.checkUpgrade(upgradeListener);
    }

    /**
     * Every code reaches one view callback, so the splash never waits for ever.
     */
    private OnCheckUpgradeListener upgradeListener = new OnCheckUpgradeListener() {
        // Cases 2 to 5 do exactly what default does, so a code only gets different handling if it
        // gets its own case next to 0, 6 and 7. info is passed on unchecked. A detached presenter
        // drops the result, so a finished screen never hears of it.
        @Override
        public void onCheckUpgrade(int code, AppUpgradeInfo info) {
            // Every code is logged, including the ones the switch ignores.
            Log.e("syl", "onCheckUpgrade:" + code);
            // 0、6、7 交给界面处理升级信息；其余直接结束
            switch (code) {
                case 0:
                case 6:
                case 7:
                    if (view != null) {
                        view.onUpgradeInfo(code, info);
                    }
                    break;
                case 2:
                    if (view != null) {
                        view.onInitFinished();
                    }
                    break;
                case 3:
                    if (view != null) {
                        view.onInitFinished();
                    }
                    break;
                case 4:
                    if (view != null) {
                        view.onInitFinished();
                    }
                    break;
                case 5:
                default:
                    if (view != null) {
                        view.onInitFinished();
                    }
                    break;
            }
        }
    };

}
