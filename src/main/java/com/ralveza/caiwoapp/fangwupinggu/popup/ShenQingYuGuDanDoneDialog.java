/*
 * Shows a full-screen one-button success popup over a ShenQingYuGuDanActivity host; its button
 * closes the popup and then calls the host's onBackClick. The constructor calls initView, which
 * inflates and wires the popup but leaves it hidden until showPopup is called. Showing dims the
 * host window to 0.7 alpha, and the dismiss listener registered alongside restores 1.0.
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
import com.ralveza.caiwoapp.fangwupinggu.activity.ShenQingYuGuDanActivity;

/**
 * 申请成功弹窗 - 用于申请预估单完成后的成功提示
 */
public class ShenQingYuGuDanDoneDialog implements View.OnClickListener {

    private TextView submitButton;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View rootView;
    private WindowManager.LayoutParams windowParams;
    private View anchorView;
    /**
     * Host receiving onBackClick and the alpha changes; each use checks it for null.
     */
    private ShenQingYuGuDanActivity activity;

    public ShenQingYuGuDanDoneDialog(ShenQingYuGuDanActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        this.initView();
    }

    /**
     * Builds the views once, keyed on rootView being null; later calls skip straight to showPopup
     * and toggle visibility.
     */
    public void initView() {
        if (rootView == null) {
            inflater = LayoutInflater.from(MyApplication.getInstance());
            rootView = inflater.inflate(R.layout.view_shenqingyugudandone, null);

            this.submitButton = (TextView) rootView.findViewById(R.id.shenqing_shangchuanzhidaole);
            this.submitButton.setOnClickListener(this);

            this.popupWindow = new PopupWindow(this.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Returns true for the first BACK event only, with repeat count 0, so that press stops
            // here; held repeats and other keys return false.
            rootView.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
        } else {
            showPopup();
        }
    }

    /**
     * Closes the popup if it is up, which fires the alpha-restoring listener; otherwise it applies
     * the window settings and shows the popup at full size with zero offsets.
     */
    public void showPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The 0.7 alpha takes effect only when the modified attributes are written back to the
            // host window.
            if (activity != null) {
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);
            }
        }
        // Replaced on every call and registered after the show; it returns the host window to
        // alpha 1.0.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                if (activity != null) {
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    activity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * A no-op when the popup is missing or hidden.
     */
    public void dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.shenqing_shangchuanzhidaole) {
            // Dismissal comes before onBackClick, so the host's alpha is reset before its back
            // handling runs.
            dismissPopup();
            if (activity != null) {
                activity.onBackClick();
            }
        }
    }

}
