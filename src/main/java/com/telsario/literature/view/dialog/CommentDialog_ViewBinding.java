/*
 * Looks up the comment field and the counter text of a CommentDialog layout under the source root
 * and assigns them to the dialog's fields. unbind() nulls them once and throws if it is called
 * again. No click listeners are attached here, because CommentDialog sets its own in initViews.
 */
package com.telsario.literature.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class CommentDialog_ViewBinding implements Unbinder {
    private CommentDialog target;

    @UiThread
    public CommentDialog_ViewBinding(CommentDialog target, View source) {
        this.target = target;

        target.mEditText = Utils.findRequiredViewAsType(source, R.id.editComment, "field 'mEditText'", EditText.class);
        target.mTvWhater = Utils.findRequiredViewAsType(source, R.id.tvWhater, "field 'mTvWhater'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mTvWhater = null;
    }
}
