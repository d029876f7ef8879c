/*
 * Shows an appointment confirmation screen on the same layout as the sign-up confirmation screen.
 * bindExtras only copies the launching Intent's extras into string fields. initViews then finds
 * the views and writes those strings into them, so onCreate must call bindExtras first. Back and
 * confirm both finish the activity.
 */
package com.ralveza.caiwoapp.fujinderen.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.home.base.BaseActivity;

/**
 * 约他报名成功
 */
public class BaoMingChengGongActivity extends BaseActivity implements View.OnClickListener
{
	private ImageView backImg;
	private TextView titleView, phoneView, remarkView,
			confirmView, appointmentTimeView, distanceView, messageView;
	/**
	 * The empty defaults stand for absent extras, and bindExtras overwrites only the non-empty
	 * ones. A missing time, phone or distance therefore shows as blank text.
	 */
	private String appointmentTime = "", phone = "", remark = "", distance = "";

	/**
	 * Touches no views, so it is safe to run before initViews; it only fills the fields.
	 */
	public void bindExtras()
	{
		if(getIntent() != null && getIntent().getExtras() != null)
		{
			Bundle extras = getIntent().getExtras();
			if (!TextUtils.isEmpty(extras.getString("shijian"))) {
				appointmentTime = extras.getString("shijian");
			}
			if (!TextUtils.isEmpty(extras.getString("shoujihao"))) {
				phone = extras.getString("shoujihao");
			}
			if (!TextUtils.isEmpty(extras.getString("beizhu"))) {
				remark = extras.getString("beizhu");
			}
			if (!TextUtils.isEmpty(extras.getString("juli"))) {
				distance = extras.getString("juli");
			}
		}

	}

	/**
	 * Reads the fields that bindExtras set, so it must run second. Otherwise every row shows the
	 * empty defaults.
	 */
	public void initViews()
	{
		/* 功能描述写死 */
		messageView = findViewById(R.id.activity_baoming_textshow);
		messageView.setText("预约成功");
		
		backImg = findViewById(R.id.view_header_back_Img);
		titleView = findViewById(R.id.view_header_title_Tx);
		
		titleView.setText("预约成功");
		backImg.setOnClickListener(this);
		
		appointmentTimeView = findViewById(R.id.yueta_yuyueshijianTx);		
		phoneView = findViewById(R.id.yueta_wodelianxifangshiTx);		
		remarkView = findViewById(R.id.view_yueta_beizhuTx);		
		distanceView = findViewById(R.id.view_yueta_juliTx);
		confirmView = findViewById(R.id.view_yueta_quedingTx);
		
		confirmView.setOnClickListener(this);
		
		appointmentTimeView.setText(appointmentTime);		
		phoneView.setText(phone);
		// An empty remark gets fixed fallback text rather than a blank row.
		if(!TextUtils.isEmpty(remark)){
			remarkView.setText(remark);
		}else{
			remarkView.setText("暂无备注");
		}
		distanceView.setText(distance);
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baomingchenggong);
		// Values first, then views: this is the reverse of the order in the sign-up confirmation
		// screen.
		bindExtras();
		initViews();
	}

	@Override
	public void onClick(View view)
	{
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
