/*
 * Feeds a two-level chapter list to an expandable list: each ChapterGroupModel in the groups list
 * becomes a group row, and its childs list supplies the chapter rows. Rows reuse recycled views
 * through holder objects stored as view tags, so every bind first resets the row to a default look
 * and then applies state overrides in a fixed order. The limitedFree and bought flags apply to
 * every chapter row and only affect rows bound after they change. Group arrow icons are remembered
 * by position so updateArrow can flip them from outside, and taps on an arrow go to the registered
 * OnGroupArrowClickListener.
 */
package com.telsario.literature.adapter;

import android.graphics.Paint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsario.literature.R;
import com.telsario.literature.model.bean.ChapterChildModel;
import com.telsario.literature.model.bean.ChapterGroupModel;
import com.telsario.literature.utils.Logger;

import java.util.List;

public class ChapterExpandableAdapter extends BaseExpandableListAdapter {


    /**
     * Caches the views of one group row; arrowView and arrowIcon are both looked up from
     * R.id.ivArrow, so they hold the same ImageView.
     */
    private static class GroupViewHolder {
        ImageView arrowView;
        TextView nameText;
        TextView rightText;
        CheckBox checkBox;
        ImageView arrowIcon;
    }

    /**
     * Caches the views of one chapter row; priceText and discountText hold the tvDesc1 and tvDesc2
     * views.
     */
    private static class ChildViewHolder {
        TextView nameText;
        TextView priceText;
        TextView discountText;
        TextView rightText;
        CheckBox checkBox;
    }

    /**
     * Held by reference, so changes the caller makes to the list show once the host redraws; the
     * count methods return 0 when it is null or empty.
     */
    private List<ChapterGroupModel> groups;
    private OnGroupArrowClickListener arrowClickListener;

    /**
     * When true, every chapter row shows a struck-through price and the limited-free label, unless
     * a later free or bought block overrides it.
     */
    private boolean limitedFree = false;

    public interface OnGroupArrowClickListener {
        void onGroupArrowClick(int groupPosition);
    }

    /**
     * When true, every chapter row shows the bought label, overriding any discount or free state.
     */
    private boolean bought = false;

    /**
     * Last arrow ImageView bound for each group position, filled by getGroupView and read by
     * updateArrow.
     */
    private SparseArray<ImageView> arrowViews = new SparseArray<>();

    private String bookId;

    /**
     * Both arguments are stored as given; a null groups list makes the adapter report no groups.
     */
    public ChapterExpandableAdapter(String bookId, List<ChapterGroupModel> groups) {
        this.bookId = bookId;
        this.groups = groups;
    }

    /**
     * Uses the down icon when expanded and the right icon otherwise; does nothing for a position
     * whose group row has never been bound.
     */
    public void updateArrow(int position, boolean expand) {
        if (arrowViews.get(position) == null)
            return;

        if (expand) {
            arrowViews.get(position).setImageResource(R.drawable.ic_arrow_down);
        } else {
            arrowViews.get(position).setImageResource(R.drawable.ic_arrow_right);
        }
    }

    public void setArrowClickListener(OnGroupArrowClickListener listener){
        this.arrowClickListener = listener;
    }

    /**
     * Neither flag setter redraws anything, so rows already on screen keep their look until the
     * host binds them again.
     */
    public void setLimitedFree(boolean limitedFree) {
        this.limitedFree = limitedFree;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groups == null || groups.size() <= 0 || groups.get(groupPosition) == null) return null;
        return groups.get(groupPosition).childs;
    }

    /**
     * Child ids are simply positions within the group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Builds one chapter row: after resetting the recycled view, four blocks run in order and
     * later ones overwrite earlier ones: downloaded, discount or limited free, free, bought. With
     * price 10, rebatePrice "5" and no other state, the price shows "10苹果" struck through in grey
     * with "5苹果" beside it; if the chapter is also bought, the price line becomes "已购买" in plain
     * grey and the discount text is hidden.
     */
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder;
        // Inflates only when no recycled view is offered, storing the holder as the view's tag for
        // later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_chapter, parent, false);

            childHolder = new ChildViewHolder();
            childHolder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            childHolder.priceText = (TextView) convertView.findViewById(R.id.tvDesc1);
            childHolder.discountText = (TextView) convertView.findViewById(R.id.tvDesc2);
            childHolder.rightText = (TextView) convertView.findViewById(R.id.tvRight);
            childHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbChapter);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // Read without guards, so the group list and this group's childs list must be non-null
        // here.
        ChapterChildModel bean = groups.get(groupPosition).childs.get(childPosition);

        childHolder.nameText.setText(bean.chapterName);

        //默认状态
        childHolder.priceText.getPaint().setFlags(0);
        // setFlags(0) above cleared every paint flag, including anti-aliasing and any
        // strike-through left from a recycled row, so anti-aliasing is turned back on before the
        // default red price with the 苹果 suffix is set.
        childHolder.priceText.getPaint().setAntiAlias(true);
        childHolder.priceText.setTextColor(0xfff06a6a);
        childHolder.priceText.setText(bean.price + "苹果");

        // The checkbox, right text and discount text are reset on every bind because a recycled
        // view may carry another chapter's state.
        childHolder.checkBox.setVisibility(View.VISIBLE);
        childHolder.rightText.setVisibility(View.GONE);
        childHolder.discountText.setVisibility(View.GONE);
        childHolder.checkBox.setChecked(bean.isSelected());

        //已下载
          if(bean.isDownload()||groups.get(groupPosition).isDownload()){
              // A chapter counts as downloaded when it or its whole group is; the checkbox gives
              // way to the right-hand text regardless of the price blocks below.
              childHolder.discountText.setVisibility(View.GONE);
              childHolder.rightText.setVisibility(View.VISIBLE);
              childHolder.checkBox.setVisibility(View.GONE);
          }

        //折扣号
        if (!"0".equals(bean.rebatePrice) || limitedFree) {
            // Entered for any rebatePrice other than the string "0", including null, or when
            // limitedFree is set; the original price is greyed and struck through, and the
            // discount text shows either the limited-free label or the rebate price.
            childHolder.priceText.setTextColor(0xffbbbbbb);
            childHolder.priceText.setText(bean.price + "苹果");
            childHolder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            childHolder.priceText.getPaint().setAntiAlias(true);

            childHolder.discountText.setVisibility(View.VISIBLE);
            childHolder.discountText.setText(limitedFree ? "限时免费" : bean.rebatePrice + "苹果");
        }

        //免费
        if (bean.isFree()) {
            // Runs after the discount block, so a free chapter drops the strike-through and
            // discount text and shows the free label instead.
            childHolder.priceText.getPaint().setFlags(0);
            childHolder.priceText.getPaint().setAntiAlias(true);
            childHolder.priceText.setTextColor(0xffbbbbbb);
            childHolder.priceText.setText("免费");
            childHolder.discountText.setVisibility(View.GONE);
        }

        //已购买
        if (bean.isBuy() || bought) {
            // Runs last, so a bought chapter, or any chapter while the bought flag is set, shows
            // the bought label whatever the earlier blocks set.
            childHolder.priceText.getPaint().setFlags(0);
            childHolder.priceText.getPaint().setAntiAlias(true);
            childHolder.priceText.setTextColor(0xffbbbbbb);
            childHolder.priceText.setText("已购买");
            childHolder.discountText.setVisibility(View.GONE);
        }


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when the group list is null or empty, the group is null, or its childs list is
        // null or empty.
        if (groups == null || groups.size() <= 0 || groups.get(groupPosition) == null || groups.get(groupPosition).childs == null || groups.get(groupPosition).childs.size() <= 0) {
            return 0;
        }
        return groups.get(groupPosition).childs.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null rather than looking up a group when there are none.
        if (groups == null || groups.size() <= 0) return null;
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (groups == null || groups.size() <= 0) {
            return 0;
        }
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Builds one group row: resets the checkbox and right text, hides the checkbox for a
     * downloaded group, records the arrow for updateArrow and sets its icon from isExpanded.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_chapter, parent, false);

            groupHolder = new GroupViewHolder();
            groupHolder.arrowView = (ImageView) convertView.findViewById(R.id.ivArrow);
            groupHolder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            groupHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.ivArrow);
            groupHolder.rightText = (TextView)convertView.findViewById(R.id.tvRight);
            groupHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbGroup);


            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        ChapterGroupModel group = groups.get(groupPosition);

        groupHolder.nameText.setText(group.name);
        groupHolder.checkBox.setVisibility(View.VISIBLE);
        groupHolder.rightText.setVisibility(View.GONE);

        if (group.isDownload()){
            groupHolder.checkBox.setVisibility(View.GONE);
            groupHolder.rightText.setVisibility(View.VISIBLE);
        }
        // The stored selection is applied even when the checkbox is hidden, so the state is right
        // if the view is reused for a group that shows it.
        groupHolder.checkBox.setChecked(group.isSelected());

        // Re-registering on every bind keeps the map pointing at the view currently showing this
        // position.
        arrowViews.put(groupPosition, groupHolder.arrowIcon);

        updateArrow(groupPosition, isExpanded);
        // A fresh listener on each bind makes the captured groupPosition match the group now in
        // this recycled view; taps are ignored while no listener is set.
        groupHolder.arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrowClickListener != null){
                    arrowClickListener.onGroupArrowClick(groupPosition);
                }
            }
        });
        return convertView;
    }

    /**
     * Group ids are group positions, as getGroupId returns them.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Only logs; the arrow icon changes on the next getGroupView or through an explicit
     * updateArrow call.
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {
        Logger.logInfoFormat("IndicatorExpandableList",
                "onGroupCollapsed() called with: groupPosition = [" + groupPosition + "]");
    }

    /**
     * Only logs the expansion, leaving the arrow to getGroupView or updateArrow.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        Logger.logInfoFormat("IndicatorExpandableList",
                "onGroupExpanded() called with: groupPosition = [" + groupPosition + "]");
    }


}
