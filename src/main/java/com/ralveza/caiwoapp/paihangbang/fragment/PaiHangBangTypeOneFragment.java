/*
 * Shows a paged ranking list, requested through a RankingDataLoader with type "1" and user rank
 * type "1", and turns a tap on a row into a chat screen or a friend request screen. onCreateView
 * builds the list and starts the first load. Pull-down reloads, and pull-up asks the same loader
 * for the next page. onResult receives each reply and, depending on isRefreshing, replaces or
 * extends dataList before updating the adapter. The loader exists only after loadRankingData has
 * run, so paging relies on a prior first load.
 */
package com.ralveza.caiwoapp.paihangbang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.PaiHangBangBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.management.activity.InitiateValidationActivity;
import com.ralveza.caiwoapp.paihangbang.adapter.RankingAdapter;
import com.ralveza.caiwoapp.paihangbang.rank.RankingDataLoader;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class PaiHangBangTypeOneFragment extends Fragment implements ResponseListener {
    /**
     * Decides whether the next reply replaces the list or is appended. It is set before each
     * request because onResult reads it later.
     */
    public boolean isRefreshing = true;
    private View rootView;
    private LoadingDialog loadingDialog;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private PaiHangBangBean rankingBean;
    private RankingAdapter adapter;
    /**
     * Built on the first load and reused afterwards for every reload and for next-page requests.
     */
    private RankingDataLoader loader;
    /**
     * Backing rows in display order; row clicks index it by position, and onResult replaces it or
     * appends to it.
     */
    private List<PaiHangBangBean.DataBeanX.DataBean> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A null parent means the root's XML layout params are not resolved against the container.
        rootView = inflater.inflate(R.layout.frgament_paihangbang_view, null);
        loadingDialog = new LoadingDialog(getContext());
        // Has to run before loading, because onResult touches listView and refreshListView.
        initViews();
        // When NetUtils.hasNetwork is false no request is made, and the list stays empty until a pull-down.
        if (NetUtils.hasNetwork(getActivity())) {
            // Hidden again in onResult, but only when the reply carries the expected tag.
            loadingDialog.showLoading();
            loadRankingData();
        }
        return rootView;
    }

    public void initViews() {
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_panghangbang_list);
        listView = refreshListView.getRefreshableView();
        // With pull-load off and scroll-load on, further pages come from scrolling to the end
        // rather than from a pull gesture.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        setItemClickListener();
        setListeners();
    }

    public void setListeners() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                loadRankingData();
                // The header closes right after the request is sent; finishLoading closes it again
                // once the reply is handled.
                refreshListView.onPullDownRefreshComplete();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next reply will be appended to the rows already shown.
                isRefreshing = false;
                // Null until loadRankingData has created the loader.
                loader.loadNextPage();
            }
        });
    }

    private void loadRankingData() {
        // Set here too, so that the first load from onCreateView replaces the list.
        isRefreshing = true;
        if (loader == null) {
            // onResult matches on this tag, so the two strings must stay equal.
            loader = new RankingDataLoader(this, "PaiHangBangHttp");
        }
        // These two values are what set this fragment's request apart from the other ranking
        // fragments.
        loader.setType("1");
        loader.setUserRankType("1");
        loader.execute();
    }

    @Override
    public void onResult(String data, String msg) {
        if (msg.equals("PaiHangBangHttp")) {
            rankingBean = JsonUtils.fromJson(data, PaiHangBangBean.class);
            // Any code other than "1" goes the same way as an empty page.
            if (rankingBean.getCode().equals("1")) {
                if (rankingBean.getData() != null && rankingBean.getData().getData() != null && rankingBean.getData().getData().size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.VISIBLE);
                    // A page shorter than 10 items means there is nothing more to load
                    if (rankingBean.getData().getData().size() < 10) {
                        finishLoading(false);
                    } else {
                        finishLoading(true);
                    }
                    if(isRefreshing) {
                        // The reply's list object itself becomes dataList, so later pages are
                        // added into it; 10 rows plus a page of 4 make 14.
                        dataList = rankingBean.getData().getData();
                        updateAdapter();
                    } else {
                        dataList.addAll(rankingBean.getData().getData());
                        updateAdapter();
                    }
                } else {
                    showEmpty();
                }
            } else {
                showEmpty();
            }
            // Unlike the sibling fragments, a reply with another tag leaves the dialog showing.
            loadingDialog.hideLoading();
        }
    }

    public void updateAdapter() {
        // Created once; afterwards it receives the current dataList, which may be a different
        // object after a refresh.
        if (adapter == null) {
            adapter = new RankingAdapter(dataList);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    private void finishLoading(boolean hasMore) {
        // Both header and footer are closed, since the same call ends refreshes and page loads.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    public void showEmpty() {
        // An empty refresh hides the list; an empty further page only stops paging and keeps the
        // existing rows.
        if(isRefreshing) {
            listView.setVisibility(View.GONE);
        } else {
            finishLoading(false);
        }
    }

    public static PaiHangBangTypeOneFragment newInstance() {
        PaiHangBangTypeOneFragment typeOneFragment = new PaiHangBangTypeOneFragment();
        // Nothing is placed in the arguments Bundle.
        Bundle args = new Bundle();
        typeOneFragment.setArguments(args);
        return typeOneFragment;
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used unchanged as a dataList index, so rows must follow
                // dataList order.
                startChatOrValidation(dataList.get(position).getIm_Identifier());
            }
        });
    }

    public void startChatOrValidation(final String identifier) {
        // Nothing happens when the tapped row's identifier equals the stored IM username.
        if(!SpUtils.getInstance(getContext()).getImUsername().equals(identifier)) {
            List<String> list = new ArrayList<>();
            list.add(identifier);
            TIMFriendCheckInfo info = new TIMFriendCheckInfo();
            info.setUsers(list);
            info.setCheckType(2);
            TIMFriendshipManager.getInstance().checkFriends(info, new TIMValueCallBack<List<TIMCheckFriendResult>>() {
                @Override
                public void onError(int code, String desc) {}
                @Override
                public void onSuccess(List<TIMCheckFriendResult> results) {
                    handleCheckResult(results);
                }

                public void handleCheckResult(List<TIMCheckFriendResult> results) {
                    // The screen may have been left while the check was under way: there is nothing to open then.
                    if (getActivity() == null) {
                        return;
                    }
                    // One identifier was checked, so only the first result is read: type 3 opens
                    // ChannelDetailsNewActivity, and any other type opens
                    // InitiateValidationActivity.
                    if(results.get(0).getResultType() == 3) {
                        // mutualFriendFlag is a static field on MyApplication; this branch sets
                        // "yes" and the other branch sets "no".
                        MyApplication.mutualFriendFlag = "yes";
                        Intent intent = new Intent(getActivity(), ChannelDetailsNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("identifier", identifier);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), InitiateValidationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "type");
                        // The identifier travels as "customer_id" here, instead of as "identifier"
                        // in the other branch.
                        bundle.putString("customer_id", identifier);
                        bundle.putString("laiyuan", "通过排行榜添加");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        MyApplication.mutualFriendFlag = "no";
                    }
                }
            });
        }
    }
}
