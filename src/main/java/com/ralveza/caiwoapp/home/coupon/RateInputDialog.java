/*
 * Dialog for entering a multiple of the base rate, built on BaseDialog's layout and bind hooks.
 * bindView hides every edit except rateEdit, labels it "倍" and limits it to decimal input. A text
 * watcher clears any parsed value outside 0.8 to 4.0 and shows a toast. Confirm and cancel both
 * dismiss the dialog before calling the optional OkListener or CancelListener.
 */
package com.ralveza.caiwoapp.home.coupon;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.customview.dialog.BaseDialog;
import com.ralveza.caiwoapp.utils.DecimalInputLimiter;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class RateInputDialog  extends BaseDialog {
    public EditText editOne, rateEdit, editThree, editFour, editFive, editSix;
    public Button cancelButton, okButton;
    private CancelListener cancelListener;
    /**
     * Read in bindView to choose the cancel button's listener. The constructor's argument goes
     * only to BaseDialog.
     */
    private boolean hasCancelListener;
    private OkListener okListener;
    private View lineView;
    private String title;
    private TextView tvTitle,nameView;
    private String cancelText = "取消";
    private String okText = "确定";
    private boolean showCancelButton = true;
    private boolean showOkButton = true;
    /**
     * For cancelColor and okColor, zero means keep the layout's text color; any other value is
     * applied in bindView.
     */
    private int cancelColor = 0;
    private int okColor = 0;

    public RateInputDialog(Context context, boolean hasCancelListener) {
        super(context, hasCancelListener);
    }

    /**
     * The title is read in bindView, so it has to be set before the view is bound.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The listener is captured into an OkClickListener during bindView, so it has to be set before
     * then; a later call does not reach the button.
     */
    public void setOkListener(OkListener okListener) {
        this.okListener = okListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_feidan;
    }

    @Override
    public void bindView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.feidan_operator_title);
        editOne = (EditText) view.findViewById(R.id.dialog_feidan_edt);
        rateEdit = (EditText) view.findViewById(R.id.dialog_feidan_edt2);
        editThree = (EditText) view.findViewById(R.id.dialog_feidan_edt3);
        editFour = (EditText) view.findViewById(R.id.dialog_feidan_edt4);
        editFive = (EditText) view.findViewById(R.id.dialog_feidan_edt5);
        editSix = (EditText) view.findViewById(R.id.dialog_feidan_edt6);

        // Of the six edits, only rateEdit is left visible.
        editOne.setVisibility(View.GONE);
        editThree.setVisibility(View.GONE);
        editFour.setVisibility(View.GONE);
        editFive.setVisibility(View.GONE);
        editSix.setVisibility(View.GONE);
        rateEdit.setVisibility(View.VISIBLE);

        addRateWatcher();

        cancelButton = (Button) view.findViewById(R.id.feidan_cancle_Btn);
        okButton = (Button) view.findViewById(R.id.feidan_ok_Btn);
        lineView = view.findViewById(R.id.feidan_line_View);
        nameView = view.findViewById(R.id.dialog_feidan_edtmingcheng);
        nameView.setVisibility(View.VISIBLE);
        nameView.setText("倍");
        tvTitle.setText(title);
        rateEdit.setHint("0.8-4.0");
        rateEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The second call replaces the first, leaving number input that accepts a decimal point.
        rateEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        DecimalInputLimiter.addOneDecimalLimit(rateEdit);

        // Hiding either button also hides lineView.
        if (!showCancelButton) {
            cancelButton.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        if (!showOkButton) {
            okButton.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        if (cancelColor != 0) {
            cancelButton.setTextColor(cancelColor);
        }
        if (okColor != 0) {
            okButton.setTextColor(okColor);
        }
        if (hasCancelListener) {
            cancelButton.setOnClickListener(new CancelClickListener(cancelListener));
        } else {
            cancelButton.setOnClickListener(new DismissClickListener());
        }
        okButton.setOnClickListener(new OkClickListener(okListener));
    }
    public void addRateWatcher(){
        rateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // "." would make Double.valueOf throw. "0" and "0." parse as 0.0 and would be
                // cleared straight away, so all three are skipped.
                if (!TextUtils.isEmpty(s.toString().trim()) && !s.toString().trim().equals("0") && !s.toString().trim().equals("0.") && !s.toString().trim().equals(".")){
                    // Double.valueOf also accepts forms such as "1." or ".5", which parse to 1.0
                    // and 0.5.
                    Double rate = Double.valueOf(s.toString().trim());
                    // For example, "0.5" and "4.5" fall outside and are cleared, while "0.8", "2"
                    // and "4.0" stay. clear() fires this watcher again with empty text, which the
                    // isEmpty check skips.
                    if (!(0.8 <= rate && rate <= 4.0)){
                        s.clear();
                        ToastUtil.toastLongMessage("基准利率浮动范围0.8~4.0");
                    }
                }
            }
        });
    }
    public interface OkListener {
        void onOk();
    }


    public interface CancelListener {
        void onCancel();
    }


    /**
     * Closes the dialog first, then calls onCancel only when a listener was given.
     */
    public class CancelClickListener implements View.OnClickListener {
        private CancelListener listener;

        public CancelClickListener(CancelListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * Same order as the cancel listener: dismiss first, then onOk when a listener is set.
     */
    public class OkClickListener implements View.OnClickListener {
        private OkListener listener;

        public OkClickListener(OkListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            dismiss();
            if (listener != null) {
                listener.onOk();
            }
        }
    }

}
