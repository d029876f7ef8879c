/*
 * Builds two or three pages from a TwoTabProvider, once, at construction. The left fragment is
 * always page 0 and the right fragment is always the last page. The hasMidFragment flag decides
 * whether the provider's mid fragment sits between them.
 */
package com.ralveza.caiwoapp.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralveza.caiwoapp.home.base.TwoTabProvider;

import java.util.ArrayList;
import java.util.List;

public class HomeTabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public HomeTabPagerAdapter(FragmentManager fm, TwoTabProvider tabProvider, boolean hasMidFragment) {
        super(fm);
        fragments.add(tabProvider.getLeftFragment());
        // When the flag is false, getMidFragment is requested and the right fragment becomes page
        // 2. When it is true, the mid getter is never called and the right fragment is page 1.
        if (!hasMidFragment) {
            fragments.add(tabProvider.getMidFragment());
        }
        fragments.add(tabProvider.getRightFragment());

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
