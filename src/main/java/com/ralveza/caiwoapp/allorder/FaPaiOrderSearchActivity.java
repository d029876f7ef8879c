/*
 * Searches orders by a typed keyword and shows the matches in a pull-to-refresh list that loads
 * more rows as the user scrolls. A search tap or a pull-down calls requestOrders for the first
 * page, and scrolling to the end asks the same OrderIndex request for the next page. Both replies
 * arrive in onResult under the tag "orderList". The refreshing flag, set before each request,
 * tells onResult whether to replace the list or append to it, and onLoadComplete uses the page
 * size to decide whether scrolling may fetch more. Tapping a row opens its detail screen by order
 * id.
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
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.fapaifang.order.adapter.FaPaiOrderAdapter;
import com.ralveza.caiwoapp.fapaifang.order.api.OrderIndex;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FaPaiOrderSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private EditText searchEdit;
    private ImageView searchImage;
    private TextView cancelText;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private LoadingDialog loadingDialog;
    private TextView emptyView;

    /**
     * True means the next reply is a first page that replaces the list; false means it is a later
     * page to append.
     */
    public boolean refreshing = true;
    private FaPaiOrderAdapter orderAdapter;
    private List<FaPaiOrderListBean.DataBeanX.DataBean> orders = new ArrayList<>();
    private FaPaiOrderListBean orderListBean;
    private OrderIndex orderListRequest;
    /**
     * Read from the search box only on a search tap, so a pull-down reruns the last searched
     * keyword, not whatever is typed now.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_jinrongdingdan_search);
        searchEdit = (EditText) findViewById(R.id.activity_order_search_ed);
        searchImage = (ImageView) findViewById(R.id.activity_order_search_img);
        searchImage.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.activity_order_search_quxiao);
        cancelText.setOnClickListener(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.activity_order_pulllistview);
        listView = refreshListView.getRefreshableView();
        loadingDialog = new LoadingDialog(getApplicationContext());
        listView = refreshListView.getRefreshableView();
        // Turns off loading by pulling up, but turns on loading when the list is scrolled to its
        // end.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        emptyView = (TextView) findViewById(R.id.order_empty);
        emptyView.setText("您还没有相关订单");
        initRefresh();
        initItemClick();
    }


    /**
     * Creates the request once so that paging, which only runs once the request exists, continues
     * the same search; each call sets the current keyword and restarts at the first page.
     */
    public void requestOrders() {
        if (orderListRequest == null) {
            orderListRequest = new OrderIndex(this, "orderList");
        }
        orderListRequest.setKeywords(keyword);
        orderListRequest.loadFirstPage();
    }

    public void initRefresh() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                requestOrders();
                // Closes the pull-down indicator straight away, before the reply arrives;
                // onLoadComplete closes it again when the page comes in.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Before any search or pull-down the request is still null, so scrolling to the
                // end then loads nothing.
                refreshing = false;
                if (orderListRequest != null)
                    orderListRequest.loadNextPage();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_order_search_img:
                loadingDialog.showLoading();
                refreshing = true;
                // An empty box gives an empty keyword, which is still sent.
                keyword = searchEdit.getText().toString();
                requestOrders();
                break;
            case R.id.activity_order_search_quxiao:
                finish();
                break;
        }
    }

    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("orderList")) {
            loadingDialog.hideLoading();
            orderListBean = JsonUtils.fromJson(result, FaPaiOrderListBean.class);
            if (orderListBean != null && orderListBean.getCode().equals("1")) {
                // A page shorter than 10 rows is taken as the last one: 7 rows turns scroll
                // loading off, while exactly 10 leaves it on, so one more request may come back
                // empty.
                if (orderListBean.getData().getData().size() < 10)
                    onLoadComplete(false);
                else
                    onLoadComplete(true);
                if (refreshing) {
                    if (orderListBean.getData().getData() != null && !orderListBean.getData().getData().isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        // Keeps the reply's own list, so later pages are appended into it.
                        orders = orderListBean.getData().getData();
                        if (orderAdapter == null) {
                            orderAdapter = new FaPaiOrderAdapter(orders, getApplicationContext());
                            listView.setAdapter(orderAdapter);
                        } else {
                            orderAdapter.setPlans(orders);
                            orderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    // Later pages extend the list the adapter already holds.
                    orders.addAll(orderListBean.getData().getData());
                    orderAdapter.setPlans(orders);
                    orderAdapter.notifyDataSetChanged();
                }
            } else {
                // A failed or unparsable reply empties the screen on a first-page load, but on a
                // later page it only stops further loading and keeps the rows already shown.
                if (refreshing) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                } else {
                    onLoadComplete(false);
                }
            }
        }
    }

    public void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetUtils.hasNetwork(getApplication())){
                    MyApplication.createOrderRecordId="";
                    Intent intent = new Intent(getApplication(), FaPaiOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Finds the row by its list position in orders and passes its id as a string
                    // under "orderId".
                    bundle.putString("orderId", String.valueOf(orders.get(position).getId()));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, MyApplication.designHeight);
                }else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });

    }

    /**
     * Ends both refresh indicators and tells the list whether scrolling to the end may request
     * another page.
     */
    private void onLoadComplete(boolean load_more) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(load_more);
    }
}
