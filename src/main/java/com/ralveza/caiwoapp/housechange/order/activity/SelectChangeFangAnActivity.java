/*
 * Lets the user pick, delete or add plans for one order, whose id arrives in the "orderId" extra.
 * Three server requests share onResult and are told apart by tag. The list load fills plans and
 * the SelectSchemeAdapter, a delete reloads the list, and binding the chosen plans to the order
 * closes the screen with a result. The adapter's selectedIds is the shared selection state. It is
 * preselected from the server's is_select flag on the first load, and joined into a
 * comma-separated id string for both delete and bind. A HouseEventBean of type "chaungjianzhuzhai"
 * received through EventBus triggers a reload.
 */
package com.ralveza.caiwoapp.housechange.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.HouseEventBean;
import com.ralveza.caiwoapp.app.bean.MaiMaiFangAnBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housechange.request.BuyPlanListRequest;
import com.ralveza.caiwoapp.housechange.order.adapter.SelectSchemeAdapter;
import com.ralveza.caiwoapp.housezulin.request.HouseSelPlanRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.request.OrderPlanDelete;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 选方案 界面
 */
public class SelectChangeFangAnActivity extends BaseActivity implements
        View.OnClickListener, ResponseListener {

    private TextView titleText;

    private TextView addButton;
    private ImageView backImage;

    private LinearLayout fangAnLayout;
    private LinearLayout productLayout;
    private  LinearLayout uploadLayout;

    private PullToRefreshListView refreshList;
    private ListView listView;
    private TextView uploadButton;
    private LinearLayout selectLayout;
    private TextView deleteButton;
    private LoadingDialog loadingDialog;

    /**
     * Stays "" until readOrderId finds the extra. The list request and the bind request both send
     * it as it is.
     */
    public String orderId = "";

    public String displayMode = "show";

    private SelectSchemeAdapter planAdapter;
    private List<MaiMaiFangAnBean.DataBean> plans = new ArrayList<>();

    /**
     * Set to "yes" after a successful delete. Both back paths then call setResult before
     * finishing; otherwise they just finish.
     */
    private String hasDeleted = "";
    private BuyPlanListRequest planListRequest;
    private OrderPlanDelete deleteRequest;
    private HouseSelPlanRequest setPlanRequest;

    /**
     * Holds the last comma-joined id string sent for deletion.
     */
    private String selectedIds = "";

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.fragment_house_chang_selectfangan);

        // Registered here and unregistered in onDestroy, so the bus stops delivering to this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);

        addButton = (TextView) findViewById(R.id.tianjia_fangan_xiezilou);
        addButton.setOnClickListener(this);

        backImage = (ImageView) findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("请选择方案");

        loadingDialog = new LoadingDialog(this);

        initData();
    }


    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        loadingDialog = new LoadingDialog(this);

        // readOrderId has to run before loadPlans, because each loadPlans call reads orderId.
        readOrderId();
        initViews();

        loadingDialog.showLoading();
        // The dialog shown here is hidden when the tagged response reaches onResult.
        loadPlans();
    }

    public void readOrderId() {

        // Checks both the intent and its extras. A missing or null "orderId" leaves the default
        // "".
        if (getIntent() != null && getIntent().getExtras() != null) {

            if (getIntent().getExtras().getString("orderId") != null) {

                orderId = getIntent().getExtras().getString("orderId");
            }
        }
    }

    public void loadPlans() {

        if (planListRequest == null) {
            // Created once and reused. The tag routes its response to the matching branch of
            // onResult.
            planListRequest = new BuyPlanListRequest(this, "xueTangGongHaiHttp2");
        }

        // The order id is set again on every call, so the reused request always carries the
        // current value.
        planListRequest.setOrderId(orderId);
        planListRequest.execute();
    }

    public void initViews() {

        //方案上传布局
        uploadLayout = (LinearLayout) findViewById(R.id.shangchuanfaangan_listview_layout);
        // Stays hidden until a non-empty plan list arrives in onResult.
        uploadLayout.setVisibility(View.GONE);
        //删除按钮
        deleteButton = (TextView) findViewById(R.id.fapaichanpin_list_shanchu);
        deleteButton.setOnClickListener(this);

        selectLayout = (LinearLayout) findViewById(R.id.activivty_faapaichanpin_select_layout);
        selectLayout.setOnClickListener(this);

        fangAnLayout = (LinearLayout) findViewById(R.id.activity_houseguanli_lay2);
        productLayout = (LinearLayout) findViewById(R.id.activity_fapaichanpin_layout);

        fangAnLayout.setVisibility(View.GONE);
        productLayout.setVisibility(View.GONE);

        uploadButton = (TextView) findViewById(R.id.house_shangchuanchanpin);
        uploadButton.setOnClickListener(this);

        refreshList = (PullToRefreshListView) findViewById(R.id.actiivty_school_seas_listview);
        // Pull and scroll loading are switched off. The list is reloaded by code after a delete
        // and on an EventBus event.
        refreshList.setPullRefreshEnabled(false);
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(false);

        listView = refreshList.getRefreshableView();
        listView.setDividerHeight(0);

        initRefresh();
    }

    public void initRefresh() {

        refreshList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                        // 刷新时
                        loadPlans();
                        // Completes the gesture right away; the new rows arrive later through
                        // onResult.
                        refreshList.onPullDownRefreshComplete();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                    }
                });
    }

    // 接收服务器数据返回到此处
    @Override
    public void onResult(String result, String tag) {

        if (tag.equals("xueTangGongHaiHttp2")) {
            loadingDialog.hideLoading();

            // An unparseable body gives a null bean, which leaves the current list untouched.
            MaiMaiFangAnBean bean = JsonUtils.fromJson(result, MaiMaiFangAnBean.class);
            if (bean != null) {
                if (bean.getCode().equals("1")) {
                    // The list is replaced, not merged, so plans reflects only the latest
                    // successful response.
                    plans.clear();
                    if (bean.getData() != null) {
                        plans.addAll(bean.getData());
                    }
                    // The upload section is shown only when at least one plan exists.
                    if (plans.size() > 0) {
                        uploadLayout.setVisibility(View.VISIBLE);
                    } else {
                        uploadLayout.setVisibility(View.GONE);
                    }
                    if (bean.getData() != null) {

                        // Preselection from is_select happens only when the adapter is first
                        // built. Later loads do not touch selectedIds here; a successful delete
                        // clears it.
                        if (planAdapter == null) {
                            planAdapter = new SelectSchemeAdapter(this, plans);
                            for (int i = 0; i < plans.size(); i++) {
                                if (plans.get(i).getIs_select() == 1) {
                                    plans.get(i).setSelect("yes");
                                    // Ids are stored as strings (id 42 becomes "42"), the form
                                    // later joined with commas.
                                    planAdapter.selectedIds.add(String.valueOf(plans.get(i).getId()));
                                }
                            }
                            listView.setAdapter(planAdapter);
                        } else {
                            // Passes the freshly parsed list to the adapter. Setting the adapter
                            // again makes the ListView rebuild its rows.
                            planAdapter.setSchemes(bean.getData());
                            listView.setAdapter(planAdapter);
                        }
                    }

                }
            }
        } else if(tag.equals("house_setFangAnToOrderHttp")) {

            // Bind response: code "1" returns MyApplication.designWidth as the result code and
            // closes. Any other code shows a toast and stays. An unparseable body closes without
            // setting a result.
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null) {
                if (bean.getCode().equals("1")) {

                    setResult(MyApplication.designWidth);
                    finish();

                } else {
                    ToastUtil.toastLongMessage("方案选择失败，请重新操作");
                }
            } else {
                finish();
            }

        } else if (tag.equals("delete")) {
            BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {
                hasDeleted = "yes";
                // Selection is cleared before the reload so ids of removed plans are not sent
                // again.
                planAdapter.selectedIds.clear();
                loadPlans();

            } else {
                ToastUtil.toastShortMessage("删除方案失败");
            }
        }

        // Runs for every tag, closing the dialog that deletePlans, submitSelected or a reload
        // opened.
        loadingDialog.hideLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Handles the back key like the header back button and returns true, so the default back
        // handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasDeleted.equals("yes")) {
                setResult(MyApplication.designWidth);
                finish();
            } else {
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.view_header_back_Img:
                if (hasDeleted.equals("yes")) {
                    setResult(MyApplication.designWidth);
                    finish();
                } else {
                    finish();
                }

                break;

            case R.id.tianjia_fangan_xiezilou:
                submitSelected();
                break;

            case R.id.home_screen_layout_fapai2:
                // Scrolls the list so the row at position 2 (the third) is at the top.
                listView.setSelection(2);
                break;

            case R.id.fapaichanpin_list_shanchu:
                if (planAdapter != null) {
                    if (planAdapter.selectedIds.size() == 0) {
                        ToastUtil.toastLongMessage("请选择方案");
                    } else {
                        // Joins ids with commas and no trailing comma: ["3","8","11"] gives
                        // "3,8,11", and a single id gives "3". An empty selection is caught above.
                        StringBuffer sbf = new StringBuffer();
                        for (int i = 0; i < planAdapter.selectedIds.size() ; i++) {
                            if (i == planAdapter.selectedIds.size() - 1) {
                                sbf.append(planAdapter.selectedIds.get(i));
                            } else {
                                sbf.append(planAdapter.selectedIds.get(i) + ",");
                            }
                        }
                        selectedIds = sbf.toString();
                        deletePlans(selectedIds);
                    }
                }

                break;

            case R.id.house_shangchuanchanpin:
                // Caps an order at three plans: with 2 the create screen opens, with 3 a toast is
                // shown instead.
                if(plans.size() < 3){
                    Intent intent = new Intent(this, CreateChangeFangAnActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes the same order id on, so the create screen works on this order.
                    bundle.putString("orderId", orderId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    ToastUtil.toastShortMessage("最多上传三个方案");
                }

                break;

            default:
                break;
        }
    }

    public void deletePlans(String planIds) {
        // The "delete" branch of onResult hides this dialog and, on success, reloads the list.
        loadingDialog.showLoading();

        if (deleteRequest == null) {
            deleteRequest = new OrderPlanDelete(this, "delete");
        }

        deleteRequest.setPlanIds(planIds);
        deleteRequest.execute();
    }

    public void submitSelected() {

        // Does nothing before the first list response has built the adapter. An empty selection
        // only shows a toast.
        if (planAdapter != null) {
            if (planAdapter.selectedIds != null) {
                if (planAdapter.selectedIds.size() > 0) {
                    loadingDialog.showLoading();

                    StringBuffer sbf = new StringBuffer();
                    for (int i = 0; i < planAdapter.selectedIds.size(); i++) {
                        if (i == planAdapter.selectedIds.size() - 1) {
                            sbf.append(planAdapter.selectedIds.get(i));
                        } else {
                            sbf.append(planAdapter.selectedIds.get(i) + ",");
                        }
                    }

                    // The dialog shown above is hidden when the "house_setFangAnToOrderHttp"
                    // response reaches onResult.
                    bindPlans(sbf.toString());



                } else {
                    ToastUtil.toastLongMessage("请选择方案");
                }
            }
        }
    }

    public void bindPlans(String planIds) {

        // The request is created once and reused. Each call sends orderId as the record id
        // together with the comma-joined plan ids.
        if (setPlanRequest == null) {
            setPlanRequest = new HouseSelPlanRequest(this, "house_setFangAnToOrderHttp");
        }

        setPlanRequest.setRecordId(orderId);
        setPlanRequest.setPlanIds(planIds);
        setPlanRequest.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Hides the dialog in case a request is still outstanding when the activity ends.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 新增方案通知此界面刷新
     */
    @Subscribe
    public void onEventMainThread(HouseEventBean listBean) {

        // With no threadMode given, EventBus delivers on the thread that posts the event. Only the
        // "chaungjianzhuzhai" type reloads the list; other types are ignored.
        if (listBean != null && listBean.getType() != null) {

            String action = listBean.getType();

            if (action.equals("chaungjianzhuzhai")) {
                loadingDialog.showLoading();
                loadPlans();
            }
        }
    }
}
