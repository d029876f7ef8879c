/*
 * Builds and shows a bottom-anchored payment-password dialog around a PayPassView. It then adjusts
 * the title, balance line, tips line and forgot-password link according to a type string. Each
 * constructor does all the work at once: it inflates the layout, shows the dialog, installs the
 * inflated view as the window content, finds the PayPassView inside it, hands it the type, and
 * wires the tips and close views to this object's onClick. dismissDialog clears the dialog and
 * window fields, so an instance shows its dialog once and cannot show it again after closing.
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
import com.ralveza.caiwoapp.wxapi.WXPayEntryActivity;

import java.text.DecimalFormat;

/**
 * Serves as the click listener for the views it wires up, so onClick receives clicks from both the
 * tips text and the close icon.
 */
public class PayPassDialog implements View.OnClickListener {

    private Context context;
    public PayPassView payView;
    private int theme;
    private View contentView;
    private String type = "";
    private AlertDialog dialog;
    private Window window;
    private String amount;

    public PayPassDialog(Context context, String type) {
        this.type = type;
        this.context = context;
        theme = R.style.dialog_pay_theme;

        // Inflated without a parent; the window setLayout call below makes the sheet full width
        // and as tall as its content.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_paypass_dialog, null);
        dialog = new AlertDialog.Builder(context, theme).create();
        dialog.setCancelable(true);

        // show() must come before setContentView, because AlertDialog installs its own layout when
        // it is first shown and would otherwise replace the custom view.
        dialog.show();
        // Darkens whatever lies behind the dialog to 40 percent.
        dialog.getWindow().setDimAmount(0.4f);
        window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(contentView);
        // The back key still cancels, because setCancelable(true) was called above, but taps
        // outside the sheet do not.
        dialog.setCanceledOnTouchOutside(false);
        window.setWindowAnimations(R.style.dialogOpenAnimation);
        // Bottom gravity with full width makes the window sit on the lower edge like a sheet.
        window.setGravity(Gravity.BOTTOM);
        // contentView must already be inflated here, since getPayView searches inside it.
        payView = getPayView();
        payView.setType(type);


        // type must not be null, because each test calls type.equals on it; a type that matches
        // none of the branches leaves every view as the layout defines it.
        if (type.equals("fenrun")) {

            payView.balanceText.setVisibility(View.VISIBLE);
            //类型分润，显示余额
            DecimalFormat df = new DecimalFormat("##0.00");
            // The pattern "##0.00" always gives two decimals, at least one integer digit and no
            // grouping: "1234.5" becomes "1234.50" and ".5" becomes "0.50". Text that is not
            // numeric makes parseDouble throw NumberFormatException.
            String yu = df.format(Double.parseDouble(amount));
            payView.balanceText.setText("星禾余额" + yu + "才币");

            //提醒文字隐藏
            payView.tipsText.setVisibility(View.GONE);

        } else if (type.equals("chongzhi")) {

            //余额、提醒文字隐藏
            payView.balanceText.setVisibility(View.GONE);
            payView.tipsText.setVisibility(View.GONE);

        } else if (type.equals("setpwd") || type.equals("setpwdformList")) {

            // Setting a password and its list variant share the same changes: a new title, with
            // the forgot-password link, balance and tips all hidden.
            payView.titleText.setText("设置支付密码");
            //隐藏忘记密码
            payView.forgetText.setVisibility(View.GONE);

            //余额、提醒文字隐藏
            payView.balanceText.setVisibility(View.GONE);
            payView.tipsText.setVisibility(View.GONE);


        } else if (type.equals("confirmpwd") || type.equals("setpwdformListcomfirm")) {

            payView.titleText.setText("确认支付密码");
            //隐藏忘记密码
            payView.forgetText.setVisibility(View.GONE);

            //余额、提醒文字隐藏
            payView.balanceText.setVisibility(View.GONE);
            payView.tipsText.setVisibility(View.GONE);


        }else if (type.equals("tixian")) {

            //余额、提醒文字隐藏
            payView.balanceText.setVisibility(View.GONE);
            payView.tipsText.setVisibility(View.GONE);

        } else if (type.equals("yanzheng")) {

            payView.titleText.setText("验证支付密码");

            //余额、提醒文字隐藏
            payView.balanceText.setVisibility(View.GONE);
            payView.tipsText.setVisibility(View.GONE);

        }

        //提醒文字点击
        payView.tipsText.setOnClickListener(this);
        //关闭按钮点击
        payView.closeButton.setOnClickListener(this);
    }

    //设置余额
    public void setAmount(String amount) {
        // Only stores the value; nothing in this class reads amount after construction, so the
        // balance text already on screen stays as it is.
        this.amount = amount;
    }

    /**
     * Same setup as the two-argument constructor, except that amount is assigned before the type
     * checks, so the fenrun branch formats this value.
     */
    public PayPassDialog(Context context, String type, String amount) {
        this.type = type;
        this.amount = amount;
        this.context = context;
        theme = R.style.dialog_pay_theme;
        contentView = LayoutInflater.from(context).inflate(R.layout.view_paypass_dialog, null);
        dialog = new AlertDialog.Builder(context, theme).create();
        dialog.setCancelable(true);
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

        if (type.equals("fenrun")) {
            //类型分润，显示余额
            payView.balanceText.setVisibility(View.VISIBLE);
            DecimalFormat df = new DecimalFormat("##0.00");
            String yu = df.format(Double.parseDouble(amount));
            payView.balanceText.setText("星禾余额" + yu + "才币");
            //提醒文字隐藏
            payView.tipsText.setVisibility(View.GONE);
        } else if (type.equals("chongzhi")) {

            //余额、提醒文字隐藏
            payView.balanceText.setVisibility(View.GONE);
            payView.tipsText.setVisibility(View.GONE);

        } else if (type.equals("setpwd") || type.equals("setpwdformList")) {

            payView.titleText.setText("设置支付密码");
            //隐藏忘记密码
            payView.forgetText.setVisibility(View.GONE);

            //余额、提醒文字隐藏
            payView.balanceText.setVisibility(View.GONE);
            payView.tipsText.setVisibility(View.GONE);

        } else if (type.equals("confirmpwd") || type.equals("setpwdformListcomfirm")) {

            payView.titleText.setText("确认支付密码");

            //隐藏忘记密码
            payView.forgetText.setVisibility(View.GONE);

            //余额、提醒文字隐藏
            payView.balanceText.setVisibility(View.GONE);
            payView.tipsText.setVisibility(View.GONE);

        }else if (type.equals("tixian")) {

            //余额、提醒文字隐藏
            payView.balanceText.setVisibility(View.GONE);
            payView.tipsText.setVisibility(View.GONE);

        }else if (type.equals("yanzheng")) {

            payView.titleText.setText("验证支付密码");

            //余额、提醒文字隐藏
            payView.balanceText.setVisibility(View.GONE);
            payView.tipsText.setVisibility(View.GONE);

        }

        //提醒文字点击
        payView.tipsText.setOnClickListener(this);
        //关闭按钮点击
        payView.closeButton.setOnClickListener(this);
    }

    public PayPassView getPayView() {
        // Looks the view up again on every call instead of caching it; the cast requires the
        // layout's pay_View element to be a PayPassView.
        return (PayPassView) contentView.findViewById(R.id.pay_View);
    }

    //关闭对话框
    public void dismissDialog() {

        //对话框正在显示时关闭
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Clearing the references turns later calls into no-ops, and this instance cannot show
            // the dialog again.
            dialog = null;
            window = null;

        }
    }


    @Override
    public void onClick(View v) {
        // The close icon dismisses the dialog; a view with id tv_forget_quchonngzhi opens
        // WXPayEntryActivity; any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_close:
                dismissDialog();
                break;
            case R.id.tv_forget_quchonngzhi:
                //去充值
                Intent intent5 = new Intent(context, WXPayEntryActivity.class);
                // The dialog stays open underneath the started activity.
                context.startActivity(intent5);
                break;
        }
    }
}
