/*
 * Searches orders by keyword and shows the results in a pull-to-refresh list that loads further
 * pages as the user scrolls. Tapping the search icon stores the keyword and asks BuyListRequest
 * for the first page, scrolling to the end asks the same request object for the next page, and
 * every response comes back through onResult tagged "orderList". The public isRefreshing flag is
 * set before each request and tells onResult whether to replace the list or append to it. Tapping
 * a row opens the detail screen for the order at that position in the orders list.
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
import com.ralveza.caiwoapp.housechange.request.BuyListRequest;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.housechange.order.adapter.OrderListAdapter;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MaiMaiOrderSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private EditText searchEdit;
    private ImageView searchButton;
    private TextView cancelButton;
    private LoadingDialog loadingDialog;
    private PullToRefreshListView refreshListView;
    /**
     * True means the next result replaces the list and controls the empty view; false means it is
     * appended as a further page.
     */
    public boolean isRefreshing = true;
    private ListView listView;
    private TextView emptyView;
    private OrderListAdapter adapter;
    private BuyListRequest orderPresenter;
    private FaPaiOrderListBean orderList;
    /**
     * Stays empty until the first search, and the search box text is sent exactly as typed, so an
     * empty box sends an empty keyword.
     */
    private String keyword = "";
    /**
     * The adapter rows and the item-click lookup both index this list, so it must always match
     * what the adapter shows; a refresh replaces it and a further page is appended to it.
     */
    private List<FaPaiOrderListBean.DataBeanX.DataBean> orders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jinrongdingdan_search);

        searchEdit = findViewById(R.id.activity_order_search_ed);
        searchButton = findViewById(R.id.activity_order_search_img);
        searchButton.setOnClickListener(this);

        cancelButton = findViewById(R.id.activity_order_search_quxiao);
        cancelButton.setOnClickListener(this);

        refreshListView = findViewById(R.id.activity_order_pulllistview);
        listView = refreshListView.getRefreshableView();

        // Shown when the search icon is tapped and hidden in onResult once the response arrives.
        loadingDialog = new LoadingDialog(getApplicationContext());

        listView = refreshListView.getRefreshableView();
        // Pull-to-load is turned off and scroll loading is turned on, so further pages are
        // requested through onPullUpToRefresh rather than by pulling.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        emptyView = findViewById(R.id.order_empty);
        // This text is visible only when a refresh returns no orders or fails.
        emptyView.setText("您还没有相关订单");

        initRefresh();

        setupItemClick();
    }


    /**
     * The request object is created once. Its tag "orderList" must match the check in onResult,
     * or results are ignored. Every call restarts from the first page with the current keyword.
     */
    public void requestOrders() {
        // Created once and reused, so the loadNextPage call in onPullUpToRefresh goes to the same
        // object that loaded the first page.
        if (orderPresenter == null) {
            orderPresenter = new BuyListRequest(this, "orderList");
        }
        orderPresenter.setKeywords(keyword);
        orderPresenter.loadFirstPage();
    }


    public void initRefresh() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                requestOrders();
                // The refresh indicator is closed right after the request is sent, without waiting
                // for the result.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = false;
                // No request object exists before the first search or refresh, so scrolling to the
                // end before then does nothing.
                if (orderPresenter != null) {
                    orderPresenter.loadNextPage();
                }
            }
        });
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_order_search_img:
                loadingDialog.showLoading();
                // The keyword and the flag are set before requestOrders, because the request reads
                // the keyword and the result must replace the old list.
                keyword = searchEdit.getText().toString();
                isRefreshing = true;
                requestOrders();
                break;
            case R.id.activity_order_search_quxiao:
                finish();
                break;
        }
    }

    @Override
    public void onResult(String res, String tag) {
        // Responses with any other tag are ignored here.
        if (tag.equals("orderList")) {
            loadingDialog.hideLoading();
            orderList = JsonUtils.fromJson(res, FaPaiOrderListBean.class);
            if (orderList != null && orderList.getCode().equals("1")) {
                // A page with fewer than 10 orders means there is nothing more to load
                if (orderList.getData().getData().size() < 10) {
                    // For example, a page of 7 orders turns off further loading, while a page of
                    // exactly 10 keeps it on.
                    setListState(false);
                } else {
                    setListState(true);
                }
                if (isRefreshing) {
                    // A non-empty page replaces the list; an empty page hides the list and shows
                    // the empty text instead.
                    if (orderList.getData().getData() != null && !orderList.getData().getData().isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        // From here on, orders refers to the response's own list, so later pages
                        // are appended to that list.
                        orders = orderList.getData().getData();
                        // The adapter is built on the first non-empty result and is only given the
                        // new list after that.
                        if (adapter == null) {
                            adapter = new OrderListAdapter(orders, this);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setOrders(orders);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    // A further page is added to the end of the current orders, so earlier rows
                    // keep their positions.
                    orders.addAll(orderList.getData().getData());
                    adapter.setOrders(orders);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // This branch covers a response that could not be parsed or a code other than "1":
                // a refresh shows the empty text, while a failed further page only stops paging.
                if (isRefreshing) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                } else {
                    setListState(false);
                }
            }
        }

    }


    public void setupItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen opens only when there is a network connection; otherwise a
                // short toast is shown.
                if (NetUtils.hasNetwork(getApplication())) {
                    MyApplication.createOrderRecordId = "";
                    Intent orderDetailIntent = new Intent(getApplicationContext(), ChangeOrderDetailActivity.class);
                    Bundle bd = new Bundle();
                    // The order id is taken from orders at the tapped position and passed as a
                    // string extra under "orderId".
                    bd.putString("orderId", String.valueOf(orders.get(position).getId()));
                    orderDetailIntent.putExtras(bd);
                    // MyApplication.designHeight is used as the request code.
                    startActivityForResult(orderDetailIntent, MyApplication.designHeight);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }

    /**
     * Ends both the pull-down and pull-up indicators, then sets whether the list may request more
     * pages.
     */
    private void setListState(boolean b) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(b);
    }

}
