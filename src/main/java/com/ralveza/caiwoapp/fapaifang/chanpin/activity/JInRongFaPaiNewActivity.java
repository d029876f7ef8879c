/*
 * Shows a pull-to-refresh list of houses loaded page by page through an IndexRequest, with a
 * horizontal row of featured items from a FeaturedListRequest as the list's first header and a
 * filter bar as its second. Filter choices are kept in fields and string lists: status, area,
 * price, sort, and a more panel with size, stage, room type and two toggles. A confirming tap
 * writes them into the shared houseLoader through loadHouseList, which asks for the first page
 * again. Both requests answer through onResult, told apart by tag: a first page replaces the shown
 * houses and reloads the featured row, while a later page is appended. The filter bar exists
 * twice, once as a list header and once as a floating bar shown after both headers scroll away,
 * and both copies feed the same onClick.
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
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;
import com.ralveza.caiwoapp.app.bean.GongHaiEventBean;
import com.ralveza.caiwoapp.app.bean.ProductFapaiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.FaPaiJiaGeAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.JInRongFaPaiAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeIconAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeTextAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.TopHouseAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.FeaturedListRequest;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.IndexRequest;
import com.ralveza.caiwoapp.fapaifang.wenti.FaPaiCommonProblemActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every title-bar, tab, panel and button view it registers, and as
 * the ResponseListener that both request objects report their answers to.
 */
public class JInRongFaPaiNewActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
   private ImageView searchButton, helpButton;
   private TextView titleText;
   private ImageView backButton;
   private RelativeLayout headerLayout;
   private RelativeLayout contentLayout;
   RelativeLayout.LayoutParams contentLayoutParams;
   private LinearLayout priceLayout;                   //价格列表布局
   /**
    * Shared by the price and status panels; the tab last opened swaps the adapter's list, and
    * filterType tells the item listener which of the two lists a tap edits.
    */
   private GridView priceGrid;                    //价格列表
   private LinearLayout quyuLayout;                   //区域列表布局
   private ListView quyuList;                    //区域列表
   private LoadingDialog loadingDialog;
   private ProductFapaiBean productBean;
   private PullToRefreshListView refreshList;
   private ListView listView;
   private TextView emptyText;
   /**
    * Swapped between priceItems and statusItems by the tab handlers, so its list follows whichever
    * of the two tabs was opened last.
    */
   private FaPaiJiaGeAdapter priceAdapter;
   private FaPaiJiaGeAdapter sizeAdapter, stageAdapter, roomTypeAdapter;
   private List<FaPaiJiaGeBaen> priceItems = new ArrayList<>();
   private List<FaPaiJiaGeBaen> sizeItems = new ArrayList<>();
   /**
    * True means the next house-list answer replaces houses; it is set false only by pull-up, which
    * makes the answer append instead.
    */
   private boolean isRefresh;
   private String keyword = "";
   private JInRongFaPaiAdapter houseAdapter;
   /**
    * Set to "jiage" by the price tabs and to "zhaungtai" by the status tabs; the grid listener
    * checks only for "jiage" and treats any other value as a status tap.
    */
   private String filterType;
   private Resources resources;
   private LinearLayout moreFilterLayout;
   private LinearLayout sortLayout;
   private OrderListView sortList;
   private LinearLayout priceFilterLayout;
   private TextView customPriceText;
   private LinearLayout customPriceLayout;
   /**
    * Created on the first loadHouseList call and kept, so loadNextPage on pull-up continues with
    * the query set by the last first-page load.
    */
   private IndexRequest houseLoader;
   private List<FaPaiJiaGeBaen> statusItems = new ArrayList<>();
   private LinearLayout sortFilterLayout;
   private LinearLayout statusFilterLayout;
   /**
    * Toggled between "" and "yes" by the buxiangou control and reset to "" by the more panel's
    * clear button.
    */
   private String notPurchasedFlag = "";
   /**
    * Compared with "yes" in onCreate; "yes" preselects statusFilter "1,2", and the value is also
    * handed to the house adapter together with orderId.
    */
   private String isOrder = "no";
   private LinearLayout quyuFilterLayout;
   private TextView quyuQingchuText;
   private TextView quyuQuedingText;
   private SelectTypeTextAdapter sortAdapter;
   private List<FaPaiJiaGeBaen> sortItems = new ArrayList<>();
   private TextView moreClearText, moreConfirmText;
   private RecyclerView headerRecycler;
   private TopHouseAdapter headerAdapter;
   private FeaturedListRequest productLoader;
   private View headerView;
   private ProductFaPaiActivity parentActivity;
   public List<String> tags = new ArrayList<>();
   private LinearLayout moreLayout;               //更多 uilayout
   private TextView buxiangou;
   private View filterView;             //筛选view
   /**
    * Holds the comma-joined selected area names; it changes only on area confirm or the all-areas
    * button, not on each area tap.
    */
   private String areaFilter = "";                  //区域相关参数
   /**
    * Sent to the request as-is; a preset range copies the item's pair, and custom input copies
    * typed text, with "0" and "99999" for a blank side.
    */
   private String minPrice = "";
   private String maxPrice = "";
   private String orderId = "";

   /**
    * Empty, or "1" to "4": one above the tapped sort row, emptied again when the row already
    * active is tapped a second time.
    */
   private String sortValue = "";               //排序相关参数
   /**
    * Replaced by the response list on each first page and grown by addAll on later pages; item
    * clicks read it at the list position minus the two headers.
    */
   private List<ProductFapaiBean.DataBeanX.DataBean> houses = new ArrayList<>();       //房源列表对象
   private ImageView zhuangtaiIcon;
   private TextView zhuangtaiText;
   private ImageView quyuIcon;
   private TextView quyuText;
   private ImageView jiageIcon;
   private TextView jiageText;
   private ImageView paixuIcon;
   private TextView paixuText;
   private ImageView gengduoIcon;
   private TextView gengduoText;
   /**
    * Empty, a single "1" to "4" from the status panel, or "1,2" when started with isOrder "yes";
    * it is sent through setFpDate.
    */
   private String statusFilter = "";                    //状态 筛选
   /**
    * Either "" or "是", flipped by the kedaikuan control; it is sent through setIsDk on the next
    * load.
    */
   private String loanFilter = "";                       //贷款
   private GridView mianjiListView;                                //面积
   private GridView jieduanListView;                                 //阶段
   private GridView fangxingListView;                                //房型
   private LinearLayout shaixuanLayout;
   private TextView quanbuQuyuText;
   /**
    * Area display strings in tap order; a tap toggles membership, so no name appears twice.
    */
   private List<String> selectedAreas = new ArrayList<>();
   private SelectTypeIconAdapter areaAdapter;
   private List<FaPaiJiaGeBaen> areaItems = new ArrayList<>();
   private TextView kedaikuan;
    /**
     * Size labels taken from sizeItems; the first item, which stands for no limit, never shares
     * the list with any other label because each branch of the size listener removes the other
     * kind.
     */
    private List<String> selectedSizes = new ArrayList<>();
   /**
    * Comma-joined numeric ranges rebuilt from selectedSizes on each size tap, such as
    * "0-50,70-90"; tapping the first size item empties it.
    */
   private String sizeFilter = "";
    private TextView priceQueding;
   private EditText editMinPrice;
   private EditText editMaxPrice;
    /**
     * Stage labels in tap order; loadHouseList joins them with commas into the state parameter
     * each time it runs.
     */
    private List<String> selectedStages = new ArrayList<>();
    private List<FaPaiJiaGeBaen> stageItems = new ArrayList<>();
    /**
     * Toggled by the room type grid and emptied by the more panel's clear button.
     */
    private List<String> selectedRoomTypes = new ArrayList<>();
    private List<FaPaiJiaGeBaen> roomTypeItems = new ArrayList<>();

    /**
     * Builds the filter data before any adapter needs it, inflates both list headers before
     * initViews attaches them, wires the views, then shows the loading dialog and asks for the
     * first page.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // Paired with the unregister in onDestroy; it lets onEventMainThread receive
       // GongHaiEventBean posts while the screen exists.
       EventBus.getDefault().register(this);
        setContentView(R.layout.fragment_gongyou_fapai_test2);
        // Must be set before the two init calls below, which read their string arrays through this
        // field.
        resources = this.getResources();
       initFilterData();
        initAreaData();
        // headerView carries the featured row and filterView the in-list filter bar; initViews
        // adds them in that order as list positions 0 and 1.
        headerView = LayoutInflater.from(JInRongFaPaiNewActivity.this).inflate(R.layout.gongyou_fapai_header, null);
       filterView = LayoutInflater.from(JInRongFaPaiNewActivity.this).inflate(R.layout.include_fragment_fapai_shaixuan2, null);
       // The listeners set here go on the header copy of the filter bar; initViews later points
       // the same fields at the floating bar's views, but these header views keep their listeners.
       quyuFilterLayout = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_quyu2);
       quyuFilterLayout.setOnClickListener(this);
       priceFilterLayout = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_jiage2);
       priceFilterLayout.setOnClickListener(this);
       moreFilterLayout = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_gengduo2);
       moreFilterLayout.setOnClickListener(this);
       sortFilterLayout = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_paixu2);
       sortFilterLayout.setOnClickListener(this);
       statusFilterLayout = (LinearLayout) filterView.findViewById(R.id.fapai_fangyuan_zhuangtai2);
       statusFilterLayout.setOnClickListener(this);
       shaixuanLayout = (LinearLayout) filterView.findViewById(R.id.home_screen_layout_fapai2);
       shaixuanLayout.setOnClickListener(this);
       headerRecycler = (RecyclerView) headerView.findViewById(R.id.gongyou_fapai_header_view);
        // A horizontal manager makes the featured items scroll sideways inside the first header.
        LinearLayoutManager manager = new LinearLayoutManager(JInRongFaPaiNewActivity.this);
       manager.setOrientation(LinearLayoutManager.HORIZONTAL);
       headerRecycler.setLayoutManager(manager);
       loadingDialog = new LoadingDialog(this);
       // shaixuanLayout is reassigned here to the floating bar, so from now on the field, and the
       // scroll listener that shows and hides it, refer to the floating copy, while the header
       // copy keeps the click listener set above.
       shaixuanLayout = (LinearLayout) findViewById(R.id.home_screen_layout_fapai);
       shaixuanLayout.setVisibility(View.VISIBLE);
        initViews();
        initFilterViews();
       // The dialog is closed at the end of onResult once the first page answers.
       loadingDialog.showLoading();
        if (parentActivity !=null && parentActivity.getIntent() != null && parentActivity.getIntent().getExtras() != null) {
           if (parentActivity.getIntent().getExtras().getString("isOrder") != null) {
               isOrder = parentActivity.getIntent().getExtras().getString("isOrder");
            }
           if (parentActivity.getIntent().getExtras().getString("orderId") != null) {
               orderId = parentActivity.getIntent().getExtras().getString("orderId");
            }
           // With "yes" the first request already carries statusFilter "1,2", before the user
           // touches the status panel.
           if (isOrder.equals("yes")) {
               statusFilter = "1,2";
            }
        }
       // The answer reaches onResult under tag "xueTangGongHaiHttp2", and a non-empty first page
       // there also starts the featured-row request.
       loadHouseList();
    }


    /**
     * Fills priceItems, statusItems and sortItems from string arrays, every item starting
     * unselected. Price items get fixed bounds by index: index 0 gives 0 and 0, indexes 1 to 5
     * step by 200 from 0–200 up to 800–1000, and any later index gives 1000 and 0. For example,
     * index 3 sends min 400 and max 600.
     */
    public void initFilterData() {
        String[]jiage = resources.getStringArray(R.array.jiage);
        for (int ii = 0; ii < jiage.length; ii++) {
            FaPaiJiaGeBaen jiaGeBaen = new FaPaiJiaGeBaen();
            jiaGeBaen.setString(jiage[ii]);
           jiaGeBaen.setIsselect("no");
            if (ii == 0) {
               jiaGeBaen.setMixPrice("0");
               jiaGeBaen.setMaxPrice("0");
            }
            else if (ii == 1) {
               jiaGeBaen.setMixPrice("0");
               jiaGeBaen.setMaxPrice("200");
            }
            else if (ii == 2) {
               jiaGeBaen.setMixPrice("200");
               jiaGeBaen.setMaxPrice("400");
            }
            else if (ii == 3) {
               jiaGeBaen.setMixPrice("400");
               jiaGeBaen.setMaxPrice("600");
            }
            else if (ii == 4) {
               jiaGeBaen.setMixPrice("600");
               jiaGeBaen.setMaxPrice("800");
            }
            else if (ii == 5) {
               jiaGeBaen.setMixPrice("800");
               jiaGeBaen.setMaxPrice("1000");
            }
            else {
               jiaGeBaen.setMixPrice("1000");
               jiaGeBaen.setMaxPrice("0");
            }
           priceItems.add(jiaGeBaen);
        }
        String[] zhuangtai = resources.getStringArray(R.array.zhuangtai);
        for (int i = 0; i < zhuangtai.length; i++) {
            FaPaiJiaGeBaen statusBean = new FaPaiJiaGeBaen();
            statusBean.setString(zhuangtai[i]);
           statusBean.setIsselect("no");
           statusItems.add(statusBean);
        }
        String[] paixu = resources.getStringArray(R.array.paixu);
        for (int ii = 0; ii < paixu.length; ii++) {
            FaPaiJiaGeBaen sortBean = new FaPaiJiaGeBaen();
            sortBean.setString(paixu[ii]);
           sortBean.setIsselect("no");
           sortItems.add(sortBean);
        }
    }

    /**
     * Builds areaItems, sizeItems, roomTypeItems and stageItems from string arrays, each item
     * unselected; the array order becomes the grid position that the click listeners index into.
     */
    private void initAreaData() {
        String[]quyus = resources.getStringArray(R.array.provinces);
        for (int i = 0; i < quyus.length; i++) {
            FaPaiJiaGeBaen areaBean = new FaPaiJiaGeBaen();
            areaBean.setString(quyus[i]);
           areaBean.setIsselect("no");

           areaItems.add(areaBean);
        }
        String[] mianjis = resources.getStringArray(R.array.mianji);
        for (int i = 0; i < mianjis.length; i++) {
            FaPaiJiaGeBaen statusBean = new FaPaiJiaGeBaen();
            statusBean.setString(mianjis[i]);
           statusBean.setIsselect("no");
           sizeItems.add(statusBean);
        }
        //房型数据
        String[] fangxing = resources.getStringArray(R.array.fangxing);
        for (int i = 0; i < fangxing.length; i++) {
            FaPaiJiaGeBaen statusBean = new FaPaiJiaGeBaen();
            statusBean.setString(fangxing[i]);
           statusBean.setIsselect("no");
           roomTypeItems.add(statusBean);
        }

//阶段数据
        String[] jieduan = resources.getStringArray(R.array.jieudan);
        for (int i = 0; i < jieduan.length; i++) {
            FaPaiJiaGeBaen statusBean = new FaPaiJiaGeBaen();
            statusBean.setString(jieduan[i]);
           statusBean.setIsselect("no");
           stageItems.add(statusBean);
        }
    }

    /**
     * Looks up the floating bar's label and icon pairs that highlightFilterTab recolors, the two
     * more-panel toggles with their clear and confirm buttons, and the custom price inputs with
     * their confirm button.
     */
    public void initFilterViews() {
       kedaikuan = (TextView) findViewById(R.id.kedaikuan);
       kedaikuan.setOnClickListener(this);
       moreClearText = (TextView) findViewById(R.id.gengduo_qingchu);
       moreConfirmText = (TextView) findViewById(R.id.gengduo_queding);
       moreClearText.setOnClickListener(this);
       moreConfirmText.setOnClickListener(this);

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

       priceQueding = (TextView) findViewById(R.id.activity_jiage_queding);
       priceQueding.setOnClickListener(this);

       editMinPrice = (EditText) findViewById(R.id.activity_jiage_min);
       editMaxPrice = (EditText) findViewById(R.id.activity_jiage_max);
    }

   /**
    * This is called from onResult after each non-empty first page, so the header row reloads with
    * every list refresh. The request object is created once and reused.
    */
   public void loadProductItems() {
        isRefresh = true;
        //加载头部热门数据
        if (productLoader == null) {
           productLoader = new FeaturedListRequest(this, "xueTangGongHaiHttp");
        }
       // The answer comes back to onResult under tag "xueTangGongHaiHttp", where only a non-empty
       // list replaces the header adapter.
       productLoader.execute();
    }
    //加载房产列表
    public void loadHouseList() {
        isRefresh = true;
        if (houseLoader == null) {
           houseLoader = new IndexRequest(this, "xueTangGongHaiHttp2");
        }
       houseLoader.setIsPlatform("1");
       houseLoader.setMixPrice(minPrice);
       houseLoader.setMaxPrice(maxPrice);
       houseLoader.setOrder(sortValue);
       houseLoader.setArea(areaFilter);
       houseLoader.setFpArea(sizeFilter);
       houseLoader.setIsDk(loanFilter);
       houseLoader.setFpDate(statusFilter);
        // Joins the stage labels with commas and no trailing one, so picks A then B give "A,B"; an
        // empty list sends "".
        if (selectedStages != null && selectedStages.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < selectedStages.size(); i++) {
                if (i == selectedStages.size() - 1) {
                    buffer.append(selectedStages.get(i));
                } else {
                    buffer.append(selectedStages.get(i) + ",");
                }
            }
           houseLoader.setState(buffer.toString());
        } else {
           houseLoader.setState("");
        }
       houseLoader.loadFirstPage();
    }

    /**
     * Finds the title bar, the pull-to-refresh list and every filter panel, attaches both headers,
     * and registers this activity for their clicks. The tab fields are reassigned here to the
     * floating bar's views, after onCreate already wired the header copies.
     */
    public void initViews() {
        headerLayout =(RelativeLayout) findViewById(R.id.view_header_Rel);
       headerLayout.setVisibility(View.VISIBLE);
        backButton =(ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("法拍房");
       backButton.setOnClickListener(this);

        // The first right icon opens the common-problem screen and the second the search screen,
        // both routed through onClick.
        helpButton = (ImageView) findViewById(R.id.view_header_right_one_Img);
        searchButton = (ImageView) findViewById(R.id.view_header_right_two_Img);
       helpButton.setOnClickListener(this);
       searchButton.setOnClickListener(this);

       helpButton.setVisibility(View.VISIBLE);
       searchButton.setVisibility(View.VISIBLE);

       searchButton.setImageResource(R.drawable.home_search);
       helpButton.setImageResource(R.drawable.wenhao);

       contentLayout = (RelativeLayout) findViewById(R.id.test_relayout_view);
       contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();

       priceLayout = (LinearLayout) findViewById(R.id.changeprice_listView_layout);
       priceLayout.setOnClickListener(this);
       priceGrid = (GridView) findViewById(R.id.changeprice_listView);
       refreshList = (PullToRefreshListView) findViewById(R.id.actiivty_school_seas_listview);
       refreshList.setPullLoadEnabled(true);
       refreshList.setScrollLoadEnabled(false);
       listView = refreshList.getRefreshableView();
       listView.setDividerHeight(0);
       // headerView goes first and filterView second, so positions 0 and 1 are headers and the
       // first house sits at position 2; the click offset, the scroll threshold and every
       // setSelection(2) depend on this order. Both are added before any adapter is set, which
       // older ListView versions require.
       listView.addHeaderView(headerView);
       listView.addHeaderView(filterView);
       initScrollListener();
       initHouseClickListener();
       emptyText = (TextView) findViewById(R.id.message_kong_textview);
       initRefreshListener();
       sortLayout = (LinearLayout) findViewById(R.id.paixu_listView_layout);
       sortLayout.setOnClickListener(this);
       sortList = (OrderListView) findViewById(R.id.paixu_listView);
       quyuLayout = (LinearLayout) findViewById(R.id.quyu_listView_layout);
       quyuLayout.setOnClickListener(this);
       quyuList = (ListView) findViewById(R.id.quyu_listView);
       quanbuQuyuText = (TextView) findViewById(R.id.quanbu_quyu);
       quanbuQuyuText.setOnClickListener(this);
        // Creates priceAdapter over priceItems and wires the price-grid and sort-list item
        // listeners before any tab can be clicked.
        initPriceAdapter();
       priceFilterLayout = (LinearLayout) findViewById(R.id.fapai_fangyuan_jiage);
       priceFilterLayout.setOnClickListener(this);
       quyuFilterLayout = (LinearLayout) findViewById(R.id.fapai_fangyuan_quyu);
       quyuFilterLayout.setOnClickListener(this);
       statusFilterLayout = (LinearLayout) findViewById(R.id.fapai_fangyuan_zhuangtai);
       statusFilterLayout.setOnClickListener(this);
       quyuQingchuText = (TextView) findViewById(R.id.quyu_qingchu);
       quyuQingchuText.setOnClickListener(this);
       quyuQuedingText = (TextView) findViewById(R.id.quyu_queding);
       quyuQuedingText.setOnClickListener(this);
       moreFilterLayout = (LinearLayout) findViewById(R.id.fapai_fangyuan_gengduo);
       moreFilterLayout.setOnClickListener(this);
       statusFilterLayout = (LinearLayout) findViewById(R.id.fapai_fangyuan_zhuangtai);
       statusFilterLayout.setOnClickListener(this);
       sortFilterLayout = (LinearLayout) findViewById(R.id.fapai_fangyuan_paixu);
       sortFilterLayout.setOnClickListener(this);
       customPriceText = (TextView) findViewById(R.id.zidingyijiage_zidingyi);
       customPriceLayout = (LinearLayout) findViewById(R.id.zidingyijiage_layout);
       moreLayout = (LinearLayout) findViewById(R.id.gengduo_listView_layout);
       moreLayout.setOnClickListener(this);
       mianjiListView = (GridView) findViewById(R.id.mianji_listView);
       jieduanListView = (GridView) findViewById(R.id.jieduan_listView);
       fangxingListView = (GridView) findViewById(R.id.fangxing_listView);
       buxiangou = (TextView) findViewById(R.id.buxiangou);
       buxiangou.setOnClickListener(this);
       initSizeListeners();
    }

    /**
     * Shows the floating bar only once both headers are off screen: firstVisibleItem 2 or more
     * means positions 0 and 1 have scrolled away, while 0 or 1 means part of a header is still
     * visible.
     */
    public void initScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 两个头部滚出后显示悬浮筛选栏
                if(firstVisibleItem>1){
                   shaixuanLayout.setVisibility(View.VISIBLE);
                }
                else {
                   // INVISIBLE rather than GONE keeps the bar's space in the layout while it is
                   // hidden, so the content below does not shift when it appears.
                   shaixuanLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * The null check makes the adapter creation and both listener registrations happen once, no
     * matter how often this is called.
     */
    public void initPriceAdapter() {
        if (priceAdapter == null) {
           priceAdapter = new FaPaiJiaGeAdapter(priceItems);
            priceGrid.setAdapter(priceAdapter);
           initPriceItemListener();
           initSortListener();
        }
    }

    //    排序列表点击监听
    public void initSortListener() {
        sortList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped row first; the branch below may unmark it again when the
                // tap repeats the current sort. With sortValue "2", tapping position 1 empties
                // sortValue and leaves no row marked, while tapping position 3 sets "4".
                for (int i = 0; i < sortItems.size(); i++) {
                    if (i == position) {
                        sortItems.get(i).setIsselect("yes");
                    } else {
                        sortItems.get(i).setIsselect("no");
                    }
                }
                // Position p maps to sortValue p+1; a row past position 3 would be marked while
                // sortValue stays as it was.
                if (position == 0) {
                    if (sortValue.equals("1")) {
                        sortValue = "";
                       sortItems.get(0).setIsselect("no");
                    }
                    else {
                        sortValue = "1";
                    }
                } else if (position == 1) {
                    if (sortValue.equals("2")) {
                        sortValue = "";
                       sortItems.get(1).setIsselect("no");
                    }
                    else {
                        sortValue = "2";
                    }
                } else if (position == 2) {
                    if (sortValue.equals("3")) {
                        sortItems.get(2).setIsselect("no");
                        sortValue = "";
                    }
                    else {
                        sortValue = "3";
                    }
                } else if (position == 3) {
                    if (sortValue.equals("4")) {
                        sortItems.get(3).setIsselect("no");
                        sortValue = "";
                    }
                    else {
                        sortValue = "4";
                    }
                }
                //刷新adapter
               sortAdapter.setItems(sortItems);
               sortAdapter.notifyDataSetChanged();
               // Each sort tap reloads at once and closes the panel; the sort panel has no
               // separate confirm step.
               loadingDialog.showLoading();
               loadHouseList();
               sortLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Pull-down restarts from page one with the current filters; pull-up asks the existing
     * houseLoader for the page after the last one loaded.
     */
    public void initRefreshListener() {
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
               // The indicator is completed at once, before the response arrives, and the result
               // is handled later in onResult.
               isRefresh = true;
               loadHouseList();
               refreshList.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
               // isRefresh is false so onResult appends instead of replacing. houseLoader exists
               // because onCreate already called loadHouseList.
               isRefresh = false;
               houseLoader.loadNextPage();
            }
        });
    }

    /**
     * Opens the detail screen for a tapped house when a network is available, or shows a toast
     * otherwise. Positions 0 and 1 are the headers and do nothing; other positions map to houses
     * by subtracting 2, so position 5 opens houses.get(3).
     */
    public void initHouseClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetUtils.hasNetwork(JInRongFaPaiNewActivity.this)) {
                    // 前两项是列表头部
                    if (position == 0 || position == 1) {

                    } else {
                        Intent intent = new Intent(JInRongFaPaiNewActivity.this, HouseDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The id is sent as a string, and the longitude travels under the key
                        // "lot" next to "lat".
                        bundle.putString("id", String.valueOf(houses.get(position-2).getId()));
                        bundle.putString("showLianXiGuWen", "yes");
                        bundle.putString("lat", houses.get(position - 2).getLat());
                        bundle.putString("lot", houses.get(position - 2).getLng());
                        intent.putExtras(bundle);
                        // MyApplication.designHeight is passed as the request code for the detail
                        // screen.
                        JInRongFaPaiNewActivity.this.startActivityForResult(intent, MyApplication.designHeight);
                    }
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }

    /**
     * Both requests report here and the tag picks the branch. A featured answer with code "1" and
     * a non-empty list gets a fresh TopHouseAdapter, and anything else leaves the header row as it
     * was. The loading dialog is hidden at the end for either tag and every outcome.
     */
    @Override
    public void onResult(String result, String requestTag) {
        if (requestTag.equals("xueTangGongHaiHttp")) {
           productBean = JsonUtils.fromJson(result, ProductFapaiBean.class);
            if (productBean != null && productBean.getCode().equals("1")) {
                if (productBean.getData() != null && productBean.getData().getData() != null && !productBean.getData().getData().isEmpty()) {
                   refreshList.setVisibility(View.VISIBLE);
                   headerAdapter = new TopHouseAdapter(productBean.getData().getData(), JInRongFaPaiNewActivity.this);
                   headerRecycler.setAdapter(headerAdapter);
                }
            }
        } else if (requestTag.equals("xueTangGongHaiHttp2")) {
            ProductFapaiBean houseBean = JsonUtils.fromJson(result, ProductFapaiBean.class);
            if (houseBean != null && houseBean.getCode().equals("1")) {
                if (houseBean.getData() != null) {
                    if (houseBean.getData().getData() != null && !houseBean.getData().getData().isEmpty()) {
                       // A non-empty page shows the list and hides the empty text before the rows
                       // are placed.
                       listView.setVisibility(View.VISIBLE);
                       emptyText.setVisibility(View.GONE);
                       refreshList.setVisibility(View.VISIBLE);
                        // Fewer than 10 rows and 10 or more take separate calls, and each call
                        // completes both pull indicators.
                        if (houseBean.getData().getData().size() < 10) {
                            finishRefreshing(false);
                        } else {
                            finishRefreshing(true);
                        }
                        // A first page reloads the featured row and takes the response list itself
                        // as houses; the adapter is built on the first non-empty answer and fed
                        // through setItems after that.
                        if (isRefresh) {
                           loadProductItems();
                           houses = houseBean.getData().getData();
                            if (houseAdapter == null) {
                               houseAdapter = new JInRongFaPaiAdapter(houses, JInRongFaPaiNewActivity.this, isOrder, orderId);
                                listView.setAdapter(houseAdapter);
                            } else {
                               houseAdapter.setItems(houses);
                               houseAdapter.notifyDataSetChanged();
                            }
                        } else {
                           // A later page is added to the end of houses, the same list the adapter
                           // was given, and then handed over again through setItems so the new
                           // rows show.
                           houses.addAll(houseBean.getData().getData());
                            if (houseAdapter == null) {
                               houseAdapter = new JInRongFaPaiAdapter(houses, JInRongFaPaiNewActivity.this, isOrder, orderId);
                                listView.setAdapter(houseAdapter);
                            } else {
                               houseAdapter.setItems(houses);
                               houseAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                       // Empty or missing data leaves the rows already on screen in place and only
                       // completes the pull indicators.
                       showEmptyState();
                    }
                } else {
                   showEmptyState();
                }
            } else {
               showEmptyState();
            }
        }
       // Pairs with the showLoading calls made before each load, so the dialog closes whichever
       // request answers and whether it failed or not.
       loadingDialog.hideLoading();
    }

    //价格item点击监听
    public void initPriceItemListener() {
        // One listener serves both uses of priceGrid: with filterType "jiage" a tap applies that
        // price range, and otherwise it toggles a status. Either way the list reloads and the
        // panel closes.
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (filterType.equals("jiage")) {
                    // Tapping index 2 sends min "200" and max "400", while index 0 sends "0" and
                    // "0".
                    maxPrice = priceItems.get(position).getMaxPrice();
                    minPrice = priceItems.get(position).getMixPrice();
                   loadingDialog.showLoading();
                   loadHouseList();
//                    规则： 用户点击价格筛选栏中的某个选项时，自定义价格栏置为默认值
                    for (int i = 0; i < priceItems.size(); i++) {
                        if (i == position) {
                            priceItems.get(i).setIsselect("yes");
                        }
                        else {
                            priceItems.get(i).setIsselect("no");
                        }
                    }
                   // Emptying both inputs keeps the custom row from showing a range that no longer
                   // matches the preset just picked.
                   editMaxPrice.setText("");
                   editMinPrice.setText("");
                   priceAdapter.setItems(priceItems);
                }
                else {
                    for (int i = 0; i < statusItems.size(); i++) {
                        if (i == position) {
                            statusItems.get(i).setIsselect("yes");
                        }
                        else {
                            statusItems.get(i).setIsselect("no");
                        }
                    }
                    //选择状态不限
                    if (position == 0) {
                        statusFilter = "";
                    }
                    else if (position == 1) {
                        if (statusFilter.equals("1")) {
                            statusFilter = "";
                           statusItems.get(1).setIsselect("no");
                        }
                        else {
                            statusFilter = "1";
                        }
                    }
                    else if (position == 2) {
                        if (statusFilter.equals("2")) {
                           statusItems.get(2).setIsselect("no");
                            statusFilter = "";
                        }
                        else {
                            statusFilter = "2";
                        }
                    }
                    else if (position == 3) {
                        if (statusFilter.equals("3")) {
                           statusItems.get(3).setIsselect("no");
                            statusFilter = "";
                        } else {
                            statusFilter = "3";
                        }
                    }
                    else if (position == 4) {
                        if (statusFilter.equals("4")) {
                           statusItems.get(4).setIsselect("no");
                           statusFilter = "";
                        } else {
                           statusFilter = "4";
                        }
                    }
                   loadingDialog.showLoading();
                   loadHouseList();
                   // The request was already built with the new statusFilter above; this only
                   // refreshes the grid's marks.
                   priceAdapter.setItems(statusItems);
                }
               priceAdapter.notifyDataSetChanged();
               priceLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Completes the pull indicators whether or not the load was a first page; the empty text is
     * not shown from here.
     */
    public void showEmptyState() {
        if (isRefresh) {
            finishRefreshing(false);
        } else {
            finishRefreshing(false);
        }
    }
    /**
     * Ends both the pull-down and pull-up indicators, so whichever gesture started the load stops.
     */
    private void finishRefreshing(boolean state) {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
    }

    /**
     * Handles the title bar, both filter bars, the panels and their buttons. Opening one panel
     * hides the others first, each tab toggles its own panel, and tapping a panel's background
     * container resets the tab colors and closes it. Only confirming actions and the all-areas
     * option reload.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                this.finish();
                break;
            case R.id.view_header_right_one_Img:
                //   跳转到法拍房常见问题界面
               startActivity(new Intent(JInRongFaPaiNewActivity.this, FaPaiCommonProblemActivity.class));
                break;
            case R.id.view_header_right_two_Img:
                //    跳转到法拍房搜索页面
               startActivity(new Intent(JInRongFaPaiNewActivity.this, ProductFaPaiSearchActivity.class));
                break;
            // Custom price confirm: with both inputs empty it shows a toast and keeps the old
            // range. One blank side is filled in, so min 300 with no max sends "300" to "99999".
            // Every preset is unmarked, because the range is no longer one of them.
            case R.id.activity_jiage_queding:
               if (TextUtils.isEmpty(editMinPrice.getText()) && TextUtils.isEmpty(editMaxPrice.getText())) {
                   ToastUtil.toastLongMessage("请输入价格");

               }
               else {
                   if (TextUtils.isEmpty(editMinPrice.getText())) {
                       minPrice = "0";
                   }
                   else {
                       minPrice = editMinPrice.getText().toString();
                   }
                   if (TextUtils.isEmpty(editMaxPrice.getText())) {
                       maxPrice = "99999";
                   }
                   else {
                       maxPrice = editMaxPrice.getText().toString();
                   }
                   for (int i = 0; i < priceItems.size(); i++) {
                       priceItems.get(i).setIsselect("no");
                   }
                   priceLayout.setVisibility(View.GONE);
                   //刷新adapter
                   priceAdapter.setItems(priceItems);
                   priceAdapter.notifyDataSetChanged();
                   loadingDialog.showLoading();
                   loadHouseList();
               }

                break;
            // Tapping the price panel's background closes it and returns every tab to its
            // unselected look.
            case R.id.changeprice_listView_layout:
               highlightFilterTab("qita");
               priceLayout.setVisibility(View.GONE);
                break;
            // Area tab on the floating bar: closes the other panels, creates areaAdapter and its
            // item listener the first time, then toggles the area panel.
            case R.id.fapai_fangyuan_quyu:
               priceLayout.setVisibility(View.GONE);
               moreLayout.setVisibility(View.GONE);
               sortLayout.setVisibility(View.GONE);
//               筛选高亮显示
               highlightFilterTab("quyu");
                //区域筛选布局可见性切换
                if (areaAdapter == null) {
                   initAreaListener();
                   areaAdapter = new SelectTypeIconAdapter(areaItems);
                   quyuList.setAdapter(areaAdapter);
                }
                if (quyuLayout.getVisibility() == View.GONE) {
                   quyuLayout.setVisibility(View.VISIBLE);
                }
                else {
                   quyuLayout.setVisibility(View.GONE);
                }
                break;
            // The same action from the header copy first jumps to position 2, pushing both headers
            // off screen so the floating bar takes over.
            case R.id.fapai_fangyuan_quyu2:
                //筛选列表跳转至顶部
               listView.setSelection(2);
               priceLayout.setVisibility(View.GONE);
               moreLayout.setVisibility(View.GONE);
               sortLayout.setVisibility(View.GONE);
//               筛选高亮显示
               highlightFilterTab("quyu");
                //区域筛选布局可见性切换
                if (areaAdapter == null) {
                   initAreaListener();
                   areaAdapter = new SelectTypeIconAdapter(areaItems);
                   quyuList.setAdapter(areaAdapter);
                }

                if (quyuLayout.getVisibility() == View.GONE) {

                   quyuLayout.setVisibility(View.VISIBLE);
                }
                else {

                   quyuLayout.setVisibility(View.GONE);
                }
                break;
            // Status tab: points the shared grid at statusItems and hides the custom price row,
            // which only the price tabs show.
            case R.id.fapai_fangyuan_zhuangtai:
               filterType = "zhaungtai";
               quyuLayout.setVisibility(View.GONE);
               moreLayout.setVisibility(View.GONE);
               sortLayout.setVisibility(View.GONE);
//               筛选高亮显示
               highlightFilterTab("zhuangtai");
                //状态筛选布局可见性切换
                if (priceAdapter == null) {
                   priceAdapter = new FaPaiJiaGeAdapter(statusItems);
                   priceGrid.setAdapter(priceAdapter);
                }
                else {
                   priceAdapter.setItems(statusItems);
                   priceAdapter.notifyDataSetChanged();
                }
                if (priceLayout.getVisibility() == View.GONE) {
                   customPriceText.setVisibility(View.GONE);
                   customPriceLayout.setVisibility(View.GONE);
                   priceLayout.setVisibility(View.VISIBLE);
                }
                else {
                   priceLayout.setVisibility(View.GONE);
                }
                break;
            // Header copy of the status tab: jumps to the first house so the floating bar shows,
            // then does the same as the floating status tab.
            case R.id.fapai_fangyuan_zhuangtai2:
                //筛选列表跳转至顶部
               listView.setSelection(2);
               filterType = "zhaungtai";
               quyuLayout.setVisibility(View.GONE);
               moreLayout.setVisibility(View.GONE);
               sortLayout.setVisibility(View.GONE);
//               筛选高亮显示
               highlightFilterTab("zhuangtai");
                //状态筛选布局可见性切换
                if (priceAdapter == null) {
                   priceAdapter = new FaPaiJiaGeAdapter(statusItems);
                   priceGrid.setAdapter(priceAdapter);
                }
                else {
                   priceAdapter.setItems(statusItems);
                   priceAdapter.notifyDataSetChanged();
                }
                if (priceLayout.getVisibility() == View.GONE) {
                   customPriceText.setVisibility(View.GONE);
                   customPriceLayout.setVisibility(View.GONE);
                   priceLayout.setVisibility(View.VISIBLE);
                }
                else {
                   priceLayout.setVisibility(View.GONE);
                }
                break;
                // Header copy of the price tab: jumps to the first house, points the shared grid
                // back at priceItems and shows the custom price row.
                case R.id.fapai_fangyuan_jiage2:
                    //筛选列表跳转至顶部
                    listView.setSelection(2);
                   filterType = "jiage";
                   quyuLayout.setVisibility(View.GONE);
                   moreLayout.setVisibility(View.GONE);
                   sortLayout.setVisibility(View.GONE);
//               筛选高亮显示
                   highlightFilterTab("jiage");
                    //价格筛选布局可见性切换
                    if (priceAdapter == null) {
                       priceAdapter = new FaPaiJiaGeAdapter(priceItems);
                       priceGrid.setAdapter(priceAdapter);
                    }
                    else {
                       priceAdapter.setItems(priceItems);
                       priceAdapter.notifyDataSetChanged();
                    }
                    if (priceLayout.getVisibility() == View.GONE) {
                       customPriceText.setVisibility(View.VISIBLE);
                       customPriceLayout.setVisibility(View.VISIBLE);
                       priceLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                       priceLayout.setVisibility(View.GONE);
                    }
                    break;
            // Sort tab: closes the other panels, creates the sort adapter over sortItems the first
            // time, then toggles the sort panel.
            case R.id.fapai_fangyuan_paixu:
               priceLayout.setVisibility(View.GONE);
               moreLayout.setVisibility(View.GONE);
               sortLayout.setVisibility(View.GONE);
//               筛选高亮显示
               highlightFilterTab("paixu");
                if (priceLayout.getVisibility() == View.VISIBLE) {
                   priceLayout.setVisibility(View.GONE);
                }


                if (sortAdapter  == null) {
                   sortAdapter = new SelectTypeTextAdapter(sortItems);
                   sortList.setAdapter(sortAdapter);
                }
                if (sortLayout.getVisibility() == View.GONE) {
                   sortLayout.setVisibility(View.VISIBLE);
                }
                else {
                   sortLayout.setVisibility(View.GONE);
                }
                break;
            // Header copy of the sort tab, preceded by the same jump to position 2 as the other
            // header-bar tabs.
            case R.id.fapai_fangyuan_paixu2:
                //筛选列表跳转至顶部
               listView.setSelection(2);
               priceLayout.setVisibility(View.GONE);
               moreLayout.setVisibility(View.GONE);
               sortLayout.setVisibility(View.GONE);
//               筛选高亮显示
               highlightFilterTab("paixu");
                if (priceLayout.getVisibility() == View.VISIBLE) {
                   priceLayout.setVisibility(View.GONE);
                }

                if (sortAdapter  == null) {
                   sortAdapter = new SelectTypeTextAdapter(sortItems);
                   sortList.setAdapter(sortAdapter);
                }
                if (sortLayout.getVisibility() == View.GONE) {

                   sortLayout.setVisibility(View.VISIBLE);
                }
                else {

                   sortLayout.setVisibility(View.GONE);
                }
                break;
            // More tab: the size, stage and room type adapters are created together on the first
            // open and kept, so their grids keep their marks between openings.
            case R.id.fapai_fangyuan_gengduo:
               quyuLayout.setVisibility(View.GONE);
               priceLayout.setVisibility(View.GONE);
               sortLayout.setVisibility(View.GONE);
//               筛选高亮显示
               highlightFilterTab("gengduo");
                if (sizeAdapter == null) {
                   sizeAdapter = new FaPaiJiaGeAdapter(sizeItems);
                   mianjiListView.setAdapter(sizeAdapter);
                   stageAdapter = new FaPaiJiaGeAdapter(stageItems);
                   jieduanListView.setAdapter(stageAdapter);
                   roomTypeAdapter = new FaPaiJiaGeAdapter(roomTypeItems);
                   fangxingListView.setAdapter(roomTypeAdapter);

                }
                if (moreLayout.getVisibility() == View.GONE) {
                   moreLayout.setVisibility(View.VISIBLE);
                }
                else {
                   moreLayout.setVisibility(View.GONE);
                }
                break;
            // Header copy of the more tab, preceded by the jump to position 2.
            case R.id.fapai_fangyuan_gengduo2:
                //筛选列表跳转至顶部
               listView.setSelection(2);
               quyuLayout.setVisibility(View.GONE);
               priceLayout.setVisibility(View.GONE);
               sortLayout.setVisibility(View.GONE);
//               筛选高亮显示
               highlightFilterTab("gengduo");
                if (sizeAdapter == null) {
                   sizeAdapter = new FaPaiJiaGeAdapter(sizeItems);
                   mianjiListView.setAdapter(sizeAdapter);
                   stageAdapter = new FaPaiJiaGeAdapter(stageItems);
                   jieduanListView.setAdapter(stageAdapter);
                   roomTypeAdapter = new FaPaiJiaGeAdapter(roomTypeItems);
                   fangxingListView.setAdapter(roomTypeAdapter);
                }
                if (moreLayout.getVisibility() == View.GONE) {
                   moreLayout.setVisibility(View.VISIBLE);
                }
                else {
                   moreLayout.setVisibility(View.GONE);
                }
                break;
            // Price tab on the floating bar: sets filterType so grid taps edit price ranges, and
            // shows the custom price row with the grid.
            case R.id.fapai_fangyuan_jiage:
               filterType = "jiage";
               quyuLayout.setVisibility(View.GONE);
               moreLayout.setVisibility(View.GONE);
               sortLayout.setVisibility(View.GONE);
//               筛选高亮显示
               highlightFilterTab("jiage");
                //价格筛选布局可见性切换
                if (priceAdapter == null) {
                   priceAdapter = new FaPaiJiaGeAdapter(priceItems);
                   priceGrid.setAdapter(priceAdapter);
                }
                else {
                   priceAdapter.setItems(priceItems);
                   priceAdapter.notifyDataSetChanged();
                }
                if (priceLayout.getVisibility() == View.GONE) {
                   customPriceText.setVisibility(View.VISIBLE);
                   customPriceLayout.setVisibility(View.VISIBLE);
                   priceLayout.setVisibility(View.VISIBLE);
                }
                else {
                   priceLayout.setVisibility(View.GONE);
                }
                break;
            // Flips loanFilter between "" and "是" and recolors the control to match; the new value
            // goes out with the next load.
            case R.id.kedaikuan:
//                可贷款
                if (loanFilter.equals("")) {
                   loanFilter = "是";
                   kedaikuan.setTextColor(Color.parseColor("#c50000"));
                   kedaikuan.setBackgroundResource(R.drawable.hong_hui);
                }
                else {
                   loanFilter = "";
                   kedaikuan.setTextColor(Color.parseColor("#9c9c9c"));
                   kedaikuan.setBackgroundResource(R.drawable.genzhong_state);
                }
                break;
            // All areas: clears the selection, empties areaFilter and reloads at once, marking
            // this option red until specific areas are confirmed.
            case R.id.quanbu_quyu:
                selectedAreas.clear();
                quanbuQuyuText.setTextColor(Color.parseColor("#c50000"));
                for (int i = 0; i < areaItems.size(); i++) {
                   areaItems.get(i).setIsselect("no");
                }
                areaFilter = "";
                loadingDialog.showLoading();
                loadHouseList();
                areaAdapter.setItems(areaItems);
                areaAdapter.notifyDataSetChanged();
               quyuLayout.setVisibility(View.GONE);
                break;
            // Tapping the area panel's background closes it and resets the tab highlight without
            // sending anything.
            case R.id.quyu_listView_layout:
                highlightFilterTab("qita");
               quyuLayout.setVisibility(View.GONE);
                break;
            case R.id.quyu_qingchu:
//                区域清除
               selectedAreas.clear();
                for (int i = 0; i < areaItems.size(); i++) {
                   areaItems.get(i).setIsselect("no");
                }
               quanbuQuyuText.setTextColor(Color.parseColor("#3c3c3c"));
               areaAdapter.setItems(areaItems);
               areaAdapter.notifyDataSetChanged();
                break;
            case R.id.quyu_queding:
                //区域确定布局不可见
               quyuLayout.setVisibility(View.GONE);
               // Joins the selected names with commas and no trailing one, so picks A then B give
               // "A,B"; an empty selection gives "", the same value the all-areas option sets.
               StringBuffer buffer = new StringBuffer();
               for (int i = 0; i < selectedAreas.size(); i++) {
                    if (i == (selectedAreas.size() - 1)) {
                        buffer.append(selectedAreas.get(i));
                    }
                    else {
                        buffer.append(selectedAreas.get(i) + ",");
                    }
                }
                // The all-areas option turns grey again once at least one specific area is
                // confirmed.
                if (selectedAreas.size() > 0) {
                   quanbuQuyuText.setTextColor(Color.parseColor("#3c3c3c"));
                }
               areaFilter = buffer.toString();
               loadingDialog.showLoading();
               loadHouseList();
                break;
            case R.id.paixu_listView_layout:
                highlightFilterTab("qita");
               sortLayout.setVisibility(View.GONE);
                break;
            case R.id.gengduo_listView_layout:
                highlightFilterTab("qita");
               moreLayout.setVisibility(View.GONE);
                break;
            // Confirm sends the size, stage, loan and status values already stored in fields; size
            // and stage taps themselves send nothing.
            case R.id.gengduo_queding:
//                加载房源列表
               loadingDialog.showLoading();
               loadHouseList();
               moreLayout.setVisibility(View.GONE);
                break;
            // Resets both toggles and every size, stage and room type mark and list without
            // reloading.
            case R.id.gengduo_qingchu:
                notPurchasedFlag = "";
               loanFilter = "";
               buxiangou.setTextColor(Color.parseColor("#9c9c9c"));
               buxiangou.setBackgroundResource(R.drawable.genzhong_state);
               kedaikuan.setTextColor(Color.parseColor("#9c9c9c"));
               kedaikuan.setBackgroundResource(R.drawable.genzhong_state);
                for (int i = 0; i < sizeItems.size(); i++) {
                   sizeItems.get(i).setIsselect("no");
                }
               selectedSizes.clear();
               sizeAdapter.setItems(sizeItems);
               sizeAdapter.notifyDataSetChanged();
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
            // Flips notPurchasedFlag between "" and "yes" and recolors the control to match.
            case R.id.buxiangou:
                if (notPurchasedFlag.equals("")) {
                   notPurchasedFlag = "yes";
                   buxiangou.setTextColor(Color.parseColor("#c50000"));
                   buxiangou.setBackgroundResource(R.drawable.hong_hui);
                }
                else {
                   notPurchasedFlag = "";
                   buxiangou.setTextColor(Color.parseColor("#9c9c9c"));
                   buxiangou.setBackgroundResource(R.drawable.genzhong_state);
                }
                break;
            // Tapping the header bar's own background only jumps the list to the first house.
            case R.id.home_screen_layout_fapai2:
                //筛选列表跳转至顶部
               listView.setSelection(2);
                break;
            default:

                break;
        }

    }

    /**
     * Each tap toggles the area's name in selectedAreas and its mark; nothing is sent until area
     * confirm.
     */
    public void initAreaListener() {
        quyuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedAreas.contains(areaItems.get(position).getString())) {
                    selectedAreas.remove(areaItems.get(position).getString());
                    areaItems.get(position).setIsselect("no");
                }
                else {
                    selectedAreas.add(areaItems.get(position).getString());
                    areaItems.get(position).setIsselect("yes");
                }
               areaAdapter.setItems(areaItems);
               areaAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
       EventBus.getDefault().unregister(this);
        if (productLoader != null) {
           productLoader.cancel();
           productLoader = null;
        }
        if (loadingDialog != null) {
           loadingDialog.hideLoading();
           loadingDialog = null;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Reloads the first page with the current filters and shows the dialog when an event of type
     * "school" is posted.
     */
    @Subscribe
    public void onEventMainThread(GongHaiEventBean event) {
        if (event!=null && event.getType()!=null && event.getType().equals("school")) {
           loadingDialog.showLoading();
           loadHouseList();
        }
    }
    /**
     * Colors one of the five floating-bar tabs red with the selected icon and the other four grey
     * with the default icon. "qita" resets all five, and any other unknown type changes nothing.
     */
    public void highlightFilterTab(String type) {
        if (type.equals("zhuangtai")) {
            //状态筛选高亮显示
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
        }
        else if (type.equals("quyu")) {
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
        }
        else if (type.equals("jiage")) {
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
        }
        else if (type.equals("paixu")) {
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
        }
        else if (type.equals("gengduo")) {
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
        }
        else if (type.equals("qita")) {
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
     * Wires the three grids in the more panel. Size taps rebuild sizeFilter at once, while stage
     * and room type taps only update their selection lists and marks.
     */
    public void initSizeListeners() {
        mianjiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 第一项为不限，与其它面积互斥
                if (i == 0) {
                   // The first item empties sizeFilter and becomes the only selection, and tapping
                   // it again keeps it selected rather than toggling it off.
                   sizeFilter = "";
                    if (selectedSizes.isEmpty()) {
                       selectedSizes.add(sizeItems.get(i).getString());
                       sizeItems.get(i).setIsselect("yes");
                    } else {
                       selectedSizes.clear();
                       selectedSizes.add(sizeItems.get(i).getString());

                        for (int ii = 0; ii < sizeItems.size(); ii++) {
                           sizeItems.get(ii).setIsselect("no");
                        }
                       sizeItems.get(i).setIsselect("yes");
                    }
                } else {
                    // A specific size first drops the no-limit item, then toggles itself in or
                    // out.
                    if (selectedSizes.contains(sizeItems.get(0).getString())) {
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

                    // Each label maps to a numeric range, and all but the last get a trailing
                    // comma; picking "50㎡以下" then "150㎡以上" gives "0-50,150-1000".
                    if (selectedSizes.size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        for (int j = 0; j < selectedSizes.size(); j++) {
                            if (j == selectedSizes.size() - 1) {
                                if (selectedSizes.get(j).equals("50㎡以下")) {
                                    buffer.append("0-50");
                                } else if (selectedSizes.get(j).equals("50-70㎡")) {
                                    buffer.append("50-70");
                                } else if (selectedSizes.get(j).equals("70-90㎡")) {
                                    buffer.append("70-90");
                                } else if (selectedSizes.get(j).equals("90-110㎡")) {
                                    buffer.append("90-110");
                                } else if (selectedSizes.get(j).equals("110-130㎡")) {
                                    buffer.append("110-130");
                                } else if (selectedSizes.get(j).equals("130-150㎡")) {
                                    buffer.append("130-150");
                                } else if (selectedSizes.get(j).equals("150㎡以上")) {
                                    buffer.append("150-1000");
                                }
                            } else {
                                if (selectedSizes.get(j).equals("50㎡以下")) {
                                    buffer.append("0-50,");
                                } else if (selectedSizes.get(j).equals("50-70㎡")) {
                                    buffer.append("50-70,");
                                } else if (selectedSizes.get(j).equals("70-90㎡")) {
                                    buffer.append("70-90,");
                                } else if (selectedSizes.get(j).equals("90-110㎡")) {
                                    buffer.append("90-110,");
                                } else if (selectedSizes.get(j).equals("110-130㎡")) {
                                    buffer.append("110-130,");
                                } else if (selectedSizes.get(j).equals("130-150㎡")) {
                                    buffer.append("130-150,");
                                } else if (selectedSizes.get(j).equals("150㎡以上")) {
                                    buffer.append("150-1000,");
                                }
                            }
                        }
                       sizeFilter = buffer.toString();
                    }
                }
               sizeAdapter.setItems(sizeItems);
               sizeAdapter.notifyDataSetChanged();
            }
        });

        // Stage taps toggle membership in selectedStages, and loadHouseList joins that list into
        // the state parameter.
        jieduanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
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

        // Room type taps toggle membership in selectedRoomTypes and the item's mark.
        fangxingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (selectedRoomTypes.contains(roomTypeItems.get(i).getString())) {
                   selectedRoomTypes.remove(roomTypeItems.get(i).getString());
                    roomTypeItems.get(i).setIsselect("no");
                } else {
                   selectedRoomTypes.add(roomTypeItems.get(i).getString());
                    roomTypeItems.get(i).setIsselect("yes");
                }
               roomTypeAdapter.setItems(roomTypeItems);
               roomTypeAdapter.notifyDataSetChanged();
            }
        });
    }
}
