/*
 * Lists schedules in a pull-to-refresh list with paged loading, and lets them be added, marked
 * done or deleted. ScheduleIndexRequest loads pages, and the shared isRefreshing flag tells
 * onResult whether a reply replaces the list (first page) or is appended (next page). updateStatus
 * and deleteSchedule store the affected row in selectedIndex or deletePosition before their
 * request. That lets onResult patch that row in schedules and redraw through refreshAdapter
 * without reloading. Adding a schedule opens CreateScheduleActivity, and the first page is
 * reloaded when that screen returns with the expected result code.
 */
package com.ralveza.caiwoapp.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.RiChengGuanLiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.DeleteItemDialog;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.message.activity.CreateScheduleActivity;
import com.ralveza.caiwoapp.message.request.ScheduleDelRequest;
import com.ralveza.caiwoapp.setting.adapter.ScheduleActivityAdapter;
import com.ralveza.caiwoapp.setting.request.ScheduleIndexRequest;
import com.ralveza.caiwoapp.setting.request.ScheduleStatusRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * 日程管理
 */

public class RiChengGuanLiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backImg;
    private TextView titleText;
    private TextView rightText;
    private PullToRefreshListView refreshList;
    private ListView listView;
    private TextView emptyText;
    /**
     * Rows currently shown. A first-page load replaces the list, a next-page load appends to it,
     * and status and delete replies edit it in place.
     */
    private List<RiChengGuanLiBean.DataBeanX.DataBean> schedules;
    private ScheduleActivityAdapter adapter;
    private ScheduleIndexRequest listHttp;//加载日程列表
    private ScheduleStatusRequest statusHttp;//修改完成状态
    private ScheduleDelRequest deleteHttp;//删除日程
    private RiChengGuanLiBean listBean;
    /**
     * True means the next list reply replaces schedules and may show the empty text. False means
     * the reply is appended, and an empty reply only ends the scroll-load indicator.
     */
    private boolean isRefreshing;
    /**
     * Row whose status reply is pending; set by updateStatus.
     */
    private int selectedIndex;
    /**
     * Row picked in showMenu; deleteSchedule and the delete reply both read it.
     */
    private int deletePosition;
    private LoadingDialog loadingDialog;
    private DeleteItemDialog menuDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_richeng_guanli);
        loadingDialog = new LoadingDialog(this);
        // Shown before the first load; the last line of onResult hides it.
        loadingDialog.showLoading();
        initViews();
        loadSchedules();
        // The listener registered here calls listHttp, which loadSchedules has just created, so
        // these two calls must stay in this order.
        setupRefresh();
    }

    public void setupRefresh() {
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                listHttp.loadFirstPage();
                // The pull-down indicator is closed right away, before the first-page reply
                // arrives.
                refreshList.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Set before the request so that the reply is appended to the rows already shown.
                isRefreshing = false;
                listHttp.loadNextPage();
            }
        });
    }

    public void loadSchedules(){
        isRefreshing=true;
        if (listHttp==null){
            listHttp = new ScheduleIndexRequest(this,"richenglist");
        }
        listHttp.loadFirstPage();
    }

    public void initViews() {
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        rightText = (TextView) findViewById(R.id.view_header_rightTx);
        rightText.setText("添加日程");
        rightText.setVisibility(View.VISIBLE);
        refreshList = (PullToRefreshListView) findViewById(R.id.richengguanli_listview);
        listView = refreshList.getRefreshableView();
        listView.setDividerHeight(0);
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        listView.setDivider(null);
        titleText.setText("日程管理");
        rightText.setOnClickListener(this);
        backImg.setOnClickListener(this);
        emptyText = (TextView) findViewById(R.id.richengguanli_empty_Tx);
        emptyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
            case R.id.richengguanli_empty_Tx:
                Intent i = new Intent(this, CreateScheduleActivity.class);
                // Request code 339 is one of the codes onActivityResult checks before reloading
                // the list.
                startActivityForResult(i, 339);
                break;
        }
    }

    @Override
    public void onResult(String jsonData, String methodName) {
        if (methodName.equals("richenglist")) {
            if (jsonData != null && !jsonData.equals("")) {
                listBean = JsonUtils.fromJson(jsonData, RiChengGuanLiBean.class);
                // A failed parse, a code other than "1", missing data or an empty row list all go
                // to showEmpty, which then acts by mode.
                if (listBean != null && listBean.getCode().equals("1")) {
                    if (listBean.getData() != null) {
                        if (listBean.getData().getData() != null && !listBean.getData().getData().isEmpty()) {
                            // A full page of 20 or more rows means another page may exist. For
                            // example, 20 rows set hasMoreData to true and 7 rows set it to false.
                            if (listBean.getData().getData().size() >= 20) {
                                finishRefresh(true);
                            } else {
                                finishRefresh(false);
                            }
                            if (isRefreshing) {
                                emptyText.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                refreshList.setVisibility(View.VISIBLE);
                                schedules = listBean.getData().getData();
                                refreshAdapter();
                            } else {
                                /*添加到之前列表*/
                                schedules.addAll(listBean.getData().getData());
                                refreshAdapter();
                            }
                        } else {
                            showEmpty();
                        }
                    } else {
                        showEmpty();
                    }
                } else {
                    showEmpty();
                }
            } else {
                // A null or empty body shows the empty text in replace mode. In append mode it
                // only closes the scroll-load indicator and keeps the rows already shown.
                if (isRefreshing) {
                    emptyText.setVisibility(View.VISIBLE);
                    refreshList.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                } else {
                    finishRefresh(true);
                }
            }
        }

        else if (methodName.equals("state")){
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(jsonData,BaseBean.class);
            if (bean!=null&&bean.getCode().equals("1")){
                // The reply carries no new status, so the row is toggled locally: 0 becomes 1, and
                // any other value becomes 0.
                if (schedules.get(selectedIndex).getSchedule_status()==0){
                    schedules.get(selectedIndex).setSchedule_status(1);
                }else {
                    schedules.get(selectedIndex).setSchedule_status(0);
                }
                refreshAdapter();
            }
        }else if (methodName.equals("delete")){
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(jsonData,BaseBean.class);
            if (bean!=null&&bean.getCode().equals("1")){
                ToastUtil.toastShortMessage("日程删除成功");
                // The bounds check stops a stale position from removing a row. When the last row
                // is removed, the empty text replaces the list instead of an empty adapter being
                // redrawn.
                if (deletePosition<schedules.size()){
                    schedules.remove(deletePosition);
                    if (schedules.size()==0){
                        emptyText.setVisibility(View.VISIBLE);
                        refreshList.setVisibility(View.GONE);
                    }else {
                        refreshAdapter();
                    }
                }
            }else {
                ToastUtil.toastShortMessage("日程删除失败");
            }
        }
        // Runs for every tag, so the dialog also closes after a list reply or an unknown tag.
        loadingDialog.hideLoading();
    }

    /**
     * The adapter is built on the first call; after that it only gets the current list reference
     * and a change notice, so schedules must be assigned before calling.
     */
    public void refreshAdapter() {
        if (adapter == null) {
            adapter = new ScheduleActivityAdapter(this, schedules);
            listView.setAdapter(adapter);
        } else {
            adapter.setSchedules(schedules);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * In replace mode the list is hidden behind the empty text. In append mode the rows already
     * shown stay, and the list is told there are no more pages.
     */
    public void showEmpty() {
        if (isRefreshing) {
            emptyText.setVisibility(View.VISIBLE);
            refreshList.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }else {
            finishRefresh(false);
        }
    }

    //完成状态切换
    public void updateStatus(String id,int index){
        // The index must stay valid until the reply arrives, because onResult toggles the row at
        // selectedIndex.
        loadingDialog.showLoading();
        selectedIndex = index;
        if (statusHttp==null){
            statusHttp = new ScheduleStatusRequest(this,"state");
        }
        statusHttp.setId(id);
        statusHttp.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加日程
        if (requestCode == 339 && resultCode == MyApplication.designWidth) {
            loadSchedules();
        }
        else if (requestCode == 393 && resultCode == MyApplication.designWidth) {
            loadSchedules();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each pending request is cancelled and dropped, and the menu dialog is dismissed, when
        // the activity is destroyed.
        if (listHttp!=null){
            listHttp.cancel();
            listHttp =null;
        }
        if (statusHttp!=null){
            statusHttp.cancel();
            statusHttp = null;
        }
        if (deleteHttp!=null){
            deleteHttp.cancel();
            deleteHttp = null;
        }
        if (menuDialog!=null){
            menuDialog.dismiss();
            menuDialog = null;
        }
    }

    public void deleteSchedule(){
        loadingDialog.showLoading();
        if (deleteHttp==null){
            deleteHttp = new ScheduleDelRequest(this,"delete");
        }
        // Relies on showMenu having set deletePosition; the row is read here again, so the
        // position must still index into schedules.
        deleteHttp.setId(String.valueOf(schedules.get(deletePosition).getId()));
        deleteHttp.execute();
    }
    public void showMenu(int position){
        this.deletePosition = position;
        if (menuDialog==null){
            menuDialog = new DeleteItemDialog(this);
        }
        // The back key cannot close the dialog, but a touch outside it can.
        menuDialog.setCancelable(false);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.showFixedSize(Gravity.CENTER);
        menuDialog.show();
    }
    /**
     * Closes both pull indicators and records whether another page can be loaded.
     */
    private void finishRefresh(boolean hasMoreData) {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
        refreshList.setHasMoreData(hasMoreData);
    }
}
