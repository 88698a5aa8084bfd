/*
 * Shows the options for buying chapters in a batch, one row each with a name and an optional
 * rebate label, and highlights the row at selectedIndex. selectedIndex links setSelectedIndex, the
 * highlighting in fillItem and getSelectedChapter, so the chapter returned is the one at the
 * highlighted index. setChapters needs to run before getSelectedChapter, since the list starts
 * empty.
 */
package com.telsario.literature.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;
import com.telsario.literature.model.bean.BatchPayChapter;

import java.util.ArrayList;
import java.util.List;

public class ReadBatchBuyAdapter extends BaseRecyclerViewAdapter {


    private List<BatchPayChapter> chapters = new ArrayList<>();
    private int selectedIndex = 0;

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_read_batchbuy, null));
    }

    /**
     * Requires more than selectedIndex chapters; on an empty list, or with an index past the end,
     * get throws IndexOutOfBoundsException.
     */
    public BatchPayChapter getSelectedChapter() {
        return chapters.get(selectedIndex);
    }

    /**
     * Has no range check, so an index with no matching row leaves every row unhighlighted. The
     * whole list is redrawn so that both the old row and the new row update.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    protected void fillItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        BatchPayChapter chapter = chapters.get(position);

        viewHolder.mTvChapter.setText(chapter.name);
        // The label is hidden first and shown only when a rebate exists, because a recycled row
        // may still show a label from an earlier chapter.
        viewHolder.mTvRebate.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(chapter.getRebate())) {
            viewHolder.mTvRebate.setVisibility(View.VISIBLE);
            viewHolder.mTvRebate.setText(chapter.getRebate());
        }

        // Reset before the comparison for the same reason: a reused row could still be selected
        // from its previous position.
        viewHolder.mLlRoot.setSelected(false);
        viewHolder.mTvChapter.setSelected(false);
        if (position == selectedIndex) {
            viewHolder.mLlRoot.setSelected(true);
            viewHolder.mTvChapter.setSelected(true);
        }
    }

    /**
     * Does not reset selectedIndex, so the highlight stays on the same index in the new list.
     */
    public void setChapters(List<BatchPayChapter> list) {
        chapters.clear();
        chapters.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return chapters.size();
    }

    public class ViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.tvChapter)
        TextView mTvChapter;
        @BindView(R.id.tvRebate)
        TextView mTvRebate;
        @BindView(R.id.llRoot)
        LinearLayout mLlRoot;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
