/*
 * Shows a full-screen bottom popup for choosing a repayment method and sends the chosen name to
 * the host screen. The constructor builds two fixed lists of options, each with every row
 * unselected: one with four entries, and a shorter one with two that is used only when the
 * category passed to show() is exactly "三资". show() records that category, inflates the layout on
 * the first call, and on every call rebinds the list through refreshList() before showPopup()
 * opens the window and dims the host. A row tap marks that row as the only selected one, passes
 * its name to the host, and closes the popup; the dismiss listener sets the host window's alpha
 * back to 1.0.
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

public class OrderTypePopup implements View.OnClickListener {
    private ListView listView;
    private RelativeLayout typeLayout;
    private View contentView;
    private OrderTypeAdapter adapter;
    private PopupWindow popupWindow;
    private TextView titleView;
    private LayoutInflater inflater;
    private View anchorView;
    /**
     * The host window's attributes, captured when the popup opens; the dismiss listener reuses
     * this same object to set alpha back to 1.0.
     */
    private WindowManager.LayoutParams windowParams;
    private ContractFormationActivity contractActivity;
    /**
     * The non-null host decides which branch a tapped row takes and whose window is dimmed; each
     * constructor shown sets exactly one host.
     */
    private IntentionalOrderActivity intentionalOrderActivity;
    private OrderDetailUpdateActivity orderDetailActivity;
    private AddingSchemeActivity addingSchemeActivity;
    /**
     * Four options used for every category except "三资"; the list is created once and keeps its
     * selection marks between shows.
     */
    private List<OrderTypeBean.DataBean.SubBean> normalTypes = new ArrayList<>();
    /**
     * Two options used only for the category "三资".
     */
    private List<OrderTypeBean.DataBean.SubBean> foreignTypes = new ArrayList<>();
    /**
     * Saved by show() because the click handler reads it later to choose between the two lists; it
     * must be non-null, because it is compared with equals.
     */
    private String category;

    /**
     * Both option lists are filled here, so they are never empty by the time show() runs.
     */
    public OrderTypePopup(IntentionalOrderActivity intentionalOrderActivity, View anchorView) {
        this.anchorView = anchorView;
        this.intentionalOrderActivity = intentionalOrderActivity;
        initNormalTypes();
        initForeignTypes();
    }

    public OrderTypePopup(OrderDetailUpdateActivity orderDetailActivity, View anchorView) {
        this.anchorView = anchorView;
        this.orderDetailActivity = orderDetailActivity;
        initNormalTypes();
        initForeignTypes();
    }

    /**
     * Each row starts out "unselect", so the first show() highlights no row.
     */
    public void initNormalTypes() {
        OrderTypeBean.DataBean.SubBean subBean = new OrderTypeBean.DataBean.SubBean();
        subBean.setName("先息后本");
        subBean.setIsSelect("unselect");
        normalTypes.add(subBean);
        OrderTypeBean.DataBean.SubBean subBean1 = new OrderTypeBean.DataBean.SubBean();
        subBean1.setName("等额本息");
        subBean1.setIsSelect("unselect");
        normalTypes.add(subBean1);
        OrderTypeBean.DataBean.SubBean subBean2 = new OrderTypeBean.DataBean.SubBean();
        subBean2.setName("等额本金");
        subBean2.setIsSelect("unselect");
        normalTypes.add(subBean2);
        OrderTypeBean.DataBean.SubBean subBean3 = new OrderTypeBean.DataBean.SubBean();
        subBean3.setName("其它");
        subBean3.setIsSelect("unselect");
        normalTypes.add(subBean3);
    }

    public void initForeignTypes() {
        OrderTypeBean.DataBean.SubBean subBean = new OrderTypeBean.DataBean.SubBean();
        subBean.setName("先息后本");
        subBean.setIsSelect("unselect");
        foreignTypes.add(subBean);
        OrderTypeBean.DataBean.SubBean subBean1 = new OrderTypeBean.DataBean.SubBean();
        subBean1.setName("其它");
        subBean1.setIsSelect("unselect");
        foreignTypes.add(subBean1);
    }

    /**
     * The category is stored before anything else because both refreshList and the click handler
     * depend on it.
     */
    public void show(String category) {
        this.category = category;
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
            // The layout is inflated once with no parent; the PopupWindow below makes it fill the
            // screen.
            contentView = inflater.inflate(R.layout.pw_order_type, null);
            titleView = (TextView) contentView.findViewById(R.id.order_textview_ttile);
            titleView.setText("请选择还款方式");
            listView = (ListView) contentView.findViewById(R.id.pw_order_type_listview1);
            typeLayout = (RelativeLayout) contentView.findViewById(R.id.leixing_Relayout);
            typeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // On the first call this runs before popupWindow is created, so the dismiss() inside
            // refreshList would have no effect.
            refreshList(category);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            showPopup();
        } else {
            // Unlike the first call, a repeat call rebinds the list for the new category, so
            // switching between "三资" and any other category changes which rows appear.
            refreshList(category);
            showPopup();
        }
    }

    /**
     * Only normalTypes is checked for emptiness, even when foreignTypes is the list that gets
     * shown.
     */
    public void refreshList(String category) {
        if (normalTypes != null && !normalTypes.isEmpty()) {
            if (adapter == null) {
                // Exact string match: only "三资" selects the two-entry list; any other non-null
                // value, including an empty string, selects the four-entry list.
                if (category.equals("三资")) {
                    adapter = new OrderTypeAdapter(foreignTypes);
                } else {
                    adapter = new OrderTypeAdapter(normalTypes);
                }
                listView.setAdapter(adapter);
            } else {
                if (category.equals("三资")) {
                    adapter.setOrderTypes(foreignTypes);
                } else {
                    adapter.setOrderTypes(normalTypes);
                }
                // The adapter is bound to the list view again here instead of just being notified,
                // and selection marks from earlier taps are kept.
                listView.setAdapter(adapter);
            }
            setItemClickListener();
        } else {
            dismiss();
        }
    }

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Single-select: the tapped row becomes "select" and every other row "unselect".
                // The list here is chosen with equals, as in refreshList, so only the exact
                // category "三资" uses foreignTypes.
                if (category.equals("三资")) {
                    // Example: with "三资" and position 1, foreignTypes row 0 becomes "unselect" and
                    // row 1 becomes "select".
                    for (int i = 0; i < foreignTypes.size(); i++) {
                        if (i == position) {
                            foreignTypes.get(i).setIsSelect("select");
                        } else {
                            foreignTypes.get(i).setIsSelect("unselect");
                        }
                    }
                    adapter.setOrderTypes(foreignTypes);
                    adapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < normalTypes.size(); i++) {
                        if (i == position) {
                            normalTypes.get(i).setIsSelect("select");
                        } else {
                            normalTypes.get(i).setIsSelect("unselect");
                        }
                    }
                    adapter.setOrderTypes(normalTypes);
                    adapter.notifyDataSetChanged();
                }
                // The intentional-order host gets the name written into its repaymentText and then
                // opens its follow-up dialog.
                if (intentionalOrderActivity != null) {
                    if (category.equals("三资")) {
                        // Concatenating with "" turns a null name into the text "null" instead of
                        // throwing an exception.
                        intentionalOrderActivity.repaymentText.setText("" + foreignTypes.get(position).getName());
                    } else {
                        intentionalOrderActivity.repaymentText.setText("" + normalTypes.get(position).getName());
                    }
                    intentionalOrderActivity.showAddressDialog();
                } else if (orderDetailActivity != null) {
                    if (category.equals("三资")) {
                        orderDetailActivity.applyTypeValue("" + foreignTypes.get(position).getName());
                        // Choosing "其它" on the order-detail host also opens that host's remark
                        // dialog, after the value has been applied.
                        if (foreignTypes.get(position).getName().equals("其它")) {
                            orderDetailActivity.showRemarkDialog();
                        }
                    } else {
                        orderDetailActivity.applyTypeValue("" + normalTypes.get(position).getName());
                        if (normalTypes.get(position).getName().equals("其它")) {
                            orderDetailActivity.showRemarkDialog();
                        }
                    }
                } else {
                    // Clear the scheme fields that depend on this choice
                    addingSchemeActivity.periodInput.setVisibility(View.GONE);
                    addingSchemeActivity.periodDisplayText.setText("");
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
                // This leaves the adapter holding normalTypes whatever the category is; the next
                // show() runs refreshList again, which restores the list that matches the
                // category.
                adapter.setOrderTypes(normalTypes);
                adapter.notifyDataSetChanged();
                // Closing the popup triggers the dismiss listener, which brings the host window
                // back to full opacity.
                dismiss();
            }
        });
    }

    /**
     * Works as a toggle: if the popup is visible it is closed; otherwise it is configured, opened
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
        // This is registered on every call and replaces the previous listener, so exactly one
        // restore action is attached.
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
