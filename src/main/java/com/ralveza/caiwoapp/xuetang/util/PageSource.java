/*
 * Declares two page fragments and a two-way mapping between page positions and PageMode values.
 */
package com.ralveza.caiwoapp.xuetang.util;

import android.support.v4.app.Fragment;

public interface PageSource {

    Fragment getFragmentOne();

    Fragment getFragmentTwo();

    int getPosition(PageMode mode);

    PageMode getPageMode(int position);

    enum PageMode {
        one, Tab, two
    }
}
