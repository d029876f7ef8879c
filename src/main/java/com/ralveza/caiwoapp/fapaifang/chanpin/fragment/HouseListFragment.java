/*
 * Shows a pull-to-refresh list of auction property listings under a horizontal strip of featured
 * listings, with five filter panels: area, price, status, sort and more. Each panel writes its
 * choice into string fields such as areaFilter, minPrice, statusFilter and areaSizeRange.
 * loadHouseList copies those fields onto one reused IndexRequest and executes it. onResult
 * receives the reply under the tag "xueTangGongHaiHttp2" and either replaces or appends rows,
 * depending on the refreshing flag. The first non-empty refreshed page also fires the one-time
 * featured request, whose reply (tag "xueTangGongHaiHttp") fills the header strip. onCreate must
 * build the option lists before onCreateView binds views, reads the intent extras and starts the
 * first load.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralveza.caiwoapp.app.bean.FapaiEventBean;
import com.ralveza.caiwoapp.app.bean.GongHaiEventBean;
import com.ralveza.caiwoapp.app.bean.ProductFapaiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.ProductFaPaiActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.FaPaiJiaGeAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.FapaiProductAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeIconAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeTextAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.TopHouseAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.FeaturedListRequest;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.IndexRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/*
 * 房源列表主界面
 *
 * */

public class HouseListFragment extends Fragment implements View.OnClickListener, ResponseListener {


    //筛选条件分类
    private LinearLayout priceLayout;
    private LinearLayout sortLayout;
    private LinearLayout areaLayout;
    private TextView allAreaText;
    private ListView areaListView;
    private GridView priceGrid;
    private LinearLayout statusTabLayout;
    private OrderListView sortListView;
    private SelectTypeTextAdapter sortAdapter;
    private SelectTypeIconAdapter areaAdapter;
    private FaPaiJiaGeAdapter filterAdapter;
    /**
     * Price choices for the shared price/status grid. Each bean carries min and max strings, which
     * a grid tap copies verbatim into minPrice and maxPrice.
     */
    private List<FaPaiJiaGeBaen> priceOptions = new ArrayList<>();
    /**
     * Status choices shown in the same grid as the prices. Only the tapped position decides the
     * value sent, not the bean's text.
     */
    private List<FaPaiJiaGeBaen> statusOptions = new ArrayList<>();
    /**
     * Sort choices. A row's position maps to sortValue "1" to "4" in bindSortClicks.
     */
    private List<FaPaiJiaGeBaen> sortOptions = new ArrayList<>();
    /**
     * Area choices. Each bean's display string is also the value collected in selectedAreas and
     * sent in areaFilter.
     */
    private List<FaPaiJiaGeBaen> areaOptions = new ArrayList<>();






    /**
     * Adapters for the three grids in the "more" panel. The first tap on a "more" tab creates all
     * three together, and the clear button in that panel reuses them.
     */
    private FaPaiJiaGeAdapter areaSizeAdapter;
    private FaPaiJiaGeAdapter stageAdapter;
    private FaPaiJiaGeAdapter houseTypeAdapter;
    private List<FaPaiJiaGeBaen> areaSizeOptions = new ArrayList<>();
    private List<FaPaiJiaGeBaen> stageOptions = new ArrayList<>();
    private List<FaPaiJiaGeBaen> houseTypeOptions = new ArrayList<>();

    /**
     * Either "" or "yes". It is toggled by the excludeText button and reset by the "more" clear
     * button, which also swap the button's colours.
     */
    private String excludeFlag = "";
    /**
     * "no" by default. It is replaced by the "isOrder" intent extra, or by a FapaiEventBean type,
     * and handed to every FapaiProductAdapter that is built.
     */
    private String isOrder = "no";
    private Resources r;
    /**
     * Set to the hosting activity's plans list in onCreateView.
     */
    public List<String> areaNames = new ArrayList<>();
    /**
     * Comma-joined area names sent as the request's area. "" sends no area names; this is set by
     * the all-areas button or by confirming an empty selection.
     */
    private String areaFilter = "";
    /**
     * The lower and upper bounds sent with each load, as strings. They are "" until a preset or a
     * custom price is chosen.
     */
    private String minPrice = "";
    private String maxPrice = "";
    /**
     * Either "" or "1" to "4", tracking which sort row is active. Tapping the active row sets it
     * back to "".
     */
    private String sortValue = "";
    /**
     * Rows behind the list adapter. Item clicks read it at position - 1 because the list header
     * takes position 0, so it must stay in step with what the adapter shows.
     */
    private List<ProductFapaiBean.DataBeanX.DataBean> houseDataList = new ArrayList<>();
    /**
     * Request for the featured strip. It is created and executed only once, in loadHeaderList, and
     * cancelled in onDestroy.
     */
    private FeaturedListRequest productRequest;
    private LoadingDialog loadingDialog;
    private RecyclerView headerRecyclerView;
    private TopHouseAdapter headerAdapter;
    /**
     * The single list request, reused for every load. All its filter setters run on each
     * loadHouseList call, so a cleared field overwrites its previous value, and a pull-up
     * loadNextPage carries the filters last set here.
     */
    private IndexRequest filterRequest;
    private PullToRefreshListView houseListView;
    private ListView houseList;
    /**
     * True when the next list reply should replace the rows (first page), false when it should be
     * appended (pull-up). loadHouseList and pull-down set it; pull-up clears it.
     */
    private boolean refreshing;
    private ProductFaPaiActivity activity_xin;
    /**
     * Set to "jiage" by the price tabs and to "zhaungtai" by the status tabs. The grid click
     * handler treats "jiage" as price and any other value as status.
     */
    private String currentFilterType;
    /**
     * Sent as FpDate. It is "", a single "1" to "4" from the status grid, or "1,2" when the
     * activity was opened with isOrder "yes".
     */
    private String statusFilter = "";
    private String orderId = "";
    /**
     * Sent as IsDk. It is toggled between "" and "是" by the loanButton and reset by the "more"
     * clear button.
     */
    private String loanFilter = "";
    private FapaiProductAdapter houseAdapter;
    private TextView emptyText;
    /**
     * Area display strings in the order they were tapped. They are joined into areaFilter only
     * when the area confirm button is pressed.
     */
    private List<String> selectedAreas = new ArrayList<>();


    private TextView customPriceConfirmText;
    private EditText minPriceInput;
    private EditText maxPriceInput;
    private TextView customPriceText;
    private LinearLayout customPriceLayout;
    private LinearLayout areaTabLayout;
    private RelativeLayout hiddenRelativeLayout;
    private LinearLayout priceTabLayout;
    private LinearLayout sortTabLayout;
    private TextView areaClearText;
    private TextView areaConfirmText;
    private TextView statusTabText;
    private TextView areaTabText;
    private ImageView statusTabIcon;
    private ImageView areaTabIcon;
    private TextView priceTabText;
    private ImageView priceTabIcon;
    private TextView sortTabText;
    private ImageView sortTabIcon;
    private TextView moreTabText;
    private ImageView moreTabIcon;
    private LinearLayout moreTabLayout;

    private TextView loanButton;


    private LinearLayout moreFilterLayout;
    private MultiGridView areaSizeGrid;
    private MultiGridView stageGrid;
    private MultiGridView houseTypeGrid;
    private TextView excludeText;


    private TextView moreClearText;
    private TextView moreConfirmText;
    private LinearLayout screenHeaderLayout;
    private LinearLayout areaHeaderTab;
    private LinearLayout priceHeaderTab;
    private LinearLayout statusHeaderTab;
    private LinearLayout moreHeaderTab;
    private LinearLayout sortHeaderTab;
    private LinearLayout screenLayout;

    private View headerView;
    private RelativeLayout headerLayout;
    /**
     * Display labels of the chosen size options, in tap order. bindSizeClicks maps these labels
     * into areaSizeRange.
     */
    private List<String> selectedAreaSizes = new ArrayList<>();
    /**
     * Stage display strings. loadHouseList joins them with commas into the request's state on
     * every load.
     */
    private List<String> selectedStages = new ArrayList<>();
    private List<String> selectedHouseTypes = new ArrayList<>();
    /**
     * Comma-joined numeric size ranges sent as FpArea. For example, choosing "70-90㎡" then "50㎡以下"
     * gives "70-90,0-50". It is "" when nothing is chosen or when the whole-range option at
     * position 0 is chosen.
     */
    private String areaSizeRange = "";
    private View filterView;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // EventBus registration happens here and is undone in onDestroy. The two @Subscribe
        // methods can therefore receive events even while no view exists.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        r = getResources();
        // Option lists are filled once per fragment instance, before onCreateView creates the
        // adapters that hold them. Both loaders append, so calling one again would duplicate every
        // entry.
        loadFilterOptions();
        loadAreaAndTypeOptions();
    }

    /**
     * Builds the price, status and sort beans from string arrays, all unselected. For price, the
     * array index alone fixes the bounds: index 0 carries "0"/"0", indexes 1 to 5 step in bands of
     * 200 (index 3 gives "400"/"600"), and every index from 6 up carries min "1000" and max "0".
     */
    public void loadFilterOptions() {
        String[] priceArray = r.getStringArray(R.array.jiage);
        for (int i = 0; i < priceArray.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(priceArray[i]);
            bean.setIsselect("no");
            if (i == 0) {
                bean.setMixPrice("0");
                bean.setMaxPrice("0");
            } else if (i == 1) {
                bean.setMixPrice("0");
                bean.setMaxPrice("200");
            } else if (i == 2) {
                bean.setMixPrice("200");
                bean.setMaxPrice("400");
            } else if (i == 3) {
                bean.setMixPrice("400");
                bean.setMaxPrice("600");
            } else if (i == 4) {
                bean.setMixPrice("600");
                bean.setMaxPrice("800");
            } else if (i == 5) {
                bean.setMixPrice("800");
                bean.setMaxPrice("1000");
            } else {
                bean.setMixPrice("1000");
                bean.setMaxPrice("0");
            }
            priceOptions.add(bean);
        }
        // Status and sort beans hold only a label and a selection flag. Their request values come
        // from the tapped position in the click handlers.
        String[] statusArray = r.getStringArray(R.array.zhuangtai);
        for (int i = 0; i < statusArray.length; i++) {
            FaPaiJiaGeBaen bean2 = new FaPaiJiaGeBaen();
            bean2.setString(statusArray[i]);
            bean2.setIsselect("no");
            statusOptions.add(bean2);
        }
        String[] sortItems = r.getStringArray(R.array.paixu);
        for (int i = 0; i < sortItems.length; i++) {
            FaPaiJiaGeBaen bean4 = new FaPaiJiaGeBaen();
            bean4.setString(sortItems[i]);
            bean4.setIsselect("no");
            sortOptions.add(bean4);
        }
    }


    /**
     * Builds the area, size, house-type and stage beans from string arrays, all unselected. Size
     * labels must match the literals compared in bindSizeClicks exactly; a label with no match
     * adds nothing to areaSizeRange.
     */
    private void loadAreaAndTypeOptions() {
        String[] areaArray = r.getStringArray(R.array.provinces);
        for (int i = 0; i < areaArray.length; i++) {
            FaPaiJiaGeBaen bean6 = new FaPaiJiaGeBaen();
            bean6.setString(areaArray[i]);
            bean6.setIsselect("no");
            areaOptions.add(bean6);
        }
        String[] sizeArray = r.getStringArray(R.array.mianji);
        for (int i = 0; i < sizeArray.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(sizeArray[i]);
            bean.setIsselect("no");
            areaSizeOptions.add(bean);
        }
        String[] typeArray = r.getStringArray(R.array.fangxing);
        for (int i = 0; i < typeArray.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(typeArray[i]);
            bean.setIsselect("no");
            houseTypeOptions.add(bean);
        }
        String[] stageArray = r.getStringArray(R.array.jieudan);
        for (int i = 0; i < stageArray.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(stageArray[i]);
            bean.setIsselect("no");
            stageOptions.add(bean);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle) {
        // The layout is inflated with no parent and returned as the fragment's view. Every later
        // findViewById runs against rootView, so initViews and bindViews must run after this
        // assignment.
        rootView = inflater.inflate(R.layout.fragment_gongyou_fapai_test2, null);
        headerLayout = (RelativeLayout)rootView.findViewById(R.id.view_header_Rel);
        headerLayout.setVisibility(View.GONE);
        // The header row is inflated here and then added to the list in initViews. The click
        // listeners bound on the filterView tabs route to the "2" cases in onClick, which scroll
        // the list before opening a panel.
        headerView = inflater.inflate(R.layout.gongyou_fapai_header, null);
        filterView = inflater.inflate(R.layout.include_fragment_fapai_shaixuan2, null);
        areaHeaderTab = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_quyu2);
        areaHeaderTab.setOnClickListener(this);
        priceHeaderTab = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_jiage2);
        priceHeaderTab.setOnClickListener(this);
        moreHeaderTab = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_gengduo2);
        moreHeaderTab.setOnClickListener(this);
        sortHeaderTab = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_paixu2);
        sortHeaderTab.setOnClickListener(this);
        statusHeaderTab = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_zhuangtai2);
        statusHeaderTab.setOnClickListener(this);
        screenHeaderLayout = (LinearLayout) filterView.findViewById(R.id.home_screen_layout_fapai2);
        screenHeaderLayout.setOnClickListener(this);
        headerRecyclerView = (RecyclerView) headerView.findViewById(R.id.gongyou_fapai_header_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerRecyclerView.setLayoutManager(linearLayoutManager);
        // The fragment reads the activity's plans field, so it must be hosted by a
        // ProductFaPaiActivity; the cast fails for any other host.
        activity_xin = (ProductFaPaiActivity) getActivity();
        areaNames = activity_xin.plans;
        loadingDialog = new LoadingDialog(getContext());
        screenLayout = (LinearLayout)rootView.findViewById(R.id.home_screen_layout_fapai);
        screenLayout.setVisibility(View.INVISIBLE);

        // initViews comes first because it adds the list header and binds the grid, list and
        // refresh listeners. bindViews then finds the tab labels and price inputs that those
        // listeners and highlightTab use later, at click time.
        initViews();
        bindViews();
        // The dialog stays up until onResult hides it after the first reply.
        loadingDialog.showLoading();
        // Extras override the defaults only when present. With isOrder "yes", the first request is
        // already filtered by status "1,2"; for example, extras {isOrder: "yes", orderId: X} send
        // FpDate "1,2" and give X to the row adapter.
        if (activity_xin != null && activity_xin.getIntent() != null && activity_xin.getIntent().getExtras() != null) {
            if (activity_xin.getIntent().getExtras().getString("isOrder") != null) {
                isOrder = activity_xin.getIntent().getExtras().getString("isOrder");
            }
            if (activity_xin.getIntent().getExtras().getString("orderId") != null) {
                orderId = activity_xin.getIntent().getExtras().getString("orderId");
            }
            if (isOrder.equals("yes")) {
                statusFilter = "1,2";
            }
        }
        // The first list load, with refreshing set to true. Its non-empty reply creates the row
        // adapter and triggers the featured request.
        loadHouseList();
        return rootView;
    }

    /**
     * Finds the loan toggle, the "more" clear/confirm buttons, the five tab labels and icons, and
     * the custom-price confirm button and inputs, and binds click listeners where needed.
     */
    public void bindViews() {
        loanButton = (TextView)rootView.findViewById(R.id.kedaikuan);
        loanButton.setOnClickListener(this);
        moreClearText = (TextView)rootView.findViewById(R.id.gengduo_qingchu);
        moreConfirmText = (TextView)rootView.findViewById(R.id.gengduo_queding);
        moreClearText.setOnClickListener(this);
        moreConfirmText.setOnClickListener(this);
        statusTabText = (TextView)rootView.findViewById(R.id.fapai_fangyuan_zhuangtai_textview);
        statusTabIcon = (ImageView)rootView.findViewById(R.id.fapai_fangyuan_zhuangtai_icon);
        areaTabText = (TextView)rootView.findViewById(R.id.fapai_fangyuan_quyu_textview);
        areaTabIcon = (ImageView)rootView.findViewById(R.id.fapai_fangyuan_quyu_icon);
        priceTabText = (TextView)rootView.findViewById(R.id.fapai_fangyuan_jiage_textview);
        priceTabIcon = (ImageView)rootView.findViewById(R.id.fapai_fangyuan_jiage_icon);
        sortTabText = (TextView)rootView.findViewById(R.id.fapai_fangyuan_paixu_textview);
        sortTabIcon = (ImageView)rootView.findViewById(R.id.fapai_fangyuan_paixu_icon);
        moreTabText = (TextView)rootView.findViewById(R.id.fapai_fangyuan_gengduo_textview);
        moreTabIcon = (ImageView)rootView.findViewById(R.id.fapai_fangyuan_gengduo_icon);

        customPriceConfirmText = (TextView)rootView.findViewById(R.id.activity_jiage_queding);
        customPriceConfirmText.setOnClickListener(this);
        minPriceInput = (EditText)rootView.findViewById(R.id.activity_jiage_min);
        maxPriceInput = (EditText)rootView.findViewById(R.id.activity_jiage_max);
    }

    /**
     * The featured request exists and runs only once per fragment, until onDestroy nulls it. After
     * that, a call only sets refreshing, which is already true when onResult calls this method.
     */
    public void loadHeaderList() {
        refreshing = true;
        if (productRequest == null) {
            productRequest = new FeaturedListRequest(this, "xueTangGongHaiHttp");
            productRequest.setFyType("1");
            productRequest.execute();
        }
    }


    /**
     * Sends the current filter fields as page one. FyType and IsPlatform are always "1".
     * refreshing is set to true so that onResult replaces the rows.
     */
    public void loadHouseList() {
        refreshing = true;
        if (filterRequest == null)
            filterRequest = new IndexRequest(this, "xueTangGongHaiHttp2");
        filterRequest.setFyType("1");
        filterRequest.setIsPlatform("1");
        filterRequest.setMixPrice(minPrice);
        filterRequest.setMaxPrice(maxPrice);
        filterRequest.setOrder(sortValue);
        filterRequest.setArea(areaFilter);
        filterRequest.setFpArea(areaSizeRange);
        filterRequest.setIsDk(loanFilter);
        filterRequest.setFpDate(statusFilter);
        // Stages are joined without a trailing comma. For example, ["A", "B"] gives "A,B"; an
        // empty list sends "" so that an earlier stage filter is cleared.
        if (selectedStages != null && selectedStages.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < selectedStages.size(); i++) {
                if (i == selectedStages.size() - 1) {
                    stringBuffer.append(selectedStages.get(i));
                } else {
                    stringBuffer.append(selectedStages.get(i) + ",");
                }
            }
            filterRequest.setState(stringBuffer.toString());
        } else {
            filterRequest.setState("");
        }
        filterRequest.execute();
    }



    /**
     * Looks up the list, panels, grids and tabs, and wires their listeners. Each binder call is
     * placed after the lookup of the view it uses.
     */
    public void initViews() {
        hiddenRelativeLayout = (RelativeLayout)rootView.findViewById(R.id.test_relayout_view);
        hiddenRelativeLayout.setVisibility(View.GONE);
        priceLayout = (LinearLayout)rootView.findViewById(R.id.changeprice_listView_layout);
        priceLayout.setOnClickListener(this);
        priceGrid = (GridView)rootView.findViewById(R.id.changeprice_listView);
        houseListView = (PullToRefreshListView)rootView.findViewById(R.id.actiivty_school_seas_listview);
        houseListView.setPullLoadEnabled(true);  //加载更多
        houseListView.setScrollLoadEnabled(false); //滑动加载，不需要
        // houseList is the inner ListView. Headers, adapters and item clicks all go through it
        // rather than through the pull-to-refresh wrapper.
        houseList = houseListView.getRefreshableView();
        houseList.setDividerHeight(0);
        // The header is added before any adapter is set, since adapters are only attached in
        // onResult. So list positions are shifted by one, and position 0 is this header.
        houseList.addHeaderView(headerView);
        // This listener is bound after the header is added, so the position - 1 offset it applies
        // is valid.
        bindHouseItemClick();
        emptyText = (TextView)rootView.findViewById(R.id.message_kong_textview);
        emptyText.setText("暂无相关房源~");
        bindRefreshListener();
        sortLayout = (LinearLayout)rootView.findViewById(R.id.paixu_listView_layout);
        sortLayout.setOnClickListener(this);
        sortListView = (OrderListView)rootView.findViewById(R.id.paixu_listView);
        areaLayout = (LinearLayout)rootView.findViewById(R.id.quyu_listView_layout);
        areaLayout.setOnClickListener(this);
        areaListView = (ListView)rootView.findViewById(R.id.quyu_listView);
        allAreaText = (TextView)rootView.findViewById(R.id.quanbu_quyu);
        allAreaText.setOnClickListener(this);
        // initPriceFilter binds listeners on priceGrid and sortListView, so it must run after both
        // lookups above it.
        initPriceFilter();
        priceTabLayout = (LinearLayout)rootView.findViewById(R.id.fapai_fangyuan_jiage);
        priceTabLayout.setOnClickListener(this);
        areaTabLayout = (LinearLayout)rootView.findViewById(R.id.fapai_fangyuan_quyu);
        areaTabLayout.setOnClickListener(this);
        statusTabLayout = (LinearLayout)rootView.findViewById(R.id.fapai_fangyuan_zhuangtai);
        statusTabLayout.setOnClickListener(this);
        areaClearText = (TextView)rootView.findViewById(R.id.quyu_qingchu);
        areaClearText.setOnClickListener(this);
        areaConfirmText = (TextView)rootView.findViewById(R.id.quyu_queding);
        areaConfirmText.setOnClickListener(this);
        moreTabLayout = (LinearLayout)rootView.findViewById(R.id.fapai_fangyuan_gengduo);
        moreTabLayout.setOnClickListener(this);
        statusTabLayout = (LinearLayout)rootView.findViewById(R.id.fapai_fangyuan_zhuangtai);
        statusTabLayout.setOnClickListener(this);
        sortTabLayout = (LinearLayout)rootView.findViewById(R.id.fapai_fangyuan_paixu);
        sortTabLayout.setOnClickListener(this);
        customPriceText = (TextView)rootView.findViewById(R.id.zidingyijiage_zidingyi);
        customPriceLayout = (LinearLayout)rootView.findViewById(R.id.zidingyijiage_layout);
        moreFilterLayout = (LinearLayout)rootView.findViewById(R.id.gengduo_listView_layout);
        moreFilterLayout.setOnClickListener(this);
        areaSizeGrid = (MultiGridView)rootView.findViewById(R.id.mianji_listView);
        stageGrid = (MultiGridView)rootView.findViewById(R.id.jieduan_listView);
        houseTypeGrid = (MultiGridView)rootView.findViewById(R.id.fangxing_listView);
        excludeText = (TextView)rootView.findViewById(R.id.buxiangou);
        excludeText.setOnClickListener(this);
        // Needs the three MultiGridViews found just above. Their adapters come later, from the
        // first tap on a "more" tab.
        bindSizeClicks();

    }

    /**
     * The price/status grid shares one adapter, swapped between priceOptions and statusOptions
     * through setItems. The adapter is created once, and it and the grid and sort click listeners
     * are bound to each new view.
     */
    public void initPriceFilter() {
        if (filterAdapter == null) {
            filterAdapter = new FaPaiJiaGeAdapter(priceOptions);
        }
        // The grid always starts on the price list. The status tab swaps the items via setItems.
        priceGrid.setAdapter(filterAdapter);
        bindPriceItemClick();
        bindSortClicks();
    }

    /**
     * Single-choice sort with tap-to-toggle. The tapped row is marked and all others cleared; then
     * positions 0 to 3 set sortValue "1" to "4", unless that value is already active, which clears
     * it and unmarks the row. For example, with sortValue "2", tapping row 1 gives "" and no row
     * is marked, while tapping row 2 gives "3".
     */
    public void bindSortClicks() {
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < sortOptions.size(); i++) {
                    if (i == position) {
                        sortOptions.get(i).setIsselect("yes");
                    } else {
                        sortOptions.get(i).setIsselect("no");
                    }
                }
                if (position == 0) {
                    if (sortValue.equals("1")) {
                        sortValue = "";
                        sortOptions.get(0).setIsselect("no");
                    } else {
                        sortValue = "1";
                    }
                } else if (position == 1) {
                    if (sortValue.equals("2")) {
                        sortValue = "";
                        sortOptions.get(1).setIsselect("no");
                    } else {
                        sortValue = "2";
                    }

                } else if (position == 2) {
                    if (sortValue.equals("3")) {
                        sortOptions.get(2).setIsselect("no");
                        sortValue = "";
                    } else {
                        sortValue = "3";
                    }
                } else if (position == 3) {
                    if (sortValue.equals("4")) {
                        sortOptions.get(3).setIsselect("no");
                        sortValue = "";
                    } else {
                        sortValue = "4";
                    }
                }
                // sortAdapter is not null here. Rows exist only after a sort tab has created this
                // adapter and attached it to sortListView.
                sortAdapter.setItems(sortOptions);
                sortAdapter.notifyDataSetChanged();
                // Reloads from page one with the new sortValue and closes the sort panel. The
                // other filters keep their current values.
                loadingDialog.showLoading();
                loadHouseList();
                sortLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Pull-down and pull-up both go through filterRequest, which already exists because
     * onCreateView called loadHouseList.
     */
    public void bindRefreshListener() {
        houseListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                refreshing = true;
                loadHouseList();
                // The pull-down indicator is closed right away rather than when the reply arrives.
                // onResult calls stopRefreshing again either way.
                houseListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // refreshing is false, so onResult appends the next page to houseDataList instead
                // of replacing it.
                refreshing = false;
                filterRequest.loadNextPage();
            }
        });

    }


    public void bindHouseItemClick() {
        houseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Details open only when NetUtils.hasNetwork(...) returns true for the activity. Otherwise a
                // network-error toast is shown.
                if (NetUtils.hasNetwork(getActivity())) {
                    // Position 0 is the header view added in initViews, so tapping it does
                    // nothing.
                    if (position == 0) {

                    } else {
                        // List position p maps to houseDataList index p - 1; for example, the
                        // third row (position 3) opens the item at index 2. The bundle passes its
                        // id, its lat, and its lng under the key "lot".
                        Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", String.valueOf(houseDataList.get(position - 1).getId()));
                        bundle.putString("showLianXiGuWen", "yes");
                        bundle.putString("lat", houseDataList.get(position - 1).getLat());
                        bundle.putString("lot", houseDataList.get(position - 1).getLng());
                        intent.putExtras(bundle);
                        // MyApplication.designHeight is used as the request code for the detail
                        // screen.
                        startActivityForResult(intent, MyApplication.designHeight);
                    }
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });

    }

    @Override
    public void onResult(String s, String s1) {
        ProductFapaiBean fapaibean;
        if (s1.equals("xueTangGongHaiHttp")) {
            // A failed parse yields null, and a code other than "1" is ignored. In either case the
            // header keeps its last adapter.
            fapaibean = JsonUtils.fromJson(s, ProductFapaiBean.class);
            if (fapaibean != null && fapaibean.getCode().equals("1")) {
                if (fapaibean.getData() != null && fapaibean.getData().getData() != null && !fapaibean.getData().getData().isEmpty()) {
                    houseListView.setVisibility(View.VISIBLE);
                    // A new adapter is built for each featured reply, holding the returned list.
                    headerAdapter = new TopHouseAdapter(fapaibean.getData().getData(), getContext());
                    headerRecyclerView.setAdapter(headerAdapter);
                }
            }
        } else if (s1.equals("xueTangGongHaiHttp2")) {
            fapaibean = JsonUtils.fromJson(s, ProductFapaiBean.class);
            if (fapaibean != null && fapaibean.getCode().equals("1")) {
                if (fapaibean.getData() != null) {
                    // A non-empty page shows the list and hides the empty text. An empty refresh
                    // page clears the rows and shows the empty text. An empty load-more page or a
                    // failed page only ends the refresh animation.
                    if (fapaibean.getData().getData() != null && !fapaibean.getData().getData().isEmpty()) {
                        houseList.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        houseListView.setVisibility(View.VISIBLE);
                        // A page of fewer than 10 rows calls stopRefreshing(false) and a full page
                        // calls stopRefreshing(true). stopRefreshing ends both the pull-down and
                        // pull-up indicators.
                        if (fapaibean.getData().getData().size() < 10) {
                            stopRefreshing(false);
                        } else {
                            stopRefreshing(true);
                        }
                        // On a refresh, houseDataList becomes the reply's own list, so later
                        // appends grow that same object. For example, a first page of 10 followed
                        // by a pull-up page of 7 leaves 17 rows.
                        if (refreshing) {
                            loadHeaderList();
                            houseDataList = fapaibean.getData().getData();
                            // The adapter is created on the first non-empty refresh and reused
                            // afterwards. FapaiEventBean is the only other place that replaces it.
                            if (houseAdapter == null) {
                                houseAdapter = new FapaiProductAdapter(houseDataList, this, isOrder, orderId);
                                houseList.setAdapter(houseAdapter);
                            } else {
                                houseAdapter.setProducts(houseDataList);
                                houseAdapter.notifyDataSetChanged();
                                // This check attaches the adapter if the list has none, for
                                // example when the adapter exists but was never set on the list.
                                if (houseList.getAdapter() == null) {
                                    houseList.setAdapter(houseAdapter);
                                }
                            }
                        } else {
                            // This is a pull-up reply: rows are added to the end, then passed to
                            // the adapter again and redrawn.
                            houseDataList.addAll(fapaibean.getData().getData());
                            if (houseAdapter == null) {
                                houseAdapter = new FapaiProductAdapter(houseDataList, this, isOrder, orderId);
                                houseList.setAdapter(houseAdapter);
                            } else {
                                houseAdapter.setProducts(houseDataList);
                                houseAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        if (refreshing) {
                            // A fresh empty list keeps the item-click indexing in step with the
                            // now-empty adapter.
                            houseDataList = new ArrayList<>();
                            if (houseAdapter != null) {
                                houseAdapter.setProducts(houseDataList);
                                houseAdapter.notifyDataSetChanged();
                            }
                            emptyText.setVisibility(View.VISIBLE);
                        }
                        onLoadFailed();
                    }
                } else {
                    onLoadFailed();
                }
            } else {
                onLoadFailed();
            }
        }
        // Runs for both tags. A featured reply can therefore also close a dialog that a list load
        // opened.
        loadingDialog.hideLoading();
    }





    /**
     * One listener serves both lists shown in priceGrid, and currentFilterType picks the branch.
     * The adapter's items are switched by the tab, so position has to be read against the list
     * that the tab selected.
     */
    public void bindPriceItemClick() {
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (currentFilterType.equals("jiage")) {
                    // The bounds are copied before loadHouseList reads them, so this request
                    // carries the new range. For example, tapping index 2 sends min "200" and max
                    // "400".
                    maxPrice = priceOptions.get(position).getMaxPrice();
                    minPrice = priceOptions.get(position).getMixPrice();
                    loadingDialog.showLoading();
                    loadHouseList();
                    for (int i = 0; i < priceOptions.size(); i++) {
                        if (i == position) {
                            priceOptions.get(i).setIsselect("yes");
                        } else {
                            priceOptions.get(i).setIsselect("no");
                        }
                    }
                    // Clearing the custom inputs keeps the panel from showing a typed range next
                    // to a selected preset.
                    maxPriceInput.setText("");
                    minPriceInput.setText("");
                    filterAdapter.setItems(priceOptions);
                } else {
                    for (int i = 0; i < statusOptions.size(); i++) {
                        if (i == position) {
                            statusOptions.get(i).setIsselect("yes");
                        } else {
                            statusOptions.get(i).setIsselect("no");
                        }
                    }
                    // Position 0 always clears the status. Positions 1 to 4 toggle "1" to "4", so
                    // tapping the active one clears it. A preset "1,2" from the intent never
                    // equals a single value; for example, tapping position 1 then gives "1".
                    if (position == 0) {
                        statusFilter = "";
                    } else if (position == 1) {
                        if (statusFilter.equals("1")) {
                            statusFilter = "";
                            statusOptions.get(1).setIsselect("no");
                        } else {
                            statusFilter = "1";
                        }
                    } else if (position == 2) {
                        if (statusFilter.equals("2")) {
                            statusOptions.get(2).setIsselect("no");
                            statusFilter = "";
                        } else {
                            statusFilter = "2";
                        }
                    } else if (position == 3) {
                        if (statusFilter.equals("3")) {
                            statusOptions.get(3).setIsselect("no");
                            statusFilter = "";
                        } else {
                            statusFilter = "3";
                        }
                    } else if (position == 4) {
                        if (statusFilter.equals("4")) {
                            statusOptions.get(4).setIsselect("no");
                            statusFilter = "";
                        } else {
                            statusFilter = "4";
                        }
                    }
                    // Status also reloads from page one. The adapter gets the status list back
                    // before the notify below.
                    loadingDialog.showLoading();
                    loadHouseList();
                    filterAdapter.setItems(statusOptions);
                }
                filterAdapter.notifyDataSetChanged();
                // Either branch closes the shared panel after applying the choice.
                priceLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called when a list reply is empty or unusable. Both branches end both refresh indicators;
     * rows already shown stay as they are.
     */
    public void onLoadFailed() {
        if (refreshing) {
            stopRefreshing(false);
        } else {
            stopRefreshing(false);
        }
    }

    /**
     * Completes the pull-down and pull-up states so the indicators stop.
     */
    private void stopRefreshing(boolean more) {
        houseListView.onPullDownRefreshComplete();
        houseListView.onPullUpRefreshComplete();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.activity_jiage_queding:
                // Both inputs empty means there is no range, so a toast is shown and nothing is
                // loaded. If only one input is empty, min falls back to "0" and max to "99999";
                // for example, min "300" with max empty sends 300 to 99999.
                if (TextUtils.isEmpty(minPriceInput.getText())&&TextUtils.isEmpty(maxPriceInput.getText())) {
                    ToastUtil.toastLongMessage("请输入价格");
                    return;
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
                    // A custom range unmarks every preset, so no grid cell appears chosen while
                    // the typed bounds are in use.
                    for (int i = 0; i < priceOptions.size(); i++) {
                        priceOptions.get(i).setIsselect("no");
                    }
                    priceLayout.setVisibility(View.GONE);
                    filterAdapter.setItems(priceOptions);
                    filterAdapter.notifyDataSetChanged();
                    loadingDialog.showLoading();
                    loadHouseList();
                }
                break;
            case R.id.buxiangou:
                // Toggles between "" and "yes" and swaps the button's colour and background to
                // match. This case does not reload the list.
                if (excludeFlag.equals("")) {
                    excludeFlag = "yes";
                    excludeText.setTextColor(Color.parseColor("#c50000"));
                    excludeText.setBackgroundResource(R.drawable.hong_hui);
                } else {
                    excludeFlag = "";
                    excludeText.setTextColor(Color.parseColor("#9c9c9c"));
                    excludeText.setBackgroundResource(R.drawable.genzhong_state);
                }
                break;
            // A tap that reaches the price panel's container itself closes the panel and resets
            // every tab to the unhighlighted style.
            case R.id.changeprice_listView_layout:
                highlightTab("qita");
                priceLayout.setVisibility(View.GONE);
                break;
            case R.id.fapai_fangyuan_gengduo:
                areaLayout.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                highlightTab("gengduo");
                // A single null check guards all three adapters because they are always created
                // together here.
                if (areaSizeAdapter == null) {
                    areaSizeAdapter = new FaPaiJiaGeAdapter(areaSizeOptions);
                    areaSizeGrid.setAdapter(areaSizeAdapter);
                    stageAdapter = new FaPaiJiaGeAdapter(stageOptions);
                    stageGrid.setAdapter(stageAdapter);
                    houseTypeAdapter = new FaPaiJiaGeAdapter(houseTypeOptions);
                    houseTypeGrid.setAdapter(houseTypeAdapter);
                }
                // The "more" panel toggles. Any other open panel was hidden above, so only one
                // panel shows at a time.
                if (moreFilterLayout.getVisibility() == View.GONE) {
                    moreFilterLayout.setVisibility(View.VISIBLE);
                } else {
                    moreFilterLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_gengduo2:
                // Scrolls the list to position 2 before the same steps as the plain "more" tab.
                houseList.setSelection(2);
                areaLayout.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                highlightTab("gengduo");
                if (areaSizeAdapter == null) {
                    areaSizeAdapter = new FaPaiJiaGeAdapter(areaSizeOptions);
                    areaSizeGrid.setAdapter(areaSizeAdapter);
                    stageAdapter = new FaPaiJiaGeAdapter(stageOptions);
                    stageGrid.setAdapter(stageAdapter);
                    houseTypeAdapter = new FaPaiJiaGeAdapter(houseTypeOptions);
                    houseTypeGrid.setAdapter(houseTypeAdapter);
                }
                if (moreFilterLayout.getVisibility() == View.GONE) {
                    moreFilterLayout.setVisibility(View.VISIBLE);
                } else {
                    moreFilterLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_jiage:
                // Setting currentFilterType to "jiage" makes grid taps write the price bounds.
                currentFilterType = "jiage";
                areaLayout.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                highlightTab("jiage");
                // Swaps the shared grid back to the price list, because the status tab may have
                // left the status list in it.
                if (filterAdapter == null) {
                    filterAdapter = new FaPaiJiaGeAdapter(priceOptions);
                    priceGrid.setAdapter(filterAdapter);
                } else {
                    filterAdapter.setItems(priceOptions);
                    filterAdapter.notifyDataSetChanged();
                }
                // Price and status share priceLayout, so tapping either tab while it is open
                // closes it, even when it was showing the other list. The list swap above still
                // happens.
                if (priceLayout.getVisibility() == View.GONE) {
                    priceLayout.setVisibility(View.VISIBLE);
                    // The custom-price entry is shown only for prices; the status tab hides it.
                    customPriceText.setVisibility(View.VISIBLE);
                    customPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    priceLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_jiage2:
                houseList.setSelection(2);
                currentFilterType = "jiage";
                areaLayout.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                highlightTab("jiage");
                if (filterAdapter == null) {
                    filterAdapter = new FaPaiJiaGeAdapter(priceOptions);
                    priceGrid.setAdapter(filterAdapter);
                } else {
                    filterAdapter.setItems(priceOptions);
                    filterAdapter.notifyDataSetChanged();
                }
                if (priceLayout.getVisibility() == View.GONE) {
                    priceLayout.setVisibility(View.VISIBLE);
                    customPriceText.setVisibility(View.VISIBLE);
                    customPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    priceLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_paixu:
                priceLayout.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                highlightTab("paixu");
                if (priceLayout.getVisibility() == View.VISIBLE) {
                    priceLayout.setVisibility(View.GONE);
                }
                if (sortAdapter == null) {
                    sortAdapter = new SelectTypeTextAdapter(sortOptions);
                    sortListView.setAdapter(sortAdapter);
                }
                if (sortLayout.getVisibility() == View.GONE) {
                    sortLayout.setVisibility(View.VISIBLE);
                } else {
                    sortLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_paixu2:
                houseList.setSelection(2);
                priceLayout.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                // sortLayout is hidden just above, so this case always ends with the sort panel
                // shown. The plain sort tab toggles it instead.
                sortLayout.setVisibility(View.GONE);
                highlightTab("paixu");
                if (priceLayout.getVisibility() == View.VISIBLE) {
                    priceLayout.setVisibility(View.GONE);
                }
                if (sortAdapter == null) {
                    sortAdapter = new SelectTypeTextAdapter(sortOptions);
                    sortListView.setAdapter(sortAdapter);
                }
                if (sortLayout.getVisibility() == View.GONE) {
                    sortLayout.setVisibility(View.VISIBLE);
                } else {
                    sortLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_quyu:
                priceLayout.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                highlightTab("quyu");
                // The area click listener and adapter are set up once, on the first tap on either
                // area tab.
                if (areaAdapter == null) {
                    bindAreaItemClick();
                    areaAdapter = new SelectTypeIconAdapter(areaOptions);
                    areaListView.setAdapter(areaAdapter);
                }
                // The area panel toggles. Price, "more" and sort were hidden above.
                if (areaLayout.getVisibility() == View.GONE) {
                    areaLayout.setVisibility(View.VISIBLE);
                } else {
                    areaLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_quyu2:
                houseList.setSelection(2);
                priceLayout.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                highlightTab("quyu");
                if (areaAdapter == null) {
                    bindAreaItemClick();
                    areaAdapter = new SelectTypeIconAdapter(areaOptions);
                    areaListView.setAdapter(areaAdapter);
                }
                if (areaLayout.getVisibility() == View.GONE) {
                    areaLayout.setVisibility(View.VISIBLE);
                } else {
                    areaLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_zhuangtai:
                // Any value other than "jiage" routes grid taps to the status branch.
                currentFilterType = "zhaungtai";
                areaLayout.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                highlightTab("zhuangtai");
                // The shared grid now shows statusOptions, keeping their current selection flags.
                if (filterAdapter == null) {
                    filterAdapter = new FaPaiJiaGeAdapter(statusOptions);
                    priceGrid.setAdapter(filterAdapter);
                } else {
                    filterAdapter.setItems(statusOptions);
                    filterAdapter.notifyDataSetChanged();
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
                houseList.setSelection(2);
                currentFilterType = "zhaungtai";
                areaLayout.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                highlightTab("zhuangtai");
                if (filterAdapter == null) {
                    filterAdapter = new FaPaiJiaGeAdapter(statusOptions);
                    priceGrid.setAdapter(filterAdapter);
                } else {
                    filterAdapter.setItems(statusOptions);
                    filterAdapter.notifyDataSetChanged();
                }
                if (priceLayout.getVisibility() == View.GONE) {
                    priceLayout.setVisibility(View.VISIBLE);
                    customPriceText.setVisibility(View.GONE);
                    customPriceLayout.setVisibility(View.GONE);
                } else {
                    priceLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.gengduo_listView_layout:
                // A tap on the "more" panel's container itself closes it and resets the tab
                // highlights.
                highlightTab("qita");
                moreFilterLayout.setVisibility(View.GONE);
                break;
            case R.id.gengduo_qingchu:
                // Resets loan, exclude, size, stage and house-type choices and their visuals
                // without reloading; the next confirm sends the cleared values. It uses the three
                // adapters created on the first "more" tab tap.
                excludeFlag = "";
                loanFilter = "";
                areaSizeRange = "";
                excludeText.setTextColor(Color.parseColor("#9c9c9c"));
                excludeText.setBackgroundResource(R.drawable.genzhong_state);
                loanButton.setTextColor(Color.parseColor("#9c9c9c"));
                loanButton.setBackgroundResource(R.drawable.genzhong_state);
                for (int i = 0; i < areaSizeOptions.size(); i++) {
                    areaSizeOptions.get(i).setIsselect("no");
                }
                selectedAreaSizes.clear();
                areaSizeAdapter.setItems(areaSizeOptions);
                areaSizeAdapter.notifyDataSetChanged();
                for (int i = 0; i < stageOptions.size(); i++) {
                    stageOptions.get(i).setIsselect("no");
                }
                selectedStages.clear();
                stageAdapter.setItems(stageOptions);
                stageAdapter.notifyDataSetChanged();
                for (int i = 0; i < houseTypeOptions.size(); i++) {
                    houseTypeOptions.get(i).setIsselect("no");
                }
                selectedHouseTypes.clear();
                houseTypeAdapter.setItems(houseTypeOptions);
                houseTypeAdapter.notifyDataSetChanged();
                break;
            case R.id.gengduo_queding:
                // Applies the "more" panel's current loanFilter, areaSizeRange and stages with a
                // page-one reload, then closes the panel.
                loadingDialog.showLoading();
                loadHouseList();
                moreFilterLayout.setVisibility(View.GONE);
                break;
            case R.id.home_screen_layout_fapai2:
                // Only scrolls the list to position 2.
                houseList.setSelection(2);
                break;
            case R.id.kedaikuan:
                // Toggles loanFilter between "" and "是". Like the other "more" choices, it takes
                // effect at the next load.
                if (loanFilter.equals("")) {
                    loanFilter = "是";
                    loanButton.setTextColor(Color.parseColor("#c50000"));
                    loanButton.setBackgroundResource(R.drawable.hong_hui);
                } else {
                    loanFilter = "";
                    loanButton.setTextColor(Color.parseColor("#9c9c9c"));
                    loanButton.setBackgroundResource(R.drawable.genzhong_state);
                }
                break;
            case R.id.paixu_listView_layout:
                highlightTab("qita");
                sortLayout.setVisibility(View.GONE);
                break;
            case R.id.quanbu_quyu:
                // Clears every area choice and reloads at once with areaFilter "", marking the
                // all-areas label red. Unlike the clear button, it does not wait for confirm.
                selectedAreas.clear();
                allAreaText.setTextColor(Color.parseColor("#c50000"));
                for (int i = 0; i < areaOptions.size(); i++) {
                    areaOptions.get(i).setIsselect("no");
                }
                areaFilter = "";
                loadingDialog.showLoading();
                loadHouseList();
                areaAdapter.setItems(areaOptions);
                areaAdapter.notifyDataSetChanged();
                areaLayout.setVisibility(View.GONE);
                break;
            case R.id.quyu_listView_layout:
                highlightTab("qita");
                areaLayout.setVisibility(View.GONE);
                break;
            case R.id.quyu_qingchu:
                // Unmarks all areas and drops selectedAreas but leaves areaFilter as it was. The
                // current filter stays in force until confirm sends the empty join "".
                selectedAreas.clear();
                for (int i = 0; i < areaOptions.size(); i++) {
                    areaOptions.get(i).setIsselect("no");
                }
                allAreaText.setTextColor(Color.parseColor("#3c3c3c"));
                areaAdapter.setItems(areaOptions);
                areaAdapter.notifyDataSetChanged();
                break;
            case R.id.quyu_queding:
                areaLayout.setVisibility(View.GONE);
                // Joins the areas in tap order without a trailing comma; for example, ["A", "B"]
                // gives "A,B". With nothing selected, "" is sent and the all-areas label keeps its
                // colour.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < selectedAreas.size(); i++) {
                    if (i == selectedAreas.size() - 1) {
                        stringBuffer.append(selectedAreas.get(i));
                    } else {
                        stringBuffer.append(selectedAreas.get(i) + ",");
                    }
                }
                if (selectedAreas.size() > 0) {
                    allAreaText.setTextColor(Color.parseColor("#3c3c3c"));
                }
                areaFilter = stringBuffer.toString();
                loadingDialog.showLoading();
                loadHouseList();
                break;
        }
    }




    /**
     * Multi-select by display string: a tap adds the string or removes it again. Two rows with the
     * same string would share one entry in selectedAreas.
     */
    public void bindAreaItemClick() {
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedAreas.contains(areaOptions.get(position).getString())) {
                    selectedAreas.remove(areaOptions.get(position).getString());
                    areaOptions.get(position).setIsselect("no");
                } else {
                    selectedAreas.add(areaOptions.get(position).getString());
                    areaOptions.get(position).setIsselect("yes");
                }
                areaAdapter.setItems(areaOptions);
                areaAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in onCreate. The featured request is cancelled, and the
        // dialog is hidden so it does not outlive the fragment.
        EventBus.getDefault().unregister(this);
        if (productRequest != null) {
            productRequest.cancel();
            productRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            productRequest = null;
        }
    }

    /**
     * Returns a fragment with an empty arguments bundle; this class reads no arguments.
     */
    public static HouseListFragment newInstance() {
        HouseListFragment fragment = new HouseListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Subscribe
    public void onEventMainThread(GongHaiEventBean messageEvent) {
        if (messageEvent != null && messageEvent.getType() != null && messageEvent.getType().equals("school")) {
            loadingDialog.showLoading();
            loadHouseList();
        }
    }


    /**
     * Paints one tab active (red text and the xiaxuanzhong icon) and the other four inactive.
     * "qita" makes all five inactive, and any other name changes nothing. The names here are
     * "zhuangtai", "quyu", "jiage", "paixu", "gengduo" and "qita".
     */
    public void highlightTab(String tabName) {
        if (tabName.equals("zhuangtai")) {
            statusTabText.setTextColor(Color.parseColor("#c50000"));
            areaTabText.setTextColor(Color.parseColor("#3c3c3c"));
            priceTabText.setTextColor(Color.parseColor("#3c3c3c"));
            sortTabText.setTextColor(Color.parseColor("#3c3c3c"));
            moreTabText.setTextColor(Color.parseColor("#3c3c3c"));
            statusTabIcon.setImageResource(R.drawable.xiaxuanzhong);
            areaTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreTabIcon.setImageResource(R.drawable.home_shaixuanshang);
        } else if (tabName.equals("quyu")) {
            statusTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaTabIcon.setImageResource(R.drawable.xiaxuanzhong);
            priceTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusTabText.setTextColor(Color.parseColor("#3c3c3c"));
            areaTabText.setTextColor(Color.parseColor("#c50000"));
            priceTabText.setTextColor(Color.parseColor("#3c3c3c"));
            sortTabText.setTextColor(Color.parseColor("#3c3c3c"));
            moreTabText.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (tabName.equals("jiage")) {
            statusTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceTabIcon.setImageResource(R.drawable.xiaxuanzhong);
            sortTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusTabText.setTextColor(Color.parseColor("#3c3c3c"));
            priceTabText.setTextColor(Color.parseColor("#c50000"));
            areaTabText.setTextColor(Color.parseColor("#3c3c3c"));
            sortTabText.setTextColor(Color.parseColor("#3c3c3c"));
            moreTabText.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (tabName.equals("paixu")) {
            statusTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortTabIcon.setImageResource(R.drawable.xiaxuanzhong);
            moreTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusTabText.setTextColor(Color.parseColor("#3c3c3c"));
            sortTabText.setTextColor(Color.parseColor("#c50000"));
            areaTabText.setTextColor(Color.parseColor("#3c3c3c"));
            priceTabText.setTextColor(Color.parseColor("#3c3c3c"));
            moreTabText.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (tabName.equals("gengduo")) {
            statusTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreTabIcon.setImageResource(R.drawable.xiaxuanzhong);
            statusTabText.setTextColor(Color.parseColor("#3c3c3c"));
            sortTabText.setTextColor(Color.parseColor("#3c3c3c"));
            areaTabText.setTextColor(Color.parseColor("#3c3c3c"));
            priceTabText.setTextColor(Color.parseColor("#3c3c3c"));
            moreTabText.setTextColor(Color.parseColor("#c50000"));
        } else if (tabName.equals("qita")) {
            statusTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreTabIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusTabText.setTextColor(Color.parseColor("#3c3c3c"));
            sortTabText.setTextColor(Color.parseColor("#3c3c3c"));
            areaTabText.setTextColor(Color.parseColor("#3c3c3c"));
            priceTabText.setTextColor(Color.parseColor("#3c3c3c"));
            moreTabText.setTextColor(Color.parseColor("#3c3c3c"));
        }
    }

    public void bindSizeClicks() {
        areaSizeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 always ends as the only choice with an empty range, even when it is
                // tapped again while already selected, because the list is cleared and refilled
                // with it.
                if (position == 0) { //勾选全部面积
                    areaSizeRange = "";
                    if (selectedAreaSizes.isEmpty()) {
                        selectedAreaSizes.add(areaSizeOptions.get(position).getString());
                        areaSizeOptions.get(position).setIsselect("yes");
                    } else {
                        selectedAreaSizes.clear();
                        selectedAreaSizes.add(areaSizeOptions.get(position).getString());
                        for (int i = 0; i < areaSizeOptions.size(); i++) {
                            areaSizeOptions.get(i).setIsselect("no");
                        }
                        areaSizeOptions.get(position).setIsselect("yes");
                    }
                } else { //除了全部面积以外的筛选
                    // Choosing a specific size first removes the whole-range option, then toggles
                    // the tapped size.
                    if (selectedAreaSizes.contains(areaSizeOptions.get(0).getString())) {
                        areaSizeOptions.get(0).setIsselect("no");
                        selectedAreaSizes.remove(areaSizeOptions.get(0).getString());
                    }
                    if (selectedAreaSizes.contains(areaSizeOptions.get(position).getString())) {
                        selectedAreaSizes.remove(areaSizeOptions.get(position).getString());
                        areaSizeOptions.get(position).setIsselect("no");
                    } else {
                        selectedAreaSizes.add(areaSizeOptions.get(position).getString());
                        areaSizeOptions.get(position).setIsselect("yes");
                    }
                    // The range string is rebuilt from every selected label in tap order. Each
                    // label maps to a numeric range, with "150㎡以上" mapped to "150-1000", and only
                    // the last entry omits the comma. For example, ["50-70㎡", "150㎡以上"] gives
                    // "50-70,150-1000".
                    if (selectedAreaSizes.size() > 0) {
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < selectedAreaSizes.size(); i++) {
                            if (i == selectedAreaSizes.size() - 1) {
                                if (selectedAreaSizes.get(i).equals("50㎡以下")) {
                                    stringBuffer.append("0-50");
                                } else if (selectedAreaSizes.get(i).equals("50-70㎡")) {
                                    stringBuffer.append("50-70");
                                } else if (selectedAreaSizes.get(i).equals("70-90㎡")) {
                                    stringBuffer.append("70-90");
                                } else if (selectedAreaSizes.get(i).equals("90-110㎡")) {
                                    stringBuffer.append("90-110");
                                } else if (selectedAreaSizes.get(i).equals("110-130㎡")) {
                                    stringBuffer.append("110-130");
                                } else if (selectedAreaSizes.get(i).equals("130-150㎡")) {
                                    stringBuffer.append("130-150");
                                } else if (selectedAreaSizes.get(i).equals("150㎡以上")) {
                                    stringBuffer.append("150-1000");
                                }
                            } else {
                                if (selectedAreaSizes.get(i).equals("50㎡以下")) {
                                    stringBuffer.append("0-50,");
                                } else if (selectedAreaSizes.get(i).equals("50-70㎡")) {
                                    stringBuffer.append("50-70,");
                                } else if (selectedAreaSizes.get(i).equals("70-90㎡")) {
                                    stringBuffer.append("70-90,");
                                } else if (selectedAreaSizes.get(i).equals("90-110㎡")) {
                                    stringBuffer.append("90-110,");
                                } else if (selectedAreaSizes.get(i).equals("110-130㎡")) {
                                    stringBuffer.append("110-130,");
                                } else if (selectedAreaSizes.get(i).equals("130-150㎡")) {
                                    stringBuffer.append("130-150,");
                                } else if (selectedAreaSizes.get(i).equals("150㎡以上")) {
                                    stringBuffer.append("150-1000,");
                                }
                            }
                        }
                        areaSizeRange = stringBuffer.toString();
                    } else {
                        areaSizeRange = "";
                    }
                }
                areaSizeAdapter.setItems(areaSizeOptions);
                areaSizeAdapter.notifyDataSetChanged();
            }
        });
        // Stage cells toggle their display string in selectedStages. loadHouseList joins that list
        // into the request's state.
        stageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedStages.contains(stageOptions.get(position).getString())) {
                    selectedStages.remove(stageOptions.get(position).getString());
                    stageOptions.get(position).setIsselect("no");
                } else {
                    selectedStages.add(stageOptions.get(position).getString());
                    stageOptions.get(position).setIsselect("yes");
                }
                stageAdapter.setItems(stageOptions);
                stageAdapter.notifyDataSetChanged();
            }
        });
        // House-type cells toggle their display string in selectedHouseTypes and their cell
        // highlight. The "more" clear button resets both.
        houseTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedHouseTypes.contains(houseTypeOptions.get(position).getString())) {
                    selectedHouseTypes.remove(houseTypeOptions.get(position).getString());
                    houseTypeOptions.get(position).setIsselect("no");
                } else {
                    selectedHouseTypes.add(houseTypeOptions.get(position).getString());
                    houseTypeOptions.get(position).setIsselect("yes");
                }
                houseTypeAdapter.setItems(houseTypeOptions);
                houseTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    /** The library's edit mode ("yes"/"no"): the rows are drawn again, with their add button only while it is on. */
    @Subscribe
    public void onEventMainThread(FapaiEventBean event) {
        // Only a non-null type is applied. It replaces isOrder for this adapter and for any
        // adapter created later.
        if (event.getType() != null) {
            isOrder = event.getType();
            // A new adapter is built over the same houseDataList and orderId and set on the list.
            // Later onResult updates then reach this new adapter.
            if (houseAdapter != null) houseList.setAdapter(houseAdapter = new FapaiProductAdapter(houseDataList, this, isOrder, orderId));
        }
    }

}
