/*
 * Contract for a four-page tab set: each page's fragment, plus conversion between TabPosition
 * values and list indices.
 */
package com.ralveza.caiwoapp.home.base;

import android.support.v4.app.Fragment;

public interface FourTabProvider {

    Fragment getFirstFragment();

    Fragment getSecondFragment();

    Fragment getThirdFragment();

    Fragment getFourthFragment();

    int indexOf(TabPosition position);

    TabPosition positionAt(int index);

    enum TabPosition {one, Tab, two,three,four}

}
