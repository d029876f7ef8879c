/*
 * Shows one order's contract in a WebView and lets the user edit it or send a signing reminder
 * over IM. onCreate binds the views, reads contract_sn, type and orderId from the intent, and then
 * fires a contract-info request keyed by orderId. onResult parses the reply and takes the order
 * category, the contract URL, an sms text and the first IM contact from it, then loads the URL and
 * shows or hides the send button. The edit button opens CreateOrUpdateHeTongActivity for a result,
 * and onActivityResult passes an sms value back to this screen's own caller.
 */
package com.ralveza.caiwoapp.order.activity.contract;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ralveza.caiwoapp.app.bean.HeTongDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.request2.ContractInfoRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 合同修改activity，有修改合同和发送合同功能
 *
 */
public class ChaKanXiuGaiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private CustomWebView webView;
    private LoadingDialog loadingDialog;
    private RelativeLayout contractLayout;
    private ProgressBar progressBar;
    private String contractSn = "";
    private String type = "hetong";
    private ImageView backImage;
    private TextView titleText, rightText, sendButton, exportButton;
    /**
     * Starts as AppConstants.loadUrl and is replaced by the contract URL from a successful detail
     * response, though loadWebView is given that URL directly.
     */
    private String contractUrl = AppConstants.loadUrl;
    private String orderId = "";
    private ContractInfoRequest detailRequest;
    /**
     * Holds the string form of the plan's order category, which onJsAlert compares with "2", "3",
     * "4" and "8" to choose a detail screen.
     */
    private String orderCategory = "";
    /**
     * Keeps the last non-empty sms from a response, since onResult overwrites it only when the new
     * value is non-empty.
     */
    private String sms = "";
    /**
     * Set from the first IM identifier entry in the detail response and used as the C2C peer id
     * when sending and when opening the chat.
     */
    private String imIdentifier = "";
    private String imUsername = "";

    /**
     * Copies the "contract_sn", "type" and "orderId" extras over their defaults only when present,
     * so a missing extra keeps "" (or "hetong" for type). It also creates the loading dialog,
     * which onResult uses, so it must run before the detail request.
     */
    public void loadIntentData() {
        loadingDialog = new LoadingDialog(this);
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getString("contract_sn") != null) {
                    contractSn = getIntent().getExtras().getString("contract_sn");
                }
                if (getIntent().getExtras().getString("type") != null) {
                    type = getIntent().getExtras().getString("type");
                }
                if (getIntent().getExtras().getString("orderId") != null) {
                    orderId = getIntent().getExtras().getString("orderId");
                }
            }
        }
    }

    /**
     * Reuses one request object across calls. The tag "heTongDetailHttp" must match the one
     * checked in onResult, or the response is ignored.
     */
    public void requestHeTongDetail() {
        if (detailRequest == null) {
            detailRequest = new ContractInfoRequest(this, "heTongDetailHttp");
        }
        detailRequest.setOrderId(orderId);
        detailRequest.execute();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chakan_hetong);
        // Views are bound first because onResult toggles sendButton. loadIntentData must come
        // before the request, which sends orderId.
        initViews();
        loadIntentData();
        requestHeTongDetail();
    }

    public void initViews() {
        contractLayout = (RelativeLayout) findViewById(R.id.activity_chankan_hetong_relayout);
        progressBar = (ProgressBar) this.findViewById(R.id.activity_custom_myProgressBarweb);
        backImage = (ImageView) this.findViewById(R.id.view_header_back_Img);
        titleText = (TextView) this.findViewById(R.id.view_header_title_Tx);
        backImage.setOnClickListener(this);
        titleText.setText("合同详情");
        rightText = (TextView) findViewById(R.id.view_header_rightTx);
        rightText.setText("修改合同");
        sendButton = (TextView) findViewById(R.id.chakanhetong_fasonghetong);
        // The send button starts visible. onResult hides it unless the response has a non-empty
        // sms and at least one IM identifier.
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setOnClickListener(this);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
        webView = (CustomWebView) findViewById(R.id.chakanhetong_webview);
        exportButton = (TextView) findViewById(R.id.daochu_hetong);
        exportButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the back image, the edit header text and the send button. The export button has
        // a case with no action.
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                Intent intent1 = new Intent();
                Bundle bundle = new Bundle();
                intent1.setClass(ChaKanXiuGaiActivity.this, CreateOrUpdateHeTongActivity.class);
                bundle.putString("type", "update");
                bundle.putString("orderId", orderId);
                bundle.putString("contract_sn", contractSn);
                intent1.putExtras(bundle);
                // Request code 408 must match the check in onActivityResult, or the edit screen's
                // result is ignored.
                startActivityForResult(intent1, 408);
                break;
            case R.id.chakanhetong_fasonghetong:
                sendContractMessage();
                break;
            case R.id.daochu_hetong:
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 408) {
            if (resultCode == MyApplication.designHeight) {
                // Defaults to "" so the caller always receives an "sms" extra, even when the edit
                // screen returned no data or no sms.
                String getSms = "";
                if (data != null) {
                    if (data.getExtras() != null) {
                        if (data.getExtras().getString("sms") != null) {
                            getSms = data.getStringExtra("sms");
                        }
                    }
                }
                Intent newIntent = new Intent();
                Bundle newBundle = new Bundle();
                newBundle.putString("sms", getSms);
                newIntent.putExtras(newBundle);
                // Passes the same result code upward, so a caller that checks for designHeight
                // handles it the same way this screen does.
                setResult(MyApplication.designHeight, newIntent);
                finish();
            }
        }
    }

    @Override
    public void onResult(String json, String request) {
        // Hides the loading dialog before the tag is checked, so it is dismissed for any request
        // reported here.
        loadingDialog.hideLoading();
        if (request.equals("heTongDetailHttp")) {
            HeTongDetailBean detailBean = JsonUtils.fromJson(json, HeTongDetailBean.class);
            // Everything below runs only when the code is "1". With any other code the URL is not
            // loaded and the send button keeps its current visibility.
            if (detailBean.getCode().equals("1")) {
                // String.valueOf turns the category into text, so a category of 3 becomes "3" and
                // matches the ChangeOrderDetailActivity branch in onJsAlert.
                orderCategory = String.valueOf(detailBean.getData().getPlan().getOrder_category());
                contractUrl = detailBean.getData().getContract().getContract_url();
                loadWebView(detailBean.getData().getContract().getContract_url());
                if (!TextUtils.isEmpty(detailBean.getSms())) {
                    sms = detailBean.getSms();
                }
                // The button stays visible only when sms is non-empty and the IM list has entries.
                // For example, an sms of "x" with an empty list hides it, and an empty sms hides
                // it whatever the list holds.
                if (!sms.equals("")) {
                    if (detailBean.getData().getIm_Identifier().size() > 0) {
                        imIdentifier = detailBean.getData().getIm_Identifier().get(0).getIdentifier();
                        imUsername = detailBean.getData().getIm_Identifier().get(0).getUsername();
                        sendButton.setVisibility(View.VISIBLE);
                    } else {
                        sendButton.setVisibility(View.GONE);
                    }
                } else {
                    sendButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sends a fixed reminder text to the imIdentifier peer. The sms field is not part of the
     * message.
     */
    public void sendContractMessage() {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, imIdentifier);
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText("为了不影响订单进度，请及时在订单合同上签字，记得是本人签哦");
        final TIMMessage message = new TIMMessage();
        message.addElement(textElem);
        // The callback runs when the send finishes. A failure only shows a toast, and a success
        // opens the chat with that peer.
        conversation.sendMessage(message, new TIMValueCallBack() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastLongMessage("合同发送失败");
            }

            @Override
            public void onSuccess(Object object) {
                openChatPage((TIMMessage) object);
            }

            // Builds the ChatInfo from the stored imIdentifier and imUsername rather than from the
            // sent message, so the chat opens on the same C2C peer the text went to.
            public void openChatPage(TIMMessage msg) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C);
                chatInfo.setId(imIdentifier);
                chatInfo.setChatName(imUsername);
                Intent intent = new Intent(ChaKanXiuGaiActivity.this, ChatSignleActivity2.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Sets up progress tracking and alert handling for the page, then loads the given contract
     * URL.
     */
    public void loadWebView(String url) {
        //合同加载
        WebChromeClient chromeClient = new WebChromeClient() {

            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value makes it visible again first, so a
                // page that reloads shows progress once more.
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
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts whose text contains "order_detail" open the order detail screen chosen by
                // orderCategory ("2", "3", "4" or "8"). Any other category opens nothing. If
                // NetUtils.hasNetwork(...) is false, a network toast is shown instead.
                if (message.contains("order_detail")) {
                    if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                        if (orderCategory.equals("2")) {
                            Intent intent1 = new Intent(ChaKanXiuGaiActivity.this, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                        } else if (orderCategory.equals("3")) {
                            Intent intent1 = new Intent(ChaKanXiuGaiActivity.this, ChangeOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                        } else if (orderCategory.equals("4")) {
                            Intent intent1 = new Intent(ChaKanXiuGaiActivity.this, ZuLinOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                        } else if (orderCategory.equals("8")) {
                            Intent intent1 = new Intent(ChaKanXiuGaiActivity.this, FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                        }
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                }
                // The alert is confirmed in every case so the page's script continues. Returning
                // true keeps the WebView from showing its own alert dialog.
                result.confirm();

                return true;
            }
        };
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient());

        // This client replaces the plain WebViewClient set on the line above, so only this one is
        // in effect.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any SSL error the load is cancelled, so the page does not render over that
                // connection.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView does not follow links or redirects inside the
                // page, and it stays on the contract URL.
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

        webView.loadUrl(url);
    }


    /**
     * Cancels the pending detail request and drops it, so no response is delivered to onResult
     * once the screen is gone. The loading dialog is hidden and released.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.clearCache(true);
            webView.clearView();
        }

        if (detailRequest != null) {
            detailRequest.cancel();
            detailRequest = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

}
