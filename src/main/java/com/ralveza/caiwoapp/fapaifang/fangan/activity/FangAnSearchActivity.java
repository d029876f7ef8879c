/*
 * Searches a paged list of plans by keyword and shows the results in a pull-to-refresh list, with
 * a tab bar that opens price, region, status, sort and more-option panels above it. A typed
 * keyword goes from the search icon or the keyboard search action into searchFangan, which hands
 * it to a PlanListRequest. The answer comes back through onResult, which either replaces or
 * extends fanganItems depending on the shared isNewSearch flag. Each panel's options are beans
 * built from string arrays, each with an isselect flag of "yes" or "no", and the multi-select
 * panels also keep a parallel list of the chosen strings. Setup order matters: resources, then the
 * option lists, then the views that bind adapters to those lists.
 */
package com.ralveza.caiwoapp.fapaifang.fangan.activity;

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
import com.ralveza.caiwoapp.app.bean.FaPaiFangAnListBean;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.FaPaiJiaGeAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeIconAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeTextAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.fapaifang.fangan.adapter.SchemeListAdapter;
import com.ralveza.caiwoapp.fapaifang.fangan.plan.PlanListRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every tab, panel backdrop and button, and as the response
 * listener for its own plan request. Both paths work through the fields below rather than through
 * arguments.
 */
public class FangAnSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView searchImageView;
    private GridView priceGrid;
    /**
     * Holds the text read from the search box when a search starts from the icon or the keyboard.
     * Pull-down refresh and sort changes reuse it unchanged, so before any typed search they send
     * an empty keyword.
     */
    private String keyword = "";
    private EditText searchEditText;
    private ListView listView;
    private PullToRefreshListView pullRefreshListView;
    private LoadingDialog loadingDialog;
    /**
     * True when the next response should replace the list, false when it should be appended. It is
     * set before each request and read in onResult and showEmptyState.
     */
    private boolean isNewSearch;
    private TextView emptyText;
    private LinearLayout priceLayout;
    private ImageView backImageView;
    private LinearLayout regionLayout;
    private LinearLayout sortLayout;
    private LinearLayout moreLayout;
    private FaPaiJiaGeAdapter priceAdapter;
    /**
     * Records which option set the shared price grid is showing. The grid click only compares it
     * with "jiage"; any other value makes the click act on statusList.
     */
    private String filterType;
    /**
     * Each option list is handed to its adapter as is, so the isselect flag on a bean is what
     * marks that option as chosen on screen.
     */
    private List<FaPaiJiaGeBaen> priceList = new ArrayList<>();
    private List<FaPaiJiaGeBaen> statusList = new ArrayList<>();
    private List<FaPaiJiaGeBaen> sortList = new ArrayList<>();
    private List<FaPaiJiaGeBaen> regionList = new ArrayList<>();
    private List<FaPaiJiaGeBaen> areaList = new ArrayList<>();
    private List<FaPaiJiaGeBaen> houseTypeList = new ArrayList<>();
    private Resources resources;
    private ListView sortListView;
    private LinearLayout priceFilterLayout;
    private LinearLayout regionFilterLayout;
    private TextView regionOkText;
    private TextView unsoldText;
    /**
     * Empty means the toggle is off and "yes" means it is on. The toggle and the clear button only
     * ever switch between these two values.
     */
    private String unsoldSelected = "";
    private LinearLayout statusFilterLayout;
    private LinearLayout moreFilterLayout;
    private LinearLayout sortFilterLayout;
    private ImageView priceIcon;
    private ImageView regionIcon;
    private ImageView statusIcon;
    private ImageView moreIcon;
    private ImageView sortIcon;
    private TextView priceText;
    private TextView regionText;
    private TextView statusText;
    private TextView moreText;
    private TextView sortText;
    /**
     * Mirrors the region beans flagged "yes" by their display string. A tap adds or removes the
     * region depending on whether its string is in this list, not on the flag.
     */
    private List<String> selectedRegions = new ArrayList<>();
    private ListView regionListView;
    private SelectTypeIconAdapter regionAdapter;
    /**
     * Display string of the last tapped item in the price grid, read from priceList by position.
     */
    private String selectedPrice;
    private SelectTypeTextAdapter sortAdapter;
    /**
     * Backing list of the result adapter. A new search replaces it and paging extends it, and item
     * clicks index into it by position, so it must stay in step with what the adapter shows.
     */
    private List<FaPaiFangAnListBean.DataBean> fanganItems = new ArrayList<>();
    /**
     * Created on the first search and reused afterwards, so refresh, sort and paging all go
     * through the same request object. onDestroy cancels it and drops it.
     */
    private PlanListRequest fanganRequest;
    private SchemeListAdapter fanganAdapter;
    private GridView areaGrid;
    private GridView stageGrid;
    private GridView houseTypeGrid;
    private FaPaiJiaGeAdapter areaAdapter;
    /**
     * Area choices by display string. The area grid gives the string at position 0 an exclusive
     * role (see setGridItemClicks).
     */
    private List<String> selectedAreas = new ArrayList<>();
    private FaPaiJiaGeAdapter stageAdapter;
    private FaPaiJiaGeAdapter houseTypeAdapter;
    private List<FaPaiJiaGeBaen> stageList = new ArrayList<>();
    private List<String> selectedStages = new ArrayList<>();
    private List<String> selectedHouseTypes = new ArrayList<>();
    private TextView allRegionText;
    private TextView regionClearText;
    private LinearLayout customPriceLayout;
    private TextView customPriceText;
    private TextView moreClearText;
    private TextView moreOkText;
    /**
     * Last parsed response. It is read only inside onResult.
     */
    private FaPaiFangAnListBean listBean;

    /**
     * Keep this order: resources must be set before the load methods read string arrays, and the
     * option lists must be filled before initViews builds the price adapter over priceList.
     * initFilterViews runs last, so the tab labels and icons that updateFilterTabs changes exist
     * once onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_fapai_search);
        loadingDialog = new LoadingDialog(this);
        resources = getResources();
        loadFilterData();
        loadRegionData();
        initSearchBar();
        initViews();
        initFilterViews();
    }

    //搜索
    public void searchFangan() {
        // Marks the response as a first page so that onResult replaces the list. Sort changes and
        // pull-down refresh reach here as well, so they also reset the list.
        isNewSearch = true;
        if (fanganRequest == null) {
            // The tag must match the one checked in onResult. Responses with any other tag are
            // ignored there.
            fanganRequest = new com.ralveza.caiwoapp.fapaifang.fangan.plan.PlanListRequest(this, "xueTangGongHaiHttp");
        }
        // Only the keyword is set on the request here.
        fanganRequest.setKeywords(keyword);
        // Starts again from the first page. The response comes back through onResult under the tag
        // given when the request was built.
        fanganRequest.loadFirstPage();
    }


    //初始化控件
    public void initViews() {
        searchImageView = (ImageView) findViewById(R.id.fapai_product_search_imageview);
        searchImageView.setOnClickListener(this);//搜素
        priceLayout = (LinearLayout) findViewById(R.id.changeprice_listView_layout);
        priceLayout.setOnClickListener(this);
        priceGrid = (GridView) findViewById(R.id.changeprice_listView);
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.actiivty_school_seas_listview);
        // With the pull-up gesture disabled, scroll loading is the remaining way for this wrapper
        // to report that more items are wanted.
        pullRefreshListView.setPullLoadEnabled(false);
        pullRefreshListView.setScrollLoadEnabled(true);
        // The inner ListView holds the result adapter and the item click listener. The wrapper
        // around it handles the refresh gestures.
        listView = pullRefreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        // setListItemClick and setRefreshListener rely on listView and pullRefreshListView being
        // assigned just above.
        setListItemClick();
        emptyText = (TextView) findViewById(R.id.message_kong_textview);
        setRefreshListener();
        sortLayout = (LinearLayout) findViewById(R.id.paixu_listView_layout);
        sortLayout.setOnClickListener(this);
        sortListView = (ListView) findViewById(R.id.paixu_listView);
        regionLayout = (LinearLayout) findViewById(R.id.quyu_listView_layout);
        regionLayout.setOnClickListener(this);
        regionListView = (ListView) findViewById(R.id.quyu_listView);
        allRegionText = (TextView) findViewById(R.id.quanbu_quyu);
        allRegionText.setOnClickListener(this);
        // initPriceGrid also attaches the sort list's item listener, so sortListView has to be
        // looked up before this call, as it is a few lines up.
        initPriceGrid();
        priceFilterLayout = (LinearLayout) findViewById(R.id.fapai_fangyuan_jiage);
        priceFilterLayout.setOnClickListener(this);
        regionFilterLayout = (LinearLayout) findViewById(R.id.fapai_fangyuan_quyu);
        regionFilterLayout.setOnClickListener(this);
        statusFilterLayout = (LinearLayout) findViewById(R.id.fapai_fangyuan_zhuangtai);
        statusFilterLayout.setOnClickListener(this);
        regionClearText = (TextView) findViewById(R.id.quyu_qingchu);
        regionClearText.setOnClickListener(this);
        regionOkText = (TextView) findViewById(R.id.quyu_queding);
        regionOkText.setOnClickListener(this);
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
        areaGrid = (GridView) findViewById(R.id.mianji_listView);
        stageGrid = (GridView) findViewById(R.id.jieduan_listView);
        houseTypeGrid = (GridView) findViewById(R.id.fangxing_listView);
        unsoldText = (TextView) findViewById(R.id.buxiangou);
        unsoldText.setOnClickListener(this);
        // Needs the three grids above to be assigned. Their adapters are only created later, the
        // first time the more panel is opened.
        setGridItemClicks();
    }

    //设置geidview 适配器
    public void initPriceGrid() {
        // The guard means the price and sort item listeners are attached once, on first creation.
        // Because onCreate runs this, the price tab's own null check normally finds the adapter
        // already built.
        if (priceAdapter == null) {
            priceAdapter = new FaPaiJiaGeAdapter(priceList);
            priceGrid.setAdapter(priceAdapter);
            setPriceItemClick();
            setSortItemClick();
        }
    }

    //筛选部分的控件
    public void initFilterViews() {
        // These labels and icons must exist before updateFilterTabs runs. Every tab that calls it
        // is clickable only after onCreate has called this.
        moreClearText = (TextView) findViewById(R.id.gengduo_qingchu);
        moreOkText = (TextView) findViewById(R.id.gengduo_queding);
        moreClearText.setOnClickListener(this);
        moreOkText.setOnClickListener(this);
        statusText = (TextView) findViewById(R.id.fapai_fangyuan_zhuangtai_textview);
        statusIcon = (ImageView) findViewById(R.id.fapai_fangyuan_zhuangtai_icon);
        regionText = (TextView) findViewById(R.id.fapai_fangyuan_quyu_textview);
        regionIcon = (ImageView) findViewById(R.id.fapai_fangyuan_quyu_icon);
        priceText = (TextView) findViewById(R.id.fapai_fangyuan_jiage_textview);
        priceIcon = (ImageView) findViewById(R.id.fapai_fangyuan_jiage_icon);
        sortText = (TextView) findViewById(R.id.fapai_fangyuan_paixu_textview);
        sortIcon = (ImageView) findViewById(R.id.fapai_fangyuan_paixu_icon);
        moreText = (TextView) findViewById(R.id.fapai_fangyuan_gengduo_textview);
        moreIcon = (ImageView) findViewById(R.id.fapai_fangyuan_gengduo_icon);
    }

    //初始化搜索栏
    public void initSearchBar() {
        // Runs before initViews, so the back and search icons respond as soon as onCreate
        // finishes.
        backImageView = (ImageView) findViewById(R.id.view_header_back_Img_search);
        searchEditText = (EditText) findViewById(R.id.fapai_product_search_ed);
        // The keyboard's search action is a second way to start a search, next to the search icon.
        setSearchEditorAction();
        searchImageView = (ImageView) findViewById(R.id.fapai_product_search_imageview);
        searchImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
    }

    /**
     * Each panel tab hides the other panels, highlights itself and then toggles its own panel, so
     * a second tap on the same tab closes it. The backdrop layouts close their panel and set every
     * tab back to the neutral style.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.view_header_back_Img_search:
                finish();
                break;
            //搜索
            case R.id.fapai_product_search_imageview:
                // The dialog is hidden in onResult whether or not the response parses.
                loadingDialog.showLoading();
                // The keyword is read only here and in the keyboard action. Later refreshes and
                // sort changes search with whatever text was captured last.
                keyword = searchEditText.getText().toString();
                searchFangan();
                break;
            case R.id.fapai_fangyuan_jiage:
                // The price and status tabs share priceLayout and priceGrid. filterType tells the
                // grid click which list the adapter is showing now.
                filterType = "jiage";
                regionLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                updateFilterTabs("jiage");
                // Putting a different list into the one adapter lets the grid switch between price
                // and status options, while each list keeps its own selection flags.
                if (priceAdapter == null) {
                    priceAdapter = new FaPaiJiaGeAdapter(priceList);
                    priceGrid.setAdapter(priceAdapter);
                } else {
                    priceAdapter.setItems(priceList);
                    priceAdapter.notifyDataSetChanged();
                }
                // This branch does not hide priceLayout first, so the check toggles it. For
                // example, tapping price while the status panel is open closes the shared panel
                // instead of switching its content.
                if (priceLayout.getVisibility() == View.GONE) {
                    priceLayout.setVisibility(View.VISIBLE);
                    // The custom price row is shown only for the price view. The status tab hides
                    // it again.
                    customPriceText.setVisibility(View.VISIBLE);
                    customPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    priceLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_quyu:
                priceLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                updateFilterTabs("quyu");
                // The region adapter and its item listener are built on the first opening only.
                // Later openings reuse them, so chosen regions stay marked between openings.
                if (regionAdapter == null) {
                    setRegionItemClick();//地区item的点击事件
                    regionAdapter = new SelectTypeIconAdapter(regionList);
                    regionListView.setAdapter(regionAdapter);
                }
                if (regionLayout.getVisibility() == View.GONE) {
                    regionLayout.setVisibility(View.VISIBLE);
                } else {
                    regionLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_zhuangtai:
                // Any value other than "jiage" sends grid clicks to statusList.
                filterType = "zhaungtai";
                regionLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                updateFilterTabs("zhuangtai");
                if (priceAdapter == null) {
                    priceAdapter = new FaPaiJiaGeAdapter(statusList);
                    priceGrid.setAdapter(priceAdapter);
                } else {
                    priceAdapter.setItems(statusList);
                    priceAdapter.notifyDataSetChanged();
                }
                if (priceLayout.getVisibility() == View.GONE) {
                    priceLayout.setVisibility(View.VISIBLE);
                    // Hides the custom price controls that the price tab shows in this same panel.
                    customPriceText.setVisibility(View.GONE);
                    customPriceLayout.setVisibility(View.GONE);
                } else {
                    priceLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_gengduo:
                regionLayout.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                sortLayout.setVisibility(View.GONE);
                updateFilterTabs("gengduo");
                // All three more-panel adapters are created together, keyed on areaAdapter alone,
                // so they are either all null or all set. The clear button relies on all three.
                if (areaAdapter == null) {
                    areaAdapter = new FaPaiJiaGeAdapter(areaList);
                    areaGrid.setAdapter(areaAdapter);
                    stageAdapter = new FaPaiJiaGeAdapter(stageList);
                    stageGrid.setAdapter(stageAdapter);
                    houseTypeAdapter = new FaPaiJiaGeAdapter(houseTypeList);
                    houseTypeGrid.setAdapter(houseTypeAdapter);
                }
                if (moreLayout.getVisibility() == View.GONE) {
                    moreLayout.setVisibility(View.VISIBLE);
                } else {
                    moreLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_paixu:
                priceLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                regionLayout.setVisibility(View.GONE);
                updateFilterTabs("paixu");
                if (priceLayout.getVisibility() == View.VISIBLE) {
                    priceLayout.setVisibility(View.GONE);
                }
                // The sort adapter is built on the first opening. Its item listener was already
                // attached by initPriceGrid during onCreate.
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
            // Tapping the backdrop around the grid closes it and resets every tab to neutral. The
            // chosen options stay flagged.
            case R.id.changeprice_listView_layout:
                updateFilterTabs("qita");
                priceLayout.setVisibility(View.GONE);
                break;
            // "All regions" is stored as no region selected: the list is emptied, every flag is
            // cleared and the panel closes. regionAdapter is created the first time the region tab
            // opens.
            case R.id.quanbu_quyu:
                selectedRegions.clear();
                for (int i = 0; i < regionList.size(); i++) {
                    regionList.get(i).setIsselect("no");
                }
                regionAdapter.setItems(regionList);
                regionAdapter.notifyDataSetChanged();
                regionLayout.setVisibility(View.GONE);
                break;
            case R.id.quyu_listView_layout:
                updateFilterTabs("qita");
                regionLayout.setVisibility(View.GONE);
                break;
            // Clears the same way as the all-regions option, but leaves the panel open for a new
            // choice.
            case R.id.quyu_qingchu:
                selectedRegions.clear();
                for (int i = 0; i < regionList.size(); i++) {
                    regionList.get(i).setIsselect("no");
                }
                regionAdapter.setItems(regionList);
                regionAdapter.notifyDataSetChanged();
                break;
            // Confirm only closes the panel. selectedRegions keeps the choice, and no request is
            // sent here.
            case R.id.quyu_queding:
                regionLayout.setVisibility(View.GONE);
                break;
            case R.id.gengduo_listView_layout:
                updateFilterTabs("qita");
                moreLayout.setVisibility(View.GONE);
                break;
            // Resets the whole more panel: the unsold toggle goes back to off with its neutral
            // colours, and each of the three grids has its list emptied and its flags cleared.
            case R.id.gengduo_qingchu:
                unsoldSelected = "";
                unsoldText.setTextColor(Color.parseColor("#9c9c9c"));
                unsoldText.setBackgroundResource(R.drawable.genzhong_state);
                selectedAreas.clear();
                for (int i = 0; i < areaList.size(); i++) {
                    areaList.get(i).setIsselect("no");
                }
                areaAdapter.setItems(areaList);
                areaAdapter.notifyDataSetChanged();
                selectedStages.clear();
                for (int i = 0; i < stageList.size(); i++) {
                    stageList.get(i).setIsselect("no");
                }
                stageAdapter.setItems(stageList);
                stageAdapter.notifyDataSetChanged();
                selectedHouseTypes.clear();
                for (int i = 0; i < houseTypeList.size(); i++) {
                    houseTypeList.get(i).setIsselect("no");
                }
                houseTypeAdapter.setItems(houseTypeList);
                houseTypeAdapter.notifyDataSetChanged();
                break;
            // Closes the panel without sending a request. The choices stay in the three selection
            // lists and the toggle field.
            case R.id.gengduo_queding:
                moreLayout.setVisibility(View.GONE);
                break;
            case R.id.buxiangou:
                // Flips between off (empty) and on ("yes") and swaps the text colour and
                // background to match.
                if (unsoldSelected.equals("")) {
                    unsoldSelected = "yes";
                    unsoldText.setTextColor(Color.parseColor("#c50000"));
                    unsoldText.setBackgroundResource(R.drawable.hong_hui);
                } else {
                    unsoldSelected = "";
                    unsoldText.setTextColor(Color.parseColor("#9c9c9c"));
                    unsoldText.setBackgroundResource(R.drawable.genzhong_state);
                }
                break;
            case R.id.paixu_listView_layout:
                updateFilterTabs("qita");
                sortLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //地区的item点击事件
    public void setRegionItemClick() {
        // Multi-select toggle keyed by display string. For example, tapping position 2 twice takes
        // selectedRegions from [] to [that region] and back to []. Because membership compares
        // strings, two array entries with the same text would share one membership.
        regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedRegions.contains(regionList.get(position).getString())) {
                    selectedRegions.remove(regionList.get(position).getString());
                    regionList.get(position).setIsselect("no");
                } else {
                    selectedRegions.add(regionList.get(position).getString());
                    regionList.get(position).setIsselect("yes");
                }
                // Passing the same list back and notifying redraws each row from its isselect
                // flag.
                regionAdapter.setItems(regionList);
                regionAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Handles only this screen's tag; any other tag goes straight to hiding the dialog. A parsed
     * body with code "1" and a non-empty data list fills the list. A failed parse, any other code,
     * null data or an empty page all lead to showEmptyState.
     */
    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("xueTangGongHaiHttp")) {
            // A null result here is treated like a failure response by the check below.
            listBean = JsonUtils.fromJson(result,FaPaiFangAnListBean.class);
            if (listBean != null && listBean.getCode().equals("1")) {
                if (listBean.getData() != null) {
                    if (listBean.getData() == null || listBean.getData().isEmpty()) {
                        showEmptyState();
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        // A page with fewer than 10 items is taken as the last one and turns off
                        // further loading; 10 or more leaves it on. For example, 7 results set
                        // hasMoreData false. 10 results set it true, and if the next page comes
                        // back empty, showEmptyState ends paging.
                        if (listBean.getData().size() < 10) {
                            finishRefresh(false);
                        } else {
                            finishRefresh(true);
                        }
                        if (isNewSearch) {
                            // The fresh list replaces the old reference and the adapter is pointed
                            // at it, so later pages are appended to this same list.
                            fanganItems = listBean.getData();
                            if (fanganAdapter == null) {
                                fanganAdapter = new SchemeListAdapter(fanganItems, this);
                                listView.setAdapter(fanganAdapter);
                            } else {
                                fanganAdapter.setItems(fanganItems);
                                fanganAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Appends the next page to the current list and points the adapter at
                            // it again, so positions still match item clicks.
                            fanganItems.addAll(listBean.getData());
                            if (fanganAdapter == null) {
                                fanganAdapter = new SchemeListAdapter(fanganItems, this);
                                listView.setAdapter(fanganAdapter);
                            } else {
                                fanganAdapter.setItems(fanganItems);
                                fanganAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    showEmptyState();
                }
            } else {
                showEmptyState();
            }
        }
        // Runs for every tag and every outcome. This also covers refresh and paging responses,
        // which never showed the dialog.
        loadingDialog.hideLoading();
    }

    /**
     * On a new search, the empty message replaces the list. During paging, the items already
     * loaded stay and only the loading indicators end. Either way, hasMoreData becomes false.
     */
    public void showEmptyState() {
        if (isNewSearch) {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            pullRefreshListView.setVisibility(View.GONE);
            finishRefresh(false);
        } else {
            finishRefresh(false);
        }
    }

    //加载筛选的item
    public void loadFilterData() {
        // Builds the price, status and sort options from string arrays, each starting unselected.
        // It must run before initViews, because initPriceGrid hands priceList to its adapter.
        String[] prices = resources.getStringArray(R.array.jiage);
        for (int i = 0; i < prices.length; i++) {
            FaPaiJiaGeBaen priceEntity = new FaPaiJiaGeBaen();
            priceEntity.setString(prices[i]);
            priceEntity.setIsselect("no");
            priceList.add(priceEntity);
        }
        String[] statuses = resources.getStringArray(R.array.zhuangtai);
        for (int i = 0; i < statuses.length; i++) {
            FaPaiJiaGeBaen statusEntity = new FaPaiJiaGeBaen();
            statusEntity.setString(statuses[i]);
            statusEntity.setIsselect("no");
            statusList.add(statusEntity);
        }
        String[] sorts = resources.getStringArray(R.array.paixu);
        for (int i = 0; i < sorts.length; i++) {
            FaPaiJiaGeBaen itemEntity = new FaPaiJiaGeBaen();
            itemEntity.setString(sorts[i]);
            itemEntity.setIsselect("no");
            sortList.add(itemEntity);
        }
    }

    /**
     * Builds the region, area, house-type and stage options the same way. The first area entry has
     * the exclusive role described in setGridItemClicks.
     */
    private void loadRegionData() {
        String[] regions = resources.getStringArray(R.array.provinces);
        for (int i = 0; i < regions.length; i++) {
            FaPaiJiaGeBaen regionEntity = new FaPaiJiaGeBaen();
            regionEntity.setString(regions[i]);
            regionEntity.setIsselect("no");
            regionList.add(regionEntity);
        }
        String[] areas = resources.getStringArray(R.array.mianji);
        for (int i = 0; i < areas.length; i++) {
            FaPaiJiaGeBaen areaEntity = new FaPaiJiaGeBaen();
            areaEntity.setString(areas[i]);
            areaEntity.setIsselect("no");
            areaList.add(areaEntity);
        }
        String[] houseTypes = resources.getStringArray(R.array.fangxing);
        for (int i = 0; i < houseTypes.length; i++) {
            FaPaiJiaGeBaen houseTypeEntity = new FaPaiJiaGeBaen();
            houseTypeEntity.setString(houseTypes[i]);
            houseTypeEntity.setIsselect("no");
            houseTypeList.add(houseTypeEntity);
        }
        String[] stages = resources.getStringArray(R.array.jieudan);
        for (int i = 0; i < stages.length; i++) {
            FaPaiJiaGeBaen stageEntity = new FaPaiJiaGeBaen();
            stageEntity.setString(stages[i]);
            stageEntity.setIsselect("no");
            stageList.add(stageEntity);
        }
    }

    //设置listview的item点击事件
    public void setListItemClick() {
        // Opens the detail screen for the tapped result. It passes the id and the coordinates as
        // strings; the longitude goes under the key "lot". The position indexes fanganItems
        // directly, in the adapter's order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The network check only guards opening the detail screen. Without a connection, a
                // short toast appears and nothing starts.
                if (NetUtils.hasNetwork(MyApplication.getInstance())) {
                    Intent intent = new Intent(FangAnSearchActivity.this, HouseDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(fanganItems.get(position).getId()));
                    bundle.putString("lat", fanganItems.get(position).getFapai().getLat());
                    bundle.putString("lot", fanganItems.get(position).getFapai().getLng());
                    intent.putExtras(bundle);
                    // MyApplication.designHeight is passed as the request code.
                    startActivityForResult(intent, MyApplication.designHeight);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }

    //设置listview刷新事件
    public void setRefreshListener() {
        // Pull-down starts a first-page search; scroll loading asks the same request for its next
        // page.
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            //刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isNewSearch = true;
                searchFangan();
                // The pull-down indicator is ended as soon as the request is sent, not when the
                // answer arrives. finishRefresh in onResult ends it again.
                pullRefreshListView.onPullDownRefreshComplete();
            }

            //上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the response as a next page, so onResult appends it instead of replacing
                // the list.
                isNewSearch = false;
                fanganRequest.loadNextPage();
            }
        });
    }

    //筛选gridview item的点击事件
    public void setGridItemClicks() {
        // The area grid treats position 0 as exclusive: choosing it clears every other area, and
        // choosing any other area drops it. For example, with areas 2 and 3 chosen, tapping 0
        // leaves only 0; tapping 4 after that removes 0 and leaves only 4. Tapping 0 when it is
        // already the only choice keeps it selected instead of toggling it off.
        areaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    if (selectedAreas.isEmpty()) {
                        selectedAreas.add(areaList.get(position).getString());
                        areaList.get(position).setIsselect("yes");
                    } else {
                        selectedAreas.clear();
                        selectedAreas.add(areaList.get(position).getString());
                        for (int i = 0; i < areaList.size(); i++) {
                            areaList.get(i).setIsselect("no");
                        }
                        areaList.get(position).setIsselect("yes");
                    }
                } else {
                    // A specific area first removes the position-0 choice, then toggles itself
                    // below.
                    if (selectedAreas.contains(areaList.get(0).getString())) {
                        areaList.get(0).setIsselect("no");
                        selectedAreas.remove(areaList.get(0).getString());
                    }
                    if (selectedAreas.contains(areaList.get(position).getString())) {
                        selectedAreas.remove(areaList.get(position).getString());
                        areaList.get(position).setIsselect("no");
                    } else {
                        selectedAreas.add(areaList.get(position).getString());
                        areaList.get(position).setIsselect("yes");
                    }

                }
                areaAdapter.setItems(areaList);
                areaAdapter.notifyDataSetChanged();
            }
        });
        // Stage and house-type grids are plain multi-select toggles with no exclusive entry. They
        // track choices by string, as the region list does.
        stageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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
        houseTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedHouseTypes.contains(houseTypeList.get(position).getString())) {
                    selectedHouseTypes.remove(houseTypeList.get(position).getString());
                    houseTypeList.get(position).setIsselect("no");
                } else {
                    selectedHouseTypes.add(houseTypeList.get(position).getString());
                    houseTypeList.get(position).setIsselect("yes");
                }
                houseTypeAdapter.setItems(houseTypeList);
                houseTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    //刷新完成
    private void finishRefresh(boolean hasMoreData) {
        pullRefreshListView.onPullDownRefreshComplete();
        pullRefreshListView.onPullUpRefreshComplete();
        pullRefreshListView.setHasMoreData(hasMoreData);
    }

    //设置价格和状态界面item的点击事件
    public void setPriceItemClick() {
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPrice = priceList.get(position).getString();
                // filterType was set by whichever tab last opened this shared panel.
                if (filterType.equals("jiage")) {
                    for (int i = 0; i < priceList.size(); i++) {
                        if (i == position) {
                            priceList.get(i).setIsselect("yes");
                        } else {
                            priceList.get(i).setIsselect("no");
                        }
                    }
                    priceAdapter.setItems(priceList);
                } else {
                    for (int i = 0; i < statusList.size(); i++) {
                        if (i == position) {
                            statusList.get(i).setIsselect("yes");
                        } else {
                            statusList.get(i).setIsselect("no");
                        }
                    }
                    priceAdapter.setItems(statusList);
                }
                priceAdapter.notifyDataSetChanged();
                priceLayout.setVisibility(View.GONE);
            }
        });
    }

    //设置排序界面的按钮点击事件
    public void setSortItemClick() {
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < sortList.size(); i++) {
                    if (i == position) {
                        sortList.get(i).setIsselect("yes");
                    } else {
                        sortList.get(i).setIsselect("no");
                    }
                }
                sortAdapter.setItems(sortList);
                sortAdapter.notifyDataSetChanged();
                searchFangan();
                sortLayout.setVisibility(View.GONE);
            }
        });
    }

    //改变筛选文字颜色
    public void updateFilterTabs(String type) {
        if (type.equals("zhuangtai")) {
            statusText.setTextColor(Color.parseColor("#c50000"));
            regionText.setTextColor(Color.parseColor("#3c3c3c"));
            priceText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#3c3c3c"));
            statusIcon.setImageResource(R.drawable.xiaxuanzhong);
            regionIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
        } else if (type.equals("quyu")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            regionIcon.setImageResource(R.drawable.xiaxuanzhong);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusText.setTextColor(Color.parseColor("#3c3c3c"));
            regionText.setTextColor(Color.parseColor("#c50000"));
            priceText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (type.equals("jiage")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            regionIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.xiaxuanzhong);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusText.setTextColor(Color.parseColor("#3c3c3c"));
            priceText.setTextColor(Color.parseColor("#c50000"));
            regionText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (type.equals("paixu")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            regionIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.xiaxuanzhong);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#c50000"));
            regionText.setTextColor(Color.parseColor("#3c3c3c"));
            priceText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#3c3c3c"));
        } else if (type.equals("gengduo")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            regionIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.xiaxuanzhong);
            statusText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            regionText.setTextColor(Color.parseColor("#3c3c3c"));
            priceText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#c50000"));
        } else if (type.equals("qita")) {
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            regionIcon.setImageResource(R.drawable.home_shaixuanshang);
            priceIcon.setImageResource(R.drawable.home_shaixuanshang);
            sortIcon.setImageResource(R.drawable.home_shaixuanshang);
            moreIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusText.setTextColor(Color.parseColor("#3c3c3c"));
            sortText.setTextColor(Color.parseColor("#3c3c3c"));
            regionText.setTextColor(Color.parseColor("#3c3c3c"));
            priceText.setTextColor(Color.parseColor("#3c3c3c"));
            moreText.setTextColor(Color.parseColor("#3c3c3c"));
        }
    }

    //设置输入键盘"搜素"按钮的点击事件
    public void setSearchEditorAction() {
        // Acts only on the keyboard's search action and returns true to consume it. Other actions
        // return false so the default handling goes on.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) searchEditText
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before the loading dialog appears, using the token
                    // of the view that currently has focus.
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Same steps as the search icon: show the dialog, capture the text, search.
                    loadingDialog.showLoading();
                    keyword = searchEditText.getText().toString();
                    searchFangan();
                    return true;
                }
                return false;
            }
        });
    }

    //销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fanganRequest != null) {
            fanganRequest.cancel();
            fanganRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }

}
