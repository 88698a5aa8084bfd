/*
 * Copies the book icon, name, author and detail views of the header row into a
 * RecordChapterAdapter.ViewHolderHead, and clears them again. The constructor looks up each view
 * by id under the row's root. unbind releases the same four fields and can run only once.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class RecordChapterAdapter$ViewHolderHead_ViewBinding implements Unbinder {
  private RecordChapterAdapter.ViewHolderHead target;

  @UiThread
  public RecordChapterAdapter$ViewHolderHead_ViewBinding(RecordChapterAdapter.ViewHolderHead target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, fails with an exception naming the quoted field.
    target.ivBookIcon = Utils.findRequiredViewAsType(source, R.id.ivBookIcon, "field 'ivBookIcon'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before its fields, so calling unbind twice throws.
    RecordChapterAdapter.ViewHolderHead target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBookIcon = null;
    target.tvName = null;
    target.tvAuthor = null;
    target.tvDetail = null;
  }
}
