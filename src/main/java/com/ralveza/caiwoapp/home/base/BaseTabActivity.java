package com.ralveza.caiwoapp.home.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * A screen whose layout (getLayoutId) holds tabs of fragments: the TabContainer fills the list
 * and names the container, and switchTab shows the fragment at an index, the first one from
 * the start.
 */
public abstract class BaseTabActivity extends BaseActivity {
    private FragmentSwitcher fragmentSwitcher;

    public abstract int getLayoutId();

    public abstract TabContainer getTabContainer();

    public abstract FragmentActivity getFragmentActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        fragmentSwitcher = new FragmentSwitcher(getFragmentActivity(), getTabContainer());
    }

    public void switchTab(int index) {
        fragmentSwitcher.switchTo(index);
    }
}
