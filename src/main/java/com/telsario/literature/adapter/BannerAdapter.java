/*
 * Pages a fixed list of prebuilt views in a ViewPager. instantiateItem adds the view for a
 * position to the container and returns that same view as the page key. isViewFromObject matches
 * keys by identity, and destroyItem removes the view again.
 */
package com.telsario.literature.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private List<View> views;
    private OnItemClickListener listener;

    public BannerAdapter(List<View> views) {
        this.views = views;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        container.addView(views.get(position));
        View view = views.get(position);
        // The listener is read when a page is created, so pages shown before
        // setOnItemClickListener get no click handler until they are instantiated again.
        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
        }
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
