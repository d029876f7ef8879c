/*
 * Second page of MaiMaiChanPinActivity: a nested TabLayout and ViewPager with a
 * HouseFilterFragment page and a HouseListFragment page, plus a tip banner and a search button.
 * onCreateView only binds views and sizes a top spacer from the activity's statusBarHeight.
 * Building the tabs and requesting the tip wait for setUserVisibleHint, which does both the first
 * time the page is visible while fragments is still empty. The tip arrives through onResult with
 * the "tipHttp" tag. The search button opens one of two search activities depending on which inner
 * tab is selected.
 */
package com.ralveza.caiwoapp.chanpinku_new.maimai.activity;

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
import com.ralveza.caiwoapp.producLlibrary.maimai.activity.ChanPinKuMaiMaiBieShuSearchActivity;
import com.ralveza.caiwoapp.producLlibrary.maimai.activity.ChanPinKuMaiMaiZhuZhaiSearchActivity;
import com.ralveza.caiwoapp.producLlibrary.maimai.filter.HouseFilterFragment;
import com.ralveza.caiwoapp.producLlibrary.maimai.filter.HouseListFragment;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class MaiMaiHouseTabFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private ViewPager viewPager;
    public TabLayout tabLayout;

    private List<Fragment> fragments;
    private List<String> titles;

    private View rootView;
    private ProductPagerAdapter pagerAdapter;
    private MaiMaiChanPinActivity activity;
    public int currentIndex = -1;
    private ImageView searchButton; //搜索按钮
    private View topSpaceView;
    private PublicCateRequest tipPresenter;
    private TextView tipText;
    private RelativeLayout tipLayout;
    public MaiMaiHouseTabFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chanpinnew_view, null);
        activity = (MaiMaiChanPinActivity) getActivity();
        titles = new ArrayList<>();
        searchButton = (ImageView) rootView.findViewById(R.id.chanpin_view_search);
        searchButton.setOnClickListener(this);
        topSpaceView = rootView.findViewById(R.id.toubu_juli_view2);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Spacer height is the activity's status bar height plus the space_size_40 dimension in
        // pixels, truncated to int; for example 63 and 105.0 give 168.
        lp.height = (int) (activity.statusBarHeight + getResources().getDimension(R.dimen.space_size_40));
        topSpaceView.setLayoutParams(lp);
        topSpaceView.setVisibility(View.VISIBLE);
        tabLayout = (TabLayout) rootView.findViewById(R.id.classify_tablayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.classify_viewPager2);

        //小灵当布局
        tipText = (TextView) rootView.findViewById(R.id.xiaolingdang_img_text);
        tipLayout=(RelativeLayout) rootView.findViewById(R.id.xiaolingdang_img2_relayout);
        tipLayout.setVisibility(View.VISIBLE);
        // Left empty here; an empty list is the signal that setUserVisibleHint has not built the
        // tabs yet.
        fragments = new ArrayList<>();
        return rootView;
    }

    private void setupViewPager() {
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        viewPager.setOffscreenPageLimit(2);
        // Uses the child fragment manager because these pages live inside this fragment, not
        // directly in the activity.
        pagerAdapter = new ProductPagerAdapter(fragments, titles, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

    }

    /**
     * Same order as the activity's setupTabs: fill the lists, attach the adapter, link the
     * TabLayout, then replace each tab's view.
     */
    public void setupTabs() {
        initFragmentsAndTitles();
        setupViewPager();

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#c50000"));

        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = LayoutInflater.from(getActivity()).
                    inflate(R.layout.tabview_main, tabLayout, false);
            TextView title = (TextView) view.findViewById(R.id.couser_select_name);
            // No colour is set here, so unselected tabs keep the layout's default until a listener
            // recolours them.
            title.setText(titles.get(i));
            tab.setCustomView(title);
        }

        // The listener is added after this call, so the first tab's red text is set by hand.
        tabLayout.getTabAt(0).select();
        ((TextView) tabLayout.getTabAt(0).getCustomView()).setTextColor(Color.parseColor("#c50000"));
        setTabListener();

    }

    public void initFragmentsAndTitles() {
        HouseFilterFragment fragment1 =  HouseFilterFragment.newInstance();
        HouseListFragment fragment2 = HouseListFragment.newInstance();

        fragments.add(fragment1);
        fragments.add(fragment2);

        titles.add("新房");
        titles.add("二手房");

    }

    /**
     * Selected tabs get red text and unselected ones dark grey, matching the red indicator.
     */
    public void setTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();

                if (view != null && view instanceof TextView) {
                    ((TextView) view).setTextColor(Color.parseColor("#c50000"));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null && view instanceof TextView) {
                    ((TextView) view).setTextColor(Color.parseColor("#3c3c3c"));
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


    public static MaiMaiHouseTabFragment newInstance() {
        MaiMaiHouseTabFragment f = new MaiMaiHouseTabFragment();
        Bundle bdl = new Bundle();
        f.setArguments(bdl);
        return f;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only on the first visible call, when fragments is still empty; afterwards the list
        // holds two pages and later visits skip this. It relies on onCreateView having already
        // run.
        if (isVisibleToUser) {
            if (fragments.isEmpty()) {
                loadTip();
                setupTabs();
            }
        }
    }

    public void loadTip() {
        // Created once and reused; the tag must match the check in onResult.
        if (tipPresenter == null) {
            tipPresenter = new PublicCateRequest(this, "tipHttp");
        }
        // The tip request always uses section "3", the same value passed to the activity's
        // SwitchIndustryPopup.
        tipPresenter.setSectionId("3");
        tipPresenter.execute();
    }

    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("tipHttp")) {
            TipBean bean = JsonUtils.fromJson(result, TipBean.class);
            // Only code "1" updates the banner; any other code leaves the previous tip text in
            // place.
            if (bean.getCode().equals("1")) {
                tipText.setText(bean.getData().getTip());
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chanpin_view_search:
                // Position 0 opens ChanPinKuMaiMaiZhuZhaiSearchActivity and any other tab opens
                // ChanPinKuMaiMaiBieShuSearchActivity.
                if (tabLayout.getSelectedTabPosition()==0){
                    startActivity(new Intent(getContext(), ChanPinKuMaiMaiZhuZhaiSearchActivity.class));
                }else {
                    startActivity(new Intent(getContext(), ChanPinKuMaiMaiBieShuSearchActivity.class));
                }
                break;
        }
    }
}
