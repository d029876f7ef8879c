/*
 * Shows a notices screen with two tabs, customer notices and channel notices, each a fragment in
 * one frame layout. A RadioGroup drives the switch: each new selection calls the inherited
 * switchTab with index 0 or 1. It then calls onResume on the fragment now shown and onPause on the
 * other one directly.
 */
package com.ralveza.caiwoapp.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.home.base.BaseTabActivity;
import com.ralveza.caiwoapp.home.base.TabContainer;
import com.ralveza.caiwoapp.home.notice.ChannelNoticeFragment;
import com.ralveza.caiwoapp.home.notice.CustomerNoticeFragment;

import java.util.ArrayList;

/**
 * 通知
 */

public class NoticeActivity extends BaseTabActivity implements View.OnClickListener, TabContainer {
    private ImageView backButton;
    private TextView titleText;


    private RadioGroup tabGroup;
    private CustomerNoticeFragment customerFragment;//客户通知
    private ChannelNoticeFragment channelFragment;//渠道通知
    /**
     * Starts at 0, and generated view ids are nonzero, so the first radio selection always passes
     * the repeat check.
     */
    private int checkedId;

    /**
     * 0 is customer notices and 1 is channel notices, matching the order in setFragments.
     */
    public int tabIndex;//当前索引

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colours the status bar white to match this screen's light header.
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
        initViews();
    }

    public void initViews() {
        backButton = findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);

        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("通知");

        tabGroup = findViewById(R.id.fragemnt_notice_Rg);
        // No tab is selected or switched to here; tab changes start with the first radio
        // selection.
        tabGroup.setOnCheckedChangeListener(new NoticeCheckedListener());
    }

    /**
     * List order sets the indices given to switchTab: 0 CustomerNoticeFragment, 1
     * ChannelNoticeFragment.
     */
    @Override
    public void setFragments(ArrayList<Fragment> fragmentArrayList) {
        customerFragment = new CustomerNoticeFragment();
        channelFragment = new ChannelNoticeFragment();

        fragmentArrayList.add(customerFragment);
        fragmentArrayList.add(channelFragment);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    private class NoticeCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
            // A repeat of the recorded selection does nothing, so neither fragment receives the
            // extra onResume or onPause call.
            if (NoticeActivity.this.checkedId == checkId) {
                return;
            }
            switch (checkId) {
                case R.id.fragemnt_notice_kehu_Rb:
                    tabIndex = 0;
                    switchTab(tabIndex);
                    NoticeActivity.this.checkedId = checkId;
                    // The fragments' own onResume and onPause bodies are called directly on each
                    // tab change, so the shown fragment runs its resume code even though the
                    // activity itself did not resume.
                    customerFragment.onResume();
                    channelFragment.onPause();
                    break;
                case R.id.fragemnt_notice_qudao_Rb:
                    tabIndex = 1;
                    switchTab(tabIndex);
                    NoticeActivity.this.checkedId = checkId;
                    customerFragment.onPause();
                    channelFragment.onResume();
                    break;

            }

        }
    }

    @Override
    public int getContainerId() {
        // Frame layout that hosts both notice fragments.
        return R.id.activity_noyice_frameLayout;
    }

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
        return R.layout.activity_notice_layout;
    }

}
