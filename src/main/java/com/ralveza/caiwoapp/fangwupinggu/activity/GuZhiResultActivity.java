/*
 * Shows the result of one automatic property valuation. It fetches the record named by the
 * intent's "unid" extra and fills the summary text views, a grid of extra data and an embedded web
 * page from it. It also lets the user compute a percentage of the total price. onCreate must run
 * initViews, readUnid, bindTextWatchers and loadData in that order, because the request needs unid
 * and the watchers and onResult need the looked-up views. The request calls back into onResult
 * with the tag "renGongPingGuHttp", which stores detailBean and detailData; onClick later reads
 * detailData, and the generate button renders the scroll view into a bitmap for a share popup.
 */
package com.ralveza.caiwoapp.fangwupinggu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ZiDongGuJiaDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.fangwupinggu.adapter.FangYuanShowAdapter;
import com.ralveza.caiwoapp.fangwupinggu.request.AutoHistoryDetailRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.ShareImagePopup;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.DecimalFormat;

/**
 * 自动估值结果页
 */
public class GuZhiResultActivity extends BaseActivity
        implements View.OnClickListener, ResponseListener {

    /**
     * Created on the first loadData call and reused afterwards; onDestroy cancels it and sets it
     * back to null.
     */
    private AutoHistoryDetailRequest request;

    private ImageView backImage;
    private TextView titleText;
    private TextView rightText;
    /**
     * Built on the first click of the generate button and kept for later clicks; released in
     * onDestroy.
     */
    private ShareImagePopup shareDialog;
    /**
     * Holds the latest capture of the scroll view that was handed to the share popup.
     */
    private Bitmap shareBitmap;

    private CustomWebView webView;
    private ProgressBar progressBar;
    /**
     * Created in onCreate, so it posts to the main thread; used only to delay the screenshot after
     * the visibility changes.
     */
    private Handler handler;
    /**
     * Whole parsed response. updateGrid reads its data list, so it must be set before updateGrid
     * runs.
     */
    private ZiDongGuJiaDetailBean detailBean;
    /**
     * Stays null until a response with code "1" arrives; the manual-calibration click does nothing
     * while it is null.
     */
    private ZiDongGuJiaDetailBean.DataBean detailData;
    /**
     * Starts as an empty string and stays that way when the intent has no "unid" extra; it is
     * still sent with the request.
     */
    private String unid = "";

    private TextView priceText, totalPriceText, communityNameText, locationText, sourceText;
    private TextView propertyUseText, buildingAreaText, evaluationTimeText;

    /**
     * totalPriceInput is prefilled from the total price with the "万元" unit removed. percentInput
     * accepts only 1 to 99.
     */
    private EditText totalPriceInput, percentInput;

    /**
     * resultText shows total × percent / 100, written by both text watchers.
     */
    private TextView resultText, generateButton, orderNumberText;
    private MultiGridView gridView;
    private FangYuanShowAdapter showDataAdapter;

    private LoadingDialog loadingDialog;

    private RelativeLayout resultLayout;
    private RelativeLayout parentLayout;

    private ScrollView scrollView;

    /**
     * midLayout4 and midLayout5 are the calculator rows. The generate button hides them when
     * either input is empty and captureScrollView shows them again.
     */
    private View midLayout5;
    private LinearLayout midLayout4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guzhiresult);
        handler = new Handler();
        // This view is looked up here rather than in initViews. It must be found before onResult
        // writes the order number.
        orderNumberText = (TextView)findViewById(R.id.pinggudanhao);
        loadingDialog = new LoadingDialog(GuZhiResultActivity.this);
        initViews();
        readUnid();
        bindTextWatchers();
        loadData();
    }

    /**
     * Shows the loading dialog, then sends the detail request for the current unid; the dialog is
     * hidden in onResult. The tag passed here must match the one onResult checks.
     */
    public void loadData() {
        loadingDialog.showLoading();
        if (request == null) {
            request = new AutoHistoryDetailRequest(this,
                    "renGongPingGuHttp");
        }
        request.setUnid(unid);
        request.execute();
    }


    /**
     * Copies the "unid" extra only when the intent, its extras and that value are all non-null;
     * otherwise the default stays.
     */
    public void readUnid(){
        if(getIntent() != null
                && getIntent().getExtras() != null
                && getIntent().getExtras().getString("unid") != null){
            unid = getIntent().getExtras().getString("unid");
        }
    }

    /**
     * Only looks up views, sets the header texts and attaches click listeners. It must run before
     * the watchers are bound and before any response arrives.
     */
    public void initViews() {
        gridView = (MultiGridView) findViewById(R.id.activity_fangyuanfenbu_gridview2);

        midLayout5 = findViewById(R.id.activity_guzhijieguo_midlelayout5);
        midLayout4 = (LinearLayout) findViewById(R.id.activity_guzhijieguo_midlelayout4);


        scrollView = (ScrollView) findViewById(R.id.zidonggujia_scrollview);

        parentLayout = (RelativeLayout) findViewById(R.id.actiivty_zidongguzhi_parentlayout);

        sourceText = (TextView) findViewById(R.id.guzhilaiyuan);

        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("自动估值结果");

        rightText = (TextView) findViewById(R.id.view_header_rightTx);
        rightText.setText("人工校准");
        rightText.setOnClickListener(this);

        priceText = (TextView) findViewById(R.id.activity_pinggudanjia);
        totalPriceText = (TextView) findViewById(R.id.activity_pingguzongjia);
        communityNameText = (TextView) findViewById(R.id.activity_xiaoquming);
        locationText = (TextView) findViewById(R.id.activity_xiangxiweizhi);
        propertyUseText = (TextView) findViewById(R.id.activity_fangchanyongtu);
        buildingAreaText = (TextView) findViewById(R.id.activity_jianzhumianji);
        evaluationTimeText = (TextView) findViewById(R.id.activity_pinggushijian);

        totalPriceInput = (EditText) findViewById(R.id.activity_jisuanchengshujine);
        percentInput = (EditText) findViewById(R.id.activity_jisuanchengshubaifenshu);

        resultText = (TextView) findViewById(R.id.activity_jisuanchengshujiegu);

        generateButton = (TextView) findViewById(R.id.zidonggujia_shengchenggujiadan);
        generateButton.setOnClickListener(this);

        resultLayout = (RelativeLayout) findViewById(R.id.actiivty_zidongguzhi_relayout);
        webView = (CustomWebView) findViewById(R.id.activity_customwebview2);
        progressBar = (ProgressBar) findViewById(R.id.activity_custom_myProgressBar2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:


                // Passes the community location, plus house type and building area when history
                // exists, to the manual-calibration screen. Without history only "zuoluo" is sent.
                if (detailData != null) {
                    Intent intent = new Intent(GuZhiResultActivity.this,
                            RenGongGuJiaStep1Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("zuoluo", detailData.getCommunityLocation());
                    if(detailData.getHistory() != null) {
                        bundle.putString("fangchanxingzhi", detailData.getHistory().getHouseType());
                        bundle.putString("jianzhumianji", detailData.getHistory().getBuildingArea());
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                }


                break;

            case R.id.zidonggujia_shengchenggujiadan:


                // Hides the button so it is not drawn into the picture. The calculator rows are
                // drawn only when both inputs hold text.
                generateButton.setVisibility(View.GONE);
                if (TextUtils.isEmpty(totalPriceInput.getText().toString()) || TextUtils.isEmpty(percentInput.getText().toString())) {
                    midLayout5.setVisibility(View.GONE);
                    midLayout4.setVisibility(View.GONE);
                } else {
                    midLayout4.setVisibility(View.VISIBLE);
                    midLayout5.setVisibility(View.VISIBLE);
                }

                try {
                    if (shareDialog == null) {
                        shareDialog = new ShareImagePopup(this, parentLayout);
                    }

                    // The 200 ms delay gives the visibility changes above a layout pass before the
                    // scroll view is drawn into the bitmap.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            shareBitmap = captureScrollView(scrollView);
                            // The popup is filled with the fresh capture on every click, then
                            // configured and toggled open.
                            shareDialog.setShareContent("", "扫描二维码加入我吧", "扫描二维码，加入示例社区", "", shareBitmap);
                            shareDialog.setCircleVisible("no");
                            shareDialog.setFriendEnabled("yes");
                            shareDialog.showPreview();
                            shareDialog.setSaveLocalVisible("yes");
                            shareDialog.setFriendVisible("yes");
                            shareDialog.setRalvezaVisible("yes");

                            shareDialog.togglePopup();
                        }
                    }, 200);
                } catch (Exception e) {

                }

                break;
            default:
                break;
        }
    }

    /**
     * Draws the whole scroll content, not just the visible part, into one bitmap. The height is
     * the sum of the children's heights; for example, width 1080 and one child of height 3000
     * gives a 1080×3000 RGB_565 bitmap of 6,480,000 bytes. Afterwards it makes the button and both
     * calculator rows visible again, whatever the inputs were.
     */
    public Bitmap captureScrollView(ScrollView view) {
        int h = 0;
        Bitmap bitmap;

        for (int i = 0; i < view.getChildCount(); i++) {
            h += view.getChildAt(i).getHeight();
            // RGB_565 has no alpha and a new bitmap starts as zero pixels, which show as black, so
            // children get a white background before drawing.
            view.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));

        }

        bitmap = Bitmap.createBitmap(view.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // Restores the views hidden by the click handler; this runs after draw, so the capture
        // keeps the hidden state.
        midLayout4.setVisibility(View.VISIBLE);
        generateButton.setVisibility(View.VISIBLE);
        midLayout5.setVisibility(View.VISIBLE);
        return bitmap;

    }

    @Override
    public void onResult(String strResult, String requestName) {
        // Responses with other tags are ignored, but the loading dialog is still hidden at the end
        // in every case.
        if (requestName.equals("renGongPingGuHttp")) {
            detailBean = JsonUtils.fromJson(strResult,
                    ZiDongGuJiaDetailBean.class);
            // Only code "1" fills the screen; any other code leaves the views as laid out and just
            // hides the dialog.
            if (detailBean.getCode().equals("1")) {
                rightText.setVisibility(View.VISIBLE);
                detailData = detailBean.getData();
                // The web view loads the link from the response, so its clients are set up fresh
                // on each successful result.
                loadWebView(detailBean.getData().getLink_url());

                sourceText.setText("数据来源: " + detailData.getSource_from());
                orderNumberText.setText("评估单编号: " + detailData.getShow_order_id());

                // A missing unit price shows the zero placeholder instead of a blank.
                if (!TextUtils.isEmpty(detailData.getPrice())) {
                    priceText.setText(detailData.getPrice());
                } else {
                    priceText.setText("0.00元/㎡");
                }


                if (!TextUtils.isEmpty(detailData.getTotalPrice())) {
                    totalPriceText.setText(detailData.getTotalPrice());
                    // Strips the unit so the watcher can parse the number; for example, "320.5万元"
                    // becomes "320.5". setText fires the total watcher, which recomputes the
                    // result if a percentage is already entered.
                    if(detailData.getTotalPrice().contains("万元")){
                        totalPriceInput.setText(detailData.getTotalPrice().replace("万元",""));
                    }else {
                        totalPriceInput.setText(detailData.getTotalPrice());
                    }
                } else {
                    // When the total is empty, only the label gets the placeholder; the calculator
                    // input stays empty.
                    totalPriceText.setText("0.00万元");
                }


                // Each optional field hides its row when it is empty, so no label appears without
                // a value.
                if (!TextUtils.isEmpty(detailData.getCommunityName())) {
                    communityNameText.setText("小区名: " + detailData.getCommunityName());
                } else {
                    communityNameText.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(detailData.getCommunityLocation())) {
                    locationText.setText("详细位置: " + detailData.getCommunityLocation());
                } else {
                    locationText.setVisibility(View.GONE);
                }

                // The three history fields check getHistory() for null first, because the history
                // object may be absent.
                if (detailData.getHistory() != null && !TextUtils.isEmpty(detailData.getHistory().getHouseType())) {
                    propertyUseText.setText("房产用途: " + detailData.getHistory().getHouseType());
                } else {
                    propertyUseText.setVisibility(View.GONE);
                }

                if (detailData.getHistory() != null && !TextUtils.isEmpty(detailData.getHistory().getBuildingArea())) {
                    buildingAreaText.setText("建筑面积: " + detailData.getHistory().getBuildingArea() + "㎡");
                } else {
                    buildingAreaText.setVisibility(View.GONE);
                }


                if (detailData.getHistory() != null && !TextUtils.isEmpty(detailData.getHistory().getDate_time())) {
                    evaluationTimeText.setText("评估时间: " + detailData.getHistory().getDate_time());
                } else {
                    evaluationTimeText.setVisibility(View.GONE);
                }

                updateGrid();
            }
        }
        loadingDialog.hideLoading();
    }


    /**
     * Creates the adapter once and later only swaps its list; setting the adapter again makes the
     * grid rebuild its items.
     */
    public void updateGrid() {
        if (showDataAdapter == null) {
            showDataAdapter = new FangYuanShowAdapter(detailBean.getData().getShow_data());
        } else {
            showDataAdapter.setShowDataList(detailBean.getData().getShow_data());
        }
        gridView.setAdapter(showDataAdapter);
    }

    /**
     * Both watchers compute the same result. For example, total 320.5 and percent 30 give 320.5 ×
     * 0.30 = 96.15, shown as "96.150".
     */
    public void bindTextWatchers() {
        percentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, "." and "0." count as unfinished input and clear the result, so
                // Double.valueOf is not called on them.
                if (TextUtils.isEmpty(s.toString().trim()) || s.toString().trim().equals("0.") || s.toString().trim().equals(".")) {
                    resultText.setText("");
                } else {
                    Double a = Double.valueOf(s.toString().trim());
                    // A value outside 1 to 99 clears the field. clear() fires this watcher again
                    // with empty text, which clears the result.
                    if (!(1 <= a && a <= 99)) {
                        s.clear();
                        ToastUtil.toastLongMessage("请输入 1-99 的数字");
                    } else {
                        // When the total is empty or unfinished, this branch does nothing, so the
                        // last result stays shown.
                        if (TextUtils.isEmpty(totalPriceInput.getText().toString().trim()) || totalPriceInput.getText().toString().trim().equals("0.") || totalPriceInput.getText().toString().trim().equals(".")) {
                        } else {
                            Double total = Double.valueOf(totalPriceInput.getText().toString().trim());
                            Double percent = Double.valueOf(s.toString().trim()) / 100;
                            Double result = total * percent;
                            // "##0.000" always gives three decimals and at least one integer
                            // digit; for example, 0.5 becomes "0.500".
                            resultText.setText(new DecimalFormat("##0.000").format(result));
                        }
                    }

                }
            }
        });


        totalPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The total field has no range check; only the percentage is limited to 1 to 99.
                if (TextUtils.isEmpty(s.toString().trim()) || s.toString().trim().equals("0.") || s.toString().trim().equals(".")) {
                    resultText.setText("");
                } else {
                    // 校验输入是否为合法数字
                    Double.valueOf(s.toString().trim());

                    // Unlike the percent watcher, this one clears the result when the other field
                    // is unfinished.
                    if (TextUtils.isEmpty(percentInput.getText().toString().trim()) || percentInput.getText().toString().trim().equals("0.") || percentInput.getText().toString().trim().equals(".")) {
                        resultText.setText("");
                    } else {
                        Double total = Double.valueOf(s.toString().trim());
                        Double percent = Double.valueOf(percentInput.getText().toString().trim()) / 100;
                        Double result = total * percent;
                        resultText.setText(new DecimalFormat("##0.000").format(result));
                    }

                }

            }
        });
    }

    /**
     * Installs a chrome client for progress and alerts and a page client, then loads the URL from
     * the response.
     */
    public void loadWebView(String url) {


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows the bar again and sets its
                // level, so a reload shows progress again.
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

            /**
             * 处理js前台提示框问题
             */
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirms every JavaScript alert at once and returns true, so the page continues
                // and no dialog is shown.
                result.confirm();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {

        });
        // setWebViewClient keeps only the most recent client, so this one replaces the one set
        // just above.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // cancel() stops the load whenever the certificate check fails.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView open links itself instead of sending them to
                // another app.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReload) {
            }

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }


        });

        webView.loadUrl(url);
    }

    /**
     * Cancels a request still pending so no result arrives after the screen is gone, and releases
     * the share popup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
            request = null;
        }
        if (shareDialog != null) {
            shareDialog.release();
            shareDialog = null;
        }
    }
}
