/*
 * Supplies a ViewPager with a fixed list of fragments: the page count is the list size, and page
 * index N returns the fragment at index N.
 */
package com.telsario.literature.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CostRecordViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list is stored as given, so later changes to it change the pages.
     */
    private List<Fragment> fragments;

    public CostRecordViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }
    @Override
    public int getCount() {
        return fragments.size();
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
