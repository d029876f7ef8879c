/*
 * Shows the terms-and-agreement screen. setContentView inflates a layout holding a CustomWebView,
 * and initViews sets the header title and makes the back image finish the activity.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.home.base.BaseActivity;

public class TiaoKuanXieZhuActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImg;
    private TextView titleTx;
    private CustomWebView webView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tiaokuanxiezhu);
        initViews();
    }

    public void initViews() {
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        titleTx = (TextView) findViewById(R.id.view_header_title_Tx);
        titleTx.setText("条款协议");
        backImg.setOnClickListener(TiaoKuanXieZhuActivity.this);
        webView = (CustomWebView) findViewById(R.id.activity_tiaokuan_xiezhu);
    }

    /**
     * Only the header back image is given this listener, so every click that reaches it finishes
     * the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }
}
