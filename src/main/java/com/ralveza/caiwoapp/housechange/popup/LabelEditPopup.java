/*
 * Shows a full-screen popup with edit, delete and cancel options for a label, and routes the
 * chosen action back to whichever of four host activities created it. Each constructor stores one
 * host and the anchor view, then builds the popup once; the other three host fields stay null, and
 * every method finds its host with a null-check chain. show() toggles the popup and dims the host
 * window to 70% opacity, and the dismiss listener it registers restores full opacity. The edit and
 * delete buttons close the popup first, then call the host's matching method.
 */
package com.ralveza.caiwoapp.housechange.popup;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.housechange.activity.CreateChangeActivity;
import com.ralveza.caiwoapp.housechange.activity.UpdateChangeActivity;
import com.ralveza.caiwoapp.housezulin.activity.CreateZuLinActivity;
import com.ralveza.caiwoapp.housezulin.activity.UpdateZuLinActivity;

public class LabelEditPopup implements View.OnClickListener {

    /**
     * The constructor that runs sets one of these four host fields, and the rest stay null; every
     * branch below tests them in turn to find that host.
     */
    private UpdateChangeActivity updateChangeActivity;
    private CreateChangeActivity createChangeActivity;
    private CreateZuLinActivity createZuLinActivity;
    private UpdateZuLinActivity updateZuLinActivity;
    private View contentView;
    private LayoutInflater inflater;
    private View anchorView;
    private PopupWindow popupWindow;
    private TextView editButton;
    private TextView deleteButton;
    private TextView cancelButton;
    private RelativeLayout rootLayout;
    /**
     * Attribute object taken from the host window in show(); the dismiss listener changes alpha on
     * this same object and writes it back.
     */
    private WindowManager.LayoutParams windowParams;

    public LabelEditPopup(UpdateChangeActivity updateChangeActivity, View anchorView) {
        this.anchorView = anchorView;
        this.updateChangeActivity = updateChangeActivity;

        initView();
    }

    public LabelEditPopup(CreateZuLinActivity createZuLinActivity, View anchorView) {
        this.anchorView = anchorView;
        this.createZuLinActivity = createZuLinActivity;

        initView();
    }

    public LabelEditPopup(UpdateZuLinActivity updateZuLinActivity, View anchorView) {
        this.anchorView = anchorView;
        this.updateZuLinActivity = updateZuLinActivity;

        initView();
    }

    public LabelEditPopup(CreateChangeActivity createChangeActivity, View anchorView) {
        this.anchorView = anchorView;
        this.createChangeActivity = createChangeActivity;

        initView();
    }

    /**
     * Builds the popup only once, because the contentView null check turns repeat calls into
     * no-ops. The inflater uses the host's application context, and the final else branch treats
     * createChangeActivity as the host when none of the other three is set.
     */
    public void initView(){

        if (null == contentView){
            if (updateChangeActivity != null){
                inflater = LayoutInflater.from(updateChangeActivity.getApplicationContext());
            }else if (createZuLinActivity != null){
                inflater = LayoutInflater.from(createZuLinActivity.getApplicationContext());
            }else if (updateZuLinActivity != null) {
                inflater = LayoutInflater.from(updateZuLinActivity.getApplicationContext());
            }else {
                inflater = LayoutInflater.from(createChangeActivity.getApplicationContext());
            }

            contentView = inflater.inflate(R.layout.dialog_select_lableoprate, null);
            editButton = (TextView) contentView.findViewById(R.id.xuazne_bianji_biaoqian);
            deleteButton = (TextView) contentView.findViewById(R.id.xuazne_shanchu_biaoqian);
            cancelButton = (TextView) contentView.findViewById(R.id.xuazne_quxiao_biaoqianbianji);
            // All three option buttons go to onClick below, which tells them apart by view id.
            cancelButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);

            // A tap on the root layout closes the popup without calling any host method.
            rootLayout = (RelativeLayout) contentView.findViewById(R.id.leixing_Relayout_selecttimelable);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });
            // The popup fills the screen in both directions and wraps the whole inflated layout.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Works as a toggle. If the popup is already showing, it is dismissed. Otherwise it is shown
     * at the bottom centre of the anchor's window and the host is dimmed.
     */
    public void show() {

        if (popupWindow.isShowing()) {
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // Dims the host window to alpha 0.7 while the popup is open, and keeps the attribute
            // object in windowParams for the dismiss listener.
            if (updateChangeActivity != null){
                windowParams = updateChangeActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                updateChangeActivity.getWindow().setAttributes(windowParams);
            }else if (createZuLinActivity != null){
                windowParams = createZuLinActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                createZuLinActivity.getWindow().setAttributes(windowParams);
            }else if (updateZuLinActivity != null) {
                windowParams = updateZuLinActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                updateZuLinActivity.getWindow().setAttributes(windowParams);
            }else {
                windowParams = createChangeActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                createChangeActivity.getWindow().setAttributes(windowParams);
            }
        }

        // A new listener is set on every call to show() and replaces the previous one. On
        // dismissal it sets alpha back to 1 on the same host's window.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当popupWindow消失时，恢复其为原来的颜色
                windowParams.alpha = 1f;
                if (updateChangeActivity != null) {
                    updateChangeActivity.getWindow().setAttributes(windowParams);
                }else if (createZuLinActivity != null) {
                 createZuLinActivity.getWindow().setAttributes(windowParams);
                }else if (updateZuLinActivity != null) {
                    updateZuLinActivity.getWindow().setAttributes(windowParams);
                }else {
                    createChangeActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * Does nothing if the popup is not showing, so each button handler can call it without
     * checking first.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Each branch closes the popup first. Edit and delete then call the matching method on
     * whichever host is set, and cancel only closes the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Delete action. The four hosts expose it under different method names, so each branch
            // calls its own host's method.
            case R.id.xuazne_shanchu_biaoqian:
                dismiss();
                if (updateChangeActivity != null){
                    updateChangeActivity.removeLabel();
                }else if (createZuLinActivity != null){
                    createZuLinActivity.removeTag();
                }else if (createChangeActivity != null){
                    createChangeActivity.deleteSelectedTag();
                }else if (updateZuLinActivity != null){
                    updateZuLinActivity.qingkongChangJing();
                }

                break;
            case R.id.xuazne_quxiao_biaoqianbianji:
                dismiss();
                break;
            case R.id.xuazne_bianji_biaoqian:
                dismiss();
                if (updateChangeActivity != null){
                    updateChangeActivity.editLabel();
                }else if (createZuLinActivity != null){
                    createZuLinActivity.editTag();
                }else if (createChangeActivity != null){
                    createChangeActivity.editSelectedTag();
                }else if (updateZuLinActivity != null){
                    updateZuLinActivity.editBiaoqian();
                }
                break;
        }
    }
}
