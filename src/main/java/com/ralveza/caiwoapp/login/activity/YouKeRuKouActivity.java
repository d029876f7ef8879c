/*
 * Shows a help screen for users who receive no verification code, with a back button and a
 * customer-service phone entry. Tapping the phone entry asks for confirmation before opening the
 * dialer.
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

public class YouKeRuKouActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView titleView;
    private TextView servicePhoneView;
    /**
     * Created on first use and reused; its title, text and confirm listener are set again on each
     * tap.
     */
    private OperatorDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youke);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        titleView = (TextView) findViewById(R.id.view_header_title_Tx);
        servicePhoneView = (TextView) findViewById(R.id.kefu_dianhua);

        backImage.setOnClickListener(this);
        servicePhoneView.setOnClickListener(this);

        titleView.setText("收不到验证码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kefu_dianhua:
                callPhone(servicePhoneView.getText().toString().trim());
                break;
            case R.id.view_header_back_Img://返回
                finish();
                break;
        }
    }

    private void callPhone(final String phone) {
        if (confirmDialog == null) {
            confirmDialog = new OperatorDialog(this, false);
        }

        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setTitleText("");
        confirmDialog.setContentText("是否要拨打电话");
        confirmDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed and the user places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "010-00000004"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        confirmDialog.showFixedSize(Gravity.CENTER);
        confirmDialog.show();
    }

}
