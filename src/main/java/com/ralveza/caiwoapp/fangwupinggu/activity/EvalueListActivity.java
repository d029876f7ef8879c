/*
 * Shows two appraisal lists, automatic and manual, as pages of a ViewPager labelled by a TabLayout
 * whose tabs use custom TextViews. onCreate finds the views, then setupTabs fills the fragment and
 * title lists, builds the adapter, links the tabs to the pager and colours the labels. Only after
 * that does selectTabFromIntent move to the manual tab when the launching intent carries a
 * non-empty "string" extra. A tab listener turns the selected label red and the others grey, and
 * the back image finishes the activity.
 */
package com.ralveza.caiwoapp.fangwupinggu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.fangwupinggu.fragment.ManualAppraisalListFragment;
import com.ralveza.caiwoapp.fangwupinggu.fragment.EvalueListFragment;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductPagerAdapter;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 估价列表界面，包含自动估价和人工估价两个标签页
 */
public class EvalueListActivity extends FragmentActivity implements View.OnClickListener{

    private ProductPagerAdapter pagerAdapter;
    /**
     * Parallel to tabTitles: index i of each list belongs to the same page, because loadTabData
     * appends to both in the same order.
     */
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private ViewPager viewPager;
    public TabLayout tabLayout;
    private ImageView backImage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"),0);
        // Both lists must exist before setupTabs runs, since loadTabData adds to them without
        // creating them.
        tabTitles = new ArrayList<>();
        setContentView(R.layout.activity_evalue_list);
        backImage = findViewById(R.id.view_header_back_Imgevluate);
        backImage.setOnClickListener(this);
        tabLayout=findViewById(R.id.fragment_liveroom_tablayout);
        viewPager=findViewById(R.id.fragment_liveroom_viewpager);
        fragments = new ArrayList<>();
        setupTabs();



        // Must follow setupTabs, because tab 1 only exists once the tabs are linked to the
        // two-page pager.
        selectTabFromIntent();

    }

    /**
     * 传入非空的 "string" 参数时切换到人工估价标签页
     */
    public void selectTabFromIntent() {
        // Without an intent or extras, the first tab stays selected as setupTabs left it.
        if (getIntent() == null || getIntent().getExtras() == null) return;
        if (TextUtils.isEmpty(getIntent().getExtras().getString("string"))){

        }else {

            // Index 1 is the manual appraisal page, given the order used in loadTabData.
            tabLayout.getTabAt(1).select();



        }
    }

    private void setupAdapter() {
        if (pagerAdapter != null)
            pagerAdapter = null;
        // With two pages, a limit of 2 keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(2);
            pagerAdapter = new ProductPagerAdapter(fragments, tabTitles, getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
    }

    public void setupTabs() {
        loadTabData();
        setupAdapter();
        // Tabs are created from the pager's adapter, so this call must come after setupAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // The indicator is made fully transparent, so selection shows only through text colour.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00000000"));
        tabLayout.setTabIndicatorFullWidth(false);
        // Relies on the adapter producing one tab per title; otherwise getTabAt returns null for
        // the missing tabs.
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab mTable = tabLayout.getTabAt(i);
            View view = LayoutInflater.from(this).inflate(R.layout.tabview_main2, tabLayout, false);
            TextView textView = view.findViewById(R.id.couser_select_name2);
            textView.setBackgroundResource(R.color.transparent);
            textView.setText(tabTitles.get(i));
            // The TextView itself becomes the custom view, which is what the listener's instanceof
            // TextView check expects.
            mTable.setCustomView(textView);
        }
        // The listener is only added at the end of this method, so the first tab's red colour is
        // set by hand here.
        tabLayout.getTabAt(0).select();
        TextView textView = (TextView) tabLayout.getTabAt(0).getCustomView();
        textView.setTextColor(Color.parseColor("#c50000"));
        textView.setBackgroundResource(R.color.transparent);
        setTabSelectListener();
    }

    public void loadTabData() {
        EvalueListFragment evalueFragment = EvalueListFragment.newInstance();
        ManualAppraisalListFragment manualFragment = ManualAppraisalListFragment.newInstance();
        fragments.add(evalueFragment);
        fragments.add(manualFragment);
        tabTitles.add("自动估价");
        tabTitles.add("人工估价");
    }

    public void setTabSelectListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    if (view instanceof TextView) {
                        TextView tv = (TextView) view;
                        tv.setTextColor(Color.parseColor("#c50000"));
                        tv.setBackgroundResource(R.color.transparent);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    if (view instanceof TextView) {
                        TextView tv = (TextView) view;
                        tv.setTextColor(Color.parseColor("#9c9c9c"));
                        tv.setBackgroundResource(R.color.transparent);
                    }
                }
            }

            // Reselecting a tab leaves its colours unchanged.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only the back image registers this listener, so other ids are ignored.
        switch (view.getId()){
            case R.id.view_header_back_Imgevluate:
                finish();
                break;
        }

    }
}
