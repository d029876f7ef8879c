/*
 * Shows a full-screen popup over a LiveRoomActivity that asks whether to leave the live room. The
 * constructor builds the view once through createView and wires both buttons to this object's
 * onClick. show toggles the popup: it dims the activity window while the popup is up, and a
 * dismiss listener restores full opacity. Cancel only closes the popup; confirm closes it and then
 * calls exitRoom on the activity.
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

public class ExitLiveRoomDialog implements View.OnClickListener {

    /**
     * Created once in createView with match-parent width and height. show calls it without a null
     * check, so createView must have run first, which the constructor guarantees.
     */
    private PopupWindow popupWindow ;
    private LayoutInflater inflater;
    private View contentView;

    private TextView cancelButton;
    private TextView confirmButton;

    private TextView tipText;

    /**
     * Shared by show and the dismiss listener. Each one reads the window's current attributes
     * again before changing alpha, so this only keeps the last value read.
     */
    private WindowManager.LayoutParams windowLayoutParams;

    private View anchorView;

    private LiveRoomActivity liveRoomActivity;

    public ExitLiveRoomDialog(LiveRoomActivity liveRoomActivity, View anchorView){

        this.anchorView = anchorView;

        this.liveRoomActivity = liveRoomActivity;

        createView();
    }

    public void createView(){

        // contentView acts as a built flag. The constructor's call finds it null and builds
        // everything. Any later call skips building and goes straight to show, so calling
        // createView again toggles the popup.
        if(contentView == null) {

            // Inflates with the application context and no parent, so the layout root's own layout
            // parameters are not applied; the PopupWindow sets the size instead.
            inflater = LayoutInflater.from(MyApplication.getInstance());
            contentView = inflater.inflate(R.layout.view_shifoukaiqi_zhibo, null);

            cancelButton = (TextView) contentView.findViewById(R.id.zhubo_kaiqizhibo_quxiao);
            cancelButton.setOnClickListener(this);

            tipText = (TextView) contentView.findViewById(R.id.tuichu_tip_textview);
            // StartLiveDialog inflates the same layout and leaves its texts unchanged, so this
            // dialog sets its prompt and confirm label in code.
            tipText.setText("是否要退出直播间");

            confirmButton = (TextView) contentView.findViewById(R.id.zhubo_kaiqizhibo_kaishi);
            confirmButton.setText("确定");
            confirmButton.setOnClickListener(this);



            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Consumes back-key events whose repeat count is 0 by returning true;
                    // auto-repeats and all other keys return false and pass on.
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

        // Toggle: if the popup is already up, this call dismisses it instead of showing it again,
        // and the dismiss fires the current listener to restore opacity.
        if(popupWindow.isShowing())popupWindow.dismiss();

        else {

            // Not focusable and not closed by outside touches, so only the buttons or dismiss
            // close it.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            // Placed at the bottom, centred horizontally, with zero offsets; at match-parent size
            // it covers the anchor's window.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


            if(liveRoomActivity!=null) {
                windowLayoutParams = liveRoomActivity.getWindow().getAttributes();
                // An alpha of 0.7 fades the whole activity window to 70 percent opacity while the
                // popup is up, and FLAG_DIM_BEHIND is added on top of that.
                windowLayoutParams.alpha = 0.7f;
                liveRoomActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                liveRoomActivity.getWindow().setAttributes(windowLayoutParams);
            }
        }

        // Set again on every call, replacing any earlier listener. It resets the owner's alpha to
        // 1.0 whenever the popup closes, whichever path closes it.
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

        // The null and isShowing checks make this a no-op before the popup exists or after it has
        // closed, so repeated calls do nothing extra.
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();

        if(i == R.id.zhubo_kaiqizhibo_quxiao){

            dismiss();

        }else if(i == R.id.zhubo_kaiqizhibo_kaishi){

            // Closes the popup first and then asks the activity to leave the room. With no
            // activity, the null check means the popup only closes.
            dismiss();

            if(liveRoomActivity!=null)
                liveRoomActivity.exitRoom();

        }

    }
}
