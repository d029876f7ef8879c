/*
 * Shows a static earnings explanation page with a contact number. Tapping the number opens a
 * confirmation dialog, and confirming opens the phone dialer with that number filled in. One
 * dialog instance is reused across taps and released in onDestroy.
 */
package com.ralveza.caiwoapp.wallet.activity;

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

public class CashInComeShouMingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;
    private TextView phoneText;
    private OperatorDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cash_income_shuoming);

        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("平台收益说明");
        backButton.setOnClickListener(this);

        phoneText = (TextView) findViewById(R.id.duihuan_lianxidianhua);
        phoneText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.duihuan_lianxidianhua:
                // The number dialled is whatever text the view displays at the moment of the tap.
                callPhone(phoneText.getText().toString());
                break;
        }
    }

    //拨打电话
    public void callPhone(final String phone) {
        // The dialog is created once, then reconfigured on each call. Its confirm listener is
        // replaced each time, so it always captures the latest number.
        if (dialog == null) {
            dialog = new OperatorDialog(this, false);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitleText("");
        dialog.setContentText("是否要拨打电话");
        dialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        dialog.setContentSize(17);
        dialog.showFixedSize(Gravity.CENTER);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed, released and dropped so that no reference to it outlives the
        // activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog.release();
            dialog = null;
        }
    }
}
