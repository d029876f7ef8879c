/*
 * Shows the paged list of schedule reminders for the type id passed in the intent, and lets the
 * user mark them all read or delete one. initData reads "type_id" and calls loadSchedule, and the
 * pull listener later asks scheduleRequest for the first page or the next one. Every server reply
 * comes back through onResult, which picks its branch by action string. The isRefresh flag, set
 * just before each list request, decides whether a page replaces messageList or is appended to it.
 * selectedPosition is shared by showDeleteDialog, deleteSchedule and the delete reply, so the
 * dialog must set it before a delete is sent.
 */
package com.ralveza.caiwoapp.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.RiChengBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.DeleteItemDialog;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.message.adapter.MessageScheduleAdapter;
import com.ralveza.caiwoapp.message.request.MessageDeleteRequest;
import com.ralveza.caiwoapp.message.request.MessageReadStatusRequest;
import com.ralveza.caiwoapp.message.request.MessageTypeListRequest;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.MessageEventBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 日程提醒
 */

public class MessageScheduleActivity extends BaseActivity implements View.OnClickListener,ResponseListener {

    /**
     * Built on first use by markAllRead and then reused; its action "read" lands in the last
     * branch of onResult.
     */
    private MessageReadStatusRequest markReadRequest;
    private ImageView backImg;
    private TextView titleTx,markAllReadTx;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private MessageScheduleAdapter adapter;
    private MessageTypeListRequest scheduleRequest;
    private RiChengBean scheduleBean;
    private List<RiChengBean.DataBeanX.DataBean> messageList;
    private LoadingDialog loadingDialog;
    private boolean isRefresh;
    private LinearLayout emptyLayout;
    private TextView emptyTx;
    private String typeId;
    public int selectedPosition;
    /**
     * Only the value "yes" makes the back button report a result to the caller.
     */
    private String resultState = "no";
    private MessageDeleteRequest deleteRequest;
    private DeleteItemDialog actionPopup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_schedule);
        initView();
        initData();
    }

    public void markAllRead() {
        loadingDialog.showLoading();
        if (markReadRequest == null) {
            markReadRequest = new MessageReadStatusRequest(this, "read");
        }
        markReadRequest.setTypeId(typeId);
        markReadRequest.execute();
    }

    public void initData() {
        loadingDialog = new LoadingDialog(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("type_id") != null) {
                typeId = getIntent().getExtras().getString("type_id");
                loadSchedule();
            }
        }
    }

    public void initView() {
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        titleTx = (TextView) findViewById(R.id.view_header_title_Tx);
        backImg=(ImageView) findViewById(R.id.view_header_back_Img);
        markAllReadTx = (TextView) findViewById(R.id.view_header_rightTx);
        markAllReadTx.setText("全部已读");
        markAllReadTx.setOnClickListener(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.activity_messagericheng_listview);
        // The pull-up gesture is off, but scroll loading is on, so the next page is requested
        // through onPullUpToRefresh.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setDivider(null);
        backImg.setOnClickListener(this);
        titleTx.setText("日程提醒");
        emptyLayout = (LinearLayout) findViewById(R.id.message_emptys_layout);
        emptyTx = (TextView) findViewById(R.id.message_kong_textview);
        emptyTx.setText("暂无日程消息");

        setRefreshListener();
    }

    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // isRefresh tells onResult whether to replace the list (true) or append the next
                // page (false).
                isRefresh = true;
                // scheduleRequest exists only after loadSchedule has run, which needs a "type_id"
                // extra. Without one, a pull-down sets isRefresh and does nothing else.
                if (scheduleRequest != null) {
                    scheduleRequest.loadFirstPage();
                    refreshListView.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                scheduleRequest.loadNextPage();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_rightTx:
                markAllRead();
                break;
            case R.id.view_header_back_Img:
                // MyApplication.designWidth is used here as the result code. onActivityResult
                // checks for the same value.
                if (resultState.equals("yes")){
                    setResult(MyApplication.designWidth);
                }
                finish();
                break;
        }
    }

    public void loadSchedule() {
        isRefresh = true;
        loadingDialog.showLoading();
        // The request is created once with action "scheduleMessageHttp". Later calls only reset
        // its type id and ask for page one again.
        if (scheduleRequest == null) {
            scheduleRequest = new MessageTypeListRequest(this, "scheduleMessageHttp");
        }
        scheduleRequest.setTypeId(typeId);
        scheduleRequest.loadFirstPage();
    }

    @Override
    public void onResult(String response, String action) {
        if (action.equals("scheduleMessageHttp")){
            scheduleBean = JsonUtils.fromJson(response, RiChengBean.class);
            // A code of "1" counts as success. A null bean or any other code falls through to
            // showEmptyState.
            if (scheduleBean != null && scheduleBean.getCode().equals("1")) {
                if (scheduleBean.getData() != null) {
                    if (scheduleBean.getData().getData() != null && !scheduleBean.getData().getData().isEmpty()) {
                        // A page with fewer than 10 rows is taken as the last one. For example, 7
                        // rows calls finishRefresh(false) and scroll loading stops, while 10 rows
                        // calls finishRefresh(true) and the next scroll asks for more.
                        if (scheduleBean.getData().getData().size() < 10) {
                            finishRefresh(false);
                        } else {
                            finishRefresh(true);
                        }
                        if (isRefresh) {
                            // On a refresh the bean's own list becomes messageList, so later pages
                            // are appended into that same object.
                            messageList = scheduleBean.getData().getData();
                            emptyLayout.setVisibility(View.GONE);
                            refreshListView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);
                            markAllReadTx.setVisibility(View.VISIBLE);
                            if (adapter == null) {
                                adapter = new MessageScheduleAdapter(messageList, this);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.setItems(messageList);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Appends the next page to the list built by the last refresh, so a
                            // refresh must have filled messageList first.
                            messageList.addAll(scheduleBean.getData().getData());
                            adapter.setItems(messageList);
                            adapter.notifyDataSetChanged();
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
        }else if (action.equals("delete")){
            BaseBean deleteBeans = JsonUtils.fromJson(response, BaseBean.class);
            if (deleteBeans != null && deleteBeans.getCode().equals("1")) {
                // The bounds check skips the removal if the list has shrunk below the stored
                // position since the dialog opened.
                if (selectedPosition < messageList.size()) {
                    messageList.remove(selectedPosition);
                    // When the last row is deleted, the empty layout replaces the list instead of
                    // refreshing an empty adapter.
                    if (messageList.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.GONE);
                    } else {
                        adapter.setItems(messageList);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                ToastUtil.toastShortMessage("日程删除失败");
            }
        }else {
            // Any other action, here only "read" from markAllRead, is handled as the mark-all-read
            // reply.
            BaseBean readBeans = JsonUtils.fromJson(response, BaseBean.class);
            if (readBeans != null && readBeans.getCode().equals("1")){
                if (messageList!=null && !messageList.isEmpty()){
                    for (int i = 0;i < messageList.size();i++){
                        messageList.get(i).setIs_read(1);
                        adapter.setItems(messageList);
                        adapter.notifyDataSetChanged();
                    }
                }
                // The "richengAll" event is posted on every successful read reply, even when no
                // rows are loaded.
                MessageEventBean messageEventBean = new MessageEventBean();
                messageEventBean.setType("richengAll");
                EventBus.getDefault().post(messageEventBean);
            }
        }
        // Runs for every action and outcome, so each request's loading indicator is closed here.
        loadingDialog.hideLoading();
    }

    public void showEmptyState(){
        // An empty or failed first page shows the empty layout. An empty or failed later page only
        // stops paging and leaves the loaded rows visible.
        if (isRefresh) {
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            finishRefresh(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 393 with result MyApplication.designWidth triggers this. It posts
        // "appmessageresfereh" and reloads the first page.
        if (requestCode == 393 && resultCode == MyApplication.designWidth){
            EventMessage eventMessage = new EventMessage();
            eventMessage.setMessage("appmessageresfereh");
            EventBus.getDefault().post(eventMessage);
            loadSchedule();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (markReadRequest != null) {
            markReadRequest.cancel();
            markReadRequest = null;
        }
        if (scheduleRequest!=null){
            scheduleRequest.cancel();
            scheduleRequest = null;
        }
        if (deleteRequest != null) {
            deleteRequest.cancel();
            deleteRequest = null;
        }
        if (actionPopup != null) {
            actionPopup.dismiss();
            actionPopup.release();
            actionPopup = null;
        }
        if (loadingDialog!=null){
            if (loadingDialog.isLoading()){
                loadingDialog.hideLoading();
            }
            loadingDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void deleteSchedule() {
        // selectedPosition must already be set by showDeleteDialog. The row's numeric id is sent
        // as a String.
        loadingDialog.showLoading();
        if (deleteRequest == null) {
            deleteRequest = new MessageDeleteRequest(this, "delete");
        }
        deleteRequest.setId(String.valueOf(messageList.get(selectedPosition).getId()));
        deleteRequest.execute();
    }
    public void showDeleteDialog(int position){
        // Stores the tapped row so deleteSchedule and the delete reply act on it. The dialog is
        // built once and reused.
        selectedPosition = position;
        if (actionPopup == null) {
            actionPopup = new DeleteItemDialog(this);
        }
        actionPopup.setCancelable(false);
        actionPopup.setCanceledOnTouchOutside(true);
        actionPopup.showFixedSize(Gravity.CENTER);
        actionPopup.show();
    }

    /**
     * Ends both the pull-down and the pull-up loading states, then tells the list whether another
     * page may exist.
     */
    private void finishRefresh(boolean hasMore){
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

}
