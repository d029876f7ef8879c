/*
 * Hosts three child fragments in a ViewPager with a TabLayout, and routes the header's search,
 * publish, avatar, filter and footprint buttons to different activities depending on which tab is
 * selected. onCreateView finds the header views, registers the tab listener and then builds the
 * tabs, so the initial selection passes through the listener. That listener keeps currentTab, the
 * search hint and the filter icon in step with the selected page. onClick reads currentTab, and on
 * the publish button it also reads loaded state from peerFragment or gatheringFragment to decide
 * between editing and creating. onResume restyles the status bar only while the host activity
 * reports tab index 3.
 */
package com.ralveza.caiwoapp.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.GongHaiEventBean;
import com.ralveza.caiwoapp.fujinderen.activity.CreateJuDianActivity;
import com.ralveza.caiwoapp.fujinderen.activity.CreateMyAddressActivity;
import com.ralveza.caiwoapp.fujinderen.activity.FuJinJuDianSearchActivity;
import com.ralveza.caiwoapp.fujinderen.activity.FuJinRenMaiSearchActivity;
import com.ralveza.caiwoapp.fujinderen.activity.JuDianActivity2;
import com.ralveza.caiwoapp.fujinderen.activity.MyZuJiActivity;
import com.ralveza.caiwoapp.fujinderen.activity.TongHangYueJiLuActivity;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.producLlibrary.jinrong.adapter.ProductPagerAdapter;
import com.ralveza.caiwoapp.utils.ViewPagerCompat;
import com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity;
import com.ralveza.caiwoapp.xuetang.activity.GongHaiSearchPageActivity;
import com.ralveza.caiwoapp.xuetang.activity.MyGongHaiActivity;
import com.ralveza.caiwoapp.xuetang.activity.SchoolHighSeasActivity;
import com.ralveza.caiwoapp.xuetang.nearby.GongHaiFragment;
import com.ralveza.caiwoapp.xuetang.nearby.NearbyFragment;
import com.ralveza.caiwoapp.xuetang.nearby.NearbyPeopleFragment;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommunityTabFragment extends Fragment implements View.OnClickListener {

    private ViewPagerCompat viewPager;
    private TabLayout tabLayout;
    private View rootView;

    private TextView searchText;
    private LinearLayout filterLayout;
    private LinearLayout footprintLayout;
    private ImageView headerRightImage;
    private CircleImageView avatarView;
    private TextView publishButton;
    private ImageView filterIcon;

    /**
     * Parallel lists: entry i of titles labels page i of fragments, and that index is the value
     * currentTab holds when the page is selected.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private ProductPagerAdapter pagerAdapter;
    /**
     * Read only once, in setupTabs, so it must be set before onCreateView runs: empty selects the
     * first tab and any other value selects the second.
     */
    public String defaultTab = "";
    /**
     * Taken from MainNewActivity's static instance during onCreateView; onResume falls back to the
     * host activity if that was still null.
     */
    public MainNewActivity mainActivity;
    /**
     * Starts at 0 and is updated by the tab listener; onClick's routing and the
     * selectFirstTab/selectSecondTab guards all compare against it.
     */
    private int currentTab = 0;

    /**
     * Kept as fields, rather than only in the fragments list, so onClick can read each page's
     * loaded state directly.
     */
    private GongHaiFragment industryFragment;
    private NearbyPeopleFragment peerFragment;
    private NearbyFragment gatheringFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's own root layout parameters are not
        // applied against the container.
        rootView = inflater.inflate(R.layout.fragment_gonghai_new, null);
        initViews();

        filterLayout = rootView.findViewById(R.id.chuangjian_xuetang_shaixun_gonghailayout);
        filterIcon = rootView.findViewById(R.id.chuangjian_xuetang_shaixun_icon);
        headerRightImage = rootView.findViewById(R.id.view_header_right_two_Img_gonghai2);
        filterIcon.setOnClickListener(this);
        headerRightImage.setOnClickListener(this);

        footprintLayout = rootView.findViewById(R.id.my_zuji_layout);
        footprintLayout.setOnClickListener(this);
        mainActivity = MainNewActivity.instance;

        // Must run after initViews and the filterIcon lookup, because the listener dereferences
        // searchText and filterIcon, and before setupTabs, so the first programmatic selection
        // reaches it.
        setupTabListener();
        setupTabs();

        return rootView;
    }

    public void initViews() {
        searchText = rootView.findViewById(R.id.view_header_gonghaisousuoneirong);
        searchText.setOnClickListener(this);
        publishButton = rootView.findViewById(R.id.gonghai_fabu);
        publishButton.setOnClickListener(this);
        avatarView = rootView.findViewById(R.id.gonghai_wodetouxiang);
        avatarView.setOnClickListener(this);
        tabLayout = rootView.findViewById(R.id.fragment_gonghai_tablayout);
        viewPager = rootView.findViewById(R.id.fragment_gonghai_viewpager);

        // TextUtils.isEmpty covers both a null and an empty saved avatar, in which case the
        // default drawable is shown instead of a Glide load.
        if (!TextUtils.isEmpty(SpUtils.getInstance(getContext()).getHead())) {
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load(SpUtils.getInstance(getContext()).getHead()).apply(MyApplication.plainRequestOptions).into(avatarView);
        } else {
            avatarView.setImageResource(R.drawable.moren_nan);
        }
    }

    /**
     * Order matters: the lists are filled, then the adapter is built from them, then
     * setupWithViewPager creates tabs from the adapter, and only then can each tab receive its
     * custom view.
     */
    public void setupTabs() {
        initData();
        setupAdapter();
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#c50000"));
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            // The whole layout is inflated but only the inner TextView becomes the tab's custom
            // view; the listener relies on that view being a TextView to recolor it.
            View customView = LayoutInflater.from(getContext()).inflate(R.layout.tabview_main3, tabLayout, false);
            TextView tabName = customView.findViewById(R.id.couser_select_name3);
            tabName.setBackgroundResource(R.color.transparent);
            tabName.setText(titles.get(i));
            tabAt.setCustomView(tabName);
        }

        // Any non-empty defaultTab selects the second tab, whatever its value. The listener from
        // setupTabListener is already attached, so this selection also updates currentTab, the
        // hint and the filter icon.
        if (defaultTab.equals("")) {
            // The color is also set directly because selecting a tab that is already selected
            // reaches only onTabReselected, which does nothing here.
            tabLayout.getTabAt(0).select();
            ((TextView) tabLayout.getTabAt(0).getCustomView()).setTextColor(Color.parseColor("#c50000"));
        } else {
            tabLayout.getTabAt(1).select();
            ((TextView) tabLayout.getTabAt(1).getCustomView()).setTextColor(Color.parseColor("#c50000"));
        }
    }

    /**
     * Clearing first makes repeated calls rebuild the three pages instead of appending; each call
     * also replaces the fragment references that onClick reads.
     */
    public void initData() {
        fragments.clear();
        titles.clear();
        industryFragment = GongHaiFragment.newInstance();
        peerFragment = NearbyPeopleFragment.newInstance();
        gatheringFragment = NearbyFragment.newInstance();
        // Insertion order fixes positions 0, 1 and 2, which onClick and the tab listener treat as
        // the industry, peer and gathering pages.
        fragments.add(industryFragment);
        fragments.add(peerFragment);
        fragments.add(gatheringFragment);
        titles.add("行业");
        titles.add("附近同行");
        titles.add("附近聚点");
    }

    private void setupAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        // A limit of 3 with only three pages keeps every page alive, so state read from
        // peerFragment and gatheringFragment survives switching tabs.
        viewPager.setOffscreenPageLimit(3);
        // The adapter takes the same two lists, so the tab count in setupTabs equals
        // titles.size().
        pagerAdapter = new ProductPagerAdapter(fragments, titles, getActivity().getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Posts a typed event on the default EventBus for whichever subscriber handles it; the
            // icon is only visible on tab 0.
            case R.id.chuangjian_xuetang_shaixun_icon:
                GongHaiEventBean eventBean = new GongHaiEventBean();
                eventBean.setType("gonghai_hangye_shaixuan");
                org.greenrobot.eventbus.EventBus.getDefault().post(eventBean);
                break;
            case R.id.gonghai_fabu:
                // Without a network the click shows a toast and returns before any activity is
                // started.
                if (!NetUtils.hasNetwork(MyApplication.getInstance())) {
                    ToastUtil.toastShortMessage("当前网络不可用");
                    return;
                }
                // Every result-returning launch in this method uses the same request code, 306.
                if (currentTab == 0) {
                    intent = new Intent(getContext(), CreateGongHaiActivity.class);
                    startActivityForResult(intent, 306);
                } else if (currentTab == 1) {
                    // An existing record is edited only when groupUnid is non-empty, is not "0"
                    // and nearbyBean has loaded; any other case, such as groupUnid "0", opens a
                    // blank create screen.
                    if (!TextUtils.isEmpty(peerFragment.groupUnid) && !peerFragment.groupUnid.equals("0") && peerFragment.nearbyBean != null) {
                        openCreateAddress();
                    } else {
                        intent = new Intent(getContext(), CreateMyAddressActivity.class);
                        startActivityForResult(intent, 306);
                    }
                } else if (currentTab == 2) {
                    // Same rule as the peer tab, using juhuiId and nearbyData from the gathering
                    // page.
                    if (!TextUtils.isEmpty(gatheringFragment.juhuiId) && !gatheringFragment.juhuiId.equals("0") && gatheringFragment.nearbyData != null) {
                        openCreateGathering();
                    } else {
                        intent = new Intent(getContext(), CreateJuDianActivity.class);
                        startActivityForResult(intent, 306);
                    }
                }
                break;
            case R.id.gonghai_wodetouxiang:
                if (!NetUtils.hasNetwork(MyApplication.getInstance())) {
                    ToastUtil.toastShortMessage("当前网络不可用");
                    return;
                }
                if (currentTab == 0) {
                    Bundle bundle = new Bundle();
                    // The current user's IM username is passed under the key user_id.
                    bundle.putString("user_id", SpUtils.getInstance(getContext()).getImUsername());
                    intent = new Intent(getActivity(), MyGongHaiActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (currentTab == 1) {
                    intent = new Intent(getContext(), TongHangYueJiLuActivity.class);
                    startActivityForResult(intent, 306);
                } else if (currentTab == 2) {
                    intent = new Intent(getContext(), JuDianActivity2.class);
                    startActivity(intent);
                }
                break;
            case R.id.view_header_gonghaisousuoneirong:
                if (!NetUtils.hasNetwork(MyApplication.getInstance())) {
                    ToastUtil.toastShortMessage("当前网络不可用");
                    return;
                }
                if (currentTab == 0) {
                    intent = new Intent(getActivity(), GongHaiSearchPageActivity.class);
                    startActivity(intent);
                } else if (currentTab == 1) {
                    intent = new Intent(getContext(), FuJinRenMaiSearchActivity.class);
                    startActivityForResult(intent, 306);
                } else if (currentTab == 2) {
                    intent = new Intent(getContext(), FuJinJuDianSearchActivity.class);
                    startActivityForResult(intent, 306);
                }
                break;
            // Unlike the search, publish and avatar buttons, this one skips the network check and
            // always sends type "1".
            case R.id.view_header_right_two_Img_gonghai2:
                intent = new Intent(getContext(), SchoolHighSeasActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.my_zuji_layout:
                intent = new Intent(getActivity(), MyZuJiActivity.class);
                // Tab 1 sends type "0"; tabs 0 and 2 both send "1".
                if (currentTab == 1) {
                    intent.putExtra("type", "0");
                } else {
                    intent.putExtra("type", "1");
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Reached only after onClick has checked that juhuiId is usable and nearbyData is non-null;
     * the nested getters below it are called without further null checks. Each field of the loaded
     * gathering is copied under the key names the create screen expects, and the screen is started
     * without a request code.
     */
    public void openCreateGathering() {
        Intent intent = new Intent(getContext(), CreateJuDianActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("unId", String.valueOf(gatheringFragment.juhuiId));
        bundle.putString("jiehsao", gatheringFragment.nearbyData.getData().getYuyue().getJuhui().getDescription());
        bundle.putString("weizhi", gatheringFragment.nearbyData.getData().getYuyue().getJuhui().getLocation());
        bundle.putString("lat", gatheringFragment.nearbyData.getData().getYuyue().getJuhui().getLat());
        bundle.putString("lon", gatheringFragment.nearbyData.getData().getYuyue().getJuhui().getLng());
        bundle.putString("mobile", gatheringFragment.nearbyData.getData().getYuyue().getJuhui().getMobile());
        bundle.putString("renshu", gatheringFragment.nearbyData.getData().getYuyue().getJuhui().getMember_count());
        bundle.putString("kaishishijian", gatheringFragment.nearbyData.getData().getYuyue().getJuhui().getStart_time());
        bundle.putString("jieshushijian", gatheringFragment.nearbyData.getData().getYuyue().getJuhui().getEnd_time());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Counterpart of openCreateGathering for the peer page, guarded the same way by onClick; it
     * copies business, location, coordinates and mobile from nearbyBean.
     */
    public void openCreateAddress() {
        Intent intent = new Intent(getContext(), CreateMyAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("unId", peerFragment.groupUnid);
        bundle.putString("yewu", peerFragment.nearbyBean.getData().getYuyue().getJuhui().getBusiness());
        bundle.putString("weizhi", peerFragment.nearbyBean.getData().getYuyue().getJuhui().getLocation());
        bundle.putString("lat", peerFragment.nearbyBean.getData().getYuyue().getJuhui().getLat());
        bundle.putString("lon", peerFragment.nearbyBean.getData().getYuyue().getJuhui().getLng());
        bundle.putString("mobile", peerFragment.nearbyBean.getData().getYuyue().getJuhui().getMobile());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the case where the static instance was null during onCreateView; the cast assumes
        // the host is a MainNewActivity.
        if (mainActivity == null) {
            mainActivity = (MainNewActivity) getActivity();
        }
        if (mainActivity != null && mainActivity.currentTabIndex == 3) {
            // setSystemUiVisibility replaces all current flags with only the light status bar
            // flag, so dark icons are drawn on the light color set next.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            com.jaeger.library.StatusBarUtil.setColor(getActivity(), Color.parseColor("#f6f6f6"), 0);
        }
    }

    public void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null && tabView instanceof TextView) {
                    ((TextView) tabView).setTextColor(Color.parseColor("#c50000"));
                }
                // currentTab is the only source onClick uses to route clicks. It changes only
                // through this listener, which also sees the initial selection in setupTabs.
                currentTab = tab.getPosition();
                // Only page 0 shows the filter icon; INVISIBLE hides it on the other pages while
                // keeping its space, so the header layout does not shift.
                if (tab.getPosition() == 0) {
                    searchText.setHint("搜索姓名/业务名/询单");
                    filterIcon.setVisibility(View.VISIBLE);
                } else if (tab.getPosition() == 1) {
                    searchText.setHint("搜索姓名/位置/业务");
                    filterIcon.setVisibility(View.INVISIBLE);
                } else {
                    searchText.setHint("搜索姓名/位置/业务");
                    filterIcon.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected grey, so at most one tab shows the highlight color at a
                // time.
                View tabView = tab.getCustomView();
                if (tabView != null && tabView instanceof TextView) {
                    ((TextView) tabView).setTextColor(Color.parseColor("#3c3c3c"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Does nothing if tab 0 is already current or the view has not been created yet, when
     * tabLayout is still null.
     */
    public void selectFirstTab() {
        if (currentTab != 0 && tabLayout != null) {
            tabLayout.getTabAt(0).select();
            ((TextView) tabLayout.getTabAt(0).getCustomView()).setTextColor(Color.parseColor("#c50000"));
        }
    }

    /**
     * Same guard as selectFirstTab, applied to the second tab.
     */
    public void selectSecondTab() {
        if (currentTab != 1 && tabLayout != null) {
            tabLayout.getTabAt(1).select();
            ((TextView) tabLayout.getTabAt(1).getCustomView()).setTextColor(Color.parseColor("#c50000"));
        }
    }
}
