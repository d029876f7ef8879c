/*
 * A general confirmation dialog with default title, message and button labels. Callers may
 * override each of these through setters before binding. bindView applies visibility, colours,
 * labels and text size, hides the title when it is null or empty, and wires the buttons. Confirm
 * always dismisses and then calls its listener. Cancel notifies cancelListener only if the
 * three-argument constructor enabled it.
 */
package com.ralveza.caiwoapp.customview.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;

/**
 * 确认弹窗
 */
public class OperatorDialog extends BaseDialog {


    private TextView titleView;
    private TextView contentView3;
    private Button cancelButton, confirmButton;
    private View divider;
    private OperatorCancelListener cancelListener;
    private OperatorConfirmListener confirmListener;
    private String titleText = "提示";
    private String contentText = "确认要这样做吗？";
    private String cancelText = "取消";
    private String confirmText = "确定";
    private boolean cancelVisible = true;
    private boolean confirmVisible = true;
    /**
     * 0 keeps the layout's size. Other values go to TextView.setTextSize(float), which treats them
     * as sp.
     */
    private float contentSize = 0;
    private int cancelTextColor = 0;
    private int confirmTextColor = 0;
    /**
     * Only the three-argument constructor sets this. With the two-argument constructor it stays
     * false, so a listener from setCancelListener is not called.
     */
    private boolean cancelCallbackEnabled;

    public OperatorDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }

    public OperatorDialog(Context context, boolean cancelable, boolean cancelCallbackEnabled) {
        super(context, cancelable);
        this.cancelCallbackEnabled = cancelCallbackEnabled;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setContentSize(float contentSize) {
        this.contentSize = contentSize;
    }

    /**
     * false hides both the cancel button and the divider.
     */
    public void setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;
    }

    public void setConfirmListener(OperatorConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(OperatorCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void bindView(View contectView) {
        titleView = (TextView) contectView.findViewById(R.id.tv_operator_title);
        contentView3 = (TextView) contectView.findViewById(R.id.tv_operator_content);
        cancelButton = (Button) contectView.findViewById(R.id.cancle_Btn);
        confirmButton = (Button) contectView.findViewById(R.id.ok_Btn);
        divider = contectView.findViewById(R.id.line_View);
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
        // A null or empty title hides the title view. For example, setTitleText("") shows only the
        // message and the buttons.
        if (titleText != null && !titleText.equals("")) {
            titleView.setText(titleText);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // The labels are always applied, so the defaults "取消" and "确定" replace any layout text.
        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);
        contentView3.setText(contentText);
        if (contentSize != 0) {
            contentView3.setTextSize(contentSize);
        }

        // true makes cancel dismiss and then call cancelListener. false makes it only dismiss.
        if (cancelCallbackEnabled) {
            cancelButton.setOnClickListener(new OperatorCancelClickListener(cancelListener));
        } else {
            cancelButton.setOnClickListener(new DismissClickListener());
        }

        confirmButton.setOnClickListener(new OperatorConfirmClickListener(confirmListener));
    }

    public class OperatorConfirmClickListener implements View.OnClickListener {

        private OperatorConfirmListener listener;

        public OperatorConfirmClickListener(OperatorConfirmListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Dismisses before onConfirm, so a listener that opens another dialog does not stack
            // it on this one.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    public class OperatorCancelClickListener implements View.OnClickListener {

        private OperatorCancelListener listener;

        public OperatorCancelClickListener(OperatorCancelListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Runs only when cancelCallbackEnabled was true at bind time. A null listener means it
            // only dismisses.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public interface OperatorConfirmListener {
        public void onConfirm();
    }

    public interface OperatorCancelListener {
        public void onCancel();
    }

    @Override
    public int getLayoutId() {
        // The layout must provide every id used in bindView.
        return R.layout.dialog_operator;
    }
}
