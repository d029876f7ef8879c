/*
 * Shows one visitor's registration details and lets a reviewer approve or reject the registration.
 * onCreate reads "user_id" and "reg_id" from the intent, finds the views, then requests the
 * details by user id, and onResult fills the identity and professional fields from the reply. The
 * approve and reject buttons first ask for confirmation in a dialog, then send the registration id
 * with status "1" or "2". That reply comes back to the same onResult under another tag.
 */
package com.ralveza.caiwoapp.message.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.AuditingMessageDetailBean;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.OperatorDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.message.request.TouristDetailRequest;
import com.ralveza.caiwoapp.message.request.TouristStatusRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class VisitorDetailsActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private ImageView backImg;
    private TextView titleText;

    private TextView nameText;
    private TextView mobileText;
    private TextView idCardText;
    private TextView industryText;
    private TextView businessTypeText;
    private TextView positionText;
    private TextView agreeBtn;
    private TextView disagreeBtn;

    /**
     * userId drives the detail request and regId the status request; each stays null if its extra
     * is missing.
     */
    private String userId, regId;
    private TouristDetailRequest detailRequest;
    private TouristStatusRequest operateRequest;

    private AuditingMessageDetailBean detailBean;
    private LoadingDialog loadingDialog;
    private OperatorDialog confirmDialog;

    /**
     * Shows the loading dialog, which onResult hides; the request is made once with tag "detail"
     * and reused.
     */
    public void loadDetail() {

        loadingDialog.showLoading();
        if (detailRequest == null) {

            detailRequest = new TouristDetailRequest(this, "detail");
        }
        detailRequest.setUserId(userId);
        detailRequest.execute();
    }

    public void readIntentExtras() {

        // The loading dialog is created here, so this must run before loadDetail, which shows it.
        loadingDialog = new LoadingDialog(this);

        if (getIntent() != null && getIntent().getExtras() != null) {

            if (getIntent().getExtras().getString("user_id") != null) {
                userId = getIntent().getExtras().getString("user_id");
            }
            if (getIntent().getExtras().getString("reg_id") != null) {
                regId = getIntent().getExtras().getString("reg_id");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditing_message);

        readIntentExtras();
        initViews();

        loadDetail();
    }

    public void initViews() {

        backImg = findViewById(R.id.view_header_back_Img);
        titleText = findViewById(R.id.view_header_title_Tx);
        titleText.setText("游客详情");

        backImg.setOnClickListener(this);

        agreeBtn = findViewById(R.id.youke_tongyi);
        agreeBtn.setOnClickListener(this);
        disagreeBtn = findViewById(R.id.youke_butongyi);
        disagreeBtn.setOnClickListener(this);

        positionText = findViewById(R.id.youke_zhiwei);
        businessTypeText = findViewById(R.id.youke_yewuleixing);
        industryText = findViewById(R.id.youke_hangye);
        idCardText = findViewById(R.id.youke_shenfenzhenghao);
        mobileText = findViewById(R.id.youke_shoujihao);
        nameText = findViewById(R.id.youke_name);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.view_header_back_Img:
                finish();
                break;

            case R.id.youke_tongyi:
                confirmOperate("1");
                break;

            case R.id.youke_butongyi:
                confirmOperate("2");
                break;
        }
    }

    /**
     * Handles the "detail" and "oprate" tags. A detail reply that fails to parse or has a code
     * other than "1" leaves the fields unchanged, and a failed status reply shows a toast. The
     * loading dialog is hidden for every tag.
     */
    @Override
    public void onResult(String result, String tag) {

        if (tag.equals("detail")) {

            detailBean = JsonUtils.fromJson(result, AuditingMessageDetailBean.class);
            if (detailBean != null && detailBean.getCode().equals("1")) {

                if (detailBean.getData() != null) {

                    // The identity block and the professional block are each filled only when
                    // present, so one may be shown while the other stays unchanged.
                    if (detailBean.getData().getIdentity_information() != null) {

                        idCardText.setText("身份证号:  " + detailBean.getData().getIdentity_information().getIdcard());
                        mobileText.setText("手机号:  " + detailBean.getData().getIdentity_information().getMobile());
                        nameText.setText("游客姓名:  " + detailBean.getData().getIdentity_information().getName());
                    }

                    if (detailBean.getData().getProfessional_information() != null) {

                        positionText.setText("职位:  " + detailBean.getData().getProfessional_information().getProfessional());
                        businessTypeText.setText("业务类型:  " + detailBean.getData().getProfessional_information().getBusiness_types());
                        industryText.setText("行业:  " + detailBean.getData().getProfessional_information().getIndustry());
                    }
                }
            }
        }else if (tag.equals("oprate")) {

            BaseBean operatorBean;
            operatorBean = JsonUtils.fromJson(result, BaseBean.class);
            if (operatorBean == null || !operatorBean.getCode().equals("1")) {

                ToastUtil.toastShortMessage("操作失败，请重新操作");
            }
        }
        loadingDialog.hideLoading();
    }

    /**
     * 提交游客选择 status 为1通过, 2为不通过
     */
    public void submitOperate(String status) {

        // Sends regId, not userId, with the chosen status; the request is created once with tag
        // "oprate" and reused for both approve and reject.
        if (operateRequest == null) {

            operateRequest = new TouristStatusRequest(this, "oprate");
        }
        operateRequest.setRegId(regId);
        operateRequest.setUserStatus(status);
        operateRequest.execute();
    }

    /**
     * The dialog is built once and reused, and its confirm listener is replaced on each call, so
     * confirming sends the status of the button pressed last; for example, tapping reject and then
     * confirming sends "2".
     */
    public void confirmOperate(final String type) {

        if (confirmDialog == null) {

            confirmDialog = new OperatorDialog(this, false);
        }
        confirmDialog.setCancelable(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setTitleText("");
        confirmDialog.setContentText("是否确定该操作?");

        confirmDialog.setConfirmListener(new OperatorDialog.OperatorConfirmListener() {
            @Override
            public void onConfirm() {
                submitOperate(type);
            }
        });
        confirmDialog.showFixedSize(Gravity.CENTER);
        confirmDialog.show();
    }

    /**
     * Cancels each request that was created and closes the loading and confirm dialogs, clearing
     * every reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detailRequest != null) {

            detailRequest.cancel();
            detailRequest = null;
        }

        if (operateRequest != null) {

            operateRequest.cancel();
            operateRequest = null;
        }

        if (loadingDialog != null) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }

        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }
}
