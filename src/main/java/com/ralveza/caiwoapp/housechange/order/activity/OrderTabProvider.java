/*
 * Supplies the two fragments for a two-tab order screen. Both fragments are built once in the
 * constructor, and each getter returns that same instance every time. TabType2 values map to list
 * positions and back.
 */
package com.ralveza.caiwoapp.housechange.order.activity;

import android.support.v4.app.Fragment;

import com.ralveza.caiwoapp.housechange.order.list.TabProvider;
import com.ralveza.caiwoapp.housezulin.order.create.CreateZuLinOrderFragment;
import com.ralveza.caiwoapp.housezulin.order.create.ZuLinOrderCreateFragment;

public class OrderTabProvider implements TabProvider {

    private CreateZuLinOrderFragment houseTabHelper;
    private ZuLinOrderCreateFragment zulinOrderModel;

    public OrderTabProvider() {
        zulinOrderModel = ZuLinOrderCreateFragment.newInstance();
        houseTabHelper = CreateZuLinOrderFragment.newInstance();
    }

    @Override
    public Fragment getFirstFragment() {
        return houseTabHelper;
    }

    @Override
    public Fragment getSecondFragment() {
        return zulinOrderModel;
    }

    @Override
    public int indexOf(TabType2 tab) {
        // Only TabType2.one maps to 0 and every other value maps to 1. The reverse map sends 0 to
        // one and any other index, including negatives, to two.
        return tab == TabType2.one ? 0 : 1;
    }

    @Override
    public TabType2 indexToTab(int index) {
        return index == 0 ? TabType2.one : TabType2.two;
    }
}
