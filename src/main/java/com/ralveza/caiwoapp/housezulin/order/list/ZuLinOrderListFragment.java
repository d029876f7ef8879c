/*
 * Shows a filterable, pageable list of orders from a list request, and handles two other replies
 * that decide whether the user may go on to create an order. The type, price and state headers
 * open a shared option grid, and the time header cycles a sort order. Each choice updates a key
 * and calls loadOrders. onResult is the one callback for every request tag. For the list tag it
 * fills or extends the list, builds the filter options from the first successful reply, and
 * switches between the list, empty and no-network views. The refreshing flag is set before each
 * request and tells onResult whether a reply replaces the list or adds a further page.
 */
package com.ralveza.caiwoapp.housezulin.order.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FaPaiOrderListBean;
import com.ralveza.caiwoapp.app.bean.FuSangBean;
import com.ralveza.caiwoapp.app.bean.ImproveInformationBean;
import com.ralveza.caiwoapp.app.bean.OrderEventBusBean;
import com.ralveza.caiwoapp.app.bean.ScreenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.order.activity.CreateFaPaiOrderActivity;
import com.ralveza.caiwoapp.home.adapter.ScreenAdapter;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.housezulin.order.adapter.FaPaiOrderListAdapter;
import com.ralveza.caiwoapp.housezulin.request.RentListRequest;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.request.MemberSelfRequest;
import com.ralveza.caiwoapp.setting.activity.WanShanXinXiActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself as the ResponseListener to each request it builds, so every network reply arrives
 * in onResult and is told apart only by its tag string.
 */
public class ZuLinOrderListFragment extends Fragment implements View.OnClickListener, ResponseListener {

  private View rootView;
  //无网络布局
  private RelativeLayout noNetworkLayout;
  /**
   * Retries loadOrders from the no-network layout, showing the loading dialog, but only when a
   * network is present.
   */
  private TextView reloadView;
  private LinearLayout filterLayout;
  private ListView listView;
  /**
   * updateFilterState swaps these drawables so that only the header just tapped shows the open
   * arrow and the others show the closed one.
   */
  private ImageView typeImage, eduImage, stateImage, timeImage;
  private TextView typeText, eduText, stateText;
  private LinearLayout timeLayout;
  private PullToRefreshListView pullListView;

  private TextView emptyView;

  /**
   * One grid serves all three option filters; toggleFilterPanel swaps the list that screenAdapter
   * shows before the panel opens.
   */
  private GridView filterGrid;
  /**
   * Created in onCreateView, or earlier in setUserVisibleHint if an activity is attached by then;
   * onResult hides it after every reply.
   */
  private LoadingDialog loadingDialog;

  //类型id
  private String typeId;

  //状态id
  private String stateId;

  //价格id
  private String eduId;

  //排序id
  private String sortOrder;

  //列表adapter
  private FaPaiOrderListAdapter orderAdapter;

  //服务端返回的订单对象
  private FaPaiOrderListBean orderListBean;

  //订单type对象数据源
  private List<FaPaiOrderListBean.DataBeanX.YwlxBean> typeList = new ArrayList<>();

  // 列表数据源
  private List<FaPaiOrderListBean.DataBeanX.DataBean> orderList = new ArrayList<>();

  //订单价格对象数据源
  private List<FaPaiOrderListBean.DataBeanX.EdBean> eduList = new ArrayList<>();

  //订单状态对象数据源
  private List<FaPaiOrderListBean.DataBeanX.YwztBean> stateList = new ArrayList<>();

  //控制筛选器adapter
  private ScreenAdapter screenAdapter;
  /**
   * Built once on first need; showPerfectInfoDialog sets its texts and listener again on every
   * show.
   */
  private OperatorDialog perfectInfoDialog;

  /**
   * Created lazily with tag "fusang" and reused; its reply decides whether order creation may
   * open.
   */
  private MemberSelfRequest fuSangReuqest;
  /**
   * Stays null until the first loadOrders and is set back to null in onDestroy. setUserVisibleHint
   * treats null as "nothing loaded yet".
   */
  private RentListRequest orderRequest;

  //筛选器类型数组
  private List<ScreenBean> typeScreens = new ArrayList<>();
  //筛选器价格数组
  private List<ScreenBean> eduScreens = new ArrayList<>();
  //筛选器状态数组
  private List<ScreenBean> stateScreens = new ArrayList<>();
  /**
   * Filled from the first successful reply together with the three option lists.
   */
  private List<String> timeList = new ArrayList<>();
  //完善信息结果
  private ImproveInformationBean improveInfo;

  //排序标识
  private int sortState = 0;

  /**
   * True makes the next list reply replace the shown orders and rebuild the views. False makes it
   * append. Only onPullUpToRefresh sets it to false.
   */
  public boolean refreshing = true;

  /**
   * Holds the header tapped last. The grid click handler reads it to decide which option list the
   * tapped position indexes. It is empty until a header is tapped.
   */
  private String currentFilter = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Paired with the unregister in onDestroyView, so each new view registers once for the refresh
    // event.
    EventBus.getDefault().register(this);
    rootView = inflater.inflate(R.layout.fragment_orderpingjia, null);
    loadingDialog = new LoadingDialog(this.getContext());
    // Must run before the header labels are set below, because it looks up those TextViews.
    initViews();
    typeText.setText("类型");
    stateText.setText("区域");
    eduText.setText("价格");
    return rootView;
  }

  /**
   * 加载订单
   */
  public void loadOrders() {
    // The request is built once and reused, so paging state carries across calls. Its tag
    // "orderList" is the key onResult dispatches on.
    if (orderRequest == null) {
      orderRequest = new RentListRequest(this, "orderList");
    }
    // Ids stay null until a filter is chosen and become "" once it is deselected. The price key is
    // sent through setEndDate. This method loads the first page, so the reply replaces the list.
    refreshing = true;
    // The processing status is fixed at "6" for every list request made from this screen.
    orderRequest.setOrderProcessingStatus("6");
    orderRequest.setEndDate(eduId);
    // Holds "asc", "desc" or "" as set by updateFilterState, and stays null until the time header
    // is first tapped.
    orderRequest.setTime(sortOrder);
    orderRequest.setBusinessTypeCode(typeId);
    orderRequest.setBusinessStatus(stateId);
    orderRequest.loadFirstPage();
  }


  /**
   * 初始化View
   */
  public void initViews() {
    noNetworkLayout = rootView.findViewById(R.id.view_no_network_relayout2);
    reloadView = rootView.findViewById(R.id.view_no_network_reload);
    reloadView.setOnClickListener(this);
    pullListView = rootView.findViewById(R.id.fragment_order_list);
    // The adapter and the item click listener attach to this inner ListView, not to the
    // pull-to-refresh wrapper.
    listView = pullListView.getRefreshableView();

    //设置下拉刷新
    pullListView.setPullLoadEnabled(false);
    pullListView.setScrollLoadEnabled(true);
    listView.setDivider(null);
    listView.setDividerHeight(0);

    timeImage = rootView.findViewById(R.id.home_screen_time_img);
    stateImage = rootView.findViewById(R.id.home_screen_yewuzhuangtai_img);
    eduImage = rootView.findViewById(R.id.home_screen_edu_img);
    typeImage = rootView.findViewById(R.id.home_screen_yewuleixing_img);
    timeImage = rootView.findViewById(R.id.home_screen_time_img);
    typeText = rootView.findViewById(R.id.home_screen_yewuleixing);
    stateText = rootView.findViewById(R.id.home_screen_yewuzhuangtai);
    timeLayout = rootView.findViewById(R.id.home_screen_time);
    eduText = rootView.findViewById(R.id.home_screen_edu);
    filterGrid = rootView.findViewById(R.id.changeprice_listView);
    filterLayout = rootView.findViewById(R.id.changeprice_listView_layout);
    emptyView = rootView.findViewById(R.id.order_empty);
    emptyView.setText("您还没有相关订单");

    typeText.setOnClickListener(this);
    stateText.setOnClickListener(this);
    timeLayout.setOnClickListener(this);
    eduText.setOnClickListener(this);
    // A tap on the panel's surrounding layout closes the option grid through onClick.
    filterLayout.setOnClickListener(this);
    // Both listener setups use pullListView and listView, so they must run after the lookups
    // above.
    initRefreshListener();
    initListItemClick();
  }

  /**
   * 刷新加载监听
   */
  public void initRefreshListener() {
    pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshing = true;
        loadOrders();
        // The pull indicator is ended right away, before the reply arrives; finishLoading ends it
        // again when the reply lands.
        pullListView.onPullDownRefreshComplete();
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Marks the coming reply as a next page so onResult appends it rather than replacing the
        // list.
        refreshing = false;
        // Before the first load there is no request whose paging could continue, so a pull-up does
        // nothing.
        if (orderRequest != null) {
          orderRequest.loadNextPage();
        }
      }
    });
  }

  /**
   * 点击订单列表进入下一个界面
   */
  public void initListItemClick() {
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(ZuLinOrderListFragment.this.getActivity())) {
          MyApplication.orderFlag = "";
          Intent intent = new Intent(ZuLinOrderListFragment.this.getActivity(), ZuLinOrderDetailActivity.class);
          Bundle bundle = new Bundle();
          // The adapter is given orderList itself, so the clicked position indexes the same order
          // that is shown in that row.
          bundle.putString("orderId", orderList.get(position).getId() + "");
          intent.putExtras(bundle);
          ZuLinOrderListFragment.this.startActivityForResult(intent,
              MyApplication.designHeight);
        } else {
          ToastUtil.toastShortMessage("网络连接异常");
        }
      }
    });
  }

  @Override
  public void onResult(String result, String tag) {
    // Each branch below falls through to hiding the loading dialog at the end, whatever the tag.
    if (tag.equals("orderList")) {
      noNetworkLayout.setVisibility(View.GONE);
      // A null parse result or a code other than "1" takes the failure branch further down.
      orderListBean = JsonUtils.fromJson(result, FaPaiOrderListBean.class);
      if (orderListBean != null && orderListBean.getCode().
          equals("1")) {
        // A page with fewer than 10 items is treated as the last one. For example, 7 items call
        // finishLoading(false) and more loading stops, while exactly 10 keep it on, so a further
        // pull-up may return nothing.
        if (orderListBean.getData().getData() == null || orderListBean.getData().getData().size() < 10) {
          finishLoading(false);
        } else {
          finishLoading(true);
        }
        if (refreshing) {
          // The options are built only while typeScreens is still empty, which in practice means
          // the first successful refresh. If that reply had no types, the block runs again on the
          // next refresh.
          if (typeScreens.isEmpty()) {
            typeScreens.clear();
            eduScreens.clear();
            stateScreens.clear();

            // These lists are replaced by the reply's lists. The grid handler later indexes them
            // by position, and this matches the screens built from them in the same order.
            typeList = orderListBean.getData().getYwlx();
            eduList = orderListBean.getData().getEd();
            stateList = orderListBean.getData().getYwzt();
            timeList = orderListBean.getData().getTime();
            // Every option starts unselected. Types are labelled by name, and price and state by
            // value. The grid handler matches on those same fields.
            for (int i = 0; i < typeList.size(); i++) {
              ScreenBean screenBean = new ScreenBean();
              screenBean.setIsselect("no");
              screenBean.setString(typeList.get(i).getName());
              typeScreens.add(screenBean);
            }
            for (int i = 0; i < eduList.size(); i++) {
              ScreenBean screenBean = new ScreenBean();
              screenBean.setIsselect("no");
              screenBean.setString(eduList.get(i).getValue());
              eduScreens.add(screenBean);
            }
            for (int i = 0; i < stateList.size(); i++) {
              ScreenBean screenBean = new ScreenBean();
              screenBean.setIsselect("no");
              screenBean.setString(stateList.get(i).getValue());
              stateScreens.add(screenBean);
            }
          }
          // screenAdapter exists only after the first successful list reply, and toggleFilterPanel
          // does nothing until it exists, so the filter headers rely on that reply having arrived.
          if (screenAdapter == null) {
            // The adapter starts out showing the type options; toggleFilterPanel swaps in the
            // price or state list before showing the panel.
            screenAdapter = new ScreenAdapter(typeScreens);
            filterGrid.setAdapter(screenAdapter);
            initFilterItemClick();
          }
          // On a refresh, a null or empty page hides both list views and shows the empty text
          // instead.
          if (orderListBean.getData().getData() == null || orderListBean.getData().getData().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            pullListView.setVisibility(View.GONE);
          } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            pullListView.setVisibility(View.VISIBLE);
            // orderList now points at the reply's own list. Later pages are added into it, so it
            // grows in place.
            orderList = orderListBean.getData().getData();
            if (orderAdapter == null) {
              orderAdapter = new FaPaiOrderListAdapter(orderList, getContext());
              listView.setAdapter(orderAdapter);
            } else {
              orderAdapter.setOrders(orderList);
              orderAdapter.notifyDataSetChanged();
            }
          }
        } else {
          // The append path uses the adapter created by an earlier refresh that had data.
          orderList.addAll(orderListBean.getData().getData());
          orderAdapter.setOrders(orderList);
          orderAdapter.notifyDataSetChanged();
        }
      } else {
        // A failed or unparsable reply shows the empty view on a refresh, or stops further paging
        // when it was a next-page load.
        if (refreshing) {
          //没有数据，显示空视图
          emptyView.setVisibility(View.VISIBLE);
          listView.setVisibility(View.GONE);
          pullListView.setVisibility(View.GONE);
        } else {
          finishLoading(false);
        }
      }
    } else if (tag.equals("isperfect")) {

      improveInfo = JsonUtils.fromJson(result, ImproveInformationBean.class);

      if (improveInfo != null && improveInfo.getCode().equals("1")) {
        // A state of 0 means the profile is incomplete, so the prompt dialog is shown instead of
        // continuing.
        if (improveInfo.getData().getState() == 0) {
          //弹框
          showPerfectInfoDialog();
        } else {
          // Users whose position unit is "A1" or "F" must first pass the invite check in
          // requestFuSang. Everyone else goes straight on.
          if (SpUtils.getInstance(getContext()).getPositionUnit().equals("A1") ||
              SpUtils.getInstance(getContext()).getPositionUnit().equals("F")) {
            //需要判断是否邀请过好友
            requestFuSang();
          } else {
            //直接进入
            if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(this.getActivity())) {
              MyApplication.orderFlag = "";
              // A section id of "8" opens CreateFaPaiOrderActivity and any other opens
              // IntentionalOrderActivity. The "fusang" branch below repeats this choice.
              if (SpUtils.getInstance(this.getActivity()).getSection_id().equals("8")) {
                startActivity(
                    new Intent(this.getActivity(), CreateFaPaiOrderActivity.class));
              } else {
                startActivity(
                    new Intent(this.getActivity(), IntentionalOrderActivity.class));
              }
            } else {
              ToastUtil.toastShortMessage("网络连接异常");
            }
          }
        }
      } else {
        ToastUtil.toastLongMessage("请完善您的个人信息");
      }
    } else if (tag.equals("fusang")) {
      FuSangBean fuSangBean = JsonUtils.fromJson(result, FuSangBean.class);
      if (fuSangBean != null && fuSangBean.getCode().equals("1")) {
        // A non-empty data list lets order creation go ahead. A null or empty list, or a failed
        // reply, gets the same invite toast.
        if (fuSangBean.getData() != null && fuSangBean.getData().size() > 0) {
          if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(this.getActivity())) {
            MyApplication.orderFlag = "";
            if (SpUtils.getInstance(this.getActivity()).getSection_id().equals("8")) {
              startActivity(new Intent(this.getActivity(), CreateFaPaiOrderActivity.class));
            } else {
              startActivity(new Intent(this.getActivity(), IntentionalOrderActivity.class));
            }
          } else {
            ToastUtil.toastShortMessage("网络连接异常");
          }
        } else {
          ToastUtil.toastLongMessage("您邀请好友后才可创建订单");
        }
      } else {
        ToastUtil.toastLongMessage("您邀请好友后才可创建订单");
      }
    }
    // Runs for every tag, including any not matched above, so the dialog shown before a request is
    // always dismissed when its reply arrives.
    loadingDialog.hideLoading();
  }


  /**
   * 判断是否邀请过好友
   */
  public void requestFuSang() {
    if (fuSangReuqest == null) {
      fuSangReuqest = new MemberSelfRequest(this, "fusang");
    }
    // The reply comes back to onResult under the "fusang" tag.
    fuSangReuqest.execute();
  }

  /*
   * 完善信息弹框
   * */
  private void showPerfectInfoDialog() {
    if (perfectInfoDialog == null) {
      perfectInfoDialog = new OperatorDialog(getActivity(), false);
    }
    perfectInfoDialog.setCancelable(true);
    perfectInfoDialog.setCanceledOnTouchOutside(true);
    perfectInfoDialog.setTitleText("温馨提示");
    perfectInfoDialog.setConfirmText("去完善");
    perfectInfoDialog.setContentText("亲爱的才主,请先完善个人信息");
    perfectInfoDialog
        .setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
          @Override
          public void onConfirm() {
            if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
              // The profile screen is opened with request code 309, and only when a network is
              // present.
              startActivityForResult(
                  new Intent(getActivity(), WanShanXinXiActivity.class),
                  309);
            } else {
              ToastUtil.toastShortMessage("网络连接异常");
            }
          }
        });
    // The size and position are set before show is called.
    perfectInfoDialog
        .showFixedSize(Gravity.CENTER);
    perfectInfoDialog.show();
  }

  /**
   * Ends both pull indicators and records whether another page may be requested. onResult calls it
   * on every successful list reply and on a failed next-page load.
   */
  private void finishLoading(boolean hasMore) {
    pullListView.onPullDownRefreshComplete();
    pullListView.onPullUpRefreshComplete();
    pullListView.setHasMoreData(hasMore);
  }


  /**
   * 按照筛选选项，发出网络请求
   */
  public void initFilterItemClick() {
    filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The panel closes before the choice is applied, and the list reloads at the end.
        filterLayout.setVisibility(View.GONE);
        if (currentFilter.equals("leixing")) {
          // The id is set first and then reset to "" if the tapped option was already selected.
          // For example, tapping type X sets its id and marks only X "yes". Tapping X again marks
          // it "no" and clears typeId, so at most one type is selected.
          typeId = typeList.get(position).getId() + "";
          for (int i = 0; i < typeScreens.size(); i++) {
            // Options are matched by label text rather than by position. Any other option is
            // marked unselected.
            if (typeScreens.get(i).getString().equals(typeList.get(position).getName())) {
              if (typeScreens.get(i).getIsselect().equals("yes")) {
                typeScreens.get(i).setIsselect("no");
                typeId = "";
              } else {
                typeScreens.get(i).setIsselect("yes");
              }
            } else {
              typeScreens.get(i).setIsselect("no");
            }
          }
        } else if (currentFilter.equals("edu")) {
          // Price and state send the option's key, while type sends its id. The same
          // select-or-clear toggle applies.
          eduId = eduList.get(position).getKey() + "";
          for (int i = 0; i < eduScreens.size(); i++) {
            if (eduScreens.get(i).getString().equals(eduList.get(position).getValue())) {
              if (eduScreens.get(i).getIsselect().equals("no")) {
                eduScreens.get(i).setIsselect("yes");
              } else {
                eduScreens.get(i).setIsselect("no");
                eduId = "";
              }
            } else {
              eduScreens.get(i).setIsselect("no");
            }
          }
        } else if (currentFilter.equals("state")) {
          stateId = stateList.get(position).getKey() + "";
          for (int i = 0; i < stateScreens.size(); i++) {
            if (stateScreens.get(i).getString().equals(stateList.get(position).getValue())) {
              if (stateScreens.get(i).getIsselect().equals("no")) {
                stateScreens.get(i).setIsselect("yes");
              } else {
                stateScreens.get(i).setIsselect("no");
                stateId = "";
              }
            } else {
              stateScreens.get(i).setIsselect("no");
            }
          }
        } else if (currentFilter.equals("shijian")) {

        }
        // Every tap on the grid reloads the first page with the current keys, even if nothing
        // changed.
        loadOrders();
      }
    });
  }

  /**
   * 点击响应
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.changeprice_listView_layout:
        filterLayout.setVisibility(View.GONE);
        break;
      case R.id.home_screen_edu:
        // currentFilter is set before the panel opens, so a later grid tap indexes the list for
        // this header.
        currentFilter = "edu";
        updateFilterState("edu");
        toggleFilterPanel("edu");
        break;
      case R.id.home_screen_time:
        currentFilter = "shijian";
        // The time header has no panel; updateFilterState moves the sort cycle forward and reloads
        // by itself.
        updateFilterState("shijian");
        break;
      case R.id.home_screen_yewuleixing:
        currentFilter = "leixing";
        updateFilterState("leixing");
        toggleFilterPanel("leixing");
        break;
      case R.id.home_screen_yewuzhuangtai:
        currentFilter = "state";
        updateFilterState("state");
        toggleFilterPanel("state");
        break;
      // A tap on the empty view runs the invite check, which can lead on to order creation.
      case R.id.order_empty:
        if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
          onEmptyClick();
        } else {
          ToastUtil.toastShortMessage("网络连接异常");
        }
        break;
      case R.id.view_no_network_reload:
        if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
          // The loading dialog is dismissed in onResult when any reply arrives.
          loadingDialog.showLoading();
          loadOrders();
        } else {
          ToastUtil.toastShortMessage("网络连接异常");
        }
        break;
    }
  }

  /**
   * 点击列表为空的提示
   */
  public void onEmptyClick() {
    requestFuSang();
  }

  /**
   * 根据选项修改筛选器状态
   *
   * @param filter
   */
  private void updateFilterState(String filter) {
    // Each option header resets sortState to 0 but leaves sortOrder as it was, so the next tap on
    // the time header starts the cycle again at ascending.
    if (filter.equals("leixing")) {
      sortState = 0;
      typeImage.setImageResource(R.drawable.home_shanxuan_xia);
      eduImage.setImageResource(R.drawable.home_shaixuanshang);
      stateImage.setImageResource(R.drawable.home_shaixuanshang);
      timeImage.setImageResource(R.drawable.home_time);
    } else if (filter.equals("edu")) {
      sortState = 0;
      eduImage.setImageResource(R.drawable.home_shanxuan_xia);
      typeImage.setImageResource(R.drawable.home_shaixuanshang);
      stateImage.setImageResource(R.drawable.home_shaixuanshang);
      timeImage.setImageResource(R.drawable.home_time);
    } else if (filter.equals("state")) {
      sortState = 0;
      stateImage.setImageResource(R.drawable.home_shanxuan_xia);
      eduImage.setImageResource(R.drawable.home_shaixuanshang);
      typeImage.setImageResource(R.drawable.home_shaixuanshang);
      timeImage.setImageResource(R.drawable.home_time);
    } else if (filter.equals("shijian")) {
      // The cycle runs 0 to 1 ("asc", up arrow), then 1 to 2 ("desc", down arrow), then back to 0
      // ("", neutral icon).
      if (sortState == 0) {
        sortState += 1;
        timeImage.setImageResource(R.drawable.home_shijian_shang);
        stateImage.setImageResource(R.drawable.home_shaixuanshang);
        eduImage.setImageResource(R.drawable.home_shaixuanshang);
        typeImage.setImageResource(R.drawable.home_shaixuanshang);
      } else if (sortState == 1) {
        sortState += 1;
        timeImage.setImageResource(R.drawable.home_shijian_xia);
        stateImage.setImageResource(R.drawable.home_shaixuanshang);
        eduImage.setImageResource(R.drawable.home_shaixuanshang);
        typeImage.setImageResource(R.drawable.home_shaixuanshang);
      } else {
        sortState = 0;
        timeImage.setImageResource(R.drawable.home_time);
        stateImage.setImageResource(R.drawable.home_shaixuanshang);
        eduImage.setImageResource(R.drawable.home_shaixuanshang);
        typeImage.setImageResource(R.drawable.home_shaixuanshang);
      }
      if (sortState == 1) {
        sortOrder = "asc";
      } else if (sortState == 2) {
        sortOrder = "desc";
      } else if (sortState == 0) {
        sortOrder = "";
      }
      // Only the time branch reloads here; the other headers reload once an option is picked in
      // the grid.
      loadOrders();
    }
  }

  /**
   * 开关筛选器gridView，即选项面板的弹出
   */
  public void toggleFilterPanel(String type) {
    if (screenAdapter == null) {
      return;
    }
    // Tapping any header while the panel is open just closes it, even a different header.
    // currentFilter has already moved, so the next tap opens that header's options.
    if (filterLayout.getVisibility() == View.VISIBLE) {
      filterLayout.setVisibility(View.GONE);
    } else {
      filterLayout.setVisibility(View.VISIBLE);
      if (type.equals("leixing")) {
        screenAdapter.setItems(typeScreens);
        screenAdapter.notifyDataSetChanged();
      } else if (type.equals("edu")) {
        screenAdapter.setItems(eduScreens);
        screenAdapter.notifyDataSetChanged();
      } else {
        screenAdapter.setItems(stateScreens);
        screenAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onDestroyView() {
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The list request is cancelled and set to null, so no list reply lands on this destroyed
    // fragment and a later load builds a new request.
    if (orderRequest != null) {
      orderRequest.cancel();
      orderRequest = null;
    }
    if (!typeList.isEmpty()) {
      typeList.clear();
    }
    if (!eduList.isEmpty()) {
      eduList.clear();
    }
    if (!stateList.isEmpty()) {
      typeList.clear();
    }
    if (!typeScreens.isEmpty()) {
      typeList.clear();
    }
    if (!stateScreens.isEmpty()) {
      typeList.clear();
    }
    if (!timeList.isEmpty()) {
      typeList.clear();
    }
    if (orderAdapter != null) {
      orderAdapter = null;
    }
  }

  /**
   * Returns a fragment with an empty arguments bundle; nothing here reads any arguments.
   */
  public static ZuLinOrderListFragment newInstance() {
    ZuLinOrderListFragment fragment = new ZuLinOrderListFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  //定义处理接收的方法
  @Subscribe
  public void onEventMainThread(OrderEventBusBean event) {
    // Only an event whose order value is "refresh" reloads the list. A null event or a null order
    // is ignored.
    if (event != null && event.getOrder() != null) {
      //如果需要刷新订单
      if (event.getOrder().equals("refresh")) {
        loadOrders();
      }
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    // A dialog is created here only when none exists yet and an activity is attached.
    if (loadingDialog == null && this.getActivity() != null) {
      loadingDialog = new LoadingDialog(this.getActivity());
    }
    // Loads only when the page is shown to the user, the fragment is visible, the list view exists
    // and no request has been made yet. Later visits leave the list as it is, because orderRequest
    // is already set.
    if (isVisibleToUser) {
      if (isVisible()) {
        if (orderRequest == null && pullListView != null) {
          if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(this.getActivity())) {
            loadingDialog.showLoading();
            loadOrders();
          } else {
            // With no network, the no-network layout is shown and its reload button can retry the
            // load.
            noNetworkLayout.setVisibility(View.VISIBLE);
          }
        }
      }
    }
    super.setUserVisibleHint(isVisibleToUser);
  }
}
