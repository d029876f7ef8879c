/*
 * Shows two group lists, industry on the left page and friends on the right, in a ViewPagerCompat
 * kept in step with a two-button RadioGroup. The static currentTab records the side shown and
 * picks the filter event type and the search page type. When the tab buttons change, the listener
 * looks up the child page fragments that are currently attached, pauses the outgoing one and
 * resumes the incoming one by hand. Both create icons open a create screen for result only while
 * the network check passes. onResume styles the status bar when the host activity is on tab 3.
 */
package com.ralveza.caiwoapp.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.GongHaiEventBean;
import com.ralveza.caiwoapp.home.adapter.HomeTabPagerAdapter;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.base.TwoTabProvider;
import com.ralveza.caiwoapp.utils.ViewPagerCompat;
import com.ralveza.caiwoapp.xuetang.activity.GongHaiSearchPageActivity;
import com.ralveza.caiwoapp.xuetang.util.VerticalDragHelper;
import com.ralveza.caiwoapp.xuetang.util.XueTangHomeSource;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.jaeger.library.StatusBarUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

@SuppressWarnings("ALL")
public class GongHaiFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    public MainNewActivity mainActivity;
    /**
     * Static and shared by all instances; setupViewPager does not derive it from the pager, so
     * after class load it starts at 0 and otherwise keeps its last value.
     */
    public static int currentTab = 0;//0-行业；1-好友
    public RelativeLayout commentLayout;
    private TwoTabProvider tabProvider;
    private ViewPagerCompat viewPager;
    private RadioButton friendsRadio;
    private RadioButton industryRadio;
    private ImageView headerRightIcon;//搜索图标
    private RadioGroup tabGroup;
    private ImageView filterIcon;//筛选
    private ImageView createIcon;//创建（一）
    private ImageView createGroupIcon;//创建（二）

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frag_homepage_gonghai, null);
        // Cast once here; onResume depends on this being a MainNewActivity.
        mainActivity = (MainNewActivity) getActivity();

        createGroupIcon = (ImageView) rootView.findViewById(R.id.create_gonghai_icon);
        createGroupIcon.setOnClickListener(this);
        // Binds drag handling to the same create icon that also takes clicks.
        VerticalDragHelper helper = new VerticalDragHelper(createGroupIcon, getContext());
        helper.bindTouchListener();

        commentLayout = (RelativeLayout) rootView.findViewById(R.id.more_groups3_pinglun);

        filterIcon = (ImageView) rootView.findViewById(R.id.chuangjian_xuetang_shaixun_icon);
        filterIcon.setOnClickListener(this);

        createIcon = (ImageView) rootView.findViewById(R.id.chuangjian_xuetang_icon);
        createIcon.setOnClickListener(this);

        headerRightIcon = (ImageView) rootView.findViewById(R.id.view_header_right_two_Img_gonghai2);
        headerRightIcon.setOnClickListener(this);
        // The search icon is made visible whatever the layout sets.
        headerRightIcon.setVisibility(View.VISIBLE);

        tabGroup = (RadioGroup) rootView.findViewById(R.id.fragemnt_tongxunlu_Rg);
        industryRadio = (RadioButton) rootView.findViewById(R.id.fragemnt_wodekehu_Rb);
        industryRadio.setText("行业");
        friendsRadio = (RadioButton) rootView.findViewById(R.id.fragemnt_wodequdao_Rb);
        friendsRadio.setText("好友");
        tabGroup.setOnCheckedChangeListener(new GroupTabCheckListener());
        setupViewPager(rootView);

        return rootView;
    }

    //tab切换
    private void setupViewPager(View view) {

        tabProvider = new XueTangHomeSource();
        viewPager = view.findViewById(R.id.fragemnt_tongxunlu_viewpager);
        // Both pages stay alive offscreen, so findShownPage can find either one after a switch.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new HomeTabPagerAdapter(getChildFragmentManager(), tabProvider, true));
        // Swipes keep currentTab and the radio buttons in step.
        viewPager.setOnPageChangeListener(new GroupPageListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_gonghai_icon:
            // Both create icons open the same screen with request code 306. When NetUtils.hasNetwork with the
            // application returns false, only a toast is shown and nothing opens.
            case R.id.chuangjian_xuetang_icon:
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    Intent intent = new Intent(getContext(), com.ralveza.caiwoapp.xuetang.activity.CreateGongHaiActivity.class);
                    startActivityForResult(intent, 306);
                } else {
                    ToastUtil.toastShortMessage("当前网络不可用");
                }
                break;
            // Posts a filter request whose type depends on the side: "gonghai_hangye_shaixuan" for
            // 0 and "gonghai_haoyou_shaixuan" for 1.
            case R.id.chuangjian_xuetang_shaixun_icon:
                if (currentTab == 0){
                    GongHaiEventBean gongHaiEventBean = new GongHaiEventBean();
                    gongHaiEventBean.setType("gonghai_hangye_shaixuan");
                    EventBus.getDefault().post(gongHaiEventBean);
                } else {
                    GongHaiEventBean gongHaiEventBean = new GongHaiEventBean();
                    gongHaiEventBean.setType("gonghai_haoyou_shaixuan");
                    EventBus.getDefault().post(gongHaiEventBean);
                }
                break;
            case R.id.kehu_qudao_search_img:
                sendSearchEvent();
                break;
            // Opens the search page with extra "type" set to "1" for industry and "2" for friends.
            case R.id.view_header_right_two_Img_gonghai2:
                Intent intent = new Intent(getContext(), GongHaiSearchPageActivity.class);
                Bundle bundle = new Bundle();
                if (currentTab == 0){
                    bundle.putString("type","1");
                } else {
                    bundle.putString("type","2");
                }
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void sendSearchEvent() {
    }

    /**
     * Returns the first child fragment of the given class that is added and has a view, or null
     * when the list is null or nothing matches. The adapter uses getChildFragmentManager, so the
     * pager's pages are in this list. With two matching fragments, the earlier one in the list
     * wins.
     */
    private <T> T findShownPage(Class<T> type) {
        List<Fragment> pages = getChildFragmentManager().getFragments();
        if (pages != null) {
            for (Fragment page : pages) {
                if (type.isInstance(page) && page.isAdded() && page.getView() != null) {
                    return type.cast(page);
                }
            }
        }
        return null;
    }

    /**
     * Holds no fragments of its own; each check change looks the pages up again, so a rebuilt page
     * is still found.
     */
    private class GroupTabCheckListener implements RadioGroup.OnCheckedChangeListener {
        private com.ralveza.caiwoapp.xuetang.nearby.GongHaiFragment industryController;
        private com.ralveza.caiwoapp.xuetang.nearby.HighSeasFragment friendController;

        private GroupTabCheckListener() {
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Looked up before the switch; either may be null if that page has no view yet, and
            // the null checks below then skip it.
            industryController = findShownPage(com.ralveza.caiwoapp.xuetang.nearby.GongHaiFragment.class);
            friendController = findShownPage(com.ralveza.caiwoapp.xuetang.nearby.HighSeasFragment.class);
            switch (checkedId) {
                case R.id.fragemnt_wodequdao_Rb:
                    // Traced from side 0 when friends is pressed: industry gets onPause,
                    // currentTab becomes 1, the pager moves right, and friends gets onResume.
                    // After a swipe, onPageSelected has already set currentTab, so here only the
                    // onResume runs.
                    if (currentTab == 0 && industryController != null) {
                        industryController.onPause();
                    }
                    currentTab = 1;
                    viewPager.setCurrentItem(tabProvider.indexOf(TwoTabProvider.TabSide.right));
                    if (friendController != null) {
                        friendController.onResume();
                    }
                    break;
                case R.id.fragemnt_wodekehu_Rb:
                    // Mirror of the case above for returning to industry: friends is paused only
                    // when leaving side 1.
                    if (currentTab == 1 && friendController != null) {
                        friendController.onPause();
                    }
                    currentTab = 0;
                    viewPager.setCurrentItem(tabProvider.indexOf(TwoTabProvider.TabSide.left));
                    if (industryController != null) {
                        industryController.onResume();
                    }
                    break;
            }
        }
    }

    private class GroupPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Sets currentTab before checking the button, and the check listener then runs with
            // the side already updated.
            if (tabProvider.sideAt(arg0) == TwoTabProvider.TabSide.left) {
                currentTab = 0;
                industryRadio.setChecked(true);
                friendsRadio.setChecked(false);

            } else if (tabProvider.sideAt(arg0) == TwoTabProvider.TabSide.right) {
                currentTab = 1;
                friendsRadio.setChecked(true);
                industryRadio.setChecked(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dark status-bar icons on a white bar only when the host reports tab index 3.
        if (mainActivity.currentTabIndex == 3) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体为黑色
            StatusBarUtil.setColor(getActivity(), Color.parseColor("#ffffff"), 0);
        }
    }
}
