/*
 * Shows subjects from the inherited items list, one row each with a cover image, a name and a
 * description.
 */
package com.telsario.literature.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.base.normallist.BaseCommListAdapter;
import com.telsario.literature.model.bean.SubjectInfo;

public class SubjectListAdapter extends BaseCommListAdapter<SubjectInfo> {

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout
        // parameters, and RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_subject_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SubjectInfo info = items.get(position);
        // An empty icon skips the image request entirely, while name and description are set on
        // every bind.
        if (!TextUtils.isEmpty(info.icon)) {
            viewHolder.mIvCover.setImageURI(Uri.parse(info.icon));
        }
        viewHolder.mTvName.setText(info.name);
        viewHolder.mTvDesc.setText(info.desc);
    }

    /**
     * Its three fields are filled by SubjectListAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivCover)
        SimpleDraweeView mIvCover;
        @BindView(R.id.tvName)
        TextView mTvName;
        @BindView(R.id.tvDesc)
        TextView mTvDesc;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
