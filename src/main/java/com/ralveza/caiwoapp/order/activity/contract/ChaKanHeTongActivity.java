/*
 * Shows a signed contract in a WebView and lets the user export it to an email address. onCreate
 * binds the views, reads the contract id from the "id" extra while showing a loading dialog, then
 * sends a ContractDetailRequest. Its reply and the export reply both come back through onResult,
 * told apart by tag, and each ends by hiding the loading dialog. A good detail reply either shows
 * an empty message or loads the contract URL, keeps the order id and type for the page's alerts,
 * and decides whether the export button appears.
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
import com.ralveza.caiwoapp.app.bean.ChaKanHeTongBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.request.ExportContractRequest;
import com.ralveza.caiwoapp.order.request2.ContractDetailRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 查看合同
 */
public class ChaKanHeTongActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private CustomWebView webView;
    private ProgressBar progressBar;
    private TextView emptyView;
    private ContractDetailRequest contractRequest;
    private LoadingDialog loadingDialog;
    /**
     * Sent with both the detail and the export request; null when the intent has no "id" extra.
     */
    private String contractId;//合同编号
    private String contractUrl;//合同地址
    private TextView signContractView;
    private ChaKanHeTongBean contractBean;
    private TextView headerTitleView;
    private ImageView backButton;
    private TextView exportButton;
    private FeidanInputDialog emailDialog;
    private ExportContractRequest exportRequest;

    /**
     * Empty until a detail reply with a non-empty A signature arrives; onJsAlert compares it with
     * "2", "3", "4" and "8", so an alert before then opens no screen.
     */
    private String orderType = "";//订单类型
    /**
     * Passed as the "orderId" extra to whichever order detail screen onJsAlert opens.
     */
    private String orderId = "";//订单id

    // 获取页面信息
    public void loadContract() {
        // The request object is built once and reused; a repeat call sets the contract id again
        // and executes it.
        if (contractRequest == null) {
            // The tag "chakanhetong" must match the url that onResult checks. The export request
            // uses "DauChuHeTongHttp".
            contractRequest = new ContractDetailRequest(this, "chakanhetong");
        }
        contractRequest.setContractSn(contractId);
        contractRequest.execute();
    }

    // 获取数据
    public void readIntent() {
        // The loading dialog is created here, so readIntent must run before loadContract and
        // before any onResult call, which hides it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("id") != null)
                contractId = getIntent().getExtras().getString("id");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chakan_hetong);
        // Views are bound before loadContract starts the request, because onResult writes to them.
        initViews();
        readIntent();
        loadContract();
    }

    public void initViews() {
        signContractView = (TextView) findViewById(R.id.chakanhetong_qianhetong);
        signContractView.setOnClickListener(this);
        exportButton = (TextView) findViewById(R.id.view_header_rightTx);
        exportButton.setText("导出合同");
        // Export stays hidden until onResult finds the signatures it needs.
        exportButton.setVisibility(View.GONE);
        exportButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.activity_custom_myProgressBarweb);
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        headerTitleView = (TextView) findViewById(R.id.view_header_title_Tx);
        backButton.setOnClickListener(this);
        headerTitleView.setText("查看合同");
        emptyView = (TextView) findViewById(R.id.chakanhetong_empty);
        webView = (CustomWebView) findViewById(R.id.chakanhetong_webview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.chakanhetong_qianhetong:
                break;
            case R.id.view_header_rightTx:
                showExportDialog();
                break;
        }
    }

    /**
     * 展示导出合同对话框
     */
    public void showExportDialog() {
        // The dialog is created once and reused; its confirm listener is replaced on each call, so
        // only the latest one runs.
        if(emailDialog == null){
            emailDialog = new FeidanInputDialog(this, false);
        }
        emailDialog.setCancelable(true);
        emailDialog.setCanceledOnTouchOutside(true);
        emailDialog.setTitleText("导出合同至邮箱");
        emailDialog.setHintText("请输入有效邮箱");
        emailDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String emailInput = emailDialog.dialog_feidan_edt6.getText().toString();
                if (!TextUtils.isEmpty(emailInput) && emailInput.contains(".") && emailInput.contains("@")) {
                    // Cleared before sending so the reused dialog opens with an empty field next
                    // time.
                    emailDialog.dialog_feidan_edt6.setText("");
                    exportContract(emailInput);
                } else {
                    ToastUtil.toastLongMessage("请输入有效邮箱");
                }
            }
        });
        emailDialog.showFixedSize(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        emailDialog.show();
    }

    private void exportContract(String email) {
        // Hidden again at the end of onResult, which runs for both the detail and export tags.
        loadingDialog.showLoading();
        // Built once; the email and contract id are set again before every execute.
        if (exportRequest == null) {
            exportRequest = new ExportContractRequest(this, "DauChuHeTongHttp");
        }
        exportRequest.setEmail(email);
        exportRequest.setContractSn(contractId);
        exportRequest.execute();
    }

    @Override
    public void onResult(String json, String url) {
        if (url.equals("chakanhetong")) {
            contractBean = JsonUtils.fromJson(json, ChaKanHeTongBean.class);
            // A failed parse, a code other than "1" or null data leaves the views unchanged,
            // though the loading dialog is still hidden at the end.
            if (contractBean != null && contractBean.getCode().equals("1") && contractBean.getData() != null) {
                // First way export appears: the data's A and F signatures are both non-empty and
                // order_processing_status is 6.
                if (!TextUtils.isEmpty(contractBean.getData().getA_sign()) && !TextUtils.isEmpty(contractBean.getData().getF_sign())) {
                    if (contractBean.getData().getOrder_processing_status() == 6) {
                        exportButton.setVisibility(View.VISIBLE);
                    }
                }
                // With no A signature the empty text replaces the WebView and export is hidden,
                // and orderId, orderType and the page are left as they were.
                if (contractBean.getData().getA_sign() == null || contractBean.getData().getA_sign().equals("")) {
                    webView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    exportButton.setVisibility(View.GONE);
                } else {
                    orderId = contractBean.getData().getOrder_id();
                    // order_category becomes a String by concatenation, so a category of 2 gives
                    // "2", the form onJsAlert compares.
                    orderType = contractBean.getData().getPlan().getOrder_category() + "";
                    contractUrl = contractBean.getData().getContract_url();
                    loadWebPage(contractBean.getData().getContract_url());
                    webView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // Both branches apply the same test, so for any position value export appears
                    // once the contract's A and E signatures are both non-empty; for example
                    // status 5 with those two signatures set still shows the button, and nothing
                    // in this branch hides it again.
                    if (SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue().equals("A1")
                            || SpUtils.getInstance(MyApplication.getInstance()).getputPositionTrue()
                            .equals("F")) {
                        if (!TextUtils.isEmpty(contractBean.getData().getContract().getA_sign())
                                && !TextUtils.isEmpty(contractBean.getData().getContract().getE_sign())) {
                            exportButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (!TextUtils.isEmpty(contractBean.getData().getContract().getA_sign())
                                && !TextUtils.isEmpty(contractBean.getData().getContract().getE_sign())) {
                            exportButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else if (url.equals("DauChuHeTongHttp")) {
            // Export reply: code "1" gives the success toast, while any other code or a failed
            // parse gives the failure toast.
            BaseBean bean = JsonUtils.fromJson(json, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                ToastUtil.toastLongMessage("合同导出成功");
            } else {
                ToastUtil.toastLongMessage("导出合同失败");
            }
        }
        // Runs for every reply whatever its tag or code, so each request that showed the loading
        // dialog also hides it.
        loadingDialog.hideLoading();
    }

    public void loadWebPage(String contractUrl) {
        //拦截js的alert，内容含order_detail时跳转到对应的订单详情
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // An alert whose text contains "order_detail" opens the detail screen for
                // orderType 2, 3, 4 or 8. Any other type does nothing, and when NetUtils.hasNetwork returns false
                // a network toast is shown instead.
                if (message.contains("order_detail")) {
                    if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                        if (orderType.equals("2")) {
                            Intent orderDetail = new Intent(ChaKanHeTongActivity.this, OrderDetailActivity.class);
                            Bundle b = new Bundle();
                            b.putString("orderId", orderId);
                            orderDetail.putExtras(b);
                            startActivity(orderDetail);
                        } else if (orderType.equals("3")) {
                            Intent changeactivity = new Intent(ChaKanHeTongActivity.this, ChangeOrderDetailActivity.class);
                            Bundle b = new Bundle();
                            b.putString("orderId", orderId);
                            changeactivity.putExtras(b);
                            startActivity(changeactivity);
                        } else if (orderType.equals("4")) {
                            Intent releaseIntent = new Intent(ChaKanHeTongActivity.this, ZuLinOrderDetailActivity.class);
                            Bundle b = new Bundle();
                            b.putString("orderId", orderId);
                            releaseIntent.putExtras(b);
                            startActivity(releaseIntent);
                        } else if (orderType.equals("8")) {
                            Intent releaseIntent = new Intent(ChaKanHeTongActivity.this, FaPaiOrderDetailActivity.class);
                            Bundle b = new Bundle();
                            b.putString("orderId", orderId);
                            releaseIntent.putExtras(b);
                            startActivity(releaseIntent);
                        }
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                }
                // confirm lets the page's script go on past alert(), and returning true tells the
                // WebView the alert is handled so no system dialog appears; this happens for every
                // alert, with or without "order_detail".
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; a lower value shows it again if it was hidden and sets
                // its position, so 40 shows the bar at 40 and a later 100 hides it.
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
        });
        webView.setWebViewClient(new WebViewClient() {
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On a certificate error the handler is cancelled, so that load stops instead of
                // going on.
                handler.cancel();
            }

            //页面开始加载时调用
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            //更新访问历史时调用
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            }

            //在加载完成之后调用
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            // Returning true keeps the WebView from following any navigation the page itself
            // starts, such as a tapped link, so it stays on the contract URL.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

        });
        // Runs on each detail reply with an A signature, setting both clients again before
        // loading.
        webView.loadUrl(contractUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearCache(true) drops the WebView cache including its disk files.
        if (webView != null) {
            webView.clearCache(true);
            webView.clearView();
        }
        // Both requests are cancelled and their references cleared, so none is kept after the
        // activity ends.
        if (exportRequest != null) {
            exportRequest.cancel();
            exportRequest = null;
        }
        if (contractRequest != null) {
            contractRequest.cancel();
            contractRequest = null;
        }
        // The loading dialog is hidden and dropped even if a reply never came.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (emailDialog != null) {
            // The email dialog is dismissed before release, then its reference is cleared.
            emailDialog.dismiss();
            emailDialog.release();
            emailDialog = null;
        }
    }
}
