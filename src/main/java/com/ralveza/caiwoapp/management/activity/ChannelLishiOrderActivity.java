/*
 * Shows a customer's order list loaded through CustomerOrdersRequest, with type, edu and state
 * filter panels and a three-step time sort that all feed that same request. onCreate reads the
 * extras, wires the views and then calls loadOrders. Each filter choice or time tap ends in
 * loadOrders again, and replies come back through onResult under the "order" tag. The refreshing
 * flag, set before each request, tells onResult whether a reply replaces the list or is appended
 * as a further page. The filter options are built once from the first successful reply and are
 * shared by the grid adapter, the grid clicks and the panel toggle.
 */
package com.ralveza.caiwoapp.management.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.im.order.CustomerOrdersRequest;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.adapter.OrderListAdapter2;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelLishiOrderActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Rows behind the list adapter. A first-page reply replaces this reference and a next-page
     * reply is appended to it; item clicks index into it by position, so it must stay the list the
     * adapter shows.
     */
    private List<MainBean.DataBean.OrdersBean> orders = new ArrayList<>();
    private PullToRefreshListView refreshListView;
    /**
     * True when the next reply should replace the list (loadOrders, pull-down) and false when it
     * is a further page (pull-up).
     */
    private boolean refreshing = true;
    private ListView listView;
    private OrderListAdapter2 orderAdapter;
    private CustomerOrdersRequest orderRequest;
    private TextView emptyText;
    private String identify;
    private OrderBean orderBean;
    private ImageView backImg, timeImg, stateImg, typeImg, eduImg;
    private TextView titleText, typeText, stateText, eduText;
    private GridView screenGrid;
    private LinearLayout screenLayout, filterLayout, timeLayout, stateLayout;
    /**
     * Time sort step, cycled 0 → 1 → 2 → 0 by time taps and reset to 0 when the type, edu or state
     * header is tapped.
     */
    private int sortState = 0;

    /**
     * Options as received from the server. Index i here matches index i in the matching ScreenBean
     * list, because both are filled in the same loop order.
     */
    private List<OrderBean.DataBeanX.YwlxBean> typeList = new ArrayList<>();
    private List<OrderBean.DataBeanX.EdBean> eduList = new ArrayList<>();
    private List<OrderBean.DataBeanX.YwztBean> stateList = new ArrayList<>();
    /**
     * Grid rows, one per option. Isselect holds "yes" or "no", and the grid click keeps at most
     * one "yes" per list.
     */
    private List<ScreenBean> typeScreens = new ArrayList<>();
    private List<ScreenBean> eduScreens = new ArrayList<>();
    private List<ScreenBean> stateScreens = new ArrayList<>();
    private ScreenAdapter screenAdapter;
    private List<String> timeList = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * selectedFilter tells the grid click which option list a position belongs to. typeId, eduKey,
     * sortOrder and stateId are sent with each request, and an empty string clears that filter;
     * the first three start as null.
     */
    private String selectedFilter = "", typeId, eduKey, sortOrder, stateId = "";
    private String source = "qudao";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the extras must be read before initViews, which reads stateId for the
        // title, and views must exist before loadOrders, whose reply updates them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_order);
        readIntentExtras();
        initViews();
        loadOrders();
    }

    /**
     * Creates the loading dialog here, before initViews and the first request, so onResult and
     * onDestroy always find it. An extra overwrites a default only when it is non-null, so stateId
     * is never null.
     */
    public void readIntentExtras() {
        loadingDialog = new LoadingDialog(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("identify") != null)
                identify = getIntent().getExtras().getString("identify");
            if (getIntent().getExtras().getString("laiyuan") != null)
                source = getIntent().getExtras().getString("laiyuan");
            if (getIntent().getExtras().getString("zhaungtai") != null)
                stateId = getIntent().getExtras().getString("zhaungtai");
        }
    }

    public void initViews() {
        screenLayout = (LinearLayout) this.findViewById(R.id.home_screen_layout);
        stateLayout = (LinearLayout) this.findViewById(R.id.home_screen_yewuzhuangtailayout);
        // The state header is hidden, so on this screen stateId comes only from the "zhaungtai"
        // extra.
        stateLayout.setVisibility(View.GONE);
        timeImg = (ImageView) this.findViewById(R.id.home_screen_time_img);
        stateImg = (ImageView) this.findViewById(R.id.home_screen_yewuzhuangtai_img);
        eduImg = (ImageView) this.findViewById(R.id.home_screen_edu_img);
        typeImg = (ImageView) this.findViewById(R.id.home_screen_yewuleixing_img);
        timeImg = (ImageView) this.findViewById(R.id.home_screen_time_img);
        typeText = (TextView) this.findViewById(R.id.home_screen_yewuleixing);
        stateText = (TextView) this.findViewById(R.id.home_screen_yewuzhuangtai);
        timeLayout = (LinearLayout) this.findViewById(R.id.home_screen_time);
        eduText = (TextView) this.findViewById(R.id.home_screen_edu);
        screenGrid = (GridView) this.findViewById(R.id.changeprice_listView);
        filterLayout = (LinearLayout) this.findViewById(R.id.changeprice_listView_layout);
        typeText.setOnClickListener(this);
        stateText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        eduText.setOnClickListener(this);
        filterLayout.setOnClickListener(this);

        emptyText = (TextView) this.findViewById(R.id.activity_about_order_empty);
        emptyText.setText("暂无相关订单");
        backImg = (ImageView) this.findViewById(R.id.view_header_back_Img);
        titleText = (TextView) this.findViewById(R.id.view_header_title_Tx);
        backImg.setOnClickListener(this);
        // Only the exact extra value "7,8" gives the title 失效订单. Any other value, including the
        // default "", gives 历史订单.
        if (stateId.equals("7,8"))
            titleText.setText("失效订单");
        else titleText.setText("历史订单");
        refreshListView = (PullToRefreshListView) this.findViewById(R.id.activity_im_includ_recyclerviews);
        listView = refreshListView.getRefreshableView();
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // Both listeners need refreshListView and listView, which are assigned just above.
        setupRefresh();
        setupItemClick();
    }

    @Override
    public void onClick(View view) {
        // Each header sets selectedFilter before toggleFilter opens the panel, so a later grid
        // click reads the positions against the list now on show.
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.home_screen_yewuleixing:
                selectedFilter = "leixing";
                updateFilterIcons("leixing");
                toggleFilter("leixing");
                break;
            case R.id.home_screen_yewuzhuangtai:
                selectedFilter = "state";
                updateFilterIcons("state");
                toggleFilter("state");
                break;
            case R.id.home_screen_edu:
                selectedFilter = "edu";
                updateFilterIcons("edu");
                toggleFilter("edu");
                break;
            // The time header opens no panel; updateFilterIcons advances the sort and reloads by
            // itself.
            case R.id.home_screen_time:
                selectedFilter = "shijian";
                updateFilterIcons("shijian");
                break;
            // Tapping the panel's container closes it without changing any filter.
            case R.id.changeprice_listView_layout:
                filterLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reuses one request object, so loadNextPage continues from the request last executed. All
     * four filter fields plus the customer id are set again on every call.
     */
    public void loadOrders() {
        // Marks the coming reply as a first page that replaces the list.
        refreshing = true;
        if (orderRequest == null) {
            orderRequest = new CustomerOrdersRequest(this, "order");
        }
        orderRequest.setCustomerId(identify);
        // The edu key is passed through setEndTime.
        orderRequest.setEndTime(eduKey);

        orderRequest.setTime(sortOrder);
        orderRequest.setBusinessType(typeId);
        orderRequest.setOrderStatus(stateId);
        orderRequest.execute();
    }

    public void setupRefresh() {
        refreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        refreshing = true;
                        loadOrders();
                        // The pull-down indicator is closed right after the request starts, and
                        // again by finishRefresh when a first-page reply arrives.
                        refreshListView.onPullDownRefreshComplete();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The reply to this next-page load is appended in onResult instead of
                        // replacing the list.
                        refreshing = false;
                        orderRequest.loadNextPage();
                    }
                });
    }

    @Override
    public void onResult(String result, String url2) {
        // Replies under any other tag are ignored, including for the loading dialog.
        if (url2.equals("order")) {
            orderBean = JsonUtils.fromJson(result, OrderBean.class);
            if (orderBean != null) {
                // Only code "1" changes the screen. A reply that fails to parse or carries another
                // code just hides the loading dialog.
                if (orderBean.getCode().equals("1")) {
                    if (refreshing) {
                        // A page of fewer than 10 rows ends paging. For example, 7 rows call
                        // finishRefresh(false), while exactly 10 rows call finishRefresh(true) and
                        // allow another load.
                        if (orderBean.getData().getData() == null
                                || orderBean.getData().getData().size() < 10)
                            finishRefresh(false);
                        else
                            finishRefresh(true);
                        // The options are built only while typeScreens is still empty, so in
                        // practice from the first successful reply. Later replies leave the
                        // selections the user has made untouched.
                        if (typeScreens.isEmpty()) {
                            typeScreens.clear();
                            eduScreens.clear();
                            stateScreens.clear();
                            typeList = orderBean.getData().getYwlx();
                            eduList = orderBean.getData().getEd();
                            stateList = orderBean.getData().getYwzt();
                            timeList = orderBean.getData().getTime();
                            for (int i = 0; i < typeList.size(); i++) {
                                ScreenBean screen = new ScreenBean();
                                screen.setIsselect("no");
                                screen.setString(typeList.get(i).getName());
                                typeScreens.add(screen);
                            }
                            for (int i = 0; i < eduList.size(); i++) {
                                ScreenBean screen = new ScreenBean();
                                screen.setIsselect("no");
                                screen.setString(eduList.get(i).getValue());
                                eduScreens.add(screen);
                            }
                            for (int i = 0; i < stateList.size(); i++) {
                                ScreenBean screen = new ScreenBean();
                                screen.setIsselect("no");
                                screen.setString(stateList.get(i).getValue());
                                stateScreens.add(screen);
                            }
                        }
                        // The grid adapter and its click listener are set up once. Until then
                        // toggleFilter returns without opening the panel.
                        if (screenAdapter == null) {
                            screenAdapter = new ScreenAdapter(typeScreens);
                            screenGrid.setAdapter(screenAdapter);
                            setupFilterClick();
                        }
                        // An empty first page hides the list and the filter bar and shows the
                        // empty text, so the headers can't be tapped until a later load returns
                        // rows.
                        if (orderBean.getData().getData() == null
                                || orderBean.getData().getData().isEmpty()) {
                            listView.setVisibility(View.GONE);
                            screenLayout.setVisibility(View.GONE);
                            refreshListView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            refreshListView.setVisibility(View.VISIBLE);
                            screenLayout.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                            // orders now points at the reply's own list, and later pages are added
                            // to that list.
                            orders = orderBean.getData().getData();
                            if (orderAdapter == null) {
                                orderAdapter = new OrderListAdapter2(orders,
                                        this);
                                listView.setAdapter(orderAdapter);
                            } else {
                                orderAdapter.setOrders(orders);
                                orderAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Next-page rows are appended to the current list and the adapter is
                        // handed the same list again.
                        orders.addAll(orderBean.getData().getData());
                        orderAdapter.setOrders(orders);
                        orderAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Hidden for every "order" reply, whatever its code.
            loadingDialog.hideLoading();
        }
    }

    public void setupItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                Intent intent = new Intent(ChannelLishiOrderActivity.this,
                        OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // The position indexes orders, the same list the adapter holds, and the id is
                // passed as a string extra named "orderId".
                bundle.putString("orderId", String.valueOf(orders.get(position).getId()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    private void finishRefresh(boolean canLoad) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();// 重置刷新状态。
        // canLoad comes from the page-size check in onResult and tells the list whether more pages
        // may be loaded.
        refreshListView.setHasMoreData(canLoad);
    }

    public void setupFilterClick() {
        screenGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The panel closes before the selection is applied, so every grid tap also
                // dismisses it.
                filterLayout.setVisibility(View.GONE);
                if (selectedFilter.equals("leixing")) {
                    // The position is valid for typeList because the grid shows typeScreens, built
                    // from typeList in the same order.
                    typeId = String.valueOf(typeList.get(position).getId());
                    for (int i = 0; i < typeScreens.size(); i++) {
                        // The matching row toggles and every other row is set to "no". For
                        // example, tapping option 2 marks it "yes" and sets typeId to its id;
                        // tapping it again marks it "no" and resets typeId to "".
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
                } else if (selectedFilter.equals("edu")) {
                    // The key is sent, and the entry is matched by its value. The same toggle rule
                    // applies: a second tap on the chosen entry resets eduKey to "".
                    eduKey = String.valueOf(eduList.get(position).getKey());
                    for (int i = 0; i < eduScreens.size(); i++) {
                        if (eduScreens.get(i).getString().equals(eduList.get(position).getValue())) {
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
                } else if (selectedFilter.equals("state")) {
                    // Reachable only while the panel shows stateScreens, which the hidden state
                    // header normally prevents.
                    stateId = String.valueOf(stateList.get(position).getKey());
                    for (int i = 0; i < stateScreens.size(); i++) {
                        if (stateScreens.get(i).getString().equals(stateList.get(position).getValue())) {
                            if (stateScreens.get(i).getIsselect().equals("no"))
                                stateScreens.get(i).setIsselect("yes");
                            else {
                                stateScreens.get(i).setIsselect("no");
                                stateId = "";
                            }
                        } else {
                            stateScreens.get(i).setIsselect("no");
                        }
                    }
                } else if (selectedFilter.equals("shijian")) {
                }
                // Every grid tap reloads from the first page with the current filters.
                loadOrders();

            }
        });
    }

    /**
     * The tapped header gets the down icon and the other three are reset. Only a time tap changes
     * sortOrder or reloads here.
     */
    private void updateFilterIcons(String name) {
        if (name.equals("leixing")) {
            sortState = 0;
            typeImg.setImageResource(R.drawable.home_shanxuan_xia);
            eduImg.setImageResource(R.drawable.home_shaixuanshang);
            stateImg.setImageResource(R.drawable.home_shaixuanshang);
            timeImg.setImageResource(R.drawable.home_time);
        } else if (name.equals("edu")) {
            sortState = 0;
            eduImg.setImageResource(R.drawable.home_shanxuan_xia);
            typeImg.setImageResource(R.drawable.home_shaixuanshang);
            stateImg.setImageResource(R.drawable.home_shaixuanshang);
            timeImg.setImageResource(R.drawable.home_time);
        } else if (name.equals("state")) {
            sortState = 0;
            stateImg.setImageResource(R.drawable.home_shanxuan_xia);
            eduImg.setImageResource(R.drawable.home_shaixuanshang);
            typeImg.setImageResource(R.drawable.home_shaixuanshang);
            timeImg.setImageResource(R.drawable.home_time);
        } else if (name.equals("shijian")) {
            // Worked cycle: the first tap goes 0 → 1 and sends "asc", the second goes 1 → 2 and
            // sends "desc", and the third goes back to 0 and sends "" to clear the sort.
            if (sortState == 0) {
                sortState = sortState + 1;
                timeImg.setImageResource(R.drawable.home_shijian_shang);
                stateImg.setImageResource(R.drawable.home_shaixuanshang);
                eduImg.setImageResource(R.drawable.home_shaixuanshang);
                typeImg.setImageResource(R.drawable.home_shaixuanshang);
            } else if (sortState == 1) {
                sortState = sortState + 1;
                timeImg.setImageResource(R.drawable.home_shijian_xia);
                stateImg.setImageResource(R.drawable.home_shaixuanshang);
                eduImg.setImageResource(R.drawable.home_shaixuanshang);
                typeImg.setImageResource(R.drawable.home_shaixuanshang);
            } else {
                sortState = 0;
                timeImg.setImageResource(R.drawable.home_time);
                stateImg.setImageResource(R.drawable.home_shaixuanshang);
                eduImg.setImageResource(R.drawable.home_shaixuanshang);
                typeImg.setImageResource(R.drawable.home_shaixuanshang);
            }
            if (sortState == 1) {
                sortOrder = "asc";
            } else if (sortState == 2) {
                sortOrder = "desc";
            } else if (sortState == 0) {
                sortOrder = "";
            }
            loadOrders();
        }
    }

    /**
     * When the panel is open, a tap on any header closes it, whichever list it shows.
     */
    public void toggleFilter(String flag) {
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
        } else {
            // No adapter exists before the first successful reply, so the panel stays shut until
            // then.
            if (screenAdapter == null)
                return;
            filterLayout.setVisibility(View.VISIBLE);
            if (flag.equals("leixing")) {
                screenAdapter.setItems(typeScreens);
                screenAdapter.notifyDataSetChanged();
            } else if (flag.equals("edu")) {
                screenAdapter.setItems(eduScreens);
                screenAdapter.notifyDataSetChanged();
            } else {
                screenAdapter.setItems(stateScreens);
                screenAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is hidden and the request cancelled, and both are nulled so nothing held here
        // outlives the activity.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (orderRequest != null) {
            orderRequest.cancel();
            orderRequest = null;
        }
        if (!typeList.isEmpty())
            typeList.clear();
        if (!eduList.isEmpty())
            eduList.clear();
        if (!stateList.isEmpty())
            typeList.clear();
        if (!typeScreens.isEmpty())
            typeList.clear();
        if (!stateScreens.isEmpty())
            typeList.clear();
        if (!timeList.isEmpty())
            typeList.clear();
        if (orderAdapter != null)
            orderAdapter = null;

    }
}
