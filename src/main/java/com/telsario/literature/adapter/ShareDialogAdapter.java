/*
 * Shows the share options in a dialog as icon-and-label rows. The list is passed once to the
 * constructor and kept by reference, not copied, so later changes to it show only after the base
 * adapter is notified. Each ShareBean supplies a drawable resource and a text resource for its
 * row.
 */
package com.telsario.literature.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.ShareBean;

import java.util.List;

public class ShareDialogAdapter extends BaseRecyclerViewAdapter {

    /**
     * May be null. getItemCount then returns 0, so fillItem is never asked for a row.
     */
    private List<ShareBean> shareItems;

    public ShareDialogAdapter(List<ShareBean> shares) {
        shareItems = shares;
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.listitem_dialog_share, null);
        return new ShareHolder(view);
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        ShareHolder vh = (ShareHolder) holder;
        ShareBean share = shareItems.get(position);
        // Both values are resource references, set with setImageResource and setText, so no text
        // or bitmap is held in the bean itself.
        vh.mIvIcon.setImageResource(share.getIconResource());
        vh.mTvDescribe.setText(share.getDescribeResource());
    }

    @Override
    public int getItemCount() {
        return shareItems != null ? shareItems.size() : 0;
    }

    class ShareHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ivIcon)
        ImageView mIvIcon;
        @BindView(R.id.tvDescribe)
        TextView mTvDescribe;

        ShareHolder(View itemView) {
            super(itemView);
        }
    }
}
