/*
 * Shows a mixed list of section titles and book rows, picking each row's layout from the entry's
 * type field. updateBooks copies the given entries into an owned list and redraws. getItemViewType
 * reads the type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the
 * row after checking which holder class it got. Tapping a book row opens the class-detail screen
 * for that book's class. Both holders bind their views with ButterKnife in their constructors.
 */
package com.telsario.literature.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.model.bean.RecommendBooks;
import com.telsario.literature.ui.classifydetail.ClassifyDetailActivity;
import com.telsario.literature.utils.DeviceUtils;
import com.telsario.literature.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类界面adapter
 *
 */

public class ClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Owned list, never reassigned; updateBooks clears and refills it rather than keeping the
     * caller's list.
     */
    private List<RecommendBooks> mBooks = new ArrayList<>();


    public ClassifyAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void updateBooks(List<RecommendBooks> books){
        mBooks.clear();
        mBooks.addAll(books);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mBooks.size();
    }

    @Override
    public int getItemViewType(int position) {
            RecommendBooks book = mBooks.get(position);
            // The entry's type doubles as the view type: 1 for a title row and 2 for a book row,
            // as onCreateViewHolder expects.
            return book.type;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecommendBooks item = mBooks.get(position);
        if (holder instanceof ViewHolderBook) {
            ViewHolderBook bookHolder = (ViewHolderBook) holder;
            bookHolder.mTvBookName.setText(item.novelTitle);
            bookHolder.mTvClassName.setText(item.className);
            bookHolder.mIvCover.setImageURI(Uri.parse(item.smallCover));
            // A new listener is set on every bind and captures this bind's item, so a recycled row
            // opens the class of the book it now shows.
            bookHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassifyDetailActivity.startWithClassId(mContext, item.className, item.classId);
                }
            });
        } else if (holder instanceof ViewHolderTitle) {
            ViewHolderTitle titleHolder = (ViewHolderTitle) holder;
            // A title row shows the entry's className as its section heading.
            titleHolder.mTvModuleTitle.setText(item.className);
        }
    }

    /**
     * Shows a toast. If the clicked view has a tag, it shows a second toast with the tag's second
     * '&'-separated part appended; for example, tag "a&b&c" appends "b".
     * ClassifyAdapter_ViewBinding wires this method to ivCover.
     */
    @OnClick(R.id.ivCover)
    public void onClick(View v) {
        DeviceUtils.showToast(mContext, "您点击了");
        if (!ValidateUtils.isNull(v.getTag())) {
            String[] split = v.getTag().toString().split("&");
            DeviceUtils.showToast(mContext, "您点击了" + split[1]);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                // The row is inflated against the parent without attaching it, so it gets the
                // RecyclerView's layout params and the RecyclerView adds it itself.
                View itemView = mInflater.inflate(R.layout.item_common_title, parent, false);
                return new ViewHolderTitle(itemView);
            case 2:
                itemView = mInflater.inflate(R.layout.item_classify_hor, parent, false);
                return new ViewHolderBook(itemView);
        }
        return null;
    }

    public static class ViewHolderTitle extends RecyclerView.ViewHolder {
        @BindView(R.id.tvModuleTitle)
        TextView mTvModuleTitle;
        @BindView(R.id.tvMore)
        TextView mTvMore;
        public ViewHolderTitle(View itemView) {
            super(itemView);
            // ButterKnife.bind builds the matching ViewHolderTitle binding, which fills both
            // fields.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ViewHolderBook extends RecyclerView.ViewHolder {
        @BindView(R.id.ivCover)
        SimpleDraweeView mIvCover;

        @BindView(R.id.tvBookName)
        TextView mTvBookName;

        @BindView(R.id.tvClassName)
        TextView mTvClassName;

        /**
         * Keeps the row's root view, the same object the base class holds as itemView.
         */
        View mItemView;

        public ViewHolderBook(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mItemView = itemView;
        }
    }
}
