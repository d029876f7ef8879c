/*
 * Declares a two-tab fragment source, with conversions in both directions between an int tab index
 * and a TabType2 value.
 */
package com.ralveza.caiwoapp.housechange.order.list;

import android.support.v4.app.Fragment;

public interface TabProvider {
    /**
     * Tab页类型
     */
    enum TabType2 {
        one,
        Tab,
        two
    }

    /**
     * 获取第一个Tab页Fragment
     */
    Fragment getFirstFragment();


    /**
     * 获取第二个Tab页Fragment
     */
    Fragment getSecondFragment();

    TabProvider.TabType2 indexToTab(int index);


    int indexOf(TabType2 mode);
}
