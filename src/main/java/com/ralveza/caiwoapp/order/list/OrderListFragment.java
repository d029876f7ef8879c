/*
 * Shows a paged, filterable order list loaded from the server and decides whether the user may
 * open an order-creation screen. onCreateView registers for events and starts loadOrders. Every
 * reply comes back through onResult. For "orderList" replies, the first successful refresh also
 * builds the type, funding and state option lists, and isRefresh decides whether the page replaces
 * or extends orders. Header taps in onClick pick a panel or cycle the time sort. A grid tap sets
 * typeId, eduKey or stateKey, and every change goes back through loadOrders, which always restarts
 * at the first page.
 */
package com.ralveza.caiwoapp.order.list;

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
import com.ralveza.caiwoapp.app.bean.FuSangBean;
import com.ralveza.caiwoapp.app.bean.ImproveInformationBean;
import com.ralveza.caiwoapp.app.bean.MainBean;
import com.ralveza.caiwoapp.app.bean.OrderBean;
import com.ralveza.caiwoapp.app.bean.OrderEventBusBean;
import com.ralveza.caiwoapp.app.bean.ScreenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.order.activity.CreateFaPaiOrderActivity;
import com.ralveza.caiwoapp.home.adapter.ScreenAdapter;
import com.ralveza.caiwoapp.order.adapter.OrderListAdapter2;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.request.MemberSelfRequest;
import com.ralveza.caiwoapp.order.request.OrderIndexRequest;
import com.ralveza.caiwoapp.setting.activity.WanShanXinXiActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Order list screen with three option panels (type, funding, state) and a time sort toggle. Server
 * replies arrive in onResult and are routed by the tag each request was created with:
 * "orderList", "isperfect" or "fusang".
 */
public class OrderListFragment
        extends Fragment
        implements View.OnClickListener, ResponseListener {

    // UI
    private View rootView;
    /**
     * Made visible only when onCreateView finds no network, and hidden again by any "orderList"
     * reply.
     */
    private RelativeLayout noNetworkLayout;
    private TextView reloadText;
    /**
     * Wraps contentListView. Pull-down reloads the first page, and scrolling to the bottom asks
     * for the next page.
     */
    private PullToRefreshListView pullListView;
    private ListView contentListView;
    /**
     * One grid serves all three option panels. showFilterPanel swaps which ScreenBean list the
     * shared screenAdapter shows.
     */
    private GridView screenGrid;
    /**
     * Container around the grid. Tapping it, or picking any grid item, hides it.
     */
    private LinearLayout filterLayout;
    /**
     * Shown in place of the list when a refresh reply carries no orders or is not a success.
     */
    private TextView emptyText;

    // Filter UI
    private TextView typeText, eduText, stateText;
    private ImageView timeArrow, stateArrow, eduArrow, typeArrow;
    private LinearLayout timeLayout;

    // Request
    private OrderIndexRequest orderListRequest;
    /**
     * Created lazily in requestFuSang and reused for later calls.
     */
    private MemberSelfRequest fuSangRequest;

    // Data
    private OrderBean orderBean;
    /**
     * Created on the first refresh that has orders, then reused through setOrders. onDestroy sets
     * it to null.
     */
    private OrderListAdapter2 orderAdapter;
    /**
     * Built once, over typeScreens, on the first successful refresh. Until then showFilterPanel
     * returns early, so the three option headers open nothing.
     */
    private ScreenAdapter screenAdapter;
    private ImproveInformationBean improveInfo;
    private LoadingDialog loadingDialog;
    private OperatorDialog tipDialog;

    // Filter data
    private List<OrderBean.DataBeanX.YwlxBean> typeList = new ArrayList<>();
    private List<OrderBean.DataBeanX.EdBean> eduList = new ArrayList<>();
    private List<OrderBean.DataBeanX.YwztBean> stateList = new ArrayList<>();
    /**
     * Display rows for the grid, each marked "yes" or "no" in isselect. After any grid tap, at
     * most one row in the touched list is "yes".
     */
    private List<ScreenBean> typeScreens = new ArrayList<>();
    private List<ScreenBean> eduScreens = new ArrayList<>();
    private List<ScreenBean> stateScreens = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    /**
     * Backing list for orderAdapter and for item clicks by position. A refresh replaces it with
     * the server's list, and load-more appends to it.
     */
    private List<MainBean.DataBean.OrdersBean> orders = new ArrayList<>();

    // State
    // true while the list is (re)loaded from the first page, false while loading more
    public boolean isRefresh = true;
    /**
     * Last panel header tapped ("leixing", "edu", "state" or "shijian"). It decides which key a
     * grid tap changes.
     */
    private String currentFilter = "";
    /**
     * Null until the first pick, then "" after a selected row is tapped again. It is passed as is
     * to the request.
     */
    private String typeId;
    private String eduKey;
    private String stateKey;
    /**
     * "asc", "desc" or "", derived from sortState in updateFilterIcons.
     */
    private String sortOrder;
    /**
     * Time sort cycle position: 0 unsorted, 1 ascending, 2 descending.
     */
    private int sortState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registration is paired with unregister in onDestroyView, so each new view registers once
        // and events stop reaching a fragment whose view is gone.
        EventBus.getDefault().register(this);
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.fragment_orderpingjia, null);
        // Shown before the first load or a reload. The end of every onResult call hides it.
        loadingDialog = new LoadingDialog(getContext());
        initViews();
        // Loads only when NetUtils.hasNetwork returns true. Otherwise the no-network layout is shown, and its
        // reload text retries through onClick.
        if (NetUtils.hasNetwork(getActivity())) {
            loadingDialog.showLoading();
            loadOrders();
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
        // The view is returned whether or not a load started. The no-network layout stays up until
        // a reply arrives.
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending list request and drops it, so a later loadOrders would build a fresh
        // one.
        if (orderListRequest != null) {
            orderListRequest.cancel();
            orderListRequest = null;
        }
        if (!typeList.isEmpty()) typeList.clear();
        if (!eduList.isEmpty()) eduList.clear();
        if (!stateList.isEmpty()) typeList.clear();
        if (!typeScreens.isEmpty()) typeList.clear();
        if (!stateScreens.isEmpty()) typeList.clear();
        if (!timeList.isEmpty()) typeList.clear();
        if (orderAdapter != null) {
            orderAdapter = null;
        }
    }

    /**
     * Attaches an empty arguments bundle. No arguments are read back in this class.
     */
    public static OrderListFragment newInstance() {
        OrderListFragment instance = new OrderListFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reuses one request tagged "orderList" and always restarts at the first page with the current
     * filters. It sets isRefresh to true, so the reply replaces the list.
     */
    public void loadOrders() {
        isRefresh = true;
        if (orderListRequest == null) {
            orderListRequest = new OrderIndexRequest(this, "orderList");
        }
        // Processing status is fixed to "0". The funding key goes through setEndDate and the sort
        // direction through setTime, unchanged.
        orderListRequest.setOrderProcessingStatus("0");
        orderListRequest.setEndDate(eduKey);
        orderListRequest.setTime(sortOrder);
        orderListRequest.setBusinessType(typeId);
        orderListRequest.setBusinessStatus(stateKey);
        orderListRequest.loadFirstPage();
    }

    public void initViews() {
        noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.view_no_network_relayout2);
        reloadText = (TextView) rootView.findViewById(R.id.view_no_network_reload);
        reloadText.setOnClickListener(this);

        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_order_list);
        contentListView = pullListView.getRefreshableView();
        // Pull-up is off but scroll-load is on, so reaching the bottom of the list fires
        // onPullUpToRefresh.
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        // Null divider plus zero height removes the separators between order rows.
        contentListView.setDivider(null);
        contentListView.setDividerHeight(0);

        timeArrow = (ImageView) rootView.findViewById(R.id.home_screen_time_img);
        stateArrow = (ImageView) rootView.findViewById(R.id.home_screen_yewuzhuangtai_img);
        eduArrow = (ImageView) rootView.findViewById(R.id.home_screen_edu_img);
        typeArrow = (ImageView) rootView.findViewById(R.id.home_screen_yewuleixing_img);
        timeArrow = (ImageView) rootView.findViewById(R.id.home_screen_time_img);
        typeText = (TextView) rootView.findViewById(R.id.home_screen_yewuleixing);
        stateText = (TextView) rootView.findViewById(R.id.home_screen_yewuzhuangtai);
        timeLayout = (LinearLayout) rootView.findViewById(R.id.home_screen_time);
        eduText = (TextView) rootView.findViewById(R.id.home_screen_edu);
        typeText.setText("类型");
        stateText.setText("状态");
        eduText.setText("资金");

        // The grid and its container are found before any reply, because onResult attaches
        // screenAdapter to this grid.
        screenGrid = (GridView) rootView.findViewById(R.id.changeprice_listView);
        filterLayout = (LinearLayout) rootView.findViewById(R.id.changeprice_listView_layout);
        emptyText = (TextView) rootView.findViewById(R.id.order_empty);
        emptyText.setText("您还没有相关订单");
        // All four headers and the panel container share onClick, which tells them apart by view
        // id.
        typeText.setOnClickListener(this);
        stateText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        eduText.setOnClickListener(this);
        filterLayout.setOnClickListener(this);

        // Both helpers attach listeners to views found above, so they must run after the lookups.
        initRefresh();
        initItemClick();
    }

    public void initRefresh() {
        pullListView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        isRefresh = true;
                        loadOrders();
                        // The pull-down indicator is closed at once instead of waiting for the
                        // reply. finishLoading in onResult closes it again.
                        pullListView.onPullDownRefreshComplete();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // False makes the next "orderList" reply append rather than replace. The
                        // null check covers a scroll before any request was built.
                        isRefresh = false;
                        if (orderListRequest != null) {
                            orderListRequest.loadNextPage();
                        }
                    }
                });
    }

    public void initItemClick() {
        contentListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Network is checked per tap. The position indexes orders, so orders must
                        // match what the adapter is showing.
                        if (NetUtils.hasNetwork(OrderListFragment.this.getActivity())) {
                            // Cleared before opening details. The same reset happens before each
                            // creation screen in onResult.
                            MyApplication.createOrderRecordId = "";
                            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(orders.get(position).getId()));
                            intent.putExtras(bundle);
                            // MyApplication.designHeight is reused as the request code.
                            startActivityForResult(intent, MyApplication.designHeight);
                        } else {
                            ToastUtil.toastShortMessage("网络连接异常");
                        }
                    }
                });
    }

    @Override
    public void onResult(String response, String reqType) {
        // Tags are matched exactly, and a reply with any other tag only hides the loading dialog
        // at the end.
        if (reqType.equals("orderList")) {
            noNetworkLayout.setVisibility(View.GONE);
            orderBean = JsonUtils.fromJson(response, OrderBean.class);
            // Only a parsed reply whose code is "1" counts as success. A parse that yields null,
            // or any other code, takes the failure branch.
            if (orderBean != null && orderBean.getCode().equals("1")) {
                // Fewer than 10 orders, or none, means no more pages. For example, a page of 7
                // sets setHasMoreData(false) and a page of 10 sets it to true, so scroll-load
                // keeps asking.
                if (orderBean.getData().getData() == null || orderBean.getData().getData().size() < 10) {
                    finishLoading(false);
                } else {
                    finishLoading(true);
                }
                if (isRefresh) {
                    // Options are built only while typeScreens is still empty, so later refreshes
                    // keep the existing rows and their "yes" marks. If the server sends no types,
                    // the rows are rebuilt on the next refresh.
                    if (typeScreens.isEmpty()) {
                        typeScreens.clear();
                        eduScreens.clear();
                        stateScreens.clear();
                        // The raw lists are replaced by the server's lists so their indexes line
                        // up with the rows built below.
                        typeList = orderBean.getData().getYwlx();
                        eduList = orderBean.getData().getEd();
                        stateList = orderBean.getData().getYwzt();
                        timeList = orderBean.getData().getTime();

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
                    // The adapter and the grid click listener are set up together, exactly once.
                    if (screenAdapter == null) {
                        screenAdapter = new ScreenAdapter(typeScreens);
                        screenGrid.setAdapter(screenAdapter);
                        initScreenClick();
                    }
                    // An empty or missing page hides both the wrapper and the inner list and shows
                    // emptyText.
                    if (orderBean.getData().getData() == null || orderBean.getData().getData().isEmpty()) {
                        emptyText.setVisibility(View.VISIBLE);
                        contentListView.setVisibility(View.GONE);
                        pullListView.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        contentListView.setVisibility(View.VISIBLE);
                        pullListView.setVisibility(View.VISIBLE);
                        // orders now holds the server's list, so later load-more pages are
                        // appended into it.
                        orders = orderBean.getData().getData();
                        if (orderAdapter == null) {
                            orderAdapter = new OrderListAdapter2(orders, getContext());
                            contentListView.setAdapter(orderAdapter);
                        } else {
                            // With an existing adapter, the new list is handed over and the grid
                            // of rows is redrawn instead of creating a new adapter.
                            orderAdapter.setOrders(orders);
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A missing page adds nothing, but the adapter is still refreshed.
                    if (orderBean.getData().getData() != null) orders.addAll(orderBean.getData().getData());
                    orderAdapter.setOrders(orders);
                    orderAdapter.notifyDataSetChanged();
                }
            } else {
                // On a refresh, failure shows the empty state. On load-more it only stops loading
                // and marks no more data.
                if (isRefresh) {
                    emptyText.setVisibility(View.VISIBLE);
                    contentListView.setVisibility(View.GONE);
                    pullListView.setVisibility(View.GONE);
                } else {
                    finishLoading(false);
                }
            }
        } else if (reqType.equals("isperfect")) {
            // "isperfect": state 0 opens the prompt dialog. Otherwise position unit "A1" or "F"
            // must pass the "fusang" check first, and every other unit goes straight to a creation
            // screen.
            improveInfo = JsonUtils.fromJson(response, ImproveInformationBean.class);
            if (improveInfo != null && improveInfo.getCode().equals("1")) {
                if (improveInfo.getData().getState() == 0) {
                    showPerfectInfoDialog();
                } else {
                    if (SpUtils.getInstance(getContext()).getPositionUnit().equals("A1") || SpUtils.getInstance(getContext()).getPositionUnit().equals("F")) {
                        requestFuSang();
                    } else {
                        if (NetUtils.hasNetwork(getActivity())) {
                            MyApplication.createOrderRecordId = "";
                            // Section id "8" picks CreateFaPaiOrderActivity, and any other id
                            // picks IntentionalOrderActivity. The "fusang" branch repeats the same
                            // choice.
                            if (SpUtils.getInstance(getActivity()).getSection_id().equals("8")) {
                                startActivity(new Intent(getActivity(), CreateFaPaiOrderActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), IntentionalOrderActivity.class));
                            }
                        } else {
                            ToastUtil.toastShortMessage("网络连接异常");
                        }
                    }
                }
            } else {
                // Shown when the reply fails to parse or its code is not "1".
                ToastUtil.toastLongMessage("请完善您的个人信息");
            }
        } else if (reqType.equals("fusang")) {
            // Only a success reply with a non-empty data list lets creation proceed. An empty
            // list, a missing list and a failed reply all show the same toast.
            FuSangBean fuSangBean = JsonUtils.fromJson(response, FuSangBean.class);
            if (fuSangBean != null && fuSangBean.getCode().equals("1")) {
                if (fuSangBean.getData() != null && fuSangBean.getData().size() > 0) {
                    if (NetUtils.hasNetwork(OrderListFragment.this.getActivity())) {
                        MyApplication.createOrderRecordId = "";
                        if (SpUtils.getInstance(getActivity()).getSection_id().equals("8")) {
                            startActivity(new Intent(getActivity(), CreateFaPaiOrderActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), IntentionalOrderActivity.class));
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
        // Runs after every reply, whatever its tag, so a loading dialog started anywhere is closed
        // here.
        loadingDialog.hideLoading();
    }

    public void requestFuSang() {
        // Created once and tagged "fusang", so its reply lands in the matching branch of
        // onResult.
        if (fuSangRequest == null)
            fuSangRequest = new MemberSelfRequest(this, "fusang");
        // Each call sends the same request object again. The reply arrives in onResult.
        fuSangRequest.execute();
    }

    private void showPerfectInfoDialog() {
        // The dialog is built once and reused. Texts and the confirm listener are set again on
        // each show.
        if (tipDialog == null)
            tipDialog = new OperatorDialog(getActivity(), false);
        tipDialog.setCancelable(true);
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.setTitleText("温馨提示");
        tipDialog.setConfirmText("去完善");
        tipDialog.setContentText("亲爱的才主,请先完善个人信息");
        tipDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                if (NetUtils.hasNetwork(OrderListFragment.this.getActivity())) {
                    Intent intent = new Intent(OrderListFragment.this.getActivity(), WanShanXinXiActivity.class);
                    // Request code 309 marks the return from the information screen.
                    startActivityForResult(intent, 309);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
        // CENTER_HORIZONTAL (1) plus CENTER_VERTICAL (16) gives 17, which has the same bits as
        // Gravity.CENTER.
        tipDialog.showFixedSize(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
        tipDialog.show();
    }

    /**
     * Closes both indicators. With hasMore false, scroll-load stops firing until setHasMoreData is
     * set to true again.
     */
    private void finishLoading(boolean hasMore) {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(hasMore);
    }

    public void initScreenClick() {
        screenGrid.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The panel hides on every grid tap, before the key is updated.
                        filterLayout.setVisibility(View.GONE);
                        // Single-select toggle. Tapping a row selects it and clears the others,
                        // and tapping the selected row again sets typeId to "". For example, with
                        // A selected, tapping B gives B's id with B "yes" and A "no"; tapping B
                        // again gives "" with every row "no".
                        if (currentFilter.equals("leixing")) {
                            typeId = String.valueOf(typeList.get(position).getId());
                            for (int i = 0; i < typeScreens.size(); i++) {
                                // Rows are matched by display text, not index, so two options with
                                // the same name would both be treated as the tapped row.
                                if (typeScreens.get(i).getString()
                                        .equals(typeList.get(position).getName())) {
                                    if (typeScreens.get(i).getIsselect().equals("yes")) {
                                        typeId = "";
                                        typeScreens.get(i).setIsselect("no");
                                    } else {
                                        typeScreens.get(i).setIsselect("yes");
                                    }
                                } else {
                                    typeScreens.get(i).setIsselect("no");
                                }
                            }
                        } else {
                            // Same toggle for funding, using the option's key for eduKey and its
                            // value for matching rows.
                            if (currentFilter.equals("edu")) {
                                eduKey = String.valueOf(eduList.get(position).getKey());
                                for (int i = 0; i < eduScreens.size(); i++) {
                                    if (eduScreens.get(i).getString()
                                            .equals(eduList.get(position).getValue())) {
                                        if (eduScreens.get(i).getIsselect().equals("no")) {
                                            eduScreens.get(i).setIsselect("yes");
                                        } else {
                                            eduKey = "";
                                            eduScreens.get(i).setIsselect("no");
                                        }
                                    } else {
                                        eduScreens.get(i).setIsselect("no");
                                    }
                                }
                            } else {
                                // Same toggle for state, using key for stateKey and value for
                                // matching rows.
                                if (currentFilter.equals("state")) {
                                    stateKey = String.valueOf(stateList.get(position).getKey());
                                    for (int i = 0; i < stateScreens.size(); i++) {
                                        if (stateScreens.get(i).getString()
                                                .equals(stateList.get(position).getValue())) {
                                            if (stateScreens.get(i).getIsselect().equals("no")) {
                                                stateScreens.get(i).setIsselect("yes");
                                            } else {
                                                stateScreens.get(i).setIsselect("no");
                                                stateKey = "";
                                            }
                                        } else {
                                            stateScreens.get(i).setIsselect("no");
                                        }
                                    }
                                } else {
                                    if (currentFilter.equals("shijian"));
                                }
                            }
                        }
                        // Every grid tap reloads from the first page with the updated keys.
                        loadOrders();
                    }
                });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The reload text retries only when the network is back. Otherwise it shows a toast
            // and stays on the no-network layout.
            case R.id.view_no_network_reload:
                if (NetUtils.hasNetwork(getActivity())) {
                    loadingDialog.showLoading();
                    loadOrders();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            // The time header opens no panel. updateFilterIcons advances the sort and reloads.
            case R.id.home_screen_time:
                currentFilter = "shijian";
                updateFilterIcons("shijian");
                break;
            // Each option header records the panel, updates the arrows, then toggles the shared
            // panel.
            case R.id.home_screen_yewuleixing:
                currentFilter = "leixing";
                updateFilterIcons("leixing");
                showFilterPanel("leixing");
                break;
            case R.id.home_screen_yewuzhuangtai:
                currentFilter = "state";
                updateFilterIcons("state");
                showFilterPanel("state");
                break;
            case R.id.home_screen_edu:
                currentFilter = "edu";
                updateFilterIcons("edu");
                showFilterPanel("edu");
                break;
            // Tapping the panel's backdrop hides it without changing any filter.
            case R.id.changeprice_listView_layout:
                filterLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The chosen option header's arrow points down and the others reset. Choosing an option header
     * sets sortState to 0 but leaves sortOrder as it was, so the last direction stays in the
     * request until the time header is tapped again.
     */
    private void updateFilterIcons(String filterName) {
        if (filterName.equals("leixing")) {
            sortState = 0;
            typeArrow.setImageResource(R.drawable.home_shanxuan_xia);
            eduArrow.setImageResource(R.drawable.home_shaixuanshang);
            stateArrow.setImageResource(R.drawable.home_shaixuanshang);
            timeArrow.setImageResource(R.drawable.home_time);
        } else if (filterName.equals("edu")) {
            sortState = 0;
            eduArrow.setImageResource(R.drawable.home_shanxuan_xia);
            typeArrow.setImageResource(R.drawable.home_shaixuanshang);
            stateArrow.setImageResource(R.drawable.home_shaixuanshang);
            timeArrow.setImageResource(R.drawable.home_time);
        } else {
            if (filterName.equals("state")) {
                sortState = 0;
                stateArrow.setImageResource(R.drawable.home_shanxuan_xia);
                eduArrow.setImageResource(R.drawable.home_shaixuanshang);
                typeArrow.setImageResource(R.drawable.home_shaixuanshang);
                timeArrow.setImageResource(R.drawable.home_time);
            } else if (filterName.equals("shijian")) {
                // cycles through: unsorted -> ascending -> descending
                if (sortState == 0) {
                    sortState++;
                    timeArrow.setImageResource(R.drawable.home_shijian_shang);
                    stateArrow.setImageResource(R.drawable.home_shaixuanshang);
                    eduArrow.setImageResource(R.drawable.home_shaixuanshang);
                    typeArrow.setImageResource(R.drawable.home_shaixuanshang);
                } else {
                    if (sortState == 1) {
                        sortState++;
                        timeArrow.setImageResource(R.drawable.home_shijian_xia);
                        stateArrow.setImageResource(R.drawable.home_shaixuanshang);
                        eduArrow.setImageResource(R.drawable.home_shaixuanshang);
                        typeArrow.setImageResource(R.drawable.home_shaixuanshang);
                    } else {
                        sortState = 0;
                        timeArrow.setImageResource(R.drawable.home_time);
                        stateArrow.setImageResource(R.drawable.home_shaixuanshang);
                        eduArrow.setImageResource(R.drawable.home_shaixuanshang);
                        typeArrow.setImageResource(R.drawable.home_shaixuanshang);
                    }
                }
                // Maps the new state to a direction. From 0, taps give "asc", then "desc", then ""
                // again.
                if (sortState == 1)
                    sortOrder = "asc";
                else if (sortState == 2)
                    sortOrder = "desc";
                else if (sortState == 0)
                    sortOrder = "";
                // Only the time header reloads directly here. Option headers reload only after a
                // grid pick.
                loadOrders();
            }
        }
    }


    /**
     * Toggle: if the panel is open, any header tap closes it, even another header's. Any type
     * other than "leixing" or "edu" shows stateScreens.
     */
    public void showFilterPanel(String type) {
        if (screenAdapter == null) return;
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
            if (type.equals("leixing")) {
                screenAdapter.setItems(typeScreens);
                screenAdapter.notifyDataSetChanged();
            } else {
                if (type.equals("edu")) {
                    screenAdapter.setItems(eduScreens);
                    screenAdapter.notifyDataSetChanged();
                } else {
                    screenAdapter.setItems(stateScreens);
                    screenAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * With no threadMode given, EventBus delivers on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(OrderEventBusBean event) {
        // Only an event whose order text is "refresh" triggers a reload from the first page. Other
        // events are ignored.
        if (event != null && event.getOrder() != null
                && event.getOrder().equals("refresh")) {
            loadOrders();
        }
    }
}
