/*
 * Builds the font picker panel with one progress-bar button per font: a built-in default and three
 * downloadable fonts stored under AppConfig.typefaceDir. The constructor fills the bars of fonts
 * whose files already exist and selects the font named in ConfigStore. Tapping a ready font
 * selects it and tells the TypefaceActionListener. Tapping a font that is not present starts a
 * FileDownloader task that drives the bar's progress, and the user applies it with another tap
 * after it completes. Hiding plays the out animation and notifies the listener immediately.
 */
package com.telsario.literature.view.read.operate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.config.AppConfig;
import com.telsario.literature.view.FlikerProgressBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

public class ReadTypefaceController extends CommonController {

    private Animation outAnimation;
    private Animation inAnimation;

    @BindView(R.id.pbDefault)
    FlikerProgressBar mPbDefault;
    @BindView(R.id.pbSong)
    FlikerProgressBar mPbSong;
    @BindView(R.id.pbKai)
    FlikerProgressBar mPbKai;
    @BindView(R.id.pbHei)
    FlikerProgressBar mPbHei;
    @BindView(R.id.llRoot)
    LinearLayout mRlRoot;
    private TypefaceActionListener actionListener;

    public ReadTypefaceController(Context context) {
        this(context, null, 0);
    }

    public ReadTypefaceController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadTypefaceController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default font needs no file, so its bar always starts full; the other three bars are
        // filled only when their file is already on disk.
        mPbDefault.setProgress(100f);

        if (DeviceUtils.fileExists(AppConfig.typefaceDir + "songti.ttf"))
            mPbSong.setProgress(100f);

        if (DeviceUtils.fileExists(AppConfig.typefaceDir + "kaiti.ttf"))
            mPbKai.setProgress(100f);

        if (DeviceUtils.fileExists(AppConfig.typefaceDir + "heiti.ttf"))
            mPbHei.setProgress(100f);


        // Selection follows the stored typeface file name; a name outside these four leaves every
        // bar unselected.
        switch (ConfigStore.getInstance().getReadPaintTypeface()) {
            case "Lora-Regular.ttf":
                mPbDefault.setSelected(true);
                break;
            case "songti.ttf":
                mPbSong.setSelected(true);
                break;
            case "kaiti.ttf":
                mPbKai.setSelected(true);
                break;
            case "heiti.ttf":
                mPbHei.setSelected(true);
                break;
        }
    }

    // Selects the font when it is ready; otherwise starts its download if none has started yet.
    private boolean selectOrDownloadFont(FlikerProgressBar progressBar, String dlUrl, String fileName) {
        // Ready means the bar reports both isFinish and isStop. Only then is the bar marked
        // selected, and returning true tells the caller to deselect the other bars and notify the
        // listener.
        if (progressBar.isFinish() && progressBar.isStop()) {
            progressBar.setSelected(true);
            return true;
        }
        // A download starts only when progress is exactly 0. Taps during a running download
        // therefore start nothing more, while a bar reset to 0 by an error can start a fresh
        // download.
        if (progressBar.getProgress()==0.f){
            FileDownloader.getImpl().create(dlUrl)
                    .setPath(AppConfig.typefaceDir+fileName)
                    .setListener(new FileDownloadSampleListener() {
                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // Completion only fills the bar and does not select the font, so the
                            // user taps again to apply it.
                            progressBar.setProgress(100f);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            // Resetting progress to 0 lets the next tap retry the download.
                            progressBar.setProgress(0f);
                            progressBar.setStop(true);
                        }

                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            progressBar.setStop(false);
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // Example: 512 of 2048 bytes gives 25f. A non-positive total is
                            // skipped so the division never uses zero.
                            if (totalBytes > 0) progressBar.setProgress(soFarBytes * 100f / totalBytes);
                        }
                    })
                    .start();
        }
        // False covers both a download just started and one still in progress or stalled.
        return false;
    }

    @Override
    public void initAnimations() {
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_in_from_bottom_read);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_out_from_bottom_read);


        // Fill-after holds each animation's last frame on the root layout.
        inAnimation.setFillAfter(true);
        outAnimation.setFillAfter(true);

        inAnimation.setAnimationListener(this);
        outAnimation.setAnimationListener(this);
    }

    @Override
    public void applyVisibility(int visibility) {
        setVisibility(visibility);
        mRlRoot.setVisibility(visibility);
    }

    @Override
    public void onHide() {
        // The listener is told at once, as the out animation starts, not when it ends; the close
        // button also comes through here.
        mRlRoot.startAnimation(outAnimation);
        if (actionListener != null) {
            actionListener.onHidden();
        }
    }

    @Override
    public void onShow() {
        mRlRoot.startAnimation(inAnimation);
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.controller_typeface;
    }


    @OnClick({R.id.pbDefault, R.id.pbSong, R.id.pbKai, R.id.pbHei, R.id.tvClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pbDefault:
                // Tapping the default again while it is selected returns without a callback. The
                // default is reported as null, not as a file name.
                if (mPbDefault.isSelected()) return;
                mPbDefault.setSelected(true);
                mPbSong.setSelected(false);
                mPbKai.setSelected(false);
                mPbHei.setSelected(false);
                if (this.actionListener != null) {
                    actionListener.onFontSelected(null);
                }
                break;
            case R.id.pbSong:
                // The URL is the base from the reader.backend system property, or the built-in
                // fallback, followed by the font path. A false result means the tap only started
                // or is waiting on a download, so the current selection stays. The helper selects
                // this bar itself, so only the others are cleared here, and there is no check for
                // a font that is already selected.
                if (!selectOrDownloadFont(mPbSong, System.getProperty("reader.backend", "http://fonts.example/") + "font/songti.ttf", "songti.ttf"))
                    return;

                mPbDefault.setSelected(false);
                mPbKai.setSelected(false);
                mPbHei.setSelected(false);
                if (this.actionListener != null) {
                    actionListener.onFontSelected("songti.ttf");
                }
                break;
            case R.id.pbKai:
                if (!selectOrDownloadFont(mPbKai, System.getProperty("reader.backend", "http://fonts.example/") + "font/kaiti.ttf", "kaiti.ttf"))
                    return;

                mPbDefault.setSelected(false);
                mPbSong.setSelected(false);
                mPbHei.setSelected(false);
                if (this.actionListener != null) {
                    actionListener.onFontSelected("kaiti.ttf");
                }
                break;
            case R.id.pbHei:
                if (!selectOrDownloadFont(mPbHei, System.getProperty("reader.backend", "http://fonts.example/") + "font/heiti.ttf", "heiti.ttf"))
                    return;

                mPbDefault.setSelected(false);
                mPbSong.setSelected(false);
                mPbKai.setSelected(false);
                if (this.actionListener != null) {
                    actionListener.onFontSelected("heiti.ttf");
                }
                break;
            // Closing goes through onHide, so the listener's onHidden fires here as well.
            case R.id.tvClose:
                onHide();
                status = 0;
                break;
        }
    }

    public void setActionListener(TypefaceActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * onFontSelected receives null for the default font and the downloaded file name for the
     * others.
     */
    public interface TypefaceActionListener {
        void onHidden();

        void onFontSelected(String typeface);
    }
}
