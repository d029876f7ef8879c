/*
 * Shows poster categories as scrollable tabs above an image carousel, with each tab backed by a
 * list fragment in a ViewPager. Creation lays out the views and requests the categories, and
 * onResult routes each response by its request tag. A successful category response rebuilds the
 * tabs. When at least two categories exist, it also requests the poster list of the second one,
 * whose banner images then fill and start the carousel. Tab text colors are swapped by a selection
 * listener, which is attached after the tabs are built.
 */
package com.ralveza.caiwoapp.poster.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.PosterCatgeBean;
import com.ralveza.caiwoapp.app.bean.PosterListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.adapter.BannerImageLoader;
import com.ralveza.caiwoapp.poster.adapter.PosterPagerAdapter;
import com.ralveza.caiwoapp.poster.list.PosterListFragment;
import com.ralveza.caiwoapp.poster.request.PosterCategoryRequest;
import com.ralveza.caiwoapp.poster.request.PosterIndexRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

public class PosterActivity extends FragmentActivity implements View.OnClickListener, ResponseListener {
    private ImageView backImage;
    private TextView titleText;
    private PosterCategoryRequest posterHttp;
    private PosterIndexRequest posterListHttp;

    public TabLayout tabLayout;
    private ViewPager viewPager;
    private PosterPagerAdapter pagerAdapter;
    private Banner banner;

    private PosterCatgeBean posterCatgeBean;
    private PosterListBean posterListBean;

    private List<String> tabTitles = new ArrayList<>();
    private List<PosterCatgeBean.DataBean> categories = new ArrayList<>();
    private List<String> bannerUrls = new ArrayList<>();
    private List<PosterListFragment> posterFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag turns the status icons dark, which keeps them readable on the
        // white status bar color set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#ffffff"),0);
        setContentView(R.layout.activity_poster);
        initViews();
        requestPosterCategories();
    }

    public void initViews() {
        backImage = findViewById(R.id.view_header_back_Img);
        titleText = findViewById(R.id.view_header_title_Tx);

        backImage.setOnClickListener(this);
        titleText.setText("签到海报");

        tabLayout = findViewById(R.id.poster_classify_tablayout);
        viewPager = findViewById(R.id.poster_classify_viewPager);

        banner = findViewById(R.id.poster_fragment_work_banner);
        LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        bannerParams.width = MyApplication.getScreenWidth();
        // The carousel height is 10/27 of the screen width, multiplied before the integer
        // division. For example, a width of 1080 gives 1080 * 10 / 27 = 400.
        bannerParams.height = MyApplication.getScreenWidth() * 10 / 27;
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setLayoutParams(bannerParams);
        // setupTabs adds to this list and treats it as non-null, so it must exist before any
        // category response arrives.
        posterFragments = new ArrayList<>();
    }

    public void requestPosterCategories() {
        // The request object is created once and reused. Its tag must match the one checked in
        // onResult.
        if (posterHttp == null) {
            posterHttp = new PosterCategoryRequest(PosterActivity.this, "posterHttp");
        }
        posterHttp.execute();
    }

    /**
     * One request object is reused. The category id is replaced on each call before execute, and
     * the response comes back to onResult under the tag "posterListHttp".
     */
    public void requestPosterList(String labelId) {
        if (posterListHttp == null) {
            posterListHttp = new PosterIndexRequest(PosterActivity.this, "posterListHttp");
        }
        posterListHttp.setCategoryId(labelId);
        posterListHttp.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(String result, String tag) {
        // These tags are the ones given to the request constructors. A response carrying any other
        // tag is ignored.
        if (tag.equals("posterHttp")) {
            Log.e("aaaxxxddd", "海报分类=====" + result);
            posterCatgeBean = JsonUtils.fromJson(result, PosterCatgeBean.class);
            // Only code "1" with a non-empty data list counts as success. Any other response
            // leaves the current tabs and carousel untouched.
            if (posterCatgeBean != null && posterCatgeBean.getCode().equals("1") && posterCatgeBean.getData() != null && posterCatgeBean.getData().size() > 0) {
                categories = posterCatgeBean.getData();
                // The banner list is requested for the category at index 1, not the first tab,
                // when that category exists.
                if (categories.size() > 1) {
                    requestPosterList(String.valueOf(categories.get(1).getId()));
                }
                setupTabs(categories);

            }
        } else if (tag.equals("posterListHttp")) {
            Log.e("aaaxxxddd", "海报列表=====" + result);
            posterListBean = JsonUtils.fromJson(result,PosterListBean.class);
            if (posterListBean != null && posterListBean.getCode().equals("1")
                    && posterListBean.getData()!=null
                    && posterListBean.getData().getBanner()!=null
                    && posterListBean.getData().getBanner().size()>0){
                // Entries that are null or have no image are skipped, and the remaining URLs are
                // appended to bannerUrls in response order.
                for (PosterListBean.DataBeanX.BannerBean bean : posterListBean.getData().getBanner()) {
                    if (bean!=null&&bean.getImg()!=null){
                        String url = bean.getImg();
                        bannerUrls.add(url);
                    }
                }
                // The carousel is configured only after its URL list is filled. It switches images
                // every 3500 ms and becomes visible only on this success path.
                banner.setImageLoader(new BannerImageLoader());
                banner.setImages(bannerUrls);
                banner.setDelayTime(3500);
                banner.start();
                banner.setVisibility(View.VISIBLE);
            }


        }
    }

    public void setupTabs(List<PosterCatgeBean.DataBean> categoryBeans) {
        // On a repeated call, the old fragments are released and the titles, fragments and tabs
        // are cleared, so the new fragment at each index lines up with the new tab at the same
        // index.
        if (posterFragments != null && !posterFragments.isEmpty()) {
            for (int i = 0; i < posterFragments.size(); i++) {
                posterFragments.get(i).release();
            }
            tabTitles.clear();
            posterFragments.clear();
            tabLayout.removeAllTabs();
        }
        for (int i = 0; i < categoryBeans.size(); i++) {
            PosterListFragment fragment = new PosterListFragment();
            Bundle argment = new Bundle();
            // Each fragment receives its category id, as a string, under the key "lableId" in its
            // arguments.
            argment.putString("lableId", String.valueOf(categoryBeans.get(i).getId()));
            fragment.setArguments(argment);
            posterFragments.add(fragment);
            tabTitles.add(categoryBeans.get(i).getName());
        }
        setupViewPager();
        // setupWithViewPager creates one tab per adapter page from the page titles, so custom
        // views can only be attached after this call.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00000000"));

        // Only the inflated TextView, not the whole inflated layout, becomes each tab's custom
        // view. The listener's casts and the cast below rely on getCustomView returning that
        // TextView.
        for (int i = 0; i < categoryBeans.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = LayoutInflater.from(this).inflate(R.layout.tabview_main, tabLayout, false);
            TextView couserSelectName = view.findViewById(R.id.couser_select_name);
            couserSelectName.setText(categoryBeans.get(i).getName());
            tab.setCustomView(couserSelectName);
        }
        // The first tab is selected and colored by hand because the listener is attached only
        // afterwards. getTabAt(0) needs at least one category, which the check in onResult
        // guarantees.
        tabLayout.getTabAt(0).select();
        TextView couserSelectName = (TextView) tabLayout.getTabAt(0).getCustomView();
        couserSelectName.setTextColor(Color.parseColor("#c50000"));
        setTabListener();
    }

    /**
     * 为Viewpager设置Adapter
     */
    private void setupViewPager() {
        // A new adapter is built on every call, over the current fragment and title lists.
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        pagerAdapter = new PosterPagerAdapter(posterFragments, tabTitles, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    public void setTabListener() {
        // The selected tab's text turns red and the previously selected one turns grey. Views that
        // are not TextViews are left unchanged.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    //切换时更改字体颜色
                    ((TextView) customView).setTextColor(Color.parseColor("#c50000"));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
                    ((TextView) customView).setTextColor(Color.parseColor("#3c3c3c"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
