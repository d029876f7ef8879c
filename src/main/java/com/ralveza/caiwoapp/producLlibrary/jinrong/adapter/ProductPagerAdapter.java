/*
 * Supplies a fixed list of fragments and their tab titles to a ViewPager. The page count comes
 * from the titles list, so the fragments list must be at least as long.
 */
package com.ralveza.caiwoapp.producLlibrary.jinrong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Description: 分类标签适配
 */
public class ProductPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public ProductPagerAdapter(List<Fragment> fragments, List<String> titles, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags its fragments by this id, so using the fragment's hash keeps a
        // replacement fragment from being confused with an old one at the same position.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so notifyDataSetChanged makes the pager query all pages
        // again instead of keeping the old ones.
        return POSITION_NONE;
    }

}
