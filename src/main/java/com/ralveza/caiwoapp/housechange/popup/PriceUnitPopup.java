/*
 * Shows a full-screen popup with two price-unit choices, 元/平米 or 元/总价, and records the choice in
 * the host screen that created it. A constructor stores the anchor and one host, then inflates the
 * shared two-option layout once and wraps it in a full-screen PopupWindow. toggle opens the window
 * at the bottom and dims the host to alpha 0.7, or closes it if it is already showing. The dismiss
 * listener restores alpha 1, and onClick dismisses before storing the unit string and showing it
 * in the host's unit label.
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
import com.ralveza.caiwoapp.housezulin.activity.CreateZuLinActivity;

public class PriceUnitPopup implements View.OnClickListener {

    private PopupWindow popupWindow;
    private View contentView;
    private LayoutInflater inflater;
    private WindowManager.LayoutParams windowParams;
    private View anchorView;

    /**
     * The constructors set exactly one host each, and every dispatch chain below tests the hosts
     * in the same order to find it.
     */
    private UpdateChangeActivity updateChangeActivity;
    private CreateChangeActivity createChangeActivity;
    private CreateZuLinActivity createZuLinActivity;

    private TextView priceUnitOneText;
    private TextView priceUnitTwoText;
    private LinearLayout timeLayout;

    public PriceUnitPopup(UpdateChangeActivity activity, View anchorView){
        this.anchorView=anchorView;
        this.updateChangeActivity=activity;
        initView();
    }

    public PriceUnitPopup(CreateChangeActivity activity, View anchorView){
        this.anchorView=anchorView;
        this.createChangeActivity=activity;
        initView();
    }

    /**
     * Guarded by contentView, so only the first call inflates the view and creates the window.
     */
    public void initView(){
        if(contentView==null) {

            if (updateChangeActivity != null) {
                inflater = LayoutInflater.from(updateChangeActivity.getApplicationContext());
            } else if (createZuLinActivity != null) {
                inflater = LayoutInflater.from(createZuLinActivity.getApplicationContext());
            } else {
                // This branch assumes createChangeActivity is set whenever the other hosts are
                // null.
                inflater = LayoutInflater.from(createChangeActivity.getApplicationContext());
            }

            // The view is inflated without a parent, so the window size given to PopupWindow below
            // sets the dimensions.
            contentView = inflater.inflate(R.layout.dialog_select_time, null);

            priceUnitOneText = (TextView) contentView.findViewById(R.id.dialog_select_time_nian);
            priceUnitTwoText = (TextView) contentView.findViewById(R.id.dialog_select_time_yue);
            priceUnitOneText.setOnClickListener(this);
            priceUnitTwoText.setOnClickListener(this);
            // Only the texts change from the shared layout; onClick still tells the options apart
            // by view id.
            priceUnitOneText.setText("元/平米");
            priceUnitTwoText.setText("元/总价");

            timeLayout = (LinearLayout) contentView.findViewById(R.id.leixing_Relayout_selecttime);
            // A tap on this layout closes the popup and leaves the host's unit unchanged.
            timeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * A call while the popup is visible closes it; otherwise it opens the popup and dims the host.
     */
    public void toggle() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // windowParams keeps the host's attribute object, so the dismiss listener can restore
            // alpha 1 on the same object.
            if(updateChangeActivity!=null){
                windowParams=updateChangeActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                updateChangeActivity.getWindow().setAttributes(windowParams);
            } else if(createZuLinActivity!=null){
                windowParams=createZuLinActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                createZuLinActivity.getWindow().setAttributes(windowParams);
            } else {
                windowParams=createChangeActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                createChangeActivity.getWindow().setAttributes(windowParams);
            }
        }

        // The listener is registered on every call. When toggle is closing the popup, dismiss has
        // already fired the listener set by the earlier opening call.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                if(updateChangeActivity!=null){
                    updateChangeActivity.getWindow().setAttributes(windowParams);
                } else if(createZuLinActivity!=null){
                    createZuLinActivity.getWindow().setAttributes(windowParams);
                } else {
                    createChangeActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }


    /**
     * Does nothing unless the window exists and is showing. An actual dismissal triggers the alpha
     * restore.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_select_time_nian: {
                // Dismissing first restores the host's brightness before its label changes.
                dismiss();
                if(updateChangeActivity!=null){
                    // The same string goes into the stored field and the visible label, so the
                    // value shown to the user and the value held in the host stay the same.
                    updateChangeActivity.draftKey="元/平米";
                    updateChangeActivity.zujingdanwei.setText("元/平米");
                } else if(createChangeActivity!=null){
                    createChangeActivity.pendingTag="元/平米";
                    createChangeActivity.priceUnitView.setText("元/平米");
                } else if (createZuLinActivity != null) {
                    createZuLinActivity.pendingValue="元/平米";
                    createZuLinActivity.unitText.setText("元/平米");
                }
                break;
            }

            case R.id.dialog_select_time_yue: {
                dismiss();
                if(updateChangeActivity!=null){
                    // The second option follows the same two steps, storing the unit and then
                    // updating the label.
                    updateChangeActivity.draftKey="元/总价";
                    updateChangeActivity.zujingdanwei.setText("元/总价");
                } else if(createChangeActivity!=null){
                    createChangeActivity.pendingTag="元/总价";
                    createChangeActivity.priceUnitView.setText("元/总价");
                } else if (createZuLinActivity != null) {
                    createZuLinActivity.pendingValue="元/总价";
                    createZuLinActivity.unitText.setText("元/总价");
                }
                break;
            }

        }
    }
}
