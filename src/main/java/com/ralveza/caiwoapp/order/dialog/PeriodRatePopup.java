/*
 * Shows a full-screen bottom popup listing period and bank-rate rows and tells the host screen
 * which row was tapped. The title passed to show() is used both as the popup heading and as the
 * unit the adapter displays. The layout is inflated on the first show(); later calls rebind the
 * same data with the new title. A tap sends the row index to an order host, or resets the
 * dependent scheme fields when neither order host is set, and then closes the popup. Closing runs
 * the dismiss listener, which sets the host window's alpha back to 1.0.
 */
package com.ralveza.caiwoapp.order.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ZhouQiYinHangLiLvBean;
import com.ralveza.caiwoapp.order.adapter.PeriodRateAdapter;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailUpdateActivity;
import com.ralveza.caiwoapp.order.activity.contract.ContractFormationActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddingSchemeActivity;

import java.util.ArrayList;
import java.util.List;

public class PeriodRatePopup implements View.OnClickListener {
    private ListView listView;
    private RelativeLayout titleLayout;
    private View contentView;
    private PeriodRateAdapter adapter;
    private PopupWindow popupWindow;
    private TextView titleView;
    private LayoutInflater inflater;
    private View anchorView;
    /**
     * Captured when the popup opens; the dismiss listener changes alpha on this object and writes
     * it back to the host.
     */
    private WindowManager.LayoutParams windowParams;
    private ContractFormationActivity contractActivity;
    /**
     * Whichever host is non-null receives the tapped row; each constructor shown sets exactly one
     * host.
     */
    private IntentionalOrderActivity intentionalOrderActivity;
    private OrderDetailUpdateActivity orderDetailActivity;
    private AddingSchemeActivity addingSchemeActivity;
    /**
     * This is the caller's own list object; the hosts receive only a row index, so that index
     * refers to this list in its current order.
     */
    private List<ZhouQiYinHangLiLvBean.DataBean> dataList = new ArrayList<>();
    private String selectedTitle;

    /**
     * The data list is stored by reference, so rows added to it later appear on the next refresh.
     */
    public PeriodRatePopup(IntentionalOrderActivity intentionalOrderActivity, View anchorView, List<ZhouQiYinHangLiLvBean.DataBean> data) {
        this.anchorView = anchorView;
        this.intentionalOrderActivity = intentionalOrderActivity;
        this.dataList = data;
    }

    public PeriodRatePopup(OrderDetailUpdateActivity orderDetailActivity, View anchorView,List<ZhouQiYinHangLiLvBean.DataBean> data) {
        this.anchorView = anchorView;
        this.orderDetailActivity = orderDetailActivity;
        this.dataList = data;
    }

    /**
     * Because the title also becomes the adapter's unit, a repeat show() with a different title
     * changes both the heading and the unit shown on each row.
     */
    public void show(String title) {
        this.selectedTitle = title;
        if (contentView == null) {
            if (contractActivity != null) {
                inflater = LayoutInflater.from(contractActivity.getApplicationContext());
            } else if (intentionalOrderActivity != null) {
                inflater = LayoutInflater.from(intentionalOrderActivity.getApplicationContext());
            } else if (orderDetailActivity != null) {
                inflater = LayoutInflater.from(orderDetailActivity.getApplicationContext());
            } else {
                inflater = LayoutInflater.from(addingSchemeActivity.getApplicationContext());
            }
            contentView = inflater.inflate(R.layout.pw_order_type, null);
            titleView = (TextView) contentView.findViewById(R.id.order_textview_ttile);
            // Concatenating with "" shows a null title as the text "null" instead of throwing an
            // exception.
            titleView.setText(""+title);
            listView = (ListView) contentView.findViewById(R.id.pw_order_type_listview1);
            titleLayout = (RelativeLayout) contentView.findViewById(R.id.leixing_Relayout);
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // This runs before popupWindow exists, so if the list is empty its dismiss() has no
            // effect and the popup still opens with no rows.
            refreshList(title);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            showPopup();
        } else {
            refreshList(title);
            // On repeat calls the heading is updated after the list is refreshed, which keeps it
            // in line with the unit the adapter now uses.
            titleView.setText(""+title);
            showPopup();
        }
    }

    /**
     * A null or empty list closes the popup; otherwise the adapter is created on the first call
     * and given the list and unit again on later calls.
     */
    public void refreshList(String title) {
        if (dataList != null && !dataList.isEmpty()) {
            if (adapter == null) {
                adapter = new PeriodRateAdapter(dataList);
                // The unit is set before the adapter is attached, so the first rows drawn already
                // use it.
                adapter.setUnit(title);
                listView.setAdapter(adapter);
            } else {
                adapter.setItems(dataList);
                adapter.setUnit(title);
                adapter.notifyDataSetChanged();
            }
            // Setting the listener again replaces the earlier one.
            setItemClickListener();
        } else {
            dismiss();
        }
    }

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Order hosts receive only the position and look up the row themselves, for
                // example position 0 refers to the first entry of dataList.
                if (intentionalOrderActivity != null) {
                    intentionalOrderActivity.showYearMonthRate(position);
                } else if (orderDetailActivity != null) {
                    orderDetailActivity.applyBankRate(position);
                } else {
                    // Clear the scheme fields that depend on this choice
                    addingSchemeActivity.periodInput.setVisibility(View.GONE);
                    addingSchemeActivity.periodDisplayText.setText("");
                    // In the scheme branch, the tapped row's year value goes into loanTypeText and
                    // every other dependent field is cleared.
                    addingSchemeActivity.loanTypeText.setText(dataList.get(position).getYear());
                    addingSchemeActivity.rateTimeText.setText("");
                    addingSchemeActivity.periodUnit = "";
                    addingSchemeActivity.rateTimeText.setText("");
                    addingSchemeActivity.repayMethodText.setText("");
                    addingSchemeActivity.repayStatusLayout.setVisibility(View.GONE);
                    addingSchemeActivity.serviceFeeMethodText.setText("");
                    addingSchemeActivity.compositeRateText.setText("");
                    addingSchemeActivity.compositeYearLayout.setVisibility(View.GONE);
                    addingSchemeActivity.compositeSelectLayout.setVisibility(View.GONE);
                    addingSchemeActivity.serviceFeeRateInput.setText("");
                    addingSchemeActivity.hiddenServiceFeeInput.setText("");
                    addingSchemeActivity.monthlyPaymentInput.setText("");
                    addingSchemeActivity.effectiveRateLayout.setVisibility(View.GONE);
                    addingSchemeActivity.payMethodText.setText("");
                    addingSchemeActivity.monthlyPaymentInput.setText("");
                    addingSchemeActivity.calculatorIcon.setVisibility(View.GONE);
                    // These pickers may not exist yet, so each reset runs only if its picker is
                    // non-null.
                    if (addingSchemeActivity.monthPicker != null) {
                        addingSchemeActivity.monthPicker.reset();
                    }
                    if (addingSchemeActivity.dayPicker != null) {
                        addingSchemeActivity.dayPicker.reset();
                    }
                }
                // The same list is handed back to the adapter and redrawn before the popup closes.
                adapter.setItems(dataList);
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });
    }

    /**
     * Works as a toggle: if the popup is visible it is closed; otherwise it is configured, placed
     * at the bottom centre and the host is dimmed to 0.7 alpha.
     */
    public void showPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (intentionalOrderActivity != null) {
                windowParams = intentionalOrderActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                intentionalOrderActivity.getWindow().setAttributes(windowParams);
            } else if (orderDetailActivity != null) {
                windowParams = orderDetailActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                orderDetailActivity.getWindow().setAttributes(windowParams);
            } else {
                windowParams = addingSchemeActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                addingSchemeActivity.getWindow().setAttributes(windowParams);
            }
        }
        // This is registered on every call, replacing the previous listener, and it restores alpha
        // using the attributes captured when the popup was opened.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                if (intentionalOrderActivity != null) {
                    intentionalOrderActivity.getWindow().setAttributes(windowParams);
                } else if (orderDetailActivity != null) {
                    orderDetailActivity.getWindow().setAttributes(windowParams);
                } else {
                    addingSchemeActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Does nothing when the window has not been created yet or is already hidden.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
