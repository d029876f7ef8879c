/*
 * Form for setting the payment password. The stored member phone is filled in and locked; the user
 * requests an SMS code, then enters name, code, ID number and the new password twice before
 * submitting. The SMS request carries a timestamp and a doubly digested signature, and a
 * successful reply starts a 60-second countdown on the code button. A successful password reply
 * stores the pay-password flag "yes", sets the result code MyApplication.designWidth and closes
 * the screen. Both replies come back through onResult, told apart by their tags.
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.login.request.SendSmsRequest;
import com.ralveza.caiwoapp.setting.request.ForgetPayPasswordRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.ResendCodeTimer;
import com.ralveza.caiwoapp.utils.SignUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 设置支付密码界面
 */
public class SetPayPwdActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private EditText phoneInput;
    private EditText codeInput;
    private EditText idCardInput;
    private EditText nameInput;
    private EditText oldPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    private ImageView backImage;
    private TextView titleText;
    private TextView getCodeButton;
    private TextView submitButton;
    //验证码计时器
    private ResendCodeTimer countDownTimer;
    //获取验证码的请求
    private SendSmsRequest smsRequest;
    //设置密码的请求
    private ForgetPayPasswordRequest setPwdRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_paypwd);
        initViews();
    }

    public void initViews() {
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("设置支付密码");
        backImage = findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        getCodeButton = findViewById(R.id.set_pay_ped_huoquyaozhengma);
        getCodeButton.setOnClickListener(this);
        codeInput = findViewById(R.id.set_pay_ped_yanzhengma_ed);
        idCardInput = findViewById(R.id.set_pay_pwd_shenfenzhenghao);
        oldPwdInput = findViewById(R.id.set_pay_pwd_jiumima);
        newPwdInput = findViewById(R.id.set_pay_pwd_xinmima);
        confirmPwdInput = findViewById(R.id.set_pay_pwd_queren_xinmima);
        submitButton = findViewById(R.id.set_pay_pwd_queding);
        submitButton.setOnClickListener(this);
        phoneInput = findViewById(R.id.set_pay_ped_shoujihao_ed);
        // The phone field is disabled and filled from stored member data, so both requests always
        // use that stored number.
        phoneInput.setEnabled(false);
        phoneInput.setText(SpUtils.getInstance(MyApplication.getInstance()).getMemberPhone());
        nameInput = findViewById(R.id.set_pay_ped_xingming_ed);
        // Runs 60000 ms in total and ticks every 1000 ms, bound to the code button. It is started
        // only when the SMS request succeeds.
        countDownTimer = new ResendCodeTimer(60000, 1000, getCodeButton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.set_pay_ped_huoquyaozhengma:
                // Empty input fails fast; otherwise the number must pass PhoneUtils.isPhoneNumber
                // before any request is sent.
                if (TextUtils.isEmpty(phoneInput.getText().toString()) || !PhoneUtils.isPhoneNumber(phoneInput.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入正确手机号");
                } else {
                    requestSmsCode(phoneInput.getText().toString());
                }
                break;
            case R.id.set_pay_pwd_queding:
                // Checks run in order and stop at the first failure, so only one toast appears per
                // tap.
                if (TextUtils.isEmpty(nameInput.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入姓名");
                } else if (TextUtils.isEmpty(codeInput.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入验证码");
                } else if (TextUtils.isEmpty(idCardInput.getText().toString()) || !(idCardInput.getText().toString().length() == 18)) {
                    ToastUtil.toastLongMessage("请输入正确的身份证号");
                } else if (TextUtils.isEmpty(newPwdInput.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入新密码");
                } else if (TextUtils.isEmpty(confirmPwdInput.getText().toString())) {
                    ToastUtil.toastLongMessage("请输入确认密码");
                } else if (!newPwdInput.getText().toString().equals(confirmPwdInput.getText().toString())) {
                    ToastUtil.toastLongMessage("两次密码要一致");
                } else {
                    requestSetPayPwd();
                }
                break;
        }
    }

    //请求验证码
    public void requestSmsCode(String phone) {
        // Built once and reused; each later tap overwrites the mobile number, time and signature
        // before executing again.
        if (smsRequest == null) {
            // The tag "code" must match the branch in onResult.
            smsRequest = new SendSmsRequest(SetPayPwdActivity.this, "code");
        }
        smsRequest.setMobile(phone);
        // Unix time in seconds. For example, 12345678 ms becomes "12345".
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The digest is applied twice over the phone number followed by the seconds string, and
        // that same string is sent as the datetime.
        String sign = SignUtils.digest(SignUtils.digest(phone + time));
        smsRequest.setDatetime(time);
        smsRequest.setSignature(sign);
        smsRequest.execute();
    }

    //请求设置支付密码
    public void requestSetPayPwd() {
        if (setPwdRequest == null) {
            setPwdRequest = new ForgetPayPasswordRequest(SetPayPwdActivity.this, "xiuGaiZhifuMiMaHttp");
        }
        // Every field is read at submit time, after onClick's checks have passed.
        setPwdRequest.setMobile(phoneInput.getText().toString());
        setPwdRequest.setCode(codeInput.getText().toString());
        setPwdRequest.setIdcard(idCardInput.getText().toString());
        setPwdRequest.setPayPassword(newPwdInput.getText().toString());
        setPwdRequest.setUserName(nameInput.getText().toString());
        setPwdRequest.execute();
    }

    @Override
    public void onResult(String result, String inter) {
        if (inter.equals("code")) {
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            // A null parse or any code other than "1" gives the failure toast and leaves the timer
            // stopped.
            if (bean != null && bean.getCode().equals("1")) {
                countDownTimer.start();
                ToastUtil.toastShortMessage("获取验证码成功");
            }else {
                ToastUtil.toastShortMessage("获取验证码失败");
            }
        } else if (inter.equals("xiuGaiZhifuMiMaHttp")) {
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean.getCode().equals("1")) {
                // UnBindCardActivity checks this stored "yes" to decide whether to ask for the
                // payment password before unbinding.
                SpUtils.getInstance(MyApplication.getInstance()).putPayPwd("yes");
                ToastUtil.toastShortMessage("密码设置成功");
                // MyApplication.designWidth is used as the result code, and UnBindCardActivity
                // returns the same value on success.
                setResult(MyApplication.designWidth);
                finish();
            }else {
                ToastUtil.toastShortMessage("密码设置失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both requests and the countdown so none of them calls back into a destroyed
        // screen.
        if (smsRequest != null) {
            smsRequest.cancel();
            smsRequest = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (setPwdRequest != null) {
            setPwdRequest.cancel();
            setPwdRequest = null;
        }
    }
}
