/*
 * Shows one user's entries page by page, with filter panels for two label groups, one city and
 * several districts. The activity reads the target user from the intent. loadList turns the filter
 * fields into a SchoolSearchRequest, and the responses come back through onResult under the method
 * name "listchanpin". The first successful response also supplies the filter options, which become
 * ScreenBean lists behind four grids; taps on those grids edit the id lists and cityId, and
 * confirming or resetting calls loadList again. isRefreshing, shared by loadList, the pull
 * listeners and onResult, decides whether a page replaces dataList or extends it, while EventBus
 * events and returning activities trigger a reload or patch a single row.
 */
package com.ralveza.caiwoapp.xuetang.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.GongHaiEventBean;
import com.ralveza.caiwoapp.app.bean.MemorandumListBean;
import com.ralveza.caiwoapp.app.bean.ScreenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fujinderen.activity.JuDianActivity2;
import com.ralveza.caiwoapp.fujinderen.activity.TaDeWeiZhiActivity;
import com.ralveza.caiwoapp.fujinderen.activity.TongHangJuHuiActivity;
import com.ralveza.caiwoapp.fujinderen.activity.WodeTongHangActivtiy;
import com.ralveza.caiwoapp.home.adapter.ScreenAdapter;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.adapter.MemorandumAdapter2;
import com.ralveza.caiwoapp.xuetang.request.SchoolSearchRequest;
import com.ralveza.caiwoapp.xuetang.util.DragHelper;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 学堂
 */
public class TaDeXueTangActivity extends BaseActivity implements View.OnClickListener, ResponseListener {


    //gonghai_city_listView地区listView

    /**
     * 我的公海
     */
    private LinearLayout myLayout;

    /**
     * 地区列表
     */
    private GridView cityGrid;

    /**
     * 筛选地区layout
     */
    private ScrollView filterLayout;
    /**
     * 选择地区layout
     */
    private ScrollView areaLayout;

    /**
     * 返回按钮
     */
    private LinearLayout backLayout;

    /**
     * 重置按钮
     */
    private TextView resetText;

    /**
     * 确定按钮
     */
    private TextView confirmText;

    /**
     * 选择地区Gridview
     */
    private GridView areaGrid;


    /**
     * 选择类型Gridview
     */
    private GridView typeGrid;

    /**
     * 创建按钮
     */
    private ImageView createIcon;

    /**
     * Id of the user whose entries are shown, taken from the "user_id" extra; it stays empty when
     * that extra is missing, and it is also passed on to the search screen.
     */
    private String userId = "";

    /**
     * yes 表示自己的公海
     */
    public String ownFlag = "";

    /**
     * Single city picked in areaGrid. It is sent only while cityIds is empty, and it is cleared by
     * a full reset or by choosing the last "选择地区" item.
     */
    private String cityId = "";
    /**
     * Ids picked in priceGrid. Item 0 of label1Items is an exclusive choice, so the list holds
     * either that one id or any set of the other ids; loadList joins them with commas.
     */
    private List<String> label1Ids = new ArrayList<>();
    /**
     * Same rules as label1Ids, for typeGrid and label2Items.
     */
    private List<String> label2Ids = new ArrayList<>();

    /**
     * District ids toggled in cityGrid. When the list is not empty it replaces cityId in the
     * request, so ["12","34"] is sent as "12,34".
     */
    private List<String> cityIds = new ArrayList<>();


    /**
     * 关键字
     */
    private String keywords = "";
    /**
     * Rows behind the list adapter. A refresh swaps in the response's own list and later pages are
     * appended to it; clickedPosition indexes into it.
     */
    private List<MemorandumListBean.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * Options for areaGrid, built once from the first successful response. The last element is
     * always the "选择地区" entry with id "-50", so this list is never empty after that point, and
     * that is what stops onResult from building the options again.
     */
    private List<ScreenBean> cityItems = new ArrayList<>();

    /**
     * Option lists as the server returned them, kept only to build the matching ScreenBean lists
     * below.
     */
    private List<MemorandumListBean.DataBeanX.DataLable> label1List = new ArrayList<>();
    private List<MemorandumListBean.DataBeanX.DataLable> label2List = new ArrayList<>();
    private List<MemorandumListBean.DataBeanX.DataCity> cityList = new ArrayList<>();
    private List<MemorandumListBean.DataBeanX.DataCity> districtList = new ArrayList<>();
    /**
     * Each ScreenBean holds its select flag as the string "yes" or "no", and these lists are
     * handed to their adapters through setItems or setData after every change.
     */
    private List<ScreenBean> label1Items = new ArrayList<>();
    private List<ScreenBean> label2Items = new ArrayList<>();
    private List<ScreenBean> districtItems = new ArrayList<>();

    /**
     * 标题
     */
    private TextView titleTx;
    /**
     * 筛选 按钮
     */
    private TextView rightText;
    /**
     * 价格Layout
     */
    private LinearLayout priceLayout;
    /**
     * 价格Grid
     */
    private GridView priceGrid;
    /**
     * 搜索按钮
     */
    private ImageView searchImg;
    /**
     * 返回
     */
    private ImageView backImage;
    private PullToRefreshListView refreshListView;
    /**
     * True while page one is loading and false for a next page; onResult and showEmptyState use it
     * to choose between replacing and appending.
     */
    private boolean isRefreshing;
    private ListView listView;
    private TextView emptyText;
    private MemorandumAdapter2 adapter;
    /**
     * Created once in loadList and reused, so a pull-down refresh repeats the last query built; it
     * is cancelled and cleared in onDestroy.
     */
    private SchoolSearchRequest schoolSearchRequest;
    /**
     * Sent as the system type on every loadList; nothing in this class assigns it, so it stays
     * empty.
     */
    private String systemType = "";
    /**
     * Set on each row tap and read by the "shuaxingonghai" event to update that row's comment
     * count; -1 means no row has been opened yet.
     */
    private int clickedPosition = -1;//记录点击位置
    /**
     * cityAdapter drives areaGrid, label1Adapter drives priceGrid and label2Adapter drives
     * typeGrid.
     */
    private ScreenAdapter cityAdapter;
    private ScreenAdapter label1Adapter;

    private ScreenAdapter label2Adapter;
    /**
     * A different ScreenAdapter class from the xuetang adapter package, filled with setData
     * instead of setItems; it drives cityGrid, the district grid.
     */
    private com.ralveza.caiwoapp.xuetang.adapter.ScreenAdapter districtAdapter;
    /**
     * Shown before each deliberate reload and hidden at the end of every onResult, whatever the
     * outcome.
     */
    private LoadingDialog loadingDialog;
    /**
     * Taken from MainNewActivity.getInstance() in initFromIntent; the location permission handling
     * in openNearbyLand and openNearbyPeople goes through it.
     */
    private MainNewActivity mainActivity;
    /**
     * Last parsed response, overwritten by each "listchanpin" result.
     */
    private MemorandumListBean listBean;

    /**
     * Order matters here: the intent must be read before loadList() because the request's
     * identifier depends on userId and ownFlag, and the views must exist before any response
     * arrives, since onResult fills the grids and the list. The EventBus registration is undone
     * in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tadegonghai);
        // Registered before the first load, so onEventMainThread can reload or patch rows from
        // here until onDestroy.
        EventBus.getDefault().register(this);
        initFromIntent();
        initViews();
        // The dialog has to exist before showLoading() below; onResult always hides it once a
        // response comes back.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading();
        loadList();
        // The pull callbacks only replay the request that loadList built, so they are attached
        // once that request exists.
        setRefreshListener();
    }


    /**
     * ownFlag becomes "yes" only when the "user_id" extra equals the stored IM username. With no
     * extra, userId and ownFlag both stay empty and the list is requested with an empty
     * identifier.
     */
    public void initFromIntent() {
        mainActivity = MainNewActivity.getInstance();
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getString("user_id") != null) {
                    userId = getIntent().getExtras().getString("user_id");
                    //判断是否是自己的ID
                    if (SpUtils.getInstance(this).getImUsername().equals(userId)) {
                        // loadList reads this flag to send an empty identifier instead of userId.
                        ownFlag = "yes";
                    }
                }
            }
        }
    }


    /**
     * Builds the full query from the current filter state and always starts again from the first
     * page. isRefreshing is set to true so that onResult replaces the list instead of appending
     * to it.
     */
    public void loadList() {
        isRefreshing = true;
        if (schoolSearchRequest == null) {
            schoolSearchRequest = new SchoolSearchRequest(this, "listchanpin");
        }
        schoolSearchRequest.setType("0");
        schoolSearchRequest.setSystemType(systemType);
        // For the user's own list an empty identifier is sent; otherwise the target userId is the
        // identifier.
        if (ownFlag.equals("yes")) {
            SchoolSearchRequest request = schoolSearchRequest;
            request.setIdentifier("");
        } else {
            SchoolSearchRequest request = schoolSearchRequest;
            request.setIdentifier(userId);
        }
        schoolSearchRequest.setKeywords(keywords);
        schoolSearchRequest.setStatus("1");

        // An empty selection is sent as an empty string. Otherwise the ids are joined with commas
        // and no trailing comma, so ["3","7"] becomes "3,7" and ["3"] stays "3".
        if (label1Ids.size() == 0) {
            schoolSearchRequest.setSchoolLabel1("");
        } else {
            StringBuffer token1 = new StringBuffer();
            for (int j = 0; j < label1Ids.size(); j++) {
                if (j == label1Ids.size() - 1) {
                    token1.append(label1Ids.get(j));
                } else {
                    token1.append(label1Ids.get(j) + ",");
                }
            }
            schoolSearchRequest.setSchoolLabel1(token1.toString());
        }
        //设置校堂类型
        if (label2Ids.size() == 0) {
            schoolSearchRequest.setSchoolLabel2("");
        } else {
            StringBuffer token2 = new StringBuffer();
            for (int j = 0; j < label2Ids.size(); j++) {
                if (j == label2Ids.size() - 1) {
                    token2.append(label2Ids.get(j));
                } else {
                    token2.append(label2Ids.get(j) + ",");
                }
            }
            schoolSearchRequest.setSchoolLabel2(token2.toString());
        }
        //设置地区

        if (cityIds.isEmpty()) {
            schoolSearchRequest.setCityId(cityId);
        } else {
            if (cityIds.size() == 0) {
                schoolSearchRequest.setCityId("");
            } else {
                StringBuffer token3 = new StringBuffer();
                for (int j = 0; j < cityIds.size(); j++) {
                    if (j == cityIds.size() - 1) {
                        token3.append(cityIds.get(j));
                    } else {
                        token3.append(cityIds.get(j) + ",");
                    }
                }
                schoolSearchRequest.setCityId(token3.toString());
            }
        }

        // Always page one; onPullUpToRefresh is the only caller of loadNextPage.
        schoolSearchRequest.loadFirstPage();
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        // The own-list layout is hidden on this screen whatever ownFlag holds.
        myLayout = (LinearLayout) findViewById(R.id.chanpin_list_wodegonghai_layout);
        myLayout.setVisibility(View.GONE);

        // Grid ids and contents cross over: gonghai_city_listView shows districts,
        // gonghai_diqu_listView the cities, changeprice_listView the first label group and
        // gonghai_leixing_listView the second.
        cityGrid = (GridView) findViewById(R.id.gonghai_city_listView);
        filterLayout = (ScrollView) findViewById(R.id.shaixuan_layout1);

        areaLayout = (ScrollView) findViewById(R.id.shaixuan_xuanzediqu_layout);
        backLayout = (LinearLayout) findViewById(R.id.shaixuan_fanhui_textview);
        backLayout.setOnClickListener(this);
        resetText = (TextView) findViewById(R.id.gonghai_chongzhi);
        resetText.setOnClickListener(this);
        confirmText = (TextView) findViewById(R.id.gonghai_queding);
        confirmText.setOnClickListener(this);

        areaGrid = (GridView) findViewById(R.id.gonghai_diqu_listView);
        typeGrid = (GridView) findViewById(R.id.gonghai_leixing_listView);
        createIcon = (ImageView) findViewById(R.id.chuangjian_xuetang_icon);
        // DragHelper receives both the icon and this activity and binds its touch listener;
        // initViews sets no click listener on the icon itself.
        DragHelper helper = new DragHelper(createIcon, this);
        helper.bindTouchListener();

        titleTx = (TextView) findViewById(R.id.view_header_title_Tx);
        titleTx.setText("Ta的公海");
        rightText = (TextView) findViewById(R.id.view_header_rightTx);
        rightText.setText("筛选");
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(Color.parseColor("#c50000"));
        rightText.setOnClickListener(this);
        priceLayout = (LinearLayout) findViewById(R.id.changeprice_listView_layout);
        priceLayout.setOnClickListener(this);
        priceGrid = (GridView) findViewById(R.id.changeprice_listView);
        searchImg = (ImageView) findViewById(R.id.view_header_right_two_Img);
        searchImg.setVisibility(View.VISIBLE);
        searchImg.setImageResource(R.drawable.home_search);
        searchImg.setOnClickListener(this);
        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);

        // setPullLoadEnabled(false) with setScrollLoadEnabled(true) makes scrolling, not a pull
        // gesture, the way to ask for the next page, and setHasMoreData in finishLoading decides
        // whether one may be asked for.
        refreshListView = (PullToRefreshListView) findViewById(R.id.actiivty_school_seas_listview_text);
        listView = refreshListView.getRefreshableView();
        listView.setDivider(null);
        listView.setDividerHeight(0);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);

        // Attached here because listView exists only after getRefreshableView; the filter grid
        // listeners wait until onResult has built their items.
        setListItemClickListener();
        emptyText = (TextView) findViewById(R.id.message_kong_textview);
        emptyText.setText("暂无相关内容");
    }

    /**
     * Both callbacks reuse the existing request, so they repeat the query from the last loadList;
     * grid taps made since then are not sent until loadList runs again.
     */
    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                if (schoolSearchRequest != null) {
                    schoolSearchRequest.loadFirstPage();
                    // The pull-down header is closed right after the call, without waiting for
                    // onResult.
                    refreshListView.onPullDownRefreshComplete();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // false makes onResult append the next page instead of replacing the list.
                isRefreshing = false;
                if (schoolSearchRequest != null) {
                    schoolSearchRequest.loadNextPage();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;

            // Confirm returns from the district panel to the main filter panel, closes the whole
            // overlay and reloads with every current selection.
            case R.id.gonghai_queding:
                //确定
                filterLayout.setVisibility(View.VISIBLE);
                areaLayout.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                loadingDialog.showLoading();
                loadList();
                break;

            // Going back from the district panel keeps the ticked districts in cityIds for the
            // next load.
            case R.id.shaixuan_fanhui_textview:
                //返回
                filterLayout.setVisibility(View.VISIBLE);
                areaLayout.setVisibility(View.GONE);
                break;

            // Reset depends on the visible panel: inside the district panel only districts are
            // cleared, anywhere else cityId, both label lists, the districts and every highlight
            // are cleared. In both cases the list reloads at once without showing loadingDialog,
            // though onResult still hides it.
            case R.id.gonghai_chongzhi:
                //重置
                if(areaLayout.getVisibility() == View.VISIBLE){
                    cityIds.clear();
                    for (int j = 0;j < districtItems.size();j++){
                        districtItems.get(j).setIsselect("no");
                    }
                    if (districtAdapter != null) {
                        districtAdapter.setData(districtItems);
                        districtAdapter.notifyDataSetChanged();
                    }
                }else {
                    // Clearing cityId as well means that after a full reset the request carries no
                    // area filter at all.
                    cityId = "";
                    label1Ids.clear();
                    label2Ids.clear();
                    cityIds.clear();
                    //重置之后的操作
                    for (int j = 0; j < cityItems.size(); j++) {
                        cityItems.get(j).setIsselect("no");
                    }
                    if (cityAdapter != null) {
                        cityAdapter.setItems(cityItems);
                        cityAdapter.notifyDataSetChanged();
                    }
                    for (int j = 0; j < label1Items.size(); j++) {
                        label1Items.get(j).setIsselect("no");
                    }
                    if (label1Adapter != null) {
                        label1Adapter.setItems(label1Items);
                        label1Adapter.notifyDataSetChanged();
                    }
                    for (int j = 0; j < label2Items.size(); j++) {
                        label2Items.get(j).setIsselect("no");
                    }
                    if (label2Adapter != null) {
                        label2Adapter.setItems(label2Items);
                        label2Adapter.notifyDataSetChanged();
                    }
                    for (int j = 0; j < districtItems.size(); j++) {
                        districtItems.get(j).setIsselect("no");
                    }
                    if (districtAdapter != null) {
                        districtAdapter.setData(districtItems);
                        districtAdapter.notifyDataSetChanged();
                    }
                }
                //请求
                loadList();
                break;

            // Search opens a separate screen for the same user id; nothing here waits for its
            // result.
            case R.id.view_header_right_two_Img:
                //搜索
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userId);
                Intent intentSearch = new Intent(this, TaDeXueTangSearchActivity.class);
                intentSearch.putExtras(bundle);
                startActivity(intentSearch);
                break;

            // The filter button only toggles the overlay and loads nothing.
            case R.id.view_header_rightTx:
                //点击筛选操作
                if (priceLayout.getVisibility() == View.GONE) {
                    //点击筛选操作
                    priceLayout.setVisibility(View.VISIBLE);
                } else {
                    priceLayout.setVisibility(View.GONE);
                }
                break;

            //类型
            case R.id.changeprice_listView_layout:

                //点击筛选操作
                filterLayout.setVisibility(View.VISIBLE);
                areaLayout.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                break;

            // Launched with request code 306, which onActivityResult answers with a reload.
            case R.id.chuangjian_xuetang_icon:
                //创建
                Intent i = new Intent(this, CreateGongHaiActivity.class);
                startActivityForResult(i, 306);
                break;
        }
    }

    /**
     * Every path ends at hideLoading. An "error" result only closes the pull-up footer and leaves
     * the list as it was, and a result for any method name other than "listchanpin" changes
     * nothing.
     */
    @Override
    public void onResult(String result, String method) {
        if (result.equals("error")) {
            refreshListView.onPullUpRefreshComplete();

        } else {
            if (method.equals("listchanpin")) {
                // A null from JsonUtils.fromJson is handled like an empty result.
                listBean = JsonUtils.fromJson(result, MemorandumListBean.class);
                if (listBean != null) {
                    if (listBean.getCode().equals("1")) {
                        //获取参数
                        if (cityItems.isEmpty()) {
                            label1List = listBean.getData().getLabel_1();
                            label2List = listBean.getData().getLabel_2();
                            cityList = listBean.getData().getCity();
                            districtList = listBean.getData().getCity_list();
                            //传值
                            for (int j = 0; j < cityList.size(); j++) {
                                ScreenBean bean = new ScreenBean();
                                bean.setIsselect("no");
                                bean.setString(cityList.get(j).getName());
                                bean.setId(String.valueOf(cityList.get(j).getCity_id()));
                                cityItems.add(bean);
                            }
                            // Appended after the cities so that it is always the last item;
                            // areaGrid's listener recognises it by the position cityItems.size() -
                            // 1, not by the id "-50".
                            ScreenBean bean = new ScreenBean();
                            bean.setIsselect("no");
                            bean.setString("选择地区");
                            bean.setId("-50");
                            cityItems.add(bean);
                            for (int j = 0; j < label1List.size(); j++) {
                                ScreenBean item = new ScreenBean();
                                item.setIsselect("no");
                                item.setString(label1List.get(j).getTitle());
                                item.setId(String.valueOf(label1List.get(j).getSchool_label_1()));
                                label1Items.add(item);
                            }
                            for (int j = 0; j < label2List.size(); j++) {
                                ScreenBean item2 = new ScreenBean();
                                item2.setIsselect("no");
                                item2.setString(label2List.get(j).getTitle());
                                item2.setId(String.valueOf(label2List.get(j).getSchool_label_2()));
                                label2Items.add(item2);
                            }
                            for (int j = 0; j < districtList.size(); j++) {
                                ScreenBean item3 = new ScreenBean();
                                item3.setIsselect("no");
                                item3.setString(districtList.get(j).getName());
                                item3.setId(String.valueOf(districtList.get(j).getCity_id()));
                                districtItems.add(item3);
                            }
                            // The adapters are created over these lists, and the grid click
                            // listeners are set only after this point, because before it the item
                            // lists they index are empty.
                            if (districtAdapter == null) {
                                districtAdapter = new com.ralveza.caiwoapp.xuetang.adapter.ScreenAdapter(districtItems);
                                cityGrid.setAdapter(districtAdapter);
                            }

                            if (cityAdapter == null) {
                                cityAdapter = new ScreenAdapter(cityItems);
                                areaGrid.setAdapter(cityAdapter);
                            }
                            if (label1Adapter == null) {
                                label1Adapter = new ScreenAdapter(label1Items);
                                priceGrid.setAdapter(label1Adapter);
                            }
                            if (label2Adapter == null) {
                                label2Adapter = new ScreenAdapter(label2Items);
                                typeGrid.setAdapter(label2Adapter);
                            }
                            setItemClickListener();
                        }
                        //设置数据
                        if (listBean.getData() != null) {

                            if (listBean.getData().getData() != null && !listBean.getData().getData().isEmpty()) {
                                listView.setVisibility(View.VISIBLE);
                                emptyText.setVisibility(View.GONE);
                                refreshListView.setVisibility(View.VISIBLE);
                                // A page with fewer than 10 rows is taken as the last one: 7 rows
                                // give setHasMoreData(false), while 10 rows leave loading open for
                                // one more request.
                                if (listBean.getData().getData().size() < 10) {
                                    finishLoading(false);
                                } else {
                                    finishLoading(true);
                                }
                                if (isRefreshing) {
                                    // On refresh dataList becomes the response's list object
                                    // itself, and the pages that follow are added to that same
                                    // list.
                                    dataList = listBean.getData().getData();
                                    if (adapter == null) {
                                        adapter = new MemorandumAdapter2(dataList, this);
                                        listView.setAdapter(adapter);
                                    } else {
                                        adapter.setItems(dataList);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Appending keeps the earlier rows, so a clickedPosition
                                    // recorded on an earlier page still points to the same row.
                                    dataList.addAll(listBean.getData().getData());
                                    if (adapter == null) {
                                        adapter = new MemorandumAdapter2(dataList, this);
                                        listView.setAdapter(adapter);
                                    } else {
                                        adapter.setItems(dataList);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // Empty data, a missing data block, a code other than "1" and an
                                // unparsable body all end in showEmptyState.
                                showEmptyState();
                            }

                        } else {
                            showEmptyState();
                        }
                    } else {
                        showEmptyState();
                    }
                } else {
                    showEmptyState();
                }
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * On a page-one load the list is hidden behind the empty text; on a next-page load the rows
     * already shown stay, and only the footer is told there is no more data.
     */
    public void showEmptyState() {
        if (isRefreshing) {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
            finishLoading(false);
        } else {
            finishLoading(false);
        }
    }

    /**
     * Called from onResult once the option lists exist. priceGrid and typeGrid share one rule:
     * item 0 is an exclusive choice and every other item is a toggle. With ids A, B and C at
     * positions 0, 1 and 2, tapping 0 gives [A], then 2 gives [C], then 1 gives [C, B], and 0
     * again gives [A] only. Tapping 0 while it alone is chosen keeps it chosen.
     */
    public void setItemClickListener() {
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    // The empty case needs no clearing; any other selection, including item 0
                    // itself, is wiped first.
                    if (label1Ids.isEmpty()) {
                        label1Ids.add(label1Items.get(position).getId());
                        label1Items.get(position).setIsselect("yes");
                    } else {
                        label1Ids.clear();
                        label1Ids.add(label1Items.get(position).getId());
                        for (int j = 0; j < label1Items.size(); j++) {
                            label1Items.get(j).setIsselect("no");
                        }
                        label1Items.get(position).setIsselect("yes");
                    }
                } else {
                    //如果已包含第一项，则取消第一项
                    if (label1Ids.contains(label1Items.get(0).getId())) {
                        label1Items.get(0).setIsselect("no");
                        label1Ids.remove(label1Items.get(0).getId());
                    }
                    //假如id已经包含在label1Ids中，则删除，假如不存在这添加
                    if (label1Ids.contains(label1Items.get(position).getId())) {
                        label1Ids.remove(label1Items.get(position).getId());
                        label1Items.get(position).setIsselect("no");
                    } else {
                        label1Ids.add(label1Items.get(position).getId());
                        label1Items.get(position).setIsselect("yes");
                    }
                }
                // The list is handed back to the adapter and redrawn after every tap.
                label1Adapter.setItems(label1Items);
                label1Adapter.notifyDataSetChanged();
            }
        });
        // Same rule as priceGrid, applied to label2Ids and label2Items.
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    if (label2Ids.isEmpty()) {
                        label2Ids.add(label2Items.get(position).getId());
                        label2Items.get(position).setIsselect("yes");
                    } else {
                        label2Ids.clear();
                        label2Ids.add(label2Items.get(position).getId());
                        for (int j = 0; j < label2Items.size(); j++) {
                            label2Items.get(j).setIsselect("no");
                        }
                        label2Items.get(position).setIsselect("yes");
                    }
                } else {
                    //如果已包含第一项，则取消第一项
                    if (label2Ids.contains(label2Items.get(0).getId())) {
                        label2Items.get(0).setIsselect("no");
                        label2Ids.remove(label2Items.get(0).getId());
                    }

                    //假如id已经包含在label2Ids中，则删除，假如不存在这添加
                    if (label2Ids.contains(label2Items.get(position).getId())) {
                        label2Ids.remove(label2Items.get(position).getId());
                        label2Items.get(position).setIsselect("no");
                    } else {
                        label2Ids.add(label2Items.get(position).getId());
                        label2Items.get(position).setIsselect("yes");

                    }
                }
                label2Adapter.setItems(label2Items);
                label2Adapter.notifyDataSetChanged();
            }
        });

        // Single choice among cities. The last item opens the district panel and clears cityId, so
        // districts become the only area filter. Any other item clears every ticked district and
        // makes its own id the single cityId. Either way only the tapped item is highlighted.
        areaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == cityItems.size() - 1) {

                    cityId = "";
                    //点击筛选操作
                    filterLayout.setVisibility(View.GONE);
                    areaLayout.setVisibility(View.VISIBLE);
                } else {
                    // Districts are dropped here because a non-empty cityIds would otherwise
                    // override the chosen city in loadList.
                    cityIds.clear();
                    for (int j = 0; j < districtItems.size(); j++) {
                        districtItems.get(j).setIsselect("no");
                    }
                    districtAdapter.setData(districtItems);
                    districtAdapter.notifyDataSetChanged();
                    cityId = String.valueOf(cityItems.get(position).getId());
                }
                for (int j = 0; j < cityItems.size(); j++) {
                    if (j == position) {
                        cityItems.get(j).setIsselect("yes");
                    } else {
                        cityItems.get(j).setIsselect("no");
                    }
                }
                cityAdapter.setItems(cityItems);
                cityAdapter.notifyDataSetChanged();

            }
        });

        // Tapping a district adds its id to cityIds, or removes it if already there, so the list
        // never holds the same id twice.
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //包含,则删除
                if (cityIds.contains(districtItems.get(position).getId())) {
                    cityIds.remove(districtItems.get(position).getId());
                    districtItems.get(position).setIsselect("no");
                } else {
                    cityIds.add(districtItems.get(position).getId());
                    districtItems.get(position).setIsselect("yes");
                }
                districtAdapter.setData(districtItems);
                districtAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Closes both the pull-down header and the pull-up footer, whichever is open, and records
     * whether another page may be requested.
     */
    private void finishLoading(boolean hasNextPage) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasNextPage);
    }

    /**
     * The row position is used directly as an index into dataList, and all three extras are turned
     * into strings with String.valueOf before they are put in the bundle.
     */
    public void setListItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //标记要更新的列表item
                clickedPosition = position;
                String isFirend = String.valueOf(dataList.get(position).getIs_firend());
                String type = String.valueOf(dataList.get(position).getType());
                String idStr = String.valueOf(dataList.get(position).getId());
                Intent intent = new Intent(TaDeXueTangActivity.this, GongHaiDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("isFirend", isFirend);
                bundle.putString("typeId", type);
                bundle.putString("idStr", idStr);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Unregisters from EventBus, cancels the pending request and drops the dialog and the rows;
     * afterwards dataList is null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (schoolSearchRequest != null) {
            schoolSearchRequest.cancel();
            schoolSearchRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
    }

    /**
     * A result equal to MyApplication.RESULT_CODE on request 310, 357 or 306 reloads from page
     * one. On request 391 the same result code is passed to this activity's caller and the
     * activity closes. Any other pair is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 310 && resultCode == MyApplication.RESULT_CODE) {
            loadingDialog.showLoading();
            loadList();
        } else if (requestCode == 357 && resultCode == MyApplication.RESULT_CODE) {
            loadingDialog.showLoading();
            loadList();
        } else if (requestCode == 306 && resultCode == MyApplication.RESULT_CODE) {
            loadingDialog.showLoading();
            loadList();
        } else if (requestCode == 391 && resultCode == MyApplication.RESULT_CODE) {
            setResult(MyApplication.RESULT_CODE);
            finish();
        }
    }


    @Subscribe
    public void onEventMainThread(GongHaiEventBean bean) {
        if (bean != null && bean.getType() != null) {
            if (bean.getType().equals("school")) {
                loadingDialog.showLoading();
                loadList();
            } else if (bean.getType().equals("shuaxingonghai")) {
                if (!TextUtils.isEmpty(bean.getComment())) {
                    // The bounds check covers a reload that left fewer rows than the position
                    // recorded when the row was opened.
                    if (clickedPosition != -1 && clickedPosition < dataList.size()) {
                        dataList.get(clickedPosition).setComment_count(bean.getComment());
                        adapter.setItems(dataList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Without coarse location permission this only asks for it through mainActivity:
     * openAppSettings when Android reports that a rationale should be shown, otherwise
     * requestLocationPermission; the entry is not opened in that case. With permission, a land
     * owned by the signed-in user opens JuDianActivity2 with no extras, and any other land opens
     * TongHangJuHuiActivity with its unid as "id".
     */
    public void openNearbyLand(MemorandumListBean.DataBeanX.DataBean bean) {
        //判断定位权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                mainActivity.openAppSettings();
            } else {
                //申请权限
                mainActivity.requestLocationPermission();
            }
        } else {
            String unid = String.valueOf(bean.getNearby_land().getUnid());
            // Ownership is decided by comparing the stored user id with the land's user_id, both
            // as strings.
            if (SpUtils.getInstance(MyApplication.getInstance()).getUserId().equals(String.valueOf(bean.getNearby_land().getUser_id()))) {
                Intent intent = new Intent(this, JuDianActivity2.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, TongHangJuHuiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", unid);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        }
    }

    /**
     * Same permission handling as openNearbyLand, but it reads getNearby_pelple. The user's own
     * entry passes its unid to WodeTongHangActivtiy under "unId", and any other entry passes it to
     * TaDeWeiZhiActivity under "id".
     */
    public void openNearbyPeople(MemorandumListBean.DataBeanX.DataBean bean) {
        //判断定位权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                mainActivity.openAppSettings();
            } else {
                //申请权限
                mainActivity.requestLocationPermission();
            }
        } else {
            String unid = String.valueOf(bean.getNearby_pelple().getUnid());
            if (SpUtils.getInstance(MyApplication.getInstance()).getUserId().equals(String.valueOf(bean.getNearby_pelple().getUser_id()))) {
                Intent intent = new Intent(this, WodeTongHangActivtiy.class);
                Bundle bundle = new Bundle();
                bundle.putString("unId", unid);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Intent intent2 = new Intent(this, TaDeWeiZhiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", unid);
                intent2.putExtras(bundle);
                startActivity(intent2);

            }

        }
    }

}
