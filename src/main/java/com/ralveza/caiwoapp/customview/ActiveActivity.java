/*
 * Shows an activity web page in a WebView and lets the user share it to WeChat. onCreate inflates
 * the layout and wires the header and share buttons in initViews. It then calls loadData, which
 * reads the "url" and "title" extras, prepares the share helper and calls setupWebView to load the
 * page. The page calls back into the app through JavaScript alert() calls, and onJsAlert maps each
 * message string to a native screen. initViews must run before loadData, because loadData writes
 * to titleText and passes layout to the share helper.
 */
package com.ralveza.caiwoapp.customview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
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
import com.ralveza.caiwoapp.home.activity.MyHonorActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.activity.XinKeHuActivity;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.setting.activity.MyNewCodeActivity;
import com.ralveza.caiwoapp.utils.WeChatWebShareHelper;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ActiveActivity extends BaseActivity implements View.OnClickListener{
    private CustomWebView webView;
    private String url;
    /**
     * The link exactly as passed in the extras; this is what gets shared, while url adds the login
     * token for loading.
     */
    private String shareUrl;
    private ImageView backImage;
    private TextView titleText;
    private RelativeLayout layout;
    private TextView shareWechatText;
    private TextView shareCircleText;
    private String title = "";
    private WeChatWebShareHelper shareManager;

    private ProgressBar progressBar;
    /**
     * shareDesc and shareImage are only read, never reassigned, so every share carries these empty
     * values.
     */
    private String shareDesc = "";
    private String shareImage = "";
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry_information_detail);
        initViews();
        loadData();
    }

    public void initViews() {
        layout = (RelativeLayout)findViewById(R.id.actiivty_information_detail_layout);
        webView=(CustomWebView)findViewById(R.id.activity_customwebview);
        progressBar=(ProgressBar)findViewById(R.id.activity_custom_myProgressBar);
        backImage=(ImageView)findViewById(R.id.view_header_back_Img);
        titleText=(TextView)findViewById(R.id.view_header_title_Tx);
        titleText.setText("活动");

        backImage.setOnClickListener(this);

        shareWechatText = (TextView)findViewById(R.id.share_wechat_Tx);
        shareCircleText = (TextView)findViewById(R.id.share_circle_Tx);


        shareCircleText.setOnClickListener(this);
        shareWechatText.setOnClickListener(this);


    }

    public void loadData(){
        // Without extras the page is never loaded and the header keeps the fixed title set in
        // initViews.
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            shareUrl=getIntent().getExtras().getString("url");
            // Appends the saved token as the only query parameter, e.g. a shareUrl of ".../act"
            // loads as ".../act?token=<saved token>".
            url=shareUrl+"?token="+SpUtils.getInstance(this).getToken();
            title = getIntent().getExtras().getString("title");
            titleText.setText(title);

            // The null check keeps one helper per activity, which the header-button branch in
            // onClick reuses.
            if (shareManager == null) {
                shareManager = new WeChatWebShareHelper(this,layout);
            }
            // Uses the plain shareUrl so the shared link does not carry the user's token.
            shareManager.prepareShare(shareUrl,title,shareDesc, shareImage);

            setupWebView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.share_wechat_Tx:
                // shareManager is created in loadData, so these share buttons depend on loadData
                // having found extras.
                shareManager.shareToSession();
                break;
            case R.id.share_circle_Tx:
                shareManager.shareToTimeline();
                break;
            case R.id.view_header_right_two_Img:

                // Prepares the share content again, creating the helper first if it does not exist
                // yet.
                if (shareManager == null) {
                    shareManager = new WeChatWebShareHelper(this,layout);
                }
                shareManager.prepareShare(shareUrl,title,shareDesc, shareImage);
                break;

        }
    }




    public void setupWebView(){
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the page is done and the bar is hidden; it is shown again on the next
                // load's first progress update.
                if(newProgress==100){
                    progressBar.setVisibility(View.GONE);
                    super.onProgressChanged(view, newProgress);
                }else{
                    // 加载中
                    if(View.INVISIBLE==progressBar.getVisibility() || View.GONE==progressBar.getVisibility()){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    // The WebView reports progress from 0 to 100, which drives the bar directly.
                    progressBar.setProgress(newProgress);
                }
            }
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The page signals the app through alert(message). Each known message opens a
                // native screen, and unknown messages are ignored.
                if(message.equals("act_order_order")){
                    // Clears the shared createOrderRecordId before opening
                    // IntentionalOrderActivity; "act_order_yx" and "act_xunzhang_order" take the
                    // same path.
                    MyApplication.createOrderRecordId="";
                    startActivity(new Intent(ActiveActivity.this, IntentionalOrderActivity.class));
                }else if(message.equals("act_order_yx")){
                    MyApplication.createOrderRecordId="";
                    startActivity(new Intent(ActiveActivity.this, IntentionalOrderActivity.class));
                }else if(message.equals("act_order_jl")){
                    // 不做处理
                }else if(message.equals("act_xunzhang_qrcode")){
                    // Each screen opened from here is gated on a network check, with a short toast
                    // instead when offline.
                    if (NetUtils.hasNetwork(ActiveActivity.this)) {
                        Intent intent = new Intent(ActiveActivity.this, MyNewCodeActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                }else if(message.equals("act_xunzhang_order")){
                    MyApplication.createOrderRecordId="";
                    startActivity(new Intent(ActiveActivity.this, IntentionalOrderActivity.class));
                }else if(message.equals("act_xunzhang_customer")){
                    if (NetUtils.hasNetwork(ActiveActivity.this)) {
                        Intent intent = new Intent(ActiveActivity.this, XinKeHuActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                }else if(message.equals("act_task")){
                    if (NetUtils.hasNetwork(ActiveActivity.this)) {
                        Intent intent = new Intent(ActiveActivity.this, MyHonorActivity.class);
                        Bundle bundle=new Bundle();
                        // The "type" extra tells MyHonorActivity which view to show: "2" for
                        // act_task and "3" for act_xunzhang_jl.
                        bundle.putString("type", "2");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                }else if(message.equals("act_xunzhang_jl")){
                    if (NetUtils.hasNetwork(ActiveActivity.this)) {
                        Intent intent = new Intent(ActiveActivity.this, MyHonorActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("type", "3");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                }
                // Confirming and returning true marks the alert as handled, so the WebView shows
                // no native dialog and the page's alert() call returns.
                result.confirm();
                
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {});
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReload) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时取消加载
                handler.cancel();
            }
        });

        // Loads the token-carrying url, not shareUrl.
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started with request code 408 returns the result code held in
        // MyApplication.designWidth, this activity passes the same code to its own caller and
        // closes.
        if(requestCode==408&&resultCode==MyApplication.designWidth){
            setResult(MyApplication.designWidth);
            finish();
        }
    }



}
