/*
 * Hosts the login screen, where a radio group switches between a password fragment and an SMS-code
 * fragment inside the tab container that BaseTabActivity manages. Opening it logs the user out
 * locally. It stops NotificationService, clears pendingAppData and blanks the stored session
 * values. After a login, handleLoginResult picks the next screen from the position flag, the
 * stored position value and the industry flag, and it posts refresh events first when the screen
 * came in as a dialog. Back sends the task to the background instead of closing the screen.
 */
package com.ralveza.caiwoapp.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.GongHaiEventBean;
import com.ralveza.caiwoapp.app.bean.IMEvEntBusBean;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.activity.SelectHangYeActivity;
import com.ralveza.caiwoapp.home.base.BaseTabActivity;
import com.ralveza.caiwoapp.home.base.TabContainer;
import com.ralveza.caiwoapp.login.fragment.LoginPwFragment;
import com.ralveza.caiwoapp.login.fragment.SmsLoginFragment;
import com.ralveza.caiwoapp.setting.activity.ShiMingRenZhengActivity;
import com.jaeger.library.StatusBarUtil;
import com.tencent.liteav.demo.trtcvoiceroom.NotificationService;
import com.tencent.qcloud.tim.uikit.MessageEventBean;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LoginNewActivity extends BaseTabActivity implements View.OnClickListener, TabContainer {

	private RadioGroup loginTypeGroup;
	private TextView registerButton;
	/**
	 * Set to 1 while the password tab is chosen and to 0 while the code tab is chosen; only the
	 * radio listener writes it.
	 */
	public int loginMode;
	/**
	 * Id of the radio button last handled. It starts at 0, so the first real selection is never
	 * treated as a repeat, because resource ids are nonzero.
	 */
	private int checkedId;
	/**
	 * Defaults to page. clearUserData replaces it with the formType extra when one is passed, and
	 * handleLoginResult branches on it.
	 */
	private String formType = "page";
	private LoginPwFragment passwordFragment;
	private SmsLoginFragment codeFragment;

	public void initViews(){
		registerButton = (TextView) findViewById(R.id.login_new_lijizhuce);
		registerButton.setOnClickListener(this);

		loginTypeGroup = (RadioGroup) findViewById(R.id.activity_loginnew_Rg);
		loginTypeGroup.setOnCheckedChangeListener(new LoginModeChangeListener());
	}
	/**
	 * Besides reading formType, this blanks the stored session fields (token, user id, IM name and
	 * others) and sets the order-creation flag to no. Nothing from an earlier login stays in
	 * storage while this screen is open.
	 */
	public void clearUserData(){
		if(getIntent() !=null && getIntent().getExtras() != null && getIntent().getExtras().getString("formType") != null){
			formType = getIntent().getExtras().getString("formType");
		}
		SpUtils.getInstance(MyApplication.getInstance()).putmemebercenter("");
		SpUtils.getInstance(this).putIsCanCreateOrder("no");
		SpUtils.getInstance(this).putPositionTrue("");
		SpUtils.getInstance(this).putImUsername("");
		SpUtils.getInstance(this).putMemberPhone("");
		SpUtils.getInstance(this).putToken("");
		SpUtils.getInstance(this).putHead("");
		SpUtils.getInstance(this).putPayPwd("");
		SpUtils.getInstance(this).putIsPerfect("");
		SpUtils.getInstance(this).putNickName("");
		SpUtils.getInstance(this).putUserId("");
		SpUtils.getInstance(this).putSection_id("");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dark status-bar icons, to stay readable over the white bar that is set next.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		StatusBarUtil.setColor(this, Color.parseColor("#ffffff"),0);
		//停止通知服务
		stopService(new Intent(this, NotificationService.class));
		MyApplication.pendingAppData = "";
		initViews();
		clearUserData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_new_lijizhuce:
				// The register link opens LoginActivity and finishes this screen, so going back
				// from there does not return here.
				startActivity(new Intent(this, LoginActivity.class));
				finish();
				break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_login_new;
	}


	@Override
	public int getContainerId() {
		return R.id.activity_login_new_framelayout;
	}

	@Override
	public TabContainer getTabContainer() {
		return this;
	}

	@Override
	public FragmentActivity getFragmentActivity() {
		return this;
	}

	/**
	 * The add order fixes the tab indexes. The password fragment is index 0 and the code fragment
	 * is index 1, and the radio listener relies on both through switchTab.
	 */
	@Override
	public void setFragments(ArrayList<Fragment> fragments) {
		passwordFragment = new LoginPwFragment();
		codeFragment = new SmsLoginFragment();
		fragments.add(passwordFragment);
		fragments.add(codeFragment);
	}

	/**
	 * 密码登录、验证码登录
	 */
	private class LoginModeChangeListener implements RadioGroup.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Ignores a repeat of the selection already handled, so the same tab is not switched
			// to twice in a row.
			if(LoginNewActivity.this.checkedId == checkedId) return;
			switch (checkedId) {
				case R.id.activity_loginnew_yzm_Rb:
					loginMode = 0;
					// The code fragment sits at index 1 in setFragments.
					switchTab(1);
					LoginNewActivity.this.checkedId = checkedId;
					if(loginMode == 1) codeFragment.onPause();
					break;
				case R.id.activity_loginnew_pw_Rb:
					loginMode = 1;
					// The password fragment sits at index 0.
					switchTab(0);
					LoginNewActivity.this.checkedId = checkedId;
					if(loginMode == 0) passwordFragment.onPause();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * isPosition and industryFlag must not be null, because equals is called on them. isPosition
	 * "0" always goes to ShiMingRenZhengActivity with request code 406. Otherwise, a stored
	 * position of A, A1 or F together with industryFlag "1" goes to SelectHangYeActivity. Anything
	 * else, such as a stored position of B, goes to MainNewActivity.
	 */
	public void handleLoginResult(String isPosition,String industryFlag) {
		// Only the "dialog" entry posts the three events and sets loginCompleteTag before navigating.
		// The "page" branch navigates the same way without them.
		if(formType.equals("dialog"))
		{
			GongHaiEventBean eventBus = new GongHaiEventBean();
			eventBus.setType("denglu");
			EventBus.getDefault().post(eventBus);
			IMEvEntBusBean busBean = new IMEvEntBusBean();
			busBean.setType("imMessage");
			EventBus.getDefault().post(busBean);
			MessageEventBean eventBean = new MessageEventBean();
			eventBean.setType("search");
			EventBus.getDefault().post(eventBean);
			MyApplication.loginCompleteTag = "denglu";
			if(isPosition.equals("0"))
			{
				startActivityForResult(new Intent(LoginNewActivity.this, ShiMingRenZhengActivity.class), 406);
				finish();
			}
			else if(SpUtils.getInstance(this).getputPositionTrue().equals("A") ||
					SpUtils.getInstance(this).getputPositionTrue().equals("A1") ||
					SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
				if(industryFlag.equals("1"))
				{
					Intent intent = new Intent(LoginNewActivity.this, SelectHangYeActivity.class);
					startActivity(intent);
					finish();
				}else{
					startActivity(new Intent(this, MainNewActivity.class));
					MyApplication.loginCompleteTag = "denglu";
					finish();
				}
			}
			else {
				startActivity(new Intent(this, MainNewActivity.class));
				MyApplication.loginCompleteTag = "denglu";
				finish();
			}
			finish();
		}
		else{
			if(isPosition.equals("0"))
			{
				startActivityForResult(new Intent(LoginNewActivity.this, ShiMingRenZhengActivity.class), 406);
				finish();
			}
			else if(SpUtils.getInstance(this).getputPositionTrue().equals("A") ||
					SpUtils.getInstance(this).getputPositionTrue().equals("A1") ||
					SpUtils.getInstance(this).getputPositionTrue().equals("F")) {
				if(industryFlag.equals("1"))
				{
					Intent intent = new Intent(LoginNewActivity.this, SelectHangYeActivity.class);
					startActivity(intent);
					finish();
				}else{
					startActivity(new Intent(this, MainNewActivity.class));
					MyApplication.loginCompleteTag = "denglu";
					finish();
				}
			}
			else {
				startActivity(new Intent(this, MainNewActivity.class));
				MyApplication.loginCompleteTag = "denglu";
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Keeps this activity alive behind the home screen. The true argument moves the task
			// even when this is not its root activity, and returning true skips the default back
			// handling.
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
