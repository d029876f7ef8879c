/*
 * Shows a paged list of orders whose processing status is "4,5", with filter controls for type,
 * area (区域), price/state (价格) and time sort above the list, and opens order detail or order
 * creation screens. Every list load goes through loadOrders, which copies the current filter
 * fields into one reused OrderIndex request; all network replies come back through onResult,
 * routed by tag ("orderList", "isperfect", "fusang"). The refreshing flag decides whether a reply
 * replaces the list or appends a page. The filter option lists are built once, from the first
 * successful refresh, and the single ScreenAdapter is then switched between them when a header is
 * tapped.
 */
package com.ralveza.caiwoapp.fapaifang.order.list;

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
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.fapaifang.order.adapter.FaPaiOrderAdapter;
import com.ralveza.caiwoapp.fapaifang.order.api.OrderIndex;
import com.ralveza.caiwoapp.home.adapter.ScreenAdapter;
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
 * Acts as the ResponseListener for its own requests, so every reply, whatever its tag, ends in
 * onResult, which also hides the loading dialog.
 */
public class ConfirmedOrderFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private View rootView;

    private ListView listView;
    private FaPaiOrderAdapter orderAdapter;
    private GridView screenGrid;
    private ScreenAdapter screenAdapter;
    private PullToRefreshListView pullListView;
    private LinearLayout screenPanel;

    private TextView typeTextView;
    private TextView eduTextView;
    private TextView stateTextView;
    private TextView noNetworkReload;
    private TextView emptyText;

    private ImageView timeImage;
    private ImageView typeImage;
    private ImageView stateImage;
    private ImageView eduImage;

    private RelativeLayout noNetworkLayout;
    private LinearLayout timeLayout;

    /**
     * Created lazily by loadOrders, so null means no load has started yet; setUserVisibleHint
     * relies on that to trigger the first load, and onDestroy cancels it and sets it back to null.
     */
    private OrderIndex orderRequest;
    private MemberSelfRequest memberRequest;
    /**
     * Holds the last parsed "orderList" reply; it is overwritten by each reply, including failed
     * parses, which leave it null.
     */
    private FaPaiOrderListBean orderListBean;

    private LoadingDialog loadingDialog;
    private OperatorDialog operatorDialog;

    private ImproveInformationBean improveInfo;

    //设置时间
    private int timeSortState = 0;

    /**
     * Raw option lists from the first successful refresh; a grid position indexes both these and
     * the matching ScreenBean list, because each ScreenBean is built in the same order.
     */
    private List<FaPaiOrderListBean.DataBeanX.YwlxBean> typeList = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.DataBean> orderList = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.EdBean> eduList = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.YwztBean> stateList = new ArrayList<>();

    /**
     * Display entries for the filter grid; isselect holds "yes" or "no", and at most one entry per
     * list is "yes" after a grid click.
     */
    private List<ScreenBean> typeScreens = new ArrayList<>();
    private List<ScreenBean> eduScreens = new ArrayList<>();
    private List<ScreenBean> stateScreens = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();

    /**
     * True means the next "orderList" reply replaces the shown orders; false means it is appended
     * as the next page.
     */
    public boolean refreshing = true;

    /**
     * Null until the user picks an option, then an id or key string, or "" after the same option
     * is tapped again to deselect it.
     */
    private String typeFilter;  //类型过滤条件
    private String eduFilter;   //区域过滤条件
    private String stateFilter; //状态过滤条件
    private String sortOrder;   //排序过滤条件
    /**
     * Which header opened the grid ("leixing", "edu", "state" or "shijian"); the grid click
     * handler uses it to know which option list a position belongs to.
     */
    private String currentFilter = "";
    /**
     * Always attaches an empty Bundle, so getArguments() is non-null for this fragment.
     */
    public static ConfirmedOrderFragment newInstance() {
        ConfirmedOrderFragment fragment = new ConfirmedOrderFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The guard avoids registering twice when onCreateView runs again for the same instance,
        // since EventBus rejects a second registration of one subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflated without a parent, so layout parameters of the root element are not applied from
        // the container.
        rootView = inflater.inflate(
                R.layout.fragment_orderpingjia, null);

        loadingDialog = new LoadingDialog(getContext());

        initViews();
        // With no network the request is skipped entirely and orderRequest stays null, which lets
        // setUserVisibleHint start the first load later.
        if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
            loadingDialog.showLoading();
            loadOrders();
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }

        typeTextView.setText("类型");
        stateTextView.setText("价格");
        eduTextView.setText("区域");

        return rootView;
    }
    /**
     * Always reloads from the first page with all four current filters; null or "" filters are
     * passed through unchanged. It sets refreshing so the reply replaces the list rather than
     * appending to it.
     */
    public void loadOrders() {
        if (orderRequest == null) {
            orderRequest = new OrderIndex(this, "orderList");
        }
        orderRequest.setOrderProcessingStatus("4,5");
        orderRequest.setEndDate(eduFilter);
        orderRequest.setTime(sortOrder);
        orderRequest.setBusinessType(typeFilter);
        orderRequest.setBusinessStatus(stateFilter);
        refreshing = true;
        orderRequest.loadFirstPage();
    }

    /**
     * Must run after rootView is inflated and before any load, because onResult and the listeners
     * use the views found here.
     */
    public void initViews() {
        noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.view_no_network_relayout2);
        noNetworkReload = (TextView) rootView.findViewById(R.id.view_no_network_reload);
        noNetworkReload.setOnClickListener(this);

        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_order_list);
        listView=pullListView.getRefreshableView();
        // Pull-up loading is turned off and scroll loading is turned on, so the next page is
        // requested by scrolling to the end, which reaches onPullUpToRefresh below.
        pullListView.setPullLoadEnabled(false);
        pullListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        timeImage = (ImageView) rootView.findViewById(R.id.home_screen_time_img);
        stateImage = (ImageView) rootView.findViewById(R.id.home_screen_yewuzhuangtai_img);
        eduImage = (ImageView) rootView.findViewById(R.id.home_screen_edu_img);
        typeImage = (ImageView) rootView.findViewById(R.id.home_screen_yewuleixing_img);

        timeImage= (ImageView) rootView.findViewById(R.id.home_screen_time_img);

        typeTextView= (TextView) rootView.findViewById(R.id.home_screen_yewuleixing);
        stateTextView= (TextView) rootView.findViewById(R.id.home_screen_yewuzhuangtai);
        timeLayout= (LinearLayout) rootView.findViewById(R.id.home_screen_time);
        eduTextView= (TextView) rootView.findViewById(R.id.home_screen_edu);
        screenGrid= (GridView) rootView.findViewById(R.id.changeprice_listView);

        screenPanel= (LinearLayout) rootView.findViewById(R.id.changeprice_listView_layout);

        emptyText = (TextView) rootView.findViewById(R.id.order_empty);
        emptyText.setText("您还没有相关订单");

        typeTextView.setOnClickListener(this);
        stateTextView.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        eduTextView.setOnClickListener(this);
        screenPanel.setOnClickListener(this);

        initRefreshListener();
        initOrderItemClick();
    }

    public void initRefreshListener() {
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                loadOrders();
                // The pull-down indicator is closed right away instead of waiting for the reply;
                // setLoadMoreState closes it again when the reply arrives.
                pullListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing refreshing makes onResult append the reply; if no load has ever
                // started, there is no request to page and nothing happens.
                refreshing = false;
                if (orderRequest != null)
                    orderRequest.loadNextPage();
            }
        });
    }

    public void initOrderItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes orderList directly, which holds the same rows the adapter
                // was given.
                if(com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    // The shared createOrderRecordId is reset before opening the detail screen;
                    // MyApplication.designHeight is passed as the request code.
                    MyApplication.createOrderRecordId="";
                    Intent intent = new Intent(getActivity(), FaPaiOrderDetailActivity.class);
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
    public void onResult(String response, String tag) {

        // Any reply with this tag hides the no-network layout, even one that later turns out to be
        // a failure.
        if (tag.equals("orderList")) {
            noNetworkLayout.setVisibility(View.GONE);
            orderListBean = JsonUtils.fromJson(response, FaPaiOrderListBean.class);

            if (orderListBean != null && orderListBean.getCode().equals("1")) {
                // The page size is treated as 10: a reply with 7 rows, or none, means no further
                // page and turns scroll loading off, while exactly 10 rows leaves it on.
                if (orderListBean.getData().getData() == null || orderListBean.getData().getData().size() < 10) {
                    setLoadMoreState(false);
                } else {
                    setLoadMoreState(true);
                }
                if (refreshing) {
                    // Filter options are built only while typeScreens is still empty, so later
                    // refreshes keep the user's current "yes"/"no" marks instead of resetting
                    // them.
                    if (typeScreens.isEmpty()) {

                        typeScreens.clear();
                        eduScreens.clear();
                        stateScreens.clear();

                        typeList = orderListBean.getData().getYwlx();
                        eduList = orderListBean.getData().getEd();
                        stateList = orderListBean.getData().getYwzt();
                        timeList = orderListBean.getData().getTime();

                        for (int i = 0; i < typeList.size(); i++) {
                            ScreenBean bean = new ScreenBean();
                            bean.setIsselect("no");
                            // Type entries show the name, while area and state entries show the
                            // value; the grid click handler matches selections by comparing these
                            // same strings.
                            bean.setString(typeList.get(i).getName());
                            typeScreens.add(bean);
                        }
                        for (int i = 0; i < eduList.size(); i++) {
                            ScreenBean bean = new ScreenBean();
                            bean.setIsselect("no");
                            bean.setString(eduList.get(i).getValue());
                            eduScreens.add(bean);
                        }
                        for (int i = 0; i < stateList.size(); i++) {
                            ScreenBean bean = new ScreenBean();
                            bean.setIsselect("no");
                            bean.setString(stateList.get(i).getValue());
                            stateScreens.add(bean);
                        }
                    }

                    // The adapter and its click handler are set up once, starting on the type
                    // options, so the filter grid stays inactive until the first successful
                    // refresh.
                    if (screenAdapter == null) {
                        screenAdapter = new ScreenAdapter(typeScreens);
                        screenGrid.setAdapter(screenAdapter);
                        initScreenItemClick();
                    }
                    // An empty first page hides the list and shows the empty-state text instead.
                    if (orderListBean.getData().getData() == null || orderListBean.getData().getData().isEmpty()) {
                        emptyText.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        pullListView.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        pullListView.setVisibility(View.VISIBLE);

                        // The list is replaced by the reply's own list object, which later page
                        // replies are appended to.
                        orderList = orderListBean.getData().getData();
                        if (orderAdapter == null) {
                            orderAdapter = new FaPaiOrderAdapter(orderList, getContext());
                            listView.setAdapter(orderAdapter);
                        } else {
                            orderAdapter.setPlans(orderList);
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Next-page path: the new rows are appended to orderList and the adapter is
                    // handed the whole list again.
                    orderList.addAll(orderListBean.getData().getData());
                    orderAdapter.setPlans(orderList);
                    orderAdapter.notifyDataSetChanged();
                }
            } else {
                // A failed reply on refresh shows the empty state; on a next-page load it only
                // stops further paging and keeps the rows already shown.
                if (refreshing) {
                    emptyText.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    pullListView.setVisibility(View.GONE);
                } else
                    setLoadMoreState(false);
            }
        } else if(tag.equals("isperfect")){
            // A missing or failed reply only shows a toast. A state of 0 asks the user to complete
            // their profile; any other state goes on to the position check.
            improveInfo = JsonUtils.fromJson(response, ImproveInformationBean.class);
            if (improveInfo == null || !improveInfo.getCode().equals("1"))
                ToastUtil.toastLongMessage("请完善您的个人信息");
            else {
                if (improveInfo.getData().getState() == 0) {
                    showImproveInfoDialog();
                } else {
                    // Position units "A1" and "F" must first pass the "fusang" check; other users
                    // go straight to order creation.
                    if((SpUtils.getInstance(getContext()).getPositionUnit().equals("A1")) || (SpUtils.getInstance(getContext()).getPositionUnit().equals("F"))) {
                        checkInvitation();
                    } else {
                        if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                            MyApplication.createOrderRecordId = "";
                            // Section id "8" opens CreateFaPaiOrderActivity; any other section id
                            // opens IntentionalOrderActivity.
                            if (SpUtils.getInstance(getActivity()).getSection_id().equals("8"))
                                startActivity(new Intent(getActivity(), CreateFaPaiOrderActivity.class));
                            else
                                startActivity(new Intent(getActivity(), IntentionalOrderActivity.class));
                        } else {
                            ToastUtil.toastShortMessage("网络连接异常");
                        }
                    }
                }
            }
        } else if(tag.equals("fusang")){
            // Order creation continues only if the reply succeeds and has at least one data item;
            // a failed reply and an empty list show the same toast.
            FuSangBean bean= JsonUtils.fromJson(response,FuSangBean.class);
            if(bean==null||!bean.getCode().equals("1")){
                ToastUtil.toastLongMessage("您邀请好友后才可创建订单");
            }else{
                if(bean.getData()!=null&&bean.getData().size()>0) {
                    if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                        MyApplication.createOrderRecordId = "";
                        if (SpUtils.getInstance(getActivity()).getSection_id().equals("8"))
                            startActivity(new Intent(getActivity(), CreateFaPaiOrderActivity.class));
                        else
                            startActivity(new Intent(getActivity(), IntentionalOrderActivity.class));
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                } else {
                    ToastUtil.toastLongMessage("您邀请好友后才可创建订单");
                }
            }
        }

        // Runs after every tag, so a dialog opened by any request is hidden once its reply is
        // handled.
        loadingDialog.hideLoading();
    }

    /**
     * Reuses one MemberSelfRequest with tag "fusang" and this fragment as listener, so its reply
     * is handled in the "fusang" branch of onResult.
     */
    public void checkInvitation(){
        if(memberRequest==null){
            memberRequest=new MemberSelfRequest(this,"fusang");
        }
        memberRequest.execute();
    }

    /**
     * 请完善个人信息
     */

    private void showImproveInfoDialog() {
        // The dialog is created once and reconfigured on each call, so the confirm listener is
        // replaced rather than added again.
        if (operatorDialog == null) {
            operatorDialog = new OperatorDialog(getActivity(), false);
        }
        operatorDialog.setCancelable(true);
        operatorDialog.setCanceledOnTouchOutside(true);
        operatorDialog.setTitleText("温馨提示");
        operatorDialog.setConfirmText("去完善");
        operatorDialog.setContentText("亲爱的才主,请先完善个人信息");
        operatorDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    // Opens the profile screen with request code 309 when the network is
                    // available; without it, only a toast is shown.
                    startActivityForResult(new Intent(getActivity(), WanShanXinXiActivity.class), 309);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }

        });
        // The size and gravity are set before show is called.
        operatorDialog.showFixedSize(Gravity.CENTER);
        operatorDialog.show();
    }

    /**
     * Closes both refresh indicators and tells the list whether scrolling to the end should
     * request another page.
     */
    private void setLoadMoreState(boolean hasMore) {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
        pullListView.setHasMoreData(hasMore);
    }


    /**
     * Tapping an option picks it, and tapping the picked option again clears it. For example,
     * tapping type item 2 sets typeFilter to that item's id and marks it "yes" while every other
     * entry becomes "no"; tapping item 2 again finds it "yes", so typeFilter becomes "" and the
     * mark is removed. The panel closes and the list reloads in both cases.
     */
    public void initScreenItemClick() {
        screenGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                screenPanel.setVisibility(View.GONE);
                if (currentFilter.equals("leixing")) {
                    // The filter is set before the loop and then cleared inside it when the tapped
                    // entry was already selected.
                    typeFilter = String.valueOf(typeList.get(position).getId());
                    for (int i = 0; i < typeScreens.size(); i++) {
                        if (typeScreens.get(i).getString().equals(typeList.get(position).getName())) {
                            if (typeScreens.get(i).getIsselect().equals("yes")) {
                                typeFilter = "";
                                typeScreens.get(i).setIsselect("no");
                            } else {
                                typeScreens.get(i).setIsselect("yes");
                            }
                        } else {
                            typeScreens.get(i).setIsselect("no");
                        }
                    }
                } else if (currentFilter.equals("edu")) {
                    // Area and state filters send the option's key, while the type filter sends
                    // its id.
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
                } else if (currentFilter.equals("state")) {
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
                } else if (currentFilter.equals("shijian")) {

                }
                // Runs on every grid tap, including the "shijian" case, which changes no filter
                // here.
                loadOrders();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The type, area and state headers each set currentFilter, update the arrow icons and
        // toggle the grid; the time header only updates icons, which also changes the sort and
        // reloads.
        switch (v.getId()) {
            // Tapping the dimmed panel area outside the grid closes it without changing any
            // filter.
            case R.id.changeprice_listView_layout:
                screenPanel.setVisibility(View.GONE);
                break;
            case R.id.home_screen_edu:
                currentFilter = "edu";
                updateScreenIcons("edu");
                toggleScreenPanel("edu");
                break;
            case R.id.home_screen_yewuleixing:
                currentFilter = "leixing";
                updateScreenIcons("leixing");
                toggleScreenPanel("leixing");
                break;
            case R.id.home_screen_yewuzhuangtai:
                currentFilter = "state";
                updateScreenIcons("state");
                toggleScreenPanel("state");
                break;
            case R.id.home_screen_time:
                currentFilter = "shijian";
                updateScreenIcons("shijian");
                break;
            case R.id.view_no_network_reload:
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    loadingDialog.showLoading();
                    loadOrders();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            // With network available, this leads into the invitation check that comes before order
            // creation.
            case R.id.order_empty:
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    startCreateOrder();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
        }
    }

    /**
     * Order creation always starts with the "fusang" invitation check.
     */
    public void startCreateOrder() {
        checkInvitation();
    }

    /**
     * Opening a filter panel resets the time sort state to 0 and its icon, but keeps sortOrder
     * until the time header is tapped again.
     */
    private void updateScreenIcons(String method) {
        if (method.equals("leixing")) {
            timeSortState = 0;
            typeImage.setImageResource(R.drawable.home_shanxuan_xia);
            eduImage.setImageResource(R.drawable.home_shaixuanshang);
            stateImage.setImageResource(R.drawable.home_shaixuanshang);
            timeImage.setImageResource(R.drawable.home_time);
        } else if (method.equals("edu")) {
            timeSortState = 0;
            eduImage.setImageResource(R.drawable.home_shanxuan_xia);
            typeImage.setImageResource(R.drawable.home_shaixuanshang);
            stateImage.setImageResource(R.drawable.home_shaixuanshang);
            timeImage.setImageResource(R.drawable.home_time);
        } else if (method.equals("state")) {
            timeSortState = 0;
            stateImage.setImageResource(R.drawable.home_shanxuan_xia);
            eduImage.setImageResource(R.drawable.home_shaixuanshang);
            typeImage.setImageResource(R.drawable.home_shaixuanshang);
            timeImage.setImageResource(R.drawable.home_time);
        } else if (method.equals("shijian")) {
            // Each time-header tap advances the state 0→1→2→0. Starting from 0, three taps give
            // states 1, 2 and 0.
            if (timeSortState == 0) {
                timeSortState++;
                timeImage.setImageResource(R.drawable.home_shijian_shang);
                stateImage.setImageResource(R.drawable.home_shaixuanshang);
                eduImage.setImageResource(R.drawable.home_shaixuanshang);
                typeImage.setImageResource(R.drawable.home_shaixuanshang);
            } else if (timeSortState == 1) {
                timeSortState++;
                timeImage.setImageResource(R.drawable.home_shijian_xia);
                stateImage.setImageResource(R.drawable.home_shaixuanshang);
                eduImage.setImageResource(R.drawable.home_shaixuanshang);
                typeImage.setImageResource(R.drawable.home_shaixuanshang);
            } else {
                timeSortState = 0;
                timeImage.setImageResource(R.drawable.home_time);
                stateImage.setImageResource(R.drawable.home_shaixuanshang);
                eduImage.setImageResource(R.drawable.home_shaixuanshang);
                typeImage.setImageResource(R.drawable.home_shaixuanshang);
            }
            // State 1 maps to "asc", 2 to "desc" and 0 to "", and the list reloads with that sort.
            if (timeSortState == 1) {
                sortOrder = "asc";
            } else if (timeSortState == 2) {
                sortOrder = "desc";
            } else if (timeSortState == 0) {
                sortOrder = "";
            }
            loadOrders();
        }
    }

    /**
     * Opens or closes the shared grid, and fills it with the option list for the given header only
     * when opening it.
     */
    public void toggleScreenPanel(String method) {
        // Does nothing before the first successful refresh, because the adapter and option lists
        // do not exist yet.
        if (screenAdapter == null)
            return;
        if (screenPanel.getVisibility() == View.VISIBLE)
            screenPanel.setVisibility(View.GONE);
        else {
            screenPanel.setVisibility(View.VISIBLE);
            if (method.equals("leixing")) {
                screenAdapter.setItems(typeScreens);
                screenAdapter.notifyDataSetChanged();
            } else if (method.equals("edu")) {
                screenAdapter.setItems(eduScreens);
                screenAdapter.notifyDataSetChanged();
            } else {
                screenAdapter.setItems(stateScreens);
                screenAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Unregisters from EventBus, then cancels any running order request so no reply arrives after
     * teardown, and empties the cached option lists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (orderRequest != null) {
            orderRequest.cancel();
            orderRequest = null;
        }
        if (!typeList.isEmpty())
            typeList.clear();
        if (!eduList.isEmpty())
            eduList.clear();
        if (!stateList.isEmpty())
            stateList.clear();
        if (!typeScreens.isEmpty())
            typeScreens.clear();
        if (!stateScreens.isEmpty())
            stateScreens.clear();
        if (!timeList.isEmpty())
            timeList.clear();
        if (orderAdapter != null)
            orderAdapter = null;
    }

    //刷新消息
    @Subscribe
    public void onEventMainThread(OrderEventBusBean event) {
        // Only an event whose order value equals "refresh" reloads the first page with the current
        // filters.
        if (event != null) {
            if (event.getOrder() != null) {
                if (event.getOrder().equals("refresh")) {
                    loadOrders();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts the first load when the fragment becomes visible to the user, which covers pages that
     * are shown after their view was created. The load runs only while orderRequest is still null,
     * so it happens at most until one load has begun; the pullListView check ensures the views
     * exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The dialog is created here as well, because this callback can arrive before
        // onCreateView.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getActivity());
        if (isVisibleToUser && isVisible() && orderRequest == null) {
            if (pullListView != null) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                        loadingDialog.showLoading();
                        loadOrders();
                    } else {
                        noNetworkLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    noNetworkLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // The base class records the hint after the load decision, so the decision relies on
        // isVisible rather than on getUserVisibleHint.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
