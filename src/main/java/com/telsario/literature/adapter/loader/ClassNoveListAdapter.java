/*
 * Shows the classify screen's books in a RecyclerView, one card per book with a cover, an optional
 * rank icon, the name, a description, a word size and status line, and up to three tags. setBooks
 * replaces the list and redraws everything. inflateViewHolder loads the two format strings that
 * fillItem later uses, so fillItem relies on a holder having been created first. fillTags rebuilds
 * the tag row on each bind.
 */
package com.telsario.literature.adapter.loader;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.telsario.literature.utils.DeviceUtils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 分类页面, 小说列表适配器
 */
public class ClassNoveListAdapter extends BaseRecyclerViewAdapter{

    /**
     * Set by setBooks; null is treated as an empty list.
     */
    private List<Books> books;
    private boolean showRank;
    private String normalFormat;
    private String overFormat;

    public class ViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ivCover)
        ImageView mIvCover;                  //封面
        @BindView(R.id.ivRank)
        ImageView mIvRank;                   //排名图标
        @BindView(R.id.tvOther)
        TextView mTvOther;                   //字数/状态
        @BindView(R.id.tvBookName)
        TextView mTvBookName;                //书名称
        @BindView(R.id.tvDesc)
        TextView mTvDesc;                    //内容描述
        @BindView(R.id.llTags)
        LinearLayout mLlTags;                      //标签
        public ViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Replaces the list and calls notifyDataSetChanged, so every row is rebound and no diff is
     * computed.
     */
    public void setBooks(List<Books> books, boolean showRank) {
        this.books = books;
        this.showRank = showRank;
        notifyDataSetChanged();
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The format strings are reloaded each time a holder is created. fillItem's String.format
        // needs them to be set, which holds because a holder always exists before any bind.
        normalFormat = context.getString(R.string.classify_detail_format);
        overFormat = context.getString(R.string.classify_detail_over_format);
        // Inflating with a null root means the item root's own layout parameters are not applied
        // against the parent.
        return new ViewHolder(inflater.inflate(R.layout.layout_choiness_ver, null));
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder _holder, int position) {
        ViewHolder holder = (ViewHolder) _holder;
        Books book = books.get(position);
        // A null entry returns early, so the holder's views keep their previous content.
        if (book == null) return;

        holder.mTvBookName.setText(book.bookTitle);
        // Without a word size, only the status is shown, in brown. Otherwise both values go
        // through an HTML format, chosen by whether the status contains the classify_detail_over
        // text.
        if (TextUtils.isEmpty(book.shortWordSize)) {
            holder.mTvOther.setText(book.updateStatus);
            holder.mTvOther.setTextColor(context.getResources().getColor(R.color.brown_d0));
        } else {
            if (book.updateStatus.contains(context.getResources().getString(R.string.classify_detail_over))) {
                holder.mTvOther.setText(Html.fromHtml(String.format(overFormat, book.shortWordSize, book.updateStatus)));
            } else {
                holder.mTvOther.setText(Html.fromHtml(String.format(normalFormat, book.shortWordSize, book.updateStatus)));
            }
        }


        holder.mTvDesc.setText(book.longDesc);
        fillTags(book.tags,holder);

        holder.mIvCover.setImageURI(Uri.parse(book.smallCover));
        // The rank icon's image level is 1-based, so position 0 shows level 1 and position 4 shows
        // level 5.
        if (showRank) {
            holder.mIvRank.setVisibility(View.VISIBLE);
            holder.mIvRank.setImageLevel(position + 1);
        }
    }

    @Override
    public int getItemCount() {
        if (books != null) {
            return books.size();
        }
        return 0;
    }

    private void fillTags(String tags,ViewHolder holder) {
        // Tag views from an earlier bind are cleared first because holders are reused.
        holder.mLlTags.removeAllViews();
        String[] tagArray = null;
        if (!TextUtils.isEmpty(tags)) {
            // Tags are split on ';'. For example, "a;b;c;d" gives four parts, of which only the
            // first three become views.
            tagArray = Pattern.compile("[;]").split(tags);
        }
        if (tagArray != null) {
            int count = 0;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every tag gets a 5dp left margin, and all tags share this one params object.
            params.leftMargin =DeviceUtils.dpFloatToPx(context,5);
            // show at most three tags
            if (tagArray.length <= 3) {
                count = tagArray.length;
            } else {
                count = 3;
            }
            for (int i = 0; i < count; i++) {
                TextView tagView = new TextView(context);
                tagView.setPadding(DeviceUtils.dpFloatToPx(context,6), DeviceUtils.dpFloatToPx(context,3),
                        DeviceUtils.dpFloatToPx(context,6), DeviceUtils.dpFloatToPx(context,3));
                tagView.setTextColor(context.getResources().getColor(R.color.yellow_ff));
                tagView.setBackgroundResource(R.drawable.rectangle_red2_bg);
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tagView.setText(tagArray[i]);
                tagView.setGravity(Gravity.CENTER);
                tagView.setLines(1);
                holder.mLlTags.addView(tagView,params);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
