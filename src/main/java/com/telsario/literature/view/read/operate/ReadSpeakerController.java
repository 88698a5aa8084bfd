/*
 * Builds the read-aloud control panel from playback buttons, a speed control, a voice radio group
 * and a sleep-clock label, and sends every user action to a single SpeakerActionListener set by
 * the owner. The constructor wires the voice group and the speed control after the superclass
 * constructor has bound the views. It restores the saved voice before the change listener exists,
 * so restoring raises no callback. The countdown is an RxJava interval on the main thread that
 * reads the stored close time from ConfigStore each second; once that time has passed, it stops
 * itself and reports the timeout. Showing and hiding play bottom slide animations on the root
 * layout.
 */
package com.telsario.literature.view.read.operate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.utils.DateUtils;
import com.telsario.literature.view.PlaySpeed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class ReadSpeakerController extends CommonController {

    private Animation outAnimation;
    private Animation inAnimation;

    @BindView(R.id.ivSpeakerPre)
    ImageView ivSpeakerPre;
    @BindView(R.id.ivSpeakerNext)
    ImageView ivSpeakerNext;
    @BindView(R.id.ivSpeakerPlay)
    ImageView ivSpeakerPlay;
    @BindView(R.id.playSpeed)
    PlaySpeed playSpeed;
    @BindView(R.id.rgVoice)
    RadioGroup rgVoice;
    @BindView(R.id.tvClock)
    TextView tvClock;
    @BindView(R.id.tvExit)
    TextView tvExit;
    @BindView(R.id.rlRoot)
    LinearLayout mRlRoot;
    private int checkedVoiceId;
    private SpeakerActionListener actionListener;

    private Disposable clockDisposable;

    public ReadSpeakerController(Context context) {
        this(context, null, 0);
    }

    public ReadSpeakerController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadSpeakerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Runs before the change listener below is attached, so checking the saved voice here only
        // records its id in checkedVoiceId and notifies no one.
        loadVoiceSelection();

        // voice type codes: "0" normal woman, "1" normal man, "3" emotional man, "4" lovely girl
        rgVoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ignores a checked id equal to the last recorded one, so checking the current
                // voice again sends nothing. The null-listener return comes before the update at
                // the end, so a change made while no listener is set leaves checkedVoiceId
                // unchanged.
                if (checkedVoiceId == checkedId) return;
                if (actionListener == null) return;
                // An id outside the four cases sends nothing, but it is still recorded below as
                // the last checked id.
                switch (checkedId) {
                    case R.id.rbNormalWoman:
                        actionListener.onVoiceSelected("0");
                        break;
                    case R.id.rbBgNormalMan:
                        actionListener.onVoiceSelected("1");
                        break;
                    case R.id.rbEmotionMan:
                        actionListener.onVoiceSelected("3");
                        break;
                    case R.id.rbLovelyGirl:
                        actionListener.onVoiceSelected("4");
                        break;
                }
                checkedVoiceId = rgVoice.getCheckedRadioButtonId();
            }
        });


        playSpeed.setSpeechListener(new PlaySpeed.SpeechListener() {
            @Override
            public void onLevelChanged(int level) {
                if (actionListener != null) {
                    // Reports the control's current level read back from playSpeed, not the value
                    // passed to this callback.
                    actionListener.onSpeedChanged(playSpeed.getLevel());
                }
            }
        });
    }

    @Override
    public void initAnimations() {
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_in_from_bottom_read);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_out_from_bottom_read);

        // Fill-after keeps the root layout at each animation's last frame, so after the out
        // animation the panel stays at the end position even though onHide never changes its
        // visibility.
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
        mRlRoot.startAnimation(outAnimation);
    }

    @Override
    public void onShow() {
        // The root is made visible before the in animation starts, since a view that is not
        // visible draws nothing while it animates.
        mRlRoot.setVisibility(VISIBLE);

        mRlRoot.startAnimation(inAnimation);
    }


    /**
     * Maps the stored voice code to its radio button and records the resulting checked id. A code
     * outside the four cases checks nothing and leaves the previous check, or -1 if no button was
     * ever checked.
     */
    public void loadVoiceSelection() {
        switch (ConfigStore.getInstance().getSpeechVoiceType()) {
            case "0":
                rgVoice.check(R.id.rbNormalWoman);
                break;
            case "1":
                rgVoice.check(R.id.rbBgNormalMan);
                break;
            case "3":
                rgVoice.check(R.id.rbEmotionMan);
                break;
            case "4":
                rgVoice.check(R.id.rbLovelyGirl);
                break;
        }
        checkedVoiceId = rgVoice.getCheckedRadioButtonId();
    }

    /**
     * Unlike the first load, this runs with the change listener attached, so a stored voice that
     * differs from the recorded one is reported through onVoiceSelected.
     */
    public void reloadVoiceSelection() {
        loadVoiceSelection();
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.layout_read_speeker;
    }


    // ticks every second and shows the time left until the stored close time
    public void startClockCountdown() {
        // Returns while a countdown is already active, so repeated calls never stack a second
        // interval.
        if (clockDisposable != null && !clockDisposable.isDisposed()) return;
        // The first tick fires immediately and then one follows each second; observeOn moves the
        // ticks to the main thread because the handler updates views.
        clockDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Example: a close time 90 seconds ahead gives deltaTime 90000 ms, which
                        // is formatted into the label. If no future close time was stored, such as
                        // the 0 written by stopClockCountdown, the first tick is already negative
                        // and the countdown ends at once with a timeout.
                        long deltaTime = ConfigStore.getInstance().getSpeakerCloseTime() - System.currentTimeMillis();
                        if (deltaTime < 0L) {
                            // Disposes this interval from inside its own tick, so no further ticks
                            // run, and resets the label before the listener hears of the timeout.
                            stopClockCountdown();
                            if (actionListener != null) {
                                actionListener.onClockTimeout();
                            }
                            return;
                        }
                        tvClock.setSelected(true);
                        tvClock.setText(DateUtils.formatDuration(deltaTime));
                        tvClock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.clock_red, 0, 0, 0);
                    }
                })
                .subscribe();
    }

    /**
     * Does nothing unless a countdown is active, so the stored close time is cleared and the label
     * reset only when one was running.
     */
    public void stopClockCountdown() {
        if (clockDisposable == null || clockDisposable.isDisposed())
            return;
        clockDisposable.dispose();
        clockDisposable = null;
        ConfigStore.getInstance().setSpeakerCloseTime(0L);

        tvClock.setSelected(false);
        tvClock.setText(getResources().getString(R.string.clock_exit));
        tvClock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.speaker_clock, 0, 0, 0);
    }


    /**
     * Only asks the speed control to redraw; nothing is reported to the listener.
     */
    public void refreshPlaySpeed() {
        playSpeed.invalidate();
    }

    /**
     * Reached through the binding class for each listed view. Every case forwards to the listener
     * only when one is set; without a listener, a tap changes at most the local speed level.
     */
    @OnClick({R.id.ivSpeakerPre, R.id.ivSpeakerNext, R.id.ivSpeakerPlay, R.id.tvSlow, R.id.tvFast, R.id.tvClock, R.id.tvExit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivSpeakerPre:
                if (actionListener != null) {
                    actionListener.onPreClicked();
                }
                break;
            case R.id.ivSpeakerNext:
                if (actionListener != null) {
                    actionListener.onNextClicked();
                }
                break;
            case R.id.ivSpeakerPlay:
                if (actionListener != null) {
                    // Passes the selected state before flipping it. setPlayBtnStatus marks the
                    // button selected when audio is not playing, so the argument is true for a tap
                    // made from the not-playing state; without a listener the icon does not flip.
                    actionListener.onPlayToggled(ivSpeakerPlay.isSelected());
                    ivSpeakerPlay.setSelected(!ivSpeakerPlay.isSelected());
                }
                break;
            case R.id.tvSlow:
                // Levels stay within 0 to 4: a slow tap at level 0, like a fast tap at level 4,
                // returns without changing the level or calling the listener.
                if (playSpeed.getLevel() == 0)
                    return;
                playSpeed.decreaseLevel();
                if (actionListener != null) {
                    actionListener.onSpeedChanged(playSpeed.getLevel());
                }
                break;
            case R.id.tvFast:
                if (playSpeed.getLevel() == 4)
                    return;
                playSpeed.increaseLevel();
                if (actionListener != null) {
                    actionListener.onSpeedChanged(playSpeed.getLevel());
                }
                break;
            case R.id.tvClock:
                if (actionListener != null) {
                    actionListener.onClockClicked();
                }
                break;
            case R.id.tvExit:
                if (actionListener != null) {
                    actionListener.onExitClicked();
                }
                break;
        }
    }


    /**
     * Voice types arrive as the string codes listed in the constructor, and speed arrives as the 0
     * to 4 level.
     */
    public interface SpeakerActionListener {
        void onPreClicked();

        void onNextClicked();

        void onExitClicked();

        void onPlayToggled(boolean paused);

        void onVoiceSelected(String type);

        void onClockClicked();

        void onClockTimeout();

        void onSpeedChanged(int level);
    }

    public void setActionListener(SpeakerActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Turning clickable off stops taps from reaching onViewClicked, so no previous-chapter or
     * next-chapter callbacks fire while the button is disabled.
     */
    public void setNextBtnClickable(boolean clickable) {
        ivSpeakerNext.setClickable(clickable);
    }

    /**
     * Selected means not playing, the same meaning onViewClicked relies on when it flips the
     * state.
     */
    public void setPlayBtnStatus(boolean isPlaying) {
        ivSpeakerPlay.setSelected(!isPlaying);
    }

    public void setPreBtnClickable(boolean clickable) {
        ivSpeakerPre.setClickable(clickable);
    }
}
