/*
 * Shows the orders tied to one sharer identifier in a pull-to-refresh list, with a filter bar for
 * business type, education and status plus a three-step time sort. initParams reads the
 * identifier, source and status filter from the intent, initView wires the views, and loadData
 * sends every current filter through one reused CustomerOrdersRequest whose JSON answer comes back
 * in onResult under the tag "order". The first good answer also supplies the filter options, which
 * become ScreenBean lists shared with a single ScreenAdapter. Each filter tap rewrites a filter
 * field and calls loadData again. Tapping an order opens OrderDetailActivity, and a matching
 * result closes this screen too.
 */
package com.ralveza.caiwoapp.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.MainBean;
import com.ralveza.caiwoapp.app.bean.OrderBean;
import com.ralveza.caiwoapp.app.bean.ScreenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.adapter.ScreenAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.im.order.CustomerOrdersRequest;
import com.ralveza.caiwoapp.order.adapter.OrderListAdapter2;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutOrderActivity extends BaseActivity implements View.OnClickListener,ResponseListener{

    /**
     * Sent unchanged as the loader identifier on every request; stays null when the intent has no
     * "identify" extra.
     */
    private String identify; //分享者识别符.
    /**
     * Id of the selected business type, set to "" when the selected item is tapped again, and null
     * until the first choice.
     */
    private String leixingId; //选择业务类型ID
    /**
     * Key of the selected education entry; loadData passes it to the loader through setEndTime.
     */
    private String eduKey; //选择学历
    /**
     * One of "asc", "desc" or "", derived from timeSortState in updateScreenIcons.
     */
    private String sortOrder; //选择时间排序

    /**
     * Stays "" until a filter tab is tapped, which lets onResult tell an empty first load from an
     * empty filtered result.
     */
    private String screenType = ""; // 点击的是哪一项(leixing类型,edu学历,shijian时间,state销售状态)
    /**
     * Comma-separated status list sent as the status filter, for example "7,8". It picks the title
     * in initView and is replaced or emptied by a status choice in the dropdown.
     */
    private String stateFilter = "";
    /**
     * Cycles 0, 1, 2, 0 on each time tap; any other filter tab resets it to 0.
     */
    private int timeSortState = 0;//0为无排序,1为正序,2为倒序
    /**
     * Replaced by the "laiyuan" extra when present.
     */
    private String source = "qudao"; //渠道分享还是网络分享

    private ListView listView; //订单列表
    private TextView titleText; //标题
    private GridView priceGrid; //筛选下拉菜单
    private TextView emptyText; //空视图
    private TextView eduText; //学历
    private TextView leixingText; //业务类型
    private TextView stateText; //业务状态
    private ImageView backImg;
    private ImageView eduImg; //学历
    private ImageView leixingImg; //业务类型
    private ImageView stateImg; //业务状态
    private ImageView timeImg; //时间排序
    private LinearLayout timeLayout; //时间排序
    private LinearLayout priceLayout; //筛选下拉菜单
    private LinearLayout screenLayout; //筛选View.
    private LinearLayout stateLayout; //业务状态
    private PullToRefreshListView refreshListView;
    private ScreenAdapter screenAdapter;
    private OrderListAdapter2 orderAdapter; //订单列表Adapter

    /**
     * Holds the current first page's list from the response. Later pages are appended to it, and
     * item clicks index into it.
     */
    private List<MainBean.DataBean.OrdersBean> orders = new ArrayList(); //订单列表.
    /**
     * Raw filter options from the first successful response. The ScreenBean lists below mirror
     * them in the same order, adding a "yes"/"no" selection flag.
     */
    private List<OrderBean.DataBeanX.YwlxBean> leixingList = new ArrayList<>(); //业务类型list
    private List<OrderBean.DataBeanX.EdBean> eduList = new ArrayList<>(); //学历list
    private List<OrderBean.DataBeanX.YwztBean> stateList = new ArrayList<>(); //业务状态
    /**
     * Built once, so its emptiness marks whether the options were already loaded.
     */
    private List<ScreenBean> leixingScreens = new ArrayList<>(); //业务类型
    private List<ScreenBean> eduScreens = new ArrayList<>(); //学历
    private List<ScreenBean> stateScreens = new ArrayList<>(); //业务状态
    private List<String> timeList = new ArrayList(); //时间排序

    private LoadingDialog loadingDialog;

    /**
     * Created lazily in loadData and reused for paging and every filter change.
     */
    private CustomerOrdersRequest loader; //获取订单数据
    private OrderBean orderBean; //订单信息

    /**
     * true for a first-page load that replaces the list, false for a next-page load whose rows are
     * appended in onResult.
     */
    private boolean isRefresh = true; //判断是否是刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_order);
        // Order matters: initParams fills stateFilter before initView picks the title from it, and
        // initView must create the views before the result of loadData touches them.
        initParams();
        initView();
        loadData();
    }
    //获取参数.
    public void initParams() {
        loadingDialog = new LoadingDialog(this);
        // Each extra overrides its default only when present, so a missing "laiyuan" keeps "qudao"
        // and a missing "zhaungtai" keeps the empty filter.
        if(getIntent() != null && getIntent().getExtras()!= null){
            if(getIntent().getExtras().getString("identify") != null){
                identify = getIntent().getExtras().getString("identify");
            }
            if(getIntent().getExtras().getString("laiyuan") != null){
                source = getIntent().getExtras().getString("laiyuan");
            }
            if(getIntent().getExtras().getString("zhaungtai") != null){
                stateFilter = getIntent().getExtras().getString("zhaungtai");
            }
        }
    }
    //初始化View.
    public void initView() {
        screenLayout = (LinearLayout) findViewById(R.id.home_screen_layout);
        stateLayout = (LinearLayout) findViewById(R.id.home_screen_yewuzhuangtailayout);
        // The status tab's layout starts hidden.
        stateLayout.setVisibility(View.GONE);
        timeImg = (ImageView) findViewById(R.id.home_screen_time_img);
        stateImg = (ImageView) findViewById(R.id.home_screen_yewuzhuangtai_img);
        eduImg = (ImageView) findViewById(R.id.home_screen_edu_img);
        leixingImg = (ImageView) findViewById(R.id.home_screen_yewuleixing_img);
        timeImg = (ImageView) findViewById(R.id.home_screen_time_img);
        leixingText = (TextView) findViewById(R.id.home_screen_yewuleixing);
        stateText = (TextView) findViewById(R.id.home_screen_yewuzhuangtai);
        timeLayout = (LinearLayout) findViewById(R.id.home_screen_time);
        eduText = (TextView) findViewById(R.id.home_screen_edu);
        priceGrid = (GridView) findViewById(R.id.changeprice_listView);
        priceLayout = (LinearLayout) findViewById(R.id.changeprice_listView_layout);
        // All these clicks land in onClick, which switches on the view id.
        leixingText.setOnClickListener(this);
        stateText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        eduText.setOnClickListener(this);
        priceLayout.setOnClickListener(this);

        emptyText = (TextView) findViewById(R.id.activity_about_order_empty);
        emptyText.setText("暂无相关订单");

        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        backImg.setOnClickListener(this);
        // The title follows the incoming status filter. "7,8" gives the invalid-orders title,
        // "1,2,3,4,5,6,7,8" gives the related-orders title, and anything else, including the empty
        // default, gives the in-transit title.
        if(stateFilter.equals("7,8")){
            titleText.setText("失效订单");
        }else if(stateFilter.equals("1,2,3,4,5,6,7,8")){
            titleText.setText("相关订单");
        }
        else {
            titleText.setText("在途订单");
        }

        refreshListView = (PullToRefreshListView) findViewById(R.id.activity_im_includ_recyclerviews);
        listView = refreshListView.getRefreshableView();
        //禁止上拉加载更多
        refreshListView.setPullLoadEnabled(false);
        //滑动到底部加载更多
        refreshListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // Listeners are set here, while the list adapter is attached only once data arrives in
        // onResult.
        initRefresh();
        initItemClick();
    }

    @Override
    public void onClick(View v) {
        // Filter tabs record screenType before opening the menu, because the grid click handler
        // reads it to know which list a position refers to. The time tab only changes the sort and
        // reloads, with no menu.
        switch (v.getId()) {
            case R.id.home_screen_edu:
                screenType = "edu";
                updateScreenIcons("edu");
                toggleScreenMenu("edu");
                break;
            case R.id.home_screen_yewuleixing:
                screenType = "leixing";
                updateScreenIcons("leixing");
                toggleScreenMenu("leixing");
                break;
            case R.id.home_screen_yewuzhuangtai:
                screenType = "state";
                updateScreenIcons("state");
                toggleScreenMenu("state");
                break;
            case R.id.home_screen_time:
                screenType = "shijian";
                updateScreenIcons("shijian");
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.changeprice_listView_layout:
                // Tapping the area around the grid closes the dropdown without changing any
                // filter.
                priceLayout.setVisibility(View.GONE);
                break;
        }
    }

    //获取数据.
    public void loadData(){
        // Every call restarts at a fresh first page, so onResult replaces the list rather than
        // appending.
        isRefresh = true;
        if(loader == null){
            // The "order" tag is what onResult checks before parsing.
            loader = new CustomerOrdersRequest(this,"order");
        }
        //渠道分享才有
        if(source.equals("qudao")){
            loader.setIdentifier(identify);
        }else {
            loader.setIdentifier(identify);
        }
        // All current filter fields are sent on each call, including null ones that were never
        // chosen.
        loader.setEndTime(eduKey);
        loader.setTime(sortOrder);
        loader.setBusinessType(leixingId);
        loader.setOrderStatus(stateFilter);
        loader.execute();
    }

    //下拉刷新.
    public void initRefresh(){
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                isRefresh = true;
                loadData();
                // The pull indicator is completed right after the request starts, not when its
                // answer arrives.
                refreshListView.onPullDownRefreshComplete();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                isRefresh = false;
                // The loader exists here because onCreate already ran loadData.
                // finishLoading(true) closes the footer at once and keeps loading enabled; the
                // page is appended when onResult runs with isRefresh false.
                loader.loadNextPage();
                finishLoading(true);
            }
        });
    }
    //获取订单数据.
    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("order")){
            orderBean = JsonUtils.fromJson(result,OrderBean.class);
            // Anything other than a parsed body with code "1" leaves the list unchanged and only
            // hides the loading dialog.
            if(orderBean != null && orderBean.getCode().equals("1")){
                if(isRefresh){
                    // A first page with no rows or fewer than 10 is taken as the last page. For
                    // example, 7 rows turn scroll loading off, while 10 rows keep it on.
                    if(orderBean.getData().getData() == null || orderBean.getData().getData().size() < 10){
                        finishLoading(false);
                    }else {
                        finishLoading(true);
                    }
                    // Filter options are taken from the first response only, so later refreshes
                    // keep the same lists and selection flags. If the response brings no business
                    // types, this list stays empty and the block runs again on the next refresh.
                    if(leixingScreens.isEmpty()){
                        leixingScreens.clear();
                        eduScreens.clear();
                        stateScreens.clear();
                        //ywlx ed ywzt time
                        leixingList = orderBean.getData().getYwlx();
                        eduList = orderBean.getData().getEd();
                        stateList = orderBean.getData().getYwzt();
                        timeList = orderBean.getData().getTime();
                        // Each ScreenBean starts unselected. Business types show their name, while
                        // education and status entries show their value, and the grid click code
                        // matches selections back by this same text.
                        for (int i = 0; i< leixingList.size();i++){
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(leixingList.get(i).getName());
                            leixingScreens.add(screenBean);
                        }
                        for (int i = 0; i< eduList.size();i++){
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(eduList.get(i).getValue());
                            eduScreens.add(screenBean);
                        }
                        for (int i = 0; i< stateList.size();i++){
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(stateList.get(i).getValue());
                            stateScreens.add(screenBean);
                        }
                    }
                    // The adapter starts with the business-type list, and toggleScreenMenu swaps
                    // the list it shows. Until this runs, filter taps open no menu.
                    if(screenAdapter == null) {
                        //筛选列表
                        screenAdapter = new ScreenAdapter(leixingScreens);
                        priceGrid.setAdapter(screenAdapter);
                        initScreenClick();
                    }
                    //订单列表
                    if (orderBean.getData().getData() != null && !orderBean.getData().getData().isEmpty()) {
                        listView.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.VISIBLE);
                        screenLayout.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        // The response list becomes the backing list itself, so later pages added
                        // to orders also reach the adapter.
                        orders = orderBean.getData().getData();
                        if (orderAdapter == null) {
                            orderAdapter = new OrderListAdapter2(orders, this);
                            listView.setAdapter(orderAdapter);
                        } else {
                            orderAdapter.setOrders(orders);
                            orderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty result after a filter tap keeps the filter bar visible so the
                        // user can change the filter, while an empty first load hides it.
                        if(!screenType.equals("")){
                            screenLayout.setVisibility(View.VISIBLE);
                        }else { // 说明是第一次进入就没有订单
                            screenLayout.setVisibility(View.GONE);
                        }
                        listView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }else {
                    // A next page is appended to the current list. This path runs only when
                    // isRefresh is false, which only the pull-up handler sets.
                    orders.addAll(orderBean.getData().getData());
                    orderAdapter.setOrders(orders);
                    orderAdapter.notifyDataSetChanged();
                }

            }
            // Runs for both success and failure codes once the tag matches.
            loadingDialog.hideLoading();
        }
    }

    //查看订单详情.
    public void initItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(AboutOrderActivity.this,
                OrderDetailActivity.class);
                Bundle bundle=new Bundle();
                // The order id is passed as a string together with the source marker
                // "wanglaidingdan". Request code 345 is checked again in onActivityResult.
                bundle.putString("orderId",String.valueOf(orders.get(i).getId()));
                bundle.putString("laiyuan","wanglaidingdan");
                intent.putExtras(bundle);
                startActivityForResult(intent,345);
            }
        });
    }
    //结束上拉或下拉加载
    private void finishLoading(boolean hasNext) {
        // Both indicators are completed whichever gesture started the load, then hasNext turns
        // scroll-to-bottom loading on or off.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(hasNext);
    }
    /*
     * 筛选
     */
    public void initScreenClick() {
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dropdown closes before the choice is applied. Each branch maps the tapped
                // position to the raw option list, then walks the ScreenBean list by display text:
                // the matching entry toggles and every other entry is cleared. For example, with
                // business types A and B and A selected, tapping A sets leixingId to "" and clears
                // A, while tapping B sets B's id, marks B and clears A. With screenType "shijian",
                // nothing changes and it only reloads.
                priceLayout.setVisibility(View.GONE);
                if (screenType.equals("leixing")) {
                    leixingId = String.valueOf(leixingList.get(position).getId());
                    for(int i = 0;i<leixingScreens.size();i++){
                        if(leixingScreens.get(i).getString().equals(leixingList.get(position).getName())){
                            if(leixingScreens.get(i).getIsselect().equals("yes")){
                                leixingId = "";
                                leixingScreens.get(i).setIsselect("no");
                            }else {
                                leixingScreens.get(i).setIsselect("yes");
                            }
                        }else {
                            leixingScreens.get(i).setIsselect("no");
                        }
                    }

                } else if (screenType.equals("edu")) {
                    // Same toggle as for business types, but the value sent with the request is
                    // the entry's key.
                    eduKey = String.valueOf(eduList.get(position).getKey());
                    for(int i = 0;i<eduScreens.size();i++){
                        if(eduScreens.get(i).getString().equals(eduList.get(position).getValue())){
                            if(eduScreens.get(i).getIsselect().equals("no")){
                                eduScreens.get(i).setIsselect("yes");
                            }else {
                                eduKey = "";
                                eduScreens.get(i).setIsselect("no");
                            }
                        }else {
                            eduScreens.get(i).setIsselect("no");
                        }
                    }
                } else if (screenType.equals("state")) {
                    // A status choice replaces the status list that came from the intent, and
                    // deselecting it sends "" instead of restoring that list. The title set in
                    // initView stays as it was.
                    stateFilter = String.valueOf(stateList.get(position).getKey());
                    for(int i = 0;i<stateScreens.size();i++){
                        if(stateScreens.get(i).getString().equals(stateList.get(position).getValue())){
                            if(stateScreens.get(i).getIsselect().equals("no")){
                                stateScreens.get(i).setIsselect("yes");
                            }else {
                                stateScreens.get(i).setIsselect("no");
                                stateFilter = "";
                            }
                        }else {
                            stateScreens.get(i).setIsselect("no");
                        }
                    }
                }else if(screenType.equals("shijian")){
                }
                //重新获取数据.
                loadData();
            }
        });
    }

    /**
     * 按照传入的类型重置筛选图标.
     *
     * @param type 筛选类型
     */
    private void updateScreenIcons(String type) {
        // Picking a menu tab marks its icon as open, resets the others and sets timeSortState back
        // to 0. sortOrder is left as it was, so the last sort still goes with the next request,
        // and the next time tap starts again at ascending.
        if (type.equals("leixing")) {
            timeSortState = 0;
            leixingImg.setImageResource(R.drawable.home_shanxuan_xia);
            eduImg.setImageResource(R.drawable.home_shaixuanshang);
            stateImg.setImageResource(R.drawable.home_shaixuanshang);
            timeImg.setImageResource(R.drawable.home_time);
        } else if (type.equals("edu")) {
            timeSortState = 0;
            eduImg.setImageResource(R.drawable.home_shanxuan_xia);
            leixingImg.setImageResource(R.drawable.home_shaixuanshang);
            stateImg.setImageResource(R.drawable.home_shaixuanshang);
            timeImg.setImageResource(R.drawable.home_time);
        } else if (type.equals("state")) {
            timeSortState = 0;
            stateImg.setImageResource(R.drawable.home_shanxuan_xia);
            eduImg.setImageResource(R.drawable.home_shaixuanshang);
            leixingImg.setImageResource(R.drawable.home_shaixuanshang);
            timeImg.setImageResource(R.drawable.home_time);
        }else if(type.equals("shijian")){
            // Each time tap moves the state from 0 to 1 (asc), from 1 to 2 (desc) and from 2 back
            // to 0 (no sort), with the time icon following and the other icons reset.
            if(timeSortState == 0){
                timeSortState = timeSortState+1;
                timeImg.setImageResource(R.drawable.home_shijian_shang);
                stateImg.setImageResource(R.drawable.home_shaixuanshang);
                eduImg.setImageResource(R.drawable.home_shaixuanshang);
                leixingImg.setImageResource(R.drawable.home_shaixuanshang);
            }else if(timeSortState == 1){
                timeSortState = timeSortState+1;
                timeImg.setImageResource(R.drawable.home_shijian_xia);
                stateImg.setImageResource(R.drawable.home_shaixuanshang);
                eduImg.setImageResource(R.drawable.home_shaixuanshang);
                leixingImg.setImageResource(R.drawable.home_shaixuanshang);
            }else {
                timeSortState = 0;
                timeImg.setImageResource(R.drawable.home_time);
                stateImg.setImageResource(R.drawable.home_shaixuanshang);
                eduImg.setImageResource(R.drawable.home_shaixuanshang);
                leixingImg.setImageResource(R.drawable.home_shaixuanshang);
            }
            // For example, a tap in state 1 gives state 2, so sortOrder becomes "desc" and
            // loadData reloads from the first page.
            if(timeSortState == 1){
                sortOrder = "asc";
            }else if(timeSortState == 2){
                sortOrder = "desc";
            }else if(timeSortState == 0){
                sortOrder = "";
            }
            loadData();
        }
    }

    public void toggleScreenMenu(String type){
        // No menu can open before the first successful response has created the adapter.
        if(screenAdapter == null){
            return;
        }
        // An open menu closes on any tab tap, even a different tab, so switching lists takes a
        // second tap.
        if(priceLayout.getVisibility()==View.VISIBLE){
            priceLayout.setVisibility(View.GONE);
        }else {
            priceLayout.setVisibility(View.VISIBLE);
            // 更新列表.
            if(type.equals("leixing")){
                screenAdapter.setItems(leixingScreens);
                screenAdapter.notifyDataSetChanged();
            }else if(type.equals("edu")){
                screenAdapter.setItems(eduScreens);
                screenAdapter.notifyDataSetChanged();
            }else {
                // Any type other than "leixing" or "edu" shows the status list.
                screenAdapter.setItems(stateScreens);
                screenAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the option lists and drops the order adapter reference when the activity is
        // destroyed.
        if(!leixingList.isEmpty()){
            leixingList.clear();
        }
        if(!eduList.isEmpty()){
            eduList.clear();
        }
        if(!stateList.isEmpty()){
            stateList.clear();
        }
        if(!leixingScreens.isEmpty()){
            leixingScreens.clear();
        }
        if(!stateScreens.isEmpty()){
            stateScreens.clear();
        }
        if(!timeList.isEmpty()){
            timeList.clear();
        }
        if(orderAdapter != null){
            orderAdapter = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen as well when the detail screen opened from initItemClick returns with
        // a result code equal to MyApplication.designWidth.
        if(requestCode == 345 && resultCode == MyApplication.designWidth){
            finish();
        }
    }
}
