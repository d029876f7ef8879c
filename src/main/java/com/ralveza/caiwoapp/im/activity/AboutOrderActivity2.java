/*
 * Shows a paged, pull-to-refresh list of orders for one customer id, with filters for business
 * type, amount and status and a three-step time sort. A header tap sets filterKind and the arrow
 * icons through updateScreenIcons. toggleScreenMenu then fills the shared option grid from the
 * matching list. A grid tap in initScreenClick stores or clears one filter field and calls
 * loadData, which pushes every filter onto the one CustomerOrderRelation loader and asks for the
 * first page. onResult parses the reply, builds the option lists from the first good refresh, and
 * then replaces or extends the shown orders according to isRefresh.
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
import com.ralveza.caiwoapp.app.bean.MainBean;
import com.ralveza.caiwoapp.app.bean.OrderBean;
import com.ralveza.caiwoapp.app.bean.ScreenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.adapter.ScreenAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.request.CustomerOrderRelation;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.order.adapter.OrderListAdapter2;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the orders linked to the "identify" extra. They can be filtered by business type, amount
 * and status, and sorted by time. Results arrive in onResult under the kind "order".
 */
public class AboutOrderActivity2 extends  BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Last parsed response; it is overwritten by every "order" result, including failed ones.
     */
    private OrderBean orderBean;

    /**
     * Orders now shown. Item clicks look up a position in this list, so it must hold the same rows
     * the adapter displays.
     */
    private List<MainBean.DataBean.OrdersBean> orders=new ArrayList<>();
    private OrderListAdapter2 orderAdapter;


    private ImageView backImg;
    private TextView titleText;
    private TextView emptyText;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private LoadingDialog loadingDialog;
    /**
     * One loader reused by loadData and by scroll paging, so the next-page request keeps the
     * filters set on it.
     */
    private CustomerOrderRelation orderLoader;
    private String identify;


    /**
     * Tells onResult whether the awaited reply is a first page, which replaces the list, or a next
     * page, which is appended. loadData sets it to true and the scroll-load callback sets it to
     * false.
     */
    private boolean isRefresh=true;

    /**
     * Filter values sent to the loader; null or "" means no filter. eduKey and stateKey take an
     * option's key, ywlxId a type's id, and sortOrder is "asc", "desc" or "".
     */
    private String eduKey;
    private String ywlxId;
    private String sortOrder;
    private String stateKey;
    /**
     * Position in the time-sort cycle: 0 is unsorted, 1 ascending, 2 descending. Picking any other
     * header resets it to 0.
     */
    private int sortState=0;
    /**
     * 业务类型
     */
    private List<OrderBean.DataBeanX.YwlxBean> typeList=new ArrayList<>();
    /**
     * 额度
     */
    private List<OrderBean.DataBeanX.EdBean> eduList=new ArrayList<>();
    /**
     * 状态
     */
    private List<OrderBean.DataBeanX.YwztBean> stateList=new ArrayList<>();


    /**
     * Display rows for the option grid, each with its text and a "yes"/"no" selected flag. They
     * are built index-aligned with typeList, eduList and stateList.
     */
    private List<ScreenBean> typeScreens=new ArrayList<>();
    private List<ScreenBean> eduScreens=new ArrayList<>();
    private List<ScreenBean> stateScreens=new ArrayList<>();
    private List<String> timeList=new ArrayList<>();

    //筛选条件
    private ImageView timeImg;
    private ImageView stateImg;
    private ImageView eduImg;
    private ImageView typeImg;
    private TextView  typeText;
    private TextView  eduText;
    private LinearLayout timeLayout;
    private TextView  stateText;
    private LinearLayout  changePriceLayout;
    private GridView  filterGrid;
    private ScreenAdapter screenAdapter;

    /**
     * Last header tapped: "shijian", "leixing", "state" or "edu". The grid click handler reads it
     * to know which list a position belongs to.
     */
    private String filterKind="";//筛选项标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_order);
        // Order matters. initParams() reads identify before loadData() sends it, and initView()
        // finds the views that the first response writes to.
        initParams();
        initView();
        loadData();
    }

    /**
     * If the "identify" extra is absent, identify stays null and is passed to the loader as null.
     */
    public void initParams(){
        loadingDialog = new LoadingDialog(this);
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("identify") != null){
            identify = getIntent().getExtras().getString("identify");
        }
    }

    public void initView() {
        timeImg=(ImageView)findViewById(R.id.home_screen_time_img);
        stateImg=(ImageView)findViewById(R.id.home_screen_yewuzhuangtai_img);
        eduImg=(ImageView)findViewById(R.id.home_screen_edu_img);
        typeImg=(ImageView)findViewById(R.id.home_screen_yewuleixing_img);


        timeImg=(ImageView)findViewById(R.id.home_screen_time_img);
        typeText=(TextView)findViewById(R.id.home_screen_yewuleixing);
        stateText=(TextView)findViewById(R.id.home_screen_yewuzhuangtai);
        timeLayout=(LinearLayout)findViewById(R.id.home_screen_time);
        eduText=(TextView)findViewById(R.id.home_screen_edu);
        // The grid and its wrapper layout form one option panel, shared by the type, amount and
        // status filters.
        filterGrid=(GridView)findViewById(R.id.changeprice_listView);
        changePriceLayout=(LinearLayout)findViewById(R.id.changeprice_listView_layout);
        typeText.setOnClickListener(this);
        stateText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        eduText.setOnClickListener(this);
        // A tap on the wrapper outside the grid hides the panel and changes no filter.
        changePriceLayout.setOnClickListener(this);

        emptyText= (TextView) findViewById(R.id.activity_about_order_empty);
        backImg = (ImageView)findViewById(  R.id.view_header_back_Img);
        titleText = (TextView)findViewById(R.id.view_header_title_Tx);
        backImg.setOnClickListener(this);
        titleText.setText("往来订单");
        refreshListView = (PullToRefreshListView)findViewById(R.id.activity_im_includ_recyclerviews);
        listView = refreshListView.getRefreshableView();
        // Paging happens only by scrolling to the bottom, which fires onPullUpToRefresh; the
        // pull-up gesture itself is off.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        initRefresh();
        initItemClick();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.view_header_back_Img:
                finish();
                break;
                /**筛选**/
            case R.id.home_screen_time:
                // Time has no option panel, so only the icon and sort cycle run, and
                // updateScreenIcons reloads by itself.
                filterKind="shijian";
                updateScreenIcons(filterKind);
                break;
            case R.id.home_screen_yewuleixing:
                filterKind="leixing";
                updateScreenIcons(filterKind);
                // updateScreenIcons() updates the arrow icons first, then toggleScreenMenu() toggles
                // the option panel. The time header opens no panel; updateScreenIcons("shijian")
                // reloads on its own.
                toggleScreenMenu("leixing");
                break;
            case R.id.home_screen_yewuzhuangtai:
                filterKind="state";
                updateScreenIcons(filterKind);
                toggleScreenMenu("state");
                break;
            case R.id.home_screen_edu:
                filterKind="edu";
                updateScreenIcons(filterKind);
                toggleScreenMenu("edu");
                break;
            case R.id.changeprice_listView_layout:
                changePriceLayout.setVisibility(View.GONE);
                break;
        }

    }
    /**
     * Always restarts at page one with the current filters; later pages go through
     * orderLoader.loadNextPage instead.
     */
    public void loadData(){
        isRefresh = true;

        // The loader is built once and reused. "order" is the kind that comes back to onResult.
        if(orderLoader == null){
            orderLoader = new CustomerOrderRelation(this,"order");
        }
            // Every filter is set again on each load, so a value cleared to "" replaces the
            // earlier one on the loader.
            orderLoader.setCustomerId(identify);
            orderLoader.setOrderAmount(eduKey);
            orderLoader.setOrderTime(sortOrder);
            orderLoader.setOrderType(ywlxId);
            orderLoader.setOrderStatus(stateKey);
            orderLoader.loadFirstPage();
    }

    public void initRefresh(){
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                loadData();
                // Ends the pull-down indicator at once rather than on response. finishLoading() ends
                // it again when data arrives.
                refreshListView.onPullDownRefreshComplete();


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // false makes onResult append the coming page instead of replacing the list.
                isRefresh = false;
                orderLoader.loadNextPage();
                // Clears the footer at once and keeps more-data on, because the append branch of
                // onResult never calls finishLoading.
                finishLoading(true);
            }
        });
    }

    /***
     * 获取数据成功时调用
     */
    @Override
    public void onResult(String result,String kind) {
        // Only the "order" kind given to the loader is handled; any other kind is ignored, loading
        // dialog included.
        if(kind.equals("order")) {
            orderBean = JsonUtils.fromJson(result, OrderBean.class);
            // An unparsable reply or a code other than "1" leaves the list as it is, and the
            // dialog is still hidden below.
            if (orderBean != null&&orderBean.getCode().equals("1")) {
                if (isRefresh) {
                    // Options are built only from the first good refresh. Later refreshes keep the
                    // existing rows and the user's "yes" flags.
                    if(typeScreens.isEmpty()){
                        typeScreens.clear();
                        eduScreens.clear();
                        stateScreens.clear();
                        typeList=orderBean.getData().getYwlx();
                        eduList=orderBean.getData().getEd();
                        stateList=orderBean.getData().getYwzt();
                        timeList=orderBean.getData().getTime();
                        // Each ScreenBean mirrors the entry at the same index. initScreenClick()
                        // relies on a grid position indexing both typeScreens and typeList, and
                        // likewise for amount and status.
                        for(int i = 0; i < typeList.size(); i++){
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(typeList.get(i).getName());
                            typeScreens.add(screenBean);
                        }
                        for(int i = 0; i < eduList.size(); i++){
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(eduList.get(i).getValue());
                            eduScreens.add(screenBean);
                        }
                        for(int i = 0; i < stateList.size(); i++){
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(stateList.get(i).getValue());
                            stateScreens.add(screenBean);
                        }
                    }
                    // The grid adapter starts on the type options and is created once, so
                    // initScreenClick() attaches its listener only once. toggleScreenMenu() later
                    // swaps the item list.
                    if (screenAdapter == null) {
                        screenAdapter = new ScreenAdapter(typeScreens);
                        filterGrid.setAdapter(screenAdapter);
                        initScreenClick();
                    }
                    // A page of fewer than 10 orders counts as the last one. For example, 7 orders
                    // turns scroll loading off, while exactly 10 leaves it on.
                    if (orderBean.getData().getData() == null || orderBean.getData().getData().size() < 10) {
                        finishLoading(false);
                    } else {
                        finishLoading(true);

                    }
                    if (orderBean.getData().getData() != null && !orderBean.getData().getData().isEmpty()) {
                        listView.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                        // orders now points at the response's own list, and later pages are added
                        // to that same list.
                        orders = orderBean.getData().getData();
                        if (orderAdapter == null) {
                            orderAdapter = new OrderListAdapter2(orders, this);
                            listView.setAdapter(orderAdapter);
                        } else {
                            orderAdapter.setOrders(orders);
                            orderAdapter.notifyDataSetChanged();
                        }

                    } else {
                        listView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Next page: new orders go after those already shown, and the adapter is given
                    // the longer list.
                    orders.addAll(orderBean.getData().getData());
                    orderAdapter.setOrders(orders);
                    orderAdapter.notifyDataSetChanged();
                }
            }
            // Hidden after every "order" reply, whether it succeeded or not.
            loadingDialog.hideLoading();
        }
    }

    public void initItemClick(){
        //跳转订单详情
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AboutOrderActivity2.this, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen gets the tapped order's id as a string under "orderId".
                bundle.putString("orderId", String.valueOf(orders.get(position).getId()));
                intent.putExtras(bundle);
                AboutOrderActivity2.this.startActivity(intent);
            }
        });
    }

    /**
     * Ends both pull indicators. isLoad decides whether scrolling to the bottom may fetch another
     * page.
     */
    private void finishLoading(boolean isLoad){
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(isLoad);
    }

    /**
     * A grid position is read against the list named by filterKind, which is the list
     * toggleScreenMenu put into the adapter when the panel opened.
     */
    public void initScreenClick(){
        filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                              @Override
                                              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                  changePriceLayout.setVisibility(View.GONE);

                                                  if (filterKind.equals("leixing")) {
                                                      // Single choice with toggle: the tapped option's id
                                                      // becomes the filter and every other row is set to
                                                      // "no". Tapping the selected row again clears the
                                                      // filter. For example, tapping one type twice sets
                                                      // ywlxId to its id and flag "yes", then sets ywlxId
                                                      // to "" and flag "no".
                                                      ywlxId=String.valueOf(typeList.get(position).getId());
                                                      for (int i=0;i<typeScreens.size();i++) {
                                                          if (typeScreens.get(i).getString().equals(typeList.get(position).getName())) {
                                                              if (typeScreens.get(i).getIsselect().equals("yes")) {
                                                                  ywlxId="";
                                                                  typeScreens.get(i).setIsselect("no");
                                                              } else {
                                                                  typeScreens.get(i).setIsselect("yes");
                                                              }
                                                          } else {
                                                              typeScreens.get(i).setIsselect("no");
                                                          }
                                                      }
                                                  }else if(filterKind.equals("edu")){
                                                      // Same toggle for amount, using the option's key as
                                                      // the filter value.
                                                      eduKey=String.valueOf(eduList.get(position).getKey());
                                                      for (int i=0;i<eduScreens.size();i++) {
                                                          if (eduScreens.get(i).getString().equals(eduList.get(position).getValue())) {
                                                              if (eduScreens.get(i).getIsselect().equals("no")) {
                                                                  eduScreens.get(i).setIsselect("yes");
                                                              } else {
                                                                  eduKey="";
                                                                  eduScreens.get(i).setIsselect("no");
                                                              }
                                                          } else {
                                                              eduScreens.get(i).setIsselect("no");
                                                          }
                                                      }
                                                  }else if (filterKind.equals("state")){
                                                      // Same toggle for status, using the option's key.
                                                      stateKey=String.valueOf(stateList.get(position).getKey());
                                                      for (int i=0;i<stateScreens.size();i++) {
                                                          if (stateScreens.get(i).getString().equals(stateList.get(position).getValue())) {
                                                              if (stateScreens.get(i).getIsselect().equals("no")) {
                                                                  stateScreens.get(i).setIsselect("yes");
                                                              } else {
                                                                  stateScreens.get(i).setIsselect("no");
                                                                  stateKey="";
                                                              }
                                                          } else {
                                                              stateScreens.get(i).setIsselect("no");
                                                          }
                                                      }
                                                  }else if (filterKind.equals("shijian")){

                                                  }
                                                  // Reloads page one with whatever filters are now
                                                  // set, including a value just cleared.
                                                  loadData();
                                              }

                                                  });
    }


    /**
     * Sets the four header arrows and, for time, advances the sort cycle. Type, amount and status
     * reset sortState to 0 but keep sortOrder. For example, after ascending, tapping type leaves
     * "asc" in place, and the next time tap sets "asc" again.
     */
    private void updateScreenIcons(String kind){
        if (kind.equals("leixing")){
            sortState=0;
            typeImg.setImageResource(R.drawable.home_shanxuan_xia);
            eduImg.setImageResource(R.drawable.home_shaixuanshang);
            stateImg.setImageResource(R.drawable.home_shaixuanshang);
            timeImg.setImageResource(R.drawable.home_time);
        }else if (kind.equals("edu")){
            sortState=0;
            eduImg.setImageResource(R.drawable.home_shanxuan_xia);
            typeImg.setImageResource(R.drawable.home_shaixuanshang);
            stateImg.setImageResource(R.drawable.home_shaixuanshang);
            timeImg.setImageResource(R.drawable.home_time);
        }else if (kind.equals("state")){
            sortState=0;
            stateImg.setImageResource(R.drawable.home_shanxuan_xia);
            eduImg.setImageResource(R.drawable.home_shaixuanshang);
            typeImg.setImageResource(R.drawable.home_shaixuanshang);
            timeImg.setImageResource(R.drawable.home_time);
        }else if (kind.equals("shijian")){
            // Cycle: 0 goes to 1 (ascending arrow), 1 to 2 (descending arrow), 2 back to 0 (plain
            // icon).
            if (sortState == 0) {
                sortState++;
                timeImg.setImageResource(R.drawable.home_shijian_shang);
                stateImg.setImageResource(R.drawable.home_shaixuanshang);
                eduImg.setImageResource(R.drawable.home_shaixuanshang);
                typeImg.setImageResource(R.drawable.home_shaixuanshang);
            } else if (sortState == 1) {
                sortState++;
                timeImg.setImageResource(R.drawable.home_shijian_xia);
                stateImg.setImageResource(R.drawable.home_shaixuanshang);
                eduImg.setImageResource(R.drawable.home_shaixuanshang);
                typeImg.setImageResource(R.drawable.home_shaixuanshang);
            } else {
                sortState = 0;
                timeImg.setImageResource(R.drawable.home_time);
                stateImg.setImageResource(R.drawable.home_shaixuanshang);
                eduImg.setImageResource(R.drawable.home_shaixuanshang);
                typeImg.setImageResource(R.drawable.home_shaixuanshang);
            }
            if(sortState==1) {
                sortOrder = "asc";
            }else if (sortState==2){
                sortOrder="desc";
            }else if(sortState==0){
                sortOrder="";
            }
            // Only the time branch reloads here; the other headers reload after an option is
            // tapped.
            loadData();
        }
    }


    /**
     * Does nothing until the first good response has created the adapter. An open panel closes on
     * any header tap, even one for another filter, so a second tap is needed to show the new
     * options.
     */
    public void toggleScreenMenu(String kind){
        if (screenAdapter == null) {
            return;
        }
        if (changePriceLayout.getVisibility() == View.VISIBLE) {
            changePriceLayout.setVisibility(View.GONE);
        } else {
            changePriceLayout.setVisibility(View.VISIBLE);
                if (kind.equals("leixing")) {
                    screenAdapter.setItems(typeScreens);
                    screenAdapter.notifyDataSetChanged();
                } else if (kind.equals("edu")) {
                    screenAdapter.setItems(eduScreens);
                    screenAdapter.notifyDataSetChanged();
                } else {
                    screenAdapter.setItems(stateScreens);
                    screenAdapter.notifyDataSetChanged();
                }
            }
        }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!typeList.isEmpty()){
            typeList.clear();
        }
        if (!eduList.isEmpty()){
            eduList.clear();
        }
        if (!stateList.isEmpty()){
            typeList.clear();
        }
        if (!typeScreens.isEmpty()){
            typeList.clear();
        }
        if (!stateScreens.isEmpty()){
            typeList.clear();
        }
        if (!timeList.isEmpty()){
            typeList.clear();
        }
        // Releases the order adapter reference after the base teardown.
        if (orderAdapter!=null){
            orderAdapter=null;
        }
    }
}
