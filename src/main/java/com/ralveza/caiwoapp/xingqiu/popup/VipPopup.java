/*
 * Shows a full-screen VIP popup over a host Activity with three image buttons. Two of them open
 * VIP activities, and the third closes the popup and finishes the host. The constructor only
 * stores the anchor and host, so initView has to run before showPopup, because it creates the
 * PopupWindow that showPopup uses. While the popup shows, the host window is dimmed, and release
 * tears the window down.
 */
package com.ralveza.caiwoapp.xingqiu.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.vip.activity.VIPAboutQuanYiActivity;
import com.ralveza.caiwoapp.vip.activity.VipCenterActivity;

/**
 * VIP的弹出窗
 */
public class VipPopup implements View.OnClickListener {

    //---------------------------------------------------------------------------//
    private View contentView;

    private PopupWindow popupWindow;
    private RelativeLayout layoutRoot;
    private ImageView moreRightsIcon;
    private ImageView memberCenterIcon;
    private ImageView closeIcon;


    private View anchorView;



    public VipPopup(Activity hostActivity, View anchor) {
        this.anchorView = anchor;
        this.host=hostActivity;
    }

    public void initView() {
        // Builds the views only once; a second call does nothing rather than showing the window.
        if (contentView == null) {
            inflater = LayoutInflater.from(MyApplication.getInstance());
            contentView = inflater.inflate(R.layout.vip_tankuang_utils, null);

            layoutRoot = contentView.findViewById(R.id.huiyuan_gengduoquanyi_layout);
            moreRightsIcon = contentView.findViewById(R.id.huiyuan_gengduoquanyi);
            moreRightsIcon.setOnClickListener(this);

            memberCenterIcon = contentView.findViewById(R.id.huiyuan_quhuiyuanzhongxin);
            memberCenterIcon.setOnClickListener(this);
            closeIcon = contentView.findViewById(R.id.huiyuan_guanbi);
            closeIcon.setOnClickListener(this);

            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // Tapping layoutRoot closes the popup.
            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
        }
    }


    //----------------------------显示/隐藏-------------------------------//
    public void showPopup() {

        // Works as a toggle: when the window is already showing, the call closes it.
        if (popupWindow.isShowing()) {
            dismissPopup();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);


            // Dims the host window to 70% opacity while the popup is shown.
            if (host != null) {
                windowParams = host.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                host.getWindow().setAttributes(windowParams);
            }


        }
        // Replaced on every call; it restores full opacity on any close, including the ones
        // onClick makes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                if(host!=null)
                {
                    windowParams = host.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    host.getWindow().setAttributes(windowParams);
                }
            }
        });
    }


    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Closes the window if it is open and drops it. contentView stays set, so a later initView
     * does not recreate the window and this instance cannot be shown again.
     */
    public void release() {
        // 释放资源,防止内存泄露
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        if (windowParams != null) {
            windowParams = null;

        }
    }

    LayoutInflater inflater;
    private WindowManager.LayoutParams windowParams;
    /**
     * The host is used to dim its window, to start the VIP activities and, on close, to finish
     * itself.
     */
    private Activity host;

    @Override
    public void onClick(View view) {

        // The two navigation buttons start their activity and then dismiss; the close button
        // dismisses and then finishes the host activity, so the user leaves that screen as well.
        switch (view.getId()) {
            case R.id.huiyuan_quhuiyuanzhongxin:
                host.startActivity(new Intent(host,VipCenterActivity.class));
                dismissPopup();
                break;
            case R.id.huiyuan_gengduoquanyi:
                host.startActivity(new Intent(host,VIPAboutQuanYiActivity.class));
                dismissPopup();
                break;
            case R.id.huiyuan_guanbi:
                dismissPopup();
                host.finish();
                break;
        }
    }


}
