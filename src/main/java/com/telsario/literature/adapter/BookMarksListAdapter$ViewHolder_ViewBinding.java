package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class BookMarksListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookMarksListAdapter.ViewHolder target;

  @UiThread
  public BookMarksListAdapter$ViewHolder_ViewBinding(BookMarksListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
    // name appears in that error.
    target.mTvChapterName = Utils.findRequiredViewAsType(source, R.id.tvChapterName, "field 'mTvChapterName'", TextView.class);
    target.mTvChapterContent = Utils.findRequiredViewAsType(source, R.id.tvChapterContent, "field 'mTvChapterContent'", TextView.class);
    target.mTvAddtime = Utils.findRequiredViewAsType(source, R.id.tvAddtime, "field 'mTvAddtime'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'mIvDelete'", ImageView.class);
    // Fetched as a plain View, so no type check is made for this one.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookMarksListAdapter.ViewHolder target = this.target;
    // Once the first unbind has nulled target, any further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChapterName = null;
    target.mTvChapterContent = null;
    target.mTvAddtime = null;
    target.mIvDelete = null;
    target.mView = null;
  }
}
