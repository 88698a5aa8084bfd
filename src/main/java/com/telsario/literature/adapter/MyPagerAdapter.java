/*
 * Pages a ViewPager through a fixed list of caller-supplied views. Each view is added to the pager
 * when its page is instantiated and removed when the page is destroyed. The page key is the view
 * itself, and no state is saved or restored.
 */
package com.telsario.literature.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    private List<View> pages;

    public MyPagerAdapter(List<View> views) {
        pages = views;
    }

    public List<View> getPages() {
        return pages;
    }

    /**
     * Uses the View-container overloads and casts the container to ViewPager.
     */
    @Override
    public void destroyItem(View view, int i, Object o) {
        ((ViewPager) view).removeView(pages.get(i));
    }

    @Override
    public void finishUpdate(View view) {

    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(View view, int i) {
        ((ViewPager) view).addView(pages.get(i), 0);
        // Returning the view makes it the key that isViewFromObject compares by identity.
        return pages.get(i);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View view) {

    }
}
