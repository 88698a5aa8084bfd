/*
 * Lists feed comments; each row shows who commented on which novel, the comment text and a novel
 * card. setComments replaces the list and addComments appends to it, and both ignore null.
 * fillItem fills a row and stores its position as the tag of the novel card. Tapping the card
 * reads that tag back to find the comment and passes its novelId to the registered
 * OnNovelClickListener.
 */
package com.telsario.literature.adapter;

import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Comment;

import java.util.ArrayList;
import java.util.List;

public class FeedCommentAdapter extends BaseRecyclerViewAdapter {
    /**
     * getComments returns this list itself, so callers see the live contents and can change them.
     */
    private List<Comment> comments = new ArrayList<>();
    /**
     * May stay null; onClick then ignores taps.
     */
    private OnNovelClickListener listener;

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.listitem_feed_comment, null);
        return new CommentHolder(view);
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setOnNovelClickListener(OnNovelClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        Comment comment = comments.get(position);
        CommentHolder commentHolder = (CommentHolder) holder;
        // The tag carries the adapter position for onClick; it is rewritten on every bind, so a
        // recycled view always points to its current item.
        commentHolder.rlBookInfo.setTag(position);
        commentHolder.ivHeadimg.setImageURI(Uri.parse(comment.userIcon));
        commentHolder.ivBookIcon.setImageURI(Uri.parse(comment.largeCover));
        commentHolder.tvUserNickName.setText(comment.nickName);
        // Example: novelName "X" gives "评论了《X》".
        commentHolder.tvCommentWho.setText("评论了《"+comment.novelName+"》");
        // message is read as HTML, so tags in it are rendered as formatting instead of shown as
        // text.
        commentHolder.tvContent.setText(Html.fromHtml(comment.message));
        commentHolder.tvBookName.setText(comment.novelName);
        commentHolder.tvBookWriter.setText(comment.author);
        commentHolder.tvTime.setText(comment.addTime);
    }

    /**
     * A null list leaves the current rows unchanged; a non-null one replaces them all.
     */
    public void setComments(List<Comment> list) {
        if (list != null) {
            comments.clear();
            comments.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds a further page after the existing rows, then redraws the whole list.
     */
    public void addComments(List<Comment> list) {
        if (list != null) {
            comments.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        if (comments == null) {
            return 0;
        }
        return comments.size();
    }

    class CommentHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivHeadimg)
        SimpleDraweeView ivHeadimg;
        @BindView(R.id.tvUserNickName)
        TextView tvUserNickName;
        @BindView(R.id.tvCommentWho)
        TextView tvCommentWho;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.rlBookInfo)
        RelativeLayout rlBookInfo;
        @BindView(R.id.ivBookIcon)
        SimpleDraweeView ivBookIcon;
        @BindView(R.id.tvBookName)
        TextView tvBookName;
        @BindView(R.id.tvBookWriter)
        TextView tvBookWriter;

        public CommentHolder(View view) {
            super(view);
        }

        @OnClick({R.id.rlBookInfo})
        public void onClick(View v){
            // With no listener registered, taps on the card do nothing.
            if (listener == null) return;
            switch (v.getId()) {
                case R.id.rlBookInfo:     //小说信息
                    // Example: a tap on the card in row 2 reads tag 2 and sends
                    // comments.get(2).novelId.
                    listener.onNovelClick(comments.get((Integer) v.getTag()).novelId);
                    break;
            }
        }
    }

    /**
     * Lets the screen decide what a novel tap does, without the adapter knowing how a novel is
     * opened.
     */
    public interface OnNovelClickListener {
        void onNovelClick(String novelId);
    }
}
