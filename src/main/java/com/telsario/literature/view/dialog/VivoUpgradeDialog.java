/*
 * An upgrade dialog whose views follow a three-state flow set through updateState. OK switches to
 * DOWNLOADING, which shows the progress view and hides the content. It then asks VivoUpgradeClient
 * to download, reporting through an UpgradeListener that wraps downloadTask. DOWNLOADED starts
 * installation, and its install callback finishes every activity. Close and cancel dismiss the
 * dialog and report to the UpgradeActionListener.
 */
package com.telsario.literature.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.upgrade.UpgradeListener;
import com.telsario.literature.view.CircleProgressView;
import com.vivo.upgrade.library.VivoUpgradeClient;
import com.vivo.upgrade.library.callback.OnInstallListener;

public class VivoUpgradeDialog extends Dialog {
  @BindView(R.id.cpvProgress)
  CircleProgressView mCpvProgress;
  @BindView(R.id.rl_progress)
  LinearLayout mRlProgress;
  @BindView(R.id.tvNewestVersion)
  TextView mTvNewestVersion;
  @BindView(R.id.tvUpgradeDesc)
  TextView mTvUpgradeDesc;
  @BindView(R.id.tvNewestVersionSize)
  TextView mTvNewestVersionSize;
  @BindView(R.id.llButton)
  LinearLayout mLlButton;
  @BindView(R.id.tvOk)
  TextView mTvOk;
  @BindView(R.id.tvCancel)
  TextView mTvCancel;
  @BindView(R.id.tvDownloadConditionTips)
  TextView mTvDownloadConditionTips;
  @BindView(R.id.tvAlreadyDownloaded)
  TextView mTvAlreadyDownloaded;
  @BindView(R.id.cbPrompt)
  CheckBox mCbPrompt;
  @BindView(R.id.rlContent)
  RelativeLayout mRlContent;

  /**
   * Holds the last state passed to updateState; NORMAL records the state but changes no views.
   */
  private DialogState state;
  /**
   * Wrapped in a new UpgradeListener on every OK click, so whatever this holds at that moment is
   * what the download reports to.
   */
  UpgradeListener.UpgradeCallback downloadTask;
  private UpgradeActionListener listener;

  public void setUpgradeActionListener(UpgradeActionListener listener) {
    this.listener = listener;
  }

  public void updateState(DialogState dialogState) {
    state = dialogState;
    switch (state) {
      // NORMAL does not undo the visibility change made by DOWNLOADING.
      case NORMAL:
        break;
      case DOWNLOADING:
        mRlProgress.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the content's space, so the dialog's size does not
        // change while the progress view shows.
        mRlContent.setVisibility(View.INVISIBLE);
        break;
      case DOWNLOADED:
        // The callback finishes all activities through the application, whatever the path or the
        // isExist flag.
        VivoUpgradeClient.installApk(new OnInstallListener() {
          @Override
          public void onInstall(String path, boolean isExist) {
            //直接安装，并且关闭程序
            ReaderApplication.instance.finishAllActivities();
          }
        });
        break;
      default:
        break;
    }
  }

  public enum DialogState {
    NORMAL, DOWNLOADING, DOWNLOADED;
  }

  @OnClick({R.id.ivClose, R.id.tvCancel, R.id.tvOk})
  public void onClick(View view) {
    switch (view.getId()) {
      // Close reports before dismissing, while cancel dismisses first, so the listener sees the
      // dialog in a different state in each case.
      case R.id.ivClose:
        if (listener != null) {
          listener.onCancelClicked();
        }
        dismiss();
        break;
      case R.id.tvCancel:
        dismiss();
        if (listener != null) {
          listener.onCancelClicked();
        }
        break;
      case R.id.tvOk:
        // The views switch to progress before the download is requested, and the dialog stays
        // open.
        updateState(DialogState.DOWNLOADING);
        VivoUpgradeClient.downloadApk(new UpgradeListener(downloadTask));
        if (listener != null) {
          listener.onUpgradeClicked();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Protected, so only subclasses and classes in this package can create it.
   */
  protected VivoUpgradeDialog(Context context) {
    super(context);
  }

  public interface UpgradeActionListener {
    void onUpgradeClicked();

    void onCancelClicked();
  }
}
