/*
 * Shows a paged, pull-to-refresh list of gathering rows loaded through LandHistoryRequest, and can
 * re-send a row with its is_open flag flipped, or open it in CreateJuDianActivity for editing.
 * List requests and the publish request both report to onResult, which tells them apart by the
 * "createJuDianHttp" tag. List results replace or append rows depending on the shared isRefreshing
 * flag, while a successful publish posts a FaBuFuJinBean and reloads. The fragment subscribes to
 * EventBus in onCreateView and leaves in onDestroy, and it reloads when a matching FaBuFuJinBean
 * arrives.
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
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.FaBuFuJinBean;
import com.ralveza.caiwoapp.app.bean.YueGuoTABean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fujinderen.activity.CreateJuDianActivity;
import com.ralveza.caiwoapp.fujinderen.activity.WodeJuHuiActivity2;
import com.ralveza.caiwoapp.fujinderen.adapter.OpenStatusAdapter;
import com.ralveza.caiwoapp.fujinderen.nearby.LandHistoryRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.LandPublishRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class NearbyGatheringFragment extends Fragment implements ResponseListener {
    private View rootView;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private OpenStatusAdapter adapter;
    private LandHistoryRequest dataRequest;
    private YueGuoTABean bean;
    /**
     * Backs the adapter and is indexed by click position and by the position-based methods. It is
     * null until the first non-empty list result, then replaced by first pages and extended by
     * next pages.
     */
    private List<YueGuoTABean.DataBeanX.DataBean> dataList;
    private LinearLayout emptyLayout;
    private LoadingDialog loadingDialog;
    private LandPublishRequest createGatheringRequest;
    /**
     * Decides in onResult whether a list result replaces the rows (true) or is appended (false).
     * Each first-page load sets it to true and each scroll-driven load sets it to false.
     */
    private boolean isRefreshing = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_yueguota, null);
        // The check avoids the exception EventBus throws when the same subscriber registers twice,
        // for example if the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadingDialog = new LoadingDialog(getContext());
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
        if (dataRequest == null) {
            // Created once and reused, so next-page loads go through the same request object as
            // the first page; its tag is not "createJuDianHttp", so its results take the list
            // branch.
            dataRequest = new LandHistoryRequest(this, "yueGuoTAHttp");
        }
        isRefreshing = true;

        dataRequest.loadFirstPage();
    }

    public void setRefreshListener() {//刷新监听
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                loadData();
                // Closes the pull-down indicator right after loadData returns rather than when the
                // data arrives; setLoadState closes it again from onResult.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = false;
                // With no network the page is not requested and only the pull-up indicator is
                // closed.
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
        Log.e("aaaxxxddd", "我的聚会===" + result);

        // Result of requestCreateGathering. An "error" result here changes nothing but the dialog,
        // which is hidden at the end of the method.
        if (inteValue.equals("createJuDianHttp")) {
            Log.e("aaaxxxddd", "创建聚点=====" + result);
            if (!result.equals("error")) {
                BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
                // On code "1" the row's publish succeeded; any other code shows the server message
                // as a long toast, so a null message appears as the text "null".
                if (baseBean.getCode().equals("1")) {

                    //通知成功  更新聚点。
                    FaBuFuJinBean faBuFuJinBean = new FaBuFuJinBean();
                    faBuFuJinBean.setType("附近的聚点");
                    // This fragment is itself subscribed to this type, so posting it also runs
                    // onEventMainThread, which calls loadData in addition to the direct call
                    // below.
                    EventBus.getDefault().post(faBuFuJinBean);

                    //更新列表
                    loadData();

                } else {
                    ToastUtil.toastLongMessage("" + baseBean.getMsg());
                }
            }
        } else {
            // An "error" list result leaves the rows as they were and only closes the pull-up indicator. The loading dialog
            // is still dismissed below.
            if (!result.equals("error")) {
                bean = JsonUtils.fromJson(result, YueGuoTABean.class);
                // Only code "1" is success; any other code is handled like an empty list.
                if (bean.getCode().equals("1")) {
                    if (bean.getData() != null && bean.getData().getData() != null && bean.getData().getData().size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.VISIBLE);
                        // Fewer than 20 rows marks the last page, e.g. 9 rows sets hasMoreData to
                        // false. A full 20 keeps loading on, and if the next page then comes back
                        // empty, showEmpty ends paging.
                        if (bean.getData().getData().size() < 20) {
                            setLoadState(false);
                        } else {
                            setLoadState(true);
                        }

                        // Replaces the rows on a first page and appends on a next page, e.g. 20
                        // rows plus a page of 5 gives 25 rows with loading stopped.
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
        // Runs after every result, list or publish, so the dialog opened in requestCreateGathering
        // is closed in both the success and failure cases.
        loadingDialog.hideLoading();
    }

    public void updateAdapter() {
        // The adapter is built once; later calls pass it the current dataList through setItems,
        // which matters after a refresh has swapped dataList for a new list.
        if (adapter == null) {
            adapter = new OpenStatusAdapter(dataList, this);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty first page swaps the list for the empty layout; an empty next page leaves the rows
     * shown and only ends paging.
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
        // Both indicators are closed regardless of which load finished, then the list view is told
        // whether another page may be requested.
        refreshListView.setHasMoreData(state); // 设置是否还有更多数据
    }

    public static NearbyGatheringFragment newInstance() {
        NearbyGatheringFragment fragment = new NearbyGatheringFragment();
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
                // The click position indexes dataList directly, so adapter rows must match
                // dataList order.
                String myunid = String.valueOf(dataList.get(position).getUnid());
                // 跳转到对应的聚会界面
                Intent intent = new Intent(getContext(), WodeJuHuiActivity2.class);
                Bundle bundle = new Bundle();
                // This screen takes the unid under "id", not "unId" as the edit screen below does.
                bundle.putString("id", myunid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    /**
     * 创建聚点
     */
    public void requestCreateGathering(int position) {

        // The dialog stays up until onResult receives the "createJuDianHttp" result.
        loadingDialog.showLoading();

        // The single request is reused, and each call overwrites every field set below before
        // executing.
        if (createGatheringRequest == null) {
            createGatheringRequest = new LandPublishRequest(this, "createJuDianHttp");
        }

        createGatheringRequest.setDescription(dataList.get(position).getDescription());
        createGatheringRequest.setLocation(dataList.get(position).getLocation());
        createGatheringRequest.setStartTime(dataList.get(position).getStart_time());
        createGatheringRequest.setEndTime(dataList.get(position).getEnd_time());
        createGatheringRequest.setMobile(dataList.get(position).getMobile());
        createGatheringRequest.setMemberCount(dataList.get(position).getMember_count());

        createGatheringRequest.setLat(dataList.get(position).getLat());
        createGatheringRequest.setLng(dataList.get(position).getLng());

        // is_open is flipped on the way out: 1 is sent as "0", and any other value as "1".
        if (dataList.get(position).getIs_open() == 1) {
            createGatheringRequest.setIsOpen("0");
        } else {
            createGatheringRequest.setIsOpen("1");
        }

        createGatheringRequest.setUnid(String.valueOf(dataList.get(position).getUnid()));

        createGatheringRequest.execute();
    }

    /**
     * 编辑聚点
     */
    public void openEditGathering(int position) {
        //跳转聚点编辑
        Intent intent = new Intent(getActivity(), CreateJuDianActivity.class);
        Bundle bundle = new Bundle();
        // The edit screen receives the row's fields as string extras, with unid converted to text
        // and member count, start and end time passed as the row holds them.
        bundle.putString("unId", String.valueOf(dataList.get(position).getUnid()));
        bundle.putString("jiehsao", dataList.get(position).getDescription());
        bundle.putString("weizhi", dataList.get(position).getLocation());
        bundle.putString("lat", dataList.get(position).getLat());
        bundle.putString("lon", dataList.get(position).getLng());
        bundle.putString("mobile", dataList.get(position).getMobile());
        bundle.putString("renshu", dataList.get(position).getMember_count());
        bundle.putString("kaishishijian", dataList.get(position).getStart_time());
        bundle.putString("jieshushijian", dataList.get(position).getEnd_time());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 发布了一个聚会
     */
    @Subscribe
    public void onEventMainThread(FaBuFuJinBean event) {
        // Reloads only for events with this exact type string, which includes the one this
        // fragment posts after its own publish succeeds.
        if (event != null && event.getType() != null && event.getType().equals("附近的聚点")) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreateView, so the subscription lasts until the fragment
        // itself is destroyed, not just its view.
        EventBus.getDefault().unregister(this);
    }


}
