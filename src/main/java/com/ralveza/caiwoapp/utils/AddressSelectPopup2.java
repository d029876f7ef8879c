/*
 * Builds its popup content in code on the first toggle and keeps that one PopupWindow afterwards.
 * Each later toggle hides the popup if it is showing, or else shows it centred over anchorView.
 * Both buttons dismiss the popup before they act on the guide activity.
 */
package com.ralveza.caiwoapp.utils;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.guide.GuideActivity;

/**
 * Shown when the user declines the privacy terms on the guide: agreeing hides the terms and goes on,
 * leaving closes the app's guide.
 */
public class AddressSelectPopup2 {
    private final GuideActivity activity;
    private final View anchorView;
    private PopupWindow popupWindow;

    public AddressSelectPopup2(GuideActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    /**
     * The window is built only on the first call, so the listeners below dismiss the same
     * popupWindow that is shown here.
     */
    public void toggle() {
        if (popupWindow == null) {
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
            content.setPadding(48, 48, 48, 48);
            TextView message = new TextView(activity);
            message.setText("需要您同意隐私政策后才能继续使用");
            message.setTextColor(Color.DKGRAY);
            content.addView(message);
            content.addView(button("同意并继续", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    activity.hidePrivacy();
                }
            }));
            content.addView(button("退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    activity.finish();
                }
            }));
            // Full width and as tall as its content; the last argument makes the popup focusable,
            // so it takes input focus while shown.
            popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Builds a text-only button in the shared red colour, set apart from the view above it by 32
     * px of top padding.
     */
    private TextView button(String text, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(Color.rgb(0xe6, 0x3c, 0x3c));
        button.setPadding(0, 32, 0, 0);
        button.setOnClickListener(listener);
        return button;
    }
}
