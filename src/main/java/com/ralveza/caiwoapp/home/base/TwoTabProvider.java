/*
 * Contract for a two-page tab set: left, right and optional middle fragments, plus side-to-index
 * mapping both ways.
 */
package com.ralveza.caiwoapp.home.base;

import android.support.v4.app.Fragment;

public interface TwoTabProvider {
    enum TabSide { left, Tab, right,mid }

    Fragment getLeftFragment();

    Fragment getRightFragment();

    Fragment getMidFragment();

    int indexOf(TabSide side);

    TabSide sideAt(int index);
}
