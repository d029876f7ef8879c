/*
 * Shows one ranking list in a pull-to-refresh list and, when a row is tapped, opens a screen for
 * that user. onCreateView builds the views and, if a network is reported, sends the first page
 * through a RankingDataLoader whose replies come back to onResult with a tag. The shared
 * isRefreshing flag is set before each request and tells onResult whether to replace dataList or
 * append to it. A page of fewer than ten rows ends further loading. A tap asks the IM SDK whether
 * the tapped user is a friend, then opens either the detail screen or the verification screen.
 */
package com.ralveza.caiwoapp.paihangbang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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

/**
 * requestRanking hands this fragment to the loader as its ResponseListener, along with the tag
 * that onResult filters on.
 */
public class RankingFragmentThree extends Fragment implements ResponseListener {

    /**
     * Inflated in onCreateView, and initViews looks up the list inside it, so it must be set
     * before initViews runs.
     */
    private View rootView;

    /**
     * Shown once before the first request and hidden only inside the matching-tag branch of
     * onResult.
     */
    private LoadingDialog loadingDialog;

    //排行榜ListView
    private ListView listView;

    //自定义PullToRefreshListView
    private PullToRefreshListView refreshListView;

    // 注释说明：排行榜接受数据Bean对象
    private PaiHangBangBean rankingBean;

    // 注释说明：排行榜适配器
    private RankingAdapter adapter;

    //排行榜数据列表
    private List<PaiHangBangBean.DataBeanX.DataBean> dataList = new ArrayList<>();

    //网络请求http
    private RankingDataLoader httpPresenter;

    //是否刷新，true：是，false：否
    public boolean isRefreshing = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the view is not attached here; the fragment manager adds the
        // returned view itself.
        rootView = inflater.inflate(R.layout.frgament_paihangbang_view, null);
        loadingDialog = new LoadingDialog(getContext());
        // initViews needs rootView, so it runs after the inflate and before any request whose
        // reply touches listView.
        initViews();


        // The first request and the loading dialog run only when NetUtils.hasNetwork returns true. Otherwise the
        // list stays empty until the user pulls down.
        if (NetUtils.hasNetwork(getActivity())) {
            loadingDialog.showLoading();
            requestRanking();//接口
        }
        return rootView;
    }

    /**
     * 控件初始化
     */
    public void initViews() {
        //排行榜自定义PullToRefreshListView
        refreshListView = rootView.findViewById(R.id.fragment_panghangbang_list);
        //排行榜列表
        listView = refreshListView.getRefreshableView();
        //是否开启上拉加载更多功能
        refreshListView.setPullLoadEnabled(false);
        //是否设置滚动到底自动加载功能
        refreshListView.setScrollLoadEnabled(true);
        //去掉分割线
        listView.setDivider(null);
        listView.setDividerHeight(0);
        //设置点击与刷新监听
        initItemClick();
        // Neither listener depends on the other, so their order is free; both need only listView
        // and refreshListView from above.
        setRefreshListener();
    }


    public void setRefreshListener() {
        // Pull-down restarts from the first page; pull-up clears isRefreshing and asks the same
        // loader for the next page, so onResult appends.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                requestRanking();
                // Ends the pull-down animation right after sending, without waiting for the reply;
                // updateLoadMore ends it again when the reply arrives.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载数据
                isRefreshing = false;
                // Uses the loader built by requestRanking; it is non-null only once a first
                // request has been made, either in onCreateView or by a pull-down.
                httpPresenter.loadNextPage();
            }
        });
    }

    /**
     * 网络请求的方法
     */
    private void requestRanking() {
        // Also set here, not only in the pull-down handler, so the first page from onCreateView
        // replaces dataList too.
        isRefreshing = true;
        if (httpPresenter == null) {
            // Built once and reused for later pages; its tag must match the one checked in
            // onResult.
            httpPresenter = new RankingDataLoader(this, "PaiHangBangHttp");
        }
        // Both settings are applied again on each first-page load on the reused loader, before
        // loadFirstPage sends the request.
        httpPresenter.setType("2");
        httpPresenter.setUserRankType("6");
        httpPresenter.loadFirstPage();
    }

    /**
     * 网络请求返回，页面刷新的方法
     *
     * @param result 网络返回数据
     * @param tag    标签
     */
    @Override
    public void onResult(String result, String tag) {
        // Replies with any other tag are ignored entirely, including the hideLoading call inside
        // this branch.
        if (tag.equals("PaiHangBangHttp")) {
            //排行榜用户信息
            Log.e("aaaxxxddd", "排行榜数据===" + result);
            // A code of "1" is taken as success; any other code goes to showEmpty.
            rankingBean = JsonUtils.fromJson(result, PaiHangBangBean.class);
            // code 为 1 时。
            if (rankingBean.getCode().equals("1")) {
                // Each level is checked before size(), so a missing data object or list goes to
                // showEmpty instead of being dereferenced.
                if (rankingBean.getData() != null && rankingBean.getData().getData() != null && rankingBean.getData().getData().size() > 0) {
                    // Restores the visibility that showEmpty removes after an empty refresh.
                    listView.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.VISIBLE);

                    // Fewer than ten rows is read as the last page: a reply of 7 rows sets
                    // hasMoreData to false, while 10 rows keeps it true so scrolling can ask for
                    // more.
                    if (rankingBean.getData().getData().size() < 10) {

                        updateLoadMore(false);
                    } else {

                        updateLoadMore(true);
                    }
                    if (isRefreshing) {//刷新
                        // A refresh swaps in the reply's own list, so later pages are appended to
                        // it. For example, a refresh of 10 rows gives 10, and a following page of
                        // 4 gives 14 and ends paging.
                        dataList = rankingBean.getData().getData();

                        // refreshAdapter passes the new reference on, because the adapter's old
                        // list is no longer dataList.
                        refreshAdapter();
                    } else {//加载
                        dataList.addAll(rankingBean.getData().getData());
                        refreshAdapter();
                    }
                } else {
                    showEmpty();
                }

            } else {
                showEmpty();
            }
            // Reached on success, on an empty reply and on a non-"1" code alike, but only for the
            // matching tag.
            loadingDialog.hideLoading();
        }
    }

    /**
     * Builds the adapter on the first non-empty reply; later calls only hand over the current
     * dataList and notify.
     */
    public void refreshAdapter() {
        if (adapter == null) {
            adapter = new RankingAdapter(dataList);
            listView.setAdapter(adapter);
        } else {
            // Handing dataList over again matters after a refresh, when it is a different list
            // object from the one the adapter was built with.
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Both animations are stopped because either a pull-down or a load-more may have started this
     * reply; setHasMoreData then records whether another page is expected.
     */
    private void updateLoadMore(boolean isMore) {
        //刷新结果停止下拉刷新动画
        refreshListView.onPullDownRefreshComplete();
        //加载结果停止加载动画
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(isMore);
    }

    /**
     * A refresh with no rows hides the list; a load-more with no rows only ends paging. The
     * success branch of onResult shows the list again.
     */
    public void showEmpty() {
        if (isRefreshing) {
            listView.setVisibility(View.GONE);
        } else {
            updateLoadMore(false);
        }
    }


    /**
     * The Bundle is left empty, and this class reads no arguments.
     */
    public static RankingFragmentThree newInstance() {
        RankingFragmentThree fra = new RankingFragmentThree();
        Bundle args = new Bundle();
        fra.setArguments(args);
        return fra;
    }

    /**
     * 设置列表的单元格点击监听器
     */
    private void initItemClick() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

                // The tapped position indexes dataList directly, and dataList holds the rows last
                // handed to the adapter.
                checkFriendAndOpen(dataList.get(position).getIm_Identifier());
            }
        });
    }


    public void checkFriendAndOpen(final String identifier) {
        // Tapping the row whose identifier equals the stored IM user name does nothing; only other
        // users are checked.
        if (!SpUtils.getInstance(getContext()).getImUsername().equals(identifier)) {

            // Only one identifier is sent, so the reply is read at index 0 below.
            List<String> idList = new ArrayList<>();
            idList.add(identifier);
            TIMFriendCheckInfo checkInfo = new TIMFriendCheckInfo();
            checkInfo.setUsers(idList);
            checkInfo.setCheckType(2);
            // The callback can run after this method returns, so handleCheckResult first checks
            // that the fragment still has an activity.
            TIMFriendshipManager.getInstance().checkFriends(checkInfo, new TIMValueCallBack<List<TIMCheckFriendResult>>() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess(List<TIMCheckFriendResult> timCheckFriendResults) {
                    handleCheckResult(timCheckFriendResults);
                }

                public void handleCheckResult(List<TIMCheckFriendResult> resultList) {
                    // The screen may have been left while the check was under way: there is nothing to open then.
                    if (getActivity() == null) {
                        return;
                    }
                    // Index 0 is the single user put in idList above.
                    TIMCheckFriendResult result = resultList.get(0);
                    int type = result.getResultType();

                    // Type 3 opens friend details and sets MyApplication.mutualFriendFlag to "yes". Any other
                    // type opens the verification screen and sets it to "no".
                    if (type == 3) {
                        //互为好友 跳转好友详情
                        MyApplication.mutualFriendFlag = "yes";
                        Intent intent = new Intent(getActivity(), ChannelDetailsNewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("identifier", identifier);
                        intent.putExtras(bundle);
                        // The detail screen gets the id under "identifier", while the verification
                        // screen below gets it under "customer_id".
                        getActivity().startActivity(intent);
                    } else {
                        //发起验证
                        Intent intent = new Intent(getActivity(), InitiateValidationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "type");
                        // The verification screen gets the tapped id, "type" set to the literal
                        // "type", and a fixed source label under "laiyuan".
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
