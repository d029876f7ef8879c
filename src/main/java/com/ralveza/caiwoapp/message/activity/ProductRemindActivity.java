/*
 * Shows a paged list of product reminders for the "type_id" from the launching intent, and marks
 * them read one at a time or all at once. onResult branches on the request tag. A "chekricheng"
 * result replaces or extends remindList depending on isRefresh, and a "read" result marks every
 * loaded item read and posts "refreshxtMessage1". Tapping a row that is still unread marks it read
 * locally, posts "refreshchanpinMessage" and sends a single-item read through TipHelper. Every
 * tapped row, read or not, then opens the product details screen.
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
import com.ralveza.caiwoapp.message.adapter.ProductRemindAdapter;
import com.ralveza.caiwoapp.message.request.MessageListRequest;
import com.ralveza.caiwoapp.message.request.MessageReadStatusRequest;
import com.ralveza.caiwoapp.utils.EventMessage;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.TipHelper;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 产品提醒
 */

public class ProductRemindActivity extends BaseActivity implements View.OnClickListener, ResponseListener{

	/**
	 * Stays "" when the intent has no "type_id". In that case no load starts and remindRequest
	 * stays null.
	 */
	private String typeId = ""; //类型id

	private ImageView backButton;
	private TextView titleView;

	private PullToRefreshListView refreshListView;
	private ListView listView;

	/**
	 * True means the next list result replaces remindList; false means it is appended.
	 */
	private boolean isRefresh;  //是否下拉

	private LoadingDialog loadingDialog ;

	private TextView rightTextView;

	private List<ProductRemindBean.DataBeanX.DataBean> remindList ;

	private ProductRemindBean remindBean;

	private LinearLayout emptyLayout;

	private TextView emptyTextView;


	private ProductRemindAdapter adapter ;

	private MessageListRequest remindRequest; //产品提醒网络请求
	/**
	 * Created on the first single-item read and reused for later ones.
	 */
	private TipHelper productReadRequest ;
	private MessageReadStatusRequest messageReadRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_remind);

		// Created before readTypeId, because that call may start a load that shows the dialog.
		loadingDialog = new LoadingDialog(this);
		readTypeId();
		isRefresh = true;
		initViews();
		setListeners();
	}


	public void readTypeId(){
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle.getString("type_id") != null) {
				typeId = bundle.getString("type_id");
				loadRemind();
			}
		}
	}

	/**
	 * 立即刷新
	 */

	public void loadRemind(){
		// The dialog is hidden in onResult when the "chekricheng" result arrives.
		loadingDialog.showLoading();
		if (remindRequest == null){
			// The tag "chekricheng" must match the branch in onResult.
			remindRequest = new MessageListRequest(this, "chekricheng");
		}
		remindRequest.setTypeId(typeId);
		remindRequest.execute();
	}

	public void initViews(){
		refreshListView = (PullToRefreshListView)findViewById(R.id.activity_product_remind_listview)  ;
		backButton = (ImageView) findViewById(R.id.view_header_back_Img);
		titleView = (TextView) findViewById(R.id.view_header_title_Tx);
		titleView.setText("产品提醒");
		backButton.setOnClickListener(this);
		listView = refreshListView.getRefreshableView();

		rightTextView = (TextView) findViewById(R.id.view_header_rightTx);
		rightTextView.setText("全部已读");
		rightTextView.setOnClickListener(this);

		emptyLayout = (LinearLayout) findViewById(R.id.message_emptys_layout) ;
		emptyTextView = (TextView) findViewById(R.id.message_kong_textview) ;
		emptyTextView.setText("暂无产品提醒消息");

	}

	public void setListeners(){
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (remindRequest != null) {
					isRefresh = true;
					// Reloads from the first page with the type id already set on the request.
					remindRequest.loadFirstPage();
				}

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// False makes onResult append the next page to remindList.
				isRefresh = false;
				remindRequest.loadNextPage();
			}
		});
	}

	@Override
	public void onResult(String result, String tag) {

		if (tag.equals("chekricheng")) {
			remindBean = JsonUtils.fromJson(result, ProductRemindBean.class);
			if (remindBean != null && remindBean.getCode().equals("1")) {
				if (remindBean.getData() != null) {
					if (remindBean.getData().getData() != null && !remindBean.getData().getData().isEmpty()) {
						rightTextView.setVisibility(View.VISIBLE);
						// Fewer than 10 items is taken as the last page. For example, 7 items
						// gives finishLoading(false), while 10 gives true.
						if (remindBean.getData().getData().size() < 10) {
							finishLoading(false);
						//没有更多了
						}else {
							finishLoading(true);
						}

						if (isRefresh){
							emptyLayout.setVisibility(View.GONE);
							refreshListView.setVisibility(View.VISIBLE);
							listView.setVisibility(View.VISIBLE);
							remindList = remindBean.getData().getData() ;
							updateAdapter();
						}else {
							// Appends into the list object held since the last refresh.
							remindList.addAll(remindBean.getData().getData());
							updateAdapter();
						}
					}else {
						showEmpty();
					}
				}else {
					showEmpty();
				}
			}else {
				showEmpty();
			}
			loadingDialog.hideLoading();
		}else if (tag.equals("read")) {
			BaseBean readBean = JsonUtils.fromJson(result, BaseBean.class);

			if (readBean != null && readBean.getCode().equals("1")) {

				// The adapter exists whenever remindList is non-empty, since remindList is only
				// assigned right before updateAdapter.
				if (remindList != null && !remindList.isEmpty()) {
					for (int i = 0; i < remindList.size(); i++) {
						remindList.get(i).setIs_read(1);
						adapter.setItems(remindList);
						adapter.notifyDataSetChanged();
					}
				}

				// Tells other EventBus subscribers that all reminders of this type are now read.
				EventMessage eventBean = new EventMessage();
				eventBean.setType("refreshxtMessage1");
				EventBus.getDefault().post(eventBean);

			}
			loadingDialog.hideLoading();
		}
	}

	/**
	 * On a refresh with no data, the empty layout is shown while the list and the refresh view
	 * stay visible, and more data stays enabled. When loading a further page, only further loading
	 * is switched off.
	 */
	public void showEmpty(){
		if (isRefresh){
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			refreshListView.setVisibility(View.VISIBLE);
			finishLoading(true);
		}else {
			finishLoading(false);
		}
	}

	/**
	 * The first call creates the adapter, attaches it and sets the row click handler once. Later
	 * calls hand over the current list and redraw.
	 */
	public void updateAdapter(){

		if (adapter == null){
			adapter = new ProductRemindAdapter(remindList);
			listView.setAdapter(adapter);
			//item click
			setItemClickListener();
		}else {
			adapter.setItems(remindList);
			adapter.notifyDataSetChanged();
		}
	}


	public void setItemClickListener(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only rows with is_read 0 trigger the event, the local update and the single read
				// request. Rows already read go straight to the details screen.
				if (remindList.get(position).getIs_read() == 0) {

					EventMessage eventBean = new EventMessage();
					eventBean.setType("refreshchanpinMessage");
					EventBus.getDefault().post(eventBean);

					remindList.get(position).setIs_read(1);
					adapter.setItems(remindList);
					adapter.notifyDataSetChanged();
					//标记该条消息已读
					markOneRead(String.valueOf(remindList.get(position).getId()));
				}
				// The details screen receives "type_name" and the product id as "id", and is
				// started with request code 391.
				Intent intent = new Intent(ProductRemindActivity.this , ProductDeatilsNewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type_name", remindList.get(position).getProduct_typename());
				bundle.putString("id", String.valueOf(remindList.get(position).getProduct_id()));
				intent.putExtras(bundle);
				startActivityForResult(intent, 391);
			}
		});
	}

	public void markOneRead(String messageId){
		// The first call passes the id to the TipHelper constructor. Later calls reuse that
		// instance through markRead.
		if (productReadRequest == null) {
			productReadRequest = new TipHelper(messageId);
		}else {
			productReadRequest.markRead(messageId);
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
			default:
				break;
		}
	}

	/**
	 * 标记全部已读
	 */
	public void markAllRead(){
		// The result comes back to onResult under the tag "read".
		loadingDialog.showLoading();
		if (messageReadRequest == null) {
			messageReadRequest = new MessageReadStatusRequest(this, "read");
		}
		messageReadRequest.setTypeId(typeId);
		messageReadRequest.execute();

	}

	/**
	 * hasMore tells the list view whether further pages may be requested.
	 */
	private void finishLoading(boolean hasMore) {
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
		refreshListView.setHasMoreData(hasMore);
	}



	@Override
	protected void onDestroy() {
		// Cancels the list request and the mark-all request, and closes the dialog.
		super.onDestroy();
		if (remindRequest != null) {
			remindRequest.cancel();
			remindRequest = null;
		}
		if (messageReadRequest != null) {
			messageReadRequest.cancel();
			messageReadRequest = null;
		}

		if (loadingDialog != null) {
			loadingDialog.hideLoading();
			loadingDialog = null;
		}
	}
}
