/*
 * Dialog that sizes its window to wrap its content, can be cancelled by back or an outside tap,
 * reapplies the theme on each start and toggles a view with id mask_id for MaskHost, matching
 * BaseDialogFragment for code that builds a Dialog directly.
 */
package com.telsario.literature.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.telsario.literature.R;
import com.telsario.literature.utils.ThemeUtils;

public class MaskDialog extends Dialog implements MaskHost {

    public MaskDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ThemeUtils.applyThemeByState(this);
    }

    @Override
    public void showMask() {
        // When the content has no mask view, the call does nothing.
        if (findViewById(R.id.mask_id) != null) {
            findViewById(R.id.mask_id).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideMask() {
        if (findViewById(R.id.mask_id) != null) {
            findViewById(R.id.mask_id).setVisibility(View.GONE);
        }
    }
}
