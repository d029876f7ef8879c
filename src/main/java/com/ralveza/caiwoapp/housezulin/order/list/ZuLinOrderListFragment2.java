/*
 * Shows a paged, pull-to-refresh list of rental orders, with three filter grids and a three-step
 * time sort that each re-run the query. Loads start from the visible hint, the reload button, an
 * EventBus event or a filter tap, and all go through loadOrderList, which fills one reused
 * RentListRequest. Responses come back to onResult keyed by tag, which either replaces or appends
 * orderList depending on refreshing. The first successful refresh also builds the ScreenBean lists
 * and the single ScreenAdapter that showScreenPanel later switches between. The "isperfect" and
 * "fusang" responses decide whether the user may open an order-creation screen.
 */
package com.ralveza.caiwoapp.housezulin.order.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.FaPaiOrderListBean;
import com.ralveza.caiwoapp.app.bean.FuSangBean;
import com.ralveza.caiwoapp.app.bean.ImproveInformationBean;
import com.ralveza.caiwoapp.app.bean.OrderEventBusBean;
import com.ralveza.caiwoapp.app.bean.ScreenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.fapaifang.order.activity.CreateFaPaiOrderActivity;
import com.ralveza.caiwoapp.home.adapter.ScreenAdapter;
import com.ralveza.caiwoapp.housezulin.order.adapter.FaPaiOrderListAdapter;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.housezulin.request.RentListRequest;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.request.MemberSelfRequest;
import com.ralveza.caiwoapp.setting.activity.WanShanXinXiActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 租赁订单列表
 */
public class ZuLinOrderListFragment2 extends Fragment implements View.OnClickListener, ResponseListener {

    //true 为刷新，false 为加载更多
    public boolean refreshing = true;

    private TextView reloadButton;//重新加载
    private PullToRefreshListView orderListView;
    private ImageView timeIcon;//时间
    private ImageView stateIcon;//业务状态
    private ImageView eduIcon;//价格
    private ImageView typeIcon;//类型
    private TextView typeText;//类型
    private TextView stateText;//区域
    private LinearLayout timeFilter;//排序
    private TextView eduText;//价格
    private GridView screenGrid;//筛选网格页
    private LinearLayout screenPanel;
    private TextView emptyView;//空界面

    private OperatorDialog perfectInfoDialog;
    private LoadingDialog dialog;
    /**
     * Cycles 0, 1, 2, 0 on each time tap in highlightFilter, where 1 maps sortOrder to "asc", 2 to
     * "desc" and 0 to "".
     */
    private int sortState = 0;
    /**
     * Null until a grid item is picked and "" after the picked item is tapped again; sent with
     * every request as the end-date value.
     */
    private String eduFilter;
    private String stateFilter;
    private String typeFilter;
    /**
     * Passed to setTime on each load; changed only by the time header.
     */
    private String sortOrder;
    /**
     * Replaced by reference with the server lists on the first refresh; grid position i indexes
     * these lists and the ScreenBean lists alike because both are filled in the same order.
     */
    private List<FaPaiOrderListBean.DataBeanX.YwlxBean> typeList = new ArrayList<>();//类型
    private List<FaPaiOrderListBean.DataBeanX.DataBean> orderList = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.EdBean> eduList = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.YwztBean> stateList = new ArrayList<>();
    /**
     * Each ScreenBean holds "yes" or "no" in isselect; after a grid tap at most one entry in the
     * tapped list is "yes".
     */
    private List<ScreenBean> typeScreens = new ArrayList<>();//类型列表
    private List<ScreenBean> eduScreens = new ArrayList<>();//价格列表
    private List<ScreenBean> stateScreens = new ArrayList<>();//状态列表
    private List<String> timeList = new ArrayList<>();//时间

    private FaPaiOrderListAdapter orderAdapter;
    private ScreenAdapter screenAdapter;
    private View rootView;
    /**
     * Set by onClick to the header last tapped; bindScreenClicks reads it to know which list the
     * tapped grid position belongs to.
     */
    private String currentFilter = "";//记录当前筛选
    private ListView listView;
    private MemberSelfRequest fuSangRequest;
    /**
     * Kept across loads so loadNextPage continues the same query; setUserVisibleHint also treats
     * null here as "not yet loaded".
     */
    private RentListRequest orderListRequest;
    private FaPaiOrderListBean orderListBean;
    private ImproveInformationBean infoBean;
    private RelativeLayout noNetworkLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events can arrive before the
        // view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_orderpingjia, null);

        // Replaces any loading dialog that setUserVisibleHint created before the view was built.
        dialog = new LoadingDialog(getContext());
        bindViews();
        // Header labels go back to their defaults every time the view is recreated.
        typeText.setText("类型");
        stateText.setText("区域");
        eduText.setText("价格");



        return rootView;
    }


    //加载订单列表
    public void loadOrderList() {
        // Created once with tag "orderList", which onResult uses to route the response.
        if (orderListRequest == null) {
            orderListRequest = new RentListRequest(this, "orderList");
        }
        // Forces replace mode, so onResult overwrites orderList instead of appending to it.
        refreshing = true;
        // Processing status is fixed at "2" for every query made from this fragment.
        orderListRequest.setOrderProcessingStatus("2");
        orderListRequest.setEndDate(eduFilter);//指定条件查询,价格
        orderListRequest.setTime(sortOrder);
        orderListRequest.setBusinessTypeCode(typeFilter);//指定条件查询,类型
        orderListRequest.setBusinessStatus(stateFilter);//指定条件查询，区域
        // The response arrives later in onResult; the loading dialog shown by callers is hidden
        // there.
        orderListRequest.execute();
    }

    //绑定用户控件
    public void bindViews() {

        // Shown by setUserVisibleHint when there is no network and hidden on any "orderList"
        // response.
        noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.view_no_network_relayout2);
        reloadButton = (TextView) rootView.findViewById(R.id.view_no_network_reload);
        reloadButton.setOnClickListener(this);

        orderListView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_order_list);//下拉刷新
        listView = orderListView.getRefreshableView();
        // Pull-up loading is turned off here, while scroll loading is turned on, so further pages
        // come through onPullUpToRefresh.
        orderListView.setPullLoadEnabled(false);
        orderListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        timeIcon = (ImageView) rootView.findViewById(R.id.home_screen_time_img);
        stateIcon = (ImageView) rootView.findViewById(R.id.home_screen_yewuzhuangtai_img);
        eduIcon = (ImageView) rootView.findViewById(R.id.home_screen_edu_img);
        typeIcon = (ImageView) rootView.findViewById(R.id.home_screen_yewuleixing_img);
        timeIcon = (ImageView) rootView.findViewById(R.id.home_screen_time_img);
        typeText = (TextView) rootView.findViewById(R.id.home_screen_yewuleixing);
        stateText = (TextView) rootView.findViewById(R.id.home_screen_yewuzhuangtai);
        timeFilter = (LinearLayout) rootView.findViewById(R.id.home_screen_time);
        eduText = (TextView) rootView.findViewById(R.id.home_screen_edu);
        screenGrid = (GridView) rootView.findViewById(R.id.changeprice_listView);//筛选网格页
        screenPanel = (LinearLayout) rootView.findViewById(R.id.changeprice_listView_layout);
        emptyView = (TextView) rootView.findViewById(R.id.order_empty);
        emptyView.setText("您还没有相关订单");
        typeText.setOnClickListener(this);
        stateText.setOnClickListener(this);
        timeFilter.setOnClickListener(this);
        eduText.setOnClickListener(this);
        // Tapping the panel outside the grid items reaches onClick, which hides the panel.
        screenPanel.setOnClickListener(this);

        // Listeners are attached last because they use orderListView and listView found above.
        setRefreshListener();
        setItemClickListener();
    }

    //下拉刷新与上拉加载
    public void setRefreshListener() {
        orderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // loadOrderList sets this again; both make the response replace the current rows.
                refreshing = true;
                loadOrderList();
                // The pull indicator is closed at once instead of waiting for the response;
                // updateLoadState closes it again when data arrives.
                orderListView.onPullDownRefreshComplete();//结束下拉刷新
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With refreshing false, onResult appends the next page to orderList.
                refreshing = false;//加载更多，不全部覆盖
                // The request is null before the first load and after onDestroy, so a pull-up then
                // does nothing.
                if (orderListRequest != null) {
                    orderListRequest.loadNextPage();
                }
            }
        });
    }

    //点击订单列表
    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes orderList directly, which the adapter was given in onResult.
                if (NetUtils.hasNetwork(getActivity())) {
                    // The shared application field is reset to empty before each navigation, as in
                    // the order-creation paths of onResult.
                    MyApplication.createOrderRecordId = "";
                    Intent intent = new Intent(getActivity(), ZuLinOrderDetailActivity.class);//跳转至订单详情
                    Bundle bundle = new Bundle();
                    // The numeric id is converted to a string for the "orderId" extra.
                    bundle.putString("orderId", String.valueOf(orderList.get(i).getId()));
                    intent.putExtras(bundle);
                    // The request code is the value of MyApplication.designHeight.
                    startActivityForResult(intent, MyApplication.designHeight);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }

    //获得数据处理界面
    @Override
    public void onResult(String res, String type) {
        // type is the tag given to each request's constructor, so one callback serves every
        // request.
        if (type.equals("orderList")) {

            // Any parsed "orderList" reply, successful or not, hides the no-network layout.
            noNetworkLayout.setVisibility(View.GONE);//隐藏没网络显示
            orderListBean = JsonUtils.fromJson(res, FaPaiOrderListBean.class);
            // Code "1" means success; a reply that fails to parse yields null and takes the
            // failure branch.
            if (orderListBean != null && orderListBean.getCode().equals("1")) {
                // A page under 10 rows is treated as the last one; for example 7 rows set hasMore
                // false, while exactly 10 allow one more request that may return none.
                if (orderListBean.getData().getData() == null || orderListBean.getData().getData().size() < 10) {
                    updateLoadState(false);
                } else {
                    updateLoadState(true);
                }
                if (refreshing) {
                    // Filter lists are built only on a refresh that finds typeScreens empty, so
                    // later refreshes keep the user's selections; if the server sends no types,
                    // the block runs again on the next refresh.
                    if (typeScreens.isEmpty()) {
                        typeScreens.clear();
                        eduScreens.clear();
                        stateScreens.clear();
                        typeList = orderListBean.getData().getYwlx();
                        eduList = orderListBean.getData().getEd();
                        stateList = orderListBean.getData().getYwzt();
                        timeList = orderListBean.getData().getTime();
                        //类型
                        for (int i = 0; i < typeList.size(); i++) {
                            ScreenBean screen_1 = new ScreenBean();
                            screen_1.setIsselect("no");
                            // The type grid shows each item's name, while the price and state
                            // grids show each item's value.
                            screen_1.setString(typeList.get(i).getName());
                            typeScreens.add(screen_1);
                        }
                        //价格
                        for (int i = 0; i < eduList.size(); i++) {
                            ScreenBean screen_1 = new ScreenBean();
                            screen_1.setIsselect("no");
                            screen_1.setString(eduList.get(i).getValue());
                            eduScreens.add(screen_1);
                        }
                        //状态
                        for (int i = 0; i < stateList.size(); i++) {
                            ScreenBean screen_1 = new ScreenBean();
                            screen_1.setIsselect("no");
                            screen_1.setString(stateList.get(i).getValue());
                            stateScreens.add(screen_1);
                        }
                    }
                    // The adapter is created once with typeScreens, and grid clicks are bound at
                    // the same time; until then showScreenPanel never opens the panel.
                    if (screenAdapter == null) {//筛选条件
                        screenAdapter = new ScreenAdapter(typeScreens);
                        screenGrid.setAdapter(screenAdapter);
                        bindScreenClicks();
                    }

                    // A non-empty page replaces the list; a null or empty page shows the empty
                    // text instead.
                    if (orderListBean.getData().getData() != null && !orderListBean.getData().getData().isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.VISIBLE);
                        // orderList now refers to the response's own list, so a later addAll in
                        // append mode adds to that same object.
                        orderList = orderListBean.getData().getData();
                        if (orderAdapter == null) {//订单适配器
                            orderAdapter = new FaPaiOrderListAdapter(orderList, getContext());
                            listView.setAdapter(orderAdapter);
                        } else {
                            orderAdapter.setOrders(orderList);
                            orderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        orderListView.setVisibility(View.GONE);
                    }
                } else {
                    // The append path relies on orderAdapter already having been created by an
                    // earlier non-empty refresh.
                    orderList.addAll(orderListBean.getData().getData());
                    orderAdapter.setOrders(orderList);
                    orderAdapter.notifyDataSetChanged();
                }
            } else {
                // A failed refresh shows the empty text, while a failed load-more only stops
                // further loading and keeps the current rows.
                if (refreshing) {//没数据初始化界面
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    orderListView.setVisibility(View.GONE);
                } else {
                    updateLoadState(false);
                }
            }
        } else if (type.equals("isperfect")) {
            infoBean = JsonUtils.fromJson(res, ImproveInformationBean.class);
            if (infoBean != null && infoBean.getCode().equals("1")) {
                // State 0 means the profile is incomplete, so the prompt dialog is shown instead
                // of any creation screen.
                if (infoBean.getData().getState() == 0) {
                    showPerfectInfoDialog();
                } else {

                    // Users whose position unit is "A1" or "F" must pass the "fusang" check first;
                    // all others go straight to a creation screen when online.
                    if (SpUtils.getInstance(getContext()).getPositionUnit().equals("A1") || SpUtils.getInstance(getContext()).getPositionUnit().equals("F")) {
                        requestFuSangOrders();
                    } else {
                        if (NetUtils.hasNetwork(getActivity())) {
                            MyApplication.createOrderRecordId = "";
                            // Section id "8" opens CreateFaPaiOrderActivity; any other value opens
                            // IntentionalOrderActivity.
                            if (SpUtils.getInstance(getActivity()).getSection_id().equals("8")) {


                                startActivity(new Intent(getActivity(), CreateFaPaiOrderActivity.class));
                            } else {
                                Intent intent2 = new Intent(getActivity(), IntentionalOrderActivity.class);
                                startActivity(intent2);
                            }
                        } else {
                            ToastUtil.toastShortMessage("网络连接异常");
                        }
                    }
                }
            } else {
                // A failed or unparsed reply gets the same complete-your-information toast.
                ToastUtil.toastLongMessage("请完善您的个人信息");
            }
        } else if (type.equals("fusang")) {
            FuSangBean fuSangBean = JsonUtils.fromJson(res, FuSangBean.class);
            if (fuSangBean != null &&
                    fuSangBean.getCode().equals("1")) {
                // At least one entry in data is needed to open a creation screen; null, empty and
                // failed replies all show the invite toast.
                if (fuSangBean.getData() != null && fuSangBean.getData().size() > 0) {
                    if (NetUtils.hasNetwork(getActivity())) {
                        MyApplication.createOrderRecordId = "";
                        if (SpUtils.getInstance(getActivity()).getSection_id().equals("8")) {//发派房
                            startActivity(new Intent(getActivity(), CreateFaPaiOrderActivity.class));
                        } else {
                            Intent intent2 = new Intent(getActivity(), IntentionalOrderActivity.class);
                            startActivity(intent2);
                        }
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                } else {
                    ToastUtil.toastLongMessage("您邀请好友后才可创建订单");
                }
            } else {
                ToastUtil.toastLongMessage("您邀请好友后才可创建订单");
            }
        }
        // The loading dialog is hidden after every reply, whatever its tag.
        dialog.hideLoading();
    }


    //请求 fusang 数据，决定能否创建订单
    public void requestFuSangOrders() {
        // Created once with tag "fusang" and reused for each check.
        if (fuSangRequest == null) {
            fuSangRequest = new MemberSelfRequest(this, "fusang");
        }
        fuSangRequest.execute();
    }

    //信息补全提示界面
    private void showPerfectInfoDialog() {
        // The dialog is reused, but its texts and confirm listener are set again on every call.
        if (perfectInfoDialog == null) {
            perfectInfoDialog = new OperatorDialog(getActivity(), false);
        }
        perfectInfoDialog.setCancelable(true);
        perfectInfoDialog.setCanceledOnTouchOutside(true);
        perfectInfoDialog.setTitleText("温馨提示");
        perfectInfoDialog.setConfirmText("去完善");
        perfectInfoDialog.setContentText("亲爱的才主,请先完善个人信息");
        perfectInfoDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                if (NetUtils.hasNetwork(getActivity())) {
                    Intent intent = new Intent(getActivity(), WanShanXinXiActivity.class);
                    // Request code 309 is used for the information-completion screen.
                    startActivityForResult(intent, 309);//完善信息结果
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
        perfectInfoDialog.showFixedSize(Gravity.CENTER);
        perfectInfoDialog.show();
    }


    //更新加载状态
    private void updateLoadState(boolean hasMore) {
        // Both pull indicators are closed, whichever one started the load.
        orderListView.onPullDownRefreshComplete();
        orderListView.onPullUpRefreshComplete();
        // With false, further scroll loading stops until a refresh sets it back to true.
        orderListView.setHasMoreData(hasMore);//判断是否还要加载
    }


    //选择筛选条件
    public void bindScreenClicks() {
        screenGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The panel closes on any pick before the new query runs.
                screenPanel.setVisibility(View.GONE);
                if (currentFilter.equals("leixing")) {
                    // The filter is set to the tapped id first; the loop then clears it if that
                    // item was already selected, so a second tap toggles it off, e.g. tap → "yes"
                    // with typeFilter set, tap again → "no" with typeFilter "".
                    typeFilter = String.valueOf(typeList.get(i).getId());
                    for (int j = 0; j < typeScreens.size(); j++) {
                        // Items are matched by label text, not by position, so items sharing a
                        // label change together.
                        if (typeScreens.get(j).getString().equals(typeList.get(i).getName())) {
                            if (typeScreens.get(j).getIsselect().equals("yes")) {
                                typeFilter = "";
                                typeScreens.get(j).setIsselect("no");
                            } else {
                                typeScreens.get(j).setIsselect("yes");
                            }
                        } else {
                            typeScreens.get(j).setIsselect("no");
                        }
                    }
                } else if (currentFilter.equals("edu")) {
                    // Price and state filters send the item's key, while the type filter sends its
                    // id.
                    eduFilter = String.valueOf(eduList.get(i).getKey());
                    for (int j = 0; j < eduScreens.size(); j++) {
                        if (eduScreens.get(j).getString().equals(eduList.get(i).getValue())) {
                            if (eduScreens.get(j).getIsselect().equals("no")) {
                                eduScreens.get(j).setIsselect("yes");
                            } else {
                                eduFilter = "";
                                eduScreens.get(j).setIsselect("no");
                            }
                        } else {
                            eduScreens.get(j).setIsselect("no");
                        }
                    }
                } else if (currentFilter.equals("state")) {
                    stateFilter = String.valueOf(stateList.get(i).getKey());
                    for (int j = 0; j < stateScreens.size(); j++) {
                        if (stateScreens.get(j).getString().equals(stateList.get(i).getValue())) {
                            if (stateScreens.get(j).getIsselect().equals("no")) {
                                stateScreens.get(j).setIsselect("yes");
                            } else {
                                stateScreens.get(j).setIsselect("no");
                                stateFilter = "";
                            }
                        } else {
                            stateScreens.get(j).setIsselect("no");
                        }
                    }
                } else if (currentFilter.equals("shijian")) {
                } else {
                }
                // Every grid tap reloads in replace mode, including a tap that clears a filter.
                loadOrderList();
            }
        });
    }


    //选择项目
    @Override
    public void onClick(View view) {
        // The three filter headers set currentFilter, update the icons and toggle the panel; the
        // time header opens no panel and reloads through highlightFilter.
        switch (view.getId()) {
            case R.id.home_screen_yewuleixing://类型
                currentFilter = "leixing";
                highlightFilter("leixing");
                showScreenPanel("leixing");
                break;
            case R.id.home_screen_edu://价格
                currentFilter = "edu";
                highlightFilter("edu");
                showScreenPanel("edu");
                break;
            case R.id.home_screen_yewuzhuangtai://状态
                currentFilter = "state";
                highlightFilter("state");
                showScreenPanel("state");
                break;
            case R.id.home_screen_time://时间
                currentFilter = "shijian";
                highlightFilter("shijian");
                break;
            case R.id.changeprice_listView_layout:
                screenPanel.setVisibility(View.GONE);
                break;
            case R.id.order_empty:
                if (NetUtils.hasNetwork(getActivity())) {
                    onEmptyViewClick();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.view_no_network_reload://重新加载
                // The loading dialog shown here is hidden when onResult receives the reply.
                if (NetUtils.hasNetwork(getActivity())) {
                    dialog.showLoading();
                    loadOrderList();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            default:
                break;
        }
    }

    //空界面点击
    public void onEmptyViewClick() {

        // Goes straight to the "fusang" check, without the position-unit test used on the
        // "isperfect" path.
        requestFuSangOrders();
    }

    //高光显示过滤条件
    private void highlightFilter(String type) {
        // Choosing a filter header resets sortState to 0 without reloading, and sortOrder keeps
        // its last value until the time header is tapped again.
        if (type.equals("leixing")) {
            sortState = 0;
            typeIcon.setImageResource(R.drawable.home_shanxuan_xia);
            eduIcon.setImageResource(R.drawable.home_shaixuanshang);
            stateIcon.setImageResource(R.drawable.home_shaixuanshang);
            timeIcon.setImageResource(R.drawable.home_time);
        } else if (type.equals("edu")) {
            sortState = 0;
            eduIcon.setImageResource(R.drawable.home_shanxuan_xia);
            typeIcon.setImageResource(R.drawable.home_shaixuanshang);
            stateIcon.setImageResource(R.drawable.home_shaixuanshang);
            timeIcon.setImageResource(R.drawable.home_time);
        } else if (type.equals("state")) {
            sortState = 0;
            stateIcon.setImageResource(R.drawable.home_shanxuan_xia);
            eduIcon.setImageResource(R.drawable.home_shaixuanshang);
            typeIcon.setImageResource(R.drawable.home_shaixuanshang);
            timeIcon.setImageResource(R.drawable.home_time);
        } else if (type.equals("shijian")) {
            // Three taps in a row give sortOrder "asc", then "desc", then "", each with its own
            // time icon.
            if (sortState == 0) {
                sortState++;
                timeIcon.setImageResource(R.drawable.home_shijian_shang);
                stateIcon.setImageResource(R.drawable.home_shaixuanshang);
                eduIcon.setImageResource(R.drawable.home_shaixuanshang);
                typeIcon.setImageResource(R.drawable.home_shaixuanshang);
            } else if (sortState == 1) {
                sortState++;
                timeIcon.setImageResource(R.drawable.home_shijian_xia);
                stateIcon.setImageResource(R.drawable.home_shaixuanshang);
                eduIcon.setImageResource(R.drawable.home_shaixuanshang);
                typeIcon.setImageResource(R.drawable.home_shaixuanshang);
            } else {
                sortState = 0;
                timeIcon.setImageResource(R.drawable.home_time);
                stateIcon.setImageResource(R.drawable.home_shaixuanshang);
                eduIcon.setImageResource(R.drawable.home_shaixuanshang);
                typeIcon.setImageResource(R.drawable.home_shaixuanshang);
            }
            if (sortState == 1) {
                sortOrder = "asc";
            } else if (sortState == 2) {
                sortOrder = "desc";
            } else if (sortState == 0) {
                sortOrder = "";
            }
            // Of all the header branches, only the time one reloads from here.
            loadOrderList();
        }
    }


    //显示筛选条件
    public void showScreenPanel(String type) {
        // Works as a toggle: when the panel is open, tapping any header closes it, even a
        // different header.
        if (screenPanel.getVisibility() == View.VISIBLE) {
            screenPanel.setVisibility(View.GONE);
        } else if (screenAdapter != null) {
            screenPanel.setVisibility(View.VISIBLE);
            // Any type other than "leixing" or "edu" shows the state list.
            if (type.equals("leixing")) {//绑定网格适配器
                screenAdapter.setItems(typeScreens);
                screenAdapter.notifyDataSetChanged();
            } else if (type.equals("edu")) {
                screenAdapter.setItems(eduScreens);
                screenAdapter.notifyDataSetChanged();
            } else {
                screenAdapter.setItems(stateScreens);
                screenAdapter.notifyDataSetChanged();
            }
        }
    }

    //销毁界面
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (orderListRequest != null) {
            // The pending request is cancelled and the reference dropped along with the view
            // state.
            orderListRequest.cancel();
            orderListRequest = null;
        }
        if (!typeList.isEmpty()) {
            typeList.clear();
        }
        if (!eduList.isEmpty()) {
            eduList.clear();
        }
        if (!stateList.isEmpty()) {

            typeList.clear();
        }
        if (!typeScreens.isEmpty()) {

            typeList.clear();
        }
        if (!stateScreens.isEmpty()) {

            typeList.clear();
        }
        if (!timeList.isEmpty()) {

            typeList.clear();
        }
        if (orderAdapter != null) {

            orderAdapter = null;
        }
    }

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static ZuLinOrderListFragment2 newInstance() {
        ZuLinOrderListFragment2 fragment = new ZuLinOrderListFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    //Eventbus响应加载订单列表
    @Subscribe
    public void onEventMainThread(OrderEventBusBean bean) {

        // Only an order value of "refresh" triggers a reload; null beans and other values are
        // ignored.
        if (bean != null && bean.getOrder() != null) {
            if (bean.getOrder().equals("refresh")) {
                loadOrderList();
            }
        }
    }

    //用户可见更新
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A dialog is created here only when none exists yet and an activity is attached.
        if (dialog == null && getActivity() != null) {
            dialog = new LoadingDialog(getActivity());//加载圈
        }
        // Loads only the first time the fragment becomes visible with its view built; returning to
        // the tab after a load does not reload, since orderListRequest is then non-null.
        if (isVisibleToUser && isVisible() && orderListRequest == null && (orderListView != null)) {
            if (NetUtils.hasNetwork(getActivity())) {
                dialog.showLoading();
                loadOrderList();
            } else {
                // When NetUtils.hasNetwork returns false, only the reload layout is shown and no request is made,
                // so orderListRequest stays null and the next visible hint tries again.
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
        // The superclass is told about the visibility change only after the load decision.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
