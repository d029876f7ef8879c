/*
 * Pager adapter that serves a list of web-page fragments with matching tab titles. It forces every
 * page to be rebuilt whenever the data set changes.
 */
package com.ralveza.caiwoapp.fangwupinggu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralveza.caiwoapp.fangwupinggu.fragment.WebPageFragment;

import java.util.List;

public  class FragmentTabAdapter extends FragmentPagerAdapter {
    private List<WebPageFragment> fragments;
    private List<String> titles;

    /**
     * The page count comes from the titles, so fragments must hold at least as many entries as
     * titles.
     */
    public FragmentTabAdapter(List<WebPageFragment> fragments, List<String> titles, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }
    // 得到每个页面
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the fragment instance, so a new fragment swapped in at a position gets a
        // new id instead of reusing the cached one.
        return fragments.get(position).hashCode();
    }

    // 页面的总个数
    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);// 页面标题
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager recreate all pages on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
