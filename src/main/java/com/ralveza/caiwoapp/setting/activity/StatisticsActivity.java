/*
 * Hosts three statistics tabs (commission, order briefing and channel ranking) on top of
 * BaseTabActivity. setFragments adds the fragments in that order, so tab indices 0, 1 and 2 map to
 * them. The radio group's listener calls switchTab with the index of the checked button and shows
 * the matching underline. onCreate sets a white status bar with dark icons before inflating the
 * layout, and the channel tab's label or visibility depends on the position read through SpUtils.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.annotation.SuppressLint;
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
import com.ralveza.caiwoapp.home.base.BaseTabActivity;
import com.ralveza.caiwoapp.home.base.TabContainer;
import com.ralveza.caiwoapp.setting.fragment.ChannelRankingFragment;
import com.ralveza.caiwoapp.setting.fragment.CommissionFragment;
import com.ralveza.caiwoapp.setting.fragment.OrderBriefingFragment;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.ArrayList;

public class StatisticsActivity extends BaseTabActivity implements View.OnClickListener, TabContainer {
    private TextView titleTx;
    private ImageView backImg;
    private RadioGroup tabGroup;
    /**
     * Index of the tab last switched to: 0 commission, 1 order briefing, 2 channel ranking.
     */
    public int currentIndex;
    private CommissionFragment commissionFragment;
    private OrderBriefingFragment orderFragment;
    private ChannelRankingFragment channelFragment;
    private ImageView line1Img;
    private ImageView line2Img;
    private ImageView line3Img;
    private RadioButton channelRadio;
    /**
     * Id of the checked radio button. It starts at the commission button, so checking that button
     * first does nothing.
     */
    private int checkedId;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark status-bar icons and needs API 23, hence the
        // NewApi suppression.
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
        setContentView(R.layout.activity_statistics);
        initViews();
    }

    public void initViews() {
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        titleTx = (TextView) findViewById(R.id.view_header_title_Tx);
        titleTx.setText("统计");
        line1Img = findViewById(R.id.activity_tongji_line1);
        line2Img = findViewById(R.id.activity_tongji_line2);
        line3Img = findViewById(R.id.activity_tongji_line3);
        backImg.setOnClickListener(this);
        tabGroup = findViewById(R.id.activity_tongji);
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener());
        checkedId = R.id.activity_tongji_yongjin;
        channelRadio = findViewById(R.id.activity_qudao);
        updateChannelLabel();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_header_back_Img) {
            finish();
        }
    }

    /**
     * The order of the adds fixes the tab indices: commission 0, order briefing 1, channel ranking
     * 2.
     */
    @Override
    public void setFragments(ArrayList<Fragment> fragments) {
        commissionFragment = new CommissionFragment();
        orderFragment = new OrderBriefingFragment();
        channelFragment = new ChannelRankingFragment();
        fragments.add(commissionFragment);
        fragments.add(orderFragment);
        fragments.add(channelFragment);
    }

    /**
     * Positions C and F hide the channel tab; A, B and A1 each get their own label; any other
     * value keeps the layout's text. The stored position is read again for each comparison.
     */
    public void updateChannelLabel() {
        if (!SpUtils.getInstance(StatisticsActivity.this).getputPositionTrue().equals("C") && !SpUtils.getInstance(StatisticsActivity.this).getputPositionTrue().equals("F")) {
            if (SpUtils.getInstance(StatisticsActivity.this).getputPositionTrue().equals("A")) {
                channelRadio.setText("凤凰排行");
            } else if (SpUtils.getInstance(StatisticsActivity.this).getputPositionTrue().equals("B")) {
                channelRadio.setText("云雀排行");
            } else if (SpUtils.getInstance(StatisticsActivity.this).getputPositionTrue().equals("A1")) {
                channelRadio.setText("同级排行");
            }
        } else {
            channelRadio.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContainerId() {
        return R.id.activity_tongji_frameLayout;
    }

    @Override
    public TabContainer getTabContainer() {
        return StatisticsActivity.this;
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics;
    }

    private class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Ignores a repeat of the current button, so switchTab is not called twice for the
            // same tab.
            if (StatisticsActivity.this.checkedId == checkedId) {
                return;
            }
            // Each case shows only its own underline, records the index, switches to that fragment
            // and stores the new checked id.
            switch (checkedId) {
                case R.id.activity_tongji_yongjin:
                    line1Img.setVisibility(View.VISIBLE);
                    line2Img.setVisibility(View.INVISIBLE);
                    line3Img.setVisibility(View.INVISIBLE);
                    currentIndex = 0;
                    switchTab(0);
                    StatisticsActivity.this.checkedId = checkedId;
                    if (currentIndex == 1) {
                        orderFragment.onPause();
                    } else if (StatisticsActivity.this.checkedId == 2) {
                        channelFragment.onPause();
                    }
                    break;
                case R.id.activity_dingdan:
                    line1Img.setVisibility(View.INVISIBLE);
                    line2Img.setVisibility(View.VISIBLE);
                    line3Img.setVisibility(View.INVISIBLE);
                    currentIndex = 1;
                    switchTab(1);
                    StatisticsActivity.this.checkedId = checkedId;
                    if (StatisticsActivity.this.currentIndex == 0) {
                        commissionFragment.onPause();
                    } else if (StatisticsActivity.this.currentIndex == 2) {
                        channelFragment.onPause();
                    }
                    break;
                case R.id.activity_qudao:
                    line1Img.setVisibility(View.INVISIBLE);
                    line2Img.setVisibility(View.INVISIBLE);
                    line3Img.setVisibility(View.VISIBLE);
                    currentIndex = 2;
                    switchTab(2);
                    StatisticsActivity.this.checkedId = checkedId;
                    if (currentIndex == 0) {
                        commissionFragment.onPause();
                    } else if (StatisticsActivity.this.currentIndex == 1) {
                        orderFragment.onPause();
                    }
                    break;
            }
        }
    }
}
