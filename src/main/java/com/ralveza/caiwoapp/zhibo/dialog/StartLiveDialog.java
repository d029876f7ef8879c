/*
 * Asks the user to confirm opening a live room. It uses the same two-button layout as
 * ExitLiveRoomDialog and keeps the texts that layout defines. Each public constructor sets one
 * owner, either a ZhuBoActivity or a LiveRoomListSearchActivity. show, the dismiss listener and
 * onClick each walk the owner fields in the same fixed order and act on the first non-null one:
 * show dims its window, the listener restores it, and confirm calls its room-opening method.
 * Cancel only closes the popup.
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
import com.ralveza.caiwoapp.zhibo.activity.LiveRoomListSearchActivity;
import com.ralveza.caiwoapp.zhibo.activity.ZhuBoActivity;
import com.ralveza.caiwoapp.zhibo.liveroom.CreatedLiveRoomFragment;
import com.ralveza.caiwoapp.zhibo.liveroom.LiveRoomIndexFragment;
import com.ralveza.caiwoapp.zhibo.liveroom.RecommendLiveRoomFragment;

public class StartLiveDialog implements View.OnClickListener {

    /**
     * Created once in createView; show uses it with no null check.
     */
    private PopupWindow popupWindow ;
    private LayoutInflater inflater;
    private View contentView;

    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * Shared by show and the dismiss listener. Each one reads the current window attributes again
     * before setting alpha.
     */
    private WindowManager.LayoutParams windowLayoutParams;

    private View anchorView;

    private CreatedLiveRoomFragment liveFragment;

    private LiveRoomIndexFragment liveStreamFragment;

    private RecommendLiveRoomFragment liveListFragment;

    /**
     * Set by the second constructor. It comes after the two fragment fields in every chain, so it
     * wins only when both of them are null.
     */
    private LiveRoomListSearchActivity searchActivity;

    /**
     * Set by the first constructor and checked last in every chain, so it is used only when every
     * other owner field is null.
     */
    private ZhuBoActivity zhuBoActivity;

    public StartLiveDialog(ZhuBoActivity zhuBoActivity,View anchorView){

        this.anchorView = anchorView;

        this.zhuBoActivity = zhuBoActivity;

        createView();
    }

    public StartLiveDialog(LiveRoomListSearchActivity searchActivity, View anchorView){

        this.anchorView = anchorView;

        this.searchActivity = searchActivity;

        createView();
    }
    public void createView(){

        // A null contentView means first build. Later calls skip building and toggle the popup
        // through show.
        if(contentView == null) {

            inflater = LayoutInflater.from(MyApplication.getInstance());
            // The same layout as ExitLiveRoomDialog. Here no text is overwritten, so the layout's
            // own prompt and labels appear.
            contentView = inflater.inflate(R.layout.view_shifoukaiqi_zhibo, null);

            cancelButton = (TextView) contentView.findViewById(R.id.zhubo_kaiqizhibo_quxiao);
            cancelButton.setOnClickListener(this);

            confirmButton = (TextView) contentView.findViewById(R.id.zhubo_kaiqizhibo_kaishi);
            confirmButton.setOnClickListener(this);



            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Marks non-repeating back-key events as handled; other keys return false.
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

        // If the popup is up, this call closes it instead of showing it twice.
        if(popupWindow.isShowing())popupWindow.dismiss();

        else {
            // No focus and no outside-touch dismissal, so only the two buttons or dismiss close
            // the popup.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Bottom-centred with zero offsets relative to the anchor's window, at full width and
            // height.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // Picks the window to fade to 0.7 alpha: the first non-null owner in this order.
            // Fragment owners reach their host window through getActivity.
            if(liveFragment!=null) {
                windowLayoutParams = liveFragment.getActivity().getWindow().getAttributes();
                windowLayoutParams.alpha = 0.7f;
                liveFragment.getActivity().getWindow().setAttributes(windowLayoutParams);
            }else if(liveStreamFragment!=null){
                windowLayoutParams = liveStreamFragment.getActivity().getWindow().getAttributes();
                windowLayoutParams.alpha = 0.7f;
                liveStreamFragment.getActivity().getWindow().setAttributes(windowLayoutParams);
            }else if(searchActivity!=null){
                // A search-activity owner has its own window dimmed directly.
                windowLayoutParams = searchActivity.getWindow().getAttributes();
                windowLayoutParams.alpha = 0.7f;
                searchActivity.getWindow().setAttributes(windowLayoutParams);

            }else if(liveListFragment!=null) {
                windowLayoutParams = liveListFragment.getActivity().getWindow().getAttributes();
                windowLayoutParams.alpha = 0.7f;
                liveListFragment.getActivity().getWindow().setAttributes(windowLayoutParams);
            }
            else if(zhuBoActivity!=null){
                windowLayoutParams = zhuBoActivity.getWindow().getAttributes();
                windowLayoutParams.alpha = 0.7f;
                zhuBoActivity.getWindow().setAttributes(windowLayoutParams);
            }
        }

        // Walks the same order as the dimming chain to restore alpha 1.0 on close. It is replaced
        // on each show call.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if(liveFragment!=null) {
                    windowLayoutParams = liveFragment.getActivity().getWindow().getAttributes();
                    windowLayoutParams.alpha = 1.0f;
                    liveFragment.getActivity().getWindow().setAttributes(windowLayoutParams);
                }else if(liveStreamFragment!=null){
                    windowLayoutParams = liveStreamFragment.getActivity().getWindow().getAttributes();
                    windowLayoutParams.alpha = 1.0f;
                    liveStreamFragment.getActivity().getWindow().setAttributes(windowLayoutParams);
                }else if(searchActivity!=null){
                    windowLayoutParams = searchActivity.getWindow().getAttributes();
                    windowLayoutParams.alpha = 1.0f;
                    searchActivity.getWindow().setAttributes(windowLayoutParams);

                }else if(liveListFragment!=null) {
                    windowLayoutParams = liveListFragment.getActivity().getWindow().getAttributes();
                    windowLayoutParams.alpha = 1.0f;
                    liveListFragment.getActivity().getWindow().setAttributes(windowLayoutParams);
                }
                else if(zhuBoActivity!=null){
                    windowLayoutParams = zhuBoActivity.getWindow().getAttributes();
                    windowLayoutParams.alpha = 1.0f;
                    zhuBoActivity.getWindow().setAttributes(windowLayoutParams);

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

        // Cancel only closes the popup; the dismiss listener restores opacity.
        if(i == R.id.zhubo_kaiqizhibo_quxiao){

            dismiss();

        }else if(i == R.id.zhubo_kaiqizhibo_kaishi){

            // Closes the popup first, then calls the room-opening method of the first non-null
            // owner in the same order used for dimming. If none is set, the popup only closes.
            dismiss();

            if(liveFragment!=null)
                liveFragment.startCreatedRoom();

            else if(liveStreamFragment!=null)
                liveStreamFragment.openBroadcasterRoom();

            else if(searchActivity!=null)
                searchActivity.openAnchorRoom();

            else if(liveListFragment!=null)
                liveListFragment.openHostRoom();

            else if(zhuBoActivity!=null)
                zhuBoActivity.startLiveRoom();
        }

    }
}
