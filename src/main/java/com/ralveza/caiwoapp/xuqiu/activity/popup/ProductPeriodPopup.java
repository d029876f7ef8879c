/*
 * Multi-select popup of fixed month periods, for AddProductActivity or UpdateProductActivity,
 * sharing its layout and window handling with PeriodSelectPopup. The list is filled in code and
 * bound at construction, so no request is involved. Row taps toggle a period in
 * adapter.selectedItems and in the host's lists; for the update host they also add or remove the
 * matching row in allRateItems. The trailing "其它" entry clears the selection and opens the host's
 * month-input dialog. Confirm passes on a non-empty selection or shows a toast, and closes the
 * popup either way.
 */
package com.ralveza.caiwoapp.xuqiu.activity.popup;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ChanPinLiLvBean;
import com.ralveza.caiwoapp.app.bean.ProductLiLvBean;
import com.ralveza.caiwoapp.order.activity.OrderDetailUpdateActivity;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.SelectedTextAdapter;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductPeriodPopup implements View.OnClickListener {
    private PopupWindow popupWindow;
    private OrderDetailUpdateActivity orderActivity;
    private UpdateProductActivity updateActivity;
    /**
     * Holds eight fixed entries after fillPeriods, with "其它" last.
     */
    private List<String> periodNames =new ArrayList<>();
    private View contentView;
    private RelativeLayout selectLayout;
    private ListView listView;
    public SelectedTextAdapter adapter;
    public String text = "";
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView titleView;
    private LayoutInflater inflater;
    private WindowManager.LayoutParams windowParams;
    private View anchor;
    /**
     * Used only with the update host: beans kept at the same index as adapter.selectedItems and
     * passed to applyLilvUpdate on confirm.
     */
    public List<ProductLiLvBean> productBeans = new ArrayList<>();
    private AddProductActivity addActivity;
    /**
     * initView must run first because fillPeriods calls bindList, which needs listView.
     */
    public ProductPeriodPopup(UpdateProductActivity updateActivity, View anchor) {
        this.anchor = anchor;
        this.updateActivity = updateActivity;
        initView();
        fillPeriods();
    }

    public ProductPeriodPopup(AddProductActivity addActivity, View anchor) {
        this.anchor = anchor;
        this.addActivity = addActivity;
        initView();
        fillPeriods();
    }

    /**
     * Appends without clearing, so each call adds another eight rows; the constructors call it
     * once.
     */
    public void fillPeriods() {
        periodNames.add("3个月");
        periodNames.add("6个月");
        periodNames.add("12个月");
        periodNames.add("24个月");
        periodNames.add("36个月");
        periodNames.add("60个月");
        periodNames.add("120个月");
        periodNames.add("其它");
        bindList();
    }

    public void initView() {
        if (contentView == null) {
            // The inflater comes from the single host the constructor set; with none set it stays
            // null and the inflate below cannot run.
            if (addActivity != null) {
                inflater = LayoutInflater.from(addActivity.getApplicationContext());
            } else if (orderActivity != null) {
                inflater = LayoutInflater.from(orderActivity.getApplicationContext());
            } else if (updateActivity != null) {
                inflater = LayoutInflater.from(updateActivity.getApplicationContext());
            }

            contentView = inflater.inflate(R.layout.orderstate_state_select_util, null);
            // 使用inflater加载布局

            selectLayout = contentView.findViewById(R.id.pw_product_select_layout);
            listView = contentView.findViewById(R.id.pw_product_util_listview2);
            titleView = contentView.findViewById(R.id.pw_product_util_listview2title);
            titleView.setText("请选择期限");
            titleView.setVisibility(View.VISIBLE);
            View line = contentView.findViewById(R.id.pw_product_util_buttom);
            line.setVisibility(View.VISIBLE);
            cancelButton = contentView.findViewById(R.id.pw_product_util_quxiao);
            cancelButton.setVisibility(View.VISIBLE);
            confirmButton = contentView.findViewById(R.id.pw_product_util_queding);
            confirmButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(this);
            confirmButton.setOnClickListener(this);
            popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // 设置点击关闭popup窗口的事件监听器
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            // Calls after the first only toggle the popup.
            show();
        }
    }

    public void bindList() {
        adapter = new SelectedTextAdapter(periodNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                // Whenever the host's term list holds anything, all three of the host's lists are
                // emptied before the click is applied. For the update host this also drops any
                // saved rows in allRateItems. adapter.selectedItems is kept.
                if (addActivity != null) {
                    if (addActivity.termList.size() > 0) {
                        addActivity.rateBeans.clear();
                        addActivity.rateResultBeans.clear();
                        addActivity.termList.clear();
                    }

                } else if (updateActivity != null) {
                    if (updateActivity.selectedTerms.size() > 0) {
                        updateActivity.lilvItems.clear();
                        updateActivity.allRateItems.clear();
                        updateActivity.selectedTerms.clear();
                    }

                }




                // Choosing this entry empties the selection and the lists kept alongside it, hands
                // input to the host's month dialog and closes the popup.
                if (periodNames.get(i).equals("其它")) {
                    productBeans.clear();
                    adapter.selectedItems.clear();
                    if (addActivity != null) {
                        addActivity.rateBeans.clear();
                        addActivity.rateResultBeans.clear();
                        addActivity.showMonthInputDialog();
                    } else if (updateActivity != null) {
                        productBeans.clear();
                        updateActivity.showMonthDialog();
                    }
                    dismiss();
                } else {
                    // Deselect: k in selectedItems matches the index in the lists kept alongside
                    // it, because add steps append to all of them together.
                    if (adapter.selectedItems.contains(periodNames.get(i))) {
                        int k = adapter.selectedItems.indexOf(periodNames.get(i));
                        adapter.selectedItems.remove(k);
                        // The isEmpty checks skip the host-side removal when the clearing step
                        // above has already emptied those lists. For example, with "3个月" selected
                        // and the lists then cleared, tapping it again removes it only from
                        // selectedItems.
                        if (addActivity != null&&!addActivity.rateBeans.isEmpty()) {
                            addActivity.rateBeans.remove(k);
                            addActivity.rateResultBeans.remove(k);
                        } else if (updateActivity != null&&!productBeans.isEmpty()) {

                            productBeans.remove(k);
                            // allRateItems may start with the product's saved rows, so the
                            // popup's own row is found by its period, from the end.
                            for (int j = updateActivity.allRateItems.size() - 1; j >= 0; j--) {
                                // For example, if allRateItems is [saved 6个月, added 6个月], the
                                // search from the end removes index 1, the row this popup added,
                                // and keeps the saved one.
                                if (periodNames.get(i).equals(updateActivity.allRateItems.get(j).getTime())) {
                                    updateActivity.allRateItems.remove(j);
                                    break;
                                }
                            }

                        }

                    } else {
                        //添加期限
                        adapter.selectedItems.add(periodNames.get(i));
                        // Both beans carry the period name, as ProductLiLvBean's first argument
                        // and ChanPinLiLvBean's third, with the other fields blank.
                        ProductLiLvBean productLiLvBean = new ProductLiLvBean(periodNames.get(i), "", "");
                        ChanPinLiLvBean rateResultBean = new ChanPinLiLvBean("", "", periodNames.get(i));
                        if (addActivity != null) {
                            addActivity.rateBeans.add(productLiLvBean);
                            addActivity.rateResultBeans.add(rateResultBean);
                        } else if (updateActivity != null) {
                            productBeans.add(productLiLvBean);
                            // The update host receives the result bean directly in allRateItems,
                            // while the add host keeps it in rateResultBeans.
                            updateActivity.allRateItems.add(rateResultBean);
                        }
                    }
                }

                // Runs after every tap, including the "其它" path after the popup has closed, so the
                // rows show the current selection.
                adapter.notifyDataSetChanged();

            }
        });
    }
    /**
     * Toggles the popup; unlike PeriodSelectPopup it does not refresh the adapter before showing.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // 设置其他属性，如焦点、动画等
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 显示popup窗口
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (addActivity != null) {
                windowParams = addActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                addActivity.getWindow().setAttributes(windowParams);
            } else if (updateActivity != null) {
                windowParams = updateActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                updateActivity.getWindow().setAttributes(windowParams);
            } else if (orderActivity != null) {
                windowParams = orderActivity.getWindow().getAttributes();
                windowParams.alpha = 0.7f;
                orderActivity.getWindow().setAttributes(windowParams);
            }
        }
        // Replaced on every call; it restores full opacity to the host window on any dismiss.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (addActivity != null) {
                    windowParams = addActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    addActivity.getWindow().setAttributes(windowParams);
                } else if (updateActivity != null) {
                    windowParams = updateActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    updateActivity.getWindow().setAttributes(windowParams);
                } else if (orderActivity != null) {
                    windowParams = orderActivity.getWindow().getAttributes();
                    windowParams.alpha = 1.0f;
                    orderActivity.getWindow().setAttributes(windowParams);
                }
            }
        });
    }

    public void dismiss() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * After this call popupWindow is null, and show must not be called again because it
     * dereferences it without a check.
     */
    public void release() {
        // 释放资源
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
        if (addActivity != null) {
            addActivity = null;
        }
        if(orderActivity!=null){
            orderActivity = null;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pw_product_util_quxiao:
                dismiss();
                break;
            case R.id.pw_product_util_queding:
                // adapter is always set here, because both constructors call fillPeriods, which
                // binds it. An empty selection is never passed on: a toast is shown instead, and
                // the popup closes in both cases.
                if (!adapter.selectedItems.isEmpty()) {
                    if (addActivity != null) {
                        if (adapter != null) {
                            addActivity.updateRateList(adapter.selectedItems);
                        }
                    } else if (updateActivity != null) {

                        if (adapter != null) {
                            Log.e("aaaxxxddd", "productLiLvBeanList===AAA===" + productBeans.size());
                            updateActivity.applyLilvUpdate(adapter.selectedItems, productBeans);
                        }
                    }
                }else{
                    // The toast asks the user to choose a time before confirming.
                    ToastUtil.toastShortMessage("请选择时间");
                }
                dismiss();
                break;
        }

    }
}
