/*
 * Serves a view pager two fragments, fetched once from the TabProvider at construction and
 * returned by page index.
 */
package com.ralveza.caiwoapp.housechange.order.create;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralveza.caiwoapp.housechange.order.list.TabProvider;

import java.util.ArrayList;
import java.util.List;

public class OrderPagerAdapter extends FragmentPagerAdapter {

    /**
     * Filled only in the constructor, so page 0 is the first fragment and page 1 the second.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public OrderPagerAdapter(FragmentManager fm, TabProvider tabProvider) {
        super(fm);
        fragments.add(tabProvider.getFirstFragment());
        fragments.add(tabProvider.getSecondFragment());
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 or 1 throw IndexOutOfBoundsException from the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
