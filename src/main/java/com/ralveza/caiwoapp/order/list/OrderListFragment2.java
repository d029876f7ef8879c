/*
 * Lists orders in a pull-to-refresh list with tabs for business type, state and amount, plus a
 * time tab that cycles a sort. A filter tab opens a shared grid panel holding that tab's options.
 * A pick there, or a tap on the time tab, calls loadOrders, which resends every current query
 * value on one reused OrderIndexRequest. Replies come back through onResult, which also builds the
 * option lists from the first successful first-page reply. Before each request the isFirstPage
 * flag is set, so the reply either replaces the list or extends it.
 */
package com.ralveza.caiwoapp.order.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.ralveza.caiwoapp.app.bean.MainBean;
import com.ralveza.caiwoapp.app.bean.OrderBean;
import com.ralveza.caiwoapp.app.bean.OrderEventBusBean;
import com.ralveza.caiwoapp.app.bean.ScreenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.adapter.ScreenAdapter;
import com.ralveza.caiwoapp.order.adapter.OrderListAdapter2;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.request.OrderIndexRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows orders with three single-choice filters (type, state, edu) plus a three-step time sort.
 * Every change restarts from page one, and all replies arrive in onResult under the tag
 * "orderList".
 */
public class OrderListFragment2 extends Fragment implements View.OnClickListener, ResponseListener {
    /**
     * Panel that wraps filterGrid. toggleFilterPanel shows and hides it, a tap on its background
     * closes it, and any grid pick hides it.
     */
    private LinearLayout filterLayout;
    private TextView eduText;
    private TextView stateText;
    private TextView businessTypeText;
    private ImageView timeImage;
    private ImageView eduImage;
    private ImageView stateImage;
    private ImageView businessTypeImage;
    private LinearLayout timeLayout;

    private RelativeLayout noNetworkLayout;
    private TextView reloadButton;
    private TextView emptyText;

    /**
     * Query values that loadOrders sends on every request. Each is null until first chosen and
     * becomes an empty string when its selected option is tapped again.
     */
    private String stateKey;
    private String businessType;
    private String eduKey;
    private String sortOrder;
    /**
     * Moves 0→1→2→0 on each time-tab tap and decides sortOrder. The type, state and amount tabs
     * set it back to 0.
     */
    private int timeSortState = 0; // 0=无,1=升序,2=降序
    /**
     * Records the last tab tapped, so the grid listener knows which option list a tapped index
     * belongs to.
     */
    private String currentFilter = ""; // shijian, leixing, state, edu

    /**
     * One adapter serves all three option lists. toggleFilterPanel swaps its items, and onResult
     * creates it once.
     */
    private ScreenAdapter filterAdapter;
    /**
     * Each ScreenBean list follows its server list index for index. It holds the display text and
     * a "yes" or "no" selection mark.
     */
    private List<ScreenBean> businessTypeScreens = new ArrayList<>();
    private List<ScreenBean> eduScreens = new ArrayList<>();
    private List<ScreenBean> stateScreens = new ArrayList<>();

    /**
     * Rows the order adapter shows, read by row index on item click. A first page replaces it and
     * later pages are appended.
     */
    private List<MainBean.DataBean.OrdersBean> orders = new ArrayList<>();
    private ListView listView;

    private LoadingDialog loadingDialog;

    private OrderListAdapter2 orderAdapter;
    private OrderBean orderBean;
    private GridView filterGrid;
    private PullToRefreshListView orderListView;
    private OrderIndexRequest orderRequest;
    /**
     * Raw option lists from the reply. A grid index i selects element i here to get the id or key
     * that is sent.
     */
    private List<OrderBean.DataBeanX.YwlxBean> businessTypes = new ArrayList<>();
    private List<OrderBean.DataBeanX.EdBean> eduItems = new ArrayList<>();
    private List<OrderBean.DataBeanX.YwztBean> stateItems = new ArrayList<>();
    private List<String> timeOptions = new ArrayList<>();
    /**
     * onResult reads this flag when the reply arrives, to decide whether to replace the list or
     * append to it. It must therefore be set before the matching request is sent.
     */
    public boolean isFirstPage = true;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each view lifetime registers once.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_orderpingjia, null);
        // Made unconditionally, replacing any dialog that setUserVisibleHint created earlier.
        loadingDialog = new LoadingDialog(getContext());
        initViews();
        return rootView;
    }

    /**
     * Arguments bundle is empty; the fragment takes no parameters.
     */
    public static OrderListFragment2 newInstance() {
        OrderListFragment2 fragment = new OrderListFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets isFirstPage so the reply replaces the list. The request is created lazily with this
     * fragment as listener and the tag "orderList", so its reply reaches onResult.
     */
    public void loadOrders() {
        isFirstPage = true;
        if (null == orderRequest) {
            orderRequest = new OrderIndexRequest(this, "orderList");
        }
        // The processing status is fixed; only the values below change with the user's choices.
        orderRequest.setOrderProcessingStatus("4,5");
        // Every value is re-sent on each call, so filters the user did not touch stay in force
        // across reloads. eduKey travels through setEndDate.
        orderRequest.setEndDate(eduKey);
        orderRequest.setTime(sortOrder);
        orderRequest.setBusinessType(businessType);
        orderRequest.setBusinessStatus(stateKey);
        // Later pages are requested with loadNextPage on this same object, which is why it is kept
        // rather than rebuilt.
        orderRequest.loadFirstPage();
    }

    public void initViews() {
        noNetworkLayout = rootView.findViewById(R.id.view_no_network_relayout2);
        reloadButton = rootView.findViewById(R.id.view_no_network_reload);
        reloadButton.setOnClickListener(this);

        orderListView = rootView.findViewById(R.id.fragment_order_list);
        listView = orderListView.getRefreshableView();
        orderListView.setPullLoadEnabled(false);
        orderListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        timeImage = rootView.findViewById(R.id.home_screen_time_img);
        stateImage = rootView.findViewById(R.id.home_screen_yewuzhuangtai_img);
        eduImage = rootView.findViewById(R.id.home_screen_edu_img);
        businessTypeImage = rootView.findViewById(R.id.home_screen_yewuleixing_img);
        timeImage = rootView.findViewById(R.id.home_screen_time_img);

        businessTypeText = rootView.findViewById(R.id.home_screen_yewuleixing);
        stateText = rootView.findViewById(R.id.home_screen_yewuzhuangtai);
        timeLayout = rootView.findViewById(R.id.home_screen_time);
        eduText = rootView.findViewById(R.id.home_screen_edu);
        // Default tab captions are set in code, not taken from the layout.
        businessTypeText.setText("类型");
        stateText.setText("状态");
        eduText.setText("资金");
        filterGrid = rootView.findViewById(R.id.changeprice_listView);
        filterLayout = rootView.findViewById(R.id.changeprice_listView_layout);
        emptyText = rootView.findViewById(R.id.order_empty);
        emptyText.setText("您还没有相关订单");

        // Tab taps and panel background taps all route to onClick.
        businessTypeText.setOnClickListener(this);
        stateText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        eduText.setOnClickListener(this);
        filterLayout.setOnClickListener(this);

        // The grid's item listener is not attached here; onResult adds it once the filter adapter
        // exists.
        initRefreshListener();
        initItemClickListener();
    }

    public void initRefreshListener() {
        orderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isFirstPage = true;
                // Restarts from page one with the current filters.
                loadOrders();
                orderListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Must be false before loadNextPage so onResult appends the reply. Before the
                // first load no request exists, and a pull does nothing.
                isFirstPage = false;
                if (orderRequest != null) {
                    orderRequest.loadNextPage();
                }
            }
        });
    }

    public void initItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                // Opens the detail screen only when NetUtils.hasNetwork(getActivity()) returns true; otherwise it
                // shows a toast.
                if (!NetUtils.hasNetwork(getActivity())) {
                    ToastUtil.toastShortMessage("网络连接异常");
                } else {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The row index maps straight into orders, since the adapter was built from or
                    // handed this same list.
                    bundle.putString("orderId", String.valueOf(orders.get(index).getId()));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 561);
                }
            }
        });
    }

    @Override
    public void onResult(String result, String tag) {
        // Replies with other tags skip all handling, but the loading dialog below is still hidden.
        if (tag.equals("orderList")) {
            // A reply with this tag means the server answered, so the no-network panel is hidden
            // before parsing.
            noNetworkLayout.setVisibility(View.GONE);
            orderBean = JsonUtils.fromJson(result, OrderBean.class);
            // Only a parsed reply with code "1" counts as success. A null parse or any other code
            // goes to the failure branch.
            if (null != orderBean && orderBean.getCode().equals("1")) {
                // A page under 10 rows counts as the last. Example: 10 rows gives
                // setHasMoreData(true); 7 rows or null data gives false. This check runs for first
                // pages too.
                if (orderBean.getData().getData() == null || orderBean.getData().getData().size() < 10) {
                    finishLoading(false);
                } else {
                    finishLoading(true);
                }
                if (isFirstPage) {
                    // Option lists are built only from the first successful first-page reply.
                    // Later reloads reuse them, so their "yes" marks survive each filter change.
                    if (businessTypeScreens.isEmpty()) {
                        businessTypeScreens.clear();
                        eduScreens.clear();
                        stateScreens.clear();
                        businessTypes = orderBean.getData().getYwlx();
                        eduItems = orderBean.getData().getEd();
                        stateItems = orderBean.getData().getYwzt();
                        timeOptions = orderBean.getData().getTime();
                        for (int i = 0; i < businessTypes.size(); i++) {
                            ScreenBean bean = new ScreenBean();
                            bean.setIsselect("no");
                            bean.setString(businessTypes.get(i).getName());
                            businessTypeScreens.add(bean);
                        }
                        for (int i = 0; i < eduItems.size(); i++) {
                            ScreenBean bean = new ScreenBean();
                            bean.setIsselect("no");
                            bean.setString(eduItems.get(i).getValue());
                            eduScreens.add(bean);
                        }
                        for (int i = 0; i < stateItems.size(); i++) {
                            ScreenBean bean = new ScreenBean();
                            bean.setIsselect("no");
                            bean.setString(stateItems.get(i).getValue());
                            stateScreens.add(bean);
                        }
                    }
                    // The adapter and grid listener are made once. Until this first reply,
                    // toggleFilterPanel returns without opening anything.
                    if (filterAdapter == null) {
                        filterAdapter = new ScreenAdapter(businessTypeScreens);
                        filterGrid.setAdapter(filterAdapter);
                        initFilterClickListener();
                    }
                    if (null != orderBean.getData().getData() && !orderBean.getData().getData().isEmpty()) {
                        emptyText.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.VISIBLE);
                        // The reply's list is adopted by reference. Later pages are added onto
                        // this same list.
                        orders = orderBean.getData().getData();
                        if (orderAdapter == null) {
                            orderAdapter = new OrderListAdapter2(orders, getContext());
                            listView.setAdapter(orderAdapter);
                        } else {
                            orderAdapter.setOrders(orders);
                            orderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty first page hides the list and shows the empty-state text.
                        emptyText.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        orderListView.setVisibility(View.GONE);
                    }
                } else {
                    // Appends to the list the first page stored, then redraws through the adapter
                    // that page created.
                    if (orderBean.getData().getData() != null) orders.addAll(orderBean.getData().getData());
                    orderAdapter.setOrders(orders);
                    orderAdapter.notifyDataSetChanged();
                }
            } else {
                // A failed first page shows the empty state. A failed later page only ends the
                // footer and stops further paging.
                if (isFirstPage) {
                    emptyText.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    orderListView.setVisibility(View.GONE);
                } else {
                    finishLoading(false);
                }
            }
        }
        // Runs for every reply, whatever its tag or outcome.
        loadingDialog.hideLoading();
    }

    /**
     * Ends both refresh indicators and sets whether the list may load more pages.
     */
    private void finishLoading(boolean hasMore) {
        orderListView.onPullDownRefreshComplete();
        orderListView.onPullUpRefreshComplete();
        orderListView.setHasMoreData(hasMore);
    }

    /**
     * The tapped index is read against whichever raw list matches currentFilter. This holds
     * because toggleFilterPanel filled the grid with that tab's ScreenBeans in the same order.
     */
    public void initFilterClickListener() {
        filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                //展示的是筛选项
                filterLayout.setVisibility(View.GONE);

                if (currentFilter.equals("leixing")) {
                    // Takes the id first, then scans by name for single choice. Example: tapping
                    // unmarked A sets businessType to A's id, marks A "yes" and all others "no".
                    // Tapping A again sets businessType to "" and marks every entry "no".
                    businessType = String.valueOf(businessTypes.get(index).getId());
                    for (int i = 0; i < businessTypeScreens.size(); i++) {
                        if (businessTypeScreens.get(i).getString().equals(businessTypes.get(index).getName())) {
                            if (businessTypeScreens.get(i).getIsselect().equals("yes")) {
                                businessType = "";
                                businessTypeScreens.get(i).setIsselect("no");
                            } else {
                                businessTypeScreens.get(i).setIsselect("yes");
                            }
                        } else {
                            businessTypeScreens.get(i).setIsselect("no");
                        }
                    }
                } else if (currentFilter.equals("edu")) {
                    // Same single-choice toggle as the type branch, keyed by the option's key and
                    // matched on its value.
                    eduKey = String.valueOf(eduItems.get(index).getKey());
                    for (int j = 0; j < eduScreens.size(); j++) {
                        if (eduScreens.get(j).getString().equals(eduItems.get(index).getValue())) {
                            if (eduScreens.get(j).getIsselect().equals("no")) {
                                eduScreens.get(j).setIsselect("yes");
                            } else {
                                eduKey = "";
                                eduScreens.get(j).setIsselect("no");
                            }
                        } else {
                            eduScreens.get(j).setIsselect("no");
                        }
                    }
                } else if (currentFilter.equals("state")) {
                    // Same toggle for state: a second tap on the marked option clears stateKey to
                    // "".
                    stateKey = String.valueOf(stateItems.get(index).getKey());
                    for (int k = 0; k < stateScreens.size(); k++) {
                        if (stateScreens.get(k).getString().equals(stateItems.get(index).getValue())) {
                            if (stateScreens.get(k).getIsselect().equals("no")) {
                                stateScreens.get(k).setIsselect("yes");
                            } else {
                                stateScreens.get(k).setIsselect("no");
                                stateKey = "";
                            }
                        } else {
                            stateScreens.get(k).setIsselect("no");
                        }
                    }
                } else if (currentFilter.equals("shijian")) {
                }
                // Reloads after every pick, so adding or clearing a filter shows at once.
                loadOrders();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_screen_yewuleixing:
                currentFilter = "leixing";
                // Icons update first, which also sets the time sort state back to 0. The panel
                // then opens with this tab's options, or closes if it was already open.
                updateFilterIcons("leixing");
                toggleFilterPanel("leixing");
                break;
            case R.id.home_screen_yewuzhuangtai:
                currentFilter = "state";
                updateFilterIcons("state");
                toggleFilterPanel("state");
                break;
            case R.id.home_screen_edu:
                currentFilter = "edu";
                updateFilterIcons("edu");
                toggleFilterPanel("edu");
                break;
            // A tap on the panel background around the grid dismisses it without changing any
            // filter.
            case R.id.changeprice_listView_layout:
                filterLayout.setVisibility(View.GONE);
                break;
            case R.id.home_screen_time:
                // The time tab has no panel. updateFilterIcons advances the sort and reloads by
                // itself.
                currentFilter = "shijian";
                updateFilterIcons(currentFilter);
                break;
            case R.id.view_no_network_reload:
                // Reload only proceeds with a connection and shows the loading dialog, which
                // onResult hides.
                if (NetUtils.hasNetwork(getActivity())) {
                    loadingDialog.showLoading();
                    loadOrders();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
        }
    }

    /**
     * For a filter tab, turns its arrow down, the others up, and the time icon neutral. For the
     * time tab, it advances the three-step sort and reloads.
     */
    private void updateFilterIcons(String type) {
        if (type.equals("leixing")) {
            timeSortState = 0;
            businessTypeImage.setImageResource(R.drawable.home_shanxuan_xia);
            eduImage.setImageResource(R.drawable.home_shaixuanshang);
            stateImage.setImageResource(R.drawable.home_shaixuanshang);
            timeImage.setImageResource(R.drawable.home_time);

        } else if (type.equals("edu")) {
            timeSortState = 0;
            eduImage.setImageResource(R.drawable.home_shanxuan_xia);
            businessTypeImage.setImageResource(R.drawable.home_shaixuanshang);
            stateImage.setImageResource(R.drawable.home_shaixuanshang);
            timeImage.setImageResource(R.drawable.home_time);
        } else if (type.equals("state")) {
            timeSortState = 0;
            stateImage.setImageResource(R.drawable.home_shanxuan_xia);
            eduImage.setImageResource(R.drawable.home_shaixuanshang);
            businessTypeImage.setImageResource(R.drawable.home_shaixuanshang);
            timeImage.setImageResource(R.drawable.home_time);
        } else if (type.equals("shijian")) {
            if (timeSortState == 0) {
                timeSortState += 1;
                timeImage.setImageResource(R.drawable.home_shijian_shang);
                stateImage.setImageResource(R.drawable.home_shaixuanshang);
                eduImage.setImageResource(R.drawable.home_shaixuanshang);
                businessTypeImage.setImageResource(R.drawable.home_shaixuanshang);
            } else if (timeSortState == 1) {
                timeSortState += 1;
                timeImage.setImageResource(R.drawable.home_shijian_xia);
                stateImage.setImageResource(R.drawable.home_shaixuanshang);
                eduImage.setImageResource(R.drawable.home_shaixuanshang);
                businessTypeImage.setImageResource(R.drawable.home_shaixuanshang);
            } else {
                timeSortState = 0;
                timeImage.setImageResource(R.drawable.home_time);
                stateImage.setImageResource(R.drawable.home_shaixuanshang);
                eduImage.setImageResource(R.drawable.home_shaixuanshang);
                businessTypeImage.setImageResource(R.drawable.home_shaixuanshang);
            }
            // Turns the state into the value sent through setTime: 1 gives "asc", 2 gives "desc",
            // 0 gives "". Example: three taps from 0 give asc, then desc, then "".
            if (timeSortState == 1)
                sortOrder = "asc";
            else if (timeSortState == 2)
                sortOrder = "desc";
            else if (timeSortState == 0)
                sortOrder = "";
            // Only the time branch reloads here; filter tabs reload after a grid pick.
            loadOrders();
        }
    }

    /**
     * Tapping any tab while the panel is open closes it instead of switching lists. The else
     * branch fills the grid with the state options for "state" or any other type.
     */
    public void toggleFilterPanel(String type) {
        if (filterAdapter == null) {
            return;
        }
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
            if (type.equals("leixing")) {
                filterAdapter.setItems(businessTypeScreens);
                filterAdapter.notifyDataSetChanged();
            } else if (type.equals("edu")) {
                filterAdapter.setItems(eduScreens);
                filterAdapter.notifyDataSetChanged();
            } else {
                filterAdapter.setItems(stateScreens);
                filterAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != orderRequest) {
            // Cancels the pending request and drops the reference, so any later load builds a new
            // one.
            orderRequest.cancel();
            orderRequest = null;
        }
        // These lists came from the last reply that built the options, and are emptied here with
        // the screen's own lists.
        if (!businessTypes.isEmpty()) businessTypes.clear();
        if (!eduItems.isEmpty()) eduItems.clear();
        if (!stateItems.isEmpty()) stateItems.clear();
        if (!businessTypeScreens.isEmpty()) businessTypeScreens.clear();
        if (!stateScreens.isEmpty()) stateScreens.clear();
        if (!timeOptions.isEmpty()) timeOptions.clear();
        if (null != orderAdapter) {
            orderAdapter = null;
        }
    }

    /**
     * Loads only when the fragment becomes visible with its list view built and before any request
     * exists, so this first load happens once. After that, refresh, filters and reload call
     * loadOrders. Calls made before onCreateView find orderListView null and load nothing. A
     * LoadingDialog is made here only when none exists yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(getActivity());
        }
        // Needs all four conditions: a visible fragment, a built list view, and no request yet.
        if (isVisibleToUser && isVisible() && null == orderRequest && null != orderListView) {
            if (!NetUtils.hasNetwork(getActivity())) {
                noNetworkLayout.setVisibility(View.VISIBLE);
            } else {
                if (NetUtils.hasNetwork(getActivity())) {
                    loadingDialog.showLoading();
                    loadOrders();
                } else {
                    noNetworkLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // The framework's visibility hint is updated after the load decision.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe
    public void onEventMainThread(OrderEventBusBean event) {

    }
}
