/*
 * Results arrive in pages, and the `refreshing` flag decides how each one is used. The search
 * button and a pull-down both set the flag and request the first page for the current keyword.
 * Pulling up clears the flag and asks for the next page. `onResult` then replaces the list when
 * the flag is set and appends to it when it is not. Each page's size decides whether more pages
 * are offered. Tapping a row opens its detail screen with that order's id.
 */
package com.ralveza.caiwoapp.allorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FaPaiOrderListBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housezulin.request.RentListRequest;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.housezulin.order.adapter.FaPaiOrderListAdapter;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches rental orders by keyword with paged loading. Results arrive in onResult under type
 * "orderList".
 */
public class ZuLinOrderSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private EditText searchEdit;
    private ImageView searchButton;

    private TextView cancelText;
    private LoadingDialog loadingDialog;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private TextView emptyText;
    public boolean refreshing = true;      // true代表下拉刷新   false代表上拉加载更多

    private RentListRequest orderRequest;
    private FaPaiOrderListAdapter orderAdapter;
    private FaPaiOrderListBean response;       // 订单列表对象
    /**
     * Stays empty until the search button is tapped, so a pull-down before any search requests
     * with an empty keyword.
     */
    private String keyword = "";
    /**
     * Row positions index into this list when an item is tapped, so it must match what the adapter
     * shows.
     */
    private List<FaPaiOrderListBean.DataBeanX.DataBean> orders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jinrongdingdan_search);

        searchEdit = findViewById(R.id.activity_order_search_ed);
        searchButton = findViewById(R.id.activity_order_search_img);
        searchButton.setOnClickListener(this);
        cancelText = findViewById(R.id.activity_order_search_quxiao);
        cancelText.setOnClickListener(this);
        refreshListView = findViewById(R.id.activity_order_pulllistview);
        listView = refreshListView.getRefreshableView();
        loadingDialog = new LoadingDialog(getApplicationContext());

        listView = refreshListView.getRefreshableView();
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);

        listView.setDivider(null);
        listView.setDividerHeight(0);

        emptyText = (TextView) findViewById(R.id.order_empty);
        emptyText.setText("您还没有相关订单");

        setupRefresh();

        setupItemClick();
    }

    /**
     * Creates the request once and reuses it, so page state carried by the request persists across
     * calls; the keyword is set again before every first-page load.
     */
    public void requestOrders() {
        if (orderRequest == null) {
            orderRequest = new RentListRequest(ZuLinOrderSearchActivity.this, "orderList");
        }
        orderRequest.setKeywords(keyword);
        orderRequest.loadFirstPage();
    }

    public void setupRefresh() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The flag must be set before the request so onResult replaces the list instead
                // of appending to it.
                refreshing = true;
                requestOrders();
                // Ends the pull-down indicator right away without waiting for the response;
                // `finishLoading` ends it again when the result arrives.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = false;
                // Pulling up before any search or refresh has created the request does nothing.
                if (orderRequest != null) {
                    orderRequest.loadNextPage();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_order_search_img:
                loadingDialog.showLoading();
                refreshing = true;
                keyword = searchEdit.getText().toString();
                requestOrders();

                break;
            case R.id.activity_order_search_quxiao:
                finish();
                break;
        }
    }

    @Override
    public void onResult(String str, String type) {
        if (type.equals("orderList")) {
            loadingDialog.hideLoading();
            response = JsonUtils.fromJson(str,  FaPaiOrderListBean.class);
            if (response != null && response.getCode().equals("1")) {

                // A page of fewer than 10 items marks the end. For example, 7 items give `hasMore`
                // false, while exactly 10 give true, so one more load follows even if no items
                // remain.
                if(response.getData().getData().size() < 10) {
                    finishLoading(false);
                } else {
                    finishLoading(true);
                }

                if (refreshing) {
                    if (response.getData().getData() != null && !response.getData().getData().isEmpty()) {
                        emptyText.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);

                        // After a replace, `orders` refers to the list from this response, so
                        // later appends add to that same list.
                        orders = response.getData().getData();
                        if (orderAdapter == null) {
                            orderAdapter = new FaPaiOrderListAdapter(orders, getApplicationContext());
                            listView.setAdapter(orderAdapter);
                        } else {
                            orderAdapter.setOrders(orders);
                            orderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        emptyText.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    // Appends to the current list in place and gives the same list back to the
                    // adapter.
                    orders.addAll(response.getData().getData());
                    orderAdapter.setOrders(orders);
                    orderAdapter.notifyDataSetChanged();
                }
            } else {
                // A failed first page shows the empty text. A failed extra page only ends loading
                // with no more data, leaving the rows already loaded visible.
                if(refreshing) {
                    emptyText.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                } else {
                    finishLoading(false);
                }
            }
        }
    }

    public void setupItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clears the shared record id before opening the detail screen, and shows a
                // network toast instead when offline.
                if (NetUtils.hasNetwork(getApplication())) {
                    MyApplication.createOrderRecordId = "";

                    Intent intent = new Intent(getApplication(), ZuLinOrderDetailActivity.class);
                    Bundle bundle = new Bundle();

                    bundle.putString("orderId", String.valueOf(orders.get(position).getId()));

                    intent.putExtras(bundle);
                    // The request code is taken from `MyApplication.designHeight`.
                    startActivityForResult(intent,MyApplication.designHeight);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }

    /**
     * Ends both the pull-down and pull-up indicators, and sets whether more pages can be loaded.
     */
    private void finishLoading(boolean hasMore) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }


}
