/*
 * Host contract: fills the fragment list and names the container view.
 */
package com.ralveza.caiwoapp.home.base;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

public interface TabContainer {

    void setFragments(ArrayList<Fragment> fragments);

    int getContainerId();

}
