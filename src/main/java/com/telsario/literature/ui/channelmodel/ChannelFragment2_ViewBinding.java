/*
 * Connects ChannelFragment2's view fields to the inflated layout and later clears them. The
 * constructor looks up each view by id in source and assigns it to the matching field. unbind
 * nulls those fields once and refuses a second call. MyBaseFragment creates it through
 * ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package com.telsario.literature.ui.channelmodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;
import com.telsario.literature.view.channel.ChannelView;

public class ChannelFragment2_ViewBinding implements Unbinder {
  private ChannelFragment2 target;

  @UiThread
  public ChannelFragment2_ViewBinding(ChannelFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has another
    // type; the quoted field name goes into that error message.
    target.tkRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'tkRefreshLayout'", SwipeRefreshLayout.class);
    target.llNetError = Utils.findRequiredViewAsType(source, R.id.llNetError, "field 'llNetError'", LinearLayout.class);
    target.llViewNoData = Utils.findRequiredViewAsType(source, R.id.viewNodata, "field 'llViewNoData'", LinearLayout.class);
    target.llViewSearchNodata = Utils.findRequiredViewAsType(source, R.id.viewSearchNodata, "field 'llViewSearchNodata'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nestedScrollView'", NestedScrollView.class);
    target.channelView = Utils.findRequiredViewAsType(source, R.id.channelView, "field 'channelView'", ChannelView.class);
    target.loadMoreView = Utils.findRequiredViewAsType(source, R.id.loadMoreView, "field 'loadMoreView'", LinearLayout.class);
    // vStatusBg is typed View, so only its presence is checked and no cast is made.
    target.vStatusBg = Utils.findRequiredView(source, R.id.vStatusBg, "field 'vStatusBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelFragment2 target = this.target;
    // target doubles as the bound flag: it is cleared first, so a repeated unbind throws instead
    // of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every view field of the fragment is null, so any code touching them after
    // onDestroyView fails with a NullPointerException.
    target.tkRefreshLayout = null;
    target.llNetError = null;
    target.llViewNoData = null;
    target.llViewSearchNodata = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.nestedScrollView = null;
    target.channelView = null;
    target.loadMoreView = null;
    target.vStatusBg = null;
  }
}
