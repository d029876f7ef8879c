/*
 * Shows a full-screen three-button popup over a RenGongGuJiaStep1Activity host: one button calls
 * the host's previewPicture, one calls its retryPermissionRequest, and one just closes the popup.
 * The constructor only builds and wires the views through initView. The host must then call
 * showPopup, or initView a second time, to display the popup and dim its window to 0.7 alpha. The
 * dismiss listener set in showPopup restores the alpha to 1.0.
 */
package com.ralveza.caiwoapp.fangwupinggu.popup;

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
import com.ralveza.caiwoapp.fangwupinggu.activity.RenGongGuJiaStep1Activity;

/**
 * 图片操作弹窗 - 查看大图/打开相册/取消
 */
public class PhotoOperationDialog implements View.OnClickListener {

    private TextView viewImageButton;
    private TextView openAlbumButton;
    private TextView cancelButton;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View rootView;
    private WindowManager.LayoutParams windowParams;
    private View anchorView;
    /**
     * The host whose window is dimmed and whose methods the buttons call; every use is guarded by
     * a null check.
     */
    private RenGongGuJiaStep1Activity activity;

    public PhotoOperationDialog(RenGongGuJiaStep1Activity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        this.initView();
    }

    /**
     * The first call, when rootView is null, inflates and wires the popup without showing it; each
     * later call skips building and toggles visibility through showPopup.
     */
    public void initView() {
        if (rootView == null) {
            inflater = LayoutInflater.from(MyApplication.getInstance());
            // A null parent means the layout root's size params are ignored, leaving the
            // PopupWindow's MATCH_PARENT width and height in effect.
            rootView = inflater.inflate(R.layout.view_tupiancaozuo, null);

            this.viewImageButton = (TextView) rootView.findViewById(R.id.caozuo_chakandatu);
            this.viewImageButton.setOnClickListener(this);

            this.openAlbumButton = (TextView) rootView.findViewById(R.id.caozuo_dakaixiangce);
            this.openAlbumButton.setOnClickListener(this);

            this.cancelButton = (TextView) rootView.findViewById(R.id.caozuo_quxiao);
            this.cancelButton.setOnClickListener(this);

            this.popupWindow = new PopupWindow(this.rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Returns true only for the first BACK event, with repeat count 0, so that press is
            // consumed here; repeats and other keys are not handled.
            rootView.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
        } else {
            showPopup();
        }
    }

    /**
     * A second call while the popup is showing closes it rather than re-showing it; the dismiss
     * then triggers the alpha reset.
     */
    public void showPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(this.anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Reading, editing and writing back the attributes is needed for the 0.7 alpha to
            // reach the host window.
            if (activity != null) {
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);
            }
        }
        // Replaced on every call and only set after a show, so a popup that was never shown has no
        // listener to restore the alpha.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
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
     * Checks visibility first, so a cancel tap on an already closed popup does nothing.
     */
    public void dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each action branch dismisses before calling the host, so the host window is back at full
        // alpha when previewPicture or retryPermissionRequest runs.
        if (id == R.id.caozuo_chakandatu) {
            dismissPopup();
            if (activity != null) {
                activity.previewPicture();
            }
        } else if (id == R.id.caozuo_dakaixiangce) {
            dismissPopup();
            if (activity != null) {
                activity.retryPermissionRequest();
            }
        } else if (id == R.id.caozuo_quxiao) {
            dismissPopup();
        }
    }

}
