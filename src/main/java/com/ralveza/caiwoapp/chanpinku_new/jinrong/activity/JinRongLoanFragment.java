/*
 * Shows six category pages in a ViewPager nested inside this fragment, plus a tip text loaded from
 * the server. Setup is deferred until the fragment is visible. It runs in onCreateView if the
 * fragment is already visible then; otherwise setUserVisibleHint runs it once a view exists.
 * Either way, requestTip sends a PublicCateRequest whose result returns through onResult under the
 * tag "tipHttp". initTabs fills the parallel fragment and title lists, attaches them to the pager
 * through the child fragment manager, and colours the selected tab's text #c50000 and the others
 * #3c3c3c.
 */
package com.ralveza.caiwoapp.chanpinku_new.jinrong.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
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
 * Shows six product-category sub-tabs and a tip text fetched from the server. The tabs and the tip
 * request are created the first time the fragment's current view is visible to the user.
 */
public class JinRongLoanFragment extends Fragment implements ResponseListener {
    public TabLayout tabLayout;
    private TextView tipText;
    private ImageView searchImage;
    private ViewPager viewPager;
    private View rootView;
    public int selectedIndex = -1;
    /**
     * Parallel to titles, index for index. An empty list means the tabs are not set up yet, which
     * setUserVisibleHint relies on.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    private ProductPagerAdapter pagerAdapter;
    private PublicCateRequest cateRequest;
    private RelativeLayout tipLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chanpinnew_view, null);
        titles = new ArrayList<>();
        searchImage = (ImageView) rootView.findViewById(R.id.chanpin_view_search);
        // In this fragment's copy of the shared layout, the search icon is hidden and the tip area
        // is shown.
        searchImage.setVisibility(View.GONE);
        tabLayout = (TabLayout) rootView.findViewById(R.id.classify_tablayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.classify_viewPager2);
        tipText = (TextView) rootView.findViewById(R.id.xiaolingdang_img_text);
        tipLayout = (RelativeLayout) rootView.findViewById(R.id.xiaolingdang_img2_relayout);
        tipLayout.setVisibility(View.VISIBLE);
        // fragments is created before setup can run. setUserVisibleHint reads it only after
        // getView() is non-null, which happens only once this method has returned.
        fragments = new ArrayList<>();
        // If the fragment is already visible when its view is built, setup happens here; otherwise
        // it waits for setUserVisibleHint.
        if (getUserVisibleHint()) {
            requestTip();
            initTabs();
        }
        return rootView;
    }

    private void initViewPager() {
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        // A limit of 6 matches the six pages, so every category page stays attached once created.
        viewPager.setOffscreenPageLimit(6);
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        pagerAdapter = new ProductPagerAdapter(fragments, titles, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    public void initTabs() {
        initTabData();
        initViewPager();
        tabLayout.setupWithViewPager(viewPager);  //将TabLayout和ViewPager关联起来
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The indicator uses the same #c50000 as the selected tab text set below and in the
        // listener.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#c50000"));  //指示条的颜色

        // 绑定自定义的布局
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.tabview_main, tabLayout, false);
            // 把TextView设置成tab的customView
            TextView text = (TextView) inflate.findViewById(R.id.couser_select_name);
            text.setText(titles.get(i));
            tab.setCustomView(text);
        }

        // 选中第一个tab
        tabLayout.getTabAt(0).select();
        ((TextView) tabLayout.getTabAt(0).getCustomView()).setTextColor(Color.parseColor("#c50000"));
        setupTabListener();
    }

    /**
     * Six fragments and six titles are added in the same order, so page i is labelled by title i.
     */
    public void initTabData() {
        AllProductListFragment quanbuFragment = AllProductListFragment.newInstance();
        YinHangDiYaProductFragment yinhangFragment = YinHangDiYaProductFragment.newInstance();
        PledgeProductListFragment zhiyaFragment = PledgeProductListFragment.newInstance();
        ProductLibraryGuoQiaoFragment guoqiaoFragment = ProductLibraryGuoQiaoFragment.newInstance();
        ShuLouProductFragment shulouFragment = ShuLouProductFragment.newInstance();
        ProductLibraryDaiGouFragment daigouFragment = ProductLibraryDaiGouFragment.newInstance();
        fragments.add(quanbuFragment);
        fragments.add(yinhangFragment);
        fragments.add(zhiyaFragment);
        fragments.add(guoqiaoFragment);
        fragments.add(shulouFragment);
        fragments.add(daigouFragment);

        titles.add("全部");
        titles.add("银行抵押");
        titles.add("民间质押");
        titles.add("过桥垫资");
        titles.add("赎楼垫资");
        titles.add("交易垫资");
    }

    public void setupTabListener() {
        // Only the text colour changes here; unlike the activity's tabs, the typeface is never
        // touched.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null && customView instanceof TextView) {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Arguments are set to an empty Bundle, so getArguments() returns a non-null bundle with no
     * keys.
     */
    public static JinRongLoanFragment newInstance() {
        JinRongLoanFragment fragment = new JinRongLoanFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Setup waits for onCreateView when no view exists yet, because fragments and the views are
     * created there.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The empty-list check makes setup run once. For example, the first time the page is
            // shown, setup sends the request and builds six tabs. If the user leaves and returns,
            // fragments holds six entries, so nothing is re-requested or duplicated.
            if (getView() != null && fragments.isEmpty()) {
                requestTip();
                initTabs();
            }
        }
    }

    /**
     * The request object is created once. Its tag "tipHttp" is the one onResult matches.
     */
    public void requestTip() {
        if (cateRequest == null) {
            cateRequest = new PublicCateRequest(this, "tipHttp");
        }
        // The section id is set again before every execute, so each request sends "2".
        cateRequest.setSectionId("2");
        cateRequest.execute();
    }

    @Override
    public void onResult(String result, String requestTag) {
        // Only responses tagged "tipHttp" are handled, and the tip text changes only when the
        // parsed code equals "1"; any other code leaves the previous text.
        if (requestTag.equals("tipHttp")) {
            TipBean tipBean = JsonUtils.fromJson(result, TipBean.class);
            if (tipBean.getCode().equals("1")) {
                tipText.setText(tipBean.getData().getTip());
            }
        }
    }
}
