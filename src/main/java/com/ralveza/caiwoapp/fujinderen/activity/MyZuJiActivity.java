/*
 * Hosts two fragment pages in a ViewPager linked to a TabLayout and opens on the page picked by
 * the "type" intent extra. onCreate reads the type, binds the views, then setupTabs builds the
 * fragments and titles in matching order, attaches the pager adapter, links the tabs, and swaps in
 * custom title views that a tab listener recolours as the selection changes.
 */
package com.ralveza.caiwoapp.fujinderen.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.fujinderen.fragment.ParticipationRecordFragment;
import com.ralveza.caiwoapp.fujinderen.fragment.YueTaListFragment;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyZuJiActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProductPagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Only "0" or "1" selects and highlights a tab; any other value leaves the first page showing
     * without the red bold title.
     */
    private String type = "0";//0 约过TA 1 参会记录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_zuji);
        readTypeFromIntent();
        initViews();
        setupTabs();
    }

    public void readTypeFromIntent(){
        if (getIntent() != null && getIntent().getStringExtra("type") != null){
            type = getIntent().getStringExtra("type");
        }
    }

    public void initViews(){
        backButton = (ImageView) findViewById(R.id.activity_myzuji_back);
        backButton.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.activity_myzuji_tablayout);
        viewPager = (ViewPager) findViewById(R.id.activity_myzuji_viewpager);
    }

    public void setupTabs() {
        initFragments();
        setupViewPager();
        // Added before the tabs are linked, so it is already in place when later selections
        // happen.
        setTabListener();//动态设置tab选中文字颜色和加粗
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#c50000"));//滑动下标颜色
        // 这里注意要放在setupWithViewPager下面
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = LayoutInflater.from(this).inflate(R.layout.tabview_main3, tabLayout, false);
            TextView title = (TextView) view.findViewById(R.id.couser_select_name3);
            title.setBackgroundResource(R.color.transparent);
            title.setText(titles.get(i));
            tab.setCustomView(title);
        }
        // The first page is already selected when its custom view is attached, so the listener
        // never styled it; selecting it again only counts as a reselect, which is why the red bold
        // style is applied here by hand.
        if (type.equals("0")) {
            tabLayout.getTabAt(0).select();
            TextView title = (TextView) tabLayout.getTabAt(0).getCustomView();
            title.setTextColor(Color.parseColor("#c50000"));
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else if (type.equals("1")){
            tabLayout.getTabAt(1).select();
            TextView title = (TextView) tabLayout.getTabAt(1).getCustomView();
            title.setTextColor(Color.parseColor("#c50000"));
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    public void initFragments(){
        YueTaListFragment yueTaListFragment  = YueTaListFragment.newInstance();
        ParticipationRecordFragment participationRecordFragment = ParticipationRecordFragment.newInstance();
        fragments.add(yueTaListFragment);//约TA
        fragments.add(participationRecordFragment);//参会记录
        titles.add("约过TA");
        titles.add("参会记录");
    }

    private void setupViewPager() {
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        // A limit of 2 covers both pages, so neither fragment is destroyed while the user switches
        // between tabs.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new ProductPagerAdapter(fragments, titles,
                getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    public void setTabListener(){
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null && view instanceof TextView) {
                    TextView title = (TextView) view;
                    title.setTextColor(Color.parseColor("#c50000"));
                    title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null && view instanceof TextView) {
                    TextView title = (TextView) view;
                    // Unselected tabs return to grey normal text, the opposite of the selected
                    // style.
                    title.setTextColor(Color.parseColor("#3c3c3c"));
                    title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_myzuji_back:
                finish();
                break;
        }
    }
}
