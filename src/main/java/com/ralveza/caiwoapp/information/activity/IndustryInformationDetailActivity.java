/*
 * Shows one industry news article in a web view and offers ways to share it. onCreate binds the
 * views first, then readIntentData reads the url, the share fields and the article id from the
 * intent extras, appends the stored token, and only then calls initWebView to load the page;
 * without extras nothing is loaded. The header share button creates a ShareDialog once and
 * refreshes its data on every tap. The page itself can ask for an in-app share by raising a
 * JavaScript alert with a fixed message, which opens SelectShareZiXunActivity for request 408. A
 * matching result from that screen finishes this page with the same result code.
 */
package com.ralveza.caiwoapp.information.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.information.SelectShareZiXunActivity;
import com.ralveza.caiwoapp.utils.ShareDialog;
import com.tencent.qcloud.tim.uikit.SpUtils;

/**
 * 行业资讯详情页面,需要用到webview
 */
public class IndustryInformationDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton, shareButton;
    private CustomWebView webView;
    private TextView titleView;
    private ProgressBar progressBar;
    /**
     * pageUrl is the tokenised address loaded in the web view and given to the dialog as its
     * caixun url; shareUrl is the address handed to the share dialog.
     */
    private String pageUrl = "", shareUrl = "";
    private ShareDialog shareDialog;
    private RelativeLayout rootLayout;
    private TextView wechatShareView, circleShareView;
    /**
     * These empty defaults are replaced by the extras in readIntentData, and getString yields null
     * for any missing key.
     */
    private String shareContent = "", shareTitle = "", shareImage = "";
    private String  articleId = "";

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry_information_detail);
        initViews();
        // This must run after initViews, because it ends by loading the page into webView.
        readIntentData();
    }

    public void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.actiivty_information_detail_layout);
        webView = (CustomWebView) findViewById(R.id.activity_customwebview);
        progressBar = (ProgressBar) findViewById(R.id.activity_custom_myProgressBar);
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        titleView = (TextView) findViewById(R.id.view_header_title_Tx);
        titleView.setText("房产头条");
        shareButton = (ImageView) findViewById(R.id.view_header_right_two_Img);
        shareButton.setImageResource(R.drawable.fenxiang);
        shareButton.setVisibility(View.VISIBLE);

        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        wechatShareView = (TextView) findViewById(R.id.share_wechat_Tx);
        circleShareView = (TextView) findViewById(R.id.share_circle_Tx);
        circleShareView.setOnClickListener(this);
        wechatShareView.setOnClickListener(this);
    }

    public void readIntentData() {
        if (getIntent() == null) return;
        if (getIntent().getExtras() == null) return;
        // Appends the token from SpUtils as a query string, so a url A becomes A?token=<token>.
        pageUrl = getIntent().getExtras().getString("url") + "?token=" + SpUtils.getInstance(this).getToken();
        shareUrl = getIntent().getExtras().getString("shareUrl");
        shareTitle = getIntent().getExtras().getString("title");
        shareContent = getIntent().getExtras().getString("content");
        shareImage = getIntent().getExtras().getString("image");
        articleId = getIntent().getExtras().getString("id");
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open share popup and only otherwise finishes; returning true
            // consumes the key in both cases.
            if (shareDialog != null && shareDialog.popupWindow != null && shareDialog.popupWindow.isShowing()) {
                shareDialog.dismiss();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_right_two_Img:
                // The dialog is built once with fixed option flags and reused on later taps.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this, rootLayout);
                    shareDialog.setRalvezaVisibility("yes");
                    shareDialog.setCircleVisibility("no");
                    shareDialog.setBaocunVisibility("no");
                }
                // Share data is set on every tap, so the dialog always carries the current fields.
                shareDialog.setCaixunUrl(pageUrl);
                shareDialog.setProductId(articleId);
                shareDialog.setShareDataUrl(shareUrl,shareTitle,shareContent,"才讯",shareImage);
                // The same button both opens and closes the dialog.
                shareDialog.toggle();
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    public void initWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the bar is hidden; below 100 it is shown again if needed and its progress
                // is updated.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    super.onProgressChanged(view, newProgress);
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility() || View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }

            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The page asks for an in-app share by calling alert with exactly this message.
                // The page url is passed under "title" and shareContent under "title2", and the
                // result comes back with request code 408.
                if (message.equals("share_ralveza")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", url);
                    bundle.putString("title2", shareContent);
                    Intent shareSpecify = new Intent(IndustryInformationDetailActivity.this, SelectShareZiXunActivity.class);
                    shareSpecify.putExtras(bundle);
                    startActivityForResult(shareSpecify, 408);
                }
                // Confirming lets the page script continue, and returning true means no system
                // alert dialog is shown, whatever the message.
                result.confirm();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {

        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of going on with it.
                handler.cancel();
            }
        });
        // Loads the address built in readIntentData.
        webView.loadUrl(pageUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the share selection finishes with the MyApplication.designWidth result code, that
        // same code is passed up to this activity's caller and the page closes.
        if (requestCode == 408 && resultCode == MyApplication.designWidth) {
            setResult(MyApplication.designWidth);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // clearCache(true) also removes the disk cache; the view is destroyed and the field is
            // nulled so it is not used afterwards.
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
