/*
 * Shows book type names as plain text rows built in code, with one row highlighted as selected.
 * The constructor takes the types and a style flag. inflateViewHolder builds and sizes each row's
 * TextView according to the flag, and fillItem colours and labels it. setSelectedPosition moves
 * the highlight with a full redraw, and getBookType maps a position back to its type.
 */
package com.telsario.literature.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.BookType;

import java.util.List;

/**
 * 分类类型列表adapter
 */

public class ClassifyFiddlerAdapter extends BaseRecyclerViewAdapter {


    /**
     * The alternate style uses 13sp text and a lighter unselected colour; the default uses 14sp
     * text and a darker one.
     */
    boolean mUseAltStyle ;
    List<BookType> mBookTypes;

    public ClassifyFiddlerAdapter(List<BookType> types, boolean useAltStyle){
        this.mBookTypes = types;
        this.mUseAltStyle = useAltStyle;
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The context is taken from the parent here, before the dp values below are converted with
        // its display metrics.
        mContext = parent.getContext();
        TextView textView = new TextView(parent.getContext());
        // Converts 33dp to pixels by screen density; at density 2.0 this gives 66 px, and the 16dp
        // right padding gives 32 px.
        textView.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, mContext.getResources().getDisplayMetrics()));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        int rightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics());
        textView.setPadding(0, 0, rightPadding, 0);
        TextHolder holder = new TextHolder(textView);
        if (mUseAltStyle){
            holder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }else {
            holder.mTvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        return holder;
    }

    public BookType getBookType(int position){
        // A null list gives null; otherwise the position must be in range, or List.get throws.
        if (mBookTypes == null){
            return null;
        }
        return mBookTypes.get(position);
    }

    /**
     * -1 means no row is selected, since no position matches it.
     */
    int mSelectedPosition = -1;
    Context mContext=null;
    @Override
    protected void fillItem(BaseRecyclerViewHolder baseHolder, int position) {
        TextHolder holder = (TextHolder) baseHolder;

        // Selection takes priority over style, so the selected row gets the highlight colour in
        // both styles.
        if (position == mSelectedPosition){
            holder.mTvName.setTextColor(0xfff06a6a);
        }else if(mUseAltStyle){
            holder.mTvName.setTextColor(0xff777777);
        }else {

            holder.mTvName.setTextColor(0xff222222);
        }
        // A null entry keeps the text the recycled row showed before, though its colour is still
        // updated above.
        if (mBookTypes.get(position) != null){
            holder.mTvName.setText(mBookTypes.get(position).name);
        }
    }

    public void setSelectedPosition(int selectedPosition){
        // A full redraw repaints both the previously selected row and the new one.
        this.mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mBookTypes != null){
            return mBookTypes.size();
        }
        return 0;
    }


    class TextHolder extends BaseRecyclerViewHolder{
        TextView mTvName;
        public TextHolder(View itemView) {
            super(itemView);
            // The row view is itself the TextView, so no lookup by id is needed.
            mTvName = (TextView) itemView;
        }
    }
}
