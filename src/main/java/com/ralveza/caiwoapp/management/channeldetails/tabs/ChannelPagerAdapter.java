/*
 * Pages five fragments taken from a ChannelFragmentSource, in the order the source's getters are
 * called.
 */
package com.ralveza.caiwoapp.management.channeldetails.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChannelPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public ChannelPagerAdapter(FragmentManager fm, ChannelFragmentSource source) {
        super(fm);
        // Call order fixes page positions 0 to 4, so page 2 shows whatever getThirdTab returns.
        this.fragments.add(source.getFirstTab());
        this.fragments.add(source.getSecondTab());
        this.fragments.add(source.getThirdTab());
        this.fragments.add(source.getFourthTab());
        this.fragments.add(source.getFifthTab());
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; FragmentPagerAdapter asks for it only when the fragment
        // manager has no fragment for that position yet.
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
