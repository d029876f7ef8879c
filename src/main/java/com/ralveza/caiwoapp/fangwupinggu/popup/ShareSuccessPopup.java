/*
 * Shows a full-screen confirmation popup after a share in SelectShareImageActivity2, with three
 * choices: open the chat, go back a page, or stay. Every choice first dismisses the popup. Opening
 * the chat then calls startChat on the activity, and going back calls closePage. Unlike the
 * pickers, showPopup turns focus and outside touches off. As with them, the constructor's
 * createOrShow only builds the window, and a later call shows it, dimming the activity to 0.7
 * alpha until dismissal.
 */
package com.ralveza.caiwoapp.fangwupinggu.popup;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.im.activity.SelectShareImageActivity2;

/**
 * 分享成功弹框
 */
public class ShareSuccessPopup implements View.OnClickListener {

    private LayoutInflater inflater;
    private View contentView;
    private View anchorView;
    private PopupWindow popupWindow;

    private WindowManager.LayoutParams windowParams;

    private SelectShareImageActivity2 activity;

    private TextView openChatButton;
    private TextView backButton;
    private TextView stayButton;

    public ShareSuccessPopup(SelectShareImageActivity2 activity, View anchorView){
        this.anchorView = anchorView;
        this.activity = activity;
        createOrShow();
    }

    public void createOrShow() {
        if (contentView == null) {
            // Unlike the picker popups, this inflates from the application object itself rather
            // than from its getApplicationContext result.
            inflater = LayoutInflater.from(MyApplication.getInstance());
            contentView = inflater.inflate(R.layout.view_fenxiang_success, null);

            openChatButton = contentView.findViewById(R.id.fenxiangsuccess_dakailiaotianchuangkou);
            openChatButton.setOnClickListener(this);
            backButton = contentView.findViewById(R.id.fenxiangsuccess_fanhuishangyiye);
            backButton.setOnClickListener(this);
            stayButton = contentView.findViewById(R.id.fenxiangsuccess_liuzaiciye);
            stayButton.setOnClickListener(this);

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // A Back key event with a repeat count of zero is reported as handled by returning
            // true. Every other key event, including repeated Back events, returns false.
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
        } else {
            showPopup();
        }
    }

    public void showPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Focus and outside touches are turned off here, where the picker popups turn both on.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 在底部显示
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if(activity!=null){
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);
            }
        }

        // This is re-registered on every call. On the dismiss branch, the listener from the
        // earlier opening restores the activity window's alpha to 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(activity!=null){
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    activity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    public void dismissPopup(){
        if(popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View domain) {
        switch (domain.getId()) {
            // dismissPopup runs before closePage, so the dismiss listener restores the window
            // alpha before the page is asked to close.
            case R.id.fenxiangsuccess_fanhuishangyiye:
                dismissPopup();
                if(activity!=null){
                    activity.closePage();
                }
                break;
            case R.id.fenxiangsuccess_liuzaiciye:
                dismissPopup();
                break;
            // The popup closes first, then the activity starts the chat. Nothing beyond the
            // dismissal happens when activity is null.
            case R.id.fenxiangsuccess_dakailiaotianchuangkou:
                dismissPopup();
                if(activity!=null){
                    activity.startChat();
                }
                break;
        }
    }
}
