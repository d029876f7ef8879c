/*
 * Shows a full-screen bottom popup listing interest-rate options and reports the tapped option
 * back to whichever host screen created it. show() inflates the layout once, fills the list
 * through refreshList(), then hands off to showPopup(), which opens the window and dims the host.
 * Tapping a row marks that row as the only selected one, passes its name to the host, and closes
 * the popup. Closing the popup runs the dismiss listener, which sets the host window's alpha back
 * to 1.0. The rows live in rateTypes, which the click handler indexes by list position.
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
import com.ralveza.caiwoapp.app.bean.OrderTypeBean;
import com.ralveza.caiwoapp.order.adapter.OrderTypeAdapter;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailUpdateActivity;
import com.ralveza.caiwoapp.order.activity.contract.ContractFormationActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddingSchemeActivity;

import java.util.ArrayList;
import java.util.List;

public class InterestRatePopup implements View.OnClickListener {
    private ListView listView;
    private RelativeLayout titleLayout;
    private View contentView;
    private OrderTypeAdapter adapter;
    private PopupWindow popupWindow;
    private TextView titleView;
    private LayoutInflater inflater;
    private View anchorView;
    /**
     * The host window's attributes, captured each time the popup opens; the dismiss listener
     * changes alpha on this same object and writes it back to the host.
     */
    private WindowManager.LayoutParams windowParams;
    /**
     * Which host field is non-null decides where a chosen name goes and whose window is dimmed;
     * each constructor shown sets exactly one host.
     */
    private ContractFormationActivity contractActivity;
    private IntentionalOrderActivity intentionalOrderActivity;
    private OrderDetailUpdateActivity orderDetailActivity;
    private AddingSchemeActivity addingSchemeActivity;
    /**
     * Click positions index straight into this list, so it must hold the same rows, in the same
     * order, as the adapter.
     */
    private List<OrderTypeBean.DataBean.SubBean> rateTypes = new ArrayList<>();

    /**
     * Stores the caller's list object itself, so later changes the caller makes to it appear here
     * once the adapter is notified.
     */
    public InterestRatePopup(IntentionalOrderActivity intentionalOrderActivity, View anchorView,
                             List<OrderTypeBean.DataBean.SubBean> rateTypes) {
        this.anchorView = anchorView;
        this.intentionalOrderActivity = intentionalOrderActivity;
        this.rateTypes = rateTypes;
    }

    public InterestRatePopup(OrderDetailUpdateActivity orderDetailActivity, View anchorView,
                             List<OrderTypeBean.DataBean.SubBean> rateTypes) {
        this.anchorView = anchorView;
        this.orderDetailActivity = orderDetailActivity;
        this.rateTypes = rateTypes;
    }

    /**
     * The adapter is created by the first show(), so calling this before then dereferences a null
     * adapter.
     */
    public void updateList(List<OrderTypeBean.DataBean.SubBean> rateTypes) {
        this.rateTypes = rateTypes;
        adapter.setOrderTypes(rateTypes);
        adapter.notifyDataSetChanged();
    }

    /**
     * The view tree is built only when contentView is null, which happens on the first call; later
     * calls skip refreshList and go straight to showPopup, so earlier selection marks remain.
     */
    public void show() {
        if (contentView == null) {
            // The first non-null host supplies the context for the inflater; the final branch
            // covers the case where none of the first three hosts is set.
            if (contractActivity != null) {
                inflater = LayoutInflater.from(contractActivity.getApplicationContext());
            } else if (intentionalOrderActivity != null) {
                inflater = LayoutInflater.from(intentionalOrderActivity.getApplicationContext());
            } else if (orderDetailActivity != null) {
                inflater = LayoutInflater.from(orderDetailActivity.getApplicationContext());
            } else {
                inflater = LayoutInflater.from(addingSchemeActivity.getApplicationContext());
            }
            // The layout is inflated with no parent, and the PopupWindow created below gives it a
            // MATCH_PARENT width and height.
            contentView = inflater.inflate(R.layout.pw_order_type, null);
            titleView = (TextView) contentView.findViewById(R.id.order_textview_ttile);
            titleView.setText("选择利率");
            listView = (ListView) contentView.findViewById(R.id.pw_order_type_listview1);
            titleLayout = (RelativeLayout) contentView.findViewById(R.id.leixing_Relayout);
            // A tap on the layout with id leixing_Relayout closes the popup.
            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // This runs before popupWindow exists, so if the list is empty the dismiss() inside
            // finds popupWindow null and does nothing, and the popup is still created and shown.
            refreshList();
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            showPopup();
        } else {
            showPopup();
        }
    }

    /**
     * A null or empty list closes the popup instead of binding rows; otherwise the adapter is
     * created on the first call and refilled on later ones.
     */
    public void refreshList() {
        if (rateTypes != null && !rateTypes.isEmpty()) {
            if (adapter == null) {
                adapter = new OrderTypeAdapter(rateTypes);
                listView.setAdapter(adapter);
            } else {
                // On a refill every row is reset first; with three rows where row 1 was "select",
                // all three end up "unselect".
                for (int i = 0; i < rateTypes.size(); i++) {
                    rateTypes.get(i).setIsSelect("unselect");
                }
                adapter.setOrderTypes(rateTypes);
                adapter.notifyDataSetChanged();
            }
            // Setting the listener again replaces the previous one rather than adding a second.
            setItemClickListener();
        } else {
            dismiss();
        }
    }

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (intentionalOrderActivity != null) {
                    intentionalOrderActivity.setRateText(rateTypes.get(position).getName());
                } else if (orderDetailActivity != null) {
                    orderDetailActivity.applyRateSelection(rateTypes.get(position).getName());
                } else {
                    // Clear the scheme fields that depend on this choice
                    addingSchemeActivity.periodInput.setVisibility(View.GONE);
                    addingSchemeActivity.periodDisplayText.setText("");
                    addingSchemeActivity.loanTypeText.setText(rateTypes.get(position).getName());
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
                    if (rateTypes.get(position).getName().equals("银行抵押") || rateTypes.get(position).getName().equals("民间质押")) {
                        addingSchemeActivity.monthlyPaymentText.setText("元");
                    } else {
                        addingSchemeActivity.monthlyPaymentText.setText("元");
                    }
                }
                // Single-select pass: tapping position 2 out of four rows leaves row 2 "select"
                // and rows 0, 1 and 3 "unselect".
                for (int i = 0; i < rateTypes.size(); i++) {
                    if (position == i) {
                        rateTypes.get(position).setIsSelect("select");
                    } else {
                        rateTypes.get(i).setIsSelect("unselect");
                    }
                }
                adapter.setOrderTypes(rateTypes);
                adapter.notifyDataSetChanged();
                // Closing the popup triggers the dismiss listener, which brings the host window
                // back to full opacity.
                dismiss();
            }
        });
    }

    /**
     * Works as a toggle: if the popup is already visible this call closes it; otherwise it
     * configures and opens it.
     */
    public void showPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Focusable plus outside-touchable lets a tap outside the content, or the back key,
            // close the popup.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The popup is placed at the bottom centre of the window that holds anchorView, with
            // zero offsets.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (intentionalOrderActivity != null) {
                windowParams = intentionalOrderActivity.getWindow().getAttributes();
                // An alpha of 0.7 dims the host window while the popup is open.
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
        // This runs on both branches and replaces any earlier listener, so only the most recently
        // set listener is active.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This reuses windowParams from the last time the popup opened, which is filled in
                // before any dismiss can happen.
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
