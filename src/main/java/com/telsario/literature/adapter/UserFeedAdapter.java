/*
 * Shows a user's comment feed as rows in a vlayout section. onCreateViewHolder delegates to
 * createHolder, which inflates the feed comment row only for view type 5, the value
 * getItemViewType returns for every position. bindItemView first runs the parent's binding. Once
 * setComments has supplied a ListData, it fills the avatar, cover, names, time and HTML message
 * from the Comment at the same position, and opens the book detail screen when the book block is
 * tapped. The comment list is read at bind and click time, so the row index must stay within
 * comments.list.
 */
package com.telsario.literature.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.ListData;
import com.telsario.literature.ui.bookdetail.BookDetailActivity;

public class UserFeedAdapter extends UserDetailAdapter {
    private ListData<Comment> comments;
    /**
     * Fixed view type shared by getItemViewType and createHolder; keeping the two equal is what
     * makes createHolder return a holder instead of null.
     */
    private int viewType = 5;
    public UserFeedAdapter(Context context, LayoutHelper layoutHelper, int i) {
        super(context, layoutHelper, i);
    }

    public MainViewHolder createHolder(ViewGroup parent, int viewType) {
        // Any other view type yields null.
        if(viewType == this.viewType){
            View view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_feed_comment,parent,false);
            return new FeedHolder(view);
        }
        return null;
    }

    @Override
    public void bindItemView(MainViewHolder holder, final int position) {
        super.bindItemView(holder,position);
        // Until setComments is called, only the parent's binding runs and the row views stay as
        // inflated.
        if(comments!=null){
            SimpleDraweeView userhead = (SimpleDraweeView) holder.itemView.findViewById(R.id.ivHeadimg);
            SimpleDraweeView bookimg = (SimpleDraweeView) holder.itemView.findViewById(R.id.ivBookIcon);
            TextView userName = (TextView) holder.itemView.findViewById(R.id.tvUserNickName);
            TextView commentWho = (TextView) holder.itemView.findViewById(R.id.tvCommentWho);
            TextView time = (TextView) holder.itemView.findViewById(R.id.tvTime);
            TextView comment = (TextView) holder.itemView.findViewById(R.id.tvContent);
            TextView bookName = (TextView) holder.itemView.findViewById(R.id.tvBookName);
            TextView am = (TextView) holder.itemView.findViewById(R.id.tvBookWriter);
            RelativeLayout bookInfo = (RelativeLayout) holder.itemView.findViewById(R.id.rlBookInfo);
            bookInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read when the row is tapped, not when it is bound, so the lookup
                    // uses whatever comments holds at click time.
                    BookDetailActivity.start(getContext(),comments.list.get(position).novelId);
                }
            });
            userhead.setImageURI(Uri.parse(comments.list.get(position).userIcon));
            bookimg.setImageURI(Uri.parse(comments.list.get(position).largeCover));
            userName.setText(comments.list.get(position).nickName);
            // Puts the novel name in Chinese book-title marks after a fixed prefix, so a novelName
            // of X shows as 评论了《X》.
            commentWho.setText("评论了《"+comments.list.get(position).novelName+"》");
            // Html.fromHtml renders markup tags in message instead of showing them as literal
            // text.
            comment.setText(Html.fromHtml(comments.list.get(position).message));
            bookName.setText(comments.list.get(position).novelName);
            am.setText(comments.list.get(position).author);
            time.setText(comments.list.get(position).addTime);
        }
    }


    /**
     * Stores the reference only; nothing here calls a notify method, so rows change only on their
     * next bind.
     */
    public void setComments(ListData<Comment> comments) {
        this.comments = comments;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class FeedHolder extends MainViewHolder{
        public FeedHolder(View itemView) {
            super(itemView);
        }

    }
}
