/*
 * Shows a court auction notice screen with a fixed header, a back button and a RadioGroup of three
 * tabs, each backed by its own detail fragment. The activity gives its base class a layout id, a
 * container id and the fragment list through the overridden methods, and returns itself as both
 * TabContainer and FragmentActivity. setFragments adds the notice, rules and item fragments in
 * that order, matching the indexes 0, 1 and 2 that TabCheckListener passes to switchTab when a
 * radio button is checked. Checking the same button again does nothing, because the last handled
 * id is remembered.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.fapaifang.chanpin.announcement.detail.AuctionNoticeFragment;
import com.ralveza.caiwoapp.fapaifang.chanpin.announcement.detail.AuctionRulesFragment;
import com.ralveza.caiwoapp.fapaifang.chanpin.announcement.detail.ItemNoticeFragment;
import com.ralveza.caiwoapp.home.base.BaseTabActivity;
import com.ralveza.caiwoapp.home.base.TabContainer;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

/**
 * 法院拍卖公告
 */
public class CourtNoticeActivity extends BaseTabActivity implements View.OnClickListener, TabContainer {

    /**
     * Index of the tab last chosen through the radio group, 0 to 2; it stays 0 until the user
     * picks a tab.
     */
    public int currentTab;
    /**
     * Id of the radio button last handled by TabCheckListener; it starts at 0, so the first real
     * check always gets past the equality guard.
     */
    private int checkedId;
    private RadioGroup tabGroup;
    private TextView titleView;
    private ImageView backButton;
    private AuctionNoticeFragment noticeFragment;
    private AuctionRulesFragment rulesFragment;
    private ItemNoticeFragment introFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏使用深色图标
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Alpha 0 paints the bar in plain white with no translucent dark overlay on top.
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
        // Runs after super.onCreate, since the views looked up in initViews have to exist in the
        // content view by then.
        initViews();
    }

    /**
     * 初始化UI控件
     */
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        titleView = (TextView) findViewById(R.id.view_header_title_Tx);
        titleView.setText("法院公告");

        backButton.setOnClickListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.activity_fayuangonggao_Rg);
        // No tab is checked here, so no switch happens until the user changes the selection.
        tabGroup.setOnCheckedChangeListener(new TabCheckListener());
    }

    /**
     * Fills the caller's list in place and keeps references to the new instances, so the tab
     * listener can reach them later; each call creates fresh fragments.
     */
    @Override
    public void setFragments(ArrayList<Fragment> fragments) {

        noticeFragment = new AuctionNoticeFragment();
        rulesFragment = new AuctionRulesFragment();
        introFragment = new ItemNoticeFragment();

        fragments.add(noticeFragment);
        fragments.add(rulesFragment);
        fragments.add(introFragment);
    }

    @Override
    public void onClick(View view) {
        // Only the header back image closes the screen; any other view that uses this listener is
        // ignored.
        if (view.getId() == R.id.view_header_back_Img) {
            this.finish();
        }
    }

    @Override
    public int getContainerId() {
        return R.id.activity_jingmaigonggao_frameLayout;
    }

    /**
     * The activity implements TabContainer itself, so it returns itself rather than a separate
     * object.
     */
    @Override
    public TabContainer getTabContainer() {
        return this;
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jingmaigonggao_layout;
    }

    /**
     * TAB选中事件监听器
     */
    private class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Ignores a repeat of the button already handled, so the same tab is not switched to
            // twice.
            if (CourtNoticeActivity.this.checkedId == checkedId) {
                return;
            }

            // Each case sets currentTab, switches to the same index and then records the id; an id
            // not listed here changes nothing, and checkedId keeps its old value.
            switch (checkedId) {
                case R.id.activity_jingmaigonggao_Rb: // 拍卖公告
                    currentTab = 0;
                    switchTab(0);
                    CourtNoticeActivity.this.checkedId = checkedId;

                    if (currentTab == 1) {
                        rulesFragment.onPause();
                    } else if (currentTab == 2) {
                        introFragment.onPause();
                    }
                    break;
                case R.id.activity_jingmaixuzhi_Rb: // 拍卖须知
                    currentTab = 1;
                    switchTab(1);
                    CourtNoticeActivity.this.checkedId = checkedId;

                    if (currentTab == 0) {
                        noticeFragment.onPause();
                    } else if (currentTab == 2) {
                        introFragment.onPause();
                    }
                    break;
                case R.id.activity_biaodiwujieshao_Rb: // 标的介绍
                    currentTab = 2;
                    switchTab(2);
                    CourtNoticeActivity.this.checkedId = checkedId;

                    if (currentTab == 0) {
                        noticeFragment.onPause();
                    } else if (currentTab == 1) {
                        rulesFragment.onPause();
                    }
                    break;
            }

        }
    }
}
