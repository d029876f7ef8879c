/*
 * Shows a contract read-only in a WebView, loaded from AppConstants.loadUrl with the contract_sn
 * extra added as a query parameter. onCreate asks for storage permission first, then sets the
 * layout, reads the extra, binds the views and loads the page, in that order. The remark, date,
 * content and generate views are all hidden, so the back button is the only active control. Page
 * progress drives a progress bar.
 */
package com.ralveza.caiwoapp.order.activity.contract;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.AppConstants;

public class ContractFormationActivity2 extends BaseActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView titleText;
    private CustomWebView webView;

    private EditText remarkEdit;
    private String contractSn;
    private ProgressBar progressBar;
    private LinearLayout contentLayout, remarkLayout;
    private TextView generateButton, signDateText, validDateText;
    private RelativeLayout contractLayout;
    /**
     * The one permission asked for in requestStoragePermission, with request code 1.
     */
    private static String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission request is asynchronous, so setContentView and the page load go ahead
        // without waiting for the user's answer.
        requestStoragePermission();
        setContentView(R.layout.activity_contract_formation);
        loadIntentData();
        initViews();
        loadContractWebView();
    }

    /**
     * contractSn is assigned only when the extra is present. With no extra it stays null, and the
     * URL gets "contract_sn=null" through string concatenation.
     */
    public void loadIntentData() {
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getString("contract_sn") != null) {
                    contractSn = getIntent().getExtras().getString("contract_sn");
                }
            }
        }
    }

    /**
     * Every input and action view is set to GONE here, so the listeners on the dates and generate
     * button cannot be reached while the views stay hidden.
     */
    public void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.activity_shengcheng_hetong_Layout);
        contentLayout.setVisibility(View.GONE);
        contractLayout = (RelativeLayout) findViewById(R.id.activity_shengcheng_hetong_layout);
        backImage = (ImageView) this.findViewById(R.id.view_header_back_Img);
        titleText = (TextView) this.findViewById(R.id.view_header_title_Tx);
        titleText.setText("合同");
        backImage.setOnClickListener(this);
        remarkEdit = (EditText) findViewById(R.id.create_order_step3_shuoming);
        remarkEdit.setHint("请输入备注(100字以内)");
        remarkLayout = (LinearLayout) findViewById(R.id.create_order_step3_layout);
        remarkLayout.setVisibility(View.GONE);
        signDateText = (TextView) findViewById(R.id.activity_shengcheng_hetong_qianshushijian);
        signDateText.setVisibility(View.GONE);
        validDateText = (TextView) findViewById(R.id.activity_shengcheng_hetong_youxiaoshijian);
        validDateText.setVisibility(View.GONE);
        signDateText.setOnClickListener(this);
        validDateText.setOnClickListener(this);
        generateButton = (TextView) findViewById(R.id.activity_shengcheng_hetong_shengcheng);
        generateButton.setVisibility(View.GONE);
        generateButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.activity_shengcheng_hetong_pr);
        webView = (CustomWebView) findViewById(R.id.activity_shengcheng_hetong_webview);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled. Clicks from the other registered views fall to the
        // default case and do nothing.
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.clearView();
            webView.clearCache(true);
        }
    }

    public void loadContractWebView() {
        WebChromeClient chromeClient = new WebChromeClient() {

            // At 100 the bar is hidden. Below that it is shown again if hidden and then updated,
            // so a reload brings it back.
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                    super.onProgressChanged(view, newProgress);
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        };

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient());
        // Replaces the WebViewClient set just above. On an SSL error the load is cancelled.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("#sign")) {
                } else {
                }

                // Returning true for every URL keeps the WebView on the contract page, whether or
                // not the URL contains "#sign".
                return true;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        // For example, a contract_sn of "C100" loads AppConstants.loadUrl followed by
        // "?contract_sn=C100". The value is added without URL encoding.
        webView.loadUrl(AppConstants.loadUrl + "?contract_sn=" + contractSn);
    }

    /**
     * 存储权限
     */
    public void requestStoragePermission() {
        // 进行权限请求
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }
}
