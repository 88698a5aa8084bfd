/*
 * Feeds a recycler list for an author's page: three fixed header rows (author info, a swipeable
 * pager of the author's books, and a comment-count label), followed by one row per comment. Data
 * arrives through setCommunity and setComments, and each of them redraws the whole list. fillItem
 * reads the shared community for the headers and finds each comment by list position minus three.
 * currentPosition, the pager page last selected, is shared state: the count header, the cover and
 * chapter taps and the like taps all use it to pick the book. User actions are not handled here
 * but are forwarded to the OnCommunityActionListener, if one is set.
 */
package com.telsario.literature.adapter;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.model.bean.Comment;
import com.telsario.literature.model.bean.Community;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.view.ControlScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者中心的适配器
 */

public class CommunityCenterAdapter extends BaseRecyclerViewAdapter {

    /**
     * Receives every user action; each handler checks it for null, so taps do nothing until
     * setOnCommunityActionListener is called.
     */
    private OnCommunityActionListener listener;
    /**
     * Must be set before the list is laid out, because fillItem dereferences it for all three
     * header rows.
     */
    private Community community;
    /**
     * Index of the book page shown in the pager. It is updated in onPageSelected and restored in
     * bindBooksPager, and the chapter, cover and like callbacks read it to know which book they
     * concern.
     */
    private int currentPosition = 0;
    /**
     * When true, fillItem skips rebinding the author and books headers, and bindBooksPager
     * refreshes the existing pages in place instead of building a new pager adapter.
     */
    private boolean headersHidden = false;
    /**
     * Starts empty rather than null, though setComments may store null; getItemCount handles that
     * case.
     */
    private List<Comment> comments = new ArrayList<>();

    /**
     * notifyDataSetChanged rebinds every row, including the pager header, which then rebuilds its
     * pages.
     */
    public void setCommunity(Community community) {
        this.community = community;
        notifyDataSetChanged();
    }

    /**
     * The reference itself is stored, so later changes the caller makes to the list show after the
     * next redraw.
     */
    public void setComments(List<Comment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void setOnCommunityActionListener(OnCommunityActionListener listener) {
        this.listener = listener;
    }

    /**
     * Fills one pager page with a book's cover, title, last-read chapter and up to two recent
     * chapters, and attaches tap handlers. Cover and recent-chapter taps look the book up through
     * currentPosition rather than the captured books, so they report the page currently selected.
     * The last-read tap uses the captured books directly.
     */
    private View bindBookView(final Books books, View view){
        SimpleDraweeView ivCover = (SimpleDraweeView) view.findViewById(R.id.ivBookCover);
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onBookClick(community.bookList.get(currentPosition).bookId);
                }
            }
        });
        ivCover.setImageURI(Uri.parse(books.largeCover));
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        tvName.setText(books.bookTitle);
        TextView tvReadChapter = (TextView) view.findViewById(R.id.tvReadedBook);
        // With no reading record, the label shows the read_record_none string and its tap is
        // ignored by the null check below.
        tvReadChapter.setText(books.readRecordChapter == null
                           ? context.getResources().getString(R.string.read_record_none)
                           : books.readRecordChapter.chapterName);
        view.findViewById(R.id.tvReadedBook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null && books.readRecordChapter!=null){
                    listener.onChapterClick(books.bookId, books.bookTitle, ""+books.readRecordChapter.chapterCode);
                }
            }
        });
        // A null or empty chapter list leaves both chapter slots showing whatever the layout or an
        // earlier binding put there.
        if(books.chapterList == null){
            return view;
        }else if(books.chapterList.size() == 0){
            return view;
        }else{
            if(books.chapterList.get(0) != null){
                view.findViewById(R.id.tvChapterName1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onChapterClick(
                                 community.bookList.get(currentPosition).bookId,
                                 community.bookList.get(currentPosition).bookTitle,
                                 community.bookList.get(currentPosition).chapterList.get(0).chapterCode);
                        }
                    }
                });
                view.findViewById(R.id.tvUpdateTime1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onChapterClick(
                                    community.bookList.get(currentPosition).bookId,
                                    community.bookList.get(currentPosition).bookTitle,
                                    community.bookList.get(currentPosition).chapterList.get(0).chapterCode);
                        }
                    }
                });
                ((TextView)view.findViewById(R.id.tvChapterName1)).setText(books.chapterList.get(0).chapterName);
                ((TextView)view.findViewById(R.id.tvUpdateTime1)).setText(books.chapterList.get(0).addTime);
            }
            // The second slot is filled only when at least two chapters exist; a list of one
            // leaves tvChapterName2 and tvUpdateTime2 untouched.
            if(books.chapterList.size() > 1 && books.chapterList.get(1)!=null){
                view.findViewById(R.id.tvChapterName2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onChapterClick(
                                    community.bookList.get(currentPosition).bookId,
                                    community.bookList.get(currentPosition).bookTitle,
                                    community.bookList.get(currentPosition).chapterList.get(1).chapterCode);
                        }
                    }
                });
                view.findViewById(R.id.tvUpdateTime2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onChapterClick(
                                    community.bookList.get(currentPosition).bookId,
                                    community.bookList.get(currentPosition).bookTitle,
                                    community.bookList.get(currentPosition).chapterList.get(1).chapterCode);
                        }
                    }
                });
                ((TextView)view.findViewById(R.id.tvChapterName2)).setText(books.chapterList.get(1).chapterName);
                ((TextView)view.findViewById(R.id.tvUpdateTime2)).setText(books.chapterList.get(1).addTime);
            }
        }
        return view;
    }

    /**
     * Builds or refreshes the books pager and its dot indicator. A null list leaves the pager as
     * it was and does not even restore the page.
     */
    private void bindBooksPager(List<Books> books,ControlScrollViewPager pager,LinearLayout pageIndicator){
        if(books == null){
            return;
        }
        // In-place path: reuses the page views held by the existing MyPagerAdapter, so it assumes
        // the pager already holds at least books.size() pages.
        if(headersHidden && pager.getAdapter()!=null){
            for(int i=0;i<books.size();i++){
                View itemView = ((MyPagerAdapter) pager.getAdapter()).getPages().get(i);
                bindBookView(books.get(i),itemView);
            }
        }else{
            // Fresh path: inflates one page per book, rebuilds the dots and installs a new
            // adapter.
            List<View> pages = new ArrayList<>();
            for(int i=0;i<books.size();i++){
                View view = LayoutInflater.from(context).inflate(R.layout.vpitem_community,null);
                view = bindBookView(books.get(i),view);
                pages.add(view);
            }
            pageIndicator.removeAllViews();
            // Dots appear only for two or more books; with one book the strip stays empty and no
            // dot is tagged. For example, three books give three dots that start off, then the
            // first is switched on and stored as the strip's tag.
            if(books!=null && books.size() > 1){
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.leftMargin = DeviceUtils.dpToPx(context,5);
                for(int i=0;i<books.size();i++){
                    ImageView iv = new ImageView(context);
                    iv.setId(i);
                    iv.setImageResource(R.drawable.round_point_off);
                    pageIndicator.addView(iv,param);
                }
                ImageView selectedImg = (ImageView) pageIndicator.getChildAt(0);
                if(books.size() > 0){
                    selectedImg.setImageResource(R.drawable.round_point_on);
                    pageIndicator.setTag(selectedImg);
                }
            }
            pager.setAdapter(new MyPagerAdapter(pages));
            // Old listeners are cleared so that rebinding the header does not stack several
            // listeners that each fire onPageChanged.
            pager.clearOnPageChangeListeners();
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // The strip's tag remembers the lit dot, so only that one is switched off
                    // before the new page's dot is lit.
                    ImageView imageView = (ImageView) pageIndicator.getTag();
                    if(imageView!=null){
                        imageView.setImageResource(R.drawable.round_point_off);
                    }
                    ImageView currentView = (ImageView) pageIndicator.getChildAt(i);
                    currentView.setImageResource(R.drawable.round_point_on);
                    pageIndicator.setTag(currentView);
                    currentPosition = i;
                    if(listener!=null)
                        listener.onPageChanged(currentPosition);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
        // Restores the saved page after a rebuild, so a redraw triggered by setComments keeps the
        // user on the same book.
        pager.setCurrentItem(currentPosition);
    }


    /**
     * View types 0, 1 and 2 are the three headers; every other type is a comment row.
     */
    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        if(viewType == 0){
            View view = inflater.inflate(R.layout.listitem_community_author_header,null);
            return new CommunityAuthorHeaderHolder(view);
        }else if(viewType == 1){
            View view = inflater.inflate(R.layout.listitem_community_books_header,null);
            return new CommunityBooksInfoHeaderHolder(view);
        }else if(viewType == 2){
            View view = inflater.inflate(R.layout.listitem_community_comment_count_header,null);
            return new CommunityCommentCountHeaderHolder(view);
        }else{
            View view = inflater.inflate(R.layout.listitem_community,null);
            return new CommentHolder(view);
        }
    }

    /**
     * Dispatches on the holder's class rather than on the position or view type.
     */
    @Override
    protected void fillItem(BaseRecyclerViewHolder baseRecyclerViewHolder, int position) {
        if(baseRecyclerViewHolder instanceof CommunityAuthorHeaderHolder){
            if(headersHidden){return;}
            CommunityAuthorHeaderHolder holder = (CommunityAuthorHeaderHolder) baseRecyclerViewHolder;
            UserInfo userInfo = community.authorInfo;
            holder.ivCover.setImageURI(Uri.parse(userInfo.userIcon));
            holder.tvName.setText(TextUtils.isEmpty(userInfo.nickName) ? userInfo.userName : userInfo.nickName);
            holder.tvFansCount.setText("粉丝："+userInfo.fansCount);
            holder.tvCommentCount.setText("评论："+userInfo.commentCount);
            if("none".equals(userInfo.followerStatus)){
                holder.tvAttention.setText("关注");
                holder.tvAttention.setBackgroundResource(R.drawable.red_round_bg_normal);
            }else{
                holder.tvAttention.setText("取消关注");
                holder.tvAttention.setBackgroundResource(R.drawable.gray_round_bg_normal);
            }
        }else if(baseRecyclerViewHolder instanceof CommunityBooksInfoHeaderHolder){
            if(headersHidden){return;}
            CommunityBooksInfoHeaderHolder vph = (CommunityBooksInfoHeaderHolder)baseRecyclerViewHolder;
            bindBooksPager(community.bookList,vph.viewPager,vph.llPage);
        }else if(baseRecyclerViewHolder instanceof CommunityCommentCountHeaderHolder){
            CommunityCommentCountHeaderHolder ccchh = (CommunityCommentCountHeaderHolder)baseRecyclerViewHolder;
            // Shows the comment count of the book on the selected page. Changing pages updates
            // currentPosition, but this row only shows the new count when the list is rebound, for
            // instance after setComments.
            ccchh.tvUserCommentCount.setText("书友互动("+community.bookList.get(currentPosition).commentCount+")");

        }else{
            final CommentHolder ch = (CommentHolder)baseRecyclerViewHolder;
            // Comments start at adapter position 3, so position 5 shows comments.get(2).
            final Comment comment = comments.get(position - 3);
            ch.ivHead.setImageURI(Uri.parse(comment.userIcon));
            ch.tvName.setText(comment.nickName);
            // The message is parsed as HTML and turned back into plain text, so tags are stripped
            // and entities decoded.
            ch.tvMsg.setText(Html.fromHtml(comment.message).toString());
            // Reward comments get a visible reward line and a smaller grey message (size 11
            // instead of 13), which sets the reward apart from ordinary comments.
            if(comment.propsCount > 0){
                ch.tvRewards.setVisibility(View.VISIBLE);
                ch.tvRewards.setText("打赏:   “"+comment.author+"”   "
                        +comment.propsCount+"个   “"+comment.propsName+"”");
                ch.tvMsg.setTextSize(11);
                ch.tvMsg.setTextColor(context.getResources().getColor(R.color.gray_99));
            }else{
                ch.tvRewards.setVisibility(View.GONE);
                ch.tvMsg.setTextColor(context.getResources().getColor(R.color.black_33));
                ch.tvMsg.setTextSize(13);
            }
            // An already liked comment gets the selected icon and a non-clickable like button;
            // onClick also checks goodStatus before reporting a like.
            if("yes".equals(comment.goodStatus)){
                ch.tvGood.setClickable(false);
                ch.tvGood.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_comment_good_selected,0,0,0);
            }else{
                ch.tvGood.setClickable(true);
                ch.tvGood.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_comment_good_normal,0,0,0);
            }
            ch.tvGood.setText(comment.goodCount);
            ch.tvComment.setText(comment.replyCount);
            ch.tvTime.setText(comment.addTime);
            // The tags store the index into comments rather than the adapter position, so onClick
            // can look the comment up directly.
            ch.ivHead.setTag(position-3);
            ch.tvGood.setTag(position-3);
        }
    }

    @Override
    public int getItemCount() {
        // The three header rows are always counted, so the headers show even when there are no
        // comments.
        return comments != null ? 3 + comments.size() : 3;
    }

    /**
     * Fixed layout: positions 0 to 2 are headers and every position below them is a comment.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return 0;
        }else if(position == 1){
            return 1;
        }else if(position == 2){
            return 2;
        }else{
            return 3;
        }
    }

    /**
     * Author header row; a tap on the cover reports the author's user id, and a tap on the follow
     * button reports whether to follow.
     */
    class CommunityAuthorHeaderHolder extends BaseRecyclerViewHolder{

        @BindView(R.id.ivCover)
        SimpleDraweeView ivCover;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvFansCount)
        TextView tvFansCount;
        @BindView(R.id.tvCommentCount)
        TextView tvCommentCount;
        @BindView(R.id.tvAttention)
        TextView tvAttention;

        public CommunityAuthorHeaderHolder(View view){
            super(view);
        }

        @OnClick({R.id.ivCover,R.id.tvAttention})
        public void onClick(View view){
            if(listener==null){return;}
            switch (view.getId()){
                case R.id.ivCover:
                    listener.onUserClick(community.authorInfo.userId);
                    break;
                case R.id.tvAttention:
                    // Passes true when the author is not yet followed ("none"), meaning the tap
                    // asks to follow; otherwise it asks to unfollow.
                    listener.onFollowClick("none".equals(community.authorInfo.followerStatus));
                    break;
            }
        }
    }

    /**
     * Holder for the pager header; bindBooksPager does all the work of filling it.
     */
    class CommunityBooksInfoHeaderHolder extends BaseRecyclerViewHolder{

        @BindView(R.id.viewPager)
        ControlScrollViewPager viewPager;
        @BindView(R.id.llPage)
        LinearLayout llPage;

        public CommunityBooksInfoHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    class CommunityCommentCountHeaderHolder extends BaseRecyclerViewHolder{

        @BindView(R.id.tvUserCommentCount)
        TextView tvUserCommentCount;

        public CommunityCommentCountHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One comment row; taps on the avatar and the like button are resolved through the comments
     * index stored in each view's tag.
     */
    class CommentHolder extends BaseRecyclerViewHolder{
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

        public CommentHolder(View view){
            super(view);
        }

        @OnClick({R.id.ivHead,R.id.tvGood})
        public void onClick(View view){
            if(listener==null){return;}
            switch(view.getId()){
                case R.id.ivHead:
                    String userId = comments.get((int)view.getTag()).userId;
                    listener.onUserClick(userId);
                    break;
                case R.id.tvGood:
                    // The tag was set in fillItem to position minus three, which is the index into
                    // comments.
                    int position = (int) view.getTag();
                    if("yes".equals(comments.get(position).goodStatus)){
                        return;
                    }
                    String commentId = comments.get(position).commentId;
                    // Also passes currentPosition so the listener knows which book page the liked
                    // comment was shown under.
                    listener.onGoodClick(commentId,position,currentPosition);
                    break;
            }
        }
    }

    /**
     * Callbacks for user actions; the adapter only forwards them and never changes community or
     * comments in response.
     */
    public interface OnCommunityActionListener{
        void onFollowClick(boolean isFollow);
        void onUserClick(String userId);
        void onPageChanged(int position);
        void onBookClick(String bookId);
        void onChapterClick(String bookId,String bookName,String chapterCode);
        /**
         * messageId receives a comment id, position is the index in comments, and pagerPosition is
         * the selected book page.
         */
        void onGoodClick(String messageId,int position,int pagerPosition);
    }
}
