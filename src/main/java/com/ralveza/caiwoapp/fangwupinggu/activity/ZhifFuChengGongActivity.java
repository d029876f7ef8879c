/*
 * Payment-success screen: it reads the valuation company's logo and name and the customer service
 * agent's avatar and name from intent extras, and shows them, with Glide loading both images. The
 * call button dials a fixed number through PhoneUtils. Both the header back button and the back
 * key finish the screen, which makes the paying screen run its request-code-407 handling.
 */
package com.ralveza.caiwoapp.fangwupinggu.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.im.view.CircleImageView;
import com.ralveza.caiwoapp.utils.PhoneUtils;

/**
 * 支付成功界面
 */
public class ZhifFuChengGongActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backImage;
    private TextView titleText;

    private CircleImageView kefuHeadView;
    private CircleImageView companyLogoView;
    private TextView companyNameText;
    private TextView kefuNameText;

    private String companyLogoUrl = "";
    private String companyName = "";
    private String kefuHeadUrl = "";
    private String kefuName = "";

    private TextView callKefuText;

    /**
     * Each extra is used only when non-null; otherwise its field stays empty, and Glide then gets
     * an empty string to load.
     */
    public void readExtras(){
        if(getIntent() != null && getIntent().getExtras() !=null){
            if(getIntent().getExtras().getString("gongsilogo") != null){
                companyLogoUrl = getIntent().getExtras().getString("gongsilogo");
            }
            if(getIntent().getExtras().getString("gongsiming") != null){
                companyName = getIntent().getExtras().getString("gongsiming");
            }
            if(getIntent().getExtras().getString("kefuhead") != null){
                kefuHeadUrl = getIntent().getExtras().getString("kefuhead");
            }
            if(getIntent().getExtras().getString("kefuname") != null){
                kefuName = getIntent().getExtras().getString("kefuname");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifuchenggong);
        // readExtras has to come first because initViews loads and displays the fields it fills.
        readExtras();
        initViews();
    }
    public void initViews(){
        backImage = (ImageView)findViewById(R.id.view_header_back_Img);
        titleText = (TextView)findViewById(R.id.view_header_title_Tx);
        titleText.setText("支付成功");
        backImage.setOnClickListener(this);
        kefuHeadView = (CircleImageView)findViewById(R.id.activity_zhifuchengong_zhidiankefuhead);
        companyLogoView = (CircleImageView)findViewById(R.id.activity_zhifuchengong_gongsilogo);
        companyNameText = (TextView)findViewById(R.id.activity_zhifuchengong_gongsimingcheng);
        kefuNameText = (TextView)findViewById(R.id.activity_zhifuchengong_zhidiankefuname);
        callKefuText = (TextView)findViewById(R.id.activity_zhifuchengong_zhidiankefu);
        callKefuText.setOnClickListener(this);

        // Glide is given the application context, so these loads follow the application's
        // lifecycle rather than this activity's.
        Glide.with(MyApplication.getInstance()).load(companyLogoUrl).apply(MyApplication.plainRequestOptions).into(companyLogoView);
        companyNameText.setText(companyName);
        Glide.with(MyApplication.getInstance()).load(kefuHeadUrl).apply(MyApplication.plainRequestOptions).into(kefuHeadView);
        kefuNameText.setText(kefuName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.activity_zhifuchengong_zhidiankefu:
                // Dials the fixed service number through PhoneUtils.
                PhoneUtils.callPhone(ZhifFuChengGongActivity.this,"010-5550 0100");
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press finishes the screen and returns true to consume the event; other keys
        // get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
