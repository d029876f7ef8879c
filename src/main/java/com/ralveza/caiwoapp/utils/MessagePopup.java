/*
 * The constructor builds the whole layout in code: a white vertical LinearLayout holding the
 * title, the message and the button. It wraps that layout in a PopupWindow and fills the texts
 * through setContent, which can be called again to reuse the same popup with new texts. show
 * places it in the middle of the window that the anchor belongs to.
 */
package com.ralveza.caiwoapp.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A notice over the screen: a title, the message and one button that closes it. An empty title
 * or button text gives "提示" and "知道了".
 */
public class MessagePopup {
    private final View anchor;
    private final PopupWindow popupWindow;
    private final TextView titleText;
    private final TextView contentText;
    private final TextView buttonText;

    public MessagePopup(Activity activity, View anchor, String content, String title, String button) {
        this.anchor = anchor;
        // This is 16 dp in pixels, used around the edges and above and below the message; at
        // density 3 it is 48 px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        titleText = new TextView(activity);
        titleText.setTextColor(Color.parseColor("#333333"));
        titleText.setGravity(Gravity.CENTER);
        contentText = new TextView(activity);
        contentText.setTextColor(Color.parseColor("#666666"));
        contentText.setPadding(0, padding, 0, padding);
        buttonText = new TextView(activity);
        buttonText.setTextColor(Color.parseColor("#c50000"));
        buttonText.setGravity(Gravity.CENTER);
        root.addView(titleText);
        root.addView(contentText);
        root.addView(buttonText);
        // The width is eight tenths of the screen, e.g. 864 px on a 1080 px screen; the final true
        // makes the popup focusable, so it takes the back key.
        popupWindow = new PopupWindow(root, (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The root paints its own white, so the window background only needs to be transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        buttonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        setContent(content, title, button);
    }

    public void setContent(String content, String title, String button) {
        contentText.setText(content);
        // TextUtils.isEmpty is true for null as well as "", so either gives the default; the
        // message itself has no default.
        titleText.setText(TextUtils.isEmpty(title) ? "提示" : title);
        buttonText.setText(TextUtils.isEmpty(button) ? "知道了" : button);
    }

    public void show() {
        // The anchor only picks the window; offsets 0,0 centre the popup on the screen wherever
        // the anchor sits.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
