/*
 * Shows a full-screen popup anchored at the bottom of the screen with two VIP entry buttons and a
 * close button, and dims the host activity's window while it is visible. initView must run first:
 * it inflates the layout once, wires the three image buttons and the outer backdrop, and creates
 * the PopupWindow. togglePopup then shows or hides the popup, while dismissPopup and release close
 * it even when it may be absent or hidden. The shared params field carries the dim level, which is
 * set to 0.7 on show and restored to 1 by the dismiss listener.
 */
package com.ralveza.caiwoapp.vip.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.vip.activity.VIPAboutQuanYiActivity;
import com.ralveza.caiwoapp.vip.activity.VipCenterActivity;

/**
 * VIP相关的PopUpWindow
 */
public class VipBenefitPopup implements View.OnClickListener {
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View anchorView;
    private Activity activity;
    private View rootView;
    /**
     * Cached window attributes of the host activity, written on show and on dismiss to change its
     * alpha and cleared by release.
     */
    private WindowManager.LayoutParams params;

    private RelativeLayout outerLayout;
    private ImageView moreBenefitsButton, vipCenterButton, closeButton;

    public VipBenefitPopup(Activity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
    }

    public void initView() {
        // The rootView check makes repeat calls do nothing, so the listeners and the PopupWindow
        // are created only once per instance.
        if (rootView == null) {
            // Inflates with the application context and a null parent, so the layout's root size
            // is set by the PopupWindow rather than by a parent view.
            inflater = LayoutInflater.from(MyApplication.getInstance());
            rootView = inflater.inflate(R.layout.vip_tankuang_utils, null);
            outerLayout = (RelativeLayout) rootView.findViewById(R.id.huiyuan_gengduoquanyi_layout);
            moreBenefitsButton = (ImageView) rootView.findViewById(R.id.huiyuan_gengduoquanyi);
            moreBenefitsButton.setOnClickListener(this);
            vipCenterButton = (ImageView) rootView.findViewById(R.id.huiyuan_quhuiyuanzhongxin);
            vipCenterButton.setOnClickListener(this);
            closeButton = (ImageView) rootView.findViewById(R.id.huiyuan_guanbi);
            closeButton.setOnClickListener(this);
            // MATCH_PARENT in both directions makes the popup cover the whole screen, which is why
            // the outer layout serves as the tap-to-close backdrop.
            popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            outerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
        }
    }

    /**
     * 弹窗
     */
    public void togglePopup() {
        // Requires initView to have run, because before that popupWindow is null.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Bottom-centre gravity with zero offsets places the content at the screen bottom; the
            // anchor view only supplies the window token.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            if (activity != null) {
                params = activity.getWindow().getAttributes();
                // Drops the activity window to 70% opacity to dim everything behind the popup.
                params.alpha = 0.7f;
                activity.getWindow().setAttributes(params);
            }
        }
        // The listener is set again on every call and replaces the previous one. Because it is
        // already in place once the popup has been shown, any later dismissal (buttons, backdrop
        // or outside touch) restores full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    params = activity.getWindow().getAttributes();
                    params.alpha = 1f;
                    activity.getWindow().setAttributes(params);
                }
            }
        });
    }

    /**
     * 让popupWindow消失
     */
    public void dismissPopup() {
        // The null and showing checks let this run before initView, after release, or when the
        // popup is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        if (params != null) {
            params = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The two navigation buttons start their screen and then dismiss, and the close button
        // only dismisses.
        switch (v.getId()) {
            case R.id.huiyuan_gengduoquanyi:
                activity.startActivity(new Intent(activity, VIPAboutQuanYiActivity.class));
                dismissPopup();
                break;
            case R.id.huiyuan_quhuiyuanzhongxin:
                activity.startActivity(new Intent(activity, VipCenterActivity.class));
                dismissPopup();
                break;
            case R.id.huiyuan_guanbi:
                dismissPopup();
                break;
        }
    }
}
