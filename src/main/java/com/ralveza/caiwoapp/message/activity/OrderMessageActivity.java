/*
 * Shows a paged list of order messages for the "type_id" passed in the launching intent, and lets
 * the user mark them all read. Loading starts only when that extra is present; without it
 * orderRequest stays null and the pull gestures do nothing. Both requests report back through
 * onResult, which branches on the tag given to each request. An "orderMessage" result either
 * replaces orders or is appended to it, depending on isRefresh, and then reaches the list through
 * updateAdapter. A "read" result marks every loaded item read and posts an EventBus event, and a
 * "delete" result removes the item at selectedPosition.
 */
package com.ralveza.caiwoapp.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.MainBean;
import com.ralveza.caiwoapp.app.bean.OrderMessageBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.message.adapter.OrderMessageAdapter2;
import com.ralveza.caiwoapp.message.request.MessageReadStatusRequest;
import com.ralveza.caiwoapp.message.request.MessageTabListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.MessageEventBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单消息
 */

public class OrderMessageActivity extends BaseActivity implements View.OnClickListener, ResponseListener{

	/**
	 * Both requests are created lazily on first use and then reused. The tags passed to them
	 * ("orderMessage", "read") must match the branches in onResult.
	 */
	private MessageTabListRequest orderRequest; //订单消息网络请求
	private MessageReadStatusRequest readRequest ; //标记已读网络请求

	private ImageView backButton;
	private TextView titleView;

	private PullToRefreshListView refreshListView;
	private ListView listView;

	private TextView rightTextView;

	/**
	 * True means the next "orderMessage" result replaces orders; false means it is appended to the
	 * list already shown. It must be set before a load starts.
	 */
	private boolean isRefresh;  //是否下拉

	private LinearLayout emptyLayout;

	private TextView emptyTextView;

	private String typeId;

	private LoadingDialog loadingDialog ;

	/**
	 * Null until a first page with items arrives. Later pages are added into this same list
	 * object.
	 */
	private List<MainBean.DataBean.OrdersBean> orders ;  //订单消息集合

	private OrderMessageAdapter2 adapter ;

	private OrderMessageBean  orderBean ;

	/**
	 * Index removed from orders when a "delete" result with code "1" arrives. It is ignored if it
	 * is not less than orders.size().
	 */
	public int selectedPosition ; //已删除条目的位置


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_message);
		initViews(); //初始化控件
		initData();
		setListeners();
	}

	/**
	 * The dialog is created before any load, because onResult hides it for every tag.
	 */
	public void initData(){
		loadingDialog = new LoadingDialog(this);
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle.getString("type_id") != null) {
				typeId = bundle.getString("type_id");
				// Set before the first load so that its result replaces the list rather than
				// appending to a null one.
				isRefresh = true;
				loadingDialog.showLoading();
				loadOrders();
			}
		}
	}


	public void initViews(){
		backButton = (ImageView) findViewById(R.id.view_header_back_Img);
		titleView = (TextView) findViewById(R.id.view_header_title_Tx);
		backButton.setOnClickListener(this);
		titleView.setText("订单消息");

		refreshListView = (PullToRefreshListView) findViewById(R.id.ordermessage_listview);
		refreshListView.setPullLoadEnabled(false);  //禁用上拉
		refreshListView.setScrollLoadEnabled(true); //启用滚动加载

		listView = refreshListView.getRefreshableView();
		listView.setDividerHeight(0);
		listView.setDivider(null);
		rightTextView = (TextView) findViewById(R.id.view_header_rightTx);
		rightTextView.setText("全部已读");
		rightTextView.setOnClickListener(this);

		emptyLayout = (LinearLayout) findViewById(R.id.message_emptys_layout) ;

		emptyLayout = (LinearLayout) findViewById(R.id.message_emptys_layout) ;
		emptyTextView = (TextView) findViewById(R.id.message_kong_textview) ;
		emptyTextView.setText("暂无订单消息");

	}

	public void setListeners(){
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				if (orderRequest != null) {
					loadOrders();
					// Ends the pull-down indicator right after the request starts instead of
					// waiting for data. finishLoading ends it again when the result arrives.
					refreshListView.onPullDownRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// False makes onResult append the next page to the existing orders list.
				isRefresh = false;
				if (orderRequest != null) {
					orderRequest.loadNextPage();
				}
			}
		});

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
			default:
				break;
		}
	}

	/**
	 * 标记全部已读
	 */
	public void markAllRead(){
		// The dialog is hidden in onResult once the "read" result comes back.
		loadingDialog.showLoading();
		if (readRequest == null) {
			readRequest = new MessageReadStatusRequest(this, "read");
		}
		readRequest.setTypeId(typeId);
		readRequest.execute();

	}

	/**
	 * 立即刷新
	 */

	public void loadOrders(){
		// The request is created once and reused. The type id is set again on every call, and each
		// call asks for the first page.
		if (orderRequest == null){
			orderRequest = new MessageTabListRequest(this, "orderMessage");
		}
		orderRequest.setTypeId(typeId);
		orderRequest.loadFirstPage();
	}

	/**
	 * hasMore tells the list view whether further pages may be requested by scrolling.
	 */
	private void finishLoading(boolean hasMore) {
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
		refreshListView.setHasMoreData(hasMore);
	}

	public void onPositionSelected(int position) {

	}

	@Override
	public void onResult(String result, String tag) {

		// The tag tells which request produced result; the strings must match those passed to the
		// request constructors.
		if (tag.equals("orderMessage")) {
			orderBean = JsonUtils.fromJson(result, OrderMessageBean.class);

			if (orderBean != null && orderBean.getCode().equals("1")) {
				if (orderBean.getData() != null) {
					if (orderBean.getData().getData() != null && !orderBean.getData().getData().isEmpty()) {
						rightTextView.setVisibility(View.VISIBLE);
						// Fewer than 20 items is taken as the last page. For example, 13 items
						// gives finishLoading(false). Exactly 20 gives true, and a following empty
						// page ends loading through showEmpty with isRefresh false.
						if (orderBean.getData().getData().size() < 20) {
							finishLoading(false);
						}else{
							finishLoading(true);
						}
						if (isRefresh) {
							orders = orderBean.getData().getData() ;
							emptyLayout.setVisibility(View.GONE);
							refreshListView.setVisibility(View.VISIBLE);
							listView.setVisibility(View.VISIBLE);
							updateAdapter();
						}else{
							// Appends into the list held since the last refresh, so a refresh must
							// have run first.
							orders.addAll(orderBean.getData().getData());
							updateAdapter();
						}
					}else {
						// An empty page, missing data and a code other than "1" all end in
						// showEmpty.
						showEmpty();
					}
				}else {
					showEmpty();
				}
			}else {
				showEmpty();
			}
		}else if (tag.equals("read")) {
			handleReadResult(result);
		}else if (tag.equals("delete")) {
			BaseBean deteleBean = JsonUtils.fromJson(result, BaseBean.class);
			if (deteleBean != null && deteleBean.getCode().equals("1")) {
				// Guards against an index that is out of range after the list has been reloaded or
				// shrunk.
				if (selectedPosition < orders.size()) {
					orders.remove(selectedPosition);
					if (orders.size() == 0) {
						emptyLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						refreshListView.setVisibility(View.VISIBLE);
					}else {
						updateAdapter();
					}
				}
			}else {
				ToastUtil.toastShortMessage("日程删除成功");
			}
		}
		// Runs for every tag, so the dialog closes after each kind of result.
		loadingDialog.hideLoading();
	}

	/**
	 * The first call creates the adapter and attaches it. Later calls hand over orders, which
	 * after a refresh is a new list object, and then redraw.
	 */
	public void updateAdapter(){
		if (adapter == null) {
			adapter = new OrderMessageAdapter2(orders, this);
			listView.setAdapter(adapter);
		}else {
			adapter.setOrders(orders);
			adapter.notifyDataSetChanged();
		}
	}


	/**
	 * On a refresh with nothing to show, the list is swapped for the empty layout. When loading a
	 * further page, the rows stay and only further loading is switched off.
	 */
	public void showEmpty(){
		if (isRefresh) {  //无消息内容
			emptyLayout.setVisibility(View.VISIBLE);
			refreshListView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		} else {
			finishLoading(false);
		}
	}


	/**
	 * The adapter exists whenever orders is non-empty, since orders is only assigned right before
	 * updateAdapter. The "refreshorderMessageAll" event lets other EventBus subscribers update
	 * their read state.
	 */
	public void handleReadResult(String result){
		BaseBean readBean = JsonUtils.fromJson(result, BaseBean.class);

		if (readBean != null && readBean.getCode().equals("1")) {
			if (orders != null && !orders.isEmpty()) {
				for (int i = 0; i < orders.size(); i++){
					orders.get(i).setIs_read(1);
					adapter.setOrders(orders);
					adapter.notifyDataSetChanged();
				}
			}

			MessageEventBean eventBean = new MessageEventBean();
			eventBean.setType("refreshorderMessageAll");
			EventBus.getDefault().post(eventBean);
		}
	}


	/**
	 * Cancels both requests and drops them, and closes the dialog if it is still showing.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (readRequest != null) {
			readRequest.cancel();
			readRequest = null;
		}

		if (orderRequest != null) {
			orderRequest.cancel();
			orderRequest = null;
		}

		if (adapter != null) {
			adapter = null;
		}

		if (loadingDialog != null) {
			if (loadingDialog.isLoading()) {
				loadingDialog.hideLoading();
			}
			loadingDialog = null;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();

	}
}
