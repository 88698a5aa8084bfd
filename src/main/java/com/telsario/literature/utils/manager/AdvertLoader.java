/*
 * Loads a list of adverts through a chain of three AdRepository requests and passes the result to
 * one listener. loadAdverts records the listener and a start time. fetchKeys then gets a Keys
 * object, and fetchModelClasses uses its templateChannelId and templateId to fetch every
 * ModelClass. Finally loadModelAt walks that list and fetches each item's model data, one request
 * at a time. Every request runs on the io scheduler and is observed on the Android main thread, so
 * the shared adverts field and the listener call are only touched there. The chain notifies the
 * listener once, either after the last item or as soon as a step fails.
 */
package com.telsario.literature.utils.manager;

import android.util.Log;

import com.telsario.literature.model.bean.Keys;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.model.bean.ModelClass;
import com.telsario.literature.model.bean.ModelListData;
import com.telsario.literature.model.remote.AdRepository;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class AdvertLoader  {
    /**
     * Set by fetchModelClasses and changed in place as each item's modelData arrives; this same
     * list object is what the listener receives.
     */
    List<ModelClass> adverts;
    private OnAdvertsLoadedListener listener;
    private String channelKey;
    /**
     * Set by loadAdverts and read only to log how long the whole chain took.
     */
    long startTime=0;


    private void notifyListener() {
        if (listener!=null) {
            listener.onLoaded(adverts);
        }
    }

    /**
     * Fetches model data for the item at index, then moves to index + 1 on success or failure, so
     * requests run strictly in list order and never in parallel. A null list or an index past the
     * end notifies at once. For example, with three adverts, finishing index 2 triggers the
     * notification and index 3 is never requested.
     */
    private void loadModelAt(final int index) {
        if (adverts==null||index>=adverts.size()) {
            notifyListener();
            return;
        }
        AdRepository.getInstance().getModelList(adverts.get(index).type, adverts.get(index).classId + "", adverts.get(index).id + "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ModelListData>() {
                               @Override
                               public void onSubscribe(Disposable disposable) {

                               }

                               @Override
                               public void onNext(ModelListData modelData) {
                                   handleModelData(modelData);
                               }

                               private void handleModelData(ModelListData modelData) {
                                   adverts.get(index).modelData = modelData;
                                   // Reaching the last index notifies directly instead of
                                   // recursing one step past the end.
                                   if (index>= adverts.size()-1) {
                                       long l = System.currentTimeMillis();
                                       Log.e("adv","请求时间"+(l-startTime));
                                       notifyListener();

                                   } else {
                                       loadModelAt(index + 1);
                                   }
                               }


                               @Override
                               public void onError(Throwable e) {
                                   // A failed item keeps whatever modelData it already had and the
                                   // walk continues, so one failing request does not drop the
                                   // remaining items.
                                   if (index>= adverts.size()-1) {
                                       notifyListener();
                                   } else {
                                       loadModelAt(index + 1);
                                   }
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }

    /**
     * The Keys result is only used to pick the two template ids for fetchModelClasses. A failure
     * here notifies with adverts unchanged, which is null if no earlier load set it.
     */
    private void fetchKeys(final int channelId,String pageFlag) {
        AdRepository.getInstance().getKeys(channelId+"", pageFlag)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Keys>() {
                               @Override
                               public void onSubscribe(Disposable disposable) {

                               }

                               @Override
                               public void onNext(Keys keys) {
                                   handleKeys(keys);
                               }

                               private void handleKeys(Keys keys) {
                                   fetchModelClasses(keys.templateChannelId, keys.templateId);
                               }


                               @Override
                               public void onError(Throwable e) {
                                  notifyListener();
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }


    private void fetchModelClasses(String key1,String key2) {
        // Page 1 with Integer.MAX_VALUE as the page size asks for the whole list in one response.
        AdRepository.getInstance().getModelClasses(key1, key2, 1, Integer.MAX_VALUE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<ModelClass>>() {
                               @Override
                               public void onSubscribe(Disposable disposable) {

                               }

                               @Override
                               public void onNext(ListData<ModelClass> data) {

                                   handleClasses((ListData) data);
                               }

                               private void handleClasses(ListData<ModelClass> data) {
                                   adverts = data.list;
                                   // A null or empty list skips the per-item walk and notifies
                                   // immediately.
                                   if (adverts==null||adverts.isEmpty()) {
                                       notifyListener();
                                   } else {
                                       loadModelAt(0);
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   notifyListener();
                               }

                               @Override
                               public void onComplete() {

                               }
                           }
                );
    }

    /**
     * Each call replaces the listener and restarts the timer. A chain still running from an
     * earlier call therefore reports to the newest listener.
     */
    public void loadAdverts(int channelId,String pageFlag, OnAdvertsLoadedListener listener) {
        this.channelKey = pageFlag;
        this.listener = listener;
        startTime=System.currentTimeMillis();
        Log.e("adv","请求开始时间"+ startTime);
        fetchKeys(channelId,pageFlag);
    }

    /**
     * Called on the main thread. The list may be null, or may hold items without modelData when
     * their requests failed.
     */
    public interface OnAdvertsLoadedListener {
        void onLoaded(List<ModelClass> modelClasses);
    }
}
