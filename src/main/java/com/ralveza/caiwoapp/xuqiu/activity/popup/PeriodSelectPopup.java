/*
 * Multi-select popup listing period names fetched from the server, for use by AddProductActivity
 * or UpdateProductActivity. Each constructor inflates the view and starts the request, and
 * onResult parses the reply, appends a trailing "其它" entry and binds the list. Tapping an ordinary
 * row toggles it in adapter.selectedItems and, at the same index, in the host's rate lists (add
 * host) or in productBeans (update host). Tapping "其它" clears the selection and opens the host's
 * day-input dialog. Confirm passes the selection to the host, and while the popup is shown the
 * host window is dimmed.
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
import com.ralveza.caiwoapp.app.bean.YongKuanZhouqiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.order.activity.OrderDetailUpdateActivity;
import com.ralveza.caiwoapp.order.request.MoneyTimeTypeRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.AddProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.UpdateProductActivity;
import com.ralveza.caiwoapp.xuqiu.activity.adapter.SelectedTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class PeriodSelectPopup implements View.OnClickListener, ResponseListener {
    private PopupWindow popupWindow;
    private UpdateProductActivity updateActivity;
    private AddProductActivity addActivity;
    private OrderDetailUpdateActivity orderActivity;
    /**
     * Empty until a successful response replaces it in onResult; until then no adapter exists
     * either.
     */
    private List<String> periodNames = new ArrayList<>();
    private View contentView;
    private RelativeLayout selectLayout;
    private ListView listView;
    /**
     * Stays null until the first successful response calls bindList, which is why show and onClick
     * check it.
     */
    public SelectedTextAdapter adapter;
    public String label = "";
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView titleView;
    private LayoutInflater inflater;
    private WindowManager.LayoutParams windowParams;
    private View anchor;
    /**
     * Used only with the update host: one bean per selected period, kept at the same index as
     * adapter.selectedItems and passed to applyLilvUpdate on confirm.
     */
    public List<ProductLiLvBean> productBeans = new ArrayList<>();
    private MoneyTimeTypeRequest  httpTask;
    private YongKuanZhouqiBean response;

    /**
     * initView runs before loadPeriods, so listView already exists when the response binds the
     * list.
     */
    public PeriodSelectPopup(UpdateProductActivity updateActivity, View anchor) {
        this.anchor = anchor;
        this.updateActivity = updateActivity;
        initView();
        loadPeriods();
    }

    public PeriodSelectPopup(AddProductActivity addActivity, View anchor) {
        this.anchor = anchor;
        this.addActivity = addActivity;
        initView();
        loadPeriods();
    }

    /**
     * Reuses one request object for every call. The tag given here must match the one checked in
     * onResult, or the response is ignored. Each successful response replaces the list and builds
     * a new adapter, which drops any current selection.
     */
    public void loadPeriods() {
        if (httpTask == null) {
            httpTask = new MoneyTimeTypeRequest(this, "yongKuanZhouqiHttp");
        }
        httpTask.execute();
    }

    public void initView() {
        if (contentView == null) {
            // The inflater comes from whichever host is set; each constructor sets exactly one, so
            // the order of the checks does not change the result.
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
            // Full-screen window; selectLayout fills it as a backdrop, and a tap on it closes the
            // popup.
            popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // 设置点击关闭popup窗口的事件监听器
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            // On any call after the first, initView only toggles the popup.
            show();
        }
    }

    /**
     * Called from onResult after each successful response; a new adapter is bound, and the row
     * click handler below is set again.
     */
    public void bindList() {
        adapter = new SelectedTextAdapter(periodNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // For the add host, if termList holds anything, termList and both rate lists are
                // emptied before the click is applied; adapter.selectedItems is not touched by
                // this step.
                if (addActivity != null) {
                    if (addActivity.termList.size() > 0) {
                        addActivity.rateBeans.clear();
                        addActivity.rateResultBeans.clear();
                        addActivity.termList.clear();
                    }

                }

                // Compared by value with the entry appended in onResult. Choosing it empties the
                // selection and the lists that run alongside it, hands input to the host's day
                // dialog and closes the popup.
                if (periodNames.get(i).equals("其它")) {
                    adapter.selectedItems.clear();
                    if (addActivity != null) {
                        addActivity.rateResultBeans.clear();
                        addActivity.rateBeans.clear();
                        addActivity.showDayInputDialog();
                    } else if (updateActivity != null) {
                        productBeans.clear();
                        updateActivity.showDayDialog();
                    }
                    dismiss();
                } else {
                    // Deselect: every add step appends to selectedItems and the host lists
                    // together, so the index k found in selectedItems also points at the matching
                    // bean. For example, after selecting A then B, selectedItems is [A, B] and
                    // rateBeans is [A, B]; tapping A removes index 0 from each and leaves [B].
                    if (adapter.selectedItems.contains(periodNames.get(i))) {
                        int k = adapter.selectedItems.indexOf(periodNames.get(i));
                        adapter.selectedItems.remove(k);
                        if (addActivity != null) {
                            addActivity.rateBeans.remove(k);
                            addActivity.rateResultBeans.remove(k);
                        } else {
                            if (updateActivity != null) {
                                productBeans.remove(k);
                            }
                        }

                    } else {
                        //添加期限
                        adapter.selectedItems.add(periodNames.get(i));
                        // The period name is the first argument of ProductLiLvBean and the third
                        // of ChanPinLiLvBean, and the other fields start blank.
                        ProductLiLvBean productLiLvBean = new ProductLiLvBean(periodNames.get(i), "", "");
                        ChanPinLiLvBean rateResultBean = new ChanPinLiLvBean("", "", periodNames.get(i));
                        if (addActivity != null) {
                            addActivity.rateBeans.add(productLiLvBean);
                            addActivity.rateResultBeans.add(rateResultBean);
                        } else {
                            if (updateActivity != null) {
                                productBeans.add(productLiLvBean);
                                Log.e("aaaxxxddd", "90909===90909长度==" + productBeans.size());
                            }
                        }
                    }
                    // Redraws the rows so they show the new selection state.
                    adapter.notifyDataSetChanged();

                }

            }
        });
    }

    /**
     * Toggles the popup like initView's second path; when an adapter exists, its rows are
     * refreshed before the popup appears.
     */
    public void show() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // 设置其他属性，如焦点、动画等
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation_Up);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 显示popup窗口
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Dims whichever host is set, the same way MemorandumPeriodPopup does.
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
        // Replaced on every call; it restores the host window to full opacity on any kind of
        // dismiss.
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
     * popupWindow is set to null here, and show dereferences it without a check, so show must not
     * be called after release.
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
    public void onResult(String responseString, String TAG) {
        // Responses are matched by the tag given to the request in loadPeriods; any other tag is
        // ignored.
        if (TAG.equals("yongKuanZhouqiHttp")) {
            response = JsonUtils.fromJson(responseString, YongKuanZhouqiBean.class);
            if (response != null) {
                // Only code "1" counts as success; any other code, or a reply that fails to parse
                // into a bean, leaves the current list and adapter as they were.
                if (response.getCode().equals("1")) {
                    // The response's own list is used directly, and "其它" is appended to it, so it
                    // is always the last row.
                    periodNames = response.getData();
                    periodNames.add("其它");
                    bindList();
                }
            }
        }
    }



    @Override
    public void onClick(View view) {
        // Only the cancel and confirm buttons are registered with this listener.
        switch (view.getId()) {
            case R.id.pw_product_util_quxiao:
                dismiss();
                break;
            case R.id.pw_product_util_queding:
                // The list handed to the host is adapter.selectedItems itself, with no copy made
                // here. If no response has arrived yet the adapter is null, so nothing is passed
                // on, but the popup still closes.
                if (addActivity != null) {
                    if (adapter != null) {
                        addActivity.updateRateList(adapter.selectedItems);
                    }
                } else if (updateActivity != null) {
                    if (adapter != null) {
                        updateActivity.applyLilvUpdate(adapter.selectedItems,productBeans);
                    }
                }
                dismiss();
                break;
        }
    }
}
