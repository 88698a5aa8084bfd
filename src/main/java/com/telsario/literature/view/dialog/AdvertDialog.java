/*
 * Shows an advert image in a dialog fragment and opens the advert's target when the image is
 * tapped. A close button dismisses it, and its icon switches to a dark variant under the night
 * theme.
 */
package com.telsario.literature.view.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseDialogFragment;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.utils.ThemeUtils;
import com.telsario.literature.utils.manager.AdvertRouter;

public class AdvertDialog extends BaseDialogFragment {

    private Adverts advert;

    /**
     * Must be set before the view is created. With no advert, the image is left empty and not
     * clickable.
     */
    public void setAdvert(Adverts advert) {
        this.advert = advert;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BasicDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_advert, null);
        if (advert != null) {
            SimpleDraweeView ivAd = view.findViewById(R.id.ivAd);
            ivAd.setImageURI(advert.adCover);
            // Opening the advert goes through the router first, then the dialog closes.
            ivAd.setOnClickListener((v) -> {
                AdvertRouter.openAdvert(getContext(), advert);
                dismiss();
            });
        }
        view.findViewById(R.id.ivClose).setOnClickListener((v) -> {
            dismiss();
        });
        // Only the close icon changes for night mode. The advert image is unchanged.
        if (ThemeUtils.isNightTheme()) {
            ((ImageView) view.findViewById(R.id.ivClose)).setImageResource(R.drawable.ic_close_d);
        }
        // getDialog is non-null here because onCreateView runs after the dialog is created.
        getDialog().getWindow().setWindowAnimations(R.style.animate_dialog);
        return view;
    }
}
