/*
 * Lists props in a selection dialog, showing each prop's image, name, price per unit, an optional
 * gift count badge, and a checked state on one row. selectedPosition is shared by fillItem, which
 * draws a whole row, and fillItemWithPayloads, which refreshes only the checked state on partial
 * updates. Callers load data with replaceProps and then choose the row with setSelectedPosition.
 * That method clamps against the current item count, so calling it before data is loaded resets
 * the selection to 0.
 */
package com.telsario.literature.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Prop;

import java.util.ArrayList;
import java.util.List;

public class PropDialogAdapter extends BaseRecyclerViewAdapter {

    private List<Prop> props = new ArrayList<>();
    private Context mContext;
    /**
     * Index of the checked row; it defaults to 0, so the first row counts as checked until set
     * otherwise.
     */
    private int selectedPosition;
    /**
     * Copied from the constructor argument and public, so callers can read or change it directly.
     */
    public boolean giveEnabled;

    public PropDialogAdapter(Context mContext, boolean giveEnable) {
        this.mContext = mContext;
        this.giveEnabled = giveEnable;
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new PropHolder(inflater.inflate(R.layout.listitem_dialog_prop, null));
    }


    /**
     * Does not notify the adapter, so rows already on screen keep their old check state until the
     * caller triggers a redraw. Out-of-range input falls back to 0: with 4 items, both 4 and -1
     * become 0.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        if (selectedPosition < 0 || selectedPosition >= getItemCount()) {
            selectedPosition = 0;
        }
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        PropHolder propHolder = (PropHolder) holder;
        Prop prop = props.get(position);
        // 如果是赠送道具就显示
        if (prop.propTickeTcount != 0) {
            propHolder.ivIsGive.setVisibility(View.VISIBLE);
            propHolder.tvGiveText.setText("" + prop.propTickeTcount);
            propHolder.tvGiveText.setVisibility(View.VISIBLE);
        } else {
            propHolder.tvGiveText.setVisibility(View.GONE);
            propHolder.ivIsGive.setVisibility(View.GONE);
        }

        // 道具奖品
        if (!TextUtils.isEmpty(prop.bgImg)) {
            propHolder.ivLeft.setImageURI(Uri.parse(prop.bgImg));
        } else {
            // Falls back to a local drawable when the prop has no image address.
            propHolder.ivLeft.setImageResource(R.drawable.circle_oval);
        }
        propHolder.tvPropName.setText(prop.propName);
        propHolder.tvPropFee.setText(prop.propFee + "苹果/个");

        if (selectedPosition == position) {
            propHolder.rlCheck.setSelected(true);
        } else {
            propHolder.rlCheck.setSelected(false);
        }
    }

    @Override
    protected void fillItemWithPayloads(BaseRecyclerViewHolder holder, int position, List<Object> payloads) {
        PropHolder propHolder = (PropHolder) holder;
        if (selectedPosition == position) {
            propHolder.rlCheck.setSelected(true);
        } else {
            propHolder.rlCheck.setSelected(false);
        }
    }


    public void replaceProps(List<Prop> list) {
        props.clear();
        props.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (props != null) {
            return props.size();
        }
        return 0;
    }

    class PropHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ivLeft)
        SimpleDraweeView ivLeft;
        @BindView(R.id.tvPropName)
        TextView tvPropName;
        @BindView(R.id.tvPropFee)
        TextView tvPropFee;
        @BindView(R.id.tvGiveText)
        TextView tvGiveText;
        @BindView(R.id.ivIsGive)
        ImageView ivIsGive;

        @BindView(R.id.rlCheck)
        RelativeLayout rlCheck;

        PropHolder(View itemView) {
            super(itemView);
        }
    }
}
