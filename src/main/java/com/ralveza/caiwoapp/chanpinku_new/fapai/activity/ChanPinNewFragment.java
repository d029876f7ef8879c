/*
 * Hosts a two-page pager of auction listing fragments whose tabs are built only once this fragment
 * first becomes visible. onCreateView finds the views and creates the empty lists.
 * setUserVisibleHint then calls setupPages, which fills the lists in initTabData, attaches a fresh
 * adapter in setupPager and binds the tab strip to the pager. The search button opens a search
 * screen and passes a type that depends on the selected tab.
 */
package com.ralveza.caiwoapp.chanpinku_new.fapai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.chanpinku_new.fapai.fragment.FapaiListFragment;
import com.ralveza.caiwoapp.chanpinku_new.fapai.fragment.FapaiListFragment2;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.ProductFaPaiSearchActivity;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChanPinNewFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private ViewPager viewPager;
    public TabLayout tabLayout;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    public int currentIndex = -1;
    private ProductPagerAdapter pagerAdapter;
    private ImageView searchButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chanpinnew_view, null);
        tabTitles = new ArrayList<>();
        searchButton = rootView.findViewById(R.id.chanpin_view_search);
        searchButton.setOnClickListener(this);
        tabLayout = rootView.findViewById(R.id.classify_tablayout);
        viewPager = rootView.findViewById(R.id.classify_viewPager2);
        fragments = new ArrayList<>();
        return rootView;
    }

    private void setupPager() {
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        // A limit of 6 is above the two pages added, so both stay in memory once created and keep
        // their state when the user switches tabs.
        viewPager.setOffscreenPageLimit(6);
        // The child fragment manager is used because the pages are nested inside this fragment, so
        // their lifecycle follows it.
        pagerAdapter = new ProductPagerAdapter(fragments, tabTitles, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }


    public void setupPages() {
        initTabData();
        setupPager();
        // This must run after the adapter is set, because setupWithViewPager builds its tabs from
        // the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#c50000"));
    }

    /**
     * Fragments and titles are paired by index, so each add to one list needs a matching add to
     * the other; a second call would duplicate both tabs.
     */
    public void initTabData() {
        FapaiListFragment2 houseProduct = new FapaiListFragment2();
        FapaiListFragment shopProduct = new FapaiListFragment();
        fragments.add(houseProduct);
        fragments.add(shopProduct);
        tabTitles.add("住宅");
        tabTitles.add("商业");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static ChanPinNewFragment newInstance() {
        ChanPinNewFragment fragment = new ChanPinNewFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The fragment list serves as the built flag: it is empty only before the first
            // setupPages, so later visibility changes do not add the pages again.
            if (fragments.isEmpty()) {
                setupPages();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.chanpin_view_search:
                Intent intent = new Intent(getContext(),ProductFaPaiSearchActivity.class);
                Bundle bundle = new Bundle();
                // Position 0 is the first tab added in initTabData (住宅) and sends type "1"; any
                // other position sends "2".
                if(tabLayout.getSelectedTabPosition()==0){
                    bundle.putString("type","1");
                }else{
                    bundle.putString("type","2");
                }
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
}
