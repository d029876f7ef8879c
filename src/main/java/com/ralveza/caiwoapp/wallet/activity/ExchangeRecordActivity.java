/*
 * Shows the user's exchange records as a list that loads page by page. onCreate builds the views,
 * sets firstPage and requests the first page. Pull-down refresh reloads the first page, and scroll
 * loading asks for the next one. Every result arrives in onResult under the "chekricheng" tag.
 * firstPage decides whether a page replaces the list or is added to it. A page with fewer than 20
 * records marks the end of the data.
 */
package com.ralveza.caiwoapp.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ExchangeRecordBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.wallet.adapter.ExchangeRecordAdapter;
import com.ralveza.caiwoapp.wallet.request.ExchangeHistoryRequest;

import java.util.List;

public class ExchangeRecordActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backButton;
    private TextView titleText;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * True for first-page loads. onResult and showEmpty read it to choose between replacing and
     * appending.
     */
    private boolean firstPage;
    private LoadingDialog loadingDialog;

    /**
     * The list the adapter shows. Later pages are appended to this same instance.
     */
    private List<ExchangeRecordBean.DataBeanX.DataBean> recordList;
    private ExchangeRecordBean recordBean;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private ExchangeRecordAdapter recordAdapter;
    private ExchangeHistoryRequest recordHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_remind);
        loadingDialog = new LoadingDialog(this);
        // Views are built before reload, so onResult can always reach them.
        initViews();
        firstPage = true;
        reload();
        initRefresh();
    }

    public void reload() {
        // Loading is shown here. onResult hides it for every tagged response.
        loadingDialog.showLoading();
        requestRecords();
    }

    public void requestRecords() {
        if (recordHttp == null) {
            // Created once, and its tag must match the check in onResult.
            recordHttp = new ExchangeHistoryRequest(this, "chekricheng");
        }
        recordHttp.loadFirstPage();
    }

    public void initViews() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.activity_product_remind_listview);
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("兑换记录");
        backButton.setOnClickListener(this);
        refreshListView.setPullLoadEnabled(false);
        // Pull-up is off but scroll loading is on, so reaching the list end calls
        // onPullUpToRefresh.
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        emptyLayout = (LinearLayout) findViewById(R.id.message_emptys_layout);
        emptyText = (TextView) findViewById(R.id.message_kong_textview);
        emptyText.setText("暂无兑换记录");
    }

    public void initRefresh() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both callbacks set firstPage before loading, so the result knows whether to
                // replace or append. Both skip the call if the request has already been released.
                if (recordHttp != null) {
                    firstPage = true;
                    recordHttp.loadFirstPage();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (recordHttp != null) {
                    firstPage = false;
                    recordHttp.loadNextPage();
                }
            }
        });
    }


    @Override
    public void onResult(String result, String httpRequest) {
        if (httpRequest.equals("chekricheng")) {
            // Loading is hidden before parsing, so it closes on failure as well.
            loadingDialog.hideLoading();
            recordBean = JsonUtils.fromJson(result, ExchangeRecordBean.class);
            if (recordBean != null && recordBean.getCode().equals("1")) {
                if (recordBean.getData() != null) {
                    if (recordBean.getData().getData().size() > 0) {

                        // A page of under 20 records is the last one. For example, 12 records
                        // stops further loading, while 20 leaves it on.
                        if (recordBean.getData().getData().size() < 20) {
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
                            recordList = recordBean.getData().getData();
                            refreshList();
                        } else {
                            // Later pages are appended to the list the adapter already holds.
                            recordList.addAll(recordBean.getData().getData());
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
        }
    }

    /**
     * On the first page it hides the list and shows the empty layout. On later pages it only stops
     * further loading.
     */
    public void showEmpty() {
        if (firstPage) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
            setLoadMore(true);
        } else {
            setLoadMore(false);
        }
    }

    /**
     * The first call creates and attaches the adapter, then calls the onListLoaded hook. Later
     * calls pass the list to the adapter and redraw it.
     */
    public void refreshList() {
        if (recordAdapter == null) {
            recordAdapter = new ExchangeRecordAdapter(recordList);
            listView.setAdapter(recordAdapter);
            onListLoaded();
        } else {
            recordAdapter.setRecords(recordList);
            recordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    /**
     * Ends both pull animations before setting the flag, so the spinner stops after each result.
     */
    private void setLoadMore(boolean loadMore) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(loadMore);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recordHttp != null) {
            recordHttp.cancel();
            recordHttp = null;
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
