/*
 * Shows a paged, pull-to-refresh list of rows loaded through PeopleHistoryRequest, and can re-send
 * a row's address data with its is_open flag flipped, or open that row in CreateMyAddressActivity
 * for editing. loadData or a scroll-driven next-page request leads to onResult, which either
 * replaces or appends rows through updateAdapter or falls back to showEmpty. The isRefreshing flag
 * is shared between the request and result paths. The fragment is an EventBus subscriber from
 * onCreateView until onDestroy. An incoming FaBuFuJinBean can trigger a reload, and a finished
 * address request posts a FuJinDeLocationEvent.
 */
package com.ralveza.caiwoapp.fujinderen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FaBuFuJinBean;
import com.ralveza.caiwoapp.app.bean.FuJinDeLocationEvent;
import com.ralveza.caiwoapp.app.bean.TAYueWoBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fujinderen.activity.CreateMyAddressActivity;
import com.ralveza.caiwoapp.fujinderen.activity.WodeTongHangActivtiy;
import com.ralveza.caiwoapp.fujinderen.adapter.TAYueWoAdapter;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleHistoryRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.PeoplePublishRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class NearbyAppointmentFragment extends Fragment implements ResponseListener {
    private View rootView;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private TAYueWoAdapter adapter;
    private PeopleHistoryRequest dataRequest;
    private TAYueWoBean bean;
    /**
     * Rows behind the adapter, and the list that clicks and the position-based methods index into.
     * It is replaced on a first-page result and appended to on a next-page result, so it stays
     * null until the first non-empty list result arrives.
     */
    private List<TAYueWoBean.DataBeanX.DataBean> dataList;
    private LinearLayout emptyLayout;
    private LoadingDialog loadingDialog;
    private PeoplePublishRequest createAddressRequest;
    /**
     * True while the pending list request is for a first page, which replaces the rows and may
     * show the empty layout. False for a next page, which appends rows and only marks that there
     * is no more data.
     */
    private boolean isRefreshing = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_yueguota, null);
        // EventBus throws when an already registered subscriber registers again, so the check
        // keeps a second onCreateView on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadingDialog = new LoadingDialog(getActivity());
        initViews();
        return rootView;
    }

    public void initViews() {
        emptyLayout = rootView.findViewById(R.id.fargment_yueguo_emptylayout);
        refreshListView = rootView.findViewById(R.id.fragment_yueguota_refreshListview);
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
        isRefreshing = true;
        if (dataRequest == null) {
            // The request is created once and reused for later loadNextPage calls. onResult treats
            // every tag except "createAddressHttp" as list data, including this one.
            dataRequest = new PeopleHistoryRequest(this, "yueGuoTAHttp");
        }

        dataRequest.loadFirstPage();
    }

    public void setRefreshListener() {//刷新监听
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                loadData();
                // Closes the pull-down indicator as soon as loadData returns, without waiting for
                // onResult; setLoadState closes it again when the list arrives.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = false;
                // Without network no request is made and only the pull-up indicator is closed;
                // isRefreshing stays false until the next first-page load.
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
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
        Log.e("aaaxxxddd", "TA 约我===" + result);

        // Result of requestCreateAddress: the first page is reloaded and a FuJinDeLocationEvent
        // flagged "yes" is posted. The result text itself is not examined in this branch.
        if (inteValue.equals("createAddressHttp")) {
            loadData();
            //发布了地址，通知更新
            FuJinDeLocationEvent locationEvent = new FuJinDeLocationEvent();
            locationEvent.setIsRequest("yes");
            EventBus.getDefault().post(locationEvent);

        } else {
            // An "error" list result leaves the rows as they were; only the pull-up indicator is
            // closed. The loading dialog is still dismissed below.
            if (!result.equals("error")) {
                bean = JsonUtils.fromJson(result, TAYueWoBean.class);
                // Only code "1" counts as success; any other code is handled like an empty list.
                if (bean.getCode().equals("1")) {
                    if (bean.getData() != null && bean.getData().getData() != null && bean.getData().getData().size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.VISIBLE);
                        // A page shorter than 20 rows is taken as the last. For example, 12 rows
                        // sets hasMoreData to false, while exactly 20 sets it to true, so one more
                        // page is requested, which may come back empty and end paging through
                        // showEmpty.
                        if (bean.getData().getData().size() < 20) {
                            setLoadState(false);
                        } else {
                            setLoadState(true);
                        }

                        // A first page swaps in the parsed list; a next page is added to the end,
                        // e.g. 20 shown rows plus a 7-row page gives 27 rows and stops further
                        // loading.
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
                refreshListView.onPullUpRefreshComplete();
            }
        }

        // Runs after every result, whichever branch was taken; requestCreateAddress is the only
        // method here that shows the dialog.
        loadingDialog.hideLoading();

    }

    /**
     * Builds the adapter once, then hands it the current dataList on each later call, so after a
     * refresh it draws the newly parsed list instead of the replaced one.
     */
    public void updateAdapter() {
        if (adapter == null) {
            adapter = new TAYueWoAdapter(dataList, this);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty first page hides the list behind the empty layout; an empty next page keeps the
     * rows already shown and only stops further loading.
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
        // Closes both indicators whichever kind of load finished, so callers need not track which
        // one is open.
        refreshListView.setHasMoreData(state); // 设置是否还有更多数据
    }

    public static NearbyAppointmentFragment newInstance() {
        NearbyAppointmentFragment fragment = new NearbyAppointmentFragment();
        Bundle bundle = new Bundle();
        // The bundle is empty; nothing in this class reads the arguments back.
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
                // The click position is used directly as an index into dataList, so the adapter's
                // rows must stay in dataList order. The row's unid goes on as text under "unId".
                String myunid = String.valueOf(dataList.get(position).getUnid());

                Intent intent = new Intent(getActivity(), WodeTongHangActivtiy.class);
                Bundle bundle = new Bundle();
                bundle.putString("unId", myunid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 新增我的地址
     */
    public void requestCreateAddress(int position) {
        // The dialog stays up until onResult handles the "createAddressHttp" result.
        loadingDialog.showLoading();
        if (createAddressRequest == null) {
            createAddressRequest = new PeoplePublishRequest(this, "createAddressHttp");
        }
        // Fields of the chosen row are copied onto the single reused request, overwriting whatever
        // an earlier call set.
        createAddressRequest.setLat(dataList.get(position).getLat());
        createAddressRequest.setLng(dataList.get(position).getLng());
        createAddressRequest.setBusiness(dataList.get(position).getBusiness());
        createAddressRequest.setMobile(dataList.get(position).getMobile());
        createAddressRequest.setLocation(dataList.get(position).getLocation());

        createAddressRequest.setUnid(String.valueOf(dataList.get(position).getUnid()));

        // The open flag is sent inverted: is_open 1 is sent as "0", and any other value, 0
        // included, as "1".
        if (dataList.get(position).getIs_open() == 1) {
            createAddressRequest.setIsOpen("0");
        } else {
            createAddressRequest.setIsOpen("1");
        }

        createAddressRequest.execute();
    }

    /**
     * 编辑我的地址
     */
    public void openCreateAddress(int position) {
        //跳转编辑页面
        Intent intent = new Intent(getActivity(), CreateMyAddressActivity.class);
        Bundle bundle = new Bundle();
        // Every value travels as a string extra; the numeric unid is converted first, as in the
        // item-click path.
        bundle.putString("unId", String.valueOf(dataList.get(position).getUnid()));
        bundle.putString("yewu", dataList.get(position).getBusiness());
        bundle.putString("weizhi", dataList.get(position).getLocation());
        bundle.putString("lat", dataList.get(position).getLat());
        bundle.putString("lon", dataList.get(position).getLng());
        bundle.putString("mobile", dataList.get(position).getMobile());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreateView, so events keep arriving after the view is
        // destroyed, until the fragment itself is.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 发布了附近的地址
     */
    @Subscribe
    public void onEventMainThread(FaBuFuJinBean event) {
        // Only an event whose type equals this exact string reloads the first page; other types,
        // such as the one NearbyGatheringFragment posts, are ignored. With a plain @Subscribe,
        // EventBus calls this method on the posting thread, whatever its name says.
        if (event != null && event.getType() != null && event.getType().equals("附近的位置")) {
            loadData();
        }
    }

}
