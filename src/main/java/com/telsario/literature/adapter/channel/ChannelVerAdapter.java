/*
 * Renders RecommendBooks as layout_choiness_ver2 items with a cover, a title, a description, a
 * word-size and status line, and a row of tags. createHolder inflates the item, stores the
 * parent's Context and returns a MyViewHolder. bindHolder fills that holder from the book at the
 * position and uses the stored Context to build tag views, so a holder must be created before any
 * bind. The no-argument constructor leaves items to whatever the superclass sets.
 */
package com.telsario.literature.adapter.channel;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.RecommendBooks;
import com.telsario.literature.utils.TagViewUtils;
import com.telsario.literature.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChannelVerAdapter extends ChannelBaseAdapter<RecommendBooks> {

    /**
     * Set in createHolder and read in bindHolder; null until the first holder is created.
     */
    private Context context;

    public ChannelVerAdapter(List<RecommendBooks> itemlist) {
        items = itemlist;
    }

    public ChannelVerAdapter(){
        super();
    }

    @Override
    protected BaseRecyclerViewHolder createHolder(LayoutInflater inflater, ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.layout_choiness_ver2, null);
        context = parent.getContext();
        return new MyViewHolder(view);
    }

    @Override
    protected void bindHolder(BaseRecyclerViewHolder holder, int position) {

        MyViewHolder myViewHolder = (MyViewHolder) holder;
        RecommendBooks book = items.get(position);
        myViewHolder.tvBookName.setText(book.novelTitle);
        myViewHolder.tvDesc.setText(book.shortDescription);
        // For example, shortWordSize 30 and updateStatus X give the text 30字/X.
        myViewHolder.tvOther.setText(book.shortWordSize + "字/" + book.updateStatus);
        myViewHolder.ivCover.setImageURI(Uri.parse(book.smallCover));

        List<String> tagList = new ArrayList<>();
        // Splitting on ';' drops trailing empty parts, so "a;b" gives two tags while ";" gives
        // none and hides the row.
        if (!ValidateUtils.isBlank(book.tags)) tagList = Arrays.asList(book.tags.split(";"));
        if (tagList.size() == 0) {
            myViewHolder.llTags.setVisibility(View.GONE);
        } else {
            myViewHolder.llTags.setVisibility(View.VISIBLE);
            // The list only decides visibility; addTags receives the raw tags string.
            TagViewUtils.addTags(context, myViewHolder.llTags, book.tags);
        }

    }


    class MyViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ivCover)
        SimpleDraweeView ivCover;
        @BindView(R.id.ivRank)
        ImageView ivRank;
        @BindView(R.id.tvBookName)
        TextView tvBookName;
        @BindView(R.id.tvOther)
        TextView tvOther;
        @BindView(R.id.llTags)
        LinearLayout llTags;
        @BindView(R.id.tvDesc)
        TextView tvDesc;

        public MyViewHolder(View v) {
            super(v);
        }
    }

}
