/*
 * Builds one tab and one ViewPager page per section. The first time the fragment becomes visible
 * with a network, it requests the section categories. Each successful reply replaces all tabs and
 * SectionListFragment pages with new ones built from the data. Without a network it shows a
 * no-network layout whose reload text retries the request. The title and page lists are passed to
 * SectionPagerAdapter by reference and rebuilt in place, and a tab listener switches text color
 * and background on select and unselect. The host must be MainNewActivity, whose support
 * FragmentManager holds the pages.
 */
package com.ralveza.caiwoapp.management.net.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ZhiXiaoHeaderBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.management.net.base.adapter.SectionPagerAdapter;
import com.ralveza.caiwoapp.management.customerquery.CustomerTypeRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class IndustryInformationFragment extends Fragment implements View.OnClickListener, ResponseListener {

    public  TabLayout tabLayout;
    private View rootView;
    private LinearLayout contentLayout;
    private TextView reloadText;
    private RelativeLayout noNetworkLayout;
    private ZhiXiaoHeaderBean header;
    private RelativeLayout headerLayout;
    private List<ZhiXiaoHeaderBean.DataBean> sections;
    private CustomerTypeRequest categoryRequest;
    /**
     * Created in onCreate and cleared and refilled by showSections. The pager adapter reads this
     * same list, so its size is the page count.
     */
    private List<String> titles;
    /**
     * Filled in step with titles: one SectionListFragment per section, at the same index.
     */
    private List<SectionListFragment> sectionFragments;
    private SectionPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    private LoadingDialog loadingDialog;
    /**
     * The number of sections in the last successful reply.
     */
    public int sectionCount;
    public int selectedIndex = -1;

    public IndustryInformationFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        titles = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and returned again on later calls, so the views and lists found
        // here survive when the pager recreates this fragment's view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_industry_information_new, null);
            noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.view_no_network_relayout2);
            reloadText = (TextView) rootView.findViewById(R.id.view_no_network_reload);
            reloadText.setOnClickListener(this);
            contentLayout = (LinearLayout) rootView.findViewById(R.id.zhixiaokehu_youwangyemian_layout);

            headerLayout = (RelativeLayout) rootView.findViewById(R.id.view_header_Rel);
            headerLayout.setVisibility(View.GONE);
            tabLayout = (TabLayout) rootView.findViewById(R.id.classify_tablayout);
            viewPager = (ViewPager) rootView.findViewById(R.id.classify_viewPager);

            sectionFragments = new ArrayList<>();
        }
        return rootView;
    }

    /**
     * 配置ViewPager
     */
    private void setupPager() {
        // The cast requires MainNewActivity as host. Pages are added to that activity's
        // FragmentManager, not to this fragment's child manager.
        MainNewActivity activity = (MainNewActivity) getActivity();
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        // Every reply gets a new adapter over the same two lists.
        pagerAdapter = new SectionPagerAdapter(sectionFragments, titles, activity.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 有分区的情况
     *
     * @param sections
     */
    public void showSections(List<ZhiXiaoHeaderBean.DataBean> sections) {
        // On a later reply, each old page is released first, then both lists and all tabs are
        // emptied before the new sections go in.
        if (sectionFragments != null && !sectionFragments.isEmpty()) {
            for (int i = 0; i < sectionFragments.size(); i++) {
                sectionFragments.get(i).releaseViews();
            }
            titles.clear();
            sectionFragments.clear();
            tabLayout.removeAllTabs();
        }
        for (int i = 0; i < sections.size(); i++) {
            SectionListFragment sectionFragment = new SectionListFragment();
            Bundle bundle = new Bundle();
            // Each page gets its section id as a string under "lableId", which SectionListFragment
            // reads. For example, sections with ids 5 and 7 and titles A and B give pages "5" and
            // "7" with tabs A and B.
            bundle.putString("lableId", String.valueOf(sections.get(i).getSection_id()));
            sectionFragment.setArguments(bundle);
            sectionFragments.add(sectionFragment);
            titles.add(sections.get(i).getTitle());
        }
        setupPager();
        // setupWithViewPager makes one tab per adapter page title. That is why the custom views
        // are attached afterwards, at the same indexes.
        tabLayout.setupWithViewPager(viewPager);
        // A height of 0 hides the indicator, so a selected tab shows only through its custom
        // view's color and background.
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout = (TabLayout) rootView.findViewById(R.id.classify_tablayout);
        for (int i = 0; i < sections.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The TextView found in kehu_textview becomes the tab's custom view, which is what the
            // listener's instanceof check expects.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.kehu_textview, tabLayout, false);
            TextView textView = (TextView) v.findViewById(R.id.couser_select_name2);
            textView.setText(sections.get(i).getTitle());
            tab.setCustomView(textView);
        }
        // 默认选中第一个 Tab
        if (!sections.isEmpty()) {
            tabLayout.getTabAt(0).select();
            // This runs only when there is at least one section. Tab 0 is styled by hand because it was selected
            // before setTabListener registers the listener, so onTabSelected never runs for it.
            View view = tabLayout.getTabAt(0).getCustomView();
            TextView tab_text = (TextView) view;
            tab_text.setTextColor(Color.parseColor("#4ca1eb"));
            view.setBackgroundResource(R.drawable.kehu_new_title);
        }

        setTabListener();
    }

    //重写监听事件
    public void setTabListener() {
        // Styling is applied only when a tab's custom view is a TextView; other tabs are left
        // unchanged.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //改变Tab 状态

                View view = tab.getCustomView();
                if (view != null) {
                    if (view instanceof TextView) {
                        TextView tab_text = (TextView) view;
                        tab_text.setTextColor(Color.parseColor("#4ca1eb"));
                        view.setBackgroundResource(R.drawable.kehu_new_title);
                    }

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //默认 Tab 样式
                View view = tab.getCustomView();
                if (view != null) {
                    if (view instanceof TextView) {
                        TextView tab_text = (TextView) view;
                        tab_text.setTextColor(Color.parseColor("#3c3c3c"));
                        view.setBackgroundResource(R.drawable.qudao_baise);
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
        // Hides the dialog and cancels the category request so neither outlives the fragment.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (categoryRequest != null) {
            categoryRequest.cancel();
            categoryRequest = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_no_network_reload) {
            // Reload works whenever the network is up, even after a load has already succeeded. It
            // reuses the existing dialog if there is one.
            if (NetUtils.hasNetwork(getActivity())) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getContext());
                }
                loadingDialog.showLoading();
                requestCategories();
            } else {
                ToastUtil.toastShortMessage("网络连接异常");
            }
        }
    }

    public void requestCategories() {
        if (categoryRequest == null) {
            // Created once and reused. Its identifier "fenlei" is the one onResult matches.
            categoryRequest = new CustomerTypeRequest(this, "fenlei");
        }
        // No parameters are set, so each call repeats the same request.
        categoryRequest.execute();
    }

    @Override
    public void onResult(String result, String identifier) {
        if (identifier.equals("fenlei")) {
            // Both callers of requestCategories create the dialog before calling it.
            loadingDialog.hideLoading();
            // A null or empty reply leaves the current layouts and tabs untouched. A non-empty
            // reply shows the content layout even if it fails to parse or its code is not "1"; in
            // that case the tabs do not change.
            if (result != null && !result.equals("")) {
                contentLayout.setVisibility(View.VISIBLE);
                noNetworkLayout.setVisibility(View.GONE);
                header = JsonUtils.fromJson(result, ZhiXiaoHeaderBean.class);
                if (header != null && header.getCode().equals("1")) {
                    if (header.getData() != null) {
                        sections = header.getData();
                        sectionCount = sections.size();
                        showSections(sections);

                    }
                }
            }
        }
    }

    /**
     * Returns a new fragment with an empty arguments bundle.
     */
    public static IndustryInformationFragment newInstance() {
        IndustryInformationFragment fragment = new IndustryInformationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads automatically only the first time: categoryRequest stays non-null after the first
        // request until onDestroy. The isVisible and rootView checks make sure the views exist.
        // Without a network, the no-network layout is shown instead.
        if (isVisibleToUser && isVisible() && categoryRequest == null && rootView != null) {
            if (NetUtils.hasNetwork(getActivity())) {
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.showLoading();
                requestCategories();
            } else {
                contentLayout.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
