/*
 * Shows a paged, pull-to-refresh list of one user's houses and lets the owner select and delete
 * them in batches. onCreate reads the intent extras, builds the views and asks for the first page.
 * Every response, from the list request or the delete request, comes back through onResult and is
 * routed by its request tag. The refreshing flag is set before each request so that onResult knows
 * whether to replace the list (first page) or append to it (next page). Selected ids live in the
 * adapter's selectedIds, and a successful delete or a house-creation event reloads the first page.
 */
package com.ralveza.caiwoapp.housezulin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.app.bean.HouseEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.request.HouseDeleteRequest;
import com.ralveza.caiwoapp.housechange.request.HouseIndexRequest;
import com.ralveza.caiwoapp.housezulin.adapter.ZuLinListAdapter;
import com.ralveza.caiwoapp.producLlibrary.zulin.activity.ProductZuLinActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists the houses of the user passed as "user_id", or the current user when none is given. A
 * "type" of "show" enables the edit, upload and entry controls. Every network result arrives in
 * onResult and is told apart by request tag.
 */
public class ZuLinListActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	/**
	 * Shown before each request and hidden in onResult; it is released in onDestroy.
	 */
	private LoadingDialog loadingDialog;
	private LinearLayout topLayout, bottomLayout, manageLayout, selectLayout;
	private ImageView backImage, searchImage, selectImage, entryImage;
	private TextView deleteText, uploadText, titleText, emptyText, editText;

	// 刷新
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private ZuLinListAdapter adapter;

	// 页面
	private boolean refreshing;

	/**
	 * Holds the same list the adapter was last given, so a ListView position indexes straight into
	 * it. A first page replaces it with the response list, and later pages are appended to it.
	 */
	private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> houses = new ArrayList<>();
	/**
	 * Cleared before each delete, but the ids actually sent come from the adapter's own
	 * selectedIds.
	 */
	public List<String> selectedIds = new ArrayList<>();
	/**
	 * selectState is "yes" or "no" and tracks the select-all control. userId stays empty unless
	 * the intent carries user_id; empty picks the own-houses title and is passed as is to the list
	 * and search requests.
	 */
	private String selectState = "no", userId = "";

	/**
	 * Defaults to "show", so when the intent has no type extra the management controls are
	 * visible.
	 */
	public String pageType = "show";
	private OperatorDialog confirmDialog;

	// 接口
	private HouseIndexRequest listRequest;
	private HouseDeleteRequest deleteRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Needed for onEventMainThread to receive events; onDestroy unregisters it.
		EventBus.getDefault().register(this);

		loadingDialog = new LoadingDialog(this);
		setContentView(R.layout.fragment_house_chang_fragment2);

		// Must run before initViews, because initViews reads userId and pageType to choose the
		// title and which controls are visible.
		readIntentExtras();
		initViews();

		loadingDialog.showLoading();
		loadHouseList();
	}

	/**
	 * An extra that is missing keeps its default. An extra that is present replaces the default,
	 * even when it is an empty string.
	 */
	public void readIntentExtras(){
		if (getIntent() != null && getIntent().getExtras() != null) {
			if (getIntent().getExtras().getString("user_id") != null) {
				userId = getIntent().getExtras().getString("user_id");
			}

			if (getIntent().getExtras().getString("type") != null) {
				pageType = getIntent().getExtras().getString("type");
			}
		}
	}

	public void loadHouseList() {
		// Marks this as a first-page load so that onResult replaces the list instead of appending
		// to it.
		refreshing = true;

		if (listRequest == null) {
			// This tag must match the one checked in onResult. The request is created once and
			// reused, so later pages continue from the same instance.
			listRequest = new HouseIndexRequest(this, "xueTangGongHaiHttp2");
		}
		listRequest.setUserId(userId);
		listRequest.setStatus("1");
		// Always restarts from the first page, for pull-down refreshes, reloads after a delete and
		// the creation event alike.
		listRequest.loadFirstPage();
	}

	public void initViews() {
		topLayout = (LinearLayout) findViewById(R.id.chanpin_includ_top_layout_view);
		topLayout.setOnClickListener(this);

		entryImage = (ImageView) findViewById(R.id.chanpinlu_image_icon);
		entryImage.setImageResource(R.drawable.zulin_icon_rukou);

		searchImage = (ImageView) findViewById(R.id.view_header_right_two_Img);
		searchImage.setImageResource(R.drawable.home_search);
		searchImage.setVisibility(View.VISIBLE);
		searchImage.setOnClickListener(this);

		editText = (TextView) findViewById(R.id.view_header_rightTx);
		editText.setText("编辑");
		editText.setVisibility(View.VISIBLE);
		editText.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.view_header_title_Tx);

		// A non-empty userId means another user's houses, so the title is chosen from it.
		if (!TextUtils.isEmpty(userId)) {
			titleText.setText("TA的房源");
		} else {
			titleText.setText("我的房源");
		}

		backImage = (ImageView) findViewById(R.id.view_header_back_Img);
		backImage.setOnClickListener(this);

		deleteText = (TextView) findViewById(R.id.fapaichanpin_list_shanchu);
		deleteText.setOnClickListener(this);

		selectLayout = (LinearLayout) findViewById(R.id.activivty_faapaichanpin_select_layout);
		selectLayout.setOnClickListener(this);

		selectImage = (ImageView) findViewById(R.id.activivty_fapaichanpin_select_img);

		manageLayout = (LinearLayout) findViewById(R.id.activity_houseguanli_lay2);
		bottomLayout = (LinearLayout) findViewById(R.id.activity_fapaichanpin_layout);

		// Only "show" mode keeps the edit label, the entry banner and the management bars; any
		// other type hides them all.
		if (pageType.equals("show")) {
			manageLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.VISIBLE);
		} else {
			editText.setVisibility(View.GONE);
			manageLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			topLayout.setVisibility(View.GONE);
		}

		uploadText = (TextView) findViewById(R.id.house_shangchuanchanpin);
		uploadText.setOnClickListener(this);

		refreshListView = (PullToRefreshListView) findViewById(R.id.actiivty_school_seas_listview);
		// Pull-up loading is switched off and scroll-loading is switched on, so further pages come
		// through onPullUpToRefresh.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		listView = refreshListView.getRefreshableView();
		listView.setDividerHeight(0);
		setItemClickListener();

		emptyText = (TextView) findViewById(R.id.message_kong_textview);

		setRefreshListener();

	}

	// 分页刷新
	public void setRefreshListener() {
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshing = true;
				loadHouseList();
				// The pull-down indicator is closed at once, without waiting for the response;
				// finishLoading closes it again when the result arrives.
				refreshListView.onPullDownRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// false makes onResult append the next page to houses instead of replacing them.
				refreshing = false;
				if (listRequest != null){
					listRequest.loadNextPage();
				}
			}
		});
	}

	public void setItemClickListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
				AdapterView<?> adapterView, View view, int position, long l) {
				if (NetUtils.hasNetwork(MyApplication.getInstance())){
					// No header is added to the list, so position maps one-to-one onto houses.
					String houseId = String.valueOf(houses.get(position).getUnid());
					Intent intent = new Intent(ZuLinListActivity.this, ZuLinDetailActivity.class);
					Bundle bundle = new Bundle();

					// The "from" extra is added only in "show" mode; otherwise the detail screen
					// gets just the id and coordinates.
					if (pageType.equals("show")){
						bundle.putString("from", "zhuzhailiebiao");
					}

					bundle.putString("houseId", houseId);
					bundle.putString("lat", houses.get(position).getLat());
					// The longitude is passed under the key "lot".
					bundle.putString("lot", houses.get(position).getLng());
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					ToastUtil.toastShortMessage("网络连接异常");
				}
			}
		});
	}

	@Override
	public void onResult(String result, String requestTag) {

		// The tag must match the one given to HouseIndexRequest in loadHouseList.
		if (requestTag.equals("xueTangGongHaiHttp2")){ // 房源列表数据返回
			loadingDialog.hideLoading();
			HouseChangeZhuZhaiListBean response = JsonUtils.fromJson(result, HouseChangeZhuZhaiListBean.class);

			// A null response or any code other than "1" is treated as no data.
			if (response == null || !response.getCode().equals("1")) {
				showEmptyView();
			} else {
				if (response.getData() != null){
					if (response.getData() != null && !response.getData().getData().isEmpty()){
						listView.setVisibility(View.VISIBLE);
						emptyText.setVisibility(View.GONE);
						refreshListView.setVisibility(View.VISIBLE);

						// A page with fewer than 10 items counts as the last page: 7 items sets
						// hasMore to false, while exactly 10 sets it to true. If the next page
						// then comes back empty, showEmptyView with refreshing false only ends the
						// loading.
						if(response.getData().getData().size() <10) {
							finishLoading(false);
						} else {
							finishLoading(true);
						}

						if (refreshing) {
							// The response list itself becomes houses, and the adapter receives
							// that same reference.
							houses = response.getData().getData();
							if (adapter == null) {
								adapter = new ZuLinListAdapter(this, houses);
								listView.setAdapter(adapter);
							} else {
								adapter.setItems(houses);
								// The selection mode is reset only when the page is not in edit
								// mode; while the cancel label is showing, the checkboxes stay
								// active after a refresh.
								if(editText.getText().toString().equals("编辑")) {
									adapter.setSelectState("no");
								}
								adapter.notifyDataSetChanged();
							}
						} else {
							// Next-page items are appended to the existing list, which the adapter
							// already references.
							houses.addAll(response.getData().getData());
							if (adapter == null) {
								adapter = new ZuLinListAdapter(this, houses);
								listView.setAdapter(adapter);
							} else {
								adapter.setItems(houses);
								adapter.notifyDataSetChanged();
							}
						}

					}else{
						showEmptyView();
					}
				}else{
					showEmptyView();
				}
			}
		} else if (requestTag.equals("deleteHouseHttp")){
			loadingDialog.hideLoading();

			BaseBean response = JsonUtils.fromJson(result, BaseBean.class);

			if (response != null){
				// On success the first page is reloaded, and the select-all flag, the adapter's
				// selection and the select-all icon are all reset.
				if (response.getCode().equals("1")){
					loadingDialog.showLoading();
					loadHouseList();
					
					selectState = "no";
					// adapter is non-null here because a delete can only be started while the
					// adapter exists.
					adapter.selectedIds.clear();
					selectImage.setImageResource(R.drawable.weixuanzhong);
				}else{
					ToastUtil.toastShortMessage("删除失败，请重新操作");
				}
			}else{
				ToastUtil.toastShortMessage("删除失败，请重新操作");
			}
		}

		loadingDialog.hideLoading();
	}

	/**
	 * For a first-page load it swaps the list for the empty text and resets the edit controls. For
	 * a next-page load it only ends loading, so the items already shown stay in place.
	 */
	public void showEmptyView(){

		if (refreshing) {
			emptyText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			refreshListView.setVisibility(View.GONE);

			if (pageType.equals("show")){
				editText.setText("编辑");
				manageLayout.setVisibility(View.VISIBLE);
				// In "show" mode the edit label is reset and the delete bar hidden, which leaves
				// the page out of edit mode.
				bottomLayout.setVisibility(View.GONE);
			}else {
				manageLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
			}

            finishLoading(false);
        } else {
            finishLoading(false);
        }
	}

	/**
	 * Closes both refresh indicators and tells the list whether scrolling to the end may request
	 * another page.
	 */
	private void finishLoading(boolean hasMore) {
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
		refreshListView.setHasMoreData(hasMore);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.chanpin_includ_top_layout_view : // 租赁产品入口
				startActivity(new Intent(this, ProductZuLinActivity.class));
				break;
			case R.id.view_header_back_Img:
				finish();
				break;
			case R.id.view_header_right_two_Img: // 标题栏搜索
				Intent intent3 = new Intent(this, ZuLinSearchActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("user_id", userId);
				intent3.putExtras(bundle);
				startActivity(intent3);
				break;
            case R.id.view_header_rightTx:  // 编辑
				// The label text acts as the edit-mode state: the edit label means not editing,
				// and the cancel label means editing.
				if (editText.getText().toString().equals("编辑")) {
					// Edit mode cannot be entered while the empty text is showing.
					if (emptyText.getVisibility() == View.VISIBLE){
						ToastUtil.toastLongMessage("暂无可编辑房源");
						return;
					}

					if (adapter != null){
						adapter.selectedIds.clear();
						adapter.setSelectState("yes");
					}

					editText.setText("取消");
					manageLayout.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.VISIBLE);
				}else {
					// Leaving edit mode clears the adapter's selection and marks every house
					// unselected before redrawing the list.
					editText.setText("编辑");

					if (adapter != null){
						adapter.selectedIds.clear();
						adapter.setSelectState("no");

						adapter.selectedIds.clear();
						selectState = "no";

						for (int i = 0; i < houses.size(); i ++){
							houses.get(i).setSelect("no");
						}
						adapter.setItems(houses);
						adapter.notifyDataSetChanged();
					}
					manageLayout.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.GONE);
				}
                break;
			case R.id.house_shangchuanchanpin: // 发布房源
				Intent intent = new Intent(this, CreateZuLinActivity.class);
				startActivity(intent);
				break;
			case R.id.fapaichanpin_list_shanchu: // 删除房源

				if (adapter != null){
					// A delete needs at least one selected id; otherwise a toast is shown and no
					// dialog opens.
					if (adapter.selectedIds == null || adapter.selectedIds.size() <= 0){
						ToastUtil.toastLongMessage("请选择房源");
						return;
					}

					showDeleteDialog();
				}

				break;
			case R.id.activivty_faapaichanpin_select_layout:
				if (adapter != null){
					// Toggles select-all. When it is on, it clears every id and flag. When it is
					// off, it fills the adapter's selectedIds with every house unid and marks each
					// house selected. Either way the adapter stays in selection mode.
					if (selectState.equals("yes")){
						adapter.selectedIds.clear();
						selectState = "no";

						for (int i = 0; i < houses.size(); i ++){
							houses.get(i).setSelect("no");
						}
						selectImage.setImageResource(R.drawable.weixuanzhong);
					} else{
						selectState = "yes";
						adapter.selectedIds.clear();
						for (int i = 0; i < houses.size(); i ++){
							adapter.selectedIds.add(String.valueOf(houses.get(i).getUnid()));
						}

						for (int i = 0; i < houses.size(); i ++){
							houses.get(i).setSelect("yes");
						}
						selectImage.setImageResource(R.drawable.xuanzhong);
					}

					adapter.setItems(houses);
					adapter.setSelectState("yes");
					adapter.notifyDataSetChanged();
				}
				break;
		}
	}

	/**
	 * The dialog is created once and reused; its texts and confirm listener are set again on every
	 * call.
	 */
	public void showDeleteDialog(){

		if (confirmDialog == null) {
			confirmDialog = new OperatorDialog(this, false);
		}

		confirmDialog.setCancelVisible(true);
		confirmDialog.setTitleText("删除提示");
		confirmDialog.setContentText("确定要删除选中的产品吗");

		confirmDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
			@Override
			public void onConfirm() {
				deleteSelectedHouses();
			}
		});
		confirmDialog.showFixedSize(Gravity.CENTER);
		confirmDialog.show();
	}

	/**
	 * Joins the adapter's selected ids with commas, with no trailing comma: ["12","34","56"]
	 * becomes "12,34,56" and ["12"] becomes "12". The delete result arrives in onResult under the
	 * "deleteHouseHttp" tag.
	 */
	public void deleteSelectedHouses(){
		loadingDialog.showLoading();

		StringBuffer houseUnids = new StringBuffer();

		selectedIds.clear();

		if (deleteRequest == null){
			deleteRequest = new HouseDeleteRequest(this, "deleteHouseHttp");
		}

		for (int i = 0 ; i < adapter.selectedIds.size(); i ++){
			if (i == adapter.selectedIds.size() -1){
				houseUnids.append(adapter.selectedIds.get(i));
			}else {
				houseUnids.append(adapter.selectedIds.get(i) + ",");
			}
		}

		String unids = houseUnids.toString();

		deleteRequest.setHouseUnids(unids);
		deleteRequest.execute();
	}

	/**
	 * Cancels any pending requests and drops the request and dialog references, after
	 * unregistering from EventBus.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);

		if (loadingDialog != null) {
			loadingDialog.hideLoading();
			loadingDialog = null;
		}

		if (deleteRequest != null) {
			deleteRequest.cancel();
			deleteRequest = null;
		}

		if (listRequest != null){
			listRequest.cancel();
			listRequest = null;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Only the house-creation event type reloads the list; any other type, or a null type, is
	 * ignored.
	 */
	@Subscribe
	public void onEventMainThread(HouseEventBean event) {
		if (event != null && event.getType() != null) {
			if (event.getType().equals("chaungjianzhuzhai")) { // 创建房源成功
				loadingDialog.showLoading();
				loadHouseList();
			}
		}
	}

	/**
	 * Only the select-all flag and its icon change here: "all" turns select-all on, and any other
	 * value turns it off. The selection itself is left as it is.
	 */
	public void setSelectedFlag(String selectState){
		if (selectState.equals("all")){
			this.selectState = "yes";
			selectImage.setImageResource(R.drawable.xuanzhong);
		}else {
			this.selectState = "no";
			selectImage.setImageResource(R.drawable.weixuanzhong);
		}
	}

}
