/*
 * Collects loan inputs: amount, years, base rate, an optional rate discount, a repayment month and
 * a repayment type. It then hands them as string extras to JiSuanQiDetailActivity. Editing the
 * year fills in a base rate and clears any discount label. The discount is chosen through
 * RatePickerPopup or computed by showMultiplierDialog. The monthly payment sent back from the
 * detail screen (request 403) is kept in monthlyPay. Both the header back button and the hardware
 * back key return that value to the caller before finishing.
 */
package com.ralveza.caiwoapp.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.coupon.RateInputDialog;
import com.ralveza.caiwoapp.home.coupon.RatePickerPopup;
import com.ralveza.caiwoapp.utils.DecimalInputLimiter;
import com.ralveza.caiwoapp.utils.rili.DatePicker;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 贷款计算器
 */
public class JiSuanQiActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout layout;
	private TextView questionIcon;
	private ImageView backImage;
	private TextView titleText;
	private CustomWebView webView;

	private EditText amountEdit;//贷款额度
	private EditText yearEdit;//贷款年限
	public EditText rateEdit; //贷款利率
	public TextView discountText;//利率折扣
	private TextView dateText;  //还款日期
	private TextView equalPrincipalButton;//等额本金
	private TextView equalInterestButton;//等额本息
	private TextView calcButton;//开始计算

	/**
	 * "1" means equal installments (等额本息) and "2" means equal principal (等额本金). The value is set
	 * by the two type buttons and sent as the "fangshi" extra.
	 */
	private String repayType = "1";

	private RatePickerPopup rateCalculator;
	/**
	 * Two decimal places with HALF_UP. "#.00" gives no leading zero, so a product of 0.5 shows as
	 * ".50".
	 */
	DecimalFormat decimalFormat;
	private RateInputDialog multiplierDialog;

	/**
	 * This field is public and sent as the "zhekou" extra. Within this class it keeps its initial
	 * empty value.
	 */
	public String discount = "";

	private DatePicker datePicker;
	/**
	 * The current time formatted as "yyyy-MM-dd HH:mm". It is the picker's start bound and its
	 * initial selection.
	 */
	private String date;//当前时间

	/**
	 * Holds the monthly payment returned by the detail screen with any "¥" removed. It stays empty
	 * until a calculation has returned.
	 */
	String monthlyPay = "";//月供


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jisuanqi);

		// The formatter is created before initView so it is ready before any discount is computed.
		decimalFormat = new DecimalFormat("#.00");
		decimalFormat.setRoundingMode(RoundingMode.HALF_UP);

		initView();
		initDatePicker();

	}



	public void initView() {

		questionIcon = (TextView) findViewById(R.id.activity_jisuanqi_wenhao);
		questionIcon.setOnClickListener(this);
		webView = (CustomWebView) findViewById(R.id.activity_jisuanqi_customwebview);
		loadWebView();


		layout = (RelativeLayout) findViewById(R.id.daikuanjisuanqi_layout);
		titleText = (TextView) findViewById(R.id.view_header_title_Tx);
		titleText.setText("贷款计算器");
		backImage = (ImageView) findViewById(R.id.view_header_back_Img);
		calcButton = (TextView) findViewById(R.id.activity_kaishijisuan);
		backImage.setOnClickListener(this);
		calcButton.setOnClickListener(this);


		equalPrincipalButton = (TextView) findViewById(R.id.dengebenjin);
		equalPrincipalButton.setOnClickListener(this);

		equalInterestButton = (TextView) findViewById(R.id.dengebenxi);
		equalInterestButton.setOnClickListener(this);

		amountEdit = (EditText) findViewById(R.id.daikuanjine);
		// The amount is limited to two decimal places.
		DecimalInputLimiter.addTwoDecimalLimit(amountEdit);
		yearEdit = (EditText) findViewById(R.id.daikuannianxian);
		// Setting up the year listener here gives every later year edit its base-rate update.
		initYearWatcher();

		rateEdit = (EditText) findViewById(R.id.daikuanlilv);

		discountText = (TextView) findViewById(R.id.daikuanlilvzhekou);
		discountText.setOnClickListener(this);

		dateText = (TextView) findViewById(R.id.daikuanhuankuanriqi);
		dateText.setOnClickListener(this);

		calcButton = (TextView) findViewById(R.id.activity_kaishijisuan);
		calcButton.setOnClickListener(this);



	}

	public void initYearWatcher(){

		/** 输入年限监听*/
		yearEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				// Blank text, "0." and "." are skipped, so a partly typed number never reaches
				// Double.valueOf.
				if (!TextUtils.isEmpty(s.toString().trim())
						&& !s.toString().trim().equals("0.")
						&& !s.toString().trim().equals(".")) {
					Double editNum=Double.valueOf(s.toString().trim());

					// More than 30 years clears the field. The clear fires this watcher again with
					// empty text, which is then skipped.
					if (editNum> 30){
						s.clear();
						discountText.setText("");
						ToastUtil.toastLongMessage("贷款年限不能超过30年");
					} else {
						discountText.setText("");

						// Exactly 1 year gives 4.35, over 1 up to 5 gives 4.75, and everything
						// else gives 4.90. For example 3 gives 4.75, 20 gives 4.90, and 0.5 or 0
						// also gives 4.90 because it fails both earlier tests.
						if(editNum==1){
							rateEdit.setText("4.35");
						} else if(1<editNum&&editNum<=5){
							rateEdit.setText("4.75");
						} else{
							rateEdit.setText("4.90");
						}

					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_header_back_Img://返回
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("yuegong",monthlyPay);
				intent.putExtras(bundle);
				// Same result as the hardware back key in onKeyDown: monthlyPay goes back under
				// "yuegong" with MyApplication.RESULT_CODE. The two paths must be changed
				// together.
				setResult(MyApplication.RESULT_CODE,intent);
				finish();

				break;
			case R.id.daikuanhuankuanriqi://还款日期
				// The picker opens at the time captured in initDatePicker.
				datePicker.show(date);
				break;
			case R.id.dengebenjin://等额本金
				// Selecting a type only swaps the two buttons' colors and backgrounds. The choice
				// has no effect until the calculation starts.
				repayType = "2";
				equalInterestButton.setTextColor(Color.parseColor("#c50000"));
				equalPrincipalButton.setTextColor(Color.parseColor("#ffffff"));
				equalPrincipalButton.setBackgroundResource(R.drawable.bg_qudaopaihang_transfer_red);
				equalInterestButton.setBackgroundResource(R.drawable.bg_qudaopaihang_red);

				break;
			case R.id.dengebenxi://等额本息
				repayType = "1";
				equalInterestButton.setTextColor(Color.parseColor("#ffffff"));
				equalPrincipalButton.setTextColor(Color.parseColor("#c50000"));
				equalInterestButton.setBackgroundResource(R.drawable.bg_qudaopaihang_red2);
				equalPrincipalButton.setBackgroundResource(R.drawable.bg_qudaopaihang_transfer_red2);

				break;
			case R.id.daikuanlilvzhekou://利率折扣
				// A discount is only offered once a year is entered, because the base rate comes
				// from the year.
				if (!TextUtils.isEmpty(yearEdit.getText().toString())) {
					calcDiscount();
				} else {
					ToastUtil.toastLongMessage("请输入贷款年限");
				}
				break;
			case R.id.activity_jisuanqi_wenhao:
				Intent topBarIntent = new Intent(JiSuanQiActivity.this, CustomActivity.class);
				Bundle topBarBundle = new Bundle();
				topBarBundle.putString("weburl",  "http://www.loanapp.example/h5/singlepage.html?id=306");
				topBarBundle.putString("title", "LPR常见问题");
				topBarIntent.putExtras(topBarBundle);
				startActivity(topBarIntent);

				break;
			case R.id.activity_kaishijisuan://开始计算

				// The amount and rate reject empty text, "0." and ".". The year and date only have
				// to be non-empty, and any other value goes through unchanged.
				if (TextUtils.isEmpty(amountEdit.getText().toString())
						|| amountEdit.getText().toString().equals("0.")
						|| amountEdit.getText().toString().equals(".")) {
					ToastUtil.toastLongMessage("请输入贷款金额");
					return;
				}

				if (TextUtils.isEmpty(yearEdit.getText().toString())) {
					ToastUtil.toastLongMessage("请输入贷款年限");
					return;
				}

				if (TextUtils.isEmpty(rateEdit.getText().toString())
						|| rateEdit.getText().toString().equals("0.")
						|| rateEdit.getText().toString().equals(".")) {
					ToastUtil.toastLongMessage("请输入贷款利率");
					return;
				}

				if (TextUtils.isEmpty(dateText.getText().toString())) {
					ToastUtil.toastLongMessage("请输入贷款日期");
					return;
				}

				// Every value is passed as text, so the detail screen does its own parsing.
				Intent intent1 = new Intent(this, JiSuanQiDetailActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("jine", amountEdit.getText().toString());
				bundle1.putString("nianxian", yearEdit.getText().toString());
				bundle1.putString("lilv", rateEdit.getText().toString());
				bundle1.putString("zhekou", discount);
				bundle1.putString("riqi", dateText.getText().toString());
				bundle1.putString("fangshi", repayType);
				intent1.putExtras(bundle1);
				// 403 is the code onActivityResult checks before it reads the monthly payment.
				startActivityForResult(intent1, 403);


				break;
		}
	}

	public void calcDiscount() {
		// On the first call the popup is built with the current rate and shown once. Every call
		// then seeds it and calls showPopup.
		if (rateCalculator == null) {
			rateCalculator = new RatePickerPopup(this, layout, rateEdit.getText()
					.toString());
			rateCalculator.show();

			// An existing discount label is reloaded as it stands. Otherwise the popup gets the
			// base rate, so a rate of 4.90 becomes "基准利率4.90%".
			if (!TextUtils.isEmpty(discountText.getText().toString())){
				rateCalculator.setInitialValue(rateEdit.getText().toString());
				rateCalculator.loadRates(discountText.getText().toString());
			}else{
				rateCalculator.setInitialValue(rateEdit.getText().toString());
				rateCalculator.loadRates("基准利率" +rateEdit.getText().toString() + "%");
			}

			rateCalculator.showPopup();
		}else{

			if (!TextUtils.isEmpty(discountText.getText().toString())){
				rateCalculator.setInitialValue(rateEdit.getText().toString());
				rateCalculator.loadRates(discountText.getText().toString());
			}else{
				rateCalculator.setInitialValue(rateEdit.getText().toString());
				rateCalculator.loadRates("基准利率" +rateEdit.getText().toString() + "%");
			}

			rateCalculator.showPopup();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here so the result is set before finishing. Other keys take the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("yuegong",monthlyPay);
			intent.putExtras(bundle);
			setResult(MyApplication.RESULT_CODE,intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void initDatePicker(){
		// Locale.CHINA keeps the digits and format stable whatever the device locale.
		date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

		datePicker = new DatePicker(this, new DatePicker.OnDateSelectListener() {
			@Override
			public void onDateSelected(String s) {
				// The selection arrives as "yyyy-MM-dd HH:mm" and is cut down to "yyyy-MM", so
				// only the repayment month is shown and sent. This local variable hides the date
				// field.
				String date = s.split(" ")[0];
				String year = date.split("-")[0];
				String month = date.split("-")[1];
				dateText.setText(year + "-" + month);
			}
		}, date, "2039-12-31 00:00");

		// The picker hides the time part.
		datePicker.setShowTime(false);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The extras are read only for request 403 with RESULT_CODE and non-null extras. Any other
		// result leaves monthlyPay unchanged.
		if (requestCode == 403 && resultCode == MyApplication.RESULT_CODE && intent != null && intent.getExtras() != null){
			if (intent.getExtras().getString("yuegong") != null){
				monthlyPay = intent.getExtras().getString("yuegong");
				// "¥1234.56" becomes "1234.56" before it is handed back to this activity's caller.
				if (monthlyPay.contains("¥")){
					monthlyPay = monthlyPay.replace("¥","");
				}
			}
		}
	}

	public void showMultiplierDialog() {

		if (multiplierDialog == null) {
			multiplierDialog = new RateInputDialog(this, false);
		}

		multiplierDialog.setCancelable(true);
		multiplierDialog.setCanceledOnTouchOutside(true);
		multiplierDialog.setTitle("请输入");

		multiplierDialog.setOkListener(new RateInputDialog.OkListener() {

			@Override
			public void onOk() {
				// The input is cleared right after it is read, so the next time the dialog opens
				// it starts empty.
				String multiplier = multiplierDialog.rateEdit.getText().toString();
				multiplierDialog.rateEdit.setText("");
				if(!TextUtils.isEmpty(multiplier)){

					Double money;
					try {
						money = Double.parseDouble(rateEdit.getText().toString());
					} catch (NumberFormatException e) {
						ToastUtil.toastLongMessage("请输入贷款利率");
						return;
					}
					Double multi = Double.parseDouble(multiplier);
					// The result is the base rate times the multiplier. With 4.90 and 1.2 the
					// label reads "1.2倍(5.88%)".
					Double result = money * multi;
					discountText.setText(multiplier + "倍(" + decimalFormat.format(result) + "%)");
				} else {
					ToastUtil.toastLongMessage("请输入基准利率浮动");
				}
			}
		});
		multiplierDialog.showFixedSize(Gravity.CENTER);
		multiplierDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void loadWebView() {

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The superclass callback is only reached when loading reaches 100 percent.
				if(newProgress==100){
					super.onProgressChanged(view, newProgress);

				}
			}

		});
		webView.loadUrl("http://www.loanapp.example/m/package/lpr_show");
	}
}
