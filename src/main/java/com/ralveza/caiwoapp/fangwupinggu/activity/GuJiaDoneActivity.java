/*
 * Shows the screen reached after a manual valuation request. It loads the shalou drawable through
 * Glide and offers a phone link and two actions. The caller learns the outcome from the result
 * code: RESULT_OK when the user asks to inquire again, RESULT_CANCELED for the back icon, the back
 * key, or any return from the detail screen. The detail action opens RenGongGuZhiResultActivity
 * with the unid held in RenGongGuJiaStep1Activity.
 */
package com.ralveza.caiwoapp.fangwupinggu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.PhoneUtils;

/**
 * 人工估价结果界面
 */
public class GuJiaDoneActivity extends BaseActivity implements View.OnClickListener {


    private ImageView backIcon;
    private TextView titleText;
    private TextView phoneText;
    private TextView reinquiryText;
    private ImageView shaLouImage;
    private TextView viewDetailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gujiadone);
        backIcon = (ImageView) findViewById(R.id.view_header_back_Img);
        backIcon.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("完成");

        phoneText = (TextView) findViewById(R.id.gujia_done_dianhua);
        phoneText.setOnClickListener(this);
        reinquiryText = (TextView) findViewById(R.id.actiivty_zaicixunjia);
        reinquiryText.setOnClickListener(this);
        viewDetailText = (TextView) findViewById(R.id.actiivty_chakanxiangqing);
        viewDetailText.setOnClickListener(this);
        shaLouImage = (ImageView) findViewById(R.id.activity_shalou);
        Glide.with(this).load(R.drawable.shalou).into(shaLouImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gujia_done_dianhua:
                PhoneUtils.callPhone(GuJiaDoneActivity.this, phoneText.getText().toString());
                break;
            case R.id.view_header_back_Img:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.actiivty_zaicixunjia:
                //直接重新回到返回的界面
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.actiivty_chakanxiangqing:
                Intent intent = new Intent(this, RenGongGuZhiResultActivity.class);
                Bundle bundle1 = new Bundle();
                // The unid comes from a static field of RenGongGuJiaStep1Activity, so that screen
                // must have set it before this button is pressed.
                bundle1.putString("unid", RenGongGuJiaStep1Activity.unid);
                intent.putExtras(bundle1);
                // Request code 374 ties this launch to the case in onActivityResult, which closes
                // this screen as soon as the detail screen returns, whatever its result.
                startActivityForResult(intent, 374);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 374:
                setResult(RESULT_CANCELED);
                finish();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled on key down so the caller gets RESULT_CANCELED. Returning false reports
        // the key as not consumed, but finish has already been called.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(RESULT_CANCELED);
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

}
