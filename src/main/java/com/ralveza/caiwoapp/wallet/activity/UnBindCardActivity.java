/*
 * Unbinds a bank card. The card id and display text come from the intent extras "cardId" and
 * "cardInfo". On tapping unbind, if the stored pay-password flag is "yes", a PayPassDialog tagged
 * "unbindyanzheng" is opened. The password arrives as an EventBus message with that tag, is
 * checked with VerifyPayPasswordRequest, and only on success is UnbindBankRequest sent. Otherwise
 * the unbind request goes out at once. A successful unbind sets the result code
 * MyApplication.designWidth and finishes. The activity stays registered on EventBus from onCreate
 * until onDestroy.
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.pay.PayPassDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.request.UnbindBankRequest;
import com.ralveza.caiwoapp.wallet.request.VerifyPayPasswordRequest;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 解绑银行卡界面
 */
public class UnBindCardActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImage;
    private TextView titleText;
    private TextView bankNameText;
    private TextView unbindButton;
    private String cardId;
    private String cardInfo;
    //请求解绑的请求
    private UnbindBankRequest unbindRequest;
    //验证支付密码的对话框
    private PayPassDialog payPwdDialog;
    //验证支付密码的请求
    private VerifyPayPasswordRequest verifyPwdRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_card);
        // Registered before anything else so password events from the dialog reach
        // onEventMainThread. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        readIntentExtras();
        initViews();
    }

    public void readIntentExtras() {
        // Each extra is read only when present; a missing cardInfo leaves the name label without
        // text.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("cardId") != null) {
                cardId = getIntent().getExtras().getString("cardId");
            }
            if (getIntent().getExtras().getString("cardInfo") != null) {
                cardInfo = getIntent().getExtras().getString("cardInfo");
            }
        }
    }

    public void initViews() {
        backImage = findViewById(R.id.view_header_back_Img);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("解绑银行卡");
        backImage.setOnClickListener(this);
        bankNameText = findViewById(R.id.jiechubangding_name);
        unbindButton = findViewById(R.id.jiechubangding_btn);
        unbindButton.setOnClickListener(this);
        bankNameText.setText(cardInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.jiechubangding_btn:
                // "yes" is the flag SetPayPwdActivity stores after a successful set. Any other
                // stored value skips verification and unbinds directly.
                if (SpUtils.getInstance(this).getPayPwd().equals("yes")) {
                    // The tag passed here has to equal the one onEventMainThread checks, or the
                    // entered password is never verified.
                    payPwdDialog = new PayPassDialog(this, "unbindyanzheng");
                } else {
                    requestUnbind();
                }
                break;
        }
    }

    //请求解绑
    public void requestUnbind() {
        if (unbindRequest == null) {
            unbindRequest = new UnbindBankRequest(this, "unBindCrandHttp");
        }
        // The request is reused, so the id is set again before each execute.
        unbindRequest.setId(cardId);
        unbindRequest.execute();
    }

    @Override
    public void onResult(String result, String inter) {
        if (inter.equals("unBindCrandHttp")) {
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("银行卡解绑成功");
                setResult(MyApplication.designWidth);
                finish();
            } else {
                ToastUtil.toastLongMessage("银行卡解绑失败");
            }
        } else if (inter.equals("yanZhengPwdHttp")) {
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean.getCode().equals("1")) {
                // On a verified password the dialog closes before the unbind is sent; on failure
                // the dialog stays open with its input cleared for another try.
                payPwdDialog.dismissDialog();
                requestUnbind();
            } else {
                payPwdDialog.payView.clearInput();
                ToastUtil.toastShortMessage("支付密码验证失败");
            }
        }
    }

    //验证支付密码请求
    public void requestVerifyPwd(String pwd) {
        if (verifyPwdRequest == null) {
            verifyPwdRequest = new VerifyPayPasswordRequest(this, "yanZhengPwdHttp");
        }
        verifyPwdRequest.setPayPassword(pwd);
        verifyPwdRequest.execute();
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread.
     */
    @Subscribe
    public void onEventMainThread(EventMessage event) {
        if (event != null) {
            // Only the dialog's tag is acted on; the message content is taken as the entered
            // password.
            if (event.getTag() != null && event.getTag().equals("unbindyanzheng")) {
                requestVerifyPwd(event.getContent());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters, closes any open dialog and cancels both requests so no reply or event
        // reaches the destroyed activity.
        EventBus.getDefault().unregister(this);
        if(payPwdDialog!=null){
            payPwdDialog.dismissDialog();
            payPwdDialog=null;
        }
        if (unbindRequest != null) {
            unbindRequest.cancel();
            unbindRequest = null;
        }
        if (verifyPwdRequest != null) {
            verifyPwdRequest.cancel();
            verifyPwdRequest = null;
        }
    }
}
