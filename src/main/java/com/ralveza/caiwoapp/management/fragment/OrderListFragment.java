/*
 * Shows a customer's orders in a scroll-loading list, filtered by business type, education and
 * status and sorted by time. Filter changes and pull-down call loadOrders, which copies the
 * current filter fields into a reused CustomerOrdersRequest and runs it. Pull-up asks the same
 * request for its next page. onResult reads isRefresh to choose its path: on a refresh it builds
 * the filter options once and replaces the orders, and on a page load it appends them. Tab taps
 * record selectedFilter, redraw the icons and open a shared grid, whose click handler updates the
 * chosen filter and reloads.
 */
package com.ralveza.caiwoapp.management.fragment;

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
import com.ralveza.caiwoapp.app.bean.ScreenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.adapter.ScreenAdapter;
import com.ralveza.caiwoapp.im.order.CustomerOrdersRequest;
import com.ralveza.caiwoapp.order.adapter.OrderListAdapter2;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

//此处fragment订单

public class OrderListFragment extends Fragment implements View.OnClickListener, ResponseListener {
    private View rootView;
    private RelativeLayout headerLayout;
    private LinearLayout statusLayout;

    private ImageView timeIcon;
    private ImageView statusIcon;
    private ImageView eduIcon;
    private ImageView typeIcon;

    private TextView typeText;
    private TextView eduText;
    private TextView statusText;

    private LinearLayout timeLayout;
    private LinearLayout filterPanel;
    private GridView filterGrid;
    private ScreenAdapter screenAdapter;
    private ListView listView;
    private TextView emptyText;

    private PullToRefreshListView refreshListView;
    /**
     * True for a first page or refresh, so onResult replaces the list. False for a next-page load,
     * so onResult appends.
     */
    private boolean isRefresh = true;
    private LoadingDialog loadingDialog;

    private String businessTypeId;
    /**
     * The default status key sent on the first request. Deselecting a status option sets it to "".
     */
    private String statusId = "6";
    /**
     * The education key chosen in the grid, or "" after deselecting. It is sent through
     * setEndTime.
     */
    private String educationId;
    /**
     * One of "asc", "desc" or "", derived from timeSortState in updateFilterIcons and sent through
     * setTime.
     */
    private String sortOrder;
    private String channel = "qudao";
    private String identify;
    /**
     * Holds "leixing", "edu", "state" or "shijian" once a tab is tapped. Both the grid click
     * handler and toggleFilterPanel branch on it.
     */
    private String selectedFilter = "";


    private List<OrderBean.DataBeanX.YwlxBean> businessTypes = new ArrayList<>();
    private List<String> timeOptions = new ArrayList<>();
    private List<OrderBean.DataBeanX.EdBean> educationList = new ArrayList<>();
    private List<OrderBean.DataBeanX.YwztBean> statusList = new ArrayList<>();
    /**
     * Each of these three lists mirrors its source list index for index, with isselect "yes" or
     * "no" marking the chosen option.
     */
    private List<ScreenBean> typeScreens = new ArrayList<>();
    private List<ScreenBean> eduScreens = new ArrayList<>();
    private List<ScreenBean> statusScreens = new ArrayList<>();
    private List<MainBean.DataBean.OrdersBean> orders = new ArrayList<>();

    private OrderBean orderBean;
    private OrderListAdapter2 adapter;
    /**
     * Cycles 0 → 1 → 2 → 0 on time-tab taps, meaning no sort, ascending, then descending.
     */
    private int timeSortState = 0;
    private CustomerOrdersRequest presenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_about_order, null);

        // The dialog is created first, views are bound next, and the request runs last, because
        // onResult touches the dialog, the list and the grid.
        loadArguments();
        initViews();
        loadOrders();

        return rootView;
    }

    /**
     * Copies "identify" and "laiyuan" only when they are non-null. Otherwise identify stays null
     * and channel keeps "qudao".
     */
    public void loadArguments() {
        // Created here because onResult calls hideLoading on it for every "order" result.
        loadingDialog = new LoadingDialog(getContext());

        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            if (getActivity().getIntent().getExtras().getString("identify") != null) {
                identify = getActivity().getIntent().getExtras().getString("identify");
            }

            if (getActivity().getIntent().getExtras().getString("laiyuan") != null) {
                channel = getActivity().getIntent().getExtras().getString("laiyuan");
            }

        }
    }

    public void initViews() {
        statusLayout = (LinearLayout) rootView.findViewById(R.id.home_screen_yewuzhuangtailayout);
        statusLayout.setVisibility(View.GONE);

        headerLayout = (RelativeLayout) rootView.findViewById(R.id.view_header_Rel);
        headerLayout.setVisibility(View.GONE);

        timeIcon = (ImageView) rootView.findViewById(R.id.home_screen_time_img);
        statusIcon = (ImageView) rootView.findViewById(R.id.home_screen_yewuzhuangtai_img);
        eduIcon = (ImageView) rootView.findViewById(R.id.home_screen_edu_img);
        typeIcon = (ImageView) rootView.findViewById(R.id.home_screen_yewuleixing_img);
        timeIcon = (ImageView) rootView.findViewById(R.id.home_screen_time_img);

        typeText = (TextView) rootView.findViewById(R.id.home_screen_yewuleixing);
        statusText = (TextView) rootView.findViewById(R.id.home_screen_yewuzhuangtai);
        timeLayout = (LinearLayout) rootView.findViewById(R.id.home_screen_time);
        eduText = (TextView) rootView.findViewById(R.id.home_screen_edu);
        filterGrid = (GridView) rootView.findViewById(R.id.changeprice_listView);
        filterPanel = (LinearLayout) rootView.findViewById(R.id.changeprice_listView_layout);

        typeText.setOnClickListener(this);
        statusText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        eduText.setOnClickListener(this);
        filterPanel.setOnClickListener(this);

        emptyText = (TextView) rootView.findViewById(R.id.activity_about_order_empty);
        emptyText.setText("暂无相关订单");

        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.activity_im_includ_recyclerviews);
        // The plain ListView inside the pull-to-refresh wrapper receives the adapter, the divider
        // settings and the item clicks.
        listView = refreshListView.getRefreshableView();

        // Loading more is driven by scrolling rather than by a pull gesture. setHasMore later
        // tells the view whether another page exists.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);

        //设置代替list默认分割线的view

        listView.setDivider(null);

        //设置列表分割线高度
        listView.setDividerHeight(0);

        setRefreshListener();//上拉，下拉监听
        setItemClickListener();//条目点击
    }

    @Override
    public void onClick(View view) {
        // The three filter tabs record the choice, redraw the icons and toggle the grid panel. The
        // time tab only redraws, and updateFilterIcons reloads by itself. Tapping the panel
        // background closes it.
        switch (view.getId()) {
            case R.id.home_screen_edu:
                selectedFilter = "edu";
                updateFilterIcons(selectedFilter);
                toggleFilterPanel(selectedFilter);
                break;
            case R.id.home_screen_yewuleixing:
                selectedFilter = "leixing";
                updateFilterIcons(selectedFilter);
                toggleFilterPanel(selectedFilter);
                break;
            case R.id.home_screen_yewuzhuangtai:
                selectedFilter = "state";
                updateFilterIcons(selectedFilter);
                toggleFilterPanel(selectedFilter);
                break;
            case R.id.changeprice_listView_layout:
                filterPanel.setVisibility(View.GONE);
                break;
            case R.id.home_screen_time:
                selectedFilter = "shijian";
                updateFilterIcons(selectedFilter);
                break;
        }
    }

    public void loadOrders() {
        // Resetting isRefresh here makes every filter change or pull-down replace the list rather
        // than append to it.
        isRefresh = true;

        if (presenter == null) {
            presenter = new CustomerOrdersRequest(this, "order");
        }
        presenter.setIdentifier(identify);
        // All filter values are pushed on every call, including null ones that were never chosen,
        // so the request always reflects the current fields.
        presenter.setEndTime(educationId);
        presenter.setTime(sortOrder);
        presenter.setBusinessType(businessTypeId);
        presenter.setOrderStatus(statusId);
        presenter.execute();
    }

    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // loadOrders sets isRefresh again, so the result takes the replace path.
                isRefresh = true;
                loadOrders();
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The result of this next-page request is appended. The presenter already exists
                // because onCreateView ran loadOrders.
                isRefresh = false;
                presenter.loadNextPage();
            }
        });
    }

    @Override
    public void onResult(String response, String type) {

        // Only "order" results are handled, and the dialog is hidden only for them.
        if (type.equals("order")) {
            orderBean = JsonUtils.fromJson(response, OrderBean.class);
            // Nothing but the dialog changes unless the bean parsed and its code is "1".
            if (orderBean != null && orderBean.getCode().equals("1")) {
                if (isRefresh) {
                    // The filter options are built only on the first successful refresh. Later
                    // refreshes keep the user's selections.
                    if (typeScreens.isEmpty()) {
                        typeScreens.clear();
                        eduScreens.clear();
                        statusScreens.clear();

                        businessTypes = orderBean.getData().getYwlx();
                        educationList = orderBean.getData().getEd();
                        statusList = orderBean.getData().getYwzt();
                        timeOptions = orderBean.getData().getTime();

                        // Every option starts unselected, and index i in typeScreens matches index
                        // i in businessTypes. The grid click handler relies on this pairing.
                        for (int i = 0; i < businessTypes.size(); i++) {
                            ScreenBean bean = new ScreenBean();
                            bean.setIsselect("no");
                            bean.setString(businessTypes.get(i).getName());
                            typeScreens.add(bean);
                        }

                        for (int i = 0; i < educationList.size(); i++) {
                            ScreenBean bean = new ScreenBean();
                            bean.setIsselect("no");
                            bean.setString(educationList.get(i).getValue());
                            eduScreens.add(bean);
                        }

                        for (int i = 0; i < statusList.size(); i++) {
                            ScreenBean bean = new ScreenBean();
                            bean.setIsselect("no");
                            bean.setString(statusList.get(i).getValue());
                            statusScreens.add(bean);
                        }
                    }

                    // One grid adapter, first filled with the type options, serves all three
                    // filters. Until it exists, toggleFilterPanel returns at once, so tabs tapped
                    // before the first successful reply open nothing.
                    if (screenAdapter == null) {
                        screenAdapter = new ScreenAdapter(typeScreens);
                        filterGrid.setAdapter(screenAdapter);
                        setGridItemClickListener();
                    }

                    // A page holds up to 10 rows. For example, 7 rows (or none) means the last
                    // page, so hasMore is false, while exactly 10 rows allows another scroll load.
                    if (orderBean.getData().getData() == null || orderBean.getData().getData().size() < 10) {
                        setHasMore(false);
                    } else {
                        setHasMore(true);
                    }

                    if (orderBean.getData().getData() == null || orderBean.getData().getData().isEmpty()) {
                        listView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);

                        // The response list replaces orders. The adapter is built the first time
                        // and refreshed after that.
                        orders = orderBean.getData().getData();
                        if (adapter == null) {
                            adapter = new OrderListAdapter2(orders, getContext());
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setOrders(orders);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Page results are appended to the current orders list and handed back to the
                    // adapter.
                    orders.addAll(orderBean.getData().getData());
                    adapter.setOrders(orders);
                    adapter.notifyDataSetChanged();
                }
            }
            loadingDialog.hideLoading();
        }
    }

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped position indexes orders directly. Its id is passed to
                // OrderDetailActivity as the string extra "orderId".
                String orderId = String.valueOf(orders.get(i).getId());
                bundle.putString("orderId", orderId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Ends both refresh indicators, then sets whether scrolling to the end loads another page.
     */
    private void setHasMore(boolean hasMore) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();

        refreshListView.setHasMoreData(hasMore);
    }

    /**
     * Closes the panel, updates the filter named by selectedFilter, and reloads. Tapping an
     * already selected option clears it: for example, with type B selected, tapping B sets
     * businessTypeId to "" and B to "no". Tapping A selects A and unmarks every other option.
     */
    public void setGridItemClickListener() {
        filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterPanel.setVisibility(View.GONE);

                if (selectedFilter.equals("leixing")) {
                    // The id is set first and then cleared below if the tapped option was already
                    // selected.
                    businessTypeId = String.valueOf(businessTypes.get(position).getId());

                    for (int i = 0; i < typeScreens.size(); i++) {
                        // Options are matched by display text, not index, so two options with the
                        // same name toggle together.
                        if (typeScreens.get(i).getString().equals(businessTypes.get(position).getName())) {
                            if (typeScreens.get(i).getIsselect().equals("yes")) {
                                businessTypeId = "";
                                typeScreens.get(i).setIsselect("no");
                            } else {
                                typeScreens.get(i).setIsselect("yes");
                            }
                        } else {
                            typeScreens.get(i).setIsselect("no");
                        }
                    }
                } else if (selectedFilter.equals("edu")) {
                    // The education key is taken from educationList at the same position and
                    // cleared to "" on deselect.
                    educationId = String.valueOf(educationList.get(position).getKey());

                    for (int i = 0; i < eduScreens.size(); i++) {
                        if (eduScreens.get(i).getString().equals(educationList.get(position).getValue())) {
                            if (eduScreens.get(i).getIsselect().equals("no")) {
                                eduScreens.get(i).setIsselect("yes");
                            } else {
                                educationId = "";
                                eduScreens.get(i).setIsselect("no");
                            }
                        } else {
                            eduScreens.get(i).setIsselect("no");
                        }
                    }
                } else if (selectedFilter.equals("state")) {
                    // Deselecting a status sends "" rather than the default "6".
                    statusId = String.valueOf(statusList.get(position).getKey());

                    for (int i = 0; i < statusScreens.size(); i++) {
                        if (statusScreens.get(i).getString().equals(statusList.get(position).getValue())) {
                            if (statusScreens.get(i).getIsselect().equals("no")) {
                                statusScreens.get(i).setIsselect("yes");
                            } else {
                                statusScreens.get(i).setIsselect("no");
                                statusId = "";
                            }
                        } else {
                            statusScreens.get(i).setIsselect("no");
                        }
                    }
                } else if (selectedFilter.equals("shijian")) {

                }
                // Every grid tap reloads, including the "shijian" branch, which changes nothing.
                loadOrders();
            }
        });
    }

    /**
     * The active tab's icon switches to the down arrow and the others to the up arrow. Any
     * non-time tab resets timeSortState to 0 but leaves sortOrder as it was, so the next time tap
     * starts again at ascending.
     */
    private void updateFilterIcons(String filter) {
        if (filter.equals("leixing")) {
            timeSortState = 0;
            typeIcon.setImageResource(R.drawable.home_shanxuan_xia);
            eduIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            timeIcon.setImageResource(R.drawable.home_time);
        } else if (filter.equals("edu")) {
            timeSortState = 0;
            eduIcon.setImageResource(R.drawable.home_shanxuan_xia);
            typeIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            timeIcon.setImageResource(R.drawable.home_time);
        } else if (filter.equals("state")) {
            timeSortState = 0;
            statusIcon.setImageResource(R.drawable.home_shanxuan_xia);
            eduIcon.setImageResource(R.drawable.home_shaixuanshang);
            typeIcon.setImageResource(R.drawable.home_shaixuanshang);
            timeIcon.setImageResource(R.drawable.home_time);
        } else if (filter.equals("shijian")) {
            // Three successive time taps go asc → desc → "" and redraw the icon at each step.
            if (timeSortState == 0) {
                timeSortState++;
                timeIcon.setImageResource(R.drawable.home_shijian_shang);
                statusIcon.setImageResource(R.drawable.home_shaixuanshang);
                eduIcon.setImageResource(R.drawable.home_shaixuanshang);
                typeIcon.setImageResource(R.drawable.home_shaixuanshang);
            } else if (timeSortState == 1) {
                timeSortState++;
                timeIcon.setImageResource(R.drawable.home_shijian_xia);
                statusIcon.setImageResource(R.drawable.home_shaixuanshang);
                eduIcon.setImageResource(R.drawable.home_shaixuanshang);
                typeIcon.setImageResource(R.drawable.home_shaixuanshang);
            } else {
                timeSortState = 0;
                timeIcon.setImageResource(R.drawable.home_time);
                statusIcon.setImageResource(R.drawable.home_shaixuanshang);
                eduIcon.setImageResource(R.drawable.home_shaixuanshang);
                typeIcon.setImageResource(R.drawable.home_shaixuanshang);
            }

            if (timeSortState == 1) {
                sortOrder = "asc";
            } else if (timeSortState == 2) {
                sortOrder = "desc";
            } else if (timeSortState == 0) {
                sortOrder = "";
            }

            // The time tab reloads at once and opens no panel.
            loadOrders();
        }
    }

    /**
     * If the panel is showing, any tab hides it. Otherwise it shows the options for the tab:
     * "leixing" and "edu" get their own lists, and any other value gets the status options.
     */
    public void toggleFilterPanel(String filter) {
        if (screenAdapter == null) {
            return;
        }
        if (filterPanel.getVisibility() == View.VISIBLE) {
            filterPanel.setVisibility(View.GONE);
        } else {
            filterPanel.setVisibility(View.VISIBLE);
            if (filter.equals("leixing")) {
                screenAdapter.setItems(typeScreens);
                screenAdapter.notifyDataSetChanged();
            } else if (filter.equals("edu")) {
                screenAdapter.setItems(eduScreens);
                screenAdapter.notifyDataSetChanged();
            } else {
                screenAdapter.setItems(statusScreens);
                screenAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels any pending request and clears the reference before the lists are released.
        if (presenter != null) {
            presenter.cancel();
            presenter = null;
        }

        if (!businessTypes.isEmpty()) {
            businessTypes.clear();
        }
        if (!educationList.isEmpty()) {
            educationList.clear();
        }
        if (!statusList.isEmpty()) {
            businessTypes.clear();
        }
        if (!typeScreens.isEmpty()) {
            businessTypes.clear();
        }
        if (!statusScreens.isEmpty()) {
            businessTypes.clear();
        }
        if (!timeOptions.isEmpty()) {
            businessTypes.clear();
        }

        if (adapter != null) {
            adapter = null;
        }

    }
}
