/*
 * Shows a pageable, filterable order list. loadOrders copies the current filter fields into one
 * BuyListRequest, and the reply comes back through onResult under the tag "orderList", where the
 * refreshing flag decides whether the page replaces the list or extends it. The first successful
 * reply also fills the option lists behind the shared GridView filter panel. Header taps choose
 * which list the panel shows, and tapping an option updates a filter field and reloads from page
 * one. onResult also handles the "isperfect" and "fusang" replies, which decide between prompting
 * for profile data and opening an order-creation screen.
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
import com.ralveza.caiwoapp.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends Fragment implements View.OnClickListener, ResponseListener {
    private View rootView;
    private PullToRefreshListView orderListView;
    private ListView listView;
    private TextView emptyView;
    private LoadingDialog loadingDialog;
    private TextView typeText;
    private TextView regionText;
    private TextView priceText;
    private LinearLayout screenLayout;
    private LinearLayout filterPanel;
    private RelativeLayout noNetworkLayout;
    private TextView reloadButton;
    private GridView filterGrid;
    private OrderListAdapter orderAdapter;
    private ScreenAdapter filterAdapter;
    private OperatorDialog completeInfoDialog;
    private LinearLayout timeLayout;
    private BuyListRequest orderRequest;
    private ImproveInformationBean infoBean;
    private MemberSelfRequest fusangRequest;

    // 筛选条件
    private String businessTypeId;
    private String statusFilter;      // 业务状态
    /**
     * Key of the chosen education option, which loadOrders sends as the request's end date. It is
     * null until a first choice and "" after the option is deselected.
     */
    private String educationFilter;
    private String timeSort;         // 时间排序：asc-升序，desc-降序，空-默认

    // ImageView
    private ImageView timeArrow;
    private ImageView statusArrow;
    private ImageView eduArrow;
    private ImageView typeArrow;

    /**
     * Step of the time-sort cycle, 0, 1 or 2. Taps on the other three headers reset it to 0 but
     * leave timeSort as it was.
     */
    private int timeSortState = 0;
    private FaPaiOrderListBean orderListBean;
    /**
     * Rows the list adapter shows. A first-page reply replaces this field with the reply's own
     * list, and later pages are appended into that same list.
     */
    private List<FaPaiOrderListBean.DataBeanX.DataBean> orders = new ArrayList();
    private List<FaPaiOrderListBean.DataBeanX.YwlxBean> businessTypes = new ArrayList();  // 业务类型
    private List<FaPaiOrderListBean.DataBeanX.EdBean> educationLevels = new ArrayList();
    private List<FaPaiOrderListBean.DataBeanX.YwztBean> statusList = new ArrayList(); // 业务状态

    /**
     * Display rows for the filter panel, one list per filter, each row marked "yes" or "no". They
     * are rebuilt on a first-page reply only while the type rows are still empty.
     */
    private List<ScreenBean> typeScreens = new ArrayList();
    private List<ScreenBean> eduScreens = new ArrayList();
    private List<ScreenBean> statusScreens = new ArrayList();
    private List<String> timeOptions = new ArrayList();

    /**
     * True makes the next "orderList" reply replace the list; false makes it append as a further
     * page.
     */
    public boolean refreshing = true;
    /**
     * Header tapped last: "leixing", "edu", "state" or "shijian". The grid's item click reads it
     * to know which source list a tapped position indexes.
     */
    private String filterKind = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroyView, so each created view registers exactly once.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_orderpingjia, null);
        loadingDialog = new LoadingDialog(getContext());
        // Must run before the network check below, because both of its branches use views that
        // initViews binds.
        initViews();

        // When NetUtils.hasNetwork(getActivity()) is false no request is sent, and the no-network layout stays
        // until the reload button is tapped.
        if (NetUtils.hasNetwork(getActivity())) {
            // The dialog opened here is closed at the end of onResult, whatever the reply's tag or
            // outcome.
            loadingDialog.showLoading();
            loadOrders();
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }

        typeText.setText("类型");
        regionText.setText("区域");
        priceText.setText("价格");

        return rootView;
    }

    /**
     * 加载订单列表
     */
    public void loadOrders() {
        // One request object is reused for first page, next pages and filter reloads. Its tag
        // "orderList" routes the reply in onResult.
        if (this.orderRequest == null) {
            this.orderRequest = new BuyListRequest(this, "orderList");
        }
        // Processing status is fixed at "0". The other four values copy the current filter fields,
        // which stay null until the user makes a first choice.
        orderRequest.setOrderProcessingStatus("0");
        orderRequest.setEndDate(educationFilter);
        orderRequest.setTime(timeSort);
        orderRequest.setBusinessType(businessTypeId);
        orderRequest.setBusinessStatus(statusFilter);
        // How the result is applied depends on the refreshing flag; every first-page load sets it
        // so the reply replaces the list.
        refreshing = true;
        orderRequest.loadFirstPage();
    }

    /**
     * Binds every view the fragment uses and wires its listeners. All lookups go through rootView,
     * so this must run after inflation.
     */
    public void initViews() {
        this.screenLayout = (LinearLayout) this.rootView.findViewById(R.id.home_screen_layout);
        this.screenLayout.setVisibility(View.GONE);
        this.noNetworkLayout = (RelativeLayout) this.rootView.findViewById(R.id.view_no_network_relayout2);
        this.reloadButton = (TextView) this.rootView.findViewById(R.id.view_no_network_reload);
        this.reloadButton.setOnClickListener(this);
        this.orderListView = (PullToRefreshListView) this.rootView.findViewById(R.id.fragment_order_list);
        this.listView = this.orderListView.getRefreshableView();
        // More rows load by scrolling to the end of the list instead of by a pull-up gesture.
        this.orderListView.setPullLoadEnabled(false);
        this.orderListView.setScrollLoadEnabled(true);
        this.listView.setDivider(null);
        this.listView.setDividerHeight(0);
        this.timeArrow = (ImageView) this.rootView.findViewById(R.id.home_screen_time_img);
        this.statusArrow = (ImageView) this.rootView.findViewById(R.id.home_screen_yewuzhuangtai_img);
        this.eduArrow = (ImageView) this.rootView.findViewById(R.id.home_screen_edu_img);
        this.typeArrow = (ImageView) this.rootView.findViewById(R.id.home_screen_yewuleixing_img);
        this.timeArrow = (ImageView) this.rootView.findViewById(R.id.home_screen_time_img);

        this.typeText = (TextView) this.rootView.findViewById(R.id.home_screen_yewuleixing);
        this.regionText = (TextView) this.rootView.findViewById(R.id.home_screen_yewuzhuangtai);
        this.timeLayout = (LinearLayout) this.rootView.findViewById(R.id.home_screen_time);
        this.priceText = (TextView) this.rootView.findViewById(R.id.home_screen_edu);
        this.filterGrid = (GridView) this.rootView.findViewById(R.id.changeprice_listView);
        this.filterPanel = (LinearLayout) this.rootView.findViewById(R.id.changeprice_listView_layout);
        this.emptyView = (TextView) this.rootView.findViewById(R.id.order_empty);
        this.emptyView.setText("您还没有相关订单");

        typeText.setOnClickListener(this);
        regionText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        priceText.setOnClickListener(this);
        // Tapping the panel's background closes it, through the changeprice_listView_layout case
        // in onClick.
        filterPanel.setOnClickListener(this);
        setRefreshListener();
        setItemClickListener();
    }

    /**
     * Pull-down reloads page one. The pull-up callback clears refreshing before asking the same
     * request for its next page, so onResult appends the reply.
     */
    public void setRefreshListener() {
        this.orderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                loadOrders();
                // The pull-down indicator closes right away instead of waiting for the reply.
                // setLoadFinished closes it again when the reply arrives.
                orderListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = false;
                // orderRequest is null only before the first load or after onDestroy, and then the
                // pull-up does nothing.
                if (orderRequest != null) {
                    orderRequest.loadNextPage();
                }
            }
        });
    }

    /**
     * Opens the detail screen for the tapped row and passes the row's id as the string extra
     * "orderId". The position indexes orders, which is the list the adapter was last given.
     */
    public void setItemClickListener() {
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetUtils.hasNetwork(getActivity())) {
                    // Clears the shared creation record id before leaving, as the create-order
                    // paths in onResult also do.
                    MyApplication.createOrderRecordId = "";
                    Intent orderIntent = new Intent(getActivity(), ChangeOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", String.valueOf(orders.get(position).getId()));
                    orderIntent.putExtras(bundle);
                    startActivityForResult(orderIntent, MyApplication.designHeight);
                    return;
                }
                ToastUtil.toastShortMessage("网络连接异常");
            }
        });
    }

    /**
     * Routes each reply by the tag its request was built with. Every path, including an unknown
     * tag, ends by hiding the loading dialog.
     */
    @Override
    public void onResult(String result, String tag) {
        if (tag.equals("orderList")) {
            // Any reply on this tag means the server answered, so the no-network layout is hidden
            // even if parsing then fails.
            this.noNetworkLayout.setVisibility(View.GONE);
            this.orderListBean = JsonUtils.fromJson(result, FaPaiOrderListBean.class);
            // A null parse result or a code other than "1" goes to the failure branches further
            // down.
            if (this.orderListBean != null && this.orderListBean.getCode().equals("1")) {
                // A page with fewer than 10 rows counts as the last one. For example, 7 rows calls
                // setHasMoreData(false), while 10 rows calls it with true, so scrolling asks for
                // one more page.
                if (this.orderListBean.getData().getData() == null || this.orderListBean.getData().getData().size() < 10) {
                    setLoadFinished(false);
                } else {
                    setLoadFinished(true);
                }
                if (this.refreshing) {
                    // Because this only runs while the type rows are empty, normally only the
                    // first successful first-page reply fills the options, and later refreshes
                    // keep the user's current selections.
                    if (this.typeScreens.isEmpty()) {
                        this.typeScreens.clear();
                        this.eduScreens.clear();
                        this.statusScreens.clear();
                        businessTypes = this.orderListBean.getData().getYwlx();
                        educationLevels = this.orderListBean.getData().getEd();
                        statusList = this.orderListBean.getData().getYwzt();
                        timeOptions = this.orderListBean.getData().getTime();

                        // Each option becomes an unselected ScreenBean labelled with the type's
                        // name, or with the value for the other two lists. Panel positions
                        // therefore match positions in the source lists.
                        for (int i = 0; i < this.businessTypes.size(); i++) {
                            ScreenBean sb = new ScreenBean();
                            sb.setIsselect("no");
                            sb.setString(this.businessTypes.get(i).getName());
                            this.typeScreens.add(sb);
                        }
                        for (int i = 0; i < this.educationLevels.size(); i++) {
                            ScreenBean sb2 = new ScreenBean();
                            sb2.setIsselect("no");
                            sb2.setString(this.educationLevels.get(i).getValue());
                            this.eduScreens.add(sb2);
                        }
                        for (int i = 0; i < this.statusList.size(); i++) {
                            ScreenBean sb3 = new ScreenBean();
                            sb3.setIsselect("no");
                            sb3.setString(this.statusList.get(i).getValue());
                            this.statusScreens.add(sb3);
                        }
                    }

                    // The grid adapter starts on the type rows, and toggleFilterPanel later swaps
                    // its items for each header. setFilterItemClick is attached only once,
                    // together with the adapter.
                    if (this.filterAdapter == null) {
                        this.filterAdapter = new ScreenAdapter(this.typeScreens);
                        this.filterGrid.setAdapter(this.filterAdapter);
                        setFilterItemClick();
                    }

                    // A first page with no rows hides the list and shows the empty text, while
                    // orders keeps its earlier rows.
                    if (this.orderListBean.getData().getData() == null || this.orderListBean.getData().getData().isEmpty()) {
                        this.emptyView.setVisibility(View.VISIBLE);
                        this.listView.setVisibility(View.GONE);
                        this.orderListView.setVisibility(View.GONE);
                    } else {
                        this.emptyView.setVisibility(View.GONE);
                        this.listView.setVisibility(View.VISIBLE);
                        this.orderListView.setVisibility(View.VISIBLE);
                        // The reply's list itself becomes orders, so later pages are appended into
                        // it.
                        this.orders = this.orderListBean.getData().getData();
                        if (this.orderAdapter == null) {
                            this.orderAdapter = new OrderListAdapter(this.orders, getContext());
                            this.listView.setAdapter(this.orderAdapter);
                        } else {
                            this.orderAdapter.setOrders(this.orders);
                            this.orderAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Appends a later page: its rows are added to orders, and the adapter built by
                    // the first non-empty page is given the list again and redrawn.
                    if (this.orderListBean.getData().getData() != null) {
                        this.orders.addAll(this.orderListBean.getData().getData());
                    }
                    this.orderAdapter.setOrders(this.orders);
                    this.orderAdapter.notifyDataSetChanged();
                }
            } else if (this.refreshing) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.GONE);
                this.orderListView.setVisibility(View.GONE);
            } else {
                setLoadFinished(false);
            }
        } else if (tag.equals("isperfect")) {
            // Checks the profile in order. A bad reply only shows a toast, state 0 opens the
            // prompt dialog, position unit "A1" or "F" first checks the member list through
            // requestFusang, and every other user goes straight to order creation when online.
            this.infoBean = JsonUtils.fromJson(result, ImproveInformationBean.class);
            if (this.infoBean == null || !this.infoBean.getCode().equals("1")) {
                ToastUtil.toastLongMessage("请完善您的个人信息");
            } else if (this.infoBean.getData().getState() == 0) {
                showCompleteInfoDialog();
            } else if (SpUtils.getInstance(getContext()).getPositionUnit().equals("A1") || SpUtils.getInstance(getContext()).getPositionUnit().equals("F")) {
                requestFusang();
            } else if (NetUtils.hasNetwork(getActivity())) {
                MyApplication.createOrderRecordId = "";
                // Section id "8" opens CreateFaPaiOrderActivity, and any other section opens
                // IntentionalOrderActivity.
                if (SpUtils.getInstance(getActivity()).getSection_id().equals("8")) {
                    startActivity(new Intent(getActivity(), CreateFaPaiOrderActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), IntentionalOrderActivity.class));
                }
            } else {
                ToastUtil.toastShortMessage("网络连接异常");
            }
        } else if (tag.equals("fusang")) {
            // Order creation needs at least one entry in the member list. A failed reply and an
            // empty list give the same toast.
            FuSangBean fuSangBean = JsonUtils.fromJson(result, FuSangBean.class);
            if (fuSangBean == null || !fuSangBean.getCode().equals("1")) {
                ToastUtil.toastShortMessage("您邀请好友后才可创建订单");
            } else if (fuSangBean.getData() == null || fuSangBean.getData().size() <= 0) {
                ToastUtil.toastShortMessage("您邀请好友后才可创建订单");
            } else if (NetUtils.hasNetwork(getActivity())) {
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
        loadingDialog.hideLoading();
    }

    /**
     * Reuses one MemberSelfRequest tagged "fusang", so its reply lands in the "fusang" branch of
     * onResult.
     */
    public void requestFusang() {
        if (this.fusangRequest == null) {
            this.fusangRequest = new MemberSelfRequest(this, "fusang");
        }
        this.fusangRequest.execute();
    }

    /**
     * Builds the dialog once and reconfigures it on each call. The confirm listener is replaced
     * every time, and it opens the profile screen with request code 309 only when a network is
     * present.
     */
    private void showCompleteInfoDialog() {
        if (completeInfoDialog == null) {
            this.completeInfoDialog = new OperatorDialog(getActivity(), false);
        }
        completeInfoDialog.setCancelable(true);
        completeInfoDialog.setCanceledOnTouchOutside(true);
        completeInfoDialog.setTitleText("温馨提示");
        completeInfoDialog.setConfirmText("去完善");
        completeInfoDialog.setContentText("亲爱的才主,请先完善个人信息");
        completeInfoDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                if (NetUtils.hasNetwork(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), WanShanXinXiActivity.class), 309);
                    return;
                }
                ToastUtil.toastShortMessage("网络连接异常");
            }
        });
        completeInfoDialog.showFixedSize(Gravity.CENTER);
        completeInfoDialog.show();
    }

    /**
     * Closes both refresh indicators and passes the flag straight to setHasMoreData, so true lets
     * the list ask for another page.
     */
    private void setLoadFinished(boolean loadFinished) {
        this.orderListView.onPullDownRefreshComplete();
        this.orderListView.onPullUpRefreshComplete();
        this.orderListView.setHasMoreData(loadFinished);
    }

    /**
     * Applies a tap in the filter panel. The position indexes the source list named by filterKind,
     * its id or key becomes the filter value, and the rows are re-marked so that at most the
     * tapped one stays "yes".
     */
    public void setFilterItemClick() {
        this.filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The panel closes before the new filter is applied.
                filterPanel.setVisibility(View.GONE);

                // 类型筛选
                if (filterKind.equals("leixing")) {
                    // Tapping a selected option clears it. With type A already "yes", tapping A
                    // sets businessTypeId to "" and marks A "no". Tapping B instead keeps B's id,
                    // marks B "yes" and marks every other row "no".
                    businessTypeId = String.valueOf(businessTypes.get(position).getId());
                    for (int i = 0; i < typeScreens.size(); i++) {
                        // Rows are matched by display text, not by position, so every row that
                        // shares the tapped name toggles together.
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
                }
                else if (filterKind.equals("edu")) {
                    // Uses the same toggle as the type branch, storing the option's key and
                    // matching rows on its value text.
                    educationFilter = String.valueOf(educationLevels.get(position).getKey());
                    for (int i = 0; i < eduScreens.size(); i++) {
                        if (eduScreens.get(i).getString().equals(educationLevels.get(position).getValue())) {
                            if (eduScreens.get(i).getIsselect().equals("no")) {
                                eduScreens.get(i).setIsselect("yes");
                            } else {
                                educationFilter = "";
                                eduScreens.get(i).setIsselect("no");
                            }
                        } else {
                            eduScreens.get(i).setIsselect("no");
                        }
                    }
                }
                // 业务状态筛选
                else if (filterKind.equals("state")) {
                    // Works like the education branch, but for the status list and statusFilter.
                    statusFilter = String.valueOf(statusList.get(position).getKey());
                    for (int i = 0; i < statusScreens.size(); i++) {
                        if (statusScreens.get(i).getString().equals(statusList.get(position).getValue())) {
                            if (statusScreens.get(i).getIsselect().equals("no")) {
                                statusScreens.get(i).setIsselect("yes");
                            } else {
                                statusScreens.get(i).setIsselect("no");
                                statusFilter = "";
                            }
                        } else {
                            statusScreens.get(i).setIsselect("no");
                        }
                    }
                } else if (filterKind.equals("shijian")) {
                }

                // Every panel tap reloads page one, even when the tap only cleared a selection.
                loadingDialog.showLoading();
                loadOrders();
            }
        });
    }

    /**
     * Each header tap sets filterKind before calling updateScreenIcons and toggleFilterPanel,
     * because the grid's click handler reads it later.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeprice_listView_layout:
                filterPanel.setVisibility(View.GONE);
                break;
            case R.id.home_screen_edu:
                filterKind = "edu";
                updateScreenIcons("edu");
                toggleFilterPanel("edu");
                break;
            case R.id.home_screen_time:
                // The time header has no panel, so updateScreenIcons advances the sort and reloads
                // by itself.
                filterKind = "shijian";
                updateScreenIcons("shijian");
                break;
            case R.id.home_screen_yewuleixing:
                filterKind = "leixing";
                updateScreenIcons("leixing");
                toggleFilterPanel("leixing");
                break;
            case R.id.home_screen_yewuzhuangtai:
                filterKind = "state";
                updateScreenIcons("state");
                toggleFilterPanel("state");
                break;
            case R.id.view_no_network_reload:
                if (NetUtils.hasNetwork(getActivity())) {
                    loadingDialog.showLoading();
                    loadOrders();
                    // The early return skips the toast, so only an offline tap reaches it.
                    return;
                }
                ToastUtil.toastShortMessage("网络连接异常");
                break;
        }
    }

    /**
     * 更新筛选图标
     */
    private void updateScreenIcons(String kind) {
        if (kind.equals("leixing")) {
            timeSortState = 0;
            typeArrow.setImageResource(R.drawable.home_shanxuan_xia);
            eduArrow.setImageResource(R.drawable.home_shaixuanshang);
            statusArrow.setImageResource(R.drawable.home_shaixuanshang);
            timeArrow.setImageResource(R.drawable.home_time);
        } else if (kind.equals("edu")) {
            timeSortState = 0;
            eduArrow.setImageResource(R.drawable.home_shanxuan_xia);
            typeArrow.setImageResource(R.drawable.home_shaixuanshang);
            statusArrow.setImageResource(R.drawable.home_shaixuanshang);
            timeArrow.setImageResource(R.drawable.home_time);
        } else if (kind.equals("state")) {
            timeSortState = 0;
            statusArrow.setImageResource(R.drawable.home_shanxuan_xia);
            eduArrow.setImageResource(R.drawable.home_shaixuanshang);
            typeArrow.setImageResource(R.drawable.home_shaixuanshang);
            timeArrow.setImageResource(R.drawable.home_time);
        } else if (kind.equals("shijian")) {
            // 时间排序循环：默认 -> 升序 -> 降序 -> 默认
            if (timeSortState == 0) {
                timeSortState++;
                timeArrow.setImageResource(R.drawable.home_shijian_shang);
                statusArrow.setImageResource(R.drawable.home_shaixuanshang);
                eduArrow.setImageResource(R.drawable.home_shaixuanshang);
                typeArrow.setImageResource(R.drawable.home_shaixuanshang);
            } else if (timeSortState == 1) {
                timeSortState++;
                timeArrow.setImageResource(R.drawable.home_shijian_xia);
                statusArrow.setImageResource(R.drawable.home_shaixuanshang);
                eduArrow.setImageResource(R.drawable.home_shaixuanshang);
                typeArrow.setImageResource(R.drawable.home_shaixuanshang);
            } else {
                timeSortState = 0;
                timeArrow.setImageResource(R.drawable.home_time);
                statusArrow.setImageResource(R.drawable.home_shaixuanshang);
                eduArrow.setImageResource(R.drawable.home_shaixuanshang);
                typeArrow.setImageResource(R.drawable.home_shaixuanshang);
            }

            // Maps the new step to the request value: 1 gives "asc", 2 gives "desc", and 0 gives
            // "" for the default order. For example, three taps starting from 0 send asc, desc and
            // then "", each with its own reload.
            if (timeSortState == 1) {
                timeSort = "asc";      // 升序
            } else if (timeSortState == 2) {
                timeSort = "desc";     // 降序
            } else if (timeSortState == 0) {
                timeSort = "";           // 默认
            }

            loadingDialog.showLoading();
            loadOrders();
        }
    }

    /**
     * An open panel is closed whatever mode is passed. Tapping a second header while the panel is
     * open only closes it, and a further tap opens it with that header's rows.
     */
    public void toggleFilterPanel(String mode) {
        if (filterPanel.getVisibility() == View.VISIBLE) {
            filterPanel.setVisibility(View.GONE);
            return;
        }
        // Before the first successful load there is no adapter, so the panel stays hidden.
        if (filterAdapter == null) {
            return;
        }

        filterPanel.setVisibility(View.VISIBLE);
        if (mode.equals("leixing")) {
            filterAdapter.setItems(typeScreens);
            filterAdapter.notifyDataSetChanged();
        } else if (mode.equals("edu")) {
            filterAdapter.setItems(eduScreens);
            filterAdapter.notifyDataSetChanged();
        } else {
            filterAdapter.setItems(statusScreens);
            filterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in onCreateView, since a recreated view registers again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending list request and drops it, so a later loadOrders call would build a
        // new one.
        if (this.orderRequest != null) {
            this.orderRequest.cancel();
            this.orderRequest = null;
        }
        if (!businessTypes.isEmpty()) {
            businessTypes.clear();
        }
        if (!educationLevels.isEmpty()) {
            educationLevels.clear();
        }
        if (!statusList.isEmpty()) {
            businessTypes.clear();
        }
        if (!typeScreens.isEmpty()) {
            businessTypes.clear();
        }
        if (!statusScreens.isEmpty()) {
            businessTypes.clear();
        }
        if (!timeOptions.isEmpty()) {
            businessTypes.clear();
        }
        if (this.orderAdapter != null) {
            this.orderAdapter = null;
        }
        // Hides any dialog still showing before dropping the reference.
        if (this.loadingDialog != null) {
            this.loadingDialog.hideLoading();
            this.loadingDialog = null;
        }
    }

    /**
     * The arguments bundle is empty, and this class never reads its arguments.
     */
    public static OrderListFragment newInstance() {
        Bundle args = new Bundle();
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEventMainThread(OrderEventBusBean orderEventBusBean) {
        if (orderEventBusBean != null && orderEventBusBean.getOrder() != null) {
            orderEventBusBean.getOrder().equals("refresh");
        }
    }
}
