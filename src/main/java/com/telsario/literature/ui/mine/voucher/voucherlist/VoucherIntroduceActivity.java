/*
 * Shows the voucher usage introduction from a fixed layout under a title bar; it has no presenter
 * and loads no data.
 */
package com.telsario.literature.ui.mine.voucher.voucherlist;

import android.content.Context;
import android.content.Intent;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.Presenter;

public class VoucherIntroduceActivity extends BaseActivity {

    /**
     * Opened from the voucher list's more icon; it needs only a Context and passes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VoucherIntroduceActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void initViews() {
        super.initViews();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_voucher_intoduce;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // The title comes from the use_introduce string resource.
        return getResources().getString(R.string.use_introduce);
    }

    @Override
    public Presenter createPresenter() {
        // Null because the screen has nothing to load.
        return null;
    }

    @Override
    public void onNetworkRestored() {
        super.onNetworkRestored();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
