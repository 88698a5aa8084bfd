package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

/**
 * Connects one share-dialog row to its holder by finding the icon and the description text by id.
 * A missing or wrongly typed view fails at once. unbind clears both fields and throws on a second
 * call.
 */
public class ShareDialogAdapter$ShareHolder_ViewBinding implements Unbinder {
  private ShareDialogAdapter.ShareHolder target;

  @UiThread
  public ShareDialogAdapter$ShareHolder_ViewBinding(ShareDialogAdapter.ShareHolder target,
      View source) {
    this.target = target;

    // A required lookup throws if ivIcon is absent or is not an ImageView.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIvIcon'", ImageView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tvDescribe, "field 'mTvDescribe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialogAdapter.ShareHolder target = this.target;
    // The target is nulled first, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvDescribe = null;
  }
}
