/*
 * Shows a fixed row of seven sign-in gift slots. setGifts copies the given gifts into the
 * adapter's own list and refreshes, and fillItem draws each slot from the gift at the same
 * position. A signed slot shows the user's avatar over one background, and an unsigned slot shows
 * the gift image over another.
 */
package com.telsario.literature.adapter;

import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.SignedGift;
import com.telsario.literature.utils.manager.UserSession;

import java.util.ArrayList;
import java.util.List;

public class SignGiftAdapter extends BaseRecyclerViewAdapter {
    /**
     * Never null, because setGifts replaces its contents instead of the reference, so later
     * changes to the caller's list do not reach the adapter.
     */
    private List<SignedGift> gifts = new ArrayList<>();

    @Override
    public BaseRecyclerViewHolder inflateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_sign_gift, null);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void fillItem(BaseRecyclerViewHolder baseHolder, int position) {
        ViewHolder holder = (ViewHolder) baseHolder;
        // Slots past the end of the gift list are left as inflated or as last bound, since nothing
        // in them is set.
        if (null != gifts && gifts.size() > position) {
            SignedGift gift = gifts.get(position);
            if (TextUtils.isEmpty(gift.day)) {
                holder.mFl.setVisibility(View.GONE);
            } else {
                holder.mFl.setVisibility(View.VISIBLE);
            }
            // An empty image URI leaves the cover unchanged rather than clearing it.
            if (!TextUtils.isEmpty(gift.imageUri)) {
                holder.mIvCover.setImageURI(Uri.parse(gift.imageUri));
            }
            if (gift.isSign) {
                holder.mIvBg.setImageResource(R.drawable.ic_sign_headbg);
                holder.mIvCover.setVisibility(View.GONE);
                holder.mIvHead.setVisibility(View.VISIBLE);
                // The avatar image is loaded only when isLoggedIn is set.
                if (ReaderApplication.isLoggedIn) {
                    // getUserInfo must return a non-null value while the logged-in flag is set,
                    // since its userIcon is read directly.
                    holder.mIvHead.setImageURI(UserSession.getInstance().getUserInfo().userIcon);
                }

            } else {
                holder.mIvBg.setImageResource(R.drawable.ic_sign_bg);
                holder.mIvCover.setVisibility(View.VISIBLE);
                holder.mIvHead.setVisibility(View.GONE);
            }
        }
    }

    public void setGifts(List<SignedGift> gifts) {
        this.gifts.clear();
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always seven slots, regardless of how many gifts were set.
        return 7;
    }

    public static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivCover)
        SimpleDraweeView mIvCover;
        @BindView(R.id.ivBg)
        ImageView mIvBg;
        @BindView(R.id.ivHead)
        SimpleDraweeView mIvHead;
        @BindView(R.id.fl)
        FrameLayout mFl;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
