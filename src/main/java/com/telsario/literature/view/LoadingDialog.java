/*
 * Shows a 60dp spinner with no title, frame, background or dimming, built in code in onCreate. The
 * back key can still cancel it, since only outside touches are disabled.
 */
package com.telsario.literature.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 加载中对话框：透明背景上的加载动画，点外面不关闭。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // The title feature has to be requested before any content is set, which is why it happens
        // here, ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int size = (int) (60 * getContext().getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(getContext());
        // The spinner is built without attributes, so it uses the rotating arc indicator.
        root.addView(new AVLoadingIndicatorView(getContext()), new FrameLayout.LayoutParams(size, size));
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0f);
        }
    }
}
