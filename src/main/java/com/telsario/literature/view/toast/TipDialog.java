/*
 * Shows a short, centered toast with a text and an icon through one process-wide instance. The
 * first call to show creates the Toast with the given context and caches its views. Later calls
 * reuse that Toast and only update the night mask, text and icon before showing it again.
 */
package com.telsario.literature.view.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsario.literature.R;
import com.telsario.literature.utils.ThemeUtils;

public class TipDialog {
    private Toast toast;
    private TextView contentView;
    private ImageView iconView;
    private View maskView;

    /**
     * Holder idiom: the instance is created on the first call, and class initialization makes sure
     * this happens once.
     */
    public static TipDialog getInstance() {
        return Holder.INSTANCE;
    }

    public void show(Context context, String content, int icon) {
        // Built only once, so the Toast keeps the context of the first call.
        if (toast == null) {
            toast = new Toast(context);

            //设置Toast显示在屏幕中央，不偏移
            toast.setGravity(Gravity.CENTER, 0, 0);

            //设置显示时间
            toast.setDuration(Toast.LENGTH_SHORT);

            View view = LayoutInflater.from(context).inflate(R.layout.custom_toast_success, null);

            contentView = (TextView) view.findViewById(R.id.tvToastContent);
            iconView = (ImageView) view.findViewById(R.id.ivToastImg);

            //设置显示的内容
            toast.setView(view);

            maskView = view.findViewById(R.id.mask_id);

        }
        // The mask is checked on every call, so a theme switch between calls shows up.
        if(ThemeUtils.isNightTheme()) {
            maskView.setVisibility(View.VISIBLE);
        }else {
            maskView.setVisibility(View.GONE);
        }
        contentView.setText(content);
        iconView.setImageResource(icon);

        toast.show();
    }

    private static class Holder {
        private static final TipDialog INSTANCE = new TipDialog();
    }

}
