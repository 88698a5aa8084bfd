/*
 * The product screen's contract: a presenter that loads pages of props by index, and a view that
 * receives each page.
 */
package com.telsario.literature.ui.mine.voucher.product;

import com.telsario.literature.base.LoadingHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.model.bean.Prop;

import java.util.List;

public class ProductContract {
    interface ProductPresenter extends Presenter {
        void loadPage(int pageIndex);
    }

    interface ProductView extends LoadingHost {
        /**
         * pageIndex and pageCount are the values the response reports; the view uses them to
         * choose between replacing and appending, and to decide whether load-more stays on.
         */
        void onPropsLoaded(List<Prop> prices, int pageIndex, int pageCount);
    }

}
