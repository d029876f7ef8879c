/*
 * Shows a full-screen popup anchored at the bottom of the screen that confirms a VIP purchase,
 * with an expiry line and a status image chosen by updateStatus, and dims the host activity while
 * it is visible. initView must run before updateStatus or togglePopup, since both use the views
 * and the window it creates once. Closing through either button also finishes the host activity,
 * while tapping the outer backdrop only dismisses the popup.
 */
package com.ralveza.caiwoapp.vip.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;

public class VipSuccessPopup implements View.OnClickListener {
    private Activity activity;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View anchorView;
    private View rootView;
    private WindowManager.LayoutParams params;

    private RelativeLayout layout;
    private ImageView gotItButton, statusImage, closeButton;
    private TextView expiryText;

    public VipSuccessPopup(Activity activity, View anchorview) {
        this.anchorView = anchorview;
        this.activity = activity;
    }

    /**
     * 修改当前的状态
     *
     * @param expire 有效期
     * @param statu  状态1:开通成功  其他：续费成功
     */
    public void updateStatus(String expire, String statu) {
        // Needs initView first. The expiry string is appended as-is after a fixed label, so a null
        // expire shows as the text null.
        expiryText.setText("有效期: " + expire);
        // statu must be non-null. Exactly "1" selects the opened-successfully image, and any other
        // value, such as "2" or "", selects the renewal image.
        if (statu.equals("1")) {
            statusImage.setImageResource(R.drawable.kaitongchenggong);//开通成功
        } else {
            statusImage.setImageResource(R.drawable.xufeichengong_icon);//续费成功
        }
    }

    public void initView() {
        // Guards against rebuilding, so repeat calls leave the existing views, listeners and
        // window untouched.
        if (rootView == null) {
            inflater = LayoutInflater.from(MyApplication.getInstance());
            rootView = inflater.inflate(R.layout.vip_success_utils, null);
            gotItButton = (ImageView) rootView.findViewById(R.id.huiyuan_quhuiyuanzhongxin_wozhidaole);
            gotItButton.setOnClickListener(this);
            statusImage = (ImageView) rootView.findViewById(R.id.huiyuan_gengduoquanyi_zhuantai);
            layout = (RelativeLayout) rootView.findViewById(R.id.huiyuan_gengduoquanyi_layout);
            expiryText = (TextView) rootView.findViewById(R.id.huiyuan_gengduoquanyi_shijian);
            closeButton = (ImageView) rootView.findViewById(R.id.huiyuan_guanbi);
            closeButton.setOnClickListener(this);
            // The full-screen size means the outer layout covers everything, so its click handler
            // acts as the backdrop that dismisses the popup.
            popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            layout.setOnClickListener(new View.OnClickListener() {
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
        // If the popup is showing, this closes it. Otherwise it sets focus, outside touch,
        // animation and keyboard resize, then shows the popup at the bottom centre.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            if (activity != null) {
                params = activity.getWindow().getAttributes();
                // An alpha of 0.7 dims the activity behind the popup, and the dismiss listener
                // below resets it to 1.
                params.alpha = 0.7f;
                activity.getWindow().setAttributes(params);
            }
        }
        // Registered again on each call, replacing the previous listener, so opacity is restored
        // however the popup closes.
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
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Both handled buttons finish the host activity first and then dismiss, so the dismiss
        // listener resets alpha on the window of an activity that is finishing.
        switch (v.getId()) {
            case R.id.huiyuan_quhuiyuanzhongxin_wozhidaole:
                activity.finish();
                dismissPopup();
                break;
            case R.id.huiyuan_guanbi:
                activity.finish();
                dismissPopup();
                break;
        }
    }
}
