/*
 * Loads a paged list of contract reminders for the type id in the launching intent and shows it in
 * a pull-to-refresh list. loadSchedules and the pull handlers send MessageTypeListRequest. Before
 * each request the isRefreshing flag is set, and it decides whether the returned page replaces
 * dataList or is appended to it. Tapping an unread item marks it read locally, posts an EventBus
 * event and reports it through TipHelper, then opens OrderDetailActivity. The header action sends
 * MessageReadStatusRequest, and on success marks every loaded item read and posts a second event.
 */
package com.ralveza.caiwoapp.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.ContractReminderBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.message.adapter.ContractReminderAdapter;
import com.ralveza.caiwoapp.message.request.MessageReadStatusRequest;
import com.ralveza.caiwoapp.message.request.MessageTypeListRequest;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.TipHelper;
import com.tencent.qcloud.tim.uikit.MessageEventBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the contract reminders for one message type id. Tapping one opens its order, and the
 * header text marks all of them read. Results from both requests come back through onResult,
 * matched by the tag given to each request.
 */
public class ContractReminderActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private PullToRefreshListView refreshList;
    private ListView listView;
    private TextView markAllReadText;
    private TextView titleText;
    private ImageView backButton;
    private TextView emptyText;

    private ContractReminderAdapter adapter;
    /**
     * Backing list shared with the adapter. A refresh replaces the reference with the parsed list
     * and later pages are appended to it, so the adapter is handed the list again after each
     * change.
     */
    private List<ContractReminderBean.DataBeanX.DataBean> dataList = new ArrayList<>();

    private TipHelper tipHelper;
    /**
     * Message type id from the intent extra "type_id". It is sent with both the list request and
     * the mark-all-read request.
     */
    private String typeId;

    private MessageTypeListRequest scheduleHttp;
    private MessageReadStatusRequest readHttp;
    private LoadingDialog loadingDialog;
    /**
     * True when the next list result should replace dataList (first load or pull-down), false when
     * it should be appended (scroll loading). Each request path sets it before sending.
     */
    private boolean isRefreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_reminde);
        isRefreshing = true;
        initView();
        initData();
    }

    public void initData() {
        loadingDialog = new LoadingDialog(this);
        // The dialog is shown here and hidden in onResult when a reply arrives. The list request
        // goes out only if the intent carries a non-null "type_id" string.
        loadingDialog.showLoading();
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("type_id") != null){
            typeId = getIntent().getExtras().getString("type_id");
            loadSchedules();
        }
    }
    
    public void loadSchedules(){
        isRefreshing = true;
        // The request object is created once and reused, so its paging state carries over between
        // loads. The tag given here routes its replies in onResult.
        if(scheduleHttp == null){
            scheduleHttp = new MessageTypeListRequest(this, "scheduleMessageHttp");
        }
        scheduleHttp.setTypeId(typeId);
        scheduleHttp.execute();
    }

    public void initView() {
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("合同提醒");
        backButton.setOnClickListener(this);

        markAllReadText = (TextView) findViewById(R.id.view_header_rightTx);
        markAllReadText.setText("全部已读");
        markAllReadText.setOnClickListener(this);

        refreshList = (PullToRefreshListView) findViewById(R.id.activity_contract_remind);
        emptyText = (TextView) findViewById(R.id.activity_contract_remindempty);
        emptyText.setText("暂无合同提醒");
        listView = refreshList.getRefreshableView();

        // Pull-up loading is off and scroll-to-bottom loading is on. stopRefresh then decides
        // whether scroll loading may continue.
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                if (scheduleHttp != null) {
                    // The null check covers a pull when initData created no request, as happens
                    // when no type id was passed.
                    scheduleHttp.loadFirstPage();
                }
                // The pull indicator is closed at once without waiting for the reply; stopRefresh
                // closes it again when the page arrives.
                refreshList.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The next page is appended to dataList.
                isRefreshing = false;
                scheduleHttp.loadNextPage();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                markAllRead();
                break;
            default:break;
        }
    }

    @Override
    public void onResult(String response, String type) {
        if(type.equals("scheduleMessageHttp")){
            loadingDialog.hideLoading();
            ContractReminderBean bean = JsonUtils.fromJson(response, ContractReminderBean.class);
            // Code "1" with a non-empty data list counts as success. Any other reply, including a
            // parse that yields null, goes to showEmpty.
            if(bean != null && bean.getCode().equals("1")
                    && bean.getData() != null
                    && bean.getData().getData() != null && !bean.getData().getData().isEmpty()){
                markAllReadText.setVisibility(View.VISIBLE);
                // A page with fewer than 10 items is taken as the last one. For example, 7 items
                // gives setHasMoreData(false) and scroll loading stops, while exactly 10 leaves it
                // on.
                if(bean.getData().getData().size() < 10){
                    stopRefresh(false);
                }else{
                    stopRefresh(true);
                }
                if(isRefreshing){
                    // A refresh swaps in the parsed list object itself, so later pages are
                    // appended to that same list.
                    dataList = bean.getData().getData();
                    if(adapter == null){
                       adapter = new ContractReminderAdapter(dataList, this);
                       listView.setAdapter(adapter);
                    }else{
                        adapter.setItems(dataList);
                        adapter.notifyDataSetChanged();
                    }
                    // The listener reads the dataList field at tap time, so it always sees the
                    // current list.
                    setItemClick();
                }else{
                    dataList.addAll(bean.getData().getData());
                    adapter.setItems(dataList);
                    adapter.notifyDataSetChanged();
                }
            }else{
                showEmpty();
            }
        }else if(type.equals("read")){
            loadingDialog.hideLoading();
            BaseBean bean = JsonUtils.fromJson(response, BaseBean.class);
            if(bean != null && bean.getCode().equals("1")){
                // Only the locally loaded items are flagged, and the adapter is handed the list
                // again so rows redraw as read.
                if(dataList != null && !dataList.isEmpty()){
                    for(int i=0;i<dataList.size();i++){
                        dataList.get(i).setIs_read(1);
                        adapter.setItems(dataList);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Posted only after the server reports code "1". A failed reply leaves the items
                // and the event untouched.
                MessageEventBean messageEventBean = new MessageEventBean();
                messageEventBean.setType("hetongreadAll");
                EventBus.getDefault().post(messageEventBean);
            }
        }
    }

    public void showEmpty(){
        // An empty first page hides the whole list and shows the empty text. An empty later page
        // only ends scroll loading and keeps the items already shown.
        if(isRefreshing){
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshList.setVisibility(View.GONE);
        }else{
            stopRefresh(false);
        }
    }

    public void setItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only items with is_read 0 post the event and report the click, and the item is
                // then set to 1, so tapping it again reports nothing.
                if(dataList.get(position).getIs_read() == 0){
                    //改变已读 / 未读 状态
                    MessageEventBean messageEventBean = new MessageEventBean();
                    messageEventBean.setType("hetongsigleRead");
                    EventBus.getDefault().post(messageEventBean);

                    dataList.get(position).setIs_read(1);
                    adapter.setItems(dataList);
                    adapter.notifyDataSetChanged();
                    //上传点击状态
                    updateTip(String.valueOf(dataList.get(position).getId()));
                }

                // Every tap, read or not, opens the order detail with the item's order id as a
                // string extra.
                Intent intent = new Intent(ContractReminderActivity.this, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", String.valueOf(dataList.get(position).getOrder_id()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * The parameter is an item id and shadows the field typeId. The first id goes to the TipHelper
     * constructor, later ones to markRead().
     */
    public void updateTip(String typeId){
        if(tipHelper == null){
            tipHelper = new TipHelper(typeId);
        }else{
            tipHelper.markRead(typeId);
        }
    }

    public void markAllRead(){
        // Reuses one request object, whose reply arrives in onResult under the tag "read", where
        // the dialog is hidden again.
        loadingDialog.showLoading();
        if(readHttp == null){
            readHttp = new MessageReadStatusRequest(this, "read");
        }
        readHttp.setTypeId(typeId);
        readHttp.execute();
    }

    private void stopRefresh(boolean canLoad){
        // Both pull directions are closed before setting whether more pages exist, since this
        // method does not know which one started the load.
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
        refreshList.setHasMoreData(canLoad);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled and dropped and the dialog is hidden as the activity
        // closes.
        if(readHttp != null){
            readHttp.cancel();
            readHttp = null;
        }
        if(scheduleHttp != null){
            scheduleHttp.cancel();
            scheduleHttp = null;
        }
        if(loadingDialog != null){
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
