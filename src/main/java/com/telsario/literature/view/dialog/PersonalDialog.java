/*
 * Shows a two-button confirmation dialog whose texts and actions depend on the type string given
 * at construction. For the user-icon type, onCreate relabels the buttons, and onClick starts
 * either the system gallery picker or the camera on the activity, with request codes 100 and 101.
 * For the cancel-attention type, the OK button hands the position and Fans set by setCallback to
 * the ConfirmListener. In that mode setCallback must run before OK is pressed, because onClick
 * calls the listener directly.
 */
package com.telsario.literature.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.base.MaskDialog;
import com.telsario.literature.model.bean.Fans;

import java.io.File;

public class PersonalDialog extends MaskDialog {
    Context context;
    Activity activity;

    /**
     * Compared with the TYPE_ constants by equals. Any other value keeps the layout's own texts
     * and makes OK do nothing.
     */
    private String type;
    public static String TYPE_CLEAN_CACHE = "cleancash";
    public static String TYPE_USER_ICON = "usericon";
    public static String TYPE_CANCEL_ATTENTION = "cancleattention";

    @BindView(R.id.btCleanOK)
    Button mBtCleanOK;
    @BindView(R.id.btCleanCancel)
    Button mBtCleanCancel;
    @BindView(R.id.tvHintMessage)
    TextView mTvHintMessage;
    /**
     * listener, fans and position are set only through setCallback and passed back unchanged to
     * onConfirm.
     */
    private ConfirmListener listener;
    private Fans fans;
    private int position;

    private String text = "";

    public PersonalDialog(Activity activity, Context context,String type) {
        super(context, R.style.cleancash_dialog_style);
        this.context = context;
        this.activity=activity;
        this.type = type;
    }


    public void setCallback(ConfirmListener listener,int position,Fans fans) {
        this.listener = listener;
        this.fans=fans;
        this.position=position;
    }


    @OnClick({R.id.btCleanOK, R.id.btCleanCancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btCleanOK:
                // When the dialog is not showing, or the type matches neither branch, the method
                // returns before dismiss, so OK leaves the dialog open in those cases.
                if (isShowing()) {
                    if(TYPE_USER_ICON.equals(type)) {
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // 启动系统相册
                        activity.startActivityForResult(intent, 100);
                    } else if(TYPE_CANCEL_ATTENTION.equals(type)){
                        listener.onConfirm(position,fans);
                    }else{
                        return;
                    }
                } else {
                    return;
                }
                break;
            case R.id.btCleanCancel:
                // For types other than user-icon this case does nothing and falls through to
                // dismiss, so Cancel just closes the dialog.
                if(TYPE_USER_ICON.equals(type)) {
                    if (isShowing()) {
                        //调取相机拍照
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The photo goes to readerheadcover.jpg at the root of external storage,
                        // passed as a file URI, so the activity finds it there when result 101
                        // arrives.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "readerheadcover.jpg")));
                        activity.startActivityForResult(cameraIntent, 101);
                    }else{
                        return;
                    }
                }
                break;
            default:
                return;
        }
        // Reached only after a handled click; every early return above skips it.
        dismiss();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clean_cache);
        // Binding must follow setContentView so the button and text fields exist before the
        // relabelling below uses them.
        ButterKnife.bind(this);


        if(TYPE_USER_ICON.equals(type)){
            mTvHintMessage.setText("选择编辑头像方式");
            // The cancel button becomes the camera choice and the OK button the gallery choice,
            // matching the two user-icon branches in onClick.
            mBtCleanCancel.setText("拍照");
            mBtCleanOK.setText("相册");
        }else if(TYPE_CANCEL_ATTENTION.equals(type)){
            mTvHintMessage.setText("您确认取消关注？");
            mBtCleanCancel.setText("取消");
            mBtCleanOK.setText("确定");
        }
    }


    /**
     * Implemented by the caller to act on a confirmed unfollow of the fan at position.
     */
    public interface ConfirmListener {
        void onConfirm(int position, Fans fans);
    }
}
