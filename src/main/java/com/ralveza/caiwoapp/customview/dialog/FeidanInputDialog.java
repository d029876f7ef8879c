/*
 * A configurable input dialog: callers set the title, hint, default text, unit and flags, and
 * bindView reads them to build the view. bindView decides which of the six EditText fields to show
 * by matching hintText against fixed strings, and it sets numeric input types and decimal-place
 * limits. It then wires the two buttons. Confirm dismisses the dialog and calls the confirm
 * listener, which pulls the value itself, for example through getInputText. Setters only take
 * effect if they are called before bindView runs, because bindView reads each field once.
 */
package com.ralveza.caiwoapp.customview.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.utils.DecimalInputLimiter;

/**
 * 输入弹窗
 */
public class FeidanInputDialog extends BaseDialog {


    private TextView  tv_operator_title2_dialog,feidan_operator_title;
    public EditText dialog_feidan_edt,dialog_feidan_edt2,dialog_feidan_edt3
            ,dialog_feidan_edt4,dialog_feidan_edt5,dialog_feidan_edt6;
    public Button cancleBtn, okBtn;
    private View lineView;
    private TextView dialog_feidan_edtmingcheng;
    private FeidanCancelListener cancelListener;
    private FeidanConfirmListener confirmListener;
    /**
     * Public and set directly. When it equals "unshow", the block after the hint chain shows field
     * 4 and hides fields 1 to 3, overriding what the hint chose.
     */
    public String fenlikind = "show";
    private String cancelText = "取消";
    private String confirmText = "确定";
    /**
     * Label text shown beside the input, used only when the hint is "请输入报价". It must be set before
     * binding.
     */
    public String unit="";
    private boolean cancelVisible = true;
    private boolean confirmVisible = true;
    /**
     * Defaults to false, so cancel only dismisses through DismissClickListener. When true, cancel
     * dismisses and then calls cancelListener.
     */
    private boolean cancelCallbackEnabled;
    /**
     * A value of 0 means the layout's colour is kept, so fully transparent black can't be chosen
     * as a button colour. The same holds for confirmTextColor.
     */
    private int cancelTextColor = 0;
    private int confirmTextColor = 0;
    private String titleText = "";
    private String tv_operator_title2_dialog_text = "";
    private String defaultText = "";
    /**
     * Drives the whole layout choice in bindView and must not be null, or the equals checks there
     * throw NullPointerException. The default text matches none of the branches, so field
     * visibility stays as the layout defines it.
     */
    private String hintText = "请输入废单理由";
    public FeidanInputDialog(Context context, boolean cancelable ) {
        super(context, cancelable);
    }
    public void setUnitText(String hhh) {
        this.unit = hhh;
    }
    public void setCancelCallbackEnabled(boolean enabled) {
        this.cancelCallbackEnabled = enabled;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }
    /**
     * Prefilled only into field 2, and only for the plain-text hint group in bindView. Every other
     * group ignores it.
     */
    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setConfirmListener(FeidanConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }



    /**
     * Reads field 1 only, and returns "" if bindView has not run yet. Hints that route input to
     * fields 2 to 6 need the caller to read those public EditTexts directly.
     */
    public String getInputText() {
        if (dialog_feidan_edt == null) {
            return "";
        }

        return dialog_feidan_edt.getText().toString();
    }
    @Override
    public void bindView(View contentView) {
        tv_operator_title2_dialog = (TextView) contentView.findViewById(R.id.feidan_operator_title2);
        feidan_operator_title = (TextView) contentView.findViewById(R.id.feidan_operator_title);
        dialog_feidan_edt = (EditText) contentView.findViewById(R.id.dialog_feidan_edt);
        dialog_feidan_edt2 = (EditText) contentView.findViewById(R.id.dialog_feidan_edt2);
        dialog_feidan_edt3 = (EditText) contentView.findViewById(R.id.dialog_feidan_edt3);
        dialog_feidan_edt4 = (EditText) contentView.findViewById(R.id.dialog_feidan_edt4);
        dialog_feidan_edt5 = (EditText) contentView.findViewById(R.id.dialog_feidan_edt5);
        dialog_feidan_edt6 = (EditText) contentView.findViewById(R.id.dialog_feidan_edt6);
        cancleBtn = (Button) contentView.findViewById(R.id.feidan_cancle_Btn);
        okBtn = (Button) contentView.findViewById(R.id.feidan_ok_Btn);
        lineView = contentView.findViewById(R.id.feidan_line_View);
        dialog_feidan_edtmingcheng = (TextView) contentView.findViewById(R.id.dialog_feidan_edtmingcheng);
        // The title is applied even when empty, which leaves a blank title view.
        feidan_operator_title.setText(titleText);
        tv_operator_title2_dialog.setText("电子预估单以邮件形式发送至您的邮箱");
        // The subtitle text above is fixed. This check only decides whether the view is forced
        // visible; otherwise its layout visibility stands.
        if (!TextUtils.isEmpty(tv_operator_title2_dialog_text)) {
            tv_operator_title2_dialog.setVisibility(View.VISIBLE);
        }
        // Both fields get the hint, whichever one ends up visible. Fields 3 to 6 get it only in
        // their own branches below.
        dialog_feidan_edt.setHint(""+hintText);
        dialog_feidan_edt2.setHint(""+hintText);

        // 对于特定标题使用input2
        if (hintText.equals("请输入备注") ||
                hintText.equals("请输入抵押权人,出借人") ||
                hintText.equals("请输入分组名") ||
                hintText.equals("请输入职位") ||
                hintText.equals("请设置标签")) {
            // An empty defaultText leaves field 2 as the layout defines it rather than clearing
            // it.
            if (!TextUtils.isEmpty(defaultText)) {
                dialog_feidan_edt2.setText(defaultText);
            }

            // Field 2 keeps its layout input type in this group, so free text is allowed.
            dialog_feidan_edt.setVisibility(View.GONE);
            dialog_feidan_edt2.setVisibility(View.VISIBLE);
        } else if (hintText.equals("请输入期限") ||
                hintText.equals("请输入利率") ||
                hintText.equals("请输入服务费金额") ||
                hintText.equals("请输入服务费率") ||
                hintText.equals("请输入利润占比") ||
                hintText.equals("请输入利润") ||
                hintText.equals("请输入返佣比例") ||
                hintText.equals("请输入返佣金额") ||
                hintText.equals("请输入返佣月数")||
                hintText.equals("请输入报价")) {
            // Rates and ratios allow three decimal places. Any hint not caught here falls through
            // to the money and count cases below.
            if (hintText.equals("请输入利率")||
                     hintText.equals("请输入服务费率")||
                      hintText.equals("请输入利润占比")
                    || hintText.equals("请输入返佣比例")
                    || hintText.equals("请输入利润占比")
            ){
                // The second call replaces the first. The resulting type, TYPE_CLASS_NUMBER |
                // TYPE_NUMBER_FLAG_DECIMAL, gives a digit keyboard that accepts a decimal point.
                dialog_feidan_edt2.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                dialog_feidan_edt2.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                DecimalInputLimiter.addThreeDecimalLimit(dialog_feidan_edt2);
            }
            else if(hintText.equals("请输入服务费金额")
                    ||hintText.equals("请输入利润")){
                dialog_feidan_edt2.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                dialog_feidan_edt2.setInputType(InputType. TYPE_CLASS_NUMBER | InputType. TYPE_NUMBER_FLAG_DECIMAL);
                // Money amounts get a two-decimal limit instead of three.
                DecimalInputLimiter.addTwoDecimalLimit(dialog_feidan_edt2);

            }else if(hintText.equals("请输入返佣比例")){
                dialog_feidan_edt2.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                dialog_feidan_edt2.setInputType(InputType. TYPE_CLASS_NUMBER | InputType. TYPE_NUMBER_FLAG_DECIMAL);
                DecimalInputLimiter.addTwoDecimalLimit(dialog_feidan_edt2);
            }else if(hintText.equals("请输入返佣金额")){
                // The side label is shown with a fixed unit for this hint.
                dialog_feidan_edtmingcheng.setText("万元");
                dialog_feidan_edtmingcheng.setVisibility(View.VISIBLE);
                dialog_feidan_edt2.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                dialog_feidan_edt2.setInputType(InputType. TYPE_CLASS_NUMBER | InputType. TYPE_NUMBER_FLAG_DECIMAL);
                DecimalInputLimiter.addTwoDecimalLimit(dialog_feidan_edt2);
            }
            else if(hintText.equals("请输入返佣月数")){
                // The side label shows a fixed unit here as well, and decimals are still allowed.
                dialog_feidan_edtmingcheng.setText("月租金");
                dialog_feidan_edtmingcheng.setVisibility(View.VISIBLE);
                dialog_feidan_edt2.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                dialog_feidan_edt2.setInputType(InputType. TYPE_CLASS_NUMBER | InputType. TYPE_NUMBER_FLAG_DECIMAL);
                DecimalInputLimiter.addTwoDecimalLimit(dialog_feidan_edt2);
            }
            else if(hintText.equals("请输入报价")){
                dialog_feidan_edt2.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                dialog_feidan_edt2.setInputType(InputType. TYPE_CLASS_NUMBER | InputType. TYPE_NUMBER_FLAG_DECIMAL);
                DecimalInputLimiter.addTwoDecimalLimit(dialog_feidan_edt2);
                // Uses the unit passed to setUnitText. If none was set, the label is shown empty.
                dialog_feidan_edtmingcheng.setText(unit);
                dialog_feidan_edtmingcheng.setVisibility(View.VISIBLE);
            } else {
                // Of the ten hints in this group, only "请输入期限" reaches here. It gets digits only,
                // with no decimal point and no limiter.
                dialog_feidan_edt2.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            // Every hint in the numeric group ends up on field 2, with field 1 hidden.
            dialog_feidan_edt.setVisibility(View.GONE);
            dialog_feidan_edt2.setVisibility(View.VISIBLE);
        } else if (hintText.equals("请输入标签名")) {
            // Uses field 3 and shows the side label with whatever text the layout gives it.
            dialog_feidan_edt.setVisibility(View.GONE);
            dialog_feidan_edt2.setVisibility(View.GONE);
            dialog_feidan_edt3.setVisibility(View.VISIBLE);
            dialog_feidan_edt3.setHint(hintText);
            dialog_feidan_edtmingcheng.setVisibility(View.VISIBLE);
        }
        else if (hintText.equals("请输入用款周期")
                || hintText.equals("请输入付息方式")
            || hintText.equals("在此输入月数")
                || hintText.equals("在此输入天数")){
            // Integer-only input on field 2, with no decimal limiter.
            dialog_feidan_edt.setVisibility(View.GONE);
            dialog_feidan_edt2.setInputType(InputType.TYPE_CLASS_NUMBER);
            dialog_feidan_edt2.setVisibility(View.VISIBLE);
        }
        else if(hintText.equals("请输入抵押率")) {
            // Checked before the contains("利率") branch, but "抵押率" does not contain that substring,
            // so the order does not change the result for this hint.
            dialog_feidan_edt2.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
            dialog_feidan_edt2.setInputType(InputType. TYPE_CLASS_NUMBER | InputType. TYPE_NUMBER_FLAG_DECIMAL);
            DecimalInputLimiter.addTwoDecimalLimit(dialog_feidan_edt2);
            dialog_feidan_edt.setVisibility(View.GONE);
            dialog_feidan_edt2.setVisibility(View.VISIBLE);
        }
        else if(hintText.contains("利率")){
            // Catches any other hint containing "利率", for example "请输入年利率". The exact "请输入利率" has
            // already been handled in the numeric group, so it never reaches here.
            dialog_feidan_edt2.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
            dialog_feidan_edt2.setInputType(InputType. TYPE_CLASS_NUMBER | InputType. TYPE_NUMBER_FLAG_DECIMAL);
            DecimalInputLimiter.addThreeDecimalLimit(dialog_feidan_edt2);
            dialog_feidan_edt.setVisibility(View.GONE);
            dialog_feidan_edt2.setVisibility(View.VISIBLE);
        }
        else if(hintText.equals("请输入说明")
                || hintText.equals("请输入行业")
                || hintText.equals("请输入规划用途")){
            // Routes these hints to field 5 and hides fields 1 to 3 and the side label.
            dialog_feidan_edt.setVisibility(View.GONE);
            dialog_feidan_edt2.setVisibility(View.GONE);
            dialog_feidan_edt3.setVisibility(View.GONE);
            dialog_feidan_edt5.setVisibility(View.VISIBLE);
            dialog_feidan_edt5.setHint(hintText);
            dialog_feidan_edtmingcheng.setVisibility(View.GONE);
        }else if(hintText.equals("请输入有效邮箱") ){
            // The email hint uses field 6. Its input type is left as the layout defines it.
            dialog_feidan_edt.setVisibility(View.GONE);
            dialog_feidan_edt2.setVisibility(View.GONE);
            dialog_feidan_edt3.setVisibility(View.GONE);
            dialog_feidan_edt5.setVisibility(View.GONE);
            dialog_feidan_edt6.setVisibility(View.VISIBLE);
            dialog_feidan_edt6.setHint(hintText);
            dialog_feidan_edtmingcheng.setVisibility(View.GONE);
        }
        // Runs after the whole hint chain, so it wins over it. Fields 5 and 6 are not touched, so
        // a hint that selected one of them keeps it visible alongside field 4.
        if (fenlikind.equals("unshow")) {
            dialog_feidan_edt4.setVisibility(View.VISIBLE);
            dialog_feidan_edt.setVisibility(View.GONE);
            dialog_feidan_edt2.setVisibility(View.GONE);
            dialog_feidan_edt3.setVisibility(View.GONE);
            dialog_feidan_edt4.setHint(hintText);
            dialog_feidan_edtmingcheng.setVisibility(View.GONE);
        }




        // Hiding either button also hides the divider between them.
        if (!cancelVisible) {
            cancleBtn.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        if (!confirmVisible) {
            okBtn.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        if (cancelTextColor != 0) {
            cancleBtn.setTextColor(cancelTextColor);
        }
        if (confirmTextColor != 0) {
            okBtn.setTextColor(confirmTextColor);
        }

        if (cancelCallbackEnabled) {
            cancleBtn.setOnClickListener(new FeidanCancelClickListener(cancelListener));
        } else {
            cancleBtn.setOnClickListener(new DismissClickListener());
        }

        // The listeners are captured here, so a listener set after bindView is never called.
        okBtn.setOnClickListener(new FeidanConfirmClickListener(confirmListener));
    }

    /**
     * Dismisses first and then notifies. The EditText references stay set after dismiss, so
     * onConfirm can still call getInputText.
     */
    public class FeidanConfirmClickListener implements View.OnClickListener {

        private FeidanConfirmListener listener;

        public FeidanConfirmClickListener(FeidanConfirmListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    /**
     * Used only when cancelCallbackEnabled is true. It dismisses the dialog and then calls
     * onCancel if a listener exists.
     */
    public class FeidanCancelClickListener implements View.OnClickListener {

        private FeidanCancelListener listener;

        public FeidanCancelClickListener(FeidanCancelListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * Takes no arguments, so the implementer must read the input from the dialog itself.
     */
    public interface FeidanConfirmListener {
        public void onConfirm();
    }

    public interface FeidanCancelListener {
        public void onCancel();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id looked up in bindView; a missing id gives a null view
        // and a NullPointerException there.
        return R.layout.dialog_feidan;
    }
}
