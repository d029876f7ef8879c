/*
 * Creates one instance of each of five channel-friend fragments when constructed and hands them
 * out through the ChannelFragmentSource getters, which ChannelPagerAdapter calls in order to fill
 * its pages. It also converts between TabType values and page indexes in both directions.
 */
package com.ralveza.caiwoapp.management.channeldetails.tabs;

import android.support.v4.app.Fragment;

import com.ralveza.caiwoapp.management.channelfriend.ChannelAllFriendFragment;
import com.ralveza.caiwoapp.management.channelfriend.ChannelCustomerFragment;
import com.ralveza.caiwoapp.management.channelfriend.ChannelFriendFragment;
import com.ralveza.caiwoapp.management.channelfriend.ChannelFriendFragment2;
import com.ralveza.caiwoapp.management.channelfriend.ChannelFriendFragment3;

public class ChannelFragmentProvider implements ChannelFragmentSource {
    /**
     * All five fragments are built eagerly as fields, so every getter call on one provider returns
     * the same instance.
     */
    private ChannelAllFriendFragment firstTab = ChannelAllFriendFragment.newInstance();
    private ChannelFriendFragment2 secondTab = ChannelFriendFragment2.newInstance();
    private ChannelFriendFragment thirdTab = ChannelFriendFragment.newInstance();
    private ChannelCustomerFragment fourthTab = ChannelCustomerFragment.newInstance();
    private ChannelFriendFragment3 fifthTab = ChannelFriendFragment3.newInstance();

    @Override
    public Fragment getFirstTab() {
        return firstTab;
    }

    @Override
    public Fragment getSecondTab() {
        return secondTab;
    }

    @Override
    public Fragment getThirdTab() {
        // Getters map positions to fields out of name order: third returns fourthTab, fourth
        // returns fifthTab, and fifth returns thirdTab.
        return fourthTab;
    }

    @Override
    public Fragment getFourthTab() {
        return fifthTab;
    }

    @Override
    public Fragment getFifthTab() {
        return thirdTab;
    }

    public int indexOf(TabType tab) {
        if (tab == TabType.one) {
            return 0;
        }
        if (tab == TabType.two) {
            return 1;
        }
        if (tab == TabType.three) {
            return 2;
        }
        if (tab == TabType.four) {
            return 3;
        }
        // Any other value, including TabType.Tab and five, yields index 4.
        return 4;
    }

    public TabType typeAt(int index) {
        if (index == 0) {
            return TabType.one;
        }
        if (index == 1) {
            return TabType.two;
        }
        if (index == 2) {
            return TabType.three;
        }
        if (index == 3) {
            return TabType.four;
        }
        // Any index outside 0 to 3, such as 7 or -1, maps to five.
        return TabType.five;
    }
}
