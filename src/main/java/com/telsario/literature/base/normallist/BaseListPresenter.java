/*
 * Holds the list view; attach loads page 1, and detach drops the view reference.
 */
package com.telsario.literature.base.normallist;

public abstract class BaseListPresenter implements ListContract.ListPresenter {
  public ListContract.ListView view;

  public BaseListPresenter(ListContract.ListView view) {
    this.view = view;
  }

  @Override
  public void attach() {
    loadPage(1);
  }

  @Override
  public void detach() {
    view = null;
  }

}
