/*
 * Shows a paged list of rooms of list type "3" and opens the tapped one in the playback screen
 * with its play_back_url. The first page is requested when the fragment becomes visible with a
 * network connection and no request exists yet, on pull-down, or on a "jieshu" EventBus event.
 * Pull-up or scrolling to the bottom asks the same LiveListRequest for the next page. The shared
 * autoRefresh flag tells onResult whether a reply replaces items (first page) or is appended to it
 * (next page). A page with fewer than 10 entries ends further loading.
 */
package com.ralveza.caiwoapp.zhibo.liveroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.LiveRoomBean;
import com.ralveza.caiwoapp.app.bean.ZhiBoEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.zhibo.adapter.LiveBackAdapter;
import com.ralveza.caiwoapp.zhibo.activity.CreateLiveRoomActivity;
import com.ralveza.caiwoapp.zhibo.activity.LivePlayerMainActivity;
import com.ralveza.caiwoapp.zhibo.request.LiveListRequest;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.RoomInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomListFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private RelativeLayout createRoomLayout;
    private LinearLayout emptyLayout;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private LiveListRequest listRequest;
    private LiveBackAdapter adapter;
    private LoadingDialog loadingDialog;
    private LiveRoomBean listBean;
    private View rootView;
    /**
     * true means the next reply is a first page that replaces the list; false means it is a
     * further page to append. It starts true, so the first load replaces.
     */
    public boolean autoRefresh = true;
    /**
     * The click listener indexes this list by row position. After a first-page reply it becomes
     * the reply's own list object.
     */
    private List<LiveRoomBean.DataBeanX.DataBean> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        loadingDialog = new LoadingDialog(getContext());
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_liveroom_view, null);
        createRoomLayout = rootView.findViewById(R.id.chuangjianxinde_zboshilayout);
        createRoomLayout.setOnClickListener(this);
        refreshListView = rootView.findViewById(R.id.fragemnt_liveroom_listview);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setDivider(null);//设置item间隔为0
        setItemClickListener();
        refreshListView.setPullLoadEnabled(false);
        // Scroll loading is on, so reaching the bottom also triggers onPullUpToRefresh.
        refreshListView.setScrollLoadEnabled(true);
        emptyLayout = rootView.findViewById(R.id.zanwu_xiangguanzhiboshi_layout);
        setRefreshListener();
        return rootView;
    }

    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Set before the request so that its reply is treated as a first page.
                autoRefresh = true;
                requestList();
                // Closes the pull-down indicator at once; finishLoad closes it again when the
                // reply arrives.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                autoRefresh = false;
                // listRequest stays null until the first requestList, so a pull-up before that
                // does nothing.
                if (listRequest != null) {
                    listRequest.loadNextPage();
                }
            }
        });
    }


    public void requestList() {
        if (listRequest == null) {
            listRequest = new LiveListRequest(this, "liveRoomListHttp");
        }
        // The type is set again on every first-page load.
        listRequest.setType("3");
        listRequest.loadFirstPage();
    }

    @Override
    public void onResult(String result, String action) {
        if (action.equals("liveRoomListHttp")) {
            loadingDialog.hideLoading();
            listBean = JsonUtils.fromJson(result, LiveRoomBean.class);
            if (listBean.getCode().equals("1")) {
                // A page size of 10 decides hasMore. With 10 entries, loading continues; with 7
                // entries, the footer stops. A final page of exactly 10 leaves loading on, and the
                // next, empty page then ends it through finishLoad(false).
                if (listBean.getData() == null || listBean.getData().getData() == null
                        || listBean.getData().getData().size() < 10) {
                    finishLoad(false);
                } else {
                    finishLoad(true);
                }
                if (listBean.getData() != null) {
                    if (listBean.getData().getData() == null || listBean.getData().getData().isEmpty()) {
                        // An empty first page switches to the empty layout. An empty further page
                        // only ends loading and keeps the rows already shown.
                        if (autoRefresh) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            refreshListView.setVisibility(View.GONE);
                            listView.setVisibility(View.GONE);
                        } else {
                            finishLoad(false);
                        }
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        if (autoRefresh) {
                            // Replaces the list with the reply's list; the adapter is created on
                            // the first non-empty first page.
                            items = listBean.getData().getData();
                            if (adapter == null) {
                                adapter = new LiveBackAdapter(items);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setItems(items);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Appends to the same items list and hands it to the adapter again.
                            items.addAll(listBean.getData().getData());
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A reply without a data object is handled like an empty page.
                    if (autoRefresh) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    } else {
                        finishLoad(false);
                    }
                }
            }
        }
    }

    public static LiveRoomListFragment newInstance() {
        LiveRoomListFragment fragment = new LiveRoomListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.chuangjianxinde_zboshilayout) {
            startActivity(new Intent(getContext(), CreateLiveRoomActivity.class));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads only when the fragment is shown to the user and visible, its views exist, and no
        // request has been made yet. That means this runs on the first showing only; later loads
        // come from pulls or events.
        if (isVisibleToUser && isVisible() && refreshListView != null && listRequest == null && NetUtils.hasNetwork(getActivity())) {
            loadingDialog.showLoading();
            requestList();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ZhiBoEventBean zhiBoEventBean) {
        if (zhiBoEventBean != null && zhiBoEventBean.getType() != null) {
            // Only "jieshu" reloads here. The flag is reset so that the reply replaces the list.
            if (zhiBoEventBean.getType().equals("jieshu")) {
                autoRefresh = true;
                loadingDialog.showLoading();
                requestList();
            }
        }
    }

    private void finishLoad(boolean hasMore) {
        // Closes both indicators and tells the list view whether another page may follow.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RoomInfo roomInfo = new RoomInfo();
                // position indexes items directly. group_id goes both into RoomInfo and into a
                // separate "groupId" extra.
                roomInfo.roomName = items.get(position).getTitle();
                roomInfo.roomInfo = items.get(position).getNotice();
                roomInfo.roomID = items.get(position).getRoom_id();
                roomInfo.mixedPlayURL = items.get(position).getPlay_back_url();
                roomInfo.groupId=items.get(position).getGroup_id();
                Intent intent;
                intent = new Intent(getActivity(), LivePlayerMainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("groupId",items.get(position).getGroup_id());
                bundle.putString("userID", items.get(position).getIm_Identifier());
                bundle.putParcelable("roomInfo", roomInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
