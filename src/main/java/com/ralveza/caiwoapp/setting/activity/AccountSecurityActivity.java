/*
 * Lists the account security options and sends each row to another screen: login password, phone
 * number and pay password. The pay-password row chooses between changing and first setting a pay
 * password, based on the value SpUtils holds. The phone number shown comes from SpUtils and is
 * read again whenever the phone-change screen returns, so a number stored there by
 * ChangePhoneActivity appears here without a server call.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.wallet.activity.SetPayPwdActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout passwordLayout;
    private RelativeLayout phoneLayout;
    private TextView phoneText;
    private RelativeLayout payPwdLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        initViews();
    }

    public void initViews() {
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        backButton.setOnClickListener(this);
        titleText.setText("账户安全");
        passwordLayout = (RelativeLayout) findViewById(R.id.activity_zhaunghuanquan_mima);
        phoneLayout = (RelativeLayout) findViewById(R.id.activity_zhaunghuanquan_shoujihaoma);
        passwordLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        phoneText = (TextView) findViewById(R.id.activity_zhaunghuanquan_shoujihao);
        // Filled from local storage, so it shows whatever SpUtils last stored.
        phoneText.setText(SpUtils.getInstance(this).getMemberPhone());
        payPwdLayout = (RelativeLayout) findViewById(R.id.activity_zhaunghuanquan_zhifumima);
        payPwdLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_zhaunghuanquan_mima:
                startActivity(new Intent(this,SetPassWordActivity.class));
                break;
            case R.id.activity_zhaunghuanquan_shoujihaoma:
                Intent intent = new Intent(this, ChangePhoneActivity.class);
                // MyApplication.designWidth serves as the request code, and onActivityResult
                // matches on the same value.
                startActivityForResult(intent, MyApplication.designWidth);
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.activity_zhaunghuanquan_zhifumima:
                // A stored value that is empty or "no" counts as having no pay password yet and
                // leads to SetPayPwdActivity. Any other value opens the change screen.
                if(!SpUtils.getInstance(this).getPayPwd().equals("")&&!SpUtils.getInstance(this).getPayPwd().equals("no")){
                    startActivity(new Intent(this,ChangePayPwdActivity.class));
                }else{
                    startActivity(new Intent(this, SetPayPwdActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from ChangePhoneActivity rereads the stored
        // phone, including a plain back press.
        if(requestCode == MyApplication.designWidth){
            phoneText.setText(SpUtils.getInstance(this).getMemberPhone());
        }
    }
}
