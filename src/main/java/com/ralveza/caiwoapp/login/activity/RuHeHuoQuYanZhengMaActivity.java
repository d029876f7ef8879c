/*
 * Shows help text about getting an invitation code and turns each phone number found in that text
 * into a blue link. Tapping a link opens a confirmation dialog, and its confirm button opens the
 * dialer with that number. The dialog is created once, reused for every link and released in
 * onDestroy.
 */
package com.ralveza.caiwoapp.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.RegexUtil;

import java.util.List;

public class RuHeHuoQuYanZhengMaActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleText;
	private TextView contentText;

	private OperatorDialog callDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ruhehuoquyaoqingma_view);
		backButton = (ImageView) findViewById(R.id.view_header_back_Img);
		titleText = (TextView) findViewById(R.id.view_header_title_Tx);

		backButton.setOnClickListener(this);
		titleText.setText("如何获取邀请码？");
		contentText = (TextView) findViewById(R.id.ruhehuoquyaoqingma_textview);

		// Any exception while building the links is dropped, which leaves the text as the layout
		// set it.
		try {
			setupClickableLinks();
		}catch (Exception ex){

		}
	}

	public void setupClickableLinks(){
		String originalText = contentText.getText().toString();
		SpannableString spannableString = new SpannableString(originalText);
		List<String> phoneNumbers = RegexUtil.findPhoneNumbers(originalText);
		if(phoneNumbers.size() >0){
			for (int i = 0; i < phoneNumbers.size(); i++) {
				ClickableSpan phoneClickableSpan;
				// indexOf returns the first occurrence, so a number that appears twice gets its
				// spans on the first appearance only.
				int startIndex = originalText.indexOf(phoneNumbers.get(i));
				// Copied into a final local so the click span can still read it after the loop
				// moves on.
				final int index = i;
				phoneClickableSpan = new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						showCallDialog(phoneNumbers.get(index));
					}
				};
				spannableString.setSpan(phoneClickableSpan,startIndex,startIndex + phoneNumbers.get(i).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4ca1eb")),startIndex,startIndex + phoneNumbers.get(i).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Set inside the loop, so each pass redraws the text with the spans added so far.
				// LinkMovementMethod is what makes the ClickableSpan respond to taps.
				contentText.setText(spannableString);
				contentText.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_header_back_Img:
				finish();
				break;
		}
	}

	private void showCallDialog(String phone){
		if(callDialog == null){
			callDialog = new OperatorDialog(this,false);
		}
		callDialog.setCancelable(true);
		callDialog.setCanceledOnTouchOutside(true);
		callDialog.setTitleText("");
		callDialog.setContentText("是否要拨打电话");
		// The listener is replaced on every show, so confirm dials the number of the link tapped
		// last.
		callDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
			@Override
			public void onConfirm() {
				// ACTION_DIAL only fills in the dialer; the user still places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		callDialog.setContentSize(17);
		callDialog.showFixedSize(Gravity.CENTER);
		callDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed and released before the reference is dropped, so the dialog does not outlive
		// the activity.
		if(callDialog != null){
			callDialog.dismiss();
			callDialog.release();
			callDialog = null;
		}
	}
}
