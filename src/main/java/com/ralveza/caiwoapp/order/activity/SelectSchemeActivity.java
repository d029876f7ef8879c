/*
 * Shows the plans attached to one order and lets the user pick up to three, delete picked plans,
 * add a plan or open a plan's detail. The order id and two extra strings come from the launching
 * intent, and the plan list is fetched from the server by that id. All three server requests
 * report back to this activity's onResult, and the tag given to each request picks the branch that
 * handles its reply. The adapter owns the two lists of picked ids that the delete and submit
 * actions join into comma-separated strings. Result code 297 tells the caller that plans changed,
 * and child screens use the same code to trigger a reload here.
 */
package com.ralveza.caiwoapp.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.OrderDetailBean;
import com.ralveza.caiwoapp.app.bean.SelectSchemeBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.order.adapter.SchemeAdapter;
import com.ralveza.caiwoapp.order.request.DeletePlanRequest;
import com.ralveza.caiwoapp.order.request.PlanListRequest2;
import com.ralveza.caiwoapp.order.request.SelectPlansRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.AddingSchemeActivity;
import com.ralveza.caiwoapp.xuqiu.activity.FangAnGuanLiDetailNewActivity;
import com.ralveza.caiwoapp.xuqiu.activity.OrderFangAnDetailNewActivity;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectSchemeActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ListView listView;
    private ImageView backImg;
    private TextView titleTx, addSchemeTx;
    private LinearLayout listLayout;
    private PlanListRequest2 orderLoader;
    private SelectPlansRequest setSchemeTask;
    private DeletePlanRequest deleteSchemeTask;
    /**
     * Comma-joined plan ids of the picked rows, rebuilt from the adapter on each delete or submit
     * tap.
     */
    private String selectedIds = "";
    /**
     * Comma-joined source plan ids of the picked rows, built only on submit.
     */
    private String selectedSourceIds = "";
    private TextView editTx, okTx;
    /**
     * Shared with child screens: onActivityResult reloads only when a child returns this value,
     * and this screen returns it to its own caller after a change.
     */
    public static int resultCode = 297;
    /**
     * Set to "yes" only after a successful delete, so that leaving by either back path reports the
     * change to the caller.
     */
    private String dataChanged = "";
    public String orderId, schemeType = "", funds = "";
    private SchemeAdapter adapter;
    private LoadingDialog loadingDialog;
    private SelectSchemeBean schemeBean;
    /**
     * Starts empty so that the add-button limit check works before the first response arrives;
     * each successful list response then replaces it.
     */
    private List<OrderDetailBean.DataBean.PlanBean> plans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme_select);
        // Must run before loadOrder, because the request needs orderId and onResult hides the
        // dialog created here.
        loadIntentExtras();//取数据
        initViews();//初始化view组件
        loadOrder();//获取列表
    }

    public void loadIntentExtras() {
        // The dialog is shown here for the first load and hidden in onResult after each response.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();

        // Each extra overwrites its default only when present; without an "orderId" extra the
        // request is sent with a null id.
        if (this.getIntent().getExtras() != null) {
            if (this.getIntent().getExtras().getString("orderId") != null) {
                orderId = this.getIntent().getExtras().getString("orderId");
            }
            if (this.getIntent().getExtras().getString("leixing") != null) {
                schemeType = this.getIntent().getExtras().getString("leixing");
            }
            if (this.getIntent().getExtras().getString("zijin") != null) {
                funds = this.getIntent().getExtras().getString("zijin");
            }
        }
    }

    public void loadOrder() {
        // Created once and reused; the "order" tag routes its response to the first branch of
        // onResult.
        if (orderLoader == null) {
            orderLoader = new PlanListRequest2(this, "order");
        }
        // The id is set again on every call, so a reload after a delete or a child screen's return
        // reuses the same loader for the same order.
        orderLoader.setId(orderId);
        orderLoader.execute();
    }

    public void initViews() {
        listLayout = (LinearLayout) findViewById(R.id.jinrongfangan_liebiao_layout);
        editTx = (TextView) findViewById(R.id.activity_scheme_select_bianji);
        backImg = (ImageView) findViewById(R.id.view_header_back_Img);
        backImg.setOnClickListener(this);
        titleTx = (TextView) findViewById(R.id.view_header_title_Tx);
        titleTx.setText("方案管理");
        addSchemeTx = (TextView) findViewById(R.id.activity_scheme_select_tianjia);
        addSchemeTx.setOnClickListener(this);
        editTx.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.activity_scheme_select_listview);
        okTx = (TextView) findViewById(R.id.activity_scheme_select_ok);
        okTx.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the header back button: the result code is set only when a delete succeeded.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dataChanged.equals("yes")) {
                setResult(resultCode);
                finish();
            } else {
                finish();
            }
            // Returning true consumes the key, so the default back handling does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_scheme_select_bianji:
                if (adapter != null) {
                    // The adapter exists only after the first successful list response, so taps
                    // before that do nothing.
                    if (adapter.selectedIds.size() == 0) {
                        ToastUtil.toastLongMessage("请选择方案");
                    } else {
                        // Joins without a trailing comma: picked ids ["5","9"] give "5,9", and a
                        // single id gives "5".
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int j = 0; j < adapter.selectedIds.size(); j++) {
                            if (j == adapter.selectedIds.size() - 1) {
                                stringBuffer.append(adapter.selectedIds.get(j));
                            } else {
                                stringBuffer.append(adapter.selectedIds.get(j) + ",");
                            }
                        }
                        selectedIds = stringBuffer.toString();

                        deleteScheme(selectedIds);
                    }
                }
                break;
            case R.id.activity_scheme_select_ok:
                if (adapter != null) {
                    if (adapter.selectedIds.size() == 0) {
                        ToastUtil.toastLongMessage("请选择方案");
                    } else if (adapter.selectedIds.size() > 3) {
                        ToastUtil.toastLongMessage("最多可选择三个方案");
                    } else {
                        StringBuffer stringBuffer = new StringBuffer();
                        StringBuffer stringBuffer2 = new StringBuffer();
                        for (int j = 0; j < adapter.selectedIds.size(); j++) {
                            if (j == adapter.selectedIds.size() - 1) {
                                stringBuffer.append(adapter.selectedIds.get(j));
                            } else {
                                stringBuffer.append(adapter.selectedIds.get(j) + ",");
                            }
                        }
                        selectedIds = stringBuffer.toString();


                        // The source ids are joined separately, in the adapter's own list order.
                        for (int j = 0; j < adapter.selectedSourceIds.size(); j++) {
                            if (j == adapter.selectedSourceIds.size() - 1) {
                                stringBuffer2.append(adapter.selectedSourceIds.get(j));
                            } else {
                                stringBuffer2.append(adapter.selectedSourceIds.get(j) + ",");
                            }
                        }
                        selectedSourceIds = stringBuffer2.toString();
                        submitScheme();
                    }
                }
                break;
            case R.id.view_header_back_Img:
                if (dataChanged.equals("yes")) {
                    setResult(resultCode);
                    finish();
                } else {
                    finish();
                }
                break;

            case R.id.activity_scheme_select_tianjia:
                // The limit counts the plans from the last list response, not the picked ones, so
                // with three plans listed no add screen opens.
                if (plans.size() >= 3) {
                    ToastUtil.toastShortMessage("最多可添加三个方案");
                } else {
                    Intent intent = new Intent(this, AddingSchemeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "order");
                    bundle.putString("orderId", orderId);
                    bundle.putString("leixingStr", schemeType);
                    bundle.putString("zijin", funds);
                    intent.putExtras(bundle);
                    // Request code 307 is matched in onActivityResult, which reloads the list when
                    // the add screen returns the shared result code.
                    startActivityForResult(intent, 307);
                }
                break;
        }
    }

    public void deleteScheme(String id) {
        // Created lazily with the "delete" tag, so its reply takes the delete branch of onResult.
        if (deleteSchemeTask == null) {
            deleteSchemeTask = new DeletePlanRequest(this, "delete");
        }
        deleteSchemeTask.setPlanIds(id);
        deleteSchemeTask.execute();
    }

    @Override
    public void onResult(String result, String tag) {
        // The tag names the request that produced this reply; an unknown tag only hides the
        // dialog.
        if (tag.equals("order")) {
            schemeBean = JsonUtils.fromJson(result, SelectSchemeBean.class);
            if (schemeBean != null) {
                // "1" marks success; any other code hides the whole list view.
                if (schemeBean.getCode().equals("1")) {
                    plans = schemeBean.getData();
                    if (plans.size() > 0) {
                        listLayout.setVisibility(View.VISIBLE);
                    } else {
                        listLayout.setVisibility(View.GONE);
                    }
                    // Only the first response builds the adapter and pre-selects rows. Later
                    // responses just swap the data, so the picked-id lists survive a reload unless
                    // the delete branch cleared them.
                    if (adapter == null) {
                        adapter = new SchemeAdapter(schemeBean.getData(), this);
                        adapter.setMode("show");
                        // pre-select the plans the server marks as already chosen
                        for (int i = 0; i < schemeBean.getData().size(); i++) {
                            if (schemeBean.getData().get(i).getIs_select() == 1) {
                                adapter.selectedIds.add(String.valueOf(schemeBean.getData().get(i).getId()));
                                adapter.selectedSourceIds.add(String.valueOf(schemeBean.getData().get(i).getSource_plan_id()));
                            }
                        }
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setPlans(schemeBean.getData());
                        // Setting the same adapter again makes the list re-render with the new
                        // data.
                        listView.setAdapter(adapter);
                    }
                } else {
                    listView.setVisibility(View.GONE);
                }
            }
            // Runs even when the reply did not parse. The listener reads schemeBean when a row is
            // tapped, so it always uses the latest list.
            setItemClickListener();
        } else if (tag.equals("setFangan")) {
            BaseBean bb = JsonUtils.fromJson(result, BaseBean.class);
            // On success the screen closes with the shared result code; on failure it stays open
            // with its selections intact.
            if (bb != null && bb.getCode().equals("1")) {
                setResult(resultCode);
                finish();
            } else {
                ToastUtil.toastShortMessage("添加方案失败");
            }
        } else if (tag.equals("delete")) {
            BaseBean bb = JsonUtils.fromJson(result, BaseBean.class);
            if (bb != null && bb.getCode().equals("1")) {
                // The deleted ids no longer exist, so both selection lists are emptied before the
                // list is reloaded.
                dataChanged = "yes";
                adapter.selectedIds.clear();
                adapter.selectedSourceIds.clear();
                loadOrder();
            } else {
                ToastUtil.toastShortMessage("删除方案失败");
            }
        }
        // Runs after every reply, whatever its tag, so each showLoading before a request is paired
        // with this hide.
        loadingDialog.hideLoading();
    }

    public void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long rowId) {

                // a copied order plan opens the order detail, an original plan opens the plan detail
                if (schemeBean.getData().get(position).getId() != schemeBean.getData().get(position).getSource_plan_id()) {
                    Intent intent = new Intent(SelectSchemeActivity.this, OrderFangAnDetailNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("fanganId", String.valueOf(schemeBean.getData().get(position).getId()));
                    intent.putExtras(bundle);
                    // Request code 408 makes onActivityResult reload the list when the detail
                    // screen reports a change.
                    startActivityForResult(intent, 408);
                } else {
                    Intent intent = new Intent(SelectSchemeActivity.this, FangAnGuanLiDetailNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("fanganId", String.valueOf(schemeBean.getData().get(position).getSource_plan_id()));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 408);
                }
            }
        });
    }

    /**
     * Relies on onClick having just rebuilt selectedIds and selectedSourceIds; its reply arrives
     * with the "setFangan" tag.
     */
    public void submitScheme() {
        if (setSchemeTask == null) {
            setSchemeTask = new SelectPlansRequest(this, "setFangan");
        }
        setSchemeTask.setPlanIds(selectedIds);
        setSchemeTask.setOrderId(orderId);
        setSchemeTask.setSourcePlanIds(selectedSourceIds);
        setSchemeTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode parameter shadows the static field, which is why the field is named
        // through the class below.
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog is shown again because onResult will hide it when the reload reply arrives.
        if (requestCode == 307 && resultCode == SelectSchemeActivity.resultCode) {
            if (loadingDialog != null) {
                loadingDialog.showLoading();
            }
            loadOrder();
        }
        if (requestCode == 408 && resultCode == SelectSchemeActivity.resultCode) {
            if (loadingDialog != null) {
                loadingDialog.showLoading();
            }
            loadOrder();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each pending request is cancelled and dropped so that no reply reaches onResult after
        // the views are gone.
        if (setSchemeTask != null) {
            setSchemeTask.cancel();
            setSchemeTask = null;
        }
        if (deleteSchemeTask != null) {
            deleteSchemeTask.cancel();
            deleteSchemeTask = null;
        }
        if (orderLoader != null) {
            orderLoader.cancel();
            orderLoader = null;
        }
        // The dialog is hidden and released so that it does not outlive the activity.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
