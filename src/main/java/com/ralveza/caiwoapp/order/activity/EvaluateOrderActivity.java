/*
 * Hosts an evaluation screen with two tabs: an EvaluateFragment and an EvaluateListFragment, both
 * given the order id from the intent. The TabContainer methods supply the layout, the id of the
 * frame that holds the fragments, and the fragment list, and this activity serves as both the
 * container and the FragmentActivity. A RadioGroup switches between the two fragments, moves an
 * underline under the chosen tab and records the tab's index in the static tabIndex.
 */
package com.ralveza.caiwoapp.order.activity;

import android.annotation.SuppressLint;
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
import com.ralveza.caiwoapp.order.evaluation.EvaluateFragment;
import com.ralveza.caiwoapp.order.evaluation.EvaluateListFragment;

import java.util.ArrayList;

public class EvaluateOrderActivity extends BaseTabActivity implements View.OnClickListener, TabContainer
{
    private ImageView backImage, publisherLine, receiverLine;
    private TextView titleText;
    private RadioGroup tabGroup;
    private String orderId;
    private EvaluateFragment evaluateFragment;
    private EvaluateListFragment evaluateListFragment;

    /**
     * Static, so every instance shares it; it is 0 for the first tab and 1 for the second, and it
     * is written on each switch.
     */
    public static int tabIndex;
    /**
     * Starts at the first tab's id, so checking the first tab again right after launch is ignored.
     */
    private int selectedTabId;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Dark status bar icons over the white bar set on the next line; this flag needs API 23,
        // which is why the annotation is present.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
        initViews();
    }

    public void readOrderId()
    {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("orderId") != null)
        {
            orderId = getIntent().getExtras().getString("orderId");
        }
    }

    public void initViews()
    {
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("评价");
        backImage = findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);

        tabGroup = findViewById(R.id.activity_pingjia_layout);
        publisherLine = findViewById(R.id.activity_pingjia_faabuzhe_Rb_line);
        receiverLine = findViewById(R.id.activity_pingjia_jiedanzhe_Rb_line);
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener());
        selectedTabId = R.id.activity_pingjia_fabuzhe_Rb;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    @Override
    public void setFragments(ArrayList<Fragment> fragments)
    {
        // The order id is read here so both fragments have it before they are added; it stays null
        // if the extra is missing.
        readOrderId();

        evaluateFragment = new EvaluateFragment();
        evaluateListFragment = new EvaluateListFragment();
        evaluateFragment.setOrderId(orderId);
        evaluateListFragment.setOrderId(orderId);
        // The order of adding sets the tab indexes: 0 is evaluateFragment and 1 is
        // evaluateListFragment, matching the switchTab calls in the listener.
        fragments.add(evaluateFragment);
        fragments.add(evaluateListFragment);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_evaluate_order;
    }

    @Override
    public int getContainerId()
    {
        return R.id.activity_pingjia_jiedanzhe_Rb_fr;
    }

    @Override
    public TabContainer getTabContainer()
    {
        return this;
    }

    @Override
    public FragmentActivity getFragmentActivity()
    {
        return this;
    }

    private class TabCheckedListener implements RadioGroup.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i)
        {
            // Checking the tab that is already selected does nothing.
            if (selectedTabId == i)
            {
                return;
            }
            switch (i)
            {
                case R.id.activity_pingjia_fabuzhe_Rb:
                    publisherLine.setVisibility(View.VISIBLE);
                    receiverLine.setVisibility(View.INVISIBLE);
                    tabIndex = 0;
                    // Shows the first fragment added in setFragments.
                    switchTab(0);
                    selectedTabId = i;
                    if (tabIndex == 1)
                    {
                        evaluateListFragment.onPause();
                    }
                    break;

                case R.id.activity_pingjia_jiedanzhe_Rb:
                    publisherLine.setVisibility(View.INVISIBLE);
                    receiverLine.setVisibility(View.VISIBLE);
                    tabIndex = 1;
                    // Shows the second fragment added in setFragments.
                    switchTab(1);
                    selectedTabId = i;
                    if (tabIndex == 0)
                    {
                        evaluateFragment.onPause();
                    }
                    break;
            }
        }
    }
}
