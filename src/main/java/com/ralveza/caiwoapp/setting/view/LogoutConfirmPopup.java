/*
 * The constructor only inflates the layout and builds the PopupWindow, so the caller must call
 * createOrShow or toggleShowing again to put it on screen; further calls alternate between showing
 * and dismissing. Cancel only dismisses. While it shows, the SettingActivity window alpha is
 * lowered to 0.7, and the dismiss listener registered in toggleShowing restores 1 whichever button
 * or call closes it.
 */
package com.ralveza.caiwoapp.setting.view;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.setting.activity.SettingActivity;

/**
 * Full-screen logout confirmation for SettingActivity; confirm calls logout and then closes.
 */
public class LogoutConfirmPopup implements View.OnClickListener {
	private LayoutInflater inflater;
	private PopupWindow popupWindow;

	private SettingActivity activity;
	private View view;
	private WindowManager.LayoutParams windowParams;
	private View anchorView;

	private TextView cancelButton, confirmButton;

	public LogoutConfirmPopup(SettingActivity activity, View anchorView) {
		this.anchorView = anchorView;
		this.activity = activity;
		createOrShow();//初始化
		
	}

	public void createOrShow() {
		// view stays null only until the constructor's call builds it, so that first call never
		// shows anything.
		if (view == null) {

			initPopupWindow();//初始化
		} else {
			toggleShowing();//显示或者隐藏
		}

	}

	private void initPopupWindow() {
		inflater = LayoutInflater.from(MyApplication.getInstance());//获得inflater对象用来将一个布局转化为一个视图
		view = inflater.inflate(R.layout.view_tuichudenglu, null);// 在view布局得到一个视图


		cancelButton = (TextView) view.findViewById(R.id.tuichudenglu_quxiao);
		cancelButton.setOnClickListener(this);

		confirmButton = (TextView) view.findViewById(R.id.tuichudenglu_kending);
		confirmButton.setOnClickListener(this);

		popupWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// 拦截返回键
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Consumes a back event with repeat count 0 by returning true; auto-repeats from a
				// held key return false.
				if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
					return true;
				}
				return false;
			}
		});
	}

	public void toggleShowing() {

		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			// Not focusable and not outside-touchable, so taps outside the content do not close
			// it.
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setAnimationStyle(R.style.Dialog_Public);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.showAtLocation(anchorView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			if (activity != null) {
				// Reads and writes back the host window attributes so the dimming takes effect.
				windowParams = activity.getWindow().getAttributes();
				windowParams.alpha = 0.7f;
				activity.getWindow().setAttributes(windowParams);
			}
		}
		// Registered anew on each toggle, replacing the previous listener.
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

	public void dismiss() {
		// No-op if the popup was never built or is already hidden.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tuichudenglu_quxiao:
			dismiss();
			
			break;
		case R.id.tuichudenglu_kending:
			// Runs before dismiss, so logout sees the popup still showing.
			activity.logout();
			dismiss();
			break;
		}

	}

}
