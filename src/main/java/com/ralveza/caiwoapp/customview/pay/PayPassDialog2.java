/*
 * Shows a bottom-anchored dialog around a PayPassView3 for password entry. It displays a formatted
 * amount and, when one is given, a fee row. The constructor inflates the layout, shows the dialog,
 * installs the view as the window content, passes the type to the inner view, and fills in the
 * amount and fee texts. dismissDialog then drops the dialog and window references, so each
 * instance serves one showing.
 */
package com.ralveza.caiwoapp.customview.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.wxapi.WXPayEntryActivity;

import java.text.DecimalFormat;

public class PayPassDialog2 implements View.OnClickListener {

    private Context context;
    public PayPassView3 payView;
    private int theme;
    private View contentView;
    private AlertDialog dialog;
    private Window window;


    public PayPassDialog2(Context context, String type, String amount,String withdrawFeeTitle,String withdrawFee) {
        this.context = context;
        theme = R.style.dialog_pay_theme;
        if (dialog == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.view_paypass_dialog2, null);
            dialog = new AlertDialog.Builder(context, theme).create();
            dialog.setCancelable(true);
        }
        // show() comes before setContentView, so that AlertDialog's own layout, installed on first
        // show, does not replace the custom view.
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

        // The fee row is hidden when either the title or the fee is null or empty. It is shown
        // only when both are present and the fee is not exactly "0"; for example, a fee of "1.5"
        // shows "1.5才币". For "0" neither branch runs, so the row keeps the visibility the layout
        // gives it.
        if (TextUtils.isEmpty(withdrawFeeTitle)||TextUtils.isEmpty(withdrawFee)){
            payView.withdrawFeeLayout.setVisibility(View.GONE);
        }else if (!withdrawFee.equals("0")){
            payView.withdrawFeeLayout.setVisibility(View.VISIBLE);
            payView.withdrawFeeTitle.setText(withdrawFeeTitle);
            payView.withdrawFeeValue.setText(withdrawFee+"才币");
        }

        //格式化金额
        DecimalFormat df  = new DecimalFormat("##0.00");
        // An amount of "50" is shown as "50.00才币". A null amount throws NullPointerException, and
        // text that is not numeric throws NumberFormatException.
        String yu = df.format(Double.parseDouble(amount));
        payView.forgetRechargeText.setText(yu+"才币");

        //关闭按钮点击
        payView.closeButton.setOnClickListener(this);
    }

    /**
     * The cast requires the layout's pay_View element to be a PayPassView3.
     */
    public PayPassView3 getPayView() {
        return (PayPassView3) contentView.findViewById(R.id.pay_View);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            window = null;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismissDialog();
                break;
            case R.id.tv_forget_quchonngzhi:
                //去充值
                Intent intent5 = new Intent(context, WXPayEntryActivity.class);
                context.startActivity(intent5);
                break;
        }
    }
}
