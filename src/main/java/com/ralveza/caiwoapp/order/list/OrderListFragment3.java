/*
 * Shows a paged, pull-to-refresh list of orders and lets the user narrow it by type, funds ("edu")
 * and status through one shared filter grid, plus a time sort that cycles on each tap. Every
 * reload goes through loadOrders, which copies the current filter fields into a single reused
 * OrderIndexRequest and asks for the first page; paging asks the same request for the next page.
 * Responses come back to onResult, which fills the filter option lists from the first successful
 * response and then replaces or appends list rows depending on the shared refreshing flag. The
 * first load starts from onResume or setUserVisibleHint only while orderRequest is still null, and
 * an EventBus "refresh" event reloads at any time.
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
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.adapter.OrderListAdapter2;
import com.ralveza.caiwoapp.order.request.OrderIndexRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment3 extends Fragment implements View.OnClickListener, ResponseListener {
    private TextView typeText;
    private TextView eduText;
    private TextView statusText;
    private LinearLayout timeLayout;
    private RelativeLayout noNetworkLayout;
    private ImageView timeImage;
    private ImageView statusImage;
    private ImageView eduImage;
    private ImageView typeImage;
    private LinearLayout filterLayout;
    private GridView filterGrid;
    private TextView emptyView;
    private TextView reloadButton;
    private PullToRefreshListView orderListView;
    private LoadingDialog loadingDialog;
    private ListView listView;
    private View rootView;
    /**
     * The four filter values start as null, become "" when the user deselects an option, and are
     * passed to the request unchanged on every loadOrders call.
     */
    private String typeId;
    private String eduId;
    private String stateId;
    private String sortOrder;
    /**
     * Remembers which header was tapped last, so the grid click handler knows which option list
     * the tapped position indexes into; empty until the first header tap.
     */
    private String filterType = "";
    /**
     * Time-sort cycle state: 0, 1 or 2. It is reset to 0 whenever another filter header is tapped.
     */
    private int sortStep = 0;
    /**
     * Raw option lists taken from the first successful response; grid position N maps to index N
     * here because the screen lists are built in the same order.
     */
    private List<OrderBean.DataBeanX.YwlxBean> typeList = new ArrayList<>();
    private List<MainBean.DataBean.OrdersBean> orderItems = new ArrayList<>();

    private List<OrderBean.DataBeanX.EdBean> eduList = new ArrayList<>();
    private List<OrderBean.DataBeanX.YwztBean> statusList = new ArrayList<>();

    /**
     * Display entries for the grid, kept index-for-index with the raw lists; isselect holds "yes"
     * or "no" and marks the single chosen option.
     */
    private List<ScreenBean> typeScreens = new ArrayList<>();
    private List<ScreenBean> eduScreens = new ArrayList<>();
    private List<ScreenBean> statusScreens = new ArrayList<>();

    private List<String> timeList = new ArrayList<>();

    private ScreenAdapter screenAdapter;
    /**
     * True means the next onResult replaces the list with a first page; false means it appends a
     * following page.
     */
    public boolean refreshing = true;
    /**
     * Created lazily by loadOrders. While it is null no load has started, which is what onResume
     * and setUserVisibleHint check before the first load; onDestroy cancels it and sets it back to
     * null.
     */
    private OrderIndexRequest orderRequest;
    private OrderListAdapter2 orderAdapter;
    private OrderBean orderBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each created view has exactly one
        // registration.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_orderpingjia, null);
        loadingDialog = new LoadingDialog(getContext());
        initViews();
        return rootView;
    }

    /**
     * Always requests the first page, so any filter or sort change restarts paging. For example,
     * after choosing a type with id 7 and tapping the time header once, the request carries
     * businessType "7" and time "asc".
     */
    public void loadOrders() {
        refreshing = true;
        if (orderRequest == null) {
            // The flag "orderList" must match the check in onResult, or responses are treated as
            // failures.
            orderRequest = new OrderIndexRequest(this, "orderList");
        }
        orderRequest.setOrderProcessingStatus("6");
        orderRequest.setEndDate(eduId);
        orderRequest.setTime(sortOrder);
        orderRequest.setBusinessType(typeId);
        orderRequest.setBusinessStatus(stateId);
        // The result arrives later in onResult under the "orderList" flag.
        orderRequest.loadFirstPage();


    }

    /**
     * Looks views up in rootView, so it must run after the inflate in onCreateView; the header and
     * panel click listeners all route to this fragment's onClick.
     */
    public void initViews() {
        noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.view_no_network_relayout2);
        reloadButton = (TextView) rootView.findViewById(R.id.view_no_network_reload);
        reloadButton.setOnClickListener(this);
        orderListView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_order_list);
        listView = orderListView.getRefreshableView();
        // Paging is driven by scroll loading rather than the pull-up gesture; the next page is
        // requested in onPullUpToRefresh.
        orderListView.setPullLoadEnabled(false);
        orderListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        timeImage = (ImageView) rootView.findViewById(R.id.home_screen_time_img);
        statusImage = (ImageView) rootView.findViewById(R.id.home_screen_yewuzhuangtai_img);
        eduImage = (ImageView) rootView.findViewById(R.id.home_screen_edu_img);
        typeImage = (ImageView) rootView.findViewById(R.id.home_screen_yewuleixing_img);
        timeImage = (ImageView) rootView.findViewById(R.id.home_screen_time_img);
        typeText = (TextView) rootView.findViewById(R.id.home_screen_yewuleixing);
        statusText = (TextView) rootView.findViewById(R.id.home_screen_yewuzhuangtai);
        timeLayout = (LinearLayout) rootView.findViewById(R.id.home_screen_time);
        eduText = (TextView) rootView.findViewById(R.id.home_screen_edu);
        typeText.setText("类型");
        statusText.setText("状态");
        eduText.setText("资金");


        filterGrid = (GridView) rootView.findViewById(R.id.changeprice_listView);
        filterLayout = (LinearLayout) rootView.findViewById(R.id.changeprice_listView_layout);
        emptyView = (TextView) rootView.findViewById(R.id.order_empty);
        emptyView.setText("您还没有相关订单");

        typeText.setOnClickListener(this);
        statusText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        eduText.setOnClickListener(this);
        filterLayout.setOnClickListener(this);

        // Both helpers use orderListView and listView, so they must come after those are assigned
        // above.
        initRefresh();
        initItemClick();

    }

    public void initRefresh() {
        orderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The pull-down indicator is closed right away instead of waiting for the
                // response; finishLoading closes it again when the result arrives.
                refreshing = true;
                loadOrders();
                orderListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cleared before the request so onResult appends the page. Before the first load
                // there is no request, and nothing is paged.
                refreshing = false;
                if (orderRequest != null) {
                    orderRequest.loadNextPage();
                }

            }
        });
    }

    public void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes orderItems, which is the same list handed to the adapter on
                // refresh and extended on each appended page.
                if (NetUtils.hasNetwork(getActivity())) {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", String.valueOf(orderItems.get(position).getId()));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 561);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }

            }
        });
    }

    @Override
    public void onResult(String result, String flag) {
        // Any other flag reaching this listener is handled as a failed load in the else branch
        // below.
        if (flag.equals("orderList")) {
            noNetworkLayout.setVisibility(View.GONE);

            orderBean = JsonUtils.fromJson(result, OrderBean.class);

            // Only code "1" counts as success. Any other code, or no parsed bean, leaves the rows
            // and paging state as they were; only the dialog is hidden below.
            if (orderBean != null && orderBean.getCode().equals("1")) {
                // Fewer than 10 results means there is no further page
                if (orderBean.getData().getData() == null || orderBean.getData().getData().size() < 10) {
                    finishLoading(false);

                } else {
                    finishLoading(true);
                }

                if (refreshing) {

                    // Options are built only while typeScreens is empty, which normally means once
                    // per fragment until onDestroy clears it; later refreshes keep the user's
                    // yes/no marks.
                    if (typeScreens.isEmpty()) {
                        typeScreens.clear();
                        eduScreens.clear();
                        statusScreens.clear();
                        // The raw lists are replaced by the response's own lists, which the grid
                        // click handler indexes by position.
                        typeList = orderBean.getData().getYwlx();
                        eduList = orderBean.getData().getEd();
                        statusList = orderBean.getData().getYwzt();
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
                        for (int i = 0; i < statusList.size(); i++) {
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(statusList.get(i).getValue());
                            statusScreens.add(screenBean);
                        }
                    }


                    // The grid adapter is created once, initially showing the type entries. The
                    // grid click handler is attached only here, and toggleFilterPanel returns
                    // early until this runs.
                    if (screenAdapter == null) {
                        screenAdapter = new ScreenAdapter(typeScreens);
                        filterGrid.setAdapter(screenAdapter);
                        initFilterClick();
                    }

                    // On a non-empty first page, orderItems is replaced by the response list and
                    // shown. On an empty or null page the empty message replaces the list, and
                    // orderItems keeps its previous contents.
                    if (orderBean.getData().getData() != null && !orderBean.getData().getData().isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.VISIBLE);
                        orderItems = orderBean.getData().getData();
                        if (orderAdapter == null) {
                            orderAdapter = new OrderListAdapter2(orderItems, getContext());
                            listView.setAdapter(orderAdapter);
                        } else {
                            orderAdapter.setOrders(orderItems);
                            orderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        orderListView.setVisibility(View.GONE);
                    }
                } else {
                    // Appends the new page to the existing rows and redraws; this branch expects a
                    // previous first page to have created orderAdapter.
                    if (orderBean.getData().getData() != null) orderItems.addAll(orderBean.getData().getData());
                    orderAdapter.setOrders(orderItems);
                    orderAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // During a refresh a failure shows the empty message; during paging it closes the
            // footer and reports no more data.
            if (refreshing) {

                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                orderListView.setVisibility(View.GONE);
            } else {
                finishLoading(false);
            }
        }

        // Runs for every result, including pull-to-refresh and event-driven loads that never
        // showed the dialog.
        loadingDialog.hideLoading();

    }

    /**
     * Ends both pull states and tells the list whether scrolling to the bottom may request another
     * page.
     */
    private void finishLoading(boolean hasData) {
        orderListView.onPullDownRefreshComplete();
        orderListView.onPullUpRefreshComplete();
        orderListView.setHasMoreData(hasData);
    }

    /**
     * Single-select toggle per filter: tapping an unselected option marks it, stores its id or key
     * and unmarks the rest, while tapping the marked option clears the value to "". For example,
     * with types A (id 5) and B (id 7), tapping B gives typeId "7"; tapping B again gives "".
     */
    public void initFilterClick() {
        filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterLayout.setVisibility(View.GONE);
                if (filterType.equals("leixing")) {
                    typeId = String.valueOf(typeList.get(position).getId());
                    for (int i = 0; i < typeScreens.size(); i++) {

                        // The screen entry is matched by its display text rather than by position.
                        if (typeScreens.get(i).getString().equals(typeList.get(position).getName())) {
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


                } else if (filterType.equals("edu")) {
                    // Funds and status store the option's key, while type stores its id.
                    eduId = String.valueOf(eduList.get(position).getKey());
                    for (int i = 0; i < eduScreens.size(); i++) {

                        if (eduScreens.get(i).getString().equals(eduList.get(position).getValue())) {
                            if (eduScreens.get(i).getIsselect().equals("no")) {
                                eduScreens.get(i).setIsselect("yes");

                            } else {
                                eduId = "";
                                eduScreens.get(i).setIsselect("no");

                            }
                        } else {
                            eduScreens.get(i).setIsselect("no");
                        }

                    }


                } else if (filterType.equals("state")) {

                    stateId = String.valueOf(statusList.get(position).getKey());
                    for (int i = 0; i < statusScreens.size(); i++) {

                        if (statusScreens.get(i).getString().equals(statusList.get(position).getValue())) {
                            if (statusScreens.get(i).getIsselect().equals("no")) {
                                statusScreens.get(i).setIsselect("yes");

                            } else {
                                statusScreens.get(i).setIsselect("no");
                                stateId = "";
                            }
                        } else {
                            statusScreens.get(i).setIsselect("no");
                        }
                    }


                } else if (filterType.equals("shijian")) {
                }

                // Every grid tap reloads from the first page with all current filter values,
                // whichever filter changed.
                loadOrders();

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Header taps set filterType before toggleFilterPanel, so the grid handler reads the list
        // that the panel shows.
        switch (v.getId()) {
            case R.id.home_screen_edu:
                filterType = "edu";
                updateFilterIcons("edu");
                toggleFilterPanel(filterType);
                break;
            case R.id.home_screen_yewuleixing:
                filterType = "leixing";
                updateFilterIcons("leixing");
                toggleFilterPanel(filterType);
                break;
            case R.id.home_screen_yewuzhuangtai:
                filterType = "state";
                updateFilterIcons("state");
                toggleFilterPanel(filterType);
                break;
            case R.id.home_screen_time:
                filterType = "shijian";
                // The time header does not open the panel; updateFilterIcons advances the sort and
                // reloads.
                updateFilterIcons("shijian");

                break;

            case R.id.changeprice_listView_layout:
                // Tapping the panel's surrounding layout closes it without changing any filter.
                filterLayout.setVisibility(View.GONE);
                break;

            case R.id.view_no_network_reload:
                // Reload runs only when the check passes and shows the loading dialog, which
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
     * Highlights the tapped header's arrow and resets the others. Tapping a filter header sets
     * sortStep to 0 but leaves sortOrder as it was until the time header is tapped again: from
     * step 2 ("desc"), tapping type gives step 0 with "desc" still sent, and the next time tap
     * moves to step 1, "asc".
     */
    private void updateFilterIcons(String type) {
        if (type.equals("leixing")) {
            sortStep=0;
            typeImage.setImageResource(R.drawable.home_shanxuan_xia);
            eduImage.setImageResource(R.drawable.home_shaixuanshang);
            statusImage.setImageResource(R.drawable.home_shaixuanshang);
            timeImage.setImageResource(R.drawable.home_time);
        } else if (type.equals("edu")) {
            sortStep=0;
            eduImage.setImageResource(R.drawable.home_shanxuan_xia);
            typeImage.setImageResource(R.drawable.home_shaixuanshang);
            statusImage.setImageResource(R.drawable.home_shaixuanshang);
            timeImage.setImageResource(R.drawable.home_time);

        } else if (type.equals("state")) {
            sortStep=0;
            statusImage.setImageResource(R.drawable.home_shanxuan_xia);
            eduImage.setImageResource(R.drawable.home_shaixuanshang);
            typeImage.setImageResource(R.drawable.home_shaixuanshang);
            timeImage.setImageResource(R.drawable.home_time);
        } else if (type.equals("shijian")) {

            // Time sort cycles through: none -> ascending -> descending
            if (sortStep == 0) {
                sortStep = sortStep + 1;
                timeImage.setImageResource(R.drawable.home_shijian_shang);
                statusImage.setImageResource(R.drawable.home_shaixuanshang);
                eduImage.setImageResource(R.drawable.home_shaixuanshang);
                typeImage.setImageResource(R.drawable.home_shaixuanshang);
            } else if (sortStep == 1) {
                sortStep = sortStep + 1;
                timeImage.setImageResource(R.drawable.home_shijian_xia);
                statusImage.setImageResource(R.drawable.home_shaixuanshang);
                eduImage.setImageResource(R.drawable.home_shaixuanshang);
                typeImage.setImageResource(R.drawable.home_shaixuanshang);
            } else {
                sortStep = 0;
                timeImage.setImageResource(R.drawable.home_time);
                statusImage.setImageResource(R.drawable.home_shaixuanshang);
                eduImage.setImageResource(R.drawable.home_shaixuanshang);
                typeImage.setImageResource(R.drawable.home_shaixuanshang);

            }
            // Starting from 0, the first tap sends "asc", the second "desc" and the third "",
            // which requests no sort.
            if (sortStep == 1) {
                sortOrder = "asc";
            }else if (sortStep == 2) {
                sortOrder = "desc";
            } else if (sortStep == 0) {
                sortOrder = "";
            }
            // Each time-header tap reloads immediately, unlike the other headers, which reload
            // only after an option is picked.
            loadOrders();
        }

    }

    /**
     * Does nothing until the first successful response has created screenAdapter. If the panel is
     * already open, any header tap closes it instead of switching lists. Any type other than
     * "leixing" or "edu" shows the status options.
     */
    public void toggleFilterPanel(String type) {
        if (screenAdapter == null) {
            return;
        }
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

                screenAdapter.setItems(statusScreens);
                screenAdapter.notifyDataSetChanged();

            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Cancelling and clearing the request makes the null check in onResume and
        // setUserVisibleHint start a fresh first load if the fragment is used again. Emptying
        // typeScreens lets the next successful response rebuild the options.
        super.onDestroy();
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
        if (!statusList.isEmpty()) {
            statusList.clear();
        }
        if (!typeScreens.isEmpty()) {
            typeScreens.clear();
        }
        if (!statusScreens.isEmpty()) {
            statusScreens.clear();
        }
        if (!timeList.isEmpty()) {
            timeList.clear();
        }
        if (orderAdapter != null) {
            orderAdapter = null;
        }
    }

    /**
     * Creates the fragment with an empty arguments bundle; the fragment reads no arguments.
     */
    public static OrderListFragment3 newInstance() {
        OrderListFragment3 fragment = new OrderListFragment3();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the first load only if the fragment is attached, marked visible and no request
        // exists yet, so later resumes do not reload. Without a network it shows the no-network
        // layout, whose reload button retries.
        if (isAdded() && getUserVisibleHint() && orderRequest == null) {
            if (NetUtils.hasNetwork(getActivity())) {
                loadingDialog.showLoading();
                loadOrders();
            } else {
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    @Subscribe
    public void onEventMainThread(OrderEventBusBean event) {
        if (event != null) {
            // Only an event whose order value is "refresh" reloads, and no loading dialog is shown
            // for it.
            if (event.getOrder() != null && event.getOrder().equals("refresh")) {
                loadOrders();
            }
        }
    }

    /**
     * Can be called before onCreateView, so the dialog is created from the activity if needed, and
     * the load is skipped while orderListView is still null; onResume then starts the load once
     * the view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (isVisibleToUser && isVisible() && orderRequest == null) {
            if (orderListView != null) {
                if (NetUtils.hasNetwork(getActivity())) {
                    if (NetUtils.hasNetwork(getActivity())) {
                        loadingDialog.showLoading();
                        loadOrders();
                    } else {
                        noNetworkLayout.setVisibility(View.VISIBLE);

                    }
                } else {
                    noNetworkLayout.setVisibility(View.VISIBLE);

                }
            }
        }
        // The superclass call comes after the load check, so getUserVisibleHint still returns the
        // previous value until this line.
        super.setUserVisibleHint(isVisibleToUser);

    }

}
