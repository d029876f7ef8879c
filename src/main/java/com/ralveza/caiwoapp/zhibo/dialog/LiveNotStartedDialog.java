/*
 * Shows a full-screen error popup over a ZhuBoActivity with a fixed message asking the user to
 * exit and try again, and one button. The constructor builds the view once through createView.
 * show toggles the popup and fades the activity window to 0.7 alpha, and the dismiss listener
 * restores 1.0. The button closes the popup and then calls exitRoomAndFinish on the activity.
 */
package com.ralveza.caiwoapp.zhibo.dialog;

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
import com.ralveza.caiwoapp.zhibo.activity.ZhuBoActivity;

public class LiveNotStartedDialog implements View.OnClickListener {

    private PopupWindow popupWindow;

    private LayoutInflater inflater;

    /**
     * Stays null until createView builds it, and serves as the built flag.
     */
    private View contentView;

    private TextView messageTitle;

    private TextView confirmButton;

    private WindowManager.LayoutParams windowLayoutParams;

    private View anchorView;

    private ZhuBoActivity zhuBoActivity;

    public LiveNotStartedDialog(ZhuBoActivity zhuBoActivity, View anchorView){

        this.anchorView = anchorView;

        this.zhuBoActivity=zhuBoActivity;

        createView();
    }

    public void createView(){

        // On the first call, from the constructor, this builds the view. Later calls fall through
        // to show and toggle the popup.
        if(contentView == null){

            inflater = LayoutInflater.from(MyApplication.getInstance());

            // Inflated with no parent, so the popup's match-parent size decides the layout's size.
            contentView = inflater.inflate(R.layout.view_zhibo_weikaishi,null);

            messageTitle= (TextView) contentView.findViewById(R.id.zhibo_message_title);
            // The message is set in code rather than taken from the layout.
            messageTitle.setText("网络异常 请重新退出重试");

            confirmButton=(TextView)contentView.findViewById(R.id.zhibo_weikaishi);
            confirmButton.setOnClickListener(this);

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Returns true for non-repeating back-key events, so they count as handled;
                    // other keys pass on.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                        return true;
                    }
                    return false;
                }
            });

        }else show();

    }

    public void show(){

        // A call while the popup is up closes it instead of showing it again.
        if(popupWindow.isShowing()) popupWindow.dismiss();

        else {

            // Not focusable and not closed by outside touches, so the button or dismiss are the
            // only ways out.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // The null check lets the popup show without dimming when no activity was given.
            if(zhuBoActivity!=null) {
                windowLayoutParams = zhuBoActivity.getWindow().getAttributes();
                windowLayoutParams.alpha = 0.7f;
                zhuBoActivity.getWindow().setAttributes(windowLayoutParams);
            }

        }

        // Replaces any earlier listener on each show call, and restores alpha 1.0 on close.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if(zhuBoActivity!=null) {
                    windowLayoutParams = zhuBoActivity.getWindow().getAttributes();
                    windowLayoutParams.alpha = 1.0f;
                    zhuBoActivity.getWindow().setAttributes(windowLayoutParams);

                }
            }
        });

    }

    public void dismiss(){

        // The null and isShowing checks make repeated or early calls do nothing.
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();

    }

    @Override
    public void onClick(View v) {

        int i = v.getId();

        if(i == R.id.zhibo_weikaishi){

            dismiss();

            // Runs after the popup is closed, so the dismiss listener has been triggered before
            // the activity is asked to exit.
            zhuBoActivity.exitRoomAndFinish();

        }

    }
}
