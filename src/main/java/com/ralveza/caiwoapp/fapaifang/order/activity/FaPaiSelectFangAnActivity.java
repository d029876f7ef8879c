/*
 * Shows the plans attached to one order and lets the user preselect, submit, delete or add them.
 * onCreate reads the order id, opens a loading dialog and starts a list request. Every server
 * reply comes back through onResult, routed by the tag each presenter was built with: "order" for
 * the list, "setFangan" for submitting and "delete" for deleting. The adapter's selectedIds list
 * holds the current selection and is joined into a comma-separated string before submit or delete.
 * A successful delete sets deleteFlag, so leaving the screen later still reports resultCode to the
 * caller.
 */
package com.ralveza.caiwoapp.fapaifang.order.activity;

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
import com.ralveza.caiwoapp.app.bean.FaPaiFangAnBean;
import com.ralveza.caiwoapp.app.bean.HouseEventBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fapaifang.order.adapter.SchemeSelectAdapter;
import com.ralveza.caiwoapp.fapaifang.order.api.PlanDel;
import com.ralveza.caiwoapp.fapaifang.order.api.PlanList;
import com.ralveza.caiwoapp.fapaifang.order.api.SelectPlan;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//选择方案页面
public class FaPaiSelectFangAnActivity extends BaseActivity implements View.OnClickListener, ResponseListener {


    private ListView fangAnListView;
    private TextView okTx;

    /**
     * Passed to setResult after a successful submit, or on leaving after any successful delete. It
     * is public static and not final, so other code can change the value the caller receives.
     */
    public static int resultCode = 0x129;
    private SchemeSelectAdapter fangAnAdapter;
    private PlanList queryPresenter;
    private SelectPlan submitPresenter;
    private PlanDel deletePresenter;
    private ImageView backImg;
    private TextView titleTx;
    private LoadingDialog loadingDialog;

    private TextView editTx;

    private LinearLayout layout;

    private TextView emptyTx;

    private TextView addTx;

    /**
     * Taken from the "orderId" extra and left null when the extra is absent. It is sent as the
     * record id for listing and submitting, and forwarded to the create screen.
     */
    public String orderId;

    /**
     * Comma-joined ids of the selected plans, rebuilt on each confirm or delete tap.
     */
    private String selectedIds = "";

    /**
     * Replaced by the server's list on each successful "order" reply. Its size limits adding to
     * three plans.
     */
    private List<FaPaiFangAnBean.DataBean> fangAnList = new ArrayList<>();

    /**
     * Becomes "yes" once a delete succeeds and is never reset. Both back paths read it.
     */
    private String deleteFlag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme_select);
        // Registration comes before the first load, so a create event posted while the list is
        // loading still triggers a refresh.
        EventBus.getDefault().register(this);
        // initData must run first because it creates the dialog that onResult later hides. The
        // list request runs after initViews because its reply writes to those views.
        initData();
        initViews();
        loadFangAnList();
    }

    /**
     * Only an event whose type is "chuangjianfapaifangan" reloads the list with the dialog shown.
     * Null events, events with a null type and any other type are ignored.
     */
    @Subscribe
    public void onEventMainThread(HouseEventBean event) {
        if (event != null) {
            if (event.getType() != null) {
                if (event.getType().equals("chuangjianfapaifangan")) {
                    loadingDialog.showLoading();
                    loadFangAnList();
                }
            }
        }
    }

    public void initData() {
        loadingDialog = new LoadingDialog(this);
        // The dialog opened here is closed by onResult when the first list response arrives.
        loadingDialog.showLoading();
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("orderId") != null) {
                orderId = getIntent().getExtras().getString("orderId");
            }
        }
    }

    /**
     * The presenter is created once and reused. The "order" tag routes its reply to the list
     * branch of onResult, and the record id is set again before each request.
     */
    public void loadFangAnList() {
        if (queryPresenter == null) {
            queryPresenter = new PlanList(this, "order");
        }
        queryPresenter.setRecordId(orderId);
        queryPresenter.execute();
    }

    public void initViews() {
        addTx = findViewById(R.id.activity_scheme_select_tianjia);
        addTx.setOnClickListener(this);

        layout = findViewById(R.id.activity_scheme_select_layout);
        layout.setVisibility(View.GONE);

        editTx = findViewById(R.id.activity_scheme_select_bianji);

        backImg = findViewById(R.id.view_header_back_Img);
        titleTx = findViewById(R.id.view_header_title_Tx);
        titleTx.setText("选择方案");
        backImg.setOnClickListener(this);
        editTx.setOnClickListener(this);
        fangAnListView = findViewById(R.id.activity_scheme_select_listview);
        okTx = findViewById(R.id.activity_scheme_select_ok);
        okTx.setOnClickListener(this);
        emptyTx = findViewById(R.id.activity_scheme_xuanze_empty);
        emptyTx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All three add buttons share this logic. With three plans already loaded, a toast
            // appears instead of the create screen.
            case R.id.house_shangchuanchanpin:

                if (fangAnList.size() < 3) {
                    Intent intent = new Intent(this, CreateFaPaiFangAnActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("最多可添加三个方案");
                }
                break;
            case R.id.activity_scheme_select_tianjia:

                if (fangAnList.size() < 3) {
                    Intent intent = new Intent(this, CreateFaPaiFangAnActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("最多可添加三个方案");
                }
                break;
            // This button deletes the selected plans. For example, a selection of ["12","15"] is
            // joined as "12" + "," then "15", giving "12,15", with no trailing comma. Nothing
            // happens before the first list reply has created the adapter.
            case R.id.activity_scheme_select_bianji:
                if (fangAnAdapter != null) {
                    if (fangAnAdapter.selectedIds.size() == 0) {
                        ToastUtil.toastShortMessage("请选择方案");
                    } else {
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < fangAnAdapter.selectedIds.size(); i++) {
                            if (i == fangAnAdapter.selectedIds.size() - 1) {
                                buffer.append(fangAnAdapter.selectedIds.get(i));
                            } else {
                                buffer.append(fangAnAdapter.selectedIds.get(i) + ",");
                            }
                        }

                        selectedIds = buffer.toString();

                        deleteScheme(selectedIds);
                    }
                }
                break;
            // Submitting needs one to three selected plans. The ids are joined the same way as for
            // deleting, and the result then arrives in the "setFangan" branch of onResult.
            case R.id.activity_scheme_select_ok:

                if (fangAnAdapter == null) {
                    ToastUtil.toastLongMessage("请选择方案");
                } else {
                    if (fangAnAdapter.selectedIds == null || fangAnAdapter.selectedIds.isEmpty()) {
                        ToastUtil.toastLongMessage("请选择方案");
                    } else {
                        if (fangAnAdapter.selectedIds.size() == 0) {
                            ToastUtil.toastLongMessage("请选择方案");
                        } else if (fangAnAdapter.selectedIds.size() > 3) {
                            ToastUtil.toastLongMessage("最多可选择三个方案");
                        } else {
                            StringBuffer buffer = new StringBuffer();
                            buffer.append("");
                            for (int i = 0; i < fangAnAdapter.selectedIds.size(); i++) {
                                if (i == fangAnAdapter.selectedIds.size() - 1) {
                                    buffer.append(fangAnAdapter.selectedIds.get(i));
                                } else {
                                    buffer.append(fangAnAdapter.selectedIds.get(i) + ",");
                                }
                            }

                            selectedIds = buffer.toString();


                            submitScheme();
                        }
                    }
                }
                break;
            // The caller gets resultCode only if a delete happened here. Otherwise the screen
            // closes with no result set.
            case R.id.view_header_back_Img:
                if (deleteFlag.equals("yes")) {
                    setResult(resultCode);
                    finish();
                } else {
                    finish();
                }

                break;
            case R.id.view_header_rightTx:

                if (fangAnList.size() < 3) {
                    Intent intent = new Intent(this, CreateFaPaiFangAnActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.toastShortMessage("最多可添加三个方案");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the "delete" tag, so a successful reply clears the selection and reloads the list. No
     * loading dialog is shown for this request.
     */
    public void deleteScheme(String planIds) {
        if (deletePresenter == null) {
            deletePresenter = new PlanDel(this, "delete");
        }
        deletePresenter.setPlanIds(planIds);
        deletePresenter.execute();
    }

    @Override
    public void onResult(String json, String traceId) {
        if (traceId.equals("order")) {
            FaPaiFangAnBean bean = JsonUtils.fromJson(json, FaPaiFangAnBean.class);
            // Only code "1" counts as success. A reply that fails to parse or carries another code
            // shows the empty text instead of the list.
            if (bean != null && bean.getCode().equals("1")) {

                fangAnList.clear();
                // The list field now refers to the server's own list object. On the first load,
                // the adapter is built on that same object.
                fangAnList = bean.getData();
                fangAnListView.setVisibility(View.VISIBLE);
                emptyTx.setVisibility(View.GONE);

                // The layout is shown only when at least one plan came back.
                if (fangAnList.size() == 0) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }

                // Only the first load preselects: plans with is_select == 1 are marked "yes" and
                // their ids are added to the adapter's selection as strings. Later loads just swap
                // the data, leaving selection to whatever the adapter keeps.
                if (fangAnAdapter == null) {
                    fangAnAdapter = new SchemeSelectAdapter(fangAnList, this);
                    fangAnAdapter.setSelectMode("show");

                    // Preselect the plans the server marks as already chosen
                    for (int i = 0; i < fangAnList.size(); i++) {
                        if (fangAnList.get(i).getIs_select() == 1) {
                            fangAnList.get(i).setSelect("yes");
                            fangAnAdapter.selectedIds.add(String.valueOf(fangAnList.get(i).getId()));
                        }
                    }

                    fangAnListView.setAdapter(fangAnAdapter);
                } else {
                    fangAnAdapter.setSelectMode("show");
                    fangAnAdapter.setDataList(bean.getData());
                    fangAnListView.setAdapter(fangAnAdapter);
                }
            } else {
                layout.setVisibility(View.GONE);
                fangAnListView.setVisibility(View.GONE);
                emptyTx.setVisibility(View.VISIBLE);
            }

        } else if (traceId.equals("setFangan")) {
            // On success the screen returns resultCode and closes. A parse failure or any non-"1"
            // code shows the same failure toast.
            BaseBean baseBean = JsonUtils.fromJson(json, BaseBean.class);
            if (baseBean != null) {
                if (baseBean.getCode().equals("1")) {
                    setResult(resultCode);
                    finish();
                } else {
                    ToastUtil.toastShortMessage("添加方案失败");
                }
            } else {
                ToastUtil.toastShortMessage("添加方案失败");
            }
        } else if (traceId.equals("delete")) {
            // After a successful delete, the selection is cleared so removed ids cannot be
            // submitted later, and then the list is reloaded.
            BaseBean baseBean = JsonUtils.fromJson(json, BaseBean.class);
            if (baseBean != null) {
                if (baseBean.getCode().equals("1")) {
                    deleteFlag = "yes";
                    fangAnAdapter.selectedIds.clear();
                    loadFangAnList();
                } else {
                    ToastUtil.toastShortMessage("删除方案失败");
                }
            } else {
                ToastUtil.toastShortMessage("删除方案失败");
            }
        }
        // After a successful delete this runs right after the reload starts, and the reload's own
        // reply hides the dialog again.
        loadingDialog.hideLoading();
    }

    /**
     * The hardware back key behaves like the header back image and consumes the event. Other keys
     * go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (deleteFlag.equals("yes")) {
                setResult(resultCode);
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The submit presenter is built once with the "setFangan" tag. The plan ids and order id are
     * set again on every call, so each submit sends the latest selection.
     */
    public void submitScheme() {
        if (submitPresenter == null) {
            submitPresenter = new SelectPlan(this, "setFangan");
        }
        submitPresenter.setPlanIds(selectedIds);
        submitPresenter.setRecordId(orderId);

        submitPresenter.execute();
    }

    /**
     * For request codes 307 and 408, the list reloads only when resultCode equals
     * MyApplication.designWidth. Any other result leaves the list unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 307) {
            if (resultCode == MyApplication.designWidth) {
                if (loadingDialog != null)
                    loadingDialog.showLoading();
                loadFangAnList();
            }
        }

        if (requestCode == 408) {
            if (resultCode == MyApplication.designWidth) {
                if (loadingDialog != null)
                    loadingDialog.showLoading();
                loadFangAnList();
            }
        }
    }

    /**
     * Unregisters from EventBus and cancels each presenter that was created, then drops the
     * reference. The dialog is hidden and released last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (submitPresenter != null) {
            submitPresenter.cancel();
            submitPresenter = null;
        }
        if (deletePresenter != null) {
            deletePresenter.cancel();
            deletePresenter = null;
        }
        if (queryPresenter != null) {
            queryPresenter.cancel();
            queryPresenter = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
