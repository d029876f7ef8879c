/*
 * Shows two tabs, "TA约我" and "我约TA", over a ViewPager, each page backed by its own fragment.
 * onCreate sets a white status bar with dark icons, reads the "type" extra, binds the views and
 * builds the tabs. setupTabs adds fragments and titles in matching order, attaches the adapter and
 * adds the selection listener. It then links the tabs to the pager, puts a custom TextView into
 * each tab, and highlights the tab that type selects. The listener styles later tab changes: the
 * selected tab is red and bold, and the others are grey and normal.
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
import com.ralveza.caiwoapp.fujinderen.fragment.NearbyAppointmentFragment;
import com.ralveza.caiwoapp.fujinderen.fragment.YueTaDetailFragment;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductPagerAdapter;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class TongHangYueJiLuActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * "0" opens the first tab and "1" the second. Any other value leaves the TabLayout default and
     * skips the manual highlight.
     */
    private String type = "0";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private ProductPagerAdapter pagerAdapter;
    private ImageView backImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏图标为黑色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Sets a white status bar with alpha 0. Together with the light-status-bar flag above,
        // this makes the icons dark on white.
        StatusBarUtil.setColor(
                this,Color.parseColor("#ffffff"),0);
        setContentView(R.layout.activity_my_zuji);
        // readType must run before setupTabs, which reads type. initViews must also run before it,
        // because setupTabs uses tabLayout and viewPager.
        readType();
        initViews();
        setupTabs();
    }

    public void readType() {
        if (null != getIntent()){
            if (null != getIntent().getStringExtra("type")){
                type = getIntent().getStringExtra("type");
            }
        }
    }

    public void initViews() {
        backImage = (ImageView) findViewById(R.id.activity_myzuji_back);
        backImage.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.activity_myzuji_tablayout);
        viewPager = (ViewPager) findViewById(R.id.activity_myzuji_viewpager);
    }

    public void setupTabs() {
        initFragments();
        initAdapter();
        setTabListener();
        // setupWithViewPager rebuilds the tabs from the adapter's titles, so the custom views can
        // only be attached after this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#c50000"));
        // Each tab gets a TextView inflated from tabview_main3 and holding its title. The
        // listener's instanceof TextView check depends on this.
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            View inflate =
                    LayoutInflater.from(this).inflate(R.layout.tabview_main3, tabLayout, false);
            TextView view = inflate.findViewById(R.id.couser_select_name3);
            view.setBackgroundResource(R.color.transparent);
            view.setText(tabTitles.get(i));
            tabAt.setCustomView(view);
        }

        if (type.equals("0")) {
            tabLayout.getTabAt(0).select();
            // Styled by hand here, because selecting an already-selected tab only raises a
            // reselect event, which the listener ignores.
            TextView text = (TextView) tabLayout.getTabAt(0).getCustomView();
            text.setTextColor(Color.parseColor("#c50000"));
            text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (type.equals("1")) {
            tabLayout.getTabAt(1).select();
            TextView text = (TextView) tabLayout.getTabAt(1).getCustomView();
            text.setTextColor(Color.parseColor("#c50000"));
            text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * Fragments and titles are added at the same indexes, so title i labels fragment i in the
     * adapter.
     */
    public void initFragments() {
        NearbyAppointmentFragment myYueTaFragment = NearbyAppointmentFragment.newInstance();
        YueTaDetailFragment myTaYueFragment = YueTaDetailFragment.newInstance();
        fragments.add(myYueTaFragment);
        fragments.add(myTaYueFragment);

        tabTitles.add("TA约我");
        tabTitles.add("我约TA");
    }

    private void initAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        // A limit of 2 with only two pages keeps both fragments alive while swiping.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new ProductPagerAdapter(fragments, tabTitles, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    public void setTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    if (view instanceof TextView) {
                        TextView tv = (TextView) view;
                        tv.setTextColor(Color.parseColor("#c50000"));
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    if (view instanceof TextView) {
                        TextView tv = (TextView) view;
                        tv.setTextColor(Color.parseColor("#3c3c3c"));
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled, and it closes the screen.
        switch (v.getId()){
            case R.id.activity_myzuji_back:
                finish();
                break;
        }
    }

}
