/*
 * Configurable two-button dialog. newInstance stores a title, a message, two button labels and a
 * Callback in fields, and onCreateView applies them to views inflated from the dialog_exit layout
 * that ExitDialog also uses. Each text is applied only when it is non-empty, so a null or empty
 * argument keeps the layout's own text. Button taps go to onCancel or onConfirm with this
 * fragment, and onDismissed fires on close while the listener is still set.
 */
package com.telsario.literature.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseDialogFragment;

public class NormalDialog extends BaseDialogFragment {

    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.btnOK)
    Button mBtnOK;
    @BindView(R.id.tvHintMessage)
    TextView tvHintMessage;
    @BindView(R.id.hint)
    TextView hint;
    /**
     * 回调接口
     */
    private Callback listener;
    /**
     * 提示信息
     */
    String message;
    /**
     * title, confirmText and cancelText hold their values until refreshTexts copies them to the
     * views.
     */
    String title;
    String confirmText;
    String cancelText;
    Unbinder unbinder;

    /**
     * All values are kept in fields, so setters called after onCreateView has run do not reach the
     * views until the view is created again.
     */
    public static NormalDialog newInstance(String title, String message, String confirmText, String cancelText, Callback listener) {
        NormalDialog dialog = new NormalDialog();
        dialog.setListener(listener);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setConfirmText(confirmText);
        dialog.setCancelText(cancelText);
        return dialog;
    }

    /**
     * Runs right after binding in onCreateView, because the views it touches are null before that.
     * Example: newInstance("", msg, "OK", null, cb) keeps the layout's title and cancel label but
     * sets the message and the OK label.
     */
    private void refreshTexts() {
        if (!TextUtils.isEmpty(title))
            hint.setText(title);

        if (!TextUtils.isEmpty(message))
            tvHintMessage.setText(message);

        if (!TextUtils.isEmpty(confirmText))
            mBtnOK.setText(confirmText);

        if (!TextUtils.isEmpty(cancelText))
            mBtnCancel.setText(cancelText);
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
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
        // Because this layout is shared, dialog_exit must contain the hint and tvHintMessage views
        // as well as both buttons.
        View view = inflater.inflate(R.layout.dialog_exit, null);
        unbinder = ButterKnife.bind(this, view);
        refreshTexts();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The listener is cleared before super.onDestroyView, so a later onDismiss does not call
        // onDismissed.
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
     * Each button method receives the fragment so the implementation can dismiss it; a tap never
     * dismisses the dialog by itself.
     */
    public interface Callback {
        void onConfirm(DialogFragment dialog);

        void onCancel(DialogFragment dialog);

        void onDismissed();
    }
}
