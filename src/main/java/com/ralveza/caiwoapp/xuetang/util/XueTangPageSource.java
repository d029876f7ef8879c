/*
 * Implements PageSource with two fragments built once when the source is created, placed at
 * positions 0 and 1.
 */
package com.ralveza.caiwoapp.xuetang.util;

import android.support.v4.app.Fragment;

import com.ralveza.caiwoapp.xuetang.nearby.GongHaiFragment;
import com.ralveza.caiwoapp.xuetang.nearby.HighSeasFragment;

public class XueTangPageSource implements PageSource {

    private GongHaiFragment xueTangFragment = GongHaiFragment.newInstance();
    private HighSeasFragment highSeasFragment = HighSeasFragment.newInstance();

    @Override
    public Fragment getFragmentOne() {
        return xueTangFragment;
    }

    @Override
    public Fragment getFragmentTwo() {
        return highSeasFragment;
    }

    @Override
    public int getPosition(PageMode mode) {
        // Tab and two both map to 1, and getPageMode never returns Tab: position 1, or any other
        // non-zero value, gives two.
        return mode == PageMode.one ? 0 : 1;
    }

    @Override
    public PageMode getPageMode(int position) {
        return position == 0 ? PageMode.one : PageMode.two;
    }
}
