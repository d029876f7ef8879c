/*
 * Lists orders in pages that the user can narrow with header filters and sort by time. The first
 * load starts once the fragment is visible and its view exists. After that, pull-down, a filter
 * choice, a time-header tap or the reload button each call requestOrders for page one, and
 * scrolling to the end asks for the next page. The isRefreshing flag, set before each request,
 * tells onResult whether to replace the rows or append them. The first good reply also supplies
 * the option lists that one shared grid shows for each filter header. The "isperfect" and "fusang"
 * replies decide whether a create-order screen opens or a prompt is shown instead.
 */
package com.ralveza.caiwoapp.housechange.order.list;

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
import com.ralveza.caiwoapp.housechange.request.BuyListRequest;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.housechange.order.adapter.OrderListAdapter;
import com.ralveza.caiwoapp.order.activity.IntentionalOrderActivity;
import com.ralveza.caiwoapp.order.request.MemberSelfRequest;
import com.ralveza.caiwoapp.setting.activity.WanShanXinXiActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the orders sent with processing status "2" as a paged, filterable list. Every request
 * reports back through onResult, and the action string tells the replies apart: "orderList",
 * "isperfect" or "fusang".
 */
public class OrderListFragment3 extends Fragment implements View.OnClickListener,ResponseListener{
    private LinearLayout filterLayout;
    private TextView eduText,stateText,typeText;
    private BuyListRequest orderRequest;
    private LinearLayout screenLayout,timeLayout;
    private ImageView eduImage,typeImage,timeImage,stateImage;
    private PullToRefreshListView orderListView;
    private View rootView;
    private TextView reloadButton;
    private LoadingDialog loadingDialog;
    /**
     * Time sort sent with each request: "asc", "desc" or "" as set by the time-header cycle; it
     * stays null until the time header is first tapped.
     */
    private String sortOrder;
    /**
     * Step of the time-header cycle, 0, 1 or 2; each time tap moves it 0 to 1 to 2 and back to 0,
     * and any other header resets it to 0.
     */
    private int sortState = 0;
    /**
     * Last parsed order-list reply; onResult reads the rows, the paging size and the filter
     * options from it.
     */
    private FaPaiOrderListBean orderListBean;
    private RelativeLayout noNetworkLayout;
    private ListView listView;
    /**
     * Rows behind orderAdapter; after a first page this is the reply's own list object, and later
     * pages are appended to it.
     */
    private List<FaPaiOrderListBean.DataBeanX.DataBean> orderList = new ArrayList<>();
    /**
     * Raw filter options from the first good reply; a grid position is used directly as an index
     * into these three lists.
     */
    private List<FaPaiOrderListBean.DataBeanX.YwlxBean> businessTypes = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.EdBean> eduList = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.YwztBean> stateList = new ArrayList<>();
    /**
     * Grid entries that mirror businessTypes, eduList and stateList in the same order, each
     * flagged "yes" or "no" to mark the selected option.
     */
    private List<ScreenBean> typeScreens = new ArrayList<>();
    private List<ScreenBean> eduScreens = new ArrayList<>();
    private List<ScreenBean> stateScreens = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    private ScreenAdapter screenAdapter;
    private GridView screenGrid;
    private TextView emptyView;
    /**
     * Current filter values sent by requestOrders: null before any choice, an option's id or key
     * once chosen, and "" after the chosen option is tapped again.
     */
    private String businessTypeId;
    private String stateFilter;
    private String eduFilter;
    public boolean isRefreshing = true;
    private OrderListAdapter orderAdapter;
    /**
     * Header whose grid was last opened: "leixing", "edu", "state" or "shijian"; the grid click
     * handler reads it to know which option list a position belongs to.
     */
    private String screenType = "";
    /**
     * Parsed reply of the "isperfect" action; its state decides between the profile dialog and the
     * create-order paths.
     */
    private ImproveInformationBean improveInfo;
    private OperatorDialog perfectInfoDialog;
    private MemberSelfRequest fusangRequest;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_orderpingjia, null);
        loadingDialog = new LoadingDialog(getContext());
        screenLayout = (LinearLayout) rootView.findViewById(R.id.home_screen_layout);
        screenLayout.setVisibility(View.GONE);
        initViews();
        // The labels are set after initViews because that method is where these TextViews are
        // found.
        typeText.setText("类型");
        stateText.setText("区域");
        eduText.setText("价格");
        return rootView;
    }
    /**
     * Builds the request once, then copies every current filter into it on each call and asks for
     * page one, so each filter change reloads from the start rather than from the current page.
     */
    public void requestOrders() {
        if (orderRequest == null) {
            orderRequest = new BuyListRequest(this, "orderList");
        }
        isRefreshing = true;
        orderRequest.setOrderProcessingStatus("2");
        orderRequest.setEndDate(eduFilter);
        orderRequest.setTime(sortOrder);
        orderRequest.setBusinessType(businessTypeId);
        orderRequest.setBusinessStatus(stateFilter);
        orderRequest.loadFirstPage();
    }

    public void initViews() {
        //网络异常
        noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.view_no_network_relayout2);
        reloadButton = (TextView) rootView.findViewById(R.id.view_no_network_reload);
        reloadButton.setOnClickListener(this);
        orderListView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_order_list);
        listView = orderListView.getRefreshableView();
        // Paging is driven by scrolling to the end of the list, not by a pull-up gesture.
        orderListView.setPullLoadEnabled(false);
        orderListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        eduImage = (ImageView) rootView.findViewById(R.id.home_screen_edu_img);
        timeImage = (ImageView) rootView.findViewById(R.id.home_screen_time_img);
        stateImage = (ImageView) rootView.findViewById(R.id.home_screen_yewuzhuangtai_img);
        typeImage = (ImageView) rootView.findViewById(R.id.home_screen_yewuleixing_img);
        timeImage = (ImageView) rootView.findViewById(R.id.home_screen_time_img);
        typeText = (TextView) rootView.findViewById(R.id.home_screen_yewuleixing);
        stateText = (TextView) rootView.findViewById(R.id.home_screen_yewuzhuangtai);
        timeLayout = (LinearLayout) rootView.findViewById(R.id.home_screen_time);
        eduText = (TextView) rootView.findViewById(R.id.home_screen_edu);
        screenGrid = (GridView) rootView.findViewById(R.id.changeprice_listView);
        filterLayout = (LinearLayout) rootView.findViewById(R.id.changeprice_listView_layout);
        emptyView = (TextView) rootView.findViewById(R.id.order_empty);
        emptyView.setText("您还没有相关订单");
        typeText.setOnClickListener(this);
        stateText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        eduText.setOnClickListener(this);
        filterLayout.setOnClickListener(this);

        setupRefresh();
        setupItemClick();
    }

    public void setupRefresh() {
        orderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                requestOrders();
                // The pull-down indicator closes as soon as the request is sent; setLoadComplete
                // closes it again when the reply comes.
                orderListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // False makes onResult append the reply; with no first request yet, there is no
                // request object to page, so nothing is sent.
                isRefreshing = false;
                if (orderRequest != null) {
                    orderRequest.loadNextPage();
                }
            }
        });
    }

    public void setupItemClick() {
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped row, passing the row id as the "orderId"
                // string, after clearing MyApplication.createOrderRecordId;
                // MyApplication.designHeight serves as the request code.
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    MyApplication.createOrderRecordId = "";
                    Intent intent = new Intent(getActivity(), ChangeOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", String.valueOf(orderList.get(position).getId()));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, MyApplication.designHeight);

                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }

            }
        });
    }

    @Override
    public void onResult(String json, String action) {
        // Replies from the order-list, profile and fusang requests all land here, and the action
        // string picks the branch.
        if (action.equals("orderList")) {
            noNetworkLayout.setVisibility(View.GONE);
            orderListBean = JsonUtils.fromJson(json, FaPaiOrderListBean.class);

            if (orderListBean != null && orderListBean.getCode().equals("1")) {
                // A page with fewer than 10 rows counts as the last one: 7 rows sets hasMore to
                // false and stops load-more, while exactly 10 leaves it on. A null row list also
                // counts as the last page.
                if (orderListBean.getData().getData() == null || orderListBean.getData().getData().size() < 10) {
                    setLoadComplete(false);
                } else {
                    setLoadComplete(true);
                }
                // When true, the reply replaces the list (first page); when false, it is appended
                // (next page). requestOrders sets this flag to true, and only load-more sets it
                // to false.
                if (isRefreshing) {
                    // Options are built only while typeScreens is still empty, so once any type
                    // option exists, later refreshes keep the first set even if the server sends
                    // different ones.
                    if (typeScreens.isEmpty()) {
                        typeScreens.clear();
                        eduScreens.clear();
                        stateScreens.clear();
                        businessTypes = orderListBean.getData().getYwlx();
                        eduList = orderListBean.getData().getEd();
                        stateList = orderListBean.getData().getYwzt();
                        timeList = orderListBean.getData().getTime();
                        for (int i = 0; i < businessTypes.size(); i++) {
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(businessTypes.get(i).getName());
                            typeScreens.add(screenBean);
                        }
                        for (int i = 0; i < eduList.size(); i++) {
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(eduList.get(i).getValue());
                            eduScreens.add(screenBean);
                        }
                        for (int i = 0; i < stateList.size(); i++) {
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(stateList.get(i).getValue());
                            stateScreens.add(screenBean);
                        }
                    }
                    // The grid adapter is created once, with the type options. toggleScreen swaps
                    // its list, and a filter header opens no grid before this point.
                    if (screenAdapter == null) {
                        screenAdapter = new ScreenAdapter(typeScreens);
                        screenGrid.setAdapter(screenAdapter);
                        setupScreenClick();
                    }
                    // A null or empty first page hides the list and shows the empty message;
                    // otherwise the adapter is created once and after that only handed the new
                    // rows.
                    if (orderListBean.getData().getData() != null && !orderListBean.getData().getData().isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.VISIBLE);
                        orderList = orderListBean.getData().getData();
                        if (orderAdapter == null) {
                            orderAdapter = new OrderListAdapter(orderList, getContext());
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
                    // orderList still refers to the first page's list object, so addAll grows that
                    // same list before the adapter redraws.
                    if (orderListBean.getData().getData() != null) {
                        orderList.addAll(orderListBean.getData().getData());
                    }
                    orderAdapter.setOrders(orderList);
                    orderAdapter.notifyDataSetChanged();
                }
            } else {
                // Failed or unparsable reply: on a first page the empty message replaces the list;
                // on a later page load-more is turned off.
                if (isRefreshing) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    orderListView.setVisibility(View.GONE);
                } else {
                    setLoadComplete(false);
                }
            }
        } else if (action.equals("isperfect")) {
            improveInfo = JsonUtils.fromJson(json, ImproveInformationBean.class);
            // A state of 0 shows the profile dialog; any other state sends users whose stored
            // position unit is "A1" or "F" through the fusang check, and everyone else straight to
            // a create screen.
            if (improveInfo != null && improveInfo.getCode().equals("1")) {
                if (improveInfo.getData().getState() == 0) {
                    showPerfectInfoDialog();
                } else {
                    if (SpUtils.getInstance(getContext()).getPositionUnit().equals("A1")
                            || SpUtils.getInstance(getContext()).getPositionUnit().equals("F")) {
                        requestFusang();
                    } else {
                        if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                            MyApplication.createOrderRecordId = "";
                            // Section id "8" opens CreateFaPaiOrderActivity; any other section
                            // opens IntentionalOrderActivity.
                            if (SpUtils.getInstance(getActivity()).getSection_id().equals("8")) {
                                startActivity(new Intent(getActivity(), CreateFaPaiOrderActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), IntentionalOrderActivity.class));
                            }
                        } else {
                            ToastUtil.toastShortMessage("网络连接异常");
                        }
                    }
                }
            } else {
                ToastUtil.toastLongMessage("请完善您的个人信息");

            }
        } else if (action.equals("fusang")) {
            FuSangBean fuSangBean = JsonUtils.fromJson(json, FuSangBean.class);
            // Going on needs code "1" and a non-empty data list; a failed parse, another code or
            // an empty list all show the same message and open nothing.
            if (fuSangBean != null && fuSangBean.getCode().equals("1")) {
                if (fuSangBean.getData() != null && fuSangBean.getData().size() > 0) {
                    if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                        MyApplication.createOrderRecordId = "";
                        if (SpUtils.getInstance(getActivity()).getSection_id().equals("8")) {
                            startActivity(new Intent(getActivity(), CreateFaPaiOrderActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), IntentionalOrderActivity.class));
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
        // Runs after every action, so the spinner shown before a request closes whatever the reply
        // contained.
        loadingDialog.hideLoading();
    }
    /**
     * Reuses one request tagged "fusang"; its reply comes back through onResult.
     */
    public void requestFusang(){
        if (fusangRequest==null){
            fusangRequest = new MemberSelfRequest(this,"fusang");
        }
        fusangRequest.execute();
    }
    /**
     * The dialog is created once, but its texts and confirm listener are set again on every show;
     * confirming opens WanShanXinXiActivity with request code 309 when there is network.
     */
    private void showPerfectInfoDialog() {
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
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), WanShanXinXiActivity.class),309);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
        perfectInfoDialog.showFixedSize(Gravity.CENTER);
        perfectInfoDialog.show();
    }

    /**
     * Ends both refresh indicators and records whether scrolling to the end should load another
     * page.
     */
    private void setLoadComplete(boolean hasMore) {
        orderListView.onPullDownRefreshComplete();
        orderListView.onPullUpRefreshComplete();
        orderListView.setHasMoreData(hasMore);
    }

    /**
     * The tapped position indexes both the raw list and its ScreenBean list, which lines up
     * because both were built in the same order from one reply. Tapping an unselected option
     * selects it and clears the others; tapping the selected one clears it and sets the filter to
     * "". For example, tapping a type with id 3 twice sends businessTypeId "3" and then "". Every
     * tap closes the grid and reloads page one.
     */
    public void setupScreenClick() {
        screenGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterLayout.setVisibility(View.GONE);
                if (screenType.equals("leixing")) {
                    // The id is set before the loop, and the loop blanks it again if this option
                    // was already selected.
                    businessTypeId = String.valueOf(businessTypes.get(position).getId());
                    for (int i = 0; i < typeScreens.size(); i++) {
                        if (typeScreens.get(i).getString().equals(businessTypes.get(position).getName())) {
                            if (typeScreens.get(i).getIsselect().equals("yes")) {
                                businessTypeId = "";
                                typeScreens.get(i).setIsselect("no");
                            } else {
                                typeScreens.get(i).setIsselect("yes");
                            }
                        } else {
                            typeScreens.get(i).setIsselect("no");
                        }
                    }
                } else if (screenType.equals("edu")) {
                    eduFilter = String.valueOf(eduList.get(position).getKey());
                    for (int i = 0; i < eduScreens.size(); i++) {
                        if (eduScreens.get(i).getString().equals(eduList.get(position).getValue())) {
                            if (eduScreens.get(i).getIsselect().equals("no")) {
                                eduScreens.get(i).setIsselect("yes");
                            } else {
                                eduFilter = "";
                                eduScreens.get(i).setIsselect("no");
                            }
                        } else {
                            eduScreens.get(i).setIsselect("no");
                        }
                    }
                } else if (screenType.equals("state")) {
                    stateFilter = String.valueOf(stateList.get(position).getKey());
                    for (int i = 0; i < stateScreens.size(); i++) {
                        if (stateScreens.get(i).getString().equals(stateList.get(position).getValue())) {
                            if (stateScreens.get(i).getIsselect().equals("no")) {
                                stateScreens.get(i).setIsselect("yes");
                            } else {
                                stateScreens.get(i).setIsselect("no");
                                stateFilter = "";
                            }
                        } else {
                            stateScreens.get(i).setIsselect("no");
                        }
                    }
                } else if (screenType.equals("shijian")) {

                }
                loadingDialog.showLoading();
                requestOrders();
            }

        });

    }

    @Override
    public void onClick(View v) {
        // Each filter header records screenType, restyles the arrows and opens or closes the grid.
        // The time header only steps the sort, tapping the grid's backdrop closes it, and reload
        // retries page one when there is network.
        switch (v.getId()) {
            case R.id.home_screen_edu:
                screenType = "edu";
                updateScreenIcons("edu");
                toggleScreen("edu");
                break;
            case R.id.home_screen_yewuleixing:
                screenType = "leixing";
                updateScreenIcons("leixing");
                toggleScreen("leixing");
                break;
            case R.id.home_screen_yewuzhuangtai:
                screenType = "state";
                updateScreenIcons("state");
                toggleScreen("state");
                break;
            case R.id.home_screen_time:
                screenType = "shijian";
                updateScreenIcons("shijian");
                break;
            case R.id.view_no_network_reload:
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    loadingDialog.showLoading();
                    requestOrders();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.changeprice_listView_layout:
                filterLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A filter header only swaps arrow icons and resets sortState to 0. The time header steps 0 to
     * 1 ("asc"), 1 to 2 ("desc"), then back to 0 (""), and reloads page one each time; three taps
     * from 0 send "asc", "desc", then "".
     */
    private void updateScreenIcons(String which) {
        if (which.equals("leixing")) {
            sortState = 0;
            typeImage.setImageResource(R.drawable.home_shanxuan_xia);
            eduImage.setImageResource(R.drawable.home_shaixuanshang);
            stateImage.setImageResource(R.drawable.home_shaixuanshang);
            timeImage.setImageResource(R.drawable.home_time);
        } else if (which.equals("edu")) {
            sortState = 0;
            eduImage.setImageResource(R.drawable.home_shanxuan_xia);
            typeImage.setImageResource(R.drawable.home_shaixuanshang);
            stateImage.setImageResource(R.drawable.home_shaixuanshang);
            timeImage.setImageResource(R.drawable.home_time);
        } else if (which.equals("state")) {
            sortState = 0;
            stateImage.setImageResource(R.drawable.home_shanxuan_xia);
            eduImage.setImageResource(R.drawable.home_shaixuanshang);
            typeImage.setImageResource(R.drawable.home_shaixuanshang);
            timeImage.setImageResource(R.drawable.home_time);
        } else if (which.equals("shijian")) {
            if (sortState == 0) {
                sortState = sortState + 1;
                timeImage.setImageResource(R.drawable.home_shijian_shang);
                stateImage.setImageResource(R.drawable.home_shaixuanshang);
                eduImage.setImageResource(R.drawable.home_shaixuanshang);
                typeImage.setImageResource(R.drawable.home_shaixuanshang);
            } else if (sortState == 1) {
                sortState = sortState + 1;
                timeImage.setImageResource(R.drawable.home_shijian_xia);
                stateImage.setImageResource(R.drawable.home_shaixuanshang);
                eduImage.setImageResource(R.drawable.home_shaixuanshang);
                typeImage.setImageResource(R.drawable.home_shaixuanshang);
            } else {
                sortState = 0;
                timeImage.setImageResource(R.drawable.home_time);
                stateImage.setImageResource(R.drawable.home_shaixuanshang);
                eduImage.setImageResource(R.drawable.home_shaixuanshang);
                typeImage.setImageResource(R.drawable.home_shaixuanshang);
            }
            if (sortState == 1) {
                sortOrder = "asc";
            } else if (sortState == 2) {
                sortOrder = "desc";
            } else if (sortState == 0) {
                sortOrder = "";
            }
            loadingDialog.showLoading();
            requestOrders();
        }
    }


    /**
     * Does nothing until the first good order reply has created screenAdapter. An open grid closes
     * whichever header was tapped; a closed one opens with that header's options, and any value
     * other than "leixing" or "edu" shows the state options.
     */
    public void toggleScreen(String screenType) {
        if (screenAdapter == null) {
            return;
        }
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
            if (screenType.equals("leixing")) {
                screenAdapter.setItems(typeScreens);
                screenAdapter.notifyDataSetChanged();
            } else if (screenType.equals("edu")) {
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
        // Setting the request back to null also re-arms the one-time load guard in
        // setUserVisibleHint.
        if (orderRequest != null) {
            orderRequest.cancel();
            orderRequest = null;
        }
        if (!businessTypes.isEmpty()) {
            businessTypes.clear();
        }

        if (!eduList.isEmpty()) {
            eduList.clear();
        }
        if (!stateList.isEmpty()) {
            businessTypes.clear();
        }

        if (!typeScreens.isEmpty()) {
            businessTypes.clear();
        }

        if (!stateScreens.isEmpty()) {
            businessTypes.clear();
        }

        if (!timeList.isEmpty()) {
            businessTypes.clear();
        }
        if (orderAdapter != null) {
            orderAdapter = null;
        }
    }

    /**
     * Attaches an empty arguments Bundle; nothing in the shown code reads it.
     */
    public static OrderListFragment3 newInstance() {
        OrderListFragment3 fragment = new OrderListFragment3();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Receives OrderEventBusBean posts only between the register in onCreateView and the
     * unregister in onDestroyView.
     */
    @Subscribe
    public void onEventMainThread(OrderEventBusBean event) {
        if (event != null && event.getOrder() != null) {
            if (event.getOrder().equals("refresh")) {
            }
        }
    }

    /**
     * Can run before the view exists, hence the null check on orderListView; without network only
     * the retry layout shows, and loading waits for the reload button.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        loadingDialog = new LoadingDialog(getActivity());
        //Fragment对用户可见、视图已初始化且尚未请求过时才加载数据
        if (isVisibleToUser && isVisible() && orderRequest == null && orderListView != null) {
            if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                loadingDialog.showLoading();
                requestOrders();
            } else {
                noNetworkLayout.setVisibility(View.VISIBLE);
            }

        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
