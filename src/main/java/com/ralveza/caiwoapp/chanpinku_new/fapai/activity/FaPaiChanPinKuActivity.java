/*
 * Shows the auction product screen: a header with back and switch buttons above a tab strip and a
 * pager holding a featured list and the nested ChanPinNewFragment. onCreate reads the optional
 * type extra, styles the status bar, finds the views and calls setupTabs. setupTabs builds the
 * pages, attaches the adapter, gives each tab a custom text view, and then installs the listener
 * that bolds the selected tab. The switch button opens a reused industry popup, and a matching
 * activity result closes this screen while passing the result code on.
 */
package com.ralveza.caiwoapp.chanpinku_new.fapai.activity;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.chanpinku_new.popup.SwitchIndustryPopup;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductPagerAdapter;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class FaPaiChanPinKuActivity extends FragmentActivity implements View.OnClickListener{

    private ViewPager viewPager;
    public TabLayout tabLayout;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    public int selectedTab = -1;
    private ProductPagerAdapter pagerAdapter;
    private ImageView backButton;
    private TextView switchButton;
    private LinearLayout contentLayout;
    private SwitchIndustryPopup switchPopup;
    /**
     * This stays empty unless the launching intent carries a string extra named type;
     * FaPaiListFragment reads it and shows its first-visit guide only while it is empty.
     */
    public String pageType = "";

    /**
     * Each step is guarded, so a missing intent, bundle or key keeps the previous value instead of
     * failing.
     */
    public void readTypeExtra(){
        if(getIntent()!=null){
            if(getIntent().getExtras()!=null){
                if(getIntent().getExtras().getString("type")!=null){
                    pageType = getIntent().getExtras().getString("type");
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabTitles = new ArrayList<>();
        readTypeExtra();
        // The light status bar flag draws dark status bar icons, so they stay visible on the white
        // color set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
        setContentView(R.layout.activity_chanpinku_new);
        backButton = findViewById(R.id.view_header_back_Imgfanhui);
        backButton.setOnClickListener(this);
        switchButton = findViewById(R.id.view_header_qiehuan);
        switchButton.setOnClickListener(this);
        contentLayout = findViewById(R.id.chanpinkujinrong_new_layout);
        tabLayout = findViewById(R.id.classify_tablayout);
        viewPager = findViewById(R.id.classify_viewPager);
        fragments = new ArrayList<>();
        setupTabs();
    }

    /*
        Relating a ProductPagerAdapter with the ViewPager
     */
    private void setupAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        // A limit of 2 covers both pages, so neither fragment is destroyed when the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new ProductPagerAdapter(fragments, tabTitles, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

    }

    /*
        Relating all details for TabView which include ViewPagar
    */
    public void setupTabs() {
        initTabData();
        setupAdapter();
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The indicator color is fully transparent; the selected tab is marked by bold text
        // instead.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00000000"));

        // The tabs exist here because setupWithViewPager created one per adapter title, so the
        // loop index matches both tabTitles and the tab positions.
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TextView tabView = (TextView) LayoutInflater.from(this).inflate(R.layout.tabview_main, tabLayout, false).findViewById(R.id.couser_select_name);
            tabView.setText(tabTitles.get(i));
            tab.setCustomView(tabView);
        }
        // The first tab is bolded by hand because the selection listener is added only afterwards
        // and would not see this initial selection.
        tabLayout.getTabAt(0).select();
        TextView view = (TextView) tabLayout.getTabAt(0).getCustomView();
        view.setTypeface(Typeface.DEFAULT_BOLD);
        setupTabListener();

    }

    /*
        Initialize the TabData, like titles and fragments
     */
    public void initTabData() {
        FaPaiListFragment youXuanFragment = FaPaiListFragment.newInstance();
        ChanPinNewFragment chanPinKuFragment = ChanPinNewFragment.newInstance();
        fragments.add(youXuanFragment);
        fragments.add(chanPinKuFragment);
        // Titles must stay in the same order as the fragments above, since the adapter pairs them
        // by index.
        tabTitles.add("优选");
        tabTitles.add("法拍房源");
    }

    /*
        Relating TabLayoutListener for TabSelecting
     */
    public void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both callbacks set the same text color, so selection differs only in typeface:
                // bold for the selected tab, normal for the one it replaces.
                View tabView = tab.getCustomView();
                if(tabView!=null){
                    if (tabView instanceof TextView) {
                        ((TextView) tabView).setTextColor((Color.parseColor("#3c3c3c")));
                        TextView tx = tab.getCustomView().findViewById(R.id.couser_select_name);
                        tx.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if(tabView!=null){
                    if (tabView instanceof TextView) {
                        TextView tx = tab.getCustomView().findViewById(R.id.couser_select_name);
                        tx.setTypeface(Typeface.DEFAULT);
                        ((TextView) tabView).setTextColor(Color.parseColor("#3c3c3c"));
                    }
                }

            }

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
        switch (view.getId()) {
            case R.id.view_header_back_Imgfanhui:
                finish();
                break;
            case R.id.view_header_qiehuan:
                showSwitchPopup();
                break;
            default:
                break;
        }
    }

    /*
        Popping the SwitchIndustry Popup window
     */
    public void showSwitchPopup() {
        // The popup is built once, anchored to the content layout, and shown again on later
        // clicks, so its state carries across openings.
        if (switchPopup == null) {
            switchPopup = new SwitchIndustryPopup(this, contentLayout, "8");
            switchPopup.showPopup();
        } else {
            switchPopup.showPopup();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 391 is handled. When the returned result code equals
        // MyApplication.designWidth, this activity hands the same code to its own caller and
        // closes, so the result passes further up the stack.
        if(requestCode==391){
            if(resultCode == MyApplication.designWidth){
                setResult(MyApplication.designWidth);
                finish();
            }
        }
    }
}
