/*
 * Offers a two-button "无"/"有" choice for the previous-owner status and sends the chosen text to
 * one of two hosts: an order-creation fragment or a detail-update activity. Each constructor
 * stores its host and builds the popup at once, reusing a time-picker layout whose title and two
 * buttons are given new text. show() toggles the popup and dims the host window. A tap on either
 * button closes the popup, highlights that button and passes its text to the host.
 */
package com.ralveza.caiwoapp.housechange.popup;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.housechange.order.create.CreateChangeOrderFragment;

public class PreviousOwnerPopup implements View.OnClickListener {

    private ChangeOrderDetailUpdateActivity changeOrderDetailActivity;
    private CreateChangeOrderFragment changeOrderHolder;
    private View contentView;
    private LayoutInflater inflater;
    private View anchorView;
    private PopupWindow popupWindow;
    private LinearLayout layout;
    private WindowManager.LayoutParams windowParams;
    /**
     * On each choice, the tapped button is set to the highlight colour and the other to the plain
     * colour. Because the content view is reused, these colours carry over to the next show().
     */
    public TextView noButton;
    public TextView yesButton;

    public PreviousOwnerPopup(CreateChangeOrderFragment createChangeOrderFragment, View anchorView) {
        this.anchorView = anchorView;
        this.changeOrderHolder = createChangeOrderFragment;

        initView();
    }

    public PreviousOwnerPopup(ChangeOrderDetailUpdateActivity updateChangeOrderFragment, View anchorView) {
        this.anchorView = anchorView;
        this.changeOrderDetailActivity = updateChangeOrderFragment;

        initView();
    }

    /**
     * Builds the popup only once. The fragment host inflates from getContext(), and the activity
     * host is used as the context directly.
     */
    public void initView(){

        if (null == contentView){

             if (changeOrderHolder != null){
                inflater = LayoutInflater.from(changeOrderHolder.getContext());
            }else if (changeOrderDetailActivity != null){
                 inflater = LayoutInflater.from(changeOrderDetailActivity);
             }

            contentView = inflater.inflate(R.layout.dialog_select_time, null);

            TextView title = (TextView) contentView.findViewById(R.id.xuanze_qiye_textview);
            title.setText("请选择上家情况");

            // The layout's dialog_select_time_nian button becomes the "无" option and
            // dialog_select_time_yue becomes the "有" option.
            noButton = (TextView) contentView.findViewById(R.id.dialog_select_time_nian);
            noButton.setText("无");

            yesButton = (TextView) contentView.findViewById(R.id.dialog_select_time_yue);
            yesButton.setText("有");
            noButton.setOnClickListener(this);
            yesButton.setOnClickListener(this);

            // A tap on this layout closes the popup without making a choice.
            layout = (LinearLayout) contentView.findViewById(R.id.leixing_Relayout_selecttime);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Toggle: an open popup is dismissed, a hidden one is shown at the bottom centre, and the host
     * window is dimmed to alpha 0.7.
     */
    public void show() {

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (changeOrderHolder != null){
                windowParams = changeOrderHolder.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                changeOrderHolder.getActivity().getWindow().setAttributes(windowParams);
            }else if (changeOrderDetailActivity != null){
                windowParams = changeOrderDetailActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                changeOrderDetailActivity.getWindow().setAttributes(windowParams);
            }

        }

        // Set again on each call to show(). It writes alpha 1 back to the host window through the
        // saved attribute object.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当popupWindow消失时，恢复其为原来的颜色
                windowParams.alpha = 1f;
                if (changeOrderHolder != null){
                    changeOrderHolder.getActivity().getWindow().setAttributes(windowParams);
                }else if (changeOrderDetailActivity != null){
                    changeOrderDetailActivity.getWindow().setAttributes(windowParams);
                }

            }
        });
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Both branches close the popup first, then give the tapped button "#c50000" and the other
     * "#3c3c3c". The fragment host gets the text in sellerStatusEdit, and the activity host gets
     * it through saveTextField.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_select_time_nian:

                dismiss();
                noButton.setTextColor(Color.parseColor("#c50000"));
                yesButton.setTextColor(Color.parseColor("#3c3c3c"));
                if (changeOrderHolder != null){
                    changeOrderHolder.sellerStatusEdit.setText("无");
                }else if (changeOrderDetailActivity != null){
                    changeOrderDetailActivity.saveTextField("无");
                }

                break;
            case R.id.dialog_select_time_yue:

                dismiss();
                noButton.setTextColor(Color.parseColor("#3c3c3c"));
                yesButton.setTextColor(Color.parseColor("#c50000"));
                if (changeOrderHolder != null){
                    changeOrderHolder.sellerStatusEdit.setText("有");
                }else if (changeOrderDetailActivity != null){
                    changeOrderDetailActivity.saveTextField("有");
                }

                break;
        }

    }
}
