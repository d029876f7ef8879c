/*
 * Shows a full-window prompt whose one button closes it and opens the system screen for this app's
 * overlay permission. The settings screen is started for a result with
 * VoiceRoomMainActivity.OVERLAY_PERMISSION_REQ_CODE. The popup is shown non-focusable and not
 * outside-touchable, and a key listener consumes the first back-key event that reaches its
 * content. While it is open the host window is dimmed to alpha 0.7, and the dismiss listener set
 * by show() restores alpha 1.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.liteav.demo.trtcvoiceroom.R;
import com.ralveza.caiwoapp.huiyishi.activity.VoiceRoomMainActivity;

public class OverlayPermissionPopup implements View.OnClickListener{

    /**
     * A plain Activity is enough here: it supplies the inflater, the window to dim, and
     * startActivityForResult.
     */
    private Activity activity;
    private View contentView;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private View anchorView;
    private WindowManager.LayoutParams windowParams;
    private TextView openButton;

    public OverlayPermissionPopup(Activity activity, View anchorView){
        this.anchorView = anchorView;
        this.activity = activity;

        initView();
    }

    /**
     * The first call, from the constructor, inflates the layout and wires the button; later calls
     * toggle the popup through show(). activity must be non-null on that first call, since the
     * inflater comes only from it.
     */
    public void initView(){
        if(contentView == null){
            if(activity != null){
                inflater = LayoutInflater.from(activity.getApplicationContext());
            }

            contentView = inflater.inflate(R.layout.pw_xuanfukuangquxian_layout, null);

            openButton = (TextView) contentView.findViewById(R.id.pw_kaiqixuanfuchuang_butn);
            openButton.setOnClickListener(this);

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // A back-key event that reaches contentView with repeat count 0 is consumed, so it has
            // no further effect. Held-down repeats and all other keys return false and are passed
            // on.
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                        return true;
                    }

                    return false;
                }
            });

        }else{
            show();

        }
    }

    /**
     * A toggle like the other popups, except that focusable and outside-touchable are both false:
     * the popup does not take key focus, and touches outside it are not delivered to it.
     */
    public void show(){
        if(popupWindow.isShowing()){
            popupWindow.dismiss();

        }else{
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            if(activity != null){
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                activity.getWindow().setAttributes(windowParams);
            }
        }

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

    public void dismiss(){
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The popup is closed, and the window alpha restored, before the settings screen is
        // launched.
        if(id == R.id.pw_kaiqixuanfuchuang_butn){
            dismiss();
            requestOverlayPermission();
        }
    }

    /**
     * On API 26 and up the package URI is passed to the Intent constructor; on API 23 to 25 it is
     * set with setData. Both build the same settings action for this package, and below API 23
     * nothing is launched. The result returns to the activity under OVERLAY_PERMISSION_REQ_CODE.
     */
    public void requestOverlayPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, VoiceRoomMainActivity.OVERLAY_PERMISSION_REQ_CODE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, VoiceRoomMainActivity.OVERLAY_PERMISSION_REQ_CODE);
        }
    }

}
