/*
 * Runs the SMS-code step of a password flow for a set-password screen. showForgetPwdDialog builds
 * a bottom popup asking the user to confirm sending a code. Confirm dismisses it and calls
 * requestVerifyCode, which signs and executes a SendSmsRequest with this object as listener.
 * onResult then opens a code-entry dialog only when the reply's code is "1". Confirming that
 * dialog hands the trimmed code to the activity. The popup window and the dimmed window attributes
 * are shared fields reused across shows.
 */
package com.ralveza.caiwoapp.utils;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.dialog.ForgetPwdCodeDialog;
import com.ralveza.caiwoapp.login.activity.LoginNewActivity;
import com.ralveza.caiwoapp.login.request.SendSmsRequest;
import com.ralveza.caiwoapp.setting.activity.ChangePhoneActivity;
import com.ralveza.caiwoapp.setting.activity.SetPassWordActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ForgetPwdCodeHelper implements View.OnClickListener, ResponseListener {
    private PopupWindow popupWindow;
    private View popupView;
    private LoginNewActivity loginActivity;
    private SetPassWordActivity setPasswordActivity;
    private View anchorView;

    private Button changePhoneButton;
    private Button cancelButton;
    private Button confirmButton;
    private TextView messageText;
    /**
     * Holds the host window attributes captured when the popup is shown, so the dismiss listener
     * can restore the same object's alpha to 1.
     */
    WindowManager.LayoutParams layoutParams;
    LayoutInflater inflater;
    ForgetPwdCodeDialog verifyDialog;
    private String phoneNumber;

    public ForgetPwdCodeHelper(SetPassWordActivity setPasswordActivity,View anchorView,String phoneNumber){

        this.anchorView = anchorView;
        this.setPasswordActivity = setPasswordActivity;
        this.phoneNumber = phoneNumber;
    }
    /**
     * Builds the popup on the first call only, because popupView stays null until then. Every
     * call, first or later, ends in togglePopup, so calling again while it is visible hides it.
     */
    public void showForgetPwdDialog(){
        if(popupView == null){
            if(setPasswordActivity!= null){
                inflater = LayoutInflater.from(setPasswordActivity.getApplicationContext());
            }else {
                inflater = LayoutInflater.from(loginActivity.getApplicationContext());
            }
            // Inflated with no parent; its size comes from the PopupWindow, which fills the
            // screen.
            popupView = inflater.inflate(R.layout.dialog_forget_pwd, null);

            popupWindow = new PopupWindow(popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            changePhoneButton = popupView.findViewById(R.id.genghuanshoujihaoma_Btn);
            if(loginActivity != null){
                changePhoneButton.setVisibility(View.GONE);
            }
            cancelButton = popupView.findViewById(R.id.cancle_Btn2);
            confirmButton = popupView.findViewById(R.id.ok_Btn2);
            messageText = popupView.findViewById(R.id.tv_operator_content2);

            // This text uses the member phone stored in SpUtils, while the SMS request uses the
            // phoneNumber passed to the constructor.
            messageText.setText("即将发送验证码到\n" + SpUtils.getInstance(MyApplication.getInstance()).getMemberPhone());

            changePhoneButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);

            togglePopup();
        }else {
            togglePopup();
        }


    }
    /**
     * Shows the popup if hidden and dims the host window to 0.7 alpha, or dismisses it if shown.
     * popupWindow must already exist, so showForgetPwdDialog has to run first.
     */
    public void togglePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dim the host window while the popup is shown
            if(setPasswordActivity!= null){
                layoutParams = setPasswordActivity.getWindow().getAttributes();
            }else {
                layoutParams = loginActivity.getWindow().getAttributes();
            }
            layoutParams.alpha = 0.7f;
            if(setPasswordActivity!= null){
                setPasswordActivity.getWindow().setAttributes(layoutParams);
            }else {
                loginActivity.getWindow().setAttributes(layoutParams);
            }


        }
        // Re-registered on every toggle and replaces the previous listener. Any dismissal, whether
        // by button, outside touch or toggle, restores full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutParams.alpha = 1f;
                if(setPasswordActivity!= null){
                    setPasswordActivity.getWindow().setAttributes(layoutParams);
                }else {
                    loginActivity.getWindow().setAttributes(layoutParams);
                }

            }
        });
    }

    /**
     * Null-checked, so button handlers can call it before or after the popup was built.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.genghuanshoujihaoma_Btn:
                dismissPopup();
                if(setPasswordActivity != null){
                    Intent intent = new Intent(setPasswordActivity, ChangePhoneActivity.class);
                    setPasswordActivity.startActivity(intent);
                }else {
                    Intent intent = new Intent(loginActivity, ChangePhoneActivity.class);
                    loginActivity.startActivity(intent);
                }

                break;
            case R.id.cancle_Btn2:
                dismissPopup();
                break;
            // The popup closes before the request starts; the next UI appears only from onResult.
            case R.id.ok_Btn2:
                dismissPopup();
                requestVerifyCode(phoneNumber);
                break;
        }
    }
    private SendSmsRequest smsCodeRequest;
    /**
     * One SendSmsRequest of type "code" is created lazily and reused. Mobile, datetime and
     * signature are overwritten on each call before execute, so repeated taps resend with fresh
     * values.
     */
    public void requestVerifyCode(String phone) {

        if (smsCodeRequest == null) {
            smsCodeRequest = new SendSmsRequest(this, "code");
        }
        smsCodeRequest.setMobile(phone);


        // Signature is computed from the phone number plus the current time in seconds
        String currentTime = String.valueOf(System.currentTimeMillis()/1000);
        // The digest is applied twice, the inner result being digested again. For example,
        // 1234567890123 ms becomes time "1234567890", and phone + "1234567890" is digested.
        String signature = SignUtils.digest(SignUtils.digest(phone + currentTime));

        // The server gets the same seconds string used in the signature, so both must come from
        // this one currentTime value.
        smsCodeRequest.setDatetime(currentTime);
        smsCodeRequest.setSignature(signature);

        smsCodeRequest.execute();
    }
    /**
     * A new dialog is built on each successful send. The title shows the number the code was sent
     * to.
     */
    private void showVerifyCodeDialog() {
        if(setPasswordActivity!=null){
            verifyDialog = new ForgetPwdCodeDialog(setPasswordActivity, false);
        }else {
            verifyDialog = new ForgetPwdCodeDialog(loginActivity, false);
        }
        verifyDialog.setCancelable(true);
        verifyDialog.setCanceledOnTouchOutside(true);
        verifyDialog.setTitleText("我们已将验证码发送\n" + phoneNumber);
        verifyDialog.setConfirmListener(new ForgetPwdCodeDialog.ForgetPwdConfirmListener() {
            @Override
            public void onConfirm() {
                if(setPasswordActivity != null){
                    // Empty or whitespace-only input keeps the dialog open with a toast. Only the
                    // trimmed value is stored, and updateConfirmState lets the activity
                    // re-evaluate its confirm button.
                    if(verifyDialog.contentView2 !=null && !verifyDialog.contentView2.getText().toString().trim().equals("")){
                        setPasswordActivity.verifyCode = verifyDialog.contentView2.getText().toString().trim();
                        setPasswordActivity.updateConfirmState();
                        verifyDialog.dismiss();
                    }else {
                        ToastUtil.toastLongMessage("请输入验证码");
                    }

                }
            }
        });
        verifyDialog.showFixedSize(Gravity.CENTER);
        verifyDialog.show();
    }

    @Override
    public void onResult(String errorInfo, String s) {
        BaseBean userBean = JsonUtils.fromJson(errorInfo, BaseBean.class);
        if (userBean != null && userBean.getCode().equals("1")) {
            showVerifyCodeDialog();
        } else {
            ToastUtil.toastLongMessage("获取验证码失败");
        }
    }
}
