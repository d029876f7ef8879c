/*
 * Shows two tabs, nearby gatherings and participation records, as fragments in a ViewPager linked
 * to a TabLayout. Each tab uses a custom TextView label that turns red and bold when selected and
 * dark grey and normal when not. The "type" intent extra picks the first selected tab: "0" picks
 * the first, "1" the second, and any other value leaves the layout's default. onCreate must read
 * the extra and bind the views before setupTabs, which uses both.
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
import com.ralveza.caiwoapp.fujinderen.fragment.NearbyGatheringFragment;
import com.ralveza.caiwoapp.fujinderen.fragment.ParticipationRecordFragment;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class JuDianActivity2 extends FragmentActivity implements View.OnClickListener{
    private ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private ProductPagerAdapter pagerAdapter;
    /**
     * Defaults to "0" (the first tab) when the intent has no "type" extra.
     */
    private String type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets dark status-bar icons so they stay visible on the white status-bar color set on the
        // next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
        setContentView(R.layout.activity_my_zuji);
        readIntentType();
        initViews();
        setupTabs();
    }
    public void readIntentType(){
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
    /**
     * Fragments and titles must exist before the adapter is built, and setupWithViewPager must run
     * before the loop, because that call creates the tabs that getTabAt returns. The listener is
     * added first, so tab events fired while the tabs are populated arrive before any custom view
     * exists, which is why the listener checks for null.
     */
    public void setupTabs() {
        initFragments();
        initViewPager();
        setTabListener();

        tabLayout.setupWithViewPager(viewPager);
        //设置下划线颜色
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#c50000"));
        //创建Tab标签
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            /*
             加载自定义视图加入选项卡
             */
            View view = LayoutInflater.from(this).inflate(R.layout.tabview_main3, tabLayout, false);
            TextView nameTv = (TextView) view.findViewById(R.id.couser_select_name3);
            nameTv.setBackgroundResource(R.color.transparent);
            nameTv.setText(titles.get(i));
            tab.setCustomView(nameTv);
        }
        // Tab 0 is already selected after setup, so select() on it fires only the empty reselect
        // callback; the red bold style is therefore applied by hand. For "1", select() also fires
        // the listener, which greys out tab 0.
        if (type.equals("0")){
            tabLayout.getTabAt(0).select();
            //获取选中tab的自定义视图
            TextView select = (TextView) tabLayout.getTabAt(0).getCustomView();
            //改变选中颜色
            select.setTextColor(Color.parseColor("#c50000"));
            //改变文字样式
            select.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else if (type.equals("1")){
            tabLayout.getTabAt(1).select();
            //获取选中tab的自定义视图
            TextView select = (TextView) tabLayout.getTabAt(1).getCustomView();
            //改变选中颜色
            select.setTextColor(Color.parseColor("#c50000"));
            //改变文字样式
            select.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /*
     首先要添加很多fragment到fragment集合里面
     */
    public void initFragments() {
        // The list order fixes page order, and each title at the same index labels its fragment.
        NearbyGatheringFragment nearbyGatheringFragment = NearbyGatheringFragment.newInstance();
        ParticipationRecordFragment participationRecordFragment = ParticipationRecordFragment.newInstance();
        fragments.add(nearbyGatheringFragment);
        fragments.add(participationRecordFragment);
        titles.add("我的聚会");
        titles.add("参会记录");
    }
    /*
    创建Adapter并关联ViewPager
     */
    private void initViewPager() {
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        // A limit of 2 covers both pages, so neither fragment is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new ProductPagerAdapter(fragments, titles, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }
    /*
    标签切换事件设置字体颜色
     */
    public void setTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //获取当前的tab
                View v = tab.getCustomView();
                // A tab with no custom view, or one that is not a TextView, is left unstyled.
                if (v != null && v instanceof TextView) {
                    TextView nameTv = (TextView) v;
                    //改变选中颜色
                    nameTv.setTextColor(Color.parseColor("#c50000"));
                    //改变文字样式
                    nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //获取当前的tab
                View v = tab.getCustomView();
                if (v != null && v instanceof TextView) {
                    TextView nameTv = (TextView) v;
                    //不选中颜色
                    nameTv.setTextColor(Color.parseColor("#3c3c3c"));
                    //不选中的文字样式(恢复正常)
                    nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The back arrow is the only view routed here, and it closes the screen.
            case R.id.activity_myzuji_back:
                finish();
                break;
        }
    }
}
