/*
 * Shows a pull-to-refresh list of houses from paged IndexRequest calls and lets the user narrow it
 * with five filter tabs: status, area, price, sort and a "more" panel. onCreate builds every
 * option list from string-array resources, and onCreateView binds the views and loads the first
 * page. Each tab or option click changes string fields and selection lists, and loadHouseList
 * copies them into the shared request before asking for page one. onResult replaces the rows or
 * appends a page depending on isRefresh. An EventBus event can also trigger a reload while the
 * fragment is registered between onCreate and onDestroy.
 */
package com.ralveza.caiwoapp.chanpinku_new.fapai.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;
import com.ralveza.caiwoapp.app.bean.GongHaiEventBean;
import com.ralveza.caiwoapp.app.bean.ProductFapaiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.chanpinku_new.fapai.adapter.ProductFapaiAdapter;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.FaPaiJiaGeAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeIconAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeTextAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.IndexRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 法拍房源列表及筛选
 */
public class FapaiListFragment2 extends Fragment implements View.OnClickListener, ResponseListener {
    /**
     * Pull-to-refresh wrapper around the house list; its pull-up gesture fetches the next page and
     * its pull-down gesture reloads page one.
     */
    private PullToRefreshListView refreshListView;

    private LoadingDialog loadingDialog;
    /**
     * Price options in resource order. Each option carries the min and max strings that are sent
     * to the server when it is tapped.
     */
    private List<FaPaiJiaGeBaen> priceItems = new ArrayList<>();
    private List<FaPaiJiaGeBaen> statusItems = new ArrayList<>();
    private List<FaPaiJiaGeBaen> sortItems = new ArrayList<>();
    private List<FaPaiJiaGeBaen> areaItems = new ArrayList<>();
    private List<FaPaiJiaGeBaen> areaSizeItems = new ArrayList<>();
    private List<FaPaiJiaGeBaen> roomTypeItems = new ArrayList<>();
    /**
     * Option lists for the price, status, sort, area and "more" filters. Every item starts
     * unselected ("no"), and the click handlers flip the isselect flag of the tapped entry before
     * handing the list back to its adapter.
     */
    private List<FaPaiJiaGeBaen> stageItems = new ArrayList<>();

    private LinearLayout priceFilterButton;
    private LinearLayout statusFilterButton;
    private LinearLayout areaFilterButton;
    private LinearLayout sortFilterButton;
    private LinearLayout moreFilterButton;

    private LinearLayout priceLayout;
    private GridView priceGrid;

    private LinearLayout areaPanel;
    private ListView areaListView;

    private LinearLayout sortPanel;
    private OrderListView sortListView;

    private LinearLayout morePanel;
    private MultiGridView stageGrid;
    private MultiGridView roomTypeGrid;
    private MultiGridView areaGrid;

    private TextView areaClearText;
    private TextView areaConfirmText;

    private TextView moreClearText;
    private TextView moreConfirmText;

    private FaPaiJiaGeAdapter areaAdapter;
    private FaPaiJiaGeAdapter stageAdapter;
    private FaPaiJiaGeAdapter roomTypeAdapter;
    private FaPaiJiaGeAdapter priceAdapter;

    private SelectTypeTextAdapter sortAdapter;
    private SelectTypeIconAdapter areaListAdapter;

    private EditText minPriceEdit;
    private EditText maxPriceEdit;
    private TextView customPriceText;
    private LinearLayout customPriceLayout;
    private TextView priceConfirmText;
    /**
     * Toggled between "" and "yes" by the buxiangou tab and reset by the "more" clear action; it
     * changes only that text view's colours here.
     */
    private String noPurchaseFlag = "";
    private TextView noPurchaseText;
    private TextView loanText;
    private Resources resources;
    /**
     * Public list, never written by this class.
     */
    public List<String> selectedNames = new ArrayList<>();
    /**
     * Records whether priceGrid is showing prices ("jiage") or statuses. The grid click handler
     * reads it to pick a branch, so the price or status tab must set it before the grid is tapped.
     */
    private String selectedFilter;

    //listView
    private ListView listView;
    private View headerFilterView;
    private TextView emptyText;
    /**
     * Comma-joined area names sent to the request; set by the area confirm and "all areas"
     * actions.
     */
    private String areaFilter = "";
    /**
     * Price bounds sent to the request as strings. They come either from a preset price option or
     * from the custom min/max inputs.
     */
    private String minPrice = "";
    private String maxPrice = "";
    /**
     * Sort code sent to the request; "" means no sort is chosen. Tapping the same sort option a
     * second time sets it back to "".
     */
    private String sortValue = "";
    /**
     * Rows behind the list adapter. A refresh swaps in the response's own list, while a next-page
     * load appends to it, so positions in this list match the row positions the item-click handler
     * reads.
     */
    private List<ProductFapaiBean.DataBeanX.DataBean> houseList = new ArrayList<>();
    private ProductFapaiAdapter listAdapter;
    private IndexRequest productRequest;

    private TextView statusLabel;
    private TextView areaLabel;
    private TextView priceLabel;
    private TextView sortLabel;
    private TextView moreLabel;

    private ImageView statusIcon;
    private ImageView areaIcon;
    private ImageView priceIcon;
    private ImageView sortIcon;
    private ImageView moreIcon;

    /**
     * True while the pending response is page one. onResult and handleEmptyResult then replace the
     * rows instead of appending. Pull-up sets it to false before loading the next page.
     */
    private boolean isRefresh;
    /**
     * Status code sent as the request's date filter; "" means all statuses, chosen by tapping the
     * first status option.
     */
    private String statusValue = "";
    /**
     * Set to "是" or "" by the kedaikuan toggle and sent as the request's loan flag.
     */
    private String loanFlag = "";
    private RelativeLayout contentRelative;
    private RelativeLayout headerRelative;
    private LinearLayout screenLayout;
    private LinearLayout headerAreaLayout;
    private LinearLayout headerPriceLayout;
    private LinearLayout headerSortLayout;
    private LinearLayout headerMoreLayout;
    private LinearLayout headerStatusLayout;
    private LinearLayout headerScreenLayout;
    private View rootView;

    /**
     * Labels picked in the area list. Items are added and removed by text, and the area confirm
     * action joins them with commas.
     */
    private List<String> selectedAreas = new ArrayList<>();
    /**
     * Area-size labels currently picked. The first option is exclusive: it never shares the list
     * with other sizes.
     */
    private List<String> selectedAreaSizes = new ArrayList<>();
    /**
     * Stage labels picked in the "more" panel. Each reload joins them into the request's state
     * field.
     */
    private List<String> selectedStages = new ArrayList<>();
    private List<String> selectedRoomTypes = new ArrayList<>();
    private TextView allAreaText;
    /**
     * Comma-joined numeric size ranges built from selectedAreaSizes; "" when nothing is picked or
     * when the first option is chosen.
     */
    private String areaSizeValue = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for EventBus events so the reload handler can run. onDestroy unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // resources must be set before the two builders below, because both read their string
        // arrays through it. Building here, before onCreateView, guarantees the option lists are
        // filled before initPriceGrid gives priceItems to an adapter.
        resources = getResources();
        initPriceAndSortItems();
        initAreaAndTypeItems();
    }

    /**
     * 价格、状态和排序数组
     */
    public void initPriceAndSortItems() {
        //价格的数组
        String[] jiageString = resources.getStringArray(R.array.jiage);
        // Maps each price label by its index to fixed bounds. For example, index 2 gets min "200"
        // and max "400". Any index from 6 upward gets min "1000" and max "0". The ranges follow
        // resource order, so reordering R.array.jiage changes which bounds a label sends.
        for (int i = 0; i < jiageString.length; i++) {
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(jiageString[i]);
            faPaiJiaGeBaen.setIsselect("no");
            // Index 0 sends "0" for both bounds.
            if (i == 0) {
                faPaiJiaGeBaen.setMixPrice("0");
                faPaiJiaGeBaen.setMaxPrice("0");
            } else if (i == 1) {
                faPaiJiaGeBaen.setMixPrice("0");
                faPaiJiaGeBaen.setMaxPrice("200");
            } else if (i == 2) {
                faPaiJiaGeBaen.setMixPrice("200");
                faPaiJiaGeBaen.setMaxPrice("400");
            } else if (i == 3) {
                faPaiJiaGeBaen.setMixPrice("400");
                faPaiJiaGeBaen.setMaxPrice("600");
            } else if (i == 4) {
                faPaiJiaGeBaen.setMixPrice("600");
                faPaiJiaGeBaen.setMaxPrice("800");
            } else if (i == 5) {
                faPaiJiaGeBaen.setMixPrice("800");
                faPaiJiaGeBaen.setMaxPrice("1000");
            } else {
                faPaiJiaGeBaen.setMixPrice("1000");
                faPaiJiaGeBaen.setMaxPrice("0");
            }
            priceItems.add(faPaiJiaGeBaen);
        }
        //状态的数组
        String[] zhuangtaiString = resources.getStringArray(R.array.zhuangtai);
        // Status and sort options carry only their label and flag. Their codes are derived from
        // the tapped position in the click handlers.
        for (int i = 0; i < zhuangtaiString.length; i++) {
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(zhuangtaiString[i]);
            faPaiJiaGeBaen.setIsselect("no");
            statusItems.add(faPaiJiaGeBaen);
        }
        //排序的数组
        String[] paixuString = resources.getStringArray(R.array.paixu);
        for (int i = 0; i < paixuString.length; i++) {
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(paixuString[i]);
            faPaiJiaGeBaen.setIsselect("no");
            sortItems.add(faPaiJiaGeBaen);
        }
    }

    /**
     * Builds the area, area-size, room-type and stage option lists, all unselected, in resource
     * order.
     */
    private void initAreaAndTypeItems() {
        String[] provinces = resources.getStringArray(R.array.provinces);
        for (int i = 0; i < provinces.length; i++) {
            FaPaiJiaGeBaen areaItem = new FaPaiJiaGeBaen();
            areaItem.setString(provinces[i]);
            areaItem.setIsselect("no");
            areaItems.add(areaItem);
        }

        // Area-size labels must match the exact strings the area-size grid handler compares
        // against, such as "50-70㎡". Otherwise a picked size adds nothing to areaSizeValue.
        String[] areaSizes = resources.getStringArray(R.array.mianji);
        for (int i = 0; i < areaSizes.length; i++) {
            FaPaiJiaGeBaen areaSizeItem = new FaPaiJiaGeBaen();
            areaSizeItem.setString(areaSizes[i]);
            areaSizeItem.setIsselect("no");
            areaSizeItems.add(areaSizeItem);
        }

        String[] roomTypes = resources.getStringArray(R.array.fangxing);
        for (int i = 0; i < roomTypes.length; i++) {
            FaPaiJiaGeBaen roomTypeItem = new FaPaiJiaGeBaen();
            roomTypeItem.setString(roomTypes[i]);
            roomTypeItem.setIsselect("no");
            roomTypeItems.add(roomTypeItem);
        }

        String[] stages = resources.getStringArray(R.array.jieudan);
        for (int i = 0; i < stages.length; i++) {
            FaPaiJiaGeBaen stageItem = new FaPaiJiaGeBaen();
            stageItem.setString(stages[i]);
            stageItem.setIsselect("no");
            stageItems.add(stageItem);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the main layout and a separate filter header layout. The header's tab clicks go
        // to the same onClick switch using their "2" ids.
        rootView = inflater.inflate(R.layout.fragment_gongyou_fapai_test2, null);
        headerRelative = (RelativeLayout) rootView.findViewById(R.id.view_header_Rel);
        // The header container and both screen layouts start hidden; nothing in this class makes
        // them visible again.
        headerRelative.setVisibility(View.GONE);
        headerFilterView = inflater.inflate(R.layout.include_fragment_fapai_shaixuan2, null);
        headerAreaLayout = (LinearLayout) headerFilterView.findViewById(R.id.fapai_fangyuan_quyu2);
        headerAreaLayout.setOnClickListener(this);
        headerPriceLayout = (LinearLayout) headerFilterView.findViewById(R.id.fapai_fangyuan_jiage2);
        headerPriceLayout.setOnClickListener(this);
        headerMoreLayout = (LinearLayout) headerFilterView.findViewById(R.id.fapai_fangyuan_gengduo2);
        headerMoreLayout.setOnClickListener(this);
        headerSortLayout = (LinearLayout) headerFilterView.findViewById(R.id.fapai_fangyuan_paixu2);
        headerSortLayout.setOnClickListener(this);
        headerStatusLayout = (LinearLayout) headerFilterView.findViewById(R.id.fapai_fangyuan_zhuangtai2);
        headerStatusLayout.setOnClickListener(this);
        headerScreenLayout = (LinearLayout) headerFilterView.findViewById(R.id.home_screen_layout_fapai2);
        headerScreenLayout.setVisibility(View.GONE);
        headerScreenLayout.setOnClickListener(this);

        loadingDialog = new LoadingDialog(getContext());
        screenLayout = (LinearLayout) rootView.findViewById(R.id.home_screen_layout_fapai);
        screenLayout.setVisibility(View.GONE);

        // bindListViews runs first because it sets up listView, priceGrid and sortListView, which
        // initPriceGrid and the click setters need. The first page is requested right away with
        // the loading dialog shown, and onResult hides the dialog again.
        bindListViews();
        bindFilterViews();
        loadingDialog.showLoading();
        loadHouseList();

        return rootView;
    }

    /**
     * Finds the tab labels and icons used by highlightFilter, the loan and "more" toggles, and the
     * custom price inputs with their confirm button.
     */
    public void bindFilterViews() {
        loanText = (TextView) rootView.findViewById(R.id.kedaikuan);
        loanText.setOnClickListener(this);

        moreClearText = (TextView) rootView.findViewById(R.id.gengduo_qingchu);
        moreConfirmText = (TextView) rootView.findViewById(R.id.gengduo_queding);
        moreClearText.setOnClickListener(this);
        moreConfirmText.setOnClickListener(this);

        statusLabel = (TextView) rootView.findViewById(R.id.fapai_fangyuan_zhuangtai_textview);
        statusIcon = (ImageView) rootView.findViewById(R.id.fapai_fangyuan_zhuangtai_icon);
        areaLabel = (TextView) rootView.findViewById(R.id.fapai_fangyuan_quyu_textview);
        areaIcon = (ImageView) rootView.findViewById(R.id.fapai_fangyuan_quyu_icon);
        priceLabel = (TextView) rootView.findViewById(R.id.fapai_fangyuan_jiage_textview);
        priceIcon = (ImageView) rootView.findViewById(R.id.fapai_fangyuan_jiage_icon);
        sortLabel = (TextView) rootView.findViewById(R.id.fapai_fangyuan_paixu_textview);
        sortIcon = (ImageView) rootView.findViewById(R.id.fapai_fangyuan_paixu_icon);
        moreLabel = (TextView) rootView.findViewById(R.id.fapai_fangyuan_gengduo_textview);
        moreIcon = (ImageView) rootView.findViewById(R.id.fapai_fangyuan_gengduo_icon);

        priceConfirmText = (TextView) rootView.findViewById(R.id.activity_jiage_queding);
        priceConfirmText.setOnClickListener(this);
        minPriceEdit = (EditText) rootView.findViewById(R.id.activity_jiage_min);
        maxPriceEdit = (EditText) rootView.findViewById(R.id.activity_jiage_max);
    }

    /**
     * Copies every current filter field into the shared IndexRequest and asks for page one. Every
     * filter change path calls this method, and callers normally show the loading dialog first.
     */
    public void loadHouseList() {
        // Marks the next response as a fresh first page so onResult replaces the rows instead of
        // appending them.
        isRefresh = true;
        if (productRequest == null) {
            // The request is created once and reused, so later calls only overwrite its fields.
            // Its tag "xueTangGongHaiHttp2" is the requestCode onResult checks for.
            productRequest = new IndexRequest(this, "xueTangGongHaiHttp2");
        }
        // Fixed request parameters sent with every load.
        productRequest.setFyType("1");
        productRequest.setIsPlatform("1");
        productRequest.setMixPrice(minPrice);
        productRequest.setMaxPrice(maxPrice);
        productRequest.setOrder(sortValue);
        productRequest.setArea(areaFilter);
        productRequest.setFpArea(areaSizeValue);
        productRequest.setIsDk(loanFlag);
        productRequest.setFpDate(statusValue);
        // Joins stage labels with commas and no trailing comma. For example, ["A", "B", "C"]
        // becomes "A,B,C". An empty selection sends "".
        if (selectedStages != null && selectedStages.size() > 0) {
            StringBuffer stages = new StringBuffer();
            for (int i = 0; i < selectedStages.size(); i++) {
                if (i == selectedStages.size() - 1) {
                    stages.append(selectedStages.get(i));
                } else {
                    stages.append(selectedStages.get(i) + ",");
                }
            }
            productRequest.setState(stages.toString());
        } else {
            productRequest.setState("");
        }
        productRequest.loadFirstPage();
    }

    /**
     * Binds the list, the panels that open under the filter tabs, and their buttons, and sets up
     * every list and grid click listener.
     */
    public void bindListViews() {
        contentRelative = (RelativeLayout) rootView.findViewById(R.id.test_relayout_view);
        // Container kept hidden from the start.
        contentRelative.setVisibility(View.GONE);

        priceLayout = (LinearLayout) rootView.findViewById(R.id.changeprice_listView_layout);
        priceLayout.setOnClickListener(this);
        priceGrid = (GridView) rootView.findViewById(R.id.changeprice_listView);

        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.actiivty_school_seas_listview);
        // Pull-up paging is enabled, and automatic loading on scroll is off. More pages load only
        // through the pull-up gesture.
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setScrollLoadEnabled(false);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        setListScrollListener();

        setHouseItemClick();

        emptyText = (TextView) rootView.findViewById(R.id.message_kong_textview);
        emptyText.setText("暂无相关房源~");
        setRefreshListener();

        sortPanel = (LinearLayout) rootView.findViewById(R.id.paixu_listView_layout);
        sortPanel.setOnClickListener(this);
        sortListView = (OrderListView) rootView.findViewById(R.id.paixu_listView);

        areaPanel = (LinearLayout) rootView.findViewById(R.id.quyu_listView_layout);
        areaPanel.setOnClickListener(this);
        areaListView = (ListView) rootView.findViewById(R.id.quyu_listView);

        allAreaText = (TextView) rootView.findViewById(R.id.quanbu_quyu);
        allAreaText.setOnClickListener(this);

        // Must run after priceGrid and sortListView are found above, because it attaches adapters
        // and listeners to them.
        initPriceGrid();

        priceFilterButton = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_jiage);
        priceFilterButton.setOnClickListener(this);
        areaFilterButton = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_quyu);
        areaFilterButton.setOnClickListener(this);
        statusFilterButton = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_zhuangtai);
        statusFilterButton.setOnClickListener(this);

        areaClearText = (TextView) rootView.findViewById(R.id.quyu_qingchu);
        areaClearText.setOnClickListener(this);
        areaConfirmText = (TextView) rootView.findViewById(R.id.quyu_queding);
        areaConfirmText.setOnClickListener(this);

        moreFilterButton = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_gengduo);
        moreFilterButton.setOnClickListener(this);
        // statusFilterButton is looked up and given this listener a second time here; the result
        // is the same view.
        statusFilterButton = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_zhuangtai);
        statusFilterButton.setOnClickListener(this);
        sortFilterButton = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_paixu);
        sortFilterButton.setOnClickListener(this);

        customPriceText = (TextView) rootView.findViewById(R.id.zidingyijiage_zidingyi);
        customPriceLayout = (LinearLayout) rootView.findViewById(R.id.zidingyijiage_layout);

        morePanel = (LinearLayout) rootView.findViewById(R.id.gengduo_listView_layout);
        morePanel.setOnClickListener(this);
        areaGrid = (MultiGridView) rootView.findViewById(R.id.mianji_listView);
        stageGrid = (MultiGridView) rootView.findViewById(R.id.jieduan_listView);
        roomTypeGrid = (MultiGridView) rootView.findViewById(R.id.fangxing_listView);
        noPurchaseText = (TextView) rootView.findViewById(R.id.buxiangou);
        noPurchaseText.setOnClickListener(this);

        // Attaches toggle listeners to the area-size, stage and room-type grids. Their adapters
        // are created only when the "more" tab is first opened.
        setGridItemClicks();
    }

    /**
     * Installs a scroll listener whose callbacks do nothing.
     */
    public void setListScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 初始化价格搜索选择器
     */
    public void initPriceGrid() {
        // The adapter is created once per instance, but each new view gets it and the price
        // and sort listeners attached again.
        if (priceAdapter == null) {
            // priceGrid starts with the price list. The status tab later swaps in statusItems
            // through setItems on this same adapter.
            priceAdapter = new FaPaiJiaGeAdapter(priceItems);
        }
        priceGrid.setAdapter(priceAdapter);
        //价格的gridView点击事件
        setPriceItemClick();
        //排序列表的点击事件
        setSortItemClick();
    }

    /**
     * Sort options act as a single choice that can be cleared. The tapped position becomes the
     * code: position 0 gives "1", position 3 gives "4". Tapping the active option again clears the
     * sort.
     */
    public void setSortItemClick() {
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // First marks only the tapped option. The branches below may then unmark it if it
                // was already the active sort.
                for (int i = 0; i < sortItems.size(); i++) {
                    if (i == position) {
                        sortItems.get(i).setIsselect("yes");
                    } else {
                        sortItems.get(i).setIsselect("no");
                    }
                }
                // For example, if sortValue is "2" and the user taps position 1, the sort becomes
                // "" and option 1 is unmarked. Tapping position 1 again then sets "2". Positions
                // above 3 mark the item but leave sortValue unchanged.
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
                // sortAdapter exists here because the sort list is only shown after the sort tab
                // creates it.
                sortAdapter.setItems(sortItems);
                sortAdapter.notifyDataSetChanged();
                // Reloads page one with the new sort and closes the sort panel.
                loadingDialog.showLoading();
                loadHouseList();
                sortPanel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Pull-down reloads page one with the current filters; pull-up asks the same request object
     * for its next page.
     */
    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                loadHouseList();
                // The pull-down indicator is closed right after the request starts, without
                // waiting for the response.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With isRefresh false, onResult appends the new page to houseList instead of
                // replacing it.
                isRefresh = false;
                productRequest.loadNextPage();
            }
        });
    }

    /**
     * Opens the detail screen for the tapped house, or shows a toast when there is no network.
     */
    public void setHouseItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetUtils.hasNetwork(getActivity())) {
                    Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // position is used directly as an index into houseList, so it assumes list
                    // rows match houseList one to one.
                    bundle.putString("id", String.valueOf(houseList.get(position).getId()));
                    bundle.putString("showLianXiGuWen", "yes");
                    bundle.putString("lat", houseList.get(position).getLat());
                    // The longitude is passed under the key "lot", which the detail screen must
                    // read under that same key.
                    bundle.putString("lot", houseList.get(position).getLng());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, MyApplication.designHeight);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }

    /**
     * Handles only responses tagged "xueTangGongHaiHttp2". A parse failure, a code other than "1",
     * missing data or an empty page all go to handleEmptyResult. The loading dialog is hidden
     * after every response, whatever its tag.
     */
    @Override
    public void onResult(String result, String requestCode) {
        if (requestCode.equals("xueTangGongHaiHttp2")) {
            ProductFapaiBean productFapaiBean = JsonUtils.fromJson(result, ProductFapaiBean.class);
            if (productFapaiBean != null && productFapaiBean.getCode().equals("1")) {
                if (productFapaiBean.getData() != null) {
                    if (productFapaiBean.getData().getData() != null && !productFapaiBean.getData().getData().isEmpty()) {
                        listView.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.VISIBLE);
                        // A page of fewer than 10 items is treated as the last one. Both branches
                        // end the pull indicators.
                        if (productFapaiBean.getData().getData().size() < 10) {
                            stopRefreshing(false);
                        } else {
                            stopRefreshing(true);
                        }
                        if (isRefresh) {
                            // On a refresh, houseList becomes the response's own list. The adapter
                            // is given it and re-attached so the list shows the new rows from the
                            // top.
                            houseList = productFapaiBean.getData().getData();
                            if (listAdapter == null) {
                                listAdapter = new ProductFapaiAdapter(houseList);
                                listView.setAdapter(listAdapter);
                            } else {
                                listAdapter.setData(houseList);
                                listView.setAdapter(listAdapter);
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On next-page loads, the rows are appended to the current list and
                            // the adapter is notified without being re-attached, so the scroll
                            // position is kept.
                            houseList.addAll(productFapaiBean.getData().getData());
                            if (listAdapter == null) {
                                listAdapter = new ProductFapaiAdapter(houseList);
                                listView.setAdapter(listAdapter);
                            } else {
                                listAdapter.setData(houseList);
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        handleEmptyResult();
                    }
                } else {
                    handleEmptyResult();
                }
            } else {
                handleEmptyResult();
            }
        }
        // Runs for every response, including ones with another tag.
        loadingDialog.hideLoading();
    }

    /**
     * 价格和状态gridView的点击事件
     */
    public void setPriceItemClick() {
        // priceGrid serves two lists. When selectedFilter is "jiage", a tap applies that option's
        // price bounds. Any other value treats the tap as a status choice. Both paths reload page
        // one and close the panel.
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedFilter.equals("jiage")) {
                    // A preset price replaces any custom range and clears the two inputs below.
                    maxPrice = priceItems.get(position).getMaxPrice();
                    minPrice = priceItems.get(position).getMixPrice();
                    loadingDialog.showLoading();
                    loadHouseList();
                    // The reload request is already sent above; marking the option here only
                    // affects the display.
                    for (int i = 0; i < priceItems.size(); i++) {
                        if (i == position) {
                            priceItems.get(i).setIsselect("yes");
                        } else {
                            priceItems.get(i).setIsselect("no");
                        }
                    }
                    maxPriceEdit.setText("");
                    minPriceEdit.setText("");
                    priceAdapter.setItems(priceItems);
                }
                // 状态
                else {
                    // Status works like sort, except that position 0 always means "all" and sets
                    // "" while staying marked. For example, with statusValue "3", tapping position
                    // 3 clears it to "" and unmarks the option. Tapping position 3 again sets "3".
                    for (int i = 0; i < statusItems.size(); i++) {
                        if (i == position) {
                            statusItems.get(i).setIsselect("yes");
                        } else {
                            statusItems.get(i).setIsselect("no");
                        }
                    }
                    if (position == 0) {
                        statusValue = "";
                    } else if (position == 1) {
                        if (statusValue.equals("1")) {
                            statusValue = "";
                            statusItems.get(1).setIsselect("no");
                        } else {
                            statusValue = "1";
                        }
                    } else if (position == 2) {
                        if (statusValue.equals("2")) {
                            statusItems.get(2).setIsselect("no");
                            statusValue = "";
                        } else {
                            statusValue = "2";
                        }
                    } else if (position == 3) {
                        if (statusValue.equals("3")) {
                            statusItems.get(3).setIsselect("no");
                            statusValue = "";
                        } else {
                            statusValue = "3";
                        }
                    } else if (position == 4) {
                        if (statusValue.equals("4")) {
                            statusItems.get(4).setIsselect("no");
                            statusValue = "";
                        } else {
                            statusValue = "4";
                        }
                    }
                    loadingDialog.showLoading();
                    loadHouseList();
                    // Gives statusItems back to the shared adapter so the grid keeps showing
                    // statuses.
                    priceAdapter.setItems(statusItems);
                }
                priceAdapter.notifyDataSetChanged();
                //把价格更改状态的那栏置为隐藏
                priceLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * On a refresh, empties the rows and shows the empty-state text. On a next-page load, it only
     * ends the pull indicators, so the rows already shown stay.
     */
    public void handleEmptyResult() {
        if (isRefresh) {
            houseList = new ArrayList<>();
            if (listAdapter != null) {
                listAdapter.setData(houseList);
                listAdapter.notifyDataSetChanged();
            }
            emptyText.setVisibility(View.VISIBLE);
            stopRefreshing(false);
        } else {
            stopRefreshing(false);
        }
    }

    /**
     * Ends both the pull-down and the pull-up indicators.
     */
    private void stopRefreshing(boolean b) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        // Handles every filter tab (the main bar and the "2" header copies), the panel
        // backgrounds, clear/confirm buttons and the two toggles. Opening a tab closes the other
        // panels, highlights that tab, and shows or hides its own panel.
        switch (v.getId()) {
            case R.id.activity_jiage_queding:
                // Custom price: at least one input must be filled. An empty min becomes "0" and an
                // empty max becomes "99999". For example, min blank and max "300" sends 0 to 300.
                if (TextUtils.isEmpty(minPriceEdit.getText()) && TextUtils.isEmpty(maxPriceEdit.getText())) {
                    ToastUtil.toastLongMessage("请输入价格");
                    return;
                }
                if (TextUtils.isEmpty(minPriceEdit.getText())) {
                    minPrice = "0";
                } else {
                    minPrice = minPriceEdit.getText().toString();
                }
                if (TextUtils.isEmpty(maxPriceEdit.getText())) {
                    maxPrice = "99999";
                } else {
                    maxPrice = maxPriceEdit.getText().toString();
                }
                // A custom range unmarks every preset price option before reloading.
                for (int i = 0; i < priceItems.size(); i++) {
                    priceItems.get(i).setIsselect("no");
                }
                priceLayout.setVisibility(View.GONE);
                priceAdapter.setItems(priceItems);
                priceAdapter.notifyDataSetChanged();
                loadingDialog.showLoading();
                loadHouseList();
                break;
            // Tapping the panel background closes it and resets every tab to the neutral colour.
            case R.id.changeprice_listView_layout:
                highlightFilter("qita");
                priceLayout.setVisibility(View.GONE);
                break;
            case R.id.paixu_listView_layout:
                highlightFilter("qita");
                sortPanel.setVisibility(View.GONE);
                break;
            // The price and "more" panels are hidden first, so the visibility check below only
            // reflects the sort panel.
            case R.id.fapai_fangyuan_paixu:
                priceLayout.setVisibility(View.GONE);
                morePanel.setVisibility(View.GONE);
                highlightFilter("paixu");
                if (priceLayout.getVisibility() == View.VISIBLE) {
                    priceLayout.setVisibility(View.GONE);
                }
                // The sort adapter is created the first time this tab opens. The sort item handler
                // relies on it existing.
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
            // The header copy also hides the sort panel before toggling it, so this path always
            // ends with the panel shown.
            case R.id.fapai_fangyuan_paixu2:
                // Moves the list to position 2 before opening the panel; the header tabs all do
                // this.
                listView.setSelection(2);
                priceLayout.setVisibility(View.GONE);
                morePanel.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                highlightFilter("paixu");
                if (priceLayout.getVisibility() == View.VISIBLE) {
                    priceLayout.setVisibility(View.GONE);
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
            // Area tab. The first time it opens, it attaches the area item listener and creates
            // the adapter. Later opens reuse both and only toggle the panel.
            case R.id.fapai_fangyuan_quyu:
                priceLayout.setVisibility(View.GONE);
                morePanel.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                highlightFilter("quyu");
                if (areaListAdapter == null) {
                    setAreaItemClick();
                    areaListAdapter = new SelectTypeIconAdapter(areaItems);
                    areaListView.setAdapter(areaListAdapter);
                }
                if (areaPanel.getVisibility() == View.GONE) {
                    areaPanel.setVisibility(View.VISIBLE);
                } else {
                    areaPanel.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_quyu2:
                // Like the area tab above, but the sort panel is hidden first only here in the
                // shared code path, and the list is moved to position 2.
                listView.setSelection(2);
                priceLayout.setVisibility(View.GONE);
                morePanel.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                highlightFilter("quyu");
                if (areaListAdapter == null) {
                    setAreaItemClick();
                    areaListAdapter = new SelectTypeIconAdapter(areaItems);
                    areaListView.setAdapter(areaListAdapter);
                }
                if (areaPanel.getVisibility() == View.GONE) {
                    areaPanel.setVisibility(View.VISIBLE);
                } else {
                    areaPanel.setVisibility(View.GONE);
                }
                break;
            // "All areas" clears every area choice, colours this text as active and reloads at
            // once. It relies on areaListAdapter, which the area tab creates when it first opens.
            case R.id.quanbu_quyu:
                selectedAreas.clear();
                allAreaText.setTextColor(Color.parseColor("#c50000"));
                for (int i = 0; i < areaItems.size(); i++) {
                    areaItems.get(i).setIsselect("no");
                }
                areaFilter = "";
                loadingDialog.showLoading();
                loadHouseList();
                areaListAdapter.setItems(areaItems);
                areaListAdapter.notifyDataSetChanged();
                areaPanel.setVisibility(View.GONE);
                break;
            // Clears the area choices without reloading; the filter is sent only when confirm or
            // "all areas" is tapped.
            case R.id.quyu_qingchu:
                selectedAreas.clear();
                for (int i = 0; i < areaItems.size(); i++) {
                    areaItems.get(i).setIsselect("no");
                }
                allAreaText.setTextColor(Color.parseColor("#3c3c3c"));
                areaListAdapter.setItems(areaItems);
                areaListAdapter.notifyDataSetChanged();
                break;
            // Joins the picked areas with commas, for example ["A", "B"] becomes "A,B". It then
            // reloads. With nothing picked it sends "", the same as "all areas", but leaves that
            // text's colour unchanged.
            case R.id.quyu_queding:
                areaPanel.setVisibility(View.GONE);
                StringBuffer areas = new StringBuffer();
                for (int i = 0; i < selectedAreas.size(); i++) {
                    if (i == selectedAreas.size() - 1) {
                        areas.append(selectedAreas.get(i));
                    } else {
                        areas.append(selectedAreas.get(i) + ",");
                    }
                }
                if (selectedAreas.size() > 0) {
                    allAreaText.setTextColor(Color.parseColor("#3c3c3c"));
                }
                areaFilter = areas.toString();
                loadingDialog.showLoading();
                loadHouseList();
                break;
            // Price tab. It sets selectedFilter before the grid can be tapped, gives priceItems
            // back to the shared adapter, and shows the custom price inputs along with the
            // presets.
            case R.id.fapai_fangyuan_jiage:
                selectedFilter = "jiage";
                areaPanel.setVisibility(View.GONE);
                morePanel.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                highlightFilter("jiage");
                if (priceAdapter == null) {
                    priceAdapter = new FaPaiJiaGeAdapter(priceItems);
                    priceGrid.setAdapter(priceAdapter);
                } else {
                    priceAdapter.setItems(priceItems);
                    priceAdapter.notifyDataSetChanged();
                }
                if (priceLayout.getVisibility() == View.GONE) {
                    priceLayout.setVisibility(View.VISIBLE);
                    customPriceText.setVisibility(View.VISIBLE);
                    customPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    priceLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_jiage2:
                listView.setSelection(2);
                selectedFilter = "jiage";
                areaPanel.setVisibility(View.GONE);
                morePanel.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                highlightFilter("jiage");
                if (priceAdapter == null) {
                    priceAdapter = new FaPaiJiaGeAdapter(priceItems);
                    priceGrid.setAdapter(priceAdapter);
                } else {
                    priceAdapter.setItems(priceItems);
                    priceAdapter.notifyDataSetChanged();
                }
                if (priceLayout.getVisibility() == View.GONE) {
                    priceLayout.setVisibility(View.VISIBLE);
                    customPriceText.setVisibility(View.VISIBLE);
                    customPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    priceLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_zhuangtai:
                // Status tab. Its selectedFilter value is just "not jiage" to the grid handler. It
                // loads statusItems into the shared adapter and hides the custom price inputs.
                selectedFilter = "zhaungtai";
                areaPanel.setVisibility(View.GONE);
                morePanel.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                highlightFilter("zhuangtai");
                if (priceAdapter == null) {
                    priceAdapter = new FaPaiJiaGeAdapter(statusItems);
                    priceGrid.setAdapter(priceAdapter);
                } else {
                    priceAdapter.setItems(statusItems);
                    priceAdapter.notifyDataSetChanged();
                }
                if (priceLayout.getVisibility() == View.GONE) {
                    priceLayout.setVisibility(View.VISIBLE);
                    customPriceText.setVisibility(View.GONE);
                    customPriceLayout.setVisibility(View.GONE);
                } else {
                    priceLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_zhuangtai2:
                listView.setSelection(2);
                selectedFilter = "zhaungtai";
                areaPanel.setVisibility(View.GONE);
                morePanel.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                highlightFilter("zhuangtai");
                if (priceAdapter == null) {
                    priceAdapter = new FaPaiJiaGeAdapter(statusItems);
                    priceGrid.setAdapter(priceAdapter);
                } else {
                    priceAdapter.setItems(statusItems);
                    priceAdapter.notifyDataSetChanged();
                }
                if (priceLayout.getVisibility() == View.GONE) {
                    priceLayout.setVisibility(View.VISIBLE);
                    customPriceText.setVisibility(View.GONE);
                    customPriceLayout.setVisibility(View.GONE);
                } else {
                    priceLayout.setVisibility(View.GONE);
                }
                break;
            // "More" tab. The area-size, stage and room-type adapters are all created together on
            // first open, and the "more" clear action relies on them.
            case R.id.fapai_fangyuan_gengduo:
                areaPanel.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                highlightFilter("gengduo");
                if (areaAdapter == null) {
                    areaAdapter = new FaPaiJiaGeAdapter(areaSizeItems);
                    areaGrid.setAdapter(areaAdapter);
                    stageAdapter = new FaPaiJiaGeAdapter(stageItems);
                    stageGrid.setAdapter(stageAdapter);
                    roomTypeAdapter = new FaPaiJiaGeAdapter(roomTypeItems);
                    roomTypeGrid.setAdapter(roomTypeAdapter);
                }
                if (morePanel.getVisibility() == View.GONE) {
                    morePanel.setVisibility(View.VISIBLE);
                } else {
                    morePanel.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_gengduo2:
                listView.setSelection(2);
                areaPanel.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                highlightFilter("gengduo");
                if (areaAdapter == null) {
                    areaAdapter = new FaPaiJiaGeAdapter(areaSizeItems);
                    areaGrid.setAdapter(areaAdapter);
                    stageAdapter = new FaPaiJiaGeAdapter(stageItems);
                    stageGrid.setAdapter(stageAdapter);
                    roomTypeAdapter = new FaPaiJiaGeAdapter(roomTypeItems);
                    roomTypeGrid.setAdapter(roomTypeAdapter);
                }
                if (morePanel.getVisibility() == View.GONE) {
                    morePanel.setVisibility(View.VISIBLE);
                } else {
                    morePanel.setVisibility(View.GONE);
                }
                break;
            // The header screen layout only moves the list to position 2.
            case R.id.home_screen_layout_fapai2:
                listView.setSelection(2);
                break;
            // Both toggles below switch between their value and "" and restyle the text. Neither
            // reloads; the "more" confirm button sends the loan flag.
            case R.id.buxiangou:
                if (noPurchaseFlag.equals("")) {
                    noPurchaseFlag = "yes";
                    noPurchaseText.setTextColor(Color.parseColor("#c50000"));
                    noPurchaseText.setBackgroundResource(R.drawable.hong_hui);
                } else {
                    noPurchaseFlag = "";
                    noPurchaseText.setTextColor(Color.parseColor("#9c9c9c"));
                    noPurchaseText.setBackgroundResource(R.drawable.genzhong_state);
                }
                break;
            case R.id.kedaikuan:
                if (loanFlag.equals("")) {
                    loanFlag = "是";
                    loanText.setTextColor(Color.parseColor("#c50000"));
                    loanText.setBackgroundResource(R.drawable.hong_hui);
                } else {
                    loanFlag = "";
                    loanText.setTextColor(Color.parseColor("#9c9c9c"));
                    loanText.setBackgroundResource(R.drawable.genzhong_state);
                }
                break;
            // Resets both toggles and all three "more" grids, including areaSizeValue and the
            // stage and room-type choices, without reloading. It relies on adapters created when
            // the "more" tab first opened.
            case R.id.gengduo_qingchu:
                noPurchaseFlag = "";
                loanFlag = "";
                noPurchaseText.setTextColor(Color.parseColor("#9c9c9c"));
                noPurchaseText.setBackgroundResource(R.drawable.genzhong_state);
                loanText.setTextColor(Color.parseColor("#9c9c9c"));
                loanText.setBackgroundResource(R.drawable.genzhong_state);
                for (int i = 0; i < areaSizeItems.size(); i++) {
                    areaSizeItems.get(i).setIsselect("no");
                }
                selectedAreaSizes.clear();
                areaSizeValue = "";
                areaAdapter.setItems(areaSizeItems);
                areaAdapter.notifyDataSetChanged();
                for (int i = 0; i < stageItems.size(); i++) {
                    stageItems.get(i).setIsselect("no");
                }
                selectedStages.clear();
                stageAdapter.setItems(stageItems);
                stageAdapter.notifyDataSetChanged();
                for (int i = 0; i < roomTypeItems.size(); i++) {
                    roomTypeItems.get(i).setIsselect("no");
                }
                selectedRoomTypes.clear();
                roomTypeAdapter.setItems(roomTypeItems);
                roomTypeAdapter.notifyDataSetChanged();
                break;
            // Sends the current "more" choices (area size, loan flag, stages) by reloading page
            // one, then closes the panel.
            case R.id.gengduo_queding:
                loadingDialog.showLoading();
                loadHouseList();
                morePanel.setVisibility(View.GONE);
                break;
            case R.id.quyu_listView_layout:
                highlightFilter("qita");
                areaPanel.setVisibility(View.GONE);
                break;
            case R.id.gengduo_listView_layout:
                highlightFilter("qita");
                morePanel.setVisibility(View.GONE);
                break;
            default: {
                break;
            }
        }
    }

    /**
     * Toggles an area by its label. Choices collect in selectedAreas and take effect only when the
     * area confirm action runs.
     */
    public void setAreaItemClick() {
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Membership is checked by text, so two options with the same label would share
                // one entry.
                if (selectedAreas.contains(areaItems.get(position).getString())) {
                    selectedAreas.remove(areaItems.get(position).getString());
                    areaItems.get(position).setIsselect("no");
                } else {
                    selectedAreas.add(areaItems.get(position).getString());
                    areaItems.get(position).setIsselect("yes");
                }
                areaListAdapter.setItems(areaItems);
                areaListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Unregisters from EventBus, cancels the request and drops it, hides and drops the dialog, and
     * clears the row list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (productRequest != null) {
            productRequest.cancel();
            productRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (houseList != null) {
            houseList.clear();
            houseList = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEventMainThread(GongHaiEventBean event) {
        // Reloads page one only for events whose type is "school". Null events or events with a
        // null type are ignored.
        if (event != null && event.getType() != null) {
            if (event.getType().equals("school")) {
                loadingDialog.showLoading();
                loadHouseList();
            }
        }
    }

    /**
     * Colours one tab label as active (#c50000, with the xiaxuanzhong icon) and the others as
     * neutral. "qita" resets every tab, and any unlisted key leaves them as they are.
     */
    public void highlightFilter(String position) {
        if (position.equals("zhuangtai")) {
            statusLabel.setTextColor(Color.parseColor("#c50000"));
            areaLabel.setTextColor(Color.parseColor("#3c3c3c"));
            priceLabel.setTextColor(Color.parseColor("#3c3c3c"));
            sortLabel.setTextColor(Color.parseColor("#3c3c3c"));
            moreLabel.setTextColor(Color.parseColor("#3c3c3c"));
            statusIcon.setImageResource(R.drawable.xiaxuanzhong);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
        } else if (position.equals("quyu")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.xiaxuanzhong);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusLabel.setTextColor(Color.parseColor("#3c3c3c"));
            areaLabel.setTextColor(Color.parseColor("#c50000"));
            priceLabel.setTextColor(Color.parseColor("#3c3c3c"));
            sortLabel.setTextColor(Color.parseColor("#3c3c3c"));
            moreLabel.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (position.equals("jiage")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.xiaxuanzhong);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusLabel.setTextColor(Color.parseColor("#3c3c3c"));
            priceLabel.setTextColor(Color.parseColor("#c50000"));
            areaLabel.setTextColor(Color.parseColor("#3c3c3c"));
            sortLabel.setTextColor(Color.parseColor("#3c3c3c"));
            moreLabel.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (position.equals("paixu")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.xiaxuanzhong);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusLabel.setTextColor(Color.parseColor("#3c3c3c"));
            sortLabel.setTextColor(Color.parseColor("#c50000"));
            areaLabel.setTextColor(Color.parseColor("#3c3c3c"));
            priceLabel.setTextColor(Color.parseColor("#3c3c3c"));
            moreLabel.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (position.equals("gengduo")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.xiaxuanzhong);
            statusLabel.setTextColor(Color.parseColor("#3c3c3c"));
            sortLabel.setTextColor(Color.parseColor("#3c3c3c"));
            areaLabel.setTextColor(Color.parseColor("#3c3c3c"));
            priceLabel.setTextColor(Color.parseColor("#3c3c3c"));
            moreLabel.setTextColor(Color.parseColor("#c50000"));
        } else if (position.equals("qita")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusLabel.setTextColor(Color.parseColor("#3c3c3c"));
            sortLabel.setTextColor(Color.parseColor("#3c3c3c"));
            areaLabel.setTextColor(Color.parseColor("#3c3c3c"));
            priceLabel.setTextColor(Color.parseColor("#3c3c3c"));
            moreLabel.setTextColor(Color.parseColor("#3c3c3c"));
        }
    }

    /**
     * Each grid toggles options in its own selection list. Only the area-size grid turns choices
     * into a request value right away. Stage labels are joined later in loadHouseList.
     */
    public void setGridItemClicks() {
        areaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Area-size option 0 is exclusive. Tapping it clears every other choice, marks
                // only option 0 and sets areaSizeValue to "". If option 0 is already the sole
                // choice, it stays selected.
                if (position == 0) {
                    areaSizeValue = "";
                    if (selectedAreaSizes.isEmpty()) {
                        selectedAreaSizes.add(areaSizeItems.get(position).getString());
                        areaSizeItems.get(position).setIsselect("yes");
                    } else {
                        selectedAreaSizes.clear();
                        selectedAreaSizes.add(areaSizeItems.get(position).getString());
                        for (int i = 0; i < areaSizeItems.size(); i++) {
                            areaSizeItems.get(i).setIsselect("no");
                        }
                        areaSizeItems.get(position).setIsselect("yes");
                    }
                } else {
                    // Picking any other size first drops option 0 if it was chosen, then toggles
                    // the tapped size.
                    if (selectedAreaSizes.contains(areaSizeItems.get(0).getString())) {
                        areaSizeItems.get(0).setIsselect("no");
                        selectedAreaSizes.remove(areaSizeItems.get(0).getString());
                    }
                    if (selectedAreaSizes.contains(areaSizeItems.get(position).getString())) {
                        selectedAreaSizes.remove(areaSizeItems.get(position).getString());
                        areaSizeItems.get(position).setIsselect("no");
                    } else {
                        selectedAreaSizes.add(areaSizeItems.get(position).getString());
                        areaSizeItems.get(position).setIsselect("yes");
                    }
                    // Rebuilds the full value from every picked label, in the order they were
                    // picked. For example, picking "50-70㎡" then "150㎡以上" gives "50-70,150-1000".
                    // A label missing from this mapping adds nothing. If it is last, the value can
                    // be left with a trailing comma.
                    if (selectedAreaSizes.size() > 0) {
                        StringBuffer sizes = new StringBuffer();
                        for (int i = 0; i < selectedAreaSizes.size(); i++) {
                            if (i == selectedAreaSizes.size() - 1) {
                                if (selectedAreaSizes.get(i).equals("50㎡以下")) {
                                    sizes.append("0-50");
                                } else if (selectedAreaSizes.get(i).equals("50-70㎡")) {
                                    sizes.append("50-70");
                                } else if (selectedAreaSizes.get(i).equals("70-90㎡")) {
                                    sizes.append("70-90");
                                } else if (selectedAreaSizes.get(i).equals("90-110㎡")) {
                                    sizes.append("90-110");
                                } else if (selectedAreaSizes.get(i).equals("110-130㎡")) {
                                    sizes.append("110-130");
                                } else if (selectedAreaSizes.get(i).equals("130-150㎡")) {
                                    sizes.append("130-150");
                                } else if (selectedAreaSizes.get(i).equals("150㎡以上")) {
                                    sizes.append("150-1000");
                                }
                            } else {
                                if (selectedAreaSizes.get(i).equals("50㎡以下")) {
                                    sizes.append("0-50,");
                                } else if (selectedAreaSizes.get(i).equals("50-70㎡")) {
                                    sizes.append("50-70,");
                                } else if (selectedAreaSizes.get(i).equals("70-90㎡")) {
                                    sizes.append("70-90,");
                                } else if (selectedAreaSizes.get(i).equals("90-110㎡")) {
                                    sizes.append("90-110,");
                                } else if (selectedAreaSizes.get(i).equals("110-130㎡")) {
                                    sizes.append("110-130,");
                                } else if (selectedAreaSizes.get(i).equals("130-150㎡")) {
                                    sizes.append("130-150,");
                                } else if (selectedAreaSizes.get(i).equals("150㎡以上")) {
                                    sizes.append("150-1000,");
                                }
                            }

                        }
                        areaSizeValue = sizes.toString();
                    } else {
                        // Unpicking the last size sends no area-size filter.
                        areaSizeValue = "";
                    }
                }
                areaAdapter.setItems(areaSizeItems);
                areaAdapter.notifyDataSetChanged();
            }
        });

        // Stage options toggle freely. loadHouseList joins the picked stage labels into the
        // request's state field.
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

        // Room-type options toggle freely and update only selectedRoomTypes and the grid.
        roomTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedRoomTypes.contains(roomTypeItems.get(position).getString())) {
                    selectedRoomTypes.remove(roomTypeItems.get(position).getString());
                    roomTypeItems.get(position).setIsselect("no");
                } else {
                    selectedRoomTypes.add(roomTypeItems.get(position).getString());
                    roomTypeItems.get(position).setIsselect("yes");
                }
                roomTypeAdapter.setItems(roomTypeItems);
                roomTypeAdapter.notifyDataSetChanged();

            }
        });
    }
}
