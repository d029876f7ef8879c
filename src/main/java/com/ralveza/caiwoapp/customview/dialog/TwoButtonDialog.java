/*
 * A title-and-buttons dialog on the dialog_butongyi layout whose buttons use FeidanInputDialog's
 * listener interfaces. setTitle, setMessage and setOkListener only store values. bindView, run
 * from BaseDialog.configureWindow, copies the title into the view and captures the listeners, so
 * setters called afterwards have no effect until the next bind. Each button dismisses the dialog
 * before calling its listener.
 */
package com.ralveza.caiwoapp.customview.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;

public class TwoButtonDialog extends BaseDialog {
    private String title;
    private Button cancelButton;
    private TextView titleView;
    public EditText input;
    private Button confirmButton;
    private String cancelText = "取消";
    private boolean showCancel = true;
    private boolean showConfirm = true;
    private View dividerView;
    /**
     * 0 means keep the layout's button colours; any other value replaces them in bindView.
     */
    private int cancelColor = 0;
    private int confirmColor = 0;
    /**
     * When false, cancel only dismisses and cancelListener is never called.
     */
    private boolean hasCancelCallback;
    private FeidanInputDialog.FeidanCancelListener cancelListener;
    private FeidanInputDialog.FeidanConfirmListener okListener;
    private String confirmText = "确定";
    private String message = "";


    public TwoButtonDialog(Context context, boolean resizeForInput) {
        super(context, resizeForInput);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOkListener(FeidanInputDialog.FeidanConfirmListener okListener) {
        this.okListener = okListener;
    }

    @Override
    public void bindView(View view) {
        titleView = (TextView) view
                .findViewById(R.id.feidan_operator_title);
        input = (EditText) view
                .findViewById(R.id.dialog_feidan_edt);
        cancelButton = (Button) view
                .findViewById(R.id.feidan_cancle_Btn);
        confirmButton = (Button) view
                .findViewById(R.id.feidan_ok_Btn);
        dividerView = view.findViewById(R.id.feidan_line_View);
        titleView.setText(this.title);
        // Hiding either button also hides the divider, so the divider shows only when both buttons
        // are visible.
        if (!this.showCancel) {
            cancelButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        if (!this.showConfirm) {
            confirmButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        if (this.cancelColor != 0) {
            cancelButton.setTextColor(this.cancelColor);
        }
        if (this.confirmColor != 0) {
            confirmButton.setTextColor(this.confirmColor);
        }
        if (this.hasCancelCallback) {
            cancelButton
                    .setOnClickListener(new CancelClickListener(
                            this.cancelListener));
        } else {
            cancelButton.setOnClickListener(new DismissClickListener());
        }
        // The confirm listener is captured at bind time; if it is null, confirm only closes the
        // dialog.
        confirmButton.setOnClickListener(new OkClickListener(
                this.okListener));


    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_butongyi;
    }

    public class CancelClickListener implements View.OnClickListener {

        private FeidanInputDialog.FeidanCancelListener listener;

        public CancelClickListener(FeidanInputDialog.FeidanCancelListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // Dismissing before the callback means onCancel runs with the dialog already closed.
            dismiss();
            if (this.listener != null)
                this.listener.onCancel();
        }

    }

    public class OkClickListener implements View.OnClickListener {
        private FeidanInputDialog.FeidanConfirmListener listener;

        public OkClickListener(FeidanInputDialog.FeidanConfirmListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // Confirm uses the same order: dismiss first, then onConfirm if a listener was set.
            dismiss();
            if (this.listener != null)
                this.listener.onConfirm();
        }

    }
}
