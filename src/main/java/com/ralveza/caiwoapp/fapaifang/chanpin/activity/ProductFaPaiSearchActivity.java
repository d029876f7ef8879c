/*
 * Shows a list of listings found by keyword, with overlay filter panels and paging. A search or
 * sort pick calls requestHouses, which sends a paged IndexRequest. onResult then replaces or
 * extends the list, or shows an empty message, depending on isPullDownRefresh. Each filter panel
 * shows FaPaiJiaGeBaen options whose isselect value ("yes"/"no") drives their highlighting, and
 * picks are also kept in string lists and flag fields. onCreate must build the option lists before
 * the adapters that show them. An EventBus message whose type is "finish" makes the screen return
 * a result and close the next time it resumes.
 */
package com.ralveza.caiwoapp.fapaifang.chanpin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FaPaiAddFangAnBean;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;
import com.ralveza.caiwoapp.app.bean.ProductFapaiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.FaPaiJiaGeAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.ProductFaPaiAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeIconAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeTextAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.request.IndexRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the tab bar and panel buttons, and receives network replies
 * in onResult, where they are matched by the tag given to IndexRequest.
 */
public class ProductFaPaiSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener{

    /**
     * Search text copied into the request by requestHouses; it stays empty until the user submits
     * a search from the keyboard, so a pull-down before that sends an empty keyword.
     */
    private String keyword="";

    //价格List
    private List<FaPaiJiaGeBaen> jiageEntityList = new ArrayList<>();
    //状态List
    private List<FaPaiJiaGeBaen> zhuangtaiEntityList = new ArrayList<>();
    //排序List
    private List<FaPaiJiaGeBaen> paixuEntityList = new ArrayList<>();
    //全部区域List
    private List<FaPaiJiaGeBaen> quanbuquyuEntityList = new ArrayList<>();
    //面积list
    private List<FaPaiJiaGeBaen> mianjiEntityList = new ArrayList<>();
    //户型List
    private List<FaPaiJiaGeBaen> fangxingEntityList = new ArrayList<>();
    //阶段List
    private List<FaPaiJiaGeBaen> jiedanEntityList = new ArrayList<>();
    //布限购
    private String xiangouFlag="";
    //可贷款
    private String daikuanFlag="";

    //是否要选择方案
    private String isOrder = "no";
    // 方案id
    private String typeOrder = "";
    //status
    private String zhuangtaiString = "";
    //type
    private String typeString = "1";

    /**
     * 初始化项视图
     */
    private TextView quyuqinghcu;
    /**
     * Confirm button of the area panel; its click only closes the panel, since area picks are
     * stored as soon as each row is tapped.
     */
    private TextView quyudingdingui;
    /**
     * Tab that opens the more panel holding the size, stage and room type grids plus the two
     * toggle chips.
     */
    private LinearLayout fapai_fangyuan_gengduo;
    /**
     * The three more-panel grids get their adapters the first time the more tab is opened, not in
     * initViews, but their item listeners are attached in initViews through setupFilterClicks.
     */
    private GridView mianji_listView;
    private GridView jieduan_listView;
    private GridView fangxing_listView;
    /**
     * Toggle chip whose on/off state lives in xiangouFlag; its colours are set by hand in onClick
     * rather than through an option list.
     */
    private TextView xiangou;
    /**
     * Hidden in initViews and not made visible anywhere in this class.
     */
    private LinearLayout screenLayout;
    /**
     * Toggle chip whose on/off state lives in daikuanFlag, switched between "" and "是" in onClick.
     */
    private TextView daikuan;

    /**
     * Cached in onCreate before readIntentData and loadAreaData, which both read string arrays
     * through it; moving that assignment after them would make them throw on a null reference.
     */
    private Resources resources;

    /**
     * 列表
     */
    private ListView quyu_listView;
    /**
     * "All areas" row above the area list: clears every area pick and closes the panel.
     */
    private TextView quanbu_quyu;
    /**
     * Overlay of the more tab; a tap on its own background reaches onClick and closes it.
     */
    private LinearLayout gengduo_genduo;

    //加载的布局
    private LinearLayout changeprice_listView_layout;
    //价格GridView
    private GridView changeprice_listView;
    /**
     * Created on the first opening of the area tab, together with the area row listener; the
     * quanbu_quyu and quyu_qingchu cases use it and so expect that tab to have been opened.
     */
    private SelectTypeIconAdapter totalAreasAdapter;
    private LinearLayout quyulist_listView_layout;
    /**
     * Price tab; its panel is the shared grid also used by the status tab.
     */
    private LinearLayout fapai_fangyuan_jiage;
    private LinearLayout fapai_fangyuan_quyu;
    private LinearLayout fapai_fangyuan_zhuangtai;
    /**
     * Overlay of the sort tab; a tap on its background closes it and resets tab colours.
     */
    private LinearLayout paixu_listView_layout;
    private OrderListView paixu_listView;
    /**
     * Created on the first opening of the sort tab; the listener from setupSortClick calls it, so
     * a sort row can be tapped only after that.
     */
    private SelectTypeTextAdapter paixuAdapter;
    private LinearLayout fapai_fangyuan_paixu;
    /**
     * Set to "jiage" by the price tab or "zhaungtai" by the status tab so the shared grid's row
     * listener knows which list it shows; setupPriceClick treats any value other than "jiage" as
     * status.
     */
    private String filtrateType;
    /**
     * Custom price row, shown only when the grid is opened from the price tab and hidden when
     * opened from the status tab.
     */
    private LinearLayout zidingyijiage_layout;
    private TextView zidingyijiage_zidingyi;
    private TextView fapai_fangyuan_quyu_tv;
    private ImageView fapai_fangyuan_quyu_iv;
    private TextView fapai_fangyuan_jiage_tv;
    private ImageView fapai_fangyuan_jiage_iv;
    private TextView fapai_fangyuan_zhuangtai_tv;
    private ImageView fapai_fangyuan_zhuangtai_iv;
    private TextView fapai_fangyuan_paixu_tv;
    private ImageView fapai_fangyuan_paixu_iv;
    private TextView fapai_fangyuan_gengduo_tv;
    private ImageView fapai_fangyuan_gengduo_iv;
    private TextView gengduo_qingchu;
    private TextView gengduo_queding;
    private ImageView view_header_back_Img_search;
    private ImageView fapai_product_search_imageview;
    private EditText fapai_product_search_ed;
    /**
     * Written in setupPriceClick with the price list text at the tapped position.
     */
    private String housePrice;
    private PullToRefreshListView pullToRefreshListView;
    private ListView mListView;
    /**
     * True when the next reply should replace the list, false when it should be appended;
     * requestHouses sets it true and a pull-up sets it false.
     */
    private boolean isPullDownRefresh;
    /**
     * Empty-result message, shown by showEmpty in place of the list when a refresh brings no rows.
     */
    private TextView message_kong_textView;
    /**
     * Built on the first requestHouses call and reused afterwards, so loadNextPage keeps paging
     * the same query; cancelled and cleared in onDestroy.
     */
    private IndexRequest fapaiRequest;
    private ProductFapaiBean mBeans;
    /**
     * Rows behind the list and its item clicks. After a refresh it is the reply's own list object,
     * and later pages are appended to that same object.
     */
    private List<ProductFapaiBean.DataBeanX.DataBean> productList = new ArrayList<>();
    /**
     * Built on the first non-empty reply and updated in place with setItems afterwards.
     */
    private ProductFaPaiAdapter adapter;

    /**
     * Shown when a keyboard search starts and hidden in every onResult and in onDestroy.
     */
    private LoadingDialog loadingDialog;

    /**
     * Shared by the price and status tabs: each tab puts its own option list into it before
     * showing the grid, so its items always match the last tab opened.
     */
    private FaPaiJiaGeAdapter jiageAdapter;
    /**
     * Made together with the stage and room type adapters in the more tab's first opening;
     * gengduo_qingchu uses all three.
     */
    private FaPaiJiaGeAdapter mianjiAdapter;
    private FaPaiJiaGeAdapter fangxingAdapter;
    private FaPaiJiaGeAdapter jieduanAdapter;
    //选中的区域
    private List<String> areaList = new ArrayList<>();
    //选中的面积
    private List<String> mianjiList = new ArrayList<>();
    //选中的阶段
    private List<String> jieduanList = new ArrayList<>();
    //选中的户型
    private List<String> fangxingList = new ArrayList<>();

    /**
     * Set from EventBus messages; onResume closes the screen when it equals "finish". It starts as
     * "no", so an ordinary resume does nothing.
     */
    private String resultType="no";
    /**
     * Order matters here: the EventBus registration pairs with the unregister in onDestroy,
     * resources must be set before the two list builders that read it, and the option lists must
     * be filled before initViews builds the price adapter over them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_fapai_search);
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this);
        resources= getResources();
        readIntentData();
        loadAreaData();
        initTopViews();
        initViews();
        initStatusViews();
    }

    /**
     * Starts a fresh query: marks the reply as a replacement, builds the request once, then copies
     * the current type, status and keyword into it before execute. Only these three values are
     * copied here.
     */
    public void requestHouses(){
        isPullDownRefresh = true;
        if(fapaiRequest == null){
            fapaiRequest = new IndexRequest(this,"xueTangGongHaiHttp");
        }
        // typeString comes from the launching intent (default "1"); zhuangtaiString is "1,2" when
        // isOrder is "yes" and empty otherwise.
        fapaiRequest.setFyType(typeString);
        fapaiRequest.setFpDate(zhuangtaiString);
        fapaiRequest.setKeywords(keyword);
        fapaiRequest.execute();
    }



    /**
     * Finds and wires the list, the overlay panels and the tab bar. setupHouseClick, setupRefresh,
     * initPriceAdapter and setupFilterClicks each use views looked up above them, so their calls
     * must stay after those lookups.
     */
    public void initViews(){
        //初始化筛选的布局
        screenLayout = (LinearLayout) findViewById(R.id.home_screen_layout_fapai);
        screenLayout.setVisibility(View.GONE);
        daikuan = (TextView) findViewById(R.id.kedaikuan);
        daikuan.setOnClickListener(this);
        changeprice_listView_layout = (LinearLayout) findViewById(R.id.changeprice_listView_layout);
        changeprice_listView_layout.setOnClickListener(this);
        changeprice_listView = (GridView) findViewById(R.id.changeprice_listView);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.actiivty_school_seas_listview);
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(true);
        // The inner ListView carries the adapter and item clicks; the outer view only handles the
        // pull and paging gestures.
        mListView = pullToRefreshListView.getRefreshableView();
        mListView.setDividerHeight(0);
        setupHouseClick();
        message_kong_textView = (TextView) findViewById(R.id.message_kong_textview);

        setupRefresh();
        //初始化排序
        paixu_listView_layout = (LinearLayout) findViewById(R.id.paixu_listView_layout);
        paixu_listView_layout.setOnClickListener(this);
        paixu_listView = (OrderListView) findViewById(R.id.paixu_listView);
        //初始化区域
        quyulist_listView_layout = (LinearLayout) findViewById(R.id.quyu_listView_layout);
        quyulist_listView_layout.setOnClickListener(this);
        quyu_listView = (ListView) findViewById(R.id.quyu_listView);
        quanbu_quyu = (TextView) findViewById(R.id.quanbu_quyu);
        quanbu_quyu.setOnClickListener(this);

        // Needs changeprice_listView and paixu_listView, both looked up earlier in this method.
        initPriceAdapter();
        //价格
        fapai_fangyuan_jiage = (LinearLayout) findViewById(R.id.fapai_fangyuan_jiage);
        fapai_fangyuan_jiage.setOnClickListener(this);
        //区域
        fapai_fangyuan_quyu = (LinearLayout) findViewById(R.id.fapai_fangyuan_quyu);
        fapai_fangyuan_quyu.setOnClickListener(this);
        //状态
        fapai_fangyuan_zhuangtai = (LinearLayout) findViewById(R.id.fapai_fangyuan_zhuangtai);
        fapai_fangyuan_zhuangtai.setOnClickListener(this);
        //区域清除
        quyuqinghcu = (TextView) findViewById(R.id.quyu_qingchu);
        quyuqinghcu.setOnClickListener(this);
        //区域确定
        quyudingdingui = (TextView) findViewById(R.id.quyu_queding);
        quyudingdingui.setOnClickListener(this);
        //更多
        fapai_fangyuan_gengduo = (LinearLayout) findViewById(R.id.fapai_fangyuan_gengduo);
        fapai_fangyuan_gengduo.setOnClickListener(this);
        fapai_fangyuan_zhuangtai = (LinearLayout) findViewById(R.id.fapai_fangyuan_zhuangtai);
        fapai_fangyuan_zhuangtai.setOnClickListener(this);
        //排序类型
        fapai_fangyuan_paixu = (LinearLayout) findViewById(R.id.fapai_fangyuan_paixu);
        fapai_fangyuan_paixu.setOnClickListener(this);
        //自定义价格
        zidingyijiage_zidingyi = (TextView) findViewById(R.id.zidingyijiage_zidingyi);
        zidingyijiage_layout = (LinearLayout) findViewById(R.id.zidingyijiage_layout);
        //更多筛选
        gengduo_genduo = (LinearLayout) findViewById(R.id.gengduo_listView_layout);
        gengduo_genduo.setOnClickListener(this);
        //布限购
        xiangou = (TextView) findViewById(R.id.buxiangou);
        xiangou.setOnClickListener(this);
        //面积
        mianji_listView = (GridView) findViewById(R.id.mianji_listView);
        //阶段
        jieduan_listView = (GridView) findViewById(R.id.jieduan_listView);
        //户型
        fangxing_listView = (GridView) findViewById(R.id.fangxing_listView);
        //更多筛选中面积、阶段、户型条目的选择
        setupFilterClicks();
    }

    /**
     * Builds the shared grid adapter over the price list and attaches the grid and sort row
     * listeners. The null check makes any later call do nothing, so the listeners are attached
     * once; the tab cases in onClick then reuse this adapter.
     */
    public void initPriceAdapter(){
        if(jiageAdapter == null){
            jiageAdapter = new FaPaiJiaGeAdapter(jiageEntityList);
            changeprice_listView.setAdapter(jiageAdapter);
            setupPriceClick();
            setupSortClick();
        }
    }

    /**
     * Looks up the more panel's clear and confirm buttons and the five tab labels and icons that
     * highlightFilterTab recolours.
     */
    public void initStatusViews() {
        //清除更多里面的
        gengduo_qingchu = (TextView) findViewById(R.id.gengduo_qingchu);
        //确定更多里面的
        gengduo_queding = (TextView)findViewById(R.id.gengduo_queding);
        gengduo_qingchu.setOnClickListener(this);
        gengduo_queding.setOnClickListener(this);
        fapai_fangyuan_zhuangtai_tv = (TextView)findViewById(R.id.fapai_fangyuan_zhuangtai_textview);
        fapai_fangyuan_zhuangtai_iv = (ImageView)findViewById(R.id.fapai_fangyuan_zhuangtai_icon);
        fapai_fangyuan_quyu_tv = (TextView)findViewById(R.id.fapai_fangyuan_quyu_textview);
        fapai_fangyuan_quyu_iv = (ImageView)findViewById(R.id.fapai_fangyuan_quyu_icon);
        fapai_fangyuan_jiage_tv = (TextView)findViewById(R.id.fapai_fangyuan_jiage_textview);
        fapai_fangyuan_jiage_iv = (ImageView)findViewById(R.id.fapai_fangyuan_jiage_icon);
        fapai_fangyuan_paixu_tv = (TextView)findViewById(R.id.fapai_fangyuan_paixu_textview);
        fapai_fangyuan_paixu_iv = (ImageView)findViewById(R.id.fapai_fangyuan_paixu_icon);
        fapai_fangyuan_gengduo_tv = (TextView)findViewById(R.id.fapai_fangyuan_gengduo_textview);
        fapai_fangyuan_gengduo_iv = (ImageView)findViewById(R.id.fapai_fangyuan_gengduo_icon);
    }

    /**
     * setupSearch reads fapai_product_search_ed, so it must follow that lookup.
     */
    public void initTopViews(){
        view_header_back_Img_search = (ImageView)findViewById(R.id.view_header_back_Img_search);
        fapai_product_search_ed = (EditText)findViewById(R.id.fapai_product_search_ed);
        //搜索
        setupSearch();
        fapai_product_search_imageview = (ImageView)findViewById(R.id.fapai_product_search_imageview);
        fapai_product_search_imageview.setOnClickListener(this);
        view_header_back_Img_search.setOnClickListener(this);
    }

    /**
     * Tab cases hide some other panels, highlight their tab and toggle their own panel, so a
     * second tap on the same tab closes it. Panel background cases close the panel and reset the
     * tab colours.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.view_header_back_Img_search:
            finish();
            break;
        //价格选择
        case R.id.fapai_fangyuan_jiage:
            filtrateType = "jiage";
            quyulist_listView_layout.setVisibility(View.GONE);
            gengduo_genduo.setVisibility(View.GONE);
            paixu_listView_layout.setVisibility(View.GONE);
            highlightFilterTab("jiage");
            if (jiageAdapter == null) {
                jiageAdapter = new FaPaiJiaGeAdapter(jiageEntityList);
                changeprice_listView.setAdapter(jiageAdapter);
            } else {
                jiageAdapter.setItems(jiageEntityList);
                jiageAdapter.notifyDataSetChanged();
            }
            // The toggle uses the grid's current visibility, so switching from an open status grid
            // to price closes the grid instead of showing prices; a further tap then opens it.
            if (changeprice_listView_layout.getVisibility() == View.GONE) {
                changeprice_listView_layout.setVisibility(View.VISIBLE);
                zidingyijiage_zidingyi.setVisibility(View.VISIBLE);
                zidingyijiage_layout.setVisibility(View.VISIBLE);
            } else {
                changeprice_listView_layout.setVisibility(View.GONE);
            }
            break;
        //区域选择
        case R.id.fapai_fangyuan_quyu:
            changeprice_listView_layout.setVisibility(View.GONE);
            gengduo_genduo.setVisibility(View.GONE);
            paixu_listView_layout.setVisibility(View.GONE);
            highlightFilterTab("quyu");
            // The adapter and row listener are created on the first opening only; later openings
            // reuse the same list, so earlier picks stay marked.
            if (totalAreasAdapter == null) {
                setupAreaListener();
                totalAreasAdapter = new SelectTypeIconAdapter(quanbuquyuEntityList);
                quyu_listView.setAdapter(totalAreasAdapter);
            }
            if (quyulist_listView_layout.getVisibility() == View.GONE) {
                quyulist_listView_layout.setVisibility(View.VISIBLE);
            } else {
                quyulist_listView_layout.setVisibility(View.GONE);
            }
            break;
        //状态点击
        case R.id.fapai_fangyuan_zhuangtai:
            // Same grid and adapter as price, filled with the status options and with the custom
            // price row hidden.
            filtrateType = "zhaungtai";
            quyulist_listView_layout.setVisibility(View.GONE);
            gengduo_genduo.setVisibility(View.GONE);
            paixu_listView_layout.setVisibility(View.GONE);
            highlightFilterTab("zhuangtai");
            if (jiageAdapter == null) {
                jiageAdapter = new FaPaiJiaGeAdapter(zhuangtaiEntityList);
                changeprice_listView.setAdapter(jiageAdapter);
            } else {
                jiageAdapter.setItems(zhuangtaiEntityList);
                jiageAdapter.notifyDataSetChanged();
            }
            if (changeprice_listView_layout.getVisibility() == View.GONE) {
                changeprice_listView_layout.setVisibility(View.VISIBLE);
                zidingyijiage_zidingyi.setVisibility(View.GONE);
                zidingyijiage_layout.setVisibility(View.GONE);
            } else {
                changeprice_listView_layout.setVisibility(View.GONE);
            }
            break;
        //排序筛选
        case R.id.fapai_fangyuan_paixu:
            // The sort panel is hidden first, so the toggle below always finds it GONE and each
            // tap on this tab opens it. The area panel is not hidden in this case.
            changeprice_listView_layout.setVisibility(View.GONE);
            gengduo_genduo.setVisibility(View.GONE);
            paixu_listView_layout.setVisibility(View.GONE);
            highlightFilterTab("paixu");
            if (changeprice_listView_layout.getVisibility() == View.VISIBLE) {
                changeprice_listView_layout.setVisibility(View.GONE);
            }
            if (paixuAdapter == null) {
                paixuAdapter = new SelectTypeTextAdapter(paixuEntityList);
                paixu_listView.setAdapter(paixuAdapter);
            }
            if (paixu_listView_layout.getVisibility() == View.GONE) {
                paixu_listView_layout.setVisibility(View.VISIBLE);
            } else {
                paixu_listView_layout.setVisibility(View.GONE);
            }
            break;
        //更多筛选
        case R.id.fapai_fangyuan_gengduo:
            quyulist_listView_layout.setVisibility(View.GONE);
            changeprice_listView_layout.setVisibility(View.GONE);
            paixu_listView_layout.setVisibility(View.GONE);
            highlightFilterTab("gengduo");
            // All three more-panel adapters are made together, with mianjiAdapter alone deciding
            // whether they exist.
            if (mianjiAdapter == null) {
                mianjiAdapter = new FaPaiJiaGeAdapter(mianjiEntityList);
                mianji_listView.setAdapter(mianjiAdapter);
                jieduanAdapter = new FaPaiJiaGeAdapter(jiedanEntityList);
                jieduan_listView.setAdapter(jieduanAdapter);
                fangxingAdapter = new FaPaiJiaGeAdapter(fangxingEntityList);
                fangxing_listView.setAdapter(fangxingAdapter);
            }
            if (gengduo_genduo.getVisibility() == View.GONE) {
                gengduo_genduo.setVisibility(View.VISIBLE);
            } else {
                gengduo_genduo.setVisibility(View.GONE);
            }
            break;
        //布限购
        case R.id.buxiangou:
            // xiangouFlag switches between "" and "yes"; red text with the hong_hui background
            // marks the on state, grey with genzhong_state the off state.
            if (xiangouFlag.equals("")) {
                xiangouFlag="yes";
                xiangou.setTextColor(Color.parseColor("#c50000"));
                xiangou.setBackgroundResource(R.drawable.hong_hui);
            } else {
                xiangouFlag="";
                xiangou.setTextColor(Color.parseColor("#9c9c9c"));
                xiangou.setBackgroundResource(R.drawable.genzhong_state);
            }
            break;
        //区域全部
        case R.id.quanbu_quyu:
            // Clears the same state as quyu_qingchu but also closes the panel.
            areaList.clear();
            for (int i = 0; i < quanbuquyuEntityList.size(); i++) {
                quanbuquyuEntityList.get(i).setIsselect("no");
            }
            totalAreasAdapter.setItems(quanbuquyuEntityList);
            totalAreasAdapter.notifyDataSetChanged();
            quyulist_listView_layout.setVisibility(View.GONE);
            break;
        //区域清除
        case R.id.quyu_qingchu:
            areaList.clear();
            for (int i = 0; i < quanbuquyuEntityList.size(); i++) {
                quanbuquyuEntityList.get(i).setIsselect("no");
            }
            totalAreasAdapter.setItems(quanbuquyuEntityList);
            totalAreasAdapter.notifyDataSetChanged();
            break;
        //区域确定
        case R.id.quyu_queding:
            // Area picks are already stored row by row, so confirming only closes the panel.
            quyulist_listView_layout.setVisibility(View.GONE);
            break;
        //更多的清除
        case R.id.gengduo_qingchu:
            // Resets the limit chip and its flag, repaints the loan chip grey and unmarks every
            // option in the three grids, using the adapters made when the more tab was first
            // opened.
            xiangouFlag = "";
            xiangou.setTextColor(Color.parseColor("#9c9c9c"));
            xiangou.setBackgroundResource(R.drawable.genzhong_state);
            daikuan.setTextColor(Color.parseColor("#9c9c9c"));
            daikuan.setBackgroundResource(R.drawable.genzhong_state);
            for (int i = 0; i < mianjiEntityList.size(); i++){
                mianjiEntityList.get(i).setIsselect("no");
            }
            mianjiAdapter.setItems(mianjiEntityList);
            mianjiAdapter.notifyDataSetChanged();
            for (int i = 0; i < jiedanEntityList.size(); i++){
                jiedanEntityList.get(i).setIsselect("no");
            }
            jieduanAdapter.setItems(jiedanEntityList);
            jieduanAdapter.notifyDataSetChanged();
            for (int i = 0; i < fangxingEntityList.size(); i++){
                fangxingEntityList.get(i).setIsselect("no");
            }
            fangxingAdapter.setItems(fangxingEntityList);
            fangxingAdapter.notifyDataSetChanged();
            break;
        //更多的确定
        case R.id.gengduo_queding:
            // Choices in the more panel are kept as they were tapped, so confirming only closes
            // it.
            gengduo_genduo.setVisibility(View.GONE);

            break;
        // Taps on a panel's own background land here: the panel closes and every tab returns to
        // the neutral style.
        case R.id.paixu_listView_layout:
            highlightFilterTab("qita");
            paixu_listView_layout.setVisibility(View.GONE);
            break;
        case R.id.quyu_listView_layout:
            highlightFilterTab("qita");
            quyulist_listView_layout.setVisibility(View.GONE);
            break;
        case R.id.changeprice_listView_layout:
            highlightFilterTab("qita");
            changeprice_listView_layout.setVisibility(View.GONE);
            break;
        case R.id.gengduo_listView_layout:
            highlightFilterTab("qita");
            gengduo_genduo.setVisibility(View.GONE);
            break;
        //可贷款
        case R.id.kedaikuan:
            // daikuanFlag switches between "" and "是", with the same colours and backgrounds as
            // the limit chip.
            if (daikuanFlag.equals("")) {
                daikuanFlag="是";
                daikuan.setTextColor(Color.parseColor("#c50000"));
                daikuan.setBackgroundResource(R.drawable.hong_hui);
            } else {
                daikuanFlag="";
                daikuan.setTextColor(Color.parseColor("#9c9c9c"));
                daikuan.setBackgroundResource(R.drawable.genzhong_state);
            }
            break;
        }
    }

    /**
     * Multi-select by text: whether areaList already holds the tapped row's string decides if the
     * tap adds or removes it. Because matching uses the string, two rows with equal text share one
     * entry; tapping the first adds it and tapping the second removes it while only the first
     * stays marked.
     */
    public void setupAreaListener() {
        quyu_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (areaList.contains(quanbuquyuEntityList.get(position).getString())) {
                    areaList.remove(quanbuquyuEntityList.get(position).getString());
                    quanbuquyuEntityList.get(position).setIsselect("no");
                } else {
                    areaList.add(quanbuquyuEntityList.get(position).getString());
                    quanbuquyuEntityList.get(position).setIsselect("yes");
                }
                // The adapter is given the same list again and refreshed so the row colours follow
                // the changed isselect values.
                totalAreasAdapter.setItems(quanbuquyuEntityList);
                totalAreasAdapter.notifyDataSetChanged();
            }
        });

    }



    //请求成功的数据
    @Override
    public void onResult(String result, String tag) {
        // Parses the reply and treats a null bean, a code other than "1", missing data or an empty
        // page as empty. Replies with any other tag skip this block.
        if (tag.equals("xueTangGongHaiHttp")) {
            mBeans = JsonUtils.fromJson(result, ProductFapaiBean.class);
            if (mBeans == null || !mBeans.getCode().equals("1")) {
                showEmpty();
            } else if (mBeans.getData() == null){
                showEmpty();
            } else if (mBeans.getData().getData()== null || mBeans.getData().getData().isEmpty()){
                showEmpty();
            } else {
                // The list and outer view may have been hidden by an earlier empty refresh, so
                // they are shown again here.
                mListView.setVisibility(View.VISIBLE);
                message_kong_textView.setVisibility(View.GONE);
                pullToRefreshListView.setVisibility(View.VISIBLE);


                // A page with fewer than 10 rows is taken as the last one: 7 rows turns further
                // loading off, 10 rows leaves it on.
                if(mBeans.getData().getData().size()<10){
                    finishLoad(false);
                }else {
                    finishLoad(true);
                }
                if (isPullDownRefresh) {
                    // A refresh replaces productList with the reply's list; the adapter is built
                    // on the first non-empty reply with isOrder and typeOrder from the intent.
                    productList = mBeans.getData().getData();
                    if (adapter == null) {
                        adapter = new ProductFaPaiAdapter(productList,this,isOrder,typeOrder);
                        mListView.setAdapter(adapter);
                    } else {
                        adapter.setItems(productList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A page load appends to the current rows, so row positions stay valid for
                    // setupHouseClick.
                    productList.addAll(mBeans.getData().getData());
                    if (adapter == null) {
                        adapter = new ProductFaPaiAdapter(productList,this,isOrder,typeOrder);
                        mListView.setAdapter(adapter);
                    } else {
                        adapter.setItems(productList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Runs for every tag and every outcome, so the dialog shown by setupSearch is always
        // hidden once a reply arrives.
        loadingDialog.hideLoading();
    }

    /**
     * On a refresh the list is replaced by the empty message; during paging the rows already shown
     * stay and only loading stops. Either way no further page is offered.
     */
    public void showEmpty(){
        if (isPullDownRefresh) {
            message_kong_textView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            pullToRefreshListView.setVisibility(View.GONE);
            finishLoad(false);
        } else {
            finishLoad(false);
        }
    }



    /**
     * 读取数据
     */
    public void readIntentData() {
        // Each extra replaces its default only when present; with isOrder equal to "yes", the
        // status sent with every request becomes "1,2".
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("isOrder") != null) {
                isOrder = getIntent().getExtras().getString("isOrder");
            }

            if (getIntent().getExtras().getString("orderId") != null) {
                typeOrder = getIntent().getExtras().getString("orderId");
            }
            if (getIntent().getExtras().getString("type") != null) {
                typeString = getIntent().getExtras().getString("type");
            }

            if (isOrder.equals("yes")) {
                zhuangtaiString = "1,2";
            }
        }

        //价格
        String[] array = resources.getStringArray(R.array.jiage);
        // Every option starts unselected ("no"); these three lists back the price, status and sort
        // panels.
        for (int i = 0; i < array.length; i++) {
            FaPaiJiaGeBaen entity = new FaPaiJiaGeBaen();
            entity.setString(array[i]);
            entity.setIsselect("no");
            jiageEntityList.add(entity);
        }
        //状态
        String[] array1 = resources.getStringArray(R.array.zhuangtai);
        for (int i = 0; i < array1.length; i++) {
            FaPaiJiaGeBaen entity = new FaPaiJiaGeBaen();
            entity.setString(array1[i]);
            entity.setIsselect("no");
            zhuangtaiEntityList.add(entity);
        }
        //排序
        String[] array2 = resources.getStringArray(R.array.paixu);
        for (int i = 0; i < array2.length; i++) {
            FaPaiJiaGeBaen entity = new FaPaiJiaGeBaen();
            entity.setString(array2[i]);
            entity.setIsselect("no");
            paixuEntityList.add(entity);
        }
    }

    /**
     * 区域、面积、户型、阶段数据
     */
    private void loadAreaData() {
        //区域
        String[] array = resources.getStringArray(R.array.provinces);
        // Same pattern for the area, size, room type and stage options; none starts selected.
        for (int i = 0; i < array.length; i++) {
            FaPaiJiaGeBaen entity = new FaPaiJiaGeBaen();
            entity.setString(array[i]);
            entity.setIsselect("no");
            quanbuquyuEntityList.add(entity);
        }

        String[] array1 = resources.getStringArray(R.array.mianji);
        for (int i = 0; i < array1.length; i++) {
            FaPaiJiaGeBaen entity = new FaPaiJiaGeBaen();
            entity.setString(array1[i]);
            entity.setIsselect("no");
            mianjiEntityList.add(entity);
        }
        //户型
        String[] array2 = resources.getStringArray(R.array.fangxing);
        for (int i = 0; i < array2.length; i++) {
            FaPaiJiaGeBaen entity = new FaPaiJiaGeBaen();
            entity.setString(array2[i]);
            entity.setIsselect("no");
            fangxingEntityList.add(entity);
        }
        //阶段
        String[] array3 = resources.getStringArray(R.array.jieudan);
        for (int i = 0; i < array3.length; i++) {
            FaPaiJiaGeBaen entity = new FaPaiJiaGeBaen();
            entity.setString(array3[i]);
            entity.setIsselect("no");
            jiedanEntityList.add(entity);
        }

    }

    //条目的点击
    public void setupHouseClick(){
        // The tapped position indexes productList directly; the detail screen gets the row id as
        // text, its lat, and its longitude under the key "lot".
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen opens only when NetUtils.hasNetwork returns true; otherwise a toast is shown
                // and nothing starts.
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    Intent intent = new Intent(ProductFaPaiSearchActivity.this, HouseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(productList.get(position).getId()));
                    bundle.putString("lat",productList.get(position).getLat());
                    bundle.putString("lot",productList.get(position).getLng());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, MyApplication.REQUEST_CODE);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }

        });
    }

    public void setupRefresh() {
        // Pull-down reruns the query and marks the refresh done at once, before the reply arrives;
        // finishLoad ends it again when onResult runs.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isPullDownRefresh = true;
                requestHouses();
                pullToRefreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks the existing request for the next page, so it needs the
                // fapaiRequest built by an earlier requestHouses call.
                isPullDownRefresh = false;
                fapaiRequest.loadNextPage();
            }
        });
    }

    public void setupFilterClicks(){
        mianji_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is an exclusive option: choosing it clears every other size, and
                // choosing any other size drops it. With sizes 2 and 3 chosen, tapping 0 leaves
                // only 0; tapping 2 then drops 0 and selects 2. Tapping 0 while already chosen
                // keeps it chosen.
                if(position == 0 ) {
                    if (mianjiList.isEmpty()) {
                        mianjiList.add(mianjiEntityList.get(position).getString());
                        mianjiEntityList.get(position).setIsselect("yes");
                    } else {
                        mianjiList.clear();
                        mianjiList.add(mianjiEntityList.get(position).getString());
                        for (int i = 0; i < mianjiEntityList.size(); i++)
                            mianjiEntityList.get(i).setIsselect("no");
                        mianjiEntityList.get(position).setIsselect("yes");
                    }
                }else{
                    if (mianjiList.contains(mianjiEntityList.get(0).getString())){
                        mianjiEntityList.get(0).setIsselect("no");
                        mianjiList.remove(mianjiEntityList.get(0).getString());
                    }
                    if (mianjiList.contains(mianjiEntityList.get(position).getString())) {
                        mianjiList.remove(mianjiEntityList.get(position).getString());
                        mianjiEntityList.get(position).setIsselect("no");
                    }else {
                        mianjiList.add(mianjiEntityList.get(position).getString());
                        mianjiEntityList.get(position).setIsselect("yes");
                    }
                }
                mianjiAdapter.setItems(mianjiEntityList);
                mianjiAdapter.notifyDataSetChanged();
            }
        });
        // Stage and room type below are plain multi-select toggles, matched by option text as in
        // the area list.
        jieduan_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (jieduanList.contains(jiedanEntityList.get(position).getString())) {
                    jieduanList.remove(jiedanEntityList.get(position).getString());
                    jiedanEntityList.get(position).setIsselect("no");
                } else {
                    jieduanList.add(jiedanEntityList.get(position).getString());
                    jiedanEntityList.get(position).setIsselect("yes");
                }
                jieduanAdapter.setItems(jiedanEntityList);
                jieduanAdapter.notifyDataSetChanged();
            }
        });
        fangxing_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (fangxingList.contains(fangxingEntityList.get(position).getString())) {
                    fangxingList.remove(fangxingEntityList.get(position).getString());
                    fangxingEntityList.get(position).setIsselect("no");
                }  else {
                    fangxingList.add(fangxingEntityList.get(position).getString());
                    fangxingEntityList.get(position).setIsselect("yes");
                }
                fangxingAdapter.setItems(fangxingEntityList);
                fangxingAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Ends both the pull-down and pull-up states and sets whether scrolling may load another page;
     * called from onResult and showEmpty.
     */
    private void finishLoad(boolean value){
        pullToRefreshListView.onPullDownRefreshComplete();
        pullToRefreshListView.onPullUpRefreshComplete();
        pullToRefreshListView.setHasMoreData(value);
    }


    public void setupPriceClick() {
        //价格、状态的点击
        changeprice_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the price list at the tapped position whichever list is showing.
                housePrice = jiageEntityList.get(position).getString();
                // Single-select on the list that filtrateType names: only the tapped row becomes
                // "yes", every other row "no".
                if(filtrateType.equals("jiage")) {
                    for (int i = 0; i < jiageEntityList.size(); i++) {
                        if (i == position) {
                            jiageEntityList.get(i).setIsselect("yes");
                        } else {
                            jiageEntityList.get(i).setIsselect("no");
                        }
                    }
                    jiageAdapter.setItems(jiageEntityList);
                }else{
                    for (int i = 0; i < zhuangtaiEntityList.size(); i++) {
                        if (i == position) {
                            zhuangtaiEntityList.get(i).setIsselect("yes");
                        } else {
                            zhuangtaiEntityList.get(i).setIsselect("no");
                        }
                    }
                    jiageAdapter.setItems(zhuangtaiEntityList);
                }
                jiageAdapter.notifyDataSetChanged();
                // A pick closes the panel without starting a new request.
                changeprice_listView_layout.setVisibility(View.GONE);
            }
        });
    }
    public void setupSortClick(){
        paixu_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-select like the price grid, but a pick also reruns the query through
                // requestHouses, which replaces the list.
                for (int i = 0; i < paixuEntityList.size(); i++) {
                    if(i==position){
                        paixuEntityList.get(i).setIsselect("yes");
                    }else{
                        paixuEntityList.get(i).setIsselect("no");
                    }
                }
                paixuAdapter.setItems(paixuEntityList);
                paixuAdapter.notifyDataSetChanged();
                requestHouses();
                paixu_listView_layout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 文本色变
     * @param tabName
     */
    public void highlightFilterTab(String tabName) {
        // The named tab gets red text (#c50000) and the xiaxuanzhong icon, the other four grey
        // text (#3c3c3c) and home_shaixuanshang. "qita" greys all five, and any other name changes
        // nothing.
        if (tabName.equals("zhuangtai")){
            fapai_fangyuan_zhuangtai_tv.setTextColor(Color.parseColor("#c50000"));
            fapai_fangyuan_quyu_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_jiage_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_paixu_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_gengduo_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_zhuangtai_iv.setImageResource(R.drawable.xiaxuanzhong);
            fapai_fangyuan_quyu_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_jiage_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_paixu_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_gengduo_iv.setImageResource(R.drawable.home_shaixuanshang);
        }else if (tabName.equals("quyu")){
            fapai_fangyuan_zhuangtai_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_quyu_iv.setImageResource(R.drawable.xiaxuanzhong);
            fapai_fangyuan_jiage_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_paixu_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_gengduo_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_zhuangtai_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_quyu_tv.setTextColor(Color.parseColor("#c50000"));
            fapai_fangyuan_jiage_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_paixu_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_gengduo_tv.setTextColor(Color.parseColor("#3c3c3c"));
        }else if (tabName.equals("jiage")){
            fapai_fangyuan_zhuangtai_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_quyu_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_jiage_iv.setImageResource(R.drawable.xiaxuanzhong);
            fapai_fangyuan_paixu_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_gengduo_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_zhuangtai_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_jiage_tv.setTextColor(Color.parseColor("#c50000"));
            fapai_fangyuan_quyu_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_paixu_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_gengduo_tv.setTextColor(Color.parseColor("#3c3c3c"));
        }else if (tabName.equals("paixu")){
            fapai_fangyuan_zhuangtai_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_quyu_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_jiage_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_paixu_iv.setImageResource(R.drawable.xiaxuanzhong);
            fapai_fangyuan_gengduo_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_zhuangtai_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_paixu_tv.setTextColor(Color.parseColor("#c50000"));
            fapai_fangyuan_quyu_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_jiage_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_gengduo_tv.setTextColor(Color.parseColor("#3c3c3c"));
        }else if (tabName.equals("gengduo")){
            fapai_fangyuan_zhuangtai_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_quyu_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_jiage_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_paixu_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_gengduo_iv.setImageResource(R.drawable.xiaxuanzhong);
            fapai_fangyuan_zhuangtai_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_paixu_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_quyu_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_jiage_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_gengduo_tv.setTextColor(Color.parseColor("#c50000"));
        }else if (tabName.equals("qita")){
            fapai_fangyuan_zhuangtai_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_quyu_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_jiage_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_paixu_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_gengduo_iv.setImageResource(R.drawable.home_shaixuanshang);
            fapai_fangyuan_zhuangtai_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_paixu_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_quyu_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_jiage_tv.setTextColor(Color.parseColor("#3c3c3c"));
            fapai_fangyuan_gengduo_tv.setTextColor(Color.parseColor("#3c3c3c"));
        }
    }

    public void setupSearch() {
        fapai_product_search_ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; returning true consumes it, and
                // other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) fapai_product_search_ed.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The window token comes from the view that currently has focus.
                    imm.hideSoftInputFromWindow(ProductFaPaiSearchActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    loadingDialog.showLoading();
                    // The keyword is read just before requestHouses copies it into the request.
                    keyword = fapai_product_search_ed.getText().toString();
                    requestHouses();
                    // The loading dialog shown above is hidden in onResult.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Stores the type of any message that carries one; a null message or type leaves the previous
     * value in place.
     */
    @Subscribe
    public void onEventMainThread(FaPaiAddFangAnBean message) {
        if (message != null) {
            if(message.getType()!=null){
                resultType = message.getType();
            }
        }
    }

    /**
     * Once a "finish" message has arrived, the screen returns RESULT_CODE to its caller and closes
     * as soon as it resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(resultType.equals("finish")){
            setResult(MyApplication.RESULT_CODE);
            finish();
        }
    }

    /**
     * Undoes the EventBus registration from onCreate, hides the dialog and cancels the request.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(loadingDialog != null){
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        // Clearing the field after cancel means a later requestHouses call would build a new
        // request.
        if(fapaiRequest != null){
            fapaiRequest.cancel();
            fapaiRequest = null;
        }
    }
}
