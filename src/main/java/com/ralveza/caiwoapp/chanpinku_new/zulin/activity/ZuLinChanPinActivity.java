/*
 * Hosts the rental product screen: a two-page ViewPager of ZuLinYouXuanFragment and
 * ZuLinFangYuanFragment under a TabLayout, with a header whose back button closes the activity and
 * whose switch text opens a SwitchIndustryPopup. onCreate reads the optional "type" extra and the
 * status bar height before building the layout, because both child fragments read the public
 * fields pageType and statusBarHeight from this activity. The selected tab sets the header theme:
 * page 0 keeps a transparent status bar with white header text, and any other page uses a white
 * status bar with dark text. A result for request 391 is passed back to this activity's caller.
 */
package com.ralveza.caiwoapp.chanpinku_new.zulin.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.chanpinku_new.popup.SwitchIndustryPopup;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself, so the back button and the switch text share onClick, which
 * branches on the view id.
 */
public class ZuLinChanPinActivity extends FragmentActivity implements View.OnClickListener{

    public TabLayout tabLayout;
    private ImageView backButton;
    private TextView switchText;
    private RelativeLayout headerLayout;
    private TextView addressText;

    private ViewPager viewPager;
    private List<Fragment> fragments;
    public int currentTabIndex = -1;
    private List<String> tabTitles;
    /**
     * Status bar height in pixels, filled by readStatusBarHeight during onCreate and read by
     * ZuLinFangYuanFragment to size its spacer; it stays 0 if the reflective lookup fails.
     */
    public int statusBarHeight;
    private ProductPagerAdapter pagerAdapter;
    private View topSpaceView;
    private LinearLayout contentLayout;
    /**
     * Holds the "type" extra, or stays empty when the intent has none; ZuLinYouXuanFragment shows
     * its guide overlay only while this is empty.
     */
    public String pageType = "";
    /**
     * Created on first use by showSwitchPopup and reused for every later tap.
     */
    private SwitchIndustryPopup filterPopup;

    /**
     * Leaves pageType empty unless the launching intent carries a non-null "type" string extra.
     */
    public void readTypeFromIntent(){
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("type") != null) {
                pageType = getIntent().getExtras().getString("type");
            }
        }
    }

    /**
     * Takes effect only on Lollipop and above, where content is laid out under the status bar and
     * the bar gets the onetransparent color; on older versions this method does nothing.
     */
    public void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            // Drop the top inset so the content is drawn beneath the status bar
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // Runs the view's default inset handling first, so the left, right and bottom
                    // insets still apply and only the top one is cleared.
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            // Requests a new inset pass so the listener just installed takes effect now, without
            // waiting for the next layout change.
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.onetransparent));
        }
    }

    /**
     * Uses the same inset handling as setStatusBarTransparent, but colors the status bar white and
     * asks for dark status bar icons so they stay visible on the white bar.
     */
    public void setStatusBarWhite() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(ContextCompat.getColor(this, android.R.color.white));
        }
        // Sets the flags to LIGHT_STATUS_BAR alone, which replaces the flag set above; this line
        // and the next sit outside the version check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // StatusBarUtil then applies white to the status bar, with an alpha argument of 0.
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before setupTabs runs, because loadTabData appends the titles to this list.
        tabTitles = new ArrayList<>();

        readTypeFromIntent();
        // Runs before the layout is built, so statusBarHeight is ready for the spacer below and
        // for the child fragments.
        readStatusBarHeight();

        setContentView(R.layout.activity_fangyuan_chanpinkuxin);
        // Starts in the transparent theme, which matches tab 0, the tab that setupTabs selects
        // first.
        setStatusBarTransparent();

        backButton = (ImageView) findViewById(R.id.view_header_back_Imgfanhui);
        backButton.setOnClickListener(this);
        switchText = (TextView)findViewById(R.id.view_header_qiehuan);
        switchText.setOnClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.chanpinkujinrong_new_layout);

        tabLayout = (TabLayout) findViewById(R.id.classify_tablayout);
        viewPager = (ViewPager) findViewById(R.id.classify_viewPager);
        topSpaceView = findViewById(R.id.toubu_juli_view);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The spacer is exactly as tall as the status bar, so header content starts below the
        // transparent bar; if the lookup failed, the spacer has a height of 0.
        linearParams.height = statusBarHeight;
        topSpaceView.setLayoutParams(linearParams);

        headerLayout = (RelativeLayout) findViewById(R.id.maimaichanpinku_liebiao_relayout);
        addressText = (TextView) findViewById(R.id.view_header_dizhi);

        // Initial header styling for tab 0; the tab listener switches between this and the white
        // theme.
        headerLayout.setBackgroundResource(R.color.onetransparent);
        addressText.setTextColor(Color.parseColor("#ffffff"));
        backButton.setImageResource(R.drawable.baisefanhuijian);
        switchText.setTextColor(Color.parseColor("#ffffff"));

        // Must be created before setupTabs, because loadTabData adds the two pages to it.
        fragments = new ArrayList<Fragment>();
        setupTabs();
    }

    // Reads the status bar height from the internal dimen resource via reflection
    private void readStatusBarHeight() {
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            // The static field holds a resource id; it is parsed from its string form and resolved
            // to pixels through the application's resources.
            int resourceId = Integer.parseInt(field.get(dimenInstance).toString());
            statusBarHeight = MyApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            // Any failure, such as the class or field not being found, is only logged and leaves
            // statusBarHeight unchanged, which is 0 on the first run.
            e.printStackTrace();
        }
    }

    private void setupViewPager() {
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        // Keeps up to two pages on each side alive; with only two tabs, both fragments stay in
        // memory.
        viewPager.setOffscreenPageLimit(2);
        // Uses the activity's fragment manager, with the page and title lists that loadTabData
        // filled in matching order.
        pagerAdapter = new ProductPagerAdapter(fragments, tabTitles, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    public void setupTabs() {
        loadTabData();
        setupViewPager();
        // Creates one tab per adapter page, so the loop below can fetch each tab by the same index
        // as tabTitles.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // A fully transparent indicator hides the underline, so the selected tab is marked only by
        // bold text and its color.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00000000"));
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = LayoutInflater.from(this).inflate(
                    R.layout.tabview_main, tabLayout, false);
            TextView tv = (TextView) tabView.findViewById(R.id.couser_select_name);
            tv.setTextColor(Color.parseColor("#ffffff"));
            tv.setText(tabTitles.get(i));
            // Only the TextView becomes the custom view, not its inflated parent; the tab listener
            // relies on this in its TextView check.
            tab.setCustomView(tv);
        }
        // Tab 0 is styled by hand because the listener is attached afterwards and never receives
        // this first selection.
        tabLayout.getTabAt(0).select();
        ((TextView) tabLayout.getTabAt(0).getCustomView()).setTypeface(Typeface.DEFAULT_BOLD);
        setTabListener();
    }
    /**
     * Appends rather than replaces, so a second call would add duplicate pages. Index 0 is
     * ZuLinYouXuanFragment and index 1 is ZuLinFangYuanFragment, and the titles follow the same
     * order.
     */
    public void loadTabData() {

        ZuLinYouXuanFragment fragment1 = ZuLinYouXuanFragment.newInstance();
        ZuLinFangYuanFragment fragment2 = ZuLinFangYuanFragment.newInstance();

        fragments.add(fragment1);
        fragments.add(fragment2);
        tabTitles.add("优选");
        tabTitles.add("租赁房源");

    }

    /**
     * Keeps the tab labels and the header in one scheme: white text over the transparent header
     * while tab 0 is selected, and #3c3c3c text over the white header otherwise.
     */
    public void setTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                View customView = tab.getCustomView();

                if (customView != null && customView instanceof TextView) {
                    // A selected label's color depends on its own position: white for tab 0, dark
                    // for any other tab.
                    if (tab.getPosition() == 0) {
                        ((TextView) customView).setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        ((TextView) customView).setTextColor(Color.parseColor("#3c3c3c"));
                    }

                    ((TextView) tab.getCustomView().findViewById(R.id.couser_select_name)).setTypeface(Typeface.DEFAULT_BOLD);

                }

                // The first tab uses a transparent header, the others a white one
                if (tab.getPosition() == 0) {
                    // Each status bar helper installs a new inset listener, which replaces the
                    // previous one, so switching tabs repeatedly does not stack listeners.
                    setStatusBarTransparent();
                    headerLayout.setBackgroundResource(R.color.onetransparent);

                    backButton.setImageResource(R.drawable.baisefanhuijian);
                    addressText.setTextColor(Color.parseColor("#ffffff"));
                    switchText.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    setStatusBarWhite();
                    headerLayout.setBackgroundResource(R.drawable.buttom_shape);

                    backButton.setImageResource(R.drawable.back_img);
                    addressText.setTextColor(Color.parseColor("#3c3c3c"));
                    switchText.setTextColor(Color.parseColor("#3c3c3c"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                View customView = tab.getCustomView();

                if (customView != null && customView instanceof TextView) {
                    ((TextView) tab.getCustomView().findViewById(R.id.couser_select_name)).setTypeface(Typeface.DEFAULT);

                    // Unselected colors mirror the selected ones. Moving from tab 0 to tab 1 makes
                    // both labels dark, and moving back makes both white, so the labels always
                    // match the header theme.
                    if (tab.getPosition() == 0) {
                        ((TextView) customView).setTextColor(Color.parseColor("#3c3c3c"));
                    } else {
                        ((TextView) customView).setTextColor(Color.parseColor("#ffffff"));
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
    public void onClick(View v) {
        // Dispatches on the view id; a click from any other view falls through without action.
        switch (v.getId()) {
            case R.id.view_header_back_Imgfanhui:
                finish();
                break;


            case R.id.view_header_qiehuan:
                showSwitchPopup();
                break;
        }
    }

    /**
     * The popup is built once, from contentLayout and the argument "4", and is then only shown
     * again.
     */
    public void showSwitchPopup() {
        if (filterPopup == null) {
            filterPopup = new SwitchIndustryPopup(ZuLinChanPinActivity.this, contentLayout,"4");
            filterPopup.showPopup();
        } else {
            filterPopup.showPopup();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 391 when its result code equals MyApplication.designWidth:
        // that same code becomes this activity's result and the activity finishes, passing the
        // outcome to its own caller.
        if (requestCode == 391 && resultCode == MyApplication.designWidth) {
            setResult(MyApplication.designWidth);
            finish();
        }

    }

}
