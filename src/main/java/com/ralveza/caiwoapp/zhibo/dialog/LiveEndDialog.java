/*
 * Shows a full-screen notice about a network problem, with one button that sends the user to log
 * in again. The notice can sit over either a LiveRoomActivity or a ZhuBoActivity. Each constructor
 * records exactly one owner. show toggles the popup and fades that owner's window to 0.7 alpha,
 * and the dismiss listener restores 1.0. The button closes the popup and hands off to the owner's
 * own logout method. Every owner check tests liveRoomActivity first, then zhuBoActivity.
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
import com.ralveza.caiwoapp.zhibo.activity.LiveRoomActivity;
import com.ralveza.caiwoapp.zhibo.activity.ZhuBoActivity;

public class LiveEndDialog implements View.OnClickListener {

    private PopupWindow popupWindow ;
    private LayoutInflater inflater;
    private View contentView;

    private TextView confirmButton;
    private TextView titleView;

    private WindowManager.LayoutParams windowLayoutParams;

    private View anchorView;

    /**
     * Set only by the first constructor. When it is null, the ZhuBoActivity branches are used
     * instead.
     */
    private LiveRoomActivity liveRoomActivity;

    /**
     * Set only by the second constructor. It is reached only when liveRoomActivity is null.
     */
    private ZhuBoActivity zhuBoActivity;

    public LiveEndDialog(LiveRoomActivity liveRoomActivity, View anchorView){

        this.anchorView = anchorView;

        this.liveRoomActivity = liveRoomActivity;

        createView();
    }

    public LiveEndDialog(ZhuBoActivity zhuboActivity, View anchorView){

        this.anchorView = anchorView;

        this.zhuBoActivity = zhuboActivity;

        createView();
    }

    public void createView(){

        // A null contentView means the view is not built yet. Any call after the first goes to
        // show and acts as a toggle.
        if(contentView == null) {

            inflater = LayoutInflater.from(MyApplication.getInstance());
            contentView = inflater.inflate(R.layout.view_jieshuzhibo, null);

            confirmButton = (TextView) contentView.findViewById(R.id.zhubo_jieshu_button);
            confirmButton.setOnClickListener(this);

            titleView = (TextView) contentView.findViewById(R.id.view_jieshuzhibo_titleTx);
            // Reuses the closed-room layout but replaces both the title and the button label, so
            // the same layout carries a different message.
            titleView.setText("检测到您的网络异常，请重新登录");

            confirmButton.setText("去登录");

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Consumes back-key events that are not auto-repeats; other keys return false.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                        return true;
                    }
                    return false;
                }
            });
        }else{
            show();
        }
    }

    public void show(){

        // While the popup is showing, a call closes it, and the dismiss listener then restores
        // opacity.
        if(popupWindow.isShowing())popupWindow.dismiss();

        else {
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


            // Dims whichever owner's window was passed in. If both owners are null, the popup
            // still shows but nothing is dimmed.
            if(liveRoomActivity!=null) {
                windowLayoutParams = liveRoomActivity.getWindow().getAttributes();
                windowLayoutParams.alpha = 0.7f;
                liveRoomActivity.getWindow().setAttributes(windowLayoutParams);
            }else if(zhuBoActivity!=null){
                windowLayoutParams = zhuBoActivity.getWindow().getAttributes();
                windowLayoutParams.alpha = 0.7f;
                zhuBoActivity.getWindow().setAttributes(windowLayoutParams);
            }
         }

        // Follows the same owner order as the dimming step to set alpha back to 1.0. It is
        // replaced each time show runs.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if(liveRoomActivity!=null) {
                    windowLayoutParams = liveRoomActivity.getWindow().getAttributes();
                    windowLayoutParams.alpha = 1.0f;
                    liveRoomActivity.getWindow().setAttributes(windowLayoutParams);
                }else if(zhuBoActivity!=null){
                    windowLayoutParams = zhuBoActivity.getWindow().getAttributes();
                    windowLayoutParams.alpha = 1.0f;
                    zhuBoActivity.getWindow().setAttributes(windowLayoutParams);

                }
            }
        });
    }

    public void dismiss(){

        // Does nothing before the popup exists or after it has closed.
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();

        if(i == R.id.zhubo_jieshu_button){

            // Closes the popup first. A LiveRoomActivity owner then gets logout and a
            // ZhuBoActivity owner gets logoutIm; if neither is set, the popup just closes.
            dismiss();
            if(liveRoomActivity!=null)
                liveRoomActivity.logout();

            else if(zhuBoActivity!=null){
                zhuBoActivity.logoutIm();
            }
        }

    }
}
