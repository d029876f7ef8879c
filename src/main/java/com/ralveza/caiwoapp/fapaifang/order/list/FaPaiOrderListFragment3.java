/*
 * Shows one tab of orders with list status "2", loaded page by page, with three single-choice
 * filters and a three-step time sort. loadOrders copies the current filter fields into one reused
 * OrderIndex request, and every reply comes back through onResult, where the tag picks the branch.
 * The isRefreshing flag is shared between the request side and onResult: true makes the next list
 * reply replace the shown list, false makes it append. The filter options are built from the first
 * good refresh reply and then kept, so selections survive later reloads. Replies tagged
 * "isperfect" and "fusang" are handled in the same method and decide which order-creation screen
 * opens.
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
 * Order list tab that always requests list status "2". It has three single-choice filters (type,
 * edu, state) that share one grid, plus a time sort with three states. Every network reply comes
 * back through onResult and is routed by its request tag.
 */
public class FaPaiOrderListFragment3 extends Fragment implements View.OnClickListener, ResponseListener {
    /**
     * These keys are stored in currentFilter and compared in onClick, updateFilterIcons,
     * toggleFilter and the grid listener; TYPE_TIME is the only one that reloads straight away
     * instead of opening the grid.
     */
    private static final String TYPE_LEIXING = "leixing";
    private static final String TYPE_EDU = "edu";
    private static final String TYPE_STATE = "state";
    private static final String TYPE_TIME = "shijian";
    /**
     * The tag is given to OrderIndex and comes back with its reply, so onResult can tell list
     * replies from the "isperfect" and "fusang" replies.
     */
    private static final String TAG_ORDER_LIST = "orderList";

    /**
     * setUserVisibleHint shows this when there is no network, and it is hidden again by any list
     * reply, even a failed one.
     */
    private RelativeLayout noNetworkLayout;

    /**
     * The layout wraps the shared filter grid; a click on the layout itself closes it, and so does
     * picking an item.
     */
    private LinearLayout filterLayout;

    private ImageView stateIcon;
    private ImageView eduIcon;
    private ImageView typeIcon;
    private ImageView timeIcon;

    /**
     * Only a click on the time header moves this forward; a click on any other header resets it to
     * 0.
     */
    private int sortState = 0;    //0无序，1升序，2降序，默认0

    private TextView typeText;
    private TextView stateText;
    private TextView eduText;

    private ListView orderListView;
    private TextView emptyView;

    private LinearLayout timeLayout;

    private GridView filterGrid;

    private LoadingDialog loadingDialog;
    private PullToRefreshListView refreshListView;
    private TextView reloadButton;
    private View rootView;
    private OperatorDialog tipDialog;
    private ImproveInformationBean improveInfoBean;
    private FaPaiOrderListBean orderListBean;
    /**
     * These are the raw option lists. The first good refresh swaps them for the lists in the
     * reply, and grid positions index into them, so they must stay in step with the matching
     * ScreenBean lists.
     */
    private List<FaPaiOrderListBean.DataBeanX.YwlxBean> ywlxList = new ArrayList<>();
    /**
     * A refresh replaces this list and a page load appends to it; row clicks index into it by
     * position, so it must hold the same items as the adapter.
     */
    private List<FaPaiOrderListBean.DataBeanX.DataBean> orderList = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.EdBean> eduList = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.YwztBean> stateList = new ArrayList<>();
    private MemberSelfRequest fuSangRequest;
    private OrderIndex orderRequest;
    /**
     * Each list mirrors its raw list position by position and marks entries "yes" or "no"; the
     * grid listener keeps at most one "yes" per list.
     */
    private List<ScreenBean> ywlxScreens = new ArrayList<>();
    private List<ScreenBean> eduScreens = new ArrayList<>();
    private List<ScreenBean> stateScreens = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    /**
     * Values sent with every request. They stay null until something is chosen, and become "" when
     * a chosen entry is clicked again.
     */
    private String typeFilter;
    private String eduFilter;
    private String stateFilter;
    /**
     * Holds "asc", "desc" or "", set from sortState in updateFilterIcons.
     */
    private String sortFilter;

    private FaPaiOrderAdapter orderAdapter;
    private ScreenAdapter screenAdapter;
    /**
     * true means the next list reply replaces the list, false means it is appended as a further
     * page.
     */
    public boolean isRefreshing = true;

    //当前点击的筛选栏 类型/教育背景
    private String currentFilter = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_orderpingjia, null);
        loadingDialog = new LoadingDialog(getContext());

        initViews();

        // Must follow initViews, because the TextViews are looked up there.
        typeText.setText("类型");
        stateText.setText("价格");
        eduText.setText("区域");

        return rootView;
    }

    /**
     * Reads all four filter fields on every call, so changing one field and calling this keeps the
     * others as they were; the processing status is always "2". eduFilter is passed as the end
     * date and sortFilter as the time argument.
     */
    public void loadOrders() {
        isRefreshing = true;
        // Built once and then reused. setUserVisibleHint treats a non-null request as proof that a
        // first load has already been started.
        if (null == orderRequest) {
            orderRequest = new OrderIndex(this, TAG_ORDER_LIST);
        }
        orderRequest.setOrderProcessingStatus("2");
        orderRequest.setEndDate(eduFilter);
        orderRequest.setTime(sortFilter);
        orderRequest.setBusinessType(typeFilter);
        orderRequest.setBusinessStatus(stateFilter);
        orderRequest.execute();
    }

    public void initViews() {
        noNetworkLayout = rootView.findViewById(R.id.view_no_network_relayout2);
        reloadButton = rootView.findViewById(R.id.view_no_network_reload);
        reloadButton.setOnClickListener(this);
        refreshListView = rootView.findViewById(R.id.fragment_order_list);
        orderListView = refreshListView.getRefreshableView();
        // Pull-up loading is turned off and scroll loading turned on, so more pages are asked for
        // by scrolling to the end, not by a pull gesture.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        orderListView.setDivider(null);
        orderListView.setDividerHeight(0);

        timeIcon = rootView.findViewById(R.id.home_screen_time_img);
        stateIcon = rootView.findViewById(R.id.home_screen_yewuzhuangtai_img);
        eduIcon = rootView.findViewById(R.id.home_screen_edu_img);
        typeIcon = rootView.findViewById(R.id.home_screen_yewuleixing_img);
        timeIcon = rootView.findViewById(R.id.home_screen_time_img);
        typeText = rootView.findViewById(R.id.home_screen_yewuleixing);
        stateText = rootView.findViewById(R.id.home_screen_yewuzhuangtai);
        timeLayout = rootView.findViewById(R.id.home_screen_time);
        eduText = rootView.findViewById(R.id.home_screen_edu);
        filterGrid = rootView.findViewById(R.id.changeprice_listView);
        filterLayout = rootView.findViewById(R.id.changeprice_listView_layout);
        emptyView = rootView.findViewById(R.id.order_empty);
        emptyView.setText("您还没有相关订单");

        typeText.setOnClickListener(this);
        stateText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        eduText.setOnClickListener(this);

        filterLayout.setOnClickListener(this);

        // The listeners need refreshListView and orderListView, so they are attached only after
        // both are found.
        initRefreshListener();
        initItemClickListener();
    }

    public void initRefreshListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                isRefreshing = true;
                loadOrders();
                // The pull-down is marked complete as soon as the request is sent, without waiting
                // for the reply; updateLoadState completes it again when the reply arrives.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // false makes onResult append the next page. Before any load there is no request,
                // so pulling up does nothing.
                isRefreshing = false;
                if (null != orderRequest) {
                    orderRequest.loadNextPage();
                }
            }
        });
    }

    public void initItemClickListener() {
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    ToastUtil.toastShortMessage("网络连接异常");
                    return;
                }

                // The shared extra is cleared before the detail screen opens.
                MyApplication.orderExtra = "";
                Intent intent = new Intent(getActivity(), FaPaiOrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // Position i is used directly as an index into orderList, so the list must match
                // what the adapter shows.
                bundle.putString("orderId", String.valueOf(orderList.get(i).getId()));
                intent.putExtras(bundle);
                startActivityForResult(intent, MyApplication.orderDetailRequestCode);
            }
        });
    }

    @Override
    public void onResult(String result, String tag) {
        if (tag.equals(TAG_ORDER_LIST)) {
            // Any list reply proves the network works, so the offline layout is hidden whether or
            // not the reply succeeded.
            noNetworkLayout.setVisibility(View.GONE);
            orderListBean = JsonUtils.fromJson(result, FaPaiOrderListBean.class);
            // An unparsable reply or a code other than "1" shows the empty view on a refresh; on a
            // page load it only stops the loading state and keeps the items already shown.
            if (null == orderListBean || !orderListBean.getCode().equals("1")) {
                if (isRefreshing) {
                    emptyView.setVisibility(View.VISIBLE);
                    orderListView.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.GONE);
                } else {
                    updateLoadState(false);
                }
            } else {
                // A page holds up to 10 items. For example, 7 items means there is no next page
                // and setHasMoreData(false); exactly 10 means more may follow.
                if (null == orderListBean.getData().getData() || orderListBean.getData().getData().size() < 10) {
                    updateLoadState(false);
                } else {
                    updateLoadState(true);
                }

                if (isRefreshing) {
                    // Options are built only while ywlxScreens is empty, that is on the first good
                    // refresh or after onDestroy clears it, so later refreshes keep the user's
                    // selections.
                    if (ywlxScreens.isEmpty()) {
                        ywlxScreens.clear();
                        eduScreens.clear();
                        stateScreens.clear();
                        // The raw lists become the lists from the reply; the grid listener later
                        // reads ids and keys from them by position.
                        ywlxList = orderListBean.getData().getYwlx();
                        eduList = orderListBean.getData().getEd();
                        stateList = orderListBean.getData().getYwzt();
                        timeList = orderListBean.getData().getTime();
                        // Type options show the name, while edu and state options show the value.
                        // The grid listener matches selections on these same strings.
                        for (int k = 0; k < ywlxList.size(); k++) {
                            ScreenBean bean = new ScreenBean();
                            bean.setIsselect("no");
                            bean.setString(ywlxList.get(k).getName());
                            ywlxScreens.add(bean);
                        }
                        for (int k = 0; k < eduList.size(); k++) {
                            ScreenBean bean = new ScreenBean();
                            bean.setIsselect("no");
                            bean.setString(eduList.get(k).getValue());
                            eduScreens.add(bean);
                        }
                        for (int k = 0; k < stateList.size(); k++) {
                            ScreenBean bean = new ScreenBean();
                            bean.setIsselect("no");
                            bean.setString(stateList.get(k).getValue());
                            stateScreens.add(bean);
                        }
                    }

                    // The grid adapter starts with the type options, and toggleFilter swaps its
                    // items later. The click listener is attached only here, so the grid does
                    // nothing before the first good refresh.
                    if (null == screenAdapter) {
                        screenAdapter = new ScreenAdapter(ywlxScreens);
                        filterGrid.setAdapter(screenAdapter);
                        initFilterGridClick();
                    }

                    // A good reply with no orders on a refresh shows the empty view in place of
                    // the list.
                    if (null == orderListBean.getData().getData() || orderListBean.getData().getData().isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.GONE);
                        refreshListView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        orderListView.setVisibility(View.VISIBLE);
                        refreshListView.setVisibility(View.VISIBLE);

                        // The list field now points at the reply's own list, and the adapter is
                        // created once and then only given the new list.
                        orderList = orderListBean.getData().getData();
                        if (null == orderAdapter) {
                            orderAdapter = new FaPaiOrderAdapter(orderList, getContext());
                            orderListView.setAdapter(orderAdapter);
                        } else {
                            orderAdapter.setPlans(orderList);
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // The new page is added to the list from the last refresh, and the adapter is
                    // given the list again before redrawing.
                    orderList.addAll(orderListBean.getData().getData());
                    orderAdapter.setPlans(orderList);
                    orderAdapter.notifyDataSetChanged();
                }
            }
        } else if (tag.equals("isperfect")) {
            // If state is 0, the user is asked to complete their details. Otherwise units "A1" and
            // "F" must first pass the "fusang" check, and any other unit goes straight to a
            // creation screen when online.
            improveInfoBean = JsonUtils.fromJson(result, ImproveInformationBean.class);
            if (null != improveInfoBean && improveInfoBean.getCode().equals("1")) {
                if (improveInfoBean.getData().getState() == 0) {
                    showPerfectInfoDialog();
                } else {
                    if (SpUtils.getInstance(getContext()).getPositionUnit().equals("A1") || SpUtils.getInstance(getContext()).getPositionUnit().equals("F")) {
                        requestFuSang();
                    } else {
                        if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                            MyApplication.orderExtra = "";
                            // Section "8" opens CreateFaPaiOrderActivity; any other section opens
                            // IntentionalOrderActivity.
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
        } else if (tag.equals("fusang")) {
            // Creation is allowed only if the reply succeeded with a non-empty data list; an empty
            // list and a failed reply give the same toast.
            FuSangBean fuSangBean = JsonUtils.fromJson(result, FuSangBean.class);
            if (null != fuSangBean && fuSangBean.getCode().equals("1")) {
                if (fuSangBean.getData() != null && fuSangBean.getData().size() > 0) {
                    if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                        MyApplication.orderExtra = "";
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

        // Runs after every reply of any tag, matching the showLoading calls made before
        // loadOrders.
        loadingDialog.hideLoading();
    }

    /**
     * Built once with tag "fusang" and reused, so its reply is handled by the "fusang" branch of
     * onResult.
     */
    public void requestFuSang() {
        if (null == fuSangRequest) {
            fuSangRequest = new MemberSelfRequest(this, "fusang");
        }
        fuSangRequest.execute();
    }

    /**
     * The dialog is created once and reused, but its texts and confirm listener are set again on
     * every call.
     */
    private void showPerfectInfoDialog() {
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
                if (!com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    ToastUtil.toastShortMessage("网络连接异常");
                    return;
                }

                // Opens the details screen with request code 309.
                startActivityForResult(new Intent(getActivity(), WanShanXinXiActivity.class), 309);
            }
        });
        tipDialog.setContentSize(17);
        tipDialog.showFixedSize(Gravity.CENTER);
        tipDialog.show();
    }

    /**
     * Completes both pull states, then records whether more pages exist; true lets scroll loading
     * ask for the next page.
     */
    private void updateLoadState(boolean b) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        refreshListView.setHasMoreData(b);
    }

    /**
     * Each pick closes the grid and updates the filter named by currentFilter, then reloads.
     * Example: type A is selected and B is clicked, so A becomes "no", B becomes "yes" and
     * typeFilter is B's id; clicking B again sets typeFilter to "" and leaves every entry "no".
     */
    public void initFilterGridClick() {
        filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                filterLayout.setVisibility(View.GONE);
                if (currentFilter.equals(TYPE_LEIXING)) {
                    // The id comes from the raw list at position i, but entries are matched by
                    // their text, so every entry whose name equals the clicked one is toggled.
                    typeFilter = String.valueOf(ywlxList.get(i).getId());
                    for (int j = 0; j < ywlxScreens.size(); j++) {
                        if (ywlxScreens.get(j).getString().equals(ywlxList.get(i).getName())) {
                            if (ywlxScreens.get(j).getIsselect().equals("yes")) {
                                typeFilter = "";
                                ywlxScreens.get(j).setIsselect("no");
                            } else {
                                ywlxScreens.get(j).setIsselect("yes");
                            }
                        } else {
                            ywlxScreens.get(j).setIsselect("no");
                        }
                    }
                } else if (currentFilter.equals(TYPE_EDU)) {
                    // Edu and state send the option's key but match entries on its value.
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
                } else if (currentFilter.equals(TYPE_STATE)) {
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
                } else if (currentFilter.equals(TYPE_TIME)) {
                    //时间排序在 updateFilterIcons 中处理
                }
                // Runs for every pick; the time branch above does nothing, because time headers
                // never open the grid.
                loadOrders();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeprice_listView_layout:
                filterLayout.setVisibility(View.GONE);
                break;
            // The time header does not open the grid; updateFilterIcons moves the sort one step
            // and reloads by itself.
            case R.id.home_screen_time:
                currentFilter = TYPE_TIME;
                updateFilterIcons(TYPE_TIME);
                break;
            case R.id.home_screen_yewuzhuangtai:
                currentFilter = TYPE_STATE;
                updateFilterIcons(TYPE_STATE);
                // The header's icon is updated first, then the grid is opened with this filter's
                // options, or closed if it was already open.
                toggleFilter(TYPE_STATE);
                break;
            case R.id.home_screen_edu:
                currentFilter = TYPE_EDU;
                updateFilterIcons(TYPE_EDU);
                toggleFilter(TYPE_EDU);
                break;
            case R.id.home_screen_yewuleixing:
                currentFilter = TYPE_LEIXING;
                updateFilterIcons(TYPE_LEIXING);
                toggleFilter(TYPE_LEIXING);
                break;
            // When online, a click on the empty view runs the "fusang" check instead of reloading
            // the list.
            case R.id.order_empty:
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    retryFuSang();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            // Shows the loading dialog before reloading; onResult hides it when the reply arrives.
            case R.id.view_no_network_reload:
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    loadingDialog.showLoading();
                    loadOrders();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Just passes on to requestFuSang, which reuses the same request object.
     */
    public void retryFuSang() {
        requestFuSang();
    }

    private void updateFilterIcons(String type) {
        if (type.equals(TYPE_LEIXING)) {
            // Any non-time header resets the sort counter, so the next time click starts again at
            // ascending.
            sortState = 0;
            typeIcon.setImageResource(R.drawable.home_shanxuan_xia);
            eduIcon.setImageResource(R.drawable.home_shaixuanshang);
            stateIcon.setImageResource(R.drawable.home_shaixuanshang);
            timeIcon.setImageResource(R.drawable.home_time);
        } else if (type.equals(TYPE_EDU)) {
            sortState = 0;
            eduIcon.setImageResource(R.drawable.home_shanxuan_xia);
            typeIcon.setImageResource(R.drawable.home_shaixuanshang);
            stateIcon.setImageResource(R.drawable.home_shaixuanshang);
            timeIcon.setImageResource(R.drawable.home_time);
        } else if (type.equals(TYPE_STATE)) {
            sortState = 0;
            stateIcon.setImageResource(R.drawable.home_shanxuan_xia);
            eduIcon.setImageResource(R.drawable.home_shaixuanshang);
            typeIcon.setImageResource(R.drawable.home_shaixuanshang);
            timeIcon.setImageResource(R.drawable.home_time);
        } else if (type.equals(TYPE_TIME)) {
            /**
             * 0  无序
             * 1  升序
             * 2  降序
             *
             */

            if (sortState == 0) {
                // The cycle is 0 to 1 (ascending icon), 1 to 2 (descending icon), and 2 back to 0
                // (plain icon); the other three icons are reset at every step.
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

            // Maps the new state to the request value: 1 gives "asc", 2 gives "desc" and 0 gives
            // "".
            if (sortState == 1) {
                sortFilter = "asc";
            } else if (sortState == 2) {
                sortFilter = "desc";
            } else if (sortState == 0) {
                sortFilter = "";
            }

            // Only the time branch reloads here; filter headers reload later, when a grid item is
            // picked.
            loadOrders();
        }
    }

    /**
     * 根据不同需求  开启开关 选择内容
     *
     * @param type
     */
    public void toggleFilter(String type) {
        // Before the first good list reply there is no adapter, so a header click only changes the
        // icons.
        if (null == screenAdapter) {
            return;
        }
        // An open grid is closed whichever header is clicked, so moving from one filter to another
        // takes two clicks.
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
            if (type.equals(TYPE_LEIXING)) {
                screenAdapter.setItems(ywlxScreens);
                screenAdapter.notifyDataSetChanged();
            } else if (type.equals(TYPE_EDU)) {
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

        // The request is cancelled and dropped, so no reply reaches a destroyed fragment through
        // it.
        if (null != orderRequest) {
            orderRequest.cancel();
            orderRequest = null;
        }

        if (!ywlxList.isEmpty()) {
            ywlxList.clear();
        }

        if (!eduList.isEmpty()) {
            eduList.clear();
        }

        if (!stateList.isEmpty()) {
            stateList.clear();
        }

        // Clearing ywlxScreens makes the next good refresh rebuild the filter options from its
        // reply.
        if (!ywlxScreens.isEmpty()) {
            ywlxScreens.clear();
        }

        if (!stateScreens.isEmpty()) {
            stateScreens.clear();
        }

        if (!timeList.isEmpty()) {
            timeList.clear();
        }

        if (null != orderAdapter) {
            orderAdapter = null;
        }
    }

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static FaPaiOrderListFragment3 newInstance() {
        FaPaiOrderListFragment3 fragment = new FaPaiOrderListFragment3();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEventMainThread(OrderEventBusBean bean) {
        // Only an order value of "refresh" reloads the list; null beans and other values are
        // ignored.
        if (null != bean && null != bean.getOrder()) {
            if (bean.getOrder().equals("refresh")) {
                loadOrders();
            }
        }
    }

    /**
     * A LoadingDialog is made only if none exists yet. The automatic load runs only when the tab is
     * visible, its views exist, and no list request has been made yet, so in practice only on
     * first display. refreshListView is null if this runs before onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (isVisibleToUser && isVisible() && null == orderRequest && null != refreshListView) {
            if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    loadingDialog.showLoading();
                    loadOrders();
                } else {
                    // With no network the offline layout appears, and its reload button retries
                    // through onClick.
                    noNetworkLayout.setVisibility(View.VISIBLE);
                }
            } else {
                noNetworkLayout.setVisibility(View.VISIBLE);
            }
        }
        // The superclass is told only after the checks above, which use isVisible rather than the
        // hint being set.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
