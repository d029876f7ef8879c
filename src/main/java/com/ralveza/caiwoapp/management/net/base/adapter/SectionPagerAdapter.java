/*
 * Feeds SectionListFragment pages and their titles to a ViewPager from two lists held by
 * reference, which the caller fills and clears. Both lists must stay the same length, because the
 * count comes from titles and the pages come from fragments.
 */
package com.ralveza.caiwoapp.management.net.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralveza.caiwoapp.management.net.base.SectionListFragment;

import java.util.List;

public class SectionPagerAdapter extends FragmentPagerAdapter {
    private List<SectionListFragment> fragments;
    private List<String> titles;

    public SectionPagerAdapter(List<SectionListFragment> fragments, List<String> titles, FragmentManager fm) {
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

        // Each fragment's hash code is its id, so new fragments get new ids. FragmentPagerAdapter
        // then does not reuse an old fragment at the same position after the lists are rebuilt.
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
        // POSITION_NONE makes the ViewPager drop and recreate every page each time the data set
        // changes.
        return POSITION_NONE;
    }
}
