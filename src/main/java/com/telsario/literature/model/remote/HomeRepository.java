/*
 * Wraps the template service in reactive streams for the home screen. Each method calls one remote
 * endpoint and maps the wrapped response to the payload callers use. A null response or null
 * payload becomes an ApiException with code "9999", so it reaches subscribers as an error.
 * Channels come from two sources: getChannels emits the locally cached list first and then the
 * remote list, and the remote path writes what it fetches back through MenuChannelManager so the
 * next cached read sees it. The shared instance comes from a lazily loaded holder, though the
 * public constructor also allows separate instances.
 */
package com.telsario.literature.model.remote;

import com.telsario.literature.ReaderApplication;
import com.telsario.literature.model.api.TemplateService;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.Channel;
import com.telsario.literature.model.bean.Keys;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.Menu;
import com.telsario.literature.model.bean.ModelClass;
import com.telsario.literature.model.bean.ModelListData;
import com.telsario.literature.model.bean.RecommendBooks;
import com.telsario.literature.model.bean.gsonData.BaseDetailData;
import com.telsario.literature.model.bean.gsonData.BaseListData;
import com.telsario.literature.model.bean.gsonData.BaseTemplateList;
import com.telsario.literature.request.ApiClient2;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.manager.MenuChannelManager;

import java.util.ArrayList;
import java.util.List;

public class HomeRepository {

    private TemplateService api;

    public HomeRepository() {
        api = ApiClient2.getInstance().createService(TemplateService.class);
    }

    public static HomeRepository getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The JVM initialises this holder class on first access, so the instance is built once, on the
     * first getInstance call, and class initialisation makes that thread-safe.
     */
    private static class SingletonHolder {
        private static final HomeRepository instance = new HomeRepository();
    }

    /**
     * i is sent as its decimal string, so 7 becomes "7". ReaderApplication.clientId is read on each
     * call, so a later login changes what the next request sends.
     */
    public io.reactivex.Observable<ModelListData> getModelList(int i, String check, String key) {
        io.reactivex.Observable<ModelListData> request;
        // Types 0 and 7 deliver book lists, every other type delivers adverts.
        if (i == 0 || i == 7) {
            // Both branches map to the same ModelListData type, so callers need not know which
            // endpoint answered.
            request = api.getRelationRecommendDetail(i + "", check, key, ReaderApplication.clientId)
                    .map(new io.reactivex.functions.Function<BaseTemplateList<RecommendBooks>, ModelListData>() {
                        @Override
                        public ModelListData apply(BaseTemplateList<RecommendBooks> listData) throws Exception {
                            // A missing body or list becomes an error signal instead of a null
                            // item, which RxJava 2 would reject from map anyway.
                            if (listData == null || listData.list == null) throw new ApiException("9999", "网络错误");
                            return listData.list;
                        }
                    });
        } else {
            request = api.getRelationAdvertDetail(i + "", check, key, ReaderApplication.clientId)
                    .map(new io.reactivex.functions.Function<BaseTemplateList<Adverts>, ModelListData>() {
                        @Override
                        public ModelListData apply(BaseTemplateList<Adverts> listData) throws Exception {
                            if (listData == null || listData.list == null) throw new ApiException("9999", "网络错误");
                            return listData.list;
                        }
                    });
        }
        return request;
    }

    public io.reactivex.Observable<Keys> getKeys(String url, String keyword) {
        // ReaderApplication.channelNo is read when the request is built, so the channel in force
        // at call time is sent.
        return api.getKeys(url, keyword, ReaderApplication.channelNo).map(new io.reactivex.functions.Function<BaseDetailData<Keys>, Keys>() {
            @Override
            public Keys apply(BaseDetailData<Keys> detailData) throws Exception {
                if (detailData == null || detailData.detail == null)
                    throw new ApiException("9999", "网络错误");
                return detailData.detail;
            }
        });
    }

    public io.reactivex.Observable<ListData<ModelClass>> getModelClasses(String url, String keyword, int currPage, int pageSize) {
        // currPage and pageSize are forwarded unchecked; the server decides what an out-of-range
        // page returns.
        return api.getRelationClasses(url, keyword, currPage, pageSize).map(new io.reactivex.functions.Function<BaseListData<ModelClass>, ListData<ModelClass>>() {
            @Override
            public ListData<ModelClass> apply(BaseListData<ModelClass> listData) throws Exception {
                if (listData == null || listData.list == null)
                    throw new ApiException("9999", "网络错误");
                return listData.list;
            }
        });
    }

    public io.reactivex.Observable<ListData<Menu>> getMenus() {
        // Unlike getChannels, menus have no cached source and always come from the network.
        return api.getMenu(ReaderApplication.channelNo).map(new io.reactivex.functions.Function<BaseListData<Menu>, ListData<Menu>>() {
            @Override
            public ListData<Menu> apply(BaseListData<Menu> listData) throws Exception {
                if (listData == null || listData.list == null)
                    throw new ApiException("9999", "网络错误");
                return listData.list;
            }
        });
    }

    public io.reactivex.Observable<List<Channel>> getChannels() {
        // concat subscribes to the remote source only after the cached one completes. Subscribers
        // therefore receive the cached list, possibly empty, first and the fetched list second. A
        // failing remote call arrives as an error after the cached item has already been
        // delivered.
        return io.reactivex.Observable.concat(getCachedChannels(), getRemoteChannels());
    }

    public io.reactivex.Observable<List<Channel>> getCachedChannels() {
        List<Channel> cachedChannels = MenuChannelManager.getInstance().getChannels();
        // A null cache is swapped for an empty list so the first emission is never null, which
        // fromArray would report as an error.
        if (cachedChannels == null) {
            cachedChannels = new ArrayList<>();
        }
        // The list is wrapped in a one-element array so fromArray emits it as a single item rather
        // than element by element; the unchecked cast turns the raw array into the generic array
        // type.
        return io.reactivex.Observable.fromArray((List<Channel>[]) new List[]{cachedChannels});
    }

    public io.reactivex.Observable<List<Channel>> getRemoteChannels() {
        return api.getChannelItem(ReaderApplication.channelNo).map(new io.reactivex.functions.Function<BaseListData<Channel>, List<Channel>>() {

            @Override
            public List<Channel> apply(BaseListData<Channel> listData) throws Exception {
                if (listData == null || listData.list == null) throw new ApiException("9999", "网络错误");
                // The response nests the list twice: listData.list is a wrapper whose own list
                // field holds the channels.
                List<Channel> channels = listData.list.list;
                // Keep the fetched channels for the cached source.
                if (channels != null && channels.size() >= 0) {
                    MenuChannelManager.getInstance().setChannels(channels);
                }
                return listData.list.list;
            }
        });
    }

}
