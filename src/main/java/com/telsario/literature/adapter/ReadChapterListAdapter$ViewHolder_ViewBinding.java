/*
 * Binds the root layout, chapter name text, free label text and a plain view of a chapter list row
 * into ReadChapterListAdapter.ViewHolder by resource id, and nulls them again in unbind. The
 * constructor throws if any view is missing or has the wrong type. Unbind throws
 * IllegalStateException if run a second time.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class ReadChapterListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReadChapterListAdapter.ViewHolder target;

  @UiThread
  public ReadChapterListAdapter$ViewHolder_ViewBinding(ReadChapterListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'mRlRoot'", RelativeLayout.class);
    target.mTvChapterName = Utils.findRequiredViewAsType(source, R.id.tvChapterName, "field 'mTvChapterName'", TextView.class);
    target.mTvIsFree = Utils.findRequiredViewAsType(source, R.id.tvIsFree, "field 'mTvIsFree'", TextView.class);
    // Uses findRequiredView with no type check, since the field is a plain View.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadChapterListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRoot = null;
    target.mTvChapterName = null;
    target.mTvIsFree = null;
    target.mView = null;
  }
}
