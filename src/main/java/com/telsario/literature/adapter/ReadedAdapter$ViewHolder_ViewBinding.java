/*
 * Copies the views of one row of the reading-history list into the fields of a
 * ReadedAdapter.ViewHolder, and clears them again. The constructor looks up every view by its id
 * in the row's root view. unbind releases the same fields. A binding can be unbound only once.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class ReadedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReadedAdapter.ViewHolder target;

  @UiThread
  public ReadedAdapter$ViewHolder_ViewBinding(ReadedAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the declared type. If a required view
    // is missing, it fails with an exception, and the quoted field text names the field in that
    // error.
    target.mIvBookIcon = Utils.findRequiredViewAsType(source, R.id.ivBookIcon, "field 'mIvBookIcon'", SimpleDraweeView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'mTvBookName'", TextView.class);
    target.mTvBookChapter = Utils.findRequiredViewAsType(source, R.id.tvBookChapter, "field 'mTvBookChapter'", TextView.class);
    target.mTvBookNewChapter = Utils.findRequiredViewAsType(source, R.id.tvBookNewChapter, "field 'mTvBookNewChapter'", TextView.class);
    target.mTvRead = Utils.findRequiredViewAsType(source, R.id.tvRead, "field 'mTvRead'", TextView.class);
    target.mRlItem = Utils.findRequiredViewAsType(source, R.id.rlItem, "field 'mRlItem'", RelativeLayout.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cbBook, "field 'cbCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadedAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBookIcon = null;
    target.mTvBookName = null;
    target.mTvBookChapter = null;
    target.mTvBookNewChapter = null;
    target.mTvRead = null;
    target.mRlItem = null;
    target.cbCheck = null;
  }
}
