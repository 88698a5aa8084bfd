/*
 * Bottom panel for choosing a duration in minutes. Checking a button in rgTime turns the choice
 * into milliseconds, passes it to the DurationListener if one is set and then calls toggle(). The
 * close view plays the slide-out animation and sets the inherited status to 0.
 */
package com.telsario.literature.view.read.operate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.literature.R;

public class ReadSpeakerClockController extends CommonController {
    @BindView(R.id.llRoot)
    LinearLayout mRlRoot;
    @BindView(R.id.rgTime)
    RadioGroup rgTime;
    private DurationListener actionListener;
    private Animation inAnimation, outAnimation;

    public ReadSpeakerClockController(Context context) {
        this(context, null, 0);
    }

    public ReadSpeakerClockController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadSpeakerClockController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attached right after super, so rgTime must already be bound when the superclass
        // constructor returns.
        rgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stays 0 for any other id, such as -1 when the group is cleared. The 0 is still
                // sent and toggle() still runs.
                long time = 0L;
                switch (checkedId) {
                    case R.id.rb15:
                        // 15 minutes in milliseconds is 15 * 60 * 1000 = 900000. The product is
                        // computed as an int, and the largest one, 90 minutes, is 5400000, which
                        // fits.
                        time = (15 * 60 * 1000);
                        break;
                    case R.id.rb30:
                        time = (30 * 60 * 1000);
                        break;
                    case R.id.rb60:
                        time = (60 * 60 * 1000);
                        break;
                    case R.id.rb90:
                        time = (90 * 60 * 1000);
                        break;
                    default:
                        break;
                }
                // The listener is optional. Without it, a selection only calls toggle().
                if (actionListener != null) {
                    actionListener.onDurationSelected(time);
                }
                toggle();
            }
        });
    }

    @Override
    public void initAnimations() {
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_in_from_bottom_read);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_out_from_bottom_read);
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
        mRlRoot.startAnimation(inAnimation);
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.speaker_clock;
    }


    @OnClick(R.id.tvClose)
    public void onViewClicked() {
        // Plays the slide-out directly instead of calling toggle(), then sets the inherited status
        // to 0.
        onHide();
        status = 0;
    }

    public void setActionListener(DurationListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Receives the chosen length in milliseconds, or 0 for an unmatched id.
     */
    public interface DurationListener {
        void onDurationSelected(long time);
    }
}
