/*
 * Shows one comment followed by its replies in a RecyclerView list: position 0 is a header built
 * from the Comment, and positions 1 onward each show one CommentReply. Callers set the comment
 * with setComment and the replies with setReplies or appendReplies. Like and reply-count changes
 * go through updateGood, setReplyCount and enableGoodClick, which redraw only the header by
 * sending integer payloads to fillItemWithPayloads. Clicks go out through the two listener
 * interfaces: a like tap disables the like button until enableGoodClick runs, and a reply row tap
 * reports its position, the reply tag and the reply.
 */
package com.telsario.literature.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.CommentReply;
import com.telsario.literature.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailAdapter extends BaseRecyclerViewAdapter {
    /**
     * Reply list, where replies.get(i) is shown at adapter position i + 1 because position 0 is
     * always the header.
     */
    private List<CommentReply> replies = new ArrayList<>();

    private Context hostContext;
    private String replyTag;
    private OnReplyClickListener replyListener;
    private OnGoodClickListener goodListener;
    private Comment comment;
    /**
     * Format string from R.string.reply_content, filled with the target nickname and the reply
     * text for replies aimed at another reply.
     */
    private String replyFormat;

    public CommentDetailAdapter(Context context) {
        this.hostContext = context;
        this.replyFormat = hostContext.getString(R.string.reply_content);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 is the header and 2 is a reply row; inflateViewHolder branches on the same
        // numbers.
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        if (replies != null) {
            // One row per reply plus the header, e.g. 3 replies give 4 items; with no replies the
            // header still counts as one item.
            return replies.size() + 1;
        }
        return 1;
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup group, int viewType) {
        if (viewType == 1) {
            // Inflated with no parent, so the layout's root params are not applied; full width and
            // wrap-content height are set by hand below.
            View view = LayoutInflater.from(hostContext).inflate(R.layout.comment_detail_header, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            return new HeadHolder(view);
        } else {
            View view = LayoutInflater.from(hostContext).inflate(R.layout.comment_detail_item1, null);
            return new ViewHolder(view);
        }

    }

    /**
     * 恢复点赞按钮可点击
     */
    public void enableGoodClick() {
        // Payload 11 only makes the like button clickable again after the header's click handler
        // disabled it; call this once the like tap has been handled.
        notifyItemChanged(0, 11);
    }

    /**
     * 设置回复数
     *
     * @param count
     */
    public void setReplyCount(int count) {
        // Writes to comment directly, so setComment must have run first; payload 12 then redraws
        // only the reply count text.
        comment.replyCount = String.valueOf(count);
        notifyItemChanged(0, 12);
    }

    public void setOnItemClickListener(OnReplyClickListener listener) {
        this.replyListener = listener;
    }

    public void setGoodListener(OnGoodClickListener listener) {
        this.goodListener = listener;
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, final int position) {
        if (holder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) holder;
            // Until setComment supplies a comment, the header row is left unfilled.
            if (comment == null) {
                return;
            }
            if (comment.isTop()) {
                headHolder.ivTop.setVisibility(View.VISIBLE);
            } else {
                headHolder.ivTop.setVisibility(View.GONE);
            }
            headHolder.tvName.setText(comment.nickName);//用户名
            headHolder.tvTime.setText(comment.addTime);//评论时间
            // Html.fromHtml followed by toString keeps the text but drops the markup.
            headHolder.tvMsg.setText(Html.fromHtml(comment.message).toString());//评论内容
            headHolder.ivHead.setImageURI(comment.userIcon);//缩略图
            // The reward line appears only when the props count is positive, and it names the
            // author, the count and the props name.
            if (comment.propsCount > 0) {
                headHolder.tvRewards.setVisibility(View.VISIBLE);
                headHolder.tvRewards.setText("打赏:   “" + comment.author + "”" + "   " + comment.propsCount + "个" + "   “" + comment.propsName + "”");
            } else {
                headHolder.tvRewards.setVisibility(View.GONE);
            }
            //赞的个数
            if (!TextUtils.isEmpty(comment.goodCount) && !comment.goodCount.equals("0")) {
                // goodCount must parse as an integer when it is non-empty and not "0"; values
                // above 99 are capped on display, e.g. "150" shows as "99+".
                headHolder.tvGood.setText((Integer.parseInt(comment.goodCount) > 99) ? "99+" : comment.goodCount);
            } else {
                headHolder.tvGood.setText("0");
            }
            if ("yes".equals(comment.goodStatus)) {
                headHolder.tvGood.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_praise_red, 0, 0, 0);
            } else {
                headHolder.tvGood.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_praise_bottom, 0, 0, 0);
            }
            headHolder.tvGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button stays unclickable after a tap until payload 11 from
                    // enableGoodClick re-enables it, so repeated taps before then reach the
                    // listener only once.
                    view.setClickable(false);
                    if (goodListener != null) {
                        goodListener.onGoodClick();//赞
                    }
                }
            });
        } else if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Guards against positions past the last reply; position - 1 below maps position 1 to
            // the first reply.
            if (position > replies.size()) {
                return;
            }
            final CommentReply reply = replies.get(position - 1);
            //头像
            if (ValidateUtils.isBlank(reply.icon)) {
                viewHolder.ivHead.setImageResource(R.mipmap.ic_head_default);
            } else {
                viewHolder.ivHead.setImageURI(Uri.parse(reply.icon));
            }
            viewHolder.tvComment.setText(Html.fromHtml(reply.message).toString());
            viewHolder.tvTime.setText(reply.addTime);//回复评论时间
            // A blank nickname is replaced by a guest label followed by the user id.
            viewHolder.tvName.setText(ValidateUtils.isBlank(reply.nickname) ? "游客" + reply.userId : reply.nickname);
            if (ValidateUtils.isBlank(reply.icon)) {
                viewHolder.ivHead.setImageResource(R.mipmap.ic_head_default);
            } else {
                viewHolder.ivHead.setImageURI(Uri.parse(reply.icon));
            }
            viewHolder.tvName.setText(ValidateUtils.isBlank(reply.nickname) ? "游客" + reply.userId : reply.nickname);
            viewHolder.tvTime.setText(reply.addTime);//回复时间
            // A toReplyId that is neither empty nor "0" marks a reply to another reply. The
            // formatted string is rendered as HTML again, so markup in replyFormat takes effect,
            // while the plain path shows text only.
            if (!TextUtils.isEmpty(reply.toReplyId) && !reply.toReplyId.equals("0")) {
                //回复其他人
                String replyString = String.format(replyFormat, reply.toNickname, Html.fromHtml(reply.message).toString());
                viewHolder.tvComment.setText(Html.fromHtml(replyString));
            } else {
                //回复评论
                viewHolder.tvComment.setText(Html.fromHtml(reply.message).toString());//回复内容
            }
            viewHolder.rlLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (replyListener != null) {
                        // Uses the position captured when the row was bound, and looks the reply
                        // up again in the current list at click time.
                        replyListener.onReplyClick(position, replyTag, replies.get(position - 1));
                    }
                }

            });
        }
    }

    @Override
    protected void fillItemWithPayloads(BaseRecyclerViewHolder holder, int position, List<Object> payloads) {
        // The base class handling runs first, and the header-specific payloads are applied on top
        // of it.
        super.fillItemWithPayloads(holder, position, payloads);
        if (holder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) holder;
            // Every payload is read, and each must be an Integer. 10 redraws the like count
            // and icon, 11 makes the like button clickable again, and 12 redraws the reply count.
            for (Object item : payloads) {
            int payload = (Integer) item;
            // Every payload, whatever its value, also makes the like count and the tvComment view
            // visible.
            headHolder.tvGood.setVisibility(View.VISIBLE);
            headHolder.tvComment.setVisibility(View.VISIBLE);
            if (payload == 12) {
                // Reads comment, so setComment must have run before any payload 12 is sent.
                headHolder.tvUserCommentCount.setText("共" + comment.replyCount + "条回复");
            } else if (payload == 10) {
                if (!TextUtils.isEmpty(comment.goodCount) && !comment.goodCount.equals("0")) {
                    headHolder.tvGood.setText((Integer.parseInt(comment.goodCount) > 99) ? "99+" : comment.goodCount);
                } else {
                    headHolder.tvGood.setText("0");
                }
                if ("yes".equals(comment.goodStatus)) {
                    headHolder.tvGood.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_praise_red, 0, 0, 0);
                } else {
                    headHolder.tvGood.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_praise_bottom, 0, 0, 0);
                }
            } else if (payload == 11) {
                headHolder.tvGood.setClickable(true);
            }
            }
        }
    }

    public void setComment(Comment comment) {
        this.comment = comment;
        // Rebinds the header without a payload, so fillItem redraws every header field from the
        // new comment.
        notifyItemChanged(0);
    }

    public void setReplyTag(String replyTag) {
        this.replyTag = replyTag;
    }

    public void setReplies(List<CommentReply> replies) {
        // The size is captured before clearing so the removal notice covers exactly the old rows,
        // e.g. 5 old and 3 new replies notify removal of positions 1 to 5, then insertion of
        // positions 1 to 3.
        int oldSize = this.replies.size();
        this.replies.clear();
        // Entries are copied into the adapter's own list, so later adds or removals on the
        // caller's list are not seen here; a null argument throws.
        this.replies.addAll(replies);
        notifyItemRangeRemoved(1, oldSize);
        notifyItemRangeInserted(1, replies.size());
    }

    /**
     * 修改点赞数据
     *
     * @param good true:赞数增加做处理
     *             false:赞数减少做处理
     */
    public void updateGood(boolean good) {
        int num = 0;
        // An empty or "0" count starts from 0; any other count must parse as an integer.
        if (!TextUtils.isEmpty(comment.goodCount) && !comment.goodCount.equals("0")) {
            num = Integer.parseInt(comment.goodCount);
        }
        if (good) {
            comment.goodStatus = "yes";
            num++;
        } else {
            comment.goodStatus = "no";
            num--;
        }
        // Clamped so an unlike never goes below zero, e.g. count "0" with good false gives -1 and
        // is stored as "0", while count "5" with good true becomes "6".
        num = num < 0 ? 0 : num;
        comment.goodCount = String.valueOf(num);
        // Payload 10 redraws just the like count and the like icon, not the whole header.
        notifyItemChanged(0, 10);

    }

    /**
     * 添加回复
     *
     * @param replies
     */
    public void appendReplies(List<CommentReply> replies) {
        if (replies == null) {
            return;
        }
        if (this.replies == null) {
            this.replies = new ArrayList<>();
        }
        // New replies start right after the last existing row because of the header offset; with 3
        // replies already shown, they begin at position 4.
        int startPosition = this.replies.size() + 1;
        this.replies.addAll(replies);
        notifyItemRangeInserted(startPosition, replies.size());
    }

    /**
     * Holds the header row's views; the header binding fills these fields by view id.
     */
    class HeadHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivHead)
        SimpleDraweeView ivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivTop)
        ImageView ivTop;
        @BindView(R.id.rlLayout)
        RelativeLayout rlLayout;
        @BindView(R.id.tvRewards)
        TextView tvRewards;
        @BindView(R.id.tvMsg)
        TextView tvMsg;
        @BindView(R.id.llCommentMsg)
        LinearLayout llCommentMsg;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvGood)
        TextView tvGood;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.tvUserCommentCount)
        TextView tvUserCommentCount;

        public HeadHolder(View itemView){
            super(itemView);
        }
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        /**
         * The avatar field is bound from the ivCover id, not an ivHead id.
         */
        @BindView(R.id.ivCover)
        SimpleDraweeView ivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvComment)
        TextView tvComment;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.rlLayout)
        RelativeLayout rlLayout;

        public ViewHolder(View itemView){
            super(itemView);
        }
    }

    public interface OnReplyClickListener {
        /**
         * position is the adapter position, which is one more than the reply's index in the list.
         */
        void onReplyClick(int position, String tag, CommentReply reply);
    }

    public interface OnGoodClickListener {
        void onGoodClick();
    }
}
