/*
 * Drives one channel page's module list and its per-module content from the network and from a
 * local cache. loadChannel decides between the cached path (loadChannelData) and a fresh fetch
 * (refreshChannel). A fresh fetch runs in a chain: getKeys, then loadModelList for a page of
 * modules, then loadModelData, which fetches each module's content one after another. All three
 * share the models list, the page counters and the two template keys, and they write results back
 * to ConfigStore when the channel is marked as cached. loadMore reuses the stored keys for the
 * next page, so a cached or fresh load must run first.
 */
package com.telsario.literature.ui.channelmodel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.model.bean.Keys;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.ModelClass;
import com.telsario.literature.model.bean.ModelListData;
import com.telsario.literature.model.bean.RecommendBooks;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.model.remote.HomeRepository;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.manager.MenuChannelManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Each request subscribes on the io scheduler and delivers on the Android main thread, so view
 * callbacks run on the UI thread.
 */
public class ChannelPresenterImpl implements ChannelContract.ChannelPresenter {
    private ChannelContract.ChannelListView view;
    private String channelId;
    /**
     * The module list shared by every load step. Page 1 replaces it, later pages append to it, and
     * refreshChannel clears it in place.
     */
    private List<ModelClass> models;

    private final int pageSize = 10;
    /**
     * page is the last page requested. pageCount is the total reported by the server and stays 0
     * until a page arrives.
     */
    public int state = 0;
    public int page = 1;
    private int pageCount = 0;
    /**
     * Template keys from getKeys or the cache. loadMore sends them back unchanged for every
     * following page.
     */
    String firstKey;
    String secondKey;

    public ChannelPresenterImpl(String channelId, ChannelContract.ChannelListView view) {
        this.view = view;
        this.channelId = channelId;
    }

    @Override
    public void attach() {
    }

    /**
     * 加载分类下的数据
     */
    private void loadModelList(String key1, String key2, final int page) {
        // The final page parameter shadows the page field. The field is read explicitly through
        // ChannelPresenterImpl.this where it matters.
        HomeRepository.getInstance().getModelClasses(key1, key2, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<ModelClass>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<ModelClass> data) {
                        if (view == null) {
                            return;
                        }
                        if (data == null) {
                            view.showModelList(true, null, page);
                            return;
                        }
                        // pageCount is updated before the empty check, so an empty page still
                        // records the server's total.
                        ChannelPresenterImpl.this.pageCount = data.pageCount;
                        if (data.list == null || data.list.size() == 0) {
                            view.showModelList(true, null, page);
                            return;
                        }
                        // Page 1 swaps in the server's list object. Later pages append to it, so
                        // models must already be set before loadMore runs.
                        if (page == 1) {
                            models = data.list;
                        } else {
                            models.addAll(data.list);
                        }
                        if (ChannelPresenterImpl.this.page == 1) {
                            // Only the page-1 module list is written to the cache. Appended pages
                            // are never persisted.
                            if (hasLocalCache()) {
                                //保存模块结果
                                ConfigStore.getInstance().setChannelClass(new Gson().toJson(models), channelId);
                            }
                        }
                        // Content loading starts at the first module of the page just fetched. For
                        // example, page 2 gives (2 - 1) * 10 = 10, so modules 0 to 9 are not
                        // fetched again.
                        int index = (ChannelPresenterImpl.this.page - 1) * pageSize;
                        loadModelData(index);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed later page rolls the counter back so the next loadMore asks for
                        // the same page. For example, page 3 failing leaves page at 2.
                        if (ChannelPresenterImpl.this.page > 1) {
                            ChannelPresenterImpl.this.page--;
                        }
                        if (view != null) {
                            ChannelPresenterImpl.this.view.showModelList(false, null, page);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载本地数据
     */
    private void loadChannelData(final String key) {
        //是否有缓存
        if (!hasLocalCache()) {
            if (view != null) {
                if (TextUtils.isEmpty(key)) {
                    view.showModelList(false, null, 1);
                } else {
                    refreshChannel(key);
                }
            }
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<ModelClass>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ModelClass>> e) throws Exception {
                // Runs on the io thread. Throwing here sends control to onError below, which falls
                // back to a network refresh or an error view.
                String value = ConfigStore.getInstance().getChannelClass(channelId);
                if (TextUtils.isEmpty(value)) {
                    throw new Exception();
                }
                // Restores the template keys along with the modules, so loadMore works after a
                // cache-only load.
                String[] keys = ConfigStore.getInstance().getChannelTemplate(channelId);
                firstKey = keys[0];
                secondKey = keys[1];
                models = new Gson().fromJson(value, new TypeToken<List<ModelClass>>() {
                }.getType());
                if (models == null) {
                    throw new Exception();
                }
                String data;
                for (int i = 0; i < models.size(); i++) {
                    // Cached content is parsed by module type: 0 becomes book lists and 1 becomes
                    // adverts. Modules with other types or no cached entry keep no modelData.
                    data = ConfigStore.getInstance().getChannelDetail("" + models.get(i).classId, models.get(i).type);
                    if (!TextUtils.isEmpty(data)) {
                        if (models.get(i).type == 0) {
                            ModelListData<RecommendBooks> modelData = new Gson().fromJson(data, new TypeToken<ModelListData<RecommendBooks>>() {
                            }.getType());
                            models.get(i).modelData = modelData;
                        } else if (models.get(i).type == 1) {
                            ModelListData<Adverts> modelData = new Gson().fromJson(data, new TypeToken<ModelListData<Adverts>>() {
                            }.getType());
                            models.get(i).modelData = modelData;
                        }
                    }
                }
                e.onNext(models);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ModelClass>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ModelClass> modelClasses) {
                        if (view != null) {
                            view.showModelList(true, modelClasses, 1);
                            // The cached list is shown first. A non-empty key then also triggers a
                            // network refresh. loadFromCache passes null, so it stops at the
                            // cache.
                            if (!TextUtils.isEmpty(key)) {
                                refreshChannel(key);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            if (!TextUtils.isEmpty(key)) {
                                refreshChannel(key);
                            } else {
                                view.showModelList(false, null, 1);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 该频道是否有缓存
     */
    private boolean hasLocalCache() {
        // The cache is used only when channelId is set and MenuChannelManager lists its numeric
        // value as a page flag.
        if (TextUtils.isEmpty(channelId)) {
            return false;
        }
        return MenuChannelManager.getInstance().containsPageFlag(Integer.parseInt(channelId));
    }

    /**
     * Fetches the content of the module at index, then recurses to index + 1 from the callback.
     * Modules therefore load strictly one at a time, in list order.
     */
    public void loadModelData(final int index) {
        if (models == null) {
            return;
        }
        if (index > models.size() - 1) {
            return;
        }
        final ModelClass model = models.get(index);
        HomeRepository.getInstance().getModelList(model.type, "" + model.classId, "" + model.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ModelListData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ModelListData modelListData) {
                        if (view == null) {
                            return;
                        }
                        // models may have been cleared by refreshChannel while this request was in
                        // flight. The guard prevents writing into a missing slot.
                        if (index > models.size() - 1) {
                            view.showModelList(true, models, page);
                            return;
                        }
                        models.get(index).modelData = modelListData;
                        if (hasLocalCache()) {
                            if (modelListData != null) {
                                //保存详情结果
                                ConfigStore.getInstance().setChannelDetail(new Gson().toJson(modelListData), "" + model.classId, model.type);
                            } else {
                                // An empty response still overwrites the cached entry with null,
                                // so stale content is not shown from the cache later.
                                ConfigStore.getInstance().setChannelDetail(null, "" + model.classId, model.type);
                            }
                        }
                        // 首页请求到所有数据后统一刷新UI
                        if (page == 1) {
                            if (index >= models.size() - 1) {
                                view.showModelList(true, models, page);
                            }
                        } else {
                            view.showModelPage(models.get(index), index, models.size());
                        }
                        if (index >= models.size() - 1) {
                            return;
                        }
                        loadModelData(index + 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // A failed module does not stop the chain: the next index is loaded. Only
                        // a failure on the last module reports the list.
                        if (index >= models.size() - 1) {
                            if (view != null && models != null && models.size() > 0 && page == 1) {
                                view.showModelList(true, models, page);
                            } else if (view != null) {
                                view.showModelPage(null, index, models.size());
                            }
                        } else {
                            loadModelData(index + 1);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void refreshChannel(String keyword) {
        // Clears the shared list and resets page to 1. Any in-flight loadModelData then hits its
        // size guard.
        if (models != null) {
            models.clear();
        }
        page = 1;

        // Channels "1" and "2" always request keys without a keyword. Every other channel passes
        // the keyword through.
        HomeRepository.getInstance().getKeys(channelId, "1".equals(channelId) || "2".equals(channelId) ? null : keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Keys>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Keys keys) {
                        if (hasLocalCache()) {
                            //保存key
                            ConfigStore.getInstance().setChannelTemplate(keys.templateChannelId, keys.templateId, channelId);
                        }
                        firstKey = keys.templateChannelId;
                        secondKey = keys.templateId;

                        if (ChannelPresenterImpl.this.view != null) {
                            loadModelList(keys.templateChannelId, keys.templateId, page);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // ApiException is reported as an empty or failed list. Any other
                            // error, such as a network failure, goes to onLoadFailed.
                            if (e instanceof ApiException) {
                                ChannelPresenterImpl.this.view.showModelList(false, null, page);
                            } else {
                                view.onLoadFailed();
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
        // Every callback checks view for null, so responses that arrive after detach are dropped.
        this.view = null;
    }

    @Override
    public void loadChannel(String keyword) {
        // The cached path needs both the cache flag and a stored module list. Otherwise the data
        // is fetched from the network.
        if (hasLocalCache()) {
            if (TextUtils.isEmpty(ConfigStore.getInstance().getChannelClass(channelId))) {
                refreshChannel(keyword);
            } else {
                loadChannelData(keyword);
            }
        } else {
            refreshChannel(keyword);
        }
    }

    @Override
    public void loadMore() {
        // Reaching the last page reports completion with a null list instead of requesting more.
        // For example, with pageCount 3 and page 3, showModelList(true, null, 3) is called.
        if (page == pageCount) {
            if (view != null) {
                view.showModelList(true, null, page);
            }
            return;
        }
        page++;
        loadModelList(firstKey, secondKey, page);
    }

    @Override
    public void loadFromCache() {
        loadChannelData(null);
    }

    @Override
    public int getCurrentPage() {
        return page;
    }

    @Override
    public int getTotalPages() {
        return pageCount;
    }

}
