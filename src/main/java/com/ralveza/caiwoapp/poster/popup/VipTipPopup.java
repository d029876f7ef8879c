/*
 * Builds a full-screen membership prompt from a layout, shows it over an activity and sends its
 * three button taps back to that activity. The constructor inflates the view and creates the
 * PopupWindow once. togglePopup then shows or hides it, dimming the activity window while it is
 * visible and restoring full brightness through a dismiss listener. dismissPopup only closes the
 * popup, while releasePopup also drops the window, after which togglePopup can no longer be used.
 */
package com.ralveza.caiwoapp.poster.popup;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.poster.activity.PosterVipActivity;

/**
 * @Description 海报会员提示PopupWindow
 */
public class VipTipPopup implements View.OnClickListener{

    private View tipView;
    private ImageView closeButton;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private TextView collectCountText;
    private TextView unlockText;
    private TextView openVipText;
    private View anchorView;
    private PosterVipActivity activity;
    private WindowManager.LayoutParams windowParams;


    public VipTipPopup(PosterVipActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        initView();
    }
    /**
     * Writes the same count into the count label and into the unlock button text, so a count of 3
     * shows "3" and "解锁 (3)". It relies on initView having found the views, which the constructor
     * guarantees.
     */
    public void updateCount(String ceateCount) {
        collectCountText.setText(ceateCount + "");
        unlockText.setText("解锁 (" + ceateCount +  ")");
    }
    public void initView(){
        // The guard makes inflation happen only once; a later call to initView toggles the
        // existing popup instead of rebuilding it.
        if (tipView == null) {
            inflater = LayoutInflater.from(MyApplication.getInstance());
            tipView = inflater.inflate(R.layout.view_vip_tip, null);
            closeButton = tipView.findViewById(R.id.view_vip_tip_close);//关闭按钮
            collectCountText = tipView.findViewById(R.id.view_vip_tips_caisoushu);
            unlockText = tipView.findViewById(R.id.view_vip_tips_jiesuo);
            openVipText = tipView.findViewById(R.id.view_vip_tips_kaitonghuiyuan);
            unlockText.setOnClickListener(this);
            openVipText.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            popupWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//与屏幕同宽同高
            // Swallows the first Back press delivered to the tip view, so Back does not close the
            // prompt; held-key repeats and every other key return false and pass on.
            tipView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
        } else {
            togglePopup();
        }
    }

    /**
     * Dereferences popupWindow directly, so it must not be called after releasePopup has set it to
     * null.
     */
    public void togglePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else { // 显示
            // Because the popup is neither focusable nor outside-touchable, touches outside it do
            // not dismiss it; only the buttons or dismissPopup close it.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The anchor view only supplies the window to attach to; the popup covers the screen
            // because it was created with MATCH_PARENT in both directions.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (activity != null) {
                windowParams = activity.getWindow().getAttributes();
                // Dims the whole activity window behind the popup; the dismiss listener below sets
                // alpha back to 1.0.
                windowParams.alpha = 0.7f;//背景亮度，0-1
                activity.getWindow().setAttributes(windowParams);
            }
        }
        // Set again on every toggle, replacing the earlier listener, so however the popup is
        // dismissed the activity brightness is restored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //消失监听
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

    /**
     * 取消PopupWindow
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 释放PopupWindow
     */
    public void releasePopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // Once this is null the instance cannot show the popup again.
            popupWindow = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_vip_tips_jiesuo:
                // Unlock starts payment but leaves the popup open, so what happens next is up to
                // the activity.
                activity.pay();
                break;
            case R.id.view_vip_tips_kaitonghuiyuan:
                activity.openVipAbout();
                dismissPopup();
                break;
            // Dismissing first fires the dismiss listener, which restores brightness before the
            // activity is asked to close its page.
            case R.id.view_vip_tip_close://关闭
                dismissPopup();
                activity.closePage();
                break;
            default:
                break;
        }
    }
}
