/*
 * Shows a web page in a CustomWebView under a fixed title. The address comes from the "url" extra,
 * or from AppConstants.loadUrl when no address is given. readUrlExtra must run before initViews,
 * because initViews picks the address and starts loading it. A chrome client drives the progress
 * bar, while a page client cancels on SSL errors and returns true from shouldOverrideUrlLoading
 * for every link, so the view stays on the first page.
 */
package com.ralveza.caiwoapp.order.activity.contract;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.AppConstants;

public class HeTongMoBanActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView  titleView;
    private TextView generateButton;
    private ProgressBar progressBar;
    private CustomWebView webView;
    /**
     * Stays empty unless the intent supplies a "url" extra, and initViews treats empty as "use the
     * default address".
     */
    private String url="";
    Gson gson=new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_formation);
        readUrlExtra();
        initViews();
    }

    public void readUrlExtra(){
        // A missing intent, missing extras or a missing key each leave url unchanged.
        if(getIntent()!=null&&getIntent().getExtras()!=null&&getIntent().getExtras().getString("url")!=null){
            url=getIntent().getExtras().getString("url");
        }
    }



    public void initViews() {
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        titleView = (TextView) findViewById(R.id.view_header_title_Tx);
        titleView.setText("我的合同");
        backButton.setOnClickListener(this);



        generateButton = (TextView) findViewById(R.id.activity_shengcheng_hetong_shengcheng);
        // Hidden here, so this screen only displays the page.
        generateButton.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.activity_shengcheng_hetong_pr);
        webView = (CustomWebView) findViewById(R.id.activity_shengcheng_hetong_webview);
        if(url.equals("")){
            loadPage(AppConstants.loadUrl);
        }else{
            loadPage(url);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.qianzi_textview:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Clears the WebView's cache, including disk files, when the screen is destroyed.
            webView.clearCache(true);
            webView.clearView();
        }
    }

    public void loadPage(String url) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows the bar again if it was hidden
                // and sets its level. For example, 40 shows the bar at 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                    super.onProgressChanged(view, newProgress);
                } else {
                    if (android.view.View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(android.view.View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }

            }
        });

        webView.setWebViewClient(new WebViewClient() {

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load is cancelled for any SSL error instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
            }

            // 页面内的跳转一律拦截，不在当前WebView中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        // Loading starts only after both clients are set, so progress is reported from the first
        // update.
        webView.loadUrl(url);
    }
}
