/*
 * Assigns the circular progress view and the progress text of a DownloadChapterDialog from the
 * given source root, failing if either is missing or has the wrong type. unbind() clears both
 * fields and the target reference, and a second call throws IllegalStateException.
 */
package com.telsario.literature.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;
import com.telsario.literature.view.CircleProgressView;

public class DownloadChapterDialog_ViewBinding implements Unbinder {
    private DownloadChapterDialog target;

    @UiThread
    public DownloadChapterDialog_ViewBinding(DownloadChapterDialog target, View source) {
        this.target = target;

        target.mCpvDownload = Utils.findRequiredViewAsType(source, R.id.cpvDownload, "field 'mCpvDownload'", CircleProgressView.class);
        target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'mTvProgress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadChapterDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is cleared before the fields, the null check above is what rejects a
        // repeat call.
        this.target = null;

        target.mCpvDownload = null;
        target.mTvProgress = null;
    }
}
