/*
 * Lets the user record a follow-up note for a customer, or edit an existing one, and send it to
 * the server. onCreate builds the views, then loadExtras fills the customer, mode, content, state
 * and note id from the launching intent, and only after that is the state popup attached to the
 * root layout. Tapping save checks the state and content fields and calls submit, which fills one
 * reused CustomerNoteAdd request. Its reply arrives in onResult, which on code "1" posts an
 * EventBus message and closes the screen.
 */
package com.ralveza.caiwoapp.management.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.popup.FollowUpStatePopup;
import com.ralveza.caiwoapp.management.request.CustomerNoteAdd;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class AddFollowUpActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {

	private LinearLayout layoutRoot;
	private ImageView backImage;
	private TextView titleText;
	private EditText contentEdit;
	public TextView stateText;
	private TextView timeText;
	private FollowUpStatePopup helper;
	private LoadingDialog loadingDialog;
	private CustomerNoteAdd request;
	private TextView saveText;

	private String customerId;
	private String type = "add";
	private String followUpId;
	/**
	 * Formats to minute precision (four-digit year, then month, day, hour and minute) in the
	 * device's default locale and time zone.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_follow_up);
		loadingDialog = new LoadingDialog(this);
		initViews();
		loadExtras();
		// Created last because it needs layoutRoot, which initViews assigns.
		helper = new FollowUpStatePopup(this, layoutRoot);
	}
	
	/**
	 * Must run after initViews because it writes into contentEdit and stateText. Each key is read
	 * on its own, so a missing key keeps its default: with no "type" the screen stays in add mode,
	 * and with no "customer_id" a null customer id is sent.
	 */
	public void loadExtras(){
		if(getIntent().getExtras() != null){
			if(getIntent().getExtras().getString("customer_id") != null){
				customerId = getIntent().getExtras().getString("customer_id");
			}
			if(getIntent().getExtras().getString("type") != null){
				type = getIntent().getExtras().getString("type");
			}
			if(getIntent().getExtras().getString("content") != null){
				contentEdit.setText(getIntent().getExtras().getString("content"));
			}
			if(getIntent().getExtras().getString("state") != null){
				stateText.setText(getIntent().getExtras().getString("state"));
			}
			if(getIntent().getExtras().getString("id") != null){
				followUpId = getIntent().getExtras().getString("id");
			}
		}
	}

	/**
	 * The request object is created once and reused on later saves. It always carries the tag
	 * "add", so onResult handles both adding and editing under that tag.
	 */
	public void submit(){
		loadingDialog.showLoading();
		if(null==request){
			request = new CustomerNoteAdd(this, "add");
		}
		request.setCustomerId(customerId);
		request.setProgress(stateText.getText().toString());
		request.setContent(contentEdit.getText().toString());
		request.setProgressDatetime(timeText.getText().toString());
		// Any type other than exactly "add" counts as an edit and attaches followUpId; for
		// example, type "edit" with no "id" extra sends a null note id.
		if(!type.equals("add")){
			request.setNoteId(followUpId);
		}
		// The loading dialog shown above stays up until onResult hides it.
		request.execute();
	}
	
	public void initViews() {

		layoutRoot = (LinearLayout) findViewById(R.id.activity_add_follow_layout);
		
		backImage = (ImageView) findViewById(R.id.view_header_back_Img);
		backImage.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.view_header_title_Tx);
		titleText.setText("添加跟进");

		contentEdit = (EditText) findViewById(R.id.tianjiagenjin_genjinneirong);

		stateText = (TextView) findViewById(R.id.tianjiagenjin_xuanzezhuangtai);
		stateText.setOnClickListener(this);

		timeText = (TextView) findViewById(R.id.tianjiagenjin_genjinshijian);

		// The time is taken once, when the views are built, so a save made later still sends the
		// time the screen opened.
		Date date = new Date(System.currentTimeMillis());
		timeText.setText(dateFormat.format(date));
		
		saveText = (TextView) findViewById(R.id.view_header_rightTx);
		saveText.setOnClickListener(this);
		saveText.setText("保存");
		saveText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.view_header_back_Img:
			finish();
			break;

		case R.id.view_header_rightTx:
			// The state is checked before the content, so when both are empty only the state
			// prompt is shown.
			if (!TextUtils.isEmpty(stateText.getText().toString())) {
				if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
					submit();
				} else {
					ToastUtil.toastLongMessage("请输入跟进记录");
				}
			} else {
				ToastUtil.toastLongMessage("请选择跟进状态");
			}
			break;

		case R.id.tianjiagenjin_xuanzezhuangtai:
			helper.togglePopup();
			break;
		}
	}

	@Override
	public void onResult(String data, String request) {
		
		// Replies under any other tag are ignored, but the loading dialog below is still hidden.
		if (request.equals("add")) {
			BaseBean response = JsonUtils.fromJson(data, BaseBean.class);
			// A reply that parses to null is treated the same as a failure code.
			if (response != null && response.getCode().equals("1")){
				EventMessage eventMessage = new EventMessage();
				eventMessage.setType("genjinjiju");
				EventBus.getDefault().post(eventMessage);
				finish();
			}else {
				ToastUtil.toastShortMessage("数据添加失败");
			}
		}
		
		loadingDialog.hideLoading();
		
	}

	public void setState(String text) {
		stateText.setText(text);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps a late reply from reaching onResult after the screen is gone.
		if(null!=request){
			request.cancel();
			request=null;
		}
		if(null != loadingDialog){
			loadingDialog.hideLoading();
			loadingDialog=null;
		}
		if(null!=helper){
			helper.dismissPopup();
			helper.release();
			helper=null;
		}
	}
}
