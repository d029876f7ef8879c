/*
 * Shows a bottom password-entry dialog around a PayPassView4 as soon as it is constructed, and
 * adjusts the view's labels and visible options by a type string. type must be non-null, because
 * each branch calls equals on it; money and jine are shown only for "fenrun". The close button
 * posts an EventMessage carrying "closePay" on the default EventBus so subscribers receive it,
 * then dismisses. The recharge link opens WXPayEntryActivity and leaves the dialog up. After
 * dismissDialog the instance cannot be shown again, because its dialog reference is cleared.
 */
package com.ralveza.caiwoapp.fangwupinggu.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.customview.pay.PayPassView4;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付密码弹窗
 */

public class PayPassDialog implements View.OnClickListener {
    private PayPassView4 payPassView;
    private int dialogTheme;
    public AlertDialog dialog;
    private Window window;
    private Context context;
    private View contentView;
    /**
     * Overwritten by the constructor before any use.
     */
    private String type="";

    public PayPassDialog(Context context,String type,String money,String jine) {
        this.type=type;
        this.context = context;
        this.dialogTheme = R.style.dialog_pay_theme;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.view_paypass_dialog3, null);
        dialog = new AlertDialog.Builder(context, dialogTheme).create();
        // Neither back nor outside taps close the dialog. Only the close button or a dismissDialog
        // call removes it.
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setDimAmount(0.4f);
        // The window is configured after show(): show() creates the AlertDialog, which installs
        // its own content, so the setContentView below replaces that content with the inflated
        // layout.
        this.window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        window.setWindowAnimations(R.style.dialogOpenAnimation);
        window.setGravity(Gravity.BOTTOM);
        payPassView = getPayPassView();
        payPassView.setType(type);
        // Example: money "30" and jine "100" show "30才币" and "才币余额:100".
        if (type.equals("fenrun")){
            payPassView.tipsSoushuWenzi.setText("需支付:");
            payPassView.tipsSoushu.setText(money + "才币");
            payPassView.tipsCaidou.setText("才币余额:"+jine);
        }else if (type.equals("chongzhi")){
            payPassView.forgetCaiwoyue.setVisibility(View.GONE);
            payPassView.forgetQuchongzhi.setVisibility(View.GONE);
        }else if (type.equals("setpwd")||type.equals("setpwdformList")){
            payPassView.passText.setText("设置支付密码");
            payPassView.forgetText.setVisibility(View.GONE);
            payPassView.forgetCaiwoyue.setVisibility(View.GONE);
            payPassView.forgetQuchongzhi.setVisibility(View.GONE);
        }else if (type.equals("confirmpwd")||type.equals("setpwdformListcomfirm")){
            payPassView.passText.setText("确认支付密码");
            payPassView.forgetText.setVisibility(View.GONE);
            payPassView.forgetCaiwoyue.setVisibility(View.GONE);
            payPassView.forgetQuchongzhi.setVisibility(View.GONE);
        }else if (type.equals("tixian")){
            payPassView.forgetCaiwoyue.setVisibility(View.GONE);
            payPassView.forgetQuchongzhi.setVisibility(View.GONE);
        }else if (type.equals("yanzheng")){
            payPassView.passText.setText("验证支付密码");
            payPassView.forgetCaiwoyue.setVisibility(View.GONE);
            payPassView.forgetQuchongzhi.setVisibility(View.GONE);
        }

        // Only these two views send clicks to onClick.
        payPassView.forgetQuchongzhi.setOnClickListener(this);
        payPassView.closeButton.setOnClickListener(this);
    }


    public PayPassView4 getPayPassView() {
        return (PayPassView4) contentView.findViewById(R.id.pay_View);
    }


    public void dismissDialog() {
        // Clearing dialog and window makes a repeated call a no-op.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            window = null;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_quchonngzhi:
                // Opens the recharge screen without closing this dialog.
                context.startActivity(new Intent(context,WXPayEntryActivity.class));
                break;
            case R.id.iv_close:
                // Posted before dismissing, so subscribers are told even though this dialog goes
                // away.
                EventMessage eventMessage=new EventMessage();
                eventMessage.setMessage("closePay");
                EventBus.getDefault().post(eventMessage);
                dismissDialog();
                break;
            default:
                break;
        }
    }
}
