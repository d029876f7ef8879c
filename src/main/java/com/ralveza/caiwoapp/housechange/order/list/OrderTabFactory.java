/*
 * Supplies the two fragments of a two-tab create flow, each made once per factory, and converts
 * between tab indexes and TabType2 values.
 */
package com.ralveza.caiwoapp.housechange.order.list;

import android.support.v4.app.Fragment;

import com.ralveza.caiwoapp.housechange.order.create.ChangeOrderStep1Fragment;
import com.ralveza.caiwoapp.housechange.order.create.CreateChangeOrderFragment;

public class OrderTabFactory implements TabProvider {

    private ChangeOrderStep1Fragment orderFragment = ChangeOrderStep1Fragment.newInstance();
    private CreateChangeOrderFragment cancelledFragment = CreateChangeOrderFragment.newInstance();

    @Override
    public Fragment getFirstFragment() {
        return orderFragment;
    }

    @Override
    public Fragment getSecondFragment() {
        return cancelledFragment;
    }

    @Override
    public TabType2 indexToTab(int value) {
        // Only 0 gives one; every other index gives two, so Tab is never returned.
        if (value==0){
            return TabType2.one;
        }else {
            return TabType2.two;
        }
    }

    @Override
    public int indexOf(TabType2 type) {
        // Only one gives 0; two, Tab and null all give 1.
        if (type == TabType2.one) {
            return 0;
        } else {
            return 1;
        }
    }
}
