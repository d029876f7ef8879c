/*
 * Shows a pull-to-refresh list of rental listings above four filter panels: region, monthly rent,
 * area and a "more" panel with two grids. Each panel edits fields and lists held on the fragment.
 * Confirming a choice calls requestList, which copies that state into one reused HouseListRequest
 * and executes it. The reply comes back through onResult tagged "xueTangGongHaiHttp2", and the
 * areaEdit flag decides whether the rows are replaced or the next page is appended. Tapping a row
 * opens ZuLinDetailActivity, and a later EventBus event updates the collection state of that row.
 */
package com.ralveza.caiwoapp.producLlibrary.zulin.rental;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.app.bean.JInRongChanPinKuEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.FaPaiJiaGeAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeIconAdapter;
import com.ralveza.caiwoapp.housechange.adapter.PriceFilterAdapter;
import com.ralveza.caiwoapp.housezulin.activity.ZuLinDetailActivity;
import com.ralveza.caiwoapp.producLlibrary.zulin.adapter.HouseChangeSimpleAdapter;
import com.ralveza.caiwoapp.producLlibrary.zulin.house.HouseListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists rental listings with region, rent, area and "more" filters. Every filter change ends in
 * requestList, and the results arrive in onResult.
 */
public class VillaFragment extends Fragment implements View.OnClickListener, ResponseListener {

	private LinearLayout imageList;
	private LinearLayout contextMenuType;
	private LinearLayout abandonReasonLayout;
	private LinearLayout abandonReasonText;
	private MultiGridView typeText;
	private MultiGridView acceptText;
	private MultiGridView agentNameEdit;
	private TextView imagesView;
	private TextView decorationText;
	private TextView buildingYearEdit;
	private TextView marketPriceEdit;
	private TextView developerEdit;
	private TextView planOperateHttp;
	private ImageView headerView;
	private ImageView householdsEdit;
	private ImageView dealPriceEdit;
	private ImageView contentLoader;
	private ImageView detailLayout;

	private LinearLayout middleAvatarImage;

	private LinearLayout orderHttp;
	private LinearLayout moreTab;
	/**
	 * One adapter serves both the rent and the area grid; tab clicks swap its items between
	 * errorText and backImage.
	 */
	private PriceFilterAdapter rightNameText;
	private LinearLayout customerNameText;
	/**
	 * Set to "jiage" by the rent tab and to "zhaungtai" by the area tab; the grid click handler
	 * reads it to decide which list a tap belongs to.
	 */
	private String rightTitleText;

	private TextView depositEdit;
	private TextView abandonHttp;
	private LinearLayout auctionStageText;
	private LinearLayout selectPlanLayout;
	private LinearLayout moreFilterLayout;
	private FaPaiJiaGeAdapter middleTitleText;
	private FaPaiJiaGeAdapter leftTitleText;

	private ListView copyOrderHttp;
	private HouseChangeSimpleAdapter leftNameText;
	/**
	 * Created by the first requestList and reused for every later query and page load.
	 */
	private HouseListRequest leftAvatarImage;
	private ListView createTimeText;
	private View currentTime;

	private LinearLayout evalPriceEdit;
	private LinearLayout contractLayout;
	private LinearLayout hallsEdit;
	private PullToRefreshListView communityNameEdit;
	private TextView edtAccountSn;
	private TextView backImage2;
	private TextView greeneryEdit;

	private LoadingDialog loadingDialog;

	/**
	 * True after requestList and false after a pull-up; onResult replaces the rows when true and
	 * appends when false.
	 */
	private boolean areaEdit;
	private TextView endTimeText;
	private SelectTypeIconAdapter openTimeText;
	/**
	 * Rent choices, each carrying the min and max bounds set in initFilterItems.
	 */
	private List<FaPaiJiaGeBaen> errorText = new ArrayList<>();
	/**
	 * Area choices; their labels are turned into ranges in the grid click handler.
	 */
	private List<FaPaiJiaGeBaen> backImage = new ArrayList<>();
	/**
	 * Region choices from R.array.provinces, toggled in the region list.
	 */
	private List<FaPaiJiaGeBaen> copyCustomerText = new ArrayList<>();
	/**
	 * Choices for the agentNameEdit grid; the names picked there go into selectedPlanIds.
	 */
	private List<FaPaiJiaGeBaen> customerFamilyNameText = new ArrayList<>();
	/**
	 * Choices for the acceptText grid; the names picked there go into dialButton.
	 */
	private List<FaPaiJiaGeBaen> planCopyText = new ArrayList<>();
	/**
	 * Comma-joined regions from the last region confirm, sent through setArea.
	 */
	private String planCollapseIcon = "";
	/**
	 * prevImage and evalDeadlineText hold the lower and upper bound of the picked rent item, sent
	 * as RentPerMonthMix and RentPerMonthMax.
	 */
	private String prevImage = "";
	private String evalDeadlineText = "";
	private String reasonTitleText = "";
	/**
	 * Stays "show" unless the host activity's intent carries a "type" extra.
	 */
	public String datePicker = "show";
	/**
	 * Index of the last tapped row, or -1 until a row is tapped; the collection event uses it.
	 */
	private int rightAvatarImage = -1;
	/**
	 * Rows held by the list adapter.
	 */
	private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> middleNameText = new ArrayList<>();
	private String rightAvatarLayout = "";
	private String middleAvatarLayout = "";
	/**
	 * Area range in "min-max" form, or empty for no limit, sent through setFyArea.
	 */
	private String leftAvatarLayout = "";
	// which dropdown ("jiage" / "mianji") is currently open, used to toggle it
	private String leftIconLayout = "";
	/**
	 * Region names that are ticked in the list but not yet confirmed.
	 */
	private List<String> rightIconLayout = new ArrayList<>();
	private List<String> editOrderButton = new ArrayList<>();
	/**
	 * Picks from the acceptText grid, joined into the district parameter.
	 */
	private List<String> dialButton = new ArrayList<>();
	/**
	 * Picks from the agentNameEdit grid, joined into the label parameter.
	 */
	private List<String> selectedPlanIds = new ArrayList<>();

	private String progressHttp = "";
	private Resources planLayout;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		EventBus.getDefault().register(this);
		planLayout = getResources();
		loadingDialog = new LoadingDialog(getContext());
		initFilterItems();
		initFilterLists();
	}

	/**
	 * Rent bounds depend only on an item's index and not on its label. Index 0 gets 0/0, and every
	 * index from 9 on gets 50/9999, so the order of the resource array must follow this ladder.
	 * For example, the item at index 3 yields min "1" and max "2".
	 */
	public void initFilterItems() {
		String[] strs = planLayout.getStringArray(R.array.zulinjiagenew);
		for (int i = 0; i < strs.length; i++) {
			FaPaiJiaGeBaen stringItem = new FaPaiJiaGeBaen();
			stringItem.setString(strs[i]);
			stringItem.setIsselect("no");
			if (i == 0) {
				stringItem.setMixPrice("0");
				stringItem.setMaxPrice("0");
			} else if (i == 1) {
				stringItem.setMixPrice("0");
				stringItem.setMaxPrice("0.5");
			} else if (i == 2) {
				stringItem.setMixPrice("0.5");
				stringItem.setMaxPrice("1");
			} else if (i == 3) {
				stringItem.setMixPrice("1");
				stringItem.setMaxPrice("2");
			} else if (i == 4) {
				stringItem.setMixPrice("2");
				stringItem.setMaxPrice("3");
			} else if (i == 5) {
				stringItem.setMixPrice("3");
				stringItem.setMaxPrice("5");
			} else if (i == 6) {
				stringItem.setMixPrice("5");
				stringItem.setMaxPrice("10");
			} else if (i == 7) {
				stringItem.setMixPrice("10");
				stringItem.setMaxPrice("20");
			} else if (i == 8) {
				stringItem.setMixPrice("20");
				stringItem.setMaxPrice("50");
			} else {
				stringItem.setMixPrice("50");
				stringItem.setMaxPrice("9999");
			}
			errorText.add(stringItem);
		}
		// Area items carry no bounds; setupPriceGridClick matches their labels against fixed
		// strings instead.
		String[] strs2 = planLayout.getStringArray(R.array.shangpumianji);
		for (int i = 0; i < strs2.length; i++) {
			FaPaiJiaGeBaen stringItem = new FaPaiJiaGeBaen();
			stringItem.setString(strs2[i]);
			stringItem.setIsselect("no");
			backImage.add(stringItem);
		}
	}

	/**
	 * Fills three lists: the region list, the agentNameEdit grid and the acceptText grid. Every
	 * item starts unmarked ("no").
	 */
	private void initFilterLists() {
		String[] strs3 = planLayout.getStringArray(R.array.provinces);
		for (int i = 0; i < strs3.length; i++) {
			FaPaiJiaGeBaen stringItem = new FaPaiJiaGeBaen();
			stringItem.setString(strs3[i]);
			stringItem.setIsselect("no");
			copyCustomerText.add(stringItem);
		}
		String[] strs4 = planLayout.getStringArray(R.array.shangpubiaoqian2);
		for (int i = 0; i < strs4.length; i++) {
			FaPaiJiaGeBaen stringItem = new FaPaiJiaGeBaen();
			stringItem.setString(strs4[i]);
			stringItem.setIsselect("no");
			customerFamilyNameText.add(stringItem);
		}
		String[] strs5 = planLayout.getStringArray(R.array.shangpuzhuangxiu);
		for (int i = 0; i < strs5.length; i++) {
			FaPaiJiaGeBaen stringItem = new FaPaiJiaGeBaen();
			stringItem.setString(strs5[i]);
			stringItem.setIsselect("no");
			planCopyText.add(stringItem);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
		currentTime = inflater.inflate(R.layout.fragment_house_change_fragemnt, null);
		middleAvatarImage = (LinearLayout) currentTime.findViewById(R.id.shaixuan_layout_view);
		middleAvatarImage.setVisibility(View.GONE);
		contextMenuType = (LinearLayout) currentTime.findViewById(R.id.leixing_textview_shaixuan_layout1);
		contextMenuType.setVisibility(View.GONE);
		abandonReasonLayout = (LinearLayout) currentTime.findViewById(R.id.leixing_textview_shaixuan_layout2);
		abandonReasonLayout.setVisibility(View.GONE);
		imageList = (LinearLayout) currentTime.findViewById(R.id.activity_houseguanli_lay2);
		imageList.setVisibility(View.GONE);
		abandonReasonText = (LinearLayout) currentTime.findViewById(R.id.activity_fapaichanpin_layout);
		abandonReasonText.setVisibility(View.GONE);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		loadingDialog = new LoadingDialog(getContext());
		readTypeFromIntent();
		bindListViews();
		bindFilterViews();
		requestList();
		return currentTime;
	}

	/**
	 * datePicker is overwritten only when the intent has extras and a non-null "type" value.
	 */
	public void readTypeFromIntent() {
		if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
			if (getActivity().getIntent().getExtras().getString("type") != null) {
				datePicker = getActivity().getIntent().getExtras().getString("type");
			}
		}
	}

	/**
	 * Caches the tab labels and arrow icons that updateFilterTabs recolours, and sets the titles
	 * of the area and rent tabs.
	 */
	public void bindFilterViews() {
		greeneryEdit = (TextView) currentTime.findViewById(R.id.shangpu_shaixuan_qingchu);
		abandonHttp = (TextView) currentTime.findViewById(R.id.gengduo_queding);
		greeneryEdit.setOnClickListener(this);
		abandonHttp.setOnClickListener(this);
		imagesView = (TextView) currentTime.findViewById(R.id.fapai_fangyuan_zhuangtai_textview);
		imagesView.setText("面积");
		headerView = (ImageView) currentTime.findViewById(R.id.fapai_fangyuan_zhuangtai_icon);
		buildingYearEdit = (TextView) currentTime.findViewById(R.id.fapai_fangyuan_quyu_textview);
		householdsEdit = (ImageView) currentTime.findViewById(R.id.fapai_fangyuan_quyu_icon);
		marketPriceEdit = (TextView) currentTime.findViewById(R.id.fapai_fangyuan_jiage_textview);
		marketPriceEdit.setText("月租金");
		dealPriceEdit = (ImageView) currentTime.findViewById(R.id.fapai_fangyuan_jiage_icon);
		developerEdit = (TextView) currentTime.findViewById(R.id.fapai_fangyuan_paixu_textview);
		contentLoader = (ImageView) currentTime.findViewById(R.id.fapai_fangyuan_paixu_icon);
		planOperateHttp = (TextView) currentTime.findViewById(R.id.fapai_fangyuan_gengduo_textview);
		detailLayout = (ImageView) currentTime.findViewById(R.id.fapai_fangyuan_gengduo_icon);
	}

	/**
	 * Copies every filter field into the shared request and executes it from the first page.
	 * areaEdit is set first, so the reply replaces the rows instead of being appended. An empty
	 * selection list sends an empty label or district. Otherwise the items are joined with commas,
	 * e.g. [A, B, C] gives "A,B,C".
	 */
	public void requestList() {
		areaEdit = true;
		if (leftAvatarImage == null) {
			// Built once and reused. This tag must match the check in onResult.
			leftAvatarImage = new HouseListRequest(this, "xueTangGongHaiHttp2");
		}
		leftAvatarImage.setLandmark("5");
		leftAvatarImage.setFyHouseType("写字楼");
		leftAvatarImage.setRentPerMonthMix(prevImage);
		leftAvatarImage.setRentPerMonthMax(evalDeadlineText);
		leftAvatarImage.setRentPerDayMax(middleAvatarLayout);
		leftAvatarImage.setRentPerDayMix(rightAvatarLayout);
		leftAvatarImage.setOrder(reasonTitleText);
		leftAvatarImage.setArea(planCollapseIcon);
		leftAvatarImage.setFyArea(leftAvatarLayout);
		if (selectedPlanIds == null || selectedPlanIds.size() <= 0) {
			leftAvatarImage.setLabel("");
		} else {
			StringBuffer s2 = new StringBuffer();
			for (int i = 0; i < selectedPlanIds.size(); i++) {
				if (i == (selectedPlanIds.size() - 1)) {
					s2.append(selectedPlanIds.get(i));
				} else {
					s2.append(selectedPlanIds.get(i) + ",");
				}
			}
			leftAvatarImage.setLabel(s2.toString());
		}
		if (dialButton == null || dialButton.size() <= 0) {
			leftAvatarImage.setDistrict("");
		} else {
			StringBuffer s1 = new StringBuffer();
			for (int i = 0; i < dialButton.size(); i++) {
				if (i == (dialButton.size() - 1)) {
					s1.append(dialButton.get(i));
				} else {
					s1.append(dialButton.get(i) + ",");
				}
			}
			leftAvatarImage.setDistrict(s1.toString());
		}
		leftAvatarImage.setType(progressHttp);
		leftAvatarImage.execute();
	}

	/**
	 * Wires the result list, its empty-state text, the region list, the rent/area grid and the
	 * more panel, and attaches this fragment as the click listener for tabs and buttons.
	 */
	public void bindListViews() {
		auctionStageText = (LinearLayout) currentTime.findViewById(R.id.activivty_faapaichanpin_select_layout);
		auctionStageText.setOnClickListener(this);

		decorationText = (TextView) currentTime.findViewById(R.id.tianjia_fangan_xiezilou);
		decorationText.setVisibility(View.GONE);
		hallsEdit = (LinearLayout) currentTime.findViewById(R.id.changeprice_listView_layout);
		hallsEdit.setOnClickListener(this);
		typeText = (MultiGridView) currentTime.findViewById(R.id.changeprice_listView);
		communityNameEdit = (PullToRefreshListView) currentTime.findViewById(R.id.actiivty_school_seas_listview);
		communityNameEdit.setPullLoadEnabled(false);
		communityNameEdit.setScrollLoadEnabled(true);
		copyOrderHttp = communityNameEdit.getRefreshableView();
		copyOrderHttp.setDividerHeight(0);
		setupItemClick();
		//没有数据控件
		backImage2 = (TextView) currentTime.findViewById(R.id.message_kong_textview);
		setupRefresh();
		contractLayout = (LinearLayout) currentTime.findViewById(R.id.quyu_listView_layout);
		contractLayout.setOnClickListener(this);
		createTimeText = (ListView) currentTime.findViewById(R.id.quyu_listView);
		endTimeText = (TextView) currentTime.findViewById(R.id.quanbu_quyu);
		endTimeText.setOnClickListener(this);
		initPriceGrid();
		evalPriceEdit = (LinearLayout) currentTime.findViewById(R.id.fapai_fangyuan_jiage);
		evalPriceEdit.setOnClickListener(this);
		orderHttp = (LinearLayout) currentTime.findViewById(R.id.fapai_fangyuan_quyu);
		orderHttp.setOnClickListener(this);
		customerNameText = (LinearLayout) currentTime.findViewById(R.id.fapai_fangyuan_zhuangtai);
		customerNameText.setOnClickListener(this);
		depositEdit = (TextView) currentTime.findViewById(R.id.quyu_qingchu);
		depositEdit.setOnClickListener(this);
		edtAccountSn = (TextView) currentTime.findViewById(R.id.quyu_queding);
		edtAccountSn.setOnClickListener(this);
		moreTab = (LinearLayout) currentTime.findViewById(R.id.fapai_fangyuan_gengduo);
		moreTab.setOnClickListener(this);
		customerNameText = (LinearLayout) currentTime.findViewById(R.id.fapai_fangyuan_zhuangtai);
		customerNameText.setOnClickListener(this);
		selectPlanLayout = (LinearLayout) currentTime.findViewById(R.id.fapai_fangyuan_paixu);
		selectPlanLayout.setOnClickListener(this);
		selectPlanLayout.setVisibility(View.GONE);
		moreFilterLayout = (LinearLayout) currentTime.findViewById(R.id.gengduo_listView_layout);
		moreFilterLayout.setOnClickListener(this);
		acceptText = (MultiGridView) currentTime.findViewById(R.id.zhuangxiu_listView);
		agentNameEdit = (MultiGridView) currentTime.findViewById(R.id.fangyuanbiaoqian_listView);
		//多条件的点击
		setupGridClicks();
	}

	/**
	 * Creates the rent/area adapter only once, starting with the rent items, and attaches its
	 * click handler at the same time; later tab clicks reuse this adapter.
	 */
	public void initPriceGrid() {
		if (rightNameText == null) {
			rightNameText = new PriceFilterAdapter(errorText);
			typeText.setAdapter(rightNameText);
			setupPriceGridClick();
		}
	}

	/**
	 * A pull-down sends a fresh first-page query with the current filters through requestList.
	 */
	public void setupRefresh() {
		communityNameEdit.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				areaEdit = true;
				requestList();
				// The indicator closes right away; the list itself changes only when onResult
				// arrives.
				communityNameEdit.onPullDownRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Asks the request built by requestList for the next page with the same filters;
				// areaEdit false makes onResult append the rows.
				areaEdit = false;
				leftAvatarImage.loadNextPage();
			}
		});
	}

	/**
	 * Stores the tapped position so that onEventMainThread can later update that row's collection
	 * state.
	 */
	public void setupItemClick() {
		copyOrderHttp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				if (!com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
					ToastUtil.toastShortMessage("网络连接异常");
				} else {
					rightAvatarImage = position;
					int isCollected = middleNameText.get(position).getIs_collection();
					String houseId = String.valueOf(middleNameText.get(position).getUnid());
					Intent intent = new Intent(getActivity(), ZuLinDetailActivity.class);
					Bundle bundle = new Bundle();
					// Contributor details are added only when is_collection is not -1, while
					// houseId and the coordinates are always passed. isVip falls back to 0 when
					// is_pay_member is empty.
					if (isCollected != -1) {
						bundle.putString("from", "chanpinku");
						// This value matches the only state that onEventMainThread accepts.
						bundle.putString("formTypeType", "chanpinkuxiezilou");
						if (!TextUtils.isEmpty(middleNameText.get(position).getUser_info().getIs_pay_member())) {
							bundle.putInt("isVip", Integer.parseInt(middleNameText.get(position).getUser_info().getIs_pay_member()));
						} else {
							bundle.putInt("isVip", 0);
						}
						bundle.putString("gongxianzheImg", middleNameText.get(position).getHeaderimg());
						bundle.putString("gongxianzheName", middleNameText.get(position).getUser_name());
						bundle.putString("imId", middleNameText.get(position).getIm_Identifier());
						bundle.putString("mobile", middleNameText.get(position).getMobile());
					}
					bundle.putString("houseId", houseId);
					bundle.putString("lat", middleNameText.get(position).getLat());
					bundle.putString("lot", middleNameText.get(position).getLng());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}


	@Override
	public void onResult(String jsonString, String m) {
		if (m.equals("xueTangGongHaiHttp2")) {
			loadingDialog.hideLoading();
			HouseChangeZhuZhaiListBean entity = JsonUtils.fromJson(jsonString, HouseChangeZhuZhaiListBean.class);
			if (entity != null && entity.getCode().equals("1")) {
				if (entity.getData() != null) {
					if (entity.getData() == null || entity.getData().getData().isEmpty()) {
						showEmptyState();
					} else {
						copyOrderHttp.setVisibility(View.VISIBLE);
						backImage2.setVisibility(View.GONE);
						communityNameEdit.setVisibility(View.VISIBLE);
						// A page with fewer than 10 rows is treated as the last one: 7 rows turns
						// further loading off, and 10 rows leaves it on.
						if (entity.getData().getData().size() < 10) {
							finishLoading(false);
						} else {
							finishLoading(true);
						}
						// On a refresh, the new list object replaces middleNameText. On a page
						// load, the rows are appended to the current list, which the adapter
						// receives again through setData.
						if (areaEdit) {
							middleNameText = entity.getData().getData();
							if (leftNameText == null) {
								leftNameText = new HouseChangeSimpleAdapter(middleNameText);
								copyOrderHttp.setAdapter(leftNameText);
							} else {
								leftNameText.setData(middleNameText);
								leftNameText.notifyDataSetChanged();
							}
						} else {
							middleNameText.addAll(entity.getData().getData());
							if (leftNameText == null) {
								leftNameText = new HouseChangeSimpleAdapter(middleNameText);
								copyOrderHttp.setAdapter(leftNameText);
							} else {
								leftNameText.setData(middleNameText);
								leftNameText.notifyDataSetChanged();
							}
						}
					}
				} else {
					showEmptyState();
				}
			} else {
				showEmptyState();
			}
		}
		loadingDialog.hideLoading();
	}

	/**
	 * One listener serves both grid lists, and rightTitleText chooses the branch. Each branch
	 * marks only the tapped item, sends the query with the loader shown, and closes the grid
	 * afterwards.
	 */
	public void setupPriceGridClick() {
		typeText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The rent item's stored bounds become the request bounds; for example, index 2
				// sends 0.5 to 1. The selection marks are updated after the query is sent.
				if (rightTitleText.equals("jiage")) {
					evalDeadlineText = errorText.get(position).getMaxPrice();
					prevImage = errorText.get(position).getMixPrice();
					loadingDialog.showLoading();
					requestList();
					for (int i = 0; i < errorText.size(); i++) {
						if (i == position) {
							errorText.get(i).setIsselect("yes");
						} else {
							errorText.get(i).setIsselect("no");
						}
					}
					rightNameText.setItems(errorText);
				} else {
					// Position 0 clears the area range and sends no limit.
					if (position == 0) {
						leftAvatarLayout = "";
						for (int i = 0; i < backImage.size(); i++) {
							backImage.get(i).setIsselect("no");
						}
						backImage.get(position).setIsselect("yes");
					} else {
						for (int i = 0; i < backImage.size(); i++) {
							backImage.get(i).setIsselect("no");
						}
						backImage.get(position).setIsselect("yes");
						// map the area label to the "min-max" range sent with the request
						String s = backImage.get(position).getString();
						// For example, "50-100㎡" gives "50-100" and "5000㎡以上" gives "5000-9999". A
						// label that matches none of these strings leaves the previous range in
						// place.
						if (s.equals("50㎡以下")) {
							leftAvatarLayout = "0-50";
						} else if (s.equals("50-100㎡")) {
							leftAvatarLayout = "50-100";
						} else if (s.equals("100-300㎡")) {
							leftAvatarLayout = "100-300";
						} else if (s.equals("300-500㎡")) {
							leftAvatarLayout = "300-500";
						} else if (s.equals("500-1000㎡")) {
							leftAvatarLayout = "500-1000";
						} else if (s.equals("1000-5000㎡")) {
							leftAvatarLayout = "1000-5000";
						} else if (s.equals("5000㎡以上")) {
							leftAvatarLayout = "5000-9999";
						}
					}
					loadingDialog.showLoading();
					requestList();
					rightNameText.setItems(backImage);
				}
				rightNameText.notifyDataSetChanged();
				hallsEdit.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * On a refresh, the empty-state text replaces the list. On a page load, the rows already shown
	 * stay and only loading ends. Both cases mark that there is no more data.
	 */
	public void showEmptyState() {
		if (areaEdit) {
			backImage2.setVisibility(View.VISIBLE);
			copyOrderHttp.setVisibility(View.GONE);
			communityNameEdit.setVisibility(View.GONE);
			finishLoading(false);
		} else {
			finishLoading(false);
		}
	}

	/**
	 * Closes both refresh indicators and tells the list whether a further page may be requested.
	 */
	private void finishLoading(boolean hasMore) {
		communityNameEdit.onPullDownRefreshComplete();
		communityNameEdit.onPullUpRefreshComplete();
		communityNameEdit.setHasMoreData(hasMore);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The region adapter and its item listener are created on the first open. Later clicks
			// only toggle the panel.
			case R.id.fapai_fangyuan_quyu://区域
				leftIconLayout = "";
				hallsEdit.setVisibility(View.GONE);
				moreFilterLayout.setVisibility(View.GONE);
				updateFilterTabs("quyu");
				if (openTimeText == null) {
					setupAreaListClick();
					openTimeText = new SelectTypeIconAdapter(copyCustomerText);
					createTimeText.setAdapter(openTimeText);
				}
				if (contractLayout.getVisibility() == View.GONE) {
					contractLayout.setVisibility(View.VISIBLE);
				} else {
					contractLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.fapai_fangyuan_jiage://价格
				// leftIconLayout records which list the grid shows. From "" or "mianji" the grid
				// opens on rent, and a second rent click closes it. Switching from area to rent
				// keeps the grid visible but swaps its items.
				rightTitleText = "jiage";
				contractLayout.setVisibility(View.GONE);
				moreFilterLayout.setVisibility(View.GONE);
				updateFilterTabs("jiage");
				if (rightNameText == null) {
					rightNameText = new PriceFilterAdapter(errorText);
					typeText.setAdapter(rightNameText);
				} else {
					rightNameText.setItems(errorText);
					rightNameText.notifyDataSetChanged();
				}
				hallsEdit.setVisibility(View.VISIBLE);
				if (leftIconLayout.equals("") || leftIconLayout.equals("mianji")) {
					leftIconLayout = "jiage";
				} else if (leftIconLayout.equals("jiage")) {
					leftIconLayout = "";
					hallsEdit.setVisibility(View.GONE);
				}
				break;
			case R.id.fapai_fangyuan_zhuangtai://面积
				// Mirrors the rent tab: the grid opens with the area items, and it closes only
				// when the area tab is clicked twice in a row.
				rightTitleText = "zhaungtai";
				contractLayout.setVisibility(View.GONE);
				moreFilterLayout.setVisibility(View.GONE);
				updateFilterTabs("zhuangtai");
				if (rightNameText == null) {
					rightNameText = new PriceFilterAdapter(backImage);
					typeText.setAdapter(rightNameText);
				} else {
					rightNameText.setItems(backImage);
					rightNameText.notifyDataSetChanged();
				}
				hallsEdit.setVisibility(View.VISIBLE);
				if (leftIconLayout.equals("") || leftIconLayout.equals("jiage")) {
					leftIconLayout = "mianji";
				} else if (leftIconLayout.equals("mianji")) {
					leftIconLayout = "";
					hallsEdit.setVisibility(View.GONE);
				}
				break;
			case R.id.fapai_fangyuan_gengduo://更多
				// Both more-panel adapters are created together on the first open; the null check
				// on middleTitleText guards the pair.
				leftIconLayout = "";
				contractLayout.setVisibility(View.GONE);
				hallsEdit.setVisibility(View.GONE);
				updateFilterTabs("gengduo");
				if (middleTitleText == null) {
					leftTitleText = new FaPaiJiaGeAdapter(planCopyText);
					acceptText.setAdapter(leftTitleText);
					middleTitleText = new FaPaiJiaGeAdapter(customerFamilyNameText);
					agentNameEdit.setAdapter(middleTitleText);
				}
				if (moreFilterLayout.getVisibility() == View.GONE) {
					moreFilterLayout.setVisibility(View.VISIBLE);
				} else {
					moreFilterLayout.setVisibility(View.GONE);
				}
				break;

			// Tapping a panel's container closes that panel and resets every tab colour.
			case R.id.changeprice_listView_layout:
				updateFilterTabs("qita");
				hallsEdit.setVisibility(View.GONE);
				break;
			case R.id.gengduo_listView_layout:
				updateFilterTabs("qita");
				moreFilterLayout.setVisibility(View.GONE);
				break;

			//--------筛选确定和清除等按钮
			case R.id.shangpu_shaixuan_qingchu://重置
				editOrderButton.clear();
				for (int i = 0; i < planCopyText.size(); i++) {
					planCopyText.get(i).setIsselect("no");
				}
				dialButton.clear();
				leftTitleText.setItems(planCopyText);
				leftTitleText.notifyDataSetChanged();
				for (int i = 0; i < customerFamilyNameText.size(); i++) {
					customerFamilyNameText.get(i).setIsselect("no");
				}
				selectedPlanIds.clear();
				middleTitleText.setItems(customerFamilyNameText);
				middleTitleText.notifyDataSetChanged();
				editOrderButton.clear();
				dialButton.clear();

				progressHttp = "";
				break;

			case R.id.gengduo_queding:
				loadingDialog.showLoading();
				requestList();
				moreFilterLayout.setVisibility(View.GONE);
				break;

			// Clears the ticked regions and the region filter that was sent, highlights this
			// entry, and queries at once.
			case R.id.quanbu_quyu://------------区域
				rightIconLayout.clear();
				endTimeText.setTextColor(Color.parseColor("#c50000"));
				for (int i = 0; i < copyCustomerText.size(); i++) {
					copyCustomerText.get(i).setIsselect("no");
				}
				planCollapseIcon = "";
				loadingDialog.showLoading();
				requestList();
				openTimeText.setItems(copyCustomerText);
				openTimeText.notifyDataSetChanged();
				contractLayout.setVisibility(View.GONE);
				break;
			case R.id.quyu_listView_layout:
				updateFilterTabs("qita");
				contractLayout.setVisibility(View.GONE);
				break;
			// Clears only the ticks. planCollapseIcon and the current results stay as they were
			// until quyu_queding is pressed, which then sends an empty region.
			case R.id.quyu_qingchu:
				rightIconLayout.clear();
				for (int i = 0; i < copyCustomerText.size(); i++) {
					copyCustomerText.get(i).setIsselect("no");
				}
				endTimeText.setTextColor(Color.parseColor("#3c3c3c"));
				openTimeText.setItems(copyCustomerText);
				openTimeText.notifyDataSetChanged();

				break;
			// Joins the ticked regions, e.g. [A, B] gives "A,B", sends them as the area filter and
			// queries. The all-regions entry turns grey only when at least one region is ticked.
			case R.id.quyu_queding:
				contractLayout.setVisibility(View.GONE);
				StringBuffer s = new StringBuffer();
				for (int i = 0; i < rightIconLayout.size(); i++) {
					if (i == (rightIconLayout.size() - 1)) {
						s.append(rightIconLayout.get(i));
					} else {
						s.append(rightIconLayout.get(i) + ",");
					}
				}
				if (rightIconLayout.size() > 0) {
					endTimeText.setTextColor(Color.parseColor("#3c3c3c"));
				}
				planCollapseIcon = s.toString();
				loadingDialog.showLoading();
				requestList();
				break;
			default:
				break;
		}
	}

	/**
	 * Toggles a region by its name: a ticked region is removed, and any other is added. Nothing is
	 * sent until quyu_queding.
	 */
	public void setupAreaListClick() {
		createTimeText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (rightIconLayout.contains(copyCustomerText.get(position).getString())) {
					rightIconLayout.remove(copyCustomerText.get(position).getString());
					copyCustomerText.get(position).setIsselect("no");
				} else {
					rightIconLayout.add(copyCustomerText.get(position).getString());
					copyCustomerText.get(position).setIsselect("yes");
				}
				openTimeText.setItems(copyCustomerText);
				openTimeText.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (loadingDialog != null) {
			loadingDialog.hideLoading();
		}
	}

	/**
	 * Returns a fragment with an empty arguments bundle.
	 */
	public static VillaFragment newInstance() {
		VillaFragment fragment = new VillaFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Subscribe
	public void onEventMainThread(JInRongChanPinKuEventBean bean) {
		if (bean != null && bean.getState() != null && bean.getState().equals("chanpinkuxiezilou")) {
			if (rightAvatarImage > -1 && middleNameText.size() > rightAvatarImage) {
				middleNameText.get(rightAvatarImage).setIs_collection(bean.getCollection());
				leftNameText.setData(middleNameText);
				leftNameText.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Marks one tab as active with #c50000 text and the xiaxuanzhong icon, and gives every other
	 * tab #3c3c3c text and the home_shaixuanshang icon. "qita" resets all tabs, and any other name
	 * changes nothing.
	 */
	public void updateFilterTabs(String name) {
		if (name.equals("zhuangtai")) {
			imagesView.setTextColor(Color.parseColor("#c50000"));
			buildingYearEdit.setTextColor(Color.parseColor("#3c3c3c"));
			marketPriceEdit.setTextColor(Color.parseColor("#3c3c3c"));
			developerEdit.setTextColor(Color.parseColor("#3c3c3c"));
			planOperateHttp.setTextColor(Color.parseColor("#3c3c3c"));
			headerView.setImageResource(R.drawable.xiaxuanzhong);
			householdsEdit.setImageResource(R.drawable.home_shaixuanshang);
			dealPriceEdit.setImageResource(R.drawable.home_shaixuanshang);
			contentLoader.setImageResource(R.drawable.home_shaixuanshang);
			detailLayout.setImageResource(R.drawable.home_shaixuanshang);
		} else if (name.equals("quyu")) {
			headerView.setImageResource(R.drawable.home_shaixuanshang);
			householdsEdit.setImageResource(R.drawable.xiaxuanzhong);
			dealPriceEdit.setImageResource(R.drawable.home_shaixuanshang);
			contentLoader.setImageResource(R.drawable.home_shaixuanshang);
			detailLayout.setImageResource(R.drawable.home_shaixuanshang);
			imagesView.setTextColor(Color.parseColor("#3c3c3c"));
			buildingYearEdit.setTextColor(Color.parseColor("#c50000"));
			marketPriceEdit.setTextColor(Color.parseColor("#3c3c3c"));
			developerEdit.setTextColor(Color.parseColor("#3c3c3c"));
			planOperateHttp.setTextColor(Color.parseColor("#3c3c3c"));
		} else if (name.equals("jiage")) {
			headerView.setImageResource(R.drawable.home_shaixuanshang);
			householdsEdit.setImageResource(R.drawable.home_shaixuanshang);
			dealPriceEdit.setImageResource(R.drawable.xiaxuanzhong);
			contentLoader.setImageResource(R.drawable.home_shaixuanshang);
			detailLayout.setImageResource(R.drawable.home_shaixuanshang);
			imagesView.setTextColor(Color.parseColor("#3c3c3c"));
			marketPriceEdit.setTextColor(Color.parseColor("#c50000"));
			buildingYearEdit.setTextColor(Color.parseColor("#3c3c3c"));
			developerEdit.setTextColor(Color.parseColor("#3c3c3c"));
			planOperateHttp.setTextColor(Color.parseColor("#3c3c3c"));
		} else if (name.equals("gengduo")) {
			headerView.setImageResource(R.drawable.home_shaixuanshang);
			householdsEdit.setImageResource(R.drawable.home_shaixuanshang);
			dealPriceEdit.setImageResource(R.drawable.home_shaixuanshang);
			contentLoader.setImageResource(R.drawable.home_shaixuanshang);
			detailLayout.setImageResource(R.drawable.xiaxuanzhong);
			imagesView.setTextColor(Color.parseColor("#3c3c3c"));
			developerEdit.setTextColor(Color.parseColor("#3c3c3c"));
			buildingYearEdit.setTextColor(Color.parseColor("#3c3c3c"));
			marketPriceEdit.setTextColor(Color.parseColor("#3c3c3c"));
			planOperateHttp.setTextColor(Color.parseColor("#c50000"));
		} else if (name.equals("qita")) {
			headerView.setImageResource(R.drawable.home_shaixuanshang);
			householdsEdit.setImageResource(R.drawable.home_shaixuanshang);
			dealPriceEdit.setImageResource(R.drawable.home_shaixuanshang);
			contentLoader.setImageResource(R.drawable.home_shaixuanshang);
			detailLayout.setImageResource(R.drawable.home_shaixuanshang);
			imagesView.setTextColor(Color.parseColor("#3c3c3c"));
			developerEdit.setTextColor(Color.parseColor("#3c3c3c"));
			buildingYearEdit.setTextColor(Color.parseColor("#3c3c3c"));
			marketPriceEdit.setTextColor(Color.parseColor("#3c3c3c"));
			planOperateHttp.setTextColor(Color.parseColor("#3c3c3c"));
		}
	}

	/**
	 * The acceptText grid treats item 0 as exclusive, while the agentNameEdit grid is a plain
	 * toggle. Both handlers only update marks and lists; the query waits for gengduo_queding.
	 */
	public void setupGridClicks() {
		acceptText.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// the first item excludes all others
				if (position == 0) {
					dialButton.clear();
					dialButton.add(planCopyText.get(position).getString());
					for (int i = 0; i < planCopyText.size(); i++) {
						planCopyText.get(i).setIsselect("no");
					}
					planCopyText.get(0).setIsselect("yes");
				} else {
					// Any other tap first drops item 0. For example, with item 0 picked, tapping
					// item 2 leaves only item 2, and tapping item 2 again empties the list.
					if (dialButton.contains(planCopyText.get(0).getString())) {
						planCopyText.get(0).setIsselect("no");
						dialButton.remove(planCopyText.get(0).getString());
					}
					if (dialButton.contains(planCopyText.get(position).getString())) {
						dialButton.remove(planCopyText.get(position).getString());
						planCopyText.get(position).setIsselect("no");
					} else {
						dialButton.add(planCopyText.get(position).getString());
						planCopyText.get(position).setIsselect("yes");
					}
				}
				leftTitleText.setItems(planCopyText);
				leftTitleText.notifyDataSetChanged();
			}
		});
		agentNameEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (selectedPlanIds.contains(customerFamilyNameText.get(position).getString())) {
					selectedPlanIds.remove(customerFamilyNameText.get(position).getString());
					customerFamilyNameText.get(position).setIsselect("no");
				} else {
					selectedPlanIds.add(customerFamilyNameText.get(position).getString());
					customerFamilyNameText.get(position).setIsselect("yes");
				}
				middleTitleText.setItems(customerFamilyNameText);
				middleTitleText.notifyDataSetChanged();
			}
		});
	}
}
