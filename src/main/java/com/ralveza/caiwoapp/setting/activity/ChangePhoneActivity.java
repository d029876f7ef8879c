/*
 * Changes the member's phone number in two server steps: requesting an SMS code for the new
 * number, then submitting the number with that code. Both requests report to onResult, which tells
 * them apart by the names "code" and "change" given when each request is created. A successful
 * code reply starts a 60-second resend countdown on the get-code button. A successful change
 * stores the new number through SpUtils, which AccountSecurityActivity reads back when this screen
 * closes. The requests are created lazily, the timer in initViews, and all three are released in
 * onDestroy.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.login.request.SendSmsRequest;
import com.ralveza.caiwoapp.setting.request.UpdateMobileRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.PhoneUtils;
import com.ralveza.caiwoapp.utils.ResendCodeTimer;
import com.ralveza.caiwoapp.utils.SignUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener,ResponseListener {

    private ImageView backButton;
    private TextView titleText;
    private TextView nextButton;
    private TextView currentPhoneText;
    private EditText newPhoneEdit;
    private EditText codeEdit;
    private TextView getCodeButton;
    private SendSmsRequest codeRequest;
    private ResendCodeTimer countDownTimer;
    private UpdateMobileRequest phoneRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        initViews();
    }

    public void initViews() {
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        backButton.setOnClickListener(this);
        titleText.setText("更换手机号");
        nextButton = (TextView) findViewById(R.id.change_phone_next);
        nextButton.setOnClickListener(this);
        currentPhoneText = (TextView) findViewById(R.id.activity_changgephone_shoujihao);
        currentPhoneText.setText("当前手机号码:"+SpUtils.getInstance(this).getMemberPhone());
        newPhoneEdit = (EditText)findViewById(R.id.activity_genghuanshoujihao);
        codeEdit = (EditText)findViewById(R.id.activity_genghuanshoujihao_code);
        getCodeButton = (TextView)findViewById(R.id.activity_genghuanshoujihao_getcode);
        getCodeButton.setOnClickListener(this);
        // Runs 60000 ms in total with a 1000 ms tick and drives getCodeButton. It is started only
        // from onResult, after the server accepts the code request.
        countDownTimer = new ResendCodeTimer(60000,1000,getCodeButton);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.change_phone_next:
                // Submission checks only that both fields are non-empty. The PhoneUtils format
                // check runs only on the get-code path.
                if(!TextUtils.isEmpty(newPhoneEdit.getText().toString())){
                    if(!TextUtils.isEmpty(codeEdit.getText().toString())){
                        countDownTimer.onFinish();
                        submitPhone();
                    }else{
                        ToastUtil.toastLongMessage("请输入正确的验证码");
                    }
                }else{
                    ToastUtil.toastLongMessage("请输入正确的手机号码");
                }
                break;
            case R.id.activity_genghuanshoujihao_getcode:
                // Both the trimmed emptiness test and PhoneUtils.isPhoneNumber must pass before a
                // code is requested.
                if(newPhoneEdit != null && !TextUtils.isEmpty(newPhoneEdit.getText().toString().trim()) && PhoneUtils.isPhoneNumber(newPhoneEdit.getText().toString())){
                    requestCode(newPhoneEdit.getText().toString());
                }else{
                    ToastUtil.toastLongMessage("请输入正确的手机号码");
                }
                break;
        }
    }

    //请求验证码
    public void requestCode(String phone){
        if(codeRequest == null){
            codeRequest = new SendSmsRequest(this,"code");
        }
        codeRequest.setMobile(phone);
        // Seconds since the epoch, by integer division: for example, 12345678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        // The signature is SignUtils.digest applied twice to the phone and the timestamp joined
        // with no separator. The same timestamp string is sent alongside so both values describe
        // the same input.
        String sign = SignUtils.digest(SignUtils.digest(phone + timestamp));
        codeRequest.setDatetime(timestamp);
        codeRequest.setSignature(sign);
        codeRequest.execute();
    }

    //更换手机号
    public void submitPhone(){
        if(phoneRequest == null){
            phoneRequest = new UpdateMobileRequest(this,"change");
        }
        phoneRequest.setNewMobile(newPhoneEdit.getText().toString());
        phoneRequest.setCode(codeEdit.getText().toString());
        phoneRequest.execute();
    }
    @Override
    public void onResult(String json, String requestName) {
        if(requestName.equals("code")){
            BaseBean baseBean = JsonUtils.fromJson(json,BaseBean.class);
            // A null parse result is ignored with no toast.
            if(baseBean != null){
                if(baseBean.getCode().equals("1")){
                    // The countdown starts only after a "1" code, so a failed send leaves the
                    // button ready for another try.
                    countDownTimer.start();
                    ToastUtil.toastShortMessage("验证码下发成功");
                }else{
                    ToastUtil.toastShortMessage("验证码发送失败，请稍后再试");
                }
            }
        }else if(requestName.equals("change")){
            BaseBean baseBean = JsonUtils.fromJson(json,BaseBean.class);
            if(baseBean != null && baseBean.getCode().equals("1")){
                // Stored before finish so the account security screen shows the new number when it
                // rereads SpUtils on return.
                SpUtils.getInstance(this).putMemberPhone(newPhoneEdit.getText().toString());
                currentPhoneText.setText("当前手机号码:"+newPhoneEdit.getText().toString());
                // Success and failure both toast the server's own message.
                ToastUtil.toastShortMessage(baseBean.getMsg());
                finish();
            }else if(baseBean != null){
                ToastUtil.toastShortMessage(baseBean.getMsg());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(codeRequest != null){
            codeRequest.cancel();
            codeRequest = null;
        }
        if(phoneRequest != null){
            phoneRequest.cancel();
            phoneRequest = null;
        }
        if(countDownTimer != null){
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }
}
