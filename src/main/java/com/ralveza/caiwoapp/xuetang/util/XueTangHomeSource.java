/*
 * Provides a left tab fragment and a right tab fragment, both created once with the source, and
 * maps tab sides to indexes 0 and 1 with no middle tab.
 */
package com.ralveza.caiwoapp.xuetang.util;

import android.support.v4.app.Fragment;

import com.ralveza.caiwoapp.home.base.TwoTabProvider;
import com.ralveza.caiwoapp.xuetang.nearby.GongHaiFragment;
import com.ralveza.caiwoapp.xuetang.nearby.HighSeasFragment;

public class XueTangHomeSource implements TwoTabProvider {

    private GongHaiFragment xueTangFragment = GongHaiFragment.newInstance();
    private HighSeasFragment highSeasFragment = HighSeasFragment.newInstance();

    @Override
    public Fragment getLeftFragment() {
        return xueTangFragment;
    }

    @Override
    public Fragment getRightFragment() {
        return highSeasFragment;
    }

    @Override
    public Fragment getMidFragment() {
        return null;
    }

    @Override
    public int indexOf(TabSide mode) {
        // Any side other than left maps to 1, and sideAt maps any position other than 0 to right.
        return mode == TabSide.left ? 0 : 1;
    }

    @Override
    public TabSide sideAt(int position) {
        return position == 0 ? TabSide.left : TabSide.right;
    }
}
