/*
 * Shows a paged, pull-to-refresh list of schedule entries of type "1" and offers toggleStatus and
 * confirmDelete for acting on a row. Every network reply arrives in onResult, where the tag
 * ("richenglist", "state" or "delete") picks the branch. A list reply either replaces scheduleList
 * or is appended to it, depending on isRefresh, which is set just before each page request.
 * togglePosition and deletePosition keep the row being acted on between a request and its reply.
 * The fragment is registered with EventBus from onCreateView to onDestroy and reloads from page
 * one when an update of type "has" arrives.
 */
package com.ralveza.caiwoapp.setting.fragment.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.RiChengGuanLiBean;
import com.ralveza.caiwoapp.app.bean.RiChengUpdate;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.message.activity.CreateScheduleActivity;
import com.ralveza.caiwoapp.message.request.ScheduleDelRequest;
import com.ralveza.caiwoapp.setting.adapter.ScheduleSelectFragmentAdapter;
import com.ralveza.caiwoapp.setting.request.ScheduleIndexRequest;
import com.ralveza.caiwoapp.setting.request.ScheduleStatusRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class ScheduleListFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private View rootView;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private TextView emptyView;
    private ScheduleSelectFragmentAdapter adapter;
    /**
     * True when the next list reply should replace scheduleList (first page) and false when it
     * should be appended (next page). It also decides whether an empty reply shows the empty view
     * or just stops paging.
     */
    private boolean isRefresh;
    private ScheduleIndexRequest listRequest;
    private ScheduleStatusRequest statusRequest;
    private LoadingDialog loadingDialog;
    private RiChengGuanLiBean scheduleBean;
    /**
     * The list handed to the adapter; positions passed to toggleStatus and confirmDelete index
     * into it.
     */
    private List<RiChengGuanLiBean.DataBeanX.DataBean> scheduleList;
    /**
     * Row indexes remembered between sending a status or delete request and handling its reply; a
     * reply always acts on the latest stored value.
     */
    private int deletePosition, togglePosition;
    private ScheduleDelRequest deleteRequest;
    private OperatorDialog confirmDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_richeng_guanli, null);
         // Unregistered in onDestroy, so the update subscription lasts from view creation until
         // the fragment is destroyed.
         EventBus.getDefault().register(this);
        initViews();
        // The dialog must exist before any reply arrives, because onResult ends by hiding it for
        // every tag.
        showLoadingDialog();
        loadSchedules();
        // Attached after loadSchedules so that listRequest already exists when the first pull
        // fires.
        setRefreshListener();//下拉刷新数据
        return rootView;
    }

    public void initViews(){
        refreshListView = rootView.findViewById(R.id.richengguanli_listview);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        emptyView = rootView.findViewById(R.id.richengguanli_empty_Tx);
        emptyView.setOnClickListener(this);
    }

    public void setRefreshListener(){
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the reply as a replacement. The pull-down indicator is closed right away
                // instead of waiting for the reply.
                isRefresh = true;
                listRequest.loadFirstPage();
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page's reply will be appended, and finishLoading closes the indicator
                // when it arrives.
                isRefresh = false;
                listRequest.loadNextPage();
            }
        });
    }

    public void showLoadingDialog(){
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.showLoading();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.richengguanli_empty_Tx:
                // Opens schedule creation with request code 339.
                startActivityForResult(new Intent(getActivity(), CreateScheduleActivity.class), 339);
                break;
        }
    }

    /**
     * Always restarts from page one with type "1" and marks the reply as a replacement.
     */
    public void loadSchedules(){
        isRefresh = true;
        if (listRequest == null) {
            listRequest = new ScheduleIndexRequest(this, "richenglist");
        }
        listRequest.setScheduleType("1");
        listRequest.loadFirstPage();
    }

    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("richenglist")) {
        Log.e("aaaxxxddd", "日程数据===" + result);
            // A null or empty reply shows the empty view even on a next-page load, whereas the
            // other failure paths go through showEmptyState.
            if (result != null && !result.equals("")) {
                scheduleBean = JsonUtils.fromJson(result, RiChengGuanLiBean.class);
                if (scheduleBean != null && scheduleBean.getCode().equals("1")) {
                    if (scheduleBean.getData() != null) {
                        if (scheduleBean.getData().getData() != null && !scheduleBean.getData().getData().isEmpty() ) {
                            // A full page of 20 or more items means another page may follow: 20
                            // items keeps paging enabled, while 7 items disables it.
                            if (scheduleBean.getData().getData().size() >= 20) {
                                finishLoading(true);
                            } else {
                                finishLoading(false);
                            }
                            // A first page takes over the reply's own list object. A later page
                            // appends to it, so scheduleList must already exist from an earlier
                            // first page.
                            if (isRefresh) {
                                emptyView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                refreshListView.setVisibility(View.VISIBLE);
                                scheduleList = scheduleBean.getData().getData();
                                refreshAdapter();
                            } else {
                                scheduleList.addAll(scheduleBean.getData().getData());
                                refreshAdapter();
                            }
                        } else {
                            showEmptyState();
                        }
                    } else {
                        showEmptyState();
                    }
                } else {
                    showEmptyState();
                }
            }  else {
                emptyView.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        } else if (tag.equals("state")) {
            // On code "1" the row's status flips locally without a reload: 0 becomes 1, and any
            // other value becomes 0.
            loadingDialog.hideLoading();
            BaseBean toggleBean = JsonUtils.fromJson(result, BaseBean.class);
            if (toggleBean != null && toggleBean.getCode().equals("1")) {
                if (scheduleList.get(togglePosition).getSchedule_status() == 0) {
                    scheduleList.get(togglePosition).setSchedule_status(1);
                } else {
                    scheduleList.get(togglePosition).setSchedule_status(0);
                }
                refreshAdapter();
            }
        } else if (tag.equals("delete")) {
            loadingDialog.hideLoading();
            BaseBean deleteBean = JsonUtils.fromJson(result, BaseBean.class);
            if (deleteBean != null && deleteBean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("日程删除成功");
                // The bounds check covers a list that has shrunk or been replaced since
                // confirmDelete stored the position.
                if (deletePosition < scheduleList.size()) {
                    scheduleList.remove(deletePosition);
                    // Removing the last row switches to the empty view instead of leaving an empty
                    // adapter on screen.
                    if (scheduleList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.GONE);
                    } else {
                        refreshAdapter();
                    }
                }
            } else {
                ToastUtil.toastShortMessage("日程删除失败");
            }
        }
        // Runs for every tag, so a list reply also closes the loading dialog shown in
        // onCreateView.
        loadingDialog.hideLoading();
    }

    public void refreshAdapter(){
        // The adapter is built once, from the first list. Later it is handed the current list,
        // since a first-page reply replaces the list object.
        if (adapter == null) {
            adapter = new ScheduleSelectFragmentAdapter(ScheduleListFragment.this, scheduleList);
            listView.setAdapter(adapter);
        } else {
            adapter.setSchedules(scheduleList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty first page shows the empty view. An empty later page only stops further paging and
     * keeps the rows already shown.
     */
    public void showEmptyState(){
        if (isRefresh) {
            emptyView.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            finishLoading(false);
        }
    }

    /**
     * Closes both refresh indicators and tells the list whether another page may be requested.
     */
    private void finishLoading(boolean has) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(has);
    }

    /**
     * The position is stored before the request is sent, so the "state" reply flips that row.
     */
    public void toggleStatus(String id, int position) {
        loadingDialog.showLoading();
        this.togglePosition = position;
        if (statusRequest == null) {
            statusRequest = new ScheduleStatusRequest(this, "state");
        }
        statusRequest.setId(id);
        statusRequest.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each pending request is cancelled and cleared, and the confirmation dialog is dismissed.
        if (listRequest != null) {
            listRequest.cancel();
            listRequest = null;
        }
        if (statusRequest != null) {
            statusRequest.cancel();
            statusRequest = null;
        }
        if (deleteRequest != null) {
            deleteRequest.cancel();
            deleteRequest = null;
        }
        if (confirmDialog != null){
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEventMainThread(RiChengUpdate riChengUpdate) {
        // Only a non-null update whose type is "has" triggers a reload from page one.
        if (riChengUpdate != null && riChengUpdate.getType() != null && riChengUpdate.getType().equals("has")) {
            loadSchedules();
        }
    }

    //执行删除日程操作
    public void deleteSchedule(){
        // Sends the id of the row at deletePosition. The row is removed locally only after a reply
        // with code "1".
        loadingDialog.showLoading();
        if (deleteRequest == null) {
            deleteRequest = new ScheduleDelRequest(this, "delete");
        }
        deleteRequest.setId(String.valueOf(scheduleList.get(deletePosition).getId()));
        deleteRequest.execute();
    }


    /**
     * Stores the row and shows the confirmation dialog. The same dialog instance is kept and
     * reconfigured on each call, and its confirm listener is replaced each time.
     */
    public void confirmDelete(int position) {
        this.deletePosition = position;
        if (confirmDialog == null){
            confirmDialog = new OperatorDialog(getContext(), false);
        }
       confirmDialog.setCancelable(true);
       confirmDialog.setCanceledOnTouchOutside(true);
       confirmDialog.setCancelVisible(true);
       confirmDialog.setTitleText("提示");
       confirmDialog.setCancelText("取消");
       confirmDialog.setConfirmText("确定");
       confirmDialog.setContentText("是否要删除此日程?");
       confirmDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
           @Override
           public void onConfirm() {
               // The dialog is closed first, then the delete request is sent for the stored
               // position.
               confirmDialog.dismiss();
               deleteSchedule();
           }
       });
       confirmDialog.showFixedSize(Gravity.CENTER);
       confirmDialog.show();
    }

}
