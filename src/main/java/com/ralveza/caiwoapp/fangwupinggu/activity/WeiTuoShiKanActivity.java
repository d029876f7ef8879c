/*
 * Shows a two-page report screen: a ViewPager holding two report fragments, linked to a TabLayout
 * whose tabs use custom TextViews that are restyled when selection changes, under a header with
 * back and help buttons. onCreate finds the views and creates both lists, then calls setupTabs.
 * setupTabs fills the lists, attaches the adapter, links the tabs, gives each tab its custom view,
 * styles the first tab by hand, and only then registers the selection listener. The help button
 * opens a web page activity, passing a URL and a title as extras.
 */
package com.ralveza.caiwoapp.fangwupinggu.activity;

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
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.fangwupinggu.fragment.AppraisalReportFragment;
import com.ralveza.caiwoapp.fangwupinggu.fragment.EvaluationReportFragment;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductPagerAdapter;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托实勘
 */
public class WeiTuoShiKanActivity extends FragmentActivity implements View.OnClickListener {

    private ProductPagerAdapter adapter;

    /**
     * Index-aligned with titles: entry i of each list is one page and one tab, so both must be
     * appended in the same order.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    private ImageView backImage;
    private TextView titleText;

    private ImageView helpImage;

    private ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //浅色状态栏，白色状态栏背景
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor(WeiTuoShiKanActivity.this, Color.parseColor("#ffffff"), 0);
        // Created before setupTabs because initTabData appends to it; fragments is created for the
        // same reason before the call below.
        titles = new ArrayList<>();
        setContentView(R.layout.activity_weituoshikan);
        //初始化控件
        backImage = (ImageView)findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.view_header_title_Tx);
        titleText.setText("委托实勘");

        helpImage = (ImageView)findViewById(R.id.view_header_right_two_Img);
        helpImage.setImageResource(R.drawable.wenhao);
        helpImage.setVisibility(View.VISIBLE);
        helpImage.setOnClickListener(this);

        tabLayout = (TabLayout)findViewById(R.id.fragment_liveroom_tablayout);
        viewPager = findViewById(R.id.fragment_liveroom_viewpager);

        fragments = new ArrayList<>();

        // Needs tabLayout, viewPager and both lists to exist already, so it must stay the last
        // step of onCreate.
        setupTabs();
    }

    /**
     * 初始化适配器
     */
    private void setupAdapter() {
        // This only drops the old reference; the new adapter replaces it in the ViewPager at
        // setAdapter.
        if (adapter != null) {
            adapter = null;
        }
        // With only two pages, a limit of 3 keeps both fragments alive while the user switches
        // between them.
        viewPager.setOffscreenPageLimit(3);
        adapter = new ProductPagerAdapter(fragments, titles, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }


    public void setupTabs(){
        initTabData();

        setupAdapter();
        // setupWithViewPager creates one tab per adapter page, titled from the adapter, so it must
        // follow setupAdapter; the getTabAt calls below depend on those tabs.
        tabLayout.setupWithViewPager(viewPager);
        // The indicator is made fully transparent because the selected tab is shown by its custom
        // view's background instead.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00000000"));
        tabLayout.setTabIndicatorFullWidth(false);

        // The tab count equals titles.size() because the adapter was built from the same list, so
        // getTabAt(i) finds a tab for each title.
        for (int i = 0; i < titles.size(); i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = LayoutInflater.from(this).inflate(R.layout.tabview_view5, tabLayout, false);
            TextView tabTextView = tabView.findViewById(R.id.couser_select_name5);
            tabTextView.setText(titles.get(i));

            // The TextView itself is the custom view, which is what the listener's instanceof
            // check and cast expect.
            tab.setCustomView(tabTextView);
        }

        // The listener is added only afterwards, so this first selection triggers no callback; the
        // first tab is therefore given its selected colors by hand.
        tabLayout.getTabAt(0).select();
        TextView tabTx0=(TextView) tabLayout.getTabAt(0).getCustomView();
        tabTx0.setTextColor(Color.parseColor("#ffffff"));
        tabTx0.setBackgroundResource(R.drawable.bg_qudaopaihang_red2);
        setTabListener();
    }

    /**
     * Each call appends two fragments and two titles, so it runs once, from setupTabs; the order
     * of the adds fixes the tab order.
     */
    public void initTabData(){
        //初始化fragment
        EvaluationReportFragment evaluationReportFragment = EvaluationReportFragment.newInstance();
        AppraisalReportFragment appraisalReportFragment = AppraisalReportFragment.newInstance();

        fragments.add(evaluationReportFragment);
        fragments.add(appraisalReportFragment);
        //tab标题
        titles.add("评估报告");
        titles.add("净值报告");
    }

    public void setTabListener(){
        // Selection sets white text and unselection sets red text, and each picks one of two
        // background drawables depending on whether the tab is the first one.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view =  tab.getCustomView();
                if (view!=null && view instanceof TextView){
                    TextView vt =  (TextView)view;
                    vt.setTextColor(Color.parseColor("#ffffff"));
                    // The first tab is recognised by its title text, so changing that title in
                    // initTabData changes which drawables each tab gets.
                    if (vt.getText().toString().equals("评估报告")){
                        view.setBackgroundResource(R.drawable.bg_qudaopaihang_red2);
                    }else {
                        view.setBackgroundResource(R.drawable.bg_qudaopaihang_transfer_red);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view =  tab.getCustomView();
                if (view!=null && view instanceof TextView){
                    TextView vt =  (TextView)view;
                    vt.setTextColor(Color.parseColor("#c50000"));
                    if (vt.getText().toString().equals("评估报告")){
                        view.setBackgroundResource(R.drawable.bg_qudaopaihang_red);
                    }else {
                        view.setBackgroundResource(R.drawable.bg_qudaopaihang_transfer_red2);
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
        switch (v.getId()){
            case R.id.view_header_back_Img :
                finish();
                break;
            case R.id.view_header_right_two_Img :
                // Opens the web page activity, passing the page address under "weburl" and the
                // header text under "title".
                Intent intent = new Intent(WeiTuoShiKanActivity.this, CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("weburl", "http://www.portal.example/h5/singlepage.html?id=976");
                bundle.putString("title", "委托实勘");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }


}
