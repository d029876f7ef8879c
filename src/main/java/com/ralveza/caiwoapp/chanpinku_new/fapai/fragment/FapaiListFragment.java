/*
 * Shows a paged, pull-to-refresh list of listing rows under a row of filter tabs (status, area,
 * price, sort, more), whose drop-down panels edit string filter fields kept on the fragment.
 * Picking in the price, status or sort panel, confirming the area, custom-price or more panel,
 * pulling down, or receiving a "school" event each go through requestList. requestList copies
 * every current filter into one reused IndexRequest and asks for page one, while a pull-up asks
 * the same request for the next page. Replies come back through onResult, where the isRefreshing
 * flag set before the call decides whether rows replace or extend products. Each panel's selection
 * lives in lists of FaPaiJiaGeBaen items flagged "yes" or "no", and the panel adapters redraw from
 * those lists after every change.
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
import com.ralveza.caiwoapp.chanpinku_new.fapai.adapter.ProductFapaiRowAdapter;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.FaPaiJiaGeAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeIconAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeTextAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.IndexRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every tab, panel button and panel container, and as the
 * ResponseListener of its IndexRequest. onClick therefore dispatches on view ids, and onResult
 * dispatches on the request tag.
 */
public class FapaiListFragment  extends Fragment implements View.OnClickListener, ResponseListener {

    private View rootView;

    private LinearLayout screenLayout;       // 快速筛选布局
    /**
     * Decides what the shared priceGrid currently means. The price tabs set it to "jiage" and the
     * status tabs set it to "zhaungtai". The grid listener checks only for "jiage", so any other
     * value is handled as a status pick.
     */
    private String filterType;
    private TextView emptyText;
    private LinearLayout statusTabLayout, areaTabLayout, priceTabLayout, sortTabLayout, moreTabLayout , headerStatusTabLayout;
    private TextView statusTabText, areaTabText, priceTabText, sortTabText, moreTabText;
    private ImageView statusTabIcon, areaTabIcon, priceTabIcon, sortTabIcon, moreTabIcon;
    private LinearLayout priceFilterLayout, moreFilterLayout;
    private GridView priceGrid, sizeGrid, layoutGrid, stageGrid;
    /**
     * Selection models for the panels: each item holds its label and an isselect flag of "yes" or
     * "no" that the adapters read. priceItems and statusItems are both shown in priceGrid, and
     * whichever tab opens the panel swaps its list in with setItems.
     */
    private List<FaPaiJiaGeBaen> priceItems = new ArrayList<>(), statusItems = new ArrayList<>(), sortItems = new ArrayList<>(), areaItems = new ArrayList<>(),
            sizeItems = new ArrayList<>(), layoutItems = new ArrayList<>(), stageItems = new ArrayList<>();
    private Resources resources;
    /**
     * priceAdapter backs both the price and status panels. The other three back the more panel and
     * are created together the first time that panel opens.
     */
    private FaPaiJiaGeAdapter priceAdapter, sizeAdapter, layoutAdapter, stageAdapter;
    private LinearLayout sortLayout;
    private OrderListView sortList;
    private LinearLayout areaLayout;
    private ListView areaList;
    private EditText priceMinInput, priceMaxInput;        // 价格输入框
    private TextView priceConfirmText;          // 价格确定按钮
    private SelectTypeTextAdapter sortAdapter;  // 排序适配器
    /**
     * Created, together with its item listener, the first time the area tab opens.
     */
    private SelectTypeIconAdapter areaListAdapter;
    private TextView allAreaText, areaClearText, areaConfirmText;
    /**
     * Current request filters, which requestList copies into the request on every call. Each
     * starts empty; the toggles compare against empty and the clear actions reset to it, so empty
     * marks a filter that is not set.
     */
    private String purchaseFilter = "", minPrice = "", maxPrice = "", loanFilter = "", sizeFilter = "", statusFilter = "", sortFilter = "", areaFilter = "";
    private TextView loanText, noPurchaseText;
    private TextView moreClearText, moreConfirmText;
    /**
     * Created by the first requestList and reused for every later page and reload; onDestroy
     * cancels it and drops the reference.
     */
    private IndexRequest productRequest;
    private TextView customPriceText;
    private LinearLayout customPriceLayout;
    private RelativeLayout placeholderLayout;           // 占位布局
    private RelativeLayout headerRelativeLayout;        // 吸顶布局
    private View filterHeaderView;                      // 吸顶头部筛选
    private LinearLayout headerAreaTabLayout, headerPriceTabLayout, headerMoreTabLayout, headerSortTabLayout, headerScreenLayout;
    public List<String> selectedTags = new ArrayList<>();
    /**
     * Set to true by requestList and by the pull-down handler, and to false by the pull-up handler
     * before loadNextPage. onResult reads it to choose replace or append, and showEmpty reads it
     * to decide whether an empty reply hides the list.
     */
    private boolean isRefreshing;                           // 记录列表是否为刷新
    /**
     * Area labels ticked in the area panel, kept in tap order. They become areaFilter only when
     * the area confirm button is pressed.
     */
    private List<String> selectedAreas = new ArrayList<>();

    private PullToRefreshListView refreshList;              // 刷新
    private ListView productList;                           // 数据
    private ProductFapaiRowAdapter productAdapter;          // 适配器
    /**
     * Rows behind productList and the item click handler. A first page replaces this list with the
     * server's list object; later pages are appended to it.
     */
    private List<ProductFapaiBean.DataBeanX.DataBean> products = new ArrayList<>();   // 存放产品数据

    /**
     * Shown before each user-triggered requestList and hidden at the end of onResult.
     */
    private LoadingDialog loadingDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        resources = getResources();
        initPriceItems();        // 添加子view数据
        initMoreItems();    // 添加子view数据
    }

    // 添加价格、状态、排序数据
    public void initPriceItems() {
        String[] priceStrings = resources.getStringArray(R.array.jiage);
        for (int i = 0; i < priceStrings.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(priceStrings[i]);
            bean.setIsselect("no");
            // Price bounds are chosen by index: index 0 gives "0"/"0" and index 1 gives "0"/"200".
            // Each following index steps both bounds up by 200, ending with index 5 at
            // "800"/"1000". For example, index 2 gives "200"/"400".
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
            priceItems.add(bean);
        }

        // Status and sort items carry only a label. The value sent to the server comes from the
        // tapped position, in the grid and sort listeners.
        String[] zhuangtaiStrings = resources.getStringArray(R.array.zhuangtai);
        for (int i = 0; i < zhuangtaiStrings.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(zhuangtaiStrings[i]);
            bean.setIsselect("no");
            statusItems.add(bean);
        }

        String[] paixuStrings = resources.getStringArray(R.array.paixu);
        for (int i = 0; i < paixuStrings.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(paixuStrings[i]);
            bean.setIsselect("no");
            sortItems.add(bean);
        }
    }

    // 添加区域、面积、房型、阶段数据
    private void initMoreItems() {
        // Area labels are copied into selectedAreas unchanged and sent comma-joined, so the
        // request carries these exact strings.
        String[] areaStrings = resources.getStringArray(R.array.provinces);
        for (int i = 0; i < areaStrings.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(areaStrings[i]);
            bean.setIsselect("no");
            areaItems.add(bean);
        }

        String[] mianjiStrings = resources.getStringArray(R.array.mianji);
        for (int i = 0; i < mianjiStrings.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(mianjiStrings[i]);
            bean.setIsselect("no");
            sizeItems.add(bean);
        }

        String[] fangxingStrings = resources.getStringArray(R.array.fangxing);
        for (int i = 0; i < fangxingStrings.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(fangxingStrings[i]);
            bean.setIsselect("no");
            layoutItems.add(bean);
        }

        // Stage labels are likewise sent unchanged, comma-joined by requestList into the state
        // parameter.
        String[] jieduanStrings = resources.getStringArray(R.array.jieudan);
        for (int i = 0; i < jieduanStrings.length; i++) {
            FaPaiJiaGeBaen bean = new FaPaiJiaGeBaen();
            bean.setString(jieduanStrings[i]);
            bean.setIsselect("no");
            stageItems.add(bean);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so the root element's own layout_ attributes are
        // not turned into layout params.
        rootView = inflater.inflate(R.layout.fragment_gongyou_fapai_test2, null);
        placeholderLayout = (RelativeLayout) rootView.findViewById(R.id.test_relayout_view);        // 占位布局
        placeholderLayout.setVisibility(View.GONE);
        headerRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.view_header_Rel);        // 吸顶布局
        headerRelativeLayout.setVisibility(View.GONE);
        // The second tab row is inflated on its own. Its ids end in 2, and onClick treats them
        // like the main tabs, plus a productList.setSelection(2).
        filterHeaderView = inflater.inflate(R.layout.include_fragment_fapai_shaixuan2, null);
        headerAreaTabLayout = (LinearLayout) filterHeaderView.findViewById(R.id.fapai_fangyuan_quyu2);
        headerAreaTabLayout.setOnClickListener(this);
        headerPriceTabLayout = (LinearLayout) filterHeaderView.findViewById(R.id.fapai_fangyuan_jiage2);
        headerPriceTabLayout.setOnClickListener(this);
        headerMoreTabLayout = (LinearLayout) filterHeaderView.findViewById(R.id.fapai_fangyuan_gengduo2);
        headerMoreTabLayout.setOnClickListener(this);
        headerSortTabLayout = (LinearLayout) filterHeaderView.findViewById(R.id.fapai_fangyuan_paixu2);
        headerSortTabLayout.setOnClickListener(this);
        headerStatusTabLayout = (LinearLayout) filterHeaderView.findViewById(R.id.fapai_fangyuan_zhuangtai2);
        headerStatusTabLayout.setOnClickListener(this);
        headerScreenLayout = (LinearLayout) filterHeaderView.findViewById(R.id.home_screen_layout_fapai2);
        // The screen layout of this row starts hidden but still gets a click handler, which only
        // moves the list selection.
        headerScreenLayout.setVisibility(View.GONE);
        headerScreenLayout.setOnClickListener(this);
        loadingDialog = new LoadingDialog(getContext());

        screenLayout = (LinearLayout) rootView.findViewById(R.id.home_screen_layout_fapai);        // 快速筛选布局
        screenLayout.setVisibility(View.INVISIBLE);

        // setTabSelected recolors only the views that initTabViews binds. The panel, list and grid
        // views it relies on come from initViews.
        initViews();
        initTabViews();
        // The dialog is shown before the first request, and onResult hides it whatever the
        // outcome.
        loadingDialog.showLoading();
        requestList();                //获取房源列表
        return rootView;
    }

    // 筛选标签及价格输入
    public void initTabViews() {
        loanText = (TextView) rootView.findViewById(R.id.kedaikuan);            // 是否可贷款筛选
        loanText.setOnClickListener(this);
        moreClearText = (TextView) rootView.findViewById(R.id.gengduo_qingchu);
        moreConfirmText = (TextView) rootView.findViewById(R.id.gengduo_queding);
        moreClearText.setOnClickListener(this);
        moreConfirmText.setOnClickListener(this);

        statusTabText = (TextView) rootView.findViewById(R.id.fapai_fangyuan_zhuangtai_textview);                       // 状态标题
        statusTabIcon = (ImageView) rootView.findViewById(R.id.fapai_fangyuan_zhuangtai_icon);
        areaTabText = (TextView) rootView.findViewById(R.id.fapai_fangyuan_quyu_textview);
        areaTabIcon = (ImageView) rootView.findViewById(R.id.fapai_fangyuan_quyu_icon);
        priceTabText = (TextView) rootView.findViewById(R.id.fapai_fangyuan_jiage_textview);
        priceTabIcon = (ImageView) rootView.findViewById(R.id.fapai_fangyuan_jiage_icon);
        sortTabText = (TextView) rootView.findViewById(R.id.fapai_fangyuan_paixu_textview);
        sortTabIcon = (ImageView) rootView.findViewById(R.id.fapai_fangyuan_paixu_icon);
        moreTabText = (TextView) rootView.findViewById(R.id.fapai_fangyuan_gengduo_textview);
        moreTabIcon = (ImageView) rootView.findViewById(R.id.fapai_fangyuan_gengduo_icon);

        priceConfirmText = (TextView) rootView.findViewById(R.id.activity_jiage_queding);         // 请输入价格布局
        priceConfirmText.setOnClickListener(this);
        priceMinInput = (EditText) rootView.findViewById(R.id.activity_jiage_min);
        priceMaxInput = (EditText) rootView.findViewById(R.id.activity_jiage_max);
    }

    //获取房源列表
    public void requestList() {
        isRefreshing = true;
        if (productRequest == null) {
            productRequest = new IndexRequest(this, "xueTangGongHaiHttp2");
        }
        // Platform and type are fixed values. Every other setter is rewritten on each call, so a
        // filter that was cleared is sent as empty rather than keeping its previous value.
        productRequest.setIsPlatform("1");   // 平台
        productRequest.setFyType("2");   // 房源类型
        productRequest.setMixPrice(minPrice);
        productRequest.setMaxPrice(maxPrice);
        productRequest.setOrder(sortFilter);
        productRequest.setArea(areaFilter);
        productRequest.setFpArea(sizeFilter);
        productRequest.setIsDk(loanFilter);
        productRequest.setFpDate(statusFilter);

        // 选中的阶段以逗号拼接
        if (selectedStages != null && selectedStages.size()>0){
            StringBuffer buffer = new StringBuffer();
            for (int i=0; i<selectedStages.size(); i++){
                if (i == (selectedStages.size()-1)) {
                    buffer.append(selectedStages.get(i));
                } else {
                    buffer.append(selectedStages.get(i)+",");
                }
            }
            productRequest.setState(buffer.toString());
        }else{
            productRequest.setState("");
        }


        // The reply arrives in onResult, which also hides the dialog that the callers showed.
        productRequest.loadFirstPage();

    }


    // 列表及筛选布局
    public void initViews() {
        priceFilterLayout = (LinearLayout) rootView.findViewById(R.id.changeprice_listView_layout);
        priceFilterLayout.setOnClickListener(this);
        priceGrid = (GridView) rootView.findViewById(R.id.changeprice_listView);

        // 初始化Pulltorefresh
        refreshList = (PullToRefreshListView) rootView.findViewById(R.id.actiivty_school_seas_listview);
        refreshList.setPullLoadEnabled(true);
        refreshList.setScrollLoadEnabled(false);
        productList = refreshList.getRefreshableView();
        // A divider height of 0 removes the list's own dividers between rows.
        productList.setDividerHeight(0);

        initScrollListener();    // 滚动监听
        initItemClickListener();    // 点击监听

        emptyText = (TextView) rootView.findViewById(R.id.message_kong_textview);           // 空白布局
        emptyText.setText("暂无相关房源~");
        initRefreshListener();     // 下拉刷新 上拉加载

        sortLayout = (LinearLayout) rootView.findViewById(R.id.paixu_listView_layout);          // 排序
        sortLayout.setOnClickListener(this);
        sortList = (OrderListView) rootView.findViewById(R.id.paixu_listView);
        areaLayout = (LinearLayout) rootView.findViewById(R.id.quyu_listView_layout);           // 区域
        areaLayout.setOnClickListener(this);
        areaList = (ListView) rootView.findViewById(R.id.quyu_listView);
        allAreaText = (TextView) rootView.findViewById(R.id.quanbu_quyu);
        allAreaText.setOnClickListener(this);

        // Placed after priceGrid and sortList are found, because it sets listeners on both.
        initPriceAdapter();    // 添加价格适配器
        priceTabLayout = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_jiage);
        priceTabLayout.setOnClickListener(this);
        areaTabLayout = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_quyu);
        areaTabLayout.setOnClickListener(this);
        statusTabLayout = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_zhuangtai);
        statusTabLayout.setOnClickListener(this);

        areaClearText = (TextView) rootView.findViewById(R.id.quyu_qingchu);
        areaClearText.setOnClickListener(this);
        areaConfirmText = (TextView) rootView.findViewById(R.id.quyu_queding);
        areaConfirmText.setOnClickListener(this);

        moreTabLayout = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_gengduo);
        moreTabLayout.setOnClickListener(this);
        statusTabLayout = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_zhuangtai);
        statusTabLayout.setOnClickListener(this);
        sortTabLayout = (LinearLayout) rootView.findViewById(R.id.fapai_fangyuan_paixu);
        sortTabLayout.setOnClickListener(this);
        customPriceText = (TextView) rootView.findViewById(R.id.zidingyijiage_zidingyi);    // 自定义价格
        customPriceLayout = (LinearLayout) rootView.findViewById(R.id.zidingyijiage_layout);

        moreFilterLayout = (LinearLayout) rootView.findViewById(R.id.gengduo_listView_layout);
        moreFilterLayout.setOnClickListener(this);
        sizeGrid = (GridView) rootView.findViewById(R.id.mianji_listView);

        stageGrid = (GridView) rootView.findViewById(R.id.jieduan_listView);

        layoutGrid = (GridView) rootView.findViewById(R.id.fangxing_listView);

        noPurchaseText = (TextView) rootView.findViewById(R.id.buxiangou);
        noPurchaseText.setOnClickListener(this);

        // Placed after the size, stage and layout grids are found, because it attaches listeners
        // to all three.
        initMoreListeners();        // 更多里各项点击监听
    }

    // 滚动监听
    public void initScrollListener() {
        productList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
    }

    // 添加价格适配器
    public void initPriceAdapter() {
        if (priceAdapter == null) {
            priceAdapter = new FaPaiJiaGeAdapter(priceItems);
            priceGrid.setAdapter(priceAdapter);
            initPriceListener();        // 价格点击监听
            initSortListener();        // 排序点击监听
        }
    }

    // 排序点击监听
    public void initSortListener() {
        sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This keeps a single selection. The loop unmarks every other row first, and the
                // branch below may then unmark the tapped row as well.
                for (int j = 0; j < sortItems.size(); j++) {
                    if (j == i) {
                        sortItems.get(j).setIsselect("yes");
                    } else {
                        sortItems.get(j).setIsselect("no");
                    }
                }
                if(i==0){
                    if (sortFilter.equals("1")) {
                        sortFilter = "";
                        sortItems.get(0).setIsselect("no");
                    } else {
                        sortFilter = "1";
                    }
                }else if(i==1){
                    if (sortFilter.equals("2")) {
                        sortFilter = "";
                        sortItems.get(1).setIsselect("no");
                    } else {
                        sortFilter = "2";
                    }
                }
                else if(i==2){
                    if (sortFilter.equals("3")) {
                        sortItems.get(2).setIsselect("no");
                        sortFilter = "";
                    } else {
                        sortFilter = "3";
                    }
                }else if(i==3){
                    if (sortFilter.equals("4")) {
                        sortItems.get(3).setIsselect("no");
                        sortFilter = "";
                    } else {
                        sortFilter = "4";
                    }
                }
                // sortAdapter exists at this point because the sort list only has rows after the
                // sort tab has created it.
                sortAdapter.setItems(sortItems);
                sortAdapter.notifyDataSetChanged();
                loadingDialog.showLoading();
                requestList();
                sortLayout.setVisibility(View.GONE);
            }
        });
    }

    // 下拉刷新 上拉加载
    public void initRefreshListener() {
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                requestList();
                // The pull-down indicator is closed at once rather than when the response arrives;
                // onResult closes both indicators again through finishLoading.
                refreshList.onPullDownRefreshComplete();
            }

            // 上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // This must be cleared before loadNextPage so onResult appends instead of
                // replacing. productRequest exists here because onCreateView already called
                // requestList.
                isRefreshing = false;
                productRequest.loadNextPage();
            }
        });
    }

    // 房源点击监听
    public void initItemClickListener() {
        productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (NetUtils.hasNetwork(getActivity())) {
                    Intent intent = new Intent(getActivity()  , HouseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(products.get(i).getId()));
                    bundle.putString("showLianXiGuWen", "yes");
                    bundle.putString("lat", products.get(i).getLat());
                    bundle.putString("lot", products.get(i).getLng());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, MyApplication.designHeight);     // 进入详情
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }

    /**
     * 返回数据
     */
    @Override
    public void onResult(String result, String tag) {
            if (tag.equals("xueTangGongHaiHttp2")) {
                ProductFapaiBean fapaiBean = JsonUtils.fromJson(result, ProductFapaiBean.class);
                if (fapaiBean != null && fapaiBean.getCode().equals("1")) {
                    if (fapaiBean.getData() != null) {
                        if (fapaiBean.getData().getData() != null && !fapaiBean.getData().getData().isEmpty()) {
                            productList.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);   // 隐藏空白页提示
                            refreshList.setVisibility(View.VISIBLE);
                            // A page of fewer than 10 rows is taken as the last one: 7 rows pass
                            // false, while exactly 10 pass true. Both calls close the same two
                            // indicators.
                            if (fapaiBean.getData().getData().size() < 10) {
                                finishLoading(false);
                            } else {
                                finishLoading(true);
                            }

                            // On a refresh, products is swapped for the server's list object,
                            // which drops the earlier rows. The adapter is built the first time
                            // data arrives, and is handed the new list after that.
                            if (isRefreshing) {
                                products = fapaiBean.getData().getData();
                                if (productAdapter == null) {
                                    productAdapter = new ProductFapaiRowAdapter(products);
                                    productList.setAdapter(productAdapter);
                                } else {
                                    productAdapter.setData(products);
                                    productAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // On a next page, the rows are added after the existing ones, in
                                // server order, and the grown list is given to the adapter.
                                products.addAll(fapaiBean.getData().getData());
                                if (productAdapter == null) {
                                    productAdapter = new ProductFapaiRowAdapter(products);
                                    productList.setAdapter(productAdapter);
                                } else {
                                    productAdapter.setData(products);
                                    productAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            showEmpty();
                        }
                    } else {
                        showEmpty();
                    }
                } else {
                    showEmpty();
                }
        }
        loadingDialog.hideLoading();
    }

    // 价格/状态监听
    public void initPriceListener() {
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filterType.equals("jiage")) {
                    // Example: tapping index 3 sets min "400" and max "600", and the request sent
                    // next carries them.
                    maxPrice = priceItems.get(position).getMaxPrice();
                    minPrice = priceItems.get(position).getMixPrice();
                    // The request is sent before the marks are updated. This order is fine because
                    // requestList reads minPrice and maxPrice, not the items.
                    loadingDialog.showLoading();
                    requestList();
                    for (int i = 0; i < priceItems.size(); i++) {
                        if (i == position) {
                            priceItems.get(i).setIsselect("yes");
                        } else {
                            priceItems.get(i).setIsselect("no");
                        }
                    }
                    // The custom inputs are blanked so they don't show a range other than the
                    // chosen preset.
                    priceMaxInput.setText("");
                    priceMinInput.setText("");
                    priceAdapter.setItems(priceItems);
                } else {
                    for (int i = 0; i < statusItems.size(); i++) {
                        if (i == position) {
                            statusItems.get(i).setIsselect("yes");
                        } else {
                            statusItems.get(i).setIsselect("no");
                        }
                    }

                    // Position 0 clears statusFilter but stays marked by the loop above, so it
                    // acts as the choice for no status filter.
                    if(position==0){
                        statusFilter = "";
                    }else if(position==1){
                        if (statusFilter.equals("1")) {
                            statusFilter = "";
                            statusItems.get(1).setIsselect("no");
                        } else {
                            statusFilter = "1";
                        }
                    }else if(position==2){
                        if (statusFilter.equals("2")) {
                            statusItems.get(2).setIsselect("no");
                            statusFilter = "";
                        } else {
                            statusFilter = "2";
                        }
                    }else if(position==3){
                        if (statusFilter.equals("3")) {
                            statusItems.get(3).setIsselect("no");
                            statusFilter = "";
                        } else {
                            statusFilter = "3";
                        }
                    }else if(position==4){
                        if (statusFilter.equals("4")) {
                            statusItems.get(4).setIsselect("no");
                            statusFilter = "";
                        } else {
                            statusFilter = "4";
                        }
                    }

                    loadingDialog.showLoading();
                    requestList();
                    // The status list goes back into the shared adapter so the grid keeps showing
                    // the updated status marks.
                    priceAdapter.setItems(statusItems);
                }
                priceAdapter.notifyDataSetChanged();
                priceFilterLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * On a refresh, the list is replaced by the empty message. When a next page fails or comes
     * back empty, only the indicators are closed, so the rows already shown stay visible.
     */
    public void showEmpty() {
        if (isRefreshing) {
            // 展示没有数据界面
            emptyText.setVisibility(View.VISIBLE);
            productList.setVisibility(View.GONE);
            refreshList.setVisibility(View.GONE);
            finishLoading(false);
        } else {
            finishLoading(false);
        }

    }

    /**
     * Closes both the pull-down and pull-up indicators, whichever kind of load just ended.
     */
    private void finishLoading(boolean hasMore) {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fapai_fangyuan_gengduo2:
                productList.setSelection(2);
                areaLayout.setVisibility(View.GONE);
                priceFilterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                setTabSelected("gengduo");
                // The three more-panel adapters are created together, so a non-null sizeAdapter
                // means all three exist. The clear button relies on this, which requires the more
                // tab to have been opened once.
                if (sizeAdapter == null) {
                    sizeAdapter = new FaPaiJiaGeAdapter(sizeItems);
                    sizeGrid.setAdapter(sizeAdapter);
                    stageAdapter = new FaPaiJiaGeAdapter(stageItems);
                    stageGrid.setAdapter(stageAdapter);
                    layoutAdapter = new FaPaiJiaGeAdapter(layoutItems);
                    layoutGrid.setAdapter(layoutAdapter);
                }
                // The panel's current visibility decides whether this tap opens it or closes it.
                if (moreFilterLayout.getVisibility() == View.GONE) {
                    moreFilterLayout.setVisibility(View.VISIBLE);
                } else {
                    moreFilterLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.gengduo_listView_layout:
                setTabSelected("qita");
                moreFilterLayout.setVisibility(View.GONE);
                break;
            case R.id.fapai_fangyuan_gengduo:
                areaLayout.setVisibility(View.GONE);
                priceFilterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                setTabSelected("gengduo");
                if (sizeAdapter == null) {
                    sizeAdapter = new FaPaiJiaGeAdapter(sizeItems);
                    sizeGrid.setAdapter(sizeAdapter);
                    stageAdapter = new FaPaiJiaGeAdapter(stageItems);
                    stageGrid.setAdapter(stageAdapter);
                    layoutAdapter = new FaPaiJiaGeAdapter(layoutItems);
                    layoutGrid.setAdapter(layoutAdapter);
                }
                if (moreFilterLayout.getVisibility() == View.GONE) {
                    moreFilterLayout.setVisibility(View.VISIBLE);
                } else {
                    moreFilterLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_jiage2:
                productList.setSelection(2);
                // filterType is set before the panel shows, so the next grid tap is read as a
                // price pick.
                filterType = "jiage";
                areaLayout.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                setTabSelected("jiage");
                if (priceAdapter == null) {
                    priceAdapter = new FaPaiJiaGeAdapter(priceItems);
                    priceGrid.setAdapter(priceAdapter);
                } else {
                    // Puts priceItems back into the shared adapter, because the status tab may
                    // have put statusItems there last.
                    priceAdapter.setItems(priceItems);
                    priceAdapter.notifyDataSetChanged();
                }

                if (priceFilterLayout.getVisibility() == View.GONE) {
                    priceFilterLayout.setVisibility(View.VISIBLE);
                    // The custom price row appears only for the price panel; the status tabs hide
                    // it.
                    customPriceText.setVisibility(View.VISIBLE);
                    customPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    priceFilterLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.fapai_fangyuan_jiage:
                filterType = "jiage";
                areaLayout.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                setTabSelected("jiage");
                if (priceAdapter == null) {
                    priceAdapter = new FaPaiJiaGeAdapter(priceItems);
                    priceGrid.setAdapter(priceAdapter);
                } else {
                    priceAdapter.setItems(priceItems);
                    priceAdapter.notifyDataSetChanged();
                }

                if (priceFilterLayout.getVisibility() == View.GONE) {
                    priceFilterLayout.setVisibility(View.VISIBLE);
                    customPriceText.setVisibility(View.VISIBLE);
                    customPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    priceFilterLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.changeprice_listView_layout:
                setTabSelected("qita");
                priceFilterLayout.setVisibility(View.GONE);
                break;
            case R.id.activity_jiage_queding:
                // At least one bound is required. A missing side is filled in, min with "0" and
                // max with "99999": an empty min and a max of "500" give "0" to "500". Preset
                // marks are cleared so no preset looks active, and then page one reloads.
                if (TextUtils.isEmpty(priceMinInput.getText()) && TextUtils.isEmpty(priceMaxInput.getText())) {
                    // 请输入价格
                    ToastUtil.toastLongMessage("请输入价格");
                } else {
                    if (TextUtils.isEmpty(priceMinInput.getText())) {
                        minPrice = "0";
                    } else {
                        minPrice = priceMinInput.getText().toString();
                    }
                    if (TextUtils.isEmpty(priceMaxInput.getText())) {
                        maxPrice = "99999";
                    } else {
                        maxPrice = priceMaxInput.getText().toString();
                    }
                    for (int j = 0; j < priceItems.size(); j++) {
                        priceItems.get(j).setIsselect("no");
                    }
                    priceFilterLayout.setVisibility(View.GONE);
                    priceAdapter.setItems(priceItems);
                    priceAdapter.notifyDataSetChanged();
                    loadingDialog.showLoading();
                    requestList();
                }
                break;

            // This only moves the list selection to position 2; no filter changes.
            case R.id.home_screen_layout_fapai2:
                productList.setSelection(2);
                break;
            // The all-areas button drops every ticked area, clears areaFilter, colors its own
            // label red and reloads at once. It uses areaListAdapter, which the area tab creates.
            case R.id.quanbu_quyu:
                selectedAreas.clear();
                allAreaText.setTextColor(Color.parseColor("#c50000"));
                for (int j=0; j<areaItems.size(); j++){
                    areaItems.get(j).setIsselect("no");
                }

                areaFilter = "";
                loadingDialog.showLoading();
                requestList();
                areaListAdapter.setItems(areaItems);
                areaListAdapter.notifyDataSetChanged();
                areaLayout.setVisibility(View.GONE);
                break;
            // Clears the ticks in the panel only. areaFilter keeps its old value, and nothing is
            // requested until confirm or all-areas is pressed.
            case R.id.quyu_qingchu:
                selectedAreas.clear();
                for (int j=0; j<areaItems.size(); j++){
                    areaItems.get(j).setIsselect("no");
                }
                allAreaText.setTextColor(Color.parseColor("#3c3c3c"));
                areaListAdapter.setItems(areaItems);
                areaListAdapter.notifyDataSetChanged();
                break;
            // Joins selectedAreas in tap order: X then Y gives "X,Y". With nothing ticked,
            // areaFilter becomes empty and the area filter is dropped. The all-areas label turns
            // grey only when at least one area was ticked.
            case R.id.quyu_queding: {
                areaLayout.setVisibility(View.GONE);
                StringBuffer buffer = new StringBuffer();
                for (int j=0; j<selectedAreas.size(); j++){
                    if (j == (selectedAreas.size()-1)) {
                        buffer.append(selectedAreas.get(j));
                    } else {
                        buffer.append(selectedAreas.get(j)+",");
                    }
                }
                if (selectedAreas.size()>0){
                    allAreaText.setTextColor(Color.parseColor("#3c3c3c"));
                }
                areaFilter = buffer.toString();
                loadingDialog.showLoading();
                requestList();
                break;
            }
            // Flips loanFilter between empty and the fixed value and restyles the button. Nothing
            // is sent here; the next requestList, such as the one from the more panel's confirm,
            // carries the value.
            case R.id.kedaikuan:                                    // 可贷款点击按钮
                if (loanFilter.equals("")) {
                    loanFilter = "是";
                    loanText.setTextColor(Color.parseColor("#c50000"));
                    loanText.setBackgroundResource(R.drawable.hong_hui);
                } else {
                    loanFilter = "";
                    loanText.setTextColor(Color.parseColor("#9c9c9c"));
                    loanText.setBackgroundResource(R.drawable.genzhong_state);
                }
                break;

            case R.id.fapai_fangyuan_quyu:
                priceFilterLayout.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                setTabSelected("quyu");
                // The area list's adapter and its item listener are set up the first time the
                // panel opens.
                if (areaListAdapter == null) {
                    initAreaListener();
                    areaListAdapter = new SelectTypeIconAdapter(areaItems);
                    areaList.setAdapter(areaListAdapter);
                }
                if (areaLayout.getVisibility() == View.GONE) {
                    areaLayout.setVisibility(View.VISIBLE);
                } else {
                    areaLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.quyu_listView_layout:
                setTabSelected("qita");
                areaLayout.setVisibility(View.GONE);
                break;
            case R.id.fapai_fangyuan_quyu2:
                productList.setSelection(2);
                priceFilterLayout.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                setTabSelected("quyu");
                if (areaListAdapter == null) {
                    initAreaListener();
                    areaListAdapter = new SelectTypeIconAdapter(areaItems);
                    areaList.setAdapter(areaListAdapter);
                }
                if (areaLayout.getVisibility() == View.GONE) {
                    areaLayout.setVisibility(View.VISIBLE);
                } else {
                    areaLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_zhuangtai2:
                productList.setSelection(2);
                // Any value other than "jiage" makes the shared grid listener treat taps as status
                // picks.
                filterType = "zhaungtai";
                areaLayout.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                setTabSelected("zhuangtai");
                if (priceAdapter == null) {
                    priceAdapter = new FaPaiJiaGeAdapter(statusItems);
                    priceGrid.setAdapter(priceAdapter);
                } else {
                    priceAdapter.setItems(statusItems);
                    priceAdapter.notifyDataSetChanged();
                }

                if (priceFilterLayout.getVisibility() == View.GONE) {
                    priceFilterLayout.setVisibility(View.VISIBLE);
                    customPriceText.setVisibility(View.GONE);
                    customPriceLayout.setVisibility(View.GONE);
                } else {
                    priceFilterLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.fapai_fangyuan_zhuangtai:
                filterType = "zhaungtai";
                areaLayout.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                setTabSelected("zhuangtai");
                if (priceAdapter == null) {
                    priceAdapter = new FaPaiJiaGeAdapter(statusItems);
                    priceGrid.setAdapter(priceAdapter);
                } else {
                    priceAdapter.setItems(statusItems);
                    priceAdapter.notifyDataSetChanged();
                }

                if (priceFilterLayout.getVisibility() == View.GONE) {
                    priceFilterLayout.setVisibility(View.VISIBLE);
                    customPriceText.setVisibility(View.GONE);
                    customPriceLayout.setVisibility(View.GONE);
                } else {
                    priceFilterLayout.setVisibility(View.GONE);
                }
                break;

            // Resets the purchase, loan and size filters, clears every size, stage and layout tick
            // and refreshes their adapters, but sends nothing. The stage filter is emptied too,
            // because requestList rebuilds it from selectedStages. The more tab must have been
            // opened once so the three adapters exist.
            case R.id.gengduo_qingchu:
                purchaseFilter = "";
                loanFilter = "";
                sizeFilter = "";
                noPurchaseText.setTextColor(Color.parseColor("#9c9c9c"));
                noPurchaseText.setBackgroundResource(R.drawable.genzhong_state);
                loanText.setTextColor(Color.parseColor("#9c9c9c"));
                loanText.setBackgroundResource(R.drawable.genzhong_state);
                for (int j=0; j<sizeItems.size(); j++){
                    sizeItems.get(j).setIsselect("no");
                }
                selectedSizes.clear();
                sizeAdapter.setItems(sizeItems);
                sizeAdapter.notifyDataSetChanged();
                for (int j=0; j<stageItems.size(); j++){
                    stageItems.get(j).setIsselect("no");
                }
                selectedStages.clear();
                stageAdapter.setItems(stageItems);
                stageAdapter.notifyDataSetChanged();
                for (int j=0; j<layoutItems.size(); j++){
                    layoutItems.get(j).setIsselect("no");
                }
                selectedLayouts.clear();
                layoutAdapter.setItems(layoutItems);
                layoutAdapter.notifyDataSetChanged();
                break;

            // Sends page one with every filter as it now stands, including the loan, size and
            // stage choices made in the panel.
            case R.id.gengduo_queding:
                loadingDialog.showLoading();
                requestList();
                moreFilterLayout.setVisibility(View.GONE);
                break;

            // Flips purchaseFilter between empty and "yes" and restyles the button to match.
            case R.id.buxiangou:
                if (purchaseFilter.equals("")) {
                    purchaseFilter = "yes";
                    noPurchaseText.setTextColor(Color.parseColor("#c50000"));
                    noPurchaseText.setBackgroundResource(R.drawable.hong_hui);
                } else {
                    purchaseFilter = "";
                    noPurchaseText.setTextColor(Color.parseColor("#9c9c9c"));
                    noPurchaseText.setBackgroundResource(R.drawable.genzhong_state);
                }
                break;

            case R.id.fapai_fangyuan_paixu:
                priceFilterLayout.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                areaLayout.setVisibility(View.GONE);
                setTabSelected("paixu");
                if (priceFilterLayout.getVisibility() == View.VISIBLE) {
                    priceFilterLayout.setVisibility(View.GONE);
                }
                // The sort adapter is created the first time the sort panel opens; the sort
                // listener's adapter calls depend on it.
                if (sortAdapter == null) {
                    sortAdapter = new SelectTypeTextAdapter(sortItems);
                    sortList.setAdapter(sortAdapter);
                }
                if (sortLayout.getVisibility() == View.GONE) {
                    sortLayout.setVisibility(View.VISIBLE);
                } else {
                    sortLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.fapai_fangyuan_paixu2:
                productList.setSelection(2);
                priceFilterLayout.setVisibility(View.GONE);
                moreFilterLayout.setVisibility(View.GONE);
                areaLayout.setVisibility(View.GONE);
                setTabSelected("paixu");
                if (priceFilterLayout.getVisibility() == View.VISIBLE) {
                    priceFilterLayout.setVisibility(View.GONE);
                }
                if (sortAdapter == null) {
                    sortAdapter = new SelectTypeTextAdapter(sortItems);
                    sortList.setAdapter(sortAdapter);
                }
                if (sortLayout.getVisibility() == View.GONE) {
                    sortLayout.setVisibility(View.VISIBLE);
                } else {
                    sortLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.paixu_listView_layout:
                setTabSelected("qita");
                sortLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    // 区域点击监听
    public void initAreaListener() {
        areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 添加或取消区域的选择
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (productRequest != null) {
            productRequest.cancel();
            productRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        // products is null from here on, so the item click and onResult paths must not run after
        // onDestroy.
        if (products != null) {
            products.clear();
            products = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEventMainThread(GongHaiEventBean event) {
            if (event != null) {
                if (event.getType()!=null) {
                    if (event.getType().equals("school")) {
                        loadingDialog.showLoading();
                        requestList();
                    }

                }
            }
    }


    /**
     * @param type 选中菜单文字变色
     */
    public void setTabSelected(String type) {
        if (type.equals("zhuangtai")) {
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
        } else if (type.equals("quyu")) {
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
        } else if (type.equals("jiage")) {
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
        } else if (type.equals("paixu")) {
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
        } else if (type.equals("gengduo")) {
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
        } else if (type.equals("qita")){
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

    // 更多里各项点击监听
    private List<String> selectedSizes = new ArrayList<>();
    /**
     * Stage labels ticked in the more panel, joined by requestList into the state parameter.
     */
    private List<String> selectedStages = new ArrayList<>();
    /**
     * Layout labels ticked in the more panel; the more panel's clear button empties this list.
     */
    private List<String> selectedLayouts = new ArrayList<>();
    /**
     * Stage and layout are plain multi-select toggles. Size also rebuilds sizeFilter on every tap,
     * whereas stages are joined later in requestList. The adapter calls assume the more tab has
     * created the adapters, which it does before the grids have rows.
     */
    public void initMoreListeners() {
        sizeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 replaces every other size choice: selectedSizes ends up holding only its
                // label, only it is marked, and sizeFilter is empty. Tapping it again keeps it
                // selected.
                if (i == 0) {
                    sizeFilter = "";
                    if (selectedSizes.isEmpty()) {
                        selectedSizes.add(sizeItems.get(i).getString());
                        sizeItems.get(i).setIsselect("yes");
                    } else {
                        selectedSizes.clear();
                        selectedSizes.add(sizeItems.get(i).getString());
                        for (int j=0; j<sizeItems.size(); j++){
                            sizeItems.get(j).setIsselect("no");
                        }
                        sizeItems.get(i).setIsselect("yes");
                    }

                } else {
                    // Any other size first unticks index 0, then toggles itself.
                    if (selectedSizes.contains(sizeItems.get(0).getString())){
                        sizeItems.get(0).setIsselect("no");
                        selectedSizes.remove(sizeItems.get(0).getString());
                    }
                    if (selectedSizes.contains(sizeItems.get(i).getString())) {
                        selectedSizes.remove(sizeItems.get(i).getString());
                        sizeItems.get(i).setIsselect("no");
                    } else {
                        selectedSizes.add(sizeItems.get(i).getString());
                        sizeItems.get(i).setIsselect("yes");
                    }
                    // 面积文字转换为请求用的区间
                    if(selectedSizes.size()>0){
                        StringBuffer buffer = new StringBuffer();
                        for (int j=0; j<selectedSizes.size(); j++){
                            if (j == (selectedSizes.size()-1)) {
                                if (selectedSizes.get(j).equals("50㎡以下")){
                                    buffer.append("0-50");
                                }else if (selectedSizes.get(j).equals("50-70㎡")){
                                    buffer.append("50-70");
                                }else if (selectedSizes.get(j).equals("70-90㎡")){
                                    buffer.append("70-90");
                                }else if (selectedSizes.get(j).equals("90-110㎡")){
                                    buffer.append("90-110");
                                }else if (selectedSizes.get(j).equals("110-130㎡")){
                                    buffer.append("110-130");
                                }else if (selectedSizes.get(j).equals("130-150㎡")){
                                    buffer.append("130-150");
                                }else if (selectedSizes.get(j).equals("150㎡以上")){
                                    buffer.append("150-1000");
                                }
                            } else {
                                if (selectedSizes.get(j).equals("50㎡以下")){
                                    buffer.append("0-50"+",");
                                }else if (selectedSizes.get(j).equals("50-70㎡")){
                                    buffer.append("50-70"+",");
                                }else if (selectedSizes.get(j).equals("70-90㎡")){
                                    buffer.append("70-90"+",");
                                }else if (selectedSizes.get(j).equals("90-110㎡")){
                                    buffer.append("90-110"+",");
                                }else if (selectedSizes.get(j).equals("110-130㎡")){
                                    buffer.append("110-130"+",");
                                }else if (selectedSizes.get(j).equals("130-150㎡")){
                                    buffer.append("130-150"+",");
                                }else if (selectedSizes.get(j).equals("150㎡以上")){
                                    buffer.append("150-1000"+",");
                                }
                            }
                        }
                        sizeFilter = buffer.toString();
                    } else {
                        sizeFilter = "";
                    }
                }

                // Redraws the size grid from the updated marks.
                sizeAdapter.setItems(sizeItems);
                sizeAdapter.notifyDataSetChanged();
            }
        });

        stageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Membership is checked by label, so tapping the same stage twice removes it
                // again.
                if (selectedStages.contains(stageItems.get(i).getString())) {
                    selectedStages.remove(stageItems.get(i).getString());
                    stageItems.get(i).setIsselect("no");
                } else {
                    selectedStages.add(stageItems.get(i).getString());
                    stageItems.get(i).setIsselect("yes");
                }
                stageAdapter.setItems(stageItems);
                stageAdapter.notifyDataSetChanged();
            }
        });

        layoutGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Works the same way as stages, but the ticked layouts are kept only in
                // selectedLayouts.
                if (selectedLayouts.contains(layoutItems.get(i).getString())) {
                    selectedLayouts.remove(layoutItems.get(i).getString());
                    layoutItems.get(i).setIsselect("no");
                } else {
                    selectedLayouts.add(layoutItems.get(i).getString());
                    layoutItems.get(i).setIsselect("yes");
                }
                layoutAdapter.setItems(layoutItems);
                layoutAdapter.notifyDataSetChanged();
            }
        });
    }

}
