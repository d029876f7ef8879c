/*
 * Supplies two management tabs built once in the constructor. The left tab at index 0 is the
 * channel fragment held in managementDetail, the right tab at index 1 is the industry information
 * fragment held in managementList, and getMidFragment returns null.
 */
package com.ralveza.caiwoapp.home.base;

import android.support.v4.app.Fragment;

import com.ralveza.caiwoapp.management.net.base.IndustryInformationFragment;
import com.ralveza.caiwoapp.management.fragment.ChannelFragment;

public class ManagementTabProvider implements TwoTabProvider {

    private IndustryInformationFragment managementList;
    private ChannelFragment managementDetail;

    public ManagementTabProvider() {
        managementList = IndustryInformationFragment.newInstance();
        managementDetail = ChannelFragment.newInstance();
    }

    @Override
    public Fragment getLeftFragment() {
        return managementDetail;
    }

    @Override
    public Fragment getRightFragment() {
        return managementList;
    }

    @Override
    public Fragment getMidFragment() {
        return null;
    }

    @Override
    public int indexOf(TabSide side) {
        if (side == TabSide.left) {
            return 0;
        }
        return 1;
    }

    @Override
    public TabSide sideAt(int index) {
        // Every index other than 0, negative ones included, maps to right.
        if (index == 0) {
            return TabSide.left;
        }
        return TabSide.right;
    }

}
