/*
 * Shows a full-screen popup with a poster's cost in points and the user's balance, and a button
 * that leads to setting a pay password. Any of four host activity types can own it, and each
 * constructor stores its host in its own field. show toggles the popup and dims the host window to
 * 0.7 alpha, and the dismiss listener restores 1.0. The button hides the popup and calls the
 * host's own pay-password dialog method. Callers construct it, may set the amounts, and then call
 * show; release ends its use.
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
import com.ralveza.caiwoapp.fangwupinggu.activity.RenGongGuJiaStep3Activity;
import com.ralveza.caiwoapp.fangwupinggu.activity.ShenQingYuGuDanActivity;
import com.ralveza.caiwoapp.fangwupinggu.activity.WeiTuoShiKanShowActivity;
import com.ralveza.caiwoapp.poster.activity.PosterVipActivity;

public class PosterPayPwdTipPopup implements View.OnClickListener {

    private View anchorView;

    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private View contentView;
    private TextView pointsText;
    private TextView balanceText;
    private TextView setPwdButton;

    /**
     * Each constructor sets only one of these four, and show, the dismiss listener and onClick act
     * on the first non-null one, checked in this order.
     */
    private PosterVipActivity vipActivity;
    private RenGongGuJiaStep3Activity evaluationActivity;
    private WeiTuoShiKanShowActivity entrustActivity;
    private ShenQingYuGuDanActivity applicationActivity;

    private WindowManager.LayoutParams windowParams;

    /**
     * Construction only builds the views, because contentView is still null here, so the caller
     * must call show to display the popup.
     */
    public PosterPayPwdTipPopup(ShenQingYuGuDanActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.applicationActivity = activity;
        initView();
    }

    public PosterPayPwdTipPopup(WeiTuoShiKanShowActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.entrustActivity = activity;
        initView();
    }

    public PosterPayPwdTipPopup(RenGongGuJiaStep3Activity activity, View anchorView) {
        this.anchorView = anchorView;
        this.evaluationActivity = activity;
        initView();
    }

    public PosterPayPwdTipPopup(PosterVipActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.vipActivity = activity;
        initView();
    }

    /**
     * Must come after construction, because the text views are created in initView. For example,
     * points "5" and balance "30" display as "-5才豆" and "才豆余额: 30".
     */
    public void setPointsAndBalance(String points, String balance) {
        pointsText.setText("-" + points + "才豆");
        balanceText.setText("才豆余额: " + balance);
    }

    public void initView() {
        if (null == contentView) {
            // Inflated with the application instance rather than the host activity.
            inflater = LayoutInflater.from(MyApplication.getInstance());
            contentView = inflater.inflate(R.layout.view_posterpaypwd_tip, null);

            pointsText = (TextView) contentView
                    .findViewById(R.id.view_posterpaypwd_tips_caisoushu);
            balanceText = (TextView) contentView
                    .findViewById(R.id.view_posterpaypwd_tips_caidouyue);
            setPwdButton = (TextView) contentView
                    .findViewById(R.id.view_posterpaypwd_tips_toset);

            setPwdButton.setOnClickListener(this);

            // MATCH_PARENT in both directions makes the popup cover the whole screen around its
            // content.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back-key events with a repeat count of zero are reported as handled; all
                    // other keys return false and pass on.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });

        } else {
            // Reached only when initView is called again after construction, and it then toggles
            // the popup.
            show();
        }
    }

    /**
     * Toggles the popup: a call while it is showing dismisses it, and a call while hidden shows it
     * and dims the host.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Not focusable and not closed by outside touches, so it goes away only through hide,
            // release, the button, or another call to show.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // Placed at the bottom, centred horizontally, with zero offset.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            if (vipActivity != null) {
                windowParams = vipActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                vipActivity.getWindow().setAttributes(windowParams);
            } else if (evaluationActivity != null) {
                windowParams = evaluationActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                evaluationActivity.getWindow().setAttributes(windowParams);
            } else if (entrustActivity != null) {
                windowParams = entrustActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                entrustActivity.getWindow().setAttributes(windowParams);
            } else if (applicationActivity != null) {
                windowParams = applicationActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                applicationActivity.getWindow().setAttributes(windowParams);
            }
        }

        // A new listener is installed on every call. In the toggle-off branch, dismiss fires the
        // listener installed by the earlier show, so the host is undimmed either way.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (vipActivity != null) {
                    windowParams = vipActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    vipActivity.getWindow().setAttributes(windowParams);
                } else if (evaluationActivity != null) {
                    windowParams = evaluationActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    evaluationActivity.getWindow().setAttributes(windowParams);
                } else if (entrustActivity != null) {
                    windowParams = entrustActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    entrustActivity.getWindow().setAttributes(windowParams);
                } else if (applicationActivity != null) {
                    windowParams = applicationActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    applicationActivity.getWindow().setAttributes(windowParams);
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
     * popupWindow is null afterwards, so show must not be called again on this instance.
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
            case R.id.view_posterpaypwd_tips_toset:
                // The popup is hidden first so the host window is undimmed before the host opens
                // its own dialog.
                hide();
                if (vipActivity != null) {
                    vipActivity.createPayPwdDialog();
                } else if (evaluationActivity != null) {
                    evaluationActivity.initPayPwdDialog();
                } else if (entrustActivity != null) {
                    entrustActivity.showSetPwdDialog();
                } else if (applicationActivity != null) {
                    applicationActivity.showSetPayPwdDialog();
                }
                break;
            default:
                break;
        }
    }
}
