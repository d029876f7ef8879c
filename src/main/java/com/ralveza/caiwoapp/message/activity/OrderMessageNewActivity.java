/*
 * Hosts two message fragments as tabs on a BaseTabActivity, with a RadioGroup to switch between
 * them. setFragments supplies them in fixed order: OrderMessageNewFragment at index 0 and
 * OrderMessageFragment at index 1. getContainerId and getLayoutId name the container and the
 * layout used for them. The tab listener maps each radio button to that index for switchTab and
 * records it in the static currentTab. The header "全部已读" button is visible only on the first tab
 * and forwards to firstFragment.requestRead.
 */
package com.ralveza.caiwoapp.message.activity;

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
import com.ralveza.caiwoapp.message.fragment.OrderMessageFragment;
import com.ralveza.caiwoapp.message.fragment.OrderMessageNewFragment;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.ArrayList;

/**
 * 订单消息
 */

public class OrderMessageNewActivity extends BaseTabActivity implements View.OnClickListener,TabContainer{

	private ImageView backButton;
	private TextView titleView;

	private RadioGroup tabGroup;

	private OrderMessageNewFragment firstFragment;  //当前fragment
	private OrderMessageFragment secondFragment; //其他fragment
	public TextView rightTextView;

	/**
	 * Id of the radio button last acted on, starting at the first tab. It lets the listener ignore
	 * a repeated check of the same tab.
	 */
	private int checkedId ;

	private RadioButton firstTab; //第一个tab
	private RadioButton secondTab; //第二个tab

	/**
	 * Static, so its value is shared by all instances and outlives this activity. 0 and 1 follow
	 * the fragment order in setFragments.
	 */
	public static int currentTab = 0 ; //默认选择第一个tab


	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The light status bar flag asks for dark status icons, which suits the white status bar
		// colour set on the next line.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		com.jaeger.library.StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);

		initViews(); //初始化控件
	}


	public void initViews(){
		titleView = (TextView) findViewById(R.id.view_header_title_Tx);
		titleView.setText("订单消息");

		backButton = (ImageView) findViewById(R.id.view_header_back_Img);
		backButton.setOnClickListener(this);

		tabGroup = (RadioGroup) findViewById(R.id.activity_ordermessage_dangqian_Rg);
		tabGroup.setOnCheckedChangeListener(new TabCheckedListener());

		//默认选择当前
		checkedId = R.id.activity_ordermessage_dangqian_Rb;

		rightTextView = (TextView) findViewById(R.id.view_header_rightTx);
		rightTextView.setText("全部已读");
		rightTextView.setOnClickListener(this);

		firstTab = (RadioButton) findViewById(R.id.activity_ordermessage_dangqian_Rb);
		secondTab = (RadioButton) findViewById(R.id.activity_ordermessage_qita_Rb);

		// When the stored value is "A", the first tab reads 梧桐消息; otherwise the two labels swap.
		// Only the labels change, while the fragment at each index stays the same.
		if (SpUtils.getInstance(this).getputPositionTrue().equals("A")){
			firstTab.setText("梧桐消息");
			secondTab.setText("渠道消息");
		}else {
			firstTab.setText("渠道消息");
			secondTab.setText("梧桐消息");
		}

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_header_back_Img:
				finish();
				break;
			case R.id.view_header_rightTx:
				// This always goes to the first fragment, which is safe only because the button is
				// hidden while the second tab is showing.
				firstFragment.requestRead();
				break;
			default:
				break;
		}
	}

	@Override
	public int getContainerId() {
		return R.id.activity_wodekehu_detail_fr2;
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
		return R.layout.activity_new_ordermessage ;
	}

	private class TabCheckedListener implements RadioGroup.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Skips the work when the already selected tab is checked again.
			if (OrderMessageNewActivity.this.checkedId == checkedId) {
				return;
			}
			//update UI
			switch (checkedId) {
				case R.id.activity_ordermessage_dangqian_Rb:
					rightTextView.setVisibility(View.VISIBLE);
					currentTab = 0 ;
					// Index 0 here must match the position of firstFragment in setFragments.
					switchTab(0);
					OrderMessageNewActivity.this.checkedId = checkedId;
					if (currentTab == 1){
						firstFragment.onPause();
					}
					break;
				case R.id.activity_ordermessage_qita_Rb:
					rightTextView.setVisibility(View.GONE);
					currentTab = 1 ;
					switchTab(1);
					OrderMessageNewActivity.this.checkedId = checkedId;
					if (currentTab == 0){
						secondFragment.onPause();
					}
					break;
			}
		}
	}

	@Override
	public void setFragments(ArrayList<Fragment> fragments) {
		// The order of the adds fixes the tab indexes. These fields are also what onClick and the
		// tab listener call into.
		firstFragment = new OrderMessageNewFragment();
		secondFragment = new OrderMessageFragment();
		fragments.add(firstFragment);
		fragments.add(secondFragment);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
