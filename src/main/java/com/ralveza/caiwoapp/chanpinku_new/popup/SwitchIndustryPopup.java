/*
 * Offers a full-screen bottom popup that moves the user between four product activities (JinRong,
 * MaiMai, ZuLin and FaPai), starting from whichever one created it. Each constructor stores one
 * host activity and calls initPopup. The first initPopup call only inflates and wires the views,
 * so showing the popup takes a second initPopup call or a call to showPopup. While the popup is
 * up, the host window is dimmed to 0.7 alpha, and the dismiss listener restores it to 1. onClick
 * starts the chosen activity from the host with a "type" extra, then dismisses.
 */
package com.ralveza.caiwoapp.chanpinku_new.popup;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.chanpinku_new.fapai.activity.FaPaiChanPinKuActivity;
import com.ralveza.caiwoapp.chanpinku_new.jinrong.activity.JinRongChanPinActivity;
import com.ralveza.caiwoapp.chanpinku_new.maimai.activity.MaiMaiChanPinActivity;
import com.ralveza.caiwoapp.chanpinku_new.zulin.activity.ZuLinChanPinActivity;

public class SwitchIndustryPopup implements View.OnClickListener {

    private PopupWindow popupWindow;
    private TextView jinRongButton;
    private TextView maiMaiButton;
    private TextView zuLinButton;
    private TextView faPaiButton;
    private TextView cancelButton;
    private RelativeLayout selectLayout;
    private View contentView;
    private LayoutInflater inflater;
    /**
     * Only one of these four host references is set, by whichever constructor ran. Every method
     * picks its behavior by testing them in the order JinRong, MaiMai, ZuLin, FaPai.
     */
    private JinRongChanPinActivity jinRongActivity;
    private MaiMaiChanPinActivity maiMaiActivity;
    private ZuLinChanPinActivity zuLinActivity;
    private FaPaiChanPinKuActivity faPaiActivity;
    /**
     * Holds the host window's attributes and is reused for both dimming and restoring.
     */
    private WindowManager.LayoutParams windowParams;
    private View anchorView;
    /**
     * Code passed in by the host. initPopup hides one of the four buttons for "2", "3", "4" or
     * "8".
     */
    private String type = "";
    public String label = "";

    /**
     * Records the anchor and the FaPai host, then builds the views. The popup is not shown at this
     * point. The three constructors below do the same for their own host type.
     */
    public SwitchIndustryPopup(FaPaiChanPinKuActivity activity, View anchorView, String type) {
        this.anchorView = anchorView;
        this.faPaiActivity = activity;
        this.type = type;
        initPopup();
    }

    public SwitchIndustryPopup(JinRongChanPinActivity activity, View anchorView, String type) {
        this.anchorView = anchorView;
        this.jinRongActivity = activity;
        this.type = type;
        initPopup();
    }

    public SwitchIndustryPopup(MaiMaiChanPinActivity activity, View anchorView, String type) {
        this.anchorView = anchorView;
        this.maiMaiActivity = activity;
        this.type = type;
        initPopup();
    }

    public SwitchIndustryPopup(ZuLinChanPinActivity activity, View anchorView, String type) {
        this.anchorView = anchorView;
        this.zuLinActivity = activity;
        this.type = type;
        initPopup();
    }


    /**
     * 初始化弹框View
     */
    public void initPopup() {
        // Views are built only when contentView is still null. Any later call shows or toggles the
        // existing popup instead, so inflating and listener setup happen once per instance.
        if (null == contentView) {
            //获取LayoutInflater实例
            if (jinRongActivity != null) {
                // Inflation uses the host's application context rather than the activity itself.
                inflater = LayoutInflater.from(jinRongActivity.getApplicationContext());
            } else if (maiMaiActivity != null) {
                inflater = LayoutInflater.from(maiMaiActivity.getApplicationContext());
            } else if (zuLinActivity != null) {
                inflater = LayoutInflater.from(zuLinActivity.getApplicationContext());
            } else if (faPaiActivity != null) {
                inflater = LayoutInflater.from(faPaiActivity.getApplicationContext());
            }
            // The root is null, so the layout's own root params are not applied. The PopupWindow
            // created below sets the size instead.
            contentView = inflater.inflate(R.layout.orderstate_state_select_hangye, null);
            selectLayout = (RelativeLayout) contentView.findViewById(R.id.pw_qiehuanhangye_select_layout);
            jinRongButton = (TextView) contentView.findViewById(R.id.pw_qiehuanhangye_jinrong);
            jinRongButton.setOnClickListener(this);

            maiMaiButton = (TextView) contentView.findViewById(R.id.pw_qiehuanhangye_maimai);
            maiMaiButton.setOnClickListener(this);
            zuLinButton = (TextView) contentView.findViewById(R.id.pw_qiehuanhangye_zulin);
            zuLinButton.setOnClickListener(this);
            faPaiButton = (TextView) contentView.findViewById(R.id.pw_qiehuanhangye_fapaifang);
            faPaiButton.setOnClickListener(this);
            cancelButton = (TextView) contentView.findViewById(R.id.pw_qiehuanhangye_quxiao);
            cancelButton.setOnClickListener(this);

            // "2" hides JinRong, "3" hides MaiMai, "4" hides ZuLin and "8" hides FaPai. Any other
            // value leaves all four buttons visible. type must be non-null because equals is
            // called on it.
            if (type.equals("2")) {
                jinRongButton.setVisibility(View.GONE);
            } else if (type.equals("3")) {
                maiMaiButton.setVisibility(View.GONE);
            } else if (type.equals("4")) {
                zuLinButton.setVisibility(View.GONE);
            } else if (type.equals("8")) {
                faPaiButton.setVisibility(View.GONE);
            }

            // The popup is sized to match the parent in both directions. A tap on selectLayout
            // that does not land on a button dismisses the popup.
            popupWindow = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
        } else {
            showPopup();
        }
    }

    /**
     * 显示弹框
     */

    public void showPopup() {
        // Works as a toggle: if the popup is already showing, the call only dismisses it, and the
        // dismiss listener then restores the host's alpha.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // With focusable and outside-touchable both set, a touch outside the content or the
            // back key closes the popup.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            //设置弹出窗体动画效果
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            // 设置弹出窗体需要软键盘
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //将这个PopupWindow显示在底部
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dims the window of the single stored host to 70% opacity while the popup is visible.
            if (jinRongActivity != null) {
                windowParams = jinRongActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                jinRongActivity.getWindow().setAttributes(windowParams);
            } else if (maiMaiActivity != null) {
                windowParams = maiMaiActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                maiMaiActivity.getWindow().setAttributes(windowParams);
            } else if (zuLinActivity != null) {
                windowParams = zuLinActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                zuLinActivity.getWindow().setAttributes(windowParams);
            } else if (faPaiActivity != null) {
                windowParams = faPaiActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                faPaiActivity.getWindow().setAttributes(windowParams);
            }
        }

        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (jinRongActivity != null) {
                    windowParams = jinRongActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    jinRongActivity.getWindow().setAttributes(windowParams);
                } else if (maiMaiActivity != null) {
                    windowParams = maiMaiActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    maiMaiActivity.getWindow().setAttributes(windowParams);
                } else if (zuLinActivity != null) {
                    windowParams = zuLinActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    zuLinActivity.getWindow().setAttributes(windowParams);
                } else if (faPaiActivity != null) {
                    windowParams = faPaiActivity.getWindow().getAttributes();
                    windowParams.alpha = 1f;
                    faPaiActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * Dismiss弹框
     */
    public void dismissPopup() {
        // Does nothing when no popup was built or when it is already hidden, so the buttons and
        // selectLayout can call it at any time.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Each button starts its target activity from the stored host with "type" set to
        // "yincang", then dismisses. For example, a MaiMai host tapping the ZuLin button starts
        // ZuLinChanPinActivity from maiMaiActivity. A button whose target matches the host's own
        // type finds no host to use and only dismisses.
        switch (v.getId()) {
            case R.id.pw_qiehuanhangye_jinrong:
                if (maiMaiActivity != null){
                    Intent intent = new Intent(maiMaiActivity, JinRongChanPinActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("type", "yincang");
                    intent.putExtras(bundle);
                    maiMaiActivity.startActivity(intent);
                }else if (zuLinActivity != null){
                    Intent intent = new Intent(zuLinActivity, JinRongChanPinActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("type", "yincang");
                    intent.putExtras(bundle);
                    zuLinActivity.startActivity(intent);
                }else if (faPaiActivity != null){
                    Intent intent = new Intent(faPaiActivity, JinRongChanPinActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("type", "yincang");
                    intent.putExtras(bundle);
                    faPaiActivity.startActivity(intent);
                }
                // Dismissing after startActivity also runs the dismiss listener, which brings the
                // host window back to full opacity.
                dismissPopup();
                break;
            case R.id.pw_qiehuanhangye_maimai:
                if (jinRongActivity != null){
                    Intent intent = new Intent(jinRongActivity, MaiMaiChanPinActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("type", "yincang");
                    intent.putExtras(bundle);
                    jinRongActivity.startActivity(intent);
                }else if (zuLinActivity != null){
                    Intent intent = new Intent(zuLinActivity, MaiMaiChanPinActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("type", "yincang");
                    intent.putExtras(bundle);
                    zuLinActivity.startActivity(intent);
                }else if (faPaiActivity != null){
                    Intent intent = new Intent(faPaiActivity, MaiMaiChanPinActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("type", "yincang");
                    intent.putExtras(bundle);
                    faPaiActivity.startActivity(intent);
                }
                dismissPopup();
                break;
            case R.id.pw_qiehuanhangye_zulin:
                if (jinRongActivity != null){
                    Intent intent = new Intent(jinRongActivity, ZuLinChanPinActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("type", "yincang");
                    intent.putExtras(bundle);
                    jinRongActivity.startActivity(intent);
                }else if (maiMaiActivity != null){
                    Intent intent = new Intent(maiMaiActivity, ZuLinChanPinActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("type", "yincang");
                    intent.putExtras(bundle);
                    maiMaiActivity.startActivity(intent);
                }else if (faPaiActivity != null){
                    Intent intent = new Intent(faPaiActivity, ZuLinChanPinActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("type", "yincang");
                    intent.putExtras(bundle);
                    faPaiActivity.startActivity(intent);
                }
                dismissPopup();
                break;
            case R.id.pw_qiehuanhangye_fapaifang:
                if (jinRongActivity != null){
                    Intent intent = new Intent(jinRongActivity, FaPaiChanPinKuActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("type", "yincang");
                    intent.putExtras(bundle);
                    jinRongActivity.startActivity(intent);
                }else if (maiMaiActivity != null){
                    Intent intent = new Intent(maiMaiActivity, FaPaiChanPinKuActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("type", "yincang");
                    intent.putExtras(bundle);
                    maiMaiActivity.startActivity(intent);
                }else if (zuLinActivity != null){
                    Intent intent = new Intent(zuLinActivity, FaPaiChanPinKuActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("type", "yincang");
                    intent.putExtras(bundle);
                    zuLinActivity.startActivity(intent);
                }
                dismissPopup();
                break;
            case R.id.pw_qiehuanhangye_quxiao:
                // Cancel only closes the popup and starts no activity.
                dismissPopup();
                break;
        }
    }
}
