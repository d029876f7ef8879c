/*
 * A non-cancelable forced-logout dialog. When bound, it closes a pending voice room if
 * MyApplication.pendingAppData is set. Its button stops LoginService, dismisses the dialog, and
 * starts the IM logout, whose success callback sends a LogoutRequest. The button then clears the
 * stored IM username, phone and token and opens the login screen. onResult ignores the server's
 * reply.
 */
package com.ralveza.caiwoapp.customview.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.login.activity.HuanYingDengLuActivity;
import com.ralveza.caiwoapp.setting.request.LogoutRequest;
import com.ralveza.caiwoapp.utils.LoginService;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

public class ForceOfflineDialog extends BaseDialog implements ResponseListener {


	private LogoutRequest logoutTask;
	private Context context3;

	public ForceOfflineDialog(Context context) {
		super(context, false);
		this.context3 = context;
	}

	@Override
	public void bindView(View contectView) {

		if (!TextUtils.isEmpty(MyApplication.pendingAppData)
				) {
			// The flag is cleared before finishing the activity, so a later bind does not try to
			// finish it again.
			MyApplication.pendingAppData = "";
			VoiceRoomMainActivity.getInstance().finish();
		}

		TextView ok_Btn = (TextView) contectView
				.findViewById(R.id.forceoffline_ok_Tx);
		ok_Btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context3.stopService(new Intent(context3,
						LoginService.class));
				dismiss();
				// The logout is asynchronous. The credential clearing and the login screen below
				// run at once, without waiting. The server logout is sent only on IM success, and
				// errors are ignored.
				TIMManager.getInstance().logout(new TIMCallBack() {
					@Override
					public void onSuccess() {
						// Created on the first successful logout and reused on later ones.
						if (logoutTask == null)
							logoutTask = new LogoutRequest(
									ForceOfflineDialog.this, "loginout");
						logoutTask.execute();
					}

					@Override
					public void onError(int i, String s) {

					}
				});
				SpUtils.getInstance(context3).putImUsername("");
				SpUtils.getInstance(context3).putMemberPhone("");
				SpUtils.getInstance(context3).putToken("");
				Intent intent = new Intent(context3,
						HuanYingDengLuActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("type", "denglu");
				bundle.putString("formType", "dialog");
				// Required because context3 may not be an Activity, and starting an activity from
				// a non-Activity context needs a new task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtras(bundle);
				context3.startActivity(intent);
			}
		});
	}
	@Override
	public void release() {
		super.release();
		dismiss();
	}
	@Override
	public int getLayoutId() {
		return R.layout.dialog_forceoffline;
	}
	@Override
	public void onResult(String tag, String payload) {

	}


}
