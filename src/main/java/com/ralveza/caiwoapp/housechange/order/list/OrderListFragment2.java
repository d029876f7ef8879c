/*
 * Shows the user's orders in a pull-to-refresh list that can be filtered and sorted, and opens an
 * order's detail screen when it is tapped. requestOrderList copies the current filter and sort
 * values into a shared BuyListRequest and loads the first page. onResult gets every response,
 * tells them apart by request code, and either replaces the rows (isRefresh true) or appends a
 * page. The filter choices come from the first successful refresh and are shown in one grid
 * overlay that three filter headers share, with currentScreen recording which filter is open. The
 * first load starts in setUserVisibleHint, which also creates the loadingDialog that onResult
 * hides, so that call must happen before any response arrives.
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
 * Acts as the click listener for the filter headers, the overlay container and the reload text,
 * where view.getId() picks the branch. Acts as the ResponseListener for the list request and the
 * two member-check requests, where the request code picks the branch.
 */
public class OrderListFragment2 extends Fragment implements View.OnClickListener, ResponseListener {

    private PullToRefreshListView refreshListView;
    private RelativeLayout noNetworkLayout;
    private TextView reloadText;
    private TextView emptyText;
    private LoadingDialog loadingDialog;
    /**
     * Created lazily and then reused for first and next pages. While it is null,
     * setUserVisibleHint knows no load has started yet, and onDestroy cancels it and sets it back
     * to null.
     */
    private BuyListRequest orderRequest;
    /**
     * Holds the last parsed response and is overwritten by every "orderList" result, successful or
     * not.
     */
    private FaPaiOrderListBean orderList;
    private ListView listView;
    private OrderListAdapter orderAdapter;
    private OperatorDialog tipDialog;
    private MemberSelfRequest fuSangPresenter;
    private ImproveInformationBean improveInfo;
    private View rootView;

    private LinearLayout screenLayout;

    private ImageView timeImg,stateImg,eduImg,typeImg;
    private LinearLayout timeLayout;
    private TextView typeText,stateText,eduText;

    private GridView screenGrid;
    private LinearLayout listLayout;

    private String businessTypeId;//业务类型

    private String eduId;//价格区间

    private String stateId;//业务状态

    /**
     * Set only when the time header is tapped: "asc", "desc", or "" for no sort. It stays null
     * until the first tap.
     */
    private String sortOrder;//排序规则  desc降序 ,asc升序

    private ScreenAdapter screenAdapter;

    // time sort state: 0 none, 1 ascending, 2 descending
    private int sortState = 0;

    /**
     * On a refresh this is replaced by the response's own list, and on a next page it grows by
     * addAll. It is the list handed to the adapter, so a row position indexes it directly.
     */
    private List<FaPaiOrderListBean.DataBeanX.DataBean> orderItems = new ArrayList<>();
    /**
     * These three lists are taken by reference from the first successful refresh. Index i in each
     * one matches index i in its ScreenBean list, because both are built in the same loop order.
     */
    private List<FaPaiOrderListBean.DataBeanX.YwlxBean> businessTypes = new ArrayList<>();//业务类型
    private List<FaPaiOrderListBean.DataBeanX.EdBean> eduItems = new ArrayList<>();//价格区间
    private List<FaPaiOrderListBean.DataBeanX.YwztBean> stateItems = new ArrayList<>();//业务状态
    /**
     * Display entries for the grid, with isselect set to "yes" or "no". After a grid tap, at most
     * one entry in the clicked list is "yes".
     */
    private List<ScreenBean> typeScreens = new ArrayList<>();
    private List<ScreenBean> eduScreens = new ArrayList<>();
    private List<ScreenBean> stateScreens = new ArrayList<>();
    private List<String> timeItems = new ArrayList<>();

    /**
     * Public and shared by the pull handlers and onResult. It must be set before each request
     * that is sent.
     */
    public boolean isRefresh = true;
    /**
     * Holds "leixing", "state", "edu" or "shijian" after a header tap, and "" before any tap. A
     * grid tap uses it to decide which filter ID to change.
     */
    private String currentScreen = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Registered once per created view, and unregistered in onDestroyView so a recreated view
        // does not register twice.
        EventBus.getDefault().register(this);
        rootView = layoutInflater.inflate(R.layout.fragment_orderpingjia, null);
        // Must run before the setText calls below, because it assigns typeText, stateText and
        // eduText.
        initViews();
        screenLayout = (LinearLayout)rootView.findViewById(R.id.home_screen_layout);
        // Hides the filter header row, but its labels and click listeners are still set up.
        screenLayout.setVisibility(View.GONE);
        typeText.setText("类型");
        stateText.setText("区域");
        eduText.setText("价格");
        return rootView;
    }

    /**
     * Sets isRefresh to true, so every caller gets replace behaviour in onResult, whatever the
     * caller set before. Filter IDs are null before any choice and "" after a choice is cleared,
     * and they are passed on unchanged.
     */
    public void requestOrderList(){
        isRefresh = true;
        if(orderRequest==null){
            orderRequest = new BuyListRequest(OrderListFragment2.this,"orderList");
        }
        // A fixed processing-status value is sent with every load, together with the current
        // filters and sort.
        orderRequest.setOrderProcessingStatus("4,5");
        orderRequest.setEndDate(eduId);
        orderRequest.setTime(sortOrder);
        orderRequest.setBusinessType(businessTypeId);
        orderRequest.setBusinessStatus(stateId);
        // The response comes back through onResult with request code "orderList".
        orderRequest.loadFirstPage();
    }

    /**
     * Looks up every view from rootView, so rootView must already be inflated. It also wires all
     * click, refresh and item listeners once for each view.
     */
    public void initViews()
    {
        noNetworkLayout = (RelativeLayout) rootView.findViewById(R.id.view_no_network_relayout2);
        reloadText = (TextView) rootView.findViewById(R.id.view_no_network_reload);
        reloadText.setOnClickListener(this);
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.fragment_order_list);
        listView = refreshListView.getRefreshableView();
        // Turns off the pull-up gesture and turns on scroll loading, so reaching the list end is
        // what leads to onPullUpToRefresh.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        timeImg = (ImageView)rootView.findViewById(R.id.home_screen_time_img);
        stateImg = (ImageView)rootView.findViewById(R.id.home_screen_yewuzhuangtai_img);
        eduImg =(ImageView) rootView.findViewById(R.id.home_screen_edu_img);
        typeImg = (ImageView)rootView.findViewById(R.id.home_screen_yewuleixing_img);
        timeImg = (ImageView)rootView.findViewById(R.id.home_screen_time_img);

        typeText = (TextView) rootView.findViewById(R.id.home_screen_yewuleixing);
        stateText = (TextView)rootView.findViewById(R.id.home_screen_yewuzhuangtai);
        timeLayout = (LinearLayout)rootView.findViewById(R.id.home_screen_time);
        eduText = (TextView) rootView.findViewById(R.id.home_screen_edu);


        // A single grid, inside a single container, is reused by all three filters. toggleScreen
        // swaps which list the grid shows.
        screenGrid = (GridView) rootView.findViewById(R.id.changeprice_listView);
        listLayout = (LinearLayout) rootView.findViewById(R.id.changeprice_listView_layout);

        emptyText = (TextView)rootView.findViewById(R.id.order_empty);
        emptyText.setText("您还没有相关订单");

        typeText.setOnClickListener(this);
        stateText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        eduText.setOnClickListener(this);

        // Tapping the container around the grid closes the overlay without changing any filter.
        listLayout.setOnClickListener(this);

        setupRefresh();
        setupItemClick();

    }

    /**
     * Pull-down reloads the first page with the current filters. Pull-up asks the same request
     * object for its next page. Pull-up does nothing if no request exists yet.
     */
    public void setupRefresh()
    {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase)
            {
                isRefresh = true;
                requestOrderList();
                // Ends the pull-down indicator at once, before the response arrives. setPullState
                // ends it again when data comes back.
                refreshListView.onPullDownRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase)
            {
                // Makes onResult append the next page instead of replacing the list.
                isRefresh = false;
                if (orderRequest != null)
                    orderRequest.loadNextPage();
            }
        });
    }

    /**
     * The tapped position is used directly as an index into orderItems, the list the adapter
     * currently shows.
     */
    public void setupItemClick()
    {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                if(NetUtils.hasNetwork(getActivity())){
                    // Clears the shared static createOrderRecordId before leaving this screen. The
                    // create-order paths in onResult do the same.
                    MyApplication.createOrderRecordId = "";
                    Intent intent = new Intent(getActivity(), ChangeOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId",String.valueOf(orderItems.get(i).getId()));
                    intent.putExtras(bundle);
                    startActivityForResult(intent,MyApplication.designHeight);
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }

            }
        });
    }

    /**
     * Handles three request codes: "orderList", "isperfect" and "fusang". The loading dialog is
     * hidden at the end for every code, including one that matches no branch.
     */
    @Override
    public void onResult(String result, String requestCode) {
        if (requestCode.equals("orderList")) {
            // Any list response hides the no-network layout, even a failed one.
            this.noNetworkLayout.setVisibility(View.GONE);
            this.orderList = JsonUtils.fromJson(result, FaPaiOrderListBean.class);
            if (this.orderList != null && this.orderList.getCode().equals("1")) {
                // A page with fewer than 10 rows is treated as the last page. For example, 7 rows
                // call setHasMoreData(false), while exactly 10 rows allow one more load. If that
                // extra load comes back empty, it goes through the append path and turns loading
                // off.
                if (this.orderList.getData().getData() == null || this.orderList.getData().getData().size() < 10) {
                    setPullState(false);
                }else{
                    setPullState(true);
                }
                if (this.isRefresh) {
                    // The filter choices are built only while typeScreens is empty, which in
                    // practice means once, from the first successful refresh. If the type list
                    // came back empty, the build runs again on the next refresh, and the clears
                    // stop edu and state entries from being added twice.
                    if(typeScreens.isEmpty()){
                        typeScreens.clear();
                        eduScreens.clear();
                        stateScreens.clear();
                        // Each of these response lists must be non-null, because size() is called
                        // on each one below.
                        businessTypes = orderList.getData().getYwlx();
                        eduItems = orderList.getData().getEd();
                        stateItems = orderList.getData().getYwzt();
                        timeItems = orderList.getData().getTime();
                        // Every entry starts unselected and shows the source item's label, so no
                        // filter looks active on first display.
                        for (int i = 0;i<businessTypes.size();i++){
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(businessTypes.get(i).getName());
                            typeScreens.add(screenBean);
                        }
                        for (int i = 0;i<eduItems.size();i++){
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(eduItems.get(i).getValue());
                            eduScreens.add(screenBean);
                        }
                        for (int i = 0;i<stateItems.size();i++){
                            ScreenBean screenBean = new ScreenBean();
                            screenBean.setIsselect("no");
                            screenBean.setString(stateItems.get(i).getValue());
                            stateScreens.add(screenBean);
                        }
                    }


                    // The grid adapter and its item listener are set up once, starting with the
                    // type list. toggleScreen switches the list the grid shows later.
                    if(screenAdapter == null){
                        screenAdapter = new ScreenAdapter(typeScreens);
                        screenGrid.setAdapter(screenAdapter);
                        setScreenItemListener();
                    }
                    if (this.orderList.getData().getData() != null && !this.orderList.getData().getData().isEmpty()) {
                        this.emptyText.setVisibility(View.GONE);
                        this.listView.setVisibility(View.VISIBLE);
                        this.refreshListView.setVisibility(View.VISIBLE);
                        // Replacing the reference drops any pages appended earlier, so a refresh
                        // always starts again from page one.
                        this.orderItems = this.orderList.getData().getData();
                        if (this.orderAdapter == null) {
                            this.orderAdapter = new OrderListAdapter(this.orderItems, getContext());
                            this.listView.setAdapter(this.orderAdapter);
                        } else {
                            this.orderAdapter.setOrders(this.orderItems);
                            this.orderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A successful refresh with no rows shows the empty text and hides both
                        // list views.
                        this.emptyText.setVisibility(View.VISIBLE);
                        this.listView.setVisibility(View.GONE);
                        this.refreshListView.setVisibility(View.GONE);
                    }
                } else {
                    // Append path: the next page is added to orderItems and passed to the adapter
                    // again. It relies on an adapter already created by an earlier refresh that
                    // had rows.
                    if (this.orderList.getData().getData() != null) {
                        this.orderItems.addAll(this.orderList.getData().getData());
                    }
                    this.orderAdapter.setOrders(this.orderItems);
                    this.orderAdapter.notifyDataSetChanged();
                }
            } else if (this.isRefresh) {
                this.emptyText.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.GONE);
               this.refreshListView.setVisibility(View.GONE);
            } else {
                setPullState(false);
            }
        } else if (requestCode.equals("isperfect")) {
            this.improveInfo = JsonUtils.fromJson(result, ImproveInformationBean.class);
            if (this.improveInfo == null || !this.improveInfo.getCode().equals("1")) {
                ToastUtil.toastLongMessage("请完善您的个人信息");
            } else if (this.improveInfo.getData().getState() == 0) {
                showPerfectInfoDialog();
            } else if (SpUtils.getInstance(getContext()).getPositionUnit().equals("A1")||SpUtils.getInstance(getContext()).getPositionUnit().equals("F")){
                requestFuSang();
            } else {
                if(NetUtils.hasNetwork(getActivity())){
                    MyApplication.createOrderRecordId = "";
                    // The stored section ID chooses which create-order activity opens, and only
                    // when a network is available.
                    if(SpUtils.getInstance(getActivity()).getSection_id().equals("8")){
                        startActivity(new Intent(getActivity(), CreateFaPaiOrderActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(), IntentionalOrderActivity.class));
                    }
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }

            }
        } else if (requestCode.equals("fusang")) {
            // Creating an order is allowed only when this response succeeds and carries a
            // non-empty data list. Any other result shows the same toast, and success follows the
            // same navigation as the "isperfect" branch.
            FuSangBean fuSangBean = JsonUtils.fromJson(result, FuSangBean.class);
            if (fuSangBean == null || !fuSangBean.getCode().equals("1")) {
                ToastUtil.toastLongMessage("您邀请好友后才可创建订单");
            } else if (fuSangBean.getData() == null || fuSangBean.getData().size() <= 0) {
                ToastUtil.toastLongMessage("您邀请好友后才可创建订单");
            } else {
                if(NetUtils.hasNetwork(getActivity())){
                    MyApplication.createOrderRecordId = "";
                    if(SpUtils.getInstance(getActivity()).getSection_id().equals("8")){
                        startActivity(new Intent(getActivity(), CreateFaPaiOrderActivity.class));
                    }else{
                        startActivity(new Intent(getActivity(), IntentionalOrderActivity.class));
                    }
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }

            }
        }
        // Depends on setUserVisibleHint having created loadingDialog; if it has not, this line
        // throws.
        this.loadingDialog.hideLoading();
    }

    /**
     * Creates the member request lazily, reuses it for later checks, and sends its answer to
     * onResult with code "fusang".
     */
    public void requestFuSang() {
        if (this.fuSangPresenter == null) {
            this.fuSangPresenter = new MemberSelfRequest(this, "fusang");
        }
        this.fuSangPresenter.execute();
    }

    /**
     * Reuses one dialog but sets its texts and confirm listener again on each call. On confirm,
     * the info-completion screen opens with request code 309, but only when a network is
     * available.
     */
    private void showPerfectInfoDialog() {
        if (this.tipDialog == null) {
            this.tipDialog = new OperatorDialog(getActivity(), false);
        }
        this.tipDialog.setCancelable(true);
        this.tipDialog.setCanceledOnTouchOutside(true);
        this.tipDialog.setTitleText("温馨提示");
        this.tipDialog.setConfirmText("去完善");
        this.tipDialog.setContentText("亲爱的才主,请先完善个人信息");
        this.tipDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                if(NetUtils.hasNetwork(getActivity())){
                    startActivityForResult(new Intent(getActivity(), WanShanXinXiActivity.class), 309);
                }else{
                    ToastUtil.toastShortMessage("网络连接异常");
                }

            }
        });
        this.tipDialog.showFixedSize(Gravity.CENTER);
        this.tipDialog.show();
    }

    /**
     * Ends both pull indicators before setting whether more data exists, so a load that is still
     * showing as busy does not stay stuck.
     */
    private void setPullState(boolean isPull) {
        this.refreshListView.onPullDownRefreshComplete();
        this.refreshListView.onPullUpRefreshComplete();
        this.refreshListView.setHasMoreData(isPull);
    }

    /**
     * The tapped position indexes both the source list and its ScreenBean list for currentScreen.
     * Tapping a new entry selects it and unselects the others; tapping the selected entry again
     * clears it. For example, with types A and B and A selected, tapping B sets B's ID and marks B
     * alone "yes". Tapping B once more sets businessTypeId to "" and marks nothing.
     */
    public void setScreenItemListener(){
        screenGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listLayout.setVisibility(View.GONE);
                if(currentScreen.equals("leixing")){
                    // The ID is set before the loop, and the loop may clear it to "" when the
                    // tapped entry was already selected.
                    businessTypeId = String.valueOf(businessTypes.get(position).getId());
                    for(int i=0;i<typeScreens.size();i++){
                        // Entries are matched by label text, so two options with the same label
                        // would change together.
                        if(typeScreens.get(i).getString().equals(businessTypes.get(position).getName())){
                            if(typeScreens.get(i).getIsselect().equals("yes")){
                                businessTypeId = "";
                                typeScreens.get(i).setIsselect("no");
                            }else{
                                typeScreens.get(i).setIsselect("yes");
                            }
                        }else{
                            typeScreens.get(i).setIsselect("no");
                        }
                    }
                }else if(currentScreen.equals("edu")){
                    // The edu and state filters send the item's key, but they match ScreenBean
                    // entries by the item's value text.
                    eduId = String.valueOf(eduItems.get(position).getKey());
                    for(int i=0;i<eduScreens.size();i++){
                        if(eduScreens.get(i).getString().equals(eduItems.get(position).getValue())){
                            if(eduScreens.get(i).getIsselect().equals("no")){
                                eduScreens.get(i).setIsselect("yes");
                            }else{
                                eduId = "";
                                eduScreens.get(i).setIsselect("no");
                            }
                        }else{
                            eduScreens.get(i).setIsselect("no");
                        }
                    }
                }else if(currentScreen.equals("state")){
                    stateId = String.valueOf(stateItems.get(position).getKey());
                    for(int i=0;i<stateScreens.size();i++){
                        if(stateScreens.get(i).getString().equals(stateItems.get(position).getValue())){
                            if(stateScreens.get(i).getIsselect().equals("no")){
                                stateScreens.get(i).setIsselect("yes");
                            }else{
                                stateScreens.get(i).setIsselect("no");
                                stateId = "";
                            }
                        }else{
                            stateScreens.get(i).setIsselect("no");
                        }
                    }
                }else if(currentScreen.equals("shijian")){

                }
                // Every grid tap reloads the first page with the updated filters, whichever branch
                // ran above.
                loadingDialog.showLoading();
                requestOrderList();
            }
        });
    }

    /**
     * The type, state and edu headers set currentScreen, update the arrow icons and open or close
     * the overlay. The time header opens no overlay; updateScreenIcons instead moves the sort to
     * its next step and reloads.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.home_screen_yewuleixing:
                currentScreen = "leixing";
                updateScreenIcons("leixing");
                toggleScreen("leixing");
                break;
            case R.id.home_screen_yewuzhuangtai:
                currentScreen = "state";
                updateScreenIcons("state");
                toggleScreen("state");
                break;
            case R.id.home_screen_edu:
                currentScreen = "edu";
                updateScreenIcons("edu");
                toggleScreen("edu");
                break;
            case R.id.home_screen_time:
                currentScreen = "shijian";
                updateScreenIcons("shijian");
                break;
            case R.id.changeprice_listView_layout:
                listLayout.setVisibility(View.GONE);
                break;
            case R.id.view_no_network_reload://重新加载
                // Retries the first page only when a network is available; otherwise it shows a
                // toast and keeps the no-network layout.
                if(NetUtils.hasNetwork(getActivity())){
                    loadingDialog.showLoading();
                    requestOrderList();
                }else {
                    ToastUtil.toastShortMessage("网络连接异常");
                }
                break;
        }
    }

    /**
     * For a filter header, points that header's arrow down, resets the others and sets sortState
     * to 0. sortOrder is left as it was, so later loads still send the last sort until the time
     * header is tapped again.
     */
    private void updateScreenIcons(String iconName){
        if (iconName.equals("leixing")){
            sortState = 0;
            typeImg.setImageResource(R.drawable.home_shanxuan_xia);
            eduImg.setImageResource(R.drawable.home_shaixuanshang);
            stateImg.setImageResource(R.drawable.home_shaixuanshang);
            timeImg.setImageResource(R.drawable.home_time);
        }else if(iconName.equals("edu")){
            sortState = 0;
            eduImg.setImageResource(R.drawable.home_shanxuan_xia);
            typeImg.setImageResource(R.drawable.home_shaixuanshang);
            stateImg.setImageResource(R.drawable.home_shaixuanshang);
            timeImg.setImageResource(R.drawable.home_time);
        }else if(iconName.equals("state")){
            sortState = 0;
            stateImg.setImageResource(R.drawable.home_shanxuan_xia);
            eduImg.setImageResource(R.drawable.home_shaixuanshang);
            typeImg.setImageResource(R.drawable.home_shaixuanshang);
            timeImg.setImageResource(R.drawable.home_time);
        }else if(iconName.equals("shijian")){
            // Each time-header tap moves the sort one step: 0 to 1 (ascending), 1 to 2
            // (descending), 2 back to 0 (none). From state 2, for example, a tap sets sortOrder to
            // "" and reloads.
            if (sortState == 0){
                sortState++;
                timeImg.setImageResource(R.drawable.home_shijian_shang);
                stateImg.setImageResource(R.drawable.home_shaixuanshang);
                eduImg.setImageResource(R.drawable.home_shaixuanshang);
                typeImg.setImageResource(R.drawable.home_shaixuanshang);
            }else if(sortState == 1){
                sortState++;
                timeImg.setImageResource(R.drawable.home_shijian_xia);
                stateImg.setImageResource(R.drawable.home_shaixuanshang);
                eduImg.setImageResource(R.drawable.home_shaixuanshang);
                typeImg.setImageResource(R.drawable.home_shaixuanshang);
            }else{
                sortState = 0;
                timeImg.setImageResource(R.drawable.home_time);
                stateImg.setImageResource(R.drawable.home_shaixuanshang);
                eduImg.setImageResource(R.drawable.home_shaixuanshang);
                typeImg.setImageResource(R.drawable.home_shaixuanshang);
            }
            if(sortState == 1){
                sortOrder = "asc";
            }else if(sortState == 2){
                sortOrder = "desc";
            }else if(sortState == 0){
                sortOrder = "";
            }
            loadingDialog.showLoading();
            requestOrderList();
        }
    }

    /**
     * If the overlay is already open, any header tap closes it, even the tap of a different
     * header; a second tap is then needed to open the new list. Any name other than "leixing" or
     * "edu" shows the state list. The call needs screenAdapter, which exists only after the first
     * successful refresh.
     */
    public void toggleScreen(String itemName){
        if(listLayout.getVisibility() == View.VISIBLE){
            listLayout.setVisibility(View.GONE);
        }else{
            listLayout.setVisibility(View.VISIBLE);
            if(itemName.equals("leixing")){
                screenAdapter.setItems(typeScreens);
                screenAdapter.notifyDataSetChanged();
            }else if(itemName.equals("edu")){
                screenAdapter.setItems(eduScreens);
                screenAdapter.notifyDataSetChanged();
            }else{
                screenAdapter.setItems(stateScreens);
                screenAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cancels the list request and drops its reference, then clears the cached filter lists and
     * releases the adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.orderRequest != null) {
            this.orderRequest.cancel();
            this.orderRequest = null;
        }
        if (!this.businessTypes.isEmpty()) {
            this.businessTypes.clear();
        }
        if (!this.eduItems.isEmpty()) {
            this.eduItems.clear();
        }

        if (!this.stateItems.isEmpty()) {
            this.businessTypes.clear();
        }
        if (!this.typeScreens.isEmpty()) {
            this.businessTypes.clear();
        }
        if (!this.stateScreens.isEmpty()) {
            this.businessTypes.clear();
        }
        if (!this.timeItems.isEmpty()) {
            this.businessTypes.clear();
        }
        if (this.orderAdapter != null) {
            this.orderAdapter = null;
        }
    }

    /**
     * Gives the fragment an empty arguments bundle; nothing is read from it here.
     */
    public static OrderListFragment2 newInstance(){
        OrderListFragment2 fragment = new OrderListFragment2();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * With no threadMode given, EventBus delivers this on the posting thread. Null events and
     * events without an order value return early.
     */
    @Subscribe
    public void onEventMainThread(OrderEventBusBean event)
    {
        if (event == null)
        {
            return;
        }
        if (event.getOrder() != null)
        {
            // the refresh event is checked but not acted upon
            event.getOrder().equals("refresh");
        }
    }

    /**
     * Creates a new LoadingDialog on every call, replacing the previous one. The first load starts
     * only when the fragment is visible to the user, already shown, has its list view and has no
     * request yet, so later visibility changes do not reload. Without a network it shows the
     * no-network layout, whose reload text tries again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        loadingDialog = new LoadingDialog(getActivity());
        if(isVisibleToUser&&this.isVisible()){
            if(this.orderRequest==null&&refreshListView!=null){
                if(NetUtils.hasNetwork(getActivity())){
                    loadingDialog.showLoading();
                    requestOrderList();
                }else {
                    noNetworkLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


}
