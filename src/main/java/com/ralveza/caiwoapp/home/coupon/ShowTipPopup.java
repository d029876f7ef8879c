/*
 * Shows a full-screen tip dialog over a MyHonorActivity with a title, a text and a round image
 * loaded from the server. initView inflates the layout and creates the window, so it must run
 * before show. show toggles the dialog, dimming the activity window to 0.7 alpha until the dismiss
 * listener restores 1.0. The text button closes the dialog, and release drops the window and the
 * activity reference.
 */
package com.ralveza.caiwoapp.home.coupon;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.home.activity.MyHonorActivity;
import com.ralveza.caiwoapp.im.view.CircleImageView;

public class ShowTipPopup implements View.OnClickListener {
    private PopupWindow popupWindow;
    private View dialogView;
    private CircleImageView imageView;
    private TextView contentText;
    private TextView titleText;
    private TextView closeButton;
    private MyHonorActivity activity;
    private View anchorView;


    public ShowTipPopup(MyHonorActivity activity, View view) {
        anchorView = view;
        this.activity = activity;
    }

    public void initView() {
        // Inflates once; later calls keep the existing views and window.
        if (dialogView == null) {
            dialogView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.layout_showtipdialog1, null);
            imageView = (CircleImageView) dialogView.findViewById(R.id.layout_showtipdialog1_image);
            closeButton = (TextView) dialogView.findViewById(R.id.layout_showtipdialog1_zhidaole);
            contentText = (TextView) dialogView.findViewById(R.id.layout_showtipdialog1_content);
            titleText = (TextView) dialogView.findViewById(R.id.layout_showtipdialog1_title);
            closeButton.setOnClickListener(this);
            popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void show(String imageUrl, String title, String content) {
        // A call while shown only closes the dialog and ignores the new arguments.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            titleText.setText(title);
            contentText.setText(content);
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
            options.placeholder(R.color.c4);
            // imageUrl is appended to a fixed base address, so it must be a relative path. The
            // placeholder colour shows until loading finishes.
            com.bumptech.glide.Glide.with(MyApplication.getInstance()).load("http://www.app-server.example/" + imageUrl).apply(options).into(imageView);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.alpha = 0.7F;//设置阴影
            activity.getWindow().setAttributes(layoutParams);
        }
        // Set on every call and replaces the earlier listener, so any dismissal restores full
        // opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.alpha = 1.0F;//恢复阴影
                activity.getWindow().setAttributes(layoutParams);
            }
        });
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Dismisses first, while activity is still set, so the dismiss listener can restore opacity.
     * Afterwards popupWindow is null, so show must not be called.
     */
    public void release() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the text button's id is handled, and it closes the dialog.
        switch (v.getId()) {
            case R.id.layout_showtipdialog1_zhidaole:
                dismiss();
                break;
        }
    }
}
