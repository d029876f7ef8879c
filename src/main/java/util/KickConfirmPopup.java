/*
 * Shows a full-window confirmation popup with cancel and OK buttons that confirms an action by
 * calling the host activity's kick(). The constructor builds the view once through initView. After
 * that, initView or show() act as a toggle: they open the popup and dim the activity window to
 * alpha 0.7, or close it if it is already showing. OK calls kick() and then closes the popup. The
 * dismiss listener that show() installs puts the window alpha back to 1.
 */
package util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.tencent.liteav.demo.trtcvoiceroom.R;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;

public class KickConfirmPopup implements View.OnClickListener{

    /**
     * Host activity, used for the inflater, for window dimming and for the kick() call on OK.
     */
    private VoiceRoomMainActivity activity;
    private View contentView;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View anchorView;
    private WindowManager.LayoutParams windowParams;
    private Button cancelButton,okButton;

    public KickConfirmPopup(VoiceRoomMainActivity activity, View anchorView){
        this.anchorView = anchorView;
        this.activity = activity;

        initView();
    }

    /**
     * Builds the view only while contentView is null, which is the case during the constructor
     * call; any later call shows or hides the popup through show() instead. activity must be
     * non-null on that first call, because the inflater is assigned only from it.
     */
    public void initView(){
        if(contentView == null){
            if(activity != null){
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }

            contentView = inflater.inflate(R.layout.dialog_operator2_huyishi, null);

            cancelButton = (Button) contentView.findViewById(R.id.cancle_Btn_huiyishihuiyishi2);
            cancelButton.setOnClickListener(this);
            okButton = (Button) contentView.findViewById(R.id.ok_Btn_huiyishi_huiyishi2);
            okButton.setOnClickListener(this);
            // The popup fills the window. No backdrop handler is set here,
            // so it closes through the buttons, the back key or another show() call.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        }else{
            show();

        }
    }

    /**
     * A showing popup is dismissed. Otherwise the popup is made focusable and outside-touchable,
     * shown at the bottom centre of anchorView's window, and the activity window is dimmed to
     * alpha 0.7.
     */
    public void show(){
        if(popupWindow.isShowing()){
            popupWindow.dismiss();

        }else{
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            if(activity != null){
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);
            }
        }

        // Re-registered on every call. In the toggle branch the popup is dismissed before this
        // line runs, so the listener left by an earlier show() handles that close; each listener
        // restores alpha 1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if(activity != null){
                    windowParams = activity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    activity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * Closes only if the popup exists and is showing, so repeated calls, or calls while it is
     * hidden, do nothing.
     */
    public void dismiss(){
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.cancle_Btn_huiyishihuiyishi2){
            dismiss();
        }else if(viewId == R.id.ok_Btn_huiyishi_huiyishi2){
            activity.kick();
            dismiss();
        }
    }
}
