/*
 * A two-button password dialog built on BaseDialog with the dialog_mima_huiyishi layout. bindView
 * looks up the title, password field, buttons and divider, applies the configuration fields
 * (button visibility, text colors) and attaches the click handlers. Both handlers dismiss the
 * dialog first and then call their listener if one is set. Configuration and listeners are read
 * inside bindView, so they have to be in place before the base class runs it.
 */
package com.ralveza.caiwoapp.huiyishi.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.customview.dialog.BaseDialog;

public class PasswordDialog extends BaseDialog {
    /**
     * 基本控件属性
     */
    private String                      cancelLabel  = "取消";
    private String                      confirmLabel = "确定";
    private boolean                     showCancel   = true;
    private boolean                     showConfirm  = true;
    /**
     * A value of 0 means the layout's own text color is kept. A real color whose bits are all zero
     * therefore cannot be applied.
     */
    private int                         cancelColor  = 0;
    private int                         confirmColor = 0;
    private String                      hintText     = "请输入4位密码";
    private String                      inputText    = "";
    /**
     * 基本控件对象
     */
    public  TextView                    titleText;
    public  EditText                    passwordInput;
    public  Button                      cancelButton;
    public  Button                      confirmButton;
    private View                        divider;
    /**
     * 外部监听
     */
    private CancelListener              cancelListener;
    private ConfirmListener             confirmListener;
    /**
     * While false, the cancel button only dismisses the dialog and cancelListener is never called.
     */
    private boolean                     useCustomCancel;


    public PasswordDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    public String mode = "show";

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void bindView(View rootView) {
        titleText = (TextView) rootView.findViewById(R.id.feidan_operator_title);
        passwordInput = ((EditText) rootView.findViewById(R.id.dialog_mima_edt3));
        cancelButton = ((Button) rootView.findViewById(R.id.mima_cancle_Btn));
        confirmButton = ((Button) rootView.findViewById(R.id.mima_ok_Btn));
        divider = rootView.findViewById(R.id.mima_line_View);


        // Hiding either button also hides the divider between them.
        if (!showCancel) {
            cancelButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if (!showConfirm) {
            confirmButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        if (cancelColor != 0) {
            cancelButton.setTextColor(cancelColor);
        }

        if (confirmColor != 0) {
            confirmButton.setTextColor(confirmColor);
        }

        if (useCustomCancel) {
            // The listener value is captured here. Setting a different one after bindView has no
            // effect on the button.
            cancelButton.setOnClickListener(new CancelClickListener(cancelListener));
        } else {
            cancelButton.setOnClickListener(new DismissClickListener());
        }
        // Captures confirmListener as it stands now, so setConfirmListener must be called before
        // bindView runs.
        confirmButton.setOnClickListener(new ConfirmClickListener(confirmListener));

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mima_huiyishi;
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public class CancelClickListener implements View.OnClickListener {

        private CancelListener listener;

        public CancelClickListener(CancelListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            //先消失
            PasswordDialog.this.dismiss();
            if (null != listener) {
                listener.onCancel();
            }
        }
    }

    public class ConfirmClickListener implements View.OnClickListener {

        private ConfirmListener listener;

        public ConfirmClickListener(ConfirmListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // onConfirm carries no arguments, so a listener reads the entered text itself through
            // the public passwordInput field.
            PasswordDialog.this.dismiss();
            if (null != listener) {
                listener.onConfirm();
            }
        }
    }

}
