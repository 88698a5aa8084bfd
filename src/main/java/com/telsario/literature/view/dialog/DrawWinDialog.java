/*
 * Dialog that shows a money amount and one action button whose meaning depends on whether the user
 * session has a bound phone. Without a bound phone the button opens BindPhoneActivity; with one it
 * posts GoToBookmarkEvent and closes the dialog. The dialog listens on EventBus from onCreate
 * until dismiss. While it is open, a BIND_PHONE StringHolder switches the texts and the button
 * style to the bound state.
 */
package com.telsario.literature.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.base.MaskDialog;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.ui.mine.setting.bindphone.BindPhoneActivity;
import com.telsario.literature.utils.manager.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DrawWinDialog extends MaskDialog {

    @BindView(R.id.tvMoney)
    TextView mTvMoney;
    @BindView(R.id.tvDesc)
    TextView mTvDesc;
    @BindView(R.id.tvWork)
    TextView mTvWork;
    @BindView(R.id.ivTop)
    ImageView mIvTop;

    private UserInfo userInfo;
    private String money;
    private Activity activity;

    /**
     * Passes theme 0 to MaskDialog; onCreate shows the money string exactly as given.
     */
    protected DrawWinDialog(Activity activity, String money) {
        super(activity, 0);
        this.activity = activity;
        this.money = money;
    }

    @Override
    public void dismiss() {
        // Unregisters here, pairing with the register call in onCreate.
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void loginSuccess(ActionHolder.StringHolder holder){
        // The strings are compared by reference, so only a holder carrying the same String
        // instance as ActionHolder.BIND_PHONE matches.
        if (holder.getText() == ActionHolder.BIND_PHONE) {
            mTvDesc.setText(activity.getResources().getString(R.string.bookshelf_sign_win));
            mTvWork.setBackgroundResource(R.drawable.rectangle_red_bg1);
            mTvWork.setTextColor(activity.getResources().getColor(R.color.red_ff));
            mTvWork.setText(activity.getResources().getString(R.string.bookshelf_goto_bookmark));
        }
    }
    @Nullable
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_win);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        userInfo = UserSession.getInstance().getUserInfo();

        mTvMoney.setText(money);
        //判断是否绑定了手机
        if (!UserSession.getInstance().hasBoundPhone()) {
            // When the phone is already bound, the layout's default texts stay; only the unbound
            // case rewrites them.
            mTvDesc.setText(activity.getResources().getString(R.string.bookshelf_sign_bandphone_desc));
            mTvWork.setBackgroundResource(R.drawable.rectangle_blue34_bg2);
            mTvWork.setTextColor(activity.getResources().getColor(R.color.white));
            mTvWork.setText(activity.getResources().getString(R.string.bookshelf_sign_bandphone));
        }
    }


    @OnClick({R.id.tvWork, R.id.ivClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvWork:
                // Unbound: opens phone binding and returns, leaving the dialog open so the
                // BIND_PHONE event can update it.
                if (!UserSession.getInstance().hasBoundPhone()) {
                    BindPhoneActivity.start(activity);
                    return;
                }else {
                    EventBus.getDefault().post(new ActionHolder.GoToBookmarkEvent());
                }
            // The tvWork case has no break, so after GoToBookmarkEvent is posted, control reaches
            // this case and the dialog dismisses as well.
            case R.id.ivClose:
                dismiss();
                break;
        }
    }
}
