/*
 * Shows the channel notice list in a pull-to-refresh list that loads further pages on scroll.
 * onCreateView wires the refresh listener and starts the first load. The first load and each
 * pull-down set refreshing to true, while scrolling to the end sets it to false and asks the
 * request for the next page. onResult reads that shared flag to decide whether the parsed notices
 * replace the list or are appended, and switches between the list and the empty view. Tapping a
 * row opens CustomActivity with that notice's birthday URL.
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
import com.ralveza.caiwoapp.home.http.ChannelNoticeRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelNoticeFragment extends Fragment implements ResponseListener{
    private PullToRefreshListView pullToRefreshView;
    private ListView listView;
    /**
     * Starts empty but is replaced by the parsed list on each refresh; later pages are appended to
     * that same list object.
     */
    private List<KeHuNoticeBean.DataBean> notices = new ArrayList<>();
    private CustomerNoticeAdapter adapter;
    private TextView emptyView;
    private View rootView;

    /**
     * Set before each load and read in onResult: true means replace the list, false means append
     * the next page.
     */
    private boolean refreshing;
    /**
     * Created on the first load and reused, so next-page calls go to the same request object that
     * loaded the first page.
     */
    private ChannelNoticeRequest channelRequest;
    private KeHuNoticeBean noticeBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_notice_kehu,null);
        pullToRefreshView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_notice_listview);
        // Loading by pull-up gesture is off; further pages load when the list scrolls to its end
        // instead.
        pullToRefreshView.setPullLoadEnabled(false);
        pullToRefreshView.setScrollLoadEnabled(true);
        listView = pullToRefreshView.getRefreshableView();
        emptyView = (TextView) rootView.findViewById(R.id.fragment_notice_empty);
        listView.setDividerHeight(0);

        // The listener is attached before the first load, and refreshing is set first so that the
        // first result replaces the list rather than appending.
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
                // Ends the pull-down state right after loadNotices returns, without waiting for
                // onResult; setLoadComplete ends it again when the result arrives.
                pullToRefreshView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the flag makes onResult append, and that branch uses adapter, so an
                // earlier refresh result must already have created it.
                refreshing = false;
                channelRequest.loadNextPage();
            }
        });
    }

    /***
     * 加载消息列表
     */
    public void loadNotices(){
        if (channelRequest == null){
            // Uses the same tag as the customer notice screen; onResult filters on it.
            channelRequest = new ChannelNoticeRequest(this,"keHuNoticeHttp");
        }
        // loadFirstPage runs on every call, so a pull-down restarts from the first page on the
        // reused request.
        channelRequest.loadFirstPage();
    }

    @Override
    public void onResult(String string, String tag) {
        // Results with any other tag are ignored.
        if (tag.equals("keHuNoticeHttp")){
            noticeBean = JsonUtils.fromJson(string, KeHuNoticeBean.class);
            // Any code other than "1" is handled like an empty result below.
            if (noticeBean.getCode().equals("1")){
                if (noticeBean.getData() != null && noticeBean.getData().size() >0 ){
                    // More data is offered only when more than 10 items arrive: 11 items sets
                    // hasMoreData to true, while exactly 10 sets it to false and stops scroll
                    // loading.
                    if (noticeBean.getData().size() > 10){
                        setLoadComplete(true);
                    }else {
                        setLoadComplete(false);
                    }
                    if (refreshing){
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        pullToRefreshView.setVisibility(View.VISIBLE);

                        // The field now points at the bean's own list, so the click listener and
                        // later appends both use it.
                        notices = noticeBean.getData();
                        if (adapter == null){
                            adapter = new CustomerNoticeAdapter(notices,getActivity());
                            listView.setAdapter(adapter);
                        }else {
                            adapter.setData(notices);
                            adapter.notifyDataSetChanged();
                        }
                        // The click listener is attached only on refresh; appended rows still work
                        // because it reads notices by position at click time.
                        setOnItemClick();
                    }else {
                        // Appends into the list the adapter already holds, then passes it again
                        // and redraws.
                        notices.addAll(noticeBean.getData());
                        adapter.setData(notices);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // On a refresh, an empty page hides the list and shows the empty view; on a
                    // later page it only stops further loading.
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
                // A failed code follows the same split: empty view on refresh, loading stopped on
                // a later page.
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
        // position indexes into notices, which holds the same data the adapter was given, because
        // both are updated together in onResult.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getContext(),CustomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("weburl",notices.get(position).getBirthday_url());
                // The title is the same fixed string for every row, whatever notice was tapped.
                bundle.putString("title","生日通知");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
