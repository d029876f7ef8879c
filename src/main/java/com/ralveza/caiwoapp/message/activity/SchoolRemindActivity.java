/*
 * Shows a paged, pull-to-refresh list of reminders for the type id passed in the intent, and lets
 * the user mark one or all of them as read. onCreate reads the extras, which starts the first list
 * request, then finds the views and hooks up pull-down and pull-up handlers that reuse that same
 * request for the first or next page. Every response comes back through onResult, routed by
 * request tag. The loadFromStart flag, set before each request, decides whether a page replaces
 * the list or is appended to it. Read changes are announced to other screens through EventBus
 * messages.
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
import com.ralveza.caiwoapp.app.bean.ProductRemindBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.message.adapter.RemindAdapter;
import com.ralveza.caiwoapp.message.request.MessageListRequest;
import com.ralveza.caiwoapp.message.request.MessageReadStatusRequest;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.TipHelper;
import com.ralveza.caiwoapp.xuetang.activity.GongHaiDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SchoolRemindActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private PullToRefreshListView refreshView;
    private ListView listView;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private ImageView backImg;
    private TextView titleText, rightText;

    private MessageReadStatusRequest readRequest; //标记所有信息为已读
    private MessageListRequest remindRequest;
    /**
     * Empty until the intent supplies "type_id"; it is sent with both the list request and the
     * mark-all-read request.
     */
    private String typeId = "";

    private LoadingDialog loadingDialog;
    private ProductRemindBean remindBean;
    /**
     * Holds the list shown by the adapter: the first page's list object becomes this field, and
     * later pages are appended into it with addAll.
     */
    private List<ProductRemindBean.DataBeanX.DataBean> remindList;

    private RemindAdapter adapter;
    /**
     * True when the next list response is a first page (initial load or pull-down) and false for a
     * pull-up; onResult and showEmpty branch on it.
     */
    private boolean loadFromStart;
    private TipHelper tipHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_remind);

        loadingDialog = new LoadingDialog(this);

        // Views are looked up only after the first request starts, so onResult must not run
        // before initViews returns, since it touches those views.
        readIntentExtras();
        loadFromStart = true;
        initViews();
        setRefreshListener();
    }

    /**
     * Loading starts only when a non-null "type_id" extra exists; without it no list request is
     * sent and the screen gets no data.
     */
    public void readIntentExtras() {

        if (getIntent() != null && getIntent().getExtras() != null) {

            if (getIntent().getExtras().getString("type_id") != null) {
                typeId = getIntent().getExtras().getString("type_id");

                loadRemindList();
            }
        }
    }

    public void loadRemindList() {

        loadingDialog.showLoading();

        // Built once and reused by refresh and loadMore. Its tag "chekricheng" routes every list
        // response in onResult.
        if (remindRequest == null) {

            remindRequest = new MessageListRequest(this, "chekricheng");
        }
        remindRequest.setTypeId(typeId);
        remindRequest.execute();
    }

    public void initViews() {

        refreshView = findViewById(R.id.activity_product_remind_listview);

        backImg = findViewById(R.id.view_header_back_Img);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("学堂提醒");

        backImg.setOnClickListener(this);
        listView = refreshView.getRefreshableView();
        rightText = findViewById(R.id.view_header_rightTx);
        rightText.setText("全部已读");
        rightText.setOnClickListener(this);

        emptyLayout = findViewById(R.id.message_emptys_layout);
        emptyText = findViewById(R.id.message_kong_textview);
        emptyText.setText("暂无学堂提醒消息");
    }

    public void setRefreshListener() {

        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // The request exists only if the intent gave a type id, so a pull-down without one
                // does nothing.
                if (remindRequest != null) {

                    loadFromStart = true;
                    remindRequest.loadFirstPage();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Cleared before loadNextPage so that the response is appended rather than
                // replacing the list.
                loadFromStart = false;
                remindRequest.loadNextPage();
            }
        });
    }

    /**
     * Dispatches by tag: "chekricheng" for list pages and "read" for the mark-all-read reply; any
     * other tag is ignored.
     */
    @Override
    public void onResult(String result, String tag) {

        if (tag.equals("chekricheng")) {

            loadingDialog.hideLoading();
            remindBean = JsonUtils.fromJson(result, ProductRemindBean.class);
            // Only code "1" counts as success; a null parse result, another code, missing data or
            // an empty page all go to showEmpty.
            if (remindBean != null && remindBean.getCode().equals("1")) {

                if (remindBean.getData() != null) {

                    if (remindBean.getData().getData() != null && !remindBean.getData().getData().isEmpty()) {

                        rightText.setVisibility(View.VISIBLE);

                        // A page with fewer than 10 items is taken as the last one, so pull-up
                        // loading is turned off; for example 7 items gives setHasMoreData(false),
                        // while 10 keeps it on.
                        if (remindBean.getData().getData().size() < 10) {

                            finishRefreshing(false);
                        }else{

                            finishRefreshing(true);
                        }

                        // A first page replaces the list and brings the list back if the empty
                        // view was showing; a later page is added to the end of the current list.
                        if (loadFromStart) {

                            emptyLayout.setVisibility(View.GONE);
                            refreshView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);
                            remindList = remindBean.getData().getData();
                            showList();
                        } else {

                            remindList.addAll(remindBean.getData().getData());
                            showList();
                        }
                    }else{

                        showEmpty();
                    }
                } else {

                    showEmpty();
                }
            } else {

                showEmpty();
            }
        }else if (tag.equals("read")) {

            BaseBean readBean;
            readBean = JsonUtils.fromJson(result, BaseBean.class);
            // On success every loaded item gets is_read set to 1, the adapter is refreshed and a
            // "refreshxtMessage1" event is posted; the loading dialog is hidden whether or not the
            // call succeeded.
            if (readBean != null && readBean.getCode().equals("1")) {

                if (remindList != null && !remindList.isEmpty()) {

                    for (int i=0; i<remindList.size(); i++) {

                        remindList.get(i).setIs_read(1);
                        adapter.setItems(remindList);
                        adapter.notifyDataSetChanged();
                    }
                }

                EventMessage eventMessage = new EventMessage();
                eventMessage.setMessage("refreshxtMessage1");
                EventBus.getDefault().post(eventMessage);
            }
            loadingDialog.hideLoading();
        }
    }

    /**
     * When a first page has no data, the empty view replaces the list; on a later page the list
     * stays as it is and only the refresh state ends. In both cases further loading is disabled.
     */
    public void showEmpty() {

        if (loadFromStart) {

            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshView.setVisibility(View.GONE);
            finishRefreshing(false);
        } else {

            finishRefreshing(false);
        }
    }

    public void showList() {

        // The adapter and the item click listener are set up together on the first non-empty page,
        // so the listener is attached once; later pages only swap the items.
        if (adapter == null) {

            adapter = new RemindAdapter(remindList);
            listView.setAdapter(adapter);
            setItemClickListener();
        }else{

            adapter.setItems(remindList);
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // an unread item is marked as read locally and reported by id
                if (remindList.get(position).getIs_read() == 0) {

                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setMessage("refreshxuetangMessage");
                    EventBus.getDefault().post(eventMessage);

                    remindList.get(position).setIs_read(1);
                    adapter.setItems(remindList);
                    adapter.notifyDataSetChanged();
                    markAsRead(String.valueOf(remindList.get(position).getId()));
                }

                // Each click, whether the item was read or not, opens GongHaiDetailActivity with
                // the item's title and its school id as "idStr", under request code 391.
                Intent intent = new Intent(SchoolRemindActivity.this, GongHaiDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", remindList.get(position).getTitle());
                bundle.putString("idStr", String.valueOf(remindList.get(position).getSchool_id()));
                intent.putExtras(bundle);
                startActivityForResult(intent, 391);
            }
        });
    }

    /**
     * The first id is handed to the TipHelper constructor; later ids go to markRead on the same
     * instance.
     */
    public void markAsRead(String id) {

        if (tipHelper == null) {

            tipHelper = new TipHelper(id);
        }else{

            tipHelper.markRead(id);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.view_header_back_Img:
                finish();
                break;

            case R.id.view_header_rightTx:
                markAllRead();
                break;
        }
    }

    /**
     * Ends both pull directions at once, since the same response serves whichever pull started it,
     * then sets whether pull-up may load more.
     */
    private void finishRefreshing(boolean hasMore) {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        refreshView.setHasMoreData(hasMore);
    }

    /**
     * Shows the loading dialog, which onResult hides when the "read" reply arrives; the request is
     * created once with tag "read" and reused.
     */
    public void markAllRead() {

        loadingDialog.showLoading();

        if (readRequest == null) {

            readRequest = new MessageReadStatusRequest(this, "read");
        }
        readRequest.setTypeId(typeId);
        readRequest.execute();
    }

    /**
     * Cancels each request that was created and hides the loading dialog, clearing all three
     * references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (readRequest != null) {

            readRequest.cancel();
            readRequest = null;
        }

        if (remindRequest != null) {

            remindRequest.cancel();
            remindRequest = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
