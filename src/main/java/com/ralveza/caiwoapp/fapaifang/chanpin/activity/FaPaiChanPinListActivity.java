/*
 * Shows a pull-to-refresh, paged list of property listings, with a horizontal strip of featured
 * listings above it and a filter bar (status, area, price, sort, more) that narrows the list. Taps
 * on the filter popups write into shared filter fields such as minPrice, statusValue, sortValue,
 * areaFilter and areaSizeFilter. requestHouseList copies all of those fields into one reused
 * IndexRequest and asks for the first page again. Responses come back through onResult, keyed by a
 * prefix string: "xueTangGongHaiHttp" fills the featured strip and "xueTangGongHaiHttp2" replaces
 * or appends list rows, depending on the refreshing flag. An EventBus event whose type is "finish"
 * is only recorded, and the screen sets a result and closes on its next onResume.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.activity;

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

import com.ralveza.caiwoapp.R;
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
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.FaPaiChanPinAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.FaPaiJiaGeAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeIconAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeTextAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.TopHouseOrderAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.FeaturedListRequest;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.IndexRequest;
import com.ralveza.caiwoapp.fapaifang.wenti.FaPaiCommonProblemActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick switch handles every registered view, and onResult receives both network responses.
 * The filter bar exists twice: one copy is a list header (ids ending in "2"), and the other floats
 * over the list and is shown only once the headers scroll away.
 */
public class FaPaiChanPinListActivity extends BaseActivity implements View.OnClickListener, ResponseListener{
    private ListView listView;
    private FaPaiChanPinAdapter productAdapter;
    private LoadingDialog loadingDialog;
    private FeaturedListRequest productRequest;
    /**
     * Tabs of the floating filter bar, looked up in the activity layout; the matching tabs inside
     * the list-header copy are the fields ending in "2".
     */
    private LinearLayout sortTab,priceTab,areaTab,screenLayout,statusTab,gengduoTab;
    private LinearLayout sortLayout,priceLayout,areaListLayout,gengduoListLayout,customPriceLayout;
    /**
     * Labels of the floating bar that changeFilterTabState recolors, plus the text buttons inside
     * the popups.
     */
    private TextView  zhuangtaiText,quyuText,jiageText,gengduoText,paixuText,loanText,areaClearText,areaConfirmText,gengduoClearText,gengduoConfirmText;
    private ImageView zhuangtaiIcon,quyuIcon,jiageIcon,paixuIcon,gengduoIcon;
    private SelectTypeTextAdapter sortAdapter;
    private OrderListView sortListView;
    /**
     * Option beans for the price popup; each carries display text, a "yes"/"no" selection mark and
     * a min/max price pair set in initFilterData.
     */
    private List<FaPaiJiaGeBaen> priceList = new ArrayList<>();
    /**
     * One adapter serves the price grid for both the price options and the status options; the tab
     * handlers swap its items between priceList and statusList.
     */
    private FaPaiJiaGeAdapter priceAdapter;
    private GridView priceGrid;
    private List<FaPaiJiaGeBaen> statusList = new ArrayList<>();
    private List<FaPaiJiaGeBaen> sortList = new ArrayList<>();
    private List<FaPaiJiaGeBaen> areaList = new ArrayList<>();
    private List<FaPaiJiaGeBaen> areaSizeList = new ArrayList<>();
    private List<FaPaiJiaGeBaen> layoutList = new ArrayList<>();
    private List<FaPaiJiaGeBaen> stageList = new ArrayList<>();
    private TextView titleText;
    private LinearLayout priceTab2,areaTab2,moreTab2,sortTab2,statusTab2;

    /**
     * Adapters for the three grids in the "more" popup; the first tap on either "more" tab creates
     * all three together.
     */
    private FaPaiJiaGeAdapter areaSizeAdapter,stageAdapter,layoutAdapter;
    private MultiGridView mianjiGrid,jieduanGrid,fangxingGrid;

    private SelectTypeIconAdapter areaAdapter;
    private ListView areaListView;

    /**
     * notPurchasableFlag toggles between "" and "yes"; isOrder stays "no" unless the launching
     * intent supplies an "isOrder" extra.
     */
    private String notPurchasableFlag = "",isOrder = "no";
    public List<String> selectedItems = new ArrayList<>();
    private String areaFilter = "";//筛选的区域
    private String minPrice = "";//筛选的最小价格
    private String maxPrice = "";//筛选的最大价格
    /**
     * Set to "jiage" by the price tabs and to "zhaungtai" by the status tabs; the price-grid
     * listener treats any value other than "jiage" as the status case.
     */
    private String filterType;//筛选的类型
    private String orderId = "";//订单id
    /**
     * Empty for no sort, otherwise "1" to "4", matching sort positions 0 to 3.
     */
    private String sortValue = "";//排序筛选的值
    /**
     * Rows currently shown in the listing list; item clicks index it at position - 2 because two
     * header views come first.
     */
    private  List<ProductFapaiBean.DataBeanX.DataBean> productBeans = new ArrayList<>();
    /**
     * Empty, one of "1" to "4" from the status grid, or "1,2" when the screen opens with isOrder
     * "yes".
     */
    private String statusValue = "";//状态筛选的值
    /**
     * Either "" or "是", toggled by the loan text in the "more" popup and sent through setIsDk.
     */
    private String loanFlag = "";//贷款筛选的值
    /**
     * Display strings of the tapped areas, in tap order; the area confirm button joins them with
     * commas into areaFilter.
     */
    private List<String> selectedAreas = new ArrayList<>();
    private List<String> selectedAreaSizes = new ArrayList<>();//选中面积区域
    private List<String> selectedStages = new ArrayList<>();//选中的阶段
    private List<String> selectedLayouts = new ArrayList<>();//选中的房型
    /**
     * Comma-joined numeric ranges built from the selected area-size labels, e.g. "0-50,70-90", or
     * "" when none or the first ("any") option is chosen.
     */
    private String areaSizeFilter = "";//面积筛选的值
    /**
     * Created on the first requestHouseList and reused afterwards: loadFirstPage restarts the
     * paging and loadNextPage continues it.
     */
    private IndexRequest pagedRequest;
    /**
     * True means the next list response replaces productBeans; false (set only by pull-up) means
     * it is appended.
     */
    private boolean refreshing;
    private PullToRefreshListView refreshListView;
    private ImageView backImage,searchImage,helpImage;
    private TextView emptyText;

    private TextView buxiangouText;
    private EditText priceMinEdit,priceMaxEdit;
    private TextView customPriceText,allAreasText,priceConfirmText;
    private View filterView,headerView;
    private RecyclerView headerRecyclerView;
    private TopHouseOrderAdapter headerAdapter;
    /**
     * Stays "no" until an event supplies a type; onResume closes the screen when it reads
     * "finish".
     */
    private String eventType = "no";
    private Resources resources;
    private LinearLayout floatingFilterLayout;
    private RelativeLayout headerRelativeLayout, relayoutView;
    /**
     * Comes from the "orderType" extra; the value "住宅" maps to fyType "1", and any other value,
     * including the default "", maps to "2".
     */
    private String houseType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // EventBus registration comes first so events posted while the screen exists reach
        // onEventMainThread; onDestroy unregisters. resources must be assigned before
        // initFilterData and initMoreFilterData read the string arrays.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.fragment_gongyou_fapai_test2);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("房源");
        searchImage = (ImageView) findViewById(R.id.view_header_right_two_Img);
        searchImage.setImageResource(R.drawable.home_search);
        searchImage.setOnClickListener(this);
        searchImage.setVisibility(View.VISIBLE);
        helpImage = (ImageView) findViewById(R.id.view_header_right_one_Img);
        helpImage.setVisibility(View.VISIBLE);
        helpImage.setImageResource(R.drawable.wenhao);
        helpImage.setOnClickListener(this);
        resources = getResources();
        initView();
        initFilterData();
        initMoreFilterData();
    }

    /**
     * 初始化价格、状态、排序的数据
     */
    public void initFilterData(){
        // Builds one option per entry of the price array, attaching a fixed min/max pair by index.
        // For example, index 2 gets min "200" and max "400", so tapping the third option sends
        // that pair to the server.
        String[] jiage = resources.getStringArray(R.array.jiage);
        for(int i = 0; i < jiage.length; i++){
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(jiage[i]);
            faPaiJiaGeBaen.setIsselect("no");
            // Index 0 sends "0" for both bounds; indices 1 to 5 are consecutive 200-wide bands
            // from 0 up to 1000.
            if(i == 0){
                faPaiJiaGeBaen.setMixPrice("0");
                faPaiJiaGeBaen.setMaxPrice("0");
            }else if(i == 1){
                faPaiJiaGeBaen.setMixPrice("0");
                faPaiJiaGeBaen.setMaxPrice("200");
            }else if(i == 2){
                faPaiJiaGeBaen.setMixPrice("200");
                faPaiJiaGeBaen.setMaxPrice("400");
            }else if(i == 3){
                faPaiJiaGeBaen.setMixPrice("400");
                faPaiJiaGeBaen.setMaxPrice("600");
            }else if(i == 4){
                faPaiJiaGeBaen.setMixPrice("600");
                faPaiJiaGeBaen.setMaxPrice("800");
            }else if(i == 5){
                faPaiJiaGeBaen.setMixPrice("800");
                faPaiJiaGeBaen.setMaxPrice("1000");
            }else{
                faPaiJiaGeBaen.setMixPrice("1000");
                faPaiJiaGeBaen.setMaxPrice("0");
            }
            priceList.add(faPaiJiaGeBaen);
        }

        // Status options start unselected; their grid positions 1 to 4 map to statusValue "1" to
        // "4" in initFilterGridListener, and position 0 clears the status filter.
        String[] zhuangtai = resources.getStringArray(R.array.zhuangtai);
        for(int i = 0; i < zhuangtai.length; i++){
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(zhuangtai[i]);
            faPaiJiaGeBaen.setIsselect("no");
            statusList.add(faPaiJiaGeBaen);
        }

        // Sort options start unselected; positions 0 to 3 map to sortValue "1" to "4" in
        // initSortListener.
        String[] paixu = resources.getStringArray(R.array.paixu);
        for(int i = 0; i < paixu.length; i++){
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(paixu[i]);
            faPaiJiaGeBaen.setIsselect("no");
            sortList.add(faPaiJiaGeBaen);
        }
    }

    private void initMoreFilterData() {
        //初始化区域
        String[] provinces = resources.getStringArray(R.array.provinces);
        for(int i = 0; i < provinces.length; i++){
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(provinces[i]);
            faPaiJiaGeBaen.setIsselect("no");
            areaList.add(faPaiJiaGeBaen);
        }
        //初始化面积
        String[] mianji = resources.getStringArray(R.array.mianji);
        for(int i = 0; i < mianji.length; i++){
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(mianji[i]);
            faPaiJiaGeBaen.setIsselect("no");
            areaSizeList.add(faPaiJiaGeBaen);
        }
        //初始化房型
        String[] fangxing = resources.getStringArray(R.array.fangxing);
        for(int i = 0; i < fangxing.length; i++){
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(fangxing[i]);
            faPaiJiaGeBaen.setIsselect("no");
            layoutList.add(faPaiJiaGeBaen);
        }
        //初始化阶段
        String[] jieduan = resources.getStringArray(R.array.jieudan);
        for(int i = 0; i < jieduan.length; i++){
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(jieduan[i]);
            faPaiJiaGeBaen.setIsselect("no");
            stageList.add(faPaiJiaGeBaen);
        }
    }

    /**
     * Inflates the two list headers and looks up every view, then reads the intent extras and
     * issues the first list request. It expects the launching intent to carry an extras bundle,
     * though each of the three keys is optional.
     */
    public void initView(){
        /**
         * 初始化房源顶部的表头、筛选栏
         */
        headerRelativeLayout = (RelativeLayout) findViewById(R.id.view_header_Rel);
        // Both headers are inflated without a parent because ListView.addHeaderView attaches them
        // later, in initListView; they must exist before initListView runs.
        headerView = LayoutInflater.from(this).inflate(R.layout.gongyou_fapai_header,null);
        filterView = LayoutInflater.from(this).inflate(R.layout.include_fragment_fapai_shaixuan2,null);
        areaTab2 = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_quyu2);
        areaTab2.setOnClickListener(this);
        priceTab2 = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_jiage2);
        priceTab2.setOnClickListener(this);
        moreTab2 = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_gengduo2);
        moreTab2.setOnClickListener(this);
        sortTab2 = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_paixu2);
        sortTab2.setOnClickListener(this);
        statusTab2 = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_zhuangtai2);
        statusTab2.setOnClickListener(this);
        screenLayout = (LinearLayout) filterView.findViewById(R.id.home_screen_layout_fapai2);
        screenLayout.setOnClickListener(this);
        headerRecyclerView = (RecyclerView) headerView.findViewById(R.id.gongyou_fapai_header_view);
        // A horizontal layout manager makes the featured listings scroll sideways in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerRecyclerView.setLayoutManager(layoutManager);

        loadingDialog = new LoadingDialog(this);
        // The floating bar starts INVISIBLE rather than GONE, so it keeps its space; the scroll
        // listener toggles it.
        floatingFilterLayout = (LinearLayout) findViewById(R.id.home_screen_layout_fapai);
        floatingFilterLayout.setVisibility(View.INVISIBLE);

        initListView();
        initFilterBar();
        // The dialog stays up until onResult hides it after the response.
        loadingDialog.showLoading();
        // Each extra overwrites its default only when present, so missing keys keep isOrder "no",
        // houseType "" and orderId "".
        if(getIntent().getExtras().getString("isOrder") != null){//传入的是否预约标志
            isOrder = getIntent().getExtras().getString("isOrder");
        }
        if(getIntent().getExtras().getString("orderType") != null){//传入的房源类型
            houseType = getIntent().getExtras().getString("orderType");
        }
        if(getIntent().getExtras().getString("orderId") != null){//传入的订单id
            orderId = getIntent().getExtras().getString("orderId");
        }

        // Opening with isOrder "yes" presets the status filter to "1,2", a combined value the
        // status grid itself never produces.
        if(isOrder.equals("yes")){
            statusValue = "1,2";
        }
        // Only the paged list is requested here; the featured strip is requested from onResult
        // after the first successful list page.
        requestHouseList();
    }

    /**
     * Looks up the floating bar's labels and icons that changeFilterTabState recolors, plus the
     * custom-price inputs and their confirm button.
     */
    public void initFilterBar(){
        /**
         * 初始化筛选顶部栏的视图和点击事件
         */
        loanText = (TextView) findViewById(R.id.kedaikuan);
        loanText.setOnClickListener(this);
        gengduoClearText = (TextView) findViewById(R.id.gengduo_qingchu);
        gengduoConfirmText = (TextView) findViewById(R.id.gengduo_queding);
        gengduoClearText.setOnClickListener(this);
        gengduoConfirmText.setOnClickListener(this);
        zhuangtaiText = (TextView) findViewById(R.id.fapai_fangyuan_zhuangtai_textview);
        zhuangtaiIcon = (ImageView) findViewById(R.id.fapai_fangyuan_zhuangtai_icon);
        quyuText = (TextView) findViewById(R.id.fapai_fangyuan_quyu_textview);
        quyuIcon = (ImageView) findViewById(R.id.fapai_fangyuan_quyu_icon);
        jiageText = (TextView) findViewById(R.id.fapai_fangyuan_jiage_textview);
        jiageIcon = (ImageView) findViewById(R.id.fapai_fangyuan_jiage_icon);
        paixuText = (TextView) findViewById(R.id.fapai_fangyuan_paixu_textview);
        paixuIcon = (ImageView) findViewById(R.id.fapai_fangyuan_paixu_icon);
        gengduoText = (TextView) findViewById(R.id.fapai_fangyuan_gengduo_textview);
        gengduoIcon = (ImageView) findViewById(R.id.fapai_fangyuan_gengduo_icon);
        priceConfirmText = (TextView) findViewById(R.id.activity_jiage_queding);
        priceConfirmText.setOnClickListener(this);
        priceMinEdit = (EditText) findViewById(R.id.activity_jiage_min);
        priceMaxEdit = (EditText) findViewById(R.id.activity_jiage_max);
    }

    /**
     * Guarded by productRequest being null, so the featured strip is fetched at most once while
     * the screen lives; later calls from onResult only set refreshing to true. onDestroy cancels
     * and clears the request.
     */
    public void requestTopHouseList(){
        //顶部房源列表，只请求一次
        refreshing = true;
        if(productRequest == null){
            productRequest = new FeaturedListRequest(this, "xueTangGongHaiHttp");
            // Uses the same houseType mapping as the paged request: "住宅" gives "1", anything else
            // "2".
            if(houseType.equals("住宅")){
                productRequest.setFyType("1");
            }else{
                productRequest.setFyType("2");
            }
            productRequest.execute();
        }
    }

    /**
     * 请求房源列表
     */
    public void requestHouseList() {
        //房源列表
        refreshing = true;
        if (pagedRequest == null) {
            pagedRequest = new IndexRequest(this, "xueTangGongHaiHttp2");
        }
        if(houseType.equals("住宅")){
            pagedRequest.setFyType("1");
        }else{
            pagedRequest.setFyType("2");
        }

        pagedRequest.setMixPrice(minPrice);//最低价格
        pagedRequest.setMaxPrice(maxPrice);//最高价
        pagedRequest.setOrder(sortValue);//排序
        pagedRequest.setArea(areaFilter);//区域
        pagedRequest.setFpArea(areaSizeFilter);//面积
        pagedRequest.setIsDk(loanFlag);//贷款
        pagedRequest.setFpDate(statusValue);//状态

        // Joins stage labels with commas and no trailing separator, e.g. ["A","B"] becomes "A,B";
        // an empty selection sends "" so an earlier stage filter does not linger on the reused
        // request.
        if(selectedStages != null && selectedStages.size() > 0){
            StringBuffer stageBuffer = new StringBuffer();
            for(int i = 0; i < selectedStages.size(); i++){
                if(i == selectedStages.size() - 1){
                    stageBuffer.append(selectedStages.get(i));
                }else{
                    stageBuffer.append(selectedStages.get(i) + ",");
                }
            }
            pagedRequest.setState(stageBuffer.toString());
        }else{
            pagedRequest.setState("");
        }

        // Fields set above persist on pagedRequest, so a later loadNextPage from pull-up keeps the
        // same filters.
        pagedRequest.loadFirstPage();
    }

    /**
     * Wires the listing list, the popups and their backgrounds, and every tab in the floating bar.
     * Headers are added headerView first and filterView second, so data rows start at list
     * position 2; the item click offset and setSelection(2) both rely on that.
     */
    public void initListView(){
        /**
         * 初始化房源列表和房源列表顶部表头、筛选栏视图
         */
        //全局背景
        relayoutView = (RelativeLayout) findViewById(R.id.test_relayout_view);
        //价格筛选列表的背景
        priceLayout = (LinearLayout) findViewById(R.id.changeprice_listView_layout);
        priceLayout.setOnClickListener(this);
        //价格筛选的列表
        priceGrid = (GridView) findViewById(R.id.changeprice_listView);
        //展示房源信息的列表
        refreshListView = (PullToRefreshListView) findViewById(R.id.actiivty_school_seas_listview);
        // Pull-up loading is on and automatic loading at the scroll end is off, so further pages
        // load only when the user pulls up.
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setScrollLoadEnabled(false);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        // Headers are added before any adapter is set (onResult sets it later), which ListView on
        // older platform versions requires.
        listView.addHeaderView(headerView);
        listView.addHeaderView(filterView);
        // The scroll listener needs floatingFilterLayout, which initView has already looked up
        // before calling this method.
        initScrollListener();
        initItemClickListener();
        emptyText = (TextView) findViewById(R.id.message_kong_textview);
        initRefreshListener();
        //排序弹出框的背景
        sortLayout = (LinearLayout) findViewById(R.id.paixu_listView_layout);
        sortLayout.setOnClickListener(this);
        //排序弹出框的列表
        sortListView = (OrderListView) findViewById(R.id.paixu_listView);
        //区域的背景
        areaListLayout = (LinearLayout) findViewById(R.id.quyu_listView_layout);
        areaListLayout.setOnClickListener(this);
        //区域的列表
        areaListView = (ListView) findViewById(R.id.quyu_listView);
        //全部区域
        allAreasText = (TextView) findViewById(R.id.quanbu_quyu);
        allAreasText.setOnClickListener(this);
        // Must follow the lookups of priceGrid and sortListView, because initPriceAdapter
        // registers item listeners on both.
        initPriceAdapter();
        //筛选的价格View位置
        priceTab = (LinearLayout) findViewById(R.id.fapai_fangyuan_jiage);
        priceTab.setOnClickListener(this);
        //筛选的区域的View位置
        areaTab = (LinearLayout) findViewById(R.id.fapai_fangyuan_quyu);//区域tab
        areaTab.setOnClickListener(this);
        statusTab = (LinearLayout) findViewById(R.id.fapai_fangyuan_zhuangtai);
        statusTab.setOnClickListener(this);
        //清除区域选择
        areaClearText = (TextView) findViewById(R.id.quyu_qingchu);
        areaClearText.setOnClickListener(this);
        //确定区域选择
        areaConfirmText = (TextView) findViewById(R.id.quyu_queding);
        areaConfirmText.setOnClickListener(this);
        //更多筛选
        gengduoTab = (LinearLayout) findViewById(R.id.fapai_fangyuan_gengduo);
        gengduoTab.setOnClickListener(this);

        statusTab = (LinearLayout) findViewById(R.id.fapai_fangyuan_zhuangtai);
        statusTab.setOnClickListener(this);

        sortTab = (LinearLayout) findViewById(R.id.fapai_fangyuan_paixu);
        sortTab.setOnClickListener(this);
        //自定义价格
        customPriceText = (TextView) findViewById(R.id.zidingyijiage_zidingyi);
        //自定义价格的布局
        customPriceLayout = (LinearLayout) findViewById(R.id.zidingyijiage_layout);
        //(更多筛选)的列表布局
        gengduoListLayout = (LinearLayout) findViewById(R.id.gengduo_listView_layout);
        gengduoListLayout.setOnClickListener(this);
        // The three "more" grids must be looked up before initMoreFilterListener, which is called
        // below and registers their listeners.
        mianjiGrid = (MultiGridView) findViewById(R.id.mianji_listView);
        jieduanGrid = (MultiGridView) findViewById(R.id.jieduan_listView);
        fangxingGrid = (MultiGridView) findViewById(R.id.fangxing_listView);
        //(更多筛选)中的不限购
        buxiangouText = (TextView) findViewById(R.id.buxiangou);
        buxiangouText.setOnClickListener(this);


        initMoreFilterListener();
    }

    /**
     * Shows the floating bar only while the in-list filter bar is scrolled out of view.
     */
    public void initScrollListener(){
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //列表头部滑出后显示悬浮筛选栏
                if(firstVisibleItem > 1){
                    floatingFilterLayout.setVisibility(View.VISIBLE);
                }else{
                    floatingFilterLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 价格筛选
     */
    public void initPriceAdapter(){
        // The null check makes the listener registration below run once; initListView calls this
        // before any tab can be tapped.
        if(priceAdapter == null){
            priceAdapter = new FaPaiJiaGeAdapter(priceList);
            priceGrid.setAdapter(priceAdapter);
            initFilterGridListener();
            initSortListener();
        }
    }

    /**
     * 排序筛选，点击事件
     */
    public void initSortListener(){
        // Works like a radio group with toggle-off: the tapped option is marked and the others
        // cleared, and tapping the already active option clears the sort. For example, with
        // sortValue "2", tapping position 1 sets sortValue to "" and leaves nothing marked. A
        // position above 3 is marked but leaves sortValue unchanged.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                for(int i = 0; i < sortList.size(); i++){
                    if(i == position){
                        sortList.get(i).setIsselect("yes");
                    }else{
                        sortList.get(i).setIsselect("no");
                    }
                }
                if(position == 0){
                    if(sortValue.equals("1")){
                        sortValue = "";
                        sortList.get(0).setIsselect("no");
                    }else{
                        sortValue = "1";
                    }
                }else if(position == 1){
                    if(sortValue.equals("2")){
                        sortValue = "";
                        sortList.get(1).setIsselect("no");
                    }else{
                        sortValue = "2";
                    }
                }else if(position == 2){
                    if(sortValue.equals("3")){
                        sortList.get(2).setIsselect("no");
                        sortValue = "";
                    }else{
                        sortValue = "3";
                    }
                }else if(position == 3){
                    if(sortValue.equals("4")){
                        sortList.get(3).setIsselect("no");
                        sortValue = "";
                    }else{
                        sortValue = "4";
                    }
                }
                // After updating the marks, the list reloads with the new order and the popup
                // closes.
                sortAdapter.setItems(sortList);
                sortAdapter.notifyDataSetChanged();
                loadingDialog.showLoading();
                requestHouseList();
                sortLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 列表滑动刷新
     */
    public void initRefreshListener(){
        // Pull-down restarts from the first page and closes its indicator at once instead of
        // waiting for the response. Pull-up sets refreshing to false so onResult appends the next
        // page to productBeans.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                requestHouseList();
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = false;
                // Reuses the request built by the last requestHouseList, so the next page follows
                // the same filters.
                pagedRequest.loadNextPage();
            }
        });
    }

    /**
     * 房源列表点击事件
     */
    public void initItemClickListener(){
        // Opens the detail screen for a tapped listing after a network check; the two header
        // positions are ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(FaPaiChanPinListActivity.this)) {
                    ToastUtil.toastShortMessage("网络连接异常");
                    return;
                }
                //前两项是表头和筛选栏
                if(position == 0 || position == 1) return;
                Intent intent = new Intent(FaPaiChanPinListActivity.this, HouseDetailActivity.class);
                Bundle bundle = new Bundle();
                // The two headers shift data rows by two, so list position 5 reads productBeans
                // index 3.
                bundle.putString("id", String.valueOf(productBeans.get(position - 2).getId()));
                bundle.putString("showLianXiGuWen","yes");//显示联系顾问
                bundle.putString("lat",productBeans.get(position - 2).getLat());
                // The longitude travels under the key "lot", which the receiving screen must read.
                bundle.putString("lot",productBeans.get(position - 2).getLng());

                intent.putExtras(bundle);
                // MyApplication.designHeight is used as the request code.
                startActivityForResult(intent, MyApplication.designHeight);
            }
        });
    }

    @Override
    public void onResult(String result, String prefix) {
        if(loadingDialog == null){
            return;
        }
        if(prefix.equals("xueTangGongHaiHttp")){
            //顶部房源列表
            ProductFapaiBean productBean = JsonUtils.fromJson(result, ProductFapaiBean.class);
            // The featured strip is filled only when the code is "1" and the list is non-empty; a
            // new adapter is built with orderId each time.
            if(productBean != null && productBean.getCode().equals("1")){
                if(productBean.getData() != null && productBean.getData().getData() != null && !productBean.getData().getData().isEmpty()){
                    headerAdapter = new TopHouseOrderAdapter(productBean.getData().getData(),this, orderId);
                    headerRecyclerView.setAdapter(headerAdapter);
                }
            }
        }else if(prefix.equals("xueTangGongHaiHttp2")){
            //房源列表
            ProductFapaiBean productBean = JsonUtils.fromJson(result, ProductFapaiBean.class);//解析结果

            // Only code "1" with a non-empty data list changes the rows; every other outcome goes
            // to handleEmptyResult.
            if(productBean != null && productBean.getCode().equals("1")){//正确
                if(productBean.getData() != null){
                    if(productBean.getData().getData() != null && !productBean.getData().getData().isEmpty()){//房源列表不空
                        listView.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        // Both branches end the pull indicators; a page of fewer than 10 rows,
                        // e.g. 7, takes the first branch.
                        if(productBean.getData().getData().size() < 10){
                            finishRefresh(false);
                        }else{
                            finishRefresh(true);
                        }
                        // A refresh replaces productBeans with the response list and triggers the
                        // one-time featured request; a pull-up appends to the existing list
                        // instead. The adapter is created on the first success and afterwards only
                        // gets setItems and a refresh.
                        if(refreshing){
                            requestTopHouseList();
                            productBeans = productBean.getData().getData();//接收查询数据
                            if(productAdapter == null){
                                productAdapter = new FaPaiChanPinAdapter(productBeans, this, isOrder, orderId);
                                listView.setAdapter(productAdapter);
                            }else{
                                productAdapter.setItems(productBeans);
                                productAdapter.notifyDataSetChanged();
                            }
                        }else{
                            productBeans.addAll(productBean.getData().getData());
                            if(productAdapter == null){
                                productAdapter = new FaPaiChanPinAdapter(productBeans, this, isOrder, orderId);
                                listView.setAdapter(productAdapter);
                            }else{
                                productAdapter.setItems(productBeans);
                                productAdapter.notifyDataSetChanged();
                            }
                        }
                    }else{
                        // Empty or failed responses only end the pull indicators, leaving the
                        // adapter's rows, the list visibility and the empty-text view as they
                        // were.
                        handleEmptyResult();
                    }
                }else{
                    handleEmptyResult();
                }
            }else{
                handleEmptyResult();
            }
        }
        // The loading dialog is hidden after every response that arrives before onDestroy: any
        // prefix, a failed parse, a non-"1" code or an empty result.
        loadingDialog.hideLoading();
    }

    /**
     * 价格、状态筛选
     */
    public void initFilterGridListener(){
        // One grid serves two filters. With filterType "jiage" a tap copies the option's min/max
        // into the request fields; otherwise it updates statusValue. Both paths end by refreshing
        // the adapter and closing the popup.
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(filterType.equals("jiage")){

                    // For example, tapping position 1 sets minPrice "0" and maxPrice "200" before
                    // the reload. The custom min/max inputs are cleared afterwards so they do not
                    // suggest a different range.
                    maxPrice = priceList.get(position).getMaxPrice();
                    minPrice = priceList.get(position).getMixPrice();
                    loadingDialog.showLoading();
                    requestHouseList();
                    for(int i = 0; i < priceList.size(); i++){
                        if(i == position){
                            priceList.get(i).setIsselect("yes");
                        }else{
                            priceList.get(i).setIsselect("no");
                        }
                    }
                    priceMaxEdit.setText("");
                    priceMinEdit.setText("");
                    priceAdapter.setItems(priceList);

                }else{
                    // Radio marks first, then toggle logic: position 0 always sets statusValue to
                    // "" and stays marked, while positions 1 to 4 set "1" to "4" or clear the
                    // value when tapped twice. When opened with "1,2", tapping position 1 sets "1"
                    // because the values differ.
                    for(int i = 0; i < statusList.size(); i++){
                        if(i == position){
                            statusList.get(i).setIsselect("yes");
                        }else{
                            statusList.get(i).setIsselect("no");
                        }
                    }
                    if(position == 0){
                        statusValue = "";
                    }else if(position == 1){
                        if(statusValue.equals("1")){
                            statusValue = "";
                            statusList.get(1).setIsselect("no");
                        }else{
                            statusValue = "1";
                        }
                    }else if(position == 2){
                        if(statusValue.equals("2")){
                            statusList.get(2).setIsselect("no");
                            statusValue = "";
                        }else{
                            statusValue = "2";
                        }
                    }else if(position == 3){
                        if(statusValue.equals("3")){
                            statusList.get(3).setIsselect("no");
                            statusValue = "";
                        }else{
                            statusValue = "3";
                        }
                    }else if(position == 4){
                        if(statusValue.equals("4")){
                            statusList.get(4).setIsselect("no");
                            statusValue = "";
                        }else{
                            statusValue = "4";
                        }
                    }
                    loadingDialog.showLoading();
                    requestHouseList();
                    // Rebinding statusList keeps the grid showing status options after the tap.
                    priceAdapter.setItems(statusList);
                }
                priceAdapter.notifyDataSetChanged();
                priceLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Either way, both pull indicators are ended.
     */
    public void handleEmptyResult(){
        if(refreshing){
            finishRefresh(false);
        }else{
            finishRefresh(false);
        }
    }

    /**
     * Ends both the pull-down and the pull-up indicators, whichever is active.
     */
    private void finishRefresh(boolean isMoreFlag) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            // Tapping the in-list bar's background only scrolls it out of view.
            case R.id.home_screen_layout_fapai2:
                listView.setSelection(2);
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            // The search screen receives the same order context and the houseType mapping as a
            // "type" extra.
            case R.id.view_header_right_two_Img:
                Intent intent = new Intent(this,ProductFaPaiSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId",orderId);
                bundle.putString("isOrder",isOrder);
                if(houseType.equals("住宅")){
                    bundle.putString("type","1");
                }else{
                    bundle.putString("type","2");
                }
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.view_header_right_one_Img:
                Intent intent1 = new Intent(this,FaPaiCommonProblemActivity.class);
                startActivity(intent1);
                break;
            // Toggles notPurchasableFlag between "" and "yes" and restyles the text; nothing is
            // requested until the "more" confirm button.
            case R.id.buxiangou:
                if(notPurchasableFlag.equals("")){
                    notPurchasableFlag = "yes";
                    buxiangouText.setTextColor(Color.parseColor("#c50000"));
                    buxiangouText.setBackgroundResource(R.drawable.hong_hui);
                }else{
                    notPurchasableFlag = "";
                    buxiangouText.setTextColor(Color.parseColor("#9c9c9c"));
                    buxiangouText.setBackgroundResource(R.drawable.genzhong_state);
                }
                break;
            // Closes the other popups, highlights the "more" tab and toggles its popup. The three
            // grid adapters are created together on the first tap, which the "more" clear button
            // relies on.
            case R.id.fapai_fangyuan_gengduo2:
                listView.setSelection(2);
                areaListLayout.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                changeFilterTabState("gengduo");
                if(areaSizeAdapter == null){
                    areaSizeAdapter = new FaPaiJiaGeAdapter(areaSizeList);
                    mianjiGrid.setAdapter(areaSizeAdapter);
                    stageAdapter = new FaPaiJiaGeAdapter(stageList);
                    jieduanGrid.setAdapter(stageAdapter);
                    layoutAdapter = new FaPaiJiaGeAdapter(layoutList);
                    fangxingGrid.setAdapter(layoutAdapter);
                }
                if(gengduoListLayout.getVisibility() == View.GONE){
                    gengduoListLayout.setVisibility(View.VISIBLE);
                }else{
                    gengduoListLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_gengduo:
                areaListLayout.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                changeFilterTabState("gengduo");
                if(areaSizeAdapter == null){
                    areaSizeAdapter = new FaPaiJiaGeAdapter(areaSizeList);
                    mianjiGrid.setAdapter(areaSizeAdapter);
                    stageAdapter = new FaPaiJiaGeAdapter(stageList);
                    jieduanGrid.setAdapter(stageAdapter);
                    layoutAdapter = new FaPaiJiaGeAdapter(layoutList);
                    fangxingGrid.setAdapter(layoutAdapter);
                }
                if(gengduoListLayout.getVisibility() == View.GONE){
                    gengduoListLayout.setVisibility(View.VISIBLE);
                }else{
                    gengduoListLayout.setVisibility(View.GONE);
                }
                break;
            // "zhaungtai" is any non-"jiage" value, which sends grid taps to the status branch.
            // The shared adapter switches to statusList, and the custom-price row is hidden
            // because it applies only to price.
            case R.id.fapai_fangyuan_zhuangtai:
                filterType = "zhaungtai";
                areaListLayout.setVisibility(View.GONE);
                gengduoListLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                changeFilterTabState("zhuangtai");
                if(priceAdapter == null){
                    priceAdapter = new FaPaiJiaGeAdapter(statusList);
                    priceGrid.setAdapter(priceAdapter);
                }else{
                    priceAdapter.setItems(statusList);
                    priceAdapter.notifyDataSetChanged();
                }
                if(priceLayout.getVisibility() == View.GONE){//首次点击打开
                    priceLayout.setVisibility(View.VISIBLE);
                    customPriceText.setVisibility(View.GONE);
                    customPriceLayout.setVisibility(View.GONE);
                }else{//第二次点击关闭
                    priceLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_zhuangtai2:
                listView.setSelection(2);
                filterType = "zhaungtai";
                areaListLayout.setVisibility(View.GONE);
                gengduoListLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                changeFilterTabState("zhuangtai");
                if(priceAdapter == null){
                    priceAdapter = new FaPaiJiaGeAdapter(statusList);
                    priceGrid.setAdapter(priceAdapter);
                }else{
                    priceAdapter.setItems(statusList);
                    priceAdapter.notifyDataSetChanged();
                }
                if(priceLayout.getVisibility() == View.GONE){//首次点击打开
                    priceLayout.setVisibility(View.VISIBLE);
                    customPriceText.setVisibility(View.GONE);
                    customPriceLayout.setVisibility(View.GONE);
                }else{//第二次点击关闭
                    priceLayout.setVisibility(View.GONE);
                }
                break;
            // sortLayout is set GONE near the start of this case, so the visibility check at its
            // end always opens the sort popup. The adapter is created on the first open.
            case R.id.fapai_fangyuan_paixu:
                priceLayout.setVisibility(View.GONE);
                gengduoListLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                changeFilterTabState("paixu");
                if(priceLayout.getVisibility() == View.VISIBLE){
                    priceLayout.setVisibility(View.GONE);
                }
                if(sortAdapter == null){
                    sortAdapter = new SelectTypeTextAdapter(sortList);
                    sortListView.setAdapter(sortAdapter);
                }
                if(sortLayout.getVisibility() == View.GONE){
                    sortLayout.setVisibility(View.VISIBLE);
                }else{
                    sortLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_paixu2:
                listView.setSelection(2);
                priceLayout.setVisibility(View.GONE);
                gengduoListLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                changeFilterTabState("paixu");
                if(priceLayout.getVisibility() == View.VISIBLE){
                    priceLayout.setVisibility(View.GONE);
                }
                if(sortAdapter == null){
                    sortAdapter = new SelectTypeTextAdapter(sortList);
                    sortListView.setAdapter(sortAdapter);
                }
                if(sortLayout.getVisibility() == View.GONE){
                    sortLayout.setVisibility(View.VISIBLE);
                }else{
                    sortLayout.setVisibility(View.GONE);
                }
                break;
            // Marks the grid as price mode and shows the custom min/max row that the status mode
            // hides.
            case R.id.fapai_fangyuan_jiage2:
                listView.setSelection(2);
                filterType = "jiage";
                areaListLayout.setVisibility(View.GONE);
                gengduoListLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                changeFilterTabState("jiage");
                if(priceAdapter == null){
                    priceAdapter = new FaPaiJiaGeAdapter(priceList);
                    priceGrid.setAdapter(priceAdapter);
                }else{
                    priceAdapter.setItems(priceList);
                    priceAdapter.notifyDataSetChanged();
                }
                if(priceLayout.getVisibility() == View.GONE){//首次点击打开
                    priceLayout.setVisibility(View.VISIBLE);
                    customPriceText.setVisibility(View.VISIBLE);
                    customPriceLayout.setVisibility(View.VISIBLE);
                }else{//第二次点击关闭
                    priceLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_jiage:
                filterType = "jiage";
                areaListLayout.setVisibility(View.GONE);
                gengduoListLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                changeFilterTabState("jiage");
                if(priceAdapter == null){
                    priceAdapter = new FaPaiJiaGeAdapter(priceList);
                    priceGrid.setAdapter(priceAdapter);
                }else{
                    priceAdapter.setItems(priceList);
                    priceAdapter.notifyDataSetChanged();
                }
                if(priceLayout.getVisibility() == View.GONE){//首次点击打开
                    priceLayout.setVisibility(View.VISIBLE);
                    customPriceText.setVisibility(View.VISIBLE);
                    customPriceLayout.setVisibility(View.VISIBLE);
                }else{//第二次点击关闭
                    priceLayout.setVisibility(View.GONE);
                }
                break;
            // The area listener is registered just before the adapter is first created, so it is
            // set only once.
            case R.id.fapai_fangyuan_quyu2:
                listView.setSelection(2);
                priceLayout.setVisibility(View.GONE);
                gengduoListLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                changeFilterTabState("quyu");
                if(areaAdapter == null){
                    initAreaListener();
                    areaAdapter = new SelectTypeIconAdapter(areaList);//选择框的数据
                    areaListView.setAdapter(areaAdapter);
                }
                if(areaListLayout.getVisibility() == View.GONE){//第一次进入，打开
                    areaListLayout.setVisibility(View.VISIBLE);
                }else{
                    areaListLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_quyu:
                priceLayout.setVisibility(View.GONE);
                gengduoListLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                changeFilterTabState("quyu");
                if(areaAdapter == null){
                    initAreaListener();
                    areaAdapter = new SelectTypeIconAdapter(areaList);//选择框的数据
                    areaListView.setAdapter(areaAdapter);
                }
                if(areaListLayout.getVisibility() == View.GONE){//第一次进入，打开
                    areaListLayout.setVisibility(View.VISIBLE);
                }else{
                    areaListLayout.setVisibility(View.GONE);
                }
                break;
            // Applies the typed price range. If both boxes are empty it only shows a toast. One
            // empty box defaults to min "0" or max "99999"; for example, an empty min with max
            // "300" sends 0 to 300. Preset options are unmarked since the custom range replaces
            // them.
            case R.id.activity_jiage_queding:
                if(TextUtils.isEmpty(priceMinEdit.getText()) && TextUtils.isEmpty(priceMaxEdit.getText())){
                    ToastUtil.toastLongMessage("请输入价格");
                }else{
                    if(TextUtils.isEmpty(priceMinEdit.getText())){
                        minPrice = "0";
                    }else{
                        minPrice = priceMinEdit.getText().toString();
                    }
                    if(TextUtils.isEmpty(priceMaxEdit.getText())){
                        maxPrice = "99999";
                    }else{
                        maxPrice = priceMaxEdit.getText().toString();
                    }
                    for(int i = 0; i < priceList.size(); i++){
                        priceList.get(i).setIsselect("no");
                    }
                    priceLayout.setVisibility(View.GONE);
                    priceAdapter.setItems(priceList);
                    priceAdapter.notifyDataSetChanged();
                    loadingDialog.showLoading();
                    requestHouseList();
                }
                break;
            // Tapping the dimmed background around any popup closes it, and "qita" resets every
            // tab to its unselected look.
            case R.id.changeprice_listView_layout:
                changeFilterTabState("qita");
                priceLayout.setVisibility(View.GONE);
                break;
            case R.id.paixu_listView_layout:
                changeFilterTabState("qita");
                sortLayout.setVisibility(View.GONE);
                break;
            case R.id.quyu_listView_layout:
                changeFilterTabState("qita");
                areaListLayout.setVisibility(View.GONE);
                break;
            // "All areas" clears the selection and reloads immediately with an empty areaFilter,
            // without needing the confirm button.
            case R.id.quanbu_quyu:
                selectedAreas.clear();
                allAreasText.setTextColor(Color.parseColor("#c50000"));
                for(int i = 0; i < areaList.size(); i++){
                    areaList.get(i).setIsselect("no");
                }
                areaFilter = "";
                loadingDialog.showLoading();
                requestHouseList();
                areaAdapter.setItems(areaList);
                areaAdapter.notifyDataSetChanged();
                areaListLayout.setVisibility(View.GONE);
                break;
            // Clear only resets marks and selectedAreas; areaFilter and the list keep their old
            // values until confirm or "all areas".
            case R.id.quyu_qingchu:
                selectedAreas.clear();
                for(int i = 0; i < areaList.size(); i++){
                    areaList.get(i).setIsselect("no");
                }
                allAreasText.setTextColor(Color.parseColor("#3c3c3c"));
                areaAdapter.setItems(areaList);
                areaAdapter.notifyDataSetChanged();
                break;
            // Joins selected areas with commas, e.g. ["A","B"] becomes "A,B". Confirming with
            // nothing selected sends "", which removes the area filter. The "all areas" text is
            // greyed only when something is selected.
            case R.id.quyu_queding:
                areaListLayout.setVisibility(View.GONE);
                StringBuffer areaBuffer = new StringBuffer();
                for(int i = 0; i < selectedAreas.size(); i++){
                    if(i == selectedAreas.size() - 1){
                        areaBuffer.append(selectedAreas.get(i));
                    }else{
                        areaBuffer.append(selectedAreas.get(i) + ",");
                    }
                }
                if(selectedAreas.size() > 0){
                    allAreasText.setTextColor(Color.parseColor("#3c3c3c"));
                }
                areaFilter = areaBuffer.toString();
                loadingDialog.showLoading();
                requestHouseList();
                break;
            // Toggles loanFlag between "" and "是"; the value is sent only on the next request,
            // e.g. from the "more" confirm button.
            case R.id.kedaikuan:
                if(loanFlag.equals("")){
                    loanFlag = "是";
                    loanText.setTextColor(Color.parseColor("#c50000"));
                    loanText.setBackgroundResource(R.drawable.hong_hui);
                }else{
                    loanFlag = "";
                    loanText.setTextColor(Color.parseColor("#9c9c9c"));
                    loanText.setBackgroundResource(R.drawable.genzhong_state);
                }
                break;
            // Resets both toggles and all three "more" groups locally without reloading; the list
            // changes only after confirm. The adapters used here exist once a "more" tab has been
            // opened.
            case R.id.gengduo_qingchu:
                notPurchasableFlag = "";
                loanFlag = "";
                buxiangouText.setTextColor(Color.parseColor("#9c9c9c"));
                buxiangouText.setBackgroundResource(R.drawable.genzhong_state);
                loanText.setTextColor(Color.parseColor("#9c9c9c"));
                loanText.setBackgroundResource(R.drawable.genzhong_state);
                //面积筛选条件清空
                for(int i = 0; i < areaSizeList.size(); i++){
                    areaSizeList.get(i).setIsselect("no");
                }
                selectedAreaSizes.clear();
                areaSizeFilter = "";
                areaSizeAdapter.setItems(areaSizeList);
                areaSizeAdapter.notifyDataSetChanged();
                //阶段筛选条件清空
                for(int i = 0; i < stageList.size(); i++){
                    stageList.get(i).setIsselect("no");
                }
                selectedStages.clear();
                stageAdapter.setItems(stageList);
                stageAdapter.notifyDataSetChanged();
                //房型筛选条件清空
                for(int i = 0; i < layoutList.size(); i++){
                    layoutList.get(i).setIsselect("no");
                }
                selectedLayouts.clear();
                layoutAdapter.setItems(layoutList);
                layoutAdapter.notifyDataSetChanged();
                break;
            // Reloads with the current area-size, stage and loan values and closes the popup.
            case R.id.gengduo_queding:
                loadingDialog.showLoading();
                requestHouseList();
                gengduoListLayout.setVisibility(View.GONE);
                break;
            case R.id.gengduo_listView_layout:
                changeFilterTabState("qita");
                gengduoListLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 区域筛选，选择框，点击事件
     */
    public void initAreaListener(){
        // Multi-select toggle keyed by display string: tapping adds or removes the area and flips
        // its mark. selectedAreas keeps tap order, which becomes the order in areaFilter.
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(selectedAreas.contains(areaList.get(position).getString())){
                    selectedAreas.remove(areaList.get(position).getString());
                    areaList.get(position).setIsselect("no");
                }else{
                    selectedAreas.add(areaList.get(position).getString());
                    areaList.get(position).setIsselect("yes");
                }
                areaAdapter.setItems(areaList);
                areaAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(productRequest != null){
            productRequest.cancel();
            productRequest = null;
        }
        if(loadingDialog != null){
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

    /**
     * 筛选栏(状态、区域、价格、排序、更多)选择的颜色改变
     * @param type 选中的筛选项
     */
    public void changeFilterTabState(String type){
        if(type.equals("zhuangtai")){
            zhuangtaiText.setTextColor(Color.parseColor("#c50000"));
            quyuText.setTextColor(Color.parseColor("#3c3c3c"));
            jiageText.setTextColor(Color.parseColor("#3c3c3c"));
            paixuText.setTextColor(Color.parseColor("#3c3c3c"));
            gengduoText.setTextColor(Color.parseColor("#3c3c3c"));

            zhuangtaiIcon.setImageResource(R.drawable.xiaxuanzhong);
            quyuIcon.setImageResource(R.drawable.home_shaixuanshang);
            jiageIcon.setImageResource(R.drawable.home_shaixuanshang);
            paixuIcon.setImageResource(R.drawable.home_shaixuanshang);
            gengduoIcon.setImageResource(R.drawable.home_shaixuanshang);
        }else if(type.equals("quyu")){
            zhuangtaiIcon.setImageResource(R.drawable.home_shaixuanshang);
            quyuIcon.setImageResource(R.drawable.xiaxuanzhong);
            jiageIcon.setImageResource(R.drawable.home_shaixuanshang);
            paixuIcon.setImageResource(R.drawable.home_shaixuanshang);
            gengduoIcon.setImageResource(R.drawable.home_shaixuanshang);

            zhuangtaiText.setTextColor(Color.parseColor("#3c3c3c"));
            quyuText.setTextColor(Color.parseColor("#c50000"));
            jiageText.setTextColor(Color.parseColor("#3c3c3c"));
            paixuText.setTextColor(Color.parseColor("#3c3c3c"));
            gengduoText.setTextColor(Color.parseColor("#3c3c3c"));
        }else if(type.equals("jiage")){
            zhuangtaiIcon.setImageResource(R.drawable.home_shaixuanshang);
            quyuIcon.setImageResource(R.drawable.home_shaixuanshang);
            jiageIcon.setImageResource(R.drawable.xiaxuanzhong);
            paixuIcon.setImageResource(R.drawable.home_shaixuanshang);
            gengduoIcon.setImageResource(R.drawable.home_shaixuanshang);

            zhuangtaiText.setTextColor(Color.parseColor("#3c3c3c"));
            jiageText.setTextColor(Color.parseColor("#c50000"));
            quyuText.setTextColor(Color.parseColor("#3c3c3c"));
            paixuText.setTextColor(Color.parseColor("#3c3c3c"));
            gengduoText.setTextColor(Color.parseColor("#3c3c3c"));
        }else if(type.equals("paixu")){
            zhuangtaiIcon.setImageResource(R.drawable.home_shaixuanshang);
            quyuIcon.setImageResource(R.drawable.home_shaixuanshang);
            jiageIcon.setImageResource(R.drawable.home_shaixuanshang);
            paixuIcon.setImageResource(R.drawable.xiaxuanzhong);
            gengduoIcon.setImageResource(R.drawable.home_shaixuanshang);

            zhuangtaiText.setTextColor(Color.parseColor("#3c3c3c"));
            paixuText.setTextColor(Color.parseColor("#c50000"));
            quyuText.setTextColor(Color.parseColor("#3c3c3c"));
            jiageText.setTextColor(Color.parseColor("#3c3c3c"));
            gengduoText.setTextColor(Color.parseColor("#3c3c3c"));
        }else if(type.equals("gengduo")){
            zhuangtaiIcon.setImageResource(R.drawable.home_shaixuanshang);
            quyuIcon.setImageResource(R.drawable.home_shaixuanshang);
            jiageIcon.setImageResource(R.drawable.home_shaixuanshang);
            paixuIcon.setImageResource(R.drawable.home_shaixuanshang);
            gengduoIcon.setImageResource(R.drawable.xiaxuanzhong);

            zhuangtaiText.setTextColor(Color.parseColor("#3c3c3c"));
            paixuText.setTextColor(Color.parseColor("#3c3c3c"));
            quyuText.setTextColor(Color.parseColor("#3c3c3c"));
            jiageText.setTextColor(Color.parseColor("#3c3c3c"));
            gengduoText.setTextColor(Color.parseColor("#c50000"));
        }else if(type.equals("qita")){
            zhuangtaiIcon.setImageResource(R.drawable.home_shaixuanshang);
            quyuIcon.setImageResource(R.drawable.home_shaixuanshang);
            jiageIcon.setImageResource(R.drawable.home_shaixuanshang);
            paixuIcon.setImageResource(R.drawable.home_shaixuanshang);
            gengduoIcon.setImageResource(R.drawable.home_shaixuanshang);

            zhuangtaiText.setTextColor(Color.parseColor("#3c3c3c"));
            paixuText.setTextColor(Color.parseColor("#3c3c3c"));
            quyuText.setTextColor(Color.parseColor("#3c3c3c"));
            jiageText.setTextColor(Color.parseColor("#3c3c3c"));
            gengduoText.setTextColor(Color.parseColor("#3c3c3c"));
        }
    }

    /**
     * 筛选,面积，阶段，房型的点击事件
     */
    public void initMoreFilterListener(){
        mianjiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {//面积
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0){
                    areaSizeFilter = "";
                    if(selectedAreaSizes.isEmpty()){
                        selectedAreaSizes.add(areaSizeList.get(position).getString());
                        areaSizeList.get(position).setIsselect("yes");
                    }else{
                        selectedAreaSizes.clear();
                        selectedAreaSizes.add(areaSizeList.get(position).getString());
                        for(int i = 0; i < areaSizeList.size(); i++){
                            areaSizeList.get(i).setIsselect("no");
                        }
                        areaSizeList.get(position).setIsselect("yes");
                    }
                }else{
                    // Choosing a specific size drops the exclusive first option before toggling
                    // the tapped one.
                    if(selectedAreaSizes.contains(areaSizeList.get(0).getString())){
                        areaSizeList.get(0).setIsselect("no");
                        selectedAreaSizes.remove(areaSizeList.get(0).getString());
                    }
                    if(selectedAreaSizes.contains(areaSizeList.get(position).getString())){
                        selectedAreaSizes.remove(areaSizeList.get(position).getString());
                        areaSizeList.get(position).setIsselect("no");
                    }else{
                        selectedAreaSizes.add(areaSizeList.get(position).getString());
                        areaSizeList.get(position).setIsselect("yes");
                    }
                    // Labels become numeric ranges in tap order, with commas between them. For
                    // example, selecting "50-70㎡" then "150㎡以上" gives "50-70,150-1000". Removing
                    // the last selection sets the filter back to "".
                    if(selectedAreaSizes.size() > 0){
                        StringBuffer areaSizeBuffer = new StringBuffer();
                        for(int i = 0; i < selectedAreaSizes.size(); i++){
                            if(i == selectedAreaSizes.size() - 1){
                                if(selectedAreaSizes.get(i).equals("50㎡以下")){
                                    areaSizeBuffer.append("0-50");
                                }else if(selectedAreaSizes.get(i).equals("50-70㎡")){
                                    areaSizeBuffer.append("50-70");
                                }else if(selectedAreaSizes.get(i).equals("70-90㎡")){
                                    areaSizeBuffer.append("70-90");
                                }else if(selectedAreaSizes.get(i).equals("90-110㎡")){
                                    areaSizeBuffer.append("90-110");
                                }else if(selectedAreaSizes.get(i).equals("110-130㎡")){
                                    areaSizeBuffer.append("110-130");
                                }else if(selectedAreaSizes.get(i).equals("130-150㎡")){
                                    areaSizeBuffer.append("130-150");
                                }else if(selectedAreaSizes.get(i).equals("150㎡以上")){
                                    areaSizeBuffer.append("150-1000");
                                }
                            }else{
                                if(selectedAreaSizes.get(i).equals("50㎡以下")){
                                    areaSizeBuffer.append("0-50,");
                                }else if(selectedAreaSizes.get(i).equals("50-70㎡")){
                                    areaSizeBuffer.append("50-70,");
                                }else if(selectedAreaSizes.get(i).equals("70-90㎡")){
                                    areaSizeBuffer.append("70-90,");
                                }else if(selectedAreaSizes.get(i).equals("90-110㎡")){
                                    areaSizeBuffer.append("90-110,");
                                }else if(selectedAreaSizes.get(i).equals("110-130㎡")){
                                    areaSizeBuffer.append("110-130,");
                                }else if(selectedAreaSizes.get(i).equals("130-150㎡")){
                                    areaSizeBuffer.append("130-150,");
                                }else if(selectedAreaSizes.get(i).equals("150㎡以上")){
                                    areaSizeBuffer.append("150-1000,");
                                }
                            }
                        }
                        areaSizeFilter = areaSizeBuffer.toString();
                    }else{
                        areaSizeFilter = "";
                    }

                }
                areaSizeAdapter.setItems(areaSizeList);
                areaSizeAdapter.notifyDataSetChanged();
            }
        });

        // Stage picks are joined into setState only when requestHouseList runs, so they take
        // effect on the next reload.
        jieduanGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {//阶段
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(selectedStages.contains(stageList.get(position).getString())){
                    selectedStages.remove(stageList.get(position).getString());
                    stageList.get(position).setIsselect("no");
                }else{
                    selectedStages.add(stageList.get(position).getString());
                    stageList.get(position).setIsselect("yes");
                }
                stageAdapter.setItems(stageList);
                stageAdapter.notifyDataSetChanged();
            }
        });

        // Toggles layout picks in selectedLayouts and their marks, the same way as the stage grid.
        fangxingGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {//房型
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(selectedLayouts.contains(layoutList.get(position).getString())){
                    selectedLayouts.remove(layoutList.get(position).getString());
                    layoutList.get(position).setIsselect("no");
                }else{
                    selectedLayouts.add(layoutList.get(position).getString());
                    layoutList.get(position).setIsselect("yes");
                }
                layoutAdapter.setItems(layoutList);
                layoutAdapter.notifyDataSetChanged();
            }
        });

    }

    @Subscribe
    public void onEventMainThread(FaPaiAddFangAnBean faPaiAddFangAnBean){
        if(faPaiAddFangAnBean != null && faPaiAddFangAnBean.getType() != null){
            eventType = faPaiAddFangAnBean.getType();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(eventType.equals("finish")){
            setResult(MyApplication.designWidth);
            finish();
        }
    }
}
