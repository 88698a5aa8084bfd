/*
 * Builds the reader's extra-settings screen. A checkbox row is inflated for each string in a
 * resource array, and each row is tied to one ConfigStore flag by its index. A radio group picks
 * the screen-off timeout. Each change is written to ConfigStore at once, and a timeout change is
 * also posted on the EventBus. Leaving through the title bar's back image or the back key posts
 * three events, so other screens can react to the closed settings. The screen has no presenter.
 */
package com.telsario.literature.ui.read.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.utils.ThemeUtils;

import org.greenrobot.eventbus.EventBus;

public class MoreActivity extends BaseActivity
{
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.rgScreen)
    RadioGroup rgScreen;

    /**
     * Opens the screen with no extras; everything it shows comes from ConfigStore.
     */
    public static void start(Context ctx)
    {
        Intent it = new Intent(ctx, MoreActivity.class);
        ctx.startActivity(it);
    }


    @Override
    protected void initViews()
    {
        super.initViews();

        // The order of this array must match the switch cases below: entry 0 is auto order, 1
        // volume reading, 2 left reading, 3 last-read display, 4 battery percent and 5 page
        // progress. A seventh entry would still get a row, but it would start unchecked and its
        // changes would be ignored.
        String[] titles = getResources().getStringArray(R.array.readmore_array);

        ThemeUtils.isNightTheme();

        for (int i = 0; i < titles.length; i++)
        {
            View itemTextLayout = LayoutInflater.from(this).inflate(R.layout.inc_item_text_cb, null);
            ((TextView) itemTextLayout.findViewById(R.id.tvText)).setText(titles[i]);
            CheckBox cb = (CheckBox) itemTextLayout.findViewById(R.id.ivIcon);
            // The row index is stored as the tag because every row uses the same listener logic;
            // the tag is read back later to pick the setting.
            cb.setTag(i);
            boolean initState = false;
            switch (i)
            {
                case 0:
                    initState = ConfigStore.getInstance().isAutoOrder();
                    break;
                case 1:
                    initState = ConfigStore.getInstance().isVolumeRead();
                    break;
                case 2:
                    initState = ConfigStore.getInstance().isLeftRead();
                    break;
                case 3:
                    initState = ConfigStore.getInstance().isShowLastRead();
                    break;
                case 4:
                    initState = ConfigStore.getInstance().isBatteryShowPercent();
                    break;
                case 5:
                    initState = ConfigStore.getInstance().isProgressShowPage();
                    break;
            }
            // The stored value is applied before the listener is attached, so setting the initial
            // state does not write it straight back to ConfigStore.
            cb.setChecked(initState);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // The cast unboxes the Integer tag set above; every row gets one, so it is not
                    // null here.
                    int tag = (int) buttonView.getTag();
                    switch (tag)
                    {
                        case 0:
                            ConfigStore.getInstance().setAutoOrder(isChecked);
                            break;
                        case 1:
                            ConfigStore.getInstance().setVolumeRead(isChecked);
                            break;
                        case 2:
                            ConfigStore.getInstance().setLeftRead(isChecked);
                            break;
                        case 3:
                            ConfigStore.getInstance().setShowLastRead(isChecked);
                            break;
                        case 4:
                            ConfigStore.getInstance().setBatteryShowPercent(isChecked);
                            break;
                        case 5:
                            ConfigStore.getInstance().setProgressShowPage(isChecked);
                            break;
                    }
                }
            });
            // Rows are added in array order, so the on-screen order follows the resource.
            mContainer.addView(itemTextLayout);
        }

        // backImageView comes from BaseActivity. Tapping it posts the same three events as the
        // back key, then finishes the activity.
        backImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                EventBus.getDefault().post(new ActionHolder.MoreSettingsClosedEvent());
                EventBus.getDefault().post(new ActionHolder.BatterySettingChangedEvent());
                EventBus.getDefault().post(new ActionHolder.PageSettingChangedEvent());
               finish();
            }
        });

        // Maps the stored timeout in milliseconds to a button. -2 selects always on, 900000
        // (15*60*1000) selects 15 minutes and 300000 selects 5 minutes. Any other value, including
        // the -1 saved for the system option, selects system.
        long timeOut = ConfigStore.getInstance().getScreenOutTime();
        if (timeOut == -2)
            rgScreen.check(R.id.rbAlways);
        else if(timeOut == 15*60*1000)
            rgScreen.check(R.id.rb15);
        else if(timeOut == 5*60*1000)
            rgScreen.check(R.id.rb5);
        else rgScreen.check(R.id.rbSystem);

        // Attached after the initial check above, so restoring the selection does not save it
        // again or post an event.
        rgScreen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Stays -1 for the system button or any id not listed below.
                long screenoutTime = -1;
                switch (checkedId)
                {
                    case R.id.rbAlways:
                        screenoutTime = -2;
                        break;
                    case R.id.rb5:
                        screenoutTime = 5 * 60*1000;
                        break;
                    case R.id.rb15:
                        screenoutTime = 15 * 60*1000;
                        break;
                }
                ConfigStore.getInstance().setScreenOutTime(screenoutTime);
                // The value posted in the IdHolder is the same millisecond value just saved: -2,
                // 300000, 900000 or -1.
                EventBus.getDefault().post(new ActionHolder.IdHolder(screenoutTime));
            }
        });
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_read_more;
    }

    @Override
    protected boolean hasTitleBar()
    {
        return true;
    }

    @Override
    protected String getTitleText()
    {
        return getString(R.string.more_setting);
    }

    /**
     * Returns null; the screen reads and writes settings directly, with no presenter.
     */
    @Override
    public Presenter createPresenter()
    {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the activity's view hierarchy after super.onCreate
        // returns.
        ButterKnife.bind(this);
    }

    /**
     * On the back key the three settings events are posted, then super handles the key as usual.
     * Other keys pass straight through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new ActionHolder.MoreSettingsClosedEvent());
            EventBus.getDefault().post(new ActionHolder.BatterySettingChangedEvent());
            EventBus.getDefault().post(new ActionHolder.PageSettingChangedEvent());
        }


        return super.onKeyDown(keyCode, event);
    }
}
