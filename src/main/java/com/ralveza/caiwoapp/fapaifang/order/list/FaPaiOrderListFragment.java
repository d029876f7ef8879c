/*
 * Shows a paged, filterable list of orders and acts on the results of three tagged requests. Every
 * list load goes through requestOrderList. It copies the current type, state, edu and sort choices
 * into one reused OrderIndex requester and asks for the first page. onResult then replaces the
 * list when isRefresh is true, or appends a further page when pull-up has set isRefresh to false.
 * The first successful response also supplies the option lists behind the shared filter grid;
 * picking or un-picking an option writes an id field and reloads. Results tagged "isperfect" and
 * "fusang" lead to a prompt, a toast or an order-creation screen.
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
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the filter bar and reload button, and as the ResponseListener
 * for every request it starts, so all replies arrive in onResult and are told apart by their tag
 * string.
 */
public class FaPaiOrderListFragment extends Fragment implements View.OnClickListener, ResponseListener {

    /**
     * Rows shown by orderAdapter. A refresh replaces this reference with the response's list, and
     * later pages are appended to that same list, so list-view positions index it directly.
     */
    private List<FaPaiOrderListBean.DataBeanX.DataBean> orderList = new ArrayList<>();
    /**
     * Option lists from the first successful response. A tap at grid position p reads the entry at
     * p, so each must stay in the same order as its matching ScreenBean list.
     */
    private List<FaPaiOrderListBean.DataBeanX.YwlxBean> typeList = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.EdBean> eduList = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.YwztBean> stateList = new ArrayList<>();
    /**
     * One ScreenBean per option, built from the lists above, holding the display text and a
     * "yes"/"no" selection flag that starts as "no".
     */
    private List<ScreenBean> typeScreens = new ArrayList<>();
    private List<ScreenBean> eduScreens = new ArrayList<>();
    private List<ScreenBean> stateScreens = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();

    /**
     * Created lazily and reused by every list load; onDestroy cancels it and sets it to null.
     */
    private OrderIndex orderListRequester;
    private MemberSelfRequest fuSangRequester;
    private FaPaiOrderAdapter orderAdapter;
    /**
     * A single grid adapter shared by the three filter menus; toggleFilter swaps which ScreenBean
     * list it shows.
     */
    private ScreenAdapter filterAdapter;
    private PullToRefreshListView pullToRefreshList;
    private TextView emptyText;
    private ListView listView;
    private LinearLayout filterLayout;
    private RelativeLayout noNetworkLayout;
    private LoadingDialog loadingView;
    private View rootView;
    private GridView filterGrid;

    private TextView typeText, stateText, eduText, reloadText;
    private ImageView typeImg, stateImg, eduImg, timeImg;
    private LinearLayout timeLayout;

    /**
     * Last parsed list response, whether it was a first page or a further page.
     */
    private FaPaiOrderListBean orderListBean;
    private ImproveInformationBean infoBean;
    /**
     * Created once, then given its texts and confirm listener again on each showing.
     */
    private OperatorDialog tipDialog;

    //当前的时间排序状态：0 不排序，1 升序，2 降序
    private int timeSortIndex = 0;
    //标记是否列表是否刷新，默认是
    public boolean isRefresh = true;
    //标记当前选择的筛选条件
    private String currentFilter = "";
    /**
     * Filter values sent with each list request. They stay null until an option is chosen and
     * become "" when the chosen option is tapped again. sortOrder is "asc", "desc" or "" from the
     * time cycle, and eduId is passed to the requester through setEndDate.
     */
    private String typeId, stateId, sortOrder, eduId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Undone in onDestroyView, so each created view holds one registration; greenrobot
        // EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        // Inflated with a null parent, so the layout parameters of the XML root are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_orderpingjia, null);
        loadingView = new LoadingDialog(getContext());
        initViews();
        // When NetUtils.hasNetwork returns false, no request is sent and only the reload layout is shown;
        // reloading then depends on the reload button or an EventBus refresh.
        if (NetUtils.hasNetwork(getActivity())) {
            loadingView.showLoading();
            requestOrderList();
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
        // Set after initViews because the TextViews are looked up there.
        typeText.setText("类型");
        stateText.setText("价格");
        eduText.setText("区域");
        return rootView;
    }

    /**
     * 请求订单列表
     */
    public void requestOrderList() {
        // Tagged "orderList", the tag onResult uses to route the reply into the list branch.
        if (orderListRequester == null) {
            orderListRequester = new OrderIndex(this, "orderList");
        }
        // The processing status is fixed at "0" for every load; only the four filter fields vary
        // between requests.
        orderListRequester.setOrderProcessingStatus("0");
        orderListRequester.setEndDate(eduId);
        orderListRequester.setTime(sortOrder);
        orderListRequester.setBusinessType(typeId);
        orderListRequester.setBusinessStatus(stateId);
        // Always starts from the first page, so isRefresh is set and the result replaces the list.
        isRefresh = true;
        // Pull-down, filter taps, time sorting, reload and EventBus refresh all come through here,
        // so each of them resets to the first page.
        orderListRequester.loadFirstPage();
    }

    public void initViews() {
        noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.view_no_network_relayout2);
        reloadText = (TextView) rootView.findViewById(R.id.view_no_network_reload);
        reloadText.setOnClickListener(this);

        pullToRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.fragment_order_list);
        listView = pullToRefreshList.getRefreshableView();
        // Pull-up loading is off and scroll loading is on; finishLoad's setHasMoreData tells this
        // widget whether more pages remain.
        pullToRefreshList.setPullLoadEnabled(false);
        pullToRefreshList.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        timeImg = (ImageView) rootView.findViewById(R.id.home_screen_time_img);
        stateImg = (ImageView) rootView.findViewById(R.id.home_screen_yewuzhuangtai_img);
        eduImg = (ImageView) rootView.findViewById(R.id.home_screen_edu_img);
        typeImg = (ImageView) rootView.findViewById(R.id.home_screen_yewuleixing_img);
        timeImg = (ImageView) rootView.findViewById(R.id.home_screen_time_img);

        typeText = (TextView) rootView.findViewById(R.id.home_screen_yewuleixing);
        stateText = (TextView) rootView.findViewById(R.id.home_screen_yewuzhuangtai);
        timeLayout = (LinearLayout) rootView.findViewById(R.id.home_screen_time);
        eduText = (TextView) rootView.findViewById(R.id.home_screen_edu);

        filterGrid = (GridView) rootView.findViewById(R.id.changeprice_listView);
        filterLayout = (LinearLayout) rootView.findViewById(R.id.changeprice_listView_layout);
        emptyText = (TextView) rootView.findViewById(R.id.order_empty);
        emptyText.setText("您还没有相关订单");
        emptyText.setOnClickListener(this);
        typeText.setOnClickListener(this);
        stateText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        eduText.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        // List listeners are attached here before any data arrives; the filter-grid listener is
        // attached later in onResult, together with its adapter.
        setRefreshListener();
        setItemClickListener();
    }

    public void setRefreshListener() {
        pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // requestOrderList sets isRefresh itself. The header is then closed at once rather
                // than when the reply arrives, and finishLoad closes it again on success.
                isRefresh = true;
                requestOrderList();
                pullToRefreshList.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Cleared so onResult appends instead of replacing; the next requestOrderList sets
                // it back to true. Before any first load has created the requester, this does
                // nothing.
                isRefresh = false;
                if (orderListRequester != null) {
                    orderListRequester.loadNextPage();
                }
            }
        });
    }

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetUtils.hasNetwork(getActivity())) {
                    // Resets the shared MyApplication.createOrderRecordId to "" before opening the
                    // detail screen, as the creation paths in onResult also do.
                    MyApplication.createOrderRecordId = "";
                    Intent intent = new Intent(getActivity(), FaPaiOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The tapped position indexes orderList directly, so the adapter must show
                    // that same list in the same order; the id is passed as a string under
                    // "orderId".
                    bundle.putString("orderId", String.valueOf(orderList.get(position).getId()));
                    intent.putExtras(bundle);
                    // MyApplication.designHeight is used as the request code here.
                    startActivityForResult(intent, MyApplication.designHeight);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }

    @Override
    public void onResult(String result, String tag) {
        // "orderList" comes from OrderIndex and "fusang" from MemberSelfRequest. A tag matching no
        // branch only hides the loading dialog at the end.
        if (tag.equals("orderList")) {
            // Any list reply, even a failed one, hides the no-network view.
            noNetworkLayout.setVisibility(View.GONE);
            orderListBean = JsonUtils.fromJson(result, FaPaiOrderListBean.class);
            // Only a non-null bean with code "1" counts as success.
            if (orderListBean != null && orderListBean.getCode().equals("1")) {
                // A page with fewer than 10 rows, or none, is treated as the last. Example: 7 rows
                // gives finishLoad(false) and stops scroll loading. Exactly 10 rows keeps it on,
                // and if the next page then has 0 rows, loading turns off.
                if (orderListBean.getData().getData() == null || orderListBean.getData().getData().size() < 10) {
                    finishLoad(false);
                } else {
                    finishLoad(true);
                }
                if (isRefresh) {
                    // Option lists and screens are built only while typeScreens is empty, normally
                    // from the first successful refresh. Later refreshes keep the existing entries
                    // and their selection flags.
                    if (typeScreens.isEmpty()) {
                        typeScreens.clear();
                        eduScreens.clear();
                        stateScreens.clear();
                        typeList = orderListBean.getData().getYwlx();
                        eduList = orderListBean.getData().getEd();
                        stateList = orderListBean.getData().getYwzt();
                        timeList = orderListBean.getData().getTime();
                        for (int i = 0; i < typeList.size(); i++) {
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(typeList.get(i).getName());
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
                    // The shared filter adapter starts with the type options. toggleFilter swaps
                    // its items, and does nothing until this adapter exists.
                    if (filterAdapter == null) {
                        filterAdapter = new ScreenAdapter(typeScreens);
                        filterGrid.setAdapter(filterAdapter);
                        setFilterItemClickListener();
                    }
                    // An empty first page hides both list views and shows the empty text; the
                    // previous orderList and adapter are left in place.
                    if (orderListBean.getData().getData() == null || orderListBean.getData().getData().isEmpty()) {
                        emptyText.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        pullToRefreshList.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        pullToRefreshList.setVisibility(View.VISIBLE);
                        // Takes the response's list as the new backing list; later pages are added
                        // to it with addAll.
                        orderList = orderListBean.getData().getData();
                        // The adapter is built from the first non-empty page and afterwards only
                        // handed the new list through setPlans.
                        if (orderAdapter == null) {
                            orderAdapter = new FaPaiOrderAdapter(orderList, getContext());
                            listView.setAdapter(orderAdapter);
                        } else {
                            orderAdapter.setPlans(orderList);
                            orderAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    // A null page adds nothing, but the adapter is still handed the list and
                    // redrawn.
                    if (orderListBean.getData().getData() != null) {
                        orderList.addAll(orderListBean.getData().getData());
                    }
                    orderAdapter.setPlans(orderList);
                    orderAdapter.notifyDataSetChanged();
                }
            } else {
                // On a failed reply, a refresh shows the empty text, while a page load only stops
                // further loading and keeps the rows already shown.
                if (isRefresh) {
                    emptyText.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    pullToRefreshList.setVisibility(View.GONE);
                } else {
                    finishLoad(false);
                }
            }
        } else if (tag.equals("isperfect")) {
            infoBean = JsonUtils.fromJson(result, ImproveInformationBean.class);
            if (infoBean != null && infoBean.getCode().equals("1")) {
                // A state of 0 opens the prompt dialog in place of any creation screen; any other
                // value goes on to the position-unit check.
                if (infoBean.getData().getState() == 0) {
                    showPerfectInfoDialog();
                } else {
                    // Users whose position unit is neither "A1" nor "F" go straight to creation.
                    // Those two values first send the "fusang" request, and its reply decides in
                    // the "fusang" branch below.
                    if (!SpUtils.getInstance(getContext()).getPositionUnit().equals("A1") && !SpUtils.getInstance(getContext()).getPositionUnit().equals("F")) {
                        if (NetUtils.hasNetwork(getActivity())) {
                            MyApplication.createOrderRecordId = "";
                            // Section id "8" opens CreateFaPaiOrderActivity and any other value
                            // opens IntentionalOrderActivity; the same choice is repeated in the
                            // "fusang" branch.
                            if (SpUtils.getInstance(getActivity()).getSection_id().equals("8")) {
                                startActivity(new Intent(getActivity(), CreateFaPaiOrderActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), IntentionalOrderActivity.class));
                            }
                        } else {
                            ToastUtil.toastShortMessage("网络连接异常");
                        }
                    } else {
                        requestFuSang();
                    }
                }
            } else {
                // A failed or unparsed reply only shows this toast, with no retry.
                ToastUtil.toastLongMessage("请完善您的个人信息");
            }
        } else if (tag.equals("fusang")) {
            FuSangBean bean = JsonUtils.fromJson(result, FuSangBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                // A success reply with null or empty data shows the same toast as a failed reply;
                // only a non-empty list continues to creation.
                if (bean.getData() == null || bean.getData().size() <= 0) {
                    ToastUtil.toastLongMessage("您邀请好友后才可创建订单");
                } else {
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
                }
            } else {
                ToastUtil.toastLongMessage("您邀请好友后才可创建订单");
            }
        }
        // Runs after every tag and outcome, so the loading dialog shown before a request is closed
        // by the next reply, whichever request it came from.
        loadingView.hideLoading();
    }

    /**
     * A1与F用户创建订单前，查询是否已邀请好友
     */
    public void requestFuSang() {
        // Reused requester tagged "fusang"; each call sends a new query through execute.
        if (fuSangRequester == null) {
            fuSangRequester = new MemberSelfRequest(this, "fusang");
        }
        fuSangRequester.execute();
    }

    //弹窗提示完善个人信息
    private void showPerfectInfoDialog() {
        // The dialog object is kept, but its texts and confirm listener are set again on each
        // call, replacing the previous listener.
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
                if (NetUtils.hasNetwork(getActivity())) {
                    // Request code 309 is used when opening WanShanXinXiActivity.
                    startActivityForResult(new Intent(getActivity(), WanShanXinXiActivity.class), 309);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
        tipDialog.showFixedSize(Gravity.CENTER);
        tipDialog.show();
    }

    /**
     * Closes both refresh indicators and tells the widget whether another page may exist. It is
     * called on every successful list reply and on failed page loads.
     */
    private void finishLoad(boolean hasMore) {
        pullToRefreshList.onPullDownRefreshComplete();
        pullToRefreshList.onPullUpRefreshComplete();
        pullToRefreshList.setHasMoreData(hasMore);
    }

    public void setFilterItemClickListener() {
        filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any option tap closes the menu first. The branch for currentFilter then updates
                // one id, and every path ends in a reload.
                filterLayout.setVisibility(View.GONE);
                if (currentFilter.equals("leixing")) {
                    // The id is taken first and cleared to "" if the tapped option was already
                    // "yes". Example: tapping the type at position 2 sets typeId to its id and
                    // marks it "yes". Tapping it again finds "yes", sets typeId to "" and marks it
                    // "no", so the reload has no type filter. Every non-matching entry becomes
                    // "no", so a new choice replaces the old one.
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
                } else if (currentFilter.equals("edu")) {
                    // Works like the type branch, but takes the id from getKey and matches entries
                    // on getValue rather than getName.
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
                } else if (currentFilter.equals("state")) {
                    // Same toggle as the edu branch, applied to stateId and stateScreens.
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
                } else if (currentFilter.equals("shijian")) {

                }
                // Also reached for "shijian", which changes no filter and repeats the current
                // query.
                requestOrderList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The three filter headers record currentFilter before opening the grid, and the grid
        // listener reads it to know which list a position belongs to. The time header only cycles
        // sorting and does not open the grid.
        switch (v.getId()) {
            case R.id.home_screen_yewuleixing:
                currentFilter = "leixing";
                updateFilterIcons("leixing");
                toggleFilter("leixing");
                break;
            case R.id.home_screen_yewuzhuangtai:
                currentFilter = "state";
                updateFilterIcons("state");
                toggleFilter("state");
                break;
            case R.id.home_screen_time:
                currentFilter = "shijian";
                updateFilterIcons("shijian");
                break;
            case R.id.home_screen_edu:
                currentFilter = "edu";
                updateFilterIcons("edu");
                toggleFilter("edu");
                break;
            // A tap on filterLayout that is not on a grid item closes the menu without changing
            // any filter.
            case R.id.changeprice_listView_layout:
                filterLayout.setVisibility(View.GONE);
                break;
            case R.id.view_no_network_reload:
                // Retries the first page with the current filters, showing the loading dialog that
                // onResult will hide.
                if (NetUtils.hasNetwork(getActivity())) {
                    loadingView.showLoading();
                    requestOrderList();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
        }
    }

    //更新对应筛选图标的图片
    private void updateFilterIcons(String tag) {
        // Choosing type, edu or state marks that icon, resets the other icons and sets
        // timeSortIndex back to 0. sortOrder itself is kept, so the last sort is still sent with
        // the next request.
        if (tag.equals("leixing")) {
            timeSortIndex = 0;
            typeImg.setImageResource(R.drawable.home_shanxuan_xia);
            eduImg.setImageResource(R.drawable.home_shaixuanshang);
            stateImg.setImageResource(R.drawable.home_shaixuanshang);
            timeImg.setImageResource(R.drawable.home_time);
        } else if (tag.equals("edu")) {
            timeSortIndex = 0;
            eduImg.setImageResource(R.drawable.home_shanxuan_xia);
            typeImg.setImageResource(R.drawable.home_shaixuanshang);
            stateImg.setImageResource(R.drawable.home_shaixuanshang);
            timeImg.setImageResource(R.drawable.home_time);
        } else if (tag.equals("state")) {
            timeSortIndex = 0;
            stateImg.setImageResource(R.drawable.home_shanxuan_xia);
            eduImg.setImageResource(R.drawable.home_shaixuanshang);
            typeImg.setImageResource(R.drawable.home_shaixuanshang);
            timeImg.setImageResource(R.drawable.home_time);
        } else if (tag.equals("shijian")) {
            // Each tap on the time header steps 0→1→2→0. Step 1 sends "asc", step 2 sends "desc",
            // step 0 sends "", and each step reloads at once.
            if (timeSortIndex == 0) {
                timeSortIndex++;
                timeImg.setImageResource(R.drawable.home_shijian_shang);
                stateImg.setImageResource(R.drawable.home_shaixuanshang);
                eduImg.setImageResource(R.drawable.home_shaixuanshang);
                typeImg.setImageResource(R.drawable.home_shaixuanshang);
            } else if (timeSortIndex == 1) {
                timeSortIndex++;
                timeImg.setImageResource(R.drawable.home_shijian_xia);
                stateImg.setImageResource(R.drawable.home_shaixuanshang);
                eduImg.setImageResource(R.drawable.home_shaixuanshang);
                typeImg.setImageResource(R.drawable.home_shaixuanshang);
            } else {
                timeSortIndex = 0;
                timeImg.setImageResource(R.drawable.home_time);
                stateImg.setImageResource(R.drawable.home_shaixuanshang);
                eduImg.setImageResource(R.drawable.home_shaixuanshang);
                typeImg.setImageResource(R.drawable.home_shaixuanshang);
            }
            //设置timeSortIndex后执行查询
            if (timeSortIndex == 1) {
                sortOrder = "asc";
            } else if (timeSortIndex == 2) {
                sortOrder = "desc";
            } else if (timeSortIndex == 0) {
                sortOrder = "";
            }
            requestOrderList();
        }
    }

    //显示或隐藏筛选列表，并填入对应的筛选项
    public void toggleFilter(String tag) {
        // Until the first successful refresh creates filterAdapter, header taps change icons and
        // currentFilter but open no menu.
        if (filterAdapter == null) {
            return;
        }
        // A tap on any header while a menu is open closes it without swapping items, even if the
        // open menu belongs to another filter. A tag other than "leixing" or "edu" shows the state
        // options.
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
            if (tag.equals("leixing")) {
                filterAdapter.setItems(typeScreens);
                filterAdapter.notifyDataSetChanged();
            } else if (tag.equals("edu")) {
                filterAdapter.setItems(eduScreens);
                filterAdapter.notifyDataSetChanged();
            } else {
                filterAdapter.setItems(stateScreens);
                filterAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Paired with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending list request and drops the requester.
        if (orderListRequester != null) {
            orderListRequester.cancel();
            orderListRequester = null;
        }
        // Clears the option lists in place; these can be the same lists held by the last parsed
        // response bean.
        if (!typeList.isEmpty()) {
            typeList.clear();
        }
        if (!eduList.isEmpty()) {
            eduList.clear();
        }
        if (!stateList.isEmpty()) {
            stateList.clear();
        }
        if (!typeScreens.isEmpty()) {
            typeScreens.clear();
        }
        if (!stateScreens.isEmpty()) {
            stateScreens.clear();
        }
        if (!timeList.isEmpty()) {
            timeList.clear();
        }
        if (orderAdapter != null) {
            orderAdapter = null;
        }
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static FaPaiOrderListFragment newInstance() {
        FaPaiOrderListFragment fragment = new FaPaiOrderListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //接收刷新列表的通知
    @Subscribe
    public void onEventMainThread(OrderEventBusBean event) {
        // Only events whose order value is "refresh" reload. The reload starts from the first page
        // with the current filters and shows no loading dialog. With no thread mode given,
        // @Subscribe runs this on the posting thread.
        if (event != null && (event.getOrder() != null && event.getOrder().equals("refresh"))) {
            requestOrderList();
        }
    }
}
