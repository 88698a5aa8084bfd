/*
 * Lists book search results. setBooks replaces the data, appendBooks adds the next page, and
 * setKeyword sets the text to highlight in titles. fillItem reads the current keyword each time it
 * draws a row. It writes the title, with the keyword highlighted, a word-count and status line,
 * the description, tags and cover. The rank image is set only when showRank is true. The list may
 * be null until books arrive, and getItemCount then reports 0.
 */
package com.telsario.literature.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.utils.TagViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Holds the list passed to setBooks itself, not a copy, so appendBooks adds into the caller's
     * list. Null until setBooks or appendBooks runs.
     */
    private List<Books> books;
    private String keyword;
    private String otherLabel;
    private String completeLabel;
    private boolean showRank = false;

    /**
     * Stores the context in the base class field, so fillItem and TagViewUtils can read colors and
     * resources. Both labels are read from resources once, here.
     */
    public SearchListAdapter(Context context) {
        this.context = context;
        otherLabel = this.context.getString(R.string.item_choiness_other);
        completeLabel = this.context.getString(R.string.item_choiness_complete);
    }


    /**
     * @param color   高亮的颜色
     * @param wholeStr   要高亮的整个字符串
     * @param keyword  关键字
     * @return 设置好颜色的SpannableString 文本
     */
    public static SpannableString highlightKeyword(int color, String wholeStr, String keyword) {
        // Pattern.quote makes the keyword match literally, so characters such as '.' or '(' are
        // not read as regex syntax. Each occurrence gets its own span. Example: "abcab" with
        // keyword "ab" colors ranges 0-2 and 3-5.
        SpannableString spanStr = new SpannableString(wholeStr);
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(spanStr);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spanStr.setSpan(new ForegroundColorSpan(color), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_choiness_ver1, null);
        return new ViewHolder(view);
    }

    /**
     * Returns null only when no list has been set. An index outside the list still throws from
     * List.get.
     */
    public Books getBook( int position) {
       if (books != null) {
           return books.get(position);
       }
        return null;
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;

        Books book = books.get(position);
        // An empty or null keyword shows the plain title. Otherwise every literal match in the
        // title is colored with the red resource.
        if (TextUtils.isEmpty(keyword)) {
            vh.mTvBookName.setText( book.bookTitle);
        }else {
            vh.mTvBookName.setText(highlightKeyword(context.getResources().getColor(R.color.red_F06A6A),book.bookTitle,keyword));
        }

        // With no word size the line shows only the update status, in brown. Otherwise it reads
        // size + "字" + "/" + status. The brown color is set only in the first branch, so it is not
        // reset in the else branch.
        if (TextUtils.isEmpty(book.shortWordSize)) {
            vh.mTvOther.setText( book.updateStatus);
            vh.mTvOther.setTextColor(context.getResources().getColor(R.color.brown_d0));
        } else {
            vh.mTvOther.setText( book.shortWordSize + "字" + "/" + book.updateStatus);
        }
        vh.mTvDesc.setText( book.longDesc);
        TagViewUtils.addTags(context, vh.mLlTags, book.tags);
        vh.mIvCover.setImageURI(Uri.parse(book.smallCover));
        // Only when showRank is on is the rank image made visible, with drawable level position +
        // 1. When it is off, visibility is left as the layout or an earlier bind set it.
        if (showRank) {
            vh.mIvRank.setVisibility(View.VISIBLE);
            vh.mIvRank.setImageLevel(position + 1);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Null is allowed. getItemCount then reports 0, and every row is redrawn.
     */
    public void setBooks(List<Books> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    /**
     * Creates the list on first use, so appending works before setBooks. Only the new range is
     * announced. Example: 10 rows plus 5 new books gives notifyItemRangeInserted(10, 5). A null
     * argument gives a count of 0.
     */
    public void appendBooks(List<Books> books) {
        if (this.books == null) {
            this.books = new ArrayList<>();
        }
        int previousDataSize = this.books.size();
        if (books != null) {
            this.books.addAll(books);
        }
        notifyItemRangeInserted(previousDataSize, this.books.size() - previousDataSize);
    }

    @Override
    public int getItemCount() {
        return books != null ? books.size() : 0;
    }


    public class ViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ivRank)
        ImageView mIvRank;
        @BindView(R.id.ivCover)
        ImageView mIvCover;
        @BindView(R.id.tvOther)
        TextView mTvOther;
        @BindView(R.id.tvBookName)
        TextView mTvBookName;
        @BindView(R.id.tvDesc)
        TextView mTvDesc;
        @BindView(R.id.llTags)
        LinearLayout mLlTags;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
