/*
 * Shows one customer's offline transactions in a list and opens a customer detail screen when a
 * row is tapped. onCreateView runs the steps in order: it shows the dialog, reads the intent
 * extras, binds the list and empty-text views, then starts a CustomerHistoryOrder request. The
 * reply arrives in onResult, which parses the JSON, shows either the list or the empty text, and
 * builds the adapter and row click handler on the first non-empty result. Row clicks read
 * dataList, the field that onResult fills. onDestroy cancels the request and drops the dialog.
 */
package com.ralveza.caiwoapp.management.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.OfflineTransactionsBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.management.adapter.OfflineOrderAdapter;
import com.ralveza.caiwoapp.management.activity.CustomerDetailsActivity;
import com.ralveza.caiwoapp.management.request.CustomerHistoryOrder;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists one customer's offline transactions. The customer comes from the host activity's
 * "identify" extra, and results come back through onResult tagged "xianxiadingdan".
 */
public class OfflineOrderFragment extends Fragment implements ResponseListener {
    private View rootView;
    private LoadingDialog loadingDialog;
    private CustomerHistoryOrder presenter;
    private String identify;
    private OfflineOrderAdapter adapter;
    private OfflineTransactionsBean offlineBean;
    private ListView listView;
    private TextView emptyText;
    /**
     * Stays "qudao" unless the intent carries a non-null "laiyuan" extra.
     */
    private String channel = "qudao";
    /**
     * Starts empty and is replaced by the bean's own list on each non-empty result. Row clicks
     * index into it by list position.
     */
    private List<OfflineTransactionsBean.DataBean> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pingjia, null);
        loadingDialog = new LoadingDialog(getContext());
        // The dialog is shown before the request starts. onResult hides it on every callback,
        // whatever the type or content, so a null or unparsable response still dismisses it.
        loadingDialog.showLoading();

        // Arguments must be read before the request so that identify is set. Views must be bound
        // before the request because onResult writes to listView and emptyText.
        loadArguments();
        initViews();
        loadOfflineOrders();
        return rootView;
    }

    /**
     * Each extra is copied only when present and non-null, so a missing "identify" leaves it null
     * and a missing "laiyuan" keeps the default channel. getActivity() is dereferenced, so the
     * fragment must be attached.
     */
    public void loadArguments() {
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            if (getActivity().getIntent().getExtras().getString("identify") != null) {
                identify = getActivity().getIntent().getExtras().getString("identify");
            }
            if (getActivity().getIntent().getExtras().getString("laiyuan") != null) {
                channel = getActivity().getIntent().getExtras().getString("laiyuan");
            }
        }
    }

    public void loadOfflineOrders() {
        if (presenter == null) {
            // Created once and reused. The tag "xianxiadingdan" must match the check in onResult.
            presenter = new CustomerHistoryOrder(this, "xianxiadingdan");
        }
        // The identifier is set again on every call, so a reused presenter always queries the
        // current identify.
        presenter.setIdentifier(identify);
        presenter.execute();
    }

    public void initViews() {
        listView = (ListView) rootView.findViewById(R.id.fragment_order_listview);
        emptyText = (TextView) rootView.findViewById(R.id.fragment_order_emptytext);
    }

    @Override
    public void onResult(String response, String type) {
        // Results with any other tag skip parsing but still reach hideLoading below.
        if (type.equals("xianxiadingdan")) {
            if (response != null) {
                offlineBean = JsonUtils.fromJson(response, OfflineTransactionsBean.class);
                // Only code "1" counts as success. A parse failure (null bean) or any other code
                // shows the empty text instead of the list.
                if (offlineBean != null && offlineBean.getCode().equals("1")) {
                    // A null data list and an empty one are both treated as no transactions.
                    if (offlineBean.getData() == null || offlineBean.getData().size() <= 0) {
                        listView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        dataList = offlineBean.getData();
                        // The adapter and the click listener are attached only once, on the first
                        // non-empty result.
                        if (adapter == null) {
                            adapter = new OfflineOrderAdapter(dataList, getContext());
                            listView.setAdapter(adapter);
                            setItemClickListener();
                        }
                    }
                } else {
                    listView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        }

        loadingDialog.hideLoading();
    }

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position i is used directly as the dataList index, and the customer
                // id is turned into a string for the extras.
                String user_id = String.valueOf(dataList.get(i).getCustomer_id());

                Bundle bundle = new Bundle();
                bundle.putString("user_id", user_id);
                bundle.putString("user_name", dataList.get(i).getCustomer_name());
                Intent intent = new Intent(getContext(), CustomerDetailsActivity.class);
                // CustomerDetailsActivity receives three string extras: user_id, user_name and the
                // fixed type "unshow".
                bundle.putString("type", "unshow");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request and clears the reference so that no stale presenter is
        // reused.
        if (presenter != null) {
            presenter.cancel();
            presenter = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
