/*
 * Shows a contract page in a WebView and drives signing and e-mail export for it. onCreate wires
 * the views, reads the contract key "id" from the intent while showing the loading dialog, then
 * sends a detail request. Every request answers through onResult, which dispatches on the path tag
 * each request was built with ("chakanhetong", "createContract", "DauChuHeTongHttp"). The detail
 * response decides whether the export and sign buttons show, stores orderId, order_category and
 * contractSn, and loads the contract URL. Signing goes out to QianMingActivity with request code
 * 376 and comes back through onActivityResult into createContract, which depends on contractSn
 * from an earlier successful detail response.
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
import com.ralveza.caiwoapp.order.request2.EditContractRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 合同消息界面
 */

public class HetongXiaoXiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private TextView qianHeTong;
    private CustomWebView wv_web;
    private ImageView view_header_back_Img;
    private TextView view_header_title_Tx;
    private TextView view_header_rightTx;

    /**
     * Created lazily and reused; its tag "chakanhetong" is the path onResult matches for the
     * detail response.
     */
    private ContractDetailRequest contractRequest;
    private ChaKanHeTongBean chaKanHeTongBean;//合同内容
    /**
     * Contract key from the intent extra "id"; both the detail and export requests send it as the
     * contract number, and it stays null when the extra is absent.
     */
    private String id;
    private ProgressBar myProgressBar;
    /**
     * Starts as AppConstants.loadUrl and is overwritten by contract_url on each successful detail
     * response; loadWebPage is given the response URL directly rather than this field.
     */
    private String url = AppConstants.loadUrl;//合同url
    private LoadingDialog loadingDialog;
    /**
     * Filled from the detail response and passed as the "orderId" extra when the page asks for
     * order details; empty until then.
     */
    private String orderId = "";
    /**
     * Holds the category as text; onJsAlert compares it with "2", "3", "4" and "8" to pick a
     * detail screen, and any other value opens nothing.
     */
    private String order_category = "";//订单的类型

    private FeidanInputDialog feidanInputDialog;//导出合同弹框
    private ExportContractRequest exportRequest;
    private EditContractRequest contractRequestForQianming;
    /**
     * Contract number from the detail response; createContract sends this field, not its own
     * argument, as the contract number, so signing needs a detail response to have arrived first.
     */
    private String contractSn;

    /**
     * Reuses one request object across calls and sets the key again each time, so a repeated load
     * refreshes through the same request.
     */
    public void loadContract() {
        if (null == contractRequest) {
            contractRequest = new ContractDetailRequest(this, "chakanhetong");
        }
        contractRequest.setContractSn(id);
        contractRequest.execute();
    }

    /**
     * Creates and shows the loading dialog before any request, because every onResult path ends
     * by hiding it.
     */
    public void initIntentData() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        if (null != getIntent()) {
            if (null != getIntent().getExtras()) {
                // The extra is read only when the intent, its bundle and the string are all
                // non-null; otherwise id stays null and the requests are given a null key.
                if (null != getIntent().getExtras().getString("id")) {
                    //合同主键
                    id = getIntent().getExtras().getString("id");
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chakan_hetong);

        // Order matters: initViews must run before the request so onResult finds the header and
        // sign views, and initIntentData creates the loading dialog that onResult hides and sets
        // id before loadContract reads it.
        initViews();
        initIntentData();
        loadContract();
    }

    public void initViews() {
        view_header_rightTx = findViewById(R.id.view_header_rightTx);
        view_header_rightTx.setText("导出合同");
        // The export action starts hidden; onResult reveals it only once both signatures exist and
        // the processing status is 6.
        view_header_rightTx.setVisibility(View.GONE);
        view_header_rightTx.setOnClickListener(this);

        myProgressBar = (ProgressBar) findViewById(R.id.activity_custom_myProgressBarweb);
        view_header_back_Img = (ImageView) findViewById(R.id.view_header_back_Img);
        view_header_title_Tx = (TextView) findViewById(R.id.view_header_title_Tx);
        view_header_back_Img.setOnClickListener(this);
        view_header_title_Tx.setText("查看合同");
        qianHeTong = (TextView) findViewById(R.id.chakanhetong_qianhetong);
        qianHeTong.setOnClickListener(this);
        wv_web = findViewById(R.id.chakanhetong_webview);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chakanhetong_qianhetong: //点击签署合同
                // Request code 376 is the one onActivityResult handles for the returned signature.
                startActivityForResult(new Intent(HetongXiaoXiActivity.this, QianMingActivity.class), 376);
                break;
            case R.id.view_header_back_Img: //点击返回
                finish();
                break;
            case R.id.view_header_rightTx://导出合同
                showEmailDialog();
                break;
        }
    }

    /**
     * 邮箱导出合同弹框
     */
    public void showEmailDialog() {
        // The dialog is built once and reused, but the confirm listener is replaced on every call,
        // so only the latest one runs.
        if (feidanInputDialog == null) {
            feidanInputDialog = new FeidanInputDialog(this, false);
        }
        feidanInputDialog.setCancelable(true);
        feidanInputDialog.setCanceledOnTouchOutside(true);
        feidanInputDialog.setTitleText("导出合同至邮箱");
        feidanInputDialog.setHintText("请输入有效邮箱");
        feidanInputDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                //调接口从邮箱输入框获取数据
                String email = feidanInputDialog.dialog_feidan_edt6.getText().toString();
                if (!TextUtils.isEmpty(email) && email.contains(".") && email.contains("@")) {
                    // The field is cleared before the request so a reopened dialog starts empty.
                    feidanInputDialog.dialog_feidan_edt6.setText("");
                    exportContract(email);
                } else {
                    ToastUtil.toastLongMessage("请输入有效邮箱");
                }

            }
        });
        feidanInputDialog.showFixedSize(Gravity.CENTER);
        feidanInputDialog.show();
    }

    /**
     * 导出合同
     *
     * @param email 邮箱
     */
    private void exportContract(String email) {
        // Shown here and hidden by onResult when the "DauChuHeTongHttp" response arrives.
        loadingDialog.showLoading();
        if (exportRequest == null) {
            exportRequest = new ExportContractRequest(this, "DauChuHeTongHttp");
        }
        exportRequest.setEmail(email);
        // Exports by the intent key id, not by contractSn from the detail response.
        exportRequest.setContractSn(id);
        exportRequest.execute();

    }

    @Override
    public void onResult(String response, String path) {
        // Dispatches on the tag each request was created with; whatever the tag, the hideLoading
        // after the branches runs, so the dialog closes after every response.
        if (path.equals("chakanhetong")) {
            chaKanHeTongBean = JsonUtils.fromJson(response, ChaKanHeTongBean.class);
            // Only code "1" with data present updates the screen; any other detail response just
            // falls through to hiding the dialog.
            if (null != chaKanHeTongBean && chaKanHeTongBean.getCode().equals("1") && null != chaKanHeTongBean.getData()) {

                //两个签名都已存在且订单状态为6时显示导出按钮
                if (!TextUtils.isEmpty(chaKanHeTongBean.getData().getA_sign()) && !TextUtils.isEmpty(chaKanHeTongBean.getData().getF_sign())) {
                    // Both A_sign and F_sign must be non-empty and order_processing_status exactly
                    // 6; with status 5 the button stays hidden, and nothing in this screen hides
                    // it again once shown.
                    if (chaKanHeTongBean.getData().getOrder_processing_status() == 6)
                        view_header_rightTx.setVisibility(View.VISIBLE);
                }

                orderId = chaKanHeTongBean.getData().getOrder_id();
                // Stored as text so onJsAlert can compare it with string constants; category 4
                // becomes "4".
                order_category = String.valueOf(chaKanHeTongBean.getData().getPlan().getOrder_category());

                // Sign-button visibility depends on the stored position: for "F" or "A1" it hides
                // once F_sign or E_sign is non-empty, for "A" only E_sign counts, and any other
                // position leaves the button as the layout set it.
                if (SpUtils.getInstance(HetongXiaoXiActivity.this).getputPositionTrue().equals("F") || SpUtils.getInstance(HetongXiaoXiActivity.this).getputPositionTrue().equals("A1")) {
                    // && binds tighter than ||, so this reads (F_sign non-empty) or (E_sign
                    // non-empty).
                    if (null != chaKanHeTongBean.getData().getF_sign() && !chaKanHeTongBean.getData().getF_sign().equals("")
                            || null != chaKanHeTongBean.getData().getE_sign() && !chaKanHeTongBean.getData().getE_sign().equals("")) {
                        qianHeTong.setVisibility(View.GONE);
                    } else {
                        qianHeTong.setVisibility(View.VISIBLE);

                    }
                } else if (SpUtils.getInstance(HetongXiaoXiActivity.this).getputPositionTrue().equals("A")) {
                    if (null != chaKanHeTongBean.getData().getE_sign() && !chaKanHeTongBean.getData().getE_sign().equals("")) {
                        qianHeTong.setVisibility(View.GONE);
                    } else {
                        qianHeTong.setVisibility(View.VISIBLE);
                    }
                }

                contractSn = chaKanHeTongBean.getData().getContract_sn();
                url = chaKanHeTongBean.getData().getContract_url();
                // The url field set just above holds the same value passed here.
                loadWebPage(chaKanHeTongBean.getData().getContract_url());

            }
        } else if (path.equals("createContract")) {
            BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
            // On success the screen closes without reloading; on failure it stays open so the user
            // can sign again.
            if (baseBean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("合同签署成功");
                finish();
            } else {
                ToastUtil.toastShortMessage("合同签署失败,请重新签名");
            }
        } else if (path.equals("DauChuHeTongHttp")) {
            // Hidden early here; the hide after the branches runs again for this path as well.
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
            if (null != baseBean && baseBean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("合同导出成功");
            } else {
                ToastUtil.toastShortMessage("导出合同失败");
            }

        }
        loadingDialog.hideLoading();
    }

    /**
     * Installs fresh clients on every call and then loads the given URL, so the clients set here
     * apply to this load.
     */
    public void loadWebPage(String url) {
        //处理Js弹框消息
        wv_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; below that it reappears if hidden and shows the
                // percentage, so a later load brings it back.
                if (newProgress == 100) {
                    myProgressBar.setVisibility(View.INVISIBLE);
                    super.onProgressChanged(view, newProgress);
                } else {
                    if (View.INVISIBLE == myProgressBar.getVisibility()) {
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                    myProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The contract page signals a jump with an alert whose message contains
                // "order_detail"; the network is checked before any detail screen opens.
                if (message.contains("order_detail")) {//先判断网络状况
                    boolean isNet = com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(MyApplication.getInstance());
                    if (isNet) {
                        // Each of "2", "3", "4" and "8" opens its own detail screen with orderId
                        // under the "orderId" extra; any other category opens nothing, though the
                        // alert is still confirmed below.
                        if (order_category.equals("2")) {
                            Intent intent = new Intent(HetongXiaoXiActivity.this, OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (order_category.equals("3")) {
                            Intent intent = new Intent(HetongXiaoXiActivity.this, ChangeOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (order_category.equals("4")) { //租房
                            Intent intent = new Intent(HetongXiaoXiActivity.this, ZuLinOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (order_category.equals("8")) { //发牌
                            Intent intent = new Intent(HetongXiaoXiActivity.this, FaPaiOrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", orderId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }

                }
                // Confirming and returning true consumes the alert, so no system dialog appears
                // for any message, including ones that trigger no jump.
                result.confirm();//处理结果为confirm
                return true;
            }
        });
        // The next setWebViewClient call replaces this client, so only the second one is in
        // effect.
        wv_web.setWebViewClient(new WebViewClient() {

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

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops every link inside the page from navigating, so the WebView
                // stays on the contract URL.
                return true; // 拦截页面内的跳转
            }
        });
        wv_web.loadUrl(url);//加载合同
    }

    /**
     * The argument is the signature path from QianMingActivity and goes out as the sign value,
     * while the contract number comes from the field contractSn; if no detail response succeeded,
     * that field is still null.
     */
    public void createContract(String contractSn) {
        if (contractRequestForQianming == null) {
            contractRequestForQianming = new EditContractRequest(this, "createContract");
        }
        // this. selects the field, since the parameter shadows it.
        contractRequestForQianming.setContractSn(this.contractSn);
        contractRequestForQianming.setSign(contractSn);
        contractRequestForQianming.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 376://签名返回图片地址
                // Proceeds only when the result code equals MyApplication.designWidth and the
                // returned extras carry a "path" string; any other result is ignored.
                if (resultCode == MyApplication.designWidth) {
                    if (null != data.getExtras()) {
                        if (null != data.getExtras().getString("path")) {
                            createContract(data.getExtras().getString("path"));
                        }
                    }
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request that was created is cancelled and its field cleared, and the loading dialog
        // is hidden before being dropped.
        if (wv_web != null) {
            wv_web.clearCache(true);
            wv_web.clearView();
        }
        if (null != contractRequest) {
            contractRequest.cancel();
            contractRequest = null;
        }
        if (null != contractRequestForQianming) {
            contractRequestForQianming.cancel();
            contractRequestForQianming = null;
        }
        if (null != exportRequest) {
            exportRequest.cancel();
            exportRequest = null;
        }
        if (null != loadingDialog) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
