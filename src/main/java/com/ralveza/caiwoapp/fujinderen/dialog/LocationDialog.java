/*
 * Shows a yes/no popup over a MyLocationActivity, using the same view_is_open layout and view ids
 * as the gather-point popup but with its own fixed title. Construction builds the views once
 * through initView. From then on, toggle, or a repeated initView, alternates between showing the
 * popup at the bottom of the anchor's window and dismissing it. Showing lowers the activity window
 * alpha to 0.7, and the dismiss listener sets it back to 1.0. Confirm calls resubmitAddress; both
 * buttons then close the popup through dismiss.
 */
package com.ralveza.caiwoapp.fujinderen.dialog;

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
import com.ralveza.caiwoapp.fujinderen.activity.MyLocationActivity;

public class LocationDialog implements View.OnClickListener {

    /**
     * Final and set once in the constructor; toggle, the dismiss listener and onClick all act on
     * this activity.
     */
    private final MyLocationActivity activity;
    private LayoutInflater inflater;
    /**
     * Null until the first initView call; that null check decides whether initView builds the
     * views or toggles the popup.
     */
    private View rootView;
    /**
     * Built in initView and used without a null check in toggle, so toggle needs initView to have
     * run first, which the constructor guarantees.
     */
    private PopupWindow popupWindow;
    private View anchorView;
    /**
     * Holds the activity window's attributes between reading and writing them back with a new
     * alpha.
     */
    private WindowManager.LayoutParams windowParams;

    private TextView cancelView;

    private TextView confirmView;

    private TextView titleView;

    /**
     * Builds the views immediately but does not show them; the caller must call toggle to display
     * the popup.
     */
    public LocationDialog(MyLocationActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        initView();
    }

    /**
     * Overrides the default title that initView sets on titleView.
     */
    public void setTitle(String title) {
        if (titleView != null)
            titleView.setText(title);
    }

    /**
     * Builds and wires the views on the first call only; every later call delegates to toggle.
     */
    public void initView() {
        if (rootView == null) {
            inflater = LayoutInflater.from(MyApplication.getInstance());
            rootView = inflater.inflate(R.layout.view_is_open, null);
            cancelView = (TextView) rootView.findViewById(R.id.zhubo_judian_cancle);
            titleView = (TextView) rootView.findViewById(R.id.zhubo_judian_title);
            titleView.setText("是否开启位置");
            cancelView.setOnClickListener(this);
            confirmView = (TextView) rootView.findViewById(R.id.zhubo_judian_ok);
            confirmView.setOnClickListener(this);
            // Covers the parent window in both dimensions.
            popupWindow = new PopupWindow(rootView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Consume the first press of the back key
                    return keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0;
                }
            });
        } else {
            // A repeat call after construction shows or hides the existing popup instead of
            // rebuilding it.
            toggle();
        }
    }

    /**
     * If the popup is showing it is dismissed, and the dismiss listener restores alpha. Otherwise
     * the popup is configured, shown and the activity dimmed.
     */
    public void toggle() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Because the popup is neither focusable nor outside-touchable, a tap outside it does
            // not close it.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (activity != null) {
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7F;
                activity.getWindow().setAttributes(windowParams);
            }
        }
        // Set after the branch on every call, replacing any earlier listener, so every dismissal
        // path restores the window's alpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 1.0F;
                    activity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }


    /**
     * Does nothing when the popup is missing or already hidden, so repeated calls do no harm.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two views wired in initView use this listener.
        switch (v.getId()) {
            case R.id.zhubo_judian_cancle:
                dismiss();
                break;
            case R.id.zhubo_judian_ok:
                // Submits before dismissing, so the dismiss listener runs after resubmitAddress
                // returns.
                activity.resubmitAddress();
                dismiss();
                break;
        }
    }
}
