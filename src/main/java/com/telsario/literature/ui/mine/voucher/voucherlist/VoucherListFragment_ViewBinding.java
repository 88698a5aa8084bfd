/*
 * Connects VoucherListFragment's @BindView fields to views in its inflated layout and clears them
 * again. The constructor looks each of the seven views up by id under the source view, and unbind
 * nulls the same fields.
 */
package com.telsario.literature.ui.mine.voucher.voucherlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.literature.R;

public class VoucherListFragment_ViewBinding implements Unbinder {
    private VoucherListFragment target;

    @UiThread
    public VoucherListFragment_ViewBinding(VoucherListFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent from the layout or the
        // view found has another type.
        target.mRvPastVoucher = Utils.findRequiredViewAsType(source, R.id.rvPastVoucher, "field 'mRvPastVoucher'", RecyclerView.class);
        target.mRvCostRecord = Utils.findRequiredViewAsType(source, R.id.rvCostRecord, "field 'mRvCostRecord'", RecyclerView.class);
        target.mTvVoucherDse = Utils.findRequiredViewAsType(source, R.id.tvVoucherDse, "field 'mTvVoucherDse'", TextView.class);
        target.mTvPastVoucher = Utils.findRequiredViewAsType(source, R.id.tvPastVoucher, "field 'mTvPastVoucher'", TextView.class);
        target.ivVoucherMore = Utils.findRequiredViewAsType(source, R.id.ivVoucherMore, "field 'ivVoucherMore'", ImageView.class);
        target.mRlNoData = Utils.findRequiredViewAsType(source, R.id.rlNoData, "field 'mRlNoData'", LinearLayout.class);
        target.mLlNetErrorRecord = Utils.findRequiredViewAsType(source, R.id.llNetErrorRecord, "field 'mLlNetErrorRecord'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VoucherListFragment target = this.target;
        // A null target means unbind already ran, so a repeated call fails with
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind call finds null and throws.
        this.target = null;

        target.mRvPastVoucher = null;
        target.mRvCostRecord = null;
        target.mTvVoucherDse = null;
        target.mTvPastVoucher = null;
        target.ivVoucherMore = null;
        target.mRlNoData = null;
        target.mLlNetErrorRecord = null;
    }
}
