/*
 * Shows a full-screen popup with two choices for house type, 新房 or 二手房, for whichever host screen
 * created it, and writes the chosen label back into that host. Each constructor stores the anchor
 * and one host, then initView inflates the shared two-option layout once, retitles it and wraps it
 * in a PopupWindow. show toggles the window: opening places it at the bottom and dims the host
 * window to alpha 0.7, and the dismiss listener restores alpha 1. onClick dismisses first, then
 * sets the host's public fields and calls the host's next picker step.
 */
package com.ralveza.caiwoapp.housechange.popup;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.housechange.activity.CreateChangeActivity;
import com.ralveza.caiwoapp.housechange.activity.UpdateChangeActivity;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailUpdateActivity;
import com.ralveza.caiwoapp.housechange.order.create.ChangeOrderStep1Fragment;
import com.ralveza.caiwoapp.housezulin.activity.CreateZuLinActivity;
import com.ralveza.caiwoapp.housezulin.activity.UpdateZuLinActivity;

public class HouseTypePopup implements View.OnClickListener {

    private PopupWindow popupWindow;
    private View contentView;
    private LayoutInflater inflater;
    private WindowManager.LayoutParams windowParams;
    private View anchorView;

    /**
     * The host references below are checked in the same priority order by initView, show, the
     * dismiss listener and most of onClick. Each constructor in this class sets exactly one of
     * them, so each chain reaches the host that built the popup.
     */
    private UpdateChangeActivity updateChangeActivity;
    private CreateChangeActivity createChangeActivity;
    private ChangeOrderDetailUpdateActivity changeOrderActivity;
    private ChangeOrderStep1Fragment changeOrderFragment;
    private CreateZuLinActivity createZuLinActivity;
    private UpdateZuLinActivity updateZuLinActivity;

    private TextView titleText;
    private TextView firstOption;
    private TextView secondOption;
    private LinearLayout timeLayout;

    /**
     * Each constructor builds the view right away, so show can be called as soon as the object
     * exists.
     */
    public HouseTypePopup(ChangeOrderDetailUpdateActivity activity, View anchorView){
        this.anchorView=anchorView;
        this.changeOrderActivity=activity;
        initView();
    }

    public HouseTypePopup(ChangeOrderStep1Fragment fragment, View anchorView){
        this.anchorView=anchorView;
        this.changeOrderFragment=fragment;
        initView();
    }

    public HouseTypePopup(UpdateChangeActivity activity, View anchorView){
        this.anchorView=anchorView;
        this.updateChangeActivity=activity;
        initView();
    }

    public HouseTypePopup(CreateChangeActivity activity, View anchorView){
        this.anchorView=anchorView;
        this.createChangeActivity=activity;
        initView();
    }

    /**
     * The contentView null check means repeated calls keep the existing window and listeners
     * instead of inflating again.
     */
    public void initView(){
        if(contentView==null) {

            if (updateChangeActivity != null) {
                inflater = LayoutInflater.from(updateChangeActivity.getApplicationContext());
            } else if(createZuLinActivity != null) {
                inflater = LayoutInflater.from(createZuLinActivity.getApplicationContext());
            } else if(updateZuLinActivity != null) {
                inflater = LayoutInflater.from(updateZuLinActivity.getApplicationContext());
            } else if(changeOrderFragment != null) {
                inflater = LayoutInflater.from(changeOrderFragment.getActivity());
            } else if(changeOrderActivity != null) {
                inflater = LayoutInflater.from(changeOrderActivity.getApplicationContext());
            } else {
                // The final else has no null check, so it relies on createChangeActivity being set
                // when none of the hosts before it are.
                inflater = LayoutInflater.from(createChangeActivity.getApplicationContext());
            }

            // The layout is inflated with no parent, so the root's XML layout params are not
            // applied; the PopupWindow size below sets the real dimensions.
            contentView = inflater.inflate(R.layout.dialog_select_time, null);

            // The layout is shared with another picker, so the title and both option texts are
            // replaced here. onClick tells the options apart by these view ids.
            titleText=(TextView)contentView.findViewById(R.id.xuanze_qiye_textview);
            titleText.setText("请选择房源类型");

            firstOption = (TextView) contentView.findViewById(R.id.dialog_select_time_nian);
            secondOption = (TextView) contentView.findViewById(R.id.dialog_select_time_yue);
            firstOption.setOnClickListener(this);
            secondOption.setOnClickListener(this);
            firstOption.setText("新房");
            secondOption.setText("二手房");

            // A tap on this layout closes the popup without making a choice, because dismiss
            // leaves the host fields untouched.
            timeLayout = (LinearLayout) contentView.findViewById(R.id.leixing_Relayout_selecttime);
            timeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            // MATCH_PARENT in both directions makes the popup cover the whole window, which is why
            // show can place it with gravity and zero offsets.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * show works as a toggle: a call while the window is visible closes it instead of opening it
     * again.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // The host's attribute object is kept in windowParams, so the dismiss listener can set
            // alpha back to 1 on that same object.
            if(updateChangeActivity!=null){
                windowParams=updateChangeActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                updateChangeActivity.getWindow().setAttributes(windowParams);
            } else if(createZuLinActivity!=null){
                windowParams=createZuLinActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                createZuLinActivity.getWindow().setAttributes(windowParams);
            } else if(updateZuLinActivity!=null){
                windowParams=updateZuLinActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                updateZuLinActivity.getWindow().setAttributes(windowParams);
            } else if(changeOrderFragment!=null){
                windowParams=changeOrderFragment.getActivity().getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                changeOrderFragment.getActivity().getWindow().setAttributes(windowParams);
            } else if(changeOrderActivity!=null){
                windowParams=changeOrderActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                changeOrderActivity.getWindow().setAttributes(windowParams);
            } else {
                windowParams=createChangeActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                createChangeActivity.getWindow().setAttributes(windowParams);
            }
        }

        // The listener is set again on every call, including the closing branch, but there the
        // earlier listener has already fired. windowParams is set by then, because the first call
        // always takes the opening branch.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                if(updateChangeActivity!=null){
                    updateChangeActivity.getWindow().setAttributes(windowParams);
                } else if(createZuLinActivity!=null){
                    createZuLinActivity.getWindow().setAttributes(windowParams);
                } else if(updateZuLinActivity!=null){
                    updateZuLinActivity.getWindow().setAttributes(windowParams);
                } else if(changeOrderFragment!=null){
                    changeOrderFragment.getActivity().getWindow().setAttributes(windowParams);
                } else if(changeOrderActivity!=null){
                    changeOrderActivity.getWindow().setAttributes(windowParams);
                } else {
                    createChangeActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }


    /**
     * This does nothing when the window was never built or is already hidden. Any real dismissal
     * fires the listener from show and restores full brightness.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two option views have this listener, so any other id does nothing.
        switch (v.getId()) {
            case R.id.dialog_select_time_nian: {
                // dismiss runs before the host is updated so that alpha is back to 1 before the
                // host opens its next picker. If the order were reversed, that picker's dimming
                // could be undone by this popup's dismiss listener.
                dismiss();
                if(updateChangeActivity!=null){
                    updateChangeActivity.bedroomCount = "新房";
                    updateChangeActivity.clearRoomType();
                } else if(createChangeActivity!=null){
                    createChangeActivity.districtProvince = "新房";
                    createChangeActivity.showAreaPopup();
                } else if (createZuLinActivity != null) {
                    createZuLinActivity.pendingId="新房";
                    createZuLinActivity.showTypePicker();
                } else if (updateZuLinActivity != null) {
                    updateZuLinActivity.houseType="";
                    updateZuLinActivity.hsChangeLeixing();
                } else if(changeOrderFragment!=null){
                    changeOrderFragment.pendingValue="新房";
                    changeOrderFragment.showFeaturePicker();
                } else if(changeOrderActivity!=null){
                    // This host receives the label as an argument rather than through a field.
                    changeOrderActivity.showDatePickerWithText("新房");
                }
                break;
            }

            case R.id.dialog_select_time_yue: {
                dismiss();
                if(updateChangeActivity!=null){
                    updateChangeActivity.bedroomCount = "二手房";
                    // Beyond storing the label, the second option also clears a companion field
                    // (hallCount, districtCity or houseId) before reopening the next
                    // picker.
                    updateChangeActivity.hallCount = "";
                    updateChangeActivity.clearRoomType();
                } else if(createChangeActivity!=null){
                    createChangeActivity.districtProvince = "二手房";
                    createChangeActivity.districtCity = "";
                    createChangeActivity.showAreaPopup();
                } else if (createZuLinActivity != null) {
                    createZuLinActivity.pendingId="二手房";
                    createZuLinActivity.houseId="";
                    createZuLinActivity.showTypePicker();
                } else if (updateZuLinActivity != null) {
                    updateZuLinActivity.houseType="二手房";
                    updateZuLinActivity.hsChangeLeixing();
                } else if(changeOrderActivity!=null){
                    changeOrderActivity.showDatePickerWithText("二手房");
                } else if(changeOrderFragment!=null){
                    changeOrderFragment.pendingValue="二手房";
                    changeOrderFragment.showFeaturePicker();
                }
                break;
            }

        }
    }
}
