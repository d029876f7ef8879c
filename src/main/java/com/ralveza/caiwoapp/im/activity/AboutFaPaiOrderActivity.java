/*
 * Shows a paged, pull-to-refresh list of orders for the identify value passed in, with filter
 * headers for type, edu, status and time sort above it. onCreate reads the launch extras, binds
 * views, then calls loadOrders, which pushes every current filter field into one reused
 * CustomerOrdersQuery; results come back through onResult tagged "order". The isRefresh flag, set
 * before each request, tells onResult whether to replace the list and build the filter options or
 * to append a further page. Header taps set selectedFilter, which decides which option list the
 * shared grid shows and which id a grid tap changes before loadOrders runs again.
 */
package com.ralveza.caiwoapp.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FaPaiOrderListBean;
import com.ralveza.caiwoapp.app.bean.ScreenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.fapaifang.order.adapter.FaPaiOrderAdapter;
import com.ralveza.caiwoapp.home.adapter.ScreenAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.im.order.CustomerOrdersQuery;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and as the ResponseListener for the query, so both view taps and
 * network results land in this class's onClick and onResult.
 */
public class AboutFaPaiOrderActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private LoadingDialog loadingDialog;
    private LinearLayout screenLayout;//筛选布局
    private LinearLayout stateLayout;//业务状态布局

    private ImageView backImage;
    private TextView titleText;

    /**
     * Rows currently shown; replaced on a first-page result, grown in place by later pages, and
     * indexed by list position when an order is opened.
     */
    private List<FaPaiOrderListBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.YwlxBean> typeList = new ArrayList<>();//业务类型
    /**
     * Raw edu options from the first successful response; grid position p maps to index p here
     * because eduScreens is built in the same order.
     */
    private List<FaPaiOrderListBean.DataBeanX.EdBean> eduList = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.YwztBean> stateList = new ArrayList<>();//业务状态

    private FaPaiOrderAdapter orderAdapter;
    private PullToRefreshListView refreshListView;
    private ListView listView;

    /**
     * Created on the first loadOrders call and reused afterwards, so pull-up paging continues the
     * query last configured there.
     */
    private CustomerOrdersQuery orderLoader;
    /**
     * Read by onResult: true replaces dataList and resets paging, false appends the page. Set by
     * loadOrders and by the pull-up handler just before each request.
     */
    private boolean isRefresh = true;

    private TextView emptyText;

    /**
     * Value of the "identify" extra; loadOrders sends it as identifier or as customer id depending
     * on channel.
     */
    private String identify;

    //筛选
    private ImageView timeImg;
    private ImageView stateImg;
    private ImageView eduImg;
    private ImageView typeImg;
    private TextView typeText;
    private TextView eduText;
    private TextView stateText;
    private LinearLayout timeLayout;
    private int timeSortState = 0;//时间0.默认。1正序。2倒叙
    private GridView filterGrid;
    private LinearLayout filterLayout;
    private ScreenAdapter screenAdapter;
    /**
     * Display rows for the grid, one per entry of typeList, eduList or stateList in the same
     * order, with isselect "yes" or "no" marking the active choice.
     */
    private List<ScreenBean> typeScreens = new ArrayList<>();
    private List<ScreenBean> eduScreens = new ArrayList<>();
    private List<ScreenBean> stateScreens = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    private String selectedFilter = "";//选中的筛选条件。shijian（时间）。edu。leixing（业务类型）。state（业务状态）
    /**
     * Null until an option is chosen and "" after a chosen option is tapped again; loadOrders
     * passes it to the query unchanged either way.
     */
    private String typeId;//业务类型ID
    private String stateId = "";//业务状态ID
    private String eduId;
    private String sortOrder;//时间排序     asc正序。desc倒叙。

    private FaPaiOrderListBean orderListBean;

    /**
     * Replaced by the "laiyuan" extra when present; loadOrders compares it with "qudao".
     */
    private String channel = "qudao";//qudao渠道
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_order);
        // Order matters: initData must fill stateId and title before initView picks the header
        // title, and initView must create the list views before loadOrders can deliver a result
        // into them.
        initData();
        initView();
        loadOrders();
    }

    public void initData() {
        loadingDialog = new LoadingDialog(this);
        // Each extra overwrites its field only when present, so stateId stays "" rather than null
        // when no status is passed and initView can compare it directly.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("identify") != null) {
                identify = getIntent().getExtras().getString("identify");
            }
            if (getIntent().getExtras().getString("laiyuan") != null) {
                channel = getIntent().getExtras().getString("laiyuan");
            }
            if (getIntent().getExtras().getString("zhaungtai") != null) {
                stateId = getIntent().getExtras().getString("zhaungtai");
            }
            if (getIntent().getExtras().getString("title") != null) {
                title = getIntent().getExtras().getString("title");
            }
        }
    }

    public void initView() {
        screenLayout = (LinearLayout) findViewById(R.id.home_screen_layout);
        stateLayout = (LinearLayout) findViewById(R.id.home_screen_yewuzhuangtailayout);
        // The status header is hidden in this screen, although its text still gets a click
        // listener below.
        stateLayout.setVisibility(View.GONE);
        {//筛选
            timeImg = (ImageView) findViewById(R.id.home_screen_time_img);
            stateImg = (ImageView) findViewById(R.id.home_screen_yewuzhuangtai_img);
            eduImg = (ImageView) findViewById(R.id.home_screen_edu_img);
            typeImg = (ImageView) findViewById(R.id.home_screen_yewuleixing_img);
            timeImg = (ImageView) findViewById(R.id.home_screen_time_img);

            typeText = (TextView) findViewById(R.id.home_screen_yewuleixing);
            stateText = (TextView) findViewById(R.id.home_screen_yewuzhuangtai);
            timeLayout = (LinearLayout) findViewById(R.id.home_screen_time);
            eduText = (TextView) findViewById(R.id.home_screen_edu);
            filterGrid = (GridView) findViewById(R.id.changeprice_listView);
            filterLayout = (LinearLayout) findViewById(R.id.changeprice_listView_layout);
            typeText.setOnClickListener(this);
            stateText.setOnClickListener(this);
            timeLayout.setOnClickListener(this);
            eduText.setOnClickListener(this);
            filterLayout.setOnClickListener(this);
        }
        emptyText = (TextView) findViewById(R.id.activity_about_order_empty);
        emptyText.setText("暂无相关订单");

        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        backImage.setOnClickListener(this);

        // Title by stateId: "7,8" and the full list "1,2,3,4,5,6,7,8" each get a fixed title; any
        // other value, including the default "", falls back to one of two titles chosen by whether
        // a "title" extra was passed.
        if (stateId.equals("7,8")) {
            titleText.setText("失效订单");
        } else if (stateId.equals("1,2,3,4,5,6,7,8")) {
            titleText.setText("相关订单");
        } else {
            if (!TextUtils.isEmpty(title)) {
                titleText.setText("历史订单");
            } else {
                titleText.setText("在途订单");
            }
        }

        refreshListView = (PullToRefreshListView) findViewById(R.id.activity_im_includ_recyclerviews);
        listView = refreshListView.getRefreshableView();
        // The pull-up gesture is off; further pages are driven by scroll loading instead.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        initRefreshListener();
        initItemClickListener();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            // Tapping the panel's own background closes it without changing any filter.
            case R.id.changeprice_listView_layout:
                filterLayout.setVisibility(View.GONE);
                break;
            case R.id.home_screen_edu:
                selectedFilter = "edu";
                updateFilterIcons(selectedFilter);
                toggleFilterPanel(selectedFilter);
                break;
            // The time header opens no panel; updateFilterIcons cycles the sort and reloads by
            // itself.
            case R.id.home_screen_time:
                selectedFilter = "shijian";
                updateFilterIcons(selectedFilter);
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

        }
    }

    /**
     * Every call starts again from the first page (isRefresh true) and applies all current filters
     * to the one reused query object. The tag "order" is what onResult matches on.
     */
    public void loadOrders() {
        isRefresh = true;
        if (orderLoader == null) {
            orderLoader = new CustomerOrdersQuery(this, "order");
        }
        // The default channel "qudao" sends identify as identifier; any other "laiyuan" value
        // sends it as customer id. Filters that are null or "" are passed as they are.
        if (channel.equals("qudao")) {
            orderLoader.setIdentifier(identify);
        } else {
            orderLoader.setCustomerId(identify);
        }
        // eduId goes to setEndTime and sortOrder to setTime.
        orderLoader.setEndTime(eduId);
        orderLoader.setTime(sortOrder);
        orderLoader.setBusinessType(typeId);
        orderLoader.setOrderStatus(stateId);
        orderLoader.loadFirstPage();
    }

    /**
     * Pull-down restarts from page one through loadOrders; pull-up continues the existing query.
     */
    public void initRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                loadOrders();
                // The pull-down indicator is closed as soon as the request is issued;
                // finishRefresh closes it again when the result arrives.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the next page of the query as it was last configured. Because isRefresh
                // is false, the result is appended to the list rather than replacing it.
                isRefresh = false;
                orderLoader.loadNextPage();
            }
        });
    }

    @Override
    public void onResult(String results, String identify) {
        // Only responses tagged "order" by loadOrders are handled; hideLoading runs for those
        // whether or not parsing succeeded or the code was "1".
        if (identify.equals("order")) {
            orderListBean = JsonUtils.fromJson(results, FaPaiOrderListBean.class);
            if (orderListBean != null && orderListBean.getCode().equals("1")) {
                if (isRefresh) {
                    // Pages are taken to hold ten rows: a first page of 7 rows sets hasMoreData
                    // false and stops scroll loading, while a page of 10 leaves it on.
                    if (orderListBean.getData().getData() == null || orderListBean.getData().getData().size() < 10) {
                        finishRefresh(false);
                    } else {
                        finishRefresh(true);
                    }
                    // Filter options are built once, from the first successful first-page result;
                    // later responses, filtered ones included, leave them alone so the marks on
                    // chosen options survive. If that first response brought no types, typeScreens
                    // stays empty and the build repeats on the next first-page result.
                    if (typeScreens.isEmpty()) {
                        typeScreens.clear();
                        eduScreens.clear();
                        stateScreens.clear();
                        typeList = orderListBean.getData().getYwlx();
                        eduList = orderListBean.getData().getEd();
                        stateList = orderListBean.getData().getYwzt();
                        timeList = orderListBean.getData().getTime();

                        ScreenBean screenBean;
                        for (int i = 0; i < typeList.size(); i++) {
                            screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(typeList.get(i).getName());
                            typeScreens.add(screenBean);
                        }

                        for (int i = 0; i < eduList.size(); i++) {
                            screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(eduList.get(i).getValue());
                            eduScreens.add(screenBean);
                        }

                        for (int i = 0; i < stateList.size(); i++) {
                            screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(stateList.get(i).getValue());
                            stateScreens.add(screenBean);
                        }
                    }

                    // The grid adapter is created once, starting with type options;
                    // toggleFilterPanel swaps its items later, and until it exists
                    // toggleFilterPanel will not open the panel.
                    if (screenAdapter == null) {
                        screenAdapter = new ScreenAdapter(typeScreens);
                        filterGrid.setAdapter(screenAdapter);
                        initFilterItemClickListener();
                    }

                    if (orderListBean.getData().getData() != null && !orderListBean.getData().getData().isEmpty()) {
                        listView.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.VISIBLE);
                        screenLayout.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        // dataList becomes the response's own list, which later pages then append
                        // to.
                        dataList = orderListBean.getData().getData();
                        if (orderAdapter == null) {
                            orderAdapter = new FaPaiOrderAdapter(dataList, this);
                            listView.setAdapter(orderAdapter);
                        } else {
                            orderAdapter.setPlans(dataList);
                            orderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On an empty result the filter bar stays visible only if a header has
                        // already been tapped, so the filter can still be changed; before any
                        // filter choice an empty result hides the bar.
                        if (selectedFilter.equals("")) {
                            screenLayout.setVisibility(View.GONE);
                        } else {
                            screenLayout.setVisibility(View.VISIBLE);
                        }
                        listView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Appends to whatever list dataList holds, using the adapter created by an
                    // earlier non-empty first page. A page of exactly 10 keeps scroll loading on;
                    // fewer turns it off.
                    dataList.addAll(orderListBean.getData().getData());
                    finishRefresh(orderListBean.getData().getData().size() >= 10);
                    orderAdapter.setPlans(dataList);
                    orderAdapter.notifyDataSetChanged();
                }
            }
            loadingDialog.hideLoading();
        }
    }

    public void initItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AboutFaPaiOrderActivity.this, FaPaiOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // position indexes dataList, the same list the adapter was given, so the tapped
                // row's order id is sent.
                bundle.putString("orderId", String.valueOf(dataList.get(position).getId()));
                bundle.putString("laiyuan", "wanglaidingdan");
                intent.putExtras(bundle);
                // Request code 345 is what onActivityResult checks before closing this screen as
                // well.
                startActivityForResult(intent, 345);
            }
        });
    }

    /**
     * Closes both indicators because either a pull-down or a scroll load may be pending; hasMore
     * false stops further scroll loads.
     */
    private void finishRefresh(boolean hasMore) {

        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);

    }

    /**
     * Attached once, when onResult first creates the grid adapter; it reads selectedFilter at tap
     * time, so one handler serves all three option lists.
     */
    public void initFilterItemClickListener() {
        filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The panel closes before the filter changes and the reload starts.
                filterLayout.setVisibility(View.GONE);

                // Each branch takes the tapped option's id first, then toggles the matching row
                // and clears all others. Example: tapping an unmarked type sets typeId to its id
                // and marks it; tapping it again sets typeId to "" and unmarks it, so the reload
                // runs without a type filter.
                if (selectedFilter.equals("leixing")) {
                    typeId = String.valueOf(typeList.get(position).getId());
                    for (int i = 0; i < typeScreens.size(); i++) {
                        // Rows are matched by display name, so two options sharing a name would be
                        // marked together.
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
                } else if (selectedFilter.equals("state")) {
                    // Overwrites stateId, so a status passed in at launch is replaced by the
                    // picked one, or by "" when the pick is undone.
                    stateId = String.valueOf(stateList.get(position).getKey());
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
                } else if (selectedFilter.equals("shijian")) {

                }

                // Every grid tap reloads from page one with all current filters.
                loadOrders();//刷新数据
            }
        });
    }

    /**
     * Marks the chosen header's arrow and resets the others. Choosing type, edu or status resets
     * timeSortState to 0 and the time icon, while sortOrder keeps its value until the time header
     * is tapped again.
     */
    private void updateFilterIcons(String status) {
        if (status.equals("leixing")) {
            timeSortState = 0;
            typeImg.setImageResource(R.drawable.home_shanxuan_xia);
            eduImg.setImageResource(R.drawable.home_shaixuanshang);
            stateImg.setImageResource(R.drawable.home_shaixuanshang);
            timeImg.setImageResource(R.drawable.home_time);
        } else if (status.equals("edu")) {
            timeSortState = 0;
            eduImg.setImageResource(R.drawable.home_shanxuan_xia);
            typeImg.setImageResource(R.drawable.home_shaixuanshang);
            stateImg.setImageResource(R.drawable.home_shaixuanshang);
            timeImg.setImageResource(R.drawable.home_time);
        } else if (status.equals("state")) {
            timeSortState = 0;
            stateImg.setImageResource(R.drawable.home_shanxuan_xia);
            eduImg.setImageResource(R.drawable.home_shaixuanshang);
            typeImg.setImageResource(R.drawable.home_shaixuanshang);
            timeImg.setImageResource(R.drawable.home_time);
        } else if (status.equals("shijian")) {
            // Time taps cycle 0, 1, 2, 0: the first tap sends "asc", the second "desc", the third
            // "" to drop the sort.
            if (timeSortState == 0) {
                timeSortState = timeSortState + 1;
                timeImg.setImageResource(R.drawable.home_shijian_shang);
                stateImg.setImageResource(R.drawable.home_shaixuanshang);
                eduImg.setImageResource(R.drawable.home_shaixuanshang);
                typeImg.setImageResource(R.drawable.home_shaixuanshang);
            } else if (timeSortState == 1) {
                timeSortState = timeSortState + 1;
                timeImg.setImageResource(R.drawable.home_shijian_xia);
                stateImg.setImageResource(R.drawable.home_shaixuanshang);
                eduImg.setImageResource(R.drawable.home_shaixuanshang);
                typeImg.setImageResource(R.drawable.home_shaixuanshang);
            } else {
                timeSortState = 0;
                timeImg.setImageResource(R.drawable.home_time);
                stateImg.setImageResource(R.drawable.home_shaixuanshang);
                eduImg.setImageResource(R.drawable.home_shaixuanshang);
                typeImg.setImageResource(R.drawable.home_shaixuanshang);
            }
            if (timeSortState == 1) {
                sortOrder = "asc";
            } else if (timeSortState == 2) {
                sortOrder = "desc";
            } else if (timeSortState == 0) {
                sortOrder = "";
            }
            // Only the time branch reloads here; the other headers reload once an option is picked
            // in the grid.
            loadOrders();
        }
    }

    public void toggleFilterPanel(String status) {
        // A tap on any header while the panel is open closes it, even if it is a different header;
        // before the first result the adapter is null and the panel stays closed.
        if (filterLayout.getVisibility() == View.VISIBLE || screenAdapter == null) {
            filterLayout.setVisibility(View.GONE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
            if (status.equals("leixing")) {
                screenAdapter.setItems(typeScreens);
                screenAdapter.notifyDataSetChanged();
            } else if (status.equals("edu")) {
                screenAdapter.setItems(eduScreens);
                screenAdapter.notifyDataSetChanged();
            } else {
                // Any status other than "leixing" or "edu" shows status options; from onClick only
                // "state" reaches here.
                screenAdapter.setItems(stateScreens);
                screenAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen too when the detail screen opened with 345 returns a result code
        // equal to MyApplication.designWidth; any other result leaves it open.
        if (requestCode == 345 && resultCode == MyApplication.designWidth) {
            finish();
        }
    }

}
