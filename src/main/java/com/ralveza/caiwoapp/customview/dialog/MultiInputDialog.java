/*
 * A dialog on the dialog_feidan layout that shows one filtered input with the other five inputs
 * hidden, plus a title and optional cancel and OK buttons. bindView, run from
 * BaseDialog.configureWindow, looks up the views and applies the title, button visibility and
 * colours from fields, then wires the buttons. Each button dismisses the dialog first and then
 * calls its callback if one is set. The input fields are public, so callers can read the entered
 * text from them.
 */
package com.ralveza.caiwoapp.customview.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.method.DialerKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;

public class MultiInputDialog extends BaseDialog {
    private String title;
    private Button cancelButton;
    private TextView titleView;
    public EditText inputOne;
    public EditText inputTwo;
    public EditText inputThree;
    public EditText inputFour;
    public EditText inputFive;
    private Button okButton;
    public EditText numberInput;
    private boolean showCancel = true;
    private boolean showOk = true;
    private OnCancelCallback cancelListener;
    private OnOkCallback okListener;
    private boolean cancelWithListener;
    private TextView nameView;
    private View dividerView;
    private int cancelColor;
    private int okColor;

    @Override
    public void bindView(View view) {
        // numberInput is the only input left visible; the lookups below are hidden again further
        // down.
        numberInput = (EditText) view.findViewById(R.id.dialog_feidan_edts);
        titleView = (TextView) view.findViewById(R.id.feidan_operator_title);
        inputOne = (EditText) view.findViewById(R.id.dialog_feidan_edt);
        inputTwo = (EditText) view.findViewById(R.id.dialog_feidan_edt2);
        inputThree = (EditText) view.findViewById(R.id.dialog_feidan_edt3);
        inputThree = (EditText) view.findViewById(R.id.dialog_feidan_edt4);
        inputFour = (EditText) view.findViewById(R.id.dialog_feidan_edt5);
        inputFive = (EditText) view.findViewById(R.id.dialog_feidan_edt6);
        numberInput.setVisibility(View.VISIBLE);
        // Typed characters are limited to those listed in the login_only_can_input string
        // resource. getInputType reports TYPE_TEXT_VARIATION_PASSWORD to the editor.
        numberInput.setKeyListener(new DialerKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return getString2(R.string.login_only_can_input).toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
        // Hiding these leaves numberInput as the single visible field.
        inputOne.setVisibility(View.GONE);
        inputTwo.setVisibility(View.GONE);
        inputThree.setVisibility(View.GONE);
        inputFour.setVisibility(View.GONE);
        inputFive.setVisibility(View.GONE);
        cancelButton = (Button) view.findViewById(R.id.feidan_cancle_Btn);
        okButton = (Button) view.findViewById(R.id.feidan_ok_Btn);
        dividerView = view.findViewById(R.id.feidan_line_View);
        nameView = (TextView) view.findViewById(R.id.dialog_feidan_edtmingcheng);
        titleView.setText(title);
        // Hiding either button also hides the divider, so the divider appears only when both
        // buttons are shown.
        if (!showCancel) {
            cancelButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        if (!showOk) {
            okButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        // A colour of 0 means "keep the layout's colour", so fully transparent black can never be
        // chosen here.
        if (cancelColor != 0) {
            cancelButton.setTextColor(cancelColor);
        }
        if (okColor != 0) {
            okButton.setTextColor(okColor);
        }
        // With cancelWithListener set, cancel dismisses and then calls cancelListener; otherwise
        // it only dismisses.
        if (cancelWithListener) {
            cancelButton.setOnClickListener(new CancelClickListener(cancelListener));
        } else {
            cancelButton.setOnClickListener(new DismissClickListener());
        }
        okButton.setOnClickListener(new OkClickListener(this.okListener));
    }

    private Context context2;

    /**
     * The string is resolved through context2, not through BaseDialog's context.
     */
    public String getString2(int resId) {
        return context2.getResources().getString(resId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_feidan;
    }

    protected MultiInputDialog() {
        super(null, false);
    }

    public interface OnCancelCallback {
        void onCancel();
    }

    public interface OnOkCallback {
        void onOk();
    }

    public class CancelClickListener implements View.OnClickListener {

        private OnCancelCallback callback;

        public CancelClickListener(OnCancelCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            // The dialog is dismissed before the callback, so the callback sees it already closed.
            dismiss();
            if (this.callback != null)
                this.callback.onCancel();
        }

    }

    public class OkClickListener implements View.OnClickListener {
        private OnOkCallback callback;

        public OkClickListener(OnOkCallback listener) {
            this.callback = listener;
        }

        @Override
        public void onClick(View view) {
            // The OK path follows the same dismiss-then-callback order; with no callback, OK only
            // closes the dialog.
            dismiss();
            if (this.callback != null)
                this.callback.onOk();
        }

    }

}
