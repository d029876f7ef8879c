/*
 * Shows the password-change success screen, whose header back button and confirm text both close
 * it. Only the confirm path first sets MyApplication.designWidth as the result code, so a caller
 * waiting for a result can tell the two exits apart.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.base.BaseActivity;

// 修改密码成功
public class ChangePwdSuccessActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImg;
    private TextView titleTx;
    private TextView confirmTx;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_sucess);

        initViews();
    }

    public void initViews() {
        backImg = findViewById(R.id.view_header_back_Img);
        titleTx = findViewById(R.id.view_header_title_Tx);
        backImg.setOnClickListener(this);
        titleTx.setText("修改成功");
        confirmTx = findViewById(R.id.change_pwd_sucess_tx);
        confirmTx.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.change_pwd_sucess_tx:
                // Leaving through the back button sets no result, so only this path reports
                // MyApplication.designWidth to the caller's onActivityResult.
                setResult(MyApplication.designWidth);
                ChangePwdSuccessActivity.this.finish();
                break;

        }
    }
}
