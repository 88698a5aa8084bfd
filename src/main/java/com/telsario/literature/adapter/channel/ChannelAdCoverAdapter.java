/*
 * Shows Adverts as cover tiles whose image size depends on position: the first item gets a tall
 * cover and every other item a wide, short banner. Items arrive only through setItems or addItems,
 * since there is no constructor taking a list. Rows show subtitle, title and cover but set no
 * click handling.
 */
package com.telsario.literature.adapter.channel;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Adverts;

public class ChannelAdCoverAdapter extends ChannelBaseAdapter<Adverts> {


    /**
     * Set in createHolder and read in bindHolder for the display metrics, so holders must exist
     * before binding.
     */
    private Context context;

    @Override
    protected BaseRecyclerViewHolder createHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Same row layout as ChannelADAdapter, inflated without a parent.
        View view = inflater.inflate(R.layout.channel_ad_item2, null);
        context = parent.getContext();
        return new MyViewHolder(view);
    }

    @Override
    protected void bindHolder(BaseRecyclerViewHolder holder, int position) {
        MyViewHolder h = (MyViewHolder) holder;
        Adverts adverts = items.get(position);
        h.tvTag.setText(adverts.subTitle);
        h.tvName.setText(adverts.adTitle);
        h.icon.setImageURI(Uri.parse(adverts.adCover));
        // Both branches set width and height because a holder that showed position 0 may be
        // recycled for a later one. Sizes are dp converted with the screen density and truncated
        // to int: at density 3.0 the first cover is 402 px wide and 570 px high, the others 447 px
        // wide and 168 px high.
        if (position == 0) {
            h.icon.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 190, context.getResources().getDisplayMetrics());;
            h.icon.getLayoutParams().width= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 134, context.getResources().getDisplayMetrics());;
        }else{
            h.icon.getLayoutParams().height= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, context.getResources().getDisplayMetrics());;
            h.icon.getLayoutParams().width= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 149, context.getResources().getDisplayMetrics());;
        }
    }

    class MyViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTag)
        TextView tvTag;
        @BindView(R.id.icon)
        SimpleDraweeView icon;

        public MyViewHolder(View view) {
            super(view);
        }
    }
}
