/*
 * Shows a full-screen popup, opened from the bottom of the screen, where the user picks one of
 * four repeat periods for the memorandum being created. Each choice writes a code from "1" to "4"
 * into the activity's noteType field. The constructor builds the view and wires the listeners
 * once, and showPopup (or a later createView call) toggles the popup open or closed. While it is
 * open, the host window is dimmed to 0.7 alpha, and a dismiss listener restores it to 1.0 however
 * the popup closes.
 */
package com.ralveza.caiwoapp.xuqiu.activity.popup;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.xuqiu.activity.MemorandumCreateActivity;

public class MemorandumPeriodPopup {
    LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View contentView;
    private RelativeLayout selectLayout;
    private TextView cancelButton;
    private TextView onceButton;
    private TextView permanentButton;
    private TextView monthButton;
    private TextView weekButton;
    private MemorandumCreateActivity createActivity;
    private View anchor;
    private WindowManager.LayoutParams windowParams;
    public String text = "";


    /**
     * Only builds the popup and does not show it; the caller must call showPopup, or call
     * createView again, to display it.
     */
    public MemorandumPeriodPopup(MemorandumCreateActivity createActivity, View anchor) {
        this.anchor = anchor;
        this.createActivity = createActivity;
        createView();
    }

    public void createView() {
        // A null contentView marks the first call, so the layout is inflated only once; later
        // calls toggle visibility through showPopup instead.
        if (contentView == null) {
            if (createActivity != null) {
                // inflater is assigned only here, so createActivity must be non-null on the first
                // call for the inflate below to run.
                inflater = LayoutInflater.from(createActivity.getApplicationContext());
            }

            // Inflating with a null parent means the root's layout params are not applied; the
            // PopupWindow below gives the content its MATCH_PARENT size instead.
            contentView = inflater.inflate(R.layout.pw_chuangjianbeiwanglu_util, null);
            // 使用inflater加载布局
            selectLayout = contentView.findViewById(R.id.pw_product_select_layout);
            cancelButton = contentView.findViewById(R.id.pw_chuangjianbeiwanglu_quxiao);
            permanentButton = contentView.findViewById(R.id.pw_chuangjianbeiwanglu_yongjiu);
            monthButton = contentView.findViewById(R.id.pw_chuangjianbeiwanglu_yue);
            weekButton = contentView.findViewById(R.id.pw_chuangjianbeiwanglu_zhou);
            onceButton = contentView.findViewById(R.id.pw_chuangjianbeiwanglu_shi);

            // bindClicks reads the five button fields, so it must run after every findViewById
            // above.
            bindClicks();
            // The window fills the screen, so selectLayout works as a backdrop and the click
            // listener below closes the popup on any tap outside the options.
            popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // 设置点击关闭popup窗口的事件监听器
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            showPopup();
        }
    }

    /**
     * Codes written to noteType: permanent "1", month "2", week "3", once "4". Each handler sets
     * noteType before dismissing, so the value is already in place when the dismiss listener runs.
     */
    public void bindClicks() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        permanentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen option turns red (#c50000) and bold, and the other three turn grey
                // (#9c9c9c) and normal; the views are never re-inflated, so this styling is still
                // shown the next time the popup opens.
                createActivity.noteType = "1";

                permanentButton.setTextColor(Color.parseColor("#c50000"));
                monthButton.setTextColor(Color.parseColor("#9c9c9c"));
                weekButton.setTextColor(Color.parseColor("#9c9c9c"));
                onceButton.setTextColor(Color.parseColor("#9c9c9c"));
                permanentButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                monthButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                weekButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                onceButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                dismiss();
            }
        });
        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createActivity.noteType = "2";
                monthButton.setTextColor(Color.parseColor("#c50000"));
                permanentButton.setTextColor(Color.parseColor("#9c9c9c"));
                weekButton.setTextColor(Color.parseColor("#9c9c9c"));
                onceButton.setTextColor(Color.parseColor("#9c9c9c"));
                monthButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                permanentButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                weekButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                onceButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                dismiss();
            }
        });

        weekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createActivity.noteType = "3";
                weekButton.setTextColor(Color.parseColor("#c50000"));
                permanentButton.setTextColor(Color.parseColor("#9c9c9c"));
                monthButton.setTextColor(Color.parseColor("#9c9c9c"));
                onceButton.setTextColor(Color.parseColor("#9c9c9c"));
                weekButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                permanentButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                monthButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                onceButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                dismiss();
            }
        });

        onceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createActivity.noteType = "4";
                onceButton.setTextColor(Color.parseColor("#c50000"));
                permanentButton.setTextColor(Color.parseColor("#9c9c9c"));
                monthButton.setTextColor(Color.parseColor("#9c9c9c"));
                weekButton.setTextColor(Color.parseColor("#9c9c9c"));
                onceButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                permanentButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                monthButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                weekButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                dismiss();
            }
        });


    }

    /**
     * Toggles the popup: a call while it is showing only hides it.
     */
    public void showPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // 设置其他属性，如焦点、动画等
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 显示popup窗口
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            if (createActivity != null) {
                // The window's attributes are read, their alpha is changed, and they are set back,
                // so the dim takes effect.
                windowParams = createActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                createActivity.getWindow().setAttributes(windowParams);
            }
        }
        // A new listener is set on every call, including the hide path, and replaces the old one;
        // it restores full opacity whether the popup closes by cancel, by an option, by the
        // backdrop or by an outside touch.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (createActivity != null) {
                    windowParams = createActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    createActivity.getWindow().setAttributes(windowParams);

                }
            }
        });
    }

    /**
     * With no window, or when it is already hidden, this does nothing, so repeated calls have no
     * effect.
     */
    public void dismiss() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }


}
