/*
 * Shows a paged, filterable list of rental orders in a pull-to-refresh list, fetched through a
 * RentListRequest whose answers come back through the ResponseListener callback onResult. The
 * shared flag isRefresh tells onResult whether a page replaces the shown orders or is appended to
 * them. Filter taps, time-sort taps, pull gestures and EventBus refresh events all set that flag
 * and then call requestOrderList. The first successful refresh also fills the filter options for
 * the grid panel. The same callback handles two other replies, tagged "isperfect" and "fusang",
 * which decide whether a tap on the empty-list text opens a dialog, shows a toast or starts an
 * order-creation screen.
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
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.housezulin.order.adapter.FaPaiOrderListAdapter;
import com.ralveza.caiwoapp.housezulin.request.RentListRequest;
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
 * Acts as its own click listener and network callback, so every view click and every request reply
 * is sorted inside onClick and onResult by view id or tag.
 */
public class AllOrderFragment extends Fragment implements View.OnClickListener, ResponseListener {

    private View rootView;
    private LoadingDialog loadingDialog;

    // 加载失败布局
    private RelativeLayout noNetworkLayout;
    private TextView reloadText, emptyText;

    /**
     * Created once with the tag "orderList" and reused, so loadNextPage continues from the same
     * request and its filters; onDestroy cancels it and sets it to null.
     */
    private RentListRequest rentListRequest;

    // 上拉下拉刷新控件
    private PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * Holds the last parsed "orderList" reply; it is replaced on every reply, including failed
     * ones.
     */
    private FaPaiOrderListBean orderListBean;
    private FaPaiOrderListAdapter orderAdapter;

    /**
     * Backs the list adapter and the item-click lookup: a refresh swaps in the server's list, a
     * load-more appends to it, and a row's position indexes into it.
     */
    private List<FaPaiOrderListBean.DataBeanX.DataBean> orders = new ArrayList<>();

    // 筛选
    private List<FaPaiOrderListBean.DataBeanX.YwlxBean> businessTypes = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.EdBean> eduList = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.YwztBean> statusList = new ArrayList<>();
    /**
     * These ScreenBean lists are built in the same order as the raw option lists above them, so a
     * grid position indexes both the raw option (for its id or key) and its display entry.
     */
    private List<ScreenBean> typeScreenList = new ArrayList<>();
    private List<ScreenBean> eduScreenList = new ArrayList<>();
    private List<ScreenBean> statusScreenList = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    private LinearLayout screenLayout;
    private GridView screenGrid;

    private LinearLayout timeLayout;
    private ImageView timeImage, stateImage, eduImage, typeImage;
    private TextView typeText, eduText, stateText;

    /**
     * Starts as true, so the first reply after onCreateView is treated as a refresh.
     */
    public boolean isRefresh = true;

    /**
     * Filter values sent with every list request; each stays null until first chosen and becomes
     * an empty string when its option is tapped a second time to deselect it.
     */
    private String businessTypeCode, endDate, time, businessStatus;

    // 时间排序标识：0代表无效，1代表正序，2代表逆序
    private int timeSortState = 0;

    /**
     * Parsed "isperfect" reply, kept only for the check in onResult.
     */
    private ImproveInformationBean improveInfo;

    private MemberSelfRequest memberSelfRequest;

    /**
     * Created lazily by showImproveInfoDialog and reused for later prompts.
     */
    private OperatorDialog operatorDialog;

    // 筛选类型
    private String screenType = "";

    /**
     * Created once, on the first successful refresh; until then toggleScreenPanel does nothing, so
     * the filter panel cannot open before options exist.
     */
    private ScreenAdapter screenAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice, so the two must stay balanced when the view is recreated.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_orderpingjia, null);
        loadingDialog = new LoadingDialog(getContext());
        // Must run before any request is sent, because onResult writes to the views that initViews
        // looks up.
        initViews();
        if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
            loadingDialog.showLoading();
            requestOrderList();
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }

        // These labels replace the text that initViews gave typeText, because they are set after
        // it.
        typeText.setText("类型");
        stateText.setText("区域");
        eduText.setText("价格");
        return rootView;
    }

    /**
     * Copies the current filter and sort fields into the shared request before each send, so a
     * refresh always reflects the latest choices; whether the reply replaces or extends the list
     * is decided by isRefresh, which callers set first.
     */
    public void requestOrderList() {
        if (rentListRequest == null) {
            rentListRequest = new RentListRequest(this, "orderList");
        }
        rentListRequest.setOrderProcessingStatus("0");
        rentListRequest.setEndDate(endDate);
        rentListRequest.setTime(time);
        rentListRequest.setBusinessTypeCode(businessTypeCode);
        rentListRequest.setBusinessStatus(businessStatus);
        rentListRequest.execute();
    }

    public void initViews() {
        noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.view_no_network_relayout2);
        reloadText = (TextView) rootView.findViewById(R.id.view_no_network_reload);
        reloadText.setOnClickListener(this);

        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_order_list);
        listView = refreshListView.getRefreshableView();
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        timeImage = (ImageView) rootView.findViewById(R.id.home_screen_time_img);
        stateImage = (ImageView) rootView.findViewById(R.id.home_screen_yewuzhuangtai_img);
        eduImage = (ImageView) rootView.findViewById(R.id.home_screen_edu_img);
        typeImage = (ImageView) rootView.findViewById(R.id.home_screen_yewuleixing_img);
        timeImage = (ImageView) rootView.findViewById(R.id.home_screen_time_img);
        typeText = (TextView) rootView.findViewById(R.id.home_screen_yewuleixing);
        stateText = (TextView) rootView.findViewById(R.id.home_screen_yewuzhuangtai);
        timeLayout = (LinearLayout) rootView.findViewById(R.id.home_screen_time);
        eduText = (TextView) rootView.findViewById(R.id.home_screen_edu);
        screenGrid = (GridView) rootView.findViewById(R.id.changeprice_listView);
        screenLayout = (LinearLayout) rootView.findViewById(R.id.changeprice_listView_layout);

        emptyText = (TextView) rootView.findViewById(R.id.order_empty);
        emptyText.setText("您还没有相关订单");
        emptyText.setOnClickListener(this);

        typeText.setText("房屋类型");

        typeText.setOnClickListener(this);
        stateText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        eduText.setOnClickListener(this);

        screenLayout.setOnClickListener(this);

        setRefreshListener();
        setItemClickListener();
    }

    // 设置上拉下拉刷新事件监听
    public void setRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                requestOrderList();
                // Hides the pull-down indicator as soon as the request is sent; onResult calls
                // finishRefreshAndLoad again when the reply arrives.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The false flag makes onResult append the next page instead of replacing the
                // list.
                isRefresh = false;
                // Guards against the request having been cleared in onDestroy.
                if (rentListRequest != null) {
                    rentListRequest.loadNextPage();
                }
            }
        });
    }

    // 条目的点击事件
    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到详情页面
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    // Cleared before opening the detail screen so it starts with no leftover order
                    // tag.
                    MyApplication.orderTag = "";
                    Intent intent = new Intent(getActivity(), ZuLinOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The order id is passed as a string under "orderId"; the row position is used
                    // directly as an index into orders.
                    bundle.putString("orderId", String.valueOf(orders.get(position).getId()));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, MyApplication.orderRequestCode);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }

    @Override
    public void onResult(String s, String tag) {
        // Only "orderList" replies touch the list views; "isperfect" and "fusang" replies drive
        // navigation instead.
        if (tag.equals("orderList")) {
            noNetworkLayout.setVisibility(View.GONE);
            orderListBean = JsonUtils.fromJson(s, FaPaiOrderListBean.class);
            // A reply counts as successful only when it parses and its code is "1"; anything else
            // falls to the error branch below.
            if (orderListBean != null && orderListBean.getCode().equals("1")) {
                // Ten rows is treated as a full page: for example, 7 rows turn off further loading
                // with setHasMoreData(false), while 10 rows keep it on so scrolling can ask for
                // the next page.
                if (orderListBean.getData().getData() == null || orderListBean.getData().getData().size() < 10) {
                    finishRefreshAndLoad(false);
                } else {
                    finishRefreshAndLoad(true);
                }
                // isRefresh decides how the rows are used: true replaces the shown orders, false
                // appends them. The pull handlers, the filter taps and refresh events set it, and it
                // starts as true.
                if (isRefresh) {
                    // Filter options are built only while typeScreenList is empty, which makes the
                    // first successful refresh the one that fills them; later refreshes keep the
                    // user's selections.
                    if (typeScreenList.isEmpty()) {
                        typeScreenList.clear();
                        eduScreenList.clear();
                        statusScreenList.clear();

                        // 筛选数据
                        businessTypes = orderListBean.getData().getYwlx();
                        eduList = orderListBean.getData().getEd();
                        statusList = orderListBean.getData().getYwzt();
                        timeList = orderListBean.getData().getTime();

                        // Each option starts unselected ("no"); types show their name, while the
                        // other two lists show their value.
                        for (int i = 0; i < businessTypes.size(); i++) {
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(businessTypes.get(i).getName());
                            typeScreenList.add(screenBean);
                        }

                        for (int i = 0; i < eduList.size(); i++) {
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(eduList.get(i).getValue());
                            eduScreenList.add(screenBean);
                        }

                        for (int i = 0; i < statusList.size(); i++) {
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(statusList.get(i).getValue());
                            statusScreenList.add(screenBean);
                        }
                    }

                    // Attaching the grid listener here, once, keeps multiple listeners from
                    // stacking up across refreshes.
                    if (screenAdapter == null) {
                        screenAdapter = new ScreenAdapter(typeScreenList);
                        screenGrid.setAdapter(screenAdapter);
                        setScreenItemClickListener(); // 设置点击事件
                    }

                    // An empty or missing page on refresh hides both the inner list and the
                    // pull-to-refresh wrapper and shows the empty text, which can be tapped to
                    // create an order.
                    if (orderListBean.getData().getData() == null || orderListBean.getData().getData().isEmpty()) {
                        emptyText.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.VISIBLE);
                        // The list object from the reply becomes the shown list itself, so later
                        // load-more pages are appended to it.
                        orders = orderListBean.getData().getData();
                        if (orderAdapter == null) {
                            orderAdapter = new FaPaiOrderListAdapter(orders, getContext());
                            listView.setAdapter(orderAdapter);
                        } else {
                            orderAdapter.setOrders(orders);
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // On load-more, the new rows are appended to the current orders and the
                    // adapter is told to redraw.
                    orders.addAll(orderListBean.getData().getData());
                    orderAdapter.setOrders(orders);
                    orderAdapter.notifyDataSetChanged();
                }
            } else {// 服务请求错误
                // A failed refresh shows the empty state, while a failed load-more only ends the
                // loading indicator and stops further paging.
                if (isRefresh) {
                    emptyText.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.GONE);
                } else {
                    finishRefreshAndLoad(false);
                }
            }
        } else if (tag.equals("isperfect")) {//是否完善信息
            improveInfo = JsonUtils.fromJson(s, ImproveInformationBean.class);
            if (improveInfo != null && improveInfo.getCode().equals("1")) {
                // A state of 0 prompts the user to complete their profile; any other state moves
                // on to the permission or navigation checks.
                if (improveInfo.getData().getState() == 0) {  //完善信息
                    showImproveInfoDialog();
                } else {
                    // For position unit "A1" or "F" a further request is sent, and its "fusang"
                    // reply decides whether creation may go ahead; other units go straight to the
                    // creation screen.
                    if (SpUtils.getInstance(getContext()).getPositionUnit().equals("A1") || SpUtils.getInstance(getContext()).getPositionUnit().equals("F")) {
                        requestMemberSelf();
                    } else {
                        if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                            MyApplication.orderTag = "";
                            // Section id "8" picks CreateFaPaiOrderActivity; every other section
                            // opens IntentionalOrderActivity.
                            if (SpUtils.getInstance(getActivity()).getSection_id().equals("8")) {
                                startActivity(new Intent(getActivity(), CreateFaPaiOrderActivity.class));
                            } else
                                startActivity(new Intent(getActivity(), IntentionalOrderActivity.class));
                        } else {
                            ToastUtil.toastShortMessage("网络连接异常");
                        }
                    }
                }

            } else {
                ToastUtil.toastLongMessage("请完善您的个人信息");
            }
        } else if (tag.equals("fusang")) {
            FuSangBean fuSangBean = JsonUtils.fromJson(s, FuSangBean.class);
            // Creation is allowed only when the reply succeeds and its data list has at least one
            // entry; otherwise the same long toast is shown.
            if (fuSangBean != null && fuSangBean.getCode().equals("1")) {//是否有生成订单的权限
                if (fuSangBean.getData() != null && fuSangBean.getData().size() > 0) {
                    if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                        MyApplication.orderTag = "";
                        if (SpUtils.getInstance(getActivity()).getSection_id().equals("8")) {
                            startActivity(new Intent(getActivity(), CreateFaPaiOrderActivity.class));
                        } else
                            startActivity(new Intent(getActivity(), IntentionalOrderActivity.class));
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
        // Runs for every tag, so the loading dialog is hidden after any reply, whether it
        // succeeded or not.
        loadingDialog.hideLoading();
    }

    /**
     * Lazily creates one MemberSelfRequest tagged "fusang" and re-sends it on each call; the reply
     * is handled in onResult.
     */
    public void requestMemberSelf() {
        if (memberSelfRequest == null) {
            memberSelfRequest = new MemberSelfRequest(this, "fusang");
        }
        memberSelfRequest.execute();
    }

    // 弹出完善个人基本信息的提示对话框
    private void showImproveInfoDialog() {
        // The dialog is created once and its texts and listener are reset on each call, so the
        // latest confirm listener is the one that runs.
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
                    // Opens the profile screen for a result with request code 309.
                    startActivityForResult(new Intent(getActivity(), WanShanXinXiActivity.class), 309);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
        operatorDialog.setContentSize(17);
        operatorDialog.showFixedSize(Gravity.CENTER);
        operatorDialog.show();
    }

    /**
     * Ends both pull indicators and sets whether scroll-loading may ask for another page.
     */
    private void finishRefreshAndLoad(boolean loadingEnabled) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(loadingEnabled);
    }

    /**
     * A grid tap applies to whichever filter screenType names; the panel closes first, then the
     * list reloads from the first page with the new filter.
     */
    public void setScreenItemClickListener() {
        screenGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                screenLayout.setVisibility(View.GONE);
                if (screenType.equals("leixing")) {  // 业务类型筛选
                    // The option's id is taken first; the loop below clears it to "" if the tapped
                    // entry was already selected, so a second tap on the same option turns the
                    // filter off.
                    businessTypeCode = String.valueOf(businessTypes.get(position).getId());

                    // Entries are matched to the tapped option by their shown text; every other
                    // entry is set to "no", so at most one type stays selected.
                    for (int i = 0; i < typeScreenList.size(); i++) {
                        if (typeScreenList.get(i).getString().equals(businessTypes.get(position).getName())) {
                            if (typeScreenList.get(i).getIsselect().equals("yes")) {
                                businessTypeCode = "";
                                typeScreenList.get(i).setIsselect("no");
                            } else {
                                typeScreenList.get(i).setIsselect("yes");
                            }
                        } else {
                            typeScreenList.get(i).setIsselect("no");
                        }
                    }
                } else if (screenType.equals("edu")) {
                    // The option's key is sent as endDate; as with types, tapping the selected
                    // entry again clears it to "".
                    endDate = String.valueOf(eduList.get(position).getKey());
                    for (int i = 0; i < eduScreenList.size(); i++) {
                        if (eduScreenList.get(i).getString().equals(eduList.get(position).getValue())) {
                            if (eduScreenList.get(i).getIsselect().equals("no")) {
                                eduScreenList.get(i).setIsselect("yes");
                            } else {
                                endDate = "";
                                eduScreenList.get(i).setIsselect("no");
                            }
                        } else {
                            eduScreenList.get(i).setIsselect("no");
                        }
                    }
                } else if (screenType.equals("state")) {
                    // The status key becomes businessStatus, with the same select-or-clear toggle
                    // and only one entry selected.
                    businessStatus = String.valueOf(statusList.get(position).getKey());
                    for (int i = 0; i < statusScreenList.size(); i++) {
                        if (statusScreenList.get(i).getString().equals(statusList.get(position).getValue())) {
                            if (statusScreenList.get(i).getIsselect().equals("no")) {
                                statusScreenList.get(i).setIsselect("yes");
                            } else {
                                statusScreenList.get(i).setIsselect("no");
                                businessStatus = "";
                            }
                        } else {
                            statusScreenList.get(i).setIsselect("no");
                        }
                    }
                } else if (screenType.equals("shijian")) {

                }
                // Set before the request so the reply replaces the list instead of being appended.
                isRefresh = true;
                requestOrderList();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The three filter headers set screenType so the grid tap handler knows which filter to
        // change; the time header instead cycles the sort and reloads at once.
        switch (v.getId()) {
            // 加载数据
            case R.id.view_no_network_reload:
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    loadingDialog.showLoading();
                    requestOrderList();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.order_empty:
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    onEmptyOrderClick();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;

            // For type, state and edu, the icons are updated and the panel toggled; the reload
            // waits until an option is tapped in the grid.
            case R.id.home_screen_yewuleixing:
                screenType = "leixing";
                updateScreenIcons("leixing");
                toggleScreenPanel("leixing");
                break;
            // No panel for time: updateScreenIcons itself changes the sort and sends the request.
            case R.id.home_screen_time:
                screenType = "shijian";
                updateScreenIcons("shijian");
                break;
            case R.id.home_screen_yewuzhuangtai:
                screenType = "state";
                updateScreenIcons("state");
                toggleScreenPanel("state");
                break;
            case R.id.home_screen_edu:
                screenType = "edu";
                updateScreenIcons("edu");
                toggleScreenPanel("edu");
                break;

            // Tapping the panel's backdrop closes it without changing any filter.
            case R.id.changeprice_listView_layout:
                screenLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Entry point from the empty-list text: it starts the member check whose "fusang" reply may
     * open an order-creation screen.
     */
    public void onEmptyOrderClick() {
        requestMemberSelf();
    }

    /**
     * Points the active header's icon down and resets the others; choosing type, edu or state sets
     * timeSortState back to 0 but leaves time unchanged, so the next time tap starts again from
     * ascending.
     */
    private void updateScreenIcons(String type) {
        if (type.equals("leixing")) {
            timeSortState = 0;
            typeImage.setImageResource(R.drawable.home_shanxuan_xia);
            eduImage.setImageResource(R.drawable.home_shaixuanshang);
            stateImage.setImageResource(R.drawable.home_shaixuanshang);
            timeImage.setImageResource(R.drawable.home_time);

        } else if (type.equals("edu")) {
            timeSortState = 0;
            eduImage.setImageResource(R.drawable.home_shanxuan_xia);
            typeImage.setImageResource(R.drawable.home_shaixuanshang);
            stateImage.setImageResource(R.drawable.home_shaixuanshang);
            timeImage.setImageResource(R.drawable.home_time);

        } else if (type.equals("state")) {
            timeSortState = 0;
            stateImage.setImageResource(R.drawable.home_shanxuan_xia);
            eduImage.setImageResource(R.drawable.home_shaixuanshang);
            typeImage.setImageResource(R.drawable.home_shaixuanshang);
            timeImage.setImageResource(R.drawable.home_time);

        } else if (type.equals("shijian")) {
            // Each time tap moves the state 0 → 1 → 2 → 0, for example: first tap 1 ("asc"),
            // second tap 2 ("desc"), third tap 0 (empty string, no sort).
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
            // Maps the new state to the sort value that requestOrderList copies into the request.
            if (timeSortState == 1) {
                time = "asc";
            } else if (timeSortState == 2) {
                time = "desc";
            } else if (timeSortState == 0) {
                time = "";
            }
            // Only the time header reloads from here, from the first page.
            isRefresh = true;
            requestOrderList();
        }
    }

    /**
     * Opens or closes the shared filter grid, and on opening swaps in the option list named by
     * type; any type other than "leixing" or "edu" shows the status list.
     */
    public void toggleScreenPanel(String type) {
        if (screenAdapter == null) {
            return;
        }
        // A second tap on any header while the panel is open only closes it, without switching
        // lists.
        if (screenLayout.getVisibility() == View.VISIBLE) {
            screenLayout.setVisibility(View.GONE);
        } else {
            screenLayout.setVisibility(View.VISIBLE);
            if (type.equals("leixing")) {
                screenAdapter.setItems(typeScreenList);
                screenAdapter.notifyDataSetChanged();
            } else if (type.equals("edu")) {
                screenAdapter.setItems(eduScreenList);
                screenAdapter.notifyDataSetChanged();
            } else {
                screenAdapter.setItems(statusScreenList);
                screenAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters in step with the register in onCreateView, so no events reach a fragment
        // whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight and drops it, so a later requestOrderList builds a
        // new one.
        if (rentListRequest != null) {
            rentListRequest.cancel();
            rentListRequest = null;
        }
        // Clears the cached filter options so nothing from this instance's last reply is kept.
        if (!businessTypes.isEmpty()) {
            businessTypes.clear();
        }

        if (!eduList.isEmpty()) {
            eduList.clear();
        }

        if (!statusList.isEmpty()) {
            statusList.clear();
        }

        if (!typeScreenList.isEmpty()) {
            typeScreenList.clear();
        }

        if (!statusScreenList.isEmpty()) {
            statusScreenList.clear();
        }

        if (!timeList.isEmpty()) {
            timeList.clear();
        }
        // Drops the adapter reference; a later successful refresh would build a new one.
        if (orderAdapter != null) {
            orderAdapter = null;
        }
    }

    /**
     * Creates the fragment with an empty arguments bundle; it reads no arguments.
     */
    public static AllOrderFragment newInstance() {
        AllOrderFragment allOrderFragment = new AllOrderFragment();
        Bundle bundle = new Bundle();
        allOrderFragment.setArguments(bundle);
        return allOrderFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * With no threadMode given, EventBus calls this method on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(OrderEventBusBean event) {
        // Only an order value of "refresh" reloads the list from its first page, using the
        // current filters.
        if (event != null && event.getOrder() != null && event.getOrder().equals("refresh")) {
            isRefresh = true;
            requestOrderList();
        }
    }
}
