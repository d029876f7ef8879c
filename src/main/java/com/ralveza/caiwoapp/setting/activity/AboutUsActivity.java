/*
 * Shows an about screen whose rows each lead somewhere. The header back image closes the screen,
 * and the rating row hands a market URI to whatever app handles it. The agreement, privacy and
 * about rows each start CustomActivity with a "weburl" and a "title" extra, and the about row
 * reuses the "weburl" extra this screen was started with, read once in onCreate. Every click goes
 * through one onClick switch on the view id, and initViews registers this activity as the listener
 * on every row.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;
    private TextView aboutText;
    private TextView rateText;
    private LinearLayout agreementLayout;
    /**
     * Copied from the incoming "weburl" extra. It stays null when the screen opens without extras
     * or without that key, and the about row then passes null on.
     */
    private String webUrl;
    private TextView privacyText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The bundle is checked first because getExtras() returns null when no extras were put on
        // the intent.
        if(getIntent().getExtras() != null) {
            if(getIntent().getExtras().getString("weburl") != null)
            webUrl = getIntent().getExtras().getString("weburl");
        }
        // initViews must run after setContentView, because every findViewById call looks in that
        // layout.
        initViews();
    }

    public void initViews() {
        rateText = (TextView) findViewById(R.id.activity_about_us_pingfen);
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        backButton.setOnClickListener(this);
        titleText.setText("关于我们");
        aboutText = findViewById(R.id.activity_about_us_guanyu);
        agreementLayout = findViewById(R.id.mine_tiaokuanxieyi_layout);
        privacyText = (TextView) findViewById(R.id.activity_zhuye_yinsixieyi);
        privacyText.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        rateText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_about_us_pingfen:
                // Only the rating and agreement rows wait on NetUtils.hasNetwork; with no network
                // they show a short toast instead.
                if(NetUtils.hasNetwork(this)) {
                    openMarket();
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            // The privacy page opens straight away, without the NetUtils.hasNetwork check used by the rating and
            // agreement rows.
            case R.id.activity_zhuye_yinsixieyi:
                Intent intent2 = new Intent(AboutUsActivity.this,CustomActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("weburl","http://www.provider.example/h5/singlepage.html?id=71");
                bundle2.putString("title","隐私政策");
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.mine_tiaokuanxieyi_layout:
                if(NetUtils.hasNetwork(this)) {
                    Intent intent = new Intent(AboutUsActivity.this, CustomActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("weburl", "http://www.provider.example/h5/singlepage.html?id=27");
                    bundle.putString("title", "条款协议");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }

                break;
            // Forwards webUrl unchanged, so CustomActivity gets whatever was passed to this
            // screen.
            case R.id.activity_about_us_guanyu:
                Intent intent = new Intent(this, CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("weburl",webUrl);
                bundle.putString("title","关于我们");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns true when startActivity accepted the intent and false when it threw, for example
     * when no installed app handles market URIs. The click handler ignores the result.
     */
    public boolean openMarket() {
        Uri uri = Uri.parse("market://details?id=com.ralveza.caiwoapp");

        //查找应用商店的包名  并将其添加到  intent
        Intent intent = new Intent(Intent.ACTION_VIEW , uri);
        // NEW_TASK makes the handling app open in its own task rather than on top of this screen's
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if(!"".equals("")) {
            intent.setPackage("");
        }

        // Any Exception is caught and printed, so a missing handler never reaches the caller.
        try{
            startActivity(intent);
            return true;
        }catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
