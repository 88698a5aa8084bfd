/*
 * Shows a list of day labels, one text row per entry. setDays copies the given entries into the
 * adapter's own list and redraws everything. fillItem writes each string into its row's text view,
 * and getItemCount follows the copied list.
 */
package com.telsario.literature.adapter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.literature.R;
import com.telsario.literature.base.BaseRecyclerViewAdapter;
import com.telsario.literature.base.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SignDayAdapter extends BaseRecyclerViewAdapter {
    /**
     * Never null: it starts empty and is only cleared and refilled, so getItemCount needs no
     * check.
     */
    private List<String> days = new ArrayList<>();

    @Override
    public BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sign_day, null);
        return new ViewHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void fillItem(BaseRecyclerViewHolder holder, int position) {

        ViewHolder vh = (ViewHolder) holder;
        // The list is filled from a raw List, so an element that is not a String is only caught
        // here, as a ClassCastException when the row is drawn.
        String day = days.get(position);
        vh.mTvDay.setText(day);
    }

    /**
     * Replaces every day with the given entries. A null argument makes addAll throw after the old
     * days are already cleared.
     */
    public void setDays(List days) {
        this.days.clear();
        this.days.addAll(days);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public static class ViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.tvDay)
        TextView mTvDay;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
