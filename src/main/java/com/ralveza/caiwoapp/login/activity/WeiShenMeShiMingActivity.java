/*
 * Shows an information page with a tappable phone number. Tapping the number passes its trimmed
 * text to PhoneUtils.callPhone, and the back icon finishes the activity.
 */
package com.ralveza.caiwoapp.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.PhoneUtils;

public class WeiShenMeShiMingActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private ImageView backImage;//返回键;
    private TextView mobileText;

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("实名认证");
        mobileText = (TextView) findViewById(R.id.weishenmerenzheng_mobile);
        backImage.setOnClickListener(this);
        mobileText.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_weishenmeshiming);
        // Must follow setContentView, because initViews looks up views in that layout and would
        // get null otherwise.
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img://返回键
                finish();
                break;
            case R.id.weishenmerenzheng_mobile:
                // The dialled value is whatever the layout displays, trimmed of surrounding
                // spaces.
                PhoneUtils.callPhone(this, mobileText.getText().toString().trim());
                break;
        }
    }
}
