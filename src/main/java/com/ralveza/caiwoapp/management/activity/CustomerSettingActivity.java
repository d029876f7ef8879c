/*
 * Shows and edits one customer's settings. It reads the customer id from the launching intent,
 * loads the stored remark and three reminder flags from the server, and separately fetches the
 * customer's order details so the edit button knows whether order records exist. The flags are
 * kept as "0"/"1" strings in fields; a tap flips one locally, sends all three back, and redraws
 * the icons only after the server confirms. Remark saves and flag saves go through one reused
 * request object, so both replies arrive under the "beizhu" tag. The editors it opens depend on
 * the section id stored in SpUtils, and a matching result from those editors triggers a fresh
 * order-detail fetch.
 */
package com.ralveza.caiwoapp.management.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.CustomerSettingBean;
import com.ralveza.caiwoapp.app.bean.DetailNewBean;
import com.ralveza.caiwoapp.app.bean.TongXunLuEventBusBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.fapaifang.addcustomer.activity.OrderRecordUpdateFaPaiActivity2;
import com.ralveza.caiwoapp.fapaifang.addcustomer.activity.PerfectInformationFaPaiNewActivity;
import com.ralveza.caiwoapp.fapaifang.addcustomer.activity.UpdateCustomerFaPaiActivity;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.management.request.CustomerDetail;
import com.ralveza.caiwoapp.management.request.CustomerSetting;
import com.ralveza.caiwoapp.management.request.CustomerSettingShow;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.SpUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for one customer's remark and three reminder switches, with links to the order and
 * profile editors. Every request reports back through onResult, which routes the reply by the tag
 * the request was built with.
 */
public class CustomerSettingActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backButton;
    private TextView initViews;
    private TextView loadCustomerSetting;
    private ImageView reimbursementIcon;
    private ImageView contractIcon;
    private ImageView birthdayIcon;
    private TextView baseInfoButton;
    private TextView updateOrderButton;
    private String customerId;
    /**
     * Shared request for both remark and flag saves. It is created on first use with tag "beizhu"
     * and then reused, so all of its replies reach onResult under that tag.
     */
    private CustomerSetting refreshSwitchIcons;
    /**
     * Request that loads the stored remark and flags; its replies carry the tag
     * "customerSettingShowHttp".
     */
    private CustomerSettingShow loadOrderDetail;
    private CustomerSettingBean settingBean;
    /**
     * Reminder flags where "0" draws the unselected icon and "1" the selected one. They stay null
     * until the settings reply arrives, so taps on the icons do nothing before then.
     */
    private String reimbursementOpen;
    private String contractOpen;
    private String birthdayOpen;
    /**
     * Set on every confirm of the remark dialog, before the length check runs; null until the
     * first confirm.
     */
    private String remarkInput;
    private FeidanInputDialog remarkDialog;
    private LoadingDialog loadingDialog;
    /**
     * Request for the customer's order details, tagged "detailHttp".
     */
    private CustomerDetail orderDetailRequest;
    /**
     * Order records from the last successful "detailHttp" reply. The list starts empty, so until
     * that reply lands the order button opens the customer editors instead.
     */
    private List<DetailNewBean.DataBean.OrderInfoBean> orderInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_setting);
        // Views are bound first because the request replies later write to them.
        initViews();
        // Creates loadingDialog, so it must run before loadCustomerSetting, which shows that
        // dialog straight away. It also starts the order-detail fetch when an id is present.
        readIntentExtras();
        // Runs even when the intent had no customer id; the request then goes out with a null id.
        loadCustomerSetting();
    }

    /**
     * Shows the loading dialog and sends the settings request; the "customerSettingShowHttp"
     * branch of onResult hides the dialog and fills the label and flags. The request object is
     * built once and reused on later calls.
     */
    public void loadCustomerSetting() {
        loadingDialog.showLoading();
        if (loadOrderDetail == null) {
            loadOrderDetail = new CustomerSettingShow(CustomerSettingActivity.this, "customerSettingShowHttp");
        }
        loadOrderDetail.setCustomerId(customerId);
        loadOrderDetail.execute();
    }

    public void readIntentExtras() {
        loadingDialog = new LoadingDialog(CustomerSettingActivity.this);
        // Both the extras bundle and the "customer_id" string must be present. Otherwise
        // customerId stays null and no order-detail fetch starts.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("customer_id") != null) {
            customerId = getIntent().getExtras().getString("customer_id");
            // This first fetch does not show the loading dialog; only the reload path in
            // onActivityResult does.
            loadOrderDetail();
        }
    }

    public void initViews() {
        // 返回
        backButton = findViewById(R.id.view_header_back_Img);
        backButton.setOnClickListener(this);
        // title
        initViews = findViewById(R.id.view_header_title_Tx);
        initViews.setText("客户设置");
        // 备注
        loadCustomerSetting = findViewById(R.id.activity_detail_shezhibeizhu);
        loadCustomerSetting.setOnClickListener(this);
        // 合同 还款通知
        reimbursementIcon = findViewById(R.id.huankuan_tixing_select_icon);
        reimbursementIcon.setOnClickListener(this);
        contractIcon = findViewById(R.id.hetongdaoqi_tixing_select_icon);
        contractIcon.setOnClickListener(this);
        birthdayIcon = findViewById(R.id.shengri_tixing_select_icon);
        birthdayIcon.setOnClickListener(this);
        // 修改订单信息 完善信息
        baseInfoButton = findViewById(R.id.activity_customer_setting_update_baseinfo);
        baseInfoButton.setOnClickListener(this);
        updateOrderButton = findViewById(R.id.activity_customer_setting_update_order);
        // The order button is made visible here, whatever its layout default is.
        updateOrderButton.setVisibility(View.VISIBLE);
        updateOrderButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            //返回
            case R.id.view_header_back_Img:
                finish();
                break;
            // 备注
            case R.id.activity_detail_shezhibeizhu:
                showRemarkDialog();
                break;
            // 还款通知
            case R.id.huankuan_tixing_select_icon:
                // A tap is ignored until the settings reply has set this flag, and a value other
                // than "0" or "1" is sent back unchanged.
                if (reimbursementOpen == null) break;
                if (reimbursementOpen.equals("0")) {
                    reimbursementOpen = "1";
                } else if (reimbursementOpen.equals("1")) {
                    reimbursementOpen = "0";
                }
                // Sends all three flags, not just the one that changed. The local value is already
                // flipped, and onResult redraws the icons only if the server answers with code
                // "1".
                submitSettings();
                break;
            // 合同通知
            case R.id.hetongdaoqi_tixing_select_icon:
                if (contractOpen == null) break;
                if (contractOpen.equals("0")) {
                    contractOpen = "1";
                } else if (contractOpen.equals("1")) {
                    contractOpen = "0";
                }
                submitSettings();
                break;
            // 生日通知
            case R.id.shengri_tixing_select_icon:
                if (birthdayOpen == null) break;
                if (birthdayOpen.equals("0")) {
                    birthdayOpen = "1";
                } else if (birthdayOpen.equals("1")) {
                    birthdayOpen = "0";
                }
                submitSettings();
                break;
            // 修改订单信息
            case R.id.activity_customer_setting_update_order:
                // With at least one order record, the order editors open; with none, the customer
                // editors open. Section "3" adds formType "change" and section "4" adds "zulin",
                // while "2" and "8" send only the id. Any other section id opens nothing.
                if (orderInfoList.size() > 0) {
                    if (SpUtils.getInstance(CustomerSettingActivity.this).getSection_id().equals("2")) {
                        intent = new Intent(CustomerSettingActivity.this, OrderRecordUpdateActivity2.class);
                        bundle = new Bundle();
                        bundle.putString("customer_id", customerId);
                        intent.putExtras(bundle);
                        // Request code 391 is the value onActivityResult checks before it reloads
                        // the order details.
                        startActivityForResult(intent,391);
                    } else if (SpUtils.getInstance(CustomerSettingActivity.this).getSection_id().equals("3")) {
                        intent = new Intent(CustomerSettingActivity.this, OrderRecordUpdateFaPaiActivity2.class);
                        bundle = new Bundle();
                        bundle.putString("customer_id", customerId);
                        bundle.putString("formType", "change");
                        intent.putExtras(bundle);
                        startActivityForResult(intent,391);
                    } else if (SpUtils.getInstance(CustomerSettingActivity.this).getSection_id().equals("4")) {
                        intent = new Intent(CustomerSettingActivity.this, OrderRecordUpdateFaPaiActivity2.class);
                        bundle = new Bundle();
                        bundle.putString("customer_id", customerId);
                        bundle.putString("formType", "zulin");
                        intent.putExtras(bundle);
                        startActivityForResult(intent,391);
                    } else if (SpUtils.getInstance(CustomerSettingActivity.this).getSection_id().equals("8")) {
                        intent = new Intent(CustomerSettingActivity.this, OrderRecordUpdateFaPaiActivity2.class);
                        bundle = new Bundle();
                        bundle.putString("customer_id", customerId);
                        intent.putExtras(bundle);
                        startActivityForResult(intent,391);
                    }
                } else {
                    // Uses the same section mapping as above but opens the customer editors, still
                    // under request code 391.
                    if (SpUtils.getInstance(CustomerSettingActivity.this).getSection_id().equals("2")) {
                        intent = new Intent(CustomerSettingActivity.this, UpdateCustomerActivity.class);
                        bundle = new Bundle();
                        bundle.putString("customer_id", customerId);
                        intent.putExtras(bundle);
                        startActivityForResult(intent,391);
                    } else if (SpUtils.getInstance(CustomerSettingActivity.this).getSection_id().equals("3")) {
                        intent = new Intent(CustomerSettingActivity.this, UpdateCustomerFaPaiActivity.class);
                        bundle = new Bundle();
                        bundle.putString("customer_id", customerId);
                        bundle.putString("formType", "change");
                        intent.putExtras(bundle);
                        startActivityForResult(intent,391);
                    } else if (SpUtils.getInstance(CustomerSettingActivity.this).getSection_id().equals("4")) {
                        intent = new Intent(CustomerSettingActivity.this, UpdateCustomerFaPaiActivity.class);
                        bundle = new Bundle();
                        bundle.putString("customer_id", customerId);
                        bundle.putString("formType", "zulin");
                        intent.putExtras(bundle);
                        startActivityForResult(intent,391);
                    } else if (SpUtils.getInstance(CustomerSettingActivity.this).getSection_id().equals("8")) {
                        intent = new Intent(CustomerSettingActivity.this, UpdateCustomerFaPaiActivity.class);
                        bundle = new Bundle();
                        bundle.putString("customer_id", customerId);
                        intent.putExtras(bundle);
                        startActivityForResult(intent,391);
                    }
                }
                break;
            // 完善信息
            case R.id.activity_customer_setting_update_baseinfo:
                // These screens open with startActivity, so returning from them triggers no
                // reload. Only section "4" adds formType "zulin"; section "3" sends no formType
                // here, unlike the order editors.
                if (SpUtils.getInstance(CustomerSettingActivity.this).getSection_id().equals("2")) {
                    intent = new Intent(CustomerSettingActivity.this, PerfectInformationNewActivity.class);
                    bundle = new Bundle();
                    bundle.putString("customer_id", customerId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (SpUtils.getInstance(CustomerSettingActivity.this).getSection_id().equals("3")) {
                    intent = new Intent(CustomerSettingActivity.this, PerfectInformationFaPaiNewActivity.class);
                    bundle = new Bundle();
                    bundle.putString("customer_id", customerId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (SpUtils.getInstance(CustomerSettingActivity.this).getSection_id().equals("4")) {
                    intent = new Intent(CustomerSettingActivity.this, PerfectInformationFaPaiNewActivity.class);
                    bundle = new Bundle();
                    bundle.putString("customer_id", customerId);
                    bundle.putString("formType", "zulin");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (SpUtils.getInstance(CustomerSettingActivity.this).getSection_id().equals("8")) {
                    intent = new Intent(CustomerSettingActivity.this, PerfectInformationFaPaiNewActivity.class);
                    bundle = new Bundle();
                    bundle.putString("customer_id", customerId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 391 and a result code equal to MyApplication.designWidth.
        // The detailHttp branch of onResult hides the loading dialog again.
        if (requestCode == 391 && resultCode == MyApplication.designWidth) {
            loadingDialog.showLoading();
            loadOrderDetail();
        }
    }

    /**
     * Shows the loading dialog and sends the current three flags with the customer id through the
     * shared "beizhu" request.
     */
    public void submitSettings() {
        loadingDialog.showLoading();
        if (refreshSwitchIcons == null) {
            refreshSwitchIcons = new CustomerSetting(CustomerSettingActivity.this, "beizhu");
        }
        refreshSwitchIcons.setCustomerId(customerId);
        refreshSwitchIcons.setBirthdayOpen(birthdayOpen);
        refreshSwitchIcons.setReimbursementOpen(reimbursementOpen);
        refreshSwitchIcons.setContractOpen(contractOpen);
        refreshSwitchIcons.execute();
    }

    /**
     * The dialog is built once and reused. The confirm listener is replaced on each call, and
     * every replacement reads the same dialog's text field.
     */
    private void showRemarkDialog() {
        if (remarkDialog == null) {
            remarkDialog = new FeidanInputDialog(CustomerSettingActivity.this, false);
        }
        remarkDialog.setCancelable(true);
        remarkDialog.setCanceledOnTouchOutside(true);
        remarkDialog.setTitleText("设置备注");
        remarkDialog.setHintText("请输入备注");
        remarkDialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                remarkInput = remarkDialog.dialog_feidan_edt2.getText().toString();
                // Allows up to 10 characters: 10 are saved, while 11 show the length toast and
                // send nothing. Empty text has length 0 and is saved.
                if (remarkInput.length() <= 10) {
                    saveRemark(remarkInput);
                } else {
                    ToastUtil.toastLongMessage("备注最长设置10位");
                }
            }
        });
        remarkDialog.showFixedSize(Gravity.CENTER);
        remarkDialog.show();
    }

    /**
     * Reuses the request object from submitSettings and sets only the id and nickname before
     * sending. Its reply is handled in the "beizhu" branch of onResult.
     */
    public void saveRemark(String remarkInput) {
        loadingDialog.showLoading();
        if (refreshSwitchIcons == null) {
            refreshSwitchIcons = new CustomerSetting(CustomerSettingActivity.this, "beizhu");
        }
        refreshSwitchIcons.setCustomerId(customerId);
        refreshSwitchIcons.setNickname(remarkInput);
        refreshSwitchIcons.execute();
    }

    @Override
    public void onResult(String result, String tag) {
        // Both remark saves and switch updates land here. On code "1" the icons are redrawn from
        // the local flags. The label and the event carry remarkInput, the last confirmed dialog
        // text, and are skipped while the dialog has never been confirmed.
        if (tag.equals("beizhu")) {
            loadingDialog.hideLoading();
            BaseBean baseBean = JsonUtils.fromJson(result, BaseBean.class);
            if (baseBean != null && baseBean.getCode().equals("1")) {
                refreshSwitchIcons();
                if (remarkInput != null) {
                    loadCustomerSetting.setText(remarkInput);
                    TongXunLuEventBusBean tongXunLuEventBusBean = new TongXunLuEventBusBean();
                    tongXunLuEventBusBean.setType("beizhu");
                    tongXunLuEventBusBean.setBeizhu(remarkInput);
                    EventBus.getDefault().post(tongXunLuEventBusBean);
                }
                ToastUtil.toastShortMessage("设置成功");
            } else {
                ToastUtil.toastShortMessage("设置失败");
            }
        } else if (tag.equals("customerSettingShowHttp")) {
            loadingDialog.hideLoading();
            // The parsed reply is kept in a field. On code "1" the label shows the saved remark
            // and the flags are taken from the reply.
            settingBean = JsonUtils.fromJson(result, CustomerSettingBean.class);
            if (settingBean != null && settingBean.getCode().equals("1")) {
                loadCustomerSetting.setText(settingBean.getData().getNickname());
                // String.valueOf turns each returned value into the text that the toggles and
                // refreshSwitchIcons compare; for example, 1 becomes "1".
                birthdayOpen = String.valueOf(settingBean.getData().getBirthday_open());
                reimbursementOpen = String.valueOf(settingBean.getData().getReimbursement_open());
                contractOpen = String.valueOf(settingBean.getData().getContract_open());
                refreshSwitchIcons();
            }
        } else if (tag.equals("detailHttp")) {
            loadingDialog.hideLoading();
            DetailNewBean detailNewBean = JsonUtils.fromJson(result, DetailNewBean.class);
            // Any other reply leaves orderInfoList as it was, so the order button keeps its
            // previous choice of editor.
            if (detailNewBean != null && detailNewBean.getCode().equals("1") && detailNewBean.getData() != null) {
                orderInfoList = detailNewBean.getData().getOrder_info();
            }
        }
    }

    /**
     * Redraws each icon from its flag: "0" gives setting_unselect, "1" gives setting_select, and
     * any other value leaves that icon as it was. All three flags must be set before this runs.
     */
    public void refreshSwitchIcons() {
        if (birthdayOpen.equals("0")) {
            birthdayIcon.setImageResource(R.drawable.setting_unselect);
        } else if (birthdayOpen.equals("1")) {
            birthdayIcon.setImageResource(R.drawable.setting_select);
        }

        if (reimbursementOpen.equals("0")) {
            reimbursementIcon.setImageResource(R.drawable.setting_unselect);
        } else if (reimbursementOpen.equals("1")) {
            reimbursementIcon.setImageResource(R.drawable.setting_select);
        }

        if (contractOpen.equals("0")) {
            contractIcon.setImageResource(R.drawable.setting_unselect);
        } else if (contractOpen.equals("1")) {
            contractIcon.setImageResource(R.drawable.setting_select);
        }
    }

    /**
     * Sends the order-detail request with the current customerId. The request is built once and
     * reused, and its reply fills orderInfoList in onResult.
     */
    public void loadOrderDetail() {
        if (orderDetailRequest == null) {
            orderDetailRequest = new CustomerDetail(CustomerSettingActivity.this, "detailHttp");
        }
        orderDetailRequest.setCustomerId(customerId);
        orderDetailRequest.execute();
    }

    /**
     * Cancels any pending request and drops the references, then closes both dialogs so nothing
     * stays attached to the finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadOrderDetail != null) {
            loadOrderDetail.cancel();
            loadOrderDetail = null;
        }
        if (orderDetailRequest != null) {
            orderDetailRequest.cancel();
            orderDetailRequest = null;
        }
        if (refreshSwitchIcons != null) {
            refreshSwitchIcons.cancel();
            refreshSwitchIcons = null;
        }
        if (remarkDialog != null) {
            remarkDialog.dismiss();
            remarkDialog.release();
            remarkDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }
}
