/*
 * Shows a paged order list that can be filtered by type, price (edu) and state, and sorted by
 * time; results come back through onResult, keyed by request tag. Once the fragment becomes
 * visible, setUserVisibleHint makes loadingDialog and starts the first load. loadOrders copies the
 * four filter fields into the shared BuyListRequest and asks for page one. The refreshing flag
 * tells onResult whether to replace the list or append a page. The first successful refresh builds
 * the filter options and the one grid adapter shared by all three filter headers. The "isperfect"
 * and "fusang" responses form a second chain: it checks the profile, then an invite-related list,
 * before opening an order-creation screen.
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
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.housechange.order.adapter.OrderListAdapter;
import com.ralveza.caiwoapp.housechange.request.BuyListRequest;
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
 * Acts as its own click listener and as the ResponseListener handed to both requests, so every
 * network reply for this screen lands in onResult and is routed by its tag string.
 */
public class ChangeOrderListFragment extends Fragment implements View.OnClickListener, ResponseListener {

    /**
     * Inflated in onCreateView; initViews looks up every view from it, so it must be set first.
     */
    private View rootView;

    /**
     * Shown only when the first visible load finds no network; any "orderList" response hides it
     * again.
     */
    private RelativeLayout noNetworkLayout;

    private TextView reloadText;

    /**
     * The pull-to-refresh wrapper; listView below is the ListView inside it, which carries the
     * adapter and item clicks.
     */
    private PullToRefreshListView orderListView;

    private ListView listView;

    private TextView emptyText;

    /**
     * Created lazily by loadOrders. While it is null, setUserVisibleHint treats the list as never
     * loaded; onDestroy cancels it and sets it back to null.
     */
    private BuyListRequest orderRequest;

    private FaPaiOrderListBean orderListBean;

    private OrderListAdapter orderAdapter;

    /**
     * Backs orderAdapter and is indexed by list position on item click. A refresh swaps in the
     * response's own list, and a later page is appended to that same list.
     */
    private List<FaPaiOrderListBean.DataBeanX.DataBean> orders = new ArrayList<FaPaiOrderListBean.DataBeanX.DataBean>();

    /**
     * Replaced with a new instance on every visibility hint. onResult and the filter and sort taps
     * call it without a null check.
     */
    private LoadingDialog loadingDialog;

    private ImageView timeArrow;

    private TextView typeText;

    private TextView stateText;

    private TextView eduText;

    private ImageView typeArrow;

    private ImageView stateArrow;

    private ImageView eduArrow;

    /**
     * One grid for all three filter kinds; toggleFilterPanel swaps which ScreenBean list its
     * adapter shows.
     */
    private GridView filterGrid;

    /**
     * Wraps the grid. A tap on this layout itself (outside a grid cell) closes the panel through
     * onClick.
     */
    private LinearLayout filterPanelLayout;
    private ImproveInformationBean improveInfo;
    private LinearLayout screenLayout;

    /**
     * Server option lists. The entry at index i matches the ScreenBean at index i in the paired
     * screen list, and a grid tap's index is used to read the id or key from here.
     */
    private List<FaPaiOrderListBean.DataBeanX.YwlxBean> typeItems = new ArrayList<FaPaiOrderListBean.DataBeanX.YwlxBean>();//类型的集合

    private List<FaPaiOrderListBean.DataBeanX.EdBean> eduItems = new ArrayList<FaPaiOrderListBean.DataBeanX.EdBean>();//价格的集合

    private List<FaPaiOrderListBean.DataBeanX.YwztBean> stateItems = new ArrayList<FaPaiOrderListBean.DataBeanX.YwztBean>();//状态的集合

    /**
     * Per-option label plus "yes"/"no" selection flag. While typeScreens is non-empty, later
     * refreshes do not rebuild any of the three lists, so selections survive reloads.
     */
    private List<ScreenBean> typeScreens = new ArrayList<ScreenBean>(); // Strings displayed in filter panel
    private List<ScreenBean> eduScreens = new ArrayList<ScreenBean>();
    private List<ScreenBean> stateScreens = new ArrayList<ScreenBean>();
    private List<String> timeItems = new ArrayList<String>(); // 时间的集合

    /**
     * Created on the first successful refresh. toggleFilterPanel calls it without a null check, so
     * it must exist before any filter header is opened.
     */
    private ScreenAdapter screenAdapter; // Adapter of the filter panel grid

    /**
     * True makes the next "orderList" response replace the list; false makes it append. Only a
     * pull-up sets it to false, and every filter, sort, reload and pull-down sets it back to true.
     */
    public boolean refreshing = true; // Whether the list view is under refreshing
    /**
     * Id of the chosen type option, "" after deselecting, or null before any choice; it is sent
     * through setBusinessType.
     */
    private String typeFilter;

    /**
     * Key of the chosen price option, sent through setEndDate; "" after deselecting.
     */
    private String eduFilter;

    /**
     * Key of the chosen state option, sent through setBusinessStatus; "" after deselecting.
     */
    private String stateFilter;

    /**
     * "asc", "desc" or "" depending on sortState; sent through setTime on every load.
     */
    private String timeSort;

    /**
     * Cycles 0 → 1 → 2 → 0 on each time tap. Tapping another header resets it to 0 without
     * touching timeSort, so the next time tap starts again at "asc".
     */
    private int sortState = 0;  // 初始化时间的排列方式
    /**
     * Set by each header tap before the panel opens, so the grid click handler knows which option
     * and screen lists the tapped index belongs to.
     */
    private String screenType = ""; // Current order filter type
    /**
     * Created on first need and reused; its texts and confirm listener are set again on every
     * show.
     */
    private OperatorDialog improveDialog; //完善信息的弹窗

    /**
     * Created on first need with tag "fusang"; its reply is handled in the "fusang" branch of
     * onResult.
     */
    private MemberSelfRequest fuSangRequest;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so the subscription follows the
        // view's lifetime, not the fragment's.
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_orderpingjia, null);
        // Must run before the three setText calls below, because initViews is what assigns
        // typeText, stateText and eduText.
        initViews();
        screenLayout = (LinearLayout) rootView.findViewById(R.id.home_screen_layout);
        screenLayout.setVisibility(View.GONE); // Hide this tab when coming in this page
        typeText.setText("类型");
        stateText.setText("区域");
        eduText.setText("价格");
        return rootView;
    }

    /**
     * 加载换房订单列表
     */
    public void loadOrders() {
        // The request is created once with tag "orderList"; that tag is what sends its replies to
        // the list branch of onResult.
        if (orderRequest == null) {
            orderRequest = new BuyListRequest(this, "orderList");
        }
        // A fixed status value that goes with every list request, whatever the filters are.
        orderRequest.setOrderProcessingStatus("6");
        // All filters are copied in on each call, so the first page always reflects the current
        // selections. Fields still null are passed as null, and deselected ones as "".
        orderRequest.setEndDate(eduFilter);//价格
        orderRequest.setTime(timeSort);//时间
        orderRequest.setBusinessType(typeFilter);//类型
        orderRequest.setBusinessStatus(stateFilter);//状态
        orderRequest.loadFirstPage();
    }

    /**
     * 初始化
     */
    public void initViews() {
        // Needs rootView to be inflated already. It also assigns timeLayout, which is declared
        // further down the class.
        noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.view_no_network_relayout2);
        reloadText = (TextView) rootView.findViewById(R.id.view_no_network_reload);
        reloadText.setOnClickListener(this);

        orderListView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_order_list);
        listView = orderListView.getRefreshableView();
        // Pull-up gestures are switched off and scroll loading is switched on; next pages are
        // fetched in onPullUpToRefresh.
        orderListView.setPullLoadEnabled(false);
        orderListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        timeArrow = (ImageView) rootView.findViewById(R.id.home_screen_time_img); // Arrow after word time.
        stateArrow = (ImageView) rootView.findViewById(R.id.home_screen_yewuzhuangtai_img);  // Arrow after word order state
        eduArrow = (ImageView) rootView.findViewById(R.id.home_screen_edu_img);  // Arrow after word order edu
        typeArrow = (ImageView) rootView.findViewById(R.id.home_screen_yewuleixing_img);  // Arrow after word order type

        timeArrow = (ImageView) rootView.findViewById(R.id.home_screen_time_img);
        typeText = (TextView) rootView.findViewById(R.id.home_screen_yewuleixing);
        stateText = (TextView) rootView.findViewById(R.id.home_screen_yewuzhuangtai);
        // Listens on the whole time layout rather than a text view, so onClick matches it by the
        // layout id home_screen_time.
        timeLayout = (LinearLayout) rootView.findViewById(R.id.home_screen_time);//时间布局
        eduText = (TextView) rootView.findViewById(R.id.home_screen_edu);
        filterGrid = (GridView) rootView.findViewById(R.id.changeprice_listView);//显示下来的View
        filterPanelLayout = (LinearLayout) rootView.findViewById(R.id.changeprice_listView_layout);//筛选的弹出框
        emptyText = (TextView) rootView.findViewById(R.id.order_empty);
        emptyText.setText("您还没有相关订单");

        typeText.setOnClickListener(this);
        stateText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        eduText.setOnClickListener(this);
        filterPanelLayout.setOnClickListener(this);

        // Both listeners are attached only after listView and orderListView have been found above.
        setRefreshListener();
        setItemClickListener();
    }


    /**
     * 监听刷新和加载更多
     */
    public void setRefreshListener() {
        // The two callbacks set refreshing before any request, and that flag decides in onResult
        // whether the response replaces the list or is appended.
        orderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                // 刷新
                loadOrders();
                // Closes the pull-down indicator as soon as the request is sent, not when it
                // returns; finishLoading closes it again when the response arrives.
                orderListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = false;
                // 加载更多
                if (orderRequest != null) {
                    orderRequest.loadNextPage();
                }
            }
        });
    }


    /**
     * 设置item的点击事件
     */
    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                if (NetUtils.hasNetwork(getActivity())) {
                    MyApplication.cachedTextS = "";
                    Intent intent = new Intent(getActivity(), ChangeOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen gets the order id as a String extra under "orderId".
                    bundle.putString("orderId", String.valueOf(orders.get(pos).getId()));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, MyApplication.designHeight);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }


    /**
     * 网络请求回调接口
     */
    @Override
    public void onResult(String result, String tag) {
        // Dispatches on the tag each request was built with. After every branch, including an
        // unknown tag, loadingDialog is hidden at the end.
        if (tag.equals("orderList")){
            // A list reply of any kind means the network worked, so the no-network layout is
            // hidden even if the reply failed.
            noNetworkLayout.setVisibility(View.GONE);
            orderListBean = JsonUtils.fromJson(result, FaPaiOrderListBean.class);
            if (orderListBean != null && orderListBean.getCode().equals("1")) {
                // Pages are treated as full at 10 items. For example, 7 items (or null) sets
                // hasMoreData to false, while exactly 10 sets it to true, so one more page may
                // then come back empty.
                if (orderListBean.getData().getData() == null || orderListBean.getData().getData().size() < 10) {
                    finishLoading(false);
                } else {
                    finishLoading(true);
                }
                if (refreshing) {
                    // Runs only on the first successful refresh; after that typeScreens is
                    // non-empty and later refreshes leave the options and their "yes"/"no" states
                    // alone.
                    if (typeScreens.isEmpty()) {
                        // 清空推荐列表的筛选项
                        typeScreens.clear();
                        eduScreens.clear();
                        stateScreens.clear();
                        // The item lists are replaced by the server's lists, and each screen list
                        // is built in the same order, keeping index i matched on both sides.
                        this.typeItems = orderListBean.getData().getYwlx();//类型的集合
                        eduItems =  orderListBean.getData().getEd();//价格的集合
                        stateItems  =  orderListBean.getData().getYwzt();//状态的集合
                        timeItems = orderListBean.getData().getTime();

                        for (int i = 0; i < typeItems.size(); i++) {
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(typeItems.get(i).getName());
                            typeScreens.add(screenBean);
                        }
                        for (int i = 0; i < eduItems.size(); i++) {
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            // Type options show getName, while price and state options show
                            // getValue; the grid click handler compares against these same fields.
                            screenBean.setString(eduItems.get(i).getValue());
                            eduScreens.add(screenBean);
                        }
                        for (int i = 0; i < stateItems.size(); i++) {
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(stateItems.get(i).getValue());
                            stateScreens.add(screenBean);
                        }
                    }
                    // Created once, showing the type options, and the grid click listener is
                    // attached with it. After that, toggleFilterPanel only swaps the list it
                    // shows.
                    if (screenAdapter == null) {
                        screenAdapter = new ScreenAdapter(typeScreens);
                        filterGrid.setAdapter(screenAdapter);
                        setFilterClickListener();
                    }

                    // An empty or missing first page hides both list views and shows the
                    // empty-orders text.
                    if (orderListBean.getData().getData() == null || orderListBean.getData().getData().isEmpty()) {
                        emptyText.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        orderListView.setVisibility(View.GONE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.VISIBLE);
                        // orders now points at the response's list, so later page appends add to
                        // that list.
                        orders = orderListBean.getData().getData();
                        if (orderAdapter == null) {
                            orderAdapter = new OrderListAdapter(orders, getContext());
                            listView.setAdapter(orderAdapter);
                        } else {
                            orderAdapter.setOrders(orders);
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (orderListBean.getData().getData() != null) {
                        // A page with null data adds nothing, but the adapter is still given the
                        // combined list and redrawn.
                        orders.addAll(orderListBean.getData().getData());
                    }
                    orderAdapter.setOrders(orders);
                    orderAdapter.notifyDataSetChanged();
                }
            } else {
                // A failed refresh shows the empty state, while a failed page only stops paging
                // and keeps the items already shown.
                if (refreshing) {
                    emptyText.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    orderListView.setVisibility(View.GONE);
                } else {
                    finishLoading(false);
                }
            }
        }else if (tag.equals("isperfect")){

            improveInfo = JsonUtils.fromJson(result, ImproveInformationBean.class);
            if (improveInfo != null && improveInfo.getCode().equals("1")) {
                // A state of 0 stops the flow at the complete-profile dialog; any other state
                // continues to order creation.
                if (improveInfo.getData().getState() == 0) {
                    showPerfectInfoDialog();
                } else {
                    // For these two stored position units, one more "fusang" request must come
                    // back non-empty before an order can be created; other units go straight on.
                    if (SpUtils.getInstance(getContext()).getPositionUnit().equals("A1") || SpUtils.getInstance(getContext()).getPositionUnit().equals("F")) {
                        requestFuSang();
                    } else {
                        if (NetUtils.hasNetwork(getActivity())) {
                            MyApplication.cachedTextS = "";
                            // The stored section id picks which of the two creation screens opens.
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
            FuSangBean bean = JsonUtils.fromJson(result, FuSangBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                // An empty or missing data list gets the same invite toast as a failed reply.
                if (bean.getData() != null && bean.getData().size() > 0) {
                    if (NetUtils.hasNetwork(getActivity())) {
                        MyApplication.cachedTextS = "";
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
        // Runs for every tag, so loadingDialog must already exist when any response arrives;
        // setUserVisibleHint makes sure of that.
        loadingDialog.hideLoading();

    }

    /**
     * Reuses one request; its reply goes to the "fusang" branch of onResult.
     */
    public void requestFuSang() {
        if (fuSangRequest == null) {
            fuSangRequest = new MemberSelfRequest(this, "fusang");
        }
        fuSangRequest.execute();
    }


    /**
     * Reused dialog; title, texts and confirm listener are set again on each call, so the latest
     * listener is the one used.
     */
    private void showPerfectInfoDialog() {
        if (improveDialog == null) {
            improveDialog = new OperatorDialog(getActivity(), false);
        }
        improveDialog.setCancelable(true);
        improveDialog.setCanceledOnTouchOutside(true);
        improveDialog.setTitleText("温馨提示");
        improveDialog.setConfirmText("去完善");
        improveDialog.setContentText("亲爱的才主,请先完善个人信息");
        improveDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                if (NetUtils.hasNetwork(getActivity())) {
                    // 309 is the request code for the profile screen's result; with no network,
                    // only a toast is shown.
                    startActivityForResult(new Intent(getActivity(), WanShanXinXiActivity.class), 309);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }

            }
        });
        improveDialog.showFixedSize(Gravity.CENTER);
        improveDialog.show();
    }




    // -------------------- Method about UI --------------------

    /**
     * 控制列表的刷新和加载更多
     *
     * @param isHasMore
     */
    private void finishLoading(boolean isHasMore) {
        // Closes both indicators whichever gesture started the load, then sets whether scroll
        // loading may ask for another page.
        orderListView.onPullDownRefreshComplete();
        orderListView.onPullUpRefreshComplete();
        orderListView.setHasMoreData(isHasMore);
    }

    /**
     * 点击筛选通知栏的监听事件
     */
    public void setFilterClickListener() {
        // Attached once, when the adapter is created. index is a position in whichever list
        // toggleFilterPanel showed for the same screenType.
        filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> listView, View view,
                                    final int index, long id) {
                //如果是列表选着了，就把列表隐藏，如果是再筛选，就借口的数据
                filterPanelLayout.setVisibility(View.GONE);

                // Single choice per kind: the matching option flips, every other option becomes
                // "no", and flipping off clears the filter to "". For example, tapping type index
                // 2 with id 15 sets typeFilter to "15" and marks it "yes"; tapping it again sets
                // "" and "no".
                if (screenType.equals("leixing")) { // 类型筛选项
                    typeFilter = String.valueOf(typeItems.get(index).getId());
                    for (int i = 0; i < typeScreens.size(); i++) {
                        // Matching is by label text, so two options with the same label would
                        // change state together.
                        if (typeScreens.get(i).getString().equals(typeItems.get(index).getName())) {
                            // 如果列表中已有被点击筛选项，再点击则取消选中
                            if (typeScreens.get(i).getIsselect().equals("yes")) {
                                typeFilter = "";
                                typeScreens.get(i).setIsselect("no");
                            } else {    // 如果列表中没有被点击的项，那么将它加入选中列表
                                typeScreens.get(i).setIsselect("yes");
                            }
                        } else {
                            typeScreens.get(i).setIsselect("no");
                        }
                    }
                } else if (screenType.equals("edu")) { // 价格筛选项
                    eduFilter = String.valueOf(eduItems.get(index).getKey());
                    for (int i = 0; i < eduScreens.size(); i++) {
                        if (eduScreens.get(i).getString().equals(eduItems.get(index).getValue())) {
                            // 如果列表中没有被点击的项，那么将它加入选中列表
                            if (eduScreens.get(i).getIsselect().equals("no")) {
                                eduScreens.get(i).setIsselect("yes");
                            } else {    // 如果列表中已有被点击筛选项，再点击则取消选中
                                eduFilter = "";
                                eduScreens.get(i).setIsselect("no");
                            }
                        } else {
                            eduScreens.get(i).setIsselect("no");
                        }
                    }

                } else if (screenType.equals("state")) { // 区域筛选项
                    stateFilter = String.valueOf(stateItems.get(index).getKey());
                    for (int i = 0; i < stateScreens.size(); i++) {
                        if (stateScreens.get(i).getString().equals(stateItems.get(index).getValue())) {
                            // 如果列表中没有被点击的项，那么将它加入选中列表
                            if (stateScreens.get(i).getIsselect().equals("no")) {
                                stateScreens.get(i).setIsselect("yes");
                            } else {    // 如果列表中已有被点击筛选项，再点击则取消选中
                                stateScreens.get(i).setIsselect("no");
                                stateFilter = "";
                            }
                        } else {
                            stateScreens.get(i).setIsselect("no");
                        }
                    }
                } else if (screenType.equals("shijian")) {
                }
                // Any filter choice reloads from page one with the loading dialog shown; the panel
                // was already closed above.
                refreshing = true;
                loadingDialog.showLoading();
                loadOrders();
            }
        });
    }

    // -------------------- Function of filtering date --------------------


    private LinearLayout timeLayout;

    @Override
    public void onClick(View view) {
        // Each filter header sets screenType before the panel opens, so a later grid tap reads the
        // right lists.
        switch (view.getId()) {
            case R.id.view_no_network_reload: // Reload button (cannot see order page)
                if (NetUtils.hasNetwork(getActivity())) {
                    loadingDialog.showLoading();
                    loadOrders();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.home_screen_yewuleixing: // 点击按钮[类型]
                screenType = "leixing";
                updateFilterIcons("leixing");
                toggleFilterPanel("leixing");
                break;
            case R.id.home_screen_yewuzhuangtai: // 点击按钮[区域]
                screenType = "state";
                updateFilterIcons("state");
                toggleFilterPanel("state");
                break;
            case R.id.home_screen_edu: // 点击按钮[价格]
                screenType = "edu";
                updateFilterIcons("edu");
                toggleFilterPanel("edu");
                break;
            // The time header opens no panel; updateFilterIcons changes the sort and reloads
            // straight away.
            case R.id.home_screen_time:// 点击按钮[时间]
                screenType = "shijian";
                updateFilterIcons("shijian");
                break;
            // The panel's own layout closes the panel; taps on grid cells are handled by the grid
            // listener instead.
            case R.id.changeprice_listView_layout:
                filterPanelLayout.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 点击类型时更新icon，点击时间更新时间信息
     */
    private void updateFilterIcons(String type) {
        // Filter headers only point their own arrow down, reset the others, and set sortState to
        // 0. Only "shijian" changes timeSort and triggers a reload.
        if (type.equals("leixing")) {
            sortState = 0;
            typeArrow.setImageResource(R.drawable.home_shanxuan_xia);
            eduArrow.setImageResource(R.drawable.home_shaixuanshang);
            stateArrow.setImageResource(R.drawable.home_shaixuanshang);
            timeArrow.setImageResource(R.drawable.home_time);
        } else if (type.equals("edu")) {
            sortState = 0;
            eduArrow.setImageResource(R.drawable.home_shanxuan_xia);
            typeArrow.setImageResource(R.drawable.home_shaixuanshang);
            stateArrow.setImageResource(R.drawable.home_shaixuanshang);
            timeArrow.setImageResource(R.drawable.home_time);
        } else if (type.equals("state")) {

            sortState = 0;
            stateArrow.setImageResource(R.drawable.home_shanxuan_xia);
            eduArrow.setImageResource(R.drawable.home_shaixuanshang);
            typeArrow.setImageResource(R.drawable.home_shaixuanshang);
            timeArrow.setImageResource(R.drawable.home_time);
        } else if (type.equals("shijian")) {

            // Worked cycle: from 0 a tap gives 1 and "asc", the next gives 2 and "desc", and a
            // third gives 0 and "" with the plain time icon.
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
            if (sortState == 1) { // asc
                timeSort = "asc";
            } else if (sortState == 2) { // desc
                timeSort = "desc";
            } else if (sortState == 0) {
                timeSort = "";
            }
            // Reloads from page one, so the new sort replaces the current list.
            refreshing = true;
            loadingDialog.showLoading();
            loadOrders();
        }

    }

    /**
     * Toggle the order filter panel
     */
    public void toggleFilterPanel(String type) {
        // If the panel is already open, any header tap closes it without switching lists, so a
        // second header needs two taps.
        if (filterPanelLayout.getVisibility() == View.VISIBLE) {
            filterPanelLayout.setVisibility(View.GONE);
        } else {
            filterPanelLayout.setVisibility(View.VISIBLE);
            if (type.equals("leixing")) {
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


    // -------------------- normal method --------------------

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending list load and drops the request, so no reply from it is handled after
        // destroy.
        if (orderRequest != null) {
            orderRequest.cancel();
            orderRequest = null;
        }
        if (!typeItems.isEmpty()) {
            typeItems.clear();
        }
        if (!eduItems.isEmpty()) {
            eduItems.clear();
        }
        if (!stateItems.isEmpty()) {
            typeItems.clear();
        }

        if (!typeScreens.isEmpty()) {
            typeItems.clear();
        }
        if (!stateScreens.isEmpty()) {
            typeItems.clear();
        }
        if (!timeItems.isEmpty()) {
            typeItems.clear();
        }

        // Dropping the adapter means a later refresh would build a new one.
        if (orderAdapter != null) {
            orderAdapter = null;
        }
    }

    public static ChangeOrderListFragment newInstance() {

        // Arguments are empty; the fragment reads nothing from them.
        Bundle args = new Bundle();

        ChangeOrderListFragment fragment = new ChangeOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEventMainThread(OrderEventBusBean orderEventBusBean) {
        if (orderEventBusBean != null) {
            if (orderEventBusBean.getOrder() != null && orderEventBusBean.getOrder().equals("refresh"))
                ;
        }
    }

    //新切换fragment的生命周期
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A new dialog is made on every hint change, after the previous one is hidden. The response handler and
        // the filter clicks call loadingDialog unconditionally, so it must exist before the first
        // request.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
        loadingDialog = new LoadingDialog(getActivity());
        if (isVisibleToUser) {
            // isVisible is false until the view is attached. orderRequest being null limits this
            // to the first visible hint, and later visits keep the list already loaded.
            if (isVisible()) {
                if (orderRequest == null) {
                    // Skips the load if initViews has not yet run, since loadOrders and
                    // noNetworkLayout need the views.
                    if (null != orderListView) {
                        if (NetUtils.hasNetwork(getActivity())) {
                            loadingDialog.showLoading();
                            loadOrders();
                        } else {
                            // Shows the reload layout; its reload button retries through onClick
                            // once a network is available.
                            noNetworkLayout.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

}
