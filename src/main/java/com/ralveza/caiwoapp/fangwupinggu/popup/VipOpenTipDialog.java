/*
 * Offers two paths in a full-screen popup over a RenGongGuJiaStep3Activity host: one button calls
 * the host's retryWalletPay and the other calls its requestVipInfo, and each closes the popup
 * first. The constructor only builds and wires the views through initView. showPopup then displays
 * the popup and dims the host window to 0.7 alpha. The dismiss listener registered there brings
 * the alpha back to 1.0.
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
import com.ralveza.caiwoapp.fangwupinggu.activity.RenGongGuJiaStep3Activity;

public class VipOpenTipDialog implements View.OnClickListener {

    private TextView unlockButton;
    private TextView openMemberButton;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View rootView;
    private WindowManager.LayoutParams windowParams;
    private View anchorView;
    /**
     * Host whose window is dimmed and whose payment and VIP methods the buttons call.
     */
    private RenGongGuJiaStep3Activity activity;

    public VipOpenTipDialog(RenGongGuJiaStep3Activity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        this.initView();
    }

    /**
     * A null rootView means the first call, which inflates and wires the views; any later call
     * toggles visibility through showPopup.
     */
    public void initView() {
        if (rootView == null) {
            inflater = LayoutInflater.from(MyApplication.getInstance());
            // With a null parent the root's layout params are dropped, so the PopupWindow's
            // MATCH_PARENT size is what sizes the view.
            rootView = inflater.inflate(R.layout.view_shifoukaiqihuiyuan_tip, null);

            this.unlockButton = (TextView) rootView.findViewById(R.id.view_posterpay_tips_jiesuo_tip);
            this.openMemberButton = (TextView) rootView.findViewById(R.id.view_posterpay_tips_kaitonghuiyuan_tip);
            this.unlockButton.setOnClickListener(this);
            this.openMemberButton.setOnClickListener(this);

            this.popupWindow = new PopupWindow(this.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The first BACK event, with repeat count 0, returns true and is consumed, while other
            // events return false.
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
     * Acts as a toggle: a visible popup is dismissed, and a hidden one is configured and shown.
     */
    public void showPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // This anchors the popup to the
            // bottom of the anchor's window.
            popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Reads the host's attributes, sets alpha 0.7 and writes them back, which is what
            // applies the dim.
            if (activity != null) {
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);
            }
        }
        // Registered after the show on every call, replacing any older listener, so each dismissal
        // resets the host to alpha 1.0.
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
     * Guarded by visibility, so it is harmless when the popup is already closed.
     */
    public void dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both branches dismiss before calling the host, so its window is at full alpha again when
        // the chosen flow begins.
        if (id == R.id.view_posterpay_tips_jiesuo_tip) {
            // 解锁
            dismissPopup();
            activity.retryWalletPay();
        } else if (id == R.id.view_posterpay_tips_kaitonghuiyuan_tip) {
            // 开通会员
            dismissPopup();
            activity.requestVipInfo();
        }
    }

}
