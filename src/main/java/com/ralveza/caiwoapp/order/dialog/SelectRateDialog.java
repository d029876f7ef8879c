/*
 * Shows a full-screen popup at the bottom of the screen that offers "年利率" and "月利率" and hands the
 * chosen rate period to the host activity that built it. Each constructor stores one host and the
 * anchor view, then calls initView. initView inflates dialog_select_time once and relabels its two
 * options. show toggles the popup and dims the host window to alpha 0.7, and the dismiss listener
 * restores 1.0 through the same layoutParams object. onClick closes the popup, then either stores
 * the label in the first non-null host and requests a rate, or passes the label straight to a host
 * callback.
 */
package com.ralveza.caiwoapp.order.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailUpdateActivity;
import com.ralveza.caiwoapp.order.activity.contract.ContractFormationActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddingSchemeActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;

/**
 * 选择 年利率或 月利率
 */
public class SelectRateDialog implements OnClickListener {
    /**
     * Created once by initView; release sets it to null.
     */
    private PopupWindow popupWindow;
    /**
     * Only the host given to a constructor is non-null; every if/else chain below acts on the
     * first non-null one.
     */
    private IntentionalOrderActivity intentionalActivity;
    private ContractFormationActivity contractActivity;
    private AddProductActivity addProductActivity;//添加产品
    private AddingSchemeActivity addingSchemeActivity;
    private OrderDetailUpdateActivity orderDetailActivity;//修改订单
    private UpdateProductActivity updateProductActivity;//更新产品
    private View dialogView;
    private LayoutInflater inflater;
    /**
     * Captured from the host window in show and changed back to alpha 1.0 in onDismiss, so a show
     * must come before any dismissal.
     */
    private WindowManager.LayoutParams layoutParams;
    private View anchorView;

    private LinearLayout typeLayout;
    /**
     * Public so hosts can reach the two option views.
     */
    public TextView yearRateView;
    public TextView monthRateView;

    // 从订单修改窗口弹出
    public SelectRateDialog(OrderDetailUpdateActivity orderDetailActivity,
                            View view) {
        this.anchorView = view;
        this.orderDetailActivity = orderDetailActivity;
        initView();
    }

    // 从意向书页面弹出
    public SelectRateDialog(IntentionalOrderActivity intentionalActivity, View view) {
        this.anchorView = view;
        this.intentionalActivity = intentionalActivity;
        initView();
    }

    // 从添加产品页面弹出
    public SelectRateDialog(AddProductActivity addProductActivity, View view) {
        this.anchorView = view;
        this.addProductActivity = addProductActivity;
        initView();
    }

    // 从更新产品页面弹出
    public SelectRateDialog(UpdateProductActivity updateProductActivity, View view) {
        this.anchorView = view;
        this.updateProductActivity = updateProductActivity;
        initView();
    }

    /**
     * This host is the final else branch in initView, show and onDismiss, so it is used whenever
     * no other host field is set.
     */
    public SelectRateDialog(AddingSchemeActivity addingSchemeActivity, View view) {
        this.anchorView = view;
        this.addingSchemeActivity = addingSchemeActivity;
        initView();
    }

    /**
     * Builds everything only while dialogView is null, so repeated calls do nothing. Some host
     * must be set first, since the final else reads addingSchemeActivity directly.
     */
    public void initView() {
        if (dialogView == null) {
            if (contractActivity != null) {
                inflater = LayoutInflater.from(contractActivity
                        .getApplicationContext());
            } else if (intentionalActivity != null) {
                inflater = LayoutInflater.from(intentionalActivity
                        .getApplicationContext());
            } else if (orderDetailActivity != null) {
                inflater = LayoutInflater.from(orderDetailActivity
                        .getApplicationContext());
            } else if (addProductActivity != null) {
                inflater = LayoutInflater.from(addProductActivity
                        .getApplicationContext());
            } else if (updateProductActivity != null) {
                inflater = LayoutInflater.from(updateProductActivity
                        .getApplicationContext());
            } else {
                inflater = LayoutInflater.from(addingSchemeActivity
                        .getApplicationContext());
            }
            // The first option view (dialog_select_time_nian) becomes "年利率" and the second
            // (dialog_select_time_yue) becomes "月利率", matching the ids onClick switches on. The
            // title view is left as the layout defines it.
            dialogView = inflater.inflate(R.layout.dialog_select_time, null);

            // 选择 年月利率
            yearRateView = (TextView) dialogView
                    .findViewById(R.id.dialog_select_time_nian);
            yearRateView.setText("年利率");
            monthRateView = (TextView) dialogView.findViewById(R.id.dialog_select_time_yue);
            monthRateView.setText("月利率");

            yearRateView.setOnClickListener(this);
            monthRateView.setOnClickListener(this);

            // A tap on this container only closes the popup; no rate is chosen.
            typeLayout = (LinearLayout) dialogView.findViewById(R.id.leixing_Relayout_selecttime);
            typeLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dismiss();
                }
            });


            // MATCH_PARENT for both sides, so the popup fills the window.
            popupWindow = new PopupWindow(dialogView, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);

        }
    }


    /**
     * Toggle: calling it while the popup is visible hides it instead of showing it.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);// 点击其他区域弹出框消失
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Placed at the bottom centre of the window holding anchorView, with no offset.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            // 设置窗口变暗
            if (intentionalActivity != null) {
                // Only the owning host window is dimmed; writing the attributes back applies the
                // new alpha.
                layoutParams = intentionalActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                intentionalActivity.getWindow().setAttributes(layoutParams);
            } else if (orderDetailActivity != null) {
                layoutParams = orderDetailActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                orderDetailActivity.getWindow().setAttributes(layoutParams);
            } else if (addProductActivity != null) {
                layoutParams = addProductActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                addProductActivity.getWindow().setAttributes(layoutParams);
            } else if (updateProductActivity != null) {
                layoutParams = updateProductActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                updateProductActivity.getWindow().setAttributes(layoutParams);
            } else {
                layoutParams = addingSchemeActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                addingSchemeActivity.getWindow().setAttributes(layoutParams);
            }
        }
        // 设置popupwindow关闭监听，当popupwindow关闭，恢复窗口亮度
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Set again on every show call and run for any dismissal: an option tap, the
                // container tap, an outside touch or the toggle. It writes the saved layoutParams
                // back with alpha 1.0.
                layoutParams.alpha = 1.0f;
                if (intentionalActivity != null) {
                    intentionalActivity.getWindow().setAttributes(
                            layoutParams);
                } else if (orderDetailActivity != null) {
                    orderDetailActivity.getWindow().setAttributes(
                            layoutParams);
                } else if (addProductActivity != null) {
                    addProductActivity.getWindow().setAttributes(
                            layoutParams);
                } else if (updateProductActivity != null) {
                    updateProductActivity.getWindow().setAttributes(
                            layoutParams);
                } else {
                    addingSchemeActivity.getWindow().setAttributes(
                            layoutParams);
                }
            }
        });
    }

    /**
     * No-op when the popup is null or hidden, so the handlers call it unconditionally.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Closes the popup if it is showing, then clears popupWindow and intentionalActivity. The
     * other host references stay set.
     */
    public void release() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }

        if (intentionalActivity != null) {
            intentionalActivity = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch dismisses first, which restores the host's brightness through the listener
        // before the host reacts.
        switch (v.getId()) {
            case R.id.dialog_select_time_nian:
                dismiss();
                // For IntentionalOrderActivity, "年利率" is stored in emptyString and requestBankRate
                // receives the prompt "请选择年利率".
                if (intentionalActivity != null) {
                    intentionalActivity.emptyString = "年利率";
                    intentionalActivity.requestBankRate("请选择年利率");
                } else if (addingSchemeActivity != null) {
                    addingSchemeActivity.periodUnit = "年利率";
                    addingSchemeActivity.showRateDialog();
                } else if (orderDetailActivity != null) {
                    orderDetailActivity.selectedRate = "年利率";
                    orderDetailActivity.requestBankRate("请选择年利率");
                } else if (addProductActivity != null) {
                    addProductActivity.onTimeSelected("年利率");
                } else if (updateProductActivity != null) {
                    updateProductActivity.onRateTimeSelected("年利率");
                }

                break;

            case R.id.dialog_select_time_yue:
                dismiss();
                // For this host the monthly choice is stored in orderRemark before requestBankRate
                // is called with "请选择月利率".
                if (intentionalActivity != null) {
                    intentionalActivity.orderRemark = "月利率";
                    intentionalActivity.requestBankRate("请选择月利率");
                } else if (addingSchemeActivity != null) {
                    addingSchemeActivity.periodUnit = "月利率";
                    addingSchemeActivity.showRateDialog();
                } else if (orderDetailActivity != null) {
                    orderDetailActivity.selectedRate = "月利率";
                    orderDetailActivity.requestBankRate("请选择月利率");
                } else if (addProductActivity != null) {
                    addProductActivity.onTimeSelected("月利率");
                } else if (updateProductActivity != null) {
                    updateProductActivity.onRateTimeSelected("月利率");
                }
                break;

            // Other view ids do nothing.
            default:
                break;
        }
    }

}
