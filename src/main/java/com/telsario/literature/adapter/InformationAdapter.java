/*
 * Lists reminders about the user's comments. fillItem shows the sender's avatar, name and time,
 * builds a message line from funcType, and shows an unread label when isRead is "no". setReminders
 * replaces the list and redraws it, and the row count comes from the same list.
 */
package com.telsario.literature.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.RemindInfo;
import com.telsario.literature.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends BaseRecyclerViewAdapter {
    /**
     * The context is kept for resources, such as the colour of the unread label.
     */
    private Context context;
    private List<RemindInfo> reminders = new ArrayList<>();
    private LayoutInflater inflater;

    public InformationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_information, null);
        return new ViewHolder(view);
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        RemindInfo remindInfo = reminders.get(position);
        // A blank icon shows the bundled default head image instead of loading a URI.
        if (ValidateUtils.isBlank(remindInfo.icon)) {
            viewHolder.mHeadicon.setActualImageResource(R.mipmap.ic_head_default);
        } else {
            viewHolder.mHeadicon.setImageURI(Uri.parse(remindInfo.icon));
        }
        viewHolder.mName.setText(remindInfo.nickName);
        viewHolder.mTvTime.setText(remindInfo.addTime);

        // Example: funcType "reply", novelName "N" and message "M" give "回复了你对N的评论:M". "good"
        // leaves the message out, and any other value sets no text here.
        if (remindInfo.funcType.equals("reply")) {
            viewHolder.mContent.setText("回复了你对" + remindInfo.novelName + "的评论:" + remindInfo.message);
        } else if (remindInfo.funcType.equals("good")) {
            viewHolder.mContent.setText("赞了你对" + remindInfo.novelName + "的评论");
        }
        // Only the exact string "no" counts as unread; null or any other value hides the label.
        // INVISIBLE keeps the label's space, so the row layout does not shift.
        if ("no".equals(remindInfo.isRead)) {
            viewHolder.mIvUnRead.setVisibility(View.VISIBLE);
            viewHolder.mIvUnRead.setText("未读");
            viewHolder.mIvUnRead.setTextColor(context.getResources().getColor(R.color.blue_34));
        } else {
            viewHolder.mIvUnRead.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Copies the items into the adapter's own list; list must not be null, since addAll is called
     * on it.
     */
    public void setReminders(List<RemindInfo> list) {
        reminders.clear();
        reminders.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    public static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivHeadicon)
        SimpleDraweeView mHeadicon;
        @BindView(R.id.tvName)
        TextView mName;
        @BindView(R.id.tvContent)
        TextView mContent;
        @BindView(R.id.tvTime)
        TextView mTvTime;
        @BindView(R.id.tvUnRead)
        TextView mIvUnRead;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
