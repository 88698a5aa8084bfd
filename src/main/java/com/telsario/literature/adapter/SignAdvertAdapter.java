/*
 * Shows adverts as full-width images. setAdverts replaces the list, and getAdvert returns one
 * entry for a position or null. fillItem loads the cover and sizes each image from the advert's
 * own width and height. It falls back to a fixed 98dp height when either size is 0.
 */
package com.telsario.literature.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Adverts;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ScreenConstants;

import java.util.ArrayList;
import java.util.List;

public class SignAdvertAdapter extends BaseRecyclerViewAdapter {
    private List<Adverts> adverts = new ArrayList<>();

    @Override
    public BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row use the RecyclerView's
        // layout params.
        View view = inflater.inflate(R.layout.layout_model_image, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Guarded by size, so a position past the end returns null instead of throwing. A negative
     * position still throws.
     */
    public Adverts getAdvert(int position){
        if (adverts!=null && adverts.size()>position){
            return adverts.get(position);
        }
        return null;
    }

    @Override
    public void fillItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        if (adverts!=null && adverts.size()>position){
            Adverts advert = adverts.get(position);
            // An empty cover URL leaves the view's current image as it is.
            if (!TextUtils.isEmpty(advert.adCover)){
                vh.mIvCover.setImageURI(Uri.parse(advert.adCover));
            }
            LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpFloatToPx(context,98f));
            // Both sizes must be non-zero, and this also prevents a division by zero. The height
            // keeps the advert's aspect ratio across the screen width minus 40dp. Example: width
            // 1080px, 40dp = 120px, advert 600x200 gives (960 * 200) / 600 = 320px. Integer
            // division truncates.
            if (advert.getAdHeight() != 0 && advert.getAdWidth() != 0) {
                pl.height = ((ScreenConstants.screenWidth- DeviceUtils.dpFloatToPx(context,40f)) * advert.getAdHeight()) / advert.getAdWidth();
            }
            vh.mIvCover.setLayoutParams(pl);
        }
    }

    /**
     * The entries are copied into the adapter's own list, replacing all rows. The argument must
     * not be null, because addAll would throw.
     */
    public void setAdverts(List<Adverts> adverts) {
        this.adverts.clear();
        this.adverts.addAll(adverts);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return adverts.size();
    }

    public static class ViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ivCover)
        SimpleDraweeView mIvCover;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
