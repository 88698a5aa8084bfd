/*
 * Shows a book's comments in a RecyclerView and lets the caller patch single rows after server
 * replies. fillItem maps one Comment onto its row and writes the row position into the like and
 * avatar views' tags. The holder's onClick reads that tag back to find the comment. It then
 * reports either an avatar tap or, for a signed-in reader who has not yet liked the comment, a
 * like request to the OnCommentActionListener. The update and replace methods change the stored
 * Comment in place and redraw only that row, while setComments and appendComments redraw
 * everything.
 */
package com.telsario.literature.adapter;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.ReaderApplication;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.ui.comment.CommentDetailActivity;
import com.telsario.literature.ui.mine.login.LoginActivity;
import com.telsario.literature.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class BookDetailCommentAdapter extends BaseRecyclerViewAdapter {

    /**
     * Null until setComments or appendComments runs; getItemCount then reports 0, and the
     * positional methods below skip any position past the end.
     */
    private List<Comment> comments;
    private OnCommentActionListener listener;

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_bookdetail_comment, null));
    }

    /**
     * Returns null rather than throwing when no list is set or the position is past the end; a
     * negative position still reaches List.get and throws.
     */
    public Comment getComment(int position) {
        if (comments != null && comments.size() > position) {
            return comments.get(position);
        }
        return null;
    }

    /**
     * 更新回复评论数
     *
     * @param replyCount
     */
    public void updateReplyCount(int replyCount, int position) {
        if (comments != null && comments.size() > position) {
            // Counts are stored as strings because fillItem reads them back with Integer.parseInt.
            comments.get(position).replyCount = "" + replyCount;
            notifyItemChanged(position);
        }
    }

    /**
     * 更新回复评论数和好评数
     *
     * @param replyCount
     * @param goodCount
     * @param position
     */
    public void updateReplyAndGoodCount(int replyCount, int goodCount, int position) {
        if (comments != null && comments.size() > position) {
            comments.get(position).replyCount = "" + replyCount;
            comments.get(position).goodCount = "" + goodCount;
            // Setting goodStatus to "yes" makes the redrawn row show the red like icon, and
            // onClick then answers further like taps with a toast only.
            comments.get(position).goodStatus = "yes";
            notifyItemChanged(position);
        }
    }

    public void setOnCommentActionListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, final int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        final Comment comment = comments.get(position);
        if (comment.isTop()) {
            mHolder.mIvTop.setVisibility(View.VISIBLE);
        } else {
            mHolder.mIvTop.setVisibility(View.GONE);
        }
        mHolder.mIvHead.setImageURI(Uri.parse(comment.userIcon));
        mHolder.mTvName.setText(comment.nickName);
        mHolder.mTvTime.setText(comment.addTime);
        // Html.fromHtml parses the message as HTML and toString keeps only its text, so tags and
        // entities become plain characters.
        mHolder.mTvMsg.setText(Html.fromHtml(comment.message).toString());

        if (!TextUtils.isEmpty(comment.replyCount)) {
            // Counts above 99 are capped for display: "150" shows as "99+" and "42" as itself; a
            // non-numeric count makes Integer.parseInt throw NumberFormatException.
            mHolder.mTvComment.setText(Integer.parseInt(comment.replyCount) > 99 ? "99+" : comment.replyCount);
        } else {
            mHolder.mTvComment.setText("0");
        }
        if (!TextUtils.isEmpty(comment.goodCount)) {
            mHolder.mTvGood.setText(Integer.parseInt(comment.goodCount) > 99 ? "99+" : comment.goodCount);
        } else {
            mHolder.mTvGood.setText("0");
        }
        // The like and avatar handler reads this tag back to find which comment was tapped.
        mHolder.mTvGood.setTag(position);
        mHolder.mIvHead.setTag(position);

        // The reward line appears only for a positive propsCount; for example, 3 puts "3个" between
        // the quoted author and the prop name.
        if (comment.propsCount > 0) {
            mHolder.tvRewards.setVisibility(View.VISIBLE);
            mHolder.tvRewards.setText("打赏:   " + "“" + comment.author + "”" + "   " + comment.propsCount + "个" + "   " + "“" + comment.propsName + "”");
        } else {
            mHolder.tvRewards.setVisibility(View.GONE);
        }
        if ("yes".equals(comment.goodStatus)) {
            mHolder.mTvGood.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_praise_red, 0, 0, 0);
        } else {
            mHolder.mTvGood.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_praise_bottom, 0, 0, 0);
        }
        // A new listener is set on every bind, replacing the one from the row this holder showed
        // before, and it captures this row's comment and position.
        mHolder.mTvName.setOnClickListener(new View.OnClickListener() {                     // 点击跳转到评论详情页面
            @Override
            public void onClick(View v) {
                CommentDetailActivity.start(context, comment.commentId, position);
            }
        });
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivHead)
        SimpleDraweeView mIvHead;
        @BindView(R.id.tvName)
        TextView mTvName;
        @BindView(R.id.tvTime)
        TextView mTvTime;
        @BindView(R.id.tvMsg)
        TextView mTvMsg;
        @BindView(R.id.tvGood)
        TextView mTvGood;
        @BindView(R.id.tvComment)
        TextView mTvComment;
        @BindView(R.id.tvRewards)
        TextView tvRewards;
        @BindView(R.id.ivTop)
        ImageView mIvTop;

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * The generated binding wires tvGood and ivHead to this handler.
         */
        @OnClick({R.id.tvGood, R.id.ivHead})
        public void onClick(View view) {
            // Without a listener both taps do nothing, so even the login prompt for likes is
            // skipped.
            if (listener == null) return;
            // Reads back the position that fillItem stored in the view's tag and indexes the
            // current list with it.
            int position = (Integer) view.getTag();         // 取出点赞按钮对应的position
            int id = view.getId();
            switch (id) {
                case R.id.ivHead:
                    listener.onUserClick(comments.get(position).userId);
                    break;
                case R.id.tvGood:
                    // Logged-out readers are sent to the login screen with a toast instead of
                    // liking, and the listener is not called.
                    if (!ReaderApplication.isLoggedIn) {
                        LoginActivity.start(context);
                        Toast.makeText(context, "您还没有登录哦，请先登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Already-liked comments only get a toast; the listener hears of a like only
                    // while goodStatus is not "yes".
                    if ("yes".equals(comments.get(position).goodStatus)) {
                        DeviceUtils.showToast(context, "已点赞");
                    } else {
                        String commentId = comments.get(position).commentId;
                        listener.onGoodClick(commentId, position);
                    }
                    break;
            }
        }
    }

    /**
     * Swaps the object at position for a new one and keeps the list order; out-of-range positions
     * are ignored.
     */
    public void replaceComment(Comment newComment, int position) {
        if (comments != null && comments.size() > position) {
            comments.remove(position);
            comments.add(position, newComment);
            notifyItemChanged(position);
        }
    }

    /**
     * Keeps the caller's list itself, so later update and append calls change that same list.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * 更新点赞信息
     *
     * @param count
     * @param position
     */
    public void updateGoodCount(int count, int position) {
        if (comments != null && comments.size() > position) {
            comments.get(position).goodCount = "" + count;
            comments.get(position).goodStatus = "yes";
            notifyItemChanged(position);
        }
    }

    /**
     * comments must be non-null, since addAll reads it; a fresh list is created only when none was
     * set before.
     */
    public void appendComments(List<Comment> comments) {
        if (this.comments == null) {
            this.comments = new ArrayList<>();
        }
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    public interface OnCommentActionListener {
        void onUserClick(String uId);

        void onGoodClick(String commentId, int position);
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }
}
