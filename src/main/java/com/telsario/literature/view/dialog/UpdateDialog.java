/*
 * A full-screen, title-less dialog fragment that asks whether to update. onCreate sets the style
 * and onCreateView inflates and binds the layout. A click on confirm or cancel is reported to an
 * optional UpdateActionListener and then closes the dialog. onDestroyView releases the binding
 * made in onCreateView.
 */
package com.telsario.literature.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telsario.literature.R;

public class UpdateDialog extends DialogFragment implements View.OnClickListener {

  /**
   * Optional; when it is null, the buttons only dismiss.
   */
  private UpdateActionListener listener;
  Unbinder binder;

  public void setUpdateActionListener(UpdateActionListener listener) {
    this.listener = listener;
  }

  @Override
  @OnClick({R.id.updateCancel, R.id.updateOK})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.updateCancel:
        if (listener != null) {
          listener.onCancel();
        }
        break;
      case R.id.updateOK:
        if (listener != null) {
          listener.onConfirm();
        }
        break;
      default:
        break;
    }
    // Runs after every click whatever the id, so the dialog closes even when no listener is set.
    dismiss();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The style has to be set here, before the fragment builds its dialog.
    setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentFullScreen);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A window feature must be requested before the dialog's content is set.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
    View contentView = inflater.inflate(R.layout.dialog_update_version, null);
    binder = ButterKnife.bind(this, contentView);
    return contentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // binder comes from onCreateView, and unbinding twice throws, so it is released once for each
    // created view.
    binder.unbind();
  }

  public interface UpdateActionListener {
    void onConfirm();

    void onCancel();
  }
}
