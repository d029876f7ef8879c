/*
 * Runs a screen that creates, edits or displays the "other fees" value of a scheme, in one of
 * three modes chosen from the launching intent's extras. With no "detail" extra the mode stays
 * "no" and confirming creates a scheme. The value "update" lets the user edit and resubmit. Any
 * other value makes the screen read-only. When a "detail" extra is present, the existing record is
 * fetched first and its fee fills the input. Confirm and detail requests come in plain and
 * order-scoped variants, chosen by whether an order id was supplied. Every reply comes back
 * through onResult, which dispatches only on the request's tag string.
 */
package com.ralveza.caiwoapp.fapaifang.fangan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.FaPaiAddFangAnBean;
import com.ralveza.caiwoapp.app.bean.FaPaiFangAnDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.fapaifang.fangan.plan.AddPlanRequest;
import com.ralveza.caiwoapp.fapaifang.fangan.plan.UpdatePlanRequest;
import com.ralveza.caiwoapp.fapaifang.fangan.plan.PlanDetailRequest;
import com.ralveza.caiwoapp.fapaifang.order.api.PlanAdd;
import com.ralveza.caiwoapp.fapaifang.order.api.PlanDetail;
import com.ralveza.caiwoapp.fapaifang.order.api.PlanProfitCreate;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class AddFangAnActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backButton;
    private TextView titleText;
    private TextView confirmButton;
    private EditText otherFeeInput;
    private AddPlanRequest addPlanRequest;
    private LoadingDialog loadingDialog;
    /**
     * Value of the "id" extra. The update and detail requests send it as the record id, while
     * addScheme sends it as the fp id.
     */
    private String schemeId;
    /**
     * Screen mode. It stays "no" unless the intent carries a "detail" extra, and initView and
     * onClick both branch on it.
     */
    private String detailMode = "no";
    private PlanDetailRequest detailRequest;
    private UpdatePlanRequest updateRequest;
    private String fpId;
    /**
     * Stays empty unless an "orderId" extra is given. A non-empty value routes confirm to the
     * order-scoped add and update requests.
     */
    private String orderId = "";
    private PlanAdd orderAddRequest;
    private PlanDetail orderDetailRequest;
    private PlanProfitCreate orderUpdateRequest;
    /**
     * Value of the "source_id" extra. It picks the detail request and is passed on as the source
     * plan id when an order scheme is updated.
     */
    private String sourceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fanganxiangqing);
        // Extras must be read before initView, because initView uses detailMode to decide whether
        // the input is editable and the confirm button visible.
        loadIntentExtras();
        initView();
    }

    public void loadIntentExtras() {
        // The dialog is created before any extra is read, because a "detail" extra starts a
        // request here that calls showLoading right away.
        loadingDialog = new LoadingDialog(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("id") != null) {
                schemeId = getIntent().getExtras().getString("id");
            }
            if (getIntent().getExtras().getString("detail") != null) {
                detailMode = getIntent().getExtras().getString("detail");
                // A source id of "0" loads the scheme through the order detail request
                if (getIntent().getExtras().getString("source_id") != null) {
                    sourceId = getIntent().getExtras().getString("source_id");
                    if (sourceId.equals("0")) {
                        requestOrderDetail(schemeId);
                    } else {
                        requestDetail(schemeId);
                    }
                } else {
                    // With no "source_id" extra the plain detail request is used. If no "id" extra
                    // was given, schemeId is still null at this point.
                    requestDetail(schemeId);
                }
            }
            // fp_id and orderId are read after the detail request is sent, because only the
            // confirm paths use them.
            if (getIntent().getExtras().getString("fp_id") != null) {
                fpId = getIntent().getExtras().getString("fp_id");
            }
            if (getIntent().getExtras().getString("orderId") != null) {
                orderId = getIntent().getExtras().getString("orderId");
            }
        }
    }

    public void requestDetail(String schemeId) {
        loadingDialog.showLoading();
        if (detailRequest == null) {
            // Both detail requests use the same tag, so one branch of onResult handles either
            // reply. Each request object is created once and reused.
            detailRequest = new PlanDetailRequest(this, "FaPai_FangAnDetailHttp");
        }
        detailRequest.setId(schemeId);
        detailRequest.execute();
    }

    public void requestOrderDetail(String schemeId) {
        loadingDialog.showLoading();
        if (orderDetailRequest == null) {
            orderDetailRequest = new PlanDetail(this, "FaPai_FangAnDetailHttp");
        }
        orderDetailRequest.setRecordId(schemeId);
        orderDetailRequest.execute();
    }

    /**
     * Sends the record id, the fp id and the raw text of the fee input. The text is not checked
     * here, so an empty field is sent as an empty string.
     */
    public void updateScheme() {
        loadingDialog.showLoading();
        if (updateRequest == null) {
            updateRequest = new UpdatePlanRequest(this, "faPaiFangAnXiuGaiHttp");
        }
        updateRequest.setId(schemeId);
        updateRequest.setFpId(fpId);
        updateRequest.setOtherFees(otherFeeInput.getText().toString());
        updateRequest.execute();
    }

    /**
     * Reached only in "update" mode with a non-empty orderId. It sends the same fields as
     * updateScheme plus sourceId as the source plan id.
     */
    public void updateOrderScheme() {
        loadingDialog.showLoading();
        if (orderUpdateRequest == null) {
            orderUpdateRequest = new PlanProfitCreate(this, "faPaiOrderFangAnUpdateHttp");
        }
        orderUpdateRequest.setRecordId(schemeId);
        orderUpdateRequest.setFpId(fpId);
        orderUpdateRequest.setSourcePlanId(sourceId);
        orderUpdateRequest.setOtherFees(otherFeeInput.getText().toString());
        orderUpdateRequest.execute();
    }

    public void initView() {
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("方案");

        confirmButton = (TextView) findViewById(R.id.fapai_fangan_queding);
        confirmButton.setOnClickListener(this);
        otherFeeInput = (EditText) findViewById(R.id.activity_add_fapaifangan_qitafeiyong);
        // Example: the list adapter passes detail="detail", which matches neither value, so the
        // input is disabled and the confirm button hidden.
        if (detailMode.equals("no") || detailMode.equals("update")) {
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            otherFeeInput.setEnabled(false);
            confirmButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fapai_fangan_queding:
                // In any mode other than "no" and "update", neither branch matches, so a confirm
                // click sends nothing.
                if (detailMode.equals("no")) {
                    if (orderId.equals("")) {
                        addScheme();
                    } else {
                        addOrderScheme();
                    }
                } else if (detailMode.equals("update")) {
                    if (orderId.equals("")) {
                        updateScheme();
                    } else {
                        updateOrderScheme();
                    }
                }
                break;
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }

    /**
     * The "id" extra is sent as the fp id here. The typed fee goes with it.
     */
    public void addScheme() {
        loadingDialog.showLoading();
        if (addPlanRequest == null) {
            addPlanRequest = new AddPlanRequest(this, "addFangAnHttp");
        }
        addPlanRequest.setFpId(schemeId);
        addPlanRequest.setOtherFees(otherFeeInput.getText().toString());
        addPlanRequest.execute();
    }

    /**
     * The order id becomes the record id and the "id" extra the fp id. Unlike the other confirm
     * paths, this one does not send the fee input.
     */
    public void addOrderScheme() {
        loadingDialog.showLoading();
        if (orderAddRequest == null) {
            orderAddRequest = new PlanAdd(this, "OrderAddFangAnHttp");
        }
        orderAddRequest.setRecordId(orderId);
        orderAddRequest.setFpId(schemeId);
        orderAddRequest.execute();
    }

    @Override
    public void onResult(String result, String msg) {
        if (msg.equals("addFangAnHttp")) {
            if (JsonUtils.fromJson(result, BaseBean.class).getCode().equals("1")) {
                loadingDialog.hideLoading();
                if (detailMode.equals("no")) {
                    FaPaiAddFangAnBean faPaiAddFangAnBean = new FaPaiAddFangAnBean();
                    faPaiAddFangAnBean.setType("finish");
                    org.greenrobot.eventbus.EventBus.getDefault().post(faPaiAddFangAnBean);
                }
                ToastUtil.toastShortMessage("添加方案成功");
                finish();
            } else {
                loadingDialog.hideLoading();
                ToastUtil.toastShortMessage("添加方案失败,请重新操作");
            }
        } else if (msg.equals("OrderAddFangAnHttp")) {
            if (JsonUtils.fromJson(result, BaseBean.class).getCode().equals("1")) {
                loadingDialog.hideLoading();
                if (detailMode.equals("no")) {
                    FaPaiAddFangAnBean faPaiAddFangAnBean = new FaPaiAddFangAnBean();
                    faPaiAddFangAnBean.setType("finish");
                    org.greenrobot.eventbus.EventBus.getDefault().post(faPaiAddFangAnBean);
                }
                ToastUtil.toastShortMessage("添加方案成功");
                finish();
            } else {
                loadingDialog.hideLoading();
                ToastUtil.toastShortMessage("添加方案失败,请重新操作");
            }
        } else if (msg.equals("FaPai_FangAnDetailHttp")) {
            // The dialog is hidden before parsing. On a code other than "1" the input keeps its
            // current text and no message is shown.
            loadingDialog.hideLoading();
            FaPaiFangAnDetailBean faPaiFangAnDetailBean = JsonUtils.fromJson(result, FaPaiFangAnDetailBean.class);
            if (faPaiFangAnDetailBean.getCode().equals("1")) {
                // The empty-string concatenation turns the fee value into text, whatever type the
                // bean returns it as.
                otherFeeInput.setText("" + faPaiFangAnDetailBean.getData().getOther_fees());
            }
        } else if (msg.equals("faPaiFangAnXiuGaiHttp")) {
            loadingDialog.hideLoading();
            if (JsonUtils.fromJson(result, BaseBean.class).getCode().equals("1")) {
                ToastUtil.toastShortMessage("方案修改成功");
                finish();
            } else {
                ToastUtil.toastShortMessage("方案修改失败,请重新操作");
            }
        } else if (msg.equals("faPaiOrderFangAnUpdateHttp")) {
            loadingDialog.hideLoading();
            if (JsonUtils.fromJson(result, BaseBean.class).getCode().equals("1")) {
                ToastUtil.toastShortMessage("方案修改成功");
                finish();
            } else {
                ToastUtil.toastShortMessage("方案修改失败,请重新操作");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each request that was created is cancelled and its reference dropped, and the loading
        // dialog is hidden so it does not stay up after the screen closes.
        super.onDestroy();
        if (addPlanRequest != null) {
            addPlanRequest.cancel();
            addPlanRequest = null;
        }
        if (detailRequest != null) {
            detailRequest.cancel();
            detailRequest = null;
        }
        if (orderDetailRequest != null) {
            orderDetailRequest.cancel();
            orderDetailRequest = null;
        }
        if (updateRequest != null) {
            updateRequest.cancel();
            updateRequest = null;
        }
        if (orderUpdateRequest != null) {
            orderUpdateRequest.cancel();
            orderUpdateRequest = null;
        }
        if (orderAddRequest != null) {
            orderAddRequest.cancel();
            orderAddRequest = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
