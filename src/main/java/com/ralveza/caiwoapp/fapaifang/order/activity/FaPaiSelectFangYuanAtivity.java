/*
 * Shows a filterable, paged list of property listings and posts the one the user picks on EventBus
 * before closing. onCreate builds the header, the list with its two header rows, the drop-down
 * filter panels and one set of filter tabs in each of the list header and the activity layout,
 * then sends the first search. Each filter handler updates shared string fields (price bounds,
 * sort, status, area, size, loan) and confirming a filter calls loadHouseList, which copies all of
 * them into one reused IndexRequest. onResult then replaces or extends houseList depending on
 * isRefresh and closes the pull indicators and loading dialog. A FaPaiAddFangAnBean event whose
 * type is "finish" makes the activity set a result and finish at its next onResume.
 */
package com.ralveza.caiwoapp.fapaifang.order.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FaPaiAddFangAnBean;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;
import com.ralveza.caiwoapp.app.bean.ProductFapaiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.ProductFaPaiSearchActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.FaPaiJiaGeAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeIconAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeTextAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.FeaturedListRequest;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.IndexRequest;
import com.ralveza.caiwoapp.fapaifang.order.adapter.FaPaiFangAdapter;
import com.ralveza.caiwoapp.fapaifang.wenti.FaPaiCommonProblemActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and as the ResponseListener for both network requests, so onClick
 * dispatches on view id and onResult dispatches on the request tag string.
 */
public class FaPaiSelectFangYuanAtivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private TextView allAreaText;
    private RelativeLayout headerLayout;
    private ImageView backButton, helpButton, searchButton;
    private TextView titleText;
    /**
     * Filter tab containers in the activity layout; the fields ending in 2 below are the matching
     * tabs inside the inflated filter header row of the list.
     */
    private LinearLayout  priceFilterEntry, statusFilterEntry, sortFilterEntry, moreFilterEntry, areaFilterEntry, manageItemLayout;
    private LinearLayout stiuaFilterButton2, areaFilterButton2, sortFilterButton2, priceFilterButton2, moreFilterButton2;
    /**
     * The three adapters for the "more" panel grids are created together, on first opening of that
     * panel, and guarded by the areaSizeAdapter null check alone.
     */
    private FaPaiJiaGeAdapter areaSizeAdapter;
    private FaPaiJiaGeAdapter layoutTypeAdapter;
    private FaPaiJiaGeAdapter stageAdapter;
    private LinearLayout moreFilterLayout;
    private GridView priceGrid;
    private MultiGridView areaSizeGrid, layoutTypeGrid, stageGrid;
    private LinearLayout priceFilterPanel;
    private LinearLayout sortPanel;
    private LinearLayout areaPanel;
    private TextView moreClearText, moreConfirmText, areaClearText, areaConfirmText,customPriceText,notWantedText;
    /**
     * Shared by the price grid for two data sets: setItems swaps it between priceItems and
     * statusItems depending on which tab opened the panel.
     */
    private FaPaiJiaGeAdapter priceAdapter;
    private SelectTypeIconAdapter areaAdapter;
    private RecyclerView headerRecycler;
    private OrderListView sortListView;
    private SelectTypeTextAdapter sortAdapter;
    private ListView houseListView, areaListView;
    private FaPaiFangAdapter houseAdapter;
    private Resources resources;

    /**
     * Each list holds the option rows for one filter, built from a string array resource; the
     * isselect flag on each row, "yes" or "no", drives the highlight drawn by its adapter.
     */
    private List<FaPaiJiaGeBaen> priceItems = new ArrayList<FaPaiJiaGeBaen>();
    private List<FaPaiJiaGeBaen> statusItems = new ArrayList<FaPaiJiaGeBaen>();
    private List<FaPaiJiaGeBaen> sortItems = new ArrayList<FaPaiJiaGeBaen>();
    private List<FaPaiJiaGeBaen> areaItems = new ArrayList<FaPaiJiaGeBaen>();
    private List<FaPaiJiaGeBaen> areaSizeItems = new ArrayList<FaPaiJiaGeBaen>();
    private List<FaPaiJiaGeBaen> layoutTypeItems = new ArrayList<FaPaiJiaGeBaen>();
    private List<FaPaiJiaGeBaen> stageItems = new ArrayList<FaPaiJiaGeBaen>();

    /**
     * Toggled between "" and "yes" by the buxiangou button and reset by the clear button of the
     * "more" panel.
     */
    private String notWantedState = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is built so an event posted while this screen is being
        // created still reaches onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // The content view must be set before any findViewById below, or every lookup would return
        // null.
        setContentView(com.ralveza.caiwoapp.R.layout.fragment_gongyou_fapai_test2);
        backButton = (ImageView) findViewById(com.ralveza.caiwoapp.R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(com.ralveza.caiwoapp.R.id.view_header_title_Tx);
        titleText.setText("房源");
        searchButton = (ImageView) findViewById(com.ralveza.caiwoapp.R.id.view_header_right_two_Img);
        searchButton.setImageResource(com.ralveza.caiwoapp.R.drawable.home_search);
        searchButton.setOnClickListener(this);
        searchButton.setVisibility(View.VISIBLE);

        helpButton = (ImageView) findViewById(com.ralveza.caiwoapp.R.id.view_header_right_one_Img);
        helpButton.setVisibility(View.VISIBLE);
        helpButton.setImageResource(com.ralveza.caiwoapp.R.drawable.wenhao);
        helpButton.setOnClickListener(this);

        manageItemLayout = (LinearLayout) findViewById(com.ralveza.caiwoapp.R.id.activity_chanpin_guanli_lay_item);
        manageItemLayout.setVisibility(View.VISIBLE);
        // resources has to be set before initTopFilterData and initMoreFilterData, which read
        // their string arrays through it.
        resources = getResources();
        // initViews sends the first search before the filter option lists are filled; the search
        // reads only the filter string fields, so the option lists are not needed yet.
        initViews();
        initTopFilterData();
        initMoreFilterData();



    }

    /**
     * Fills the price, status and sort option lists from string array resources, each row starting
     * unselected. Price rows also get numeric bounds that the price grid copies into minPrice and
     * maxPrice on tap.
     */
    public void initTopFilterData(){
        String[] priceArr = resources.getStringArray(com.ralveza.caiwoapp.R.array.jiage);
        for (int i = 0; i < priceArr.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(priceArr[i]);
            bean.setIsselect("no");
            // Bounds follow the position in the resource array, not its text. For example position
            // 2 gives min "200" and max "400"; position 0 gives "0" for both, and every position
            // from 6 on gives min "1000" and max "0".
            if (i==0){
                bean.setMixPrice("0");
                bean.setMaxPrice("0");
            }else if (i==1){
                bean.setMixPrice("0");
                bean.setMaxPrice("200");
            }else if (i==2){
                bean.setMixPrice("200");
                bean.setMaxPrice("400");
            }else if (i==3){
                bean.setMixPrice("400");
                bean.setMaxPrice("600");
            }else if (i==4){
                bean.setMixPrice("600");
                bean.setMaxPrice("800");
            }else if (i==5){
                bean.setMixPrice("800");
                bean.setMaxPrice("1000");
            }else {
                bean.setMixPrice("1000");
                bean.setMaxPrice("0");
            }
            priceItems.add(bean);
        }
        // Status rows carry only their label; the value sent for a status is chosen by position in
        // the grid click handler.
        String[] statusArr = resources.getStringArray(com.ralveza.caiwoapp.R.array.zhuangtai);
        for (int i = 0; i < statusArr.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(statusArr[i]);
            bean.setIsselect("no");
            statusItems.add(bean);
        }
        String[] sortArr = resources.getStringArray(com.ralveza.caiwoapp.R.array.paixu);
        for (int i = 0; i < sortArr.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(sortArr[i]);
            bean.setIsselect("no");
            sortItems.add(bean);
        }
    }

    /**
     * Fills the area, size, layout type and stage option lists for the area panel and the "more"
     * panel, each row starting unselected.
     */
    private void initMoreFilterData() {
        String[] areaArr = resources.getStringArray(com.ralveza.caiwoapp.R.array.provinces);
        for (int i = 0; i < areaArr.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(areaArr[i]);
            bean.setIsselect("no");
            areaItems.add(bean);
        }
        String[] sizeArr = resources.getStringArray(com.ralveza.caiwoapp.R.array.mianji);
        for (int i = 0; i < sizeArr.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(sizeArr[i]);
            bean.setIsselect("no");
            areaSizeItems.add(bean);
        }
        String[] typeArr = resources.getStringArray(com.ralveza.caiwoapp.R.array.fangxing);
        for (int i = 0; i < typeArr.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(typeArr[i]);
            bean.setIsselect("no");
            layoutTypeItems.add(bean);
        }
        String[] stageArr = resources.getStringArray(com.ralveza.caiwoapp.R.array.jieudan);
        for (int i = 0; i < stageArr.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(stageArr[i]);
            bean.setIsselect("no");
            stageItems.add(bean);
        }
    }


    /**
     * Inflates the two list header rows, wires every tab in the header filter bar, sets up the
     * horizontal header RecyclerView and hands over to initListViews and initFilterViews before
     * sending the first search.
     */
    public void initViews() {
        headerLayout = (RelativeLayout) findViewById(com.ralveza.caiwoapp.R.id.view_header_Rel);
        // Inflated without a parent because addHeaderView in initListViews attaches both views to
        // the list; headerView and filterView must exist before that call.
        headerView = LayoutInflater.from(this).inflate(com.ralveza.caiwoapp.R.layout.gongyou_fapai_header, null);
        filterView = LayoutInflater.from(this).inflate(com.ralveza.caiwoapp.R.layout.include_fragment_fapai_shaixuan2, null);
        areaFilterButton2 = (LinearLayout) filterView.findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_quyu2);
        areaFilterButton2.setOnClickListener(this);
        priceFilterButton2 = (LinearLayout) filterView.findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_jiage2);
        priceFilterButton2.setOnClickListener(this);
        moreFilterButton2 = (LinearLayout) filterView.findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_gengduo2);
        moreFilterButton2.setOnClickListener(this);
        sortFilterButton2 = (LinearLayout) filterView.findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_paixu2);
        sortFilterButton2.setOnClickListener(this);
        stiuaFilterButton2 = (LinearLayout) filterView.findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_zhuangtai2);
        stiuaFilterButton2.setOnClickListener(this);
        // Tapping the header filter bar itself scrolls the list so the first listing row is at the
        // top.
        floatingFilterBar2 = (LinearLayout) filterView.findViewById(com.ralveza.caiwoapp.R.id.home_screen_layout_fapai2);
        floatingFilterBar2.setOnClickListener(this);
        headerRecycler = (RecyclerView) headerView.findViewById(com.ralveza.caiwoapp.R.id.gongyou_fapai_header_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerRecycler.setLayoutManager(layoutManager);



        loadingDialog = new LoadingDialog(this);
        // Kept INVISIBLE rather than GONE so it keeps its layout space; the scroll listener
        // switches it to VISIBLE once both header rows are out of sight.
        floatingFilterBar = (LinearLayout) findViewById(com.ralveza.caiwoapp.R.id.home_screen_layout_fapai);
        floatingFilterBar.setVisibility(View.INVISIBLE);
        initListViews();
        initFilterViews();

        // The dialog is created just above. Every path that calls loadHouseList shows it first,
        // and onResult dismisses it.
        loadingDialog.showLoading();
        // The first search asks for status "1,2" at once; the status grid later sets single values
        // or "", so this combined value exists only until the first status tap.
        statusFilter = "1,2";

        loadHouseList();

    }
    /**
     * Looks up the "more" panel buttons, the tab labels and icons recolored by highlightFilterTab,
     * and the custom price inputs read by the activity_jiage_queding case.
     */
    public void initFilterViews() {
        addPlanText = (TextView) findViewById(com.ralveza.caiwoapp.R.id.tianjia_fangan_xiezilou);
        addPlanText.setOnClickListener(this);

        // Toggling this text only changes loanFilter and its look; the value is sent the next time
        // loadHouseList runs, for example from the "more" confirm button.
        loanToggleText = (TextView) findViewById(com.ralveza.caiwoapp.R.id.kedaikuan);
        loanToggleText.setOnClickListener(this);

        //更多
        moreClearText = (TextView) findViewById(com.ralveza.caiwoapp.R.id.gengduo_qingchu);
        moreConfirmText = (TextView) findViewById(com.ralveza.caiwoapp.R.id.gengduo_queding);
        moreClearText.setOnClickListener(this);
        moreConfirmText.setOnClickListener(this);

        statusLabel = (TextView) findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_zhuangtai_textview);
        statusIcon = (ImageView) findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_zhuangtai_icon);
        areaLabel= (TextView) findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_quyu_textview);
        areaIcon = (ImageView) findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_quyu_icon);
        priceLabel= (TextView) findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_jiage_textview);
        priceIcon = (ImageView) findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_jiage_icon);
        sortLabel= (TextView) findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_paixu_textview);
        sortIcon = (ImageView) findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_paixu_icon);
        moreLabel= (TextView) findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_gengduo_textview);
        moreIcon = (ImageView) findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_gengduo_icon);



        priceConfirmText = (TextView) findViewById(com.ralveza.caiwoapp.R.id.activity_jiage_queding);
        priceConfirmText.setOnClickListener(this);
        // Empty fields are allowed; the confirm case in onClick fills a missing bound with "0" or
        // "99999".
        minPriceInput = (EditText) findViewById(com.ralveza.caiwoapp.R.id.activity_jiage_min);
        maxPriceInput = (EditText) findViewById(com.ralveza.caiwoapp.R.id.activity_jiage_max);

    }

    /**
     * Sends the featured-list request at most once per activity: the request object is created and
     * executed only while productListRequest is null, and onResult calls this method on every
     * successful refresh.
     */
    public void loadFeaturedList() {
        isRefresh = true;
        if (productListRequest == null) {
            productListRequest = new FeaturedListRequest(this, "xueTangGongHaiHttp");
            // houseType "住宅" maps to type "1" and any other value to "2"; loadHouseList and the
            // search button use the same mapping.
            if (houseType.equals("住宅")) {
                productListRequest.setFyType("1");
            } else {
                productListRequest.setFyType("2");
            }
            productListRequest.execute();

        }

    }

    /**
     * Copies every current filter field into the single reused IndexRequest and asks for page 1.
     * Callers that want the spinner call loadingDialog.showLoading first; onResult hides it.
     */
    public void loadHouseList() {
        isRefresh = true;
        // The request is created once and reused, so loadNextPage in the pull-up handler continues
        // from the page state of the last search.
        if (productSearchRequest == null) {
            productSearchRequest = new IndexRequest(this, "xueTangGongHaiHttp2");

        }
        if (houseType.equals("住宅")) {
            productSearchRequest.setFyType("1");
        } else {
            productSearchRequest.setFyType("2");
        }
        productSearchRequest.setMixPrice(minPrice);
        productSearchRequest.setMaxPrice(maxPrice);
        productSearchRequest.setOrder(sortValue);
        productSearchRequest.setArea(areaFilter);
        productSearchRequest.setFpArea(sizeFilter);
        productSearchRequest.setIsDk(loanFilter);
        // statusFilter is "" for any status, a single value such as "3", or the initial "1,2".
        productSearchRequest.setFpDate(statusFilter);

        // Stage labels are joined with commas and no trailing comma: selectedStages ["A", "B",
        // "C"] becomes "A,B,C"; an empty selection sends "".
        if (selectedStages != null && selectedStages.size() > 0) {
            StringBuffer stages = new StringBuffer();
            for (int i = 0; i < selectedStages.size(); i++) {
                if (i == selectedStages.size() - 1) {
                    stages.append(selectedStages.get(i));
                } else {
                    stages.append(selectedStages.get(i) + ",");
                }

            }
            productSearchRequest.setState(stages.toString());
        } else {

            productSearchRequest.setState("");

        }
        // Resets to the first page; isRefresh set above makes onResult replace the list instead of
        // appending.
        productSearchRequest.loadFirstPage();

    }
    /**
     * Sets up the pull-to-refresh list with its two header rows, the drop-down panels behind the
     * filter tabs, and the click handlers for list rows, grids and panels.
     */
    public void initListViews() {
        contentLayout = (RelativeLayout) findViewById(com.ralveza.caiwoapp.R.id.test_relayout_view);

        priceFilterPanel = (LinearLayout) findViewById(com.ralveza.caiwoapp.R.id.changeprice_listView_layout);
        priceFilterPanel.setOnClickListener(this);
        priceGrid = (GridView) findViewById(com.ralveza.caiwoapp.R.id.changeprice_listView);
        refreshListView = (PullToRefreshListView) findViewById(com.ralveza.caiwoapp.R.id.actiivty_school_seas_listview);
        // Pull-up loading is on and scroll-triggered loading is off, so the next page is fetched
        // only by a pull gesture.
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setScrollLoadEnabled(false);
        houseListView = refreshListView.getRefreshableView();
        houseListView.setDividerHeight(0);
        // Headers are added before any adapter is set; on older Android releases addHeaderView
        // fails once an adapter is attached. Their order fixes list positions 0 and 1, which the
        // row click and setSelection(2) depend on.
        houseListView.addHeaderView(headerView);
        houseListView.addHeaderView(filterView);

        initScrollListener();


        initHouseItemClick();
        emptyText = (TextView) findViewById(com.ralveza.caiwoapp.R.id.message_kong_textview);
        initRefreshListener();
        sortPanel = (LinearLayout) findViewById(com.ralveza.caiwoapp.R.id.paixu_listView_layout);
        sortPanel.setOnClickListener(this);
        sortListView = (OrderListView) findViewById(com.ralveza.caiwoapp.R.id.paixu_listView);
        areaPanel = (LinearLayout) findViewById(com.ralveza.caiwoapp.R.id.quyu_listView_layout);
        areaPanel.setOnClickListener(this);
        areaListView = (ListView) findViewById(com.ralveza.caiwoapp.R.id.quyu_listView);
        allAreaText = (TextView) findViewById(com.ralveza.caiwoapp.R.id.quanbu_quyu);
        allAreaText.setOnClickListener(this);
        // Must run after priceGrid and sortListView are found above, since it attaches the adapter
        // and both item click listeners to them.
        initPriceAdapter();

        priceFilterEntry = (LinearLayout) findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_jiage);
        priceFilterEntry.setOnClickListener(this);
        areaFilterEntry = (LinearLayout) findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_quyu);
        areaFilterEntry.setOnClickListener(this);
        statusFilterEntry = (LinearLayout) findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_zhuangtai);
        statusFilterEntry.setOnClickListener(this);

        areaClearText = (TextView) findViewById(com.ralveza.caiwoapp.R.id.quyu_qingchu);
        areaClearText.setOnClickListener(this);
        areaConfirmText = (TextView) findViewById(com.ralveza.caiwoapp.R.id.quyu_queding);
        areaConfirmText.setOnClickListener(this);

        moreFilterEntry = (LinearLayout) findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_gengduo);
        moreFilterEntry.setOnClickListener(this);
        statusFilterEntry = (LinearLayout) findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_zhuangtai);
        statusFilterEntry.setOnClickListener(this);
        sortFilterEntry = (LinearLayout) findViewById(com.ralveza.caiwoapp.R.id.fapai_fangyuan_paixu);
        sortFilterEntry.setOnClickListener(this);

        customPriceText = (TextView) findViewById(com.ralveza.caiwoapp.R.id.zidingyijiage_zidingyi);
        customPriceLayout = (LinearLayout) findViewById(com.ralveza.caiwoapp.R.id.zidingyijiage_layout);
        moreFilterLayout = (LinearLayout) findViewById(com.ralveza.caiwoapp.R.id.gengduo_listView_layout);
        moreFilterLayout.setOnClickListener(this);
        areaSizeGrid = (MultiGridView) findViewById(com.ralveza.caiwoapp.R.id.mianji_listView);
        stageGrid = (MultiGridView) findViewById(com.ralveza.caiwoapp.R.id.jieduan_listView);
        layoutTypeGrid = (MultiGridView) findViewById(com.ralveza.caiwoapp.R.id.fangxing_listView);
        notWantedText = (TextView) findViewById(com.ralveza.caiwoapp.R.id.buxiangou);
        notWantedText.setOnClickListener(this);
        // Needs areaSizeGrid, stageGrid and layoutTypeGrid, which are looked up just above.
        initMoreFilterItemClick();
    }


    /**
     * Switches floatingFilterBar on scroll so that a filter bar stays in sight when the filter
     * header row has scrolled off.
     */
    public void initScrollListener() {


        houseListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // show the pinned filter bar once the header rows have scrolled away
                if (firstVisibleItem > 1) {
                    floatingFilterBar.setVisibility(View.VISIBLE);

                } else {
                    floatingFilterBar.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Creates the shared price/status adapter with priceItems and registers the grid and sort
     * listeners; the null check keeps the listeners from being attached twice. priceItems is still
     * empty here because initTopFilterData runs after initViews.
     */
    public void initPriceAdapter() {
        if (priceAdapter == null) {
            priceAdapter = new FaPaiJiaGeAdapter(priceItems);
            priceGrid.setAdapter(priceAdapter);
            initFilterGridItemClick();
            initSortItemClick();
        }

    }

    /**
     * Single-choice sort with toggle-off: the tapped row becomes the only one marked, then tapping
     * the row whose value is already active clears sortValue and unmarks it.
     */
    public void initSortItemClick() {

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row first; the branches below may undo that mark when the tap
                // repeats the active choice.
                for (int i = 0; i < sortItems.size(); i++) {
                    if (i == position) {
                        sortItems.get(i).setIsselect("yes");
                    } else {
                        sortItems.get(i).setIsselect("no");
                    }
                }
                // Positions 0 to 3 map to sortValue "1" to "4". Example: sortValue "2" and a tap
                // on position 1 gives sortValue "" and row 1 unmarked; a tap on position 3 instead
                // gives "4". A tap past position 3 marks the row but leaves sortValue unchanged.
                if (position == 0) {
                    if (sortValue.equals("1")) {
                        sortValue = "";
                        sortItems.get(0).setIsselect("no");
                    } else {
                        sortValue = "1";
                    }
                } else if (position == 1) {
                    if (sortValue.equals("2")) {
                        sortValue = "";
                        sortItems.get(1).setIsselect("no");
                    } else {
                        sortValue = "2";
                    }
                } else if (position == 2) {
                    if (sortValue.equals("3")) {
                        sortItems.get(2).setIsselect("no");
                        sortValue = "";
                    } else {
                        sortValue = "3";
                    }
                } else if (position == 3) {
                    if (sortValue.equals("4")) {
                        sortItems.get(3).setIsselect("no");
                        sortValue = "";
                    } else {
                        sortValue = "4";
                    }
                }
                // The list is refreshed before the new search is sent so the mark shows while the
                // results load.
                sortAdapter.setItems(sortItems);
                sortAdapter.notifyDataSetChanged();
                loadingDialog.showLoading();
                loadHouseList();
                // Closes the sort panel after every pick, including a toggle-off.
                sortPanel.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Pull-down reloads page 1 and replaces the list. Pull-up asks the same request for its next
     * page, and isRefresh false makes onResult append the rows. productSearchRequest already
     * exists by then because onCreate has sent the first load.
     */
    public void initRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Set here as well because a pull-up may have left it false; loadHouseList also
                // sets it.
                isRefresh = true;
                loadHouseList();


                // The pull-down indicator is closed here without waiting for the response.
                // onResult closes both indicators again through finishRefresh.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // false makes onResult append the next page to houseList rather than replace it.
                isRefresh = false;
                productSearchRequest.loadNextPage();
            }
        });
    }

    /**
     * Opens the detail screen for the tapped listing after a network check; header rows are
     * ignored.
     */
    public void initHouseItemClick() {
        houseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(FaPaiSelectFangYuanAtivity.this)) {

                    // positions 0 and 1 are the two list headers
                    if (position == 0 || position == 1) {

                    } else {

                        Intent secondIntent = new Intent(FaPaiSelectFangYuanAtivity.this, HouseDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        // List positions include the two header rows, so position 2 is houseList
                        // index 0. The same row supplies the id, latitude and longitude, the last
                        // under the key "lot".
                        mBundle.putString("id", String.valueOf(houseList.get(position-2).getId()));
                        mBundle.putString("showLianXiGuWen", "yes");
                        mBundle.putString("lat",houseList.get(position-2).getLat());
                        mBundle.putString("lot",houseList.get(position-2).getLng());
                        secondIntent.putExtras(mBundle);
                        // Started for a result with MyApplication.designHeight as the request
                        // code; this class has no onActivityResult of its own.
                        startActivityForResult(secondIntent, MyApplication.designHeight);
                    }
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }


            }
        });
    }

    @Override
    public void onResult(String result, String tag) {
        // Reply to loadFeaturedList: parsed, and its data read only when the code is "1"; nothing
        // on screen changes.
        if (tag.equals("xueTangGongHaiHttp")) {
            ProductFapaiBean productAreaBean = JsonUtils.fromJson(result, ProductFapaiBean.class);
            if (null != productAreaBean && productAreaBean.getCode().equals("1")) {
                productAreaBean.getData();


            }

        } else if (tag.equals("xueTangGongHaiHttp2")) {
            // Reply to the listing search from loadHouseList, for both page 1 and later pages.
            ProductFapaiBean productBean = JsonUtils.fromJson(result, ProductFapaiBean.class);
            if (productBean != null) {
                if (productBean.getCode().equals("1")) {
                    if (productBean.getData() != null) {
                        // A null or empty page, a null data object, a code other than "1" or an
                        // unparsable body all go to onLoadEmpty. On a refresh that clears the list
                        // and shows the empty message; on load-more the list keeps its rows.
                        if (productBean.getData().getData() != null && !productBean.getData().getData().isEmpty()) {
                            houseListView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                            // A page of fewer than 10 rows and a full page both close the
                            // indicators the same way, because finishRefresh ignores its argument.
                            if (productBean.getData().getData().size() < 10) {

                                finishRefresh(false);
                            } else {

                                finishRefresh(true);
                            }
                            // isRefresh was set by whichever call sent the request, so a late page
                            // 1 reply still replaces and a late next-page reply still appends.
                            if (isRefresh) {
                                // Runs the featured-list request on each successful refresh; after
                                // the first time it does nothing because the request object
                                // already exists.
                                loadFeaturedList();
                                // houseList now points at the parsed page's own list, so later
                                // pages are appended to that list and the adapter receives it
                                // through setItems.
                                houseList = productBean.getData().getData();
                                if (houseAdapter == null) {
                                    houseAdapter = new FaPaiFangAdapter(houseList, this);
                                    houseListView.setAdapter(houseAdapter);
                                } else {
                                    houseAdapter.setItems(houseList);
                                    houseAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // Appends the new page; rows keep their list positions, so
                                // position-2 indexing in the row click still holds.
                                houseList.addAll(productBean.getData().getData());
                                if (houseAdapter == null) {
                                    houseAdapter = new FaPaiFangAdapter(houseList, this);
                                    houseListView.setAdapter(houseAdapter);
                                } else {
                                    houseAdapter.setItems(houseList);
                                    houseAdapter.notifyDataSetChanged();
                                }


                            }
                        } else {
                            onLoadEmpty();
                        }
                    } else {

                        onLoadEmpty();

                    }

                } else {

                    onLoadEmpty();

                }
            } else {

                onLoadEmpty();

            }

        }
        // Hides the spinner after every reply of either tag, including empty and failed ones.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }

    /**
     * Handles taps in the shared grid, which shows either price or status rows depending on
     * filterType set by the tab that opened it.
     */
    public void initFilterGridItemClick() {
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Price mode: copies the tapped row's bounds into minPrice and maxPrice and
                // searches at once. Example: position 3 gives min "400" and max "600".
                if (filterType.equals("jiage")) {
                    maxPrice = priceItems.get(position).getMaxPrice();
                    minPrice = priceItems.get(position).getMixPrice();
                    loadingDialog.showLoading();
                    loadHouseList();
                    for (int i = 0; i < priceItems.size(); i++) {
                        if (i == position) {
                            priceItems.get(i).setIsselect("yes");
                        } else {
                            priceItems.get(i).setIsselect("no");
                        }
                    }
                    // Clears the typed bounds so the custom price inputs and a grid row are not
                    // both shown as chosen.
                    maxPriceInput.setText("");
                    minPriceInput.setText("");
                    priceAdapter.setItems(priceItems);

                } else {
                    // Any filterType other than "jiage" is treated as status; the grid rows here
                    // come from statusItems.
                    for (int i = 0; i < statusItems.size(); i++) {
                        if (i == position) {
                            statusItems.get(i).setIsselect("yes");
                        } else {
                            statusItems.get(i).setIsselect("no");
                        }
                    }
                    // Position 0 sets status to "" and stays marked; positions 1 to 4 set "1" to
                    // "4", and tapping the active one again clears it. Example: statusFilter "1"
                    // and a tap on position 1 gives "" with row 1 unmarked.
                    if (position == 0) {
                        statusFilter = "";
                    } else if (position == 1) {
                        if (statusFilter.equals("1")) {
                            statusFilter = "";
                            statusItems.get(1).setIsselect("no");
                        } else {
                            statusFilter = "1";
                        }
                    } else if (position == 2) {
                        if (statusFilter.equals("2")) {
                            statusItems.get(2).setIsselect("no");
                            statusFilter = "";
                        } else {
                            statusFilter = "2";
                        }
                    } else if (position == 3) {
                        if (statusFilter.equals("3")) {
                            statusItems.get(3).setIsselect("no");
                            statusFilter = "";
                        } else {
                            statusFilter = "3";
                        }
                    } else if (position == 4) {
                        if (statusFilter.equals("4")) {
                            statusItems.get(4).setIsselect("no");
                            statusFilter = "";
                        } else {
                            statusFilter = "4";
                        }
                    }
                    loadingDialog.showLoading();
                    loadHouseList();
                    // Re-sets statusItems into the shared adapter so the marks changed above are
                    // the ones shown.
                    priceAdapter.setItems(statusItems);
                }
                priceAdapter.notifyDataSetChanged();
                // The grid panel closes after any pick in either mode.
                priceFilterPanel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Closes both indicators. After a refresh it also clears houseList and shows the empty
     * message; after a load-more it leaves houseList and the adapter untouched.
     */
    public void onLoadEmpty() {

        // Reads isRefresh to decide whether the empty reply belongs to a new search or to a next
        // page.
        if (isRefresh) {
            houseList.clear();
            if (houseAdapter != null) {
                houseAdapter.setItems(houseList);
                houseAdapter.notifyDataSetChanged();
            }
            emptyText.setVisibility(View.VISIBLE);
            finishRefresh(false);
        } else {
            finishRefresh(false);
        }
    }

    /**
     * Closes both pull indicators; either may be open since the same reply path serves pull-down,
     * pull-up and filter searches.
     */
    private void finishRefresh(boolean isSuccess) {

        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();

    }

    @Override
    public void onClick(View view) {
        // View ids decide the action: header buttons, filter tabs and their header-row copies,
        // panel backgrounds that close a panel, and the confirm and clear buttons of each panel.
        int id = view.getId();
        switch (id) {
            case com.ralveza.caiwoapp.R.id.view_header_back_Img:
                finish();
                break;
            case com.ralveza.caiwoapp.R.id.view_header_right_one_Img:
                Intent intent = new Intent(this, FaPaiCommonProblemActivity.class);
                startActivity(intent);
                break;
            case com.ralveza.caiwoapp.R.id.view_header_right_two_Img:
                Intent secondIntent = new Intent(this, ProductFaPaiSearchActivity.class);
                Bundle mBundle = new Bundle();
                // isOrder is passed on together with the listing type, "1" or "2" by the same
                // houseType mapping as the searches.
                mBundle.putString("isOrder", isOrder);
                if (houseType.equals("住宅")) {
                    mBundle.putString("type", "1");
                } else {
                    mBundle.putString("type", "2");
                }
                secondIntent.putExtras(mBundle);
                startActivity(secondIntent);
                break;
            // Toggles loanFilter between "" and "是" and restyles the button; no search is sent
            // until a later loadHouseList.
            case com.ralveza.caiwoapp.R.id.kedaikuan:
                if (loanFilter.equals("")) {
                    loanFilter = "是";
                    loanToggleText.setTextColor(Color.parseColor("#c50000"));
                    loanToggleText.setBackgroundResource(com.ralveza.caiwoapp.R.drawable.hong_hui);
                } else {
                    loanFilter = "";
                    loanToggleText.setTextColor(Color.parseColor("#9c9c9c"));
                    loanToggleText.setBackgroundResource(com.ralveza.caiwoapp.R.drawable.genzhong_state);
                }
                break;
            // Toggles notWantedState between "" and "yes" with the same two styles as the loan
            // button.
            case com.ralveza.caiwoapp.R.id.buxiangou:
                if (notWantedState.equals("")) {
                    notWantedState = "yes";
                    notWantedText.setTextColor(Color.parseColor("#c50000"));
                    notWantedText.setBackgroundResource(com.ralveza.caiwoapp.R.drawable.hong_hui);
                } else {
                    notWantedState = "";
                    notWantedText.setTextColor(Color.parseColor("#9c9c9c"));
                    notWantedText.setBackgroundResource(com.ralveza.caiwoapp.R.drawable.genzhong_state);
                }
                break;

            // Chooses every area: clears the multi-selection, highlights this text, sends
            // areaFilter "" at once and closes the panel.
            case com.ralveza.caiwoapp.R.id.quanbu_quyu:
                selectedAreas.clear();
                allAreaText.setTextColor(Color.parseColor("#c50000"));
                for (int i = 0; i < areaItems.size(); i++) {
                    areaItems.get(i).setIsselect("no");
                }
                areaFilter = "";
                loadingDialog.showLoading();
                loadHouseList();
                areaAdapter.setItems(areaItems);
                areaAdapter.notifyDataSetChanged();
                areaPanel.setVisibility(View.GONE);
                break;
            case com.ralveza.caiwoapp.R.id.tianjia_fangan_xiezilou:
                // Posts the listing picked in the list adapter and closes the screen, or asks the
                // user to pick one.
                confirmSelection();
                break;

            // Opens the shared grid in status mode with the custom price fields hidden; a second
            // tap while the panel is open closes it. filterType must be set before any grid tap,
            // since the grid handler reads it.
            case com.ralveza.caiwoapp.R.id.fapai_fangyuan_zhuangtai:
                filterType = "zhaungtai";
                areaPanel.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                highlightFilterTab("zhuangtai");
                if (priceAdapter == null) {
                    priceAdapter = new FaPaiJiaGeAdapter(statusItems);
                    priceGrid.setAdapter(priceAdapter);
                } else {
                    priceAdapter.setItems(statusItems);
                    priceAdapter.notifyDataSetChanged();
                }
                if (priceFilterPanel.getVisibility() == View.GONE) {
                    priceFilterPanel.setVisibility(View.VISIBLE);
                    customPriceText.setVisibility(View.GONE);
                    customPriceLayout.setVisibility(View.GONE);
                } else {
                    priceFilterPanel.setVisibility(View.GONE);
                }
                break;

            // Header-row copy of the status tab: setSelection(2) first scrolls the first listing
            // row to the top so the panel is not under the header rows, then behaves like the
            // status tab above.
            case com.ralveza.caiwoapp.R.id.fapai_fangyuan_zhuangtai2:
                houseListView.setSelection(2);
                filterType = "zhaungtai";
                areaPanel.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                highlightFilterTab("zhuangtai");
                if (priceAdapter == null) {
                    priceAdapter = new FaPaiJiaGeAdapter(statusItems);
                    priceGrid.setAdapter(priceAdapter);
                } else {
                    priceAdapter.setItems(statusItems);
                    priceAdapter.notifyDataSetChanged();
                }
                if (priceFilterPanel.getVisibility() == View.GONE) {
                    priceFilterPanel.setVisibility(View.VISIBLE);
                    customPriceText.setVisibility(View.GONE);
                    customPriceLayout.setVisibility(View.GONE);
                } else {
                    priceFilterPanel.setVisibility(View.GONE);
                }
                break;


            // Shows the sort list, creating its adapter over sortItems on first use.
            case com.ralveza.caiwoapp.R.id.fapai_fangyuan_paixu:

                priceFilterPanel.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                highlightFilterTab("paixu");
                if (priceFilterPanel.getVisibility() == View.VISIBLE) {
                    priceFilterPanel.setVisibility(View.GONE);
                }
                if (sortAdapter == null) {
                    sortAdapter = new SelectTypeTextAdapter(sortItems);
                    sortListView.setAdapter(sortAdapter);
                }
                if (sortPanel.getVisibility() == View.GONE) {
                    sortPanel.setVisibility(View.VISIBLE);
                } else {
                    sortPanel.setVisibility(View.GONE);
                }
                break;
            // Header-row copy of the sort tab; scrolls to the first listing row, then behaves like
            // the sort tab above.
            case com.ralveza.caiwoapp.R.id.fapai_fangyuan_paixu2:
                houseListView.setSelection(2);
                priceFilterPanel.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                highlightFilterTab("paixu");
                if (priceFilterPanel.getVisibility() == View.VISIBLE) {
                    priceFilterPanel.setVisibility(View.GONE);
                }
                if (sortAdapter == null) {
                    sortAdapter = new SelectTypeTextAdapter(sortItems);
                    sortListView.setAdapter(sortAdapter);
                }
                if (sortPanel.getVisibility() == View.GONE) {
                    sortPanel.setVisibility(View.VISIBLE);
                } else {
                    sortPanel.setVisibility(View.GONE);
                }
                break;


            // Opens the shared grid in price mode and also shows the custom min/max fields, which
            // the status tab hides.
            case com.ralveza.caiwoapp.R.id.fapai_fangyuan_jiage:
                filterType = "jiage";
                areaPanel.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                highlightFilterTab("jiage");
                if (priceAdapter == null) {
                    priceAdapter = new FaPaiJiaGeAdapter(priceItems);
                    priceGrid.setAdapter(priceAdapter);
                } else {
                    priceAdapter.setItems(priceItems);
                    priceAdapter.notifyDataSetChanged();
                }
                if (priceFilterPanel.getVisibility() == View.GONE) {
                    priceFilterPanel.setVisibility(View.VISIBLE);
                    customPriceText.setVisibility(View.VISIBLE);
                    customPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    priceFilterPanel.setVisibility(View.GONE);
                }
                break;
            // Header-row copy of the price tab; scrolls to the first listing row, then behaves
            // like the price tab above.
            case com.ralveza.caiwoapp.R.id.fapai_fangyuan_jiage2:
                houseListView.setSelection(2);
                filterType = "jiage";
                areaPanel.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                highlightFilterTab("jiage");
                if (priceAdapter == null) {
                    priceAdapter = new FaPaiJiaGeAdapter(priceItems);
                    priceGrid.setAdapter(priceAdapter);
                } else {
                    priceAdapter.setItems(priceItems);
                    priceAdapter.notifyDataSetChanged();
                }
                if (priceFilterPanel.getVisibility() == View.GONE) {
                    priceFilterPanel.setVisibility(View.VISIBLE);
                    customPriceText.setVisibility(View.VISIBLE);
                    customPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    priceFilterPanel.setVisibility(View.GONE);
                }
                break;

            // Shows the area list; its click listener is attached and its adapter created together
            // on first opening.
            case com.ralveza.caiwoapp.R.id.fapai_fangyuan_quyu:
                priceFilterPanel.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                highlightFilterTab("quyu");
                if (areaAdapter == null) {
                    initAreaItemClick();
                    areaAdapter = new SelectTypeIconAdapter(areaItems);
                    areaListView.setAdapter(areaAdapter);

                }
                if (areaPanel.getVisibility() == View.GONE) {
                    areaPanel.setVisibility(View.VISIBLE);
                } else {
                    areaPanel.setVisibility(View.GONE);
                }
                break;
            // Header-row copy of the area tab; scrolls to the first listing row, then behaves like
            // the area tab above.
            case com.ralveza.caiwoapp.R.id.fapai_fangyuan_quyu2:
                houseListView.setSelection(2);
                priceFilterPanel.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                highlightFilterTab("quyu");
                if (areaAdapter == null) {
                    initAreaItemClick();
                    areaAdapter = new SelectTypeIconAdapter(areaItems);
                    areaListView.setAdapter(areaAdapter);

                }
                if (areaPanel.getVisibility() == View.GONE) {
                    areaPanel.setVisibility(View.VISIBLE);
                } else {
                    areaPanel.setVisibility(View.GONE);
                }
                break;

            // Shows the "more" panel with the size, stage and layout type grids, creating their
            // three adapters on first opening.
            case com.ralveza.caiwoapp.R.id.fapai_fangyuan_gengduo://更多
                areaPanel.setVisibility(View.GONE);
                priceFilterPanel.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                highlightFilterTab("gengduo");
                if (areaSizeAdapter == null) {
                    areaSizeAdapter = new FaPaiJiaGeAdapter(areaSizeItems);
                    areaSizeGrid.setAdapter(areaSizeAdapter);
                    stageAdapter = new FaPaiJiaGeAdapter(stageItems);
                    stageGrid.setAdapter(stageAdapter);
                    layoutTypeAdapter = new FaPaiJiaGeAdapter(layoutTypeItems);
                    layoutTypeGrid.setAdapter(layoutTypeAdapter);
                }
                if (moreFilterLayout.getVisibility() == View.GONE) {
                    moreFilterLayout.setVisibility(View.VISIBLE);
                } else {
                    moreFilterLayout.setVisibility(View.GONE);
                }
                break;
            // Header-row copy of the "more" tab; scrolls to the first listing row, then behaves
            // like the "more" tab above.
            case com.ralveza.caiwoapp.R.id.fapai_fangyuan_gengduo2://更多
                houseListView.setSelection(2);
                areaPanel.setVisibility(View.GONE);
                priceFilterPanel.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                highlightFilterTab("gengduo");
                if (areaSizeAdapter == null) {
                    areaSizeAdapter = new FaPaiJiaGeAdapter(areaSizeItems);
                    areaSizeGrid.setAdapter(areaSizeAdapter);
                    stageAdapter = new FaPaiJiaGeAdapter(stageItems);
                    stageGrid.setAdapter(stageAdapter);
                    layoutTypeAdapter = new FaPaiJiaGeAdapter(layoutTypeItems);
                    layoutTypeGrid.setAdapter(layoutTypeAdapter);
                }
                if (moreFilterLayout.getVisibility() == View.GONE) {
                    moreFilterLayout.setVisibility(View.VISIBLE);
                } else {
                    moreFilterLayout.setVisibility(View.GONE);
                }
                break;


            // Resets every "more" option and the loan and not-wanted toggles, without sending a
            // search; the reset applies when the confirm button below runs loadHouseList. It uses
            // the three adapters created when the panel first opened.
            case com.ralveza.caiwoapp.R.id.gengduo_qingchu:
                notWantedState="";
                loanFilter="";
                notWantedText.setTextColor(Color.parseColor("#9c9c9c"));
                notWantedText.setBackgroundResource(com.ralveza.caiwoapp.R.drawable.genzhong_state);
                loanToggleText.setTextColor(Color.parseColor("#9c9c9c"));
                loanToggleText.setBackgroundResource(com.ralveza.caiwoapp.R.drawable.genzhong_state);
                for (int i = 0; i < areaSizeItems.size(); i++) {
                    areaSizeItems.get(i).setIsselect("no");
                }
                selectedSizes.clear();
                sizeFilter = "";
                areaSizeAdapter.setItems(areaSizeItems);
                areaSizeAdapter.notifyDataSetChanged();
                for (int i = 0; i < stageItems.size(); i++) {
                    stageItems.get(i).setIsselect("no");
                }

                selectedStages.clear();
                stageAdapter.setItems(stageItems);
                stageAdapter.notifyDataSetChanged();
                for (int i = 0; i < layoutTypeItems.size(); i++) {
                    layoutTypeItems.get(i).setIsselect("no");
                }

                selectedLayouts.clear();
                layoutTypeAdapter.setItems(layoutTypeItems);
                layoutTypeAdapter.notifyDataSetChanged();


                break;
            // Sends one search with all current filters, including loanFilter, sizeFilter and
            // selectedStages built up while the panel was open.
            case com.ralveza.caiwoapp.R.id.gengduo_queding:
                loadingDialog.showLoading();
                loadHouseList();
                moreFilterLayout.setVisibility(View.GONE);
                break;
            // Clears the marked areas and restores the default color of the all-areas text;
            // areaFilter keeps its value until the confirm button rebuilds it.
            case com.ralveza.caiwoapp.R.id.quyu_qingchu:
                selectedAreas.clear();
                for (int i = 0; i < areaItems.size(); i++) {
                    areaItems.get(i).setIsselect("no");
                }
                allAreaText.setTextColor(Color.parseColor("#3c3c3c"));
                areaAdapter.setItems(areaItems);
                areaAdapter.notifyDataSetChanged();
                break;

            // Joins the marked areas with commas into areaFilter and searches. Example:
            // selectedAreas ["A", "B"] gives "A,B"; with nothing marked it gives "", the same as
            // choosing all areas.
            case com.ralveza.caiwoapp.R.id.quyu_queding:
                areaPanel.setVisibility(View.GONE);


                StringBuffer stringBuffer = new StringBuffer();

                for (int i = 0; i < selectedAreas.size(); i++) {

                    if (i == selectedAreas.size() - 1) {
                        stringBuffer.append(selectedAreas.get(i));
                    } else {
                        stringBuffer.append(selectedAreas.get(i) + ",");
                    }
                }

                // With at least one area marked, the all-areas text goes back to its default
                // color; with none it keeps its current color.
                if (selectedAreas.size() > 0) {
                    allAreaText.setTextColor(Color.parseColor("#3c3c3c"));
                }
                areaFilter = stringBuffer.toString();
                loadingDialog.showLoading();
                loadHouseList();
                break;

            // The panel background around the grid closes it and resets every tab to its default
            // look through the "qita" tag; the three cases below do the same for the other panels.
            case com.ralveza.caiwoapp.R.id.changeprice_listView_layout:
                highlightFilterTab("qita");
                priceFilterPanel.setVisibility(View.GONE);
                break;

            // The header filter bar container scrolls the list to the first listing row.
            case com.ralveza.caiwoapp.R.id.home_screen_layout_fapai2:
                houseListView.setSelection(2);
                break;
            case com.ralveza.caiwoapp.R.id.gengduo_listView_layout:
                highlightFilterTab("qita");
                moreFilterLayout.setVisibility(View.GONE);
                break;


            case com.ralveza.caiwoapp.R.id.paixu_listView_layout:
                highlightFilterTab("qita");
                sortPanel.setVisibility(View.GONE);
                break;

            case com.ralveza.caiwoapp.R.id.quyu_listView_layout:
                highlightFilterTab("qita");
                areaPanel.setVisibility(View.GONE);
                break;


            // Applies the typed price bounds. Both empty shows a toast and changes nothing; one
            // empty is filled in, so min "300" with max empty sends "300" and "99999".
            case com.ralveza.caiwoapp.R.id.activity_jiage_queding:
                if (TextUtils.isEmpty(minPriceInput.getText()) && TextUtils.isEmpty(maxPriceInput.getText())) {
                    ToastUtil.toastShortMessage("请输入价格");
                } else {

                    if (TextUtils.isEmpty(minPriceInput.getText())) {
                        minPrice = "0";
                    } else {
                        minPrice = minPriceInput.getText().toString();

                    }
                    if (TextUtils.isEmpty(maxPriceInput.getText())) {
                        maxPrice = "99999";
                    } else {
                        maxPrice = maxPriceInput.getText().toString();
                    }
                    // Unmarks every price row because the typed range replaces any grid choice.
                    for (int i = 0; i < priceItems.size(); i++) {
                        priceItems.get(i).setIsselect("no");
                    }
                    priceFilterPanel.setVisibility(View.GONE);
                    priceAdapter.setItems(priceItems);
                    priceAdapter.notifyDataSetChanged();
                    loadingDialog.showLoading();
                    loadHouseList();

                }
                break;
            default:
                break;
        }
    }

    /**
     * Nothing happens while houseAdapter is null, that is before the first non-empty page has
     * arrived.
     */
    public void confirmSelection() {
        if (houseAdapter != null) {
            if (!TextUtils.isEmpty(houseAdapter.selectedId)) {
                // Reads the row at selectedIndex, a public field that this class never assigns, so
                // it is 0 unless code outside this class sets it.
                ProductFapaiBean.DataBeanX.DataBean bean = houseList.get(selectedIndex);
                // Posts the listing itself on the default EventBus; subscribers receive the
                // DataBean, not an id.
                EventBus.getDefault().post(bean);
                finish();
            } else {
                ToastUtil.toastLongMessage("请选择房源");
            }
        }

    }

    /**
     * Multi-select toggle for areas, keyed by the row's label: a tap adds the label to
     * selectedAreas and marks the row, and a second tap removes and unmarks it. The search only
     * changes when the area confirm button is pressed.
     */
    public void initAreaItemClick() {

        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Membership is tested by label text, so two rows with the same label would toggle
                // together.
                if (selectedAreas.contains(areaItems.get(position).getString())) {
                    selectedAreas.remove(areaItems.get(position).getString());
                    areaItems.get(position).setIsselect("no");
                } else {
                    selectedAreas.add(areaItems.get(position).getString());
                    areaItems.get(position).setIsselect("yes");
                }

                areaAdapter.setItems(areaItems);
                areaAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Unregisters from EventBus, cancels the featured-list request and hides the spinner;
     * loadingDialog is nulled so the null check in onResult skips a reply that arrives later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (productListRequest != null) {
            productListRequest.cancel();
            productListRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    /**
     * Marks one filter tab as active with the color #c50000 and the xiaxuanzhong icon and resets
     * the other four to #3c3c3c and home_shaixuanshang. "qita" resets all five; any other tag
     * changes nothing.
     */
    public void highlightFilterTab(String tag) {
        if (tag.equals("zhuangtai")) {
            statusLabel.setTextColor(Color.parseColor("#c50000"));
            areaLabel.setTextColor(Color.parseColor("#3c3c3c"));
            priceLabel.setTextColor(Color.parseColor("#3c3c3c"));
            sortLabel.setTextColor(Color.parseColor("#3c3c3c"));
            moreLabel.setTextColor(Color.parseColor("#3c3c3c"));
            statusIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.xiaxuanzhong);
            areaIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
        } else if (tag.equals("quyu")) {
            statusIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.xiaxuanzhong);
            priceIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            statusLabel.setTextColor(Color.parseColor("#3c3c3c"));
            areaLabel.setTextColor(Color.parseColor("#c50000"));
            priceLabel.setTextColor(Color.parseColor("#3c3c3c"));
            sortLabel.setTextColor(Color.parseColor("#3c3c3c"));
            moreLabel.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (tag.equals("jiage")) {
            statusIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.xiaxuanzhong);
            sortIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            statusLabel.setTextColor(Color.parseColor("#3c3c3c"));
            priceLabel.setTextColor(Color.parseColor("#c50000"));
            areaLabel.setTextColor(Color.parseColor("#3c3c3c"));
            sortLabel.setTextColor(Color.parseColor("#3c3c3c"));
            moreLabel.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (tag.equals("paixu")) {
            statusIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.xiaxuanzhong);
            moreIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            statusLabel.setTextColor(Color.parseColor("#3c3c3c"));
            sortLabel.setTextColor(Color.parseColor("#c50000"));
            areaLabel.setTextColor(Color.parseColor("#3c3c3c"));
            priceLabel.setTextColor(Color.parseColor("#3c3c3c"));
            moreLabel.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (tag.equals("gengduo")) {
            statusIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.xiaxuanzhong);
            statusLabel.setTextColor(Color.parseColor("#3c3c3c"));
            sortLabel.setTextColor(Color.parseColor("#3c3c3c"));
            areaLabel.setTextColor(Color.parseColor("#3c3c3c"));
            priceLabel.setTextColor(Color.parseColor("#3c3c3c"));
            moreLabel.setTextColor(Color.parseColor("#c50000"));
        } else if (tag.equals("qita")) {
            statusIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(com.ralveza.caiwoapp.R.drawable.home_shaixuanshang);
            statusLabel.setTextColor(Color.parseColor("#3c3c3c"));
            sortLabel.setTextColor(Color.parseColor("#3c3c3c"));
            areaLabel.setTextColor(Color.parseColor("#3c3c3c"));
            priceLabel.setTextColor(Color.parseColor("#3c3c3c"));
            moreLabel.setTextColor(Color.parseColor("#3c3c3c"));
        }
    }

    /**
     * Sets up the three "more" grids. Size selection rewrites sizeFilter at once, while stage and
     * layout selections only update their lists; none of them sends a search until the "more"
     * confirm button.
     */
    public void initMoreFilterItemClick() {
        areaSizeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first entry means "any size" and excludes all others
                if (position == 0) {
                    // Tapping the first size row does not toggle it: with other sizes marked it
                    // clears them and leaves only this row marked, and tapped again it stays
                    // marked. sizeFilter becomes "" in both cases.
                    sizeFilter = "";
                    if (selectedSizes.isEmpty()) {
                        selectedSizes.add(areaSizeItems.get(position).getString());
                        areaSizeItems.get(position).setIsselect("yes");
                    } else {
                        selectedSizes.clear();
                        selectedSizes.add(areaSizeItems.get(position).getString());
                        for (int i = 0; i < areaSizeItems.size(); i++) {
                            areaSizeItems.get(i).setIsselect("no");
                        }
                        areaSizeItems.get(position).setIsselect("yes");
                    }
                } else {
                    // Choosing any specific size first drops the first row, so "any size" and
                    // specific sizes are never marked together.
                    if (selectedSizes.contains(areaSizeItems.get(0).getString())) {
                        areaSizeItems.get(0).setIsselect("no");
                        selectedSizes.remove(areaSizeItems.get(0).getString());
                    }
                    if (selectedSizes.contains(areaSizeItems.get(position).getString())) {
                        selectedSizes.remove(areaSizeItems.get(position).getString());
                        areaSizeItems.get(position).setIsselect("no");
                    } else {
                        selectedSizes.add(areaSizeItems.get(position).getString());
                        areaSizeItems.get(position).setIsselect("yes");
                    }
                    // Rebuilds sizeFilter from the labels in the order they were picked, joined
                    // with commas. Example: picking "50-70㎡" then "150㎡以上" gives "50-70,150-1000";
                    // unpicking every size gives "".
                    if (selectedSizes.size() > 0) {
                        StringBuffer sizes = new StringBuffer();
                        for (int i = 0; i < selectedSizes.size(); i++) {
                            if (i == selectedSizes.size() - 1) {
                                // The last entry gets no trailing comma; every other entry gets
                                // one. A label not in this list adds nothing.
                                if (selectedSizes.get(i).equals("50㎡以下")) {
                                    sizes.append("0-50");
                                } else if (selectedSizes.get(i).equals("50-70㎡")) {
                                    sizes.append("50-70");
                                } else if (selectedSizes.get(i).equals("70-90㎡")) {
                                    sizes.append("70-90");
                                } else if (selectedSizes.get(i).equals("90-110㎡")) {
                                    sizes.append("90-110");
                                } else if (selectedSizes.get(i).equals("110-130㎡")) {
                                    sizes.append("110-130");
                                } else if (selectedSizes.get(i).equals("130-150㎡")) {
                                    sizes.append("130-150");
                                } else if (selectedSizes.get(i).equals("150㎡以上")) {
                                    sizes.append("150-1000");
                                }
                            } else if (selectedSizes.get(i).equals("50㎡以下")) {
                                sizes.append("0-50,");
                            } else if (selectedSizes.get(i).equals("50-70㎡")) {
                                sizes.append("50-70,");
                            } else if (selectedSizes.get(i).equals("70-90㎡")) {
                                sizes.append("70-90,");
                            } else if (selectedSizes.get(i).equals("90-110㎡")) {
                                sizes.append("90-110,");
                            } else if (selectedSizes.get(i).equals("110-130㎡")) {
                                sizes.append("110-130,");
                            } else if (selectedSizes.get(i).equals("130-150㎡")) {
                                sizes.append("130-150,");
                            } else if (selectedSizes.get(i).equals("150㎡以上")) {
                                sizes.append("150-1000,");
                            }
                        }
                        sizeFilter = sizes.toString();
                    } else {
                        sizeFilter = "";
                    }
                }
                areaSizeAdapter.setItems(areaSizeItems);
                areaSizeAdapter.notifyDataSetChanged();
            }
        });
        // Multi-select toggle for stages by label; loadHouseList joins selectedStages into the
        // state parameter.
        stageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedStages.contains(stageItems.get(position).getString())) {
                    selectedStages.remove(stageItems.get(position).getString());
                    stageItems.get(position).setIsselect("no");
                } else {
                    selectedStages.add(stageItems.get(position).getString());
                    stageItems.get(position).setIsselect("yes");
                }
                stageAdapter.setItems(stageItems);
                stageAdapter.notifyDataSetChanged();
            }
        });
        // Multi-select toggle for layout types by label; selectedLayouts is cleared by the "more"
        // clear button.
        layoutTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedLayouts.contains(layoutTypeItems.get(position).getString())) {
                    selectedLayouts.remove(layoutTypeItems.get(position).getString());
                    layoutTypeItems.get(position).setIsselect("no");
                } else {
                    selectedLayouts.add(layoutTypeItems.get(position).getString());
                    layoutTypeItems.get(position).setIsselect("yes");
                }
                layoutTypeAdapter.setItems(layoutTypeItems);
                layoutTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Price bounds sent with every search; both start as "", and a grid pick or typed range sets
     * them.
     */
    private String maxPrice = "";
    private LinearLayout floatingFilterBar;

    private PullToRefreshListView refreshListView;
    private TextView addPlanText, emptyText, loanToggleText;
    /**
     * true while the reply being awaited is page 1, false after a pull-up; onResult and
     * onLoadEmpty read it to choose between replacing and appending.
     */
    private boolean isRefresh;
    private FeaturedListRequest productListRequest;
    private String houseType = "";
    private String minPrice = "";
    /**
     * Rows behind the list adapter; row click and confirmSelection index into it.
     */
    private List<ProductFapaiBean.DataBeanX.DataBean> houseList = new ArrayList<ProductFapaiBean.DataBeanX.DataBean>();
    private TextView statusLabel, areaLabel, priceLabel, sortLabel, moreLabel;
    private ImageView statusIcon, areaIcon, priceIcon, sortIcon, moreIcon;
    private IndexRequest productSearchRequest;
    private String sortValue = "";
    private LinearLayout floatingFilterBar2;
    private LinearLayout customPriceLayout;
    private String statusFilter = "";
    private String loanFilter = "";
    private TextView priceConfirmText;
    private EditText minPriceInput, maxPriceInput;
    private LoadingDialog loadingDialog;
    /**
     * Labels currently marked in each multi-select filter; areas and stages are joined into
     * request strings, and sizes are mapped to ranges in sizeFilter.
     */
    private List<String> selectedAreas = new ArrayList<>();
    private List<String> selectedSizes = new ArrayList<>();
    private List<String> selectedStages = new ArrayList<>();
    private List<String> selectedLayouts = new ArrayList<>();
    private String sizeFilter = "";
    private View headerView, filterView;
    private String areaFilter = "";
    private RelativeLayout contentLayout;
    /**
     * Set to "jiage" by the price tabs and "zhaungtai" by the status tabs; the shared grid handler
     * uses it to tell which list it is showing.
     */
    private String filterType;
    public int selectedIndex;
    public List<String> pendingSelections = new ArrayList<>();
    private String isOrder = "no";
    /**
     * Set from incoming FaPaiAddFangAnBean events and checked in onResume.
     */
    private String eventType = "no";

    /**
     * Uses EventBus's default thread mode, so it runs on the posting thread whatever its name
     * says. It only stores the type; the finishing happens in onResume.
     */
    @Subscribe
    public void onEventMainThread(FaPaiAddFangAnBean bean) {
        if (null != bean) {
            if (bean.getType() != null) {
                eventType = bean.getType();

            }
        }
    }

    /**
     * An event of type "finish" received while another screen was on top takes effect once this
     * one is visible again: it sets MyApplication.designWidth as the result code and closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (eventType.equals("finish")) {
            setResult(MyApplication.designWidth);
            finish();

        }
    }

}
