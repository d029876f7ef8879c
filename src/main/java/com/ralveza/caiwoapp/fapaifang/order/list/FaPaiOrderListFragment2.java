/*
 * Shows a paged, filterable list of orders in a pull-to-refresh list, with a grid panel for
 * picking one business type, status or area option and a time column that cycles the sort. Every
 * filter, sort, reload or "refresh" event goes through loadOrders, which copies the current
 * selections into one shared OrderIndex request and asks for the first page; scroll loading asks
 * that same request for the next page. All responses arrive in onResult, keyed by flag:
 * "orderList" fills or extends the list and, on the first success, builds the filter options,
 * while "isperfect" and "fusang" decide whether an order-creation screen may open. The
 * isRefreshing field tells onResult whether a response is a first page or an appended page, so it
 * must be set before each request starts. The automatic first load is started from
 * setUserVisibleHint once the view exists.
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
 * Acts as its own click listener for the header columns, reload button, empty view and panel
 * backdrop, and as the ResponseListener for all three request flags.
 */
public class FaPaiOrderListFragment2 extends Fragment implements View.OnClickListener, ResponseListener {
    private View rootView;
    private PullToRefreshListView pullRefreshList;
    private ListView listView;
    private TextView emptyView;
    private FaPaiOrderAdapter orderAdapter;
    private OrderIndex orderListRequest;
    private FaPaiOrderListBean orderListBean;
    private ImageView timeIcon, statusIcon, eduIcon,businessTypeIcon;
    private TextView businessTypeText, statusText, eduText;
    private LinearLayout timeLayout, filterLayout;
    private GridView filterGrid;
    private ScreenAdapter filterAdapter;
    /**
     * Position in the three-step time sort cycle: 0 unsorted, 1 ascending, 2 descending; taps on
     * filter columns reset it to 0.
     */
    private int sortStep = 0;
    /**
     * Raw option lists from the first successful response; a tapped grid position indexes straight
     * into the matching list.
     */
    private List<FaPaiOrderListBean.DataBeanX.YwlxBean> businessTypes = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.DataBean> orders = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.EdBean> eduTypes = new ArrayList<>();
    private List<FaPaiOrderListBean.DataBeanX.YwztBean> statusTypes = new ArrayList<>();
    /**
     * Display rows for the grid, built one per raw option in the same order, each marked "yes" or
     * "no" in its isselect field.
     */
    private List<ScreenBean> businessTypeScreens = new ArrayList<>();
    private List<ScreenBean> eduScreens = new ArrayList<>();
    private List<ScreenBean> statusScreens = new ArrayList<>();
    private List<String> timeOptions = new ArrayList<>();
    /**
     * True while the pending orderList response is a first page that replaces the list; false when
     * it is a next page to append.
     */
    public boolean isRefreshing = true;
    /**
     * Last tapped header column ("leixing", "state", "edu" or "shijian"); the grid click handler
     * reads it to know which option list a position refers to.
     */
    private String filterType = "";
    private RelativeLayout noNetworkLayout;
    /**
     * The filter ids stay null until first chosen and become an empty string when the chosen
     * option is tapped again to clear it.
     */
    private String sortOrder,businessTypeId, statusId, eduId;//排序方式
    private ImproveInformationBean improveInfo;
    private MemberSelfRequest fuSangRequest;
    private OperatorDialog tipDialog;
    private LoadingDialog loadingDialog;
    private TextView reloadButton;

    /**
     * Attaches an empty argument bundle; no argument is read anywhere in this class.
     */
    public static FaPaiOrderListFragment2 newInstance() {
        FaPaiOrderListFragment2 mFragment = new FaPaiOrderListFragment2();
        Bundle mBundle = new Bundle();
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 注册EventBus
        EventBus.getDefault().register(this);

        // Registration here is paired with unregister in onDestroyView, so each created view
        // registers once.
        rootView = inflater.inflate(R.layout.fragment_orderpingjia, null);
        // Replaces any dialog created earlier in setUserVisibleHint, which can run before the view
        // exists.
        loadingDialog=new LoadingDialog(getContext());
        initViews();
        // The three column labels are set after initViews, overriding whatever text the layout
        // holds.
        businessTypeText.setText("类型");
        statusText.setText("价格");
        eduText.setText("区域");
        return rootView;
    }

    /**
     * Creates the shared request lazily with the flag "orderList", then copies every current
     * selection into it before each first-page load, so a load always reflects all filters and the
     * sort together. The area choice goes through setEndDate and the sort direction through
     * setTime; the processing status is always the literal "6".
     */
    public void loadOrders() {
        if (orderListRequest == null) {
            orderListRequest = new OrderIndex(this, "orderList");
        }
        // Set before loadFirstPage so onResult replaces the list instead of appending to it.
        isRefreshing = true;
        orderListRequest.setOrderProcessingStatus("6");
        orderListRequest.setEndDate(eduId);
        orderListRequest.setTime(sortOrder);
        orderListRequest.setBusinessType(businessTypeId);
        orderListRequest.setBusinessStatus(statusId);
        orderListRequest.loadFirstPage();
    }

    public void initViews() {
        noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.view_no_network_relayout2);
        reloadButton = (TextView) rootView.findViewById(R.id.view_no_network_reload);
        reloadButton.setOnClickListener(this);

        pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.fragment_order_list);
        // Item clicks and adapters are attached to the inner ListView, not to the wrapper.
        listView = pullRefreshList.getRefreshableView();

        pullRefreshList.setPullLoadEnabled(false);
        pullRefreshList.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        timeIcon = (ImageView) rootView.findViewById(R.id.home_screen_time_img);
        statusIcon = (ImageView) rootView.findViewById(R.id.home_screen_yewuzhuangtai_img);
        eduIcon = (ImageView) rootView.findViewById(R.id.home_screen_edu_img);
        businessTypeIcon = (ImageView) rootView.findViewById(R.id.home_screen_yewuleixing_img);

        timeIcon = (ImageView) rootView.findViewById(R.id.home_screen_time_img);

        businessTypeText = (TextView) rootView.findViewById(R.id.home_screen_yewuleixing);
        statusText = (TextView) rootView.findViewById(R.id.home_screen_yewuzhuangtai);
        timeLayout = (LinearLayout) rootView.findViewById(R.id.home_screen_time);
        eduText = (TextView) rootView.findViewById(R.id.home_screen_edu);
        filterGrid = (GridView) rootView.findViewById(R.id.changeprice_listView);
        filterLayout = (LinearLayout) rootView.findViewById(R.id.changeprice_listView_layout);
        emptyView = (TextView) rootView.findViewById(R.id.order_empty);
        emptyView.setText("您还没有相关订单");
        businessTypeText.setOnClickListener(this);
        statusText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        eduText.setOnClickListener(this);
        // Tapping the panel backdrop hides the panel without choosing anything.
        filterLayout.setOnClickListener(this);

        initRefresh();//刷新加载
        initItemClick();
    }

    public void initRefresh() {
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                loadOrders();
                // Marks the pull-down finished straight away; the response later calls finishLoad,
                // which ends it again and sets whether more pages exist.
                pullRefreshList.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Flags the coming response as a page to append; nothing is requested before the
                // first load has created the request.
                isRefreshing = false;
                if (orderListRequest != null) {
                    orderListRequest.loadNextPage();
                }
            }
        });
    }

    public void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The position indexes orders, the same list last handed to the adapter, so a tap
                // opens the detail screen for the row shown there.
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    // The shared static createOrderRecordId is emptied before a screen is opened
                    // from this list.
                    MyApplication.createOrderRecordId="";
                    Intent intent = new Intent(getActivity(), FaPaiOrderDetailActivity.class);//跳转页面
                    Bundle mBundle = new Bundle();
                    mBundle.putString("orderId", String.valueOf(orders.get(position).getId()));
                    intent.putExtras(mBundle);
                    startActivityForResult(intent, MyApplication.designHeight);
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
            }
        });
    }

    @Override
    public void onResult(String result, String flag) {
        // The no-network overlay is hidden on any list response, successful or not.
        if (flag.equals("orderList")) {
            noNetworkLayout.setVisibility(View.GONE);
            orderListBean = JsonUtils.fromJson(result, FaPaiOrderListBean.class);
            // Success needs a parsed body whose code is "1"; a parse result of null falls to the
            // error branch.
            if (orderListBean != null && orderListBean.getCode().equals("1")) {
                // A null page or one with fewer than ten rows is treated as the last page: for
                // example 7 rows gives finishLoad(false) and stops scroll loading, while exactly
                // 10 keeps it on.
                if (orderListBean.getData().getData() == null || orderListBean.getData().getData().size() < 10) {
                    finishLoad(false);
                } else {
                    finishLoad(true);
                }
                // isRefreshing separates a fresh first page from an appended page. loadOrders
                // sets it true for every first-page load, including filter, sort, reload and
                // event loads; pull-up sets it false.
                if (isRefreshing) {
                    // Filter options are built only while businessTypeScreens is still empty, that
                    // is from the first successful first-page response; later filtered responses
                    // leave the options and their yes/no marks as they are.
                    if (businessTypeScreens.isEmpty()) {
                        businessTypeScreens.clear();
                        eduScreens.clear();
                        statusScreens.clear();
                        // The raw lists are taken by reference from the response; each display row
                        // copies a name (business type) or a value (area, status) as its label.
                        businessTypes = orderListBean.getData().getYwlx();
                        eduTypes = orderListBean.getData().getEd();
                        statusTypes = orderListBean.getData().getYwzt();
                        timeOptions = orderListBean.getData().getTime();

                        for (int i = 0; i < businessTypes.size(); i++) {
                            ScreenBean bean =new ScreenBean();
                            bean.setIsselect("no");
                            bean.setString(businessTypes.get(i).getName());
                            businessTypeScreens.add(bean);
                        }

                        for (int i = 0; i < eduTypes.size(); i++) {
                            ScreenBean bean =new ScreenBean();
                            bean.setIsselect("no");
                            bean.setString(eduTypes.get(i).getValue());
                            eduScreens.add(bean);
                        }

                        for (int i = 0; i < statusTypes.size(); i++) {
                            ScreenBean bean =new ScreenBean();
                            bean.setIsselect("no");
                            bean.setString(statusTypes.get(i).getValue());
                            statusScreens.add(bean);
                        }
                    }

                    // The grid adapter and its click listener are created once, here; until then
                    // toggleFilterPanel returns early, so the columns cannot open the panel before
                    // the first successful load.
                    if (filterAdapter == null) {
                        filterAdapter = new ScreenAdapter(businessTypeScreens);
                        filterGrid.setAdapter(filterAdapter);
                        initFilterClick();
                    }
                    // An empty first page hides the list and shows the empty view; an existing
                    // adapter keeps its old rows but is not shown.
                    if (orderListBean.getData().getData() == null || orderListBean.getData().getData().isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        pullRefreshList.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        pullRefreshList.setVisibility(View.VISIBLE);
                        // orders now points at the response's list and the adapter is given that
                        // same list, so later appends through orders and setPlans stay in step
                        // with item-click positions.
                        orders = orderListBean.getData().getData();
                        if (orderAdapter == null) {
                            orderAdapter = new FaPaiOrderAdapter(orders, getContext());
                            listView.setAdapter(orderAdapter);
                        } else {
                            orderAdapter.setPlans(orders);
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Next page: its rows are appended to orders and the adapter is refreshed with
                    // the grown list.
                    orders.addAll(orderListBean.getData().getData());
                    orderAdapter.setPlans(orders);
                    orderAdapter.notifyDataSetChanged();
                }
            } else {
                // On failure a first-page load shows the empty view, while a failed next page only
                // stops further scroll loading.
                if (isRefreshing) {
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    pullRefreshList.setVisibility(View.GONE);

                } else {
                    finishLoad(false);
                }
            }
        } else if (flag.equals("isperfect")) {
            // A state of 0 shows the prompt dialog; otherwise users whose position unit is "A1" or
            // "F" go through the fusang check first, and all others go straight to a creation
            // screen when a network is present.
            improveInfo = JsonUtils.fromJson(result, ImproveInformationBean.class);
            if (improveInfo != null && improveInfo.getCode().equals("1")) {
                if (improveInfo.getData().getState() == 0) {
                    // 未完善信息
                    showPerfectInfoDialog();
                } else {
                    if (SpUtils.getInstance(getContext()).getPositionUnit().equals("A1")||SpUtils.getInstance(getContext()).getPositionUnit().equals("F")) {
                        // 请求是否有扶桑
                        requestFuSang();
                    } else {
                        if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                            MyApplication.createOrderRecordId="";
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
        } else if (flag.equals("fusang")) {
            // Creation is allowed only when the response succeeds and carries at least one data
            // entry; an empty list and a failed response show the same toast.
            FuSangBean fuSangBean = JsonUtils.fromJson(result, FuSangBean.class);
            if (fuSangBean != null && fuSangBean.getCode().equals("1")) {
                if (fuSangBean.getData() != null && fuSangBean.getData().size() > 0) {
                    if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                        MyApplication.createOrderRecordId="";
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
        // Runs for every flag, so the loading dialog shown by reload or by the first visible load
        // is dismissed once any response arrives.
        loadingDialog.hideLoading();
    }

    // 请求是否有扶桑
    public void requestFuSang() {
        if (fuSangRequest == null) {
            fuSangRequest = new MemberSelfRequest(this, "fusang");
        }
        fuSangRequest.execute();
    }

    /**
     * Builds the dialog once and reconfigures it on each call; confirming opens
     * WanShanXinXiActivity for result with request code 309 when a network is present.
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
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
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
     * Ends both refresh indicators whichever gesture started the load, then tells the list whether
     * scroll loading may ask for another page.
     */
    private void finishLoad(boolean hasMoreData) {
        pullRefreshList.onPullDownRefreshComplete();
        pullRefreshList.onPullUpRefreshComplete();
        pullRefreshList.setHasMoreData(hasMoreData);
    }

    /**
     * Treats a tap on a grid option as a toggle within the category named by filterType: the
     * tapped option becomes the only one marked "yes" and its id is stored, or, if it was already
     * marked, every row is unmarked and the id becomes an empty string. The panel then closes and
     * the first page reloads with all current selections.
     */
    public void initFilterClick() {
        filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterLayout.setVisibility(View.GONE);
                if (filterType.equals("leixing")) {
                    businessTypeId = String.valueOf(businessTypes.get(position).getId());
                    for (int i = 0; i < businessTypeScreens.size(); i++) {
                        // The matching row is found by comparing labels; for example tapping an
                        // already marked option clears businessTypeId and unmarks it, while
                        // tapping another option marks it and unmarks the rest.
                        if (businessTypeScreens.get(i).getString().equals(businessTypes.get(position).getName())) {
                            if (businessTypeScreens.get(i).getIsselect().equals("yes")) {
                                businessTypeId = "";
                                businessTypeScreens.get(i).setIsselect("no");
                            } else {
                                businessTypeScreens.get(i).setIsselect("yes");
                            }
                        } else {
                            businessTypeScreens.get(i).setIsselect("no");
                        }
                    }

                } else if (filterType.equals("edu")) {
                    // Area and status store the option's key rather than an id, and match rows by
                    // value rather than name.
                    eduId = String.valueOf(eduTypes.get(position).getKey());
                    for (int i = 0; i < eduScreens.size(); i++) {
                        if (eduScreens.get(i).getString().equals( eduTypes.get(position).getValue())) {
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
                } else if (filterType.equals("state")) {
                    statusId = String.valueOf(statusTypes.get(position).getKey());
                    for (int i = 0; i < statusScreens.size(); i++) {
                        if (statusScreens.get(i).getString().equals( statusTypes.get(position).getValue())) {
                            if (statusScreens.get(i).getIsselect().equals("no")) {
                                statusScreens.get(i).setIsselect("yes");
                            } else {
                                statusScreens.get(i).setIsselect("no");
                                statusId = "";
                            }
                        } else {
                            statusScreens.get(i).setIsselect("no");
                        }
                    }
                } else if (filterType.equals("shijian")) {
                    // 时间排序由时间栏处理
                }
                // Reloads even when the selection was just cleared, so the list then shows results
                // without that category's filter.
                loadOrders();
            }
        });
    }

    /**
     * The three filter columns first update their icons and then open or close the grid with the
     * matching options; the time column has no panel and instead cycles the sort, which reloads by
     * itself.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_no_network_reload:
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    loadingDialog.showLoading();
                    loadOrders();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            // Tapping the empty view starts the fusang check on the way to creating an order.
            case R.id.order_empty:
                if (com.ralveza.caiwoapp.utils.NetUtils.hasNetwork(getActivity())) {
                    createOrder();
                } else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
            case R.id.changeprice_listView_layout:
                filterLayout.setVisibility(View.GONE);
                break;
            case R.id.home_screen_yewuleixing:
                filterType = "leixing";
                applyFilterSelection(filterType);
                toggleFilterPanel(filterType);
                break;
            case R.id.home_screen_yewuzhuangtai:
                filterType = "state";
                applyFilterSelection(filterType);
                toggleFilterPanel(filterType);
                break;
            case R.id.home_screen_edu:
                filterType = "edu";
                applyFilterSelection(filterType);
                toggleFilterPanel(filterType);
                break;
            case R.id.home_screen_time:
                filterType = "shijian";
                applyFilterSelection(filterType);
                break;
        }
    }

    /**
     * Goes straight to the fusang check; the profile branch in onResult runs only when an
     * isperfect response arrives.
     */
    public void createOrder() {
        requestFuSang();
    }

    /**
     * Points the chosen column's arrow down and resets the others; choosing a filter column also
     * sets sortStep to 0, so the next time tap restarts the cycle at ascending, while sortOrder
     * keeps its value until that tap.
     */
    private void applyFilterSelection(String selectedType) {
        if (selectedType.equals("leixing")) {
            sortStep = 0;
            businessTypeIcon.setImageResource(R.drawable.home_shanxuan_xia);
            eduIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            timeIcon.setImageResource(R.drawable.home_time);
        } else if (selectedType.equals("edu")) {
            sortStep = 0;
            eduIcon.setImageResource(R.drawable.home_shanxuan_xia);
            businessTypeIcon.setImageResource(R.drawable.home_shaixuanshang);
            statusIcon.setImageResource(R.drawable.home_shaixuanshang);
            timeIcon.setImageResource(R.drawable.home_time);
        } else if (selectedType.equals("state")) {
            sortStep = 0;
            statusIcon.setImageResource(R.drawable.home_shanxuan_xia);
            eduIcon.setImageResource(R.drawable.home_shaixuanshang);
            businessTypeIcon.setImageResource(R.drawable.home_shaixuanshang);
            timeIcon.setImageResource(R.drawable.home_time);
        } else if (selectedType.equals("shijian")) {
            // Each time tap advances the cycle 0 to 1 to 2 and back to 0; for example three taps
            // in a row send asc, desc, then an empty sortOrder, each with a first-page reload.
            if (sortStep == 0) {
                sortStep++;
                timeIcon.setImageResource(R.drawable.home_shijian_shang);
                statusIcon.setImageResource(R.drawable.home_shaixuanshang);
                eduIcon.setImageResource(R.drawable.home_shaixuanshang);
                businessTypeIcon.setImageResource(R.drawable.home_shaixuanshang);
            } else if (sortStep == 1) {
                sortStep++;
                timeIcon.setImageResource(R.drawable.home_shijian_xia);
                statusIcon.setImageResource(R.drawable.home_shaixuanshang);
                eduIcon.setImageResource(R.drawable.home_shaixuanshang);
                businessTypeIcon.setImageResource(R.drawable.home_shaixuanshang);
            } else {
                sortStep = 0;
                timeIcon.setImageResource(R.drawable.home_time);
                statusIcon.setImageResource(R.drawable.home_shaixuanshang);
                eduIcon.setImageResource(R.drawable.home_shaixuanshang);
                businessTypeIcon.setImageResource(R.drawable.home_shaixuanshang);
            }
            // sortOrder is derived from the new step, so the value sent matches the arrow just
            // shown.
            if (sortStep == 1) {
                sortOrder = "asc";
            } else if (sortStep == 2) {
                sortOrder = "desc";
            } else if (sortStep == 0) {
                sortOrder = "";
            }
            loadOrders();
        }
    }

    /**
     * A tap on any column closes an open panel, even when a different column was tapped; when
     * opening, any type other than "leixing" or "edu" shows the status options.
     */
    public void toggleFilterPanel(String selectedType) {
        if (filterAdapter == null) {
            return;
        }
        if (filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
        } else {
            filterLayout.setVisibility(View.VISIBLE);
            if (selectedType.equals("leixing")) {
                filterAdapter.setItems(businessTypeScreens);
                filterAdapter.notifyDataSetChanged();
            } else if (selectedType.equals("edu")) {
                filterAdapter.setItems(eduScreens);
                filterAdapter.notifyDataSetChanged();
            } else {
                filterAdapter.setItems(statusScreens);
                filterAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Unregisters so events stop reaching a fragment without a view; onCreateView registers again
     * if the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cancels the pending list request and drops it, so a later setUserVisibleHint sees a null
     * request and may start a fresh first load.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orderListRequest != null) {
            orderListRequest.cancel();
            orderListRequest = null;
        }
        if (!businessTypes.isEmpty()) businessTypes.clear();
        if (!eduTypes.isEmpty()) eduTypes.clear();
        if (!statusTypes.isEmpty()) businessTypes.clear();
        if (!businessTypeScreens.isEmpty()) businessTypes.clear();
        if (!statusScreens.isEmpty()) businessTypes.clear();
        if (!timeOptions.isEmpty()) businessTypes.clear();
        if (orderAdapter != null) orderAdapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reloads the first page only when the event carries the exact order value "refresh"; other
     * events and null payloads are ignored.
     */
    @Subscribe
    public void onEventMainThread(OrderEventBusBean arg) {
        if (arg != null && arg.getOrder() != null && arg.getOrder().equals("refresh")) {
            loadOrders();
        }
    }

    /**
     * Can be called before onCreateView, so the loading dialog is created here if missing. An
     * automatic load starts only when the fragment becomes visible, is already visible, has its
     * list view and has not yet created the list request; without a network the no-network overlay
     * is shown instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (loadingDialog==null)
            loadingDialog=new LoadingDialog(getActivity());
        if (isVisibleToUser && isVisible() && orderListRequest == null && pullRefreshList != null) {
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
        super.setUserVisibleHint(isVisibleToUser);
    }
}
