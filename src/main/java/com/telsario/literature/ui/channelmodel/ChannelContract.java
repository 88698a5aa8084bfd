/*
 * Defines the two sides of the channel screen. The view receives a whole list, a single model at
 * an index, or a failure. The presenter loads, refreshes and pages, and exposes page counters that
 * the view compares.
 */
package com.telsario.literature.ui.channelmodel;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.ModelClass;

import java.util.List;

public class ChannelContract {
    interface ChannelListView extends LoadingHost {
        void showModelList(boolean isSuccess, List<ModelClass> modelClassList, int currentPage);

        /**
         * modelIndex and count let the view tell when the last model of a batch has arrived.
         */
        void showModelPage(ModelClass modelClass, int modelIndex, int count);

        void onLoadFailed();
    }

    interface ChannelPresenter extends Presenter {
        void refreshChannel(String id);

        void loadChannel(String id);

        void loadMore();

        void loadFromCache();

        int getCurrentPage();

        int getTotalPages();
    }
}
