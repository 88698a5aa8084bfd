/*
 * A bookshelf popup offering the editor and a switch to the other list layout.
 * updateListVisibility reads the current layout from ConfigStore and shows only the option that
 * switches away from it. A tap on editor, horizontal or vertical calls the matching listener
 * method and then dismisses the dialog. As a MaskHost it also swaps the popup background between
 * the night and normal drawables when the mask is shown or hidden.
 */
package com.telsario.literature.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.literature.R;
import com.telsario.literature.base.MaskDialog;
import com.telsario.literature.base.MaskHost;
import com.telsario.literature.model.local.ConfigStore;

public class BookMoreDialog extends MaskDialog implements MaskHost {
    @BindView(R.id.horizontalList)
    TextView mHorizontalList;
    @BindView(R.id.verticalList)
    TextView mVerticalList;
    @BindView(R.id.llLayout)
    LinearLayout llLayout;

    /**
     * Kept for loading the background drawables in showMask and hideMask.
     */
    private Activity activity;
    public BookMoreDialog(Activity context) {
        super(context, R.style.DialogActivityStyleTrans);
        this.activity = context;
    }

    /**
     * When the store reports a vertical list, only the horizontal option is shown, and the reverse
     * otherwise. The fields are null until onCreate binds them.
     */
    public void updateListVisibility(){
        if(ConfigStore.getInstance().isBookshelfVerticalList()){
            mHorizontalList.setVisibility(View.VISIBLE);
            mVerticalList.setVisibility(View.GONE);
        }else{
            mHorizontalList.setVisibility(View.GONE);
            mVerticalList.setVisibility(View.VISIBLE);
        }
    }

    public interface BookMoreListener {
        public void onHorizontalListClick();
        public void onVerticalListClick();
        public void onEditorClick();
    }

    private BookMoreListener listener;
    public void setListener(BookMoreListener listener){
        this.listener = listener;
    }

    @Nullable
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_bookshelf_more);
        // Touching outside the popup cancels it without calling the listener.
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        updateListVisibility();
    }

    @OnClick({R.id.editor, R.id.horizontalList, R.id.verticalList})
    public void onViewClicked(View view) {
        // With no listener, a tap neither notifies anyone nor dismisses the popup.
        if(listener == null){
            return;
        }
        switch (view.getId()) {
            case R.id.editor:
                listener.onEditorClick();
                break;
            case R.id.horizontalList:
                listener.onHorizontalListClick();
                break;
            case R.id.verticalList:
                listener.onVerticalListClick();
                break;
            // Unknown ids return early, so only the three handled options dismiss the popup.
            default:
                return;
        }
        dismiss();
    }

    @Override
    public void showMask() {
        super.showMask();
        // llLayout is bound in onCreate, so this needs the dialog created first.
        // Context.getDrawable exists only from API 21.
        llLayout.setBackground(activity.getDrawable(R.drawable.ic_popup_night_bg));
    }

    @Override
    public void hideMask() {
        super.hideMask();
        llLayout.setBackground(activity.getDrawable(R.drawable.ic_popup_bg));
    }
}
