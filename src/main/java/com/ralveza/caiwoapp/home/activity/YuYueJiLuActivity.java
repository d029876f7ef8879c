/*
 * Shows activity entries in a pull-to-refresh list that loads its first page as soon as the screen
 * opens. requestData and the page-up handler share one ActivityListRequest and the isRefreshing
 * flag. onResult reads that flag to replace or extend itemList, and a page shorter than 20 rows
 * ends paging. When the network is available, tapping a row opens its link in ActiveActivity or
 * CustomActivity, chosen by the link text.
 */
package com.ralveza.caiwoapp.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.YuYueJiLuBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.ActiveActivity;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.adapter.AppointmentRecordAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.http.ActivityListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class YuYueJiLuActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backButton;
    private TextView titleView;
    private ActivityListRequest httpRequest;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private boolean isRefreshing;
    /**
     * Latest parsed reply, kept across calls to onResult.
     */
    private YuYueJiLuBean response;
    private TextView emptyView;
    private AppointmentRecordAdapter adapter;
    /**
     * Rows on screen. A fresh load replaces this with the reply's list object, and later pages
     * append to that object.
     */
    private List<YuYueJiLuBean.DataBeanX.DataBean> itemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyuejilu);
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.view_header_title_Tx);
        titleView.setText("活动");
        refreshListView = (PullToRefreshListView) findViewById(R.id.activity_huodongjilu_listview);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        emptyView = (TextView) findViewById(R.id.activity_huodongjilu_empty);
        initRefreshListener();
        // Loads the first page immediately, once the refresh listener is in place.
        requestData();
    }

    public void requestData() {
        // Marks a fresh load, so onResult replaces itemList and empty results hide the list.
        isRefreshing = true;
        if (httpRequest == null) {
            httpRequest = new ActivityListRequest(this, "huoDongJiLuHttp");
        }
        httpRequest.execute();
    }


    public void initRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Switches onResult to append mode. The null check skips paging if no request
                // exists yet.
                isRefreshing = false;
                if (httpRequest != null) {
                    httpRequest.loadNextPage();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    @Override
    public void onResult(String result, String url) {
        if (url.equals("huoDongJiLuHttp")) {
            response = JsonUtils.fromJson(result, YuYueJiLuBean.class);
            // A failed parse that yields null, or any code other than "1", is handled like an
            // empty reply.
            if (response != null && response.getCode().equals("1")) {
                if (response.getData() == null || response.getData().getData().isEmpty()) {
                    showEmpty();
                } else {
                    if (isRefreshing) {
                        // Making listView visible again undoes showEmpty hiding it after an
                        // earlier empty fresh load.
                        itemList = response.getData().getData();
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        itemList.addAll(response.getData().getData());
                    }
                    // The adapter is refreshed before the paging state is set. A page of 20 rows
                    // keeps paging on, and 19 or fewer turn it off.
                    refreshAdapter();
                    if (response.getData().getData().size() < 20) {
                        finishLoad(false);
                    } else {
                        finishLoad(true);
                    }
                }
            } else {
                showEmpty();

            }
        }
    }

    public void refreshAdapter() {
        // The click listener is attached only when the adapter is first built, so it is set once
        // and only after rows exist.
        if (adapter == null) {
            adapter = new AppointmentRecordAdapter(itemList);
            listView.setAdapter(adapter);
            initItemClickListener();
        } else {
            // setItems points the adapter at itemList again, because a fresh load may have
            // replaced it with a new list object.
            adapter.setItems(itemList);
            adapter.notifyDataSetChanged();
        }
    }

    public void showEmpty() {
        // On a fresh load the list is hidden and the empty text shown. On a page-up the rows
        // already loaded stay, and paging is simply closed with no more data.
        if (isRefreshing) {
            listView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            finishLoad(false);
        }
    }

    private void finishLoad(boolean hasMoreData) {
        // Closes both refresh indicators and records whether another page may be requested.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMoreData);
    }

    public void initItemClickListener() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a network only a toast is shown, and nothing opens.
                if(NetUtils.hasNetwork(MyApplication.getInstance())){
                    // Links containing "huodong2" open ActiveActivity with the link under "url".
                    // All other links open CustomActivity with it under "weburl". Both receive the
                    // row's title.
                    if (itemList.get(position).getLink_url().contains("huodong2")){
                        Intent intent = new Intent(YuYueJiLuActivity.this, ActiveActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", itemList.get(position).getLink_url());
                        bundle.putString("title", itemList.get(position).getTitle() + "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(YuYueJiLuActivity.this, CustomActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("weburl", itemList.get(position).getLink_url());
                        bundle.putString("title", itemList.get(position).getTitle() + "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }

            }
        });
    }
}
