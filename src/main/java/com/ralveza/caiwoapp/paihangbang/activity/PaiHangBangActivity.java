/*
 * Hosts a ranking screen of six swipeable pages, each with a tab. onCreate makes the window draw
 * under transparent system bars and reads the status and navigation bar heights; it then sets
 * margins from those heights before setupTabs builds the pager. setupTabs calls initFragments,
 * which fills the fragments and titles lists in matching order, then setupViewPager hands both
 * lists to the adapter, and the tab strip is built from the pager. An intent extra decides whether
 * the last tab or the first opens selected, and a tab listener restyles tabs as the selection
 * changes. The back and rule buttons share one click handler.
 */
package com.ralveza.caiwoapp.paihangbang.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.paihangbang.fragment.PaiHangBangTypeFourFragment;
import com.ralveza.caiwoapp.paihangbang.fragment.PaiHangBangTypeOneFragment;
import com.ralveza.caiwoapp.paihangbang.fragment.PaiHangBangTypeThreeFragment;
import com.ralveza.caiwoapp.paihangbang.fragment.RankingFragmentOne;
import com.ralveza.caiwoapp.paihangbang.fragment.RankingFragmentThree;
import com.ralveza.caiwoapp.paihangbang.fragment.RankingFragmentTwo;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PaiHangBangActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Pages and their tab titles; index i of one pairs with index i of the other, so both are
     * filled together in initFragments.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    public TabLayout tabLayout;
    private ViewPager viewPager;
    private ProductPagerAdapter pagerAdapter;
    private ImageView backButton, ruleButton;
    private View bottomView;//内容和底部间隔view
    private RelativeLayout contentLayout;
    private LinearLayout bottomLayout;//内容和底部间隔布局
    /**
     * Pixel heights set by readBarHeights; they stay 0 if the lookup throws, which makes every
     * margin built from them 0.
     */
    private int statusBarHeight;
    private int navigationBarHeight;
    /**
     * Replaced by the "isHuoYue" string extra when present; only the exact value "yes" selects the
     * last tab at startup.
     */
    private String activeFlag = "no";//yes表示活跃榜默认展示


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titles = new ArrayList<>();
        // Lays content out behind the status and navigation bars; the margins set below give that
        // space back so views are not covered by the bars.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        );
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // Must run before the margins below read statusBarHeight and navigationBarHeight.
        readBarHeights();
        setContentView(R.layout.activity_paihangbang);
        // A missing intent, missing extras or a null extra leaves activeFlag at "no".
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("isHuoYue") != null) {
                activeFlag = getIntent().getExtras().getString("isHuoYue");
            }
        }
        bottomView = findViewById(R.id.paihangbang_buttom_view);
        RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        viewLayoutParams.setMargins(0, 0, 0, navigationBarHeight);
        // Only devices without hardware menu and back keys get the bottom margin, because only
        // there is a navigation bar drawn over the content that now extends under it.
        if (hasSoftNavigation()) {
            bottomView.setLayoutParams(viewLayoutParams);
            bottomView.setLayoutParams(viewLayoutParams);
        }
        bottomLayout = (LinearLayout) findViewById(R.id.activity_paihangbang_buttomlayout2);
        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int sideMargin = (int) getResources().getDimension(R.dimen.space_size_10);
        int topMargin = (int) getResources().getDimension(R.dimen.space_size_180);

        // Side and top margins come from dimension resources; the bottom margin lifts the layout
        // above the navigation bar.
        bottomLayoutParams.setMargins(sideMargin, topMargin, sideMargin, navigationBarHeight);
        if (hasSoftNavigation()) {
            bottomLayout.setLayoutParams(bottomLayoutParams);
        }
        backButton = (ImageView) findViewById(R.id.activity_panghangbang_back);
        backButton.setOnClickListener(this);

        contentLayout = (RelativeLayout) findViewById(R.id.activity_paihangbang_relayout);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Pushes the whole content area below the transparent status bar.
        relativeParams.setMargins(0, statusBarHeight, 0, 0);
        contentLayout.setLayoutParams(relativeParams);

        tabLayout = (TabLayout) findViewById(R.id.activity_paihangbang_tablayout);
        viewPager = (ViewPager) findViewById(R.id.activity_paihangbang_viewpager);
        ruleButton = (ImageView) findViewById(R.id.activity_panghangbang_guize);
        ruleButton.setOnClickListener(this);
        // Must exist before setupTabs, since initFragments appends into it.
        fragments = new ArrayList<>();
        setupTabs();

    }

    /**
     * Order matters: the adapter must be on the pager before setupWithViewPager, which creates one
     * tab per adapter page, and the loop then fetches those tabs by title index.
     */
    public void setupTabs() {
        this.initFragments();
        this.setupViewPager();
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#c50000"));
        for (int i = 0; i < this.titles.size(); ++i) {
            // Each tab inflates a layout but keeps only its TextView as the custom view, which is
            // why the listener tests for a TextView.
            TabLayout.Tab tab = this.tabLayout.getTabAt(i);
//修改TabLayout的样式
            View customView = LayoutInflater.from(this).inflate(R.layout.tabview_main, tabLayout, false);
            TextView textView = (TextView) customView.findViewById(R.id.couser_select_name);
            textView.setText(this.titles.get(i));
            tab.setCustomView(textView);
        }
        // Index 5 is the sixth and last page added in initFragments; the starting tab is made bold
        // here because the listener is attached only afterwards.
        if (activeFlag.equals("yes")) {
            this.tabLayout.getTabAt(5).select();
            //这行代码意思是Java动态加载TabLayout的TextView更改粗体字
            ((TextView) this.tabLayout.getTabAt(5).getCustomView()).setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            this.tabLayout.getTabAt(0).select();
            ((TextView) this.tabLayout.getTabAt(0).getCustomView()).setTypeface(Typeface.DEFAULT_BOLD);
        }

        this.setTabListener();
    }

    /**
     * Six fragments and six titles are appended in the same order, so tab i shows titles.get(i)
     * over fragments.get(i).
     */
    public void initFragments() {
        PaiHangBangTypeOneFragment goldAdvisorFragment = PaiHangBangTypeOneFragment.newInstance();
        RankingFragmentTwo financeFragment = RankingFragmentTwo.newInstance();
        PaiHangBangTypeThreeFragment houseSaleFragment = PaiHangBangTypeThreeFragment.newInstance();
        PaiHangBangTypeFourFragment leaseFragment = PaiHangBangTypeFourFragment.newInstance();
        RankingFragmentOne auctionFragment = RankingFragmentOne.newInstance();
        RankingFragmentThree activeFragment = RankingFragmentThree.newInstance();


        this.fragments.add(goldAdvisorFragment);
        this.fragments.add(financeFragment);
        this.fragments.add(houseSaleFragment);
        this.fragments.add(leaseFragment);
        this.fragments.add(auctionFragment);
        this.fragments.add(activeFragment);
        this.titles.add("金牌顾问");
        this.titles.add("金融服务");
        this.titles.add("新房二手房");
        this.titles.add("商业租赁");
        this.titles.add("法拍房");
        this.titles.add("活跃榜");


    }

    /**
     * A selected tab's text turns red and bold, an unselected one loses bold and turns dark grey,
     * and reselecting a tab changes nothing.
     */
    public void setTabListener() {
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null && tabView instanceof TextView) {
                    ((TextView) tabView).setTextColor(Color.parseColor("#c50000"));
                    ((TextView) tab.getCustomView().findViewById(R.id.couser_select_name)).setTypeface(Typeface.DEFAULT_BOLD);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null && tabView instanceof TextView) {
                    ((TextView) tab.getCustomView().findViewById(R.id.couser_select_name)).setTypeface(Typeface.DEFAULT);
                    ((TextView) tabView).setTextColor(Color.parseColor("#3c3c3c"));

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setupViewPager() {
        if (this.pagerAdapter != null) {
            this.pagerAdapter = null;
        }
        // With six pages, a limit of 5 keeps every page alive once created, so switching tabs does
        // not rebuild fragments.
        this.viewPager.setOffscreenPageLimit(5);
        this.pagerAdapter = new ProductPagerAdapter(this.fragments, this.titles, getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_panghangbang_back:
                finish();
                break;
            case R.id.activity_panghangbang_guize:
                // Opens the rules page through CustomActivity, passing a page address under the
                // "weburl" key and an empty "title".
                Intent intent = new Intent(this, CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("weburl", "http://www.ranking.example/h5/singlepage.html?id=1327");
                bundle.putString("title", "");
                intent.putExtras(bundle);
                startActivity(intent);


                break;
            default:
                break;

        }
    }

    /**
     * The status bar height resource id is read by reflection from the platform's internal R$dimen
     * class; the navigation bar height uses the public "navigation_bar_height" identifier. An
     * exception is printed, and any height not yet assigned keeps its earlier value, 0 on the
     * first call.
     */
    private void readBarHeights() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object dimens = c.newInstance();
            Field field = c.getField("status_bar_height");
            int heightResId = Integer.parseInt(field.get(dimens).toString());
            statusBarHeight = MyApplication.getInstance().getResources().getDimensionPixelSize(heightResId);
            Resources resources = getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the device reports neither a permanent menu key nor a back key; onCreate uses
     * this as its test for an on-screen navigation bar.
     */
    public boolean hasSoftNavigation() {
        boolean hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey & !hasBackKey;
    }
}
