/*
 * Full-screen notice popup with a single button that dismisses it. Construction builds the view
 * and PopupWindow without showing them; a following createOrShow or toggleShowing shows it, and
 * each later call alternates between showing and dismissing. The host activity window is set to
 * 0.7 alpha on show and back to 1 by the dismiss listener that toggleShowing installs.
 */
package com.ralveza.caiwoapp.setting.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;

public class GotItPopup implements View.OnClickListener {
	private LayoutInflater inflater;
	private PopupWindow popupWindow;

	private Activity activity;
	private View view;
	private WindowManager.LayoutParams windowParams;
	private View anchorView;

	private TextView gotItButton;

	public GotItPopup(Activity activity, View anchorView) {
		this.anchorView = anchorView;
		this.activity = activity;
		createOrShow();
		
	}

	public void createOrShow() {
		// The first call, made by the constructor, only builds; every later call goes to
		// toggleShowing.
		if (view == null) {

			initPopupWindow();
		} else {
			toggleShowing();
		}

	}

	private void initPopupWindow() {
		inflater = LayoutInflater.from(MyApplication.getInstance());
		view = inflater.inflate(R.layout.view_is_new, null);// 弹出框从is_new布局得到一个视图


		gotItButton = (TextView) view.findViewById(R.id.is_new_zhidaole);
		gotItButton.setOnClickListener(this);

		// 初始化弹出框
		popupWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// 拦截返回键
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back events with repeat count 0 are consumed by returning true; repeated ones
				// pass through.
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
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setAnimationStyle(R.style.Dialog_Public);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Width and height are MATCH_PARENT, so the popup covers the anchor's window and the
			// gravity places it at bottom centre.
			popupWindow.showAtLocation(anchorView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			if (activity != null) {
				windowParams = activity.getWindow().getAttributes();
				windowParams.alpha = 0.7f;
				activity.getWindow().setAttributes(windowParams);
			}
		}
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
		// Does nothing if the popup was never built or is already hidden.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The only button; dismissing here triggers the alpha restore in the dismiss listener.
		case R.id.is_new_zhidaole:
			dismiss();
			
			break;
	
		}

	}

}
