/*
 * Shows a list of Adverts as channel rows: each row gets the advert's subtitle, title and cover
 * image, and tapping the image hands the advert to AdvertRouter. Items come from the constructor
 * or the base class setItems and addItems. The Context used for routing is captured from the
 * parent when a holder is created.
 */
package com.telsario.literature.adapter.channel;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.utils.manager.AdvertRouter;

import java.util.List;

public class ChannelADAdapter extends ChannelBaseAdapter<Adverts> {


    /**
     * Captured in createHolder; a row is bound only after its holder exists, so it is set before
     * any click listener can use it.
     */
    private Context context;

    public ChannelADAdapter(List<Adverts> items) {
        super.items = items;
    }

    @Override
    protected BaseRecyclerViewHolder createHolder(LayoutInflater inflater, ViewGroup parent,int viewType) {
        // Inflated with no parent, so the root element's own layout attributes are not applied.
        View view = inflater.inflate(R.layout.channel_ad_item2, null);
        context = parent.getContext();
        return new MyViewHolder(view);
    }

    @Override
    protected void bindHolder(BaseRecyclerViewHolder holder, int position) {
        MyViewHolder h = (MyViewHolder) holder;
        // final so the click listener below captures this row's advert; the listener is replaced
        // on every bind, so a recycled view opens the advert it currently shows.
        final Adverts adverts = items.get(position);
        h.tvTag.setText(adverts.subTitle);
        h.tvName.setText(adverts.adTitle);
        // adCover is parsed as a URI and handed to the drawee view to load.
        h.icon.setImageURI(Uri.parse(adverts.adCover));
        h.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdvertRouter.openAdvert(context,adverts);
            }
        });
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
