/*
 * A full-screen activity for choosing a reading preference: girl (2), boy (1) or none (-1). The
 * "isShow" extra picks between two layouts. True gives a dark status bar, the finish button and
 * hint text, with the title bar hidden. False shows the title bar and preselects the option from
 * the stored "sex_key". A tap toggles one option, clears the other and writes the value to
 * ConfigStore at once. onDestroy then stores the value derived from the selection state again and
 * broadcasts it. As a MaskHost it shows or hides the mask views and tints the navigation bar to
 * match.
 */
package com.telsario.literature.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.base.MaskHost;
import com.telsario.literature.model.local.ConfigStore;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.StatusBarUtils;

@SuppressLint("ValidFragment")
public class ChooseSexActivity extends AppCompatActivity implements MaskHost {

    @BindView(R.id.vBankLine)
    ImageView vBankLine;
    @BindView(R.id.vStatusBg)
    View mVStatusBg;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.rlTitleBar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tvOver)
    TextView mTvOver;
    @BindView(R.id.tvSetContent)
    TextView mTvSetContet;
    @BindView(R.id.rlGirl)
    View mIvGirl;
    @BindView(R.id.rlBoy)
    View mIvBoy;
    /**
     * Set to this in onCreate before initView, which needs it for the status-bar height; it is
     * null before that.
     */
    private Activity activity;
    public boolean isShow;

    /**
     * @param showStatue passed on as the "isShow" extra
     */
    public static void start(Context context, boolean showStatue) {
        Intent intent = new Intent(context, ChooseSexActivity.class);
        intent.putExtra("isShow", showStatue);
        context.startActivity(intent);
    }

    /**
     * Needs the views bound and activity set, so onCreate calls it last.
     */
    protected void initView() {
        isShow = getIntent().getBooleanExtra("isShow", false);
        if (isShow) {
            StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.setStatusBarDarkMode(this));
            mTvOver.setVisibility(View.VISIBLE);
            mTvSetContet.setVisibility(View.VISIBLE);
            rlTitleBar.setVisibility(View.INVISIBLE);
            vBankLine.setVisibility(View.INVISIBLE);
        } else {
            mTvOver.setVisibility(View.GONE);
            mTvSetContet.setVisibility(View.GONE);
            rlTitleBar.setVisibility(View.VISIBLE);
            vBankLine.setVisibility(View.VISIBLE);
            mTvTitle.setText("阅读偏好");
            if (mVStatusBg != null) {
                // Sizes the spacer to the status-bar height, because onCreate lets the layout draw
                // under the status bar.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.getStatusBarHeight(activity));
                mVStatusBg.setLayoutParams(layoutParams);
            }
            // Stored 1 preselects boy and 2 preselects girl. Any other value, including the
            // default -1 for a missing key, leaves both unselected.
            if (ConfigStore.getInstance().getInt("sex_key", -1) == 1) {
                mIvGirl.setSelected(false);
                mIvBoy.setSelected(true);
            } else if (ConfigStore.getInstance().getInt("sex_key", -1) == 2) {
                mIvGirl.setSelected(true);
                mIvBoy.setSelected(false);
            } else {
                mIvGirl.setSelected(false);
                mIvBoy.setSelected(false);
            }
        }
    }

    /**
     * Girl is checked first, but onClick never leaves both options selected, so the result equals
     * what onClick already stored. For example, boy selected gives 1, and nothing selected gives
     * -1. The value is written again and sent in an ACTION_SEX_CHANGE broadcast under "sex_key".
     */
    public void saveSexSelection() {
        int sex = -1;
        if (mIvGirl.isSelected()) {
            sex = 2;
        } else if (mIvBoy.isSelected()) {
            sex = 1;
        }
        ConfigStore.getInstance().setSex(sex);
        Intent intent = new Intent("ACTION_SEX_CHANGE");
        intent.putExtra("sex_key", sex);
        sendBroadcast(intent);
    }

    @OnClick({R.id.tvOver, R.id.rlBoy, R.id.rlGirl, R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping a selected option deselects it and stores -1. Either way the other option is
            // cleared, so at most one stays selected.
            case R.id.rlGirl:
                if (!mIvGirl.isSelected()) {
                    mIvGirl.setSelected(true);
                    ConfigStore.getInstance().setSex(2);
                } else {
                    mIvGirl.setSelected(false);
                    ConfigStore.getInstance().setSex(-1);
                }
                mIvBoy.setSelected(false);
                break;
            case R.id.rlBoy:
                mIvGirl.setSelected(false);
                if (!mIvBoy.isSelected()) {
                    mIvBoy.setSelected(true);
                    ConfigStore.getInstance().setSex(1);
                } else {
                    ConfigStore.getInstance().setSex(-1);
                    mIvBoy.setSelected(false);
                }
                break;
            // Broadcasts "choicenessfragment" and then falls into the ivBack case to finish.
            case R.id.tvOver:
                Intent intent = new Intent("choicenessfragment");
                activity.sendBroadcast(intent);
                // falls through to finish
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_sex);
        ButterKnife.bind(this);
        activity = this;
        // On 5.0 and later the content is laid out under a fully transparent status bar (color 0)
        // and a transparent navigation bar. On 4.4 the translucent-status flag is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4到5.0
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the bound views are still referenced here, so their
        // selection state can be read.
        saveSexSelection();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is never called, so keys other than back get no default Activity handling.
        // Returning false reports every key as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void showMask() {
        // The mask views may be absent from the layout, hence the null checks. On API 21 and later
        // the navigation bar turns gray while masked, and hideMask restores it to white.
        if (findViewById(R.id.mask_id) != null) {
            findViewById(R.id.mask_id).setVisibility(View.VISIBLE);
        }
        if (findViewById(R.id.mask_view) != null) {
            findViewById(R.id.mask_view).setVisibility(View.VISIBLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            getWindow().setNavigationBarColor(Color.parseColor("#7F7F7F"));
        }
    }

    @Override
    public void hideMask() {
        if (findViewById(R.id.mask_id) != null) {
            findViewById(R.id.mask_id).setVisibility(View.GONE);
        }
        if (findViewById(R.id.mask_view) != null) {
            findViewById(R.id.mask_view).setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            getWindow().setNavigationBarColor(Color.parseColor("#FFFFFF"));
        }
    }

}
