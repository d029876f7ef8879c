/*
 * Feeds a ViewPager exactly two fragments, fetched once from a PageSource when the adapter is
 * built. Position 0 is getFragmentOne and position 1 is getFragmentTwo.
 */
package com.ralveza.caiwoapp.xuetang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralveza.caiwoapp.xuetang.util.PageSource;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Both fragments are requested here, once, and kept in the list for the adapter's lifetime.
     * getItem never asks the PageSource again.
     */
    public TabPagerAdapter(FragmentManager fm, PageSource source) {
        super(fm);
        fragments.add(source.getFragmentOne());
        fragments.add(source.getFragmentTwo());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
