/*
 * A non-cancelable notice dialog whose only button stops BeiTiChuService and then closes the
 * dialog. release also dismisses it.
 */
package com.ralveza.caiwoapp.customview.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.utils.BeiTiChuService;

public class ForceOffline2Dialog extends BaseDialog {
	private Context context4;
	public ForceOffline2Dialog(Context context) {
		super(context, false);
		this.context4 = context;
	}

	@Override
	public void bindView(View contectView) {
		TextView ok_Btn2 = (TextView) contectView
				.findViewById(R.id.forceoffline_ok_Tx2);
		ok_Btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the Context kept from the constructor, because stopping a service needs
				// one.
				context4.stopService(new Intent(context4,
						BeiTiChuService.class));
				dismiss();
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
		return R.layout.dialog_forceoffline2;
	}


}
