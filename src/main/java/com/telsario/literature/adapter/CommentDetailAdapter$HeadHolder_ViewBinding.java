/*
 * Connects a CommentDetailAdapter.HeadHolder to the views of its header layout, and later releases
 * them. The constructor looks up each view by id inside the given source view, checks its type and
 * stores it in the matching holder field. unbind reverses this by nulling every field it set. A
 * binding can be unbound only once, because unbind clears the target it checks first.
 */
package com.telsario.literature.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class CommentDetailAdapter$HeadHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private CommentDetailAdapter.HeadHolder target;

  @UiThread
  public CommentDetailAdapter$HeadHolder_ViewBinding(CommentDetailAdapter.HeadHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of a different type makes the lookup fail
    // instead of leaving the field null.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", ImageView.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'rlLayout'", RelativeLayout.class);
    target.tvRewards = Utils.findRequiredViewAsType(source, R.id.tvRewards, "field 'tvRewards'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.llCommentMsg = Utils.findRequiredViewAsType(source, R.id.llCommentMsg, "field 'llCommentMsg'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvGood = Utils.findRequiredViewAsType(source, R.id.tvGood, "field 'tvGood'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvUserCommentCount = Utils.findRequiredViewAsType(source, R.id.tvUserCommentCount, "field 'tvUserCommentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailAdapter.HeadHolder target = this.target;
    // On a second call target is already null, so this throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views, so the holder no longer keeps
    // the layout reachable.
    target.ivHead = null;
    target.tvName = null;
    target.ivTop = null;
    target.rlLayout = null;
    target.tvRewards = null;
    target.tvMsg = null;
    target.llCommentMsg = null;
    target.tvTime = null;
    target.tvGood = null;
    target.tvComment = null;
    target.tvUserCommentCount = null;
  }
}
