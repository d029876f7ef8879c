/*
 * Asks for confirmation over a ShenQingYuGuDanActivity host with a full-screen two-button popup.
 * Cancel only closes it, while the other button closes it and then calls the host's onPayClick.
 * The constructor builds the views through initView without showing them. showPopup displays the
 * popup, dims the host window to 0.7 alpha and registers a dismiss listener that restores 1.0.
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

public class ShenQingYuGuDanDialog implements View.OnClickListener {

    private TextView cancelButton;
    private TextView submitButton;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View rootView;
    private WindowManager.LayoutParams windowParams;
    private View anchorView;
    /**
     * Host that receives onPayClick and whose window alpha is changed; a null host skips those
     * steps.
     */
    private ShenQingYuGuDanActivity activity;

    public ShenQingYuGuDanDialog(ShenQingYuGuDanActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        this.initView();
    }

    /**
     * rootView doubles as a built flag: when it is null the views are inflated and wired, and when
     * it is not, the call toggles visibility through showPopup.
     */
    public void initView() {
        if (rootView == null) {
            inflater = LayoutInflater.from(MyApplication.getInstance());
            // Inflating against a null parent discards the layout root's size params, so the
            // MATCH_PARENT size given to the PopupWindow applies.
            rootView = inflater.inflate(R.layout.view_shenqingyugudan, null);

            this.cancelButton = (TextView) rootView.findViewById(R.id.shenqing_quxiao);
            this.cancelButton.setOnClickListener(this);

            this.submitButton = (TextView) rootView.findViewById(R.id.shenqing_shangchuan);
            this.submitButton.setOnClickListener(this);

            this.popupWindow = new PopupWindow(this.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Consumes only the initial BACK key event, with repeat count 0; every other event
            // returns false.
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
     * Toggles the popup: a visible popup is dismissed, which triggers the alpha reset, and a
     * hidden one is configured and shown.
     */
    public void showPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // With a full-window size,
            // the zero offsets leave it covering the window.
            popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dims the host: its attributes are read, given 0.7 alpha and written back, since only
            // the write applies them.
            if (activity != null) {
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);
            }
        }
        // Re-registered on each call after the show, replacing the earlier listener; it sets the
        // host's alpha back to 1.0.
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
     * The visibility check makes repeated calls harmless, so the dismiss listener fires only once
     * per show.
     */
    public void dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.shenqing_quxiao) {
            dismissPopup();
        } else if (id == R.id.shenqing_shangchuan) {
            dismissPopup();
            if (activity != null) {
                activity.onPayClick();
            }
        }
    }

}
