/*
 * Shows a pull-to-refresh list of property listings under a filter bar for status, area, price,
 * sort order and extra criteria, and loads its pages from the server through IndexRequest. Each
 * filter popup writes its choice into string fields such as houseStatus, area, minPrice, maxPrice,
 * sortType, sizeFilter and loanable, and refreshList copies those fields into the request before
 * it asks for the first page. Replies come back through onResult and are told apart by request
 * tag: the paged tag fills or extends houseList behind ProductAdapter, and the first refresh that
 * returns rows also starts a one-time featured request, shown in a horizontal RecyclerView header.
 * Option lists are built once in onCreate from string-array resources, and each entry carries a
 * "yes"/"no" flag that the adapters draw as selected or not. EventBus events can force a reload or
 * switch the order mode that is handed to the adapter.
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
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.FaPaiJiaGeAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.ProductAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeIconAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeTextAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.TopHouseAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.ProductFaPaiActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.FeaturedListRequest;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.IndexRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the filter buttons and popup controls, and as the
 * ResponseListener for both requests. The two requests are told apart only by the tag string each
 * one was built with.
 */
public class FaPaiListFragment extends Fragment implements View.OnClickListener, ResponseListener {
    private View rootView;
    private PullToRefreshListView pullListView;
    private ListView listView;
    /**
     * True while the awaited reply should replace the list (first page) and false while it should
     * be appended (next page). It is set before each request and read in onResult and
     * showEmptyView.
     */
    private boolean isRefresh;
    private TextView emptyTextView;
    /**
     * Created on the first refresh that returns rows and then kept, so the featured strip is
     * requested at most once per fragment until onDestroy clears it.
     */
    private FeaturedListRequest featuredRequest;
    private ProductAdapter productAdapter;
    private LoadingDialog loadingDialog;
    private LinearLayout priceLayout;   //价格弹框父控件
    private GridView priceGridView;     //价格显示的GridView

    private OrderListView sortListView; //排序ListView
    private LinearLayout sortLayout;  //排序父控件
    private LinearLayout priceButton;   //价格按钮
    private LinearLayout statusButton;  //状态筛选
    private LinearLayout statusButton2;  //状态筛选2
    private TextView customPriceText;     //自定义价格
    private LinearLayout customPriceLayout; //自定义布局
    private LinearLayout sortButton;  //排序
    private SelectTypeTextAdapter sortAdapter;
    private SelectTypeIconAdapter areaAdapter;
    private LinearLayout areaLayout;  //区域选择层
    private TextView allAreaText;  //区域全部
    private ListView areaListView;   //区域筛选
    private LinearLayout areaButton;  //区域父控件
    private TextView areaClearText, areaConfirmText;  //区域清除，确定
    private LinearLayout moreLayout;   //更多父佈局
    private GridView sizeGridView, stageGridView, roomTypeGridView;     //筛选
    private TextView noPurchaseText;   //不想购
    private LinearLayout moreButton;  //更多
    private TextView statusText;
    private ImageView statusIcon;
    private TextView areaText;
    private ImageView areaIcon;
    private TextView priceText;
    private ImageView priceIcon;
    private TextView sortText;
    private ImageView sortIcon;
    private TextView moreText;
    private ImageView moreIcon;
    private TextView moreClearText, moreConfirmText;  //清除，确定
    private String selectFlag = "";
    /**
     * Price choices. Each entry holds a display label plus a min/max pair that initFilterOptions
     * picks from the entry's index.
     */
    private List<FaPaiJiaGeBaen> priceList = new ArrayList<>();
    private List<FaPaiJiaGeBaen> statusList = new ArrayList<>();        //状态
    private List<FaPaiJiaGeBaen> sortList = new ArrayList<>();
    private List<FaPaiJiaGeBaen> areaList = new ArrayList<>();
    private List<FaPaiJiaGeBaen> sizeList = new ArrayList<>();  //面积
    private List<FaPaiJiaGeBaen> roomTypeList = new ArrayList<>();  //房型
    private List<FaPaiJiaGeBaen> stageList = new ArrayList<>();  //阶段
    private TextView loanText;    //可贷款
    private LinearLayout screenLayout;
    /**
     * Toggled between "" and "yes" by tapping noPurchaseText, and reset to "" by the more-popup
     * clear button.
     */
    private String noPurchase = "";    //yes 不想购
    /**
     * Read from the launching intent and replaced by FapaiEventBean events. It is passed to each
     * ProductAdapter this fragment creates, and the value "yes" at start-up presets houseStatus.
     */
    private String isOrder = "no";
    /**
     * Replaced in onCreateView by the host activity's own list reference, so this field and the
     * activity then share one list object.
     */
    public List<String> plans = new ArrayList<>();
    private Resources resources;
    /**
     * The host activity, cast in onCreateView. It supplies the intent extras and the plans list.
     */
    private ProductFaPaiActivity activity;
    private String area = "";    //区域
    private String minPrice = "";     //最低价格
    private String maxPrice = "";     //最高价格
    private TextView priceConfirmText;
    private EditText minPriceEdit;
    private EditText maxPriceEdit;
    private String orderId = "";   //传入的订单id
    private View headerView;
    private View filterView;

    private RecyclerView topRecyclerView;
    private TopHouseAdapter topHouseAdapter;

    private LinearLayout areaButton2;
    private LinearLayout priceButton2;
    private LinearLayout moreButton2;
    private LinearLayout sortButton2;
    private TextView goodHouseText; //优质好房

    private LinearLayout screenLayout2;
    private RelativeLayout headerLayout;
    /**
     * Either "" (no sort) or one of "1" to "4", matching sort rows 0 to 3. It is sent as the order
     * parameter.
     */
    private String sortType = ""; //排序
    private IndexRequest indexRequest;
    private RelativeLayout testLayout;   //测试頭部整個布局
    /**
     * After a refresh this refers to the list inside the parsed reply, and later pages are
     * appended to that same list object.
     */
    private List<ProductFapaiBean.DataBeanX.DataBean> houseList = new ArrayList<>();  //ListView显示数据
    private FaPaiJiaGeAdapter priceAdapter;
    private FaPaiJiaGeAdapter sizeAdapter;
    private FaPaiJiaGeAdapter stageAdapter;
    private FaPaiJiaGeAdapter roomTypeAdapter;
    /**
     * The value "jiage" makes taps on priceGridView act on the price options. Any other value,
     * including the "zhaungtai" the status buttons set, routes them to the status options. It
     * stays null until a price or status button is tapped.
     */
    private String popupType;//价格或状态
    /**
     * Either "" (all), one of "1" to "4" from status rows 1 to 4, or "1,2" when order mode starts.
     * It is sent as FpDate.
     */
    private String houseStatus = "";//房屋状态
    /**
     * Either "" or "是". loanText toggles it, and it is sent as IsDk.
     */
    private String loanable = "";    //是   可贷款判断
    /**
     * The selected* lists hold option labels, not positions. contains and remove compare by string
     * equality, so two options with the same label would toggle together.
     */
    private List<String> selectedAreas = new ArrayList<>();  //保存区域数据
    private List<String> selectedSizes = new ArrayList<>();  //保存面积数据
    private List<String> selectedStages = new ArrayList<>();   //保存阶段数据
    private List<String> selectedRoomTypes = new ArrayList<>();  //保存房型数据
    /**
     * Comma-joined numeric ranges built from selectedSizes in initMoreListener, for example
     * "50-70,150-1000". "" means no size filter.
     */
    private String sizeFilter = "";   //面积筛选条件

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        resources = getResources();
        initFilterOptions();
        initAreaOptions();
    }

    /**
     * Fills priceList, statusList and sortList from string arrays, with every entry starting
     * unselected. Status and sort entries carry only their label. Their meaning comes from the row
     * position in the click listeners.
     */
    public void initFilterOptions() {
        String jiageArray[] = resources.getStringArray(R.array.jiage);
        for (int i = 0; i < jiageArray.length; i++) {
            FaPaiJiaGeBaen faPaiJiaGeBaen1 = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen1.setString(jiageArray[i]);
            faPaiJiaGeBaen1.setIsselect("no");
            // Price bounds come from the array index, not from the label text. Index 0 gets min
            // and max "0". Indices 1 to 5 get consecutive bands 200 wide, so index 3 gets "400" to
            // "600". Reordering the jiage array therefore changes what each label filters on.
            if (i == 0) {
                faPaiJiaGeBaen1.setMixPrice("0");
                faPaiJiaGeBaen1.setMaxPrice("0");
            } else if (i == 1) {
                faPaiJiaGeBaen1.setMixPrice("0");
                faPaiJiaGeBaen1.setMaxPrice("200");
            } else if (i == 2) {
                faPaiJiaGeBaen1.setMixPrice("200");
                faPaiJiaGeBaen1.setMaxPrice("400");
            } else if (i == 3) {
                faPaiJiaGeBaen1.setMixPrice("400");
                faPaiJiaGeBaen1.setMaxPrice("600");
            } else if (i == 4) {
                faPaiJiaGeBaen1.setMixPrice("600");
                faPaiJiaGeBaen1.setMaxPrice("800");
            } else if (i == 5) {
                faPaiJiaGeBaen1.setMixPrice("800");
                faPaiJiaGeBaen1.setMaxPrice("1000");
            } else {
                // Every index past 5 gets this same pair, min "1000" and max "0".
                faPaiJiaGeBaen1.setMixPrice("1000");
                faPaiJiaGeBaen1.setMaxPrice("0");
            }
            priceList.add(faPaiJiaGeBaen1);
        }
        String zhuangtaiArray[] = resources.getStringArray(R.array.zhuangtai);
        for (int i = 0; i < zhuangtaiArray.length; i++) {
            FaPaiJiaGeBaen faPaiJiaGeBaen2 = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen2.setString(zhuangtaiArray[i]);
            faPaiJiaGeBaen2.setIsselect("no");
            statusList.add(faPaiJiaGeBaen2);
        }
        String paixuArray[] = resources.getStringArray(R.array.paixu);
        for (int i = 0; i < paixuArray.length; i++) {
            FaPaiJiaGeBaen faPaiJiaGeBaen3 = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen3.setString(paixuArray[i]);
            faPaiJiaGeBaen3.setIsselect("no");
            sortList.add(faPaiJiaGeBaen3);
        }
    }

    //初始画区域，面积，房型，阶段
    private void initAreaOptions() {
        // Area options come from the provinces array. The label string itself later becomes part
        // of the comma-joined area filter value.
        String quyuArray[] = resources.getStringArray(R.array.provinces);
        for (int i = 0; i < quyuArray.length; i++) {
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(quyuArray[i]);
            faPaiJiaGeBaen.setIsselect("no");
            areaList.add(faPaiJiaGeBaen);
        }

        //面积
        String mianjiArray[] = resources.getStringArray(R.array.mianji);
        // Size labels must match the exact strings in initMoreListener's label-to-range mapping,
        // or they add nothing to sizeFilter.
        for (int i = 0; i < mianjiArray.length; i++) {
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(mianjiArray[i]);
            faPaiJiaGeBaen.setIsselect("no");
            sizeList.add(faPaiJiaGeBaen);
        }
        //房型
        String fangxingArray[] = resources.getStringArray(R.array.fangxing);
        for (int i = 0; i < fangxingArray.length; i++) {
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(fangxingArray[i]);
            faPaiJiaGeBaen.setIsselect("no");
            roomTypeList.add(faPaiJiaGeBaen);
        }
        //阶段
        String jieduanArray[] = resources.getStringArray(R.array.jieudan);
        // Stage labels are sent as they are, comma-joined, as the state filter in refreshList.
        for (int i = 0; i < jieduanArray.length; i++) {
            FaPaiJiaGeBaen faPaiJiaGeBaen = new FaPaiJiaGeBaen();
            faPaiJiaGeBaen.setString(jieduanArray[i]);
            faPaiJiaGeBaen.setIsselect("no");
            stageList.add(faPaiJiaGeBaen);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gongyou_fapai_test2, null);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.view_header_Rel);
        headerLayout.setVisibility(View.GONE);
        headerView = inflater.inflate(R.layout.gongyou_fapai_header, null);

        // filterView is a second filter bar placed in the list as a header row. Its buttons use
        // ids ending in 2 and share their handling in onClick with the matching buttons found in
        // rootView.
        filterView = inflater.inflate(R.layout.include_fragment_fapai_shaixuan2, null);
        goodHouseText = (TextView) headerView.findViewById(R.id.youzhihaofang_textview);
        areaButton2 = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_quyu2);
        areaButton2.setOnClickListener(this);
        priceButton2 = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_jiage2);
        priceButton2.setOnClickListener(this);
        moreButton2 = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_gengduo2);
        moreButton2.setOnClickListener(this);
        sortButton2 = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_paixu2);
        sortButton2.setOnClickListener(this);
        statusButton2 = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_zhuangtai2);
        statusButton2.setOnClickListener(this);
        screenLayout2 = (LinearLayout) filterView.findViewById(R.id.home_screen_layout_fapai2);
        screenLayout2.setOnClickListener(this);
        topRecyclerView = (RecyclerView) headerView.findViewById(R.id.gongyou_fapai_header_view);

        // Horizontal layout for the featured strip in the header, which onResult fills under the
        // "xueTangGongHaiHttp" tag.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topRecyclerView.setLayoutManager(linearLayoutManager);
        // Needs the host to be a ProductFaPaiActivity. Any other host throws ClassCastException on
        // this cast.
        activity = (ProductFaPaiActivity) getActivity();
        plans = activity.plans;
        loadingDialog = new LoadingDialog(getContext());
        screenLayout = (LinearLayout) rootView.findViewById(R.id.home_screen_layout_fapai);
        // INVISIBLE keeps the view's space in the layout, unlike GONE, which removes it.
        screenLayout.setVisibility(View.INVISIBLE);
        initListViews();
        initFilterViews();
        // The dialog shown here is hidden at the end of onResult, whichever tag the reply carries.
        loadingDialog.showLoading();
        if (activity != null && activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            if (activity.getIntent().getExtras().getString("isOrder") != null) {
                isOrder = activity.getIntent().getExtras().getString("isOrder");
            }
            if (activity.getIntent().getExtras().getString("orderId") != null) {
                orderId = activity.getIntent().getExtras().getString("orderId");
            }
            // Order mode starts with two statuses at once, "1,2", which no single status row can
            // produce. Tapping any status row later replaces it: row 0 gives "" and row 1 gives
            // "1".
            if (isOrder.equals("yes")) {
                houseStatus = "1,2";
            }
        }
        refreshList();
        return rootView;
    }

    /**
     * Looks up the tab labels and icons that highlightFilter recolors, the loan toggle, the
     * more-popup clear and confirm buttons, and the custom price inputs plus their confirm button.
     */
    public void initFilterViews() {
        //可贷款
        loanText = (TextView) rootView.findViewById(R.id.kedaikuan);
        loanText.setOnClickListener(this);
        moreClearText = (TextView) rootView.findViewById(R.id.gengduo_qingchu);
        moreConfirmText = (TextView) rootView.findViewById(R.id.gengduo_queding);
        moreClearText.setOnClickListener(this);
        moreConfirmText.setOnClickListener(this);
        statusText = (TextView) rootView.findViewById(R.id.fapai_fangyuan_zhuangtai_textview);
        statusIcon = (ImageView) rootView.findViewById(R.id.fapai_fangyuan_zhuangtai_icon);

        areaText = (TextView) rootView.findViewById(R.id.fapai_fangyuan_quyu_textview);
        areaIcon = (ImageView) rootView.findViewById(R.id.fapai_fangyuan_quyu_icon);

        priceText = (TextView) rootView.findViewById(R.id.fapai_fangyuan_jiage_textview);
        priceIcon = (ImageView) rootView.findViewById(R.id.fapai_fangyuan_jiage_icon);

        sortText = (TextView) rootView.findViewById(R.id.fapai_fangyuan_paixu_textview);
        sortIcon = (ImageView) rootView.findViewById(R.id.fapai_fangyuan_paixu_icon);

        moreText = (TextView) rootView.findViewById(R.id.fapai_fangyuan_gengduo_textview);
        moreIcon = (ImageView) rootView.findViewById(R.id.fapai_fangyuan_gengduo_icon);

        //确定
        priceConfirmText = (TextView) rootView.findViewById(R.id.activity_jiage_queding);
        priceConfirmText.setOnClickListener(this);
        minPriceEdit = (EditText) rootView.findViewById(R.id.activity_jiage_min);
        maxPriceEdit = (EditText) rootView.findViewById(R.id.activity_jiage_max);
    }

    public void loadFeaturedList() {
        // Sets isRefresh and starts the featured request only if none exists yet, so later calls
        // only set the flag. It is called from onResult while handling a refresh reply, where
        // isRefresh is already true.
        isRefresh = true;
        if (featuredRequest == null) {
            // onResult recognizes this reply only by the tag "xueTangGongHaiHttp". Changing the
            // tag here requires changing the check there too.
            featuredRequest = new FeaturedListRequest(this, "xueTangGongHaiHttp");
            featuredRequest.setFyType("2");
            featuredRequest.execute();
        }
    }

    //页面列表刷新
    public void refreshList() {
        // Reuses one IndexRequest and copies every filter field into it on each call, so filters
        // the user did not touch are sent with their current value, usually "". The reply arrives
        // in onResult under "xueTangGongHaiHttp2", and onPullUpToRefresh continues paging on this
        // same object with loadNextPage.
        isRefresh = true;
        if (indexRequest == null) {
            indexRequest = new IndexRequest(this, "xueTangGongHaiHttp2");
        }
        indexRequest.setIsPlatform("1");
        indexRequest.setFyType("2");
        indexRequest.setMixPrice(minPrice);    //价格
        indexRequest.setMaxPrice(maxPrice);
        indexRequest.setOrder(sortType);    //排序
        indexRequest.setArea(area);
        indexRequest.setFpArea(sizeFilter);   //面积
        indexRequest.setIsDk(loanable);    //可贷款
        indexRequest.setFpDate(houseStatus);    //房屋状态
        // Joins the stage labels with commas and no trailing comma, so three labels a, b, c become
        // "a,b,c". An empty list sends "".
        if (selectedStages != null && selectedStages.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < selectedStages.size(); i++) {
                if (i == selectedStages.size() - 1) {
                    stringBuffer.append(selectedStages.get(i));
                } else {
                    stringBuffer.append(selectedStages.get(i) + ",");
                }
            }
            indexRequest.setState(stringBuffer.toString());
        } else {
            indexRequest.setState("");
        }
        indexRequest.loadFirstPage();
    }

    public void initListViews() {
        // Wires the list, its two header rows and the popup layers. Pull-up loading is enabled and
        // scroll loading is disabled, so further pages load only when the user pulls up.
        // initPriceAdapter, called below, also attaches the price and sort item listeners, so
        // priceAdapter is non-null from then on.
        testLayout = (RelativeLayout) rootView.findViewById(R.id.test_relayout_view);
        testLayout.setVisibility(View.GONE);
        priceLayout = (LinearLayout) rootView.findViewById(R.id.changeprice_listView_layout);
        // The popup layers are clickable themselves. A tap on the layer outside its content
        // reaches onClick, which closes it and clears the tab highlight.
        priceLayout.setOnClickListener(this);
        priceGridView = (GridView) rootView.findViewById(R.id.changeprice_listView);
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.actiivty_school_seas_listview);
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(false);
        listView = pullListView.getRefreshableView();
        listView.setDividerHeight(0);
        // The headers are added before any adapter is set on the list. The adapter is only attached
        // later, in onResult.
        listView.addHeaderView(headerView);
        listView.addHeaderView(filterView);
        initItemClickListener();
        emptyTextView = (TextView) rootView.findViewById(R.id.message_kong_textview);
        // Message shown by showEmptyView when a refresh returns no rows.
        emptyTextView.setText("暂无相关房源~");
        initRefreshListener();
        sortLayout = (LinearLayout) rootView.findViewById(R.id.paixu_listView_layout);
        sortLayout.setOnClickListener(this);
        sortListView = (OrderListView) rootView.findViewById(R.id.paixu_listView);
        areaLayout = (LinearLayout) rootView.findViewById(R.id.quyu_listView_layout);
        areaLayout.setOnClickListener(this);
        areaListView = (ListView) rootView.findViewById(R.id.quyu_listView);
        allAreaText = (TextView) rootView.findViewById(R.id.quanbu_quyu);
        allAreaText.setOnClickListener(this);
        initPriceAdapter();
        priceButton = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_jiage);
        priceButton.setOnClickListener(this);
        areaButton = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_quyu);
        areaButton.setOnClickListener(this);
        statusButton = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_zhuangtai);
        statusButton.setOnClickListener(this);
        areaClearText = (TextView) rootView.findViewById(R.id.quyu_qingchu);
        areaClearText.setOnClickListener(this);
        areaConfirmText = (TextView) rootView.findViewById(R.id.quyu_queding);
        areaConfirmText.setOnClickListener(this);
        moreButton = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_gengduo);
        moreButton.setOnClickListener(this);
        statusButton = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_zhuangtai);
        statusButton.setOnClickListener(this);
        sortButton = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_paixu);
        sortButton.setOnClickListener(this);
        //自定义文本和布局
        customPriceText = (TextView) rootView.findViewById(R.id.zidingyijiage_zidingyi);
        customPriceLayout = (LinearLayout) rootView.findViewById(R.id.zidingyijiage_layout);

        moreLayout = (LinearLayout) rootView.findViewById(R.id.gengduo_listView_layout);
        moreLayout.setOnClickListener(this);
        sizeGridView = (GridView) rootView.findViewById(R.id.mianji_listView);   //面积
        stageGridView = (GridView) rootView.findViewById(R.id.jieduan_listView);  //阶段
        roomTypeGridView = (GridView) rootView.findViewById(R.id.fangxing_listView);  //房型
        noPurchaseText = (TextView) rootView.findViewById(R.id.buxiangou);
        noPurchaseText.setOnClickListener(this);    //是或否的判断
        initMoreListener();
    }

    //价格显示
    public void initPriceAdapter() {
        // The null guard means the adapter is built, and the price and sort listeners attached,
        // only once even if this runs again.
        if (priceAdapter == null) {
            priceAdapter = new FaPaiJiaGeAdapter(priceList);
            priceGridView.setAdapter(priceAdapter);
            initPriceListener();   //价格判断
            initSortListener();   //排序判断
        }
    }

    //排序
    public void initSortListener() {
        // Single-choice sort. Tapping a row selects it, and tapping the already active row clears
        // the sort. For example, with sortType "2", a tap on row 1 sets "" and leaves no row
        // marked, while a tap on row 0 from "" sets "1". Rows past 3 get the mark but leave
        // sortType as it was. Each tap reloads and closes the popup.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This loop marks only the tapped row. The branch below may undo that mark when
                // the tap clears the sort.
                for (int i = 0; i < sortList.size(); i++) {
                    if (i == position) {
                        sortList.get(i).setIsselect("yes");
                    } else {
                        sortList.get(i).setIsselect("no");
                    }
                }
                if (position == 0) {
                    if (sortType.equals("1")) {
                        sortType = "";
                        sortList.get(0).setIsselect("no");
                    } else {
                        sortType = "1";
                    }
                } else if (position == 1) {
                    if (sortType.equals("2")) {
                        sortType = "";
                        sortList.get(1).setIsselect("no");
                    } else {
                        sortType = "2";
                    }
                } else if (position == 2) {
                    if (sortType.equals("3")) {
                        sortList.get(2).setIsselect("no");
                        sortType = "";
                    } else {
                        sortType = "3";
                    }
                } else if (position == 3) {
                    if (sortType.equals("4")) {
                        sortList.get(3).setIsselect("no");
                        sortType = "";
                    } else {
                        sortType = "4";
                    }
                }
                sortAdapter.setItems(sortList);
                sortAdapter.notifyDataSetChanged();
                loadingDialog.showLoading();
                refreshList();
                sortLayout.setVisibility(View.GONE);
            }
        });
    }

    public void initRefreshListener() {
        // Pull down reloads from the first page with the current filters. Pull up sets isRefresh
        // to false so onResult appends the next page instead of replacing the list.
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                refreshList();
                // The pull-down indicator is ended right away rather than when the reply arrives,
                // and no loading dialog is shown on this path.
                pullListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // indexRequest is non-null here because onCreateView has already called
                // refreshList.
                indexRequest.loadNextPage();
            }
        });
    }

    public void initItemClickListener() {
        //点击某一个cell
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetUtils.hasNetwork(getActivity())) {   //网络可用
                    if (position >= listView.getHeaderViewsCount()) {
                        Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                        Bundle bundle = new Bundle();  //使用Bundle传递一些其它参数
                        // The first rows of the ListView are the header views added in
                        // initListViews, so a list position p maps to houseList index p minus the
                        // header count. The check above skips taps on the headers themselves.
                        bundle.putString("id", String.valueOf(houseList.get(position - listView.getHeaderViewsCount()).getId()));
                        bundle.putString("showLianXiGuWen", "yes");
                        bundle.putString("lat", houseList.get(position - listView.getHeaderViewsCount()).getLat());   //纬度
                        bundle.putString("lot", houseList.get(position - listView.getHeaderViewsCount()).getLng()); //经度
                        intent.putExtras(bundle);
                        startActivityForResult(intent, MyApplication.designHeight);
                    }
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }

    @Override
    public void onResult(String result, String requestTag) {
        if (requestTag.equals("xueTangGongHaiHttp")) {
            // Featured branch. The title and strip are shown only when at least one row comes
            // back, and each such reply gets a new TopHouseAdapter. In every other case only the
            // title is hidden.
            ProductFapaiBean xueTangGongHaiGroupBean = JsonUtils.fromJson(result, ProductFapaiBean.class);
            if (xueTangGongHaiGroupBean != null && xueTangGongHaiGroupBean.getCode().equals("1")) {
                if (xueTangGongHaiGroupBean.getData() != null) {
                    if (xueTangGongHaiGroupBean.getData().getData() != null && !xueTangGongHaiGroupBean.getData().getData().isEmpty()) {
                        goodHouseText.setVisibility(View.VISIBLE);
                        topRecyclerView.setVisibility(View.VISIBLE);
                        topHouseAdapter = new TopHouseAdapter(xueTangGongHaiGroupBean.getData().getData(), getContext());
                        topRecyclerView.setAdapter(topHouseAdapter);
                    } else {
                        goodHouseText.setVisibility(View.GONE);
                    }
                } else {
                    goodHouseText.setVisibility(View.GONE);
                }
            } else {
                goodHouseText.setVisibility(View.GONE);
            }
        } else if (requestTag.equals("xueTangGongHaiHttp2")) {   //页面刷新
            // Paged branch. A non-empty reply makes the list visible again, since showEmptyView
            // may have hidden it on an earlier refresh.
            ProductFapaiBean xueTangGongHaiGroupBean = JsonUtils.fromJson(result, ProductFapaiBean.class);
            if (xueTangGongHaiGroupBean != null && xueTangGongHaiGroupBean.getCode().equals("1")) {
                if (xueTangGongHaiGroupBean.getData() != null) {
                    if (xueTangGongHaiGroupBean.getData().getData() != null && !xueTangGongHaiGroupBean.getData().getData().isEmpty()) {
                        listView.setVisibility(View.VISIBLE);
                        emptyTextView.setVisibility(View.GONE);
                        pullListView.setVisibility(View.VISIBLE);
                        // The split is at 10 rows. completeRefresh ends both pull indicators
                        // whichever value is passed, so the two branches behave the same.
                        if (xueTangGongHaiGroupBean.getData().getData().size() < 10) {
                            completeRefresh(false);
                        } else {
                            completeRefresh(true);
                        }
                        // On a refresh, houseList is pointed at the new reply's list and the
                        // featured strip is requested, which happens only once. The adapter is
                        // created on the first reply and is handed the new list on later ones.
                        if (isRefresh) {
                            loadFeaturedList();
                            houseList = xueTangGongHaiGroupBean.getData().getData();
                            if (productAdapter == null) {
                                productAdapter = new ProductAdapter(houseList, this, isOrder, orderId);
                                listView.setAdapter(productAdapter);
                            } else {
                                productAdapter.setProducts(houseList);
                                productAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On a next page, rows are appended to the list object that houseList
                            // already holds, and the adapter is given that same list again before
                            // it redraws.
                            houseList.addAll(xueTangGongHaiGroupBean.getData().getData());
                            if (productAdapter == null) {
                                productAdapter = new ProductAdapter(houseList, this, isOrder, orderId);
                                listView.setAdapter(productAdapter);
                            } else {
                                productAdapter.setProducts(houseList);
                                productAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // Empty data, a missing data object and a failed reply all go through
                        // showEmptyView, which checks isRefresh to decide how much to hide.
                        showEmptyView();
                    }
                } else {
                    showEmptyView();
                }
            } else {
                showEmptyView();
            }
        }
        loadingDialog.hideLoading();
    }

    public void initPriceListener() {
        // priceGridView is shared by the price and status popups, and popupType decides which list
        // a tap applies to. A price tap copies that row's band, reloads, marks the single row and
        // empties the custom inputs. A status tap marks the row and toggles houseStatus, then
        // reloads. Both paths close the popup.
        priceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupType.equals("jiage")) {
                    // For example, tapping row 2 sets minPrice to "200" and maxPrice to "400"
                    // before the reload.
                    maxPrice = priceList.get(position).getMaxPrice();
                    minPrice = priceList.get(position).getMixPrice();
                    loadingDialog.showLoading();
                    refreshList();
                    for (int i = 0; i < priceList.size(); i++) {
                        if (i == position) {
                            priceList.get(i).setIsselect("yes");
                        } else {
                            priceList.get(i).setIsselect("no");
                        }
                    }
                    // The custom inputs are emptied because the preset band has replaced any
                    // custom range typed earlier.
                    maxPriceEdit.setText("");    //清空edit的内容
                    minPriceEdit.setText("");
                    priceAdapter.setItems(priceList);
                } else {
                    for (int i = 0; i < statusList.size(); i++) {
                        if (i == position) {
                            statusList.get(i).setIsselect("yes");
                        } else {
                            statusList.get(i).setIsselect("no");
                        }
                    }
                    // Row 0 always means all statuses and stays marked. Rows 1 to 4 toggle "1" to
                    // "4": with houseStatus "3", a tap on row 3 sets "" and leaves no row marked.
                    // Rows past 4 leave houseStatus unchanged.
                    if (position == 0) {
                        houseStatus = "";
                    } else if (position == 1) {
                        if (houseStatus.equals("1")) {
                            houseStatus = "";
                            statusList.get(1).setIsselect("no");
                        } else {
                            houseStatus = "1";
                        }
                    } else if (position == 2) {
                        if (houseStatus.equals("2")) {
                            statusList.get(2).setIsselect("no");
                            houseStatus = "";
                        } else {
                            houseStatus = "2";
                        }
                    } else if (position == 3) {
                        if (houseStatus.equals("3")) {
                            statusList.get(3).setIsselect("no");
                            houseStatus = "";
                        } else {
                            houseStatus = "3";
                        }
                    } else if (position == 4) {
                        if (houseStatus.equals("4")) {
                            statusList.get(4).setIsselect("no");
                            houseStatus = "";
                        } else {
                            houseStatus = "4";
                        }
                    }
                    loadingDialog.showLoading();
                    refreshList();
                    priceAdapter.setItems(statusList);
                }
                priceAdapter.notifyDataSetChanged();
                priceLayout.setVisibility(View.GONE);
            }
        });
    }

    public void showEmptyView() {
        // On a refresh, an empty result replaces the whole list with the empty message. On a
        // next-page request, the rows already shown stay and only the indicators are ended.
        if (isRefresh) {
            emptyTextView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            pullListView.setVisibility(View.GONE);
            completeRefresh(false);
        } else {
            completeRefresh(false);
        }
    }

    /**
     * Ends both the pull-down and pull-up indicators, whichever one started the request.
     */
    private void completeRefresh(boolean has) {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeprice_listView_layout:
                highlightFilter("qita");
                priceLayout.setVisibility(View.GONE);
                break;
            //状态
            case R.id.fapai_fangyuan_zhuangtai2:
                // Scrolls so that position 2, the first row after the two header views, is at the
                // top, then continues into the case below.
                listView.setSelection(2);
            case R.id.fapai_fangyuan_zhuangtai:
                // This value is only ever compared against "jiage", so any value other than
                // "jiage" routes grid taps to the status options.
                popupType = "zhaungtai";
                areaLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                highlightFilter("zhuangtai");
                // The grid's list is swapped to statusList because the price popup shares it. The
                // custom price text and inputs are hidden for status.
                if (priceAdapter == null) {
                    priceAdapter = new FaPaiJiaGeAdapter(statusList);
                    priceGridView.setAdapter(priceAdapter);
                } else {
                    priceAdapter.setItems(statusList);
                    priceAdapter.notifyDataSetChanged();
                }
                // A second tap on the same tab closes the popup it opened.
                if (priceLayout.getVisibility() == View.GONE) {
                    priceLayout.setVisibility(View.VISIBLE);
                    customPriceText.setVisibility(View.GONE);
                    customPriceLayout.setVisibility(View.GONE);
                } else {
                    priceLayout.setVisibility(View.GONE);
                }
                break;
            //区域选择
            case R.id.fapai_fangyuan_quyu2:
                listView.setSelection(2);
            case R.id.fapai_fangyuan_quyu:
                priceLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                highlightFilter("quyu");
                // The area adapter and its item listener are created on the first open only.
                if (areaAdapter == null) {
                    initAreaListener();
                    areaAdapter = new SelectTypeIconAdapter(areaList);
                    areaListView.setAdapter(areaAdapter);
                }
                if (areaLayout.getVisibility() == View.GONE) {
                    areaLayout.setVisibility(View.VISIBLE);
                } else {
                    areaLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.fapai_fangyuan_gengduo2:
                listView.setSelection(2);
            case R.id.fapai_fangyuan_gengduo:
                areaLayout.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                highlightFilter("gengduo");
                // The three more-popup grids get their adapters together on the first open. The
                // clear button handler uses all three.
                if (sizeAdapter == null) {
                    sizeAdapter = new FaPaiJiaGeAdapter(sizeList);
                    sizeGridView.setAdapter(sizeAdapter);
                    stageAdapter = new FaPaiJiaGeAdapter(stageList);
                    stageGridView.setAdapter(stageAdapter);
                    roomTypeAdapter = new FaPaiJiaGeAdapter(roomTypeList);
                    roomTypeGridView.setAdapter(roomTypeAdapter);
                }
                if (moreLayout.getVisibility() == View.GONE) {
                    moreLayout.setVisibility(View.VISIBLE);
                } else {
                    moreLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.fapai_fangyuan_paixu2:
                listView.setSelection(2);
            case R.id.fapai_fangyuan_paixu:
                priceLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                // sortLayout is hidden just above, so the check below always finds it GONE and
                // shows the popup. A second tap on this tab therefore keeps it open.
                sortLayout.setVisibility(View.GONE);
                highlightFilter("paixu");
                if (priceLayout.getVisibility() == View.VISIBLE) {
                    priceLayout.setVisibility(View.GONE);
                }
                if (sortAdapter == null) {
                    sortAdapter = new SelectTypeTextAdapter(sortList);
                    sortListView.setAdapter(sortAdapter);
                }
                if (sortLayout.getVisibility() == View.GONE) {
                    sortLayout.setVisibility(View.VISIBLE);
                } else {
                    sortLayout.setVisibility(View.GONE);
                }
                break;
            //价格
            case R.id.fapai_fangyuan_jiage2:
                listView.setSelection(2);
                popupType = "jiage";
                areaLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                highlightFilter("jiage");
                if (priceAdapter == null) {
                    priceAdapter = new FaPaiJiaGeAdapter(priceList);
                    priceGridView.setAdapter(priceAdapter);
                } else {
                    priceAdapter.setItems(priceList);
                    priceAdapter.notifyDataSetChanged();
                }
                if (priceLayout.getVisibility() == View.GONE) {
                    priceLayout.setVisibility(View.VISIBLE);
                    // Unlike the status popup, the price popup shows the custom price text and
                    // inputs.
                    customPriceText.setVisibility(View.VISIBLE);
                    customPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    priceLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.gengduo_listView_layout:
                // A tap on the dimmed layer of a popup closes it and resets every tab's highlight.
                highlightFilter("qita");
                moreLayout.setVisibility(View.GONE);
                break;
            case R.id.paixu_listView_layout:
                highlightFilter("qita");
                sortLayout.setVisibility(View.GONE);
                break;
            case R.id.quyu_listView_layout:
                highlightFilter("qita");
                areaLayout.setVisibility(View.GONE);
                break;
            case R.id.fapai_fangyuan_jiage:
                popupType = "jiage";
                areaLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                highlightFilter("jiage");
                if (priceAdapter == null) {
                    priceAdapter = new FaPaiJiaGeAdapter(priceList);
                    priceGridView.setAdapter(priceAdapter);
                } else {
                    priceAdapter.setItems(priceList);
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
            case R.id.gengduo_qingchu:    //更多選擇清除
                // Resets the extra criteria and their marks without reloading. The cleared values
                // reach the server on the next refreshList, from confirm or from another filter.
                noPurchase = "";    //是否购买清空
                loanable = "";    //是否可贷款清空
                sizeFilter = "";
                noPurchaseText.setTextColor(Color.parseColor("#9c9c9c"));
                noPurchaseText.setBackgroundResource(R.drawable.genzhong_state);
                loanText.setTextColor(Color.parseColor("#9c9c9c"));
                loanText.setBackgroundResource(R.drawable.genzhong_state);
                for (int i = 0; i < sizeList.size(); i++) {
                    sizeList.get(i).setIsselect("no");
                }
                selectedSizes.clear();
                sizeAdapter.setItems(sizeList);
                sizeAdapter.notifyDataSetChanged();
                for (int i = 0; i < stageList.size(); i++) {
                    stageList.get(i).setIsselect("no");
                }
                selectedStages.clear();
                stageAdapter.setItems(stageList);
                stageAdapter.notifyDataSetChanged();
                for (int i = 0; i < roomTypeList.size(); i++) {
                    roomTypeList.get(i).setIsselect("no");
                }
                selectedRoomTypes.clear();
                roomTypeAdapter.setItems(roomTypeList);
                roomTypeAdapter.notifyDataSetChanged();
                break;
            case R.id.gengduo_queding:   //更多區域確定及刷新
                // Sends whatever sizeFilter, loanable and the stage selections hold at this
                // moment, then closes the popup.
                loadingDialog.showLoading();
                refreshList();
                moreLayout.setVisibility(View.GONE);
                break;
            //区域
            case R.id.quyu_qingchu:
                // Clears the marks and selections only. area keeps its last confirmed value until
                // confirm or the all-areas button.
                selectedAreas.clear();
                for (int i = 0; i < areaList.size(); i++) {
                    areaList.get(i).setIsselect("no");
                }
                allAreaText.setTextColor(Color.parseColor("#3c3c3c"));
                areaAdapter.setItems(areaList);
                areaAdapter.notifyDataSetChanged();
                break;
            case R.id.quyu_queding:
                areaLayout.setVisibility(View.GONE);
                // Joins the chosen labels with commas, so labels X and Y give "X,Y". No selection
                // gives "", which sends no area filter.
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < selectedAreas.size(); i++) {
                    if (i == selectedAreas.size() - 1) {
                        buffer.append(selectedAreas.get(i));
                    } else {
                        buffer.append(selectedAreas.get(i) + ",");
                    }
                }
                // When any area is chosen, the all-areas label is set back to its plain color.
                if (selectedAreas.size() > 0) {
                    allAreaText.setTextColor(Color.parseColor("#3c3c3c"));
                }
                area = buffer.toString();
                loadingDialog.showLoading();
                refreshList();
                break;
            case R.id.activity_jiage_queding:
                // If both inputs are empty, a toast asks for a price and no request is made.
                if (TextUtils.isEmpty(minPriceEdit.getText()) && TextUtils.isEmpty(maxPriceEdit.getText())) {
                    ToastUtil.toastLongMessage("请输入价格");
                    break;
                }
                if (TextUtils.isEmpty(minPriceEdit.getText())) {
                    // A missing bound is filled in: min becomes "0" and max becomes "99999". So
                    // entering only a max of 300 sends "0" to "300". The entered text is sent
                    // exactly as typed.
                    minPrice = "0";    //最低价
                } else {
                    minPrice = minPriceEdit.getText().toString();     //输入的最低价格
                }
                if (TextUtils.isEmpty(maxPriceEdit.getText())) {
                    maxPrice = "99999";
                } else {
                    maxPrice = maxPriceEdit.getText().toString();
                }
                // All preset rows are unmarked because the custom range replaces them.
                for (int i = 0; i < priceList.size(); i++) {
                    priceList.get(i).setIsselect("no");
                }
                priceLayout.setVisibility(View.GONE);
                priceAdapter.setItems(priceList);
                priceAdapter.notifyDataSetChanged();
                loadingDialog.showLoading();
                refreshList();
                break;
            case R.id.quanbu_quyu:
                // Selects all areas. The picks are cleared, area is set to "", the list reloads at
                // once and the popup closes, with no separate confirm step.
                selectedAreas.clear();    //清空集合中的数据
                allAreaText.setTextColor(Color.parseColor("#c50000"));
                for (int i = 0; i < areaList.size(); i++) {
                    areaList.get(i).setIsselect("no");
                }
                area = "";  //全部区域
                loadingDialog.showLoading();
                refreshList();
                areaAdapter.setItems(areaList);
                areaAdapter.notifyDataSetChanged();
                areaLayout.setVisibility(View.GONE);
                break;
            case R.id.buxiangou:
                // Toggles the no-purchase choice and its look. Nothing reloads until confirm.
                if (noPurchase.equals("")) {
                    noPurchase = "yes";
                    noPurchaseText.setTextColor(Color.parseColor("#c50000"));
                    noPurchaseText.setBackgroundResource(R.drawable.hong_hui);
                } else {
                    noPurchase = "";
                    noPurchaseText.setTextColor(Color.parseColor("#9c9c9c"));
                    noPurchaseText.setBackgroundResource(R.drawable.genzhong_state);
                }
                break;
            case R.id.kedaikuan:
                // Toggles loanable between "" and "是" with matching colors. Nothing reloads until
                // confirm.
                if (loanable.equals("")) {
                    loanable = "是";
                    loanText.setTextColor(Color.parseColor("#c50000"));
                    loanText.setBackgroundResource(R.drawable.hong_hui);
                } else {
                    loanable = "";
                    loanText.setTextColor(Color.parseColor("#9c9c9c"));
                    loanText.setBackgroundResource(R.drawable.genzhong_state);
                }
                break;
            case R.id.home_screen_layout_fapai2:
                // A tap on the header filter bar's own layout only scrolls the list to its first
                // data row.
                listView.setSelection(2);
                break;
        }
    }

    //区域选择
    public void initAreaListener() {
        // Multi-select toggle for areas, keyed by label. Nothing reloads here; confirm builds the
        // area value from selectedAreas.
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedAreas.contains(areaList.get(position).getString())) {
                    selectedAreas.remove(areaList.get(position).getString());
                    areaList.get(position).setIsselect("no");
                } else {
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
        // Unregisters from EventBus, cancels the featured request and hides the loading dialog, so
        // the dialog does not stay on screen after the fragment ends.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (featuredRequest != null) {
            featuredRequest.cancel();
            featuredRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            featuredRequest = null;
        }
    }

    public static FaPaiListFragment newInstance() {
        // Passes an empty arguments bundle. The order settings are read from the host activity's
        // intent in onCreateView instead.
        FaPaiListFragment fragment = new FaPaiListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEventMainThread(GongHaiEventBean bean) {
        // Only a GongHaiEventBean whose type is "school" reloads the list. A null bean or a null
        // type is ignored.
        if (bean != null) {
            if (bean.getType() != null) {
                if (bean.getType().equals("school")) {
                    loadingDialog.showLoading();
                    refreshList();
                }
            }
        }
    }

    /**
     * 高亮显示选中的条件
     *
     * @param selectedLocation 选中的属性位置
     */
    public void highlightFilter(String selectedLocation) {
        if (selectedLocation.equals("zhuangtai")) {
            statusText.setTextColor(Color.parseColor("#c50000"));
            areaText.setTextColor(Color.parseColor("#3c3c3c"));
            priceText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#3c3c3c"));
            statusIcon.setImageResource(R.drawable.xiaxuanzhong);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
        } else if (selectedLocation.equals("quyu")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.xiaxuanzhong);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusText.setTextColor(Color.parseColor("#3c3c3c"));
            areaText.setTextColor(Color.parseColor("#c50000"));
            priceText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (selectedLocation.equals("jiage")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.xiaxuanzhong);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusText.setTextColor(Color.parseColor("#3c3c3c"));
            priceText.setTextColor(Color.parseColor("#c50000"));
            areaText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (selectedLocation.equals("paixu")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.xiaxuanzhong);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#c50000"));
            areaText.setTextColor(Color.parseColor("#3c3c3c"));
            priceText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (selectedLocation.equals("gengduo")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.xiaxuanzhong);
            statusText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            areaText.setTextColor(Color.parseColor("#3c3c3c"));
            priceText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#c50000"));
        } else if (selectedLocation.equals("qita")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            areaIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            areaText.setTextColor(Color.parseColor("#3c3c3c"));
            priceText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#3c3c3c"));
        }
    }

    //面积，阶段，房型
    public void initMoreListener() {
        // Size, stage and room-type choices only update their selections and marks, and none of
        // them reloads. Size row 0 is an exclusive choice, and the other size rows toggle and
        // rebuild sizeFilter after each tap.
        sizeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 clears every other size pick and sets sizeFilter to "". Tapping it again
                // keeps it selected, because this branch only re-adds it.
                if (position == 0) {
                    sizeFilter = "";
                    if (selectedSizes.isEmpty()) {
                        selectedSizes.add(sizeList.get(position).getString());
                        sizeList.get(position).setIsselect("yes");
                    } else {
                        selectedSizes.clear();
                        selectedSizes.add(sizeList.get(position).getString());
                        for (int i = 0; i < sizeList.size(); i++) {
                            sizeList.get(i).setIsselect("no");
                        }
                        sizeList.get(position).setIsselect("yes");
                    }
                } else {
                    // Picking any other row first drops row 0's label and mark, so row 0 and the
                    // specific sizes never stay selected together.
                    if (selectedSizes.contains(sizeList.get(0).getString())) {
                        sizeList.get(0).setIsselect("no");
                        selectedSizes.remove(sizeList.get(0).getString());
                    }
                    if (selectedSizes.contains(sizeList.get(position).getString())) {
                        selectedSizes.remove(sizeList.get(position).getString());
                        sizeList.get(position).setIsselect("no");
                    } else {
                        selectedSizes.add(sizeList.get(position).getString());
                        sizeList.get(position).setIsselect("yes");
                    }
                    // Labels map to numeric ranges in tap order, and only the last one has no
                    // trailing comma. For example, "50-70㎡" followed by "150㎡以上" gives
                    // "50-70,150-1000".
                    if (selectedSizes.size() > 0) {
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < selectedSizes.size(); i++) {
                            if (i == (selectedSizes.size() - 1)) {
                                if (selectedSizes.get(i).equals("50㎡以下")) {
                                    stringBuffer.append("0-50");
                                } else if (selectedSizes.get(i).equals("50-70㎡")) {
                                    stringBuffer.append("50-70");
                                } else if (selectedSizes.get(i).equals("70-90㎡")) {
                                    stringBuffer.append("70-90");
                                } else if (selectedSizes.get(i).equals("90-110㎡")) {
                                    stringBuffer.append("90-110");
                                } else if (selectedSizes.get(i).equals("110-130㎡")) {
                                    stringBuffer.append("110-130");
                                } else if (selectedSizes.get(i).equals("130-150㎡")) {
                                    stringBuffer.append("130-150");
                                } else if (selectedSizes.get(i).equals("150㎡以上")) {
                                    stringBuffer.append("150-1000");
                                }
                            } else {
                                if (selectedSizes.get(i).equals("50㎡以下")) {
                                    stringBuffer.append("0-50,");
                                } else if (selectedSizes.get(i).equals("50-70㎡")) {
                                    stringBuffer.append("50-70,");
                                } else if (selectedSizes.get(i).equals("70-90㎡")) {
                                    stringBuffer.append("70-90,");
                                } else if (selectedSizes.get(i).equals("90-110㎡")) {
                                    stringBuffer.append("90-110,");
                                } else if (selectedSizes.get(i).equals("110-130㎡")) {
                                    stringBuffer.append("110-130,");
                                } else if (selectedSizes.get(i).equals("130-150㎡")) {
                                    stringBuffer.append("130-150,");
                                } else if (selectedSizes.get(i).equals("150㎡以上")) {
                                    stringBuffer.append("150-1000,");
                                }
                            }
                        }
                        sizeFilter = stringBuffer.toString();
                    } else {
                        // With every specific size deselected, the size filter goes back to "".
                        sizeFilter = "";
                    }
                }
                sizeAdapter.setItems(sizeList);
                sizeAdapter.notifyDataSetChanged();
            }
        });
        // Plain toggle for stages. refreshList joins selectedStages into the state filter.
        stageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedStages.contains(stageList.get(position).getString())) {
                    selectedStages.remove(stageList.get(position).getString());
                    stageList.get(position).setIsselect("no");
                } else {
                    selectedStages.add(stageList.get(position).getString());
                    stageList.get(position).setIsselect("yes");
                }
                stageAdapter.setItems(stageList);
                stageAdapter.notifyDataSetChanged();
            }
        });
        // Plain toggle for room types. Only the list and the marks change here.
        roomTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedRoomTypes.contains(roomTypeList.get(position).getString())) {
                    selectedRoomTypes.remove(roomTypeList.get(position).getString());
                    roomTypeList.get(position).setIsselect("no");
                } else {
                    selectedRoomTypes.add(roomTypeList.get(position).getString());
                    roomTypeList.get(position).setIsselect("yes");
                }
                roomTypeAdapter.setItems(roomTypeList);
                roomTypeAdapter.notifyDataSetChanged();
            }
        });
    }
    /** The library's edit mode ("yes"/"no"): the rows are drawn again, with their add button only while it is on. */
    @Subscribe
    public void onEventMainThread(FapaiEventBean event) {
        // isOrder changes only when the event type is non-null. A new ProductAdapter is built on
        // the same houseList so every row is drawn again. If no adapter exists yet, the next
        // onResult creates one with the new isOrder.
        if (event.getType() != null) {
            isOrder = event.getType();
            if (productAdapter != null) listView.setAdapter(productAdapter = new ProductAdapter(houseList, this, isOrder, orderId));
        }
    }

}
