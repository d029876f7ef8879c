package com.ralveza.caiwoapp.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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
import com.ralveza.caiwoapp.app.bean.MainEventBusBean;
import com.ralveza.caiwoapp.app.bean.SignBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.http.MemberSignTask;
import com.ralveza.caiwoapp.setting.activity.MyNewCodeActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity to display a custom WebView page.
 * Handles page loading, dial links, JavaScript alerts that open in-app pages, and user interactions.
 */
public class CustomActivity2 extends BaseActivity implements View.OnClickListener, ResponseListener {

    // UI elements
    private ImageView backImage; // Back button
    private TextView titleText, contentText; // Title and content TextViews
    private View spaceView; // View for space
    private CustomWebView webView; // Custom WebView
    private ProgressBar progressBar; // Progress bar for WebView loading

    // URL and action handling
    private String url = ""; // URL to load in WebView
    /**
     * An empty value means no "isFang" extra was passed. The "daikuan" check in
     * shouldOverrideUrlLoading only runs when this is non-empty.
     */
    private String fangValue = ""; // Value of the "isFang" extra
    /**
     * Set to "rongyu" after MyHonorActivity is opened, so that onResume reloads the page once on
     * return and then clears it.
     */
    private String pendingJump = ""; // Handle pending jump actions

    private MemberSignTask presenter; // Sign-in request
    private SignBean signResult; // Result object for sign-in
    private LoadingDialog loadingDialog; // Loading dialog for sign-in actions

    /**
     * Called when the activity is first created.
     * Initializes the UI elements, loads extras from the intent, and sets up the WebView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom); // Load the layout

        // Initialize UI elements
        webView = (CustomWebView) findViewById(R.id.activity_customwebview);
        progressBar = (ProgressBar) findViewById(R.id.activity_custom_myProgressBar);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        spaceView = findViewById(R.id.custome_view_space);
        contentText = (TextView) findViewById(R.id.zidingyixiaoxi_content);

        backImage.setOnClickListener(this); // Set back button click listener

        // Load extras and setup WebView
        loadExtras();
        setupWebView();
    }

    /**
     * Handles the lifecycle pause method of the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Loads extras passed from the previous activity via the Intent.
     */
    public void loadExtras() {
        // Every extra is optional. A missing "weburl" leaves url as "", and that empty string is
        // what setupWebView loads.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();

            if (extras.getString("title") != null) {
                String titles = extras.getString("title"); // Get title from extras
                titleText.setText(titles); // Set title text
            }

            if (extras.getString("weburl") != null) {
                url = extras.getString("weburl"); // Get the URL to load in WebView
            }

            if (extras.getString("content") != null) {
                // Empty content keeps contentText at whatever visibility the layout gives it.
                if (!extras.getString("content").equals("")) {
                    contentText.setVisibility(View.VISIBLE); // Show content text
                    contentText.setText("" + extras.getString("content"));
                }
            }

            // Only here is the extra's value kept. A non-empty fangValue also turns on the
            // "daikuan" handling during navigation.
            if (extras.getString("isFang") != null) {
                fangValue = extras.getString("isFang");
                setFangDrawListener(); // Set draw listener for "House" action
            }

            // Only the presence of this key matters; its value is never read.
            if (extras.getString("isCheguansuo") != null) {
                spaceView.setVisibility(View.VISIBLE);
                setCheguansuoDrawListener(); // Set draw listener for "Cheguansuo" action
            }
        }
    }

    /**
     * Sets up the WebView with custom settings and event listeners.
     */
    public void setupWebView() {
        // WebChromeClient to handle progress and JS alerts
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again, so a later load after
                // a finished one shows progress again.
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

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The keyword checks run in order and the first match wins. An alert that matches
                // none of them is still confirmed below and has no other effect.
                if (message.contains("总额")) {
                    ToastUtil.toastLongMessage("" + message);
                } else if (message.contains("面积")) {
                    ToastUtil.toastLongMessage("" + message);
                } else if (message.contains("act_task")) {
                    // MyHonorActivity opens only when both checks pass, and either failure shows
                    // the same toast.
                    if (NetUtils.hasNetwork(CustomActivity2.this)) {
                        if (NetUtils.hasNetwork(CustomActivity2.this)) {
                            Intent intent = new Intent(CustomActivity2.this, MyHonorActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "2"); // Type indicator for honor
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // This is set after startActivity, so the reload happens in onResume
                            // once this activity is in the foreground again.
                            pendingJump = "rongyu"; // Set pending jump action
                        } else {
                            ToastUtil.toastShortMessage("网络连接异常");
                        }
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                } else if (message.contains("act_xunzhang_qrcode")) {
                    if (NetUtils.hasNetwork(CustomActivity2.this)) {
                        Intent intent = new Intent(CustomActivity2.this, MyNewCodeActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                }
                // The page's alert() call returns only once the result is confirmed. Returning
                // true stops WebView from showing its own dialog.
                result.confirm(); // Confirm JS alert
                return true;
            }
        });

        // WebViewClient to handle URL loading and SSL errors
        webView.setWebViewClient(new WebViewClient() {});

        // This client replaces the empty one set just above, so only this one receives callbacks.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Do not load pages whose certificate is invalid
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Dial links open the dialer with the number filled in. Returning true keeps the
                // WebView from trying to load the tel: URL itself.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent); // Start dialing if "tel:" URL
                    return true;
                }

                // On "isFang" pages, any URL containing "daikuan" starts a load of the start URL.
                // Returning true keeps the WebView from also loading the clicked URL.
                if (!fangValue.equals("")) {
                    if (url.contains("daikuan")) {
                        view.loadUrl(CustomActivity2.this.url); // Reload URL if "daikuan" in URL
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }
        });

        // Load the URL in the WebView
        webView.loadUrl(url);
    }

    /**
     * Hides several page elements (bottom bars, header and floating boxes) in the WebView.
     */
    private void hideBottomBars() {
        // Each function is defined first and called afterwards. Every snippet runs as its own
        // javascript: URL, so a class with no matching element breaks only that one call. The
        // catch sees Java exceptions only, not script errors in the page.
        try {
            webView.loadUrl("javascript:function hideBottom() { document.getElementsByClassName('tools-wydk')[0].style.display='none'}");
            webView.loadUrl("javascript:function hideBottom2() { document.getElementsByClassName('footer')[0].style.display='none'}");
            webView.loadUrl("javascript:function hideBottom3() { document.getElementsByClassName('mTitle')[0].style.display='none'}");
            webView.loadUrl("javascript:function hideBottom4() { document.getElementsByClassName('floatApp2')[0].style.display='none'}");
            // A space-separated class string matches only elements that carry both classes.
            webView.loadUrl("javascript:function hideBottom5() { document.getElementsByClassName('mBox mt8')[0].style.display='none'}");
            // getElementsByClassName ignores the trailing space, because it matches against the
            // space-separated class list.
            webView.loadUrl("javascript:function hideBottom6() { document.getElementsByClassName('header ')[0].style.display='none'}");

            webView.loadUrl("javascript:hideBottom();");
            webView.loadUrl("javascript:hideBottom2();");
            webView.loadUrl("javascript:hideBottom3();");
            webView.loadUrl("javascript:hideBottom4();");
            webView.loadUrl("javascript:hideBottom5();");
            webView.loadUrl("javascript:hideBottom6();");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides footer elements in the WebView.
     */
    public void hideFooterElements() {
        // The names hideBottom2 and hideBottom3 are also used in hideBottomBars. Within one page,
        // the definition made later replaces the earlier one.
        webView.loadUrl("javascript:function hideBottom1() { document.getElementsByClassName('styleguide common-widget-footer -ft-tertiary')[0].style.display='none'}");
        webView.loadUrl("javascript:function hideBottom2() { document.getElementsByClassName('login-tip-widget styleguide container')[0].style.display='none'}");
        webView.loadUrl("javascript:function hideBottom3() { document.getElementsByClassName('bottom-banner-float')[0].style.display='none'}");

        webView.loadUrl("javascript:hideBottom1();");
        webView.loadUrl("javascript:hideBottom2();");
        webView.loadUrl("javascript:hideBottom3();");
    }

    /**
     * Handles resuming the activity and reloading WebView if necessary.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The reload runs at most once per return from MyHonorActivity. The flag is cleared even
        // when the reload is skipped for a null WebView or an empty URL.
        if (pendingJump.equals("rongyu")) {
            if (webView != null && !TextUtils.isEmpty(url)) {
                webView.loadUrl(url); // Reload the WebView URL
            }
            pendingJump = "";
        }
    }

    /**
     * Handles the result of an activity started for a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
    }

    /**
     * Handles click events for UI elements.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                if (webView.canGoBack()) {
                    webView.goBack(); // Let the WebView handle the back action
                } else {
                    finish(); // Finish the activity otherwise
                }
                break;
        }
    }

    /**
     * Handles key events such as the back button press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack(); // Let the WebView handle the back action
            } else {
                // AppConstants.message is set only when back closes the activity, not when the
                // WebView takes the back step.
                AppConstants.message = "no";
                this.finish(); // Finish the activity otherwise
            }
            // Back is always consumed here, so super.onKeyDown never receives KEYCODE_BACK.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets a draw listener for hiding bottom bars when the WebView draws content.
     */
    public void setFangDrawListener() {
        // hideBottomBars runs each time CustomWebView reports onDrawDone, not only once per page
        // load.
        webView.setOnDrawListener(new CustomWebView.OnDrawListener() {
            @Override
            public void onDrawDone() {
                hideBottomBars(); // Hide bottom bars after drawing is done
            }
        });
    }

    /**
     * Sets a draw listener for "Cheguansuo" actions.
     */
    public void setCheguansuoDrawListener() {
        webView.setOnDrawListener(new CustomWebView.OnDrawListener() {
            @Override
            public void onDrawDone() {
                hideFooterElements(); // Hide footer elements after drawing is done
            }
        });
    }

    /**
     * Clears WebView caches and resources when the activity is destroyed to free up memory.
     */
    @Override
    protected void onDestroy() {
        // The WebView is cleared after super.onDestroy(). clearCache(true) also removes cached
        // files on disk.
        super.onDestroy();
        if (webView != null) {
            webView.clearCache(true); // Clear WebView cache
            webView.removeAllViews(); // Remove all views from WebView
            webView.clearHistory(); // Clear WebView history
            webView.clearView(); // Clear WebView view
        }

        if (presenter != null) {
            presenter.cancel(); // Cancel the sign-in request
            presenter = null;
        }
    }

    /**
     * Handles the response result from a sign-in request.
     */
    @Override
    public void onResult(String result, String url) {
        // This url parameter is the request tag and shadows the field. this.url is the page
        // address.
        if (url.equals("sign")) {
            loadingDialog.hideLoading();
            signResult = JsonUtils.fromJson(result, SignBean.class);
            // Success needs a non-null parse result with code "1". Anything else shows the
            // already-signed toast.
            if (signResult != null && signResult.getCode().equals("1")) {
                // This reloads the start page and posts "homepageqiandao" on the default EventBus
                // for any subscribers.
                webView.loadUrl(this.url);
                MainEventBusBean bus = new MainEventBusBean();
                bus.setType("homepageqiandao");
                EventBus.getDefault().post(bus);
                ToastUtil.toastShortMessage("签到成功");
            } else {
                ToastUtil.toastLongMessage("您已经签过到了，请勿重复签到");
            }
        }
    }
}
