/*
 * Shows a filterable, paged list of orders in a pull-to-refresh list and lets the user narrow it
 * by business type, amount and status, or sort it by time. Tapping a header sets the active filter
 * kind, changes the arrow icons and opens a grid panel; choosing a grid cell stores a filter value
 * and calls loadOrders, which resends every current filter through one OrderIndexRequest. The
 * request reports back through onResult, which uses the shared refreshing flag to either replace
 * the list or append the next page. The first successful refresh also builds the three filter
 * option lists. Loading starts when the page first becomes visible, when an EventBus refresh event
 * arrives, or from the no-network reload button.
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
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.home.adapter.ScreenAdapter;
import com.ralveza.caiwoapp.order.adapter.OrderListAdapter2;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.request.OrderIndexRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

//订单列表

public class OrderListFragment4 extends Fragment implements View.OnClickListener, ResponseListener {
    private View rootView;//缓存Fragment view

    private PullToRefreshListView orderListView;
    private OrderListAdapter2 orderAdapter;
    private TextView emptyView;

    /**
     * Created on the first loadOrders call and kept for the fragment's life. setUserVisibleHint
     * uses its being null to load only once, and onDestroy cancels and clears it.
     */
    private OrderIndexRequest orderRequest;

    private ListView listView;
    private LoadingDialog loadingDialog;


    private ImageView typeIcon, eduIcon, stateIcon, timeIcon;//头部选择icon，控制上升下降图片
    private TextView typeText, eduText, stateText;//业务类型、金额、业务状态
    private LinearLayout timeLayout;//实现时间点击事件
    private RelativeLayout noNetworkLayout;
    private TextView reloadButton;

    /**
     * Holds the last parsed response and is replaced on every result tagged "orderList".
     */
    private OrderBean orderBean;

    /**
     * Raw option lists from the first successful refresh. A grid position indexes these and the
     * matching ScreenBean list in parallel, so each pair must keep the same order and size.
     */
    private List<OrderBean.DataBeanX.YwlxBean> typeList = new ArrayList<>();
    /**
     * Rows shown by the adapter. A refresh replaces the reference with the response list, and a
     * next-page result appends into it.
     */
    private List<MainBean.DataBean.OrdersBean> orders = new ArrayList<>();//订单数据列表
    private List<OrderBean.DataBeanX.EdBean> eduList = new ArrayList<>();
    private List<OrderBean.DataBeanX.YwztBean> stateList = new ArrayList<>();
    /**
     * Display rows for the filter grid, each marked "yes" or "no". The grid tap handler leaves at
     * most one row marked "yes" per list.
     */
    private List<ScreenBean> typeScreens = new ArrayList<>();
    private List<ScreenBean> eduScreens = new ArrayList<>();
    private List<ScreenBean> stateScreens = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    /**
     * Read in onResult to decide between replacing and appending. loadOrders sets it true, and
     * only a pull-up sets it false.
     */
    public boolean refreshing = true;//判断上拉加载更多,还是下拉刷新请求,true:下拉刷新,false,上拉加载

    private String typeFilter; //业务类型
    private String eduFilter;//金额
    private String stateFilter;//业务状态
    private String timeOrder;//时间排序条件,asc：正序，desc：倒序

    private LinearLayout priceListLayout;
    private GridView filterGrid;
    /**
     * Names the header tapped last. initFilterClick and updateFilterIcons branch on the values
     * "leixing", "edu", "state" and "shijian".
     */
    private String filterType = ""; //选择类型. //leixing,edu,state,shijian
    /**
     * Each time tap moves it 0 → 1 → 2 → 0. Tapping any other header resets it to 0, so the next
     * time tap starts again from ascending.
     */
    private int sortState = 0;// 时间的正序还是倒序，0：代表没排序，1：代表正序，2：代表倒序

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each created view holds one
        // registration.
        EventBus.getDefault().register(this);
        // Inflated without a parent. rootView must be set before initViews because every view
        // lookup goes through it.
        rootView = inflater.inflate(
                R.layout.fragment_orderpingjia, null);
        loadingDialog = new LoadingDialog(getContext());
        initViews();
        return rootView;
    }

    public void loadOrders() {
        //刷新订单
        refreshing = true;
        // The request is created lazily with the tag "orderList", which onResult matches. Every
        // call resends all current filters and marks the result as a refresh.
        if (orderRequest == null) orderRequest = new OrderIndexRequest(this, "orderList");
        // The processing status is fixed at "2" for this list. The other four setters take the
        // current filter values, which are null before any choice and "" after a choice is
        // cleared.
        orderRequest.setOrderProcessingStatus("2");
        orderRequest.setEndDate(eduFilter);
        orderRequest.setTime(timeOrder);
        orderRequest.setBusinessType(typeFilter);
        orderRequest.setBusinessStatus(stateFilter);
        orderRequest.execute();
    }

    /**
     * Looks up the views, sets the header labels and click handlers, then wires refresh and item
     * clicks. It runs from onCreateView before any result arrives, so onResult can rely on these
     * fields.
     */
    public void initViews() {
        noNetworkLayout = rootView.findViewById(R.id.view_no_network_relayout2);//没有网络提示布局
        reloadButton= rootView.findViewById(R.id.view_no_network_reload);
        reloadButton.setOnClickListener(this);
        orderListView = rootView.findViewById(R.id.fragment_order_list);
        listView = orderListView.getRefreshableView();
        // Pulling up from the bottom is off. Instead, scrolling to the end triggers
        // onPullUpToRefresh, which fetches the next page.
        orderListView.setPullLoadEnabled(false);
        orderListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        timeIcon = rootView.findViewById(R.id.home_screen_time_img);
        stateIcon =rootView. findViewById(R.id.home_screen_yewuzhuangtai_img);
        eduIcon = rootView.findViewById(R.id.home_screen_edu_img);
        typeIcon = rootView.findViewById(R.id.home_screen_yewuleixing_img);
        timeIcon = rootView.findViewById(R.id.home_screen_time_img);
        typeText = rootView.findViewById(R.id.home_screen_yewuleixing);
        stateText =rootView. findViewById(R.id.home_screen_yewuzhuangtai);
        timeLayout = rootView.findViewById(R.id.home_screen_time);
        eduText = rootView.findViewById(R.id.home_screen_edu);
        typeText.setText("类型");
        stateText.setText("状态");
        eduText.setText("资金");

        filterGrid = rootView.findViewById(R.id.changeprice_listView);
        priceListLayout = rootView.findViewById(R.id.changeprice_listView_layout);
        emptyView = rootView.findViewById(R.id.order_empty);
        emptyView.setText("您还没有相关订单");

        typeText.setOnClickListener(this);
        stateText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        eduText.setOnClickListener(this);
        priceListLayout.setOnClickListener(this);

        initRefreshListener();
        initItemClick();
    }


    public void initRefreshListener() {
        orderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                loadOrders();
                // The pull-down indicator is closed right after the request is sent, not when its
                // result arrives. updateLoadState closes it again on success.
                orderListView.onPullDownRefreshComplete();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Setting refreshing to false makes onResult append the page. Next-page loading
                // needs the request from an earlier loadOrders; before that, the scroll does
                // nothing.
                refreshing = false;
                if (orderRequest != null) orderRequest.loadNextPage();
            }
        });
    }

    public void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long
                    l) {
                if (NetUtils.hasNetwork(getActivity())) {
                    Intent intent = new Intent(getActivity(),
                            OrderDetailActivity.class);
                    Bundle bundles = new Bundle();
                    // The tapped position indexes orders directly, so orders must stay the same
                    // list the adapter shows.
                    bundles.putString("orderId", String.valueOf(orders.get(i).getId()));
                    intent.putExtras(bundles);
                    // Opens the detail screen with the order id, as a string under "orderId",
                    // using request code 561.
                    startActivityForResult(intent, 561);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }


            }
        });
    }

    /**
     * Handles every response for this listener, and the second argument is the request tag.
     * Results tagged "orderList" are parsed as OrderBean, and only code "1" changes the list. For
     * any other tag, a refresh clears the view and a load-more ends paging. The loading dialog is
     * hidden in every case.
     */
    @Override
    public void onResult(String s, String s2) {
        if (s2.equals("orderList")) {
            // A result arrived, so the no-network prompt is hidden first.
            noNetworkLayout.setVisibility(View.GONE);
            orderBean = JsonUtils.fromJson(s, OrderBean.class);
            if (orderBean != null && orderBean.getCode().equals("1")) {
                // A page of fewer than 10 rows is treated as the last one. For example, 7 rows
                // gives setHasMoreData(false) and scroll-loading stops, while exactly 10 keeps it
                // on.
                if (orderBean.getData().getData() == null || orderBean.getData().getData().size() < 10) {
                    updateLoadState(false);
                } else {
                    updateLoadState(true);
                }


                if (refreshing) {

                    // Filter options are built only while typeScreens is empty, which is on the
                    // first successful refresh. Later refreshes keep the user's "yes"/"no" marks.
                    if (typeScreens.isEmpty()) {//刷新请求，不重复添加
                        typeScreens.clear();
                        eduScreens.clear();
                        stateScreens.clear();
                        //加入业务类型
                        typeList = orderBean.getData().getYwlx();
                        //加入价格
                        eduList = orderBean.getData().getEd();
                        //加入业务状态
                        stateList = orderBean.getData().getYwzt();
                        //加入时间
                        timeList = orderBean.getData().getTime();

                        // Type rows show the name while the filter uses the id. Amount and status
                        // rows show the value while the filter uses the key.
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

                    // The grid adapter is made once, starting with the type rows, and its click
                    // handler is set at the same time. Until then, toggleFilterPanel does nothing.
                    if (screenAdapter == null) {
                        screenAdapter = new ScreenAdapter(typeScreens);
                        filterGrid.setAdapter(screenAdapter);
                        initFilterClick();
                    }

                    // A null or empty page on refresh hides both the list and its wrapper and
                    // shows the empty text instead.
                    if (orderBean.getData().getData() == null || orderBean.getData().getData().isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        orderListView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.VISIBLE);

                        // The adapter is created on the first non-empty refresh. Later refreshes
                        // hand it the new list and redraw.
                        orders = orderBean.getData().getData();
                        if (orderAdapter == null) {
                            orderAdapter = new OrderListAdapter2(orders,getContext());
                            listView.setAdapter(orderAdapter);
                        } else {
                            orderAdapter.setOrders(orders);
                            orderAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    // Next-page rows are appended to the current list. A null page adds nothing,
                    // but the adapter is still redrawn.
                    if (orderBean.getData().getData() != null) orders.addAll(orderBean.getData().getData());
                    orderAdapter.setOrders(orders);
                    orderAdapter.notifyDataSetChanged();
                }
            }


        } else {
            // For any other tag, a refresh shows the empty text, while a load-more only ends
            // paging.
            if (refreshing) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                orderListView.setVisibility(View.GONE);
            } else {
                updateLoadState(false);
            }
        }

        loadingDialog.hideLoading();
    }

    /**
     * Closes both refresh indicators and tells the list whether scrolling to the end should fetch
     * another page.
     */
    private void updateLoadState(boolean b) {
        orderListView.onPullDownRefreshComplete();
        orderListView.onPullUpRefreshComplete();
        orderListView.setHasMoreData(b);
    }

    /**
     * Runs on each grid tap: it hides the panel, updates the filter matching filterType, then
     * reloads. Tapping a row sets its filter and marks it "yes" while every other row becomes
     * "no". Tapping the row already marked "yes" clears the filter to "" and unmarks it. For
     * example, with type rows A, B and C and none chosen, tapping B sets typeFilter to B's id;
     * tapping B again sets it back to "".
     */
    public void initFilterClick() {
        filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                priceListLayout.setVisibility(View.GONE);

                if (filterType.equals("leixing")) {
                    // The filter is set before the loop and cleared inside it if the row was
                    // already selected. Rows are matched by their shown text, not by position.
                    typeFilter = String.valueOf(typeList.get(position).getId());
                    for (int i = 0; i < typeScreens.size(); i++) {
                        if (typeScreens.get(i).getString().equals(typeList.get(position).getName())) {
                            if (typeScreens.get(i).getIsselect().equals("yes")) {
                                typeFilter = "";//取消类型筛选
                                typeScreens.get(i).setIsselect("no");
                            } else {
                                typeScreens.get(i).setIsselect("yes");
                            }
                        } else {
                            typeScreens.get(i).setIsselect("no");
                        }
                    }

                } else if (filterType.equals("edu")) {
                    // For amounts, the stored filter is the option's key, not the value shown in
                    // the grid.
                    eduFilter = String.valueOf(eduList.get(position).getKey());
                    for (int i = 0; i < eduScreens.size(); i++) {
                        if (eduScreens.get(i).getString().equals(eduList.get(position).getValue())) {

                            if (eduScreens.get(i).getIsselect().equals("no")) {
                                eduScreens.get(i).setIsselect("yes");
                            } else {
                                eduFilter = "";//取消edu筛选
                                eduScreens.get(i).setIsselect("no");
                            }
                        } else {
                            eduScreens.get(i).setIsselect("no");
                        }
                    }
                } else if (filterType.equals("state")) {
                    stateFilter = String.valueOf(stateList.get(position).getKey());
                    for (int i = 0; i < stateScreens.size(); i++) {
                        if (stateScreens.get(i).getString().equals(stateList.get(position).getValue())) {
                            if (stateScreens.get(i).getIsselect().equals("no")) {
                                stateScreens.get(i).setIsselect("yes");
                            } else {
                                stateScreens.get(i).setIsselect("no");
                                stateFilter = "";//取消状态筛选
                            }
                        } else {
                            stateScreens.get(i).setIsselect("no");
                        }
                    }
                } else if (filterType.equals("shijian")) {
                }
                // The reload runs even for "shijian", which changes no filter here. Time sorting
                // is applied from updateFilterIcons instead.
                loadOrders();
            }
        });
    }

    /**
     * Taps on the type, amount and status headers set filterType, swap the arrows and open or
     * close the grid. The time header only cycles sorting, which reloads by itself.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeprice_listView_layout:
                // Tapping the area behind the grid closes the panel without changing any filter.
                priceListLayout.setVisibility(View.GONE);
                break;

            case R.id.home_screen_edu:
                filterType = "edu";
                updateFilterIcons(filterType);
                toggleFilterPanel(filterType);
                break;
            case R.id.home_screen_time:
                filterType = "shijian";
                updateFilterIcons(filterType);
                break;

            case R.id.home_screen_yewuleixing:
                filterType = "leixing";
                updateFilterIcons(filterType);
                toggleFilterPanel(filterType);
                break;
            case R.id.home_screen_yewuzhuangtai:
                filterType = "state";
                updateFilterIcons(filterType);
                toggleFilterPanel(filterType);
                break;
            //重新加载页面
            case R.id.view_no_network_reload:
                // With a network, the dialog is shown and a load starts. Without one, only a toast
                // appears and the prompt stays visible.
                if (NetUtils.hasNetwork(getActivity())) {
                    //加载dialog
                    loadingDialog.showLoading();
                    loadOrders();
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;

        }
    }

    //更新筛选Button的样式
    private void updateFilterIcons(String s) {

        // For the three filter headers, the tapped one gets the down arrow and the others the up
        // arrow. The time icon returns to unsorted and sortState to 0. These branches only change
        // icons; loading happens after a grid choice.
        if (s.equals("leixing")) {
            sortState = 0;
            typeIcon.setImageResource(R.drawable.home_shanxuan_xia);
            eduIcon.setImageResource(R.drawable.home_shaixuanshang);
            stateIcon.setImageResource(R.drawable.home_shaixuanshang);
            timeIcon.setImageResource(R.drawable.home_time);
        } else if (s.equals("edu")) {
            sortState = 0;
            eduIcon.setImageResource(R.drawable.home_shanxuan_xia);
            typeIcon.setImageResource(R.drawable.home_shaixuanshang);
            stateIcon.setImageResource(R.drawable.home_shaixuanshang);
            timeIcon.setImageResource(R.drawable.home_time);
        } else if (s.equals("state")) {
            sortState = 0;
            stateIcon.setImageResource(R.drawable.home_shanxuan_xia);
            eduIcon.setImageResource(R.drawable.home_shaixuanshang);
            typeIcon.setImageResource(R.drawable.home_shaixuanshang);
            timeIcon.setImageResource(R.drawable.home_time);
        } else if (s.equals("shijian")) {
            // Each time tap advances the sort. Going from 0 to 1 shows the up arrow, from 1 to 2
            // the down arrow, and from 2 back to 0 the plain icon. The other three icons reset on
            // every tap.
            if (sortState == 0) {
                sortState = sortState + 1;
                timeIcon.setImageResource(R.drawable.home_shijian_shang);
                stateIcon.setImageResource(R.drawable.home_shaixuanshang);
                eduIcon.setImageResource(R.drawable.home_shaixuanshang);
                typeIcon.setImageResource(R.drawable.home_shaixuanshang);

            } else if (sortState == 1) {
                sortState = sortState + 1;
                timeIcon.setImageResource(R.drawable.home_shijian_xia);
                stateIcon.setImageResource(R.drawable.home_shaixuanshang);
                eduIcon.setImageResource(R.drawable.home_shaixuanshang);
                typeIcon.setImageResource(R.drawable.home_shaixuanshang);

            } else {
                sortState = 0;
                timeIcon.setImageResource(R.drawable.home_time);
                stateIcon.setImageResource(R.drawable.home_shaixuanshang);
                eduIcon.setImageResource(R.drawable.home_shaixuanshang);
                typeIcon.setImageResource(R.drawable.home_shaixuanshang);
            }
            // The new state maps to the request value: 1 gives "asc", 2 gives "desc", and 0 gives
            // "" to drop sorting. The reload below then sends it.
            if (sortState == 1) {
                timeOrder = "asc";
            } else if (sortState == 2) {
                timeOrder = "desc";
            } else if (sortState == 0) {
                timeOrder = "";
            }
            loadOrders();//筛选，刷新页面
        }
    }

    /**
     * Shared by all three filter kinds. toggleFilterPanel swaps which ScreenBean list it shows.
     */
    private ScreenAdapter screenAdapter;

    /**
     * Opens the grid panel for a filter kind, or closes it when it is already open. Any value
     * other than "leixing" or "edu" shows the status rows. Open or close depends only on
     * visibility, so tapping a second header while the panel is open closes it rather than
     * switching lists.
     */
    public void toggleFilterPanel(String s) {
        if (screenAdapter == null) return;
        if (priceListLayout.getVisibility() == View.VISIBLE) {
            priceListLayout.setVisibility(View.GONE);
        } else {
            priceListLayout.setVisibility(View.VISIBLE);
            if (s.equals("leixing")) {
                //业务类型
                screenAdapter.setItems(typeScreens);
                screenAdapter.notifyDataSetChanged();

            } else if (s.equals("edu")) {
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
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending request is cancelled and the field is released.
        if (orderRequest != null) {
            orderRequest.cancel();
            orderRequest = null;
        }
        // Emptying typeScreens matters, because onResult rebuilds the filter rows only while that
        // list is empty.
        if (!typeList.isEmpty()) typeList.clear();
        if (!eduList.isEmpty()) eduList.clear();
        if (!stateList.isEmpty()) stateList.clear();
        if (!typeScreens.isEmpty()) typeScreens.clear();
        if (!stateScreens.isEmpty()) stateScreens.clear();
        if (!timeList.isEmpty()) timeList.clear();
        if (orderAdapter != null) {
            orderAdapter = null;
        }
    }

    public static OrderListFragment4 newInstance() {

        // The fragment is built with an empty argument bundle. No arguments are read by the shown
        // code.
        Bundle args = new Bundle();

        OrderListFragment4 fragment = new OrderListFragment4();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    //eventbus传值
    @Subscribe
    public void onEventMainThread(OrderEventBusBean event) {
        // Only an event whose order text equals "refresh" triggers a reload. Null events and other
        // texts are ignored.
        if (event != null) {
            if (event.getOrder() != null && event.getOrder().equals("refresh"))
                loadOrders();
        }
    }

    //fragment预加载
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A dialog is made here only when none exists yet, so hideLoading in onResult acts on
        // the one that was shown.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        // The first load happens here. It needs the page shown to the user, its view visible, no
        // request made yet, and initViews already run. With a network, it shows the dialog and
        // loads; without one, it shows the no-network prompt instead.
        if (isVisibleToUser) {
            if (isVisible()) {
                if (orderRequest == null) {
                    if (orderListView != null) {
                        if (NetUtils.hasNetwork(getActivity())) {
                            if (NetUtils.hasNetwork(getActivity())) {
                                //加载dialog
                                loadingDialog.showLoading();
                                loadOrders();
                            }else{
                                noNetworkLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            noNetworkLayout.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        }
        // The hint is passed on to Fragment in every case, whether or not a load started.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
