/*
 * Contract for supplying the five tab fragments, one getter per page position, plus the TabType
 * keys for those tabs.
 */
package com.ralveza.caiwoapp.management.channeldetails.tabs;

import android.support.v4.app.Fragment;

public interface ChannelFragmentSource {
    public Fragment getFirstTab();

    public Fragment getSecondTab();

    public Fragment getThirdTab();

    public Fragment getFourthTab();

    public Fragment getFifthTab();

    public static enum TabType {
        one,
        Tab,
        two,
        three,
        four,
        five
    }


}
