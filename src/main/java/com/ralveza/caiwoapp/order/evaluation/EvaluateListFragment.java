/*
 * Loads and shows the evaluation list of one order. onCreateView inflates the layout, shows a
 * loading dialog, finds the list view and sends a CommentListRequest tagged "pingjia" for the
 * order given to setOrderId. onResult then parses the reply into an OrderEvaluteBean and builds an
 * OrderEvaluateAdapter2 over its inner list. setOrderId needs to come before the view is created,
 * because loadData reads orderId then.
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

//评价Fragment
public class EvaluateListFragment extends Fragment implements ResponseListener {

    private View rootView;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pingjia, null);
        loadingDialog = new LoadingDialog(getContext());
        // The dialog must exist and the list view must be bound before loadData, because onResult
        // touches both.
        loadingDialog.showLoading();
        bindListView();
        loadData();
        return rootView;
    }

    public void loadData() {
        // The request object is built on the first call and reused; each call sets the order id
        // again before executing it.
        if (dataLoader == null) {
            dataLoader = new CommentListRequest(this, "pingjia");
        }
        // The order id travels through setUserId.
        dataLoader.setUserId(orderId);
        dataLoader.execute();
    }

    public void bindListView() {
        // Only looks up the list view; an adapter from an earlier result is not reattached here,
        // since onResult sets the adapter only in the call that creates it.
        listView = (ListView) rootView.findViewById(R.id.fragment_order_listview);
    }

    @Override
    public void onResult(String data, String category) {
        // Filters on the "pingjia" tag that loadData gives the request.
        if (category.equals("pingjia")) {
            if (data != null) {
                evaluateBean = JsonUtils.fromJson(data, OrderEvaluteBean.class);
                if (evaluateBean != null) {
                    // A code of "1" and a non-null inner list are both needed before the list is
                    // filled.
                    if (evaluateBean.getCode().equals("1")) {
                        if (evaluateBean.getData().getData() != null) {
                            evaluateList = evaluateBean.getData().getData();
                            // Only the first successful result creates and attaches the adapter;
                            // later results reassign evaluateList without passing it on.
                            if (adapter == null) {
                                adapter = new OrderEvaluateAdapter2(evaluateList, getActivity());
                                listView.setAdapter(adapter);
                            }
                        }
                    }
                }
            }
        }
        // Runs on each path through the method, so the dialog is hidden even when the category
        // differs or parsing yields null.
        loadingDialog.hideLoading();
    }
}
