/*
 * Shows a dialog with camera and gallery buttons that reports the chosen action to an
 * ActionListener and then closes. onCreate sets the content, stretches the window to full width at
 * the bottom of the screen, and binds the clicks, so onClick can only run after onCreate.
 */
package com.telsario.literature.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.base.MaskDialog;

public class PersonalNewDialog extends MaskDialog {
    private ActionListener listener;

    public interface ActionListener {
        void onCamera();

        void onGallery();
    }

    /**
     * The listener is stored as given and called from onClick without a check, so it must be
     * non-null by the time a button is pressed.
     */
    public PersonalNewDialog(Context context, ActionListener listener) {
        super(context, R.style.cleancash_dialog_style);
        this.listener = listener;
    }


    @OnClick({R.id.btGallery, R.id.btCamera})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btGallery:
                // A click that arrives while the dialog is not showing returns before both the
                // callback and dismiss.
                if (isShowing()) {
                    listener.onGallery();
                } else {
                    return;
                }
                break;
            case R.id.btCamera:
                if (isShowing()) {
                    listener.onCamera();
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_personal);
        // When getWindow returns null, the sizing and bottom gravity are skipped and the dialog
        // keeps its style's defaults.
        if (getWindow() != null) {
            getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        ButterKnife.bind(this);
    }


}
