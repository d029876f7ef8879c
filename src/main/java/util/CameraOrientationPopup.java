/*
 * Builds a full-screen popup for a VoiceRoomMainActivity with a cancel button, a confirm button
 * and a container view that closes it, and shows it at the bottom centre of the anchor's window.
 * The constructor only inflates and wires the views. After that, an initPopup or showPopup call
 * displays it, and a further call while it is visible hides it. While it shows, the activity
 * window is dimmed to alpha 0.7, and the dismiss listener sets it back to 1. Confirm dismisses the
 * popup and then calls activity.openmaikefeng().
 */
package util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.trtcvoiceroom.R;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;

public class CameraOrientationPopup implements View.OnClickListener {

    private View contentView;
    private RelativeLayout layoutContainer;
    private TextView okButton;
    private TextView cancelButton;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private VoiceRoomMainActivity activity;
    private View anchorView;
    private WindowManager.LayoutParams popupLayoutParams;

    public CameraOrientationPopup(VoiceRoomMainActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        initPopup();
    }

    /**
     * The constructor's call builds the views, since contentView is still null then; every later
     * call skips building and toggles the popup through showPopup.
     */
    public void initPopup() {
        if (contentView == null) {
            if (activity != null) {
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }
            contentView = inflater.inflate(R.layout.pw_kaiqiaquanxian_select, null);
            layoutContainer = contentView.findViewById(R.id.pw_fangwuchaoxiang_select_layout);
            cancelButton = contentView.findViewById(R.id.pw_fangwuchaoxiang_util_quxiao);
            cancelButton.setOnClickListener(this);

            okButton = contentView.findViewById(R.id.pw_fangwuchaoxiang_util_queding);
            okButton.setOnClickListener(this);

            // The popup spans the whole window in both directions; taps on the container view
            // inside it dismiss it.
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

            layoutContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopup();
                }
            });


        } else {
            showPopup();
        }
    }

    /**
     * Toggles visibility: a showing popup is dismissed; otherwise it is made focusable and
     * outside-touchable, shown, and the activity is dimmed.
     */
    public void showPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (activity != null) {
                popupLayoutParams = activity.getWindow().getAttributes();
                popupLayoutParams.alpha = 0.7f;
                activity.getWindow().setAttributes(popupLayoutParams);
            }
        }

        // Installed after the branch on every call, so a dismissal triggered here runs the
        // listener from the previous call, which also restores alpha 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    popupLayoutParams = activity.getWindow().getAttributes();
                    popupLayoutParams.alpha = 1f;
                    activity.getWindow().setAttributes(popupLayoutParams);
                }
            }
        });
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.pw_fangwuchaoxiang_util_quxiao) {
            dismissPopup();
        } else if (viewId == R.id.pw_fangwuchaoxiang_util_queding) {
            dismissPopup();
            activity.openmaikefeng();
        }
    }
}
