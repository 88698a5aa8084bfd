/*
 * ButterKnife binding for BookMoreDialog. It assigns the two list-option text views and the
 * container to the dialog's fields. It also gives both options and the editor entry debounced
 * click listeners that forward to onViewClicked, which picks the action by view id. The three
 * clickable views are held here so that unbind can detach them. unbind clears the fields and
 * listeners and throws if it runs twice.
 */
package com.telsario.literature.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class BookMoreDialog_ViewBinding implements Unbinder {
  private BookMoreDialog target;

  private View horizontalListView;
  private View verticalListView;
  private View editorView;

  @UiThread
  public BookMoreDialog_ViewBinding(final BookMoreDialog target, View source) {
    this.target = target;

    View view;
    // The same view serves as both the field and the click target, so it is found once and cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.horizontalList, "field 'mHorizontalList' and method 'onViewClicked'");
    target.mHorizontalList = Utils.castView(view, R.id.horizontalList, "field 'mHorizontalList'", TextView.class);
    horizontalListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.verticalList, "field 'mVerticalList' and method 'onViewClicked'");
    target.mVerticalList = Utils.castView(view, R.id.verticalList, "field 'mVerticalList'", TextView.class);
    verticalListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.llLayout, "field 'llLayout'", LinearLayout.class);
    // The editor entry is only a click target; the dialog holds no field for it.
    view = Utils.findRequiredView(source, R.id.editor, "method 'onViewClicked'");
    editorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookMoreDialog target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHorizontalList = null;
    target.mVerticalList = null;
    target.llLayout = null;

    // Each stored view loses its listener before its reference is dropped.
    horizontalListView.setOnClickListener(null);
    horizontalListView = null;
    verticalListView.setOnClickListener(null);
    verticalListView = null;
    editorView.setOnClickListener(null);
    editorView = null;
  }
}
