/*
 * Shows a list of Prop items in a RecyclerView, one row per prop with its image, name, value text
 * and count. Callers fill the list through replaceProps or appendProps, and each triggers a full
 * redraw. The base adapter then calls inflateViewHolder and fillItem for each visible position.
 * fillItem reads from the same props list whose size getItemCount reports.
 */
package com.telsario.literature.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Prop;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends BaseRecyclerViewAdapter {

    /**
     * The adapter owns this list: elements of the lists passed in are copied into it rather than
     * the caller's list being kept.
     */
    private List<Prop> props = new ArrayList<>();

    private Context mContext;

    public ProductAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new PropHolder(inflater.inflate(R.layout.listitem_product, null));
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        PropHolder propHolder = (PropHolder) holder;
        Prop prop = props.get(position);
        // A null or empty bgImg falls back to a local drawable instead of being parsed as a URI.
        if (!TextUtils.isEmpty(prop.bgImg)) {
            propHolder.ivLeft.setImageURI(Uri.parse(prop.bgImg));
        } else {
            propHolder.ivLeft.setActualImageResource(R.drawable.circle_oval);
        }
        propHolder.tvPropName.setText(prop.propName);
        // Builds the text from a fixed prefix, then the fee, then the currency unit string from
        // resources.
        propHolder.tvPropFee.setText("价值" + prop.propFee + mContext.getResources().getString(R.string.currency_unit));
        // A ticket count of 3 shows as x3.
        propHolder.mTvProNumber.setText("x"+ prop.propTickeTcount);
    }


    public void replaceProps(List<Prop> list) {
        props.clear();
        props.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds to the end without clearing, and then redraws every row rather than only the new range.
     */
    public void appendProps(List<Prop> list) {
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
        @BindView(R.id.tvProNumber)
        TextView mTvProNumber;

        PropHolder(View itemView) {
            super(itemView);
        }
    }
}
