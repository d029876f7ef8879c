/*
 * Shows a full-screen popup anchored to the bottom of a view, dims the host activity while it is
 * up and restores full brightness on dismissal. The constructor builds the content once through
 * init without showing it. toggle shows or hides it, and the end button routes through dismiss.
 * The back key is consumed, so the end button or code must close it.
 */
package com.ralveza.caiwoapp.zhibo.dialog;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.zhibo.activity.CreateLiveRoomActivity;

public class EndLivePopup implements View.OnClickListener {

	private String title = "";
	private PopupWindow popupWindow;
	private LayoutInflater inflater;
	private View anchorView,contentView;
	private TextView titleText,endButton;
	private WindowManager.LayoutParams windowParams;
	private CreateLiveRoomActivity activity;

	public EndLivePopup(CreateLiveRoomActivity activity,View view) {
		this.anchorView = view;
		this.activity = activity;
		init();
	}


	/**
	 * Works only after init has created titleText, which the constructor guarantees.
	 */
	public void setTitle(String title){
		this.title = title;
		titleText.setText(title + "");
	}

	/**
	 * The first call inflates the views and creates the PopupWindow. Any later call toggles
	 * visibility instead, so a second init call is what shows the popup.
	 */
	public void init(){
		if(contentView == null) {
			inflater = LayoutInflater.from(MyApplication.getInstance());
			contentView = inflater.inflate(R.layout.view_jieshuzhibo, null);
			endButton = (TextView) contentView.findViewById(R.id.zhubo_jieshu_button);
			endButton.setOnClickListener(this);
			titleText = (TextView) contentView.findViewById(R.id.view_jieshuzhibo_titleTx);
			titleText.setText(title + "");
			popupWindow = new PopupWindow(contentView,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Without touch-mode focus the content view would not receive key events, and the
			// back-key listener below would never fire.
			contentView.setFocusableInTouchMode(true);
			// Swallow the back key so the popup cannot be closed with it
			contentView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Both the down and up events of a first press have repeat count 0 and are
					// consumed. Auto-repeated back events return false and pass through.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						return true;
					}else{
						return false;
					}
				}
			});
		}else{
			toggle();
		}
	}

	/**
	 * When showing, the popup is focusable and ignores outside touches, so it captures input until
	 * closed. The activity window alpha drops to 0.7.
	 */
	public void toggle() {
		if(popupWindow.isShowing()){
			popupWindow.dismiss();
		}else{
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setAnimationStyle(R.style.Dialog_Public);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

			if (activity != null) {
				windowParams = activity.getWindow().getAttributes();
				windowParams.alpha = 0.7f;
				activity.getWindow().setAttributes(windowParams);
			}
		}

		// The listener is reattached on every toggle, so any dismissal path (toggle, dismiss or
		// the end button) puts the activity alpha back to 1.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (activity != null) {
					windowParams = activity.getWindow().getAttributes();
					windowParams.alpha = 1f;
					activity.getWindow().setAttributes(windowParams);
				}
			}
		});
	}
	
	/**
	 * Null-safe and a no-op when the popup is already hidden.
	 */
	public void dismiss(){
		if(null!=popupWindow && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.zhubo_jieshu_button:
				dismiss();
				break;
		}
	}
}
