/*
 * Lets a user pick a reason for rejecting an order and sends the rejection for one of four
 * order-detail host activities. onResult handles two tags. Under "judanList" it turns the returned
 * strings into selectable rows shown through an OrderListAdapter. Under "judan" it reports the
 * outcome with a toast and asks the bound host to reload its order detail. Tapping a row records
 * its text in selectedReason, and the confirm button calls submitReject only once a reason is set.
 * Each constructor stores one host, the anchor view and the order id.
 */
package com.ralveza.caiwoapp.utils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.JuDanListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.adapter.OrderListAdapter;
import com.ralveza.caiwoapp.order.request.RefuseOrderRequest;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RejectOrderPopup implements View.OnClickListener, ResponseListener {

    private PopupWindow popupWindow;

    private ListView listView;

    private FaPaiOrderDetailActivity faPaiActivity;
    private ChangeOrderDetailActivity changeActivity;
    private OrderDetailActivity orderActivity;
    private ZuLinOrderDetailActivity zuLinActivity;
    private View anchorView; // 依附视图
    /**
     * Sent as the order id of every rejection made through this popup.
     */
    private String orderId; // 订单号

    // 拒绝原因
    private List<String> reasonList;
    /**
     * One row per reason string, each flagged "select" or "unselect" for the adapter to draw.
     */
    private List<JuDanListBean.JuDanListBeanData> reasonDataList = new ArrayList<>();
    /**
     * Empty until a row is tapped; the confirm button refuses to submit while it stays empty.
     */
    private String selectedReason = "";

    // 拒绝请求
    private RefuseOrderRequest rejectRequest;

    /**
     * 定义响应
     */
    private JuDanListBean rejectBean;
    private OrderListAdapter reasonAdapter;

    public RejectOrderPopup(FaPaiOrderDetailActivity faPaiOrderDetailActivity, View anchorView, String orderId) {
        this.anchorView = anchorView;
        this.faPaiActivity = faPaiOrderDetailActivity;
        this.orderId = orderId;
    }

    public RejectOrderPopup(ChangeOrderDetailActivity changeOrderDetailActivity, View anchorView, String orderId) {
        this.anchorView = anchorView;
        this.changeActivity = changeOrderDetailActivity;
        this.orderId = orderId;
    }

    public RejectOrderPopup(ZuLinOrderDetailActivity zuLinOrderDetailActivity, View anchorView, String orderId) {
        this.anchorView = anchorView;
        this.zuLinActivity = zuLinOrderDetailActivity;
        this.orderId = orderId;
    }

    public RejectOrderPopup(OrderDetailActivity orderDetailActivity, View anchorView, String orderId) {
        this.anchorView = anchorView;
        this.orderActivity = orderDetailActivity;
        this.orderId = orderId;
    }

    /**
     * 提交拒单
     */
    public void submitReject() {
        // The request is built once and reused; each submit copies in the current order id and
        // reason.
        if (rejectRequest == null) {
            rejectRequest = new RefuseOrderRequest(this, "judan");
        }
        rejectRequest.setOrderId(orderId);
        rejectRequest.setRefusedNote(selectedReason);
        rejectRequest.execute();
    }

    /**
     * 结束弹窗显示
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.judan_queding:
                // Without a reason, a toast asks for one and the popup stays open. With one, the
                // request is sent and the popup closes at once, before the result comes back
                // through onResult under "judan".
                if (!selectedReason.equals("")) {
                    submitReject();
                    dismissPopup();
                } else {
                    ToastUtil.toastLongMessage("请选择拒单理由");
                }
                break;
            case R.id.judan_quxiao:
                dismissPopup();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(String url, String className) {
        // The first argument holds the response text parsed as JSON; the tag separates a reason
        // list ("judanList") from a rejection outcome ("judan").
        if (className.equals("judanList")) {
            rejectBean = JsonUtils.fromJson(url, JuDanListBean.class);
            if (rejectBean != null && rejectBean.getCode().equals("1")) {
                reasonList = rejectBean.getData();
                // Each returned string becomes an unselected row appended to reasonDataList, and a
                // new adapter over that list replaces any earlier one.
                for (int i = 0; i < rejectBean.getData().size(); i++) {
                    JuDanListBean.JuDanListBeanData item = new JuDanListBean.JuDanListBeanData();
                    item.setString(reasonList.get(i));
                    item.setIsselect("unselect");
                    reasonDataList.add(item);
                }
                reasonAdapter = new OrderListAdapter(reasonDataList);
                listView.setAdapter(reasonAdapter);
                bindItemClick();
            }
        } else if (className.equals("judan")) {
            BaseBean judan = JsonUtils.fromJson(url, BaseBean.class);
            // On code "1", the bound host reloads its order detail. The chain checks
            // orderActivity, zuLinActivity and changeActivity in that order, and otherwise uses
            // faPaiActivity.
            if (judan != null && judan.getCode().equals("1")) {
                // 刷新订单详情
                if (orderActivity != null) {
                    orderActivity.loadOrderDetail();
                } else if (zuLinActivity != null) {
                    zuLinActivity.requestOrderDetail();
                } else if (changeActivity != null) {
                    changeActivity.loadOrderDetail();
                } else {
                    faPaiActivity.requestOrderDetail();
                }
                ToastUtil.toastLongMessage("拒单成功");
            } else {
                // A null reply or any code other than "1" shows the failure toast.
                ToastUtil.toastLongMessage("拒单失败");
            }
        }
    }

    public void bindItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps a single selection: tapping position 2 of four rows marks row 2 "select",
                // marks rows 0, 1 and 3 "unselect", and stores row 2's text as selectedReason.
                for (int i = 0; i < reasonDataList.size(); i++) {
                    if (i == position) {
                        selectedReason = reasonDataList.get(position).getString();
                        reasonDataList.get(i).setIsselect("select");
                    } else {
                        reasonDataList.get(i).setIsselect("unselect");
                    }
                }
                // The adapter gets the same list back and redraws to show the new flags.
                reasonAdapter.setItems(reasonDataList);
                reasonAdapter.notifyDataSetChanged();
            }
        });
    }

}
