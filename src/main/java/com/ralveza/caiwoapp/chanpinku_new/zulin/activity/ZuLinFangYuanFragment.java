/*
 * Second page of the rental screen: a nested TabLayout and ViewPager holding three list fragments,
 * plus a search button and a tip banner. onCreateView only inflates and sizes the views; the tabs,
 * the child pages and the tip request are created when setUserVisibleHint first reports the page
 * visible, and the empty fragments list keeps this to a single build. The spacer height comes from
 * the host ZuLinChanPinActivity's statusBarHeight. The tip text arrives later through the
 * ResponseListener callback, and the search button opens a search activity chosen by the selected
 * nested tab.
 */
package com.ralveza.caiwoapp.chanpinku_new.zulin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.TipBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductPagerAdapter;
import com.ralveza.caiwoapp.producLlibrary.jinrong.request.PublicCateRequest;
import com.ralveza.caiwoapp.producLlibrary.zulin.activity.ZuLinChanPinKuBieShuSearchActivity;
import com.ralveza.caiwoapp.producLlibrary.zulin.activity.ZuLinChanPinKuShangPuSearchActivity;
import com.ralveza.caiwoapp.producLlibrary.zulin.activity.ZuLinChanPinKuXieZiLouSearchActivity;
import com.ralveza.caiwoapp.producLlibrary.zulin.rental.HouseRentListFragment;
import com.ralveza.caiwoapp.producLlibrary.zulin.rental.ShopListFragment;
import com.ralveza.caiwoapp.producLlibrary.zulin.rental.VillaFragment;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives network results through ResponseListener.onResult, matched by request tag.
 */
public class ZuLinFangYuanFragment extends Fragment implements View.OnClickListener, ResponseListener{

    public TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    public int currentTabIndex = -1;
    private List<String> tabTitles;
    private ProductPagerAdapter pagerAdapter;
    private View rootView;
    private RelativeLayout bannerLayout;
    private View topSpaceView;
    private TextView tipText;
    private ImageView searchButton;
    private PublicCateRequest tipRequest;
    /**
     * Cast from getActivity in onCreateView, so this fragment works only when hosted by
     * ZuLinChanPinActivity.
     */
    private ZuLinChanPinActivity parentActivity;
    /**
     * The arguments Bundle is empty; the fragment takes no parameters.
     */
    public static ZuLinFangYuanFragment newInstance() {
        ZuLinFangYuanFragment fragment = new ZuLinFangYuanFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chanpinnew_view, null);
        // Titles and pages start empty and stay that way until setUserVisibleHint builds the tabs.
        tabTitles = new ArrayList<>();

        searchButton = (ImageView) rootView.findViewById(R.id.chanpin_view_search);
        searchButton.setOnClickListener(this);

        tabLayout = (TabLayout) rootView.findViewById(R.id.classify_tablayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.classify_viewPager2);


        parentActivity = (ZuLinChanPinActivity) getActivity();
        topSpaceView = rootView.findViewById(R.id.toubu_juli_view2);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Spacer height is the host's status bar height plus the space_size_40 dimension,
        // truncated to an int; for example, 63 px plus 40.5 px gives 103. If the host's lookup
        // failed, only the dimension remains.
        linearParams.height = (int) (parentActivity.statusBarHeight + getResources().getDimension(R.dimen.space_size_40));
        topSpaceView.setLayoutParams(linearParams);
        topSpaceView.setVisibility(View.VISIBLE);

        tipText = (TextView) rootView.findViewById(R.id.xiaolingdang_img_text);
        bannerLayout = (RelativeLayout) rootView.findViewById(R.id.xiaolingdang_img2_relayout);
        // Makes the tip banner visible now; its text is filled in later by onResult.
        bannerLayout.setVisibility(View.VISIBLE);

        // This empty list is the flag that setUserVisibleHint checks, so the tabs are built only
        // once.
        fragments = new ArrayList<Fragment>();

        return rootView;
    }

    private void setupViewPager() {
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        // A limit of 3 keeps all three nested pages alive once they are created.
        viewPager.setOffscreenPageLimit(3);
        // Uses the child fragment manager because these pages live inside a fragment that is
        // itself a ViewPager page.
        pagerAdapter = new ProductPagerAdapter(fragments, tabTitles, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    public void setupTabs() {
        loadTabFragments();
        setupViewPager();
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The selected tab gets a #c50000 indicator and label, while unselected labels turn
        // #3c3c3c in the listener.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#c50000"));
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.tabview_main, tabLayout, false);
            TextView tv = (TextView) tabView.findViewById(R.id.couser_select_name);
            tv.setText(tabTitles.get(i));
            // Only the TextView is installed, which matches the listener's instanceof check.
            tab.setCustomView(tv);
        }
        // The listener is added afterwards, so the selected color for tab 0 is applied here by
        // hand.
        tabLayout.getTabAt(0).select();
        ((TextView) tabLayout.getTabAt(0).getCustomView()).setTextColor(Color.parseColor("#c50000"));
        setTabListener();
    }

    /**
     * Pages and titles are appended in matching order: VillaFragment with the first title,
     * ShopListFragment with the second and HouseRentListFragment with the third. onClick picks its
     * search activity by these same positions.
     */
    public void loadTabFragments() {

        HouseRentListFragment fragment1 = HouseRentListFragment.newInstance();
        ShopListFragment fragment2 = ShopListFragment.newInstance();
        VillaFragment fragment3 = VillaFragment.newInstance();

        fragments.add(fragment3);
        fragments.add(fragment2);
        fragments.add(fragment1);

        tabTitles.add("写字楼");
        tabTitles.add("商铺");
        tabTitles.add("别墅");
    }

    public void setTabListener() {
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

    // Tabs are built lazily the first time the page becomes visible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Evaluated left to right, so fragments is checked only when the page becomes visible;
        // once setupTabs fills the list, this block never runs again.
        if (isVisibleToUser && fragments.isEmpty()) {
            // The tip request is asynchronous, and setupTabs does not wait for its result.
            requestTip();
            setupTabs();
        }
    }

    public void requestTip(){
        // The request object is created once and reused, each time with section "4" and the
        // "tipHttp" tag that onResult matches.
        if(tipRequest == null){
            tipRequest = new PublicCateRequest(this, "tipHttp");
        }
        tipRequest.setSectionId("4");
        tipRequest.execute();
    }

    @Override
    public void onResult(String data, String requestTag) {
        // Other tags are ignored. The tip is shown only when the parsed code is "1"; any other
        // code leaves the banner text unchanged.
        if (requestTag.equals("tipHttp")) {
            TipBean publicCate = JsonUtils.fromJson(data, TipBean.class);
            if (publicCate.getCode().equals("1")) {
                tipText.setText(publicCate.getData().getTip());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chanpin_view_search:
                // The search target follows the selected nested tab: position 0 opens
                // ZuLinChanPinKuXieZiLouSearchActivity, position 1 opens
                // ZuLinChanPinKuShangPuSearchActivity, and any other position opens
                // ZuLinChanPinKuBieShuSearchActivity.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    startActivity(new Intent(getActivity(), ZuLinChanPinKuXieZiLouSearchActivity.class));
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    startActivity(new Intent(getContext(), ZuLinChanPinKuShangPuSearchActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ZuLinChanPinKuBieShuSearchActivity.class));
                }

                break;

        }
    }
}
