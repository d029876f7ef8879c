/*
 * Shows a contract from the "lianjie" link and offers three actions: send a signing reminder over
 * Tencent IM, copy a text, or export the contract to an email address. The send button's mode
 * depends on MyApplication's static signedContractIsGroup and signedContractChatId. These values
 * live outside this activity, and both a sent message and a failed one clear them. Export takes an
 * address from a FeidanInputDialog and sends an ExportContractRequest for contract_sn while a
 * loading dialog is up; onResult then reports the outcome. onResult also handles a contract detail
 * reply by reloading the web view with the contract's own URL and storing orderCategory for the
 * page's "order_detail" alerts.
 */
package com.ralveza.caiwoapp.order.activity.contract;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.HeTongDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.im.activity.ChatSignleActivity2;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.request.ExportContractRequest;
import com.ralveza.caiwoapp.order.request2.ContractInfoRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ContractFormationNewActivity2 extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImg;
    private TextView titleText,sendButton,exportButton;
    private ProgressBar progressBar;
    private CustomWebView webView;
    private ContractInfoRequest detailRequest;
    private HeTongDetailBean detail;
    private String orderId;
    private String mobile;
    private String linkUrl;
    private String contractSn;
    /**
     * Text from the "duanxin" extra. In copy mode this text, not linkUrl, goes to the clipboard.
     */
    private String copyText;
    /**
     * Empty until a detail reply sets it, so an "order_detail" alert raised before then opens
     * nothing.
     */
    private String orderCategory = "";
    private ExportContractRequest exportRequest;
    /**
     * Created on the first export and reused after that; released in onDestroy.
     */
    private FeidanInputDialog emailDialog;
    private LoadingDialog loadingDialog;

    /**
     * Also creates loadingDialog, which onResult hides on every reply, so this must run before any
     * request is sent. An absent extra leaves its field null.
     */
    public void readIntentExtras() {
        loadingDialog = new LoadingDialog(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("contract_sn") != null) {
                contractSn = getIntent().getExtras().getString("contract_sn");
            }
            if (getIntent().getExtras().getString("lianjie") != null) {
                linkUrl = getIntent().getExtras().getString("lianjie");
            }
            if (getIntent().getExtras().getString("duanxin") != null) {
                copyText = getIntent().getExtras().getString("duanxin");
            }
            if (getIntent().getExtras().getString("orderId") != null) {
                orderId = getIntent().getExtras().getString("orderId");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before initViews looks up its views. readIntentExtras runs before
        // loadContract so that linkUrl is already known.
        setContentView(R.layout.activity_chakan_hetong);
        readIntentExtras();

        initViews();
        loadContract(linkUrl);
    }

    public void initViews() {

        progressBar = (ProgressBar) findViewById(R.id.activity_custom_myProgressBarweb);

        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        backImg.setOnClickListener(this);
        titleText.setText("查看合同");

        sendButton = (TextView) findViewById(R.id.chakanhetong_fasonghetong);
        // The label comes from the cached values. It reads "发送合同" when signedContractIsGroup is
        // "1" or signedContractChatId is non-empty, otherwise "复制合同链接".
        if(MyApplication.signedContractIsGroup.equals("1")){
            sendButton.setText("发送合同");
        }else{
            if(MyApplication.signedContractChatId.equals("")){
                sendButton.setText("复制合同链接");
            }else{
                sendButton.setText("发送合同");
            }
        }
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setOnClickListener(this);

        webView = (CustomWebView) findViewById(R.id.chakanhetong_webview);

        exportButton = (TextView) findViewById(R.id.daochu_hetong);
        exportButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.chakanhetong_fasonghetong:
                // The current label picks the mode. Copy mode puts copyText on the clipboard and
                // closes the screen at once.
                if(sendButton.getText().toString().equals("复制合同链接")){
                    PhoneUtils.copyText(copyText,MyApplication.getInstance());
                    finish();
                }else{
                    // The label can read "发送合同" while signedContractChatId is empty, because
                    // signedContractIsGroup "1" alone sets it. A tap then does nothing.
                    if(!TextUtils.isEmpty(MyApplication.signedContractChatId)){
                        // A C2C conversation with peer id signedContractChatId. The message is a fixed
                        // reminder text, not the contract link.
                        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, MyApplication.signedContractChatId);
                        TIMTextElem system_elem = new TIMTextElem();
                        system_elem.setText("为了不影响订单进度，请及时在订单合同上签字，记得是本人签哦");
                        TIMMessage system_one = new TIMMessage();
                        system_one.addElement(system_elem);
                        // The outcome of the send arrives later through this callback, and the
                        // screen stays open until then.
                        conversation.sendMessage(system_one, new TIMValueCallBack() {
                            @Override
                            public void onError(int i, String s) {
                                // On failure signedContractSms, signedContractChatId,
                                // signedContractIsGroup and changeOrderContractSn are cleared
                                // (signedContractChatName is kept) and the label switches to copy
                                // mode, so the next tap copies the text instead of retrying the send.
                                ToastUtil.toastShortMessage("合同发送失败");
                                MyApplication.signedContractSms="";
                                MyApplication.signedContractChatId="";
                                MyApplication.signedContractIsGroup="";
                                MyApplication.changeOrderContractSn="";
                                sendButton.setText("复制合同链接");
                            }

                            @Override
                            public void onSuccess(Object o) {
                                openChatAfterSend((TIMMessage) o);
                            }

                            // Opens a one-to-one chat with the peer and clears the send state. It
                            // then returns MyApplication.designWidth to the caller and closes.
                            public void openChatAfterSend(TIMMessage msg) {
                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.setType(TIMConversationType.C2C);
                                // The peer id has to be read here, before signedContractChatId is
                                // cleared a few lines below.
                                chatInfo.setId(MyApplication.signedContractChatId);
                                chatInfo.setChatName(MyApplication.signedContractChatName);
                                Intent intent = new Intent(ContractFormationNewActivity2.this, ChatSignleActivity2.class);
                                intent.putExtra("chatInfo", chatInfo);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);

                                MyApplication.signedContractSms="";
                                MyApplication.signedContractChatId="";
                                MyApplication.signedContractIsGroup="";
                                MyApplication.changeOrderContractSn="";

                                ToastUtil.toastShortMessage("合同已发送");
                                // MyApplication.designWidth is the same result code
                                // ContractFormationNewActivity sets after a completed signing
                                // flow.
                                setResult(MyApplication.designWidth);
                                finish();
                            }
                        });
                    }
                }
                break;
            case R.id.daochu_hetong:
                showExportDialog();
                break;
        }
    }

    /**
     * Builds the dialog once and reuses it. Each call sets the texts again and replaces the
     * confirm listener, so only the latest listener is active.
     */
    public void showExportDialog() {
        if (emailDialog == null) {
            emailDialog = new FeidanInputDialog(this, false);
        }
        emailDialog.setCancelable(true);
        emailDialog.setCanceledOnTouchOutside(true);
        emailDialog.setTitleText("导出合同至邮箱");
        emailDialog.setHintText("请输入有效邮箱");
        emailDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String emailString = emailDialog.dialog_feidan_edt6.getText().toString();
                // The check only asks for a non-empty address that contains both "." and "@"
                // anywhere in it. For example, "a@b" is rejected because it has no dot, while
                // "a.b@c" passes. The field is cleared before the request, so the next time the
                // dialog opens it starts blank.
                if (!TextUtils.isEmpty(emailString) && emailString.contains(".") && emailString.contains("@")) {
                    emailDialog.dialog_feidan_edt6.setText("");
                    sendExportRequest(emailString);
                } else {
                    ToastUtil.toastLongMessage("请输入有效邮箱");
                }
            }
        });
        emailDialog.showFixedSize(Gravity.CENTER);
        emailDialog.show();
    }

    /**
     * Reuses one ExportContractRequest whose "DauChuHeTongHttp" tag sends the reply to onResult's
     * export branch. The email and contractSn are set again on every call.
     */
    private void sendExportRequest(String email) {
        // The loading dialog goes up before the request; onResult hides it for every action.
        loadingDialog.showLoading();
        if (exportRequest == null) {
            exportRequest = new ExportContractRequest(this, "DauChuHeTongHttp");
        }
        exportRequest.setEmail(email);
        exportRequest.setContractSn(contractSn);
        exportRequest.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(String json, String action) {
        loadingDialog.hideLoading();
        if (action.equals("heTongDetailHttp")) {
            detail = JsonUtils.fromJson(json, HeTongDetailBean.class);
            mobile = detail.getMobile();
            // The page is reloaded only when the reply has code "1" and data; otherwise the web
            // view keeps showing linkUrl.
            if (detail != null && detail.getCode().equals("1") && detail.getData() != null) {
                orderCategory = String.valueOf(detail.getData().getPlan().getOrder_category());
                // Reloading goes through loadContract, which installs all the web view handlers
                // again before loading the contract's own URL.
                loadContract(detail.getData().getContract().getContract_url());
            }
        }else if(action.equals("DauChuHeTongHttp")){
            BaseBean baseBean = JsonUtils.fromJson(json, BaseBean.class);
            // A missing bean, or any code other than "1", counts as a failed export.
            if(baseBean != null && baseBean.getCode().equals("1")){
                ToastUtil.toastShortMessage("合同导出成功");
            }else{
                ToastUtil.toastShortMessage("导出合同失败");
            }
        }
    }

    /**
     * Installs the same handlers as ContractFormationNewActivity. A progress bar hides at 100,
     * "order_detail" alerts are routed by orderCategory, page navigation is cancelled, and loads
     * abort on certificate errors.
     */
    public void loadContract(String url) {
        webView.setWebChromeClient(new WebChromeClient() {
            //监听页面加载
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hidden at 100; any lower value shows the bar again and sets its progress to that
                // value.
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
                // Routes by orderCategory, passing orderId each time: "2" opens
                // OrderDetailActivity, "3" ChangeOrderDetailActivity, "4" ZuLinOrderDetailActivity
                // and "8" FaPaiOrderDetailActivity. With no network, a toast is shown instead.
                if (message.contains("order_detail")) {
                    if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                        if (orderCategory.equals("2")) {
                            Intent intent = new Intent(ContractFormationNewActivity2.this, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (orderCategory.equals("3")){
                            Intent intent = new Intent(ContractFormationNewActivity2.this, ChangeOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else if (orderCategory.equals("4")){
                            Intent intent = new Intent(ContractFormationNewActivity2.this, ZuLinOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (orderCategory.equals("8")){
                            Intent intent = new Intent(ContractFormationNewActivity2.this, FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                }
                // Confirming and returning true marks the alert as handled, so no native dialog
                // appears and the page's alert() call returns.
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
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from following any navigation the page starts.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts the load on any certificate error.
                sslErrorHandler.cancel();
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {

            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Teardown clears the web view cache and cancels any pending requests. It also releases
        // the email dialog and hides the loading dialog before dropping the references.
        super.onDestroy();
        if(webView != null){
            webView.clearCache(true);
            webView.clearView();
        }

        if (detailRequest != null) {
            detailRequest.cancel();
            detailRequest = null;
        }
        if (exportRequest != null) {
            exportRequest.cancel();
            exportRequest = null;
        }

        if (emailDialog != null) {
            emailDialog.release();
            emailDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

}
