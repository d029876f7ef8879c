/*
 * Shows a paged, pull-to-refresh list of rows loaded through LandSignupMeListRequest and opens
 * TongHangJuHuiActivity for a clicked row. Every result reaching onResult is treated as list data,
 * with no tag check. The isRefreshing flag decides whether rows are replaced or appended. Unlike
 * its sibling list fragments, this class has no EventBus subscription, no loading dialog and no
 * row actions.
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
import com.ralveza.caiwoapp.app.bean.CanHuiJiLuBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fujinderen.activity.TongHangJuHuiActivity;
import com.ralveza.caiwoapp.fujinderen.adapter.CanHuiJiLuAdapter;
import com.ralveza.caiwoapp.fujinderen.nearby.LandSignupMeListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;

import java.util.List;

public class ParticipationRecordFragment extends Fragment implements ResponseListener {
    private View rootView;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private CanHuiJiLuAdapter adapter;
    private LandSignupMeListRequest dataRequest;
    private CanHuiJiLuBean bean;
    /**
     * Null until the first non-empty list result; replaced by first pages, extended by next pages,
     * and indexed by click position.
     */
    private List<CanHuiJiLuBean.DataBeanX.DataBean> dataList;
    private LinearLayout emptyLayout;
    /**
     * Starts true and is set only by the two refresh callbacks: true on pull-down, false on
     * scroll-driven next-page loads.
     */
    private boolean isRefreshing = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_canhui_jilu, null);
        initViews();
        return rootView;
    }

    public void initViews() {
        emptyLayout = rootView.findViewById(R.id.fargment_canhuijilu_emptylayout);
        refreshListView = rootView.findViewById(R.id.fragment_canhuijilu_refreshListview);
        listView = refreshListView.getRefreshableView();
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        loadData();
        setRefreshListener();
        setItemClickListener();
    }

    public void loadData() {
        // Created once and reused so later next-page loads go through the same request.
        if (dataRequest == null) {
            dataRequest = new LandSignupMeListRequest(this, "yueGuoTAHttp");
        }

        // isRefreshing is not reset here. So after a next-page load has set it to false, a
        // loadData call from anywhere but onPullDownToRefresh would append its first page instead
        // of replacing the rows.
        dataRequest.loadFirstPage();
    }

    public void setRefreshListener() {//刷新监听
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                loadData();
                // Closes the pull-down indicator right after loadData returns; setLoadState or the
                // error branch in onResult closes it again when the result comes in.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = false;
                // Without network no page is requested and only the pull-up indicator is closed.
                if (NetUtils.hasNetwork(getActivity())) {
                    if (dataRequest != null) {
                        dataRequest.loadNextPage();
                    }
                } else {
                    refreshListView.onPullUpRefreshComplete(); //无网络，结束加载

                }
            }
        });
    }

    @Override
    public void onResult(String result, String inteValue) {

        // An "error" result leaves the list as it was and only closes the indicators.
        if (!result.equals("error")) {
            bean = JsonUtils.fromJson(result, CanHuiJiLuBean.class);
            // Only code "1" counts as success; any other code is handled as an empty list.
            if (bean.getCode().equals("1")) {
                if (bean.getData() != null && bean.getData().getData() != null && bean.getData().getData().size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    // A page under 20 rows is the last, e.g. 15 rows sets hasMoreData to false;
                    // exactly 20 leaves loading on for another page.
                    if (bean.getData().getData().size() < 20) {
                        setLoadState(false);
                    } else {
                        setLoadState(true);
                    }

                    // A first page replaces dataList, and a next page adds to its end, e.g. 20
                    // rows plus 20 more gives 40 with loading still on.
                    if (isRefreshing) {
                        dataList = bean.getData().getData();
                        updateAdapter();
                    } else {
                        dataList.addAll(bean.getData().getData());
                        updateAdapter();
                    }
                } else {
                    showEmpty();
                }
            } else {
                showEmpty();
            }
        } else {
            // An "error" result keeps the current rows and only closes both indicators;
            // hasMoreData is left as it was.
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
        }
    }

    public void updateAdapter() {
        // The adapter is built once and, unlike the sibling fragments, gets no reference to this
        // fragment. Later calls hand it the current dataList and redraw.
        if (adapter == null) {
            adapter = new CanHuiJiLuAdapter(dataList);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty first page shows the empty layout in place of the list; an empty next page keeps
     * the rows and only ends paging.
     */
    public void showEmpty() {
        if (isRefreshing) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
        } else {
            setLoadState(false);
        }
    }

    private void setLoadState(boolean state) {
        refreshListView.onPullDownRefreshComplete();  // 通知加载完成
        refreshListView.onPullUpRefreshComplete();
        // Closes both indicators together and records whether another page may be requested.
        refreshListView.setHasMoreData(state); // 设置是否还有更多数据
    }

    public static ParticipationRecordFragment newInstance() {
        ParticipationRecordFragment fragment = new ParticipationRecordFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 条目监听
     */
    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as a dataList index, and the row's unid is
                // passed as text under "id".
                String unid = String.valueOf(dataList.get(position).getUnid());

                Intent intent = new Intent(getActivity(), TongHangJuHuiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", unid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
