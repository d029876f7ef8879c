/*
 * Resets the payment password after checking the user's identity. The phone number is prefilled
 * from SpUtils and locked. The user first asks for an SMS code through SendSmsRequest, and its
 * success starts a 60-second countdown on the get-code text. Submitting validates name, code, ID
 * number and both password fields in that order, then sends them through ForgetPayPasswordRequest.
 * Both requests call back onResult, which tells them apart by the tags "code" and
 * "xiuGaiZhifuMiMaHttp"; a successful reset returns MyApplication.designWidth as the result code.
 */
package com.ralveza.caiwoapp.setting.activity;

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

// 忘记支付密码
public class ForgetPayPwdActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImg;
    private TextView titleTx;

    private TextView getCodeTx;
    private EditText verifyCodeEt, idCardEt, oldPwdEt, newPwdEt, confirmPwdEt, phoneEt, nameEt;
    private TextView confirmTx;

    /**
     * Started only after a successful SMS response and cancelled in onDestroy.
     */
    private ResendCodeTimer countDownTimer;
    /** 获取验证码 */
    private SendSmsRequest smsCodeRequest;
    /** 修改支付密码的请求 */
    private ForgetPayPasswordRequest payPwdRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_paypwd);
        initViews();
    }


    public void initViews() {
        titleTx = findViewById(R.id.view_header_title_Tx);
        titleTx.setText("修改支付密码");

        backImg = findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);

        getCodeTx = findViewById(R.id.set_pay_ped_huoquyaozhengma);
        getCodeTx.setOnClickListener(this);

        verifyCodeEt = findViewById(R.id.set_pay_ped_yanzhengma_ed);
        idCardEt = findViewById(R.id.set_pay_pwd_shenfenzhenghao);
        oldPwdEt = findViewById(R.id.set_pay_pwd_jiumima);
        newPwdEt = findViewById(R.id.set_pay_pwd_xinmima);
        confirmPwdEt = findViewById(R.id.set_pay_pwd_queren_xinmima);
        confirmTx = findViewById(R.id.set_pay_pwd_queding);
        confirmTx.setOnClickListener(this);

        phoneEt = findViewById(R.id.set_pay_ped_shoujihao_ed);
        // Disabled so the code is always requested for, and the reset sent with, the member phone
        // stored in SpUtils.
        phoneEt.setEnabled(false);
        phoneEt.setText(SpUtils.getInstance(MyApplication.getInstance()).getMemberPhone());
        nameEt = findViewById(R.id.set_pay_ped_xingming_ed);

        //实例化验证码倒计时
        countDownTimer = new ResendCodeTimer(60 * 1000, 1 * 1000, getCodeTx);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;

            case R.id.set_pay_ped_huoquyaozhengma:   // 获取验证码

                // The number must be non-empty and pass PhoneUtils.isPhoneNumber before a code is
                // requested.
                if(!TextUtils.isEmpty(phoneEt.getText().toString()) && PhoneUtils.isPhoneNumber(phoneEt.getText().toString())){
                    sendVerifyCode(phoneEt.getText().toString());
                }else {
                    ToastUtil.toastLongMessage("请输入正确手机号");
                }
                break;

            case R.id.set_pay_pwd_queding:

                // The nested checks stop at the first failure and show that field's toast. For
                // example, an ID number of 17 characters stops at the ID-card check even when both
                // passwords match.
                if(!TextUtils.isEmpty(nameEt.getText().toString())){
                    if(!TextUtils.isEmpty(verifyCodeEt.getText().toString())){
                        if(!TextUtils.isEmpty(idCardEt.getText().toString()) && idCardEt.getText().toString().length() == 18){

                            if(!TextUtils.isEmpty(newPwdEt.getText().toString())){
                                if(!TextUtils.isEmpty(confirmPwdEt.getText().toString())){
                                    // Exact string comparison, so "123456" and "123456 " count as
                                    // different.
                                    if(newPwdEt.getText().toString().equals(confirmPwdEt.getText().toString())){
                                        // 提交修改密码
                                        submitNewPwd();
                                    }else {
                                        ToastUtil.toastLongMessage("两次密码要一致");
                                    }
                                }else {
                                    ToastUtil.toastLongMessage("请输入确认密码");
                                }
                            }else {
                                ToastUtil.toastLongMessage("请输入新密码");
                            }


                        }else {
                            ToastUtil.toastLongMessage("请输入正确的身份证号");
                        }
                    }else {
                        ToastUtil.toastLongMessage("请输入验证码");
                    }
                }else {
                    ToastUtil.toastLongMessage("请输入姓名");
                }

                break;

        }
    }

    /** 发送短信验证码 */
    public void sendVerifyCode(String phone){
        if(smsCodeRequest == null){
            // Created once with tag "code", which onResult matches.
            smsCodeRequest = new SendSmsRequest(this,"code");
        }
        smsCodeRequest.setMobile(phone);
        // A Unix time in whole seconds; for example, 12345678 ms becomes "12345".
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature is the digest of the digest of the phone followed by that timestamp; both
        // values go to the request together.
        String sign = SignUtils.digest(SignUtils.digest((phone)+timeStamp));
        smsCodeRequest.setDatetime(timeStamp);
        smsCodeRequest.setSignature(sign);
        smsCodeRequest.execute();
    }

    /** 提交新密码 */
    public void submitNewPwd(){

        if(payPwdRequest == null){
            payPwdRequest = new ForgetPayPasswordRequest(this,"xiuGaiZhifuMiMaHttp");
        }
        // Every value is read from the fields at submit time, including the locked phone field.
        payPwdRequest.setMobile(phoneEt.getText().toString());
        payPwdRequest.setCode(verifyCodeEt.getText().toString());
        payPwdRequest.setIdcard(idCardEt.getText().toString());
        payPwdRequest.setPayPassword(newPwdEt.getText().toString());
        payPwdRequest.setUserName(nameEt.getText().toString());
        payPwdRequest.execute();
    }

    @Override
    public void onResult(String result, String tag) {
        if(tag.equals("code")){
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if(baseBean != null && baseBean.getCode().equals("1")){
                // The countdown starts only when the server accepts the request, so a failed send
                // leaves the button ready at once.
                countDownTimer.start();
                ToastUtil.toastShortMessage("获取验证码成功");
            }else {
                ToastUtil.toastShortMessage("获取验证码失败");
            }
        }
        else if(tag.equals("xiuGaiZhifuMiMaHttp")){

            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if(baseBean.getCode().equals("1")){
                ToastUtil.toastShortMessage("密码修改成功");
                // Setting the result before finish lets the caller's onActivityResult see
                // MyApplication.designWidth.
                setResult(MyApplication.designWidth);
                finish();
            }else {
                ToastUtil.toastShortMessage("密码修改失败");
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the SMS request and stops the countdown, then drops both references.
        if (smsCodeRequest != null) {
            smsCodeRequest.cancel();
            smsCodeRequest = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
