/*
 * Base dialog fragment that sizes its window to wrap its content, lets the back key or a tap
 * outside dismiss it, reapplies the theme on each start, and toggles a view with id mask_id when
 * asked through MaskHost.
 */
package com.telsario.literature.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsario.literature.R;
import com.telsario.literature.utils.ThemeUtils;

public class BaseDialogFragment extends DialogFragment implements MaskHost {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The window is sized after the superclass has built the content view, so both dimensions
        // follow the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The theme is reapplied on every start, not only on the first one.
        ThemeUtils.applyThemeByState(this);
    }

    @Override
    public void showMask() {
        // Both checks make the call do nothing before the view exists or when the layout has no
        // mask view.
        if (getView() != null && getView().findViewById(R.id.mask_id) != null) {
            getView().findViewById(R.id.mask_id).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideMask() {
        if (getView() != null && getView().findViewById(R.id.mask_id) != null) {
            getView().findViewById(R.id.mask_id).setVisibility(View.GONE);
        }
    }
}
