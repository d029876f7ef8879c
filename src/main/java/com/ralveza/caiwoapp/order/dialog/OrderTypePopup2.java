/*
 * Offers a bottom-anchored, full-screen list of order sub-types to one of three host form screens
 * and, on a pick, writes the choice into that host. A constructor only stores the host, anchor and
 * type list. initPopup builds the view on its first call, binds the first type's sub-types into
 * the visible list, creates the window and shows it; later calls just toggle it through showPopup.
 * setupItemClick handles a pick: it records selectedSubId, resets or fills host fields, marks the
 * picked row as selected and closes the window, whose dismiss listener restores the host's
 * opacity.
 */
package com.ralveza.caiwoapp.order.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.OrderTypeBean;
import com.ralveza.caiwoapp.order.adapter.OrderSubTypeAdapter;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailUpdateActivity;
import com.ralveza.caiwoapp.order.activity.contract.ContractFormationActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddingSchemeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单类型选择弹出框
 */

public class OrderTypePopup2 implements View.OnClickListener {

    private PopupWindow popupWindow;
    private View contentView;

    private LayoutInflater inflater;
    /**
     * Id of the last picked sub-type, as text; it stays "0" until setupItemClick writes it.
     */
    public String selectedSubId = "0";
    public String defaultTypeId = "61";

    /**
     * typeListView is the list that is shown and clicked, and it holds the sub-type adapter;
     * subListView is hidden by initPopup and bindSubTypes.
     */
    private ListView typeListView,subListView;
    private OrderSubTypeAdapter subAdapter;

    private RelativeLayout typeLayout;

    private IntentionalOrderActivity intentionalActivity;       // 意向单
    private OrderDetailUpdateActivity detailUpdateActivity;     // 订单详情修改
    private ContractFormationActivity contractActivity;         // 成单

    private AddingSchemeActivity addingSchemeActivity;          // 方案新增


    private WindowManager.LayoutParams windowParams;

    /**
     * Supplied by the constructor; bindSubTypes reads only its entry at index 0.
     */
    private List<OrderTypeBean.DataBean> typeItems = new ArrayList<>();         // 数据Bean

    /**
     * Taken from the first type's getSub(); a row's position in the list view is its index here.
     */
    private List<OrderTypeBean.DataBean.SubBean> subItems = new ArrayList<>();  // 子项数据Bean

    private View anchorView;    // pop弹框依附的视图

    private String schemeKey;   // 方案的key


    /**
     * Constructors only store references; nothing is inflated or shown until initPopup is called.
     */
    public OrderTypePopup2(IntentionalOrderActivity context, View anchorView, List<OrderTypeBean.DataBean> typeItems) {
        this.anchorView = anchorView;
        intentionalActivity = context;
        this.typeItems = typeItems;
    }

    public OrderTypePopup2(OrderDetailUpdateActivity detailActivity, View anchorView, List<OrderTypeBean.DataBean> typeItems) {
        this.anchorView = anchorView;
        detailUpdateActivity = detailActivity;
        this.typeItems = typeItems;
    }

    public OrderTypePopup2(AddingSchemeActivity detailActivity, View anchorView, List<OrderTypeBean.DataBean> typeItems, String key) {
        this.anchorView = anchorView;
        addingSchemeActivity = detailActivity;
        this.typeItems = typeItems;
        schemeKey = key;
    }


    public void initPopup() {
        // First call builds the view, binds the sub-types, creates the window and shows it; later
        // calls only toggle through showPopup.
        if (contentView == null) {

            // The final else takes addingSchemeActivity without a null check.
            if (contractActivity != null)
                inflater = LayoutInflater.from (contractActivity.getApplicationContext());
            else if (intentionalActivity != null)
                inflater = LayoutInflater.from (intentionalActivity.getApplicationContext());
            else if (detailUpdateActivity != null)
                inflater = LayoutInflater.from (detailUpdateActivity.getApplicationContext());
            else
                inflater = LayoutInflater.from (addingSchemeActivity.getApplicationContext());

            contentView = inflater.inflate(R.layout.pw_order_type, null);
            typeListView = (ListView) contentView.findViewById(R.id.pw_order_type_listview1);
            subListView = (ListView) contentView.findViewById(R.id.pw_order_type_listview2);

            subListView.setVisibility(View.GONE);

            typeLayout = (RelativeLayout) contentView.findViewById(R.id.leixing_Relayout);
            typeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });

            // 低一级 绑定
            bindSubTypes();

            // Created after bindSubTypes. When there are no sub-types, the dismissPopup call
            // inside bindSubTypes therefore sees a null window and does nothing, and the window is
            // still created and shown below.
            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);


            showPopup();
        } else {
            showPopup();
        }

    }

    // 绑定二级
    public void bindSubTypes() {
        // Precondition: typeItems has at least one entry, since only index 0 is read. With a null
        // or empty sub list nothing is bound, and the visible list stays without an adapter or
        // click listener.
        if (typeItems.get(0).getSub() == null || typeItems.get(0).getSub().isEmpty()) {
            dismissPopup();
            subListView.setVisibility(View.INVISIBLE);
        } else {
            subItems = typeItems.get(0).getSub();
            // The first bind puts a new adapter on typeListView. A rebind first sets every select
            // flag to "unselect", then hands the list to the existing adapter.
            if (subAdapter == null) {
                subAdapter = new OrderSubTypeAdapter(subItems);
                typeListView.setAdapter(subAdapter);
            } else {
                for (int j = 0; j < subItems.size(); j++) {
                    subItems.get(j).setIsSelect("unselect");
                }
                subAdapter.setSubTypes(subItems);
                subAdapter.notifyDataSetChanged();
            }

            setupItemClick();


            subListView.setVisibility(View.GONE);
        }
    }



    // 子项点击后更新所在页面的控件
    public void setupItemClick() {
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row position indexes subItems directly. The id is kept as text here, and the
                // detail-update branch parses it with Integer.parseInt, which throws
                // NumberFormatException on a non-numeric id.
                selectedSubId = String.valueOf(subItems.get(position).getId());

                // Intentional-order host: shows the upstream layout and the picked name, and
                // empties the period, repayment and rate fields.
                if (intentionalActivity != null) {
                    intentionalActivity.upstreamLayout.setVisibility(View.VISIBLE);

                    intentionalActivity.periodText.setText("");
                    intentionalActivity.orderTypeText.setText(subItems.get(position).getName());
                    intentionalActivity.repaymentText.setText("");
                    intentionalActivity.yearRateText.setText("");
                    intentionalActivity.monthRateText.setText("");

                    intentionalActivity.rateText.setVisibility(View.VISIBLE);
                    intentionalActivity.rateLayout.setVisibility(View.GONE);

                    intentionalActivity.emptyString = "";
                } else if (detailUpdateActivity != null) {
                    detailUpdateActivity.applyOrderCategory(subItems.get(position).getName(), Integer.parseInt(subItems.get(position).getId()));
                } else {
                    // Scheme host: hides or empties the dependent fields and closes any open month
                    // or day picker. Apart from the unit text set below, the picked type name is
                    // the only value written.
                    addingSchemeActivity.periodInput.setVisibility(View.GONE);
                    addingSchemeActivity.periodDisplayText.setText("");

                    addingSchemeActivity.loanTypeText.setText(subItems.get(position).getName());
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

                    if (addingSchemeActivity.monthPicker != null) {
                        addingSchemeActivity.monthPicker.dismiss();
                    }
                    if (addingSchemeActivity.dayPicker != null) {
                        addingSchemeActivity.dayPicker.dismiss();
                    }


                    // 银行抵押或民间质押时显示该布局
                    if (subItems.get(position).getName().equals("银行抵押") || subItems.get(position).getName().equals("民间质押") ) {
                        // Both branches set the same unit text; only the visibility of
                        // compositeTxLayout differs.
                        addingSchemeActivity.monthlyPaymentText.setText("元");
                        addingSchemeActivity.compositeTxLayout.setVisibility(View.VISIBLE);
                    } else {
                        addingSchemeActivity.compositeTxLayout.setVisibility(View.GONE);
                        addingSchemeActivity.monthlyPaymentText.setText("元");
                    }




                }



                // Single selection: the clicked row gets "select" and every other row gets
                // "unselect". For example, a click on row 2 of 4 leaves rows 0, 1 and 3
                // unselected.
                for (int i = 0; i < subItems.size(); i++) {
                    if (position == i) {
                        subItems.get(position).setIsSelect("select");
                    } else {
                        subItems.get(i).setIsSelect("unselect");
                    }
                }
                subAdapter.setSubTypes(subItems);
                subAdapter.notifyDataSetChanged();


                // Closing fires the dismiss listener, which returns the host to full opacity.
                dismissPopup();
            }
        });
    }


    @Override
    public void onClick(View v) {
    }


    /**
     * Toggle: a showing window is dismissed. Otherwise the window is shown at the bottom center of
     * the anchor's window, and the host is dimmed to 0.7 alpha.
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

            if (intentionalActivity != null) {
                windowParams = intentionalActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;//设置透明度
                intentionalActivity.getWindow().setAttributes(windowParams);
            } else if (detailUpdateActivity != null) {
                windowParams = detailUpdateActivity.getWindow().getAttributes();
                windowParams.alpha=0.7f;//设置透明度
                detailUpdateActivity.getWindow().setAttributes(windowParams);
            } else {
                windowParams = addingSchemeActivity.getWindow().getAttributes();
                windowParams.alpha=0.7f;//设置透明度
                addingSchemeActivity.getWindow().setAttributes(windowParams);
            }

        }

        // Registered on each call. It reuses the windowParams captured at the last show instead of
        // fetching them again, and sets alpha back to 1.0.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha=1.0f;
                if (intentionalActivity != null) {
                    intentionalActivity.getWindow().setAttributes(windowParams);
                } else if (detailUpdateActivity != null) {
                    detailUpdateActivity.getWindow().setAttributes(windowParams);
                } else {
                    addingSchemeActivity.getWindow().setAttributes(windowParams);
                }
            }
        });

    }

    // 关闭pop
    public void dismissPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }


    /**
     * Call this last: contentView stays set, so a later initPopup goes straight to showPopup,
     * which dereferences the now-null popupWindow.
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
        if (detailUpdateActivity != null) {
            detailUpdateActivity = null;
        }
    }


}
