/*
 * A dialog for entering the code received during password recovery. bindView fills the title, sets
 * the code hint and starts a 60-second countdown that writes into timeView, then wires the
 * buttons. Confirm calls its listener without dismissing, so the caller decides whether to close
 * the dialog or let the user retry. Cancel either only dismisses, or dismisses and then notifies,
 * depending on cancelCallbackEnabled.
 */
package com.ralveza.caiwoapp.customview.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.utils.VoiceDurationTimer;

/**
 * 找回密码输入验证码弹窗
 */
public class ForgetPwdCodeDialog extends BaseDialog {


    public TextView titleView;
    /**
     * Public so callers can read the entered code from contentView2 inside onConfirm.
     */
    public TextView contentView2,timeView;
    private Button cancelButton, confirmButton;
    private View divider;
    private ForgetPwdCancelListener cancelListener;
    private ForgetPwdConfirmListener confirmListener;
    private boolean cancelCallbackEnabled;
    private String titleText;
    private String cancelText = "取消";
    private String confirmText = "确定";
    private boolean cancelVisible = true;
    private boolean confirmVisible = true;
    private float textSize = 0;
    private int cancelTextColor = 0;
    private int confirmTextColor = 0;
    /**
     * A new timer is created each time bindView runs.
     */
    private VoiceDurationTimer countDownTimer ;

    public ForgetPwdCodeDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }
    public void setConfirmListener(ForgetPwdCodeDialog.ForgetPwdConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void bindView(View contectView) {
        titleView = (TextView) contectView.findViewById(R.id.tv_operator_title);
        contentView2 = (TextView) contectView.findViewById(R.id.tv_operator_content);
        cancelButton = (Button) contectView.findViewById(R.id.cancle_Btn);
        confirmButton = (Button) contectView.findViewById(R.id.ok_Btn);
        divider = contectView.findViewById(R.id.line_View);
        timeView = (TextView) contectView.findViewById(R.id.tv_operator_time);

        // titleText has no default here, so a title that was never set shows as empty text.
        titleView.setText(titleText);
        // The prompt goes in as a hint, so it disappears as soon as the user types.
        contentView2.setHint("请输入验证码");
         // 60000 ms in steps of 1000 ms, which gives up to 60 updates of timeView.
         countDownTimer = new VoiceDurationTimer( 60000L,  1000L, timeView);
        countDownTimer.start();
        if (!cancelVisible) {
            cancelButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if (!confirmVisible) {
            confirmButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if (cancelTextColor != 0) {
            cancelButton.setTextColor(cancelTextColor);
        }
        if (confirmTextColor != 0) {
            confirmButton.setTextColor(confirmTextColor);
        }

        // Without the flag, cancel just dismisses and cancelListener is never called.
        if (cancelCallbackEnabled) {
            cancelButton.setOnClickListener(new ForgetPwdCodeDialog.ForgetPwdCancelClickListener(cancelListener));
        } else {
            cancelButton.setOnClickListener(new BaseDialog.DismissClickListener());
        }

        confirmButton.setOnClickListener(new ForgetPwdCodeDialog.ForgetPwdConfirmClickListener(confirmListener));
    }

    public class ForgetPwdConfirmClickListener implements View.OnClickListener {

        private ForgetPwdCodeDialog.ForgetPwdConfirmListener listener;

        public ForgetPwdConfirmClickListener(ForgetPwdCodeDialog.ForgetPwdConfirmListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Does not dismiss. The listener must call dismiss itself once the code is accepted.
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    public class ForgetPwdCancelClickListener implements View.OnClickListener {

        private ForgetPwdCodeDialog.ForgetPwdCancelListener listener;

        public ForgetPwdCancelClickListener(ForgetPwdCodeDialog.ForgetPwdCancelListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Dismisses before notifying, the same order as the other dialogs.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public interface ForgetPwdConfirmListener {
        public void onConfirm();
    }

    public interface ForgetPwdCancelListener {
        public void onCancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_forget_pwd_yzm;
    }
}
