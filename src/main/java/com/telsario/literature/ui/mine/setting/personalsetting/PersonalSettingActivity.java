/*
 * Shows and edits the current user's profile: avatar, username, nickname, sex and introduction.
 * initViews builds the presenter from the username extra and locks the rows when the read-only
 * extra is set; the presenter then calls back into the show and onIconUpdated methods to fill the
 * views. Row taps open bottom dialogs that send nickname, introduction or sex edits to the
 * presenter, or a photo dialog whose camera or gallery result is cropped to 80x80 and sent as
 * encoded PNG. imagePath is kept across recreation because the camera result can arrive after the
 * activity is rebuilt.
 */
package com.telsario.literature.ui.mine.setting.personalsetting;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseActivity;
import com.telsario.literature.base.MaskDialog;
import com.telsario.literature.base.Presenter;
import com.telsario.literature.event.ActionHolder;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.utils.ImageEncoder;
import com.telsario.literature.utils.FileUriUtils;
import com.telsario.literature.utils.UriPathUtils;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ValidateUtils;
import com.telsario.literature.utils.config.AppConfig;
import com.telsario.literature.utils.manager.UserSession;
import com.telsario.literature.view.dialog.PersonalNewDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PersonalSettingActivity extends BaseActivity implements PersonalSettingContract.PersonalSettingView {
    @BindView(R.id.rlRoot)
    RelativeLayout mRlRoot;
    @BindView(R.id.ivIcon)
    SimpleDraweeView mIvIcon;
    @BindView(R.id.tvUsername)
    TextView mTvUsername;
    @BindView(R.id.tvNickname)
    EditText mTvNickname;
    @BindView(R.id.tvSex)
    TextView mTvSex;
    @BindView(R.id.tvIntroduce)
    TextView mTvIntroduce;
    @BindView(R.id.rlPerIchead)
    RelativeLayout mRlPerIchead;
    @BindView(R.id.rlPerNickname)
    RelativeLayout mlPerNickname;
    @BindView(R.id.rlPerItroduce)
    RelativeLayout mRlPerItroduce;
    @BindView(R.id.rlPerSex)
    RelativeLayout mRlPerSex;
    @BindView(R.id.rlPerUsername)
    RelativeLayout mlPerUsername;
    /**
     * Read from the start intent in initViews and handed to the presenter.
     */
    private String username;
    /**
     * Created on the first nickname or introduction tap and set back to null when dismissed, so
     * each later tap builds a fresh dialog with the type it asks for.
     */
    private NickDialog nickDialog;
    /**
     * Built once on the first avatar tap and reused afterwards.
     */
    private PersonalNewDialog newPhotoDialog;
    private SexDialog sexDialog;
    /**
     * Path of the photo to crop: set to a fixed cache file before the camera runs, or replaced by
     * the resolved gallery path; saved and restored across recreation.
     */
    private String imagePath;
    /**
     * Only has a value after initViews, and createPresenter returns this same field.
     */
    private PersonalSettingContract.PersonalSettingPresenter presenter;

    /**
     * The boolean is stored under key_is_other and read back by isCacheMode, where true makes the
     * screen read-only.
     */
    public static void start(Context context, String username, boolean isCacheMode) {
        Intent starter = new Intent(context, PersonalSettingActivity.class);
        starter.putExtra("username", username);
        starter.putExtra("key_is_other", isCacheMode);
        context.startActivity(starter);
    }

    /**
     * 触摸EditText以外的地方时清除昵称输入框的焦点，并提交输入的昵称
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the press that starts a gesture is checked, so moves and the lift of the same touch
        // do not submit the nickname again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                // Focus is cleared first to end editing, then the field's current text is sent
                // without any check here for a change or an empty value.
                mTvNickname.clearFocus();
                presenter.updateNickname(mTvNickname.getText().toString());
            }
        }
        // The event is always passed on, so the tap still reaches the view under the finger.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 根据当前拥有焦点的View的位置转化出位置矩形，判断手指点击位置是否在该EditText外
     *
     * @param v      拥有焦点的View
     * @param event  ACTION_DOWN事件
     * @return 点击位置在EditText外时返回true
     */
    public static boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // No focus, or focus on something other than an EditText, counts as inside, so nothing is
        // submitted.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // getLocationInWindow gives the field's top-left corner in the same window space as
            // the event's x and y at activity dispatch.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside. Example: a
            // field at left 0 with width 300 treats x 150 as inside and x 300 as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 数据绑定
     * @param userInfo 接口返回信息
     */
    private void bindUserInfo(UserInfo userInfo) {
        mTvUsername.setText(userInfo.userName);
        // The saved nickname goes into the hint, not the text, so the field looks filled while its
        // text stays empty for typing.
        mTvNickname.setHint(userInfo.nickName);
        mTvIntroduce.setText(userInfo.userIntroduce);
        // A blank icon URL falls back to the bundled default head image.
        if (ValidateUtils.isBlank(userInfo.userIcon)) {
            mIvIcon.setImageResource(R.mipmap.ic_head_default);
        } else {
            mIvIcon.setImageURI(Uri.parse(userInfo.userIcon));
        }
        // Only the exact values male and female change the label; any other value leaves the
        // previous text in place.
        if (!ValidateUtils.isBlank(userInfo.userSex) && "male".equals(userInfo.userSex)) {
            mTvSex.setText("男");
        }
        if (!ValidateUtils.isBlank(userInfo.userSex) && "female".equals(userInfo.userSex)) {
            mTvSex.setText("女");
        }
    }


    @Override
    public boolean isCacheMode() {
        // Defaults to false, so a start without the extra opens the editable profile.
        return getIntent().getBooleanExtra("key_is_other", false);
    }


    @Override
    public void onIconUpdated() {
        // The icon shown is whatever the session's user info holds at the moment of the call, not
        // a value passed in.
        mIvIcon.setImageURI(UserSession.getInstance().getUserInfo().userIcon);
    }

    /**
     * Asks whichever app handles the crop action for a square 80x80 crop returned inline as a
     * bitmap, which onActivityResult receives under request code 102 and passes to
     * handleCropResult.
     */
    public void startCrop(Uri uri) {
        /*采用哪个app程序裁剪照片取决于系统*/
        int outputX = 80;
        int outputY = 80;
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Grants the cropping app read access to the URI it is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        //可以选择图片类型，如果是*表示所有类型的图片
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // With return-data true the cropped bitmap comes back in the result's data extra rather
        // than as a file.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 102);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // A null user ends the screen instead of showing empty fields.
        if (userInfo == null) {
            finish();
            return;
        }
        bindUserInfo(userInfo);
    }

    @Override
    public void showNickname(String nickname) {
        // The text is cleared and the new name moved into the hint, the same way bindUserInfo
        // shows it.
        mTvNickname.setText("");
        mTvNickname.setHint(nickname);
    }

    /**
     * Passing false changes nothing, and nothing here re-enables the rows once they are disabled.
     * When true, it also hides the username row, so copying the username is not offered.
     */
    public void setReadOnly(boolean readOnly){
        if(!readOnly){
            return;
        }
        mRlPerIchead.setClickable(false);
        // An unfocusable nickname field also keeps dispatchTouchEvent from submitting, since that
        // only acts while an EditText has focus.
        mTvNickname.setFocusable(false);
        mRlPerSex.setClickable(false);
        mlPerNickname.setClickable(false);
        mRlPerItroduce.setClickable(false);
        mIvIcon.setClickable(false);
        mlPerUsername.setVisibility(View.GONE);
        mTvUsername.setClickable(false);
    }

    @Override
    public void showSex(String sex) {
        if (!ValidateUtils.isBlank(sex) && "male".equals(sex)) {
            mTvSex.setText("男");
        }
        if (!ValidateUtils.isBlank(sex) && "female".equals(sex)) {
            mTvSex.setText("女");
        }
    }

    @Override
    public void showIntroduce(String introduce) {
        mTvIntroduce.setText(introduce);
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "个人设置";
    }

    @Override
    public Presenter createPresenter() {
        // Returns the field assigned in initViews, so it is null if called before that.
        return presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_setting;
    }

    @Override
    protected void initViews() {
        super.initViews();
        username = getIntent().getStringExtra("username");
        // The presenter is assigned before the refresh step because onNetworkRestored uses it
        // without a null check.
        presenter = new PersonalSettingPresenterImpl(context, this, username);
        setReadOnly(isCacheMode());
        refreshIfNetworkAvailable();
    }

    @Override
    public void onNetworkRestored() {
        super.onNetworkRestored();
        // Runs on every restore, so the presenter can be attached more than once while the screen
        // is open.
        presenter.attach();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored entirely, and the base class only sees
        // successful ones.
        if (resultCode == RESULT_OK) {
            File file = null;
            switch (requestCode) {
                // Gallery result: the picked URI is resolved to a file path that replaces
                // imagePath; if no URI came back, the earlier path is used.
                case 100:
                    //访问相册
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        imagePath = UriPathUtils.getPath(this, imageUri);
                    }
                    file = new File(imagePath);
                    // The crop only starts when the file exists, and the file is handed to the
                    // cropping app as a URI from FileUriUtils.
                    if (file.exists()) startCrop(FileUriUtils.getFileUri(context, file));
                    break;
                // Camera result: the photo was written to the cache path set in onCamera, so
                // nothing is read from the result intent.
                case 101:
                    //访问相机
                    file = new File(imagePath);
                    if (file.exists()) startCrop(FileUriUtils.getFileUri(context, file));
                    break;
                // Crop result: the cropped bitmap comes back in the intent's extras.
                case 102:
                    if (data != null) {
                        handleCropResult(data);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 将裁剪后的照片编码后上传
     * @param picData 裁剪返回的数据
     */
    private void handleCropResult(Intent picData) {
        // Missing extras or a missing data bitmap mean the crop returned nothing usable, and no
        // upload happens.
        Bundle extras = picData.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            if (photo == null) {
                return;
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // PNG is lossless and ignores the quality argument, so 100 has no effect here.
            photo.compress(Bitmap.CompressFormat.PNG, 100, output);
            // The PNG bytes are turned into a string by ImageEncoder and passed to the presenter
            // as text.
            String photo64 = ImageEncoder.encode(output.toByteArray());
            presenter.updateIcon(photo64);
        }
    }

    @OnClick({2131296726, 2131296729, 2131296727, 2131296730})
    public void onClick(View view) {
        // When offline, only the username row gets past this check; every other row shows a toast
        // and stops.
        if (!DeviceUtils.checkNetwork(false)) {
            if (view.getId() == R.id.rlPerUsername) {
                // 复制用户名不需要网络
            } else {
                DeviceUtils.showToast(getHostContext(), "当前网络不可用，请检查网络情况！");
                return;
            }
        }
        switch (view.getId()) {
            case R.id.rlPerNickname:
                // Since dismiss nulls nickDialog, a closed dialog is rebuilt here on the next tap.
                if (nickDialog == null) {
                    nickDialog = new NickDialog(context, "nickName");
                }
                nickDialog.show();
                break;
            case R.id.rlPerIchead:
                if (newPhotoDialog == null) {
                    // Both callbacks ask for a permission first and only launch the picker when it
                    // is granted.
                    newPhotoDialog = new PersonalNewDialog(context, new PersonalNewDialog.ActionListener() {
                        @Override
                        public void onCamera() {
                            // The camera writes to this fixed cache path, and the 101 branch of
                            // onActivityResult reads it back, so the path must be set before
                            // launching.
                            imagePath = AppConfig.appCacheDir + "headCover.jpg";
                            // requestEach emits one Permission for each requested name; with only
                            // CAMERA asked for, the consumer runs once.
                            new RxPermissions(activity).requestEach(new String[]{Manifest.permission.CAMERA}).subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) {
                                    if(permission.granted){
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        Uri uri = FileUriUtils.getFileUri(context, new File(imagePath));
                                        if (uri == null) return;
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                        // The capture only starts when some app can handle it;
                                        // otherwise the tap silently does nothing.
                                        if (intent.resolveActivity(getPackageManager()) != null) {
                                            startActivityForResult(intent, 101);
                                        }
                                    }else {
                                        DeviceUtils.showToast(context, "请打开相机权限");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onGallery() {
                            new RxPermissions(activity).requestEach(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    if(permission.granted){
                                        Intent intent;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                        } else {
                                            intent = Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT), "选择照片");
                                        }
                                        //sdk19之前使用ACTION_GET_CONTENT，之后使用ACTION_OPEN_DOCUMENT
                                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                                        intent.setType("image/*");
                                        // A device with no app for the intent gets a toast instead
                                        // of a crash.
                                        try {
                                            startActivityForResult(intent, 100);
                                        } catch (ActivityNotFoundException ex) {
                                            ex.printStackTrace();
                                            DeviceUtils.showToast(context, "没有找到相册App");
                                        }
                                    }else {
                                        DeviceUtils.showToast(context, "请打开读取本地文件权限");
                                    }
                                }
                            });
                        }

                    });
                }
                newPhotoDialog.show();
                break;
            case R.id.rlPerUsername:
                ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Only a non-blank username is copied; blank text leaves the clipboard unchanged
                // and shows no toast.
                if (!ValidateUtils.isBlank(mTvUsername.getText().toString().trim())) {
                    mClipboardManager.setText(mTvUsername.getText().toString());
                    DeviceUtils.showToast(context, "已复制");
                }
                break;
            case R.id.rlPerSex:
                // Built once and reused; unlike nickDialog, it is never set back to null.
                if (sexDialog == null) {
                    sexDialog = new SexDialog(context);
                }
                sexDialog.show();
                break;
            case R.id.rlPerItroduce:
                // Uses the same nickDialog field as the nickname row; the userIntroduce type
                // switches the dialog to the 200-character introduction form.
                if (nickDialog == null) {
                    nickDialog = new NickDialog(context, "userIntroduce");
                }
                nickDialog.show();
                break;
        }
    }



    /**
     * One bottom dialog serves two edits. Type nickName shows a 10-character field seeded from the
     * nickname text; any other type shows a 200-character introduction field with a live counter.
     */
    public class NickDialog extends MaskDialog {
        @BindView(R.id.tvHintMessage)
        EditText mTvHintMessage;
        @BindView(R.id.tvNickNameMessage)
        EditText mTvNickNameMessage;
        @BindView(R.id.btOK)
        Button mBtok;
        @BindView(R.id.hint)
        TextView mHint;
        @BindView(R.id.tvWhater)
        TextView mTvWhater;
        /**
         * Fixed at construction; only the exact string nickName selects the nickname form.
         */
        private String type;
        Context context;

        public NickDialog(Context context, String type) {
            super(context, R.style.dialog_full);
            this.context = context;
            this.type = type;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_nickname);
            // Full width at the bottom of the screen with height fitted to the content; touching
            // outside closes it.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
            setCanceledOnTouchOutside(true);
            // Binding runs after setContentView because the views must already exist in the
            // dialog's layout.
            ButterKnife.bind(this);
            if (type.equals("nickName")) {
                mTvNickNameMessage.setVisibility(View.VISIBLE);
                mTvHintMessage.setVisibility(View.GONE);
                mTvWhater.setVisibility(View.GONE);
                // The length filter stops input beyond 10 characters.
                InputFilter[] filters = {new InputFilter.LengthFilter(10)};
                mTvNickNameMessage.setFilters(filters);
                mHint.setText("昵称");
                String nickName = mTvNickname.getText().toString();
                // Empty text, or text longer than the limit, falls back to the placeholder. For
                // example, an 11-character value shows the placeholder rather than a truncated
                // name.
                if (!TextUtils.isEmpty(nickName) && nickName.length() <= 10) {
                    mTvNickNameMessage.setText(nickName);
                    mTvNickNameMessage.setSelection(nickName.length());
                } else {
                    mTvNickNameMessage.setHint("请输入昵称");
                }
            } else {
                mTvNickNameMessage.setVisibility(View.GONE);
                mTvHintMessage.setVisibility(View.VISIBLE);
                mTvWhater.setVisibility(View.VISIBLE);
                InputFilter[] filters = {new InputFilter.LengthFilter(200)};
                mTvHintMessage.setFilters(filters);
                mHint.setText("个人简介");
                // A blank introduction shows the placeholder instead of text.
                if (!ValidateUtils.isBlank(mTvIntroduce.getText().toString())) {
                    String introduce = mTvIntroduce.getText().toString();
                    mTvHintMessage.setText(introduce);
                    mTvHintMessage.setSelection(introduce.length());
                } else {
                    mTvHintMessage.setHint("请输入个人简介");
                }
            }
            // The listener is added for both types but only shows for the introduction form, where
            // the counter is visible.
            mTvHintMessage.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int number = s.length();
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                    SpannableString ss = new SpannableString(number + "/200");
                    // The trailing /200 is always 4 characters, so only the count is red. Example:
                    // 15 characters gives 15/200, and the span covers 0 to 6 minus 4, which is 2,
                    // the digits 15.
                    ss.setSpan(span, 0, ss.length() - 4, 0);
                    mTvWhater.setText(ss);
                }
            });
        }

        @OnClick({R.id.btOK})
        public void onClick(View view) {
            // When offline, the dialog stays open and nothing is sent.
            if (!DeviceUtils.checkNetwork(false)) {
                DeviceUtils.showToast(getHostContext(), "当前网络不可用，请检查网络情况！");
                return;
            }
            switch (view.getId()) {
                case R.id.btOK:
                    if (type.equals("nickName")) {

                        // Only a non-empty trimmed value that differs from the current trimmed
                        // nickname is sent; past the network check, the dialog then closes either
                        // way.
                        if (!TextUtils.isEmpty(mTvNickNameMessage.getText().toString().trim())) {
                            if (!mTvNickNameMessage.getText().toString().trim().equals(mTvNickname.getText().toString().trim())) {
                                presenter.updateNickname(mTvNickNameMessage.getText().toString().trim());
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(mTvHintMessage.getText().toString().trim())) {
                            // The introduction is compared with the main screen's introduction
                            // text, trimmed on both sides.
                            if (!mTvHintMessage.getText().toString().trim().equals(mTvIntroduce.getText().toString().trim())) {
                                presenter.updateIntroduce(mTvHintMessage.getText().toString().trim());
                            }
                        }
                    }
                    dismiss();
                    break;
            }
        }

        @Override
        public void dismiss() {
            super.dismiss();
            // Nulling the outer field makes the next row tap build a new dialog, so its type and
            // seeded text are fresh.
            nickDialog = null;
        }
    }

    /**
     * A tap on either button sends male or female to the presenter and closes the dialog.
     */
    public class SexDialog extends MaskDialog {

        @BindView(R.id.rbMan)
        Button mRbMan;                              //男
        @BindView(R.id.rbWoman)
        Button mRbWoman;//女
        Context context;


        public SexDialog(Context context) {
            super(context, R.style.BasicDialog);
            this.context = context;
        }


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_sex);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
            ButterKnife.bind(this);
        }

        @OnClick({R.id.rbMan, R.id.rbWoman})
        public void onClick(View view) {
            if (!DeviceUtils.checkNetwork(false)) {
                DeviceUtils.showToast(getHostContext(), "当前网络不可用，请检查网络情况！");
                return;
            }
            switch (view.getId()) {
                case R.id.rbMan:
                    // The isShowing check drops a tap that arrives after the dialog has closed, so
                    // the sex is not sent twice.
                    if (!isShowing()) {
                        return;
                    }
                    presenter.updateSex("male");
                    dismiss();
                    break;

                case R.id.rbWoman:
                    if (!isShowing()) {
                        return;
                    }
                    presenter.updateSex("female");
                    dismiss();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // imagePath is restored early so the camera or gallery result can still find its file if
        // the activity was recreated while the other app was in front.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving imagePath lets the 101 branch find the camera file after recreation.
        outState.putString("imagePath", imagePath);
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy each time the screen closes, whether or not anything
        // changed, so subscribers to the updateUser action are told.
        EventBus.getDefault().post(new ActionHolder.StringHolder(ActionHolder.updateUser));
        super.onDestroy();
    }
}
