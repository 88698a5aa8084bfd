/*
 * Keeps the rows in one mutable list: setItems replaces its contents and addItems appends to it,
 * and both finish with a full notifyDataSetChanged.
 */
package com.telsario.literature.base.normallist;

import com.telsario.literature.base.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCommListAdapter<T> extends BaseRecyclerViewAdapter {

  protected List<T> items = new ArrayList<>();

  public T getItem(int i) {
    // An index outside 0..size-1 throws from List.get.
    if (items != null) return items.get(i);
    return null;
  }

  public void setItems(List<T> item) {
    this.items.clear();
    // A null argument leaves the list empty but still notifies.
    if (item != null) this.items.addAll(item);
    notifyDataSetChanged();
  }

  public void addItems(List<T> item) {
    if (item != null) {
      this.items.addAll(item);
      notifyDataSetChanged();
    }
  }


  @Override
  public int getItemCount() {
    if (items != null) return items.size();
    return 0;
  }

}
