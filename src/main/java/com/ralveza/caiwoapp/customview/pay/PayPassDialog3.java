/*
 * Shows a bottom-anchored payment-password dialog around a PayPassView4 that cannot be cancelled,
 * adjusts its texts by type, and reports closing over EventBus. The constructor builds and shows
 * the dialog and sets the view's type so its keypad can post the finished password. It also points
 * the recharge link and the close icon at this object's onClick. Closing posts a "closePay"
 * EventMessage before dismissing, so subscribers waiting for a password also learn that entry was
 * abandoned. dismissDialog clears the dialog and window references, leaving the instance unusable
 * afterwards.
 */
package com.ralveza.caiwoapp.customview.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;

public class PayPassDialog3 implements View.OnClickListener {

    private String type = "";
    private Context context;
    public PayPassView4 payView;
    private int theme;
    private View contentView;
    /**
     * Public, so callers can check it or dismiss it directly; it becomes null after dismissDialog.
     */
    public AlertDialog dialog;
    private Window window;

    public PayPassDialog3(Context context, String type,String deduction,String total) {
        this.type = type;
        this.context = context;
        theme = R.style.dialog_pay_theme;

        contentView = LayoutInflater.from(context).inflate(R.layout.view_paypass_dialog3, null);
        dialog = new AlertDialog.Builder(context, theme).create();
        // The back key does not close this dialog, so the close icon, which is the only path that
        // posts closePay, or code using the dialog field is the way out.
        dialog.setCancelable(false);

        dialog.show();
        dialog.getWindow().setDimAmount(0.4f);
        window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        window.setWindowAnimations(R.style.dialogOpenAnimation);
        window.setGravity(Gravity.BOTTOM);
        payView = getPayView();
        payView.setType(type);


        // type must not be null. For fenrun, deduction is shown with a minus prefix and total as
        // the bean balance, both exactly as passed with no formatting; for example, deduction "20"
        // shows "-20才豆".
        if (type.equals("fenrun")) {

            payView.tipsSoushu.setText("-"+deduction+"才豆");

            payView.tipsCaidou.setText("才豆余额:"+total);

        } else if (type.equals("chongzhi")) {

            //隐藏余额、去充值
            payView.forgetCaiwoyue.setVisibility(View.GONE);
            payView.forgetQuchongzhi.setVisibility(View.GONE);

        } else if (type.equals("setpwd") || type.equals("setpwdformList")) {

            payView.passText.setText("设置支付密码");
            //隐藏忘记密码
            payView.forgetText.setVisibility(View.GONE);

            //隐藏余额、去充值
            payView.forgetCaiwoyue.setVisibility(View.GONE);
            payView.forgetQuchongzhi.setVisibility(View.GONE);

        } else if (type.equals("confirmpwd") || type.equals("setpwdformListcomfirm")) {

            payView.passText.setText("确认支付密码");
            //隐藏忘记密码
            payView.forgetText.setVisibility(View.GONE);

            //隐藏余额、去充值
            payView.forgetCaiwoyue.setVisibility(View.GONE);
            payView.forgetQuchongzhi.setVisibility(View.GONE);

        } else if (type.equals("tixian")) {

            //隐藏余额、去充值
            payView.forgetCaiwoyue.setVisibility(View.GONE);
            payView.forgetQuchongzhi.setVisibility(View.GONE);

        }else if (type.equals("yanzheng")) {

            payView.passText.setText("验证支付密码");

            //隐藏余额、去充值
            payView.forgetCaiwoyue.setVisibility(View.GONE);
            payView.forgetQuchongzhi.setVisibility(View.GONE);


        }

        //去充值
        payView.forgetQuchongzhi.setOnClickListener(this);
        //关闭按钮点击
        payView.closeButton.setOnClickListener(this);
    }

    public PayPassView4 getPayView() {
        return (PayPassView4) contentView.findViewById(R.id.pay_View);
    }

    //关闭对话框
    public void dismissDialog() {

        //对话框正在显示时关闭
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            window = null;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This listener replaces PayPassView4's own close listener, so the view's clearInput
            // does not run. The event is posted while the dialog still exists, and only then is
            // the dialog dismissed.
            case R.id.iv_close:
                EventMessage eventMessage = new EventMessage();
                eventMessage.setType("closePay");
                EventBus.getDefault().post(eventMessage);
                dismissDialog();
                break;
            case R.id.tv_forget_quchonngzhi:
                //去充值
                Intent intent5 = new Intent(context, WXPayEntryActivity.class);
                // The dialog stays open behind WXPayEntryActivity.
                context.startActivity(intent5);
                break;
        }
    }
}
