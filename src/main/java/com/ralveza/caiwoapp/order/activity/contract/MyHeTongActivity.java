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
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.home.base.BaseActivity;

/**
 *合同查看界面
 */

public class MyHeTongActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private TextView view_header_title_Tx;
    private ImageView view_header_back_Img;
    private CustomWebView wv_web;
    private ProgressBar myProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_hetong);
        // Views are bound first because initWebView uses the WebView and progress bar.
        initViews();
        initWebView();

    }

    public void initViews() {
        view_header_back_Img = findViewById(R.id.view_header_back_Img);
        view_header_back_Img.setOnClickListener(this);
        view_header_title_Tx = findViewById(R.id.view_header_title_Tx);
        view_header_title_Tx.setText("合同");
        wv_web=findViewById(R.id.activity_my_hetong_webview);
        myProgressBar=(ProgressBar)findViewById(R.id.activity_custom_myProgressBar1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img: //点击返回
                finish();
                break;
        }
    }

    /**
     *  合同在线查看
     */
    public void initWebView() {

        wv_web.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; a later load reporting less than 100 shows it again.
                if(newProgress==100){
                    myProgressBar.setVisibility(View.INVISIBLE);
                    super.onProgressChanged(view, newProgress);
                }else{
                    if (View.INVISIBLE==myProgressBar.getVisibility()){
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                    myProgressBar.setProgress(newProgress);
                }

            }
        });
        wv_web.setWebViewClient(new WebViewClient(){

        });

        wv_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书校验失败时不继续加载
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //开始解析页面
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //解析完毕

            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

            }
        });
        wv_web.loadUrl("http://www.sample-host.example/pdf");
    }

    /**
     * Empty because this screen sends no requests.
     */
    @Override
    public void onResult(String time, String path) {
    }
    @Override
    protected void onDestroy() {
        // Clears the WebView cache so the page is fetched again on the next visit.
        super.onDestroy();
        if (wv_web != null) {
            wv_web.clearView();
            wv_web.clearCache(true);
        }
    }
}
