/*
 * Two-button confirmation DialogFragment that reports the user's choice to a Callback instead of
 * acting on it. newInstance stores the callback. btnCancel and btnOK call onCancel or onConfirm
 * with this fragment, and the caller decides whether to dismiss. onDismissed fires when the dialog
 * closes, but only while the listener is still set.
 */
package com.telsario.literature.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseDialogFragment;

public class ExitDialog extends BaseDialogFragment {

    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.btnOK)
    Button mBtnOK;
    /**
     * onCreateView assigns unbinder and onDestroyView uses it.
     */
    private Callback listener;Unbinder unbinder;


    /**
     * The listener is held in a plain field, not in the fragment arguments, so it exists only on
     * the instance created here.
     */
    public static ExitDialog newInstance(Callback listener) {
        ExitDialog dialog = new ExitDialog();
        dialog.setListener(listener);
        return dialog;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btnCancel, R.id.btnOK})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                if (listener != null) {
                    listener.onCancel(this);
                }
                break;
            case R.id.btnOK:
                if (listener != null) {
                    listener.onConfirm(this);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.cleancash_dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exit, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The listener is cleared before super.onDestroyView, so any onDismiss after this point
        // skips the callback.
        unbinder.unbind();
        listener = null;
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * Implemented by the caller. Each button method receives the fragment so the caller can
     * dismiss it.
     */
    public interface Callback {
        void onConfirm(DialogFragment dialog);

        void onCancel(DialogFragment dialog);

        void onDismissed();
    }

}
