/*
 * Activity laid out as a comment editor: the user types up to 300 characters and taps the title
 * bar's right text to publish. Publishing sends nothing by itself. It posts an
 * ActionHolder.StringPair of the comment target and the trimmed text on the default EventBus, then
 * disables the publish text until a subscriber answers with an ActionHolder.BooleanHolder. A true
 * answer hides the keyboard and finishes the activity; a false one re-enables publishing. The
 * activity is registered on EventBus from initViews until onDestroy.
 */
package com.telsario.literature.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.MaskHost;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.utils.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentDialog extends BaseActivity implements MaskHost {

    @BindView(R.id.editComment)
    EditText mEditText;
    @BindView(R.id.tvWhater)
    TextView mTvWhater;

    private String hint;
    private Activity activity;
    private String commentTarget;


    /**
     * Launches the editor. The hint and commentTarget travel as intent extras that initViews reads
     * back; a null or empty hint falls back to a default prompt.
     */
    public static void start(Context context, String hint, String commentTarget) {
        Intent intent = new Intent(context, CommentDialog.class);
        intent.putExtra("comment_hint", hint);
        intent.putExtra("CommentDialog", commentTarget);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_comment;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // Title bar text, "Rate this book".
        return "评价本书";
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }


    /**
     * Result of a publish attempt, delivered over EventBus. True closes the screen; false makes
     * the publish text tappable again so the user can retry.
     */
    @Subscribe
    public void CommentDialogSendResultActionEvent(ActionHolder.BooleanHolder holder) {
        if (holder.isFlag())
            closeDialog();
        else
            rightTextView.setClickable(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * When the input method is active, hides the soft keyboard from the edit field's window before
     * finishing, so the keyboard does not remain over the previous screen.
     */
    public void closeDialog() {
        if (mEditText != null) {
            InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
        finish();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Registered here and unregistered in onDestroy, so result events reach this activity only
        // while it is alive.
        EventBus.getDefault().register(this);
        activity = this;
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setClickable(true);
        rightTextView.setText("发布");
        hint = getIntent().getStringExtra("comment_hint");
        commentTarget = getIntent().getStringExtra("CommentDialog");

        mEditText.setHint(TextUtils.isEmpty(hint) ? "很棒的评论会优先显示哦！" : hint);

        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = mEditText.getText().toString().trim();

                // When checkNetwork(true) returns false, the tap ends without posting anything.
                if (!DeviceUtils.checkNetwork(true)) {
                    return;
                }
                // Blank or whitespace-only text shows a toast and posts nothing.
                if (TextUtils.isEmpty(s) || s.length() < 0) {
                    Toast.makeText(activity, getString(R.string.comment_succeed), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stays disabled until the BooleanHolder result arrives, so one comment cannot be
                // posted twice while waiting.
                rightTextView.setClickable(false);
                //评论发送eventbus
                EventBus.getDefault().post(new ActionHolder.StringPair(commentTarget, s));
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });

        // The 300-character limit here must match the 300 used by the counter below.
        InputFilter[] filters = {new InputFilter.LengthFilter(300)};
        mEditText.setFilters(filters);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The publish text uses the accent colour when any text is present and grey when
                // the field is empty. Counter example: 12 characters shows "12/300". At exactly
                // 300 the string is "300/300" with length 7, so the span covers characters 0 to 3,
                // and "300" turns red while "/300" keeps the default colour.
                int count = editable.length();
                if (count > 0) {
                    rightTextView.setTextColor(0xFFF06A6A);
                } else {
                    rightTextView.setTextColor(0xFF777777);
                }
                if (count == 300) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
                    SpannableString spannableString = new SpannableString(count + "/300");
                    spannableString.setSpan(colorSpan, 0, spannableString.length() - 4, 0);
                    mTvWhater.setText(spannableString);
                } else {
                    mTvWhater.setText(String.valueOf(count) + "/300");
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through closeDialog so the keyboard is hidden first; returning false
        // reports the key as not handled by this method.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            closeDialog();
        }
        return false;
    }
}
