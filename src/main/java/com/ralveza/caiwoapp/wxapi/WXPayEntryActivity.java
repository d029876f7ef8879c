/*
 * Runs a recharge screen that checks the typed amount, the agreement tick and the chosen method,
 * asks the server for an Alipay or WeChat Pay order, hands that order to the matching payment SDK,
 * then reports the outcome back to the server and opens the success screen. Every server reply
 * comes into onResult and is routed by the tag its request object was built with. WeChat results
 * arrive in onResp through handleIntent, and Alipay results arrive from AliPayThread through
 * aliPayHandler on the main thread. A WeChat order still waiting for a result is kept in
 * pendingOrderNo, and onResume queries its status if onResp has not cleared it first. When the
 * success screen opened with request code 391 returns, this activity sets RESULT_CLOSE and
 * finishes.
 */
package com.ralveza.caiwoapp.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.AliPayRequestBean;
import com.ralveza.caiwoapp.app.bean.AliPaySDKBean;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.GetAliPayBean;
import com.ralveza.caiwoapp.app.bean.WxPayBean;
import com.ralveza.caiwoapp.app.bean.ZfBZhiFuZhuangTaiBean;
import com.ralveza.caiwoapp.app.bean.ZhiFuZhuangTaiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.DecimalInputLimiter;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.activity.RechargeSuccseActivity;
import com.ralveza.caiwoapp.wallet.request.AlipayCallbackRequest;
import com.ralveza.caiwoapp.wallet.request.AlipayChargeRequest;
import com.ralveza.caiwoapp.wallet.request.PayCallbackRequest;
import com.ralveza.caiwoapp.wallet.request.WxChargeRequest;
import com.ralveza.caiwoapp.wallet.request.WxOrderQueryRequest;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.DecimalFormat;

/**
 * Recharge screen that pays through Alipay or WeChat Pay and receives WeChat Pay results.
 */
public class WXPayEntryActivity extends BaseActivity implements View.OnClickListener,
        ResponseListener, IWXAPIEventHandler {
    /**
     * Both charge requests are built on first use and then reused; their tags "wxpay" and "alipay"
     * pick the branch in onResult.
     */
    private WxChargeRequest wxPayRequest;
    private AlipayChargeRequest aliPayRequest;
    private ImageView backButton;
    private ImageView rightButton;
    private TextView titleView;
    private RelativeLayout weixinLayout;
    private RelativeLayout wayLayout;
    private EditText amountEdit;
    private TextView submitButton;
    private LoadingDialog loadingDialog;
    private ImageView agreeCheck;
    private TextView agreementText;
    /**
     * Holds the string "yes" or "no", flipped by the agreement checkbox; a submit goes ahead only
     * when it is "yes".
     */
    private String agreed = "no";
    /**
     * Stays empty until a method row is tapped, then holds "zhifubaoZhifu" or "weixinZhifu"; while
     * it is empty, submit only shows a toast.
     */
    private String payWayType = "";
    /**
     * Order payload from the "alipay" reply; AliPayThread reads it on its own thread, so onResult
     * sets it before launchAliPay starts that thread.
     */
    private String payData;
    /**
     * Comes from the launch intent, is replaced by each charge request, and is passed to the
     * success screen as "money".
     */
    private String amount = "";
    private PayCallbackRequest wxPayNotifyRequest;
    private WxOrderQueryRequest payStatusRequest;

    private ImageView weixinCheck;
    private ImageView zhifubaoCheck;
    private PayReq payReq;
    private IWXAPI wxApi;
    private final int resultCode = 2;
    private AlipayCallbackRequest aliPayNotifyRequest;
    /**
     * WeChat order waiting for a result. launchWxPay sets it; onResp, the "alipay" reply and
     * queryPayStatus clear it; onResume reads it.
     */
    private String pendingOrderNo = "";
    /**
     * Set by launchAliPay and cleared by launchWxPay and by aliPayHandler.
     */
    private String orderNo = "";

    private void initWxApi() {
        // The same app id string goes to createWXAPI and registerApp; registration and
        // handleIntent happen only when WeChat is installed, so otherwise the launch intent never
        // reaches onResp here.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp("YOUR_WX_APP_ID");
            wxApi.handleIntent(getIntent(), this);
        }
    }

    /**
     * Initializes this screen and prepares its view state.
     * @param savedInstanceState saved state restored by Android when the activity is recreated
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view is bound, so a result delivered to onResp through handleIntent can
        // only start a server notify and show a toast at this point.
        initWxApi();
        loadingDialog = new LoadingDialog(this);
        setContentView(R.layout.activity_recharge);
        // Must run before initViews, which writes amount into the edit text.
        readAmountFromIntent();
        initViews();
        // The check icons are bound after initViews; onClick swaps their images when a method row
        // is tapped.
        weixinCheck = (ImageView) findViewById(R.id.weixin_xuanze_icon);
        zhifubaoCheck = (ImageView) findViewById(R.id.zhifubao_xuanze_icon);
        if (wxApi != null)
            wxApi.isWXAppInstalled();
    }

    /**
     * Reads the preset recharge amount from the launching intent.
     */
    public void readAmountFromIntent() {
        // If the extras or the "money" key are missing, amount stays "" and the field starts
        // empty.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("money") != null) {
            this.amount = getIntent().getExtras().getString("money");
        }

    }

    /**
     * Initializes view bindings for the recharge screen.
     */
    public void initViews() {
        weixinLayout = (RelativeLayout) this.findViewById(R.id.chongzhi_yinhang_weixin_relayout);
        this.weixinLayout.setOnClickListener(this);
        backButton = (ImageView) this.findViewById(R.id.view_header_back_Img);
        titleView = (TextView) this.findViewById(R.id.view_header_title_Tx);
        titleView.setText("充值");
        backButton.setOnClickListener(this);
        this.rightButton = (ImageView) this.findViewById(R.id.view_header_right_two_Img);
        this.rightButton.setImageResource(R.drawable.zhenshixingming_icon);
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setOnClickListener(this);
        amountEdit = (EditText) this.findViewById(R.id.activity_chongzhi_ed);
        this.amountEdit.setText(amount);

        if (!amount.equals("")) {
            // Preset amounts are shown with two decimals, for example "12.5" becomes "12.50" and
            // "5" becomes "5.00"; a non-numeric extra makes parseDouble throw.
            amountEdit.setText((new DecimalFormat("##0.00")).format(Double.parseDouble(amount)));
        }

        DecimalInputLimiter.addTwoDecimalLimit(amountEdit);
        submitButton = (TextView) this.findViewById(R.id.chongzhi_yinhang_quedingchongzhi);
        submitButton.setOnClickListener(this);
        agreeCheck = (ImageView) this.findViewById(R.id.chongzhi_yinhang_quedingchongzhi_select);
        agreeCheck.setOnClickListener(this);
        agreementText = (TextView) this.findViewById(R.id.chongzhi_yinhang_quedingchongzhi_select_xieyi);
        agreementText.setOnClickListener(this);
        wayLayout = (RelativeLayout) this.findViewById(R.id.chongzhi_yinhang_chongzhifangshi_relayout);
        wayLayout.setOnClickListener(this);
    }

    /**
     * Requests an Alipay order for the given amount.
     * @param amount recharge amount
     */
    public void requestAliPay(String amount) {
        // Stored so that the success screen later shows the amount that was requested.
        this.amount = amount;

        if (this.aliPayRequest == null) {
            this.aliPayRequest = new AlipayChargeRequest(this, "alipay");
        }

        // The amount is set on every call because the request object is reused between submits.
        this.aliPayRequest.setAmount(amount);
        this.aliPayRequest.execute();
    }

    /**
     * Requests a WeChat Pay order for the given amount.
     * @param amount recharge amount
     */
    public void requestWxPay(String amount) {
        this.amount = amount;

        if (this.wxPayRequest == null) {
            this.wxPayRequest = new WxChargeRequest(this, "wxpay");
        }

        wxPayRequest.setAmount(amount);
        wxPayRequest.execute();
    }

    /**
     * Handles a network response for the recharge screen.
     * @param response raw response body
     * @param tag request tag used to match this callback
     */
    @Override
    public void onResult(String response, String tag) {
        if (tag.equals("alipay")) {
            AliPayRequestBean bean = JsonUtils.fromJson(response, AliPayRequestBean.class);

            // Only code "1" counts as success; any other code, or a reply that cannot be parsed,
            // just hides the loading dialog at the end.
            if (bean != null && bean.getCode().equals("1")) {
                this.payData = bean.getData();
                // Clears any WeChat order still waiting, so onResume does not query it during the
                // Alipay flow.
                this.pendingOrderNo = "";
                launchAliPay(bean);
            }
        } else if (tag.equals("wxpay")) {
            WxPayBean bean = JsonUtils.fromJson(response, WxPayBean.class);

            if (bean != null && bean.getCode().equals("1")) {
                this.launchWxPay(bean.getData());
            }
        } else if (tag.equals("alipaynotify")) {
            // Server reply to the Alipay notify; this branch finishes the activity whether or not
            // the code is "1".
            BaseBean bean = JsonUtils.fromJson(response, BaseBean.class);

            if (bean != null && bean.getCode().equals("1")) {
                Intent intent = new Intent(this, RechargeSuccseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", "微信支付");
                bundle.putString("money", this.amount);
                intent.putExtras(bundle);
                intent.putExtras(bundle);
                // Request code 391 is the value onActivityResult waits for before closing this
                // screen.
                this.startActivityForResult(intent, 391);
                ToastUtil.toastShortMessage("支付成功");
            }

            this.finish();
        } else if (tag.equals("mWxPayNotifyHttp")) {
            BaseBean bean = JsonUtils.fromJson(response, BaseBean.class);

            if (bean != null && bean.getCode().equals("1")) {
                // wxPaid becomes "yes" only in onResp on errCode 0. A notify started by the status
                // query path therefore does not open the success screen again here, since that
                // path opens it itself.
                if (wxPaid.equals("yes")) {
                    Intent intent = new Intent(this, RechargeSuccseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "微信支付");
                    bundle.putString("money", this.amount);
                    intent.putExtras(bundle);
                    intent.putExtras(bundle);
                    this.startActivityForResult(intent, 391);
                    ToastUtil.toastShortMessage("支付成功");
                    finish();
                }
            }
        } else if (tag.equals("ZhiFuZhuangTaiHttp")) {
            ZhiFuZhuangTaiBean bean = JsonUtils.fromJson(response, ZhiFuZhuangTaiBean.class);

            if (bean != null && bean.getResponse() != null) {
                // A trade_state of "success" notifies the server and opens the success screen
                // without finishing; the finish comes when that screen returns to
                // onActivityResult.
                if (bean.getResponse().getTrade_state().equals("success")) {
                    requestWxPayNotify();
                    Intent intent = new Intent(this, RechargeSuccseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "微信支付");
                    bundle.putString("money", this.amount);
                    intent.putExtras(bundle);
                    intent.putExtras(bundle);
                    this.startActivityForResult(intent, 391);
                    ToastUtil.toastShortMessage("支付成功");
                }
            }
        } else if (tag.equals("ZhiFuZhuangTaiHttp2")) {
            ZfBZhiFuZhuangTaiBean bean = JsonUtils.fromJson(response, ZfBZhiFuZhuangTaiBean.class);

            if (bean != null && bean.getIs_success() != null) {
                // "T" counts as success here; the notify uses aliOrderNo, which launchAliPay
                // saved.
                if (bean.getIs_success().equals("T")) {
                    this.requestAliPayNotify(aliOrderNo);
                    Intent intent = new Intent(this, RechargeSuccseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "支付宝支付");
                    bundle.putString("money", this.amount);
                    intent.putExtras(bundle);
                    intent.putExtras(bundle);
                    this.startActivityForResult(intent, 391);
                    ToastUtil.toastShortMessage("支付成功");
                }
            }
        }

        // Runs after every tag, including tags that match no branch.
        if (this.loadingDialog != null) {
            this.loadingDialog.hideLoading();
        }

    }

    @Override
    /**
     * Handles click events for controls in the recharge screen.
     * @param v view involved in the event
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // Alipay method row: marks the Alipay icon as selected and clears the WeChat one.
            case R.id.chongzhi_yinhang_chongzhifangshi_relayout:
                weixinCheck.setImageResource(R.drawable.weixuanzhong);
                zhifubaoCheck.setImageResource(R.drawable.xuanzhong);
                payWayType = "zhifubaoZhifu";
                break;
            case R.id.chongzhi_yinhang_quedingchongzhi:
                // Checks run in this order: empty, then "0." or ".", then amount greater than
                // zero, agreement and method. "." is rejected before parsing because parseDouble
                // would throw on it, and "0.00" parses to 0.0 and gets the not-below-zero toast.
                if (!TextUtils.isEmpty(this.amountEdit.getText().toString())) {
                    if (!this.amountEdit.getText().toString().equals("0.") && !this.amountEdit.getText().toString().equals(".")) {
                        Double amountValue = Double.valueOf(Double.parseDouble(this.amountEdit.getText().toString()));

                        if (amountValue > 0.0) {
                            if (this.agreed.equals("yes")) {
                                if (!TextUtils.isEmpty(this.payWayType)) {
                                    if (this.payWayType.equals("zhifubaoZhifu")) {
                                        this.requestAliPay(this.amountEdit.getText().toString());
                                    } else if (this.payWayType.equals("weixinZhifu")) {
                                        // WeChat is ordered only when it is installed, because the
                                        // order is handed to the WeChat app through sendReq.
                                        if (!wxApi.isWXAppInstalled()) {
                                            ToastUtil.toastShortMessage("您的设备暂未安装微信");
                                        } else {
                                            requestWxPay(this.amountEdit.getText().toString());
                                        }
                                    }
                                } else {
                                    ToastUtil.toastShortMessage("请选择充值方式");
                                }

                            } else {
                                ToastUtil.toastShortMessage("请阅读并同意充值协议");
                            }

                        } else {
                            ToastUtil.toastShortMessage("充值金额不得小于0");
                        }
                    } else {
                        ToastUtil.toastShortMessage("请输入正确的充值金额");
                    }
                } else {
                    ToastUtil.toastShortMessage("请输入充值金额");
                }
                break;
            case R.id.chongzhi_yinhang_quedingchongzhi_select:
                // Flips the agreement flag and its icon together so the two always match.
                if (this.agreed.equals("no")) {
                    this.agreed = "yes";
                    this.agreeCheck.setImageResource(R.drawable.xuanzhong);
                } else {
                    this.agreeCheck.setImageResource(R.drawable.weixuanzhong);
                    this.agreed = "no";
                }
                break;
            case R.id.chongzhi_yinhang_quedingchongzhi_select_xieyi:
                // Opens the agreement page in CustomActivity, passing the page address and a
                // title.
                Intent intent = new Intent(this, CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("weburl", "http://www.recharge-site.example/h5/singlepage.html?id=35");
                bundle.putString("title", "充值协议");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.chongzhi_yinhang_weixin_relayout:
                weixinCheck.setImageResource(R.drawable.xuanzhong);
                zhifubaoCheck.setImageResource(R.drawable.weixuanzhong);
                payWayType = "weixinZhifu";
                break;
            case R.id.view_header_back_Img:
                this.finish();
                break;
            case R.id.view_header_right_two_Img:
                Intent intent1 = new Intent(this, CustomActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("weburl", "http://www.recharge-site.example/m/news/single_detail/id/40.html");
                bundle1.putString("title", "充值问题");
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
        }

    }

    /**
     * Starts the Alipay SDK on a background thread and remembers the order number.
     * @param bean data bean containing the order payload
     */
    public void launchAliPay(AliPayRequestBean bean) {
        // The order number is stored after the thread starts; it is read on the main thread in the
        // "ZhiFuZhuangTaiHttp2" branch of onResult.
        Thread payThread = new AliPayThread(aliPayHandler);
        payThread.start();
        aliOrderNo = bean.getPay_order_no();
        this.orderNo = bean.getPay_order_no();

    }

    //微信支付
    private void launchWxPay(WxPayBean.DataBean bean) {
        // One PayReq is reused, and every field is written again on each launch.
        if (payReq == null) {
            payReq = new PayReq();
        }

        // pendingOrderNo lets onResume query this order if the user comes back without onResp
        // firing; wxOrderNo is kept for requestWxPayNotify.
        orderNo = "";
        pendingOrderNo = bean.getPay_order_no();
        wxOrderNo = bean.getPay_order_no();
        payReq.appId = bean.getAppid();
        payReq.partnerId = bean.getPartnerid();
        payReq.prepayId = bean.getPrepayid();
        payReq.nonceStr = bean.getNoncestr();
        payReq.timeStamp = String.valueOf(bean.getTimestamp());
        // WeChat app payment expects the fixed package value "Sign=WXPay"; the other fields and
        // the sign come from the server reply.
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = bean.getSign();

        this.wxApi.sendReq(payReq);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only responses of type 5 are handled, and pendingOrderNo is cleared so onResume will not
        // query them. errCode 0 sets wxPaid and notifies the server, and the success screen then
        // opens from the "mWxPayNotifyHttp" reply. -2 and -4 show cancel and failure toasts; other
        // codes are ignored.
        if (resp.getType() == 5) {
            pendingOrderNo = "";
            switch (resp.errCode) {
                case 0:
                    wxPaid = "yes";
                    requestWxPayNotify();
                    ToastUtil.toastShortMessage("支付成功");
                    break;
                case -2:
                    ToastUtil.toastShortMessage("支付取消");
                    break;
                case -1:
                case -3:
                default:
                    break;
                case -4:
                    ToastUtil.toastShortMessage("支付失败");
            }


        }
    }

    /**
     * PayTask.pay blocks until Alipay finishes, so it runs on this thread; its result string goes
     * back to aliPayHandler as a message with what set to 2.
     */
    private class AliPayThread extends Thread {
        private Handler handler;

        public AliPayThread(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            PayTask payTask = new PayTask(WXPayEntryActivity.this);
            String result = payTask.pay(payData, true);
            Message message = new Message();
            message.what = 2;
            message.obj = result;
            this.handler.sendMessage(message);
        }
    }

    /**
     * Closes this screen once the recharge success screen returns.
     * @param requestCode request code of the finished activity
     * @param resultCode result code returned by the finished activity
     * @param data result data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 391 from the success screen closes this screen; RESULT_CLOSE goes back to
        // the caller.
        if (requestCode == 391) {
            this.setResult(MyApplication.RESULT_CLOSE);
            this.finish();
        }

    }

    /**
     * wxOrderNo is used by requestWxPayNotify, aliOrderNo by the Alipay status branch, and wxPaid
     * becomes "yes" after a WeChat success.
     */
    private String wxOrderNo = "";
    private String aliOrderNo = "";
    private String wxPaid = "";

    @SuppressLint({"HandlerLeak"})
    private Handler aliPayHandler = new Handler() {
        /**
         * Handles the result string returned by the Alipay SDK.
         * @param msg message carrying the SDK result
         */
        @Override
        public void handleMessage(Message msg) {
            orderNo = "";
            // resultStatus "9000" notifies the server with the parsed out_trade_no, "6001" shows a
            // cancel toast, "8000" shows a pending-confirmation toast, and any other value shows a
            // failure toast.
            AliPaySDKBean aliPaySDKBean = new AliPaySDKBean((String) msg.obj);
            String resultInfo = aliPaySDKBean.getResultStatus();
            String str = aliPaySDKBean.getResult();
            GetAliPayBean getAliPayBean = JsonUtils.fromJson(str, GetAliPayBean.class);
            GetAliPayBean.AlipayTradeAppPayResponseBean bean = getAliPayBean.getAlipay_trade_app_pay_response();
            // When the parsed result has no response object, out_trade_no is null and the notify
            // is sent with null.
            String out_trade_no = bean == null ? null : bean.getOut_trade_no();

            if (TextUtils.equals(resultInfo, "9000")) {
                requestAliPayNotify(out_trade_no);
            } else if (TextUtils.equals(resultInfo, "6001")) {
                ToastUtil.toastLongMessage("支付取消");
            } else if (TextUtils.equals(resultInfo, "8000")) {
                ToastUtil.toastLongMessage("支付结果确认中");
            } else {
                ToastUtil.toastLongMessage("支付失败");
            }
        }
    };

    /**
     * Notifies the server of a finished Alipay payment.
     * @param outTradeNo order number of the payment
     */
    public void requestAliPayNotify(String outTradeNo) {
        // The loading dialog shown here is hidden in onResult once the "alipaynotify" reply
        // arrives.
        this.loadingDialog.showLoading();
        if (this.aliPayNotifyRequest == null) {
            this.aliPayNotifyRequest = new AlipayCallbackRequest(this, "alipaynotify");
        }
        this.aliPayNotifyRequest.setOutTradeNo(outTradeNo);
        this.aliPayNotifyRequest.execute();
    }

    /**
     * Notifies the server of a finished WeChat Pay payment.
     */
    public void requestWxPayNotify() {
        if (this.wxPayNotifyRequest == null) {
            this.wxPayNotifyRequest = new PayCallbackRequest(this, "mWxPayNotifyHttp");
        }

        // wxOrderNo comes from the latest launchWxPay call.
        this.wxPayNotifyRequest.setOutTradeNo(this.wxOrderNo);
        wxPayNotifyRequest.execute();
    }

    /**
     * Passes a new intent on to the WeChat API.
     * @param intent intent delivered to this activity
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the newest intent; handleIntent passes a
        // WeChat result on to onResp.
        this.setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Hides the loading dialog and unregisters the WeChat API.
     */
    @Override
    protected void onDestroy() {
        // loadingDialog is set to null, so a late onResult skips hiding it because of its null
        // check.
        super.onDestroy();
        if (this.loadingDialog != null) {
            if (this.loadingDialog.isLoading()) {
                this.loadingDialog.hideLoading();
            }

            this.loadingDialog = null;
        }

        // The WeChat API is unregistered and set to null on destroy.
        if (this.wxApi != null) {
            this.wxApi.unregisterApp();
            this.wxApi = null;
        }

    }

    /**
     * Queries the payment status when returning with an unconfirmed WeChat order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen; the query starts only while a WeChat order is still
        // pending.
        if (!TextUtils.isEmpty(this.pendingOrderNo)) {
            this.queryPayStatus();
        }

    }

    /**
     * Queries the status of the pending WeChat order.
     */
    public void queryPayStatus() {
        // The order number is sent and then cleared, so onResume queries each pending order only
        // once.
        this.loadingDialog.showLoading();
        if (payStatusRequest == null) {
            payStatusRequest = new WxOrderQueryRequest(this, "ZhiFuZhuangTaiHttp");
        }

        this.payStatusRequest.setOutTradeNo(this.pendingOrderNo);
        this.payStatusRequest.execute();
        this.pendingOrderNo = "";
    }
}
