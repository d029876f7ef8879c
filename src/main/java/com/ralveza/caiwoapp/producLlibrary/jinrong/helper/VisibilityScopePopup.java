/*
 * Shows a full-screen popup where the user picks who can see a product before it is uploaded, for
 * either the add or the update product screen. The constructor used sets one of addActivity or
 * updateActivity, and each later branch picks its host by checking which one is non-null. initView
 * inflates the layout once, and toggle shows the popup at the bottom and dims the host window.
 * onClick writes the chosen scope into the host's field and, on confirm, calls the host's submit
 * method.
 */
package com.ralveza.caiwoapp.producLlibrary.jinrong.helper;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class VisibilityScopePopup implements View.OnClickListener {

    private View anchorView;
    private LayoutInflater inflater;
    private View contentView;
    private PopupWindow popupWindow;
    private LinearLayout dismissLayout;
    public TextView allTab;
    public TextView friendsTab;

    private AddProductActivity addActivity;
    private UpdateProductActivity updateActivity;
    private LinearLayout allLayout;
    private TextView tipText;

    /**
     * The other host field stays null, which routes each branch below to the add screen.
     */
    public VisibilityScopePopup(AddProductActivity context, View anchorView){
        this.anchorView = anchorView;
        this.addActivity = context;
        initView();
    }

    public VisibilityScopePopup(UpdateProductActivity context, View anchorView){
        this.anchorView = anchorView;
        this.updateActivity = context;
        initView();
    }

    public void showTip(String tipStr){
        tipText.setText("注：其他人可直接收录您的产品");
    }

    public void initView(){
        // The null check makes later calls do nothing, so views and listeners are bound once per
        // popup.
        if(contentView == null) {
            if (addActivity != null){
                inflater = LayoutInflater.from(addActivity.getApplicationContext());
            }else if (updateActivity != null){
                inflater = LayoutInflater.from(updateActivity.getApplicationContext());
            }
            contentView = inflater.inflate(R.layout.pw_shangchuanchanpin_xuanzefanwei, null);
            TextView topView = contentView.findViewById(R.id.xuanze_qiye_textview);
            topView.setText("上传产品");

            cancelButton = contentView.findViewById(R.id.xuanzefanwei_quxiao);
            cancelButton.setOnClickListener(this);
            confirmButton = contentView.findViewById(R.id.xuanzefanwei_queding);
            confirmButton.setOnClickListener(this);

            tipText = contentView.findViewById(R.id.dialog_select_time_nian_tip);

            // allTab is only the label of the "all" option; clicks for that option come from
            // allLayout, while the friends option listens on its label, so onClick matches those
            // two ids.
            allTab = contentView.findViewById(R.id.shangchuanchanpin_suoyourenkejianTextview);
            friendsTab = contentView.findViewById(R.id.shangchuanchanpin_haoyoukejian);
            allLayout = contentView.findViewById(R.id.shangchuanchanpin_suoyourenkejian);
            allLayout.setOnClickListener(this);
            friendsTab.setOnClickListener(this);

            // Tapping the surrounding area closes the popup
            dismissLayout = (LinearLayout) contentView.findViewById(R.id.leixing_Relayout_selecttime);
            dismissLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopup();
                }
            });
            // MATCH_PARENT in both directions makes the popup cover the screen, which is why a tap
            // on dismissLayout around the panel can close it.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
    /**
     * Becomes "yes" once either scope is tapped and is reset to "" by cancel; confirm will not
     * submit until it is "yes".
     */
    private String selected = "";

    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * Holds the host window attributes from the last show, so the dismiss listener can set alpha
     * back to 1 on that same object.
     */
    private WindowManager.LayoutParams windowParams;

    public void toggle(){
        // A call while showing closes the popup; otherwise it becomes focusable and
        // outside-touchable, shows at bottom centre of anchorView, and the host window drops to
        // 0.7 alpha.
        if(popupWindow.isShowing()) {
            popupWindow.dismiss();
        }else{
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (updateActivity != null){
                windowParams = updateActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                updateActivity.getWindow().setAttributes(windowParams);

            }else {

                windowParams = addActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                addActivity.getWindow().setAttributes(windowParams);
            }
        }
        // Set again on each toggle call, replacing the previous listener; any dismissal, including
        // hidePopup and outside taps, restores full opacity on whichever host is set.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                windowParams.alpha = 1f;
                if (addActivity != null){
                    addActivity.getWindow().setAttributes(windowParams);
                }else if (updateActivity != null){
                    updateActivity.getWindow().setAttributes(windowParams);
                }

            }
        });


    }
    public void hidePopup(){
        // Does nothing when the popup is not showing.
        if (popupWindow !=null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The friends scope stores "0" and the all scope stores "1" in the host's field; the
            // picked label turns red (#c50000) and the other grey (#3c3c3c).
            case R.id.shangchuanchanpin_haoyoukejian:
                allTab.setTextColor(Color.parseColor("#3c3c3c"));
                friendsTab.setTextColor(Color.parseColor("#c50000"));
                if (addActivity!=null){
                    addActivity.gradeType = "0";
                }else if (updateActivity != null){
                    updateActivity.publishedStatus = "0";
                }
                selected = "yes";
                break;
            case R.id.shangchuanchanpin_suoyourenkejian:
                allTab.setTextColor(Color.parseColor("#c50000"));
                friendsTab.setTextColor(Color.parseColor("#3c3c3c"));
                if (addActivity!=null){
                    addActivity.gradeType = "1";
                }else if (updateActivity != null){
                    updateActivity.publishedStatus = "1";
                }
                selected = "yes";
                break;
            case R.id.xuanzefanwei_queding:

                // With a scope chosen, the popup closes before the host submits, and the return
                // skips the prompt toast; without one, the popup stays open and only the toast
                // appears.
                if (selected.equals("yes")){
                    hidePopup();
                    if (addActivity !=null){
                        addActivity.submitProduct();
                    }else if (updateActivity != null){
                        updateActivity.checkVipAndSubmit();
                    }

                    return;
                }
                ToastUtil.toastShortMessage("请选择可见范围");

                break;
            case R.id.xuanzefanwei_quxiao:
                // Cancel closes the popup, greys both labels, sets the host's submit flag to
                // "yes", clears the stored scope and clears selected, so the next confirm needs a
                // fresh choice.
                hidePopup();
                allTab.setTextColor(Color.parseColor("#3c3c3c"));
                friendsTab.setTextColor(Color.parseColor("#3c3c3c"));
                if (addActivity != null){
                    addActivity.submitFlag = "yes";
                    addActivity.gradeType = "";
                }else if (updateActivity != null){
                    updateActivity.submitEnabled = "yes";
                    updateActivity.publishedStatus = "";
                }
                selected = "";

                break;
            default:
                break;
        }

    }


}
