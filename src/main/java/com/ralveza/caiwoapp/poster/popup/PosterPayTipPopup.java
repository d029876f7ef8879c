/*
 * Shows a full-screen popup over PosterVipActivity with a poster's cost in points and the user's
 * balance. It offers an unlock button and an open-membership button. show toggles the popup and
 * dims the activity window to 0.7 alpha, and dismissal restores full alpha. Unlock hides the popup
 * and then calls openMyHonor; the membership button calls openVipAbout and then hides the popup.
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

public class PosterPayTipPopup implements View.OnClickListener {

    private View anchorView;

    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private View contentView;
    private TextView pointsText;
    private TextView balanceText;
    private TextView unlockButton;
    private TextView vipButton;
    private PosterVipActivity activity;

    private WindowManager.LayoutParams windowParams;

    public PosterPayTipPopup(PosterVipActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        initView();
    }

    /**
     * Needs the views from initView. Points "5" display as "-5才豆", and the balance follows the
     * "才豆余额: " prefix.
     */
    public void setPointsAndBalance(String points, String balance) {
        pointsText.setText("-" + points + "才豆");
        balanceText.setText("才豆余额: " + balance);
    }

    /**
     * GONE also removes the button's space from the layout; nothing here makes it visible again.
     */
    public void hideVipButton() {
        vipButton.setVisibility(View.GONE);
    }

    /**
     * Called from the constructor with contentView null, so the first call only builds the popup;
     * a later call toggles it through show.
     */
    public void initView() {
        if (null == contentView) {
            inflater = LayoutInflater.from(MyApplication.getInstance());
            contentView = inflater.inflate(R.layout.view_posterpay_tip, null);

            pointsText = (TextView) contentView
                    .findViewById(R.id.view_posterpay_tips_caisoushu);
            balanceText = (TextView) contentView
                    .findViewById(R.id.view_posterpay_tips_caidouyue);
            unlockButton = (TextView) contentView
                    .findViewById(R.id.view_posterpay_tips_jiesuo);
            vipButton = (TextView) contentView
                    .findViewById(R.id.view_posterpay_tips_kaitonghuiyuan);
            unlockButton.setOnClickListener(this);
            vipButton.setOnClickListener(this);

            // Covers the full screen in both directions.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back-key events with repeat count zero are reported as handled, and other
                    // keys are passed on.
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
     * A call while showing dismisses the popup; a call while hidden shows it at the bottom centre
     * and dims the activity.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Outside touches do not close it, so dismissal comes from hide, release, a button, or
            // a second show.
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

        // Reinstalled on each call; it resets the activity window alpha to 1.0 whenever the popup
        // is dismissed.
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
     * Leaves popupWindow null, so show must not be called on this instance afterwards.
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
            case R.id.view_posterpay_tips_jiesuo:
                hide();
                // The popup is hidden before the activity continues, so the window is undimmed
                // first.
                activity.openMyHonor();
                break;
            case R.id.view_posterpay_tips_kaitonghuiyuan:
                // Here the activity is called before the popup is hidden, the reverse of the
                // unlock order.
                activity.openVipAbout();
                hide();
                break;
            default:
                break;
        }
    }
}
