/*
 * Shows a tappable phone number and a back icon. Tapping the number opens a confirm dialog, and
 * confirming it opens the dialer with that number filled in. The dialog is created once, reused on
 * later taps, and dismissed and released in onDestroy.
 */
package com.ralveza.caiwoapp.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;

public class ShouBuDaoActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private ImageView backImage;//返回键;
    private TextView phoneText;//打电话
    private OperatorDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoubudao_yanzhengma);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        phoneText = (TextView) findViewById(R.id.kefu_dianhua);
        phoneText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        titleText.setText("收不到验证码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kefu_dianhua://打电话
                // The number comes from the view's displayed text, trimmed, so the layout text
                // decides what is dialled.
                callPhone(phoneText.getText().toString().trim());
                break;
            case R.id.view_header_back_Img://返回键
                finish();
                break;
        }
    }

    private void callPhone(final String phoneNumber) {
        // Created on the first tap only; later taps reuse it and reset its text and listener.
        if (confirmDialog == null) {
            confirmDialog = new OperatorDialog(this, false);
        }
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setTitleText("");
        confirmDialog.setContentText("是否要拨打电话");
        // The listener is replaced on each call, so it always captures the number read for this
        // tap.
        confirmDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                //启动
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // The size and gravity are set before show() displays the dialog.
        confirmDialog.showFixedSize(Gravity.CENTER);
        confirmDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed first so the dialog window is not left showing after the activity is gone,
        // then released and nulled.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog.release();
            confirmDialog = null;
        }
    }

}
