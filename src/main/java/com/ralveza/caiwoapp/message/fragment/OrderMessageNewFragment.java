/*
 * Shows a paginated list of order messages inside an OrderMessageNewActivity, loading pages
 * through a MessageTabListRequest and handling every server reply in onResult, which branches on
 * the tags "orderMessage", "read" and "delete". hasTypeId marks whether a first page is expected,
 * which replaces the list and then calls onOrdersLoaded, or a next page, which is appended.
 * requestRead asks the server to mark the type's messages read; on success onReadSuccess flags
 * every loaded row and posts an EventBus event. Deleting runs showActionDialog then deleteOrder,
 * both keyed by the stored position, and onDestroy cancels outstanding requests.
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
import com.ralveza.caiwoapp.message.activity.OrderMessageNewActivity;
import com.ralveza.caiwoapp.message.adapter.OrderMessageAdapter;
import com.ralveza.caiwoapp.message.request.MessageDeleteRequest;
import com.ralveza.caiwoapp.message.request.MessageReadStatusRequest;
import com.ralveza.caiwoapp.message.request.MessageTabListRequest;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class OrderMessageNewFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private PullToRefreshListView refreshListView;

    private ListView listView;

    /**
     * Holds the list object from the first-page response. Next pages and deletes change that same
     * list, which the adapter also receives through showOrders.
     */
    private List<MainBean.DataBean.OrdersBean> orders;


    /**
     * Taken from the intent extra "type_id" and sent with both the list request and the read
     * request.
     */
    private String typeId; // 订单列表类型


    private MessageTabListRequest orderMessageRequest;

    /**
     * Set true for the initial load and for pull-down, and false for pull-up. onResult uses it to
     * choose between replacing and appending, and showEmpty uses it to decide whether to show the
     * empty layout.
     */
    private boolean hasTypeId;

    private OrderMessageBean orderMessageBean;

    private OrderMessageAdapter adapter;

    private LinearLayout emptyLayout;

    private TextView emptyTextView;


    /**
     * Row index chosen in showActionDialog and read again by deleteOrder and by the "delete"
     * reply, so both act on the same row.
     */
    public int position;

    private MessageDeleteRequest deleteRequest;

    private DeleteItemDialog actionPopup;

    private MessageReadStatusRequest readRequest;


    private LoadingDialog loadingDialog;

    private RelativeLayout headerLayout;

    private View rootView;

    /**
     * Cast from getActivity() in onCreateView, so the host must be an OrderMessageNewActivity.
     * onResult uses it to reveal the activity's rightTextView.
     */
    private OrderMessageNewActivity activity;


    /**
     * The host activity is captured before initData, because initData can start a request whose
     * reply uses it in onResult.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_order_message, null);


        headerLayout = (RelativeLayout) rootView.findViewById(R.id.view_header_Rel);
        headerLayout.setVisibility(View.GONE);


        activity = (OrderMessageNewActivity) getActivity();
        initViews();
        initData();
        setListeners();
        return rootView;
    }


    /**
     * The loading dialog is created before the type_id check, so requestRead and deleteOrder can
     * show it even when no list request was started.
     */
    public void initData() {

        loadingDialog = new LoadingDialog(getContext());
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null &&
                getActivity().getIntent().getExtras().getString("type_id") != null) {
            typeId = getActivity().getIntent().getExtras().getString("type_id");
            hasTypeId = true;
            requestOrders();
        }

    }


    /**
     * Reuses one request object; every call resets the type id and tab value "1" and asks for the
     * first page, whose reply replaces the list because hasTypeId is true.
     */
    public void requestOrders() {
        loadingDialog.showLoading();

        if (orderMessageRequest == null) {
            orderMessageRequest = new MessageTabListRequest(this, "orderMessage");
        }
        orderMessageRequest.setTypeId(typeId);
        orderMessageRequest.setTab("1");
        orderMessageRequest.loadFirstPage();
    }

    public void initViews() {
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.ordermessage_listview);
        refreshListView.setPullLoadEnabled(false);
        // Pull-up is disabled; the next page is fetched instead when the list is scrolled to the
        // end.
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setDivider(null);

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.message_emptys_layout);

        emptyTextView = (TextView) rootView.findViewById(R.id.message_kong_textview);
        emptyTextView.setText("暂无订单消息");
    }

    public void setListeners() {
        // Both callbacks need orderMessageRequest, which is created only by requestOrders when a
        // type_id was supplied.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                hasTypeId = true;
                orderMessageRequest.loadFirstPage();
                // The indicator is closed without waiting for the reply; finishLoading closes it
                // again once the page arrives.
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

    /**
     * Sends the current typeId under the "read" tag; onResult passes its reply to onReadSuccess.
     * The loading dialog opened here is closed at the end of onResult.
     */
    public void requestRead() {

        loadingDialog.showLoading();

        if (readRequest == null) {
            readRequest = new MessageReadStatusRequest(this, "read");
        }
        readRequest.setTypeId(typeId);
        readRequest.execute();
    }

    @Override
    public void onResult(String result, String tag) {
        // Every reply lands here and is routed only by the tag each request was built with.
        if (tag.equals("orderMessage")) {
            orderMessageBean = JsonUtils.fromJson(result, OrderMessageBean.class);
            if (orderMessageBean != null && orderMessageBean.getCode().equals("1")) {
                if (orderMessageBean.getData() != null) {
                    if (orderMessageBean.getData().getData() != null && !orderMessageBean.getData().getData().isEmpty()) {

                        // The activity's right-hand text view is shown on any non-empty page,
                        // first or next; nothing in this fragment hides it again.
                        activity.rightTextView.setVisibility(View.VISIBLE);

                        // Ten items count as a full page: a page of 4 turns off scroll loading,
                        // while a page of 10 keeps it on for the next page.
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

                            // onOrdersLoaded runs only after a first page is shown, not after
                            // appended pages.
                            showOrders();
                            onOrdersLoaded();

                        } else {
                            // Adds a next page to the existing list, which must already hold the
                            // first page.
                            orders.addAll(orderMessageBean.getData().getData());
                            showOrders();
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

        } else if (tag.equals("read")) {

            onReadSuccess(result);
        } else if (tag.equals("delete")) {
            // On a "1" code the row at position is removed only when position is still in range;
            // for example, position 5 with 5 rows is ignored.
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {

                if (position < orders.size()) {
                    orders.remove(position);

                    // Removing the last row hides the list view and shows the empty layout, but
                    // keeps the refresh container visible so pull-down can reload.
                    if (orders.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.VISIBLE);
                    } else {
                        showOrders();
                    }
                }


            } else {
                ToastUtil.toastShortMessage("日程删除成功");
            }

        }
        // Runs for every tag, closing the dialog opened by requestOrders, requestRead or
        // deleteOrder.
        loadingDialog.hideLoading();
    }

    //订单已读
    public void onReadSuccess(String result) {
        // A "1" code sets is_read to 1 on every loaded order and refreshes the adapter. The
        // EventBus event is posted for any "1" code, even when no orders are loaded.
        BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
        if (baseBean != null && baseBean.getCode().equals("1")) {
            if (orders != null && !orders.isEmpty()) {
                for (int i = 0; i < orders.size(); i++) {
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
        // When hasTypeId is false, an empty or failed next page leaves the shown rows in place and
        // only ends loading with no more data.
        if (hasTypeId) {

            emptyLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);

        } else {
            finishLoading(false);
        }
    }


    /**
     * Closes both refresh indicators and sets whether scroll loading may request another page.
     */
    private void finishLoading(boolean hasMore) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    //加载数据
    public void showOrders() {
        // Creates the adapter on the first call. Later calls pass it the current orders, because a
        // first page assigns a new list object.
        if (adapter == null) {
            adapter = new OrderMessageAdapter(orders, OrderMessageNewFragment.this);
            listView.setAdapter(adapter);
        } else {
            adapter.setOrders(orders);
            adapter.notifyDataSetChanged();
        }
    }


    //显示删除菜单
    public void showActionDialog(int position) {
        // Stores the index before showing the dialog because deleteOrder reads it. The dialog is
        // created once and reused; the back key cannot cancel it, but touching outside closes it.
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
     * Sends the id of the order at the stored position, so it must follow showActionDialog and run
     * while that row is still in orders.
     */
    public void deleteOrder() {
        loadingDialog.showLoading();

        if (deleteRequest == null) {
            deleteRequest = new MessageDeleteRequest(this, "delete");
        }
        deleteRequest.setId(String.valueOf(orders.get(position).getId()));
        deleteRequest.execute();
    }

    //首页数据显示后调用，默认不做处理
    public void onOrdersLoaded() {

    }


    /**
     * Cancels every pending request so no reply reaches onResult after destruction, then dismisses
     * and releases the dialog. The orders list is cleared only when it holds rows.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (deleteRequest != null) {
            deleteRequest.cancel();
            deleteRequest = null;
        }

        if (orderMessageRequest != null) {
            orderMessageRequest.cancel();
            orderMessageRequest = null;
        }

        if (readRequest != null) {
            readRequest.cancel();
            readRequest = null;
        }

        if (actionPopup != null) {
            actionPopup.dismiss();
            actionPopup.release();
            actionPopup = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }


        if (orders != null && !orders.isEmpty()) {
            orders.clear();
            orders = null;
        }


    }


}
