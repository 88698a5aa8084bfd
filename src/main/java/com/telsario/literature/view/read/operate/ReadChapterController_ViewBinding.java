/*
 * Binds the chapter panel's views into a ReadChapterController and sends their clicks to it. The
 * constructor looks up each required view in the source layout and stores it in the controller's
 * field. It gives the catalog tab, the bookmark tab, the order toggle and the shade one shared
 * debouncing listener, which calls onViewClicked with the clicked view. It keeps its own
 * references to those four views so that unbind can detach their listeners after nulling the
 * controller's fields. unbind may run only once per binding.
 */
package com.telsario.literature.view.read.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ReadChapterController_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how unbind tells that the
   * bindings were already released.
   */
  private ReadChapterController target;

  private View viewTabCatalog;

  private View viewTabBookmark;

  private View viewOrder;

  private View viewShade;

  @UiThread
  public ReadChapterController_ViewBinding(final ReadChapterController target, View source) {
    this.target = target;

    View view;
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.llChapterPanel, "field 'mRlRoot'", LinearLayout.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tvChapterBookName, "field 'mTvBookName'", TextView.class);
    // One listener serves all four clickable views, so onViewClicked must tell them apart by the
    // view it is given. As a DebouncingOnClickListener it ignores a click that comes before the
    // previous one's re-enable has run on the main thread.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    // findRequiredView throws if the id is missing from source; the description string only names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.tvTabCatalog, "field 'mTvTabCatalog' and method 'onViewClicked'");
    target.mTvTabCatalog = Utils.castView(view, R.id.tvTabCatalog, "field 'mTvTabCatalog'", TextView.class);
    viewTabCatalog = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tvTabBookmark, "field 'mTvTabBookmark' and method 'onViewClicked'");
    target.mTvTabBookmark = Utils.castView(view, R.id.tvTabBookmark, "field 'mTvTabBookmark'", TextView.class);
    viewTabBookmark = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.tvChapterOrder, "field 'mTvOrder' and method 'onViewClicked'");
    target.mTvOrder = Utils.castView(view, R.id.tvChapterOrder, "field 'mTvOrder'", TextView.class);
    viewOrder = view;
    view.setOnClickListener(click);
    // The shade has no field in the controller, only the click handler, so this binding is the
    // only holder of its reference for unbind.
    view = Utils.findRequiredView(source, R.id.vChapterShade, "method 'onViewClicked'");
    viewShade = view;
    view.setOnClickListener(click);
    target.mRvChapters = Utils.findRequiredViewAsType(source, R.id.rvChapterList, "field 'mRvChapters'", RecyclerView.class);
    target.mRvBookmarks = Utils.findRequiredViewAsType(source, R.id.rvBookmarkList, "field 'mRvBookmarks'", RecyclerView.class);
    target.mTvBookmarkEmpty = Utils.findRequiredViewAsType(source, R.id.tvBookmarkEmpty, "field 'mTvBookmarkEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadChapterController target = this.target;
    // A second unbind lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRoot = null;
    target.mTvBookName = null;
    target.mTvTabCatalog = null;
    target.mTvTabBookmark = null;
    target.mTvOrder = null;
    target.mRvChapters = null;
    target.mRvBookmarks = null;
    target.mTvBookmarkEmpty = null;

    // Listeners are removed after the fields are nulled, and the saved views are dropped so the
    // binding no longer holds the layout.
    viewTabCatalog.setOnClickListener(null);
    viewTabCatalog = null;
    viewTabBookmark.setOnClickListener(null);
    viewTabBookmark = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewShade.setOnClickListener(null);
    viewShade = null;
  }
}
