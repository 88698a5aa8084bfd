/*
 * Draws a single header row for one section of a user's detail page. The section is chosen by the
 * type passed to the constructor: products (2), trends (4) or collections (6). The same type
 * serves as the view type, so createHolder inflates the title layout only for it. bindItemView
 * sets the icon and label for that type and, once the parent holds items, shows their totalCount
 * and makes the row clickable. onClick then uses the UserInfo from setUserInfo to open the
 * matching list screen.
 */
package com.telsario.literature.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.telsario.literature.R;
import com.telsario.literature.model.bean.UserInfo;
import com.telsario.literature.ui.userdetail.collected.CollectedActivity;
import com.telsario.literature.ui.userdetail.product.ProductListActvity;
import com.telsario.literature.ui.userdetail.userFeed.FeedActivity;

public class UserTitleAdapter<T> extends UserDetailAdapter{
    /**
     * These values match the cases in both switches and also act as view types. An unlisted type
     * binds no icon or label, and taps on it do nothing.
     */
    public static int TYPE_PRODUCT = 2;
    public static  int TYPE_TREND = 4;
    public static int TYPE_COLLECT = 6;
    int type;
    UserInfo userInfo;
    public UserTitleAdapter(Context context, LayoutHelper layoutHelper,int count, int type) {
        super(context, layoutHelper, count);
        this.type = type;
    }

    public MainViewHolder createHolder(ViewGroup parent, int viewType) {
        if (type == viewType){
            return new MainViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.item_user_detail_title, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts without a check, relying on createHolder producing MainViewHolder instances.
        bindItemView((MainViewHolder) holder,position);
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        super.bindItemView(holder,position);
        ImageView image = (ImageView) holder.itemView.findViewById(R.id.IcUserProduct);
        // First holds the label view; it is reassigned below to the count view.
        TextView count = (TextView) holder.itemView.findViewById(R.id.tvRemainMoney);

        switch (type){
            case 2:
                image.setImageResource(R.mipmap.ic_product);
                count.setText("作品");
                break;
            case 4:
                image.setImageResource(R.drawable.icon_trends);
                count.setText("动态");
                break;
            case 6:
                image.setImageResource(R.mipmap.ic_collect);
                count.setText("收藏");
                // Only the collect label gets this opaque ARGB text colour; the other types keep
                // the layout's colour.
                count.setTextColor(0xfff43e20);
                break;
        }
        if (getItems() != null) {
            count = (TextView) holder.itemView.findViewById(R.id.tvProductCount);
            // TYPE_TREND counts entries with 条, and the others count books with 本. For example, a
            // totalCount of 12 shows "12本".
            if (type == TYPE_TREND ){
                count.setText(getItems().totalCount + "条");
            }else {
                count.setText(getItems().totalCount + "本");
            }

            // The click listener is attached only when items are present, so a header without data
            // ignores taps.
            holder.itemView.findViewById(R.id.rlTitleContent).setOnClickListener(this);
        }

    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

@Override
public void onClick(View view) {
    if (view.getId() == R.id.rlTitleContent) {
        // If setUserInfo has not been called, the tap is ignored.
        if (userInfo != null) {
            switch (type){
                case 2:
                    ProductListActvity.start(getContext(),userInfo.userId,userInfo.nickName);
                    break;
                case 4:
                    FeedActivity.start(getContext(),userInfo.userId,userInfo.nickName);
                    break;
                case 6:
                    // Collections are opened with userName, while the other two screens take
                    // userId.
                    CollectedActivity.start(getContext(),userInfo.userName,userInfo.nickName);
                    break;
            }
        }
    }

}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
