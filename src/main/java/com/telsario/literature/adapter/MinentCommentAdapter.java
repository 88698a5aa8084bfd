/*
 * Shows a list of Comment records in a RecyclerView and lets the user praise one. The adapter
 * keeps its own copy of the list. setComments replaces it whole, while the update and replace
 * methods patch one entry by position and refresh only that row. fillItem tags the praise area
 * with its row position, and the holder's click handler reads that tag back to find the comment.
 * If the comment is already praised it shows a toast; otherwise it passes the position to the
 * OnPraiseListener. updateGoodCount and updateReplyAndGood mark the entry as praised, so later
 * taps on it only toast.
 */
package com.telsario.literature.adapter;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class MinentCommentAdapter extends BaseRecyclerViewAdapter {
    /**
     * Owned by the adapter and never reassigned. Caller lists are copied into it, never kept.
     */
    private List<Comment> comments = new ArrayList<>();
    private OnPraiseListener listener;

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new CommentHolder(inflater.inflate(R.layout.item_mine_comment, null));
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the contents are copied, so
     * later changes to the caller's list do not reach the adapter.
     */
    public void setComments(List<Comment> comments) {
        if (comments != null) {
            this.comments.clear();
            this.comments.addAll(comments);
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the count as text and sets goodStatus to yes, so the row redraws with the red praise
     * icon. Positions at or beyond the list size are ignored.
     */
    public void updateGoodCount(int goodCount, int position) {
        if (comments != null && comments.size() > position) {
            comments.get(position).goodCount = "" + goodCount;
            comments.get(position).goodStatus = "yes";
            notifyItemChanged(position);
        }
    }

    /**
     * Changes only the reply count and leaves the praise state as it is.
     */
    public void updateReplyCount(int replyCount, int position) {
        if (comments != null && comments.size() > position) {
            comments.get(position).replyCount = "" + replyCount;
            notifyItemChanged(position);
        }
    }

    /**
     * Does both updates above with a single row refresh.
     */
    public void updateReplyAndGood(int replyCount, int goodCount, int position) {
        if (comments != null && comments.size() > position) {
            comments.get(position).replyCount = "" + replyCount;
            comments.get(position).goodCount = "" + goodCount;
            comments.get(position).goodStatus = "yes";
            notifyItemChanged(position);
        }
    }


    /**
     * Receives the row position of a tapped comment. It is called only when a listener is set and
     * the comment is not already praised.
     */
    public interface OnPraiseListener {
        void onPraise(int position);
    }

    public void setOnPraiseListener(OnPraiseListener onPraiseListener) {
        this.listener = onPraiseListener;
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        Comment comment = comments.get(position);
        CommentHolder commentHolder = (CommentHolder) holder;
        // An empty or null icon URL falls back to the default head image.
        if (!TextUtils.isEmpty(comment.userIcon))
            commentHolder.mIvPersonalIcon.setImageURI(Uri.parse(comment.userIcon));
        else commentHolder.mIvPersonalIcon.setActualImageResource(R.mipmap.ic_head_default);
        commentHolder.mTvPersonalName.setText(comment.nickName);
        commentHolder.mTvBookName.setText("评论《" + comment.novelName + "》");
        // message holds HTML. Converting it to a plain String drops the markup and decodes
        // entities before display.
        String s = Html.fromHtml(comment.message).toString();
        commentHolder.mTvCommentContent.setText(s);
        // Counts above 99 display as 99+, so "150" shows 99+ while "42" shows 42. An empty or null
        // count shows 0.
        if (!TextUtils.isEmpty(comment.goodCount)) {
            commentHolder.mTvMineGood.setText(Integer.parseInt(comment.goodCount) > 99 ? "99+" : comment.goodCount);
        } else commentHolder.mTvMineGood.setText("0");
        if (!TextUtils.isEmpty(comment.replyCount)) {
            commentHolder.mTvMineComment.setText(Integer.parseInt(comment.replyCount) > 99 ? "99+" : comment.replyCount);
        } else commentHolder.mTvMineComment.setText("0");
        commentHolder.mTvCommentTime.setText(comment.addTime);
        // Only the exact string yes counts as praised; any other value shows the plain icon.
        commentHolder.mIvMineGood.setImageResource(comment.goodStatus.equals("yes") ? R.mipmap.ic_praise_red : R.mipmap.ic_praise_bottom);
        // onClick uses the position stored here to find the comment. It is reset on every bind
        // because holders are reused for other rows.
        commentHolder.mRlGood.setTag(position);
    }

    /**
     * Removing and then adding at the same index swaps the entry in place, so the other rows keep
     * their positions.
     */
    public void replaceComment(Comment comment, int position) {
        if (comments != null && comments.size() > position) {
            comments.remove(position);
            comments.add(position, comment);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * A non-static inner class, so onClick can reach the adapter's listener, comments and context.
     */
    class CommentHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivPersonalIcon)
        SimpleDraweeView mIvPersonalIcon;
        @BindView(R.id.tvPersonalName)
        TextView mTvPersonalName;
        @BindView(R.id.tvBookName)
        TextView mTvBookName;
        @BindView(R.id.tvCommentTime)
        TextView mTvCommentTime;
        @BindView(R.id.tvCommentContent)
        TextView mTvCommentContent;
        @BindView(R.id.tvMineGood)
        TextView mTvMineGood;
        @BindView(R.id.tvMineComment)
        TextView mTvMineComment;
        @BindView(R.id.ivMineGood)
        ImageView mIvMineGood;
        @BindView(R.id.rlGood)
        RelativeLayout mRlGood;

        public CommentHolder(View itemView) {
            super(itemView);
        }

        @OnClick({R.id.rlGood})
        public void onClick(View view) {
            // Returns before the praised check, so with no listener a tap does nothing at all, not
            // even the toast.
            if (listener == null) return;
            switch (view.getId()) {
                case R.id.rlGood:
                    // The tag set in fillItem gives the row position of the tapped praise area.
                    if (comments.get((int) view.getTag()).goodStatus.equals("yes")) {
                        DeviceUtils.showToast(context, "已点赞");
                        return;
                    }
                    listener.onPraise((int) view.getTag());
                    break;
            }
        }
    }
}
