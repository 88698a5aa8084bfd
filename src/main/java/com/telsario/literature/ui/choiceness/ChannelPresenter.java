/*
 * Loads the channel list for the choiceness screen through HomeRepository and hands it to the
 * view, in three ways: attach uses getChannels, refresh uses getRemoteChannels and loadFromCache
 * uses getCachedChannels. Each request runs on the RxJava io scheduler and delivers on the Android
 * main thread. Every callback first checks the shared view field, which detach sets to null, so
 * results that arrive after detach are dropped. When attach or refresh fail, the presenter falls
 * back to the channels held by MenuChannelManager before it reports an empty result or a load
 * error.
 */
package com.telsario.literature.ui.choiceness;

import com.telsario.literature.model.remote.HomeRepository;
import com.telsario.literature.model.bean.Channel;
import com.telsario.literature.request.ApiException;
import com.telsario.literature.utils.manager.MenuChannelManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ChannelPresenter implements ChoicenessContract.ChoicenessPresenter {

    /**
     * Set by the constructor and cleared by detach; each callback tests it for null before it
     * touches the view.
     */
    ChoicenessContract.ChoicenessView view;

    public ChannelPresenter(ChoicenessContract.ChoicenessView view) {
        this.view = view;
    }

    @Override
    public void attach() {
        // Work is subscribed on the io scheduler and observed on the main thread, so showChannels
        // and showLoadError are always called on the UI thread.
        HomeRepository.getInstance()
                .getChannels()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Channel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // A null list from the repository is ignored, so the view keeps whatever it
                    // already shows.
                    public void onChannelsLoaded(List<Channel> channels) {
                        if (view != null && channels != null) {
                            view.showChannels(channels);
                        }
                    }

                    @Override
                    public void onNext(List<Channel> channels) {
                        onChannelsLoaded(channels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        // fall back to the locally stored channels
                        List<Channel> list = MenuChannelManager.getInstance().getChannels();
                        // Only a non-empty stored list counts as a fallback; an empty or null one
                        // falls through to the error branch below.
                        if (list != null && list.size() > 0) {
                            view.showChannels(list);
                            return;
                        }
                        // An ApiException is passed on as showChannels(null), so the view's
                        // empty-result path handles it; any other Throwable, such as an I/O
                        // failure, shows the load-error view instead.
                        if (e instanceof ApiException) {
                            view.showChannels(null);
                        } else {
                            view.showLoadError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void detach() {
        this.view = null;
    }

    @Override
    public void refresh() {
        // Handles results and errors the same way as attach, including the MenuChannelManager
        // fallback, but reads from getRemoteChannels.
        HomeRepository.getInstance()
                .getRemoteChannels()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Channel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void onChannelsLoaded(List<Channel> channels) {
                        if (view != null && channels != null) {
                            view.showChannels(channels);
                        }
                    }

                    @Override
                    public void onNext(List<Channel> channels) {
                        onChannelsLoaded(channels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        // fall back to the locally stored channels
                        List<Channel> list = MenuChannelManager.getInstance().getChannels();
                        if (list != null && list.size() > 0) {
                            view.showChannels(list);
                            return;
                        }
                        if (e instanceof ApiException) {
                            view.showChannels(null);
                        } else {
                            view.showLoadError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadFromCache() {
        // Unlike attach and refresh, this path has no MenuChannelManager fallback: any error
        // becomes showChannels(null) while a view is attached.
        HomeRepository.getInstance()
                .getCachedChannels()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Channel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void onChannelsLoaded(List<Channel> channels) {
                        if (view != null && channels != null) {
                            view.showChannels(channels);
                        }
                    }

                    @Override
                    public void onNext(List<Channel> channels) {
                        onChannelsLoaded(channels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showChannels(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
