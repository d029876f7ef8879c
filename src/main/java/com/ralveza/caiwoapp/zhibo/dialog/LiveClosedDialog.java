/*
 * Shows a full-screen notice over a LiveRoomActivity saying the room was closed, with a single
 * button. The constructor builds the view once through createView. show toggles the popup and
 * fades the activity window to 0.7 alpha, and a dismiss listener sets it back to 1.0. The only
 * button closes the popup and then calls exitRoom, so the notice offers no way to stay in the
 * room.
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

public class LiveClosedDialog implements View.OnClickListener {

    /**
     * Built once in createView; show and dismiss both rely on it.
     */
    private PopupWindow popupWindow ;
    private LayoutInflater inflater;
    private View contentView;

    private TextView confirmButton;
    private TextView titleView;


    private WindowManager.LayoutParams windowLayoutParams;

    private View anchorView;

    private LiveRoomActivity liveRoomActivity;


    public LiveClosedDialog(LiveRoomActivity liveRoomActivity, View anchorView){

        this.anchorView = anchorView;

        this.liveRoomActivity = liveRoomActivity;

        createView();
    }

    public void createView(){

        // A null contentView marks the first build. Later calls to createView skip building and
        // only toggle the popup through show.
        if(contentView == null) {

            inflater = LayoutInflater.from(MyApplication.getInstance());
            // LiveEndDialog inflates this same layout and sets both the title and the button
            // label. Here only the title is changed, so the button keeps the label from the
            // layout.
            contentView = inflater.inflate(R.layout.view_jieshuzhibo, null);

            confirmButton = (TextView) contentView.findViewById(R.id.zhubo_jieshu_button);
            confirmButton.setOnClickListener(this);

            titleView = (TextView) contentView.findViewById(R.id.view_jieshuzhibo_titleTx);
            titleView.setText("亲爱的才主，主播关闭了直播间");

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Returns true for back-key events with repeat count 0, reporting them as
                    // handled; other keys return false.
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

        // If the popup is already showing, this call closes it instead, which fires the dismiss
        // listener.
        if(popupWindow.isShowing())popupWindow.dismiss();

        else {
            // With focus and outside touches turned off, the popup closes only through its button
            // or dismiss.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            // Asks for the popup window to resize when a soft keyboard appears.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            if(liveRoomActivity!=null) {
                windowLayoutParams = liveRoomActivity.getWindow().getAttributes();
                // Fades the activity window to 70 percent opacity. Unlike ExitLiveRoomDialog, no
                // dim-behind flag is added.
                windowLayoutParams.alpha = 0.7f;
                liveRoomActivity.getWindow().setAttributes(windowLayoutParams);
            }
         }

        // Replaced on every call to show. It restores alpha 1.0 on any close when an activity was
        // given.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if(liveRoomActivity!=null) {
                    windowLayoutParams = liveRoomActivity.getWindow().getAttributes();
                    windowLayoutParams.alpha = 1.0f;
                    liveRoomActivity.getWindow().setAttributes(windowLayoutParams);
                }
            }
        });
    }

    public void dismiss(){

        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();

        if(i == R.id.zhubo_jieshu_button){

            dismiss();
            // Runs after dismiss, so the popup is already closed when the activity leaves the
            // room.
            liveRoomActivity.exitRoom();
        }

    }
}
