/*
 * Shows the customer notice list in a pull-to-refresh list that loads further pages on scroll.
 * onCreateView attaches the refresh listener and starts the first load. Pull-down and the first
 * load set refreshing to true and call execute, while scrolling to the end sets it to false and
 * calls loadNextPage. onResult uses that shared flag to replace or append the parsed notices and
 * to switch between the list and the empty view. Tapping a row opens CustomActivity with the
 * notice's birthday URL.
 */
package com.ralveza.caiwoapp.home.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.KeHuNoticeBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.adapter.CustomerNoticeAdapter;
import com.ralveza.caiwoapp.home.http.CustomerNoticeRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerNoticeFragment extends Fragment implements ResponseListener{
    private PullToRefreshListView pullToRefreshView;
    private ListView listView;
    /**
     * Replaced by the parsed list on each refresh; later pages are added to that same list object
     * with addAll.
     */
    private List<KeHuNoticeBean.DataBean> notices = new ArrayList<>();
    private CustomerNoticeAdapter adapter;
    private TextView emptyView;
    private View rootView;

    /**
     * Written before every load and read in onResult: true replaces the shown list, false appends
     * a page.
     */
    private boolean refreshing;
    /**
     * Built once on the first load and reused for every later load and page.
     */
    private CustomerNoticeRequest noticeRequest;
    private KeHuNoticeBean noticeBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_notice_kehu,null);
        pullToRefreshView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_notice_listview);
        pullToRefreshView.setPullLoadEnabled(false);
        // Loading by pull-up gesture is disabled; reaching the end of the list triggers the next
        // page instead.
        pullToRefreshView.setScrollLoadEnabled(true);
        listView = pullToRefreshView.getRefreshableView();
        emptyView = (TextView) rootView.findViewById(R.id.fragment_notice_empty);
        listView.setDividerHeight(0);

        // The listener is wired before the first request, and refreshing is set so that its result
        // replaces the list.
        initRefresh();
        refreshing = true;
        loadNotices();

        return rootView;
    }

    public void initRefresh() {
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                loadNotices();
                // Ends the pull-down state as soon as loadNotices returns; setLoadComplete ends it
                // again once the result arrives.
                pullToRefreshView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the flag makes onResult append; the append branch relies on an adapter
                // created by an earlier refresh result.
                refreshing = false;
                noticeRequest.loadNextPage();
            }
        });
    }

    /***
     * 加载消息列表
     */
    public void loadNotices(){
        if (noticeRequest == null){
            noticeRequest = new CustomerNoticeRequest(this,"keHuNoticeHttp");
        }
        // Both the first load and each pull-down call execute; onResult treats the response as a
        // fresh first page because refreshing is true.
        noticeRequest.execute();
    }

    @Override
    public void onResult(String string, String tag) {
        // Responses with any other tag are ignored.
        if (tag.equals("keHuNoticeHttp")){
            noticeBean = JsonUtils.fromJson(string, KeHuNoticeBean.class);
            // Any code other than "1" falls through to the empty-result handling.
            if (noticeBean.getCode().equals("1")){
                if (noticeBean.getData() != null && noticeBean.getData().size() >0 ){
                    // Fewer than 10 items ends scroll loading; 10 or more keeps it on, so a page
                    // of exactly 10 items still offers another load.
                    if (noticeBean.getData().size() < 10){
                        setLoadComplete(false);
                    }else {
                        setLoadComplete(true);
                    }
                    if (refreshing){
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        pullToRefreshView.setVisibility(View.VISIBLE);

                        // The field now points at the bean's own list, which later pages extend
                        // with addAll.
                        notices = noticeBean.getData();
                        if (adapter == null){
                            adapter = new CustomerNoticeAdapter(notices,getActivity());
                            listView.setAdapter(adapter);
                        }else {
                            adapter.setData(notices);
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        notices.addAll(noticeBean.getData());
                        adapter.setData(notices);
                        adapter.notifyDataSetChanged();
                    }
                    // Runs after both replace and append results, attaching a new listener each
                    // time a non-empty page arrives.
                    setOnItemClick();
                }else {
                    // On a refresh, an empty page shows the empty view; on a later page it only
                    // stops further loading.
                    if (refreshing)
                    {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        pullToRefreshView.setVisibility(View.GONE);
                    }
                    else {
                        // 如果为空，则不允许上拉
                        setLoadComplete(false);
                    }
                }
            }else {
                // A failed code gets the same handling: empty view on refresh, loading stopped
                // when appending.
                if (refreshing)
                {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    pullToRefreshView.setVisibility(View.GONE);
                }
                else {
                    setLoadComplete(false);
                }
            }

        }
    }

    /**
     * 设置上拉相关事宜
     */
    private void setLoadComplete(boolean b) {
        // Call onRefreshComplete when the list has been refreshed.
        pullToRefreshView.onPullDownRefreshComplete();

        // Call onLoadMoreComplete when the load more task has been finished
        pullToRefreshView.onPullUpRefreshComplete();

        // If you don't want load more any more, just shutdown it
        pullToRefreshView.setHasMoreData(b);
    }

    /***
     * 设置监听器
     */
    public void setOnItemClick(){
        // position indexes into notices, the same list the adapter was last given.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getContext(),CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("weburl",notices.get(position).getBirthday_url());
                // Every row opens with this same fixed title, whatever notice was tapped.
                bundle.putString("title","生日通知");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
