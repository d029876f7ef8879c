/*
 * Shows the list for one section. On first view creation it reads the section id from its
 * "lableId" argument and requests the list; a pull-down repeats the request. A reply with code "1"
 * and at least one item is shown through a ZhiXiaoGroupAdapter, with each item marked "unshow".
 * The adapter is created once and then given new data. The parent IndustryInformationFragment
 * calls releaseViews before it discards this page.
 */
package com.ralveza.caiwoapp.management.net.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.ZhiXiaoNewChildBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.management.adapter.ZhiXiaoGroupAdapter;
import com.ralveza.caiwoapp.management.customerquery.CustomerSearch;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.List;

/**
 * sectionList
 */
public class SectionListFragment extends Fragment implements View.OnClickListener, ResponseListener {
    private View rootView;
    private ListView listView;
    private PullToRefreshListView refreshListView;
    private ZhiXiaoNewChildBean response;
    /**
     * Empty until read from the "lableId" argument, and sent to the request as it is.
     */
    public String sectionId = "";
    private CustomerSearch listRequest;
    private ZhiXiaoGroupAdapter adapter;

    public SectionListFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across onCreateView calls. Setup and the first request happen only when
        // rootView is null, that is on first creation or after releaseViews.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.zhixiao_new_view2, null);
            refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.expandable_pull_list2);
            // Only pull-down refresh is on; loading more by pulling up or scrolling is off.
            refreshListView.setPullLoadEnabled(false);
            refreshListView.setPullRefreshEnabled(true);
            refreshListView.setScrollLoadEnabled(false);
            listView = refreshListView.getRefreshableView(); //listview
            listView.setDividerHeight(0);
            setupRefresh();
            // Without arguments no request is sent here, and a later pull-down sends one with an
            // empty section id.
            if (getArguments() != null) {
                sectionId = getArguments().getString("lableId");
                requestList(); //请求secition数据
            }
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
    }

    public void setupRefresh() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestList();
                // Completion is signalled right after the request is sent, not when its reply
                // arrives, so the refresh header closes before any new data appears.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    public void requestList() {
        // Created once and reused; the section id is set again before each execute.
        if (listRequest == null) {
            listRequest = new CustomerSearch(this, "list");
        }
        listRequest.setSectionId(sectionId);
        listRequest.execute();
    }

    @Override
    public void onResult(String result, String identifier) {
        if (identifier.equals("list")) {
            // A null or empty reply, a code other than "1", or an empty data list leaves the list
            // as it was.
            if (result != null && !result.equals("")) {
                response = JsonUtils.fromJson(result, ZhiXiaoNewChildBean.class);
                if (response.getCode().equals("1") && response.getData().size() > 0) {
                    List<ZhiXiaoNewChildBean.DataBean> sectionList = response.getData();
                    showItems(sectionList);
                }
            }
        }
    }

    public void showItems(List<ZhiXiaoNewChildBean.DataBean> sectionList) {
        for (int i = 0; i < sectionList.size(); i++) {
            // Each parsed group is marked "unshow" before the adapter sees it.
            sectionList.get(i).setIsShow("unshow");
        }
        // The first reply creates and attaches the adapter. Later replies replace its groups and
        // notify it.
        if (adapter == null) {
            adapter = new ZhiXiaoGroupAdapter(sectionList, getContext());
            listView.setAdapter(adapter);
        } else {
            adapter.setGroups(sectionList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter = null;
        }
        if (listRequest != null) {
            listRequest.cancel();
            listRequest = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 释放view
     */
    public void releaseViews() {
        // Cancels any pending request and drops the cached view and adapter. If this fragment's
        // view is created again, it is rebuilt and a new request is sent.
        if (listRequest != null) {
            listRequest.cancel();
            listRequest = null;
        }
        rootView = null;
        adapter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the adapter is dropped. rootView stays cached, so the next reply makes a new
        // adapter and sets it on the kept list.
        if (adapter != null) {
            adapter = null;
        }
    }
}
