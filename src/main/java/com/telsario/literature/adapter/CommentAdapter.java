/*
 * Shows a list of comments in a RecyclerView and reports taps on a row's avatar or like control to
 * a CommentActionListener. fillItem fills each row from the comments list and stores the row
 * position in the tags of the two tappable views. The holder's onClick reads that tag back to find
 * the comment, so fillItem must have run for a row before it is tapped. Rows whose comment has
 * props get a rewards line and smaller gray message text; other rows hide that line.
 */
package com.telsario.literature.adapter;

import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseRecyclerViewAdapter {

    /**
     * setComments replaces this list wholesale and keeps the caller's list, so the caller should
     * refresh after changing it.
     */
    private List<Comment> comments = new ArrayList<>();


    private CommentActionListener listener;
    /**
     * Passed unchanged as the type argument of onGoodClick; nothing shown here changes it from 0.
     */
    private int commentType = 0;


    private boolean hasMore = false;

    /**
     * A null list is accepted; getItemCount then reports 0.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void setCommentActionListener(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater,
                                                       ViewGroup parent,
                                                       int viewType) {
        return new CommentHolder(inflater
                .inflate(R.layout.listitem_community,
                        null));
    }


    @Override
    protected void fillItem(BaseRecyclerViewHolder holder,
                            int position) {
        CommentHolder commentHolder = (CommentHolder) holder;
        Comment comment = comments.get(position);
        commentHolder.ivHead.setImageURI(Uri.parse(comment.userIcon));
        commentHolder.tvName.setText(comment.nickName);
        // The message is parsed as HTML and turned back into plain text, so markup is stripped and
        // entities are decoded but no styling is kept.
        commentHolder.tvMsg
                .setText(Html.fromHtml(comment.message)
                        .toString());
        // Both branches set text size and color because recycled rows keep their last values. For
        // example, propsCount 3 shows the rewards line and the message at 11sp gray_99, while
        // propsCount 0 hides that line and uses 13sp black_33.
        if (comment.propsCount > 0) {
            commentHolder.tvRewards.setVisibility(View.VISIBLE);
            commentHolder.tvRewards.setText("打赏:   “" + comment.author + "”   " + comment.propsCount +
                    "个   “" + comment.propsName + "”");

            commentHolder.tvMsg.setTextSize(11);
            commentHolder.tvMsg
                    .setTextColor(context.getResources()
                            .getColor(R.color.gray_99));
        } else {
            commentHolder.tvRewards.setVisibility(View.GONE);
            commentHolder.tvMsg
                    .setTextColor(context.getResources()
                            .getColor(R.color.black_33));
            commentHolder.tvMsg.setTextSize(13);
        }

        // The selected or normal like icon is drawn left of the count. Putting the literal first
        // makes a null goodStatus count as not liked.
        if ("yes".equals((comment.goodStatus))) {
            commentHolder.tvGood.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_comment_good_selected
                    , 0, 0, 0);
        } else {
            commentHolder.tvGood.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_comment_good_normal, 0, 0, 0);

        }
        commentHolder.tvGood.setText(comment.goodCount);
        commentHolder.tvComment.setText(comment.replyCount);
        commentHolder.tvTime.setText(comment.addTime);

        // The tags carry the item position to the click handler
        commentHolder.ivHead.setTag(position);
        commentHolder.tvGood.setTag(position);

    }

    @Override
    public int getItemCount() {
        if (comments != null) {
            return comments.size();
        }
        return 0;
    }

    /**
     * onHeadClick receives the comment author's userId; onGoodClick receives the commentId, the
     * row position and commentType.
     */
    public interface CommentActionListener {
        void onHeadClick(String userId);

        void onGoodClick(String commentId, int pos, int type);
    }


    class CommentHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivHead)
        SimpleDraweeView ivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvMsg)
        TextView tvMsg;
        @BindView(R.id.tvGood)
        TextView tvGood;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.tvRewards)
        TextView tvRewards;

        public CommentHolder(View view) {
            super(view);
        }

        /**
         * Does nothing while no listener is set, so taps before setCommentActionListener are
         * dropped.
         */
        @OnClick({R.id.ivHead, R.id.tvGood})
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.ivHead:
                    // The tag holds the position from the latest fillItem for this row, and the
                    // cast unboxes it back to int.
                    int pos = (int) view.getTag();
                    String userId = comments.get(pos).userId;
                    listener.onHeadClick(userId);
                    break;
                case R.id.tvGood:
                    int pos1 = (int) view.getTag();
                    // An already liked comment only shows a toast and never reaches the listener.
                    if (("yes").equals(comments.get(pos1).goodStatus)) {
                        DeviceUtils.showToast(context, "已点赞");
                        return;
                    }
                    String commentId = comments.get(pos1).commentId;
                    // The listener gets the position so it can update that item, since this
                    // adapter never changes goodStatus itself.
                    listener.onGoodClick(commentId, pos1, commentType);
                    break;
            }

        }
    }
}
