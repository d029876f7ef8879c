/*
 * Runs the third step of a manual appraisal. On creation it loads step data, mainly the wallet
 * balance, for the unid saved by step one. It shows a member or non-member price taken from static
 * fields of the step-two activity, and lists rules whose rows open a web page. Every server reply
 * arrives in onResult and is routed by its tag string. Wallet payment needs a stored pay password:
 * it is either entered, or set through two entries reported over EventBus. It is then verified,
 * and vipPayFlag decides whether payment goes to the appraisal or to opening membership. A paid
 * appraisal opens a done screen, whose result is passed back before this screen finishes.
 */
package com.ralveza.caiwoapp.fangwupinggu.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.MainEventBusBean;
import com.ralveza.caiwoapp.app.bean.OpenVipBean;
import com.ralveza.caiwoapp.app.bean.RenGongGuJiaThreeBean;
import com.ralveza.caiwoapp.app.bean.VipOpenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.customview.pay.PayPassDialog;
import com.ralveza.caiwoapp.fangwupinggu.adapter.ViewRulesAdapter;
import com.ralveza.caiwoapp.fangwupinggu.popup.InsufficientBalanceDialog;
import com.ralveza.caiwoapp.fangwupinggu.popup.PosterPayTip;
import com.ralveza.caiwoapp.fangwupinggu.popup.VipOpenTipDialog;
import com.ralveza.caiwoapp.fangwupinggu.request.PingguRengongStep3Request;
import com.ralveza.caiwoapp.fangwupinggu.request.ToPayRequest;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.login.utils.Base64Util;
import com.ralveza.caiwoapp.poster.popup.PosterPayPwdTipPopup;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.vip.request.VipPayPostRequest;
import com.ralveza.caiwoapp.vip.request.VipPayRequest;
import com.ralveza.caiwoapp.wallet.request.PayPasswordRequest;
import com.ralveza.caiwoapp.wallet.request.VerifyPayPasswordRequest;
import com.ralveza.caiwoapp.wxapi.WXPayEntryActivity;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//人工估价第三步
public class RenGongGuJiaStep3Activity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private TextView titleText;
    private ImageView backImage;
    private ToPayRequest appraisalPayRequest;//支付请求
    private TextView coinText;
    private PayPassDialog payPwdDialog;
    private PayPasswordRequest setPayPwdRequest;
    private TextView coinBalanceText;
    private TextView originalPriceText;
    private LinearLayout bottomLayout;
    private OrderListView listView;
    private RenGongGuJiaThreeBean step3Bean;
    private RelativeLayout contentLayout;
    /**
     * Balance string from the step-three reply. payWithWallet parses it, and an empty value counts
     * as 0.
     */
    private String walletMoney = "";
    private TextView openVipDiscountText;
    private TextView memberDiscountText;
    private TextView memberButton;
    private TextView nonMemberButton;
    private TextView multiPriceButton;
    private TextView singlePriceButton;
    private PosterPayPwdTipPopup walletPayDialog;
    /**
     * When "yes", the next successful password verification opens membership instead of paying for
     * the appraisal. The price buttons and requestVipOpen reset it to "".
     */
    private String vipPayFlag = "";
    private InsufficientBalanceDialog priceSelectDialog;
    private VipPayRequest vipInfoRequest;
    private LoadingDialog loadingDialog;
    private OpenVipBean openVipBean;
    private String payMoney = "";
    private VerifyPayPasswordRequest verifyPayPwdRequest;//验证支付密码请求
    /**
     * Parsed from walletMoney only in the branch of payWithWallet where a pay password is stored.
     * Otherwise it keeps its last value, starting at 0.
     */
    double walletBalance = 0;
    /**
     * Created with the tag "fenrun", the same event type that onEventMainThread answers by
     * verifying the entered password.
     */
    private com.ralveza.caiwoapp.fangwupinggu.popup.PayPassDialog profitSharePayDialog;
    /**
     * Price and balance strings last set by payWithWallet. They are shown in the password, confirm
     * and tip dialogs.
     */
    private String payPrice = "";
    private String walletAmount = "";
    private VipOpenTipDialog discountDialog;
    private VipPayPostRequest vipOpenRequest;
    private PosterPayTip payConfirmDialog;
    private TextView discountPriceText;
    /**
     * Holds the first entry while a new password is being confirmed. In the "fenrun" path it holds
     * the entry sent for verification.
     */
    private String firstPayPwd = "";
    private PingguRengongStep3Request step3Request;//第三步请求

    public void initViews() {
        discountPriceText = (TextView) findViewById(R.id.activity_rengonggujia_step3_zhekoujia);
        // Strikes through this label because it shows the other tier's price next to the price
        // actually charged.
        discountPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("人工估价");
        backImage.setOnClickListener(this);
        bottomLayout = (LinearLayout) findViewById(R.id.activity_rengonggujia_step3_buttomlayout);
        originalPriceText = (TextView) findViewById(R.id.activity_rengonggujia_step3_yuanjia);
        openVipDiscountText = (TextView) findViewById(R.id.activity_rengonggujia_step3_kaitonghuiyuanbazhe);
        memberDiscountText = (TextView) findViewById(R.id.activity_rengonggujia_step3_huiyuanbazhe);
        coinBalanceText = (TextView) findViewById(R.id.activity_rengonggujia_step3_caibiyue);
        coinText = (TextView) findViewById(R.id.activity_rengonggujia_step3_caibi);
        originalPriceText.setOnClickListener(this);
        memberDiscountText.setOnClickListener(this);
        openVipDiscountText.setOnClickListener(this);
        contentLayout = (RelativeLayout) findViewById(R.id.activity_rengonggujia_step3_layout);
        memberButton = (TextView) findViewById(R.id.activity_huiyuan);
        nonMemberButton = (TextView) findViewById(R.id.activity_feihuiyuan);
        multiPriceButton = (TextView) findViewById(R.id.activity_xuanzeduojia);
        singlePriceButton = (TextView) findViewById(R.id.activity_xuanzeyijia);
        memberButton.setOnClickListener(this);
        nonMemberButton.setOnClickListener(this);
        multiPriceButton.setOnClickListener(this);
        singlePriceButton.setOnClickListener(this);
        listView = (OrderListView) findViewById(R.id.step3_listview);
        // The rule list is a static field filled by step two. The adapter and row clicks are set
        // up only when that list has entries.
        if (RenGongGuJiaStep2Activity.rules != null && RenGongGuJiaStep2Activity.rules.size() > 0) {
            ViewRulesAdapter adapter = new ViewRulesAdapter(RenGongGuJiaStep2Activity.rules);
            listView.setAdapter(adapter);
            initListListener();
        }
        // Both discount labels come from step-two statics, not from this step's reply.
        memberDiscountText.setText(RenGongGuJiaStep2Activity.numberDiscount);//折扣
        openVipDiscountText.setText(RenGongGuJiaStep2Activity.numberDiscountNoVip);
    }

    /**
     * A row position indexes the same static list the adapter was built from. The row's link and
     * title are passed to CustomActivity as the "weburl" and "title" extras.
     */
    public void initListListener(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(RenGongGuJiaStep3Activity.this, CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("weburl", RenGongGuJiaStep2Activity.rules.get(position).getLinkurl());
                // Concatenating with "" turns a null title into the text "null" rather than a null
                // extra.
                bundle.putString("title", "" + RenGongGuJiaStep2Activity.rules.get(position).getTitle());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Reuses one request object and sends step one's unid. The reply comes back through onResult
     * under "renGongGuJiaThreHttp". This also runs again after membership opens and after
     * returning from request code 407.
     */
    public void requestStep3Data(){
        loadingDialog.showLoading();
        if(step3Request==null){
            step3Request=new PingguRengongStep3Request(RenGongGuJiaStep3Activity.this,"renGongGuJiaThreHttp");
        }
        step3Request.setUnid(RenGongGuJiaStep1Activity.unid);
        step3Request.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadingDialog must exist before requestStep3Data calls showLoading. Registering with
        // EventBus before any dialog opens lets password events reach this activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rengonggujia_step3);
        loadingDialog=new LoadingDialog(this);
        EventBus.getDefault().register(this);
        initViews();
        requestStep3Data();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Result code 1 is set before finish so that the calling activity receives it. The key
        // press is then not passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(1);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                setResult(1);
                finish();
                break;
            // Clearing the flag means any later password verification pays for the appraisal.
            case R.id.activity_rengonggujia_step3_yuanjia://原价按钮
                vipPayFlag = "";
                showBargainDialog();//弹出弹框
                break;
            case R.id.activity_rengonggujia_step3_huiyuanbazhe://会员八折按钮
                vipPayFlag = "";
                payWithWallet();
                break;
            // Fetches membership pricing first. The reply decides between a price popup and the
            // password flow in onVipDataLoaded.
            case R.id.activity_rengonggujia_step3_kaitonghuiyuanbazhe://开通会员享受8折
                requestVipInfo();
                break;
            default:
                break;
        }
    }

    /**
     * The reply returns under "openVipHttp" and, on code "1" with data, goes on to
     * onVipDataLoaded.
     */
    public void requestVipInfo(){
        loadingDialog.showLoading();
        if(vipInfoRequest==null){
            vipInfoRequest=new VipPayRequest(RenGongGuJiaStep3Activity.this,"openVipHttp");
        }
        vipInfoRequest.execute();
    }

    /**
     * Pays for the appraisal identified by step one's unid. The reply under "guZhiPayHttp" opens
     * the done screen on success.
     */
    public void requestGuZhiPay() {
        loadingDialog.showLoading();
        if (appraisalPayRequest == null) {
            appraisalPayRequest = new ToPayRequest(RenGongGuJiaStep3Activity.this, "guZhiPayHttp");
        }
        appraisalPayRequest.setUnid(RenGongGuJiaStep1Activity.unid);
        appraisalPayRequest.execute();
    }

    @Override
    public void onResult(String strResult, String strTag) {
        // Single callback for every request here. The loading dialog is hidden first, and each
        // branch treats code "1" as success.
        loadingDialog.hideLoading();
        if (strTag.equals("renGongGuJiaThreHttp")) {
            Log.e("aaaxxxddd","第三步==="+strResult);
            step3Bean = JsonUtils.fromJson(strResult, RenGongGuJiaThreeBean.class);
            if(step3Bean.getCode().equals("1")){
                //余额
                walletMoney = step3Bean.getData().getWallet_money();
                coinBalanceText.setText("当前余额: " + step3Bean.getData().getWallet_money() + "才币");
                discountPriceText.setVisibility(View.VISIBLE);
                // A member sees the member price as the main figure, with the non-member price
                // struck through, and gets the discount button. A non-member sees the reverse and
                // the bottom layout instead.
                if(AppConstants.is_vip.equals("yes")){
                    coinText.setText(""+RenGongGuJiaStep2Activity.vipPayMoneyShow+"");
                    discountPriceText.setText(""+RenGongGuJiaStep2Activity.noVipPayMoneyShow);//原来的
                    memberDiscountText.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                }else{
                    coinText.setText(""+RenGongGuJiaStep2Activity.noVipPayMoneyShow+"");
                    discountPriceText.setText(""+RenGongGuJiaStep2Activity.vipPayMoneyShow);
                    memberDiscountText.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (strTag.equals("setPayPwdHttp")) {
            BaseBean baseBean = JsonUtils.fromJson(strResult, BaseBean.class);
            // The setup dialog is cleared and closed whether or not the server accepted the
            // password.
            payPwdDialog.payView.clearInput();
            payPwdDialog.dismissDialog();
            if (baseBean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("密码设置成功");
                // After a successful setup, password entry opens with the payPrice and
                // walletAmount left by the last payWithWallet call. The stored "yes" makes
                // payWithWallet take the password branch next time.
                profitSharePayDialog = new com.ralveza.caiwoapp.fangwupinggu.popup.PayPassDialog(RenGongGuJiaStep3Activity.this, "fenrun", payPrice, walletAmount);
                SpUtils.getInstance(RenGongGuJiaStep3Activity.this).putPayPwd("yes");
            } else {
                ToastUtil.toastShortMessage("密码设置失败");
            }
        } else if (strTag.equals("yanZhengPwdHttp")) {
            Log.e("aaaxxxddd", "验证支付密码===" + strResult);
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(strResult, BaseBean.class);
            // The flag chooses what a verified password leads to. "yes" opens membership; anything
            // else pays for the appraisal.
            if (vipPayFlag.equals("yes")) {
                if (baseBean.getCode().equals("1")) {
                    profitSharePayDialog.dismissDialog();
                    requestVipOpen();
                } else {
                    profitSharePayDialog.getPayPassView().clearInput();
                    ToastUtil.toastShortMessage("支付密码验证失败");
                }
            } else {
                if (baseBean.getCode().equals("1")) {
                    requestGuZhiPay();
                    profitSharePayDialog.dismissDialog();
                } else {
                    // On a failed appraisal verification the dialog is also closed and the server
                    // message is shown. In the membership path it stays open for another try.
                    profitSharePayDialog.getPayPassView().clearInput();
                    profitSharePayDialog.dismissDialog();
                    ToastUtil.toastLongMessage("" + baseBean.getMsg());
                }
            }
        } else if (strTag.equals("guZhiPayHttp")) {
            Log.e("aaaxxxddd", "支付结果===" + strResult);
            BaseBean baseBean = JsonUtils.fromJson(strResult, BaseBean.class);
            if (baseBean.getCode().equals("1")) {
                // Request code 406 is what onActivityResult uses to pass the done screen's result
                // upward.
                Intent done = new Intent(RenGongGuJiaStep3Activity.this, GuJiaDoneActivity.class);
                startActivityForResult(done, 406);
            } else {
                ToastUtil.toastLongMessage("" + baseBean.getMsg());
            }
        } else if (strTag.equals("openVipHttp")) {
            Log.e("aaaxxxddd", "openVipHttp==" + strResult);
            if (strTag.equals("error")) {
                ToastUtil.toastShortMessage("请求超时，请重新尝试");
            } else {
                openVipBean = JsonUtils.fromJson(strResult, OpenVipBean.class);
                // The null check comes before reading the code, so an unparsable reply falls back
                // to the timeout message.
                if (openVipBean != null && openVipBean.getCode().equals("1")) {
                    if (openVipBean.getData() != null) {
                        onVipDataLoaded(openVipBean.getData());
                    } else {
                        ToastUtil.toastShortMessage(openVipBean.getMsg());
                    }
                } else {
                    ToastUtil.toastShortMessage(openVipBean != null ? openVipBean.getMsg() : "请求超时，请重新尝试");
                }
            }
        } else if (strTag.equals("viPHttp")) {//开通会员产生订单
            Log.e("aaaxxxddd", "kaitong VIP===" + strResult);
            VipOpenBean vipPayPostBean = JsonUtils.fromJson(strResult, VipOpenBean.class);
            if (vipPayPostBean.getCode().equals("1")) {
                // Success sets the global member flag and notifies the "minepage" listener. Step
                // data is then reloaded so the labels switch to the member layout.
                AppConstants.is_vip = "yes";
                MainEventBusBean bean = new MainEventBusBean();
                bean.setType("minepage");
                EventBus.getDefault().post(bean);//消息通知VIP开通成功，根据全局变量开通会员
                requestStep3Data();//重新部分数据
                ToastUtil.toastShortMessage(vipPayPostBean.getMsg());
            } else {
                ToastUtil.toastShortMessage(vipPayPostBean.getMsg());
            }
        }
    }

    /**
     * When is_charge is 1, only the price popup is shown. Otherwise the membership path is marked
     * with vipPayFlag = "yes". A stored password other than "" or "no" opens password entry with
     * vip_money and money; without one, the first set-password dialog opens.
     */
    public void onVipDataLoaded(OpenVipBean.DataBean vipData) {
        payMoney = vipData.getMoney();
        if (vipData.getIs_charge() == 1) {
            showPriceDialog(vipData.getVip_money());
        } else {
            vipPayFlag = "yes";
            String payPwd = SpUtils.getInstance(RenGongGuJiaStep3Activity.this).getPayPwd();
            if (!payPwd.equals("") && !payPwd.equals("no")) {
                profitSharePayDialog = new com.ralveza.caiwoapp.fangwupinggu.popup.PayPassDialog(RenGongGuJiaStep3Activity.this, "fenrun", vipData.getVip_money(), vipData.getMoney());
            } else {
                payPwdDialog = new PayPassDialog(RenGongGuJiaStep3Activity.this, "setpwdformList");
            }
        }
    }

    /**
     * The dialog is built once with the first price given. Later calls reuse it, so a changed
     * price does not reach it.
     */
    private void showPriceDialog(String price) {
        if (priceSelectDialog == null) {
            priceSelectDialog = new InsufficientBalanceDialog(RenGongGuJiaStep3Activity.this, price, contentLayout);
        }
        priceSelectDialog.showPopup();
    }

    //钱包支付
    public void payWithWallet() {
        Log.e("aaaxxxddd", "是否有支付密码===" + !TextUtils.isEmpty(SpUtils.getInstance(RenGongGuJiaStep3Activity.this).getPayPwd()));
        // No stored password, meaning empty or "no", shows a tip popup with the price and the
        // current walletBalance instead of asking for payment.
        if (TextUtils.isEmpty(SpUtils.getInstance(RenGongGuJiaStep3Activity.this).getPayPwd()) || SpUtils.getInstance(RenGongGuJiaStep3Activity.this).getPayPwd().equals("no")) {
            if (walletPayDialog == null) {
                walletPayDialog = new PosterPayPwdTipPopup(RenGongGuJiaStep3Activity.this, contentLayout);
            }
            if (AppConstants.is_vip.equals("yes")) {
                // Double.parseDouble throws NumberFormatException for non-numeric text and
                // NullPointerException for null. For example, "16" becomes 16.0, so payPrice reads
                // "16.0".
                double vipAmount = Double.parseDouble(RenGongGuJiaStep2Activity.vipPayMoney);
                payPrice = vipAmount+"";
                walletAmount = walletBalance+"";
                walletPayDialog.setPointsAndBalance("" + vipAmount, "" + walletBalance);
            } else {
                payPrice=RenGongGuJiaStep2Activity.payMoney;
                walletAmount = walletBalance+"";
                walletPayDialog.setPointsAndBalance("" + RenGongGuJiaStep2Activity.payMoney, "" + walletBalance);
            }
            walletPayDialog.show();
        } else {
            // In the password branch the balance is refreshed from the step-three reply before the
            // comparison.
            if (TextUtils.isEmpty(walletMoney)) {
                walletBalance = 0;
            } else {
                walletBalance = Double.parseDouble(walletMoney);
            }
            if (AppConstants.is_vip.equals("yes")) {
                double vipAmount = Double.parseDouble(RenGongGuJiaStep2Activity.vipPayMoney);
                payPrice = RenGongGuJiaStep2Activity.vipPayMoney;
                walletAmount = walletBalance+"";
                // Only a price strictly above the balance counts as too little. A price of 20 with
                // a balance of 15 shows the confirm dialog; 20 with 20 opens password entry.
                if (vipAmount > walletBalance) {
                    showPayConfirmDialog();
                } else {
                    profitSharePayDialog = new com.ralveza.caiwoapp.fangwupinggu.popup.PayPassDialog(RenGongGuJiaStep3Activity.this, "fenrun", payPrice, walletAmount);
                }
            } else {//非会员
                payPrice = RenGongGuJiaStep2Activity.payMoney;
                // Same comparison as the member branch, using the non-member price from step two.
                double vipAmount = Double.parseDouble(RenGongGuJiaStep2Activity.payMoney);
                walletAmount = walletBalance+"";
                if (vipAmount > walletBalance) {
                    showPayConfirmDialog();
                } else {
                    profitSharePayDialog = new com.ralveza.caiwoapp.fangwupinggu.popup.PayPassDialog(RenGongGuJiaStep3Activity.this, "fenrun", payPrice, walletAmount);
                }
            }
        }
    }

    /**
     * Starts the two-entry set-password flow, whose first entry comes back as event type
     * "setpwdformList".
     */
    public void initPayPwdDialog() {
        payPwdDialog = new PayPassDialog(RenGongGuJiaStep3Activity.this, "setpwdformList");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 407 returns from the pay screen, so the balance is reloaded. Code 406
        // returns from the done screen, whose OK or cancel is forwarded before this screen
        // finishes.
        if (requestCode == 407) {
            requestStep3Data();
        } else if (requestCode == 406) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }

    //消息通知
    @Subscribe
    public void onEventMainThread(EventMessage message) {
        if (message != null && message.getType() != null) {
            if (message.getType().equals("setpwdformList")) {
                firstPayPwd = message.getContent();
                payPwdDialog.payView.clearInput();
                payPwdDialog.dismissDialog();
                payPwdDialog = null;
                payPwdDialog = new PayPassDialog(RenGongGuJiaStep3Activity.this, "setpwdformListcomfirm");
            } else if (message.getType().equals("setpwdformListcomfirm")) {
                if (firstPayPwd.equals(message.getContent())) {
                    submitNewPayPwd(firstPayPwd);
                } else {
                    ToastUtil.toastShortMessage("两次密码输入不一致，请重新设置");
                    payPwdDialog.payView.clearInput();
                    payPwdDialog.dismissDialog();
                    payPwdDialog = null;
                    payPwdDialog = new PayPassDialog(RenGongGuJiaStep3Activity.this, "setpwdformList");
                }

            } else if (message.getType().equals("fenrun")) {
                firstPayPwd = message.getContent();
                verifyPayPwd(firstPayPwd);
            }
        }
    }

    //提交密码
    public void submitNewPayPwd(String pwd) {
        loadingDialog.showLoading();
        if (setPayPwdRequest == null) {
            setPayPwdRequest = new PayPasswordRequest(RenGongGuJiaStep3Activity.this, "setPayPwdHttp");
        }
        String rsapwd = encryptPayPwd(pwd);
        setPayPwdRequest.setPayPassword(rsapwd);
        setPayPwdRequest.execute();
    }

    //验证支付密码
    public void verifyPayPwd(String pwd) {
        loadingDialog.showLoading();
        if (verifyPayPwdRequest == null) {
            verifyPayPwdRequest = new VerifyPayPasswordRequest(RenGongGuJiaStep3Activity.this, "yanZhengPwdHttp");
        }
        verifyPayPwdRequest.setPayPassword(pwd);
        verifyPayPwdRequest.execute();
    }

    /**
     * Encrypts with RSA and PKCS#1 padding using the public key in AppConstants. The result is
     * Base64-encoded, and that text is Base64-encoded again. Android's DEFAULT flag adds line
     * breaks. Any exception only prints its message, and the method returns "".
     */
    public String encryptPayPwd(String data) {
        String str = "";
        try {
            String publicKeyString = AppConstants.publicKey;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            Key publicKey = parsePublicKey(publicKeyString);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] result = cipher.doFinal(data.getBytes("UTF-8"));
            str = Base64.encodeToString(result, Base64.DEFAULT);
            str = Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
        return str;
    }

    /**
     * Decodes Base64 X.509 key bytes and builds an RSA public key through the BouncyCastle
     * provider. Any failure is rethrown as a new Exception carrying only its fixed message, not
     * the original cause.
     */
    public static Key parsePublicKey(String publicKeyData) throws Exception {
        KeyFactory keyFactory = null;
        try {
            byte[] buffer = Base64Util.decode(publicKeyData);
            keyFactory = KeyFactory.getInstance("RSA", new BouncyCastleProvider());
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            return publicKey;
        } catch (Exception e) {
            throw new Exception("公钥数据为空");
        }
    }

    /**
     * The dialog is built once, but its price and balance are refreshed from payPrice and
     * walletAmount on every call.
     */
    public void showPayConfirmDialog() {
        if (payConfirmDialog == null) {
            payConfirmDialog = new PosterPayTip(RenGongGuJiaStep3Activity.this, contentLayout);
        }
        payConfirmDialog.updateBalance(payPrice, walletAmount);
        payConfirmDialog.toggle();
    }

    /**
     * Request code 407 makes the return trigger a reload of the step data and balance.
     */
    public void launchWeChatPay() {
        Intent wxPayIntent = new Intent(RenGongGuJiaStep3Activity.this, WXPayEntryActivity.class);
        startActivityForResult(wxPayIntent, 407);
    }

    public void retryWalletPay() {
        payWithWallet();
    }

    //VIP弹框
    public void showBargainDialog() {
        if (discountDialog == null) {
            discountDialog = new VipOpenTipDialog(RenGongGuJiaStep3Activity.this, contentLayout);
        }
        discountDialog.showPopup();
    }

    /**
     * Started without a request code, so returning from it does not reload the step data.
     */
    public void launchWeChatPayRetry() {
        Intent launchWXPay = new Intent(RenGongGuJiaStep3Activity.this, WXPayEntryActivity.class);
        startActivity(launchWXPay);
    }

    /**
     * The flag is cleared once the order request is sent, so later verifications pay for the
     * appraisal. The reply arrives under "viPHttp".
     */
    public void requestVipOpen() {
        if (vipOpenRequest == null) {
            vipOpenRequest = new VipPayPostRequest(RenGongGuJiaStep3Activity.this, "viPHttp");
        }
        vipOpenRequest.execute();
        vipPayFlag = "";
    }
    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and cancels every request that was created, dropping each
        // reference.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (appraisalPayRequest != null) {
            appraisalPayRequest.cancel();
            appraisalPayRequest = null;
        }
        if (verifyPayPwdRequest != null) {
            verifyPayPwdRequest.cancel();
            verifyPayPwdRequest = null;
        }
        if (step3Request != null) {
            step3Request.cancel();
            step3Request = null;
        }
        if (vipInfoRequest != null) {
            vipInfoRequest.cancel();
            vipInfoRequest = null;
        }
        if (setPayPwdRequest != null) {
            setPayPwdRequest.cancel();
            setPayPwdRequest = null;
        }
        if (vipOpenRequest != null) {
            vipOpenRequest.cancel();
            vipOpenRequest = null;
        }
    }
}
