/*
 * Bottom panel of reading settings that loads its starting state from ConfigStore, writes each
 * user choice back to ConfigStore and then tells a ReadSettingListener what changed. The
 * constructor restores the radio groups, labels and seek bar from stored values before it attaches
 * the radio group listeners, so restoring neither writes nor notifies. Background, spacing and
 * page animation choices arrive through RadioGroup callbacks. Font size arrives through two
 * LoTView long-press listeners, and the remaining toggles arrive through onClick. The fontSize
 * field holds the size shown while a long press runs, and it is stored only on release or on a
 * click.
 */
package com.telsario.literature.view.read.operate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.ui.read.more.MoreActivity;
import com.telsario.literature.view.LoTView;

import skin.support.SkinCompatManager;

public class ReadSettingController extends CommonController {

    @BindView(R.id.rlRoot)
    LinearLayout mRlRoot;
    @BindView(R.id.sbLight)
    SeekBar mSbLight;
    @BindView(R.id.tvLight)
    TextView mTvLight;
    @BindView(R.id.tvSize)
    TextView mTvSize;
    @BindView(R.id.tvFontDecrease)
    LoTView mTvFontDecrease;
    @BindView(R.id.tvFontIncrease)
    LoTView mTvFontIncrease;
    @BindView(R.id.tvFontDefault)
    TextView mTvFontDefault;
    @BindView(R.id.tvI18N)
    TextView mTvI18N;
    @BindView(R.id.rgChangBg)
    RadioGroup mRgChangBg;
    @BindView(R.id.rgSpacing)
    RadioGroup mRgSpacing;
    @BindView(R.id.rgAnimation)
    RadioGroup mRgAnimation;
    @BindView(R.id.tvEye)
    TextView mTvEye;
    @BindView(R.id.tvMore)
    TextView mTvMore;

    private ReadSettingListener listener;
    // Set while the background selection is cleared, so the resulting check change is not applied
    private boolean ignoreBgChange = false;
    /**
     * Size shown in mTvSize. It is loaded from ConfigStore in the constructor, moves one step per
     * long-press tick and is saved by applyFontSize.
     */
    private int fontSize = 0;

    public ReadSettingController(Context context) {
        this(context, null, 0);
    }

    public ReadSettingController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadSettingController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be read before setupListeners, whose final applyFontSize writes this value back to
        // ConfigStore and to the label.
        fontSize = ConfigStore.getInstance().getFontSize();
        // Uses the bound views directly, so they must already be bound when the superclass
        // constructor returns.
        setupListeners();
    }

    private Animation inAnimation, outAnimation;


    /**
     * A callback that reports a change is called after the ConfigStore write that caused it, so
     * the receiver can read the new value from there.
     */
    public interface ReadSettingListener {
        void onDayModeChanged();

        void onEyeModeChanged(boolean eyeMode);

        void onTypefaceClicked();

        void onFontSizeChanged();

        void onBrightnessChanged();

        void onSpacingChanged();

        /**
         * Receives the same key that was saved as the read animation: "cover", "none", "sim" or
         * "curr".
         */
        void onAnimationChanged(String anim);

        void onI18nChanged();

        void onHide();
    }


    @Override
    public void initAnimations() {
        // Both slide animations keep their end state and report to this controller, which is
        // registered as their AnimationListener.
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_in_from_bottom_read);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_out_from_bottom_read);
        inAnimation.setFillAfter(true);
        outAnimation.setFillAfter(true);
        inAnimation.setAnimationListener(this);
        outAnimation.setAnimationListener(this);
    }


    @Override
    public void applyVisibility(int visibility) {
        // The controller and its root panel get the same visibility, so neither is left shown
        // while the other is hidden.
        setVisibility(visibility);
        mRlRoot.setVisibility(visibility);
    }

    @Override
    public void onHide() {
        // Starts the slide-out on the root panel and tells the listener right away, without
        // waiting for the animation to end.
        mRlRoot.startAnimation(outAnimation);
        if (listener != null)
            listener.onHide();
    }

    @Override
    public void onShow() {
        mRlRoot.startAnimation(inAnimation);
    }


    private void setupListeners() {
        // These check() calls run before the group listeners below are attached, so restoring a
        // selection stores nothing and notifies no one.
        checkAnimationOption();
        checkSpacingOption();

        // In night mode the background group is left with no button checked.
        if (!ConfigStore.getInstance().isNightMode())
            checkBackgroundOption();

        mTvI18N.setSelected(ConfigStore.getInstance().isReadFontStyle());
        mSbLight.setOnSeekBarChangeListener(new BrightnessListener());
        // Changes are skipped while clearBgCheck is clearing. The clear reports checkId -1, which
        // resets the flag so that later choices apply again.
        mRgChangBg.setOnCheckedChangeListener((radioGroup, checkId) -> {
            if (!ignoreBgChange) {
                String bgName = "";
                switch (checkId) {
                    case R.id.rbBgNormal:
                        // The normal button maps to an empty name, which setDayMode turns into a
                        // restore of the default theme.
                        bgName = "";
                        break;
                    case R.id.rbBgWhite:
                        bgName = "white";
                        break;
                    case R.id.rbBgYellow:
                        bgName = "yellow";
                        break;
                    case R.id.rbBgBlue:
                        bgName = "blue";
                        break;
                    case R.id.rbBgGreen:
                        bgName = "green";
                        break;
                    case R.id.rbBgBrown:
                        bgName = "brown";
                        break;
                    case R.id.rbBgPink:
                        bgName = "pink";
                        break;
                    default:
                        // Any other id, including -1 from a clear made outside clearBgCheck,
                        // changes nothing.
                        return;
                }
                setDayMode(bgName);
            } else if (checkId == -1) {
                ignoreBgChange = false;
            }
        });

        mRgSpacing.setOnCheckedChangeListener((radioGroup, checkId) -> {
            switch (checkId) {
                case R.id.rbSmall:
                    // The values 35, 60 and 85 must match the cases in checkSpacingOption, or the
                    // stored spacing is not shown as checked when the panel is rebuilt.
                    ConfigStore.getInstance().setReadSpace(35);
                    break;
                case R.id.rbMedium:
                    ConfigStore.getInstance().setReadSpace(60);
                    break;
                case R.id.rbLarge:
                    ConfigStore.getInstance().setReadSpace(85);
                    break;
            }

            // Runs for every checked id, including ids with no case above, for which nothing new
            // is stored.
            notifySpacingChanged();
        });

        mRgAnimation.setOnCheckedChangeListener((radioGroup, checkId) -> {
            String animName = "";
            switch (checkId) {
                case R.id.rbCover:
                    animName = "cover";
                    ConfigStore.getInstance().setReadAnim("cover");
                    break;
                case R.id.rbNone:
                    animName = "none";
                    ConfigStore.getInstance().setReadAnim("none");
                    break;
                case R.id.rbSim:
                    animName = "sim";
                    ConfigStore.getInstance().setReadAnim("sim");
                    break;
                case R.id.rbSlide:
                    // The slide button is stored as "curr", the same key that checkAnimationOption
                    // maps back to rbSlide.
                    animName = "curr";
                    ConfigStore.getInstance().setReadAnim("curr");
                    break;
                default:
                    // No listener call for ids without a case, such as -1 when the group is
                    // cleared.
                    return;
            }
            notifyAnimationChanged(animName);
        });

        mTvFontIncrease.setListener(new LoTView.FontSizeListener() {
            @Override
            public void onLongPress(LoTView lotView) {
                // Each step adds 1 up to 48 and only updates the label. For example, three steps
                // from 18 show 21. The size is stored and announced once, in onRelease.
                if (ReadSettingController.this.fontSize < 48) {
                    ReadSettingController.this.fontSize += 1;
                    ReadSettingController.this.mTvSize.setText("" + fontSize);
                }
            }

            @Override
            public void onRelease(LoTView lotView) {
                // Stores whatever value the long presses reached and refreshes the default button
                // before notifying, so the listener reads the new size.
                applyFontSize();
                notifyFontSizeChanged();
            }
        });
        mTvFontDecrease.setListener(new LoTView.FontSizeListener() {
            @Override
            public void onLongPress(LoTView lotView) {
                // Lower bound is 13. Steps below it are ignored, but onRelease still stores and
                // notifies.
                if (ReadSettingController.this.fontSize > 13) {
                    ReadSettingController.this.fontSize -= 1;
                    ReadSettingController.this.mTvSize.setText("" + fontSize);
                }
            }

            @Override
            public void onRelease(LoTView lotView) {
                applyFontSize();
                notifyFontSizeChanged();
            }
        });

        mTvEye.setSelected(ConfigStore.getInstance().isProtectEye());

        getHandBright();

        applyFontSize();

    }

    private void notifyAnimationChanged(String animName) {
        if (listener != null)
            listener.onAnimationChanged(animName);
    }

    private class BrightnessListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user are stored. Without this check, the setProgress call in
            // getHandBright would save again and notify.
            if (!fromUser) return;
            ConfigStore.getInstance().setScreenBrightness(progress);
            if (listener != null)
                listener.onBrightnessChanged();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Touching the bar turns off automatic brightness before any manual value is saved.
            ConfigStore.getInstance().setAutoBrightness(false);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Saves the final position once more, then refreshes the bar and the auto-brightness
            // label from ConfigStore.
            ConfigStore.getInstance().setScreenBrightness(seekBar.getProgress());
            getHandBright();
        }
    }


    /**
     * Copies the stored brightness into the seek bar and the stored auto mode into the selected
     * state of tvLight.
     */
    private void getHandBright() {
        mSbLight.setProgress(ConfigStore.getInstance().getScreenBrightness());
        mTvLight.setSelected(ConfigStore.getInstance().isAutoBrightness() ? true : false);
    }

    private void checkAnimationOption() {
        String anim = ConfigStore.getInstance().getReadAnim();
        // A key other than these four leaves the animation group unchecked.
        switch (anim) {
            case "none":
                mRgAnimation.check(R.id.rbNone);
                break;
            case "curr":
                mRgAnimation.check(R.id.rbSlide);
                break;
            case "sim":
                mRgAnimation.check(R.id.rbSim);
                break;
            case "cover":
                mRgAnimation.check(R.id.rbCover);
                break;
        }
    }


    private void checkSpacingOption() {
        // Only the three exact stored values check a button. Any other spacing leaves the group
        // unchecked.
        switch (ConfigStore.getInstance().getReadSpace()) {
            case 35:
                mRgSpacing.check(R.id.rbSmall);
                break;
            case 60:
                mRgSpacing.check(R.id.rbMedium);
                break;
            case 85:
                mRgSpacing.check(R.id.rbLarge);
                break;
        }
    }


    /**
     * Writes fontSize to ConfigStore and marks the default button selected only at 18. For
     * example, after stepping from 18 to 21 the button is unselected.
     */
    private void applyFontSize() {
        ConfigStore.getInstance().setFontSize(fontSize);
        mTvSize.setText("" + fontSize);
        mTvFontDefault.setSelected(fontSize == 18);
    }

    private void notifyFontSizeChanged() {
        if (listener != null)
            listener.onFontSizeChanged();
    }


    private void notifyThemeChanged() {
        if (listener != null)
            listener.onDayModeChanged();
    }

    private void notifySpacingChanged() {
        if (listener != null)
            listener.onSpacingChanged();
    }

    private void setDayMode(String bgName) {
        // Choosing a background always leaves night mode, and the colour name is stored before the
        // skin changes.
        ConfigStore.getInstance().setNightMode(false);
        ConfigStore.getInstance().setReadContentColor(bgName);
        // An empty name restores the default theme. Any other name is loaded as the skin of that
        // name.
        if (TextUtils.isEmpty(bgName))
            SkinCompatManager.getInstance().restoreDefaultTheme();
        else
            SkinCompatManager.getInstance().loadSkin(bgName, 1);

        notifyThemeChanged();
    }


    /**
     * Re-syncs the background buttons from ConfigStore. Once the listener is attached, each
     * check() that changes the selection reapplies the theme and notifies.
     */
    public void checkBackgroundOption() {
        String bgColor = ConfigStore.getInstance().getReadContentColor();
        switch (bgColor) {
            case "":
                mRgChangBg.check(R.id.rbBgNormal);
                break;
            case "white":
                mRgChangBg.check(R.id.rbBgWhite);
                break;
            case "blue":
                mRgChangBg.check(R.id.rbBgBlue);
                break;
            case "green":
                mRgChangBg.check(R.id.rbBgGreen);
                break;
            case "pink":
                mRgChangBg.check(R.id.rbBgPink);
                break;
            case "yellow":
                mRgChangBg.check(R.id.rbBgYellow);
                break;
            case "brown":
                mRgChangBg.check(R.id.rbBgBrown);
                break;
        }
    }


    /**
     * The null check covers calls made while the views are not bound. The flag makes the listener
     * skip the -1 clear and then reset the flag.
     */
    public void clearBgCheck() {
        if (mRgChangBg != null) {
            ignoreBgChange = true;
            mRgChangBg.clearCheck();
        }
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.layout_read_setting;
    }


    @OnClick({R.id.tvTypeface, R.id.tvFontDefault, R.id.tvI18N, R.id.tvLight, R.id.tvEye, R.id.tvMore})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTypeface:
                if (listener != null) listener.onTypefaceClicked();
                break;
            case R.id.tvFontDefault:
                // tvFontDefault is selected only when the size is 18. A click then reloads the
                // stored size; otherwise it resets the size to 18.
                fontSize = mTvFontDefault.isSelected() ? ConfigStore.getInstance().getFontSize() : 18;
                applyFontSize();
                notifyFontSizeChanged();
                break;
            case R.id.tvI18N:
                // Flips the stored font style flag and shows the new value on the button.
                boolean i18n = !ConfigStore.getInstance().isReadFontStyle();
                ConfigStore.getInstance().setReadFontStyle(i18n);
                mTvI18N.setSelected(i18n ? true : false);
                if (listener != null) listener.onI18nChanged();
                break;
            case R.id.tvLight:
                // Toggles automatic brightness, then redraws the bar and the label before
                // notifying.
                boolean isLight = ConfigStore.getInstance().isAutoBrightness();
                ConfigStore.getInstance().setAutoBrightness(!isLight);
                getHandBright();
                if (listener != null) listener.onBrightnessChanged();
                break;
            case R.id.tvEye:
                // The selected state still shows the old value here. The store and the listener
                // both get its inverse, and only after that is the button flipped.
                ConfigStore.getInstance().setProtectEye(!mTvEye.isSelected());
                if (listener != null) listener.onEyeModeChanged(mTvEye.isSelected() ? false : true);
                mTvEye.setSelected(!mTvEye.isSelected());
                break;
            case R.id.tvMore:
                // Runs toggle() on this panel before opening MoreActivity.
                toggle();
                MoreActivity.start(context);
                break;
        }
    }


    /**
     * May be left unset. Every notification checks for null.
     */
    public void setReadSettingControllerInterface(ReadSettingListener readSettingControllerInterface) {
        listener = readSettingControllerInterface;
    }

}
