/*
 * Supplies the four order-list fragments to a four-tab host and converts between tab positions and
 * indexes 0 to 3. Each fragment is created once, when the provider is built, and the same instance
 * is returned on every call.
 */
package com.ralveza.caiwoapp.fapaifang.order.list;

import android.support.v4.app.Fragment;

import com.ralveza.caiwoapp.home.base.FourTabProvider;

public class FaPaiOrderPageProvider implements FourTabProvider {
    private FaPaiOrderListFragment firstFragment = FaPaiOrderListFragment.newInstance();
    /**
     * The second tab is the status "2" order list; the getters follow the same order as indexOf.
     */
    private FaPaiOrderListFragment3 secondFragment = FaPaiOrderListFragment3.newInstance();
    private ConfirmedOrderFragment thirdFragment = ConfirmedOrderFragment.newInstance();
    private FaPaiOrderListFragment2 fourthFragment = FaPaiOrderListFragment2.newInstance();

    @Override
    public Fragment getFirstFragment() {
        return firstFragment;
    }

    @Override
    public Fragment getSecondFragment() {
        return secondFragment;
    }

    @Override
    public Fragment getThirdFragment() {
        return thirdFragment;
    }

    @Override
    public Fragment getFourthFragment() {
        return fourthFragment;
    }

    @Override
    public int indexOf(TabPosition tab) {
        // Any tab other than one, two or three maps to 3, and positionAt maps any index outside 0
        // to 2, negatives included, to four; the two methods reverse each other only for 0 to 3.
        if (tab == TabPosition.one) return 0;
        else if (tab == TabPosition.two) return 1;
        else if (tab == TabPosition.three) return 2;
        else
            return 3;
    }

    @Override
    public TabPosition positionAt(int index) {
        if (index == 0) return TabPosition.one;
        else if (index == 1) return TabPosition.two;
        else if (index == 2) return TabPosition.three;
        else return TabPosition.four;
    }
}
