/*
 * Hands out four fragments for a four-tab screen, each created once with the factory, so every
 * getter call returns the same instance. It also maps tab positions to indexes 0 to 3 and back.
 */
package com.ralveza.caiwoapp.housechange.order.list;

import android.support.v4.app.Fragment;

import com.ralveza.caiwoapp.home.base.FourTabProvider;

public class OrderPageFactory implements FourTabProvider {
    private OrderListFragment pendingFragment = OrderListFragment.newInstance();
    private OrderListFragment3 orderListFragment = OrderListFragment3.newInstance();
    private ChangeOrderListFragment finishedFragment = ChangeOrderListFragment.newInstance();
    private OrderListFragment2 cancelledFragment = OrderListFragment2.newInstance();

    @Override
    public Fragment getFirstFragment() {
        return pendingFragment;
    }

    @Override
    public Fragment getSecondFragment() {
        return orderListFragment;
    }

    @Override
    public Fragment getThirdFragment() {
        return finishedFragment;
    }

    @Override
    public Fragment getFourthFragment() {
        return cancelledFragment;
    }

    @Override
    public int indexOf(TabPosition position) {
        // Positions one, two and three give 0, 1 and 2; anything else, including null, gives 3.
        if (position == TabPosition.one) {
            return 0;
        } else if (position == TabPosition.two) {
            return 1;
        } else if (position == TabPosition.three) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public TabPosition positionAt(int index) {
        // Indexes 0 to 2 give one, two and three; any other index, such as -1 or 7, gives four.
        if (index == 0) {
            return TabPosition.one;
        } else if (index == 1) {
            return TabPosition.two;
        } else if(index == 2){
            return TabPosition.three;
        }else {
            return TabPosition.four;
        }
    }

}
