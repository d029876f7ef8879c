/*
 * A password-entry dialog built on BaseDialog, with the layout id from getLayoutId and views wired
 * in bindView. bindView applies fields for button visibility, text colour and which cancel
 * listener to use. OK always dismisses, then runs the confirm callback. Cancel either dismisses
 * only or also runs the cancel callback, depending on hasCancelListener.
 */
package com.ralveza.caiwoapp.zhibo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.customview.dialog.BaseDialog;

/**
 * 输入密码的dialog
 */
public class LiveRoomPasswordDialog extends BaseDialog {

    public TextView titleText;
    private View divider;
    public EditText passwordEdit;
    public Button cancelButton, okButton;
    private ConfirmCallback confirmCallback;
    private CancelCallback cancelCallback;
    private String cancelText = "取消", confirmText = "确定";
    private boolean hasCancelListener, showCancel = true, showOk = true;
    /**
     * 0 means keep the layout's own colour. A colour int of 0 (fully transparent) therefore cannot
     * be applied through these fields.
     */
    private int cancelTextColor = 0, okTextColor = 0;
    private String hintText = "请输入4位密码", inputText = "";
    public String showTag = "show";

    public interface ConfirmCallback {
        void onConfirm();
    }

    public interface CancelCallback {
        void onCancel();
    }

    public LiveRoomPasswordDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    /**
     * The callback is captured when bindView creates the OK listener, so setting it after binding
     * does not reach the button.
     */
    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mima_huiyishi;
    }

    @Override
    public void bindView(View v) {
        titleText = (TextView) v.findViewById(R.id.feidan_operator_title);
        titleText.setText("请输入直播间密码");
        passwordEdit = (EditText)v.findViewById(R.id.dialog_mima_edt3);
        cancelButton = (Button) v.findViewById(R.id.mima_cancle_Btn);
        okButton = (Button) v.findViewById(R.id.mima_ok_Btn);
        divider = v.findViewById(R.id.mima_line_View);



        // The divider separates the two buttons, so hiding either one hides it too.
        if (!showCancel) {
            cancelButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if (!showOk) {
            okButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if (cancelTextColor != 0) {
            cancelButton.setTextColor(cancelTextColor);
        }
        if (okTextColor != 0) {
            okButton.setTextColor(okTextColor);
        }
        // With hasCancelListener false, cancelCallback is ignored even if set.
        if (hasCancelListener) {
            cancelButton.setOnClickListener(new CancelClickListener(cancelCallback));
        } else {
            cancelButton.setOnClickListener(new DismissClickListener());
        }
        okButton.setOnClickListener(new ConfirmClickListener(confirmCallback));
    }

    public class ConfirmClickListener implements View.OnClickListener {
        private ConfirmCallback callback;

        public ConfirmClickListener(ConfirmCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            // The dialog closes before the callback runs. A null callback makes the button a plain
            // close.
            dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    public class CancelClickListener implements View.OnClickListener {
        private CancelCallback callback;

        public CancelClickListener(CancelCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
