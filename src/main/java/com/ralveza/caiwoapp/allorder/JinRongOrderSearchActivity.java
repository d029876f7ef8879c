/*
 * Searches orders by keyword and shows the results in a pull-to-refresh list with paging. Tapping
 * the search icon stores the keyword, marks the request as a refresh and sends the first page
 * through requestOrders; a pull-up asks the same request object for the next page. onResult either
 * replaces or extends the shared orders list, depending on isRefreshing, and sets the has-more
 * flag from the page size. The adapter and the row-click handler both read orders, so a tapped
 * position resolves to the order currently shown there.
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
import com.ralveza.caiwoapp.app.bean.MainBean;
import com.ralveza.caiwoapp.app.bean.OrderBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.order.adapter.OrderListAdapter2;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.request.OrderIndexRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class JinRongOrderSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private OrderIndexRequest orderListPresenter;
    private EditText keywordInput;
    private ImageView searchButton;
    private TextView cancelButton;
    private OrderListAdapter2 adapter;
    private PullToRefreshListView refreshList;
    private ListView listView;
    private LoadingDialog loadingDialog;
    /**
     * Changes only on a search tap, so a pull-down refresh repeats the last submitted keyword, not
     * whatever is typed in the box now.
     */
    private String keyword = "";
    private TextView emptyView;
    private OrderBean orderResponse;
    /**
     * true means the next reply replaces the list, false means it is appended. It is set before
     * each request because onResult reads it only when the reply arrives.
     */
    public boolean isRefreshing = true;
    /**
     * Becomes the response's own list after a refresh, so later pages are appended to that same
     * list.
     */
    private List<MainBean.DataBean.OrdersBean> orders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jinrongdingdan_search);
        keywordInput = (EditText) findViewById(R.id.activity_order_search_ed);
        searchButton = (ImageView) findViewById(R.id.activity_order_search_img);
        searchButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.activity_order_search_quxiao);
        cancelButton.setOnClickListener(this);
        refreshList = (PullToRefreshListView) findViewById(R.id.activity_order_pulllistview);
        listView = refreshList.getRefreshableView();
        loadingDialog = new LoadingDialog(getApplicationContext());
        listView = refreshList.getRefreshableView();
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        emptyView = (TextView) findViewById(R.id.order_empty);
        emptyView.setText("您还没有相关订单");
        // Both setups need listView, which is assigned above.
        initRefresh();
        initItemClick();
    }


    /**
     * Reuses one request object across searches and resets every filter except the keyword on each
     * call, with processing status "0". Its tag "orderList" must match the check in onResult.
     */
    public void requestOrders() {
        if (orderListPresenter == null) {
            orderListPresenter = new OrderIndexRequest(this, "orderList");
        }
        orderListPresenter.setOrderProcessingStatus("0");
        orderListPresenter.setKeywords(keyword);
        orderListPresenter.setTime("");
        orderListPresenter.setEndDate("");
        orderListPresenter.setBusinessType("");
        orderListPresenter.setBusinessStatus("");
        orderListPresenter.loadFirstPage();
    }

    public void initRefresh() {
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The pull-down indicator is closed at once, before the reply arrives; onResult
                // closes it again through finishLoading.
                isRefreshing = true;
                requestOrders();
                refreshList.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = false;
                // No request object exists until the first search or refresh, so a pull-up before
                // then does nothing.
                if (orderListPresenter != null) {
                    orderListPresenter.loadNextPage();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_order_search_img:
                loadingDialog.showLoading();
                keyword = keywordInput.getText().toString();
                isRefreshing = true;
                requestOrders();
                break;
            case R.id.activity_order_search_quxiao:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(String jsonString, String requestUrl) {
        if (requestUrl.equals("orderList")) {
            loadingDialog.hideLoading();
            orderResponse = JsonUtils.fromJson(jsonString, OrderBean.class);
            if (orderResponse != null && orderResponse.getCode().equals("1")) {

                // Ten rows marks a full page. For example, 7 rows gives setHasMoreData(false);
                // exactly 10 gives true, so one more page is requested on the next pull-up.
                if (orderResponse.getData().getData().size() < 10) {
                    finishLoading(false);
                } else {
                    finishLoading(true);
                }
                // On a refresh, a non-empty page replaces the list and shows it; an empty page
                // swaps the list out for the "no orders" text.
                if (isRefreshing) {
                    if (orderResponse.getData().getData() != null && !orderResponse.getData().getData().isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        refreshList.setVisibility(View.VISIBLE);
                        orders = orderResponse.getData().getData();
                        // The adapter is built on the first non-empty result and reused after
                        // that, being handed the new list each time.
                        if (adapter == null) {
                            adapter = new OrderListAdapter2(orders, getApplicationContext());
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setOrders(orders);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        refreshList.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    // Next-page rows go onto the same list the click handler reads, and the
                    // adapter is given it again.
                    orders.addAll(orderResponse.getData().getData());
                    adapter.setOrders(orders);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // On failure, a refresh shows the empty text, while a paging request only stops
                // the loading indicators and turns off further paging.
                if (isRefreshing) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshList.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                } else {
                    finishLoading(false);
                }
            }
        }
    }

    public void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                if (NetUtils.hasNetwork(getApplication())) {
                    MyApplication.createOrderRecordId = "";
                    Intent intent = new Intent(getApplication(), OrderDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    // The tapped position indexes orders directly, and the order id is passed as a
                    // string extra under "orderId".
                    mBundle.putString("orderId", String.valueOf(orders.get(position).getId()));
                    intent.putExtras(mBundle);
                    startActivityForResult(intent, MyApplication.designHeight);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }

    /**
     * Ends both the pull-down and pull-up indicators and records whether another page can be
     * loaded.
     */
    private void finishLoading(boolean hasMore) {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
        refreshList.setHasMoreData(hasMore);
    }


}
