/*
 * Shows a paged, filterable list of orders requested with processing status "4,5", and checks
 * whether the user may create a new order. Requests are built with this fragment as listener and a
 * flag string, and every result comes back through onResult. There, the shared refreshing flag
 * decides whether a page replaces orderList or is appended to it. The type, price and state tabs
 * open one shared grid panel whose rows come from the first successful response; choosing a row
 * stores an ID and requests the first page again, while the time tab cycles a sort order and
 * reloads. The first load happens lazily in setUserVisibleHint once the view exists, and EventBus
 * "refresh" events and the reload button also reload. Responses flagged "isperfect" and "fusang"
 * decide whether an order creation screen opens.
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
 * Acts as the listener for its own requests: each request object is made with this fragment and a
 * flag, and onResult dispatches on that flag.
 */
public class OrderListFragment extends Fragment implements View.OnClickListener, ResponseListener {
    /**
     * 0 means no time sort, 1 ascending and 2 descending; updateScreenState steps it 0, 1, 2, then
     * back to 0, and derives sortOrder from it.
     */
    private int sortState = 0;//排序状态，时间的升序和降序
    /**
     * Sent as the time parameter: "asc", "desc" or ""; it stays null until the time tab is first
     * tapped.
     */
    private String sortOrder;//时间的值
    /**
     * Filter values go out with every first-page request; each is null before any choice and ""
     * after its selected row is tapped again to clear it.
     */
    private String typeId;//类型
    /**
     * Taken from the price option's key and sent through setEndDate.
     */
    private String eduId;//价格
    /**
     * Taken from the state option's key and sent through setBusinessStatus.
     */
    private String stateId;//区域
    private View rootView;
    private FaPaiOrderListAdapter orderAdapter;
    private ListView listView;
    private PullToRefreshListView orderListView;
    private TextView emptyView;
    private TextView stateText;//区域
    private TextView typeText;//类型
    private TextView eduText;//价格
    private ImageView timeArrow;//时间箭头
    /**
     * True while the next orderList response should replace the list, false when it should be
     * appended; set by requestOrders and the pull-up handler.
     */
    public boolean refreshing = true;//是否下拉刷新标志
    private RelativeLayout noNetworkLayout;
    private TextView reloadButton;
    private FaPaiOrderListBean orderListBean;
    /**
     * Filter options as the server sent them; after the first successful load these are the
     * response's own lists, and their indexes match the ScreenBean lists below, which the grid
     * click handler relies on.
     */
    private List<FaPaiOrderListBean.DataBeanX.YwlxBean> typeList = new ArrayList<>();
    /**
     * The list the adapter shows; a fresh load replaces it with the response list itself, and
     * later pages are added to it.
     */
    private List<FaPaiOrderListBean.DataBeanX.DataBean> orderList = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.EdBean> eduList = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.YwztBean> stateList = new ArrayList<>();

    /**
     * Display rows for the shared filter grid, one per server option in the same order, each
     * marked "yes" or "no".
     */
    private List<ScreenBean> typeScreens = new ArrayList<>();
    private List<ScreenBean> eduScreens = new ArrayList<>();
    private List<ScreenBean> stateScreens = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    private LinearLayout timeLayout;
    private ImageView typeArrow;//类型箭头
    private ImageView eduArrow;//价格箭头
    private ImageView stateArrow;//区域箭头
    private GridView screenGrid;
    private ScreenAdapter screenAdapter;
    private LinearLayout screenLayout;
    private LoadingDialog loadingDialog;
    /**
     * Which tab last set the panel's purpose ("leixing", "edu", "state" or "shijian"); the grid
     * click handler uses it to know which filter a tapped position belongs to.
     */
    private String screenType = "";


    /**
     * Created on the first requestOrders and reused so later pages share its paging state; while
     * it is null, setUserVisibleHint treats the list as not yet loaded.
     */
    private RentListRequest loader;
    private ImproveInformationBean infoBean;
    private MemberSelfRequest fuSangRequest;
    private OperatorDialog tipDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is undone only in onDestroy, so a recreated view does not register again.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_orderpingjia, null);
        // A new dialog is made on every view creation, replacing any made earlier in
        // setUserVisibleHint.
        loadingDialog = new LoadingDialog(getContext());
        initViews();
        // Tabs start on their default captions; choosing a filter does not change these texts.
        typeText.setText("类型");
        eduText.setText("价格");
        stateText.setText("区域");
        return rootView;
    }

    /**
     * The arguments Bundle is empty and nothing in the fragment reads from it.
     */
    public static OrderListFragment newInstance() {
        OrderListFragment newFragment = new OrderListFragment();
        Bundle args = new Bundle();
        newFragment.setArguments(args);
        return newFragment;
    }

    /**
     * Always asks for the first page with every current filter and sort value, so any filter or
     * sort change restarts paging.
     */
    public void requestOrders() {
        if (loader == null) {
            loader = new RentListRequest(this, "orderList");
        }
        // Set here so the response replaces the list even when the call comes from a filter tap,
        // an event or the reload button rather than pull-down.
        refreshing = true;
        loader.setOrderProcessingStatus("4,5");
        loader.setEndDate(eduId);
        loader.setTime(sortOrder);
        loader.setBusinessTypeCode(typeId);
        loader.setBusinessStatus(stateId);
        loader.loadFirstPage();
    }

    public void initViews() {
        // All view lookups and listener hookups happen here, so onCreateView must run this before
        // any other method touches these fields.
        noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.view_no_network_relayout2);
        reloadButton = (TextView) rootView.findViewById(R.id.view_no_network_reload);
        reloadButton.setOnClickListener(this);
        orderListView = (PullToRefreshListView) rootView.findViewById(
                R.id.fragment_order_list);
        listView = orderListView.getRefreshableView();
        // More pages are loaded by scrolling to the end rather than by pulling up.
        orderListView.setPullLoadEnabled(false);
        orderListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        timeArrow = (ImageView) rootView.findViewById(R.id.home_screen_time_img);
        stateArrow = (ImageView) rootView.findViewById(R.id.home_screen_yewuzhuangtai_img);
        eduArrow = (ImageView) rootView.findViewById(R.id.home_screen_edu_img);
        typeArrow = (ImageView) rootView.findViewById(R.id.home_screen_yewuleixing_img);
        timeArrow = (ImageView) rootView.findViewById(R.id.home_screen_time_img);
        typeText = (TextView) rootView.findViewById(R.id.home_screen_yewuleixing);
        stateText = (TextView) rootView.findViewById(R.id.home_screen_yewuzhuangtai);
        timeLayout = (LinearLayout) rootView.findViewById(R.id.home_screen_time);
        eduText = (TextView) rootView.findViewById(R.id.home_screen_edu);
        screenGrid = (GridView) rootView.findViewById(R.id.changeprice_listView);
        screenLayout = (LinearLayout) rootView.findViewById(R.id.changeprice_listView_layout);
        emptyView = (TextView) rootView.findViewById(R.id.order_empty);
        emptyView.setText("您还没有相关订单");
        // The four tabs, the panel background and the reload button all route to onClick, which
        // switches on the view ID.
        typeText.setOnClickListener(this);
        stateText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        eduText.setOnClickListener(this);
        screenLayout.setOnClickListener(this);
        setRefreshListener();
        setItemClickListener();
    }

    public void setRefreshListener() {
        orderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                requestOrders();
                // The pull-down header is closed right away instead of when data arrives;
                // finishLoad closes it again once onResult runs.
                orderListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the coming response as a further page to append; before the first page
                // there is no loader, so nothing is requested.
                refreshing = false;
                if (loader != null) {
                    loader.loadNextPage();
                }
            }
        });
    }

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used directly as an index into orderList, the same list
                // the adapter was given.
                if (NetUtils.hasNetwork(getActivity())) {
                    // The shared record ID is reset before the detail screen opens, and
                    // MyApplication.designHeight is passed as the request code.
                    MyApplication.createOrderRecordId = "";
                    Intent intent = new Intent(getActivity(), ZuLinOrderDetailActivity.class);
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

    /**
     * Dispatches on the flag given when each request was built; the loading dialog is hidden after
     * every branch, including an unknown flag.
     */
    @Override
    public void onResult(String result, String flag) {
        if (flag.equals("orderList")) {
            // Any orderList response, failed or not, hides the no-network panel.
            noNetworkLayout.setVisibility(View.GONE);
            orderListBean = JsonUtils.fromJson(result, FaPaiOrderListBean.class);
            if (orderListBean != null && orderListBean.getCode().equals("1")) {
                // A page with fewer than 10 items, or none, is taken as the last: 7 items gives
                // finishLoad(false), while exactly 10 gives finishLoad(true) and scrolling may
                // fetch another page.
                if (orderListBean.getData().getData() == null || orderListBean.getData().getData().size() < 10) {
                    finishLoad(false);
                } else {
                    finishLoad(true);
                }
                // Whether the page replaces the list or is appended depends only on this flag, not
                // on which page was asked for. Every first-page load sets it to true and pull-up
                // sets it to false.
                if (refreshing) {
                    // Filter rows are built only on the first successful fresh load; later
                    // responses leave the rows and their selections untouched. If the server sends
                    // no type options, this block runs again on the next fresh load.
                    if (typeScreens.isEmpty()) {
                        typeScreens.clear();
                        eduScreens.clear();
                        stateScreens.clear();
                        // The option lists become the response's lists and the rows are built from
                        // them in order, so grid position i matches option i.
                        typeList = orderListBean.getData().getYwlx();
                        eduList = orderListBean.getData().getEd();
                        stateList = orderListBean.getData().getYwzt();
                        timeList = orderListBean.getData().getTime();
                        for (int i = 0; i < typeList.size(); i++) {
                            ScreenBean bean = new ScreenBean();
                            bean.setIsselect("no");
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
                    // The grid adapter starts on the type rows; toggleScreenPanel swaps its items
                    // for each tab.
                    if (screenAdapter == null) {
                        screenAdapter = new ScreenAdapter(typeScreens);
                        screenGrid.setAdapter(screenAdapter);
                        setScreenItemClickListener();
                    }
                    // An empty first page hides the list and shows the empty text; orderList keeps
                    // its earlier contents in this branch.
                    if (orderListBean.getData().getData() == null || orderListBean.getData().getData().isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        orderListView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.VISIBLE);
                        // The adapter gets the response list itself, so later appends to orderList
                        // reach what it shows.
                        orderList = orderListBean.getData().getData();
                        if (orderAdapter == null) {
                            orderAdapter = new FaPaiOrderListAdapter(orderList, getContext());
                            listView.setAdapter(orderAdapter);
                        } else {
                            orderAdapter.setOrders(orderList);
                            orderAdapter.notifyDataSetChanged();
                        }

                    }
                } else {
                    // Appends the next page to the shown list; this needs an adapter made by an
                    // earlier fresh load.
                    orderList.addAll(orderListBean.getData().getData());
                    orderAdapter.setOrders(orderList);
                    orderAdapter.notifyDataSetChanged();
                }
            } else {
                // A response that could not be parsed or has a code other than "1" shows the empty
                // text on a fresh load, and on a later page only stops paging.
                if (refreshing) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    orderListView.setVisibility(View.GONE);
                } else {
                    finishLoad(false);
                }
            }
        } else if (flag.equals("isperfect")) {
            infoBean = JsonUtils.fromJson(result, ImproveInformationBean.class);
            if (infoBean != null && infoBean.getCode().equals("1")) {
                // A state of 0 shows the profile prompt; otherwise the stored position unit
                // decides whether the invite check runs before order creation.
                if (infoBean.getData().getState() == 0) {
                    showPerfectInfoTip();
                } else if (SpUtils.getInstance(getContext()).getPositionUnit().equals("A1") ||
                        SpUtils.getInstance(getContext()).getPositionUnit().equals("F")) {
                    requestFuSang();
                } else {
                    if (NetUtils.hasNetwork(getActivity())) {
                        MyApplication.createOrderRecordId = "";
                        // Section ID "8" opens CreateFaPaiOrderActivity and any other value opens
                        // IntentionalOrderActivity; the "fusang" branch below repeats the same
                        // choice.
                        if (SpUtils.getInstance(getActivity()).getSection_id().equals("8")) {
                            startActivity(new Intent(getActivity(), CreateFaPaiOrderActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), IntentionalOrderActivity.class));
                        }
                    } else {
                        ToastUtil.toastShortMessage("网络连接异常");
                    }
                }
            } else {
                ToastUtil.toastLongMessage("请完善您的个人信息");
            }
        } else if (flag.equals("fusang")) {
            // The invite check passes only when the response succeeds with a non-empty data list;
            // a null list, an empty one or a failed response all give the same toast.
            FuSangBean bean = JsonUtils.fromJson(result, FuSangBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                if (bean.getData() != null && bean.getData().size() > 0) {
                    if (NetUtils.hasNetwork(getActivity())) {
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
        loadingDialog.hideLoading();
    }

    public void requestFuSang() {
        // The request is made once and reused; its result returns to onResult under the "fusang"
        // flag.
        if (fuSangRequest == null) {
            fuSangRequest = new MemberSelfRequest(this, "fusang");
        }
        fuSangRequest.execute();
    }


    //引导用户完善信息的弹窗
    private void showPerfectInfoTip() {
        // The dialog is reused across calls, but its texts and confirm listener are set again each
        // time before it is shown.
        if (tipDialog == null) {
            tipDialog = new OperatorDialog(getActivity(), false);
        }
        tipDialog.setCancelable(true);
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.setTitleText("温馨提示");
        tipDialog.setConfirmText("去完善");
        tipDialog.setContentText("亲爱的才主,请先完善个人信息");
        tipDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                // A connection is required before the profile screen opens; it is started for a
                // result with request code 309.
                if (NetUtils.hasNetwork(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), WanShanXinXiActivity.class),
                            309);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
        tipDialog.showFixedSize(Gravity.CENTER);
        tipDialog.show();
    }

    /**
     * 结束刷新和加载，并设置是否还有更多数据
     */
    private void finishLoad(boolean hasMore) {
        // Both pull states are closed whichever one started the load, and the footer then shows
        // whether another page can be fetched.
        orderListView.onPullDownRefreshComplete();
        orderListView.onPullUpRefreshComplete();
        orderListView.setHasMoreData(hasMore);
    }

    public void setScreenItemClickListener() {
        // Attached once, when the grid adapter is first created.
        screenGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The panel closes before the choice is applied, and every branch ends in a fresh
                // first-page request.
                screenLayout.setVisibility(View.GONE);
                // Each filter allows one choice: tapping another row selects it and clears the
                // rest, and tapping the selected row clears it and sends "". For example, with
                // type rows A and B and A selected, tapping B sets typeId to B's ID and marks only
                // B; tapping B again sets typeId to "" and marks none. Rows are matched by display
                // text, so rows with the same text change together.
                if (screenType.equals("leixing")) {
                    typeId = String.valueOf(typeList.get(position).getId());
                    for (int i = 0; i < typeScreens.size(); i++) {
                        if (typeScreens.get(i).getString().equals(typeList.get(position).getName())) {
                            if (typeScreens.get(i).getIsselect().equals("yes")) {
                                typeId = "";
                                typeScreens.get(i).setIsselect("no");
                            } else {
                                typeScreens.get(i).setIsselect("yes");
                            }
                        } else {
                            typeScreens.get(i).setIsselect("no");
                        }
                    }
                } else if (screenType.equals("edu")) {
                    // The price filter sends the option's key rather than an ID; its toggle works
                    // like the type filter's.
                    eduId = String.valueOf(eduList.get(position).getKey());
                    for (int i = 0; i < eduScreens.size(); i++) {
                        if (eduScreens.get(i).getString().equals(eduList.get(position).getValue())) {
                            if (eduScreens.get(i).getIsselect().equals("no")) {
                                eduScreens.get(i).setIsselect("yes");
                            } else {
                                eduId = "";
                                eduScreens.get(i).setIsselect("no");
                            }
                        } else {
                            eduScreens.get(i).setIsselect("no");
                        }
                    }
                } else if (screenType.equals("state")) {
                    // The state filter also sends its option's key.
                    stateId = String.valueOf(stateList.get(position).getKey());
                    for (int i = 0; i < stateScreens.size(); i++) {
                        if (stateScreens.get(i).getString().equals(stateList.get(position).getValue())) {
                            if (stateScreens.get(i).getIsselect().equals("no")) {
                                stateScreens.get(i).setIsselect("yes");
                            } else {
                                stateScreens.get(i).setIsselect("no");
                                stateId = "";
                            }
                        } else {
                            stateScreens.get(i).setIsselect("no");
                        }
                    }
                } else if (screenType.equals("shijian")) {
                }
                requestOrders();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_no_network_reload:
                if (NetUtils.hasNetwork(getActivity())) {
                    loadingDialog.showLoading();
                    requestOrders();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }

                break;
            // The time tab never opens the panel; updateScreenState cycles the sort and reloads by
            // itself.
            case R.id.home_screen_time:
                screenType = "shijian";
                updateScreenState("shijian");
                break;
            case R.id.home_screen_yewuleixing:
                // Each filter tab records itself in screenType before toggling the panel, so a
                // later grid tap is applied to that filter.
                screenType = "leixing";
                updateScreenState("leixing");
                toggleScreenPanel("leixing");
                break;
            case R.id.home_screen_yewuzhuangtai:
                screenType = "state";
                updateScreenState("state");
                toggleScreenPanel("state");
                break;
            case R.id.home_screen_edu:
                screenType = "edu";
                updateScreenState("edu");
                toggleScreenPanel("edu");
                break;
            case R.id.changeprice_listView_layout:
                // Tapping the panel's own layout closes it without changing any filter.
                screenLayout.setVisibility(View.GONE);
                break;
            // Goes straight to the invite check and skips the profile check of the "isperfect"
            // branch.
            case R.id.order_empty:
                if (NetUtils.hasNetwork(getActivity())) {
                    onEmptyClick();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
        }
    }

    /**
     * Runs only the invite check; a passing result opens order creation through the "fusang"
     * branch of onResult.
     */
    public void onEmptyClick() {
        requestFuSang();
    }

    /**
     * 根据点击的不同
     * 来改变箭头样式
     */
    private void updateScreenState(String str) {//改变箭头

        // A filter tab resets sortState and the time icon to neutral, but sortOrder keeps its
        // value until the time tab is tapped again, and that next tap starts over at ascending.
        if (str.equals("leixing")) {
            sortState = 0;
            typeArrow.setImageResource(R.drawable.home_shanxuan_xia);
            eduArrow.setImageResource(R.drawable.home_shaixuanshang);
            stateArrow.setImageResource(R.drawable.home_shaixuanshang);
            timeArrow.setImageResource(R.drawable.home_time);
        } else if (str.equals("edu")) {
            sortState = 0;
            eduArrow.setImageResource(R.drawable.home_shanxuan_xia);
            typeArrow.setImageResource(R.drawable.home_shaixuanshang);
            stateArrow.setImageResource(R.drawable.home_shaixuanshang);
            timeArrow.setImageResource(R.drawable.home_time);
        } else if (str.equals("state")) {
            sortState = 0;
            stateArrow.setImageResource(R.drawable.home_shanxuan_xia);
            eduArrow.setImageResource(R.drawable.home_shaixuanshang);
            typeArrow.setImageResource(R.drawable.home_shaixuanshang);
            timeArrow.setImageResource(R.drawable.home_time);
        } else if (str.equals("shijian")) {
            // Time taps cycle through none, ascending and descending: from 0 the state becomes 1
            // and sortOrder "asc", from 1 it becomes 2 and "desc", and from 2 it returns to 0 and
            // "".
            if (sortState == 0) {
                sortState++;
                timeArrow.setImageResource(R.drawable.home_shijian_shang);
                stateArrow.setImageResource(R.drawable.home_shaixuanshang);
                eduArrow.setImageResource(R.drawable.home_shaixuanshang);
                typeArrow.setImageResource(R.drawable.home_shaixuanshang);
            } else if (sortState == 1) {
                sortState++;
                timeArrow.setImageResource(R.drawable.home_shijian_xia);
                stateArrow.setImageResource(R.drawable.home_shaixuanshang);
                eduArrow.setImageResource(R.drawable.home_shaixuanshang);
                typeArrow.setImageResource(R.drawable.home_shaixuanshang);
            } else {
                sortState = 0;
                timeArrow.setImageResource(R.drawable.home_time);
                stateArrow.setImageResource(R.drawable.home_shaixuanshang);
                eduArrow.setImageResource(R.drawable.home_shaixuanshang);
                typeArrow.setImageResource(R.drawable.home_shaixuanshang);
            }
            if (sortState == 1) {
                sortOrder = "asc";

            } else if (sortState == 2) {
                sortOrder = "desc";
            } else if (sortState == 0) {
                sortOrder = "";
            }
            // Only the time tab reloads from here; the filter tabs wait for a grid choice.
            requestOrders();
        }
    }

    public void toggleScreenPanel(String str) {
        // A visible panel closes whichever tab was tapped, so moving from one open filter to
        // another takes two taps.
        if (screenLayout.getVisibility() == View.VISIBLE) {
            screenLayout.setVisibility(View.GONE);
        } else {
            screenLayout.setVisibility(View.VISIBLE);
            // 筛选数据尚未加载时没有适配器
            if (screenAdapter == null) {
                return;
            }
            if (str.equals("leixing")) {

                screenAdapter.setItems(typeScreens);
                screenAdapter.notifyDataSetChanged();
            } else if (str.equals("edu")) {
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
        EventBus.getDefault().unregister(this);
        // Dropping the loader resets the condition setUserVisibleHint checks before its first
        // load.
        if (loader != null) {
            loader.cancel();
            loader = null;
        }
        // typeList and eduList may be the lists held by the last response bean, so clearing them
        // empties those lists as well.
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEventMainThread(OrderEventBusBean order) {
        // A "refresh" event reloads the first page with the current filters; a null event or any
        // other value is ignored.
        if (order != null && order.getOrder() != null && order.getOrder().equals("refresh")) {
            requestOrders();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This may be called before the view exists, so the dialog is made from the activity if
        // none exists yet.
        if (loadingDialog == null && getActivity() != null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        // Loads lazily, only when the fragment becomes visible to the user, its view is shown, the
        // list has been inflated and no loader exists. After the first requestOrders the loader
        // stays set, so later visibility changes do not reload.
        if (isVisibleToUser && isVisible() && loader == null && orderListView != null) {
            if (NetUtils.hasNetwork(getActivity())) {
                loadingDialog.showLoading();
                requestOrders();
            } else {
                // Without a connection the no-network panel appears, and its reload button retries
                // through onClick.
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

}
