/*
 * Shows an invite-code dialog with a voucher badge. It can either take a code typed by the user or
 * display an existing code as plain text. newInstance packs every setting into the fragment
 * arguments, and onCreateView reads them back after binding the views. The type value then decides
 * between input mode and display mode, and whether the content line is clickable. Clicks on the
 * close, content and bind views all reach onViewClicked, which forwards them to the
 * InviteCodeListener. The listener is kept only in a field set by the constructor, not in the
 * arguments, so every call to it is null-checked.
 */
package com.telsario.literature.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseDialogFragment;
import com.telsario.literature.utils.DeviceUtils;

@SuppressLint("ValidFragment")
public class BindInviteCodeDialog extends BaseDialogFragment {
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
    /**
     * The public text fields below are overwritten from the arguments each time onCreateView runs.
     */
    public String content;
    public String inviteCode;
    public String buttonText;
    public String title;
    public String voucherText;
    /**
     * 0 selects input mode and 1 makes the content line clickable. A missing key reads as -1,
     * which shows the code read-only. With no arguments at all the field keeps its default 0.
     */
    private int type;

    public interface InviteCodeListener {
        void onContentClick();

        void onBindCode(String code);
    }

    private InviteCodeListener listener;

    public BindInviteCodeDialog() {
    }

    public BindInviteCodeDialog(InviteCodeListener listener) {
        this.listener = listener;
    }

    /**
     * The bundle keys written here must match those read in onCreateView; voucherText travels
     * under "keytickfee" and becomes the fee number.
     */
    public static BindInviteCodeDialog newInstance(String title, String voucherText, String code, String buttonText, String content, int type, InviteCodeListener listener) {
        BindInviteCodeDialog dialog = new BindInviteCodeDialog(listener);
        Bundle bundle = new Bundle();
        bundle.putString("keytitle", title);
        bundle.putString("keytickfee", voucherText);
        bundle.putString("keyinvitecode", code);
        bundle.putString("keybtstr", buttonText);
        bundle.putString("intentcontent", content);
        bundle.putInt("keytype", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Needs the views bound, so it only works from onCreateView onward. mutate() gives etCode its
     * own drawable copy, so the alpha (20 * 255 / 100 = 51 in integer arithmetic) does not spread
     * to views sharing it. An empty code focuses the field and colors the button red; a prefilled
     * code is shown read-only with the button grayed and unclickable.
     */
    public void setupInputMode() {
        etCode.setVisibility(View.VISIBLE);
        tvString.setVisibility(View.GONE);
        etCode.getBackground().mutate().setAlpha(20 * 255 / 100);
        if (TextUtils.isEmpty(inviteCode)) {
            etCode.setFocusable(true);
            etCode.setFocusableInTouchMode(true);
            etCode.requestFocus();
            tvBind.setTextColor(getResources().getColor(R.color.red_D61640));
        } else {
            etCode.setText(inviteCode);
            tvBind.setTextColor(getResources().getColor(R.color.gray_C1C1C1));
            tvBind.setClickable(false);
            etCode.setFocusable(false);
        }
    }

    /**
     * Puts the dialog into the same locked state as a prefilled code: the button is gray and
     * unclickable and the input cannot take focus. Views must already be bound.
     */
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        tvBind.setText(buttonText);
        tvBind.setTextColor(getResources().getColor(R.color.gray_C1C1C1));
        tvBind.setClickable(false);
        etCode.setFocusable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super builds the Dialog so that the dialog picks it up.
        setStyle(STYLE_NORMAL, R.style.cleancash_dialog_style);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.dialog_bind_invitecode, container);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // Defaults used when there are no arguments: an empty code and a fee of "0".
        inviteCode = "";
        String tickFee = "0";
        if (bundle != null) {
            inviteCode = bundle.getString("keyinvitecode");
            buttonText = bundle.getString("keybtstr");
            content = bundle.getString("intentcontent");
            title = bundle.getString("keytitle");
            // Bundle.getString with a default also returns "0" when the stored value is null, so a
            // null voucherText still yields a number.
            tickFee = bundle.getString("keytickfee", "0");
            type = bundle.getInt("keytype", -1);
        }

        if (type == 0) {
            setupInputMode();
        } else {
            etCode.setVisibility(View.GONE);
            tvString.setVisibility(View.VISIBLE);
            tvString.setText(inviteCode);
        }
        // Making the content line clickable here is backed by the type check in onViewClicked, so
        // only type 1 ever notifies onContentClick.
        if (type == 1) {
            tvContent.setClickable(true);
            tvContent.setTextColor(getResources().getColor(R.color.red_F24E67));
        } else {
            tvContent.setClickable(false);
        }
        tvTitle.setText(title);
        // For example, tickFee "10" gives "10\n代金券" (length 6). Style39 covers indices 0 to 2, the
        // number, and style13 covers 2 to 6, the newline and the label.
        voucherText = tickFee + "\n代金券";
        SpannableString spannableString = new SpannableString(voucherText);

        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.style39), 0, tickFee.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.style13), tickFee.length(), voucherText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        ivVoucher.setText(spannableString);
        tvBind.setText(buttonText);
        tvContent.setText(content);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only these fields are reset; the arguments survive, so a recreated view reads the same
        // values again.
        content = "";
        inviteCode = "";
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @OnClick({R.id.ivClose, R.id.tvContent, R.id.tvBind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvContent:
                if (type != 1) return;
                if (listener != null) listener.onContentClick();
                break;
            case R.id.tvBind:
                // In input mode a trimmed, non-empty entry is stored in inviteCode and then passed
                // on, while an empty entry only shows a toast. Every other type reports an empty
                // string to onBindCode.
                if(type==0){
                    String inputCode = etCode.getText().toString().trim();
                    if (TextUtils.isEmpty(inputCode)) {
                        DeviceUtils.showToast(getContext(), "请输入邀请码");
                        return;
                    }
                    inviteCode = inputCode;
                    if (listener != null) listener.onBindCode(inputCode);
                }else{
                    if (listener != null) listener.onBindCode("");
                }
                break;
        }
    }
}
