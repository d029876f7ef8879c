/*
 * Shows a VIP benefits web page in a WebView and runs the membership purchase flow that the page
 * starts. A JavaScript alert containing "open_vip" sends the first pay request. Its reply either
 * starts WXPayEntryActivity or opens a pay-password dialog. Dialog input comes back over EventBus
 * to onEventMainThread, which either verifies the password or collects it twice and sets it,
 * sending it RSA-encrypted. A verified password leads to the final VIP request, whose success
 * marks the user as VIP and shows a popup. Every request reports to onResult by its tag; the
 * payDialog, money and payPassword fields carry state between the steps.
 */
package com.ralveza.caiwoapp.vip.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.MainEventBusBean;
import com.ralveza.caiwoapp.app.bean.OpenVipBean;
import com.ralveza.caiwoapp.app.bean.VipOpenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.CustomWebView;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pay.PayPassDialog;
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

import java.lang.reflect.Field;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VIPAboutQuanYiActivity  extends Activity implements View.OnClickListener, ResponseListener {

    private CustomWebView webView;
    private ProgressBar progressBar;
    /**
     * onCreate appends the user token and tq=show to this base address, so the value is complete
     * only after onCreate.
     */
    private String url = "https://www.vip-portal.example/m/vip/index";
    private LoadingDialog loadingDialog;
    private RelativeLayout titleLayout;
    private VipPayRequest payOpenRequest;
    private OpenVipBean openVipBean;
    /**
     * Stays 0 if the reflective lookup in getStatusBarHeight fails, which gives the title spacer
     * zero height.
     */
    private int statusBarHeight;
    private VipSuccessPopup vipInfoView;
    private ImageView backButton;
    private View titleView;
    private VipPayRequest payOpenRequest2;
    private OpenVipBean openVipBean2;
    private PayPassDialog payDialog;
    private PayPasswordRequest setPayPwdRequest;
    private VerifyPayPasswordRequest verifyPayPwdRequest;
    private VipPayPostRequest vipRequest;
    /**
     * Amount from the last openVipHttp reply; it is reused for the pay dialog opened after a new
     * pay password is set.
     */
    private String money="";
    /**
     * Filled from a successful viPHttp reply and shown in the popup by showVipPage.
     */
    private String endDate = "";
    private String vipStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom2);
        // setupStatusBar lets content draw under the status bar; getStatusBarHeight must run
        // before the spacer below reads statusBarHeight.
        setupStatusBar();
        getStatusBarHeight();
        // Needed so the pay dialog's EventMessage posts reach onEventMainThread; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        titleLayout = findViewById(R.id.share_title_layout);
        webView = findViewById(R.id.activity_customwebview);
        // Drops cached content and history so the page is fetched anew for this token.
        webView.clearCache(true);
        webView.removeAllViews();
        webView.clearHistory();
        webView.clearView();

        progressBar = (ProgressBar) findViewById(R.id.activity_custom_myProgressBar);
        backButton = findViewById(R.id.change_quanyi_fanhui);
        backButton.setOnClickListener(this);

        titleView = findViewById(R.id.xiangqing_title_view_realayout2);
        // Sizes the spacer view to the status bar height so the title sits below the bar that the
        // content draws under.
        LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTitle.height = statusBarHeight;
        titleView.setLayoutParams(paramsTitle);

        // The saved user token goes into the query string; the refresh icon reloads this same full
        // URL.
        url = url + "?user_token=" + SpUtils.getInstance(this).getToken()+"&tq=show";
        initWebView();
    }
    /**
     * 获得状态栏高度
     */
    private void getStatusBarHeight() {
        try {
            // Reads the platform status_bar_height dimension by reflecting on the internal R$dimen
            // class; any failure is printed and leaves statusBarHeight unchanged.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenInstance = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(dimenInstance).toString());
            statusBarHeight = MyApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and shows again for any lower value, so each new page load
                // brings it back.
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
                // The page signals a purchase through alert(); any message containing open_vip
                // starts the pay request, and returning true after confirming suppresses the
                // native dialog.
                if (message.contains("open_vip")) {
                    requestOpenVip();

                }
                result.confirm();
                return true;
            }
        });
        // An empty WebViewClient keeps navigation inside this WebView instead of handing URLs to
        // another app.
        webView.setWebViewClient(new WebViewClient() {

        });
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The refresh icon reloads the full URL; the back button walks the WebView history and
            // closes the activity only when there is none left.
            case R.id.view_header_right_two_Img:
                if (webView != null) {
                    if (!TextUtils.isEmpty(url))
                        webView.loadUrl(url);
                }
                break;
            case R.id.change_quanyi_fanhui:
                if (webView.canGoBack()) {
                    webView.tryGoBack();
                } else {
                    finish();
                }
                break;
            default:
                break;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back button, but also sets AppConstants.message to "no" before finishing;
        // returning true consumes the key either way.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.tryGoBack();
            } else {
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
        if (webView!=null){
            webView.clearCache(true);
            webView.removeAllViews();
            webView.clearHistory();
            webView.clearView();
        }
    }

    @Override
    public void onResult(String t, String tag) {
        // Dispatches on the tag each request was built with; every request in this class passes
        // this activity as its listener.
        if (tag.equals("openVipHttp")) {
            if (tag.equals("error")) {
                loadingDialog.hideLoading();
                ToastUtil.toastShortMessage("请求超时，请重新尝试");

            } else {
                // A code of "1" with data moves on to handleVipData; anything else shows the
                // server message.
                openVipBean = JsonUtils.fromJson(t, OpenVipBean.class);
                if (openVipBean == null || !openVipBean.getCode().equals("1")) {
                    ToastUtil.toastShortMessage(openVipBean.getMsg());
                } else {
                    if (openVipBean.getData() != null) {
                        handleVipData(openVipBean.getData());
                    } else {
                        ToastUtil.toastShortMessage(openVipBean.getMsg());
                    }
                }
                loadingDialog.hideLoading();

            }
        }else if(tag.equals("openVipHttp2")){
            if (tag.equals("error")) {
                loadingDialog.hideLoading();
            } else {
                // This reply, from the diaoqizhifu path, only reopens a pay-password dialog, and
                // only when is_charge is not 1; a new password is set first if none is stored.
                openVipBean2 = JsonUtils.fromJson(t, OpenVipBean.class);
                if (openVipBean2 == null || !openVipBean2.getCode().equals("1")) {
                    ToastUtil.toastShortMessage(openVipBean2.getMsg());
                } else {
                    if (openVipBean2.getData() != null) {
                        if (openVipBean2.getData().getIs_charge() != 1) {
                            String payPwd = SpUtils.getInstance(this).getPayPwd();
                            if (payPwd.equals("") || payPwd.equals("no")) {
                                payDialog = new PayPassDialog(this, "setpwdformList");
                                payDialog.setAmount(openVipBean2.getData().getMoney());
                            } else {
                                payDialog = new PayPassDialog(this, "fenrun", openVipBean2.getData().getMoney());
                                payDialog.setAmount(openVipBean2.getData().getMoney());
                            }
                        }
                    } else {
                        ToastUtil.toastShortMessage(openVipBean2.getMsg());
                    }
                }
                loadingDialog.hideLoading();
            }
        }else if (tag.equals("setPayPwdHttp")) {
            // On success the stored flag becomes "yes" and a pay dialog opens with the amount
            // saved in money by handleVipData.
            BaseBean baseBean = JsonUtils.fromJson(t, BaseBean.class);
            payDialog.payView.clearInput();
            payDialog.dismissDialog();
            if (baseBean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("密码设置成功");
                SpUtils.getInstance(this).putPayPwd("yes");
                payDialog = new PayPassDialog(this, "fenrun", money);
                payDialog.setAmount(money);
            } else {
                ToastUtil.toastShortMessage("密码设置失败");
            }
            loadingDialog.hideLoading();
        }else if (tag.equals("yanZhengPwdHttp")) {
            loadingDialog.hideLoading();
            // A verified password closes the dialog and sends the final VIP request; a wrong one
            // clears the input and leaves the dialog open for another try.
            BaseBean baseBean = JsonUtils.fromJson(t, BaseBean.class);
            if (baseBean.getCode().equals("1")) {
                payDialog.dismissDialog();
                requestVipInfo();


            } else { //输入密码错误
                payDialog.payView.clearInput();
                ToastUtil.toastShortMessage("支付密码验证失败");

            }
            loadingDialog.hideLoading();
        } else if (tag.equals("viPHttp")) {
            // On success, the end date and status are kept for the popup, AppConstants.is_vip is
            // set, and a minepage event is posted over EventBus before the popup shows.
            VipOpenBean vipOpenBean = JsonUtils.fromJson(t, VipOpenBean.class);
            if (vipOpenBean.getCode().equals("1")) {
                endDate=vipOpenBean.getData().getEnd_date();
                vipStatus=vipOpenBean.getData().getZt();
                AppConstants.is_vip="yes";
                MainEventBusBean mainEventBusBean=new MainEventBusBean();
                mainEventBusBean.setType("minepage");
                EventBus.getDefault().post(mainEventBusBean);
                ToastUtil.toastShortMessage(vipOpenBean.getMsg());
                showVipPage();
            } else {
                ToastUtil.toastShortMessage(vipOpenBean.getMsg());

            }
        }
    }


    //显示以开通VIP效果图
    public void showVipPage(){
        // The popup is built once, on first use, and reused; each call refreshes its text from
        // endDate and vipStatus before toggling it.
        if (vipInfoView==null){
            vipInfoView=new VipSuccessPopup(this,titleLayout);
            vipInfoView.initView();
        }
        vipInfoView.updateStatus(endDate,vipStatus);
        vipInfoView.togglePopup();
    }
    //请求支付接口
    public void requestOpenVip() {
        loadingDialog.showLoading();
        // Request objects are created on first use and reused, so each call runs the same tagged
        // request again.
        if (payOpenRequest==null){
            payOpenRequest=new VipPayRequest(this,"openVipHttp");
        }
        payOpenRequest.execute();
    }

    public void requestOpenVipRecharge() {
        loadingDialog.showLoading();
        // Same vip/pay request as requestOpenVip but tagged openVipHttp2, so its reply takes the
        // branch that only reopens the pay dialog.
        if (payOpenRequest2 == null) {
            payOpenRequest2 = new VipPayRequest(this, "openVipHttp2");
        }
        payOpenRequest2.execute();
    }
    public void handleVipData(OpenVipBean.DataBean dataBean){
        //如果需要调用支付宝或微信支付接口
        money = dataBean.getMoney();
        // When is_charge is 1, payment goes to WXPayEntryActivity; otherwise the stored
        // pay-password flag decides between setting a password first ("" or "no") and entering it
        // to pay.
        if (dataBean.getIs_charge() == 1) {
            Intent intentF = new Intent(this, WXPayEntryActivity.class);
            startActivity(intentF);
        } else {
            String payPwd = SpUtils.getInstance(this).getPayPwd();
            if (payPwd.equals("") || payPwd.equals("no")) {
                payDialog = new PayPassDialog(this, "setpwdformList");
            } else {
                payDialog = new PayPassDialog(this, "fenrun",dataBean.getMoney());
                payDialog.setAmount(dataBean.getMoney());

            }
        }
    }

    /**
     * Holds the first entry while a new password is set, so the confirm step can compare the
     * second entry against it.
     */
    String payPassword = "";


    /**
     * 处理支付密码弹窗事件
     */
    @Subscribe
    public void onEventMainThread(EventMessage event) {
        // Dialog types drive the flow. setpwdformList keeps the first entry and opens the confirm
        // dialog. setpwdformListcomfirm sets the password when both entries match and restarts
        // from the first entry when they differ. fenrun verifies an entered password, and
        // diaoqizhifu sends the second pay request.
        if (event != null && event.getType() != null) {
            if (event.getType().equals("fenrun")) {
                payPassword = event.getContent();
                verifyPayPassword(payPassword);
            } else if (event.getType().equals("setpwdformList")) {
                payPassword = event.getContent();
                payDialog.payView.clearInput();
                payDialog.dismissDialog();
                payDialog = null;
                payDialog = new PayPassDialog(this, "setpwdformListcomfirm");
            } else if (event.getType().equals("setpwdformListcomfirm")) {
                if (payPassword.equals(event.getContent())) {
                    setPayPassword(payPassword);
                } else {
                    ToastUtil.toastShortMessage("两次密码输入不一致，请重新设置");
                    payDialog.payView.clearInput();
                    payDialog.dismissDialog();
                    payDialog = null;
                    payDialog = new PayPassDialog(this, "setpwdformList");
                }
            } else if(event.getType().equals("diaoqizhifu")){
                requestOpenVipRecharge();
            }
        }
    }

    //设置支付密码
    public void setPayPassword(String payPassword) {
        loadingDialog.showLoading();

        if (setPayPwdRequest == null) {
            setPayPwdRequest = new PayPasswordRequest(this, "setPayPwdHttp");
        }
        // Only the RSA-encrypted form goes into the request; rsaEncrypt returns an empty string if
        // encryption throws.
        String miPayPassword = rsaEncrypt(payPassword);
        setPayPwdRequest.setPayPassword(miPayPassword);
        setPayPwdRequest.execute();
    }

    public String rsaEncrypt(String data) {
        // Encrypts the UTF-8 bytes with PKCS#1 v1.5 padding, which limits input to key bytes minus
        // 11 (117 for a 1024-bit key), then Base64-encodes the ciphertext and encodes that text
        // again, including the line breaks Base64.DEFAULT adds.
        String mi = "";
        try {
            String publicKey = AppConstants.publicKey;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, VIPAboutQuanYiActivity.loadPublicKey(publicKey));
            byte plaintext[] = cipher.doFinal(data.getBytes("UTF-8"));
            mi = Base64.encodeToString(plaintext, Base64.DEFAULT);
            mi = Base64.encodeToString(mi.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return mi;
    }

    /**
     * 加载公钥
     *
     * @param publicKey 密钥字符串（经过base64编码）
     * @return 公钥
     * @throws Exception
     */
    public static Key loadPublicKey(String publicKey) throws Exception {
        try {
            // Decodes the Base64 key text and parses it as an X.509 SubjectPublicKeyInfo with the
            // BouncyCastle RSA key factory; any failure is rethrown as a new Exception with a
            // fixed message.
            byte[] buffer = Base64Util.decode(publicKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", new BouncyCastleProvider());
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            RSAPublicKey key = (RSAPublicKey) keyFactory.generatePublic(keySpec);
            return key;
        } catch (Exception e) {
            throw new Exception("公钥数据为空");
        }
    }

    //校验支付密码
    public void verifyPayPassword(String getPayPassword) {
        loadingDialog.showLoading();
        if (verifyPayPwdRequest == null) {
            verifyPayPwdRequest = new VerifyPayPasswordRequest(this, "yanZhengPwdHttp");
        }
        // Unlike setPayPassword, the entered password is passed to this request without RSA
        // encryption.
        verifyPayPwdRequest.setPayPassword(getPayPassword);
        verifyPayPwdRequest.execute();
    }

    //开通会员
    public void requestVipInfo() {
        loadingDialog.showLoading();
        // Reached only after the pay password verifies; the reply comes back under the viPHttp
        // tag.
        if (vipRequest==null){
            vipRequest=new VipPayPostRequest(this,"viPHttp");
        }
        vipRequest.execute();

    }


    //设置透明沉浸通知栏
    public void setupStatusBar() {
        // From Lollipop on, the listener zeroes only the top inset so content lays out under the
        // transparent status bar while the left, right and bottom insets still apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    //保留左右和底部的系统边距，顶部置为0
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            //请求重新分发 insets
            ViewCompat.requestApplyInsets(decorView);
            //设置状态栏颜色为透明
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.transparent));
        }
    }
}
