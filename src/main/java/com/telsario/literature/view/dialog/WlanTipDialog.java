/*
 * Shows a dialog that cannot be dismissed by back press or outside touch and has two buttons.
 * Confirming writes the inverse of the checkbox state to ConfigStore under "_wlan_tip", then calls
 * the listener's onConfirm. Cancelling only calls onCancel. showWlanTip builds, wires and shows
 * the dialog in a single call. Views are bound through ButterKnife in onCreateView and released in
 * onDestroyView, which also drops the listener.
 */
package com.telsario.literature.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseDialogFragment;
import com.telsario.literature.model.local.ConfigStore;

/**
 * 非wifi下的tip
 */

public class WlanTipDialog extends BaseDialogFragment {


    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.btnOK)
    Button mBtnOK;
    @BindView(R.id.cbAgain)
    CheckBox cbAgain;
    private WlanTipListener listener;

    Unbinder unbinder;

    /**
     * 显示提示框
     */
    public static void showWlanTip(FragmentManager fragmentManager, WlanTipListener tbsTipListener) {
        WlanTipDialog tipDialog = new WlanTipDialog();
        // With cancelling disabled, only the two buttons lead out. onClick never dismisses the
        // dialog itself, so the listener must call dismiss on the fragment it receives.
        tipDialog.setCancelable(false);
        tipDialog.setListener(tbsTipListener);
        tipDialog.show(fragmentManager, "WlanTipDialog");
    }

    public void setListener(WlanTipListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's title bar so only the inflated layout is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_wlan_tip, null);
        // The returned binding is kept so that onDestroyView can release the views and click
        // listeners again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        // Clearing the listener means a click arriving after the view is gone reaches no callback.
        listener = null;
        super.onDestroyView();
    }

    @OnClick({R.id.btnOK, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOK:

                boolean isChecked = cbAgain.isChecked();
                // A ticked box stores false and an unticked one stores true. The cancel path
                // writes nothing.
                ConfigStore.getInstance().putBoolean("_wlan_tip", !isChecked);
                if (listener != null) {
                    listener.onConfirm(this);
                }
                break;
            case R.id.btnCancel:
                if (listener != null) {
                    listener.onCancel(this);
                }
                break;
        }
    }

    /**
     * Each callback receives the dialog itself so the receiver can dismiss it.
     */
    public interface WlanTipListener {
        void onConfirm(DialogFragment dialogFragment);

        void onCancel(DialogFragment dialogFragment);
    }

}
