/*
 * Shows a sign-up confirmation screen on a layout it shares with the appointment confirmation
 * screen. onCreate inflates the layout, initViews finds the views, sets the title and hides the
 * appointment-time and distance rows, and then bindExtras writes the launching Intent's extras
 * straight into those views. The order matters because bindExtras uses view fields that initViews
 * assigns. The back icon and the confirm button both close the screen.
 */
package com.ralveza.caiwoapp.fujinderen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.home.base.BaseActivity;

public class BaoMingCanJiaSucsscedActivity extends BaseActivity implements View.OnClickListener
{
	private ImageView backImg;
	private TextView titleView, phoneView, remarkView,
			confirmView, mainBusinessView;
	private LinearLayout mainBusinessLayout, appointmentLayout;
	private RelativeLayout distanceLayout;
	private String extraText = "";
	
	/**
	 * Writes extras directly into views, so initViews must already have run. An empty business
	 * value leaves that row as the layout defines it, and an empty phone keeps the layout's text.
	 * An empty remark shows fixed fallback text instead. Without any extras, nothing changes.
	 */
	public void bindExtras()
	{
		if(getIntent() != null && getIntent().getExtras() != null)
		{
			Bundle extras = getIntent().getExtras();
			if (!TextUtils.isEmpty(extras.getString("zhuyingyewu"))) {
				mainBusinessLayout.setVisibility(View.VISIBLE);
				mainBusinessView.setText(extras.getString("zhuyingyewu"));
			}
			if (!TextUtils.isEmpty(extras.getString("shoujihao"))) {
				phoneView.setText(extras.getString("shoujihao"));
			}
			if (!TextUtils.isEmpty(extras.getString("beizhu"))) {
				remarkView.setText(extras.getString("beizhu"));
			}else{
				remarkView.setText("暂无备注");
			}
		}

	}

	/**
	 * Hides the appointment-time and distance rows because the shared layout also serves a screen
	 * that fills them.
	 */
	public void initViews()
	{
		backImg = findViewById(R.id.view_header_back_Img);
		titleView = findViewById(R.id.view_header_title_Tx);
		
		titleView.setText("报名成功");
		backImg.setOnClickListener(this);

		mainBusinessView = findViewById(R.id.yueta_zhuyingyewuTx);		
		phoneView = findViewById(R.id.yueta_wodelianxifangshiTx);		
		remarkView = findViewById(R.id.view_yueta_beizhuTx);		
		confirmView = findViewById(R.id.view_yueta_quedingTx);

		confirmView.setOnClickListener(this);


		mainBusinessLayout = findViewById(R.id.zhuyingyewu_layout);
		appointmentLayout = findViewById(R.id.yuyueshijian_layout);
		appointmentLayout.setVisibility(View.GONE);
		distanceLayout = findViewById(R.id.juli_layout);
		distanceLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baomingchenggong);
		initViews();
		// Runs after initViews because it writes into the views looked up there.
		bindExtras();
	}

	@Override
	public void onClick(View view)
	{
			// Back and confirm both just finish; any other id is ignored.
			switch (view.getId()) {
			case R.id.view_header_back_Img:
				finish();
				break;
			case R.id.view_yueta_quedingTx:
				finish();
				break;
			default:
				break;
			}
	}

}
