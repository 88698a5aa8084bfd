/*
 * Dialog showing a CircleProgressView whose value callers push through setProgress; a touch
 * outside the dialog does not close it.
 */
package com.telsario.literature.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.literature.R;
import com.telsario.literature.base.MaskDialog;
import com.telsario.literature.view.CircleProgressView;

public class DownloadChapterDialog extends MaskDialog {

    @BindView(R.id.cpvDownload)
    CircleProgressView mCpvDownload;
    @BindView(R.id.tvProgress)
    TextView mTvProgress;

    public DownloadChapterDialog(Context context) {
        super(context, R.style.cleancash_dialog_style);
    }

    /**
     * Works only after onCreate has bound mCpvDownload; the mTvProgress text view is not updated
     * here.
     */
    public void setProgress(int progress) {
        mCpvDownload.setProgress(progress);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_downloadchapter);
        // Binding must follow setContentView so the views exist to be found.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
    }
}
