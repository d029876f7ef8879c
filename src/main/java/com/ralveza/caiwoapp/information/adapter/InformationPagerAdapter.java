/*
 * Supplies the category fragments and titles to the ViewPager from lists owned by the activity, so
 * changes to those lists show after notifyDataSetChanged. Returning POSITION_NONE makes the pager
 * treat every page as changed on notify. Taking ids from each fragment's hashCode gives a new
 * fragment instance a new id.
 */
package com.ralveza.caiwoapp.information.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralveza.caiwoapp.information.activity.IndustryInformationFragment;

import java.util.List;

public class InformationPagerAdapter extends FragmentPagerAdapter {
    private List<IndustryInformationFragment> fragments;
    private List<String> titles;

    public InformationPagerAdapter(List<IndustryInformationFragment> fragments, List<String> titles, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int arg0) {
        return fragments.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        int hashCode = fragments.get(position).hashCode();
        return hashCode;
    }

    @Override
    public int getCount() {
        // The count comes from titles, which must keep the same length as fragments.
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

        return POSITION_NONE;
    }
}
