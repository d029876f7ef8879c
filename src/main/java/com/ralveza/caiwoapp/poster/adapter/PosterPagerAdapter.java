/*
 * Supplies a ViewPager with caller-owned fragments and tab titles. The page count comes from the
 * titles, so the two lists must stay the same length.
 */
package com.ralveza.caiwoapp.poster.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralveza.caiwoapp.poster.list.PosterListFragment;

import java.util.List;

public class PosterPagerAdapter extends FragmentPagerAdapter {

    private List<PosterListFragment> fragments;
    private List<String> titles;

    public PosterPagerAdapter(List<PosterListFragment> fragments, List<String> titles, FragmentManager fm) {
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
        // The id comes from the fragment's hashCode, so a different fragment at the same position
        // gets a new id, and FragmentPagerAdapter does not reuse the stored old one.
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

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged drop and recreate all
     * pages.
     */
    @Override
    public int getItemPosition(Object object) {
        //重写方法 返回 POSITION_NONE 标志位
        return POSITION_NONE;
    }
}
