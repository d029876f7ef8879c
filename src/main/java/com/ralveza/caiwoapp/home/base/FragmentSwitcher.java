/*
 * Shows one fragment at a time inside a container named by a TabContainer. The constructor has the
 * container fill the switcher's own fragment list and adds the first entry at once. Each switchTo
 * call adds the chosen fragment on its first selection, then shows it and hides every other
 * fragment.
 */
package com.ralveza.caiwoapp.home.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentSwitcher {

    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    private TabContainer provider;
    private FragmentActivity activity;

    public FragmentSwitcher(FragmentActivity activity, TabContainer provider) {

        this.activity = activity;
        this.provider = provider;

        fragments = new ArrayList<>();

        // Runs inside the constructor, so the provider must already be able to supply its
        // fragments and container id when the switcher is built.
        showFirst(provider.getContainerId());
    }

    public void showFirst(int fragmentId) {
        fragmentManager = activity.getSupportFragmentManager();
        // The switcher's own list is passed in for the provider to fill, and it must end up with
        // at least one fragment, or get(0) below throws.
        provider.setFragments(fragments);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(fragmentId, fragments.get(0));
        transaction.commit();
    }


    public void switchTo(int index) {
        fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragments.get(index).isAdded()) {
            transaction.add(provider.getContainerId(), fragments.get(index));
        } else {
            transaction.show(fragments.get(index));
            // A fragment that was already added is shown again, and its onResume is called
            // directly.
            fragments.get(index).onResume();
        }
        transaction.commitAllowingStateLoss();
        updateTabs(index);
    }

    private void updateTabs(int index) {
        // Each fragment gets its own transaction; for index 2 of three fragments, fragments 0 and
        // 1 are hidden and 2 is shown.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            if (index == i) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
