/*
 * A fragment that shows an update prompt which cannot be cancelled. newInstance and the setters
 * only store values; onCreateView binds the layout and applies them once through updateViews. In
 * force mode the cancel button and the "don't remind" checkbox are hidden. Cancel writes a
 * timestamp to ConfigStore and notifies the listener, confirm only notifies, and both then
 * dismiss. onDestroyView unbinds and drops the listener.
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
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseDialogFragment;
import com.telsario.literature.model.local.ConfigStore;

public class VivoUpdateTipsDialog extends BaseDialogFragment {

  private TipsActionListener listener;
  Unbinder binder;

  @BindView(R.id.hint)
  TextView hint;
  @BindView(R.id.tvHintMessage)
  TextView tvHintMessage;
  @BindView(R.id.cbNotRemainRemain)
  CheckBox cbNoRemain;
  @BindView(R.id.btnCancel)
  Button mBtnCancel;
  @BindView(R.id.btnOK)
  Button mBtnOK;
  /**
   * Read only in updateViews, so values set after the view is created are not shown.
   */
  String message, hintText;
  /**
   * remindCheckVisible defaults to true and is ignored while forceUpdate is set.
   */
  boolean forceUpdate, remindCheckVisible = true;

  public static VivoUpdateTipsDialog newInstance(String message, TipsActionListener listener) {
    VivoUpdateTipsDialog dialog = new VivoUpdateTipsDialog();
    dialog.setListener(listener);
    dialog.setMessage(message);
    // With this off, back presses and outside touches do not close the fragment's dialog.
    dialog.setCancelable(false);
    return dialog;
  }

  private void updateViews() {
    // A null or empty message keeps whatever text the layout defines; the same applies to hintText
    // below.
    if (!TextUtils.isEmpty(message)) {
      tvHintMessage.setText(message);
    }
    if (!TextUtils.isEmpty(hintText)) {
      hint.setText(hintText);
    }
    // Force mode leaves OK as the only button, so the prompt can close only through confirm.
    if (forceUpdate) {
      cbNoRemain.setVisibility(View.GONE);
      mBtnCancel.setVisibility(View.GONE);
      mBtnOK.setText("立即更新");
    } else {
      mBtnCancel.setVisibility(View.VISIBLE);
      cbNoRemain.setVisibility(remindCheckVisible ? View.VISIBLE : View.GONE);
      mBtnOK.setText("更新");
    }
  }

  public void setListener(TipsActionListener listener) {
    this.listener = listener;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setForceUpdate(boolean ensure) {
    forceUpdate = ensure;
  }

  public void setHintText(String hintText) {
    this.hintText = hintText;
  }

  public void setRemindCheckVisible(boolean remindCheckVisible) {
    this.remindCheckVisible = remindCheckVisible;
  }

  @OnClick({R.id.btnCancel, R.id.btnOK})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btnCancel:
        // A checked box stores the current epoch milliseconds and an unchecked box stores 0L, so
        // every cancel without the box also clears any earlier opt-out.
        if (cbNoRemain.isChecked()) {
          ConfigStore.getInstance().setNoRemainTime(System.currentTimeMillis());
        } else {
          ConfigStore.getInstance().setNoRemainTime(0L);
        }
        if (listener != null) {
          listener.onCancel(this);
        }
        break;
      case R.id.btnOK:
        if (listener != null) {
          listener.onConfirm(this);
        }
        break;
      default:
        // Returns rather than breaking, so an unknown id does not dismiss the dialog.
        return;
    }
    // Dismissal comes after the callback, so the listener receives the dialog while it is still
    // showing.
    dismiss();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must be set before the fragment builds its dialog.
    setStyle(DialogFragment.STYLE_NORMAL, R.style.cleancash_dialog_style);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.dialog_vivo_update_tips, null);
    binder = ButterKnife.bind(this, contentView);
    // Must come after bind, since updateViews writes to bound fields.
    updateViews();
    // Repeated on the Dialog itself, so neither back presses nor touches outside can cancel it.
    getDialog().setCancelable(false);
    getDialog().setCanceledOnTouchOutside(false);
    return contentView;
  }

  @Override
  public void onDestroyView() {
    // After this the listener is null, so a later view of the same fragment reports no clicks
    // unless setListener is called again.
    binder.unbind();
    this.listener = null;
    super.onDestroyView();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  /**
   * Both callbacks get the fragment before it is dismissed.
   */
  public interface TipsActionListener {
    void onConfirm(DialogFragment dialog);

    void onCancel(DialogFragment dialog);
  }
}
