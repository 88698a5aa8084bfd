/*
 * Connects CommentListActivity's annotated fields to views found under the source view. Clicks on
 * the send button, comment box and share icon are routed to the activity's onClick through
 * DebouncingOnClickListener, which drops rapid repeat taps. unbind nulls every field and removes
 * every listener. It may be called only once, and a second call throws IllegalStateException.
 */
package com.telsario.literature.ui.bookdetail.Comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class CommentListActivity_ViewBinding implements Unbinder {
    private CommentListActivity target;

    /**
     * Views that were given click listeners, kept so unbind can remove those listeners again; the
     * share icon is held only here.
     */
    private View view2131297055;
    private View view2131296368;
    private View view2131296486;

    @UiThread
    public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the ID is missing from the layout or has the wrong
        // type; the quoted text names the field in that error.
        target.mRvCommunity = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRvCommunity'", RecyclerView.class);
        // The send button is both stored in a field and wired to onClick, so it is looked up once
        // with findRequiredView and then cast.
        view = Utils.findRequiredView(source, R.id.tvSendComment, "field 'mTvSendComment' and method 'onClick'");
        target.mTvSendComment = Utils.castView(view, R.id.tvSendComment, "field 'mTvSendComment'", TextView.class);
        view2131297055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.editComment, "field 'mEditComment' and method 'onClick'");
        target.mEditComment = Utils.castView(view, R.id.editComment, "field 'mEditComment'", TextView.class);
        view2131296368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlComment = Utils.findRequiredViewAsType(source, R.id.rlComment, "field 'mRlComment'", RelativeLayout.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", LinearLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.llLoadMore = Utils.findRequiredViewAsType(source, R.id.llLoadMore, "field 'llLoadMore'", LinearLayout.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
        // The share icon is only a click target; no activity field is assigned from it.
        view = Utils.findRequiredView(source, R.id.ivRight, "method 'onClick'");
        view2131296486 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target and clearing it first makes a repeated unbind fail fast instead of
        // clearing the fields twice.
        CommentListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvCommunity = null;
        target.mTvSendComment = null;
        target.mEditComment = null;
        target.mRlComment = null;
        target.noData = null;
        target.tvNoData = null;
        target.llLoadMore = null;
        target.srl = null;
        target.mNsv = null;

        // Removing the listeners releases the anonymous classes, which still reference the
        // activity through the captured target.
        view2131297055.setOnClickListener(null);
        view2131297055 = null;
        view2131296368.setOnClickListener(null);
        view2131296368 = null;
        view2131296486.setOnClickListener(null);
        view2131296486 = null;
    }
}
