package com.ralveza.caiwoapp.xuqiu.activity.popup;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.customview.dialog.BaseDialog;
import com.ralveza.caiwoapp.utils.DecimalInputLimiter;

/** 抵押率设置弹窗 */
public class MortgageRateDialog extends BaseDialog {

    /** 标题文本 */
    private TextView titleText;
    /** 通用名称标签 */
    private TextView nameText;
    /** 按钮分隔线 */
    private View lineView;
    /** 取消按钮 */
    public Button cancelButton;
    /** 确认按钮 */
    public Button okButton;
    /** 隐藏的输入框 */
    public EditText firstEdit;
    /** 抵押率输入框 */
    public EditText rateEdit;
    /** 隐藏的输入框 */
    public EditText thirdEdit;
    /** 隐藏的输入框 */
    public EditText fourthEdit;
    /** 隐藏的输入框 */
    public EditText fifthEdit;
    /** 隐藏的输入框 */
    public EditText sixthEdit;

    /** 标题内容 */
    private String title;
    /** 取消按钮文本 */
    private String cancelLabel = "取消";
    /** 确认按钮文本 */
    private String okLabel = "确定";
    /** 是否显示取消按钮 */
    private boolean showCancelButton = true;
    /** 是否显示确认按钮 */
    private boolean showOkButton = true;
    /** 取消按钮文字颜色 */
    private int cancelColor = 0;
    /** 确认按钮文字颜色 */
    private int okColor = 0;

    /** 是否存在取消回调 */
    private boolean hasCancelCallback;
    /** 取消回调实例 */
    private CancelCallback cancelCallback;
    /** 确认回调实例 */
    private OkCallback okCallback;

    /**
     * 构造函数
     *
     * @param context     上下文
     * @param isClearable 传给父类的标志
     */
    public MortgageRateDialog(Context context, boolean isClearable) {
        // Forwarded unchanged to BaseDialog, which decides what the flag does.
        super(context, isClearable);
    }

    /**
     * Set the dialog title
     * 设置弹窗标题
     * @param title 标题文本
     */
    public void setTitle(String title) {
        // Only stored here. bindView copies it into titleText once, so calling this after the view
        // is bound does not change the shown title.
        this.title = title;
    }

    /** 确认回调 */
    public interface OkCallback {
        void onConfirm();
    }

    /**
     * Register a callback for OK button click
     * 设置确认按钮回调
     * @param okCallback 确认回调
     */
    public void setOkCallback(OkCallback okCallback) {
        this.okCallback = okCallback;
    }

    /**
     * Bind views and button click listeners
     * 绑定视图与点击事件
     * @param view 弹窗根视图
     */
    @Override
    public void bindView(View view) {
        // Find titleText(标题文本控件)
        titleText = view.findViewById(R.id.feidan_operator_title);
        // Find input fields(输入框)
        firstEdit = view.findViewById(R.id.dialog_feidan_edt);
        // The shared layout has six input fields. Only the second one holds the rate, and the
        // other five are hidden below.
        rateEdit = view.findViewById(R.id.dialog_feidan_edt2);
        thirdEdit = view.findViewById(R.id.dialog_feidan_edt3);
        fourthEdit = view.findViewById(R.id.dialog_feidan_edt4);
        fifthEdit = view.findViewById(R.id.dialog_feidan_edt5);
        sixthEdit = view.findViewById(R.id.dialog_feidan_edt6);
        // Hide other text inputs(隐藏多余输入框)
        firstEdit.setVisibility(View.GONE);
        thirdEdit.setVisibility(View.GONE);
        fourthEdit.setVisibility(View.GONE);
        fifthEdit.setVisibility(View.GONE);
        sixthEdit.setVisibility(View.GONE);
        rateEdit.setVisibility(View.VISIBLE);
        // Find cancelButton(找到取消按钮)
        cancelButton = view.findViewById(R.id.feidan_cancle_Btn);
        // Find okButton(找到确认按钮)
        okButton= view.findViewById(R.id.feidan_ok_Btn);
        // Find lineView(找到分隔线View)
        lineView = view.findViewById(R.id.feidan_line_View);
        nameText = view.findViewById(R.id.dialog_feidan_edtmingcheng);

        // Set titleText content(设置标题内容)
        titleText.setText(title);
        rateEdit.setHint("请输入抵押率");
        rateEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The number class combined with the decimal flag gives a numeric keyboard that also
        // accepts a decimal point.
        rateEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        DecimalInputLimiter.addTwoDecimalLimit(rateEdit);

        // Hide the cancel button and divider if requested
        // (按需隐藏取消按钮及分隔线)
        if (!showCancelButton) {
            cancelButton.setVisibility(View.GONE);
            // The cancel and OK buttons share one divider, so hiding either button also hides the
            // divider.
            lineView.setVisibility(View.GONE);
        }

        // Hide the ok button and divider if requested
        // (按需隐藏确认按钮及分隔线)
        if (!showOkButton) {
            okButton.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        // Set button Color(设置按钮颜色)
        if (cancelColor != 0) {
            cancelButton.setTextColor(cancelColor);
        }
        if (okColor != 0) {
            okButton.setTextColor(okColor);
        }
        // Set custom click listener for cancelButton(给cancelButton按钮添加自定义监听事件)
        if (hasCancelCallback) {
            // The cancel callback is passed only when the flag is set. Otherwise the button just
            // closes the dialog.
            cancelButton.setOnClickListener(new CancelClickListener(cancelCallback));
        } else {
            cancelButton.setOnClickListener(new DismissClickListener());
        }
        // Add a click listener to the okButton for the okCallback method
        // (为okButton添加一个点击监听器)
        okButton.setOnClickListener(new OkClickListener(okCallback));

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_feidan;
    }

    /** 确认按钮点击监听器 */
    public class OkClickListener implements View.OnClickListener {
        /** 确认回调 */
        private OkCallback callback;

        /**
         * 构造函数
         *
         * @param callback 确认回调
         */
        public OkClickListener(OkCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            // Dismiss, then call the onConfirm method if a callback is assigned.
            // (关闭弹窗，如果指定了回调，就调用onConfirm方法)
            dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    /** 取消回调 */
    public interface CancelCallback {
        /**
         * Invoked when the cancel button is clicked
         * 取消按钮点击时触发
         */
        void onCancel();
    }

    /**
     * 取消按钮点击监听器
     */
    public class CancelClickListener implements View.OnClickListener {
        /** 取消回调 */
        private CancelCallback callback;

        /**
         * 构造函数
         *
         * @param callback 取消回调
         */
        public CancelClickListener(CancelCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            // Dismiss, then call the onCancel method if a callback is assigned.
            // (关闭弹窗，如果指定了回调，调用onCancel方法)
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        }
    }


}
