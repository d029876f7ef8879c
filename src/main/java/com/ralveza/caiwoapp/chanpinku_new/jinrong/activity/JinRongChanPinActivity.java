/*
 * Hosts a two-page product screen: a ViewPager holding a JinRongChanPinFragment and a
 * JinRongLoanFragment, linked to a TabLayout whose tabs show a bold TextView when selected.
 * onCreate reads the optional "type" extra, sets dark status-bar icons on a white status bar,
 * binds the header views, then calls initTabs. initTabs fills the parallel fragment and title
 * lists, builds the adapter, links the tabs and replaces each tab's view. The header's switch
 * button opens a SwitchIndustryPopup anchored on the page container; the popup is created on first
 * use and then reused.
 */
package com.ralveza.caiwoapp.chanpinku_new.jinrong.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.chanpinku_new.popup.SwitchIndustryPopup;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class JinRongChanPinActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Parallel to titles: index i of each list is the page and the label of tab i, and both are
     * filled only by initTabData.
     */
    private List<Fragment> fragments;
    public TabLayout tabLayout;
    private List<String> titles;
    private ViewPager viewPager;
    public int selectedIndex = -1;
    private SwitchIndustryPopup switchPopup;
    private ProductPagerAdapter pagerAdapter;
    private LinearLayout container;
    private TextView switchText;
    private ImageView backImage;
    /**
     * Stays "" unless the launching intent carries a non-null "type" string extra.
     */
    public String type = "";

    /**
     * Each link of the chain is checked, so a launch with no intent extras leaves type at "".
     */
    public void readTypeFromIntent() {
        if ((getIntent() != null) && (getIntent().getExtras() != null) && (getIntent().getExtras().getString("type") != null)) {
            type = getIntent().getExtras().getString("type");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titles, like fragments, must exist before initTabs runs, because initTabData adds to
        // both lists.
        titles = new ArrayList<>();
        readTypeFromIntent();
        Window window = getWindow();
        View decorView = window.getDecorView();

        //状态栏文字使用深色
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

        // Dark status-bar icons are paired with the white status-bar colour set next, so the icons
        // stay readable.
        decorView.setSystemUiVisibility(option);

//设置状态栏背景色
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);

        // The content view must be set before any findViewById call below, or those calls find
        // nothing.
        setContentView(R.layout.activity_chanpinku_new);

        backImage = (ImageView) findViewById(R.id.view_header_back_Imgfanhui);
        backImage.setOnClickListener(this);

        switchText = (TextView) findViewById(R.id.view_header_qiehuan);
        switchText.setOnClickListener(this);

        container = (LinearLayout) findViewById(R.id.chanpinkujinrong_new_layout);

        tabLayout = (TabLayout) findViewById(R.id.classify_tablayout);
        viewPager = (ViewPager) findViewById(R.id.classify_viewPager);

        fragments = new ArrayList<>();

        initTabs();
    }

    private void initViewPager() {
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        // A limit of 5 exceeds the two pages, so both pages stay attached once created instead of
        // being destroyed on swipe.
        viewPager.setOffscreenPageLimit(5);
        pagerAdapter = new ProductPagerAdapter(fragments, titles, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * The order matters: setupWithViewPager creates the tabs from the adapter, so the data and
     * adapter must come first, and getTabAt(i) in the loop only works after that call.
     */
    public void initTabs() {
        initTabData();
        initViewPager();
        tabLayout.setupWithViewPager(viewPager);  //将TabLayout和ViewPager关联起来
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // A transparent indicator leaves the bold typeface as the only selection cue.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00000000"));  //指示条的颜色

        // 绑定自定义的布局
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View inflate = LayoutInflater.from(this).inflate(R.layout.tabview_main, tabLayout, false);
            // 把TextView设置成tab的customView
            TextView text = (TextView) inflate.findViewById(R.id.couser_select_name);
            text.setText(titles.get(i));
            // The TextView itself becomes the custom view, which is why the listener's instanceof
            // TextView check passes.
            tab.setCustomView(text);
        }

        // 选中第一个tab
        tabLayout.getTabAt(0).select();
        ((TextView) tabLayout.getTabAt(0).getCustomView()).setTypeface(Typeface.DEFAULT_BOLD);
        setTabListener();
    }

    /**
     * Add order sets tab order: the first fragment pairs with the first title, the second with the
     * second.
     */
    public void initTabData() {
        JinRongChanPinFragment chanpinFragment = JinRongChanPinFragment.newInstance();
        JinRongLoanFragment loanFragment = JinRongLoanFragment.newInstance();
        fragments.add(chanpinFragment);
        fragments.add(loanFragment);

        titles.add("优选");
        titles.add("金融产品");
    }

    public void setTabListener() {
        // Both callbacks set the same colour #3c3c3c, so only the typeface changes between bold
        // when selected and normal when unselected.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();  //获取自定义布局
                if (customView != null && customView instanceof TextView) {
                    ((TextView) customView).setTextColor(Color.parseColor("#3c3c3c"));  //更改选中的颜色
                    // View.findViewById returns the view itself when its id matches, so this finds
                    // the same TextView as customView.
                    TextView text = (TextView) tab.getCustomView().findViewById(R.id.couser_select_name);  // 获取自定义布局中的TextView
                    text.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    TextView text = (TextView) tab.getCustomView().findViewById(R.id.couser_select_name);
                    text.setTypeface(Typeface.DEFAULT);
                    ((TextView) customView).setTextColor(Color.parseColor("#3c3c3c"));  //更改默认的颜色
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
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.view_header_back_Imgfanhui:
                finish();
                break;
            case R.id.view_header_qiehuan:
                showSwitchPopup();
                break;
        }
    }

    /**
     * Both branches end in showPopup; the first call also creates the popup with this activity,
     * the container as anchor, and "2".
     */
    public void showSwitchPopup() {
        if (switchPopup == null) {
            switchPopup = new SwitchIndustryPopup(this, container, "2");
            switchPopup.showPopup();
        } else {
            switchPopup.showPopup();
        }
    }
}
