/*
 * A dialog showing a fee number and an "until" text, with an action button and a close icon that
 * both report to a BindPhoneListener. onCreate inflates the layout, binds the views, copies the
 * two text fields into them and wires the button by hand. The close icon goes through the
 * ButterKnife onViewClicked method.
 */
package com.telsario.literature.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.base.MaskDialog;

public class BindPhoneDialog extends MaskDialog{
    @BindView(R.id.tvButton)
    TextView mTvButton;
    @BindView(R.id.tvFeeNumber)
    TextView mTvFeeNumber;
    @BindView(R.id.tvUntil)
    TextView mTvUntil;
    /**
     * Read once in onCreate; later changes to these fields do not update the views. Nothing in
     * this class assigns them or the listener.
     */
    private String feeNumber,untilText;

    public interface BindPhoneListener{
        public void onButtonClick();
        public void onCloseClick();
    }
    private BindPhoneListener listener;


    @Nullable
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_phone);
        ButterKnife.bind(this);
         mTvFeeNumber.setText(feeNumber);
        mTvUntil.setText(untilText);
        // The button is wired directly rather than through @OnClick. With no listener set, a click
        // does nothing.
        mTvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener == null){
                    return;
                }
                listener.onButtonClick();
            }
        });
    }

    @OnClick(R.id.ivClose)
    public void onViewClicked(View view) {
        if(listener == null){
            return;
        }
        listener.onCloseClick();
    }

    /**
     * Passes a null context and theme 0 to MaskDialog; being protected, it is usable only from the
     * package or subclasses.
     */
    protected BindPhoneDialog() {
        super(null, 0);
    }
}
