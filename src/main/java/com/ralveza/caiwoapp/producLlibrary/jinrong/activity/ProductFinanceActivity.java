/*
 * Shows the finance product library as six swipeable tabs with a one-line tip above them. onCreate
 * wires the header icons, then setupTabs fills the fragment and title lists, gives them to a pager
 * adapter and binds the TabLayout to the ViewPager. After that, loadTip sends a section request
 * whose JSON reply comes back through onResult. A selection listener recolours each tab's TextView
 * custom view, and because tab 0 is selected before that listener exists, its colour is set by
 * hand. The back icon closes the screen and the search icon opens ProductFinanceSearchActivity.
 */
package com.ralveza.caiwoapp.producLlibrary.jinrong.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.TipBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductPagerAdapter;
import com.ralveza.caiwoapp.producLlibrary.jinrong.request.PublicCateRequest;
import com.ralveza.caiwoapp.producLlibrary.jinrong.fragment.AllProductListFragment;
import com.ralveza.caiwoapp.producLlibrary.jinrong.fragment.PledgeProductListFragment;
import com.ralveza.caiwoapp.producLlibrary.jinrong.fragment.ProductLibraryDaiGouFragment;
import com.ralveza.caiwoapp.producLlibrary.jinrong.fragment.ProductLibraryGuoQiaoFragment;
import com.ralveza.caiwoapp.producLlibrary.jinrong.fragment.ShuLouProductFragment;
import com.ralveza.caiwoapp.producLlibrary.jinrong.fragment.YinHangDiYaProductFragment;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品库----财务-产品
 */
public class ProductFinanceActivity extends FragmentActivity implements View.OnClickListener, ResponseListener {

    private ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * fragments and tabTitles are parallel lists: entry i of each makes tab i, so they must be
     * appended in the same order and stay the same length.
     */
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private ProductPagerAdapter pagerAdapter;
    public int selectedTab = -1;

    private RelativeLayout headerRelayout;
    private ImageView backImage, searchImage;
    private TextView titleText, tipText;

    private PublicCateRequest tipRequest;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabTitles = new ArrayList<>();
        // The light-status-bar flag gives dark status icons, which stay readable against the white
        // bar colour set on the next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
        setContentView(R.layout.activity_industry_information_new);
        headerRelayout = (RelativeLayout) findViewById(R.id.xiaolingdang_img2_relayout);
        headerRelayout.setVisibility(View.VISIBLE);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);

        searchImage = (ImageView) findViewById(R.id.view_header_right_two_Img);
        searchImage.setImageResource(R.drawable.home_search);
        searchImage.setVisibility(View.VISIBLE);
        searchImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        titleText.setText("产品库");

        tipText = (TextView) findViewById(R.id.xiaolingdang_img_text);

        tabLayout = (TabLayout) findViewById(R.id.classify_tablayout);
        viewPager = (ViewPager) findViewById(R.id.classify_viewPager);
        fragments = new ArrayList<>();

        // Tabs are built before the tip request goes out. The tip arrives later through onResult,
        // which writes into tipText looked up above.
        setupTabs();
        loadTip();
    }

    /**
     * 获取提示
     */
    public void loadTip() {
        // The request is created once and reused. Its tag "tipHttp" is what onResult matches to
        // recognise the reply.
        if (tipRequest == null) {
            tipRequest = new PublicCateRequest(this, "tipHttp");
        }
        tipRequest.setSectionId("2");
        tipRequest.execute();
    }


    /**
     * 设置ViewPager
     */
    private void setupViewPager() {
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        // A limit of 6 keeps every page alive. With tab 0 showing, pages 1 to 5 are all within 6
        // of it, so no fragment is torn down while swiping among the six tabs.
        viewPager.setOffscreenPageLimit(6);
        pagerAdapter = new ProductPagerAdapter(fragments, tabTitles, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }


    /**
     * 初始化TabView
     */
    public void setupTabs() {
        // The lists must be filled before the adapter is built, because setupWithViewPager creates
        // one tab per adapter page, and the loop below fetches those tabs by index. prepareTabData
        // appends without clearing, so a second setupTabs call would give twelve entries.
        prepareTabData();
        setupViewPager();
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#c50000"));
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TextView tabTitleText;
            View tabView = LayoutInflater.from(this).inflate(R.layout.tabview_main, tabLayout, false);
            tabTitleText = (TextView) tabView.findViewById(R.id.couser_select_name);
            tabTitleText.setText(tabTitles.get(i));
            // The custom view is the TextView itself, not the inflated tabView, which is why the
            // listener and the line after the loop cast getCustomView() to TextView.
            tab.setCustomView(tabTitleText);
        }
        // Tab 0 is selected before setTabSelectionListener runs, so the listener never sees this
        // selection and the red colour is applied directly on the next line.
        tabLayout.getTabAt(0).select();
        ((TextView) tabLayout.getTabAt(0).getCustomView()).setTextColor(Color.parseColor("#c50000"));
        setTabSelectionListener();
    }


    /**
     * 配置Tab fragment，以及标题
     */
    public void prepareTabData() {
        /*全部**/
        AllProductListFragment allFragment = AllProductListFragment.newInstance();
        /*银行抵押*/
        YinHangDiYaProductFragment yinHangDiYaFragment = YinHangDiYaProductFragment.newInstance();
        /*民间质押**/
        PledgeProductListFragment pledgeFragment = PledgeProductListFragment.newInstance();
        /*过桥垫资**/
        ProductLibraryGuoQiaoFragment guoQiaoFragment = ProductLibraryGuoQiaoFragment.newInstance();
        /*赎楼垫资*/
        ShuLouProductFragment shuLouFragment = ShuLouProductFragment.newInstance();
        /*交易垫资*/
        ProductLibraryDaiGouFragment daiGouFragment = ProductLibraryDaiGouFragment.newInstance();

        // The add order fixes each fragment's tab position and must match the title order below.
        // For example, the second fragment added sits under the second title.
        fragments.add(allFragment);
        fragments.add(yinHangDiYaFragment);
        fragments.add(pledgeFragment);
        fragments.add(guoQiaoFragment);
        fragments.add(shuLouFragment);
        fragments.add(daiGouFragment);
        tabTitles.add("全部");
        tabTitles.add("银行抵押");
        tabTitles.add("民间质押");
        tabTitles.add("过桥垫资");
        tabTitles.add("赎楼垫资");
        tabTitles.add("交易垫资");
    }


    /**
     * 设置Tab选中监听，切换标题颜色
     */
    public void setTabSelectionListener() {
        // onTabSelected and onTabUnselected only change text colour, red for the selected tab and
        // dark grey for the others. Tabs whose custom view is null or not a TextView are left
        // alone.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    if (tabView instanceof TextView) {
                        ((TextView) tabView).setTextColor(Color.parseColor("#c50000"));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    if (tabView instanceof TextView) {
                        ((TextView) tabView).setTextColor(Color.parseColor("#3c3c3c"));
                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the tip request made in loadTip, if one was ever created, when the screen is
        // destroyed.
        if (tipRequest != null) {
            tipRequest.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;

            case R.id.view_header_right_two_Img:
                startActivity(new Intent(ProductFinanceActivity.this, ProductFinanceSearchActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child returns request code 391 with result code MyApplication.designWidth, this
        // screen passes the same result code to its own caller and closes, so the result travels
        // one level further back.
        if (requestCode == 391 && resultCode == MyApplication.designWidth) {
            setResult(MyApplication.designWidth);
            finish();
        }
    }

    @Override
    public void onResult(String responseJson, String httpType) {
        if (httpType.equals("tipHttp")) {
            TipBean tipBean = JsonUtils.fromJson(responseJson, TipBean.class);
            // Only code "1" writes the tip. Any other code leaves tipText as the layout set it.
            if (tipBean.getCode().equals("1")) {
                tipText.setText(tipBean.getData().getTip());
            }
        }
    }
}
