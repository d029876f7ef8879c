/*
 * Shows a full-screen list of sub-types, titled as a choice of funding period, and applies the
 * tapped entry to the host screen that created it. The shown constructors only store the host,
 * anchor and list. Nothing is inflated until show, which builds the view and adapter on its first
 * call and afterwards only toggles the popup. A row tap updates fields that differ per host, marks
 * that row as the only selected one and closes the popup. While the popup is open the host window
 * is dimmed, and the dismiss listener restores it.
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
import com.ralveza.caiwoapp.order.adapter.OrderSubTypeAdapter;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailUpdateActivity;
import com.ralveza.caiwoapp.order.activity.contract.ContractFormationActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddingSchemeActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderTypePopup3 implements View.OnClickListener {
    private View contentView;
    private OrderSubTypeAdapter adapter;
    private PopupWindow popupWindow;
    private RelativeLayout typeLayout;
    private TextView titleView;
    private View anchorView;
    /**
     * Holds the caller's list reference as passed; selection flags are written directly into its
     * elements.
     */
    private List<OrderTypeBean.DataBean.SubBean> subBeans = new ArrayList<>();
    private ListView listView;
    private LayoutInflater inflater;
    private WindowManager.LayoutParams layoutParams;
    /**
     * The two shown constructors set intentionalActivity or orderDetailActivity. Each method tests
     * the hosts in a fixed order and falls through to addingActivity last.
     */
    private IntentionalOrderActivity intentionalActivity;
    private AddingSchemeActivity addingActivity;
    private ContractFormationActivity contractActivity;
    private OrderDetailUpdateActivity orderDetailActivity;

    public OrderTypePopup3(IntentionalOrderActivity activity, View anchor, List<OrderTypeBean.DataBean.SubBean> subBeans) {
        this.anchorView = anchor;
        this.intentionalActivity = activity;
        this.subBeans = subBeans;
    }
    public OrderTypePopup3(OrderDetailUpdateActivity activity, View anchor, List<OrderTypeBean.DataBean.SubBean> subBeans) {
        this.anchorView = anchor;
        this.orderDetailActivity = activity;
        this.subBeans = subBeans;
    }
    /**
     * Requires adapter, which exists only after show has run once with a non-empty list.
     */
    public void setData(List<OrderTypeBean.DataBean.SubBean> subBeans){
        this.subBeans = subBeans;
        adapter.setSubTypes(subBeans);
        adapter.notifyDataSetChanged();
    }
    public void show() {
        // The first call inflates the layout, wires the list and creates the window; later calls
        // go straight to togglePopup.
        if (contentView == null) {
            if (contractActivity != null) {
                inflater = LayoutInflater.from(contractActivity.getApplicationContext());
            } else if (intentionalActivity != null) {
                inflater = LayoutInflater.from(intentionalActivity.getApplicationContext());
            } else if(orderDetailActivity!=null){
                inflater = LayoutInflater.from(orderDetailActivity.getApplicationContext());
            }
            else {
                inflater = LayoutInflater.from(addingActivity.getApplicationContext());
            }
            contentView = inflater.inflate(R.layout.pw_order_type, null);
            titleView = contentView.findViewById(R.id.order_textview_ttile);
            titleView.setText("选择用款周期");
            listView = contentView.findViewById(R.id.pw_order_type_listview1);
            typeLayout = contentView.findViewById(R.id.leixing_Relayout);
            typeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // setupList runs before popupWindow is created, so when the list is empty its dismiss
            // call does nothing and the popup still opens with no adapter.
            setupList();
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            togglePopup();
        } else {
            togglePopup();
        }
    }

    public void setupList() {
        // A null or empty list leaves the adapter and row click listener unset.
        if (subBeans == null || subBeans.isEmpty()) {
            dismiss();
            return;
        }
        if (adapter == null) {
            adapter = new OrderSubTypeAdapter(subBeans);
            listView.setAdapter(adapter);
        } else {
            // When an adapter already exists, every flag is reset to "unselect" so the reused list
            // opens with no highlighted row.
            for (int i=0;i<subBeans.size();i++){
                OrderTypeBean.DataBean.SubBean subBean = subBeans.get(i);
                subBean.setIsSelect("unselect");
            }
            adapter.setSubTypes(subBeans);
            adapter.notifyDataSetChanged();
        }
        // The click listener is attached in both branches; it reads subBeans at click time, so
        // later setData lists are covered.
        setupItemClick();
    }

    public void setupItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (intentionalActivity != null) {
                    // 其它 is matched by name. The host's current order type chooses the picker:
                    // 银行抵押 or 民间质押 opens the month picker, and any other type opens the day
                    // picker.
                    if (subBeans.get(position).getName().equals("其它")) {
                        if (intentionalActivity.orderTypeText.getText().toString().equals("银行抵押") ||
                                intentionalActivity.orderTypeText.getText().toString().equals("民间质押")) {
                            intentionalActivity.showMonthPicker();
                        } else {
                            intentionalActivity.showDayPicker();
                        }
                        dismiss();
                    } else {
                        // A named period is written straight to the host's period text, and its
                        // rate text is cleared.
                        intentionalActivity.periodText.setText(subBeans.get(position).getName());
                        intentionalActivity.rateText.setText("");
                    }
                } else if(orderDetailActivity!=null){
                    // The order-detail host receives only the chosen name and applies it itself.
                    orderDetailActivity.applyPeriodSelection(subBeans.get(position).getName());
                } else {

                    // The adding host gets the chosen name as its loan type. The dependent rate,
                    // repayment, fee and payment fields are cleared or hidden, and any open month
                    // or day picker is closed, so values from an earlier choice do not remain.
                    addingActivity.periodInput.setVisibility(View.GONE);
                    addingActivity.periodDisplayText.setText("");
                    addingActivity.loanTypeText.setText(subBeans.get(position).getName());

                    addingActivity.rateTimeText.setText("");
                    addingActivity.periodUnit = "";
                    addingActivity.rateTimeText.setText("");
                    addingActivity.repayMethodText.setText("");
                    addingActivity.repayStatusLayout.setVisibility(View.GONE);
                    addingActivity.serviceFeeMethodText.setText("");
                    addingActivity.compositeRateText.setText("");
                    addingActivity.compositeYearLayout.setVisibility(View.GONE);
                    addingActivity.compositeSelectLayout.setVisibility(View.GONE);
                    addingActivity.serviceFeeRateInput.setText("");
                    addingActivity.hiddenServiceFeeInput.setText("");
                    addingActivity.monthlyPaymentInput.setText("");
                    addingActivity.effectiveRateLayout.setVisibility(View.GONE);
                    addingActivity.payMethodText.setText("");
                    addingActivity.monthlyPaymentInput.setText("");
                    addingActivity.calculatorIcon.setVisibility(View.GONE);
                    if (addingActivity.monthPicker != null)
                        addingActivity.monthPicker.dismiss();
                    if (addingActivity.dayPicker != null)
                        addingActivity.dayPicker.dismiss();

                    if (subBeans.get(position).getName().equals("银行抵押") || subBeans.get(position).getName().equals("民间质押")) {
                        addingActivity.monthlyPaymentText.setText("元");
                    } else {
                        addingActivity.monthlyPaymentText.setText("元");
                    }
                }
                // Marks only the tapped row. For example, tapping position 1 of 3 sets row 1 to
                // "select" and rows 0 and 2 to "unselect".
                for (int i = 0; i < subBeans.size(); i++) {
                    if (position == i) {
                        subBeans.get(position).setIsSelect("select");
                    } else {
                        subBeans.get(i).setIsSelect("unselect");
                    }
                }
                adapter.setSubTypes(subBeans);
                adapter.notifyDataSetChanged();
                // On the 其它 path the popup was already dismissed above, so this call does nothing
                // there.
                dismiss();
            }
        });
    }

    /**
     * Closes the popup if it is showing. Otherwise it shows the popup at the bottom with the
     * Dialog_Public animation and dims the current host to 0.7 alpha.
     */
    public void togglePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.Dialog_Public);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (intentionalActivity != null) {
                layoutParams = intentionalActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                intentionalActivity.getWindow().setAttributes(layoutParams);
            }else if(orderDetailActivity!=null){
                layoutParams = orderDetailActivity.getWindow().getAttributes();
                layoutParams.alpha = 0.7f;
                orderDetailActivity.getWindow().setAttributes(layoutParams);
            } else {
                layoutParams = addingActivity.getWindow().getAttributes();
                layoutParams.alpha = .7f;
                addingActivity.getWindow().setAttributes(layoutParams);
            }
        }
        // Replaced on every toggle. It restores alpha 1 on the layoutParams captured in the last
        // showing branch, which the first toggle always takes because a new popup is not showing.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutParams.alpha = 1f;
                if (intentionalActivity != null) {
                    intentionalActivity.getWindow().setAttributes(layoutParams);
                }else if(orderDetailActivity!=null){
                    orderDetailActivity.getWindow().setAttributes(layoutParams);
                } else {
                    addingActivity.getWindow().setAttributes(layoutParams);
                }
            }
        });
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    /**
     * No view in this popup registers this class as its click listener; the background uses its
     * own anonymous listener, so this body has nothing to handle.
     */
    @Override
    public void onClick(View view) {

    }
}
