/*
 * Shows the evaluation list for one order: onCreateView inflates the layout, shows a loading
 * dialog, binds the list view and sends a CommentListRequest tagged "pingjia". The reply comes
 * back through onResult, which parses it into an OrderEvaluteBean and attaches an
 * OrderEvaluateAdapter2 over its inner list. setOrderId has to be called before the view is
 * created, because loadData reads orderId at that point.
 */
package com.ralveza.caiwoapp.order.evaluation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.OrderEvaluteBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.order.adapter.OrderEvaluateAdapter2;
import com.ralveza.caiwoapp.order.request.CommentListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.List;

//评论Fragment
public class EvaluateFragment extends Fragment implements ResponseListener {
    private View partActivityConfrim;
    private ListView listView;

    private LoadingDialog loadingDialog;

    private CommentListRequest dataLoader;
    private OrderEvaluteBean evaluateBean;
    private List<OrderEvaluteBean.DataBeanX.DataBean> evaluateList;

    private OrderEvaluateAdapter2 adapter;
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void onResult(String data, String category) {
        // Replies are filtered on the same "pingjia" tag that loadData gives the request; any
        // other category skips straight to hiding the dialog.
        if (category.equals("pingjia")) {
            if (data != null) {
                evaluateBean = JsonUtils.fromJson(data, OrderEvaluteBean.class);
                if (evaluateBean != null){
                // The list is filled only when the code is "1" and the inner list is non-null;
                // otherwise the list view keeps what it had.
                if (evaluateBean.getCode().equals("1")) {
                    if (evaluateBean.getData().getData() != null) {
                        evaluateList = evaluateBean.getData().getData();
                        // Only the first successful result builds and attaches the adapter; a
                        // later one reassigns evaluateList without handing it to the adapter.
                        if (adapter == null) {
                            adapter = new OrderEvaluateAdapter2(evaluateList,getContext());
                            listView.setAdapter(adapter);
                        }
                    }
                }
                }
            }
        }
        // Reached on each path through the method, including a skipped category or a null parse,
        // so the dialog shown in onCreateView is hidden on all of them.
        loadingDialog.hideLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        partActivityConfrim = inflater.inflate(R.layout.fragment_pingjia, null);
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.showLoading();
        bindListView();
        loadData();
        return partActivityConfrim;
    }

    public void loadData() {
        if (dataLoader==null) {
            dataLoader = new CommentListRequest(this, "pingjia");
        }
        // The order id is handed to the request through setUserId.
        dataLoader.setUserId(orderId);
        dataLoader.execute();
    }

    public void bindListView() {
        listView = (ListView) partActivityConfrim.findViewById(R.id.fragment_order_listview);
        // When the view is created again, an adapter kept from an earlier result is put back on
        // the new list view.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
    }
}
