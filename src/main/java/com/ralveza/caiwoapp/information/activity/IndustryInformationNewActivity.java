/*
 * Lists news categories as scrollable tabs, with one IndustryInformationFragment page per
 * category. onCreate binds the views and, only when NetUtils reports a network, shows a loading
 * dialog and sends a NewsCategoryRequest tagged "fenlei". onResult parses the reply into
 * FenLeiBean and, on code "1" with data, calls showCategories, which rebuilds the fragments,
 * titles, adapter and tab views together. Selecting the tab titled 海报 opens PosterActivity for
 * request 406, and on return the tab just before it is selected. onDestroy cancels any pending
 * request and hides the dialog.
 */
package com.ralveza.caiwoapp.information.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FenLeiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.information.adapter.InformationPagerAdapter;
import com.ralveza.caiwoapp.information.api.NewsCategoryRequest;
import com.ralveza.caiwoapp.poster.activity.PosterActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业资讯分类
 */
public class IndustryInformationNewActivity extends FragmentActivity implements View.OnClickListener,ResponseListener{
    private List<FenLeiBean.DataBean> categoryList = new ArrayList<FenLeiBean.DataBean>();
    public TabLayout tabLayout;
    private ViewPager viewPager;
    private InformationPagerAdapter pagerAdapter;
    private ImageView backButton;
    private TextView posterButton, titleView;
    private List<IndustryInformationFragment> pageFragments;
    private List<String> titles;
    private NewsCategoryRequest dataRequest;
    private FenLeiBean response;
    private LoadingDialog loadingDialog;
    /**
     * categories holds the latest list from the server, and tabCount holds its size.
     */
    private List<FenLeiBean.DataBean> categories;
    public int tabCount;
    public int selectedIndex = -1;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = new ArrayList<>();
        // The light status bar flag gives dark icons, which suits the white bar colour set on the
        // next line.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        com.jaeger.library.StatusBarUtil.setColor(this,Color.parseColor("#ffffff"),0);
        setContentView(R.layout.activity_industry_information_new);
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        titleView = (TextView) findViewById(R.id.view_header_title_Tx);
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        titleView.setText("房产头条");
        posterButton = (TextView) findViewById(R.id.caixun_haibao_into);
        posterButton.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.classify_tablayout);
        viewPager = (ViewPager) findViewById(R.id.classify_viewPager);
        pageFragments = new ArrayList<IndustryInformationFragment>();
        // load categories only when the network is available
        if(NetUtils.hasNetwork(this)) {
            // The dialog exists only when a request is sent; without a network the screen keeps no
            // tabs.
            loadingDialog = new LoadingDialog(this);
            loadingDialog.showLoading();
            requestCategories();
        }
    }


    private void setupPager() {
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        // Each new adapter wraps the same pageFragments and titles objects, so clearing and
        // refilling those lists is what the pager shows.
        pagerAdapter = new InformationPagerAdapter(pageFragments, titles, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }


    public void showCategories(List<FenLeiBean.DataBean> categoryList) {
        // On a repeated call the old fragments clear their data and both lists and the tabs are
        // emptied, so tabs are not appended twice.
        if (pageFragments != null && !pageFragments.isEmpty()) {
            for (int i = 0; i < pageFragments.size(); i++) {
                pageFragments.get(i).clearData();
            }
            titles.clear();
            pageFragments.clear();
            tabLayout.removeAllTabs();
        }
        for (int i = 0; i < categoryList.size(); i++) {
            IndustryInformationFragment fragment = new IndustryInformationFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its category id as "lableId" and its city id as "cityId", both as
            // strings.
            bundle.putString("lableId", String.valueOf(categoryList.get(i).getId()));
            bundle.putString("cityId", String.valueOf(categoryList.get(i).getCity_id()));
            fragment.setArguments(bundle);
            pageFragments.add(fragment);
            titles.add(categoryList.get(i).getName());
        }
        setupPager();
        // setupWithViewPager creates one tab per adapter page, titled from getPageTitle, so the
        // custom views below must be applied after it.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#c50000"));
        for (int i = 0; i < categoryList.size(); i++) {
            // Tab i matches category i because titles and fragments were filled in the same order;
            // only the inflated TextView is used as the custom view.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            LayoutInflater inflater = LayoutInflater.from(this);
            View itemView = inflater.inflate(R.layout.tabview_main, tabLayout, false);
            TextView name = (TextView) itemView.findViewById(R.id.couser_select_name);
            name.setText(categoryList.get(i).getName());
            tab.setCustomView(name);
        }
        // The first tab is selected and coloured here directly, because the listener is attached
        // only afterwards and so does not react to this selection.
        if (tabLayout.getTabCount() > 0) {
            tabLayout.getTabAt(0).select();
            ((TextView) tabLayout.getTabAt(0).getCustomView()).setTextColor(Color.parseColor("#c50000"));
        }
        setupTabListener();
    }

    public void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                // Custom views are the TextViews set in showCategories; any other view is ignored.
                if (v != null && v instanceof TextView) {
                    TextView txtDetail = (TextView) v;
                    txtDetail.setTextColor(Color.parseColor("#c50000"));
                    // Selecting the 海报 tab launches PosterActivity with request 406 instead of
                    // showing a page.
                    if (txtDetail.getText().toString().equals("海报")) {
                        titles.indexOf("海报");
                        startActivityForResult(new Intent(IndustryInformationNewActivity.this, PosterActivity.class),406);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v != null && v instanceof TextView) {
                    TextView txtDetail = (TextView) v;
                    // A tab that loses selection returns to grey text.
                    txtDetail.setTextColor(Color.parseColor("#3c3c3c"));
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
        // Cancels any pending category request and hides the dialog when the activity goes away.
        if (dataRequest != null) {
            dataRequest.cancel();
            dataRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.caixun_haibao_into:
                // The header poster button opens PosterActivity without a request code, unlike the
                // poster tab.
                startActivity(new Intent(this, PosterActivity.class));
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
        }

    }
    public void requestCategories(){
        // The request is created once, with this activity as listener and "fenlei" as the tag that
        // onResult matches, and it is reused on later calls.
        if(dataRequest == null){
            dataRequest = new NewsCategoryRequest(this,"fenlei");
        }
        dataRequest.execute();
    }

    @Override
    public void onResult(String result, String tag) {
        if(tag.equals("fenlei")){
            Log.e("aaaxxxddd","分类==="+result);
            if(result != null && !result.equals("")){
                response = JsonUtils.fromJson(result,FenLeiBean.class);
                // Code "1" marks success, and only then does the data list drive the tabs.
                if(response.getCode().equals("1")){
                    if(response != null){
                        if(response.getData() != null){
                            categories = response.getData();
                            tabCount = categories.size();
                            showCategories(categories);
                        }
                    }
                }
            }
        }
        // The dialog is hidden once the result has been handled.
        if(loadingDialog != null){
            loadingDialog.hideLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result MyApplication.designWidth for request 391 is passed up to the caller and this
        // screen closes.
        if (requestCode == 391 && resultCode == MyApplication.designWidth) {
            setResult(MyApplication.designWidth);
            finish();
        }else if(requestCode == 406){
            selectPosterTab();
        }
    }

    // after returning from the poster page, select the tab before the poster tab
    public void selectPosterTab(){
        // Example: with titles [A, 海报, B], indexOf gives 1 and the tab at 0 is selected.
        int selectIndex = titles.indexOf("海报");
        tabLayout.getTabAt(selectIndex-1).select();
    }
}
