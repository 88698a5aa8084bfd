/*
 * Binds the five views of the cost-record screen into CostRecordActivity's fields, checking that
 * the pager, the group and the two buttons have the expected types. No click listeners are
 * installed. unbind clears the fields, and a second unbind throws.
 */
package com.telsario.literature.ui.mine.costrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class CostRecordActivity_ViewBinding implements Unbinder {
    private CostRecordActivity target;

    @UiThread
    public CostRecordActivity_ViewBinding(CostRecordActivity target, View source) {
        this.target = target;

        // The cursor view is bound as a plain View, so any view type with this id is accepted.
        target.mIvMoving = Utils.findRequiredView(source, R.id.ivMoving, "field 'mIvMoving'");
        // Each typed lookup fails with an error naming the field if the id is missing or the view
        // has a different type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mRgTab = Utils.findRequiredViewAsType(source, R.id.rgTab, "field 'mRgTab'", RadioGroup.class);
        target.mRbTotalRecord = Utils.findRequiredViewAsType(source, R.id.rbTotalRecord, "field 'mRbTotalRecord'", RadioButton.class);
        target.mRbChapterRecord = Utils.findRequiredViewAsType(source, R.id.rbChapterRecord, "field 'mRbChapterRecord'", RadioButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CostRecordActivity target = this.target;
        // A null target means the bindings were already cleared, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvMoving = null;
        target.mViewPager = null;
        target.mRgTab = null;
        target.mRbTotalRecord = null;
        target.mRbChapterRecord = null;
    }
}
