/*
 * Activity shown as a dialog with two modes chosen by an int extra. Type 0 offers invite code
 * input, and type 1 makes the content text open phone binding. start packs title, fee, code,
 * button text, content and type into extras. onCreate reads them, sets up the mode and builds the
 * two-style voucher text. Clicks finish the activity, apart from an empty code in type 0, which
 * shows a toast and keeps it open. showMask and hideMask toggle an optional mask view for
 * MaskHost.
 */
package com.telsario.literature.view.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.base.MaskHost;
import com.telsario.literature.ui.mine.setting.bindphone.BindPhoneActivity;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ThemeUtils;

@SuppressLint("ValidFragment")
public class BindInviteCodeActivity extends AppCompatActivity implements MaskHost {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvString)
    TextView tvString;
    @BindView(R.id.tvBind)
    TextView tvBind;
    @BindView(R.id.ivVoucher)
    TextView ivVoucher;
    private int type;  // 0: invite code input, 1: content opens phone binding
    public String inviteCode;
    public String title;
    public String voucherText;
    public String bindText;
    public String content;

    /**
     * Launches from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added.
     */
    public static void start(String title, String tickfee, String invitecode, String btstr, String content, int type) {
        Intent intent = new Intent(ReaderApplication.instance, BindInviteCodeActivity.class);
        intent.putExtra("keytitle", title);
        intent.putExtra("keytickfee", tickfee);
        intent.putExtra("keyinvitecode", invitecode);
        intent.putExtra("keybtstr", btstr);
        intent.putExtra("intentcontent", content);
        intent.putExtra("keytype", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ReaderApplication.instance.startActivity(intent);
    }

    /**
     * An empty or null code leaves the field editable and focused with a red bind button. A preset
     * code fills the field and makes both the field and the button unusable.
     */
    public void showInviteInput() {
        this.etCode.setVisibility(View.VISIBLE);
        this.tvString.setVisibility(View.GONE);
        // mutate keeps the alpha change off other views sharing the drawable. 51 of 255 is about
        // 20% opacity.
        etCode.getBackground().mutate().setAlpha(51);
        if (TextUtils.isEmpty(this.inviteCode)) {
            this.etCode.setFocusable(true);
            this.etCode.setFocusableInTouchMode(true);
            this.etCode.requestFocus();
            this.tvBind.setTextColor(getResources().getColor(R.color.red_D61640));
        } else {
            this.etCode.setText(this.inviteCode);
            this.tvBind.setTextColor(getResources().getColor(R.color.gray_C1C1C1));
            this.tvBind.setClickable(false);
            this.etCode.setFocusable(false);
        }
    }


    @Override
    @Nullable
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.dialog_bind_invitecode);
        ButterKnife.bind(this);
        String fee = "0";
        Intent intent = getIntent();
        // Reset to "" here, but the extra may still set it to null. TextUtils.isEmpty treats both
        // as empty.
        this.inviteCode = "";
        if (intent != null) {
            this.inviteCode = intent.getStringExtra("keyinvitecode");
            this.bindText = intent.getStringExtra("keybtstr");
            this.content = intent.getStringExtra("intentcontent");
            this.title = intent.getStringExtra("keytitle");
            // A missing or empty fee falls back to "0", so the voucher text always has a number.
            if (!TextUtils.isEmpty(intent.getStringExtra("keytickfee"))) {
                fee = intent.getStringExtra("keytickfee");
            } else {
                fee = "0";
            }
            // Without the extra the type is -1, which takes neither mode: the code is shown as
            // plain text and the content is not clickable.
            this.type = intent.getIntExtra("keytype", -1);
        }
        if (this.type == 0) {
            showInviteInput();
        } else {
            this.etCode.setVisibility(View.GONE);
            this.tvString.setVisibility(View.VISIBLE);
            this.tvString.setText(this.inviteCode);
        }
        if (this.type == 1) {
            this.tvContent.setClickable(true);
            this.tvContent.setTextColor(getResources().getColor(R.color.red_F24E67));
        } else {
            this.tvContent.setClickable(false);
        }
        tvTitle.setText(this.title);
        // With fee "50" the text is "50", a newline, then the label. The span over 0..2 gets
        // style39, and 2..end, including the newline, gets style13.
        voucherText = fee + "\n代金券";
        SpannableString spannableString = new SpannableString(voucherText);
        spannableString.setSpan(new TextAppearanceSpan(ReaderApplication.instance, R.style.style39)
                , 0
                , fee.length()
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(ReaderApplication.instance, R.style.style13)
                , fee.length()
                , voucherText.length()
                , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        this.ivVoucher.setText(spannableString);

        tvBind.setText(this.bindText);
        this.tvContent.setText(this.content);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so a theme change made elsewhere shows when the user returns.
        ThemeUtils.applyThemeByState(this);
    }

    @OnClick({R.id.ivClose, R.id.tvBind, R.id.tvContent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvContent:
                // Content clicks do nothing outside type 1. In type 1 they open phone binding and
                // close this screen.
                if (this.type != 1) {
                    return;
                }
                BindPhoneActivity.start(this);
                finish();
                return;
            case R.id.tvBind:
                // Only type 0 checks input. A blank trimmed code shows a toast and returns without
                // finishing. Other types finish at once.
                if (this.type == 0) {
                    String strinviteCode = this.etCode.getText().toString().trim();
                    if (TextUtils.isEmpty(strinviteCode)) {
                        DeviceUtils.showToast(ReaderApplication.instance, "请输入邀请码");
                        return;
                    }
                    this.inviteCode = strinviteCode;
                }
                finish();
                return;
            case R.id.ivClose:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void showMask() {
        // The mask view may not exist in this layout, so a missing one is skipped.
        if (findViewById(R.id.mask_id) != null) {
            findViewById(R.id.mask_id).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideMask() {
        if (findViewById(R.id.mask_id) != null) {
            findViewById(R.id.mask_id).setVisibility(View.GONE);
        }
    }
}
