/*
 * Supplies the four tab fragments of the order screen and maps tab positions to indexes 0–3 and
 * back. Each fragment is created once with the factory, so every getter returns the same instance.
 */
package com.ralveza.caiwoapp.housezulin.order.list;

import android.support.v4.app.Fragment;

import com.ralveza.caiwoapp.home.base.FourTabProvider;

public class OrderPageFactory implements FourTabProvider {
    private AllOrderFragment firstPage=AllOrderFragment.newInstance();
    private ZuLinOrderListFragment2 secondPage=ZuLinOrderListFragment2.newInstance();
    private OrderListFragment thirdPage=OrderListFragment.newInstance();
    private ZuLinOrderListFragment fourthPage=ZuLinOrderListFragment.newInstance();

    @Override
    public Fragment getFirstFragment() {
        return firstPage;
    }
    @Override
    public Fragment getSecondFragment() {
        return secondPage;
    }
    @Override
    public Fragment getThirdFragment() {
        return thirdPage;
    }
    @Override
    public Fragment getFourthFragment() {
        return fourthPage;
    }

    @Override
    public int indexOf(TabPosition tab) {
        if (tab == TabPosition.one) {
            return 0;
        } else if (tab == TabPosition.two) {
            return 1;
        } else if (tab == TabPosition.three) {
            return 2;
        }
        return 3;
    }

    @Override
    public TabPosition positionAt(int pos) {
        if (pos == 0) {
            return TabPosition.one;
        } else if (pos == 1) {
            return TabPosition.two;
        } else if (pos == 2) {
            return TabPosition.three;
        }
        return TabPosition.four;
    }
}
