/*
 * Shows a paged, pull-to-refresh list fetched through SchoolSearchRequest under the tag
 * "listchanpin", with filter panels built from the first successful response. onCreate reads the
 * intent, binds views, shows the loading dialog and calls requestList, which turns the current
 * filter selections into request parameters and loads the first page. The reply comes back through
 * onResult, which parses it into MemorandumListBean, builds the filter grids once, and then
 * replaces or appends list rows depending on isRefreshing. Filter grid clicks only change the
 * selected-id lists and isselect flags; the reset and confirm buttons, EventBus events and
 * returning activities call requestList again. The EventBus registration made in onCreate is
 * undone in onDestroy, which also cancels the request.
 */
package com.ralveza.caiwoapp.xuetang.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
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
import com.ralveza.caiwoapp.xuetang.adapter.MyGongHaiListAdapter;
import com.ralveza.caiwoapp.xuetang.request.SchoolSearchRequest;
import com.ralveza.caiwoapp.xuetang.util.DragHelper;
import com.jaeger.library.StatusBarUtil;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 公海列表页面
 */
public class MyGongHaiActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    //返回按钮
    private ImageView backImage;
    //创建图标
    private ImageView createIcon;

    /**
     * Header image whose click toggles changePriceLayout, the same as filterImage.
     */
    private ImageView rightImage;
    /**
     * Opens CreateGongHaiActivity with request code 306, but only when NetUtils reports a network.
     */
    private TextView publishText;
    //json解析的列表结果
    private MemorandumListBean result;
    //公海项目列表
    private PullToRefreshListView refreshListView;
    /**
     * Inner ListView of refreshListView; it is hidden together with refreshListView when showEmpty
     * shows the empty text on a first page.
     */
    private ListView listView;
    //公海项目列表请求
    private SchoolSearchRequest listRequest;
    //公海项目列表适配器
    private MyGongHaiListAdapter gongHaiAdapter;
    //加载对话框
    private LoadingDialog loadingDialog;
    //筛选布局
    private ScrollView filterLayout;
    //地区布局
    private ScrollView regionLayout;
    //公海列表为空时提示信息
    private TextView emptyTextView;
    //是否正在刷新
    private boolean isRefreshing;
    //用户id
    private String userId = "";
    //查看的是否是自己（"yes"表示是自己）
    public String selfMarker = "";
    //搜索关键字
    private String keyword = "";
    //公海项目列表数据
    private List<MemorandumListBean.DataBeanX.DataBean> gongHaiItems = new ArrayList<>();
    //地区
    private List<ScreenBean> regionItems = new ArrayList<>();
    //label1列表数据
    private List<MemorandumListBean.DataBeanX.DataLable> label1Items = new ArrayList<>();
    //label2列表数据
    private List<MemorandumListBean.DataBeanX.DataLable> label2Items = new ArrayList<>();
    //city列表数据
    private List<MemorandumListBean.DataBeanX.DataCity> cityItems = new ArrayList<>();
    //city列表数据
    private List<MemorandumListBean.DataBeanX.DataCity> cityListItems = new ArrayList<>();
    //label1筛选数据
    private List<ScreenBean> label1ScreenItems = new ArrayList<>();
    //label2筛选数据
    private List<ScreenBean> label2ScreenItems = new ArrayList<>();
    //city筛选数据
    private List<ScreenBean> cityScreenItems = new ArrayList<>();

    // 搜索key值
    private String searchKey = "";
    // 已选的城市
    private String selectedCityId = "";
    // 已选的label1列表
    private List<String> selectedLabel1Ids = new ArrayList<>();
    // 已选的label2列表
    private List<String> selectedLabel2Ids = new ArrayList<>();
    // 已选的地区列表
    private List<String> selectedCityIds = new ArrayList<>();

    //label1适配器
    private ScreenAdapter label1Adapter;
    //label2适配器
    private ScreenAdapter label2Adapter;
    //地区适配器
    private ScreenAdapter regionAdapter;
    //城市适配器
    private ScreenAdapter cityAdapter;

    /**
     * Taken from MainNewActivity.getInstance() in readIntent and used only by openNearbyPerson and
     * openNearbyLand to request the location permission or open app settings.
     */
    private MainNewActivity mainActivity;

    /**
     * Clicking it leaves the city sub-panel (regionLayout) and shows the main filter panel again.
     */
    private LinearLayout filterBackLayout;
    /**
     * Reset button; what it clears depends on which filter panel is visible when it is clicked.
     */
    private TextView resetText;
    /**
     * Confirm button; it closes the filter overlay and reloads the list with the current
     * selections.
     */
    private TextView confirmText;
    /**
     * Shows regionAdapter; tapping its last entry opens the city sub-panel instead of choosing a
     * region.
     */
    private GridView regionGrid;
    /**
     * Shows label2Adapter, whose entries follow the rules in the typeGrid click handler.
     */
    private GridView typeGrid;
    /**
     * Shows cityAdapter inside regionLayout; it is a multi-select list whose ids replace
     * selectedCityId in requestList.
     */
    private GridView cityGrid;
    /**
     * Made visible in initViews; its click toggles changePriceLayout.
     */
    private ImageView filterImage;

    /**
     * Overlay holding the filter panels; a click on the layout itself closes it and restores the
     * main panel.
     */
    private LinearLayout changePriceLayout;

    /**
     * Hosts label1Adapter, so this grid edits selectedLabel1Ids.
     */
    private GridView changePriceGrid;
    //最近点击的列表位置
    private  int selectedPosition=-1;

    /**
     * The order matters: readIntent must set userId and selfMarker before requestList picks the
     * identifier, and initViews must bind the list, empty text and grids before any onResult
     * touches them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tints the status bar with the page's light grey background.
        StatusBarUtil.setColor(this, Color.parseColor("#f6f6f6"),0);
        setContentView(R.layout.activity_chanpin_list_text);
        // Subscribes onEventMainThread; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        readIntent();
        initViews();
        // Created before the first request, since onResult dismisses it unconditionally.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading();
        // Creates listRequest on the first call, so the refresh listeners installed next have a
        // request to page through.
        requestList();
        // Installed after requestList so pull-down and pull-up reuse the request object and the
        // filter parameters it already holds.
        initRefresh();
    }

    /**
     * 处理intent
     */
    public void readIntent() {
        // Kept only for the permission prompts in the nearby-page methods.
        mainActivity = MainNewActivity.getInstance();
        // Without extras, userId and selfMarker both stay "", so requestList sends "" as the
        // identifier.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("user_id") != null) {
                userId = getIntent().getExtras().getString("user_id");
                // Compares the stored IM username with the user_id extra; a match marks the page
                // as the viewer's own, which makes requestList send an empty identifier instead of
                // userId.
                if (SpUtils.getInstance(this).getImUsername().equals(userId)) {
                    selfMarker = "yes";
                }
            }
        }
    }

    /**
     * 列表请求
     */
    public void requestList() {
        // A fresh request always starts from page one, so the reply must replace the rows rather
        // than append to them.
        isRefreshing = true;
        // Created once with this activity as its listener and the tag "listchanpin", which
        // onResult matches; later calls only change its parameters.
        if (listRequest == null) {
            listRequest = new SchoolSearchRequest(this, "listchanpin");
        }
        // Type "0" and status "1" are sent unchanged on every request.
        listRequest.setType("0");
        listRequest.setSystemType(searchKey);
        // The viewer's own list sends an empty identifier; anyone else's list sends their userId.
        if (selfMarker.equals("yes")) {
            listRequest.setIdentifier("");
        } else {
            listRequest.setIdentifier(userId);
        }
        listRequest.setKeywords(keyword);
        listRequest.setStatus("1");
        // Joins the selected ids with commas and no trailing comma, e.g. ["3","7","9"] gives
        // "3,7,9"; an empty selection sends "".
        if (selectedLabel1Ids.size() == 0) {
            listRequest.setSchoolLabel1("");
        } else {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < selectedLabel1Ids.size(); i++) {
                if (i == selectedLabel1Ids.size() - 1) {
                    buffer.append(selectedLabel1Ids.get(i));
                } else {
                    buffer.append(selectedLabel1Ids.get(i) + ",");
                }
            }
            listRequest.setSchoolLabel1(buffer.toString());
        }
        // Same joining as for label1, e.g. ["2","5"] gives "2,5".
        if (selectedLabel2Ids.size() == 0) {
            listRequest.setSchoolLabel2("");
        } else {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < selectedLabel2Ids.size(); i++) {
                if (i == selectedLabel2Ids.size() - 1) {
                    buffer.append(selectedLabel2Ids.get(i));
                } else {
                    buffer.append(selectedLabel2Ids.get(i) + ",");
                }
            }
            listRequest.setSchoolLabel2(buffer.toString());
        }
        // With no city-grid selection, the single region id from regionGrid is sent, which is ""
        // after a reset or after opening the city panel; any city-grid selection takes its place.
        if (selectedCityIds.isEmpty()) {
            listRequest.setCityId(selectedCityId);
        } else {
            if (selectedCityIds.size() == 0) {
                listRequest.setCityId("");
            } else {
                // Comma-joins the city-grid ids, e.g. ["12","15"] gives "12,15".
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < selectedCityIds.size(); i++) {
                    if (i == selectedCityIds.size() - 1) {
                        buffer.append(selectedCityIds.get(i));
                    } else {
                        buffer.append(selectedCityIds.get(i) + ",");
                    }
                }
                listRequest.setCityId(buffer.toString());
            }
        }
        // The reply arrives in onResult with what equal to "listchanpin".
        listRequest.loadFirstPage();
    }

    /**
     * 初始化界面控件
     */
    public void initViews() {
        // Both this image and filterImage toggle the same overlay.
        rightImage = (ImageView) findViewById(R.id.view_header_right_two_Img_gonghai2);
        rightImage.setOnClickListener(this);
        findViewById(R.id.view_header_right_one_Img).setOnClickListener(this);
        findViewById(R.id.view_header_right_two_Img).setOnClickListener(this);
        publishText = (TextView) findViewById(R.id.gonghai_fabu);
        publishText.setOnClickListener(this);
        filterLayout = (ScrollView) findViewById(R.id.shaixuan_layout1);
        regionLayout = (ScrollView) findViewById(R.id.shaixuan_xuanzediqu_layout);

        filterBackLayout = (LinearLayout) findViewById(R.id.shaixuan_fanhui_textview);
        filterBackLayout.setOnClickListener(this);
        resetText = (TextView) findViewById(R.id.gonghai_chongzhi);
        resetText.setOnClickListener(this);
        confirmText = (TextView) findViewById(R.id.gonghai_queding);
        confirmText.setOnClickListener(this);
        regionGrid = (GridView) findViewById(R.id.gonghai_diqu_listView);
        typeGrid = (GridView) findViewById(R.id.gonghai_leixing_listView);
        cityGrid = (GridView) findViewById(R.id.gonghai_city_listView);

        // The create icon is made draggable by DragHelper and then hidden. Its click still opens
        // CreateGongHaiActivity with request code 306 if it is shown.
        createIcon = (ImageView) findViewById(R.id.chuangjian_xuetang_icon);
        filterImage = (ImageView) findViewById(R.id.view_header_shaixuan_Img);
        filterImage.setVisibility(View.VISIBLE);
        filterImage.setOnClickListener(this);
        // Attaches DragHelper's touch listener to createIcon before the click listener is set
        // below.
        DragHelper dragHelper = new DragHelper(createIcon, this);
        dragHelper.bindTouchListener();
        createIcon.setVisibility(View.GONE);
        createIcon.setOnClickListener(this);

        // Overlay container for the filter panels; it starts with whatever visibility the layout
        // file gives it and is toggled from the header.
        changePriceLayout=(LinearLayout)findViewById(R.id.changeprice_listView_layout);
        changePriceLayout.setOnClickListener(this);
        changePriceGrid=(GridView)findViewById(R.id.changeprice_listView);

        backImage = (ImageView) findViewById(R.id.view_header_back_Imgwode);
        backImage.setOnClickListener(this);

        // The list paging setup: the pull-load flag is off and scroll-load is on, so later pages
        // are requested through onPullUpToRefresh instead of a pull-up gesture.
        refreshListView = (PullToRefreshListView) findViewById(R.id.actiivty_school_seas_listview_text);
        listView = refreshListView.getRefreshableView();
        // The divider is removed and its height set to 0, so rows sit directly against each other.
        listView.setDivider(null);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView.setDividerHeight(0);
        // Item clicks read gongHaiItems by position, so this listener depends on onResult keeping
        // that list in step with the adapter.
        initItemClick();
        emptyTextView = (TextView) findViewById(R.id.message_kong_textview);
        // This text is shown only by showEmpty when a first page has no rows or fails.
        emptyTextView.setText("暂无相关内容");
    }

    /**
     * 初始化刷新监听
     */
    public void initRefresh() {
        // The refresh listeners reuse listRequest with the filter parameters set by the last
        // requestList call.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the reply as a first page so onResult replaces the rows; the pull-down
                // header is closed at once instead of waiting for the reply.
                isRefreshing = true;
                if (listRequest != null) {
                    listRequest.loadFirstPage();
                    refreshListView.onPullDownRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the reply as a following page so onResult appends to gongHaiItems.
                isRefreshing = false;
                if (listRequest != null) {
                    listRequest.loadNextPage();
                }
            }
        });
    }

    /**
     * Dispatches every click by view id; the filter buttons change only the visible panel or the
     * selection state, and requestList sends that state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back image closes the page.
            case R.id.view_header_back_Imgwode:
                finish();
                break;
            case R.id.view_header_right_one_Img:
                //评论列表
                startActivity(new Intent(MyGongHaiActivity.this, CommentActivity.class));
                break;
            // Passes the viewed userId on to the search page under the same "user_id" key this
            // page reads.
            case R.id.view_header_right_two_Img:
                //学堂搜索
                Bundle nearbyBundle = new Bundle();
                nearbyBundle.putString("user_id", userId);
                Intent nearbyIntent = new Intent(this, TaDeXueTangSearchActivity.class);
                nearbyIntent.putExtras(nearbyBundle);
                startActivity(nearbyIntent);
                break;
            // Shows the filter overlay when it is hidden and hides it otherwise.
            case R.id.view_header_shaixuan_Img:
                //筛选
                if (changePriceLayout.getVisibility()==View.GONE){
                    changePriceLayout.setVisibility(View.VISIBLE);
                }else {
                    changePriceLayout.setVisibility(View.GONE);
                }

                break;
            // Leaves the city sub-panel and returns to the main filter panel.
            case R.id.shaixuan_fanhui_textview:
                //筛选返回
                filterLayout.setVisibility(View.VISIBLE);
                regionLayout.setVisibility(View.GONE);
                break;
            // With the city sub-panel open, only the city-grid choices are cleared; otherwise
            // region, label1, label2 and city choices are all cleared. Either way the list reloads
            // at once, without the loading dialog.
            case R.id.gonghai_chongzhi:
                //重置
                if (regionLayout.getVisibility() == View.VISIBLE) {
                    selectedCityIds.clear();
                    for (int i = 0; i < cityScreenItems.size(); i++) {
                        cityScreenItems.get(i).setIsselect("no");
                    }
                    if (cityAdapter != null) {
                        cityAdapter.setItems(cityScreenItems);
                        cityAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty selectedCityId with no city-grid ids means requestList sends "" as
                    // the city id.
                    selectedCityId = "";
                    selectedLabel1Ids.clear();
                    selectedLabel2Ids.clear();
                    selectedCityIds.clear();
                    for (int i = 0; i < regionItems.size(); i++) {
                        regionItems.get(i).setIsselect("no");
                    }
                    if (regionAdapter != null) {
                        regionAdapter.setItems(regionItems);
                        regionAdapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < label1ScreenItems.size(); i++) {
                        label1ScreenItems.get(i).setIsselect("no");
                    }
                    if (label1Adapter != null) {
                        label1Adapter.setItems(label1ScreenItems);
                        label1Adapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < label2ScreenItems.size(); i++) {
                        label2ScreenItems.get(i).setIsselect("no");
                    }
                    if (label2Adapter != null) {
                        label2Adapter.setItems(label2ScreenItems);
                        label2Adapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < cityScreenItems.size(); i++) {
                        cityScreenItems.get(i).setIsselect("no");
                    }
                    if (cityAdapter != null) {
                        cityAdapter.setItems(cityScreenItems);
                        cityAdapter.notifyDataSetChanged();
                    }
                }
                // Reloads from page one, so the reset filters take effect right away.
                requestList();
                break;
            // A click on the overlay background closes it and resets it to the main panel, so the
            // next opening starts there.
            case R.id.changeprice_listView_layout:
                //改价布局
                filterLayout.setVisibility(View.VISIBLE);
                regionLayout.setVisibility(View.GONE);
                changePriceLayout.setVisibility(View.GONE);
                break;
            // Closes the overlay, shows the loading dialog that onResult later hides, and requests
            // page one with the current selections.
            case R.id.gonghai_queding:
                //确定筛选
                filterLayout.setVisibility(View.VISIBLE);
                regionLayout.setVisibility(View.GONE);
                changePriceLayout.setVisibility(View.GONE);
                loadingDialog.showLoading();

                requestList();
                break;
            case R.id.chuangjian_xuetang_icon:
                //创建我的公海
                Intent intent1 = new Intent(this, CreateGongHaiActivity.class);
                // Request code 306 is the one onActivityResult reloads the list for.
                startActivityForResult(intent1, 306);
                break;
            case R.id.gonghai_fabu:
                //发公海
                if (!NetUtils.hasNetwork(MyApplication.getInstance())) {
                    ToastUtil.toastShortMessage("当前网络不可用");
                } else {
                    Intent intent = new Intent(this, CreateGongHaiActivity.class);
                    startActivityForResult(intent, 306);
                }
                break;
            // Same toggle as the filter icon.
            case R.id.view_header_right_two_Img_gonghai2:
                if (changePriceLayout.getVisibility() == View.GONE) {
                    changePriceLayout.setVisibility(View.VISIBLE);
                } else {
                    changePriceLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 接受通信返回的json串，并做相应的判断。
     */
    @Override
    public void onResult(String json, String what) {
        // Only the "listchanpin" tag updates the page; replies with any other tag just reach the
        // dialog hide at the end.
        if (what.equals("listchanpin")) {
            //公海列表
            Log.e("aaaxxxddd", "我的公海===" + json);
            // A reply that fails to parse, or that has a code other than "1", falls through to
            // showEmpty.
            result = JsonUtils.fromJson(json, MemorandumListBean.class);
            if (result != null && result.getCode().equals("1")) {
                //筛选初始化数据
                if (regionItems.isEmpty()) {
                    label1Items = result.getData().getLabel_1();
                    label2Items = result.getData().getLabel_2();
                    cityItems = result.getData().getCity();
                    cityListItems = result.getData().getCity_list();
                    // One region entry per city in getCity, then one extra entry; e.g. 3 cities
                    // give 4 entries, and index 3 opens the city sub-panel.
                    for (int i = 0; i < cityItems.size(); i++) {
                        ScreenBean bean = new ScreenBean();
                        bean.setIsselect("no");
                        bean.setString(cityItems.get(i).getName());
                        bean.setId(String.valueOf(cityItems.get(i).getCity_id()));
                        regionItems.add(bean);
                    }
                    // This entry has to stay last, because the regionGrid handler treats position
                    // size-1 as "open the city panel".
                    ScreenBean bean2 = new ScreenBean();
                    bean2.setIsselect("no");
                    bean2.setString("选择地区");
                    bean2.setId("-50");
                    regionItems.add(bean2);
                    for (int i = 0; i < label1Items.size(); i++) {
                        ScreenBean bean = new ScreenBean();
                        bean.setIsselect("no");
                        bean.setString(label1Items.get(i).getTitle());
                        bean.setId(String.valueOf(label1Items.get(i).getSchool_label_1()));
                        label1ScreenItems.add(bean);
                    }
                    for (int i = 0; i < label2Items.size(); i++) {
                        ScreenBean bean = new ScreenBean();
                        bean.setIsselect("no");
                        bean.setString(label2Items.get(i).getTitle());
                        bean.setId(String.valueOf(label2Items.get(i).getSchool_label_2()));
                        label2ScreenItems.add(bean);
                    }
                    // The city sub-panel options come from getCity_list, a separate list from the
                    // region entries built from getCity.
                    for (int i = 0; i < cityListItems.size(); i++) {
                        ScreenBean bean = new ScreenBean();
                        bean.setIsselect("no");
                        bean.setString(cityListItems.get(i).getName());
                        bean.setId(String.valueOf(cityListItems.get(i).getCity_id()));
                        cityScreenItems.add(bean);
                    }
                    // Each adapter is created once over its list; later changes are pushed in with
                    // setItems and notifyDataSetChanged.
                    if (cityAdapter == null) {
                        cityAdapter = new ScreenAdapter(cityScreenItems);
                        cityGrid.setAdapter(cityAdapter);
                    }
                    if (regionAdapter == null) {
                        regionAdapter = new ScreenAdapter(regionItems);
                        regionGrid.setAdapter(regionAdapter);
                    }
                    if (label1Adapter == null) {
                        label1Adapter = new ScreenAdapter(label1ScreenItems);
                        changePriceGrid.setAdapter(label1Adapter);
                    }
                    if (label2Adapter == null) {
                        label2Adapter = new ScreenAdapter(label2ScreenItems);
                        typeGrid.setAdapter(label2Adapter);
                    }
                    // Installed only after the lists and adapters exist, because the click
                    // handlers index into the lists and call the adapters.
                    initFilterListeners();
                }
                //列表刷新
                if (result.getData() != null) {
                    // A missing or empty row list goes to showEmpty, which treats first and
                    // following pages differently.
                    if (result.getData().getData() != null && !result.getData().getData().isEmpty()) {
                        listView.setVisibility(View.VISIBLE);
                        emptyTextView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.VISIBLE);
                        // A page with fewer than 10 rows ends paging; e.g. 7 rows give false, and
                        // exactly 10 give true even if the next page turns out empty.
                        if (result.getData().getData().size() < 10) {
                            setHasMore(false);
                        } else {
                            setHasMore(true);
                        }
                        // On a first page, gongHaiItems becomes the reply's own list; on a
                        // following page, the reply's rows are appended to it. The adapter gets
                        // the list again each time.
                        if (isRefreshing) {
                            gongHaiItems = result.getData().getData();
                            if (gongHaiAdapter == null) {
                                gongHaiAdapter = new MyGongHaiListAdapter(gongHaiItems, this);
                                listView.setAdapter(gongHaiAdapter);
                            } else {
                                gongHaiAdapter.setData(gongHaiItems);
                                gongHaiAdapter.notifyDataSetChanged();
                            }
                        } else {
                            gongHaiItems.addAll(result.getData().getData());
                            if (gongHaiAdapter == null) {
                                gongHaiAdapter = new MyGongHaiListAdapter(gongHaiItems, this);
                                listView.setAdapter(gongHaiAdapter);
                            } else {
                                gongHaiAdapter.setData(gongHaiItems);
                                gongHaiAdapter.notifyDataSetChanged();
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
        // The dialog is hidden after every callback, matched or not; onCreate creates it before
        // the first request so it exists here.
        loadingDialog.hideLoading();
    }

    /**
     * 无数据或请求失败时重置界面
     */
    public void showEmpty() {
        // A first page with no rows swaps the list for the empty text. A following page with no
        // rows only stops paging, so the rows already loaded stay visible.
        if (isRefreshing) {
            emptyTextView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
            setHasMore(false);
        } else {
            setHasMore(false);
        }
    }

    /**
     * 初始化筛选点击事件
     */
    public void initFilterListeners() {
        // Entry 0 is exclusive. Tapping it leaves only entry 0 selected, and tapping it again
        // keeps it selected. Tapping any other entry first drops entry 0 and then toggles the
        // tapped one; e.g. with [id0], tapping 2 gives [id2], and tapping 2 again gives [].
        changePriceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    if (selectedLabel1Ids.isEmpty()) {
                        selectedLabel1Ids.add(label1ScreenItems.get(position).getId());
                        label1ScreenItems.get(position).setIsselect("yes");
                    } else {
                        selectedLabel1Ids.clear();
                        selectedLabel1Ids.add(label1ScreenItems.get(position).getId());
                        for (int i = 0; i < label1ScreenItems.size(); i++) {
                            label1ScreenItems.get(i).setIsselect("no");
                        }
                        label1ScreenItems.get(position).setIsselect("yes");
                    }
                } else {
                    // Entry 0 cannot stay selected together with other entries, so it is removed
                    // before the tapped entry is toggled.
                    if (selectedLabel1Ids.contains(label1ScreenItems.get(0).getId())) {
                        label1ScreenItems.get(0).setIsselect("no");
                        selectedLabel1Ids.remove(label1ScreenItems.get(0).getId());
                    }
                    if (selectedLabel1Ids.contains(label1ScreenItems.get(position).getId())) {
                        selectedLabel1Ids.remove(label1ScreenItems.get(position).getId());
                        label1ScreenItems.get(position).setIsselect("no");
                    } else {
                        selectedLabel1Ids.add(label1ScreenItems.get(position).getId());
                        label1ScreenItems.get(position).setIsselect("yes");
                    }
                }
                // The same list object is handed back before the refresh, so the adapter shows the
                // updated isselect flags.
                label1Adapter.setItems(label1ScreenItems);
                label1Adapter.notifyDataSetChanged();
            }
        });
        // Same rules as the label1 grid: entry 0 excludes the rest, and other entries toggle after
        // entry 0 is dropped.
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    if (selectedLabel2Ids.isEmpty()) {
                        selectedLabel2Ids.add(label2ScreenItems.get(position).getId());
                        label2ScreenItems.get(position).setIsselect("yes");
                    } else {
                        selectedLabel2Ids.clear();
                        selectedLabel2Ids.add(label2ScreenItems.get(position).getId());
                        for (int i = 0; i < label2ScreenItems.size(); i++) {
                            label2ScreenItems.get(i).setIsselect("no");
                        }
                        label2ScreenItems.get(position).setIsselect("yes");
                    }
                } else {
                    if (selectedLabel2Ids.contains(label2ScreenItems.get(0).getId())) {
                        label2ScreenItems.get(0).setIsselect("no");
                        selectedLabel2Ids.remove(label2ScreenItems.get(0).getId());
                    }
                    if (selectedLabel2Ids.contains(label2ScreenItems.get(position).getId())) {
                        selectedLabel2Ids.remove(label2ScreenItems.get(position).getId());
                        label2ScreenItems.get(position).setIsselect("no");
                    } else {
                        selectedLabel2Ids.add(label2ScreenItems.get(position).getId());
                        label2ScreenItems.get(position).setIsselect("yes");
                    }
                }
                label2Adapter.setItems(label2ScreenItems);
                label2Adapter.notifyDataSetChanged();
            }
        });
        // Single-select: only the tapped region is marked "yes". The last entry clears
        // selectedCityId and opens the city sub-panel. Any other entry clears the city-grid
        // choices, so its own id is what requestList sends.
        regionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == regionItems.size() - 1) {
                    selectedCityId = "";
                    filterLayout.setVisibility(View.GONE);
                    regionLayout.setVisibility(View.VISIBLE);
                } else {
                    // City-grid ids would override selectedCityId in requestList, so they are
                    // cleared before a region is chosen.
                    selectedCityIds.clear();
                    for (int i = 0; i < cityScreenItems.size(); i++) {
                        cityScreenItems.get(i).setIsselect("no");
                    }
                    cityAdapter.setItems(cityScreenItems);
                    cityAdapter.notifyDataSetChanged();
                    selectedCityId = String.valueOf(regionItems.get(position).getId());
                }
                for (int i = 0; i < regionItems.size(); i++) {
                    if (i == position) {
                        regionItems.get(i).setIsselect("yes");
                    } else {
                        regionItems.get(i).setIsselect("no");
                    }
                }
                regionAdapter.setItems(regionItems);
                regionAdapter.notifyDataSetChanged();
            }
        });

        // Toggles the tapped city in and out of selectedCityIds; any number can be chosen, and
        // their joined ids are sent in place of the region id.
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedCityIds.contains(cityScreenItems.get(position).getId())) {
                    selectedCityIds.remove(cityScreenItems.get(position).getId());
                    cityScreenItems.get(position).setIsselect("no");
                } else {
                    selectedCityIds.add(cityScreenItems.get(position).getId());
                    cityScreenItems.get(position).setIsselect("yes");
                }
                cityAdapter.setItems(cityScreenItems);
                cityAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * 设置是否还有更多数据
     *
     * @param hasMore 是否还有更多数据
     */
    private void setHasMore(boolean hasMore) {
        // Both the pull-down and pull-up states are completed, so whichever indicator is active
        // stops before the more-data flag is set.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasMore);
    }

    /**
     * 公海列表点击事件
     */
    public void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Remembers the tapped row so a later "shuaxingonghai2" event can remove it;
                // position is used directly as an index into gongHaiItems.
                selectedPosition = position;
                String isFirendStr = String.valueOf(gongHaiItems.get(position).getIs_firend());
                // The detail page gets the row's friend flag, type and id as strings under
                // "isFirend", "typeId" and "idStr".
                Intent intent = new Intent(MyGongHaiActivity.this, GongHaiDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("isFirend", isFirendStr);
                bundle.putString("typeId", String.valueOf(gongHaiItems.get(position).getType()));
                bundle.putString("idStr", String.valueOf(gongHaiItems.get(position).getId()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    /**
     * Undoes what onCreate set up and releases the request, dialog and rows.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        // Cancels the list request and drops the reference to it.
        if (listRequest != null) {
            listRequest.cancel();
            listRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
        // Empties the row list and drops the reference to it.
        if (gongHaiItems != null) {
            gongHaiItems.clear();
            gongHaiItems = null;
        }
    }

    /**
     * 行为返回处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 310, 357 and 306 each reload the list with the dialog when the result code
        // equals MyApplication.designWidth; 306 is the code onClick uses to open
        // CreateGongHaiActivity.
        if (requestCode == 310 && resultCode == MyApplication.designWidth) {
            loadingDialog.showLoading();
            requestList();
        } else if (requestCode == 357 && resultCode == MyApplication.designWidth) {
            loadingDialog.showLoading();
            requestList();
        } else if (requestCode == 306 && resultCode == MyApplication.designWidth) {
            loadingDialog.showLoading();
            requestList();
        } else if (requestCode == 391 && resultCode == MyApplication.designWidth) {
            // For code 391, the same result code is passed back to this page's caller and the page
            // closes.
            setResult(MyApplication.designWidth);
            finish();
        }
    }

    /**
     * 处理事件
     */
    @Subscribe
    public void onEventMainThread(GongHaiEventBean bean) {
        // "school" reloads with the dialog, and "shuaxingonghai" reloads quietly once listRequest
        // and listView exist. "shuaxingonghai2" removes the last-opened row without a request.
        if (bean != null && bean.getType() != null) {
            if (bean.getType().equals("school")) {
                loadingDialog.showLoading();
                requestList();
            } else if (bean.getType().equals("shuaxingonghai")) {
                if (listRequest != null && listView != null) {
                    requestList();
                }
            } else if (bean.getType().equals("shuaxingonghai2")) {
                // The removal happens only if a row has been opened and the index is still in
                // range; e.g. with 5 rows, index 4 removes the last row and index 5 is ignored.
                if(selectedPosition!=-1){
                    if(selectedPosition<gongHaiItems.size()){
                        gongHaiItems.remove(selectedPosition);
                        gongHaiAdapter.setData(gongHaiItems);
                        gongHaiAdapter.notifyDataSetChanged();
                    }
                }

            }
        }
    }

    /**
     * 打开附近人页面
     *
     * @param bean
     */
    public void openNearbyPerson(MemorandumListBean.DataBeanX.DataBean bean) {
        // Without coarse location permission, the user is either asked again through
        // MainNewActivity or sent to app settings, and no page opens on that call.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                mainActivity.requestLocationPermission();
            } else {
                mainActivity.openAppSettings();
            }
        } else {
            // The nearby person's unid is the extra passed to either page; the user_id comparison
            // picks the viewer's own page ("unId") or another person's location page ("id").
            String id = String.valueOf(bean.getNearby_pelple().getUnid());
            if (SpUtils.getInstance(MyApplication.getInstance()).getUserId().equals(String.valueOf(bean.getNearby_pelple().getUser_id()))) {
                Intent intent = new Intent(this, WodeTongHangActivtiy.class);
                Bundle bundle = new Bundle();
                bundle.putString("unId", id);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, TaDeWeiZhiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }

    /**
     * 打开附近局点页面
     *
     * @param bean
     */
    public void openNearbyLand(MemorandumListBean.DataBeanX.DataBean bean) {
        // Uses the same permission gate as openNearbyPerson.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                mainActivity.requestLocationPermission();
            } else {
                mainActivity.openAppSettings();
            }
        } else {
            // When the land belongs to someone else, TongHangJuHuiActivity opens with its unid
            // under "id"; when it belongs to the viewer, JuDianActivity2 opens with no extras.
            if (!SpUtils.getInstance(MyApplication.getInstance()).getUserId().equals(String.valueOf(bean.getNearby_land().getUser_id()))) {
                String id = String.valueOf(bean.getNearby_land().getUnid());
                Intent intent = new Intent(this, TongHangJuHuiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, JuDianActivity2.class);
                startActivity(intent);

            }
        }
    }
}
