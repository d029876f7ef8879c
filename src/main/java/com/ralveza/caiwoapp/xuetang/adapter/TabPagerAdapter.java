package com.ralveza.caiwoapp.xuetang.adapter;

import android.support.v4.app.f_2;
import android.support.v4.app.k;
import android.support.v4.app.o;

import com.ralveza.caiwoapp.xuetang.util.PageSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-page adapter. Page 0 is the source's first fragment and page 1 its second.
 */
public class TabPagerAdapter extends o {
    private List<f_2> fragments = new ArrayList<>();

    public TabPagerAdapter(k fm, PageSource source) {
        super(fm);
        fragments.add(source.getFragmentOne());
        fragments.add(source.getFragmentTwo());
    }

    @Override
    public f_2 a(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
