/*
 * Offers save, forward and cancel actions for a picture screen. Save and forward call saveCurrent
 * or shareCurrent on the owning activity and then close the dialog, while cancel only closes it.
 */
package com.ralveza.caiwoapp.xuetang.util;

import android.view.View;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.customview.dialog.BaseDialog;
import com.ralveza.caiwoapp.xuetang.activity.OrderShowPicture2Activity;

public class SharePictureDialog extends BaseDialog implements View.OnClickListener {

    private OrderShowPicture2Activity activity;
    /**
     * These buttons are public so callers can reach them, but they stay null until bindView looks
     * them up.
     */
    public TextView saveButton;
    public TextView cancelButton;
    public TextView forwardButton;


    public SharePictureDialog(OrderShowPicture2Activity activity) {
        super(activity, false);
        this.activity = activity;
    }

    @Override
    public void bindView(View view) {
        saveButton = (TextView) view.findViewById(R.id.tupian_save_dialog);
        saveButton.setOnClickListener(this);
        cancelButton = (TextView) view.findViewById(R.id.tupian_quxiao_dialog);
        cancelButton.setOnClickListener(this);
        forwardButton = (TextView) view.findViewById(R.id.tupian_zhuanfa_dialog);
        forwardButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tupian_quxiao_dialog:
                dismiss();
                break;
            case R.id.tupian_save_dialog:
                // The activity is called before dismiss; a null activity skips the action but
                // still closes the dialog.
                if(activity != null){
                    activity.saveCurrent();
                }
                dismiss();
                break;
            case R.id.tupian_zhuanfa_dialog:
                if(activity != null){
                    activity.shareCurrent();
                }
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.oprate_dialogutils;
    }
}
