/*
 * Shows a full-screen popup anchored at the bottom of the screen with two choices, "正常" and "异常",
 * and passes the choice back to the activity that created it. The constructor stores the host
 * activity and anchor, then calls initView, which inflates the layout once and wires the click
 * listeners. show() toggles the popup, dimming the host window to 0.7 alpha while it is open, and
 * registers a dismiss listener that sets alpha back to 1. onClick highlights the chosen option,
 * dismisses, and then notifies the first non-null host. For the scheme, add-product and
 * update-product hosts the two options send "年利率" and "月利率" instead of the credit labels.
 */
package com.ralveza.caiwoapp.order.dialog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailUpdateActivity;
import com.ralveza.caiwoapp.order.activity.contract.ContractFormationActivity;
import com.ralveza.caiwoapp.order.activity.contract.CreateOrUpdateHeTongActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddingSchemeActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;

/**
 * Popup window to select credit status (Normal / Abnormal)
 */
public class CreditStatusPopup implements View.OnClickListener {

    /**
     * Each constructor sets exactly one of these host fields, and every if/else chain below picks
     * its behaviour by testing which one is non-null. The constructors shown only ever set
     * orderDetailActivity or intentionalActivity.
     */
    private CreateOrUpdateHeTongActivity createOrUpdateActivity;
    private IntentionalOrderActivity intentionalActivity;
    private OrderDetailUpdateActivity orderDetailActivity;
    private AddingSchemeActivity schemeActivity;
    private ContractFormationActivity contractActivity;
    private AddProductActivity addProductActivity;
    private UpdateProductActivity updateProductActivity;

    private LayoutInflater layoutInflater;
    private PopupWindow popupWindow;

    private View contentView;
    private View anchorView;

    private LinearLayout typeLayout;        // Full popup background (click to dismiss)
    public TextView normalOption;           // 正常 option
    public TextView abnormalOption;         // 异常 option
    /**
     * Captured from the host window in show(). The dismiss listener writes alpha 1 into this same
     * object, so it relies on show() having run the dimming branch before any dismiss.
     */
    private WindowManager.LayoutParams windowParams;

    /**
     * Builds the view straight away, so show() can be called right after construction; the anchor
     * view is only used as the parent for showAtLocation.
     */
    public CreditStatusPopup(OrderDetailUpdateActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.orderDetailActivity = activity;
        initView();
    }

    public CreditStatusPopup(IntentionalOrderActivity activity, View anchorView) {
        this.anchorView = anchorView;
        this.intentionalActivity = activity;
        initView();
    }

    /**
     * The contentView null check means inflation happens at most once. Later calls do nothing, so
     * option colours and listeners carry over between shows. The chain falls through to
     * schemeActivity, so that field must be non-null when no earlier host is set.
     */
    public void initView() {
        if (contentView == null) {
            if (contractActivity != null) {
                layoutInflater = LayoutInflater.from(contractActivity.getApplicationContext());
            } else if (intentionalActivity != null) {
                layoutInflater = LayoutInflater.from(intentionalActivity.getApplicationContext());
            } else if (orderDetailActivity != null) {
                layoutInflater = LayoutInflater.from(orderDetailActivity.getApplicationContext());
            } else if (addProductActivity != null) {
                layoutInflater = LayoutInflater.from(addProductActivity.getApplicationContext());
            } else if (createOrUpdateActivity != null) {
                layoutInflater = LayoutInflater.from(createOrUpdateActivity.getApplicationContext());
            } else if (updateProductActivity != null) {
                layoutInflater = LayoutInflater.from(updateProductActivity.getApplicationContext());
            } else {
                layoutInflater = LayoutInflater.from(schemeActivity.getApplicationContext());
            }

            // Inflated with a null root, so the root's own layout params are ignored; the
            // PopupWindow below supplies the size instead.
            contentView = layoutInflater.inflate(R.layout.dialog_select_time, null);

            // Set title and options
            TextView title = (TextView) contentView.findViewById(R.id.xuanze_qiye_textview);
            // Views from a shared layout are relabelled here. onClick switches on these same view
            // ids, so the ids must stay in step with it.
            title.setText("请选择征信情况");

            normalOption = (TextView) contentView.findViewById(R.id.dialog_select_time_nian);
            normalOption.setText("正常");
            abnormalOption = (TextView) contentView.findViewById(R.id.dialog_select_time_yue);
            abnormalOption.setText("异常");

            normalOption.setOnClickListener(this);
            abnormalOption.setOnClickListener(this);

            // The root layout fills the window, so any tap that misses the two option views lands
            // here and closes the popup without a selection.
            typeLayout = (LinearLayout) contentView.findViewById(R.id.leixing_Relayout_selecttime);
            typeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // MATCH_PARENT in both directions makes the popup cover the whole screen, which is
            // what lets the background layout catch outside taps.
            popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Acts as a toggle. If the popup is visible, this call dismisses it, and that fires the
     * listener that restores alpha. Otherwise it configures and shows the popup at bottom centre,
     * then dims the host.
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

            // Dim background
            if (intentionalActivity != null) {
                // Writing the modified attributes object back through setAttributes is what
                // actually applies the 0.7 alpha. Only the first non-null host in this order is
                // dimmed.
                windowParams = intentionalActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                intentionalActivity.getWindow().setAttributes(windowParams);
            } else if (orderDetailActivity != null) {
                windowParams = orderDetailActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                orderDetailActivity.getWindow().setAttributes(windowParams);
            } else if (addProductActivity != null) {
                windowParams = addProductActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                addProductActivity.getWindow().setAttributes(windowParams);
            } else if (createOrUpdateActivity != null) {
                windowParams = createOrUpdateActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                createOrUpdateActivity.getWindow().setAttributes(windowParams);
            } else if (updateProductActivity != null) {
                windowParams = updateProductActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                updateProductActivity.getWindow().setAttributes(windowParams);
            } else {
                windowParams = schemeActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                schemeActivity.getWindow().setAttributes(windowParams);
            }
        }

        // Set again on every call, replacing the previous listener. It resets alpha on the
        // windowParams captured during dimming and writes it to the same host that was dimmed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                windowParams.alpha = 1f;
                if (intentionalActivity != null) {
                    intentionalActivity.getWindow().setAttributes(windowParams);
                } else if (orderDetailActivity != null) {
                    orderDetailActivity.getWindow().setAttributes(windowParams);
                } else if (addProductActivity != null) {
                    addProductActivity.getWindow().setAttributes(windowParams);
                } else if (updateProductActivity != null) {
                    updateProductActivity.getWindow().setAttributes(windowParams);
                } else if (createOrUpdateActivity != null) {
                    createOrUpdateActivity.getWindow().setAttributes(windowParams);
                } else {
                    schemeActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    /**
     * The null and visibility guard makes repeated calls, or calls before show(), do nothing.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The tapped option turns "#c50000" and the other "#3c3c3c". Because the view is reused,
        // the last pick is still highlighted the next time show() runs. dismiss() runs first, so
        // the host's alpha has already been restored when the host callback below executes.
        switch (v.getId()) {
            case R.id.dialog_select_time_nian:
                // Select 正常
                normalOption.setTextColor(Color.parseColor("#c50000"));
                abnormalOption.setTextColor(Color.parseColor("#3c3c3c"));
                dismiss();

                // The intentional-order host gets the label directly and hides its remark area.
                // The scheme host gets periodUnit set before showRateDialog is called. Order
                // detail receives the label through applyStringValue.
                if (intentionalActivity != null) {
                    intentionalActivity.creditText.setText("正常");
                    intentionalActivity.creditRemarkLayout.setVisibility(View.GONE);
                } else if (schemeActivity != null) {
                    schemeActivity.periodUnit = "年利率";
                    schemeActivity.showRateDialog();
                } else if (orderDetailActivity != null) {
                    orderDetailActivity.applyStringValue("正常");
                } else if (addProductActivity != null) {
                    addProductActivity.onTimeSelected("年利率");
                } else if (updateProductActivity != null) {
                    updateProductActivity.onRateTimeSelected("年利率");
                }
                break;

            case R.id.dialog_select_time_yue:
                // Select 异常
                normalOption.setTextColor(Color.parseColor("#3c3c3c"));
                abnormalOption.setTextColor(Color.parseColor("#c50000"));
                dismiss();

                // Mirrors the 正常 case, but here the remark area is made visible, and the scheme,
                // add and update product hosts receive "月利率".
                if (intentionalActivity != null) {
                    intentionalActivity.creditText.setText("异常");
                    intentionalActivity.creditRemarkLayout.setVisibility(View.VISIBLE);
                } else if (schemeActivity != null) {
                    schemeActivity.periodUnit = "月利率";
                    schemeActivity.showRateDialog();
                } else if (orderDetailActivity != null) {
                    orderDetailActivity.applyStringValue("异常");
                } else if (addProductActivity != null) {
                    addProductActivity.onTimeSelected("月利率");
                } else if (updateProductActivity != null) {
                    updateProductActivity.onRateTimeSelected("月利率");
                }
                break;
        }
    }
}
