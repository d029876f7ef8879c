/*
 * Shows a web page in a WebView and turns the page's JavaScript alert() messages into native
 * actions: toasts, opening other screens, or WeChat webpage shares. onCreate binds the views,
 * creates the WeChat API and the logo bitmap, then reads the intent extras before setting up the
 * WebView, which ends by loading webUrl. The field pendingAction is shared state: the alert
 * handler sets it when opening the honor screen, and onResume consumes it to reload the page once.
 * The header back image and the hardware back key both step back through web history before
 * finishing. onResult handles a "sign" response by reloading the page and posting an EventBus
 * event.
 */
package com.ralveza.caiwoapp.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BannerShareBean;
import com.ralveza.caiwoapp.app.bean.MainEventBusBean;
import com.ralveza.caiwoapp.app.bean.SignBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.http.MemberSignTask;
import com.ralveza.caiwoapp.setting.activity.MyNewCodeActivity;
import com.ralveza.caiwoapp.utils.BitmapCompressor;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.vip.activity.VIPAboutQuanYiActivity;
import com.ralveza.caiwoapp.wallet.activity.MyWalletActivity;
import com.ralveza.caiwoapp.wallet.activity.PingTaiShouYiNewActivity;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class CustomActivity extends BaseActivity implements View.OnClickListener,
        ResponseListener {

    private CustomWebView webView;//webView
    private ProgressBar progressBar;//进度条

    private ImageView backImage;
    private TextView titleText, contentText;

    /**
     * webUrl starts empty and is replaced only by a "weburl" extra; redirectFlag must be non-empty
     * before shouldOverrideUrlLoading reloads webUrl for links containing "daikuan".
     */
    private String webUrl = "", redirectFlag = "";

    private ImageView refreshImage; // 点击页面上的刷新图标

    //微信API SDK
    private IWXAPI wxApi;

    /**
     * Each send method assigns this before building its request, so req.scene always matches the
     * method called, never a previous share.
     */
    private int shareScene = SendMessageToWX.Req.WXSceneSession;
    //分享所带的图标
    private Bitmap logoBitmap = null;
    /**
     * Holds "rongyu" only between opening MyHonorActivity from the alert handler and the next
     * onResume, which reloads webUrl and resets it to empty.
     */
    private String pendingAction = "";

    //签到
    private LoadingDialog loadingDialog;
    /**
     * Cancelled and set to null in onDestroy when non-null; onResult hides loadingDialog and
     * stores the parsed signBean.
     */
    private MemberSignTask presenter;
    private SignBean signBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or each lookup returns
        // null.
        setContentView(R.layout.activity_custom);

        webView = (CustomWebView) findViewById(R.id.activity_customwebview);
        progressBar = (ProgressBar) findViewById(R.id.activity_custom_myProgressBar);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        contentText = (TextView) findViewById(R.id.zidingyixiaoxi_content);
        backImage.setOnClickListener(this);
        refreshImage = (ImageView) findViewById(R.id.view_header_right_two_Img);
        // The right header icon is made visible here and acts as a refresh button, reloading
        // webUrl through onClick.
        refreshImage.setImageResource(R.drawable.huodongshuaxin);
        refreshImage.setOnClickListener(this);
        refreshImage.setVisibility(View.VISIBLE);

        // 通过WXAPIFactory工厂获取IWXApI的示例
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Decoded once per activity; both send methods scale this same bitmap into the share
        // thumbnail.
        logoBitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.logo);

        // Must run before setupWebView, which finishes by loading webUrl; in the other order the
        // empty initial string would be loaded.
        loadIntentData();
        setupWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Each extra is applied only when present: without "title" the layout's title stays, without
     * "weburl" webUrl stays empty, and "content" is shown only when it is non-empty.
     */
    public void loadIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.getString("title") != null) {
                String titleTxt = bundle.getString("title");
                titleText.setText(titleTxt);
            }
            if (bundle.getString("weburl") != null) {
                webUrl = bundle.getString("weburl");
            }
            if (bundle.getString("content") != null && !bundle.getString("content").equals("")) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText("" + bundle.getString("content"));
            }
        }
    }

    public void setupWebView() {
        webView.setWebChromeClient(new WebChromeClient() {//WebChromeClient 辅助WebView处理JavaScript的对话框
            @Override
            public void onProgressChanged(WebView view, int newProgress) {//onProgressChanged 显示加载的进度
                // At 100 the bar is hidden; any lower value makes it visible again and sets its
                // level, so a reload after a finished page shows the bar again (e.g. 40 shows it
                // at 40, then 100 hides it).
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
                Log.e("aaaxxxddd", "message===" + message);
                // Messages containing "总额" or "面积" are shown as a short toast instead of a dialog.
                if (message.contains("总额")) {
                    ToastUtil.toastShortMessage(message);
                } else if (message.contains("面积")) {
                    ToastUtil.toastShortMessage(message);
                } else if (message.contains("act_task")) {
                    // The honor, QR code and wallet branches start their screen only when NetUtils
                    // reports a network, otherwise they show a toast.
                    if (NetUtils.hasNetwork(CustomActivity.this)) {
                        Intent intent = new Intent(CustomActivity.this, MyHonorActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "2");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Marks the page for one reload when the user returns from the honor
                        // screen (see onResume).
                        pendingAction = "rongyu";
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                } else if (message.contains("act_xunzhang_qrcode")) {
                    if (NetUtils.hasNetwork(CustomActivity.this)) {
                        Intent intent = new Intent(CustomActivity.this, MyNewCodeActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                } else if (message.contains("tixian")) {
                    if (NetUtils.hasNetwork(CustomActivity.this)) {
                        Intent intent = new Intent(CustomActivity.this, MyWalletActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                } else if (message.contains("act_wallet_exchange")) {
                    Intent intent = new Intent(CustomActivity.this, PingTaiShouYiNewActivity.class);
                    startActivity(intent);
                } else if (message.contains("act_wallet_exchange")) {
                    Intent intent = new Intent(CustomActivity.this, PingTaiShouYiNewActivity.class);
                    startActivity(intent);
                } else if (message.contains("act_vip_pay")) {
                    Intent intent = new Intent(CustomActivity.this, VIPAboutQuanYiActivity.class);
                    startActivity(intent);
                } else if (message.contains("action") && message.contains("share")) {
                    BannerShareBean bannerShareBean = JsonUtils.fromJson(message, BannerShareBean.class);
                    if (bannerShareBean != null && bannerShareBean.getParams() != null) {
                    String title = bannerShareBean.getParams().getShare_title();
                    String description = bannerShareBean.getParams().getShare_description();
                    String shareUrl = bannerShareBean.getParams().getShare_url();
                    String type = bannerShareBean.getParams().getShare_type();
                    if ("share_wechat_haoyou".equals(type)) {
                        shareToFriend(title, description, shareUrl);
                    } else if ("share_wechat_pengyouquan".equals(type)) {
                        shareToMoments(title, description, shareUrl);
                    }
                    }
                }
                // Every alert is confirmed and reported as handled, so the WebView never shows its
                // own dialog and the page script continues after alert() returns.
                result.confirm();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CustomActivity.this.startActivity(intent);
                    return true;
                } else {
                    // With a non-empty redirectFlag, a link containing "daikuan" also triggers a
                    // load of webUrl, and the method still returns false.
                    if (!redirectFlag.equals("")) {
                        if (url.contains("daikuan")) {
                            view.loadUrl(webUrl);
                        }
                    }
                }
                return false; // 返回false调用webView的默认处理，true表示url已被拦截
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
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

            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReload) {

            }

            // Page start and finish are ignored; the progress bar is driven only by
            // onProgressChanged in the chrome client.
            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }
        });

        // Loads whatever loadIntentData left in webUrl, which is the empty string when no "weburl"
        // extra was passed.
        webView.loadUrl(webUrl);
    }

    //分享给好友

    /**
     * @param title    分享的标题
     * @param decsript 分享的描述
     */
    private void shareToFriend(String title, String decsript, String url) {
        // Checks that WeChat is installed before building the request; otherwise only a long toast
        // is shown.
        if (wxApi.isWXAppInstalled()) {
            sendWebpageToFriend(title, decsript, url);
        } else {
            ToastUtil.toastLongMessage("您的设备尚未安装微信");
        }
    }

    /**
     * Same installed check as shareToFriend, but the share goes to the timeline scene.
     */
    private void shareToMoments(String title, String decript, String url) {
        if (wxApi.isWXAppInstalled()) {
            sendWebpageToMoments(title, decript, url);
        } else {
            ToastUtil.toastLongMessage("您的设备尚未安装微信");
        }
    }

    /**
     * Wraps the URL in a WXWebpageObject inside a WXMediaMessage with title, description and
     * thumbnail, then sends it for the timeline scene.
     */
    public void sendWebpageToMoments(String title, String description, String webpageUrl) {
        // 分享到朋友圈
        shareScene = SendMessageToWX.Req.WXSceneTimeline;
        //创建一个webpageObject对象
        WXWebpageObject webpg = new WXWebpageObject();
        webpg.webpageUrl = webpageUrl;

        //创建 一个WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpg);
        msg.title = title;
        msg.description = description;
        // The logo is scaled to exactly 100 by 100 with filtering, whatever its aspect ratio, then
        // converted to bytes for thumbData.
        Bitmap thumb = Bitmap.createScaledBitmap(logoBitmap, 100, 100, true);
        msg.thumbData = BitmapCompressor.bmpToByteArray(thumb, true);

        // 创建一个request发送给微信
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current milliseconds, so two shares in
        // the same millisecond get the same id.
        req.transaction = createTransactionId("webpage");
        req.message = msg;
        req.scene = shareScene;

        // 调用api接口发送数据给微信
        wxApi.sendReq(req);
    }

    /**
     * Builds the same webpage message as sendWebpageToMoments, but for the session scene used for
     * chats with friends.
     */
    public void sendWebpageToFriend(String title, String content, String webpageUrl) {
        shareScene = SendMessageToWX.Req.WXSceneSession;
        //初始化 WXWebpageObject ，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Concatenating "" turns a null title or content into the text "null" instead of passing
        // null.
        msg.title = title + "";
        msg.description = content + "";
        Bitmap thumb = Bitmap.createScaledBitmap(logoBitmap, 100, 100, true);
        msg.thumbData = BitmapCompressor.bmpToByteArray(thumb, true);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("webpage");
        req.message = msg;
        req.scene = shareScene;

        // 调用api接口发送数据给微信
        wxApi.sendReq(req);
    }

    /**
     * A null type yields the bare millisecond count; any other type is prefixed to it.
     */
    private String createTransactionId(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + String.valueOf(System.currentTimeMillis());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the original webUrl once after returning from the honor screen; the flag is
        // cleared even when the reload is skipped because webUrl is empty.
        if (pendingAction.equals("rongyu")) {
            if (webView != null && !TextUtils.isEmpty(webUrl)) {
                webView.loadUrl(webUrl);
            }
            pendingAction = "";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result code is accepted and ignored here.
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            case Activity.RESULT_CANCELED:
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                // Finishes only when there is no history to go back to.
                if (webView.canGoBack()) {
                    webView.tryGoBack();
                } else {
                    finish();
                }

                break;
            // Refresh reloads the initial webUrl, not the page currently shown, so navigation
            // inside the site is lost.
            case R.id.view_header_right_two_Img:
                if (webView != null && !TextUtils.isEmpty(webUrl)) {
                    webView.loadUrl(webUrl);
                }
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: it steps back in web history when possible, otherwise it
        // finishes; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.tryGoBack();
            } else {
                // This static flag is set to "no" only on the back-key path, not when the header
                // back image finishes the activity.
                AppConstants.message = "no";
                finish();
            }// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // After the base cleanup, clearCache(true) also removes the disk cache files, and the
        // history and view contents are cleared.
        super.onDestroy();
        if (null != webView) {
            webView.clearCache(true);
            webView.removeAllViews();
            webView.clearHistory();
            webView.clearView();
        }
        if (null != presenter) {
            presenter.cancel();
            presenter = null;
        }
    }

    @Override
    public void onResult(String res, String type) {
        if (type.equals("sign")) {
            loadingDialog.hideLoading();
            signBean = JsonUtils.fromJson(res, SignBean.class);
            if (signBean != null && signBean.getCode().equals("1")) {
                webView.loadUrl(webUrl);
                MainEventBusBean bean=new MainEventBusBean();
                bean.setType("homepageqiandao");
                EventBus.getDefault().post(bean);
                ToastUtil.toastShortMessage("签到成功");
            } else {
                ToastUtil.toastLongMessage("您已经签过到了，请勿重复签到");
            }
        }
    }
}
