/*
 * Shows a pull-to-refresh list of appointment records fetched by a PeopleSignupMeListRequest, and
 * opens TaDeWeiZhiActivity for a tapped row. onCreateView inflates the layout and calls initView,
 * which sets up the list, starts the first load and attaches the listeners. Each result arrives in
 * onResult, which replaces dataList on a refresh or appends a further page to it, then updates the
 * one YueGuoTAAdapter. isRefresh is set by the refresh listener before each request and tells
 * onResult which of the two to do.
 */
package com.ralveza.caiwoapp.fujinderen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.YueGuoTABean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fujinderen.adapter.YueGuoTAAdapter;
import com.ralveza.caiwoapp.fujinderen.activity.TaDeWeiZhiActivity;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleSignupMeListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;

import java.util.List;

public class YueTaListFragment extends Fragment implements ResponseListener {

    private View rootView;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private YueGuoTAAdapter adapter;
    private PeopleSignupMeListRequest httpTask;
    private YueGuoTABean data;
    private List<YueGuoTABean.DataBeanX.DataBean> dataList;
    private LinearLayout emptyLayout;
    /**
     * True makes the next result replace dataList, and false appends it. The initial true covers
     * the first load from initView.
     */
    private boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_yueguota, null);
        initView();
        return rootView;
    }

    public void initView() {
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.fargment_yueguo_emptylayout);
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_yueguota_refreshListview);
        listView = refreshListView.getRefreshableView();

        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();

        listView.setDividerHeight(0);
        loadData();
        setRefreshListener();
        setItemClickListener();
    }

    /**
     * The request object is built once with this fragment as its listener. Refreshes and load-more
     * calls all reuse it.
     */
    public void loadData() {
        if (httpTask == null) {
            httpTask = new PeopleSignupMeListRequest(this, "yueGuoTAHttp");
        }
        httpTask.execute();
    }

    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // This must be set before loading so that onResult replaces dataList instead of
                // appending to it.
                isRefresh = true;
                loadData();
                // The pull-down indicator is closed as soon as the request starts, not when its
                // result arrives.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Set before the next page is requested so that onResult appends it. Without a
                // network only the indicator is closed.
                isRefresh = false;
                if (NetUtils.hasNetwork(getActivity())) {
                    if (httpTask != null)
                        httpTask.loadNextPage();
                } else {
                    refreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onResult(String result, String type) {
        // The literal "error" marks a failed request. In that case only the two loading indicators
        // are closed, and the list is left as it was.
        if (!result.equals("error")) {
            data = JsonUtils.fromJson(result, YueGuoTABean.class);
            // Any code other than "1" is handled like an empty page.
            if (data.getCode().equals("1")) {
                if (data.getData() != null && data.getData().getData() != null && data.getData().getData().size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.VISIBLE);
                    // fewer than 20 items means there is no further page
                    if (data.getData().getData().size() < 20)
                        finishLoad(false);
                    else
                        finishLoad(true);
                    if (isRefresh) {
                        dataList = data.getData().getData();
                        refreshAdapter();
                    } else {
                        dataList.addAll(data.getData().getData());
                        refreshAdapter();
                    }
                } else {
                    showEmptyView();
                }
            } else {
                showEmptyView();
            }
        } else {
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
        }
    }

    /**
     * The adapter is created on the first non-empty result and reused after that, with each later
     * list passed to setDataList.
     */
    public void refreshAdapter() {
        if (adapter == null) {
            adapter = new YueGuoTAAdapter(dataList);
            listView.setAdapter(adapter);
        } else {
            adapter.setDataList(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty first page or refresh replaces the list with the empty layout. An empty later page
     * only ends paging, so the rows already loaded stay visible.
     */
    public void showEmptyView() {
        if (isRefresh) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
        } else {
            finishLoad(false);
        }
    }

    /**
     * Both indicators are closed, since the caller may be finishing either a refresh or a
     * load-more.
     */
    private void finishLoad(boolean hasMore) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    public static YueTaListFragment newInstance() {
        YueTaListFragment fragment = new YueTaListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped row's unid becomes a string, for example 42 becomes "42", and is
                // passed to TaDeWeiZhiActivity under the key "id".
                String uid = String.valueOf(dataList.get(position).getUnid());
                Intent intent = new Intent(getContext(), TaDeWeiZhiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", uid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
