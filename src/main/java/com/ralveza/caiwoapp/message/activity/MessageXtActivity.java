/*
 * Shows the paged list of system messages for the intent's "type_id", with mark-all-read and a
 * detail screen on tap. onCreate sets up the views, reads the type id, requests page one and only
 * then attaches the pull listener. Replies come back through onResult, keyed by action:
 * "xtmessage" for list pages, "read" for mark-all-read and "readMessageHttp" for readMessage. As
 * in the schedule screen, isRefresh chooses between replacing and appending a page. onResume
 * executes the list request again, and the read replies post EventBus messages for other screens.
 */
package com.ralveza.caiwoapp.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.MessageBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.message.adapter.MessageXtAdapter;
import com.ralveza.caiwoapp.message.request.MessageListRequest;
import com.ralveza.caiwoapp.message.request.MessageReadRequest;
import com.ralveza.caiwoapp.message.request.MessageReadStatusRequest;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageXtActivity extends BaseActivity implements View.OnClickListener,ResponseListener {
    private ImageView backImg;
    private TextView titleTx,markAllReadTx;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private String typeId;
    private MessageListRequest xtRequest;
    private MessageBean messageBean;
    private List<MessageBean.DataBeanX.DataBean> messageList;
    private MessageXtAdapter messageAdapter;
    private LoadingDialog loadingDialog;
    private boolean isRefresh;
    private LinearLayout emptyLayout;
    private TextView emptyTx;
    private MessageReadStatusRequest readRequest;
    private MessageReadRequest readMessageRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initView();
        initData();
        // Loads the first page before setRefreshListener runs, so the listener is attached after
        // the request has been sent.
        loadXtMessages();
        setRefreshListener();
    }

    public void initView() {
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        titleTx = (TextView) findViewById(R.id.view_header_title_Tx);
        backImg=(ImageView) findViewById(R.id.view_header_back_Img);
        markAllReadTx = (TextView) findViewById(R.id.view_header_rightTx);
        markAllReadTx.setText("全部已读");
        markAllReadTx.setOnClickListener(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.xtmessage_listview);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0); //设置分隔线高度
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        backImg.setOnClickListener(this);
        titleTx.setText("系统消息");
        emptyLayout = (LinearLayout) findViewById(R.id.message_emptys_layout);
        emptyTx = (TextView) findViewById(R.id.message_kong_textview);
        emptyTx.setText("暂无系统消息");
    }
    public void setRefreshListener(){
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // isRefresh makes onResult replace the list on true and append the next page on
                // false.
                isRefresh = true;
                // Unlike the schedule screen, the pull-down state ends here right away instead of
                // waiting for the reply.
                if (xtRequest!=null){
                    xtRequest.loadFirstPage();
                }
                refreshListView.onPullDownRefreshComplete();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                if (xtRequest!=null){
                    xtRequest.loadNextPage();
                }

            }
        });
    }
    public void initData() {
        loadingDialog = new LoadingDialog(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("type_id") != null) {
                typeId = getIntent().getExtras().getString("type_id");
            }
        }
    }

    /**
     * Sets isRefresh so the reply replaces the list. The request is created once with action
     * "xtmessage" and reused for later pages.
     */
    public void loadXtMessages() {
        isRefresh = true;
        loadingDialog.showLoading();
        if (xtRequest == null) {
            xtRequest = new MessageListRequest(this, "xtmessage");
        }
        xtRequest.setTypeId(typeId);
        xtRequest.loadFirstPage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_rightTx:
                markAllRead();
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    public void markAllRead() {
        loadingDialog.showLoading();
        if (readRequest == null) {
            // Created with action "read", which onResult matches by that exact string.
            readRequest = new MessageReadStatusRequest(this, "read");
        }
        readRequest.setTypeId(typeId);
        readRequest.execute();
    }

    @Override
    public void onResult(String response, String action) {
        if (action.equals("xtmessage")){
            messageBean = JsonUtils.fromJson(response, MessageBean.class);
            if (messageBean != null && messageBean.getCode().equals("1")) {
                if (messageBean.getData() != null) {
                    if (messageBean.getData().getData() != null && !messageBean.getData().getData().isEmpty()) {
                        // The mark-all-read button is shown only once a non-empty page has
                        // arrived.
                        markAllReadTx.setVisibility(View.VISIBLE);
                        // Fewer than 10 rows means no further page. For example, 4 rows gives
                        // finishRefresh(false) and 10 rows gives finishRefresh(true).
                        if (messageBean.getData().getData().size() < 10) {
                            finishRefresh(false);
                        } else {
                            finishRefresh(true);
                        }
                        if (isRefresh){
                            emptyLayout.setVisibility(View.GONE);
                            refreshListView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);
                            messageList = messageBean.getData().getData();
                            showMessageList();
                        }else {
                            // Appends to the list object from the last refresh, which is the
                            // bean's own list.
                            messageList.addAll(messageBean.getData().getData());
                            showMessageList();
                        }
                    }else {
                        showEmptyState();
                        }
                }else {
                    showEmptyState();
                }
            }else {
                showEmptyState();
            }
        }else if (action.equals("read")){
          BaseBean readBeans = JsonUtils.fromJson(response, BaseBean.class);
            if (readBeans != null && readBeans.getCode().equals("1")){
                // Marks every loaded row read locally only after the server returns "1". Then
                // "refreshxtMessage1" is posted.
                if (messageList!=null && !messageList.isEmpty()){
                    for (int i = 0;i < messageList.size();i++){
                        messageList.get(i).setIs_read(1);
                        messageAdapter.setItems(messageList);
                        messageAdapter.notifyDataSetChanged();
                    }
                }
                EventMessage eventMessage = new EventMessage();
                eventMessage.setMessage("refreshxtMessage1");
                EventBus.getDefault().post(eventMessage);
            }
        }else if (action.equals("readMessageHttp")){
            BaseBean readBeans = JsonUtils.fromJson(response, BaseBean.class);
            if (readBeans != null && readBeans.getCode().equals("1")){
                loadXtMessages();
                EventMessage eventMessage = new EventMessage();
                eventMessage.setMessage("refreshxtMessage");
                EventBus.getDefault().post(eventMessage);
            }
        }
        // Reached for every action, so the loader is hidden after failures and unknown actions
        // too.
        loadingDialog.hideLoading();
    }
    public void showMessageList(){
        if (messageAdapter == null) {
            messageAdapter = new MessageXtAdapter(messageList, this);
            listView.setAdapter(messageAdapter);
        }else{
            messageAdapter.setItems(messageList);
            messageAdapter.notifyDataSetChanged();
        }
        // The click listener is set again on every call, replacing the previous one. A click
        // marks the row read locally and opens the message.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an index into messageList, so rows and list
                // must stay in step. The row's id goes to the detail screen as the "id" extra.
                messageList.get(position).setIs_read(1);
                messageAdapter.setItems(messageList);
                messageAdapter.notifyDataSetChanged();
                startActivity(new Intent(MessageXtActivity.this, MessageXtDetailActivity.class)
                        .putExtra("id", messageList.get(position).getId()));
            }
        });
    }
    public void showEmptyState(){
        // A failed or empty refresh shows the empty layout. A failed or empty next page only ends
        // paging.
        if (isRefresh){
            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }else {
            finishRefresh(false);
        }
    }
    private void finishRefresh(boolean hasMore){
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (xtRequest!=null){
            xtRequest.cancel();
            xtRequest = null;
        }
        if (loadingDialog!=null){
            if (loadingDialog.isLoading()){
                loadingDialog.hideLoading();
            }
            loadingDialog = null;
        }
        // Clears the list only when it is non-empty. The adapter's activity reference is also
        // cleared so it no longer points at this activity.
        if (messageList != null && !messageList.isEmpty()){
            messageList.clear();
            messageList = null;
        }
        if (messageAdapter != null){
            messageAdapter.activity = null;
            messageAdapter = null;
        }
        if (readMessageRequest!=null){
            readMessageRequest.cancel();
            readMessageRequest = null;
        }
        if (readRequest!=null){
            readRequest.cancel();
            readRequest = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // xtRequest is built in onCreate, so this re-executes the list request on every resume,
        // including the first one. Its reply goes through the "xtmessage" branch with the current
        // isRefresh.
        if (xtRequest!=null){
            xtRequest.execute();
        }
    }

    /**
     * The reply comes back under "readMessageHttp" and is handled in onResult.
     */
    public void readMessage(String messageId){
        if (readMessageRequest==null){
            readMessageRequest = new MessageReadRequest(this, "readMessageHttp");
        }
        readMessageRequest.setId(messageId);
        readMessageRequest.execute();
    }
}
