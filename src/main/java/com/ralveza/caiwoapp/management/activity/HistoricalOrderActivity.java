/*
 * Two-tab history screen, with a platform-deal tab backed by OrderListFragment and an offline-deal
 * tab backed by OfflineOrderFragment. setFragments adds the two fragments to the list it is given,
 * and getContainerId names the view that hosts them. The radio group drives switching: each change
 * of checked button moves the indicator line, records the tab in the static selectedTab and calls
 * switchTab with the matching index.
 */
package com.ralveza.caiwoapp.management.activity;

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
import com.ralveza.caiwoapp.management.fragment.OfflineOrderFragment;
import com.ralveza.caiwoapp.management.fragment.OrderListFragment;

import java.util.ArrayList;

public class HistoricalOrderActivity extends BaseTabActivity implements View.OnClickListener, TabContainer {
    private TextView titleText;
    private ImageView backButton;
    private RadioGroup tabGroup;
    private ImageView platformIndicator;
    private ImageView offlineIndicator;
    private OrderListFragment platformFragment;
    private OfflineOrderFragment offlineFragment;
    /**
     * Id of the radio button last handled, used to drop repeated check events.
     */
    private int checkedId;
    /**
     * Index of the last selected tab, 0 for platform and 1 for offline. Because it is static,
     * every instance shares it and it keeps its value after this screen closes.
     */
    public static int selectedTab = 0;
    private String orderId;
    private RadioButton platformRadio;
    private RadioButton offlineRadio;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag is paired with the white bar colour set next, so the dark
        // status text stays readable.
        int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;//设置顶部文字为深色
        getWindow().getDecorView().setSystemUiVisibility(flag);
        com.jaeger.library.StatusBarUtil.setColor(HistoricalOrderActivity.this, Color.parseColor("#ffffff"),0);
        initViews();
    }

    @Override
    public void setFragments(ArrayList<Fragment> fragments) {
        // Reads the optional "orderId" extra into orderId; it stays null when the intent, its
        // extras or that string are missing.
        readOrderId();

        platformFragment = new OrderListFragment();
        offlineFragment = new OfflineOrderFragment();
        // Insertion order sets the tab indexes: switchTab(0) shows platformFragment and
        // switchTab(1) shows offlineFragment.
        fragments.add(platformFragment);
        fragments.add(offlineFragment);
    }

    public void readOrderId() {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("orderId") != null) {
            orderId = getIntent().getExtras().getString("orderId");
        }
    }

    public void initViews() {
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("历史订单");
        backButton = findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        tabGroup = findViewById(R.id.activity_pingjia_layout);
        platformIndicator = findViewById(R.id.activity_pingjia_faabuzhe_Rb_line);
        offlineIndicator = findViewById(R.id.activity_pingjia_jiedanzhe_Rb_line);
        tabGroup.setOnCheckedChangeListener(new CheckedChangeListener());
        // Starts as the platform button's id, so a check event for that button is ignored until
        // the other tab has been chosen.
        checkedId = R.id.activity_pingjia_fabuzhe_Rb;
        platformRadio = findViewById(R.id.activity_pingjia_fabuzhe_Rb);
        offlineRadio = findViewById(R.id.activity_pingjia_jiedanzhe_Rb);
        platformRadio.setText("平台成交");
        offlineRadio.setText("线下成交");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_evaluate_order;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fragments supplied by setFragments are placed into this view.
     */
    @Override
    public int getContainerId() {
        return R.id.activity_pingjia_jiedanzhe_Rb_fr;
    }

    /**
     * The activity serves as its own TabContainer and FragmentActivity.
     */
    @Override
    public TabContainer getTabContainer() {
        return this;
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    private class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Skips events for the button already handled, so re-checking the current tab does not
            // call switchTab again.
            if (HistoricalOrderActivity.this.checkedId == checkedId) {
                return;
            }
            switch (checkedId) {
                case R.id.activity_pingjia_fabuzhe_Rb:
                    platformIndicator.setVisibility(View.VISIBLE);
                    offlineIndicator.setVisibility(View.INVISIBLE);
                    selectedTab = 0;
                    switchTab(0);
                    HistoricalOrderActivity.this.checkedId = checkedId;
                    if (selectedTab == 1) {
                        offlineFragment.onPause();
                    }
                    break;
                case R.id.activity_pingjia_jiedanzhe_Rb:
                    platformIndicator.setVisibility(View.INVISIBLE);
                    offlineIndicator.setVisibility(View.VISIBLE);
                    selectedTab = 1;
                    switchTab(1);
                    HistoricalOrderActivity.this.checkedId = checkedId;
                    if (selectedTab == 0) {
                        platformFragment.onPause();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
