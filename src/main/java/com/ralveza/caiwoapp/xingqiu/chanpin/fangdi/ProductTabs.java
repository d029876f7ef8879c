/*
 * Supplies the two tab fragments and maps tab values to positions; both fragments are made once in
 * the constructor, so every getter call returns the same instance.
 */
package com.ralveza.caiwoapp.xingqiu.chanpin.fangdi;

import android.support.v4.app.Fragment;

import com.ralveza.caiwoapp.housechange.order.list.TabProvider;

public class ProductTabs implements TabProvider {
    private FangDiFragment fragmentTwo;
    private DianZiFilterFragment fragmentOne;

    public ProductTabs() {
        fragmentTwo = FangDiFragment.newInstance();
        fragmentOne = DianZiFilterFragment.newInstance();
    }

    @Override
    public Fragment getFirstFragment() {
        return fragmentTwo;
    }

    @Override
    public Fragment getSecondFragment() {
        return fragmentOne;
    }

    @Override
    public int indexOf(TabType2 tab) {
        // TabType2.one maps to 0; any other value, null included, maps to 1.
        if (tab == TabType2.one) {
            return 0;
        }
        return 1;
    }

    @Override
    public TabProvider.TabType2 indexToTab(int index) {
        // Only 0 yields TabType2.one; every other index, negative or too large, yields two.
        if (index == 0) {
            return TabType2.one;
        }
        return TabType2.two;
    }
}
