/*
 * Pairs the category screen with its presenter. The presenter pushes a flat list of header and
 * book cells to the view, either from the stored copy via loadCachedData or from the network via
 * attach.
 */
package com.telsario.literature.ui.classify;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.RecommendBooks;

import java.util.List;

public interface ClassifyContract {
    interface ClassifyView extends LoadingHost {
        void showBooks(List<RecommendBooks> books);
    }

    interface ClassifyPresenter extends Presenter {
        void loadCachedData();
    }
}
