/*
 * Shows one commissioned field survey, found by the "unid" extra, and runs its payment. onCreate
 * registers with EventBus, reads unid, finds the views and requests the detail; every server reply
 * comes back through onResult, which branches on the request's tag. When state is "3", tapping the
 * state button calls startPayment. That shows a pay tip popup or a password dialog if a pay
 * password is stored, and a password setup prompt if not. Password dialogs post EventMessages to
 * onEventMainThread. Two matching entries are RSA-encrypted and saved; one entry is verified
 * before payment is requested. A successful payment broadcasts a refresh event and opens the
 * success screen with request code 407, and its return finishes this activity with RESULT_OK.
 */
package com.ralveza.caiwoapp.fangwupinggu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.ShiKanDetailBean;
import com.ralveza.caiwoapp.app.bean.ShiKanWeiTuoPayBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pay.PayPassDialog;
import com.ralveza.caiwoapp.fangwupinggu.popup.PosterPayTip;
import com.ralveza.caiwoapp.fangwupinggu.request.DefaultRequest;
import com.ralveza.caiwoapp.fangwupinggu.request.FieldSurveyDataDetailRequest;
import com.ralveza.caiwoapp.fangwupinggu.request.ShikanToPayRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.login.utils.Base64Util;
import com.ralveza.caiwoapp.poster.popup.PosterPayPwdTipPopup;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.request.PayPasswordRequest;
import com.ralveza.caiwoapp.wallet.request.VerifyPayPasswordRequest;
import com.ralveza.caiwoapp.wxapi.WXPayEntryActivity;
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;
import com.ralveza.caiwoapp.xuetang.util.MultiImageView_GongHai;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 委托实勘后显示的界面
 */
public class WeiTuoShiKanShowActivity extends BaseActivity implements View.OnClickListener, ResponseListener {


    private ImageView backImage;
    private TextView titleText;

    private MultiImageView_GongHai idCardView;
    private MultiImageView_GongHai houseView;
    private MultiImageView_GongHai taxView;

    private TextView taxTipText;
    private RelativeLayout taxTipLayout;

    /**
     * Relative image paths parsed from the detail JSON; they start as empty ArrayLists so the
     * click handlers' ArrayList casts work before any data loads.
     */
    private List<String> idCardImages = new ArrayList<>();
    private List<String> houseImages = new ArrayList<>();
    private List<String> taxImages = new ArrayList<>();

    private TextView appointmentText;
    private TextView receiverNameText;
    private TextView receiverPhoneText;
    private TextView addressText;

    private TextView stateButton;

    /**
     * Stays empty until readUnid finds the extra; it is sent with both the detail request and the
     * pay request.
     */
    private String unid = "";

    private double payMoneyValue = 0.0;

    /**
     * Server-side status from the detail; only "3" makes the state button start a payment.
     */
    private String state = "";

    private Gson gson = new Gson();

    private LoadingDialog loadingDialog;

    private RelativeLayout detailLayout;

    private VerifyPayPasswordRequest verifyPwdRequest;

    private PayPasswordRequest setPwdRequest;
    private PayPassDialog payPwdDialog;
    //分润支付弹窗
    private com.ralveza.caiwoapp.fangwupinggu.popup.PayPassDialog fenrunPayTask;
    private ShikanToPayRequest toPayRequest;

    /**
     * Taken from is_charge; 1 routes startPayment to the pay tip popup instead of straight to the
     * password dialog.
     */
    private int isCharge;
    private PosterPayTip payDialog;
    double moneyAmount = 0.0;
    private String moneyText = "";
    /**
     * payMoneyString and moneyString are text copies of the amount to pay and the balance,
     * refreshed in startPayment and handed to the dialogs.
     */
    private double payMoneyAmount = 0.0;
    private String payMoneyString = "";
    private String moneyString = "";

    private FieldSurveyDataDetailRequest detailRequest;
    private DefaultRequest pendingRequest;

    /**
     * Holds the first entry during password setup so the confirm entry can be compared with it,
     * and the entry to verify in the "fenrun" path.
     */
    private String inputPwd = "";

    private PosterPayPwdTipPopup posterDialog;

    /**
     * Must run after setContentView; bindImageClicks comes last because it needs the three image
     * views found here.
     */
    public void initViews(){
        taxTipText = (TextView)findViewById(R.id.qishuipiantext);
        taxTipLayout = (RelativeLayout)findViewById(R.id.qishuipiantextrelayout);
        backImage = (ImageView)findViewById(R.id.view_header_back_Img);
        titleText = (TextView)findViewById(R.id.view_header_title_Tx);
        titleText.setText("委托实勘");
        backImage.setOnClickListener(this);

        idCardView = (com.ralveza.caiwoapp.xuetang.util.MultiImageView_GongHai)findViewById(R.id.activity_weituoshikan_shenfenzheng);
        houseView = (com.ralveza.caiwoapp.xuetang.util.MultiImageView_GongHai)findViewById(R.id.activity_weituoshikan_fanben);
        taxView = (com.ralveza.caiwoapp.xuetang.util.MultiImageView_GongHai)findViewById(R.id.activity_weituoshikan_qishui);
        appointmentText = (TextView)findViewById(R.id.activity_weituoshikan_yuyueshijian);
        receiverNameText = (TextView)findViewById(R.id.activity_weituoshikan_shoujianren);
        receiverPhoneText = (TextView)findViewById(R.id.activity_weituoshikan_shoujihao);
        addressText = (TextView)findViewById(R.id.activity_weituoshikan_dizhi);
        stateButton = (TextView)findViewById(R.id.activity_weituoshikan_state);
        stateButton.setOnClickListener(this);
        detailLayout = (RelativeLayout)findViewById(R.id.activity_weituoshikan_detail_praentlayout);
        bindImageClicks();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weituoshikan_show);
        loadingDialog = new LoadingDialog(WeiTuoShiKanShowActivity.this);
        // Registered here and unregistered in onDestroy; while registered, the password dialogs'
        // messages reach onEventMainThread.
        EventBus.getDefault().register(WeiTuoShiKanShowActivity.this);
        // readUnid has to come before loadDetail, which sends unid with the request.
        readUnid();
        initViews();
        loadDetail();
    }

    /**
     * 获取委托实勘详情
     */
    public void loadDetail(){
        loadingDialog.showLoading();
        // The tag given here is the string onResult compares against to route this reply.
        detailRequest = new FieldSurveyDataDetailRequest(WeiTuoShiKanShowActivity.this,"shiKanXiangQingHttp");
        detailRequest.setRengongResultUnid(unid);
        detailRequest.execute();
    }

    /**
     * 获取传递的unid
     */
    public void readUnid(){
        // If the intent, its extras or the "unid" string is missing, unid stays empty.
        if (getIntent() != null && getIntent().getExtras() !=null){
            if (getIntent().getExtras().getString("unid") != null){
                unid = getIntent().getExtras().getString("unid");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.activity_weituoshikan_state:
                //待支付状态时，点击支付按钮
                if (state.equals("3")) {
                    startPayment();
                }
                break;
        }
    }

    @Override
    public void onResult(String data, String tag) {
        // Every branch falls through to the final hideLoading, so the dialog is hidden for any
        // tag, including unmatched ones.
        if(tag.equals("shiKanXiangQingHttp")){
            Log.e("aaaxxxddd", "委托实勘数据显示====" + data);
            ShiKanDetailBean bean = JsonUtils.fromJson(data, ShiKanDetailBean.class);
            // Only code "1" updates the screen; any other code leaves the views and fields as they
            // were.
            if (bean.getCode().equals("1")) {
                isCharge = bean.getData().getIs_charge();
                // An empty pay_money leaves the previous amount, initially 0.0; a non-numeric
                // value makes Double.parseDouble throw.
                if (!TextUtils.isEmpty(bean.getData().getPay_money())) {
                    payMoneyValue = Double.parseDouble(bean.getData().getPay_money());
                }
                if (!TextUtils.isEmpty(bean.getData().getPay_money())) {
                    payMoneyAmount = Double.parseDouble(bean.getData().getPay_money());
                }
                // The balance is kept as text here and parsed only when the user starts paying.
                moneyText = bean.getData().getMoney();
                stateButton.setText("" + bean.getData().getButton_name());

                state = bean.getData().getState();
                appointmentText.setText(bean.getData().getAppointment_date() + " " + bean.getData().getAppointment_time());
                receiverNameText.setText(bean.getData().getUser_name());
                receiverPhoneText.setText(bean.getData().getMobile());
                addressText.setText(bean.getData().getAddress());
                // Each image field is a JSON array of strings, parsed with a Gson TypeToken and
                // shown with a common base address as prefix.
                if (!TextUtils.isEmpty(bean.getData().getIdcard_img())) {
                    idCardImages = gson.fromJson(bean.getData().getIdcard_img(), new TypeToken<List<String>>() {
                    }.getType());
                    idCardView.setImages("http://www.portal.example/", idCardImages);
                }
                if (!TextUtils.isEmpty(bean.getData().getHouse_img())) {
                    houseImages = gson.fromJson(bean.getData().getHouse_img(), new TypeToken<List<String>>() {
                    }.getType());
                    houseView.setImages("http://www.portal.example/", houseImages);
                }
                // Tax images are optional; when the field is empty, both the tip text and its
                // layout are hidden.
                if (!TextUtils.isEmpty(bean.getData().getTax_img())) {
                    taxTipText.setVisibility(View.VISIBLE);
                    taxTipText.setVisibility(View.VISIBLE);
                    taxImages = gson.fromJson(bean.getData().getTax_img(), new TypeToken<List<String>>() {
                    }.getType());
                    taxTipLayout.setVisibility(View.VISIBLE);
                    taxView.setImages("http://www.portal.example/", taxImages);
                } else {
                    taxTipText.setVisibility(View.GONE);
                    taxTipLayout.setVisibility(View.GONE);
                }
            }
        }else if (tag.equals("setPayPwdHttp")) {
            BaseBean bean = JsonUtils.fromJson(data, BaseBean.class);
            // The setup dialog is cleared and closed whatever the result.
            payPwdDialog.payView.clearInput();
            payPwdDialog.dismissDialog();
            if (bean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("密码设置成功");
                // After a successful setup, a "fenrun" password dialog is opened so the next entry
                // goes to verification, and the stored "yes" flag lets startPayment see that a
                // password now exists.
                fenrunPayTask = new com.ralveza.caiwoapp.fangwupinggu.popup.PayPassDialog(this, "fenrun", payMoneyString, moneyString);
                SpUtils.getInstance(this).putPayPwd("yes");
            } else {
                ToastUtil.toastShortMessage("密码设置失败");
            }
        } else if (tag.equals("yanZhengPwdHttp")) {
            //验证支付密码
            loadingDialog.hideLoading();
            BaseBean verifyBeann = JsonUtils.fromJson(data, BaseBean.class);
            // Only a verified password leads to the pay request; a wrong one clears the dialog's
            // input and shows the server message.
            if (verifyBeann.getCode().equals("1")) {
                //调用支付接口
                requestPayment();
                fenrunPayTask.dismissDialog();
            } else {
                fenrunPayTask.getPayPassView().clearInput();
                ToastUtil.toastLongMessage("" + verifyBeann.getMsg());
            }
        } else if (tag.equals("ShiKanToPayHttp")) {
            //委托实勘支付
            Log.e("aaaxxxddd","支付的数据==="+data);
            ShiKanWeiTuoPayBean bean = JsonUtils.fromJson(data, ShiKanWeiTuoPayBean.class);
            if (bean.getCode().equals("1")){
                // Other subscribers receive this refresh type; this activity's own handler ignores
                // it because it matches none of its types.
                EventMessage eventMessage = new EventMessage();
                eventMessage.setType("shuaxinrengongpingjia");
                EventBus.getDefault().post(eventMessage);
                Intent intent = new Intent(WeiTuoShiKanShowActivity.this , ZhifFuChengGongActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("gongsilogo",bean.getData().getPinggu_company().getPingguo_company_logo());
                bundle.putString("gongsiming",bean.getData().getPinggu_company().getPingguo_company_title());
                bundle.putString("kefuhead",bean.getData().getKefu().getHeaderimg());
                bundle.putString("kefuname",bean.getData().getKefu().getUser_name());
                intent.putExtras(bundle);
                // Request code 407 makes onActivityResult finish this screen with RESULT_OK once
                // the success screen closes.
                startActivityForResult(intent,407);
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * 绑定图片点击事件
     */
    public void bindImageClicks(){
        // Each handler passes its current list and the tapped index to the image viewer; the cast
        // holds because Gson builds a List<String> as an ArrayList.
        idCardView.setOnItemClickListener(new MultiImageView_GongHai.OnItemClickListener(){

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(WeiTuoShiKanShowActivity.this, OrderShowPicture2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image", (ArrayList<String>) idCardImages);
                bundle.putInt("currentIndex", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        houseView.setOnItemClickListener(new MultiImageView_GongHai.OnItemClickListener(){

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(WeiTuoShiKanShowActivity.this, OrderShowPicture2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image", (ArrayList<String>) houseImages);
                bundle.putInt("currentIndex", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        taxView.setOnItemClickListener(new MultiImageView_GongHai.OnItemClickListener(){

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(WeiTuoShiKanShowActivity.this, OrderShowPicture2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("image", (ArrayList<String>) taxImages);
                bundle.putInt("currentIndex", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }





    /**
     * A stored flag that is non-empty and not "no" means a pay password exists. Example: balance
     * "12.5" and pay_money 30 give moneyString "12.5" and payMoneyString "30.0".
     */
    public void startPayment() {
        if (!TextUtils.isEmpty(SpUtils.getInstance(WeiTuoShiKanShowActivity.this).getPayPwd()) && !SpUtils.getInstance(WeiTuoShiKanShowActivity.this).getPayPwd().equals("no")) {
            // An empty balance counts as 0.
            if (TextUtils.isEmpty(moneyText)) {
                moneyAmount = 0;
            } else {
                //余额
                moneyAmount = Double.parseDouble(moneyText);
            }
            payMoneyString = String.valueOf(payMoneyAmount);
            moneyString = String.valueOf(moneyAmount);

            if (isCharge == 1) {//弹窗
                showPayDialog();
            } else {
                // The "fenrun" tag makes the entered password arrive in onEventMainThread as a
                // message of that type, which starts verification.
                fenrunPayTask = new com.ralveza.caiwoapp.fangwupinggu.popup.PayPassDialog(WeiTuoShiKanShowActivity.this, "fenrun", payMoneyString, moneyString);
            }
        } else {
            //未设置支付密码
            if (posterDialog == null) {
                posterDialog = new PosterPayPwdTipPopup(WeiTuoShiKanShowActivity.this,detailLayout);
            }
            // moneyAmount is not parsed in this branch, so it keeps its value from an earlier
            // startPayment call, or 0.0.
            payMoneyString = String.valueOf(payMoneyAmount);
            moneyString = String.valueOf(moneyAmount);
            posterDialog.setPointsAndBalance(payMoneyAmount + "", moneyAmount + "");
            posterDialog.show();
        }

    }


    public void showSetPwdDialog() {
        // The "setpwdformList" tag starts the two-step setup handled in onEventMainThread.
        payPwdDialog = new PayPassDialog(this, "setpwdformList");
    }

    public void showPayDialog() {
        if (payDialog == null) {
            payDialog = new PosterPayTip(WeiTuoShiKanShowActivity.this,detailLayout);
        }
        // The popup is reused, so its amounts are refreshed before every toggle.
        payDialog.updateBalance(payMoneyString,moneyString);
        payDialog.toggle();
    }

    public void startWeChatPay() {
        Intent intent = new Intent(WeiTuoShiKanShowActivity.this, WXPayEntryActivity.class);
        // Request code 405; when this returns, onActivityResult reloads the detail.
        startActivityForResult(intent, 405);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 407 finishes with RESULT_OK whatever the success screen returned, while 406 passes its
        // own result code on.
        if (requestCode == 407){
            setResult(RESULT_OK);
            finish();
        }else if (requestCode == 405) {//微信支付
            loadDetail();
        }else if (requestCode == 406){
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            }else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }

    @Subscribe
    public void onEventMainThread(EventMessage mss) {
        //监听设置密码时弹窗密码输入
        if (mss != null) {
            if (mss.getType() != null) {
                // First setup entry: it is stored, and the dialog is replaced by a confirm dialog
                // whose tag routes the next entry to the branch below.
                if (mss.getType().equals("setpwdformList")){//第一次弹窗
                    inputPwd = mss.getContent();
                    payPwdDialog.payView.clearInput();
                    payPwdDialog.dismissDialog();
                    payPwdDialog = null;
                    payPwdDialog = new PayPassDialog(WeiTuoShiKanShowActivity.this,"setpwdformListcomfirm");
                }else if (mss.getType().equals("setpwdformListcomfirm")){//第二次弹窗
                    // If the entries match, the password is submitted; if not, setup restarts from
                    // the first-entry dialog.
                    if (inputPwd.equals(mss.getContent())){//两次相等
                        submitNewPwd(inputPwd);
                    }else {//两次不相等
                        ToastUtil.toastShortMessage("两次密码输入不一致，请重新设置");
                        payPwdDialog.payView.clearInput();
                        payPwdDialog.dismissDialog();

                        payPwdDialog = null;
                        payPwdDialog = new PayPassDialog(WeiTuoShiKanShowActivity.this,"setpwdformList");
                    }
                }else if (mss.getType().equals("fenrun")){//分润弹窗
                    //验证支付密码
                    inputPwd = mss.getContent();
                    // The verification path sends the entry as typed; only the setup path encrypts
                    // it.
                    verifyPayPwd(inputPwd);
                }
            }
        }
    }


    public void submitNewPwd(String newpas) {
        loadingDialog.showLoading();
        if (setPwdRequest == null) {
            setPwdRequest = new PayPasswordRequest(this, "setPayPwdHttp");
        }
        // The new password is RSA-encrypted with the app's public key before it is sent.
        String epwd = rsaEncrypt(newpas);
        setPwdRequest.setPayPassword(epwd);
        setPwdRequest.execute();
    }

    public void verifyPayPwd(String pass) {
        loadingDialog.showLoading();
        if (verifyPwdRequest == null) {
            verifyPwdRequest = new VerifyPayPasswordRequest(this, "yanZhengPwdHttp");
        }
        verifyPwdRequest.setPayPassword(pass);
        verifyPwdRequest.execute();
    }//验证支付密码

    /**
     * Encrypts the UTF-8 bytes with RSA/ECB/PKCS1Padding, then Base64-encodes twice: the
     * ciphertext becomes Base64 text (DEFAULT mode adds line breaks), and that text's bytes are
     * encoded again. On any exception it prints the message and returns the empty string.
     */
    public String rsaEncrypt(String inputPwd) {
        String privateEncrypt = "";
        try {
            //公钥数据
            String oriData = AppConstants.publicKey;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, buildRsaPublicKey(oriData));
            byte[] bytes = cipher.doFinal(inputPwd.getBytes("UTF-8"));
            //密文Base64编码两次
            privateEncrypt = Base64.encodeToString(bytes, Base64.DEFAULT);
            privateEncrypt = Base64.encodeToString(privateEncrypt.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return privateEncrypt;
    }

    /**
     * Decodes Base64 X.509 SubjectPublicKeyInfo bytes and builds an RSA public key through the
     * BouncyCastle provider; any failure is rethrown as a plain Exception with a fixed message, so
     * the original cause is lost.
     */
    public static Key buildRsaPublicKey(String publicKeyData) throws Exception {
        Key key = null;
        try {
            byte[] pubKeyBytes = Base64Util.decode(publicKeyData);
            KeyFactory kf = KeyFactory.getInstance("RSA", new BouncyCastleProvider());
            RSAPublicKey publicKey = (RSAPublicKey) kf.generatePublic(new X509EncodedKeySpec(pubKeyBytes));
            key = publicKey;
        } catch (Exception e) {
            throw new Exception("公钥数据为空");
        }
        return key;
    }//获取加密公钥Key


    /**
     * The request object is created once and reused; unid is set again before each execute.
     */
    private void requestPayment() {
        //支付请求
        loadingDialog.showLoading();
        if (toPayRequest == null) {
            toPayRequest = new ShikanToPayRequest(this, "ShiKanToPayHttp");
        }
        toPayRequest.setRengongResultUnid(unid);
        toPayRequest.execute();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, then cancels each request object that exists and drops the
        // reference, and releases the password tip popup.
        EventBus.getDefault().unregister(WeiTuoShiKanShowActivity.this);
        if (toPayRequest != null){
            toPayRequest.cancel();
            toPayRequest = null;
        }
        if (setPwdRequest != null){
            setPwdRequest.cancel();
            setPwdRequest = null;
        }
        if (detailRequest != null){
            detailRequest.cancel();
            detailRequest = null;
        }
        if (pendingRequest != null){
            pendingRequest.cancel();
            pendingRequest = null;
        }
        if (verifyPwdRequest != null){
            verifyPwdRequest.cancel();
            verifyPwdRequest = null;
        }
        if (posterDialog != null){
            posterDialog.release();
            posterDialog = null;
        }
    }


}
