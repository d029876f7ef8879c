/*
 * Shows the details of one plan. It reads the plan id from the launching intent, requests that
 * plan from the server under a fixed tag, and on a successful answer fills a screen of text views,
 * hiding the rows whose optional fields are empty. onCreate calls readExtras, initViews and
 * requestDetail in that order, because the request needs the id and the result callback needs the
 * views. Several amounts and rates arrive as strings and are parsed to numbers, then reformatted
 * to two or three decimals before display. The loading dialog opened in onCreate is hidden when a
 * result arrives or when the activity is destroyed, and onDestroy also cancels the pending
 * request.
 */
package com.ralveza.caiwoapp.xuqiu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.FangAnDetailBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.order.request.PlanDetailRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;

import java.text.DecimalFormat;

public class FangAnDetailActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private ImageView backButton;
    private TextView titleText;
    private TextView repaymentNoteText;

    /**
     * Holds the "fanganId" extra, or stays empty when the intent carries no extras. If extras
     * exist without that key, getString returns null and this becomes null.
     */
    private String schemeId = "";
    private FangAnDetailBean detail;

    private TextView schemeNameText;
    private TextView typeText;
    private TextView amountText;
    private TextView cycleText;
    private TextView termText;
    private TextView rateText;
    private TextView monthlyPayText;
    private TextView profitText;
    private TextView repaymentText;
    private TextView servicingWayText;
    private TextView profitRateText;
    private TextView allRateText;
    private TextView rateText1;
    private TextView rateText2;
    private TextView yearRateText;
    private TextView monthRateText;
    private TextView rateNodeText;
    private TextView otherFeesText;
    private TextView prepaymentText;
    private TextView serviceFeeText;
    private TextView serviceFeeWayText;
    private TextView serviceFeeRateText;
    private TextView prepaymentReasonText;
    private TextView profitShareText;

    private LinearLayout repaymentNoteLayout;
    public LinearLayout rateSelectLayout;
    public LinearLayout yearRateLayout;
    private LinearLayout otherFeesLayout;
    private LinearLayout prepaymentLayout;
    private LinearLayout profitLayout;

    private String monthlyPayment = "";
    /**
     * Copy of the type name, kept so the combined-rate branch can pick its labels.
     */
    private String rateType = "";
    /**
     * Raw combined-rate string from the response. A comma in it switches the layout to two rate
     * rows.
     */
    private String allRate; //综合费率

    private PlanDetailRequest detailRequest;//获取方案详情的接口请求
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme_detail);

        loadingDialog = new LoadingDialog(this);
        // The dialog stays up until onResult hides it.
        loadingDialog.showLoading();

        // Order matters: the id must be read before the request is sent, and the views must be
        // bound before onResult can fill them.
        readExtras();
        initViews();
        requestDetail();

    }

    /**
     * 获取方案详情
     */
    public void requestDetail() {
        // Built once and reused, so a repeat call only sets the id again and re-executes.
        if (null == detailRequest) {
            // The tag "fangAnDetailHttp" must match the one checked in onResult.
            detailRequest = new PlanDetailRequest(this, "fangAnDetailHttp");
        }
        detailRequest.setId(schemeId);
        detailRequest.execute();
    }

    /**
     * 读取传值
     */
    public void readExtras() {
        // Both the intent and its extras are checked, so a launch without extras keeps the empty
        // default id.
        if (null != getIntent() && null != getIntent().getExtras()) {
            schemeId = getIntent().getExtras().getString("fanganId");
        }
    }

    public void initViews() {
        profitLayout = (LinearLayout) findViewById(R.id.activity_detail_scheme_lirunfenpeilayout);
        profitShareText = (TextView) findViewById(R.id.activity_detail_scheme_lirunfenpei);
        servicingWayText = (TextView) findViewById(R.id.activity_detail_scheme_fuxifangshi);
        rateSelectLayout = (LinearLayout) findViewById(R.id.zonghelilv_selectlayout);
        yearRateLayout = (LinearLayout) findViewById(R.id.zonghelilv_nianlayout);
        rateText1 = (TextView) findViewById(R.id.zonghelilvText1);
        yearRateText = (TextView) findViewById(R.id.create_order_lilvnian);
        rateText2 = (TextView) findViewById(R.id.zonghelilvText2);
        monthRateText = (TextView) findViewById(R.id.create_order_lilvyue);
        schemeNameText = (TextView) findViewById(R.id.activity_detail_scheme_mingcheng);
        otherFeesText = (TextView) findViewById(R.id.qitafeiyong);
        serviceFeeText = (TextView) findViewById(R.id.detailfuwufeifeijine);
        profitRateText = (TextView) findViewById(R.id.activity_detail_scheme_lirunlv);
        repaymentNoteLayout = (LinearLayout) findViewById(R.id.activity_detail__huankuanqingkuangshuoming);
        repaymentNoteText = (TextView) findViewById(R.id.activity_detail_scheme_huankuanqingkuangshuoming);
        prepaymentLayout = (LinearLayout) findViewById(R.id.detailtiqianhuankuanshuoming_layout);
        backButton = (ImageView) findViewById(R.id.view_header_back_Img);
        titleText = (TextView) findViewById(R.id.view_header_title_Tx);
        titleText.setText("方案详情");
        backButton.setOnClickListener(this);
        cycleText = (TextView) findViewById(R.id.activity_detail_scheme_fangkuanzhouqi_tian);
        amountText = (TextView) findViewById(R.id.activity_detail_scheme_jie);
        rateText = (TextView) findViewById(R.id.activity_detail_scheme_lilv);
        termText = (TextView) findViewById(R.id.activity_detail_scheme_qixian);
        monthlyPayText = (TextView) findViewById(R.id.activity_detail_scheme_yuegong);
        profitText = (TextView) findViewById(R.id.activity_detail_scheme_lirun);
        typeText = (TextView) findViewById(R.id.activity_deatil_scheme_leixing);
        repaymentText = (TextView) findViewById(R.id.activity_detail_scheme_huankuan);
        allRateText = (TextView) findViewById(R.id.zonghelilv_select);
        serviceFeeWayText = (TextView) findViewById(R.id.detailfuwufei_wufufeifangshi);
        serviceFeeRateText = (TextView) findViewById(R.id.detailfuwufeifeilv);
        rateNodeText = (TextView) findViewById(R.id.detailfufeijiedian);
        prepaymentText = (TextView) findViewById(R.id.detailtiqianhuankuan);
        prepaymentReasonText = (TextView) findViewById(R.id.detailtiqianhuankuanshuoming);
        otherFeesLayout = (LinearLayout) findViewById(R.id.qitashixiangjifeiyong_layout);

    }

    @Override
    public void onClick(View view) {
        // Only the header back image is handled; it closes the screen.
        switch (view.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;

        }
    }

    /**
     * 请求结果回调
     *
     * @param data 返回结果
     * @param msg  请求标识
     */
    @Override
    public void onResult(String data, String msg) {
        // Hidden before any check, so a failed parse, a wrong tag or a non-success code still ends
        // the loading state.
        loadingDialog.hideLoading();
        if (msg.equals("fangAnDetailHttp")) {
            detail = JsonUtils.fromJson(data, FangAnDetailBean.class);
            // Views are filled only for a parsed response whose code is "1"; any other outcome
            // leaves the layout's initial contents.
            if (detail != null) {
                if (detail.getCode().equals("1")) {
                    bindData();
                }
            }
        }
    }

    /**
     * 绑定数据
     */
    public void bindData() {

        // The prepayment-reason row is shown only when that field is non-empty.
        if (!TextUtils.isEmpty(detail.getData().getPrepayment_reason())) {
            prepaymentLayout.setVisibility(View.VISIBLE);
            prepaymentReasonText.setText("" + detail.getData().getPrepayment_reason());
        } else {
            prepaymentLayout.setVisibility(View.GONE);
        }

        // The profit-share row follows the same rule, based on the profit pay action field.
        if (!TextUtils.isEmpty(detail.getData().getProfits_pay_action())) {
            profitLayout.setVisibility(View.VISIBLE);
            profitShareText.setText("" + detail.getData().getProfits_pay_action());
        } else {
            profitLayout.setVisibility(View.GONE);
        }

        schemeNameText.setText(detail.getData().getTitle());

        typeText.setText(detail.getData().getType_name2());
        rateType = detail.getData().getType_name2();
        // Money is parsed as a double and shown with at least one integer digit and exactly two
        // decimals, so "5" becomes "5.00" before the unit suffix. A non-numeric value throws
        // NumberFormatException here.
        amountText.setText(new DecimalFormat("##0.00").format(Double.parseDouble(detail.getData().getMoney())) + " 万元");
        termText.setText(detail.getData().getTime_limit());
        repaymentText.setText(detail.getData().getReimbursement_means());
        // The note row is shown only when the repayment means equals this literal and the
        // companion text is non-empty. Every other case hides it.
        if (detail.getData().getReimbursement_means().equals("其他")) {
            if (!TextUtils.isEmpty(detail.getData().getReimbursement_means_other())) {
                repaymentNoteLayout.setVisibility(View.VISIBLE);
                repaymentNoteText.setText(detail.getData().getReimbursement_means_other() + "");
            } else {
                repaymentNoteLayout.setVisibility(View.GONE);
            }
        } else {
            repaymentNoteLayout.setVisibility(View.GONE);
        }

        if (detail.getData().getType_name2().equals("银行抵押") || detail.getData().getType_name2().equals("民间质押")) {
            rateText.setText(detail.getData().getInterest_rate() + "/" + detail.getData().getInterest_rate_ym());
        } else {
            rateText.setText(detail.getData().getInterest_rate() + "/" + detail.getData().getInterest_rate_ym());
        }
        servicingWayText.setText(detail.getData().getServicing_way());

        //月供计算,元
        if (!TextUtils.isEmpty(detail.getData().getMonthly_payments())) {
            // Same two-decimal pattern: "1234.5" is shown as "1234.50". An empty field falls back
            // to "0.00" instead of being parsed.
            monthlyPayment = new DecimalFormat("##0.00").format(Double.parseDouble(detail.getData().getMonthly_payments()));
        } else {
            monthlyPayment = "0.00";
        }

        if (detail.getData().getType_name2().equals("银行抵押") || detail.getData().getType_name2().equals("民间质押")) {
            monthlyPayText.setText(monthlyPayment + "元");
        } else {
            monthlyPayText.setText(monthlyPayment + "元");
        }

        // The easing cycle is shown as received, with a day suffix appended.
        cycleText.setText(detail.getData().getEasing_cycle() + "天");

        serviceFeeWayText.setText(detail.getData().getServer_pay_ym());
        // Three decimals, so a rate of "1.5" displays as "1.500%".
        String rate = new DecimalFormat("##0.000").format(Double.parseDouble(detail.getData().getRate()));
        serviceFeeRateText.setText(rate + "%");
        // When a pay-mode text exists, it overwrites the plain percentage with the same value plus
        // that text appended.
        if (!TextUtils.isEmpty(detail.getData().getServer_pay_ym())) {
            serviceFeeRateText.setText(rate + "%" + detail.getData().getServer_pay_ym());
        }

        //计算服务费，单位：万元
        String serviceFee = new DecimalFormat("##0.00").format(Double.parseDouble(detail.getData().getServer_money()));
        // Two-decimal formatting as above, with the same NumberFormatException on non-numeric
        // input.
        serviceFeeText.setText(serviceFee + "万元");

        // With no combined-rate text, this whole block is skipped and the rate rows keep their
        // layout defaults.
        if (!TextUtils.isEmpty(detail.getData().getAll_rate_ym())) {

            allRate = detail.getData().getAll_rate_ym();
            allRateText.setText(allRate);

            // Single-rate case: the second row is hidden and the raw string becomes the first
            // label. Its value is the first non-empty of the month, year and day fields, checked
            // in that order.
            if (!allRate.contains(",")) {

                yearRateLayout.setVisibility(View.GONE);
                rateSelectLayout.setVisibility(View.VISIBLE);
                rateText1.setText(allRate);
                if (!TextUtils.isEmpty(detail.getData().getAll_rate_m())) {
                    monthRateText.setText(detail.getData().getAll_rate_m());
                } else if (!TextUtils.isEmpty(detail.getData().getAll_rate_y())) {
                    monthRateText.setText(detail.getData().getAll_rate_y());
                } else {
                    monthRateText.setText(detail.getData().getAll_rate_d());
                }

            } else {

                // Comma case: both rows are shown. The two type names tested below take the month
                // and year values; every other type takes the day and month values.
                yearRateLayout.setVisibility(View.VISIBLE);
                rateSelectLayout.setVisibility(View.VISIBLE);

                if (rateType.equals("银行抵押") || rateType.equals("民间质押")) {
                    rateText1.setText("月综合费率");
                    rateText2.setText("年综合费率");
                    monthRateText.setText(detail.getData().getAll_rate_m());
                    yearRateText.setText(detail.getData().getAll_rate_y());
                } else {
                    rateText1.setText("天综合费率");
                    rateText2.setText("月综合费率");
                    monthRateText.setText(detail.getData().getAll_rate_d());
                    yearRateText.setText(detail.getData().getAll_rate_m());
                }

            }

        }

        rateNodeText.setText(detail.getData().getRate_node());

        //格式化费率字符串
        String profitsRate = new DecimalFormat("##0.000").format(Double.parseDouble(detail.getData().getProfits_rate()));
        if (!TextUtils.isEmpty(detail.getData().getProfits_pay_action())) {
            profitRateText.setText(profitsRate + "%" + "/" + detail.getData().getProfits_pay_action());
        } else {
            profitRateText.setText(profitsRate + "%");
        }

        // Profit is shown unformatted, with only the unit suffix added.
        profitText.setText(detail.getData().getProfits() + "万元");

        prepaymentText.setText(detail.getData().getPrepayment());
        if (!TextUtils.isEmpty(detail.getData().getPrepayment_reason())) {
            prepaymentReasonText.setVisibility(View.VISIBLE);
            prepaymentReasonText.setText(detail.getData().getPrepayment_reason());
        }

        // With no other-fees text, the row is hidden and the text view still receives a
        // placeholder string.
        if (!TextUtils.isEmpty(detail.getData().getOther_fees())) {
            otherFeesLayout.setVisibility(View.VISIBLE);
            otherFeesText.setText(detail.getData().getOther_fees());
        } else {
            otherFeesLayout.setVisibility(View.GONE);
            otherFeesText.setText("无");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request is cancelled and the dialog hidden and dropped, so nothing keeps a reference
        // to this activity once it is destroyed.
        if (null != detailRequest) {
            detailRequest.cancel();
            detailRequest = null;
        }
        if (null != loadingDialog) {
            loadingDialog.hideLoading();
            loadingDialog = null;
        }
    }


}
