/*
 * Looks up each view the fragment needs in the inflated layout, stores it in the fragment's fields
 * and sends clicks on seven of them to BookShelfFragment.onClick through debouncing listeners. The
 * constructor does all the binding at once, and any missing id makes the lookup throw with the
 * named field in its message. unbind reverses the binding by nulling the fragment's fields and
 * removing each click listener. It may run only once, because target is cleared on the first call.
 */
package com.telsario.literature.ui.bookshelf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;

public class BookShelfFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind nulls this reference, so a second unbind throws.
     */
    private BookShelfFragment target;

    /**
     * Views holding click listeners are kept here so unbind can remove the listeners after the
     * fragment's own fields are already nulled.
     */
    private View ivSign1View;
    private View ivRight1View;
    private View tvRight1View;
    private View ivAdView;
    private View ivActivityView;
    private View ivCloseActivityView;
    private View btBookCityView;

    @UiThread
    public BookShelfFragment_ViewBinding(final BookShelfFragment target, View source) {
        this.target = target;

        View view;
        target.mNsvBookshelf = Utils.findRequiredViewAsType(source, R.id.nsvBookshelf, "field 'mNsvBookshelf'", NestedScrollView.class);
        target.mRlTopWhite = Utils.findRequiredViewAsType(source, R.id.rlTopWhite, "field 'mRlTopWhite'", RelativeLayout.class);
        target.vStatusBgWhite = Utils.findRequiredView(source, R.id.vStatusBgWhite, "field 'vStatusBgWhite'");
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
        // For clickable views the lookup and the cast are split so the same View can be stored in
        // the fragment, kept for unbind and given a listener. The message names both the field and
        // onClick for the error thrown when the id is absent.
        view = Utils.findRequiredView(source, R.id.ivSign1, "field 'ivSign1' and method 'onClick'");
        target.ivSign1 = Utils.castView(view, R.id.ivSign1, "field 'ivSign1'", ImageView.class);
        ivSign1View = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables
        // itself on the next main-thread post, so a rapid double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivRight1, "field 'ivRight1' and method 'onClick'");
        target.ivRight1 = Utils.castView(view, R.id.ivRight1, "field 'ivRight1'", ImageView.class);
        ivRight1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRight1, "field 'tvRight1' and method 'onClick'");
        // tvRight1 is cast to ImageView to match its field type, so the layout must declare an
        // ImageView-compatible view for this id or castView throws.
        target.tvRight1 = Utils.castView(view, R.id.tvRight1, "field 'tvRight1'", ImageView.class);
        tvRight1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRlTitleBg = Utils.findRequiredViewAsType(source, R.id.rlTitleBg, "field 'mRlTitleBg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ivAd, "field 'ivAd' and method 'onClick'");
        target.ivAd = Utils.castView(view, R.id.ivAd, "field 'ivAd'", SimpleDraweeView.class);
        ivAdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivSign = Utils.findRequiredViewAsType(source, R.id.ivSign, "field 'ivSign'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ivActivity, "field 'ivActivity' and method 'onClick'");
        target.ivActivity = Utils.castView(view, R.id.ivActivity, "field 'ivActivity'", SimpleDraweeView.class);
        ivActivityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCloseActivity, "field 'mIvCloseActivity' and method 'onClick'");
        target.mIvCloseActivity = Utils.castView(view, R.id.ivCloseActivity, "field 'mIvCloseActivity'", ImageView.class);
        ivCloseActivityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btBookCity, "field 'btBookCity' and method 'onClick'");
        target.btBookCity = Utils.castView(view, R.id.btBookCity, "field 'btBookCity'", Button.class);
        btBookCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The two lists and the empty-state layout get no listeners, since the fragment only
        // toggles their visibility.
        target.mRvBookShelf = Utils.findRequiredViewAsType(source, R.id.rvBookShelf, "field 'mRvBookShelf'", RecyclerView.class);
        target.mRvVerticalBookShelf = Utils.findRequiredViewAsType(source, R.id.rvVerticalBookShelf, "field 'mRvVerticalBookShelf'", RecyclerView.class);
        target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'mLayoutNoData'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BookShelfFragment target = this.target;
        // Stops a second call: target is cleared just below, so a repeated unbind fails at once
        // instead of touching null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, so the fragment keeps no references into the
        // released view hierarchy.
        target.mNsvBookshelf = null;
        target.mRlTopWhite = null;
        target.vStatusBgWhite = null;
        target.tvTitle1 = null;
        target.ivSign1 = null;
        target.ivRight1 = null;
        target.tvRight1 = null;
        target.mRlTitleBg = null;
        target.ivAd = null;
        target.ivSign = null;
        target.ivActivity = null;
        target.mIvCloseActivity = null;
        target.btBookCity = null;
        target.mRvBookShelf = null;
        target.mRvVerticalBookShelf = null;
        target.mLayoutNoData = null;

        // Listeners are removed through the saved views rather than the fragment's fields, which
        // were nulled just above.
        ivSign1View.setOnClickListener(null);
        ivSign1View = null;
        ivRight1View.setOnClickListener(null);
        ivRight1View = null;
        tvRight1View.setOnClickListener(null);
        tvRight1View = null;
        ivAdView.setOnClickListener(null);
        ivAdView = null;
        ivActivityView.setOnClickListener(null);
        ivActivityView = null;
        ivCloseActivityView.setOnClickListener(null);
        ivCloseActivityView = null;
        btBookCityView.setOnClickListener(null);
        btBookCityView = null;
    }
}
