/*
 * Shows a full-screen popup over a VoiceRoomMainActivity with a single OK button that calls
 * activity.guanbihuiyishile() and then dismisses. The constructor builds the views without showing
 * them; later initPopup or showPopup calls toggle visibility. The popup is neither focusable nor
 * outside-touchable, so tapping outside does not close it. While it is visible, the activity
 * window is dimmed to alpha 0.7 and restored to 1 on dismissal.
 */
package util;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tencent.liteav.demo.trtcvoiceroom.R;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;

/**关闭会议确认界面*/
public class CloseMeetingConfirmPopup implements View.OnClickListener {

    private View contentView;
    private Button okButton;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private VoiceRoomMainActivity activity;
    private View anchorView;
    private WindowManager.LayoutParams popupLayoutParams;

    public CloseMeetingConfirmPopup(VoiceRoomMainActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        initPopup();
    }

    public void initPopup() {

        if (contentView == null) {
            if (activity != null) {
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }
            contentView = inflater.inflate(R.layout.dialog_guanbi_huiyishi, null);

            okButton = contentView.findViewById(R.id.ok_Btn_guanbihuiyishi_ok);
            okButton.setOnClickListener(this);

            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

            // Consumes the back key when its repeat count is zero by returning true; any other
            // key, or an auto-repeated back, is left unhandled.
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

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
     * A second call while visible dismisses instead of showing; unlike the orientation popup,
     * focus and outside touches are turned off here.
     */
    public void showPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (activity != null) {
                popupLayoutParams = activity.getWindow().getAttributes();
                popupLayoutParams.alpha = 0.7f;
                activity.getWindow().setAttributes(popupLayoutParams);
            }
        }

        // Replaced on each call; the dismissal that restores alpha 1 runs whichever listener an
        // earlier call installed.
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
        // The activity callback runs before the popup is dismissed, so the window is still dimmed
        // while it executes.
        if (view.getId() == R.id.ok_Btn_guanbihuiyishi_ok) {
            activity.guanbihuiyishile();
            dismissPopup();
        }
    }
}
