/*
 * Shows one or two QQ contact numbers read from a semicolon-separated string resource, and opens a
 * QQ chat through an mqqwpa URI when a number is tapped. initViews fills the two TextViews, and
 * onClick later reads the number back from whichever view was tapped. Taps on the logo and on the
 * second number share one counter, and from the sixth such tap on, a toast shows channel-file and
 * device-id details.
 */
package com.telsario.literature.ui.mine.contactus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.utils.DeviceUtils;

public class ContactUsActivity extends BaseActivity {
    @BindView(R.id.tvQQOne)
    TextView mTvQqOne;
    @BindView(R.id.tvQQTwo)
    TextView mTvQqTwo;
    /**
     * Counts taps on the logo and on the second number together; it is reset only in initViews.
     */
    private long clickCount;


    public static void start(Context context) {
        Intent intent = new Intent(context, ContactUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String qq = context.getResources().getString(R.string.tv_custom_qq);
        // For example, "111;222" splits into two entries that fill both views; a value without ';'
        // gives one entry and hides the second view; any entries after the second are ignored.
        String[] qQnum = qq.split(";");
        if (qQnum.length > 1) {
            mTvQqTwo.setVisibility(View.VISIBLE);
            mTvQqOne.setText(qQnum[0]);
            mTvQqTwo.setText(qQnum[1]);
        } else {
            mTvQqOne.setText(qQnum[0]);
            mTvQqTwo.setVisibility(View.GONE);
        }
        clickCount = 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.contact_us);
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @OnClick({R.id.tvQQOne, R.id.tvQQTwo, R.id.ivLoginlogo})
    public void onClick(View view) {
        String url = null;
        switch (view.getId()) {
            case R.id.tvQQOne:
                // The number comes from the displayed text, trimmed, so spaces around a number in
                // the resource never reach the URI.
                url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mTvQqOne.getText().toString().trim();
                // If the chat cannot be started, for example because no installed app handles the
                // mqqwpa scheme, the exception is ignored and the tap does nothing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                } catch (Exception e) {
                }
                break;
            case R.id.tvQQTwo:
                url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mTvQqTwo.getText().toString().trim();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                } catch (Exception e) {
                }
                // falls through: this click also counts towards the logo click counter
            case R.id.ivLoginlogo:
                clickCount++;
                // The first toast comes on the sixth counted tap, and every later tap shows it
                // again because the count is never cleared here.
                if (clickCount > 5)
                    DeviceUtils.showToast(this, "VV-" + DeviceUtils.hasChannelFile() + "\n" + DeviceUtils.getDeviceId());
                break;

        }
    }
}
