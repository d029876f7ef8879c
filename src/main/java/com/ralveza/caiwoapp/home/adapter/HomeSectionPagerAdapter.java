/*
 * Serves four pages from a FourTabProvider that is queried once, at construction. Pages 0 to 3 map
 * to the first, second, third and fourth getters in that order.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralveza.caiwoapp.home.base.FourTabProvider;

import java.util.ArrayList;
import java.util.List;

public class HomeSectionPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    public HomeSectionPagerAdapter(FragmentManager fm, FourTabProvider tabProvider) {
        super(fm);
        fragments.add(tabProvider.getFirstFragment());
        fragments.add(tabProvider.getSecondFragment());
        fragments.add(tabProvider.getThirdFragment());
        fragments.add(tabProvider.getFourthFragment());

    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance cached at construction, so each position always yields the same
        // fragment object.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
