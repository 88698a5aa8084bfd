/*
 * Pairs the list roles: the presenter loads a page by its index, and the view receives the
 * resulting ListData.
 */
package com.telsario.literature.base.normallist;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.ListData;

public interface ListContract {
  interface ListPresenter extends Presenter {
    void loadPage(int pageIndex);
  }

  interface ListView extends LoadingHost {
    void showListData(ListData object);
  }
}
