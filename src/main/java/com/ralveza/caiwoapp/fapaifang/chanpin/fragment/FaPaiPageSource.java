package com.ralveza.caiwoapp.fapaifang.chanpin.fragment;

import android.support.v4.app.Fragment;

import com.ralveza.caiwoapp.xuetang.util.PageSource;

/**
 * The auction library's two pages: houses (fy_type 1) first, then other auction property (fy_type 2),
 * as the search button's type follows the tab.
 */
public class FaPaiPageSource implements PageSource {

    private HouseListFragment houseFragment = HouseListFragment.newInstance();
    private FaPaiListFragment otherFragment = FaPaiListFragment.newInstance();

    @Override
    public Fragment getFragmentOne() {
        return houseFragment;
    }

    @Override
    public Fragment getFragmentTwo() {
        return otherFragment;
    }

    @Override
    public int getPosition(PageMode mode) {
        return mode == PageMode.one ? 0 : 1;
    }

    @Override
    public PageMode getPageMode(int position) {
        return position == 0 ? PageMode.one : PageMode.two;
    }
}
