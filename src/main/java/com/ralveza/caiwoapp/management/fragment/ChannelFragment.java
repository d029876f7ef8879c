/*
 * Hosts the channel screen: two entry rows that open the add-friend and invite-code activities
 * when a network is present, a badge with the pending friend-application count, and five category
 * tabs backed by a ViewPager. Tab state is kept in step both ways: checking a radio button moves
 * the pager, and swiping the pager checks the matching button. The static currentTab index is
 * shared between those two listeners. The badge count comes from a reusable FriendApplyCount
 * request whose answer arrives in onResult, and onDestroy cancels that request.
 */
package com.ralveza.caiwoapp.management.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.DuanXinBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.management.activity.AddFriendsActivity;
import com.ralveza.caiwoapp.management.channeldetails.tabs.ChannelFragmentProvider;
import com.ralveza.caiwoapp.management.channeldetails.tabs.ChannelFragmentSource;
import com.ralveza.caiwoapp.management.channeldetails.tabs.ChannelPagerAdapter;
import com.ralveza.caiwoapp.management.channelfriend.ChannelAllFriendFragment;
import com.ralveza.caiwoapp.management.channelfriend.ChannelCustomerFragment;
import com.ralveza.caiwoapp.management.channelfriend.ChannelFriendFragment;
import com.ralveza.caiwoapp.management.channelfriend.ChannelFriendFragment2;
import com.ralveza.caiwoapp.management.channelfriend.ChannelFriendFragment3;
import com.ralveza.caiwoapp.management.request.FriendApplyCount;
import com.ralveza.caiwoapp.setting.activity.MyNewCodeActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 说明：渠道页面，包含好友申请入口和分类标签
 */
public class ChannelFragment extends Fragment implements View.OnClickListener, ResponseListener {
    /**
     * Set in onCreateView by casting the host activity, and cleared in onDestroy.
     */
    public MainNewActivity mainActivity;
    //顶部新建选项
    private LinearLayout inviteLayout;
    private LinearLayout addFriendLayout;
    //好友申请跳转View
    private TextView friendBadge;
    //好友请求
    private FriendApplyCount friendApplyRequest;

    /**
     * Index of the selected tab, 0 to 4 in the order all, finance, dispatch, sell, rent, matching
     * TabType one to five. Because it is static, every instance shares it and it keeps its value
     * when the fragment is recreated; both listeners read and write it.
     */
    public static int currentTab = 0;
    //根布局
    private View rootView;
    //tab布局
    private RadioGroup tabGroup;
    //fragment 的adapter
    private ChannelFragmentProvider tabAdapter;
    //viewPager
    private ViewPager viewPager;
    //tab按钮
    private RadioButton allRadio, financeRadio, dispatchRadio,
            sellRadio, rentRadio;
    //代表：渠道好友下的fragment
    ChannelAllFriendFragment allFragment = new ChannelAllFriendFragment();
    //融资
    ChannelFriendFragment2 financeFragment = new ChannelFriendFragment2();
    //租贷
    ChannelFriendFragment rentFragment = new ChannelFriendFragment();
    //分派
    ChannelCustomerFragment dispatchFragment = new ChannelCustomerFragment();
    //买卖
    ChannelFriendFragment3 sellFragment = new ChannelFriendFragment3();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_qudao, null);

        inviteLayout = (LinearLayout) rootView.findViewById(R.id.activity_xinjian_yaoqing_Relayout);
        addFriendLayout = (LinearLayout) rootView.findViewById(R.id.activity_xinjian_tianjiahaoyou_Relayout);
        inviteLayout.setOnClickListener(this);
        addFriendLayout.setOnClickListener(this);
        //好友申请数量
        friendBadge = (TextView) rootView.findViewById(R.id.tianjiahaoyou);
        //分类标签
        tabGroup = (RadioGroup) rootView.findViewById(R.id.fragemnt_order_home_bottom_Rg);
        allRadio = (RadioButton) rootView.findViewById(R.id.qudao_quanbu_rb);
        financeRadio = (RadioButton) rootView.findViewById(R.id.qudao_jinrong_rb);
        dispatchRadio = (RadioButton) rootView.findViewById(R.id.qudao_fapai_rb);
        sellRadio = (RadioButton) rootView.findViewById(R.id.qudao_maimai_rb);
        rentRadio = (RadioButton) rootView.findViewById(R.id.qudao_zulin_rb);

        // The check listener uses viewPager and tabAdapter only when a button changes, which
        // happens after initViewPager below has set them.
        tabGroup.setOnCheckedChangeListener(new TabCheckListener());
        initViewPager(rootView);
        // The host must be MainNewActivity; any other host makes this cast throw
        // ClassCastException.
        mainActivity = (MainNewActivity) getActivity();
        // 获取好友申请数量
        if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
            loadFriendApplyCount();
        }
        return rootView;
    }

    /**
     * 切换分类List
     */
    private class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Each case first calls onPause on the fragment field for the tab being left, chosen
            // by the old currentTab. It then records the new index and moves the pager to the
            // position the provider reports for that TabType. A case's own index is not in its
            // if-chain, so re-checking the current tab pauses nothing. Example: going from sell
            // (3) to finance calls sellFragment.onPause, sets currentTab to 1 and shows
            // indexOf(TabType.two).
            switch (checkedId) {
                //切换全部
                case R.id.qudao_quanbu_rb:
                    if (currentTab == 1) {
                        financeFragment.onPause();
                    } else if (currentTab == 4) {
                        rentFragment.onPause();
                    } else if (currentTab == 2) {
                        dispatchFragment.onPause();
                    } else if (currentTab == 3) {
                        sellFragment.onPause();
                    }
                    currentTab = 0;
                    viewPager.setCurrentItem(tabAdapter.indexOf(ChannelFragmentSource.TabType.one));
                    break;
                //融资
                case R.id.qudao_jinrong_rb:
                    if (currentTab == 0) {
                        allFragment.onPause();
                    } else if (currentTab == 4) {
                        rentFragment.onPause();
                    } else if (currentTab == 2) {
                        dispatchFragment.onPause();
                    } else if (currentTab == 3) {
                        sellFragment.onPause();
                    }
                    currentTab = 1;
                    viewPager.setCurrentItem(tabAdapter.indexOf(ChannelFragmentSource.TabType.two));
                    break;
                case R.id.qudao_fapai_rb:
                    if (currentTab == 0) {
                        allFragment.onPause();
                    } else if (currentTab == 1) {
                        financeFragment.onPause();
                    } else if (currentTab == 4) {
                        rentFragment.onPause();
                    } else if (currentTab == 3) {
                        sellFragment.onPause();
                    }
                    currentTab = 2;
                    viewPager.setCurrentItem(tabAdapter.indexOf(ChannelFragmentSource.TabType.three));
                    break;
                //买卖
                case R.id.qudao_maimai_rb:
                    if (currentTab == 0) {
                        allFragment.onPause();
                    } else if (currentTab == 1) {
                        financeFragment.onPause();
                    } else if (currentTab == 4) {
                        rentFragment.onPause();
                    } else if (currentTab == 2) {
                        dispatchFragment.onPause();
                    }
                    currentTab = 3;
                    viewPager.setCurrentItem(tabAdapter.indexOf(ChannelFragmentSource.TabType.four));
                    break;
                //租赁
                case R.id.qudao_zulin_rb:
                    if (currentTab == 0) {
                        allFragment.onPause();
                    } else if (currentTab == 1) {
                        financeFragment.onPause();
                    } else if (currentTab == 2) {
                        dispatchFragment.onPause();
                    } else if (currentTab == 3) {
                        sellFragment.onPause();
                    }
                    currentTab = 4;
                    viewPager.setCurrentItem(tabAdapter.indexOf(ChannelFragmentSource.TabType.five));
                    break;
            }
        }
    }

    /**
     * The provider maps pager positions to TabType values. Both listeners query it, so it has to
     * exist before any tab change or page selection.
     */
    private void initViewPager(View view) {
        tabAdapter = new ChannelFragmentProvider();
        viewPager = (ViewPager) view.findViewById(R.id.home_framelayout_viewpager);
        viewPager.setOffscreenPageLimit(5);//将要显示的page前后多设置过几个，就不会每次都重新加载了
        viewPager.setAdapter(new ChannelPagerAdapter(getChildFragmentManager(), tabAdapter));
        viewPager.setOnPageChangeListener(new ChannelFragment.TabPageChangeListener());
    }

    @Override
    public void onClick(View v) {
        // Both entries start their activity only when NetUtils reports a network; otherwise a
        // short toast is shown and nothing starts.
        switch (v.getId()) {
            //新建好友
            case R.id.activity_xinjian_tianjiahaoyou_Relayout:
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    startActivity(new Intent(getContext(), AddFriendsActivity.class));
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }

                break;
            //新建邀请
            case R.id.activity_xinjian_yaoqing_Relayout:
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    startActivity(new Intent(getContext(), MyNewCodeActivity.class));
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
        }
    }

    /**
     * 好友申请数量查询
     */
    public void loadFriendApplyCount() {
        // The request object is built once and reused for every refresh. onDestroy cancels it and
        // sets it to null, so a later call builds a new one. The tag given here is the one
        // onResult matches.
        if (friendApplyRequest == null) {
            friendApplyRequest = new FriendApplyCount(this, "haoYouShenQingHttp");
        }
        friendApplyRequest.execute();
    }
    @Override
    public void onResult(String data, String tag) {
        //好友申请数量
        if (tag.equals("haoYouShenQingHttp")) {
            // Only a response with code "1" changes the badge; any other code leaves its earlier
            // visibility and text in place. A positive count shows the badge with that number, so
            // 3 displays "3"; zero or less hides it and clears the text.
            DuanXinBean bean = JsonUtils.fromJson(data, DuanXinBean.class);
            if (bean.getCode().equals("1")) {
                if (bean.getData().getFirend_apply_count() > 0) {
                    friendBadge.setVisibility(View.VISIBLE);
                    friendBadge.setText(bean.getData().getFirend_apply_count() + "");
                } else {
                    friendBadge.setVisibility(View.GONE);
                    friendBadge.setText("");
                }
            }
        }
    }

    /**
     * Builds the fragment with an empty argument Bundle; this class reads no arguments from it.
     */
    public static ChannelFragment newInstance() {
        Bundle args = new Bundle();
        ChannelFragment fragment = new ChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge every time the fragment resumes, such as on return from
        // AddFriendsActivity, without checking the network first.
        loadFriendApplyCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight count request and drops it, so any later load starts from a fresh
        // request.
        if (friendApplyRequest != null) {
            friendApplyRequest.cancel();
            friendApplyRequest = null;
        }
        if (mainActivity != null) {
            mainActivity = null;
        }
    }


    /**
     * viewPager滑动的悬着变化
     */
    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Required by OnPageChangeListener; scroll progress is not used.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Mirrors a swipe onto the radio buttons. currentTab is assigned before setChecked
            // runs. When checking a button fires TabCheckListener, that listener finds the tab
            // already current, pauses no fragment, and asks the pager for the page it is already
            // on. A position whose type is none of the five changes nothing.
            if (tabAdapter.typeAt(position) == ChannelFragmentSource.TabType.one) {
                currentTab = 0;
                allRadio.setChecked(true);
                financeRadio.setChecked(false);
                dispatchRadio.setChecked(false);
                sellRadio.setChecked(false);
                rentRadio.setChecked(false);
            } else if (tabAdapter.typeAt(position) == ChannelFragmentSource.TabType.two) {
                currentTab = 1;
                financeRadio.setChecked(true);
                allRadio.setChecked(false);
                dispatchRadio.setChecked(false);
                sellRadio.setChecked(false);
                rentRadio.setChecked(false);
            } else if (tabAdapter.typeAt(position) == ChannelFragmentSource.TabType.three) {
                currentTab = 2;
                allRadio.setChecked(false);
                financeRadio.setChecked(false);
                dispatchRadio.setChecked(true);
                sellRadio.setChecked(false);
                rentRadio.setChecked(false);
            } else if (tabAdapter.typeAt(position) == ChannelFragmentSource.TabType.four) {
                currentTab = 3;
                allRadio.setChecked(false);
                financeRadio.setChecked(false);
                dispatchRadio.setChecked(false);
                sellRadio.setChecked(true);
                rentRadio.setChecked(false);
            } else if (tabAdapter.typeAt(position) == ChannelFragmentSource.TabType.five) {
                currentTab = 4;
                allRadio.setChecked(false);
                financeRadio.setChecked(false);
                dispatchRadio.setChecked(false);
                sellRadio.setChecked(false);
                rentRadio.setChecked(true);
            }
        }

        /**
         * Required by the interface; scroll state is not used.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
