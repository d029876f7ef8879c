/*
 * Shows an order's contract page in a web view and lets the user go on to sign it. onCreate asks
 * for storage permission, reads the intent extras, loads the page from the "url" extra or
 * AppConstants.loadUrl, and then requests the contract detail. The reply to that request, in
 * onResult, decides whether the page and sign button are shown and fills orderCategory. The sign
 * button opens QianMingActivity; when it comes back with MyApplication.designHeight, this activity
 * returns MyApplication.designWidth to its caller and closes. Alerts from the page whose text
 * contains "order_detail" open the order detail screen that matches orderCategory.
 */
package com.ralveza.caiwoapp.order.activity.contract;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.HeTongDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.request2.ContractEditRequest;
import com.ralveza.caiwoapp.order.request2.ContractInfoRequest;
import com.ralveza.caiwoapp.order.request2.OrderContractRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ContractFormationNewActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImg;
    /**
     * Defaults to "create" and changes only when the intent carries a "type" extra. It is passed
     * on to QianMingActivity and decides whether contract_sn is read.
     */
    private String type = "create";
    private TextView titleText,generateButton,emptyText,signButton;
    private ProgressBar progressBar;
    private CustomWebView webView;
    private String url = "";
    private String action = "";
    private String role = "";
    private ScrollView scrollView;
    /**
     * Holds the "laiyuan" extra. While it stays empty, the sign area is shown only if the contract
     * already has an a_sign value (see onResult).
     */
    private String source = "";
    private String orderId;
    private String contractSn;
    Gson gson = new Gson();
    private OrderContractRequest orderRequest;
    private ContractInfoRequest detailRequest;
    private ContractEditRequest contractRequest;
    private HeTongDetailBean detail;
    /**
     * Set from the detail reply and read by onJsAlert. Until that reply arrives it is empty, so an
     * "order_detail" alert opens no screen.
     */
    private String orderCategory = "";
    private String contractSign = "";
    /**
     * Cached from the last detail reply with code "1"; both stay null before that.
     */
    private HeTongDetailBean.DataBean data;
    private HeTongDetailBean.DataBean.ContractBean contract;

    /**
     * Permission list handed to requestPermissions in requestStoragePermission.
     */
    private static String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The permission request is asynchronous, so onCreate carries on building the screen
        // without waiting for the user's answer.
        requestStoragePermission();
        setContentView(R.layout.activity_contract_formation);

        // Extras must be read before initViews, which picks the page from url, and before
        // requestDetail, which sends orderId.
        readIntentExtras();

        initViews();

        requestDetail();
    }

    /**
     * Copies each extra only when it is present, so a missing key leaves the field default in
     * place: orderId stays null, the string fields stay empty and type stays "create". For
     * example, type "update" with contract_sn "X" sets contractSn to "X", while any other type
     * leaves contractSn unset even if contract_sn is present.
     */
    public void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("orderId") != null) {
                orderId = getIntent().getExtras().getString("orderId");
            }
            if(getIntent().getExtras().getString("role") != null){
                role = getIntent().getExtras().getString("role");
            }
            if (getIntent().getExtras().getString("type") != null) {
                type = getIntent().getExtras().getString("type");
                if(type.equals("update")){
                    contractSn = getIntent().getExtras().getString("contract_sn");
                }
            }
            if(getIntent().getExtras().getString("url") != null){
                url = getIntent().getExtras().getString("url");
            }
            if(getIntent().getExtras().getString("laiyuan") != null){
                source = getIntent().getExtras().getString("laiyuan");
            }
            if(getIntent().getExtras().getString("type2") != null){
                action = getIntent().getExtras().getString("type2");
            }
        }
    }

    public void initViews(){

        scrollView = (ScrollView) findViewById(R.id.hetongqianzi_scrool);
        emptyText = (TextView) findViewById(R.id.chakanhetong_empty);
        signButton = (TextView) findViewById(R.id.qianzi_textview);
        signButton.setOnClickListener(this);

        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("签署合同");
        backImg.setOnClickListener(this);

        generateButton = (TextView) findViewById(R.id.activity_shengcheng_hetong_shengcheng);
        generateButton.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.activity_shengcheng_hetong_pr);
        webView = (CustomWebView) findViewById(R.id.activity_shengcheng_hetong_webview);

        // url defaults to "", so with no "url" extra the page falls back to AppConstants.loadUrl.
        if(url.equals("")){
            loadContract(AppConstants.loadUrl);
        }else{
            loadContract(url);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            // Starts the signing screen with request code 376, the same code onActivityResult
            // checks; orderId, type and action travel with it.
            case R.id.qianzi_textview:
                Intent intent = new Intent(this, QianMingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId",orderId);
                bundle.putString("type",type);
                bundle.putString("action",action);
                intent.putExtras(bundle);
                startActivityForResult(intent,376);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 376 that equals MyApplication.designHeight is passed up: this
        // screen then reports MyApplication.designWidth to its own caller and closes. Any other
        // result leaves it open.
        if(requestCode == 376){
            if(resultCode == MyApplication.designHeight){
                setResult(MyApplication.designWidth);
                finish();
            }
        }
    }

    /**
     * Reuses one ContractInfoRequest. The "heTongDetailHttp" tag given here is the action onResult
     * matches when it parses the reply.
     */
    public void requestDetail() {
        if (detailRequest == null) {
            detailRequest = new ContractInfoRequest(this, "heTongDetailHttp");
        }
        detailRequest.setOrderId(orderId);
        detailRequest.execute();
    }

    @Override
    public void onResult(String json, String action) {
        if (action.equals("heTongDetailHttp")) {
            detail = JsonUtils.fromJson(json, HeTongDetailBean.class);
            // Only code "1" is handled. Any other code leaves the views, orderCategory, data and
            // contract as they were.
            if (detail.getCode().equals("1")) {
                orderCategory = String.valueOf(detail.getData().getPlan().getOrder_category());
                contractSign = detail.getData().getContract().getA_sign();
                // With no source, the page and sign button appear only when the contract already
                // has an a_sign value; an empty or null a_sign shows the empty-state text instead.
                // With a source, the page and button are always shown.
                if(source.equals("")){
                    if(TextUtils.isEmpty(contractSign)){
                        scrollView.setVisibility(View.GONE);
                        signButton.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }else{
                        scrollView.setVisibility(View.VISIBLE);
                        signButton.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                    }
                }else{
                    scrollView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    signButton.setVisibility(View.VISIBLE);
                }
                data = detail.getData();
                contract = detail.getData().getContract();
            }
        } else if (action.equals("CreateOrUpdateHeTongHttp")) {
            HeTongDetailBean detail = JsonUtils.fromJson(json, HeTongDetailBean.class);
            // On code "1" a toast is shown and MyApplication.designHeight is set as the result
            // before the screen closes. That is the same value onActivityResult accepts from
            // QianMingActivity.
            if (detail.getCode().equals("1")) {
                ToastUtil.toastShortMessage("签署成功");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                setResult(MyApplication.designHeight, intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // On teardown each pending request is cancelled and its reference dropped.
        if (orderRequest != null) {
            orderRequest.cancel();
            orderRequest = null;
        }
        if (detailRequest != null) {
            detailRequest.cancel();
            detailRequest = null;
        }
        if (contractRequest != null) {
            contractRequest.cancel();
            contractRequest = null;
        }

        if(webView != null){
            webView.clearCache(true);
            webView.clearView();
        }
    }

    /**
     * Installs the progress and alert handlers and a navigation client on the web view, then loads
     * url. Each call replaces the handlers set by an earlier call.
     */
    public void loadContract(String url) {
        webView.setWebChromeClient(new WebChromeClient() {
            //监听页面加载
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and otherwise made visible and set to the value. For
                // example, a step to 40 after an earlier page finished shows the bar again at 40.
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

            //监听JS提示框
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Only alerts whose message contains "order_detail" navigate. Category 2 opens
                // OrderDetailActivity, 3 ChangeOrderDetailActivity, 4 ZuLinOrderDetailActivity and
                // 8 FaPaiOrderDetailActivity; any other value opens nothing. When NetUtils.hasNetwork is false,
                // only a toast is shown.
                if (message.contains("order_detail")) {
                    if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                        if (orderCategory.equals("2")) {
                            Intent intent = new Intent(ContractFormationNewActivity.this, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (orderCategory.equals("3")){
                            Intent intent = new Intent(ContractFormationNewActivity.this, ChangeOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else if (orderCategory.equals("4")){
                            Intent intent = new Intent(ContractFormationNewActivity.this, ZuLinOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (orderCategory.equals("8")){
                            Intent intent = new Intent(ContractFormationNewActivity.this, FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                }
                // Confirming the JsResult and returning true tells the WebView the alert is
                // handled. No native dialog appears, and the page's alert() call returns.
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

            // Returning true stops the WebView from following any navigation the page starts, so
            // the view stays on the loaded contract page.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.contains("#sign")){

                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling the handler aborts the load whenever the certificate check fails.
                sslErrorHandler.cancel();
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

            }
        });
        webView.loadUrl(url);
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE under request code 1 only when it is not yet granted.
     * Nothing here waits for or reads the answer.
     */
    public void requestStoragePermission() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, storagePermissions, 1);
        }
    }
}
