/*
 * Defines the view and presenter pair for the channel tab host: the presenter refreshes or loads
 * channels from cache, and the view shows channels or an error.
 */
package com.telsario.literature.ui.choiceness;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Channel;

import java.util.List;

public class ChoicenessContract {

    public interface ChoicenessView extends LoadingHost {
        /**
         * 显示频道列表
         */
        void showChannels(List<Channel> channels);

        void showLoadError();
    }

    public interface ChoicenessPresenter extends Presenter {
        void refresh();

        void loadFromCache();
    }
}
