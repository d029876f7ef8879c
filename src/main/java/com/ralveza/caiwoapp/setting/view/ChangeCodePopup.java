/*
 * Full-screen popup that collects a new code in a password-style field and passes it to
 * MyNewCodeActivity.changeCode on save. The constructor only builds the view and PopupWindow; a
 * later createOrShow or toggleShowing call shows it, and each further call flips between shown and
 * dismissed. While it shows, the host window is dimmed to 0.7 alpha, and the dismiss listener set
 * in toggleShowing restores 1. Save hides the keyboard, dismisses, hands over the typed text and
 * then clears the field.
 */
package com.ralveza.caiwoapp.setting.view;

import android.content.Context;
import android.text.InputType;
import android.text.method.DialerKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.setting.activity.MyNewCodeActivity;

public class ChangeCodePopup implements View.OnClickListener {
	private LayoutInflater inflater;
	private PopupWindow popupWindow;

	private MyNewCodeActivity activity;
	private View view;
	private WindowManager.LayoutParams windowParams;
	private View anchorView;

	private TextView cancelButton, saveButton;
	public EditText codeInput;

	InputMethodManager inputMethodManager;

	public ChangeCodePopup(MyNewCodeActivity myNewCodeActivity, View parentView) {
		anchorView = parentView;
		activity = myNewCodeActivity;

		this.inputMethodManager = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		createOrShow();

	}

	/**
	 * 创建或显示popupWindow
	 */
	public void createOrShow() {

		// view is null only before the first call, which comes from the constructor, so that call
		// builds without showing and later calls toggle.
		if (view == null) {

			initPopupWindow();// 初始化
		} else {
			toggleShowing();// 显示或者取消
		}

	}

	/**
	 * 初始化
	 */
	private void initPopupWindow() {
		inflater = LayoutInflater.from(MyApplication.getInstance());// 获得inflater对象用来将一个布局转化为一个视图
		view = inflater.inflate(R.layout.view_chagecode_tip, null);// 从view布局得到一个视图

		cancelButton = (TextView) view.findViewById(R.id.changecode_quxiao);
		cancelButton.setOnClickListener(this);

		codeInput = (EditText) view.findViewById(R.id.change_code_edt);
		codeInput.requestFocus();

		saveButton = (TextView) view.findViewById(R.id.changecode_baocun);
		saveButton.setOnClickListener(this);

		/**
		 * 自定义键盘
		 */
		codeInput.setKeyListener(new DialerKeyListener() {

			@Override
			protected char[] getAcceptedChars() {

				// Only characters in the login_only_can_input string resource are accepted; it is
				// read through the activity whenever the listener asks.
				return getString3(R.string.login_only_can_input).toCharArray();// 限制可输入的字符
			}

			@Override
			public int getInputType() {

				return InputType.TYPE_TEXT_VARIATION_PASSWORD;
			}

		});
		popupWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// 拦截返回键
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Consumes a back event whose repeat count is 0, both down and up, by returning
				// true; auto-repeats from a held key return false and pass on.
				if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 显示或隐藏
	 */
	public void toggleShowing() {

		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			// Focusable so codeInput can take focus and keyboard input; with outside touches off,
			// the user leaves through one of the buttons.
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setAnimationStyle(R.style.Dialog_Public);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.showAtLocation(anchorView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			if (activity != null) {
				windowParams = activity.getWindow().getAttributes();
				windowParams.alpha = 0.7f;
				activity.getWindow().setAttributes(windowParams);
			}
		}
		// Set on every toggle, replacing the previous listener, so full alpha comes back however
		// the popup is dismissed.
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
	 * 关闭
	 */
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changecode_quxiao:
			dismiss();
			break;
		case R.id.changecode_baocun:
			// Runs before dismiss, while the popup window whose token is passed still exists.
			inputMethodManager.hideSoftInputFromWindow(codeInput.getWindowToken(), 0); // 强制隐藏键盘

			dismiss();
			
			// The text is read here before setText clears it, so the activity gets what was typed,
			// possibly an empty string.
			activity.changeCode(codeInput.getText().toString());
			codeInput.setText("");
			break;
		}
	}

	/**
	 * 获取字符串资源
	 */
	public String getString3(int pIndex) {
		String lStrwhichString = "";
		lStrwhichString = activity.getResources().getString(pIndex);
		return lStrwhichString;
	}
}
