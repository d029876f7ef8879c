/*
 * Shows the VIP member-center web page in a WebView and runs the native steps for buying
 * membership from it. A JavaScript alert whose text contains "open_vip" starts a request. Its
 * response either opens the recharge screen or opens a pay-password dialog, whose input comes back
 * as EventBus messages handled in onEventMainThread. Each network request reports to onResult with
 * a tag string, and the tag picks the branch: open, set password, verify password, fetch VIP info,
 * or the second open request. A verified password leads to the VIP info request, whose success
 * stores the end date and status, posts a refresh event and shows the success popup.
 */
package com.ralveza.caiwoapp.vip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.MainEventBusBean;
import com.ralveza.caiwoapp.app.bean.OpenVipBean;
import com.ralveza.caiwoapp.app.bean.VipOpenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pay.PayPassDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.login.utils.Base64Util;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.vip.popup.VipSuccessPopup;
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

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acting as the ResponseListener means each request built here with `this` delivers its body and
 * tag to onResult.
 */
public class VipCenterActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private CustomWebView webView;
    /**
     * onCreate appends the token query to this once, so the first load and every later refresh use
     * the tokenized address.
     */
    private String url = "https://www.app.example/m/vip/index";
    private ProgressBar progressBar;
    private ImageView backImage,refreshImage;
    private TextView titleText;
    private LoadingDialog loadingDialog;
    private RelativeLayout titleLayout;

    /**
     * Built lazily by showVipStatus and reused on later calls.
     */
    private VipSuccessPopup vipStatusView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        // Paired with unregister in onDestroy; without it onEventMainThread never receives the pay
        // dialog's messages.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        titleLayout = (RelativeLayout) findViewById(R.id.share_title_layout);
        webView = findViewById(R.id.activity_customwebview);
        progressBar = findViewById(R.id.activity_custom_myProgressBar);
        backImage = findViewById(R.id.view_header_back_Img);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("会员中心");
        backImage.setOnClickListener(this);
        refreshImage = findViewById(R.id.view_header_right_two_Img);
        refreshImage.setImageResource(R.drawable.huodongshuaxin);
        refreshImage.setOnClickListener(this);
        refreshImage.setVisibility(View.VISIBLE);
        // For a stored token "abc" the field becomes the base address plus "?user_token=abc". This
        // must run before loadWebPage so the first load carries it.
        url = url+"?user_token="+SpUtils.getInstance(this).getToken();
        loadWebPage();
    }
    public void loadWebPage(){
        // Both clients are set before loadUrl, so the first page's progress and alerts already go
        // through them.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                    super.onProgressChanged(view, newProgress);
                } else {
                    // A reload after a finished load finds the bar GONE, so it is shown again
                    // before progress is set.
                    if (View.INVISIBLE == progressBar.getVisibility() || View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if(message.contains("open_vip"))
                {
                    requestOpenVip();
                }
                // Confirming and returning true means no native dialog appears and the page's
                // alert call returns.
                result.confirm();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                // Steps back through web history first and closes the screen only when there is
                // none.
                if (webView.canGoBack())
                    webView.tryGoBack();
                else
                    finish();
                break;
            case R.id.view_header_right_two_Img:
                // Reloads the full tokenized start address, not the current page.
                if(webView!=null && !TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Works like the header back button, but also sets AppConstants.message to "no" before
        // finishing; returning true consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            if (webView.canGoBack())
                webView.tryGoBack();
            else {
                AppConstants.message = "no";
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.clearCache(true);
            webView.removeAllViews();
            webView.clearHistory();
            webView.clearView();
        }
    }

    @Override
    public void onResult(String result, String reqTag) {
        if(reqTag.equals("openVipHttp"))
        {
            if(reqTag.equals("error"))
            {
                loadingDialog.hideLoading();
                ToastUtil.toastShortMessage("请求超时，请重新尝试");
            }
            else {
                openVipBean = JsonUtils.fromJson(result, OpenVipBean.class);
                // Code "1" means success; any other code shows the server's message.
                if(openVipBean!=null && openVipBean.getCode().equals("1"))
                {
                    if(openVipBean.getData()!=null)
                    {
                        onOpenVipData(openVipBean.getData());
                    }
                    else
                    {
                        ToastUtil.toastShortMessage(openVipBean.getMsg());
                    }
                }
                else
                {
                    ToastUtil.toastShortMessage(openVipBean.getMsg());
                }
                loadingDialog.hideLoading();
            }
        }
        else if(reqTag.equals("setPayPwdHttp"))
        {
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            // The dialog is cleared and closed whatever the result.
            payPasswordDialog.payView.clearInput();
            payPasswordDialog.dismissDialog();
            if(baseBean.getCode().equals("1"))
            {
                ToastUtil.toastShortMessage("密码设置成功");
                // Caching "yes" makes the next purchase open the dialog in "fenrun" mode to verify
                // instead of set.
                SpUtils.getInstance(this).putPayPwd("yes");
                // Reopens the dialog in "fenrun" mode with the amount last saved by onOpenVipData,
                // so the user can now enter the new password to pay.
                payPasswordDialog = new PayPassDialog(this, "fenrun",money);
                payPasswordDialog.setAmount(money);
            }
            else {
                ToastUtil.toastShortMessage("密码设置失败");
            }
            loadingDialog.hideLoading();
        }
        else if(reqTag.equals("yanZhengPwdHttp"))
        {
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            // Success closes the dialog and chains into the VIP info request. Failure keeps the
            // dialog open with cleared input so the user can retry.
            if(baseBean.getCode().equals("1"))
            {
                payPasswordDialog.dismissDialog();
                requestVipInfo();
            }
            else {
                payPasswordDialog.payView.clearInput();
                ToastUtil.toastShortMessage("支付密码验证失败");
            }
            loadingDialog.hideLoading();
        }
        else if(reqTag.equals("viPHttp"))
        {
            VipOpenBean vipOpenBean = JsonUtils.fromJson(result, VipOpenBean.class);
            if(vipOpenBean.getCode().equals("1"))
            {
                // Stored in fields so showVipStatus can read them.
                endDate = vipOpenBean.getData().getEnd_date();
                vipStatus = vipOpenBean.getData().getZt();
                // Sets the global VIP flag and posts a "minepage" event so other subscribers can
                // refresh.
                AppConstants.is_vip = "yes";
                MainEventBusBean mMessageEvent = new MainEventBusBean();
                mMessageEvent.setType("minepage");
                EventBus.getDefault().post(mMessageEvent);
                ToastUtil.toastShortMessage(vipOpenBean.getMsg());
                showVipStatus();
            }
            else {
                ToastUtil.toastShortMessage(vipOpenBean.getMsg());
            }

        }
        else if(reqTag.equals("openVipHttp2"))
        {
            if(reqTag.equals("error"))
            {
                loadingDialog.hideLoading();
            }
            else {
                openVipRechargeBean = JsonUtils.fromJson(result, OpenVipBean.class);
                if(openVipRechargeBean!=null && openVipRechargeBean.getCode().equals("1"))
                {
                    if(openVipRechargeBean.getData()!=null)
                    {
                        // Only a non-charge response opens a dialog here; when is_charge is 1 this
                        // branch does nothing besides hiding the loader.
                        if(openVipRechargeBean.getData().getIs_charge()!=1)
                        {
                            String paypwd = SpUtils.getInstance(this).getPayPwd();
                            // An empty or "no" cached flag means no pay password exists yet.
                            if(paypwd.equals("") || paypwd.equals("no"))//需要设置密码
                            {
                                //第一次设置密码
                                payPasswordDialog = new PayPassDialog(this, "setpwdformList");
                                payPasswordDialog.setAmount(openVipRechargeBean.getData().getMoney());
                            }
                            else{
                                payPasswordDialog = new PayPassDialog(this, "fenrun",openVipRechargeBean.getData().getMoney());
                                payPasswordDialog.setAmount(openVipRechargeBean.getData().getMoney());
                            }
                        }
                    }
                    else
                    {
                        ToastUtil.toastShortMessage(openVipRechargeBean.getMsg());
                    }
                }
                else
                {
                    ToastUtil.toastShortMessage(openVipRechargeBean.getMsg());
                }
                loadingDialog.hideLoading();
            }
        }

    }
    /**
     * The first call builds the popup anchored at the title bar; later calls reuse it, update the
     * date and status, then toggle it.
     */
    public void showVipStatus()
    {
        if(vipStatusView==null){
            vipStatusView = new VipSuccessPopup(this,titleLayout);
            vipStatusView.initView();
        }
        vipStatusView.updateStatus(endDate,vipStatus);
        vipStatusView.togglePopup();
    }
    private VipPayRequest openVipRequest;
    private OpenVipBean openVipBean;
    /**
     * The request object is created once and reused; its tag routes the reply to the "openVipHttp"
     * branch.
     */
    public void requestOpenVip()
    {
        loadingDialog.showLoading();
        if(openVipRequest==null){
            openVipRequest = new VipPayRequest(this,"openVipHttp");
        }
        openVipRequest.execute();
    }
    private PayPassDialog payPasswordDialog;
    private String money = "";
    public void onOpenVipData(OpenVipBean.DataBean data)
    {
        // Saved so the set-password branch can reopen the pay dialog with this amount.
        money = data.getMoney();
        if(data.getIs_charge()==1)//充值,跳转充值页面
        {
            Intent intent = new Intent(this, WXPayEntryActivity.class);
            startActivity(intent);
            // Returns without creating a dialog, so no password step follows a recharge redirect.
            return;
        }
        else
        {
            String paypwd = SpUtils.getInstance(this).getPayPwd();
            if(paypwd.equals("") || paypwd.equals("no"))//需要设置密码
            {
                //第一次设置密码
                payPasswordDialog = new PayPassDialog(this, "setpwdformList");
            }
            else{
                payPasswordDialog = new PayPassDialog(this, "fenrun",data.getMoney());
                payPasswordDialog.setAmount(data.getMoney());
            }
        }
    }
    /**
     * Holds the first entry of the set-password step so the confirm step can compare against it;
     * it also holds the last verify entry.
     */
    String firstPayPwd="";
    @Subscribe
    public void onEventMainThread(EventMessage eventMessage) {
        if (eventMessage != null&&eventMessage.getType()!=null) {
            if(eventMessage.getType().equals("fenrun"))
            {
                firstPayPwd =  eventMessage.getContent();
                verifyPayPwd(firstPayPwd);
            }
            else if(eventMessage.getType().equals("setpwdformList"))
            {
                // First entry of a new password: the dialog is replaced by one in confirm mode.
                firstPayPwd =  eventMessage.getContent();
                payPasswordDialog.payView.clearInput();
                payPasswordDialog.dismissDialog();
                payPasswordDialog=null;
                payPasswordDialog = new PayPassDialog(this, "setpwdformListcomfirm");
            }
            else if(eventMessage.getType().equals("setpwdformListcomfirm"))
            {
                // A match encrypts and sends the password. A mismatch restarts with a fresh
                // first-entry dialog, and the next first entry overwrites firstPayPwd.
                if(firstPayPwd.equals(eventMessage.getContent()))
                {
                    setPayPwd(firstPayPwd);
                }
                else{
                    ToastUtil.toastLongMessage("两次密码输入不一致，请重新设置");
                    payPasswordDialog.payView.clearInput();
                    payPasswordDialog.dismissDialog();
                    payPasswordDialog=null;
                    payPasswordDialog = new PayPassDialog(this, "setpwdformList");
                }
            }
            else if(eventMessage.getType().equals("diaoqizhifu"))
            {
                // This message type starts the second open request, handled under "openVipHttp2".
                requestOpenVipRecharge();
            }
        }
    }
    private OpenVipBean openVipRechargeBean;
    private VipPayRequest openVipRechargeRequest;
    /**
     * Same request class as requestOpenVip but a separate instance with its own tag, so its reply
     * goes to a different branch.
     */
    public void requestOpenVipRecharge()
    {
        loadingDialog.showLoading();
        if(openVipRechargeRequest==null){
            openVipRechargeRequest = new VipPayRequest(this,"openVipHttp2");
        }
        openVipRechargeRequest.execute();
    }
    public void setPayPwd(String pwd)
    {
        loadingDialog.showLoading();
        if(setPayPwdRequest==null){
            setPayPwdRequest = new PayPasswordRequest(this,"setPayPwdHttp");
        }
        // Only this path encrypts; the password is sent as the RSA result built by encryptPayPwd.
        String rsaPwd = encryptPayPwd(pwd);
        setPayPwdRequest.setPayPassword(rsaPwd);
        setPayPwdRequest.execute();
    }
    private PayPasswordRequest setPayPwdRequest;
    private VerifyPayPasswordRequest verifyPayPwdRequest;
    /**
     * Encrypts with RSA PKCS#1 v1.5 under AppConstants.publicKey, Base64-encodes the ciphertext,
     * then Base64-encodes that text again. For a 2048-bit key the 256-byte ciphertext is 344
     * Base64 characters before line breaks, and the outer pass grows it by about a third.
     * Base64.DEFAULT inserts line breaks. Any exception is printed and the method returns the
     * empty string.
     */
    public String encryptPayPwd(String pwd)
    {
        String str="";
        try {

            String publicKey = AppConstants.publicKey;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey(publicKey));
            str= Base64.encodeToString(cipher.doFinal(pwd.getBytes("UTF-8")), Base64.DEFAULT);
            str = Base64.encodeToString(str.getBytes(),Base64.DEFAULT);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return str;
    }
    /**
     * Decodes the Base64 X.509 key text and builds an RSA public key through a Bouncy Castle
     * KeyFactory. Any failure, whatever its cause, is rethrown as a plain Exception whose message
     * says the key data is empty.
     */
    public static Key loadPublicKey(String publicKeyStr) throws Exception {
        try {
            byte[] buffer = Base64Util.decode(publicKeyStr);
            java.security.spec.X509EncodedKeySpec keySpec = new java.security.spec.X509EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", new BouncyCastleProvider());

            RSAPublicKey key = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            return key;
        } catch (Exception e) {
            throw new Exception("公钥数据为空");
        }
    }
    /**
     * Attaches the entered string as given and sends it; the reply arrives under
     * "yanZhengPwdHttp".
     */
    public void verifyPayPwd(String payPasswordStr)
    {
        loadingDialog.showLoading();
        if(verifyPayPwdRequest==null){
            verifyPayPwdRequest = new VerifyPayPasswordRequest(this,"yanZhengPwdHttp");
        }
        verifyPayPwdRequest.setPayPassword(payPasswordStr);
        verifyPayPwdRequest.execute();
    }
    private VipPayPostRequest vipInfoRequest;
    /**
     * Reached only after a successful password check; the reply goes to the "viPHttp" branch.
     */
    public void requestVipInfo()
    {
        loadingDialog.showLoading();
        if(vipInfoRequest==null){
            vipInfoRequest = new VipPayPostRequest(this,"viPHttp");
        }
        vipInfoRequest.execute();
    }
    /**
     * Empty until the first successful "viPHttp" reply fills them for showVipStatus.
     */
    private String endDate = "",vipStatus = "";
}
