/*
 * Lets the user change a six-character pay password by entering the old one once and the new one
 * twice. Three text watchers keep the confirm button disabled and grey until all three trimmed
 * fields are exactly six characters and the two new entries match; the button then turns enabled
 * with the red background. Confirming sends the old and new values through one reused
 * UpdatePayPasswordRequest, and its reply arrives in onResult, where a "1" code toasts success and
 * closes the screen. The forgot-password link opens ForgetPayPwdActivity with request code 403,
 * and this screen also closes when that returns MyApplication.designWidth.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.setting.request.UpdatePayPasswordRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ChangePayPwdActivity extends BaseActivity implements View.OnClickListener,ResponseListener {

    private ImageView backButton;
    private TextView titleText;
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    /**
     * Disabled in initViews and enabled only by the watchers, so it cannot be tapped until all
     * three fields pass their checks.
     */
    private TextView confirmButton;
    private TextView forgotPwdText;
    private UpdatePayPasswordRequest payPwdRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_paypwd);
        initViews();
        // Watchers are attached after initViews because they use the three edit fields and the
        // confirm button that initViews assigns.
        addTextWatchers();
    }

    public void initViews() {
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("修改支付密码");
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        oldPwdEdit = (EditText)findViewById(R.id.set_pay_pwd_jiumima);
        newPwdEdit = (EditText)findViewById(R.id.set_pay_pwd_xinmima);
        confirmPwdEdit = (EditText)findViewById(R.id.set_pay_pwd_queren_xinmima);
        confirmButton = (TextView)findViewById(R.id.set_pay_pwd_queding);
        confirmButton.setOnClickListener(this);
        confirmButton.setEnabled(false);
        forgotPwdText = (TextView)findViewById(R.id.set_pay_pwd_wangjimima);
        forgotPwdText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.set_pay_pwd_queding:
                submitChange(oldPwdEdit.getText().toString() , newPwdEdit.getText().toString());
                break;
            case R.id.set_pay_pwd_wangjimima:
                Intent intent = new Intent(this,ForgetPayPwdActivity.class);
                // 403 is matched again in onActivityResult to recognise this request's return.
                startActivityForResult(intent, 403);
                break;
        }
    }

    //提交数据
    public void submitChange(String oldPwd , String newPwd){
        if(payPwdRequest == null){
            // One request object is reused across submits and released in onDestroy.
            // "changePayPwdHttp" comes back as requestName, which onResult does not check.
            payPwdRequest = new UpdatePayPasswordRequest(this,"changePayPwdHttp");
        }
        payPwdRequest.setOldPayPassword(oldPwd);
        payPwdRequest.setPayPassword(newPwd);
        // This activity is handed to the request as its ResponseListener, and onResult handles the
        // reply.
        payPwdRequest.execute();
    }

    @Override
    public void onResult(String json, String requestName) {
        // Any code other than "1" counts as a failure, and the toast does not use the message in
        // the reply.
        BaseBean baseBean = JsonUtils.fromJson(json,BaseBean.class);
        if(baseBean.getCode().equals("1")){
            ToastUtil.toastShortMessage("密码修改成功");
            finish();
        }else{
            ToastUtil.toastShortMessage("密码修改失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request is created lazily in submitChange, so it is still null here if the user
        // never confirmed.
        if(payPwdRequest != null){
            payPwdRequest.cancel();
            payPwdRequest = null;
        }
    }

    //限制
    public void addTextWatchers(){
        oldPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // First rule: the edited field itself must be six characters after trimming. Blank
                // or whitespace-only input fails here too.
                if(s == null || s.toString().trim().equals("") || s.toString().trim().length() != 6){
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(Color.parseColor("#3c3c3c"));
                    confirmButton.setBackgroundResource(R.drawable.line_bg);
                }else if(TextUtils.isEmpty(newPwdEdit.getText().toString().trim()) || newPwdEdit.getText().toString().trim().length() != 6 || TextUtils.isEmpty(confirmPwdEdit.getText().toString().trim()) || confirmPwdEdit.getText().toString().trim().length() != 6){
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(Color.parseColor("#3c3c3c"));
                    confirmButton.setBackgroundResource(R.drawable.line_bg);
                }else{
                    // Third rule: the two new-password fields must match. When the old password is
                    // the field being edited, the new and confirm fields are compared with each
                    // other.
                    if(confirmPwdEdit.getText().toString().trim().equals(newPwdEdit.getText().toString().trim())){
                        confirmButton.setEnabled(true);
                        confirmButton.setTextColor(Color.parseColor("#ffffff"));
                        confirmButton.setBackgroundResource(R.drawable.shape_red_bg);
                    }else{
                        confirmButton.setEnabled(false);
                        confirmButton.setTextColor(Color.parseColor("#3c3c3c"));
                        confirmButton.setBackgroundResource(R.drawable.line_bg);
                    }
                }

            }
        });

        confirmPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s == null || s.toString().trim().equals("") || s.toString().trim().length() != 6){
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(Color.parseColor("#3c3c3c"));
                    confirmButton.setBackgroundResource(R.drawable.line_bg);
                }else if(TextUtils.isEmpty(oldPwdEdit.getText().toString().trim()) || oldPwdEdit.getText().toString().trim().length() != 6 || TextUtils.isEmpty(newPwdEdit.getText().toString().trim()) || newPwdEdit.getText().toString().trim().length() != 6){
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(Color.parseColor("#3c3c3c"));
                    confirmButton.setBackgroundResource(R.drawable.line_bg);
                }else{
                    // Example: old "123456", new "654321", confirm "65432" fails the first rule.
                    // Typing a final "1" into confirm makes it equal to the new field and enables
                    // the button.
                    if(s.toString().trim().equals(newPwdEdit.getText().toString().trim())){
                        confirmButton.setEnabled(true);
                        confirmButton.setTextColor(Color.parseColor("#ffffff"));
                        confirmButton.setBackgroundResource(R.drawable.shape_red_bg);
                    }else{
                        confirmButton.setEnabled(false);
                        confirmButton.setTextColor(Color.parseColor("#3c3c3c"));
                        confirmButton.setBackgroundResource(R.drawable.line_bg);
                    }
                }

            }
        });

        newPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s == null || s.toString().trim().equals("") || s.toString().trim().length() != 6){
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(Color.parseColor("#3c3c3c"));
                    confirmButton.setBackgroundResource(R.drawable.line_bg);
                }else if(TextUtils.isEmpty(confirmPwdEdit.getText().toString().trim()) || confirmPwdEdit.getText().toString().trim().length() != 6 || TextUtils.isEmpty(oldPwdEdit.getText().toString().trim()) || oldPwdEdit.getText().toString().trim().length() != 6){
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(Color.parseColor("#3c3c3c"));
                    confirmButton.setBackgroundResource(R.drawable.line_bg);
                }else{
                    // Comparing against confirm means that editing the new password after confirm
                    // was filled disables the button again until the two match.
                    if(s.toString().trim().equals(confirmPwdEdit.getText().toString().trim())){
                        confirmButton.setEnabled(true);
                        confirmButton.setTextColor(Color.parseColor("#ffffff"));
                        confirmButton.setBackgroundResource(R.drawable.shape_red_bg);
                    }else{
                        confirmButton.setEnabled(false);
                        confirmButton.setTextColor(Color.parseColor("#3c3c3c"));
                        confirmButton.setBackgroundResource(R.drawable.line_bg);
                    }
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       if(requestCode == 403){
            // ForgetPayPwdActivity returning MyApplication.designWidth closes this screen as well;
            // any other result leaves it open.
            if(resultCode == MyApplication.designWidth){
                finish();
            }
       }
    }


}
