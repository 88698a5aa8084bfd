/*
 * Error dialog fragment that shows an image, a message and an action button, all read from its
 * arguments Bundle. The listener is handed over through newInstance and held only in a field.
 * Tapping the action button reports to the listener and leaves closing to it, while the close icon
 * dismisses directly. Every dismissal calls onDismissed while the listener is still set.
 * onDestroyView unbinds the views and clears the listener.
 */
package com.telsario.literature.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseDialogFragment;

public class BasicErrorDialog extends BaseDialogFragment {
    @BindView(R.id.ivErrorImg)
    ImageView ivErrorImg;
    @BindView(R.id.tvErrorContent)
    TextView tvErrorContent;
    @BindView(R.id.tvGoto)
    TextView tvGoto;
    private ErrorActionListener listener;
    private Unbinder unbinder;
    private int imageRes;
    private String errorContent;
    private String btnMessage;
    private boolean isNightMode;

    public BasicErrorDialog() {

    }

    /**
     * Display values go into the arguments Bundle. The listener is only set on the field, not
     * stored in the Bundle.
     */
    public static BasicErrorDialog newInstance(int drawable, String errorContent, String btnMsg,
                                               BasicErrorDialog.ErrorActionListener listener) {
        Bundle args = new Bundle();
        BasicErrorDialog fragment = new BasicErrorDialog();
        args.putInt("intentKeydrawable", drawable);
        args.putString("intentKeyErrorContent", errorContent);
        args.putString("intentKeyBtnMsg", btnMsg);
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * Private, so the listener can only be supplied through newInstance.
     */
    private BasicErrorDialog setListener(ErrorActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Style is set before super.onCreateDialog so the created dialog uses it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BasicDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_basic_error, container);
        unbinder = ButterKnife.bind(this, view);
        // get data
        Bundle bundle = getArguments();
        if (bundle != null) {
            errorContent = bundle.getString("intentKeyErrorContent");
            imageRes = bundle.getInt("intentKeydrawable");
            btnMessage = bundle.getString("intentKeyBtnMsg");
            // Night styling is chosen only when the image is the night balance image. Any other
            // drawable gets the light button.
            isNightMode = imageRes == R.drawable.error_iv_balance_night;
        }

        if (isNightMode) {
            tvGoto.setTextColor(getResources().getColor(R.color.gray_e5e));
            tvGoto.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circle_corner_7d));

        } else {
            tvGoto.setTextColor(getResources().getColor(R.color.white));
            tvGoto.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bookdetail_prop_give_selector));

        }

        // Without arguments imageRes stays 0 and the text fields stay null.
        ivErrorImg.setImageResource(imageRes);
        tvErrorContent.setText(errorContent);
        tvGoto.setText(btnMessage);
        return view;

    }

    @Override
    public void onDestroyView() {
        // Clearing the listener here means a dismissal reported after this point skips the
        // callback.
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

    @OnClick({R.id.ivCloseDialog, R.id.tvGoto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivCloseDialog:
                this.dismiss();
                break;
            case R.id.tvGoto:
                if (listener != null) {
                    // Passes this dialog so the listener can dismiss it. This button does not
                    // close the dialog itself.
                    listener.onGotoClicked(this);
                }
                break;
        }
    }

    /**
     * onGotoClicked receives the dialog. onDismissed fires on every dismissal while the listener
     * is set.
     */
    public interface ErrorActionListener {
        void onGotoClicked(DialogFragment innerDialog);

        void onDismissed();
    }
}
