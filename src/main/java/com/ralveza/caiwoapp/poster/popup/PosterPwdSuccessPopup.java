/*
 * Shows a full-screen popup over PosterVipActivity after a pay-password step succeeds, with one
 * share button. show toggles the popup and dims the activity window to 0.7 alpha, and dismissal
 * restores full alpha. The share button hides the popup and then calls showBottomLayout on the
 * activity.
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

public class PosterPwdSuccessPopup implements View.OnClickListener {

    private View anchorView;

    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private View contentView;

    private TextView shareView;
    private PosterVipActivity activity;

    private WindowManager.LayoutParams windowParams;

    public PosterPwdSuccessPopup(PosterVipActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        initView();
    }

    /**
     * Views are built only on the constructor's call, while contentView is null; later calls
     * toggle the popup through show.
     */
    public void initView() {
        if (null == contentView) {
            inflater = LayoutInflater.from(MyApplication.getInstance());
            contentView = inflater.inflate(R.layout.view_posterpaypwdsucess_tip, null);

            shareView = (TextView) contentView
                    .findViewById(R.id.view_posterpaypwd_qufenxiang);

            shareView.setOnClickListener(this);

            // The popup spans the whole screen.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back-key events with repeat count zero are reported as handled; other keys
                    // pass through.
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
     * A call while showing dismisses the popup; otherwise it is shown at the bottom centre and the
     * activity is dimmed.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Outside touches do not dismiss it, so it closes only through the share button, hide,
            // release or another show.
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

        // Reinstalled on each call, and it resets the activity window alpha to 1.0 when the popup
        // closes.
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
     * popupWindow becomes null, so show must not be used on this instance afterwards.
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
            case R.id.view_posterpaypwd_qufenxiang:
                // The popup is hidden first, so the window is undimmed before the activity shows
                // its bottom layout.
                hide();
                activity.showBottomLayout();
                break;
            default:
                break;
        }
    }
}
