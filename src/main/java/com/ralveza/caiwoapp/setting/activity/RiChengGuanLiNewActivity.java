/*
 * Hosts two schedule fragments behind a two-button radio group and switches between them through
 * BaseTabActivity. The base class is handed the layout, the fragment container and this activity
 * as its TabContainer. setFragments adds the list fragment at index 0 and the tab fragment at
 * index 1, and each radio button passes one of those indexes to switchTab. The header's new button
 * opens CreateScheduleActivity and, when it returns with the expected result code, tells the list
 * fragment to reload.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.base.BaseTabActivity;
import com.ralveza.caiwoapp.home.base.TabContainer;
import com.ralveza.caiwoapp.message.activity.CreateScheduleActivity;
import com.ralveza.caiwoapp.setting.fragment.schedule.ScheduleListFragment;
import com.ralveza.caiwoapp.setting.fragment.schedule.ScheduleTabFragment;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

/**
 * 日程管理
 */

public class RiChengGuanLiNewActivity extends BaseTabActivity implements View.OnClickListener,TabContainer {

    private ImageView backImg;
    private TextView rightText,titleText;
    private RadioButton honorValueButton,levelButton;
    private RadioGroup tabGroup;
    /**
     * Id of the radio button handled last; checking the same button again is ignored.
     */
    private int checkedId;
    private ScheduleTabFragment honorLevelFragment;
    private ScheduleListFragment honorValueFragment;
    /**
     * Holds the index last passed to switchTab: 0 for the list fragment, 1 for the tab fragment.
     */
    public int currentTab;//0:荣誉值 1:荣誉等级


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag makes the status icons dark, so they stay visible on the white
        // color set on the next line.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_richengguanli_new;
    }

    @Override
    public int getContainerId() {
        return R.id.activity_myhonor_frameLayout;
    }

    @Override
    public TabContainer getTabContainer() {
        return this;
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    public void initViews() {
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("日程管理");
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        rightText = (TextView) findViewById(R.id.view_header_rightTx);
        rightText.setText("新建");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        backImg.setOnClickListener(this);

        tabGroup = (RadioGroup) findViewById(R.id.activity_rongyu_Rg);
        tabGroup.setOnCheckedChangeListener(new CheckedChangeListener());
        honorValueButton = (RadioButton) findViewById(R.id.activity_trongyuzhi_Rb);
        levelButton = (RadioButton) findViewById(R.id.activity_dengji_Rb);
    }

    @Override
    public void setFragments(ArrayList<Fragment> fragments) {
        // The order of the adds gives the list fragment index 0 and the tab fragment index 1,
        // matching the values passed to switchTab.
        honorValueFragment = new ScheduleListFragment();
        honorLevelFragment = new ScheduleTabFragment();
        fragments.add(honorValueFragment);
        fragments.add(honorLevelFragment);
    }

    private class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The new id is compared with the stored one, so only a real change of button switches
            // tabs.
            if (RiChengGuanLiNewActivity.this.checkedId != checkedId) {
                if (checkedId == R.id.activity_dengji_Rb) {//等级
                    currentTab = 1;
                    switchTab(1);
                    RiChengGuanLiNewActivity.this.checkedId = checkedId;
                    if (currentTab==0){
                        honorValueFragment.onPause();
                    }
                } else if (checkedId == R.id.activity_trongyuzhi_Rb) {//荣誉值
                    currentTab = 0;
                    switchTab(0);
                    RiChengGuanLiNewActivity.this.checkedId = checkedId;
                    if (currentTab==1){
                        honorLevelFragment.onPause();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                Intent i = new Intent(this, CreateScheduleActivity.class);
                // Uses request code 339, the value onActivityResult checks.
                startActivityForResult(i, 339);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加日程
        if (requestCode == 339 && resultCode == MyApplication.designWidth) {
            // honorValueFragment is created in setFragments; only the list fragment is told to
            // reload.
            honorValueFragment.loadSchedules();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
