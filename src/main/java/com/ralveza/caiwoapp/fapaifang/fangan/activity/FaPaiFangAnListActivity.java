/*
 * Drives a scheme list screen: onCreate fills the option lists from string-array resources, binds
 * the views and panels, then sends the first list request while a loading dialog is shown.
 * PlanListRequest, MemberDefaultPlan and DeletePlanRequest all report back to onResult, which
 * tells them apart by the tag each was built with and then hides the loading dialog. The
 * refreshing flag set before each list request decides whether onResult replaces schemeList or
 * appends to it. schemeList is shared with SchemeAdapter, and the adapter's selectedIds holds the
 * ids that the set-default and delete buttons act on. The status and price tabs share one grid and
 * one adapter, and priceType records which list a tap on that grid changes.
 */
package com.ralveza.caiwoapp.fapaifang.fangan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.FaPaiFangAnListBean;
import com.ralveza.caiwoapp.app.bean.FaPaiJiaGeBaen;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.FaPaiJiaGeAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeIconAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.adapter.SelectTypeTextAdapter;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.HouseDetailActivity;
import com.ralveza.caiwoapp.fapaifang.chanpin.activity.ProductFaPaiActivity;
import com.ralveza.caiwoapp.fapaifang.fangan.adapter.SchemeAdapter;
import com.ralveza.caiwoapp.fapaifang.fangan.plan.DeletePlanRequest;
import com.ralveza.caiwoapp.fapaifang.fangan.plan.PlanListRequest;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.request.MemberDefaultPlan;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This screen lists schemes with status, region, price, sort and "more" filters, a keyword search,
 * paging and an edit mode for set-default and delete. All network results come back through
 * onResult, routed by tag.
 */
public class FaPaiFangAnListActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private LinearLayout zhuangtaiLayout,quyuBtnLayout,paixuBtnLayout,gengduoBtnLayout,jiageLayout;
    private LinearLayout priceLayout,quyuLayout,customPriceLayout,paixuLayout,gengduoLayout;
    private ListView quyuList;
    private TextView zhuangtaiTx,quyuTx,jiageTx,paixuTx,gengduoTx;
    private ImageView zhuangtaiIcon,quyuIcon,jiageIcon,paixuIcon,gengduoIcon;
    private EditText minPriceEd,maxPriceEd;
    private TextView jiageQuedingTx,quyuQingchuTx,quyuQuedingTx,quanbuTx,buxiangouTx,gengduoQingchuTx,gengduoQuedingTx;
    private TextView customPriceTx;
    private OrderListView paixuList;
    private GridView priceGrid,mianjiGrid,jieduanGrid,fangxingGrid;
    private FaPaiJiaGeAdapter mianjiAdapter,fangxingAdapter,jiageAdapter,jieduanAdapter;
    private SelectTypeTextAdapter paixuAdapter;
    private SelectTypeIconAdapter quyuAdapter;
    private Resources resources;
    private ImageView backImg;
    private TextView titleTx,rightTx,addTx;
    private PullToRefreshListView refreshListView;
    private ListView schemeListView;
    private SchemeAdapter schemeAdapter;
    private LinearLayout selectLayout;
    private ImageView selectImg;
    private RelativeLayout bottomLayout;
    private TextView defaultTx,deleteTx;
    private PlanListRequest schemeListRequest;
    private FaPaiFangAnListBean listBean;
    private MemberDefaultPlan defaultRequest;
    private DeletePlanRequest deleteRequest;
    private TextView emptyTx;
    /**
     * True when the next list response should replace schemeList, as on a first load, a search, a
     * pull-down or a reload after an action. False only after a pull-up, so the response is
     * appended as a further page.
     */
    private boolean refreshing;
    private EditText searchEd;
    private ImageView searchImg;
    private LoadingDialog loadingDialog;
    private ImageView searchBtn;
    /**
     * Holds the rows the adapter shows. It starts as an empty list, and a refreshing response
     * replaces it with the response's own data list, which later pages are then appended to.
     */
    private List<FaPaiFangAnListBean.DataBean> schemeList=new ArrayList<>();
    /**
     * Holds "yes" or "no". The select-all row in onClick reads it to decide between selecting
     * every row and clearing the selection, and selectAllToggle sets it.
     */
    private String selectAllFlag="no";

    private List<FaPaiJiaGeBaen> jiageList=new ArrayList<>();//价格选项的list集合，在初始化的时候放入的是静态数据
    private List<FaPaiJiaGeBaen> zhuangtaiList=new ArrayList<>();//状态选项的list集合
    private List<FaPaiJiaGeBaen> paixuItems=new ArrayList<>();//排序选项的list集合
    private List<FaPaiJiaGeBaen> provinceItems=new ArrayList<>();//省选项的list集合
    private List<FaPaiJiaGeBaen> mianjiItems=new ArrayList<>();//面积选项的list集合
    private List<FaPaiJiaGeBaen> fangxingItems=new ArrayList<>();//房型选项的list集合
    private List<FaPaiJiaGeBaen> jieduanItems=new ArrayList<>();//阶段选项的list集合
    private String buxiangouState="";//不限购复选框的点击，=yes被选中，为空未选中
    private String sortFlag="no";
    public static int listHeight=390;
    public List<String>selectedItems=new ArrayList<>();
    private String quyuText="";//选中区域以逗号拼接的字符串
    /**
     * Set to "jiage" or "zhaungtai" when the matching tab opens. initPriceClick treats every value
     * other than "jiage" as the status list, so that spelling still reaches the status branch.
     */
    private String priceType;
    /**
     * Lower bound of the price range as text. It is set from a preset price item or from the
     * custom inputs, and "0" is used when the custom minimum is left blank.
     */
    private String minPrice="0";
    /**
     * Upper bound of the price range as text, set the same way as minPrice. "99999" is used when
     * the custom maximum is left blank.
     */
    private String maxPrice="99999";
    /**
     * Search text passed to the list request. It is updated only from the search icon and the
     * keyboard search action, so it keeps its value across pull-down and pull-up loads.
     */
    private String keyword="";
    private List<String>selectedQuyu=new ArrayList<>();//被选中的区域
    private List<String>selectedMianji=new ArrayList<>();//被选中的面积
    private List<String>selectedJieduan=new ArrayList<>();//筛选的阶段
    private List<String>selectedFangxing=new ArrayList<>();//筛选的房型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme_guanli);
        // Resources must be assigned before buildPriceData and buildFilterData run, because both
        // read their string arrays through it.
        resources=getResources();
        loadingDialog=new LoadingDialog(this);
        // Shown before the first list request is sent. onResult hides it after any tagged response
        // arrives.
        loadingDialog.showLoading();
        buildPriceData();
        buildFilterData();
        // initHeader binds refreshListView, emptyTx and the edit controls that onResult and
        // initRefresh later use, so it must run before the list request and the refresh listener.
        initHeader();
        initPriceViews();
        initFilterViews();
        // Creates schemeListRequest. The pull listeners installed next call loadFirstPage and
        // loadNextPage on it, so it has to exist before the user can pull.
        loadSchemeList();
        initRefresh();
    }

    /**
     * Binds the tab labels and icons that highlightFilterTab recolors, plus the custom price
     * inputs and confirm button read in onClick. It runs after initPriceViews, so every field it
     * sets is new at that point.
     */
    public void initFilterViews(){
        gengduoQingchuTx=(TextView)findViewById(R.id.gengduo_qingchu);
        gengduoQuedingTx=(TextView)findViewById(R.id.gengduo_queding);
        gengduoQingchuTx.setOnClickListener(this);
        gengduoQuedingTx.setOnClickListener(this);
        zhuangtaiTx=(TextView)findViewById(R.id.fapai_fangyuan_zhuangtai_textview);
        zhuangtaiIcon=(ImageView)findViewById(R.id.fapai_fangyuan_zhuangtai_icon);
        quyuTx=(TextView)findViewById(R.id.fapai_fangyuan_quyu_textview);
        quyuIcon=(ImageView)findViewById(R.id.fapai_fangyuan_quyu_icon);
        jiageTx=(TextView)findViewById(R.id.fapai_fangyuan_jiage_textview);
        jiageIcon=(ImageView)findViewById(R.id.fapai_fangyuan_jiage_icon);
        paixuTx=(TextView)findViewById(R.id.fapai_fangyuan_paixu_textview);
        paixuIcon=(ImageView)findViewById(R.id.fapai_fangyuan_paixu_icon);
        gengduoTx=(TextView)findViewById(R.id.fapai_fangyuan_gengduo_textview);
        gengduoIcon=(ImageView)findViewById(R.id.fapai_fangyuan_gengduo_icon);
        jiageQuedingTx=(TextView)findViewById(R.id.activity_jiage_queding);
        jiageQuedingTx.setOnClickListener(this);
        minPriceEd=(EditText)findViewById(R.id.activity_jiage_min);
        maxPriceEd=(EditText)findViewById(R.id.activity_jiage_max);
    }

    /**
     * Binds the dropdown panels, the tab buttons and the grids of the "more" panel, and attaches
     * this activity as their click listener. It then installs the grid and list item listeners
     * through initPriceAdapter and initGridClicks, so those listeners exist before any panel
     * opens.
     */
    public void initPriceViews(){
        priceLayout=(LinearLayout)findViewById(R.id.changeprice_listView_layout);
        priceLayout.setOnClickListener(this);
        priceGrid=(GridView)findViewById(R.id.changeprice_listView);
        paixuLayout=(LinearLayout)findViewById(R.id.paixu_listView_layout);
        paixuLayout.setOnClickListener(this);
        paixuList=(OrderListView)findViewById(R.id.paixu_listView);
        quyuLayout=(LinearLayout)findViewById(R.id.quyu_listView_layout);
        quyuLayout.setOnClickListener(this);
        quyuList=(ListView)findViewById(R.id.quyu_listView);
        quanbuTx=(TextView)findViewById(R.id.quanbu_quyu);
        quanbuTx.setOnClickListener(this);
        initPriceAdapter();//初始化价格adapter
        jiageLayout=(LinearLayout)findViewById(R.id.fapai_fangyuan_jiage);
        jiageLayout.setOnClickListener(this);
        quyuBtnLayout=(LinearLayout)findViewById(R.id.fapai_fangyuan_quyu);
        quyuBtnLayout.setOnClickListener(this);
        zhuangtaiLayout=(LinearLayout)findViewById(R.id.fapai_fangyuan_zhuangtai);
        zhuangtaiLayout.setOnClickListener(this);
        quyuQingchuTx=(TextView)findViewById(R.id.quyu_qingchu);
        quyuQingchuTx.setOnClickListener(this);
        quyuQuedingTx=(TextView)findViewById(R.id.quyu_queding);
        quyuQuedingTx.setOnClickListener(this);
        gengduoBtnLayout=(LinearLayout)findViewById(R.id.fapai_fangyuan_gengduo);
        gengduoBtnLayout.setOnClickListener(this);
        // zhuangtaiLayout is looked up and given its listener a second time here, which leaves the
        // same view and listener in place.
        zhuangtaiLayout=(LinearLayout)findViewById(R.id.fapai_fangyuan_zhuangtai);
        zhuangtaiLayout.setOnClickListener(this);
        paixuBtnLayout=(LinearLayout)findViewById(R.id.fapai_fangyuan_paixu);
        paixuBtnLayout.setOnClickListener(this);
        customPriceTx=(TextView)findViewById(R.id.zidingyijiage_zidingyi);
        customPriceLayout=(LinearLayout)findViewById(R.id.zidingyijiage_layout);
        gengduoLayout=(LinearLayout)findViewById(R.id.gengduo_listView_layout);
        gengduoLayout.setOnClickListener(this);
        mianjiGrid=(GridView)findViewById(R.id.mianji_listView);
        jieduanGrid=(GridView)findViewById(R.id.jieduan_listView);
        fangxingGrid=(GridView)findViewById(R.id.fangxing_listView);
        buxiangouTx=(TextView)findViewById(R.id.buxiangou);
        buxiangouTx.setOnClickListener(this);
        // The item listeners are set here, but the three grids get adapters only when the "more"
        // tab is first opened, so none of these listeners can fire before then.
        initGridClicks();
    }

    /**
     * Reuses one request object across calls and sets only its id before each execute. Its
     * "default" tag sends the response to the matching branch of onResult, which clears the
     * selection and reloads the list when the response code is "1".
     */
    public void setDefaultScheme(String schemeId){
        if(defaultRequest==null){
            defaultRequest=new MemberDefaultPlan(this,"default");
        }
        defaultRequest.setPlanIds(schemeId);
        defaultRequest.execute();
    }

    /**
     * schemeId may hold several ids joined by commas, as built in deleteSelected. The "delete" tag
     * sends the response to the delete branch of onResult.
     */
    public void deleteScheme(String schemeId){
        if(deleteRequest==null){
            deleteRequest=new DeletePlanRequest(this,"delete");
        }
        deleteRequest.setPlanIds(schemeId);
        deleteRequest.execute();
    }

    /**
     * Sets refreshing before executing, so onResult replaces the list rather than appending to it.
     * The request is created once and then reused, so its paging state carries over and only the
     * keywords are set again on each call.
     */
    public void loadSchemeList(){
        refreshing=true;
        if(schemeListRequest==null){
            schemeListRequest=new PlanListRequest(this,"xueTangGongHaiHttp");
        }
        schemeListRequest.setKeywords(keyword);
        schemeListRequest.execute();
    }

    public void initRefresh(){
        // A pull-down restarts from the first page and replaces the list. A pull-up fetches the
        // next page, which onResult appends.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing=true;
                schemeListRequest.loadFirstPage();
                // The pull-down indicator is closed right after the request is issued, without
                // waiting for the response. setLoadMore closes it again when the data arrives.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Must be false before loadNextPage, otherwise onResult would drop the rows
                // already loaded and keep only the new page.
                refreshing=false;
                schemeListRequest.loadNextPage();
            }
        });
    }

    public void initHeader() {
        searchBtn=(ImageView)findViewById(R.id.view_header_right_two_Img);
        searchBtn.setImageResource(R.drawable.home_search);
        searchBtn.setOnClickListener(this);
        searchBtn.setVisibility(View.VISIBLE);
        searchEd=(EditText)findViewById(R.id.chanpin_search_ed);
        searchImg=(ImageView)findViewById(R.id.chanpin_search_img);
        searchImg.setOnClickListener(this);
        initSearch();
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        titleTx = (TextView) findViewById(R.id.view_header_title_Tx);
        rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        addTx = (TextView) findViewById(R.id.activity_scheme_guanli_add);
        addTx.setOnClickListener(this);
        titleTx.setText("方案管理");
        rightTx.setText("编辑");
        backImg.setOnClickListener(this);
        rightTx.setOnClickListener(this);
        rightTx.setTextSize(14);
        refreshListView=(PullToRefreshListView) findViewById(R.id.activity_scheme_select_listview2);
        schemeListView=refreshListView.getRefreshableView();
        schemeListView.setDivider(null);
        // Pull-up gestures are turned off in favor of scroll loading, so reaching the bottom of
        // the list is what fires onPullUpToRefresh.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        schemeListView.setDividerHeight(0);
        selectLayout=(LinearLayout)findViewById(R.id.activivty_fanganguanli_select_layout);
        selectImg=(ImageView) findViewById(R.id.activivty_fanganguanli_select_img);
        selectLayout.setOnClickListener(this);
        defaultTx=(TextView)findViewById(R.id.fanganguanli_moren);
        deleteTx=(TextView)findViewById(R.id.fanganguanli_shanchu);
        bottomLayout=(RelativeLayout)findViewById(R.id.activity_scheme_guanli_layout2);
        defaultTx.setOnClickListener(this);
        deleteTx.setOnClickListener(this);
        emptyTx=(TextView)findViewById(R.id.activity_scheme_guanli_empty);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. Each filter tab closes the other panels, highlights itself and
        // toggles its own panel. Tapping a panel's backdrop closes that panel and clears the
        // highlight.
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_right_two_Img:
                startActivity(new Intent(this, FangAnSearchActivity.class));
                break;
            case R.id.activivty_fanganguanli_select_layout:
                // Select-all toggle. Turning it off empties selectedIds and marks every row "no".
                // Turning it on rebuilds selectedIds from every row id as a string and marks every
                // row "yes", so the ids and the row flags stay in step.
                if(selectAllFlag.equals("yes")){
                    schemeAdapter.selectedIds.clear();
                    selectAllFlag="no";
                    for(int i = 0;i<schemeList.size();i++){
                        schemeList.get(i).setIsSelct("no");
                    }
                    selectImg.setImageResource(R.drawable.weixuanzhong);
                }else{
                    selectAllFlag="yes";
                    // The ids are cleared before being added again, so rows that were already
                    // selected are not listed twice.
                    schemeAdapter.selectedIds.clear();
                    for(int j=0;j<schemeList.size();j++){
                        schemeAdapter.selectedIds.add(String.valueOf(schemeList.get(j).getId()));
                    }
                    for(int i = 0;i<schemeList.size();i++){
                        schemeList.get(i).setIsSelct("yes");
                    }
                    selectImg.setImageResource(R.drawable.xuanzhong);
                }
                // The adapter is given the same schemeList again and redrawn, so the changed row
                // flags show up.
                schemeAdapter.setItems(schemeList);
                schemeAdapter.notifyDataSetChanged();
                break;
            case R.id.fapai_fangyuan_zhuangtai:
                // The status and price tabs share priceGrid and jiageAdapter. Only the list handed
                // to the adapter and priceType change, and priceType is what tells initPriceClick
                // which list to update.
                priceType="zhaungtai";
                quyuLayout.setVisibility(View.GONE);
                gengduoLayout.setVisibility(View.GONE);
                paixuLayout.setVisibility(View.GONE);
                highlightFilterTab("zhuangtai");
                if(jiageAdapter==null){
                    jiageAdapter=new FaPaiJiaGeAdapter(zhuangtaiList);
                    priceGrid.setAdapter(jiageAdapter);
                }else{
                    jiageAdapter.setItems(zhuangtaiList);
                    jiageAdapter.notifyDataSetChanged();
                }
                // Toggles the shared panel. When it opens for the status list, the custom price
                // entry is hidden, because it applies only to the price tab.
                if(priceLayout.getVisibility()==View.GONE){
                    priceLayout.setVisibility(View.VISIBLE);
                    customPriceTx.setVisibility(View.GONE);
                    customPriceLayout.setVisibility(View.GONE);
                }else{
                    priceLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_quyu:
                priceLayout.setVisibility(View.GONE);
                gengduoLayout.setVisibility(View.GONE);
                paixuLayout.setVisibility(View.GONE);
                highlightFilterTab("quyu");
                // The region adapter and its item listener are created together on the first open
                // only, so the listener is never installed twice.
                if(quyuAdapter==null){
                    initQuyuClick();
                    quyuAdapter=new SelectTypeIconAdapter(provinceItems);
                    quyuList.setAdapter(quyuAdapter);
                }
                if(quyuLayout.getVisibility()==View.GONE){
                    quyuLayout.setVisibility(View.VISIBLE);
                }else{
                    quyuLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.fapai_fangyuan_jiage:
                // Marks the shared grid for price presets. From here on, taps on priceGrid set
                // minPrice and maxPrice and reload the list.
                priceType="jiage";
                quyuLayout.setVisibility(View.GONE);
                gengduoLayout.setVisibility(View.GONE);
                paixuLayout.setVisibility(View.GONE);
                highlightFilterTab("jiage");
                if(jiageAdapter==null){
                    jiageAdapter=new FaPaiJiaGeAdapter(jiageList);
                    priceGrid.setAdapter(jiageAdapter);
                }else{
                    jiageAdapter.setItems(jiageList);
                    jiageAdapter.notifyDataSetChanged();
                }
                if(priceLayout.getVisibility()==View.GONE){
                    priceLayout.setVisibility(View.VISIBLE);
                    // Unlike the status tab, the price tab shows the custom price entry whenever
                    // it opens its panel.
                    customPriceTx.setVisibility(View.VISIBLE);
                    customPriceLayout.setVisibility(View.VISIBLE);
                }else{
                    priceLayout.setVisibility(View.GONE);
                }
                break;
            // Tapping the dim area around the grid closes the panel and resets every tab to
            // unhighlighted.
            case R.id.changeprice_listView_layout:
                highlightFilterTab("qita");
                priceLayout.setVisibility(View.GONE);
                break;
            case R.id.fapai_fangyuan_gengduo:
                quyuLayout.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                paixuLayout.setVisibility(View.GONE);
                highlightFilterTab("gengduo");
                // The three adapters of the "more" panel are created together on the first open,
                // so the clear button can rely on all three once the panel has been shown.
                if(mianjiAdapter==null){
                    mianjiAdapter=new FaPaiJiaGeAdapter(mianjiItems);
                    mianjiGrid.setAdapter(mianjiAdapter);
                    jieduanAdapter=new FaPaiJiaGeAdapter(jieduanItems);
                    jieduanGrid.setAdapter(jieduanAdapter);
                    fangxingAdapter=new FaPaiJiaGeAdapter(fangxingItems);
                    fangxingGrid.setAdapter(fangxingAdapter);
                }
                if(gengduoLayout.getVisibility()==View.GONE){
                    gengduoLayout.setVisibility(View.VISIBLE);
                }else{
                    gengduoLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.buxiangou:
                // buxiangouState is only "" or "yes". Each tap swaps both the value and the look
                // of the toggle.
                if(buxiangouState.equals("")){
                    buxiangouState="yes";
                    buxiangouTx.setTextColor(Color.parseColor("#c50000"));
                    buxiangouTx.setBackgroundResource(R.drawable.hong_hui);
                }else{
                    buxiangouState="";
                    buxiangouTx.setTextColor(Color.parseColor("#9c9c9c"));
                    buxiangouTx.setBackgroundResource(R.drawable.genzhong_state);
                }
                break;
            case R.id.quyu_listView_layout:
                highlightFilterTab("qita");
                quyuLayout.setVisibility(View.GONE);
                break;
            case R.id.quyu_qingchu:
                // Clears the chosen regions and every region's flag but leaves the panel open.
                // quyuAdapter exists only once the region tab has been opened.
                selectedQuyu.clear();
                for(int i=0;i<provinceItems.size();i++){
                    provinceItems.get(i).setIsselect("no");
                }
                quyuAdapter.setItems(provinceItems);
                quyuAdapter.notifyDataSetChanged();
                break;
            case R.id.quyu_queding:
                quyuLayout.setVisibility(View.GONE);
                // Joins the chosen regions in the order they were tapped, with no trailing comma.
                // For example, ["A", "B"] gives "A,B", and an empty selection gives "".
                StringBuffer build=new StringBuffer();
                for(int i=0;i<selectedQuyu.size();i++){
                    if(i==selectedQuyu.size()-1){
                        build.append(selectedQuyu.get(i));
                    }else{
                        build.append(selectedQuyu.get(i)+",");
                    }
                }
                quyuText=build.toString();
                loadSchemeList();
                break;
            case R.id.activity_jiage_queding:
                // Refuses only when both fields are blank. A single blank bound falls back to the
                // default, so min "300" with max blank gives the range "300" to "99999".
                if(TextUtils.isEmpty(minPriceEd.getText())&&TextUtils.isEmpty(maxPriceEd.getText())){
                    ToastUtil.toastLongMessage("请输入价格");
                }else{
                    if(TextUtils.isEmpty(minPriceEd.getText())){
                        minPrice="0";
                    }else{
                        minPrice=minPriceEd.getText().toString();
                    }
                    if(TextUtils.isEmpty(maxPriceEd.getText())){
                        maxPrice="99999";
                    }else{
                        maxPrice=maxPriceEd.getText().toString();
                    }
                    // Clears every preset price highlight, because the custom range replaces any
                    // preset choice.
                    for(int i=0;i<jiageList.size();i++){
                        jiageList.get(i).setIsselect("no");
                    }
                    jiageAdapter.setItems(jiageList);
                    jiageAdapter.notifyDataSetChanged();
                    loadSchemeList();
                }
                break;
            case R.id.gengduo_listView_layout:
                highlightFilterTab("qita");
                gengduoLayout.setVisibility(View.GONE);
                break;
            case R.id.gengduo_qingchu:
                // Resets the toggle and the selection flags of all three grids. It calls each
                // grid's adapter, and those adapters are created on the first opening of the
                // "more" tab.
                buxiangouState="";
                buxiangouTx.setTextColor(Color.parseColor("#9c9c9c"));
                buxiangouTx.setBackgroundResource(R.drawable.genzhong_state);
                for(int i=0;i<mianjiItems.size();i++){
                    mianjiItems.get(i).setIsselect("no");
                }
                mianjiAdapter.setItems(mianjiItems);
                mianjiAdapter.notifyDataSetChanged();
                for(int i=0;i<jieduanItems.size();i++){
                    jieduanItems.get(i).setIsselect("no");
                }
                jieduanAdapter.setItems(jieduanItems);
                jieduanAdapter.notifyDataSetChanged();
                for(int i=0;i<fangxingItems.size();i++){
                    fangxingItems.get(i).setIsselect("no");
                }
                fangxingAdapter.setItems(fangxingItems);
                fangxingAdapter.notifyDataSetChanged();
                break;
            case R.id.gengduo_queding:
                // Confirming the "more" panel only closes it.
                gengduoLayout.setVisibility(View.GONE);
                break;
            case R.id.fapai_fangyuan_paixu:
                priceLayout.setVisibility(View.GONE);
                gengduoLayout.setVisibility(View.GONE);
                paixuLayout.setVisibility(View.GONE);
                highlightFilterTab("paixu");
                if(priceLayout.getVisibility()==View.VISIBLE){
                    priceLayout.setVisibility(View.GONE);
                }
                if(paixuAdapter==null){
                    paixuAdapter=new SelectTypeTextAdapter(paixuItems);
                    paixuList.setAdapter(paixuAdapter);
                }
                if(paixuLayout.getVisibility()==View.GONE){
                    paixuLayout.setVisibility(View.VISIBLE);
                }else{
                    paixuLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.paixu_listView_layout:
                highlightFilterTab("qita");
                paixuLayout.setVisibility(View.GONE);
                break;
            case R.id.quanbu_quyu:
                // Does the same reset as the region clear button and also closes the panel.
                selectedQuyu.clear();
                for(int i=0;i<provinceItems.size();i++){
                    provinceItems.get(i).setIsselect("no");
                }
                quyuAdapter.setItems(provinceItems);
                quyuAdapter.notifyDataSetChanged();
                quyuLayout.setVisibility(View.GONE);
                break;
            case R.id.chanpin_search_img:
                // The search icon does the same as the keyboard search action in initSearch: it
                // takes the current text as the keyword and reloads from the first page.
                keyword=searchEd.getText().toString();
                loadSchemeList();
                break;
                case R.id.view_header_rightTx:
                    // The button's own text is the edit-mode state. "编辑" means edit mode is off,
                    // and "取消" means it is on. Changing either string breaks this toggle and the
                    // reset in onResult.
                    if (rightTx.getText().toString().equals("编辑")) {
                        rightTx.setText("取消");
                        schemeAdapter.selectedIds.clear();//进行编辑操作的时候先将之前已经被选中的都清除掉
                        for (int i = 0; i < schemeList.size(); i++) {
                            schemeList.get(i).setIsSelct("no");
                        }
                        schemeAdapter.setSelectType("show");
                        schemeAdapter.notifyDataSetChanged();
                        addTx.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        rightTx.setText("编辑");
                        selectImg.setImageResource(R.drawable.weixuanzhong);
                        schemeAdapter.setSelectType("unshow");
                        schemeAdapter.notifyDataSetChanged();
                        addTx.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                    }
                break;
            case R.id.fanganguanli_moren:
                // Setting a default needs exactly one selected id. Zero ids and more than one id
                // each show a message, and only the single-id case sends a request.
                if(schemeAdapter!=null&&!schemeAdapter.selectedIds.isEmpty()){
                    if(schemeAdapter.selectedIds.size()>1){
                        ToastUtil.toastLongMessage("只能选择一个方案为默认方案");
                    }else {
                            setDefaultScheme(schemeAdapter.selectedIds.get(0));
                    }
                }else{
                    ToastUtil.toastLongMessage("请选择方案");
                }
                break;
            case R.id.fanganguanli_shanchu:
                // Deleting accepts one id or several, but goes through a confirmation dialog
                // before any request is sent.
                if(schemeAdapter!=null){
                    if(schemeAdapter.selectedIds==null||schemeAdapter.selectedIds.isEmpty()){
                        ToastUtil.toastLongMessage("请选择方案");
                    }else {
                        showDeleteDialog();
                    }
                }
                break;
            case R.id.activity_scheme_guanli_add:
                // Opens the product screen with an empty orderId and isOrder "yes". The result for
                // request code 406 is handled in onActivityResult.
                Intent intent = new Intent(this, ProductFaPaiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", "");
                bundle.putString("isOrder", "yes");
                intent.putExtras(bundle);
                startActivityForResult(intent, 406);
                break;
        }
    }

    @Override
    public void onResult(String response, String successTag) {
        // Handles the list response. A response code of "1" counts as success. Any other code, or
        // a body that cannot be parsed, leaves the list as it was.
        if (successTag.equals("xueTangGongHaiHttp")) {
            listBean = JsonUtils.fromJson(response, FaPaiFangAnListBean.class);
            if (listBean != null && listBean.getCode().equals("1")) {
                // A null or empty first page shows the empty text. An empty next page only ends
                // further loading and keeps the loaded items.
                if (listBean.getData() != null && !listBean.getData().isEmpty()) {
                    refreshListView.setVisibility(View.VISIBLE);
                    emptyTx.setVisibility(View.GONE);
                        // Each non-empty list response resets the screen to browse mode: the edit
                        // button reads "编辑" again, the add button shows and the bottom action bar
                        // hides.
                        rightTx.setVisibility(View.VISIBLE);
                        rightTx.setText("编辑");
                        addTx.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                    // A page of fewer than 10 items is treated as the last one. For example, 7
                    // rows stop scroll loading, while 10 rows allow another pull-up.
                    if (listBean.getData().size() < 10) {
                        setLoadMore(false);
                    } else {
                        setLoadMore(true);
                    }
                    if (refreshing) {
                        // The response's own list becomes schemeList, and the adapter is pointed
                        // at it. Later pages are appended to this same list.
                        schemeList = listBean.getData();
                        if (schemeAdapter == null) {
                            // Row flags are set to "no" only when the adapter is first created.
                            // When it already exists, only its mode is reset to "unshow".
                            for (int i = 0; i < schemeList.size(); i++) {
                                schemeList.get(i).setIsSelct("no");
                            }
                            schemeAdapter = new SchemeAdapter(schemeList, this);
                            schemeAdapter.setSelectType("unshow");
                            schemeListView.setAdapter(schemeAdapter);
                        } else {
                            schemeAdapter.setSelectType("unshow");
                            schemeAdapter.setItems(schemeList);
                            schemeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Appends the new page to the rows already held, so the positions of
                        // earlier rows stay the same for item clicks.
                        schemeList.addAll(listBean.getData());
                        if (schemeAdapter == null) {
                            for (int i = 0; i < schemeList.size(); i++) {
                                schemeList.get(i).setIsSelct("no");
                            }
                            schemeAdapter = new SchemeAdapter(schemeList, this);
                            schemeAdapter.setSelectType("unshow");
                            schemeListView.setAdapter(schemeAdapter);
                        } else {
                            schemeAdapter.setSelectType("unshow");
                            schemeAdapter.setItems(schemeList);
                            schemeAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (!refreshing) {
                    setLoadMore(false);
                } else {
                    // An empty first page hides the list and the edit button, since there is
                    // nothing to select, and shows the empty text instead.
                    refreshListView.setVisibility(View.GONE);
                    emptyTx.setVisibility(View.VISIBLE);
                    rightTx.setVisibility(View.GONE);
                    addTx.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                }
            }
            // The item listener is installed again after every list response. It reads schemeList
            // when tapped, so it always sees the current rows.
            initItemClick();
        } else if (successTag.equals("default")) {
            // On success, the selection is emptied and the list is reloaded. A non-empty reload
            // then also takes the screen out of edit mode through the list branch above.
            BaseBean bean = JsonUtils.fromJson(response, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                schemeAdapter.selectedIds.clear();
                loadSchemeList();
            } else {
                ToastUtil.toastShortMessage("设置失败，请重新操作");
            }
        } else if (successTag.equals("delete")) {
            BaseBean bean = JsonUtils.fromJson(response, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                schemeAdapter.selectedIds.clear();
                loadSchemeList();
            } else {
                ToastUtil.toastShortMessage("删除方案失败");
            }
        }
        // Runs for every tag, success or failure, which pairs it with the showLoading calls in
        // onCreate and deleteSelected.
        loadingDialog.hideLoading();
    }

    public void initItemClick(){
        // Opens the detail screen for the tapped row. The row's fapai id, latitude and longitude
        // are sent under the keys "id", "lat" and "lot".
        schemeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(FaPaiFangAnListActivity.this,HouseDetailActivity.class);
                Bundle bundle=new Bundle();
                // position is used directly as an index into schemeList. That list is kept as the
                // same list the adapter shows, so the index points at the tapped row.
                bundle.putString("id",String.valueOf(schemeList.get(position).getFapai().getId()));
                bundle.putString("lat",schemeList.get(position).getFapai().getLat());
                bundle.putString("lot",schemeList.get(position).getFapai().getLng());
                intent.putExtras(bundle);
                startActivityForResult(intent, MyApplication.designHeight);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 406 result carrying MyApplication.designWidth comes back from the add screen and
        // triggers a reload. A 408 result with the same code is passed on to this screen's caller,
        // and this screen closes.
        if (requestCode == 406 && resultCode == MyApplication.designWidth) {
            loadSchemeList();
        }else if (requestCode == 408 && resultCode == MyApplication.designWidth) {
            setResult(MyApplication.designWidth);
            finish();
        }
    }

    /**
     * 删除之前需要先弹出一个dialog
     */
    private void showDeleteDialog(){
        // Cancelable by back press or by tapping outside the dialog. Only the confirm action goes
        // on to deleteSelected.
        OperatorDialog dialog = new OperatorDialog(this, false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitleText("删除提示");
        dialog.setContentText("确定要删除选中的方案吗?");
        dialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                deleteSelected();
            }
        });
        dialog.showFixedSize(Gravity.CENTER);
        dialog.show();
    }

    /**
     * 删除选中的方案
     */
    public void deleteSelected(){
        // The dialog is shown before the check, and onResult hides it once the delete response
        // arrives.
        loadingDialog.showLoading();
        // Joins the selected ids with commas and no trailing comma, so ["12", "15"] becomes
        // "12,15", and sends them in one delete request.
        if(schemeAdapter!=null&&!schemeAdapter.selectedIds.isEmpty()){
            StringBuffer buffer=new StringBuffer();
            for(int i=0;i<schemeAdapter.selectedIds.size();i++){
                if(i==schemeAdapter.selectedIds.size()-1){
                    buffer.append(schemeAdapter.selectedIds.get(i));
                }else {
                    buffer.append(schemeAdapter.selectedIds.get(i)+",");
                }
            }
            deleteScheme(buffer.toString());
        }else{
            ToastUtil.toastLongMessage("请选择方案");
        }
    }

    /**
     * 切换全选状态及全选图标
     * @param flag 为all时表示全部选中
     */
    public void selectAllToggle(String flag){
        // Updates only the flag and the select-all icon. The row flags and selectedIds are left as
        // they are.
        if(flag.equals("all")){
            selectAllFlag="yes";
            selectImg.setImageResource(R.drawable.xuanzhong);
        }else{
            selectAllFlag="no";
            selectImg.setImageResource(R.drawable.weixuanzhong);
        }
    }

    /**
     * 数据刷新完毕之后需要对刷新的控件进行一个设置，尤其是setHasMoreData（）设置是否还有更多的数据
     * @param b 是否还有更多数据
     */
    private void setLoadMore(boolean b){
        // Closes both the pull-down and pull-up indicators before setting the has-more flag, so
        // whichever gesture started the load stops spinning.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(b);
    }

    /**
     * 输入框点击键盘搜索键时按关键字搜索
     */
    public void initSearch(){
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the keyboard's search action. The keyboard is hidden, the text
                // becomes the keyword and the list reloads from the first page. Returning true
                // consumes the action, while any other action returns false and gets the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    ((InputMethodManager) searchEd.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    FaPaiFangAnListActivity.this.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword=searchEd.getText().toString();
                    loadSchemeList();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels each request object that was created and drops the references to them, the
        // adapter and the loading dialog, hiding the dialog first.
        if(defaultRequest!=null){
            defaultRequest.cancel();
            defaultRequest=null;
        }
        if(deleteRequest!=null){
            deleteRequest.cancel();
            deleteRequest=null;
        }
        if(schemeListRequest!=null){
            schemeListRequest.cancel();
            schemeListRequest=null;
        }
        if(schemeAdapter!=null){
            schemeAdapter=null;
        }
        if(loadingDialog!=null){
            loadingDialog.hideLoading();
            loadingDialog=null;
        }
    }

    public void initPriceAdapter(){
        // jiageAdapter is null when this runs from onCreate, so the price and sort item listeners
        // are installed exactly once. The sort list has no adapter until the sort tab is first
        // opened, so its listener cannot fire before paixuAdapter exists.
        if(jiageAdapter==null){
            jiageAdapter=new FaPaiJiaGeAdapter(jiageList);
            priceGrid.setAdapter(jiageAdapter);
            initPriceClick();//初始化价格选项点击事件
            initPaixuClick();//初始化排序选择集合点击事件
        }
    }

    public void initPaixuClick(){
        paixuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: only the tapped sort item is marked "yes". The list then reloads
                // and the panel closes.
                for(int i=0;i<paixuItems.size();i++){
                    if(i==position){
                        paixuItems.get(i).setIsselect("yes");
                    }else {
                        paixuItems.get(i).setIsselect("no");
                    }
                }
                paixuAdapter.setItems(paixuItems);
                paixuAdapter.notifyDataSetChanged();
                loadSchemeList();
                paixuLayout.setVisibility(View.GONE);
            }
        });
    }

    public void initPriceClick(){
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the price tab open, a tap takes the preset's bounds and reloads the list.
                // Position 2, for example, sets minPrice "200" and maxPrice "400" as built in
                // buildPriceData.
                if(priceType.equals("jiage")){
                    maxPrice=jiageList.get(position).getMaxPrice();
                    minPrice=jiageList.get(position).getMixPrice();
                    loadSchemeList();
                    for(int i=0;i<jiageList.size();i++){
                        if(i==position){
                            jiageList.get(i).setIsselect("yes");
                        }else {
                            jiageList.get(i).setIsselect("no");
                        }
                    }
                    jiageAdapter.setItems(jiageList);
                }else{
                    // With the status tab open, a tap only marks the single chosen status and
                    // closes the panel. No request is sent.
                    for(int i=0;i<zhuangtaiList.size();i++){
                        if(i==position){
                            zhuangtaiList.get(i).setIsselect("yes");
                        }else {
                            zhuangtaiList.get(i).setIsselect("no");
                        }
                    }
                    jiageAdapter.setItems(zhuangtaiList);
                }
                jiageAdapter.notifyDataSetChanged();
                priceLayout.setVisibility(View.GONE);
            }
        });
    }

    public void initQuyuClick(){
        quyuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Regions are multi-select and matched by their text, so a tap on a chosen entry
                // removes it. Two entries with the same text would share one slot in selectedQuyu.
                if(selectedQuyu.contains(provinceItems.get(position).getString())){
                    selectedQuyu.remove(provinceItems.get(position).getString());
                    provinceItems.get(position).setIsselect("no");
                }else {
                    selectedQuyu.add(provinceItems.get(position).getString());
                    provinceItems.get(position).setIsselect("yes");
                }
                quyuAdapter.setItems(provinceItems);
                quyuAdapter.notifyDataSetChanged();
            }
        });
    }

    public void highlightFilterTab(String select){
        // Highlights the named tab's text and swaps in its selected icon, and resets the other
        // four tabs. "qita" resets all five tabs, and any other string changes nothing.
        if(select.equals("zhuangtai")){
            zhuangtaiTx.setTextColor(Color.parseColor("#c50000"));
            quyuTx.setTextColor(Color.parseColor("#3c3c3c"));
            jiageTx.setTextColor(Color.parseColor("#3c3c3c"));
            paixuTx.setTextColor(Color.parseColor("#3c3c3c"));
            gengduoTx.setTextColor(Color.parseColor("#3c3c3c"));
            zhuangtaiIcon.setImageResource(R.drawable.xiaxuanzhong);
            quyuIcon.setImageResource(R.drawable.home_shaixuanshang);
            jiageIcon.setImageResource(R.drawable.home_shaixuanshang);
            paixuIcon.setImageResource(R.drawable.home_shaixuanshang);
            gengduoIcon.setImageResource(R.drawable.home_shaixuanshang);
        }else if(select.equals("quyu")){
            zhuangtaiIcon.setImageResource(R.drawable.home_shaixuanshang);
            quyuIcon.setImageResource(R.drawable.xiaxuanzhong);
            jiageIcon.setImageResource(R.drawable.home_shaixuanshang);
            paixuIcon.setImageResource(R.drawable.home_shaixuanshang);
            gengduoIcon.setImageResource(R.drawable.home_shaixuanshang);
            zhuangtaiTx.setTextColor(Color.parseColor("#3c3c3c"));
            quyuTx.setTextColor(Color.parseColor("#c50000"));
            jiageTx.setTextColor(Color.parseColor("#3c3c3c"));
            paixuTx.setTextColor(Color.parseColor("#3c3c3c"));
            gengduoTx.setTextColor(Color.parseColor("#3c3c3c"));
        }else if(select.equals("jiage")){
            zhuangtaiIcon.setImageResource(R.drawable.home_shaixuanshang);
            quyuIcon.setImageResource(R.drawable.home_shaixuanshang);
            jiageIcon.setImageResource(R.drawable.xiaxuanzhong);
            paixuIcon.setImageResource(R.drawable.home_shaixuanshang);
            gengduoIcon.setImageResource(R.drawable.home_shaixuanshang);
            zhuangtaiTx.setTextColor(Color.parseColor("#3c3c3c"));
            jiageTx.setTextColor(Color.parseColor("#c50000"));
            quyuTx.setTextColor(Color.parseColor("#3c3c3c"));
            paixuTx.setTextColor(Color.parseColor("#3c3c3c"));
            gengduoTx.setTextColor(Color.parseColor("#3c3c3c"));
        }else if(select.equals("paixu")){
            zhuangtaiIcon.setImageResource(R.drawable.home_shaixuanshang);
            quyuIcon.setImageResource(R.drawable.home_shaixuanshang);
            jiageIcon.setImageResource(R.drawable.home_shaixuanshang);
            paixuIcon.setImageResource(R.drawable.xiaxuanzhong);
            gengduoIcon.setImageResource(R.drawable.home_shaixuanshang);
            zhuangtaiTx.setTextColor(Color.parseColor("#3c3c3c"));
            paixuTx.setTextColor(Color.parseColor("#c50000"));
            quyuTx.setTextColor(Color.parseColor("#3c3c3c"));
            jiageTx.setTextColor(Color.parseColor("#3c3c3c"));
            gengduoTx.setTextColor(Color.parseColor("#3c3c3c"));
        }else if (select.equals("gengduo")){
            zhuangtaiIcon.setImageResource(R.drawable.home_shaixuanshang);
            quyuIcon.setImageResource(R.drawable.home_shaixuanshang);
            jiageIcon.setImageResource(R.drawable.home_shaixuanshang);
            paixuIcon.setImageResource(R.drawable.home_shaixuanshang);
            gengduoIcon.setImageResource(R.drawable.xiaxuanzhong);
            zhuangtaiTx.setTextColor(Color.parseColor("#3c3c3c"));
            paixuTx.setTextColor(Color.parseColor("#3c3c3c"));
            quyuTx.setTextColor(Color.parseColor("#3c3c3c"));
            jiageTx.setTextColor(Color.parseColor("#3c3c3c"));
            gengduoTx.setTextColor(Color.parseColor("#c50000"));
        }else if(select.equals("qita")){
            zhuangtaiIcon.setImageResource(R.drawable.home_shaixuanshang);
            quyuIcon.setImageResource(R.drawable.home_shaixuanshang);
            jiageIcon.setImageResource(R.drawable.home_shaixuanshang);
            paixuIcon.setImageResource(R.drawable.home_shaixuanshang);
            gengduoIcon.setImageResource(R.drawable.home_shaixuanshang);
            zhuangtaiTx.setTextColor(Color.parseColor("#3c3c3c"));
            paixuTx.setTextColor(Color.parseColor("#3c3c3c"));
            quyuTx.setTextColor(Color.parseColor("#3c3c3c"));
            jiageTx.setTextColor(Color.parseColor("#3c3c3c"));
            gengduoTx.setTextColor(Color.parseColor("#3c3c3c"));
        }
    }

    public void initGridClicks(){
        mianjiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item 0 of the area grid is exclusive. Tapping it clears every other choice and
                // leaves only item 0 selected. Tapping it again keeps it selected, because the
                // list is not empty and is simply rebuilt with item 0.
                if(position==0){
                    if(selectedMianji.isEmpty()){
                        selectedMianji.add(mianjiItems.get(position).getString());
                        mianjiItems.get(position).setIsselect("yes");
                    }else {
                        selectedMianji.clear();
                        selectedMianji.add(mianjiItems.get(position).getString());
                        for(int i=0;i<mianjiItems.size();i++){
                            mianjiItems.get(i).setIsselect("no");
                        }
                        mianjiItems.get(position).setIsselect("yes");
                    }
                }else{
                    // Choosing any other area first removes item 0, then toggles the tapped item.
                    // Starting from {0}, tapping 2 gives {2}, and tapping 3 after that gives {2,
                    // 3}.
                    if(selectedMianji.contains(mianjiItems.get(0).getString())){
                        mianjiItems.get(0).setIsselect("no");
                        selectedMianji.remove(mianjiItems.get(0).getString());
                    }
                    if(selectedMianji.contains(mianjiItems.get(position).getString())){
                        selectedMianji.remove(mianjiItems.get(position).getString());
                        mianjiItems.get(position).setIsselect("no");
                    }else {
                        selectedMianji.add(mianjiItems.get(position).getString());
                        mianjiItems.get(position).setIsselect("yes");
                    }
                }
                mianjiAdapter.setItems(mianjiItems);
                mianjiAdapter.notifyDataSetChanged();
            }
        });

        jieduanGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stages are a plain multi-select: each tap adds or removes the item by its text
                // and flips its flag.
                if(selectedJieduan.contains(jieduanItems.get(position).getString())){
                    selectedJieduan.remove(jieduanItems.get(position).getString());
                    jieduanItems.get(position).setIsselect("no");
                }else {
                    selectedJieduan.add(jieduanItems.get(position).getString());
                    jieduanItems.get(position).setIsselect("yes");
                }
                jieduanAdapter.setItems(jieduanItems);
                jieduanAdapter.notifyDataSetChanged();
            }
        });

        fangxingGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Room types follow the same toggle rule as stages, with no exclusive item.
                if(selectedFangxing.contains(fangxingItems.get(position).getString())){
                    selectedFangxing.remove(fangxingItems.get(position).getString());
                    fangxingItems.get(position).setIsselect("no");
                }else {
                    selectedFangxing.add(fangxingItems.get(position).getString());
                    fangxingItems.get(position).setIsselect("yes");
                }
                fangxingAdapter.setItems(fangxingItems);
                fangxingAdapter.notifyDataSetChanged();
            }
        });
    }

    public void buildPriceData(){
        String[] priceValues=resources.getStringArray(R.array.jiage);
        // Builds the price presets with fixed bounds by position, not read from the array. Index 0
        // gets "0"/"0", indexes 1 to 5 cover steps of 200 from "0"/"200" up to "800"/"1000", and
        // every index from 6 on gets "1000"/"0".
        for(int i=0;i<priceValues.length;i++){
            FaPaiJiaGeBaen bean=new FaPaiJiaGeBaen();
            bean.setString(priceValues[i]);
            bean.setIsselect("no");
            if(i==0){
                bean.setMixPrice("0");
                bean.setMaxPrice("0");
            }else if(i==1){
                bean.setMixPrice("0");
                bean.setMaxPrice("200");
            }else if(i==2){
                bean.setMixPrice("200");
                bean.setMaxPrice("400");
            }else if(i==3) {
                bean.setMixPrice("400");
                bean.setMaxPrice("600");
            }else if(i==4){
                bean.setMixPrice("600");
                bean.setMaxPrice("800");
            }else if(i==5) {
                bean.setMixPrice("800");
                bean.setMaxPrice("1000");
            }else{
                bean.setMixPrice("1000");
                bean.setMaxPrice("0");
            }
            jiageList.add(bean);
        }
        String[] zhuangtai=resources.getStringArray(R.array.zhuangtai);
        // The status and sort items carry only their text and a "no" flag, with no price bounds.
        for(int i=0;i<zhuangtai.length;i++){
            FaPaiJiaGeBaen bean=new FaPaiJiaGeBaen();
            bean.setString(zhuangtai[i]);
            bean.setIsselect("no");
            zhuangtaiList.add(bean);
        }
        String[] paixu=resources.getStringArray(R.array.paixu);
        for(int i=0;i<paixu.length;i++){
            FaPaiJiaGeBaen bean=new FaPaiJiaGeBaen();
            bean.setString(paixu[i]);
            bean.setIsselect("no");
            paixuItems.add(bean);
        }
    }

    /**
     * 填充筛选选项卡的数据，数据来自资源文件中的array
     */
    private void buildFilterData(){
        String[] provinces=resources.getStringArray(R.array.provinces);
        // Every region, area, room type and stage item starts unselected, which matches the empty
        // selection lists they are paired with.
        for(int i=0;i<provinces.length;i++){
            FaPaiJiaGeBaen bean=new FaPaiJiaGeBaen();
            bean.setString(provinces[i]);
            bean.setIsselect("no");
            provinceItems.add(bean);
        }
        String[] mianji=resources.getStringArray(R.array.mianji);
        for(int i=0;i<mianji.length;i++){
            FaPaiJiaGeBaen bean=new FaPaiJiaGeBaen();
            bean.setString(mianji[i]);
            bean.setIsselect("no");
            mianjiItems.add(bean);
        }
        String[] fangxing=resources.getStringArray(R.array.fangxing);
        for(int i=0;i<fangxing.length;i++){
            FaPaiJiaGeBaen bean=new FaPaiJiaGeBaen();
            bean.setString(fangxing[i]);
            bean.setIsselect("no");
            fangxingItems.add(bean);
        }
        String[] jiedan=resources.getStringArray(R.array.jieudan);
        for(int i=0;i<jiedan.length;i++){
            FaPaiJiaGeBaen bean=new FaPaiJiaGeBaen();
            bean.setString(jiedan[i]);
            bean.setIsselect("no");
            jieduanItems.add(bean);
        }
    }

}
