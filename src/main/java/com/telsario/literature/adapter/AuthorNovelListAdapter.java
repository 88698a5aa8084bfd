/*
 * Lists an author's books in a RecyclerView. setBooks replaces the backing list and appendBooks
 * extends it, and each is followed by a full redraw. fillItem copies one Books entry into a
 * ViewHolder whose views are bound by id. Tags arrive as one ';'-separated string, which
 * addTagViews turns into up to three small label views inside the row's tag container, rebuilt on
 * every bind.
 */
package com.telsario.literature.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.Books;
import com.telsario.literature.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AuthorNovelListAdapter extends BaseRecyclerViewAdapter {

    private List<Books> books;

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflating with a null root means this call gives the item layout's own layout_*
        // attributes no parent params.
        return new ViewHolder(inflater.inflate(R.layout.item_author_novel, null));
    }

    /**
     * Returns null only while no list has been set; a position outside the list still makes
     * List.get throw.
     */
    public Books getBook(int position) {
        if (books != null) {
            return books.get(position);
        }
        return null;
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        // There is no null check here; getItemCount reports 0 while books is null, so rows exist
        // only after a list is set.
        Books book = books.get(position);
        mHolder.mTvBookName.setText(book.bookTitle);
        mHolder.mTvDesc.setText(book.longDesc);
        addTagViews(book.tags, mHolder);
        mHolder.mIvCover.setImageURI(Uri.parse(book.smallCover));
        mHolder.mTvCount.setText(book.shortWordSize + "  字");
        mHolder.mTvState.setText(book.updateStatus);
        // Books whose status reads "已完结" (finished) get the amber color; every other status,
        // including null, gets the blue one.
        if ("已完结".equals(book.updateStatus)) {
            mHolder.mTvState.setTextColor(0xffda8f2c);
        } else {
            mHolder.mTvState.setTextColor(0xff3497f4);
        }
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivCover)
        SimpleDraweeView mIvCover;
        @BindView(R.id.tvBookName)
        TextView mTvBookName;
        @BindView(R.id.tvDesc)
        TextView mTvDesc;
        @BindView(R.id.tvCount)
        TextView mTvCount;
        @BindView(R.id.tvState)
        TextView mTvState;
        @BindView(R.id.llTags)
        LinearLayout mLlTags;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public void setBooks(List<Books> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    /**
     * Adds into the very list object last passed to setBooks, so the caller's list grows too; a
     * null batch still triggers a redraw.
     */
    public void appendBooks(List<Books> books) {
        if (this.books == null) {
            this.books = new ArrayList<>();
        }
        if (books != null) {
            this.books.addAll(books);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return books != null ? books.size() : 0;
    }

    // Shows at most the first three ";"-separated tags
    private void addTagViews(String tags, ViewHolder viewHolder) {
        // Holders are reused across rows, so tags from the previously bound book must be cleared
        // before new ones are added.
        viewHolder.mLlTags.removeAllViews();
        String[] tagsArr = null;
        if (!TextUtils.isEmpty(tags)) {
            Pattern pt = Pattern.compile("[;]");
            // For "a;b;c;d" this yields four parts, and only a, b and c are shown; "a;;b" yields
            // an empty middle part that still gets its own label.
            tagsArr = pt.split(tags);
        }
        if (tagsArr != null) {
            int commentCount = 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // One params object, with a 5dp left gap, is shared by every tag added below.
            params.leftMargin = DeviceUtils.dpFloatToPx(context, 5);

            if (tagsArr.length <= 3) {
                commentCount = tagsArr.length;
            }
            for (int i = 0; i < commentCount; i++) {
                TextView textView = new TextView(context);
                textView.setPadding(DeviceUtils.dpFloatToPx(context, 6), DeviceUtils.dpFloatToPx(context, 3), DeviceUtils.dpFloatToPx(context, 6), DeviceUtils.dpFloatToPx(context, 3));
                textView.setTextColor(0xffffb39d);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setText(tagsArr[i]);
                textView.setGravity(Gravity.CENTER);
                textView.setLines(1);
                textView.setBackgroundResource(R.drawable.rectangle_orange_bg);
                viewHolder.mLlTags.addView(textView, params);
            }
        }
    }
}
