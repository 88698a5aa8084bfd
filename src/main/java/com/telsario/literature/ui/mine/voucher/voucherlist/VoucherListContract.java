/*
 * Pairs a voucher list presenter, which adds nothing to Presenter, with a view that receives the
 * whole voucher result in one call.
 */
package com.telsario.literature.ui.mine.voucher.voucherlist;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.gsonData.BaseListData;

public class VoucherListContract {

    interface VoucherListPresenter extends Presenter {
    }

    interface VoucherListView extends LoadingHost {
        void onVoucherListLoaded(BaseListData vouchers);
    }
}
