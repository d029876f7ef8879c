/*
 * Displays a full-screen close-meeting popup for a VoiceRoomMainActivity with a close button and
 * an OK button. Construction inflates the layout and wires listeners without showing anything;
 * each later initPopup or showPopup call toggles it. Close only dismisses, while OK dismisses and
 * then calls activity.guanbihuiyishifunction(). The content view swallows the back key and outside
 * touches do not close the popup. The activity window is dimmed to alpha 0.7 while it shows.
 */
package util;

import android.graphics.drawable.BitmapDrawable;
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

/**
 * 关闭会议弹出层
 */
public class CloseMeetingPopup implements View.OnClickListener {

    private View contentView;
    private Button closeButton;
    private Button okButton;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private VoiceRoomMainActivity activity;
    private View anchorView;
    private WindowManager.LayoutParams popupLayoutParams;

    public CloseMeetingPopup(VoiceRoomMainActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.activity = activity;
        initPopup();
    }

    public void initPopup() {

        // contentView is null only on the first call, which the constructor makes, so the views
        // are built once per instance.
        if (contentView == null) {
            if (activity != null) {
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }
            contentView = inflater.inflate(R.layout.guanbihuiyishi_dialog, null);
            closeButton = contentView.findViewById(R.id.guanbi_Btn_huiyishi);
            closeButton.setOnClickListener(this);

            okButton = contentView.findViewById(R.id.ok_Btn_guanbihuiyishi);
            okButton.setOnClickListener(this);

            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

            // An empty placeholder; showPopup overwrites it with the listener that restores the
            // window alpha.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });


            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Returns true for every back event, repeats included, where the other popups
                    // consume only repeat count zero.
                    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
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
     * If visible, this only dismisses; otherwise it sets up a focusable popup that ignores outside
     * touches, shows it and dims the activity.
     */
    public void showPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            if (activity != null) {
                popupLayoutParams = activity.getWindow().getAttributes();
                popupLayoutParams.alpha = 0.7f;
                activity.getWindow().setAttributes(popupLayoutParams);
            }
        }

        // Every call replaces the listener, and dismissal restores the activity window to full
        // opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    activity.getWindow().setAttributes(lp);
                }
            }
        });
    }

    /**
     * Guarded against a null or hidden popup so it can be called repeatedly; the dismissal fires
     * the alpha-restoring listener.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Close dismisses only; OK dismisses first and then hands control to the activity
        // callback.
        if (id == R.id.guanbi_Btn_huiyishi) {
            dismissPopup();
        } else if (id == R.id.ok_Btn_guanbihuiyishi) {
            dismissPopup();
            activity.guanbihuiyishifunction();
        }
    }
}
