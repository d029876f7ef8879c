/*
 * Lists the rental plans for one order and lets the user attach the checked plans to the order,
 * delete them, or open the plan-creation screen. onCreate registers with EventBus, reads the
 * intent extras, shows the loading dialog and fires the list request. onResult then dispatches on
 * the request tag: the list tag fills or refreshes ZuLinPlanAdapter, the submit tag finishes with
 * a result, and the delete tag marks a deletion and reloads. The checked ids live in
 * planAdapter.selectedIds, which the delete and submit actions both join into one comma-separated
 * string. Both back paths set a result only after a successful delete.
 */
package com.ralveza.caiwoapp.housezulin.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.HouseChangeZhuZhaiListBean;
import com.ralveza.caiwoapp.app.bean.HouseEventBean;
import com.ralveza.caiwoapp.app.bean.ZuLinFangAnBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshBase;
import com.ralveza.caiwoapp.customview.pulltorefresh.PullToRefreshListView;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.housezulin.order.adapter.ZuLinPlanAdapter;
import com.ralveza.caiwoapp.housezulin.request.HouseSelPlanRequest;
import com.ralveza.caiwoapp.housezulin.request.RentPlanListRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.request.OrderPlanDelete;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SelectZuLinFangAnActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backImage;
    private TextView titleText;

    private TextView uploadText, emptyText,deleteText;

    private PullToRefreshListView refreshList;
    private LoadingDialog loadingDialog;

    private LinearLayout manageLayout, uploadLayout, selectLayout, productLayout;
    private TextView addSchemeText;
    private ZuLinPlanAdapter planAdapter;

    private ListView listView;
    /**
     * Stays "" when the intent has no orderId; it is sent with both the list request and the
     * submit request.
     */
    public String orderId = "";
    public String displayMode = "show";
    /**
     * Replaced by the "plans" extra whenever extras exist, so it becomes null if that extra is
     * absent.
     */
    public List<String> planIds = new ArrayList<>();
    private RentPlanListRequest schemeRequest;
    private HouseSelPlanRequest setSchemeRequest;
    private List<HouseChangeZhuZhaiListBean.DataBeanX.DataBean> selectedPlans = new ArrayList<>();
    /**
     * Size of the last successful list, used to allow opening the creation screen only while fewer
     * than 3 plans exist.
     */
    private int planCount = 0;

    /**
     * requestPlans sets this to true, and showEmpty hides the list views only while it is true.
     */
    private boolean isRefreshing;
    private OrderPlanDelete deleteRequest;
    /**
     * Set to "yes" after a successful delete; the back key and back image then call setResult
     * before finishing.
     */
    private String hasDeleted = "";

    private String selectedIds = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the list can reload on HouseEventBean events
        // while the activity exists.
        EventBus.getDefault().register(SelectZuLinFangAnActivity.this);

        setContentView(R.layout.fragment_house_chang_selectfangan);

        backImage = findViewById(R.id.view_header_back_Img);
        backImage.setOnClickListener(this);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("请选择方案");


        addSchemeText = (TextView) findViewById(R.id.tianjia_fangan_xiezilou);
        addSchemeText.setOnClickListener(this);

        loadingDialog = new LoadingDialog(this);

        // The loading dialog is created before init, because init shows it.
        init();
    }



    public void init() {
        // readIntent runs first so that orderId is set before requestPlans uses it, and initViews
        // runs before the request so that onResult finds the views.
        readIntent();

        initViews();

        loadingDialog.showLoading();

        requestPlans();
    }

    public void readIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("orderId") != null) {
                orderId = getIntent().getExtras().getString("orderId");
            }

            planIds = getIntent().getExtras().getStringArrayList("plans");

        }
    }

    public void requestPlans() {
        isRefreshing = true;

        if (schemeRequest == null) {
            // Created once and reused. The tag must match the branch in onResult that handles the
            // list.
            schemeRequest = new RentPlanListRequest(SelectZuLinFangAnActivity.this, "xueTangGongHaiHttp2");
        }

        // Set on every call, because the request object is reused across reloads.
        schemeRequest.setOrderId(orderId);

        schemeRequest.execute();

    }


    public void initViews() {


        uploadLayout = (LinearLayout) findViewById(R.id.shangchuanfaangan_listview_layout);

        // The upload area stays hidden until a non-empty list arrives.
        uploadLayout.setVisibility(View.GONE);

        deleteText = (TextView) findViewById(R.id.fapaichanpin_list_shanchu);
        deleteText.setOnClickListener(SelectZuLinFangAnActivity.this);

        selectLayout = (LinearLayout) findViewById(R.id.activivty_faapaichanpin_select_layout);
        selectLayout.setOnClickListener(SelectZuLinFangAnActivity.this);

        manageLayout = (LinearLayout) findViewById(R.id.activity_houseguanli_lay2);
        productLayout = (LinearLayout) findViewById(R.id.activity_fapaichanpin_layout);


        manageLayout.setVisibility(View.GONE);
        productLayout.setVisibility(View.GONE);


        uploadText = (TextView) findViewById(R.id.house_shangchuanchanpin);
        uploadText.setOnClickListener(this);


        refreshList = (PullToRefreshListView) findViewById(R.id.actiivty_school_seas_listview);
        // All three pull and load gestures are switched off on this list.
        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(false);
        refreshList.setPullRefreshEnabled(false);

        listView = refreshList.getRefreshableView();
        listView.setDividerHeight(0);
        emptyText = (TextView) findViewById(R.id.message_kong_textview);

        setupRefresh();

    }


    public void setupRefresh() {

        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;

                requestPlans();

                // The pull indicator is completed right after the request starts; it does not wait
                // for the response.
                refreshList.onPullDownRefreshComplete();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 加载更多
                isRefreshing = false;

            }
        });
    }


    @Override
    public void onResult(String jsonResult, String apiname) {
        if (apiname.equals("xueTangGongHaiHttp2")) {

            loadingDialog.hideLoading();

            ZuLinFangAnBean bean = JsonUtils.fromJson(jsonResult, ZuLinFangAnBean.class);

            // Success means code "1". A null bean from unparsable JSON, or any other code, goes to
            // showEmpty.
            if (bean != null && bean.getCode().equals("1")) {


                planCount = bean.getData().size();

                if (bean.getData().isEmpty()) {
                    uploadLayout.setVisibility(View.GONE);
                } else {

                    uploadLayout.setVisibility(View.VISIBLE);
                }

                listView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                refreshList.setVisibility(View.VISIBLE);

                // Only the first response creates the adapter and seeds the selection. For
                // example, plans with id 7 (is_select 1) and id 9 (is_select 0) give selectedIds
                // ["7"]. Later responses only swap the items.
                if (planAdapter == null) {
                    planAdapter = new ZuLinPlanAdapter(SelectZuLinFangAnActivity.this, bean.getData());


                    // Plans the server marks as selected start out checked
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i).getIs_select() == 1) {
                            planAdapter.selectedIds.add(String.valueOf(bean.getData().get(i).getId()));
                        }
                    }


                    listView.setAdapter(planAdapter);


                } else {

                    planAdapter.setItems(bean.getData());

                    listView.setAdapter(planAdapter);

                }

            } else {

                showEmpty();

            }

        } else if (apiname.equals("house_setFangAnToOrderHttp")) {


            BaseBean bean = JsonUtils.fromJson(jsonResult, BaseBean.class);
            if (bean != null) {
                if (bean.getCode().equals("1")) {
                    planAdapter.selectedIds.clear();

                    // The result code is the value of MyApplication.designWidth; the same code is
                    // used by both back paths after a delete.
                    setResult(MyApplication.designWidth);
                    finish();

                } else {
                    ToastUtil.toastLongMessage("方案选择失败，请重新操作");
                }

            } else {
                // An unparsable submit response closes the screen without setting a result.
                finish();
            }
        } else if (apiname.equals("delete")) {
            BaseBean bean = JsonUtils.fromJson(jsonResult, BaseBean.class);
            if (bean != null && bean.getCode().equals("1")) {

                // After a delete succeeds, the selection is cleared before the reload, so ids that
                // no longer exist are not resubmitted.
                hasDeleted = "yes";

                planAdapter.selectedIds.clear();


                // The adapter exists by now, so this reload takes the setItems branch and keeps
                // the now-empty selection.
                requestPlans();


            } else {
                ToastUtil.toastShortMessage("删除方案失败");

            }

        }
        // The dialog is hidden for every tag, including failed deletes and failed submits.
        loadingDialog.hideLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed here and goes through the same result logic as the header back
        // image.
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

    /**
     * A failed list load while refreshing swaps the list for the empty text; otherwise only the
     * refresh indicators are reset.
     */
    public void showEmpty() {
        if (isRefreshing) {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refreshList.setVisibility(View.GONE);
            manageLayout.setVisibility(View.GONE);
            productLayout.setVisibility(View.GONE);

            finishRefresh(false);
        } else {

            finishRefresh(false);
        }
    }

    /**
     * Ends both pull directions and records whether more data can be loaded.
     */
    private void finishRefresh(boolean hasMoreData) {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
        refreshList.setHasMoreData(hasMoreData);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_screen_layout_fapai2:
                listView.setSelection(2);

                break;
            case R.id.fapaichanpin_list_shanchu:

                if (planAdapter.selectedIds.size() == 0) {
                    ToastUtil.toastLongMessage("请选择方案");
                } else {

                    // Ids are joined with commas and no trailing comma; for example, ["3","8"]
                    // becomes "3,8".
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < planAdapter.selectedIds.size(); i++) {
                        if (i == (planAdapter.selectedIds.size() - 1)) {
                            buffer.append(planAdapter.selectedIds.get(i));

                        } else {
                            buffer.append(planAdapter.selectedIds.get(i) + ",");
                        }

                    }
                    selectedIds = buffer.toString();


                    requestDelete(selectedIds);
                }

                break;
            case R.id.house_shangchuanchanpin:

                // For example, with 2 plans the creation screen opens with this orderId; with 3
                // plans a toast is shown instead.
                if (planCount < 3) {
                    Intent intent = new Intent(SelectZuLinFangAnActivity.this, CreateZuLinFangAnActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    ToastUtil.toastShortMessage("最多可添加三个方案");
                }
                break;
            case R.id.tianjia_fangan_xiezilou:
                // Attaches the checked plans to the order; the list is not reloaded afterwards
                // because a successful submit finishes the activity.
                submitPlans();

                break;
            case R.id.view_header_back_Img:
                if (hasDeleted.equals("yes")) {
                    setResult(MyApplication.designWidth);
                    finish();
                } else {
                    finish();
                }

                break;
        }

    }

    /**
     * The loading dialog is hidden by the shared hideLoading call at the end of onResult.
     */
    public void requestDelete(String ids) {
        loadingDialog.showLoading();
        if (deleteRequest == null) {
            deleteRequest = new OrderPlanDelete(this, "delete");
        }
        // The request object is reused, so the ids are set again on every call.
        deleteRequest.setPlanIds(ids);

        deleteRequest.execute();
    }

    public void submitPlans() {
        // Returns when no list response has created the adapter yet.
        if (planAdapter == null || planAdapter.selectedIds == null) {
            return;
        }

        if (planAdapter.selectedIds.size() > 0) {
            loadingDialog.showLoading();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < planAdapter.selectedIds.size(); i++) {
                if (i == (planAdapter.selectedIds.size() - 1)) {
                    buffer.append(planAdapter.selectedIds.get(i));

                } else {
                    buffer.append(planAdapter.selectedIds.get(i) + ",");
                }

            }

            // Uses the same comma join as delete.
            requestSubmit(buffer.toString());
        } else {
            ToastUtil.toastLongMessage("请选择方案");
        }
    }

    public void requestSubmit(String ids) {
        if (setSchemeRequest == null) {
            setSchemeRequest = new HouseSelPlanRequest(this, "house_setFangAnToOrderHttp");
        }
        // The order id is sent as the record id.
        setSchemeRequest.setRecordId(orderId);
        setSchemeRequest.setPlanIds(ids);
        setSchemeRequest.execute();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Subscribe
    public void onEventMainThread(HouseEventBean bean) {
        if (bean != null && bean.getType() != null) {

            // Only this event type reloads the list, with the loading dialog shown; any other type
            // or a null type is ignored.
            if (bean.getType().equals("chaungjianshangpu")) {
                loadingDialog.showLoading();
                requestPlans();
            }

        }
    }


}
