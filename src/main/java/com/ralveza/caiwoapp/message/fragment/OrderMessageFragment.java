/*
 * Shows a paginated list of order messages inside a fragment, loading pages through a
 * MessageTabListRequest and receiving every server reply in onResult, which branches on the
 * request tag. The first page replaces the orders list and later pages are appended to it;
 * hasTypeId tells onResult which of the two it is handling and also decides how showEmpty reacts.
 * Deleting a row takes two calls: showActionDialog records the row index, then deleteOrder sends
 * that row's id, and the delete reply removes the same index. The loading dialog is shown before
 * each request and hidden at the end of onResult, and onDestroy cancels requests and drops
 * references.
 */
package com.ralveza.caiwoapp.message.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.MainBean;
import com.ralveza.caiwoapp.app.bean.OrderMessageBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.DeleteItemDialog;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.management.adapter.OrderMessageAdapter;
import com.ralveza.caiwoapp.message.request.MessageDeleteRequest;
import com.ralveza.caiwoapp.message.request.MessageReadStatusRequest;
import com.ralveza.caiwoapp.message.request.MessageTabListRequest;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class OrderMessageFragment extends Fragment implements View.OnClickListener,ResponseListener {

    private PullToRefreshListView refreshListView;

    private  ListView listView;

    /**
     * The adapter, the delete flow and the read handler all share this list. It is the list object
     * from the first-page response, and later pages are added into that same object.
     */
    private List<MainBean.DataBean.OrdersBean> orders;


    /**
     * Read once from the host activity's intent extra "type_id". When the extra is absent, no
     * request object is created and no list is loaded.
     */
    private String typeId; // 订单列表类型


    private MessageTabListRequest orderMessageRequest;

    /**
     * True while a first page is expected (initial load or pull-down) and false after a pull-up.
     * onResult replaces the list when it is true and appends when it is false, and showEmpty swaps
     * in the empty layout only when it is true.
     */
    private boolean hasTypeId;

    private OrderMessageBean orderMessageBean;

    private OrderMessageAdapter adapter;

    private LinearLayout emptyLayout;

    private TextView emptyTextView;


    /**
     * Index of the row picked in showActionDialog. deleteOrder and the "delete" reply both use it,
     * so it must not change between the two.
     */
    public int position;

    private MessageDeleteRequest deleteRequest;

    private DeleteItemDialog actionPopup;

    private MessageReadStatusRequest readRequest;


    private LoadingDialog loadingDialog;

    private  RelativeLayout headerLayout;

    private View rootView;



    /**
     * Inflates the layout without a parent and hides its built-in header. Views are wired before
     * initData because initData may start a request whose reply touches the list and empty views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_order_message,null);


        headerLayout = (RelativeLayout)rootView.findViewById(R.id.view_header_Rel);
        headerLayout.setVisibility(View.GONE);


        initViews();
        initData();
        setListeners();
        return rootView;
    }


    /**
     * The loading dialog is built before the type_id check, so it exists even when no request is
     * started; requestOrders and onResult both rely on it.
     */
    public void initData() {

        loadingDialog = new LoadingDialog(getContext());
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras()!= null &&
                getActivity().getIntent().getExtras().getString("type_id") != null) {
            typeId = getActivity().getIntent().getExtras().getString("type_id");
            hasTypeId = true;
            requestOrders();
        }

    }



    /**
     * The request object is created once and reused. Each call resets its type id and tab value
     * "2" before asking for the first page, and callers must have set hasTypeId to true so the
     * reply replaces the list.
     */
    public void requestOrders() {
        loadingDialog.showLoading();

        if (orderMessageRequest == null) {
            orderMessageRequest = new MessageTabListRequest(this, "orderMessage");
        }
        orderMessageRequest.setTypeId(typeId);
        orderMessageRequest.setTab("2");
        orderMessageRequest.loadFirstPage();
    }

    public void initViews() {
        refreshListView = (PullToRefreshListView)rootView.findViewById(R.id.ordermessage_listview);
        // Pull-up loading is turned off; the next page is loaded instead when the list is scrolled
        // to the bottom.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setDivider(null);

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.message_emptys_layout);

        emptyTextView = (TextView)rootView.findViewById(R.id.message_kong_textview);
        emptyTextView.setText("暂无订单消息");
    }

    public void setListeners() {
        // Both callbacks use orderMessageRequest, which exists only after requestOrders has run.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                hasTypeId = true;
                orderMessageRequest.loadFirstPage();
                // The pull-down indicator is closed straight away instead of waiting for the
                // reply; finishLoading closes it again when the page arrives.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                hasTypeId = false;
                orderMessageRequest.loadNextPage();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onResult(String result, String tag) {
        // Replies from every request arrive here and are told apart only by the tag each request
        // was constructed with.
        if (tag.equals("orderMessage")) {
            orderMessageBean = JsonUtils.fromJson(result, OrderMessageBean.class);
            if (orderMessageBean != null && orderMessageBean.getCode().equals("1")) {
                if (orderMessageBean.getData() != null) {
                    if (orderMessageBean.getData().getData() != null && !orderMessageBean.getData().getData().isEmpty()) {

                        // A full page is taken to be 10 items. A reply with 7 items turns off
                        // "more data" and stops scroll loading, while a reply with 10 leaves it on
                        // for another page.
                        if (orderMessageBean.getData().getData().size() < 10) {
                            finishLoading(false);
                        } else {
                            finishLoading(true);
                        }

                        if (hasTypeId) {
                            orders = orderMessageBean.getData().getData();
                            emptyLayout.setVisibility(View.GONE);

                            refreshListView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);
                            refreshAdapter();
                        } else {
                            // Appends a next page, which relies on orders already holding the
                            // first page.
                            orders.addAll(orderMessageBean.getData().getData());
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

        }else if(tag.equals("read")){

            onReadSuccess(result);
        }else if(tag.equals("delete")){
            // A code of "1" means success. The row is removed locally only while position is still
            // inside the list; for example, position 3 with 3 rows left is ignored.
            BaseBean baseBean = JsonUtils.fromJson(result,BaseBean.class);
            if(baseBean != null &&baseBean.getCode().equals("1")){

                if (position < orders.size()){
                    orders.remove(position);

                    // When the last row is removed, the list view is hidden and the empty layout
                    // shown, while the refresh container stays visible so pull-down still works.
                    if(orders.size() == 0){
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.VISIBLE);
                    }else{
                        refreshAdapter();
                    }
                }



            }else{
                ToastUtil.toastShortMessage("日程删除成功");
            }

        }
        // Runs for every tag, including unknown ones, and closes the dialog opened by
        // requestOrders or deleteOrder.
        loadingDialog.hideLoading();
    }

    //订单已读
    public void onReadSuccess(String result){
        // On a "1" code every loaded order is flagged as read and pushed to the adapter. The
        // EventBus event is posted whenever the code is "1", even when no orders are loaded.
        BaseBean baseBean = JsonUtils.fromJson(result,BaseBean.class);
        if(baseBean != null && baseBean.getCode().equals("1")){
            if(orders != null && !orders.isEmpty()){
                for(int i = 0; i < orders.size(); i++){
                    orders.get(i).setIs_read(1);
                    adapter.setOrders(orders);
                    adapter.notifyDataSetChanged();
                }
            }
            //发送刷新订单消息的事件
            EventMessage eventMessage = new EventMessage();
            eventMessage.setMessage("refreshorderMessage1");
            EventBus.getDefault().post(eventMessage);
        }
    }


    //显示空页面
    public void showEmpty() {
        // After an empty or failed next page (hasTypeId false), the rows already shown stay on
        // screen and only the loading footer is closed with no more data.
        if (hasTypeId) {

            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);

        } else {
            finishLoading(false);
        }
    }


    /**
     * Closes both refresh indicators and tells the list whether scroll loading may ask for another
     * page.
     */
    private void finishLoading(boolean hasMore) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

   //加载数据
    public void refreshAdapter() {
        // The adapter is built on the first call. Later calls hand it the current orders, because
        // the first-page branch assigns a new list object that the adapter would not otherwise
        // see.
        if (adapter == null) {
            adapter = new OrderMessageAdapter(orders, OrderMessageFragment.this);
            listView.setAdapter(adapter);
        } else {
            adapter.setOrders(orders);
            adapter.notifyDataSetChanged();
        }
    }



    //显示删除菜单
    public void showActionDialog(int position) {
        // The index is stored first because deleteOrder reads it. The dialog is created once and
        // reused; the back key cannot cancel it, but touching outside closes it.
        this.position = position;
        if (this.actionPopup == null) {
            this.actionPopup = new DeleteItemDialog(this);
        }
        this.actionPopup.setCancelable(false);
        this.actionPopup.setCanceledOnTouchOutside(true);

        this.actionPopup.showFixedSize(Gravity.CENTER);
        this.actionPopup.show();
    }

    /**
     * Sends the id of the order at the stored position, so it must run after showActionDialog and
     * while orders still holds that row.
     */
    public void deleteOrder() {
        loadingDialog.showLoading();

        if (deleteRequest == null) {
            deleteRequest = new MessageDeleteRequest(this, "delete");
        }
        deleteRequest.setId(String.valueOf(orders.get(position).getId()));
        deleteRequest.execute();
    }


    /**
     * Cancels each pending request so no reply reaches onResult after destruction, then dismisses
     * and releases the dialog. The orders list is cleared and dropped only when it holds rows.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(deleteRequest != null){
            deleteRequest.cancel();
            deleteRequest = null;
        }

       if(orderMessageRequest != null){
           orderMessageRequest.cancel();
           orderMessageRequest = null;
       }

        if(readRequest != null){
            readRequest.cancel();
            readRequest = null;
        }

        if(actionPopup != null){
            actionPopup.dismiss();
            actionPopup.release();
            actionPopup = null;
        }

        if(loadingDialog != null){
            loadingDialog.hideLoading();
            loadingDialog = null;
        }


        if (orders != null && !orders.isEmpty()){
            orders.clear();
            orders = null;
        }



    }






}
