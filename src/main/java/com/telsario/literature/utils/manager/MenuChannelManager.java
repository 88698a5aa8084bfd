/*
 * Holds the app's menu list, channel list and a map from channel pageFlag to channel id, mirroring
 * each into ConfigStore as Gson JSON. The lazy singleton's constructor fills the map from cached
 * JSON, then starts a network refresh that rebuilds the map and the cache on an io thread. Callers
 * read channel ids by fixed pageFlag keys, which also stores the id in
 * ReaderApplication.templateChannelId; for two of the keys the choice is also reported through
 * syncMenu. Menus and channels are only filled by their setters or by loadCache.
 */
package com.telsario.literature.utils.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.bean.Channel;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.Menu;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.model.network.RecommendRepository;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuChannelManager {

    private List<Menu> menus;
    private List<Channel> channels;
    private static MenuChannelManager instance;
    /**
     * Keys and values are both strings, because pageFlag and id are converted with + "". Lookups
     * must therefore pass the pageFlag as text, such as "4".
     */
    private Map<String, String> channelIdMap = null;

    private MenuChannelManager() {
        channelIdMap = new HashMap<>();
        loadChannelMap();
    }

    public static MenuChannelManager getInstance() {
        if (instance == null) {
            instance = new MenuChannelManager();
        }
        return instance;
    }

    /**
     * Runs and is observed on io threads, so the map is rebuilt off the main thread. Errors are
     * ignored, and the map then keeps the cached entries from loadChannelMap.
     */
    private void loadChannelsFromNetwork() {
        RecommendRepository.getInstance().fetchChannels()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object value) {
                        handleChannels((ListData<Channel>) value);
                    }

                    private void handleChannels(ListData<Channel> channelList) {
                        if (null != channelList.list) {
                            // Clearing first drops pageFlags the server no longer returns. A null
                            // list leaves both the map and the cache as they were.
                            channelIdMap.clear();
                            for (int i = 0; i < channelList.list.size(); i++) {
                                channelIdMap.put(channelList.list.get(i).pageFlag + "", channelList.list.get(i).id + "");
                            }
                            // This JSON is what loadChannelMap reads on the next start.
                            ConfigStore.getInstance().setChannelLocalIds(new Gson().toJson(channelList.list));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    public List<Menu> getMenus() {
        return menus;
    }

    /**
     * Sends menuId to logChannel and ignores the result; errors are only printed. A null menuId is
     * passed through unchanged.
     */
    public void syncMenu(String menuId) {
        RecommendRepository.getInstance().logChannel(menuId, null, null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Boolean isSuccess) {
                        handleResult(isSuccess);
                    }

                    private void handleResult(Boolean isSuccess) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * A null list stores an empty string in place of JSON, so the previous menus are no longer
     * cached.
     */
    public void setMenus(List<Menu> menus) {
        this.menus = menus;
        if (this.menus != null) {
            ConfigStore.getInstance().setMenu(new Gson().toJson(menus));
        } else {
            ConfigStore.getInstance().setMenu("");
        }
    }

    /**
     * Linear search over channels; returns false when channels has not been set or loaded.
     */
    public boolean containsPageFlag(int pageFlag) {
        if ((channels != null)) {
            for (int i = 0; i < channels.size(); i++) {
                Channel channel = channels.get(i);
                if (channel.pageFlag==pageFlag) return true;
            }
        }
        return false;
    }

    public List<Channel> getChannels() {
        return channels;
    }



    /**
     * Unlike setMenus, a null list leaves the cached channel JSON untouched.
     */
    public void setChannels(List<Channel> channels) {
        this.channels = channels;
        if (this.channels != null) {
            ConfigStore.getInstance().setChannelList(new Gson().toJson(channels));
        }
    }



    /**
     * Menus are replaced whenever the stored value is non-null, but channels only when it is
     * non-empty. An absent value leaves the field as it was.
     */
    public void loadCache() {
        String localMenus = ConfigStore.getInstance().getMenu();
        if (localMenus != null)
            menus = new Gson().fromJson(localMenus, new TypeToken<List<Menu>>() {
            }.getType());
        String localChannels = ConfigStore.getInstance().getChannelList();
        if (!TextUtils.isEmpty(localChannels)) {
            this.channels = new Gson().fromJson(localChannels, new TypeToken<List<Channel>>() {}.getType());

        }
    }


    /**
     * Looks up pageFlag "4". If the entry is missing, this returns null, sets templateChannelId to
     * null and still calls syncMenu with null.
     */
    public String getPrimaryChannelId() {
        syncMenu(channelIdMap.get("4"));
        return ReaderApplication.templateChannelId = channelIdMap.get("4");
    }

    /**
     * Same as getPrimaryChannelId, but for pageFlag "8".
     */
    public String getSecondaryChannelId() {
        syncMenu(channelIdMap.get("8"));
        return ReaderApplication.templateChannelId = channelIdMap.get("8");
    }

    /**
     * Looks up pageFlag "7" and sets templateChannelId without calling syncMenu.
     */
    public String refresh() {
        return ReaderApplication.templateChannelId = channelIdMap.get("7");
    }



    /**
     * Cached entries are added without clearing the map. The network refresh then starts, so every
     * call also sends a request.
     */
    public void loadChannelMap() {
        String channelLocalIds = ConfigStore.getInstance().getChannelLocalIds();
        if (!TextUtils.isEmpty(channelLocalIds)) {
            List<Channel> map = new Gson().fromJson(channelLocalIds, new TypeToken<List<Channel>>() {
            }.getType());
            if (map != null) {
                for (int i = 0; i < map.size(); i++) {
                    channelIdMap.put(map.get(i).pageFlag + "", map.get(i).id + "");
                }
            }
        }
        loadChannelsFromNetwork();
    }
}
