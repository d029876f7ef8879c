/*
 * Supplies the four order-list tabs, and each fragment is created once and returned as the same
 * instance afterwards. Slots do not follow the class numbering: the second is OrderListFragment4,
 * the third OrderListFragment2 and the fourth OrderListFragment3. indexOf and positionAt undo each
 * other for indices 0 to 3.
 */
package com.ralveza.caiwoapp.home.base;

import android.support.v4.app.Fragment;

import com.ralveza.caiwoapp.order.list.OrderListFragment;
import com.ralveza.caiwoapp.order.list.OrderListFragment2;
import com.ralveza.caiwoapp.order.list.OrderListFragment3;
import com.ralveza.caiwoapp.order.list.OrderListFragment4;

public class OrderTabProvider implements FourTabProvider {

    private OrderListFragment allFragment;
    private OrderListFragment4 waitFragment;
    private OrderListFragment2 refundFragment;
    private OrderListFragment3 doneFragment;

    public OrderTabProvider() {
        allFragment = OrderListFragment.newInstance();
        waitFragment = OrderListFragment4.newInstance();
        refundFragment = OrderListFragment2.newInstance();
        doneFragment = OrderListFragment3.newInstance();
    }

    @Override
    public Fragment getFirstFragment() {
        return allFragment;
    }

    @Override
    public Fragment getSecondFragment() {
        return waitFragment;
    }

    @Override
    public Fragment getThirdFragment() {
        return refundFragment;
    }

    @Override
    public Fragment getFourthFragment() {
        return doneFragment;
    }

    @Override
    public int indexOf(TabPosition position) {
        // Positions one, two and three give 0, 1 and 2, and every other value, Tab as well as
        // four, falls through to 3.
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
        // Any index outside 0 to 2, for example 7 or -1, yields four.
        if (index == 0) {
            return TabPosition.one;
        } else if (index == 1) {
            return TabPosition.two;
        } else if (index == 2) {
            return TabPosition.three;
        } else {
            return TabPosition.four;
        }

    }
}
