/*
 * Shows a full-screen popup with a count text and a picture area, and dims whichever host screen
 * opened it. Each constructor stores one host (a plain activity, one of two fragments, or the
 * school activity) plus an anchor view, then calls init. init inflates the layout once and builds
 * the PopupWindow. show toggles the popup and sets the host window's alpha to 0.7, and the dismiss
 * listener set in show resets it to 1. Tapping the picture area closes the popup.
 */
package com.ralveza.caiwoapp.xuetang.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.xuetang.activity.SchoolHighSeasActivity;
import com.ralveza.caiwoapp.xuetang.nearby.GongHaiFragment;
import com.ralveza.caiwoapp.xuetang.nearby.HighSeasFragment;

public class QiangShouZanPopup implements View.OnClickListener {

    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View contentView;
    private TextView countText;
    private RelativeLayout pictureLayout;
    private WindowManager.LayoutParams windowParams;
    private View anchorView;
    /**
     * Each constructor sets one of the four host fields; show and onDismiss test them in the order
     * activity, xueTangFragment, highSeasFragment, schoolActivity.
     */
    private Activity activity;
    private SchoolHighSeasActivity schoolActivity;
    private GongHaiFragment xueTangFragment;
    private HighSeasFragment highSeasFragment;

    public QiangShouZanPopup(SchoolHighSeasActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.schoolActivity = activity;
        init();
    }

    public QiangShouZanPopup(HighSeasFragment fragment, View anchorView) {
        this.anchorView = anchorView;
        this.highSeasFragment = fragment;
        init();
    }

    public QiangShouZanPopup(GongHaiFragment fragment, View anchorView) {
        this.anchorView = anchorView;
        this.xueTangFragment = fragment;
        init();
    }

    public QiangShouZanPopup(Activity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        init();
    }

    /**
     * Works once any constructor has returned, since every constructor runs init and init creates
     * countText.
     */
    public void setCountText(String text) {
        countText.setText(text);
    }

    public void init() {
        if (contentView == null) {
            // Inflates with the application context from MyApplication rather than the host, so
            // inflation is the same whichever constructor was used.
            inflater = LayoutInflater.from(MyApplication.getInstance());
            contentView = inflater.inflate(R.layout.view_qiangshouzan, null);
            countText = (TextView) contentView.findViewById(R.id.qiangshouzan_caidoushu);
            pictureLayout = (RelativeLayout) contentView.findViewById(R.id.qiangshouzan_tupian_layout);
            pictureLayout.setOnClickListener(this);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//宽和高
            // Consumes back key events whose repeat count is 0 and lets every other key pass
            // through by returning false.
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
        } else {
            show();
        }
    }

    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Not focusable and not outside-touchable, so outside touches do not dismiss it; it
            // closes through the picture-area click or an explicit dismiss call.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (activity != null) {
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);
            } else if (xueTangFragment != null) {
                // A fragment's getActivity is null while the fragment is detached, so these
                // branches need the fragment to be attached when show runs.
                windowParams = xueTangFragment.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                xueTangFragment.getActivity().getWindow().setAttributes(windowParams);
            } else if (highSeasFragment != null) {
                windowParams = highSeasFragment.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                highSeasFragment.getActivity().getWindow().setAttributes(windowParams);
            } else if (schoolActivity != null) {
                windowParams = schoolActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                schoolActivity.getWindow().setAttributes(windowParams);
            }
        }

        // Set on each call; it restores alpha on the host picked by the same order used for
        // dimming.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    activity.getWindow().setAttributes(windowParams);
                } else if (xueTangFragment != null) {
                    windowParams = xueTangFragment.getActivity().getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    xueTangFragment.getActivity().getWindow().setAttributes(windowParams);
                } else if (highSeasFragment != null) {
                    windowParams = highSeasFragment.getActivity().getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    highSeasFragment.getActivity().getWindow().setAttributes(windowParams);
                } else if (schoolActivity != null) {
                    windowParams = schoolActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    schoolActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the picture area is registered with this listener, and a click on it closes the
        // popup.
        if (id == R.id.qiangshouzan_tupian_layout) {
            dismiss();
        }
    }
}
