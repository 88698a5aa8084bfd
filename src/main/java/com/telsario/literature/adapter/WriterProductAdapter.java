/*
 * Lists a writer's books in a RecyclerView. setBooks replaces the backing list and addBooks
 * appends to it, each followed by a full refresh; the base adapter then calls inflateViewHolder
 * and fillItem for each row. fillItem shows the cover, title, author and update time and builds
 * one tag chip per semicolon-separated entry in tags. It also formats favourite and view counts in
 * thousands through string resources. getBook returns the entry behind a position.
 */
package com.telsario.literature.adapter;

import android.net.Uri;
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
import com.telsario.literature.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class WriterProductAdapter extends BaseRecyclerViewAdapter {
    /**
     * Null until setBooks or addBooks runs. setBooks keeps the caller's own list, so changes made
     * to it appear at the next refresh.
     */
    private List<Books> books;
    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.product_list_item,null));
    }


    public Books getBook(int idx) {
        if (books != null) {
            // Throws for an index outside the list; returns null only when no list has been set.
            return books.get(idx);
        }

        return null;
    }
    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Books book = books.get(position);
        if (book != null) {
            viewHolder.ivCover.setImageURI(Uri.parse(book.smallCover));
            viewHolder.tvAuthor.setText(book.author);
            viewHolder.tvTitle.setText(book.bookTitle);
            // Cleared first, because a recycled row still holds the previous book's chips.
            viewHolder.llCategory.removeAllViews();
            if (!ValidateUtils.isBlank(book.tags)) {

                // Splits on semicolons: "a;b" yields two chips, trailing empty parts are dropped,
                // and a string of only semicolons yields none.
                String[] tags = Pattern.compile("[;]").split(book.tags);
                if (tags != null && tags.length > 0) {
                    // Both paddings are the dimension resource minus 3 pixels; for example, a 10
                    // px dimension becomes 7 px.
                    int padingLeft = context.getResources().getDimensionPixelSize(R.dimen.writerproduct_tv_padingLeft)-3;
                    int padingTop = context.getResources().getDimensionPixelSize(R.dimen.writerproduct_tv_padingTop)-3;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // One LayoutParams instance is shared by every chip in the row, and the
                    // vertical padding value is used for the horizontal margins.
                    layoutParams.leftMargin = padingTop;
                    layoutParams.rightMargin = padingTop;
                    for (int i = 0; i < tags.length; i++) {

                        TextView textView = new TextView(context);
                        textView.setBackgroundResource(R.drawable.round_stroke_white_bg);
                        textView.setPadding(padingLeft,padingTop,padingLeft,padingTop);
                        textView.setTextColor(0xff9b9b9b);
                        textView.setText(tags[i]);
                        // The one-argument setTextSize takes its value in sp units.
                        textView.setTextSize(14);
                        viewHolder.llCategory.addView(textView,layoutParams);
                    }
                }
            }
            String formatString = context.getResources().getString(R.string.bookshelf_count);
            // The count is divided by 1000 before rounding to one decimal, so a favCount of
            // "12345" gives 12.345 before roundDouble, and the result is inserted into the format
            // as a string. A non-numeric favCount makes parseDouble throw NumberFormatException,
            // and a null one throws NullPointerException.
            String fav = String.format(formatString,""+ ValidateUtils.roundDouble(Double.parseDouble(book.favCount)/1000f,1));

            viewHolder.tvCollect.setText(fav);

            String seeformatString = context.getResources().getString(R.string.see_count);
            // Applies the same thousands scaling and parsing rules to hits.
            String seefav = String.format(seeformatString,""+ ValidateUtils.roundDouble(Double.parseDouble(book.hits)/1000f,1));

            viewHolder.tvSee.setText(seefav);
            viewHolder.tvUpdatetime.setText(book.lastChapterUpdateTime);
        }
    }
    public void setBooks(List<Books> books) {
        this.books = books;

        notifyDataSetChanged();
    }
    public void addBooks(List<Books> books) {
        // Creates a list on first use so appending works before setBooks. If setBooks supplied a
        // list, new entries go into that same list, and a null argument makes addAll throw.
        if (this.books == null){
            this.books = new ArrayList<>();
        }
        this.books.addAll(books);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (books != null) {
            return books.size();
        }
        return 0;
    }


    public class ViewHolder extends BaseRecyclerViewHolder{
        @BindView(R.id.ivCover)
        SimpleDraweeView ivCover;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvAuthor)
        TextView tvAuthor;
        @BindView(R.id.tv_collect)
        TextView tvCollect;
        @BindView(R.id.tv_see)
        TextView tvSee;
        @BindView(R.id.tv_updatetime)
        TextView tvUpdatetime;
        @BindView(R.id.llCategory)
        LinearLayout llCategory;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
