/*
 * Drives the password-reset form. The phone field may be filled from the shoujihao extra, the code
 * link asks for an SMS code, and the reset button sends the phone, code and new password. Four
 * text watchers recompute the reset button's enabled state and colours after every edit. A
 * successful code request starts a 60-second countdown on the code link, and a successful reset
 * closes the screen. Each request object is built on first use and then reused, with its fields
 * overwritten before every execute.
 */
package com.ralveza.caiwoapp.login.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.login.request.SendSmsRequest;
import com.ralveza.caiwoapp.setting.request.ForgetPasswordRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.ResendCodeTimer;
import com.ralveza.caiwoapp.utils.SignUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * Resets the password with phone, SMS code and the new password typed twice. Both requests report
 * to onResult and are told apart by their variant, "update" or "code".
 */
public class ResetPassWordActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	private ImageView backButton;
	private TextView titleText;
	private EditText phoneEditText;
	private EditText codeEditText;
	private TextView getCodeText;
	private EditText newPasswordEditText;
	private EditText confirmPasswordEditText;
	private TextView resetButton;
	/**
	 * Counts down 60000 ms in 1000 ms ticks on getCodeText. It is started only from onResult,
	 * after a code request succeeds.
	 */
	private ResendCodeTimer countDownTimer;

	/**
	 * Created lazily with variant update, and that variant comes back in onResult to identify the
	 * reply.
	 */
	private ForgetPasswordRequest resetRequest;
	private SendSmsRequest codeRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pw);
		backButton = (ImageView) findViewById(R.id.view_header_back_Img);
		titleText = (TextView) findViewById(R.id.view_header_title_Tx);

		phoneEditText = (EditText) findViewById(R.id.activity_reset_shoujihao);
		codeEditText = (EditText) findViewById(R.id.activity_reset_yanzhengma);
		getCodeText = (TextView) findViewById(R.id.activity_reset_yanzhengmaTx);
		newPasswordEditText = (EditText) findViewById(R.id.activity_reset_xinmima);
		confirmPasswordEditText = (EditText) findViewById(R.id.activity_reset_xinmimaqueren);

		backButton.setOnClickListener(this);
		titleText.setText("重置密码");

		getCodeText.setOnClickListener(this);
		resetButton = (TextView) findViewById(R.id.chongzhimima);
		resetButton.setOnClickListener(this);


		countDownTimer = new ResendCodeTimer(60000, 1000, getCodeText);
		// The phone is filled in before the watchers are attached, so this setText does not by
		// itself re-evaluate the reset button.
		fillPhoneFromIntent();
		addTextWatchers();
	}

	public void fillPhoneFromIntent(){
		if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("shoujihao") != null){
			phoneEditText.setText(getIntent().getExtras().getString("shoujihao"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_header_back_Img:
				finish();
				break;
			case R.id.activity_reset_yanzhengmaTx:
				// Only a non-empty trimmed phone is needed here; its length is not checked before
				// the request is sent.
				if (!TextUtils.isEmpty(phoneEditText.getText().toString().trim())){
					requestVerifyCode(phoneEditText.getText().toString().trim());
				}else {
					ToastUtil.toastLongMessage("请输入手机号");
				}
				break;
			case R.id.chongzhimima:
				// Compares the raw, untrimmed texts, so "abc123" and "abc123 " count as different
				// here even though the watchers trim both.
				if (newPasswordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())){
				submitPasswordReset();
				}else {
					ToastUtil.toastLongMessage("两次密码输入不一致");
				}
				break;
		}
	}

	//重置密码
	public void submitPasswordReset(){
		if (resetRequest == null){
			resetRequest = new ForgetPasswordRequest(this,"update");
		}
		// Sends the untrimmed field texts, while the watchers judge the trimmed ones.
		resetRequest.setPassword(newPasswordEditText.getText().toString());
		resetRequest.setMobile(phoneEditText.getText().toString());
		resetRequest.setCode(codeEditText.getText().toString());
		// The reply arrives in onResult with variant update.
		resetRequest.execute();
	}

	//手机验证码
	public void requestVerifyCode(String phone){

		if (codeRequest == null){
			codeRequest = new SendSmsRequest(this,"code");
		}
		codeRequest.setMobile(phone);

		// Whole seconds since the epoch, sent as a decimal string and also hashed into the
		// signature.
		long timeStamp = System.currentTimeMillis()/1000;
		String datetime = String.valueOf(timeStamp);
		// The signature is the digest of the digest of the phone followed directly by the seconds
		// string, with no separator. For phone P and seconds S it is digest(digest(P + S)).
		String signature = SignUtils.digest(SignUtils.digest(phone+datetime));
		codeRequest.setDatetime(datetime);
		codeRequest.setSignature(signature);
		codeRequest.execute();
	}

	@Override
	public void onResult(String jsonString, String variant) {
		if (variant.equals("update")){
			// A null reply to update shows nothing and keeps the screen open.
			if (jsonString != null){
				BaseBean bean = JsonUtils.fromJson(jsonString,BaseBean.class);
				// Code "1" means success and closes the screen; any other code shows the server's
				// message instead.
				if (bean != null && bean.getCode().equals("1")){
					ToastUtil.toastShortMessage("密码修改成功");
					finish();
				}else if (bean != null) {
					ToastUtil.toastShortMessage(bean.getMsg());
				}
			}
		} else{
			// Reached for every variant other than update, which in this class is only code. On
			// failure the countdown is not started.
			BaseBean bean = JsonUtils.fromJson(jsonString, BaseBean.class);
			if(bean !=null && bean.getCode().equals("1")){
				countDownTimer.start();
			}else{
				ToastUtil.toastShortMessage("获取验证码失败");
			}
		}
	}

	/**
	 * Each watcher checks its own field and then the other three. It turns the button red and
	 * enables it only when all checks pass; otherwise it disables the button with the grey style.
	 * For example, with code "1234" and both passwords "abcdef", typing the eleventh phone digit
	 * enables the button, and deleting one digit disables it again.
	 */
	public void addTextWatchers(){
		phoneEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The phone must be exactly 11 characters after trimming. The other watchers only
				// require it to be non-empty.
				if (s != null && !s.toString().trim().equals("") && s.toString().trim().length() == 11){
					if (!TextUtils.isEmpty(codeEditText.getText().toString().trim()) && !TextUtils.isEmpty(newPasswordEditText.getText().toString().trim()) && !TextUtils.isEmpty(confirmPasswordEditText.getText().toString().trim()) && newPasswordEditText.getText().toString().trim().length() >= 6 && confirmPasswordEditText.getText().toString().trim().length() >= 6){
						resetButton.setTextColor(Color.parseColor("#ffffff"));
						resetButton.setBackgroundResource(R.drawable.shape_red_bg);
						resetButton.setEnabled(true);
					}else {
						resetButton.setEnabled(false);
						resetButton.setTextColor(Color.parseColor("#3c3c3c"));
						resetButton.setBackgroundResource(R.drawable.shape_bg);
					}
				}else {
					resetButton.setEnabled(false);
					resetButton.setTextColor(Color.parseColor("#3c3c3c"));
					resetButton.setBackgroundResource(R.drawable.shape_bg);
				}
			}
		});
		codeEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any non-empty code passes; no length rule applies to it.
				if (s != null && !s.toString().trim().equals("")){
					if (!TextUtils.isEmpty(phoneEditText.getText().toString().trim()) && !TextUtils.isEmpty(newPasswordEditText.getText().toString().trim()) && !TextUtils.isEmpty(confirmPasswordEditText.getText().toString().trim()) && newPasswordEditText.getText().toString().trim().length() >= 6 && confirmPasswordEditText.getText().toString().trim().length() >= 6){
						resetButton.setTextColor(Color.parseColor("#ffffff"));
						resetButton.setBackgroundResource(R.drawable.shape_red_bg);
						resetButton.setEnabled(true);
					}else {
						resetButton.setEnabled(false);
						resetButton.setTextColor(Color.parseColor("#3c3c3c"));
						resetButton.setBackgroundResource(R.drawable.shape_bg);
					}
				}else {
					resetButton.setEnabled(false);
					resetButton.setTextColor(Color.parseColor("#3c3c3c"));
					resetButton.setBackgroundResource(R.drawable.shape_bg);
				}
			}
		});
		newPasswordEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Both passwords need at least 6 trimmed characters. Whether they match is checked
				// only on click.
				if (s != null && !s.toString().trim().equals("") && s.toString().trim().length() >= 6){
					if (!TextUtils.isEmpty(phoneEditText.getText().toString().trim()) && !TextUtils.isEmpty(codeEditText.getText().toString().trim()) && !TextUtils.isEmpty(confirmPasswordEditText.getText().toString().trim()) && !TextUtils.isEmpty(confirmPasswordEditText.getText().toString().trim()) && newPasswordEditText.getText().toString().trim().length() >= 6 && confirmPasswordEditText.getText().toString().trim().length() >= 6){
						resetButton.setTextColor(Color.parseColor("#ffffff"));
						resetButton.setBackgroundResource(R.drawable.shape_red_bg);
						resetButton.setEnabled(true);
					}else {
						resetButton.setEnabled(false);
						resetButton.setTextColor(Color.parseColor("#3c3c3c"));
						resetButton.setBackgroundResource(R.drawable.shape_bg);
					}
				}else {
					resetButton.setEnabled(false);
					resetButton.setTextColor(Color.parseColor("#3c3c3c"));
					resetButton.setBackgroundResource(R.drawable.shape_bg);
				}
			}
		});
		confirmPasswordEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// This field's own length is checked here, so only the new-password length is
				// rechecked below.
				if (s != null && !s.toString().trim().equals("") && s.toString().trim().length() >= 6){
					if (!TextUtils.isEmpty(phoneEditText.getText().toString().trim()) && !TextUtils.isEmpty(codeEditText.getText().toString().trim()) && !TextUtils.isEmpty(newPasswordEditText.getText().toString().trim()) && newPasswordEditText.getText().toString().trim().length() >= 6){
						resetButton.setTextColor(Color.parseColor("#ffffff"));
						resetButton.setBackgroundResource(R.drawable.shape_red_bg);
						resetButton.setEnabled(true);
					}else {
						resetButton.setEnabled(false);
						resetButton.setTextColor(Color.parseColor("#3c3c3c"));
						resetButton.setBackgroundResource(R.drawable.shape_bg);
					}
				}else {
					resetButton.setEnabled(false);
					resetButton.setTextColor(Color.parseColor("#3c3c3c"));
					resetButton.setBackgroundResource(R.drawable.shape_bg);
				}
			}
		});
	}
}
