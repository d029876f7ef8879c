/*
 * Shows a full-screen popup over PosterVipActivity after a pay-password attempt fails, with
 * forgot-password and retry options. Construction builds the views, and show toggles the popup
 * while dimming the activity window to 0.7 alpha until dismissal restores it. Forgot-password
 * calls openSetPayPwd and leaves the popup open. Retry hides the popup and calls triggerPayFenrun.
 */
package com.ralveza.caiwoapp.poster.popup;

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
import com.ralveza.caiwoapp.poster.activity.PosterVipActivity;

public class PosterPwdFailPopup implements View.OnClickListener {

    private View anchorView;

    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private View contentView;

    private TextView forgetPwdView;
    private TextView retryView;
    private PosterVipActivity activity;

    private WindowManager.LayoutParams windowParams;

    public PosterPwdFailPopup(PosterVipActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        initView();
    }

    /**
     * Only the constructor's call finds contentView null and builds the views; any later call
     * toggles the popup through show.
     */
    public void initView() {
        if (null == contentView) {
            inflater = LayoutInflater.from(MyApplication.getInstance());
            contentView = inflater.inflate(R.layout.view_posterpaypwdfail_tip, null);

            forgetPwdView = (TextView) contentView
                    .findViewById(R.id.view_posterpaypwd_wangjimima);
            retryView = (TextView) contentView
                    .findViewById(R.id.view_posterpaypwd_zaishiyici);

            forgetPwdView.setOnClickListener(this);
            retryView.setOnClickListener(this);

            // The popup spans the whole screen.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back-key events with repeat count zero are reported as handled; other keys
                    // return false.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });

        } else {
            show();
        }
    }

    /**
     * Toggles the popup: dismisses it when showing, otherwise shows it at the bottom centre and
     * dims the activity.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Neither focusable nor closed by outside touches, so only hide, release, retry or
            // another show close it.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            if (activity != null) {
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);
            }
        }

        // Installed again on every call, and it restores the activity window alpha to 1.0 on
        // dismissal.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    activity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * After this, popupWindow is null and show must not be called again.
     */
    public void release() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_posterpaypwd_wangjimima:
                // The popup is not hidden here, so it stays on screen, with the window dimmed,
                // while the activity continues.
                activity.openSetPayPwd();
                break;
            case R.id.view_posterpaypwd_zaishiyici:
                // Hidden before the retry, so the window is undimmed first.
                hide();
                activity.triggerPayFenrun();
                break;
            default:
                break;
        }
    }
}
