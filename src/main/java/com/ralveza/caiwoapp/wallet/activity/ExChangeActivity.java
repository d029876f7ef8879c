/*
 * Shows a list of exchange options with a header that holds the available balance and a footer
 * that holds a contact number. Results come through onResult, and the request tag picks the
 * branch. "chekricheng" carries list pages and "duihuanHttp" carries the outcome of
 * exchange(point). A successful exchange reloads the first page, so the balance and the list are
 * fetched again. firstPage decides whether a page replaces the list or is appended to it. A page
 * with fewer than 10 entries turns off further loading.
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.ExChangeBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.adapter.ExchangeAdapter2;
import com.ralveza.caiwoapp.wallet.request.ExchangeListRequest;
import com.ralveza.caiwoapp.wallet.request.ExchangeToRequest;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class ExChangeActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backButton;
    private TextView titleText;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * True while the first page is being loaded. It is read in onResult and showEmpty to choose
     * between replacing and appending.
     */
    private boolean firstPage;
    private LoadingDialog loadingDialog;

    /**
     * The list the adapter shows. Later pages are appended to this same instance.
     */
    private List<ExChangeBean.DataBean.ExchangeBean> exchangeList;
    private ExChangeBean exchangeBean;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private ExchangeAdapter2 exchangeAdapter;
    private TextView contactText;
    private ExchangeListRequest listHttp;

    private View footerView;
    private View headerView;
    private TextView recordText;
    private TextView availableBeansText;
    /**
     * Created on the first exchange and reused, tagged "duihuanHttp".
     */
    ExchangeToRequest exchangeHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_remind);

        loadingDialog = new LoadingDialog(this);
        // The first page is requested before initViews, so the views have to exist by the time
        // onResult touches them.
        reload();
        firstPage = true;
        initViews();
        initRefresh();
    }

    /**
     * Entry point for loading. It delegates to requestExchangeInfo, which shows the loading
     * dialog.
     */
    public void reload() {
        requestExchangeInfo();
    }

    public void requestExchangeInfo() {
        loadingDialog.showLoading();
        if (listHttp == null) {
            // The request is created once, and its tag must match the "chekricheng" branch in
            // onResult.
            listHttp = new ExchangeListRequest(this, "chekricheng");
        }
        listHttp.loadFirstPage();
    }

    public void initViews() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.activity_product_remind_listview);
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        // Both pull-up and scroll loading are disabled, so new data comes from pull-down refresh
        // or from the reload after an exchange.
        refreshListView.setScrollLoadEnabled(false);
        refreshListView.setPullLoadEnabled(false);
        titleText.setText("兑换");
        backButton.setOnClickListener(this);
        listView = refreshListView.getRefreshableView();
        emptyLayout = (LinearLayout) findViewById(R.id.message_emptys_layout);
        emptyText = (TextView) findViewById(R.id.message_kong_textview);
        emptyText.setText("暂无兑换");

        recordText = (TextView) findViewById(R.id.view_header_rightTx);
        recordText.setText("兑换记录");
        recordText.setOnClickListener(this);
        recordText.setVisibility(View.VISIBLE);

        headerView = LayoutInflater.from(this).inflate(R.layout.activity_exchange_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_exchange_footer, null);
        // Header and footer are added here, before refreshList sets the adapter, so they stay
        // around the rows.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        // Filled from the response's money field on each successful list result.
        availableBeansText = (TextView) headerView.findViewById(R.id.exchange_keyongcaidou);

        contactText = (TextView) footerView.findViewById(R.id.duihuan_lianxidianhua);
        contactText.setOnClickListener(this);
    }

    public void initRefresh() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to the first page, so the result replaces the list instead of
                // appending.
                if (listHttp != null) {
                    firstPage = true;
                    listHttp.loadFirstPage();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the next result as an append, then asks the request for the following
                // page.
                firstPage = false;
                listHttp.loadNextPage();
            }
        });
    }


    @Override
    public void onResult(String result, String httpRequest) {
        if (httpRequest.equals("chekricheng")) {
            // The list branch first needs code "1" and non-null data. A missing or empty exchange
            // list falls through to showEmpty.
            exchangeBean = JsonUtils.fromJson(result, ExChangeBean.class);
            if (exchangeBean != null && exchangeBean.getCode().equals("1")) {
                if (exchangeBean.getData() != null) {
                    availableBeansText.setText(exchangeBean.getData().getMoney());
                    if (exchangeBean.getData().getExchange() != null &&
                            !exchangeBean.getData().getExchange().isEmpty()) {

                        // A short page means it is the last one. For example, 7 entries gives
                        // setHasMoreData(false), while 10 or more leaves loading on.
                        if (exchangeBean.getData().getExchange().size() < 10) {
                            setLoadMore(false);
                        } else {
                            setLoadMore(true);
                        }

                        if (firstPage) {
                            emptyLayout.setVisibility(View.GONE);
                            refreshListView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);
                            // The first page replaces the list reference, and refreshList hands it
                            // to the adapter.
                            exchangeList = exchangeBean.getData().getExchange();
                            refreshList();
                        } else {
                            // Later pages are appended to the list the adapter already holds.
                            exchangeList.addAll(exchangeBean.getData().getExchange());
                            refreshList();
                        }
                    } else {
                        showEmpty();
                    }
                } else {
                    showEmpty();
                }
            } else {
                showEmpty();
            }
            // Hidden after every list response, whether it succeeded or not.
            loadingDialog.hideLoading();
        } else if (httpRequest.equals("duihuanHttp")) {
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);

            if (bean != null) {
                // On success the first page is reloaded, so the list and the header balance
                // reflect the exchange. On failure the server's msg is shown. A null parse shows
                // nothing.
                if (bean.getCode().equals("1")) {
                    if (listHttp != null) {
                        firstPage = true;
                        listHttp.loadFirstPage();
                    }
                    ToastUtil.toastShortMessage("兑换成功");
                } else {
                    ToastUtil.toastShortMessage("" + bean.getMsg());
                }
            }
        }
    }

    /**
     * On the first page it shows the empty layout and leaves the list visible, because the header
     * and footer live inside the list. On later pages it only stops further loading.
     */
    public void showEmpty() {
        if (firstPage) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.VISIBLE);
            setLoadMore(true);
        } else {
            setLoadMore(false);
        }
    }

    /**
     * The first call creates the adapter, attaches it and calls the onListLoaded hook. Later calls
     * pass the list to the adapter and redraw it.
     */
    public void refreshList() {
        if (exchangeAdapter == null) {
            exchangeAdapter = new ExchangeAdapter2(this, exchangeList);
            listView.setAdapter(exchangeAdapter);
            onListLoaded();
        } else {
            exchangeAdapter.setExchanges(exchangeList);
            exchangeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.duihuan_lianxidianhua:
                callPhone(contactText.getText().toString());
                break;
            case R.id.view_header_rightTx:
                startActivity(new Intent(this, ExchangeRecordActivity.class));
                break;
        }
    }

    /**
     * Builds a new confirmation dialog on each tap. On confirm it opens the dialer with the number
     * filled in.
     */
    public void callPhone(final String phone) {
        OperatorDialog dialog = new OperatorDialog(this, false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitleText("");
        dialog.setContentText("是否要拨打电话");
        dialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        dialog.showFixedSize(Gravity.CENTER);
        dialog.show();
    }


    /**
     * Ends both pull animations before setting the flag. Every result path goes through here or
     * through refreshList.
     */
    private void setLoadMore(boolean loadMore) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(loadMore);
    }

    /**
     * Shows loading, then sends the chosen point value through the reused "duihuanHttp" request.
     * The outcome arrives in onResult.
     */
    public void exchange(String point) {
        loadingDialog.showLoading();
        if (exchangeHttp == null) {
            exchangeHttp = new ExchangeToRequest(this, "duihuanHttp");
        }
        exchangeHttp.setPoint(point);
        exchangeHttp.execute();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exchangeHttp != null) {
            exchangeHttp.cancel();
            exchangeHttp = null;
        }
        if (listHttp != null) {
            listHttp.cancel();
            listHttp = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    /**
     * Hook called once, when the adapter is first attached. It does nothing here.
     */
    public void onListLoaded() {
    }
}
