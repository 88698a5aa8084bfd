/*
 * Shows a toast-like dialog with an image, a result line and a content line. configure only stores
 * values; onCreate binds the views and applies those values once. Clicks on the back icon dismiss
 * the dialog, and clicks on the content line go to a ContentClickListener. darkMode decides in
 * showMask whether the base mask appears or only a dark background is drawn.
 */
package com.telsario.literature.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.base.MaskDialog;

public class ToastDialog extends MaskDialog {
  private boolean darkMode;
  /**
   * resultColor and contentColor are color resource ids, resolved through the activity's resources
   * in onCreate; they are not ARGB values.
   */
  private int imageRes, resultColor, contentColor;
  private Activity activity;
  private String resultText, contentText;
  private boolean contentClickable;

  private ContentClickListener listener;

  @BindView(R.id.ivToastImg)
  ImageView ivToastImg;
  @BindView(R.id.tvResult)
  TextView tvResult;
  @BindView(R.id.tvToastContent)
  TextView tvContent;
  @BindView(R.id.llP)
  RelativeLayout llP;

  public ToastDialog(Activity activity, boolean darkMode) {
    super(activity, R.style.BasicDialog);
    this.activity = activity;
    this.darkMode = darkMode;
  }

  /**
   * Must run before the dialog is first created, since onCreate reads these fields only once;
   * later calls do not refresh views already shown.
   */
  public void configure(int imgRes, String result, String content, int resultColor, int contentColor,
                        boolean contentClickable, ContentClickListener listener) {
    imageRes = imgRes;
    resultText = result;
    contentText = content;
    this.resultColor = resultColor;
    this.contentColor = contentColor;
    this.listener = listener;
    this.contentClickable = contentClickable;
  }

  /**
   * 点击事件监听器
   */
  @OnClick({R.id.ivToastBack, R.id.tvToastContent})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ivToastBack:
        dismiss();
        break;
      case R.id.tvToastContent:
        // The listener is null when configure was never called or was given null; the content
        // click is then ignored.
        if (listener != null) {
          listener.onContentClicked();
        }
        break;
      default:
        break;
    }
  }

  @SuppressLint("NewApi")
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.custom_toast_white);
    // Binding must come before the setters below, which all use bound fields.
    ButterKnife.bind(this);

    ivToastImg.setImageResource(imageRes);
    tvResult.setText(resultText);
    tvContent.setText(contentText);
    // getColor throws if the id is not a color resource, so colors left at their default 0 fail
    // here.
    tvResult.setTextColor(activity.getResources().getColor(resultColor));
    tvContent.setTextColor(activity.getResources().getColor(contentColor));
    // This runs after bind, which set a click listener and so made the view clickable; setting
    // clickability here is what lets contentClickable false actually turn off content clicks.
    tvContent.setClickable(contentClickable);
  }

  @Override
  public void showMask() {
    // In dark mode the base mask is skipped and only llP's background is replaced; llP is assigned
    // only by the bind in onCreate, so this branch needs the dialog to be created first.
    if (!darkMode) {
      super.showMask();
    } else {
      //设置背景
      llP.setBackground(activity.getDrawable(R.drawable.common_dialog_bg_dark));
    }
  }

  /**
   * Fires on content-line clicks, which reach it only when contentClickable was true.
   */
  public interface ContentClickListener {
    void onContentClicked();
  }
}
