/*
 * Displays a full-screen notice whose text embeds the given message string, with one button that
 * closes it, over a RenGongGuZhiResultActivity host. The constructor runs initView, which inflates
 * the layout and attaches the listeners but does not show anything. showPopup then displays the
 * popup anchored at the bottom of the anchor's window and dims the host to 0.7 alpha. Dismissing
 * through the button restores full alpha through the listener that showPopup registers.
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
import com.ralveza.caiwoapp.fangwupinggu.activity.RenGongGuZhiResultActivity;

public class SearchSuccessDialog implements View.OnClickListener {

    private TextView confirmButton;
    private TextView messageText;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View rootView;
    private WindowManager.LayoutParams windowParams;
    /**
     * Placed between the fixed prefix and suffix of the notice text; a null value prints as
     * "null".
     */
    private String message;
    private View anchorView;
    private RenGongGuZhiResultActivity activity;

    public SearchSuccessDialog(RenGongGuZhiResultActivity activity, String message, View anchorView) {
        this.anchorView = anchorView;
        this.message = message;
        this.activity = activity;
        this.initView();
    }

    /**
     * Only the first call builds the views; after that, each call delegates to showPopup, which
     * toggles between shown and hidden.
     */
    public void initView() {
        if (rootView == null) {
            inflater = LayoutInflater.from(MyApplication.getInstance());
            rootView = inflater.inflate(R.layout.view_suoquchenggong, null);

            this.messageText = (TextView) rootView.findViewById(R.id.youjian_name);
            // The text is fixed at build time, so a later change to message has no effect on the
            // shown notice.
            this.messageText.setText("索取电子预估单已申请发送至" + message + "，请注意查收");

            this.confirmButton = (TextView) rootView.findViewById(R.id.youjian_zhidaole);
            this.confirmButton.setOnClickListener(this);

            this.popupWindow = new PopupWindow(this.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The first BACK press, with repeat count 0, is consumed by returning true, while
            // repeats and other keys fall through with false.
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
     * If the popup is already up, the call hides it; otherwise the settings are applied and the
     * popup is shown full-size with zero offsets, so it covers the window.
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
            // The host's window alpha drops to 0.7 behind the popup; setAttributes is what applies
            // the change.
            if (activity != null) {
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);
            }
        }
        // Set again on every call after the show branch, replacing the previous listener, and it
        // returns the host's alpha to 1.0 when the popup closes.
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
     * Does nothing unless the popup exists and is visible.
     */
    public void dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The single button only closes the popup; the host is not notified.
        if (id == R.id.youjian_zhidaole) {
            dismissPopup();
        }
    }

}
