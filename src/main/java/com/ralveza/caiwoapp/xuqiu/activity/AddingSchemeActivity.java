/*
 * Drives one plan form. onCreate binds the views, and readExtras fills them from the caller's
 * extras. The click handler opens the pickers and dialogs that write their values back into the
 * public fields. submit sends every field through one of four request objects, chosen by type. The
 * loan-type config request and the save request both answer through onResult, told apart by their
 * tag. A successful save sets a result code for the caller and closes the screen.
 */
package com.ralveza.caiwoapp.xuqiu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.OrderTypeBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.callback.SystemConfigRequest;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.dialog.FeidanInputDialog;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.order.dialog.OrderTypePopup2;
import com.ralveza.caiwoapp.order.dialog.SelectRateDialog;
import com.ralveza.caiwoapp.order.request.AddPlanRequest;
import com.ralveza.caiwoapp.order.request.UpdatePlanRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuqiu.activity.popup.RateSelectPopup;
import com.ralveza.caiwoapp.xuqiu.activity.request.MemberPlanUpdate;
import com.ralveza.caiwoapp.xuqiu.activity.request.PlanAdd;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * Creates or edits a finance plan. Extra "type": "add" (a plan of the user's own, member/addplan),
 * "fromWorke" (edits the user's plan "fanganId", member/upplan), "order" (a plan for order
 * "orderId", order/addplan), "update" (edits the order plan "fanganId", order/nupplan); the edit callers pass the plan's values (mingchengTx, jine, lilv,
 * lilvname, qixian, huankuanfnagshi, yuegong, fangkuanzhongqi, lirun, ...). The rate popups
 * (SelectRateDialog, RateSelectPopup) write back into the fields below.
 */
public class AddingSchemeActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Public so that the popups and dialogs given this activity can write their picks straight
     * into these views.
     */
    public TextView loanTypeText, rateTimeText, repayMethodText, serviceFeeMethodText, compositeRateText, payMethodText,
            periodDisplayText, monthlyPaymentText;
    public EditText periodInput, monthlyPaymentInput, serviceFeeRateInput, hiddenServiceFeeInput;
    public LinearLayout compositeSelectLayout, compositeTxLayout, compositeYearLayout, effectiveRateLayout, repayStatusLayout;
    public ImageView calculatorIcon;
    public RateSelectPopup monthPicker, dayPicker;
    /**
     * periodUnit is filled by the rate-unit dialog before showRateDialog reads it. selectedLabel
     * is reset to 月 whenever a period is confirmed.
     */
    public String periodUnit = "", selectedLabel = "月";
    private EditText titleInput, moneyInput, rateInput, easingCycleInput, profitsInput, otherFeeInput;
    private RelativeLayout rootLayout;
    private SelectRateDialog rateUnitDialog;
    private LoadingDialog loadingDialog;
    /**
     * type defaults to "add". With no extras, or no "type" key, submit therefore takes the PlanAdd
     * branch. planId and orderId stay "" unless the caller passes them.
     */
    private String type = "add", planId = "", orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adding_scheme);
        // Created here because submit shows it and onResult hides it on every answer.
        loadingDialog = new LoadingDialog(this);
        // The anchor view that every popup and picker opened from this screen attaches to.
        rootLayout = findViewById(R.id.adding_scheme_root);
        ((TextView) findViewById(R.id.view_header_title_Tx)).setText("添加方案");
        findViewById(R.id.view_header_back_Img).setOnClickListener(this);
        titleInput = findViewById(R.id.adding_scheme_title);
        moneyInput = findViewById(R.id.adding_scheme_money);
        rateInput = findViewById(R.id.adding_scheme_rate);
        easingCycleInput = findViewById(R.id.adding_scheme_easing_cycle);
        profitsInput = findViewById(R.id.adding_scheme_profits);
        otherFeeInput = findViewById(R.id.adding_scheme_other_fees);
        loanTypeText = findViewById(R.id.adding_scheme_type);
        rateTimeText = findViewById(R.id.adding_scheme_rate_time);
        repayMethodText = findViewById(R.id.adding_scheme_repay_method);
        serviceFeeMethodText = findViewById(R.id.adding_scheme_fee_method);
        compositeRateText = findViewById(R.id.adding_scheme_composite_rate);
        payMethodText = findViewById(R.id.adding_scheme_pay_method);
        periodDisplayText = findViewById(R.id.adding_scheme_period_text);
        monthlyPaymentText = findViewById(R.id.adding_scheme_monthly_unit);
        periodInput = findViewById(R.id.adding_scheme_period);
        monthlyPaymentInput = findViewById(R.id.adding_scheme_monthly);
        serviceFeeRateInput = findViewById(R.id.adding_scheme_fee_rate);
        hiddenServiceFeeInput = findViewById(R.id.adding_scheme_fee_money);
        compositeSelectLayout = findViewById(R.id.adding_scheme_composite_select_layout);
        compositeTxLayout = findViewById(R.id.adding_scheme_composite_tx_layout);
        compositeYearLayout = findViewById(R.id.adding_scheme_composite_year_layout);
        effectiveRateLayout = findViewById(R.id.adding_scheme_effective_rate_layout);
        repayStatusLayout = findViewById(R.id.adding_scheme_repay_status_layout);
        calculatorIcon = findViewById(R.id.adding_scheme_calculator);
        loanTypeText.setOnClickListener(this);
        rateTimeText.setOnClickListener(this);
        compositeRateText.setOnClickListener(this);
        periodDisplayText.setOnClickListener(this);
        findViewById(R.id.adding_scheme_submit).setOnClickListener(this);
        // Must run after every findViewById above, since it writes into those views.
        readExtras();
    }

    private void readExtras() {
        Bundle b = getIntent().getExtras();
        // Without extras the form stays empty and the defaults of type, planId and orderId hold.
        if (b == null) return;
        type = b.getString("type", "add");
        planId = b.getString("fanganId", "");
        orderId = b.getString("orderId", "");
        titleInput.setText(b.getString("mingchengTx", ""));
        // Nested defaults: "leixing" if present, else "leixingStr", else "". Callers may pass the
        // loan type under either key. Money below works the same way with "jine" and "zijin".
        loanTypeText.setText(b.getString("leixing", b.getString("leixingStr", "")));
        moneyInput.setText(b.getString("jine", b.getString("zijin", "")));
        rateInput.setText(b.getString("lilv", ""));
        rateTimeText.setText(b.getString("lilvname", ""));
        periodInput.setText(b.getString("qixian", ""));
        repayMethodText.setText(b.getString("huankuanfnagshi", ""));
        monthlyPaymentInput.setText(b.getString("yuegong", ""));
        easingCycleInput.setText(b.getString("fangkuanzhongqi", ""));
        profitsInput.setText(b.getString("lirun", ""));
        otherFeeInput.setText(b.getString("qitafeiyong", ""));
        compositeRateText.setText(b.getString("zonghelilv", ""));
        serviceFeeMethodText.setText(b.getString("fufeifangshi", ""));
        serviceFeeRateInput.setText(b.getString("feilv", ""));
        // The service-fee amount sits in an input that the layout keeps hidden. It is filled from
        // the extras so that submit sends it back unchanged.
        hiddenServiceFeeInput.setText(b.getString("fuwufeijine", ""));
        payMethodText.setText(b.getString("fuxifangshi", ""));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_header_back_Img) {
            finish();
        } else if (id == R.id.adding_scheme_type) {
            // The loan types are the order types (system/config type 5); OrderTypePopup2 writes the pick back.
            SystemConfigRequest types = new SystemConfigRequest(this, "orderType");
            types.setType("5");
            types.execute();
        } else if (id == R.id.adding_scheme_rate_time) {
            // interest_rate_ym is the rate unit for 银行抵押 and 民间质押 and the usage period for the other types, as the
            // order forms write it and the plan detail reads it.
            String loanType = loanTypeText.getText().toString();
            if (!loanType.equals("银行抵押") && !loanType.equals("民间质押")) {
                showUsagePeriodDialog();
                return;
            }
            // Created once and reused, so later taps show the same dialog instance with whatever
            // state it kept.
            if (rateUnitDialog == null) rateUnitDialog = new SelectRateDialog(this, rootLayout);
            rateUnitDialog.show();
        } else if (id == R.id.adding_scheme_composite_rate) {
            // Lazily created and kept, like the rate-unit dialog. It writes its pick back through
            // applyCompositeRate or applyTermComposite.
            if (monthPicker == null) monthPicker = new RateSelectPopup(this, rootLayout);
            monthPicker.show();
        } else if (id == R.id.adding_scheme_period_text) {
            showPeriodMonthsDialog();
        } else if (id == R.id.adding_scheme_submit) {
            submit();
        }
    }

    /** The composite (year/month) rate picked in order.dialog.RateSelectPopup. */
    public void applyCompositeRate(String rate) {
        // Both apply methods write the same text, so the last popup to answer decides the
        // composite rate.
        compositeRateText.setText(rate);
    }

    /** The composite (day/month) rate picked in RateSelectPopup. */
    public void applyTermComposite(String rate) {
        compositeRateText.setText(rate);
    }

    /** Asks for the rate after SelectRateDialog set periodUnit (年利率 / 月利率). */
    public void showRateDialog() {
        final FeidanInputDialog dialog = new FeidanInputDialog(this, false);
        dialog.setTitleText(periodUnit);
        dialog.setHintText("请输入利率");
        dialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                // The unit and the rate are written only on confirm. Leaving the dialog any other
                // way keeps the previous values.
                rateTimeText.setText(periodUnit);
                // The rate text is copied as typed, with no format check.
                rateInput.setText(dialog.dialog_feidan_edt2.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.showFixedSize(Gravity.CENTER);
        dialog.show();
    }

    /** The usage period in days ("N天"), as the order forms' 用款周期 dialog takes it. */
    public void showUsagePeriodDialog() {
        final FeidanInputDialog dialog = new FeidanInputDialog(this, false);
        dialog.setTitleText("用款周期");
        dialog.setHintText("在此输入天数");
        dialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                String days = dialog.dialog_feidan_edt2.getText().toString();
                // The regex limits the text to 1–5 digits, so parseInt cannot throw. The value
                // must then lie in 1..10800 (30*360). For example, "45" becomes "45天"; "0",
                // "20000" and "12a" are refused, and the dialog stays open.
                if (days.matches("\\d{1,5}") && Integer.parseInt(days) > 0 && Integer.parseInt(days) <= 30 * 360) {
                    rateTimeText.setText(days + "天");
                    dialog.dismiss();
                } else {
                    ToastUtil.toastLongMessage("请输入正确的用款周期");
                }
            }
        });
        dialog.showFixedSize(Gravity.CENTER);
        dialog.show();
    }

    public void showPeriodMonthsDialog() {
        final FeidanInputDialog dialog = new FeidanInputDialog(this, false);
        dialog.setTitleText("期限");
        dialog.setHintText("在此输入月数");
        dialog.setConfirmListener(new FeidanInputDialog.FeidanConfirmListener() {
            @Override
            public void onConfirm() {
                // The months are taken as typed, with no check.
                String months = dialog.dialog_feidan_edt2.getText().toString();
                // An empty entry leaves periodInput empty and the label reading just 个月.
                selectedLabel = "月";
                periodInput.setText(months);
                periodDisplayText.setText(months + "个月");
                dialog.dismiss();
            }
        });
        dialog.showFixedSize(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Only the title and the money are required. Every other field is sent as its current text,
     * empty or not.
     */
    private void submit() {
        String title = titleInput.getText().toString(), money = moneyInput.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.toastShortMessage("请输入方案名称");
            return;
        }
        if (TextUtils.isEmpty(money)) {
            ToastUtil.toastShortMessage("请输入金额");
            return;
        }
        // Shown here and hidden in onResult, which every request tag passes through.
        loadingDialog.showLoading();
        // The branches follow the caller's type; any unknown type falls to the last branch and
        // creates a member plan.
        if (type.equals("update")) {
            // An order plan's edit: its record, order and source plan, as SchemeAdapter hands them over.
            UpdatePlanRequest r = new UpdatePlanRequest(this, "save");
            r.setRecordId(planId);
            r.setOrderId(orderId);
            r.setSourcePlanId(getIntent().getExtras().getString("yuanId", ""));
            r.setTitle(title);
            r.setType(loanTypeText.getText().toString());
            r.setMoney(money);
            r.setInterestRate(rateInput.getText().toString());
            // Sends the rate-time text. Depending on the loan type, that text is either a rate
            // unit or a usage period such as "45天".
            r.setInterestRateYm(rateTimeText.getText().toString());
            r.setTimeLimit(periodInput.getText().toString());
            r.setReimbursementMeans(repayMethodText.getText().toString());
            r.setMonthlyPayments(monthlyPaymentInput.getText().toString());
            r.setEasingCycle(easingCycleInput.getText().toString());
            r.setProfits(profitsInput.getText().toString());
            r.setOtherFees(otherFeeInput.getText().toString());
            // The order and member-update requests take the composite rate through setAllRateLl.
            // PlanAdd below takes it through setAllRateYm.
            r.setAllRateLl(compositeRateText.getText().toString());
            r.setServerPayYm(serviceFeeMethodText.getText().toString());
            r.setRate(serviceFeeRateInput.getText().toString());
            r.setServerMoney(hiddenServiceFeeInput.getText().toString());
            r.setServicingWay(payMethodText.getText().toString());
            r.execute();
        } else if (type.equals("order")) {
            AddPlanRequest r = new AddPlanRequest(this, "save");
            r.setOrderId(orderId);
            r.setTitle(title);
            r.setType(loanTypeText.getText().toString());
            r.setMoney(money);
            r.setInterestRate(rateInput.getText().toString());
            r.setInterestRateYm(rateTimeText.getText().toString());
            r.setTimeLimit(periodInput.getText().toString());
            r.setReimbursementMeans(repayMethodText.getText().toString());
            r.setMonthlyPayments(monthlyPaymentInput.getText().toString());
            r.setEasingCycle(easingCycleInput.getText().toString());
            r.setProfits(profitsInput.getText().toString());
            r.setOtherFees(otherFeeInput.getText().toString());
            r.setAllRateLl(compositeRateText.getText().toString());
            r.setServerPayYm(serviceFeeMethodText.getText().toString());
            r.setRate(serviceFeeRateInput.getText().toString());
            r.setServerMoney(hiddenServiceFeeInput.getText().toString());
            r.setServicingWay(payMethodText.getText().toString());
            r.execute();
        } else if (type.equals("fromWorke")) {
            MemberPlanUpdate r = new MemberPlanUpdate(this, "save");
            // The plan id comes from the "fanganId" extra, as read in readExtras.
            r.setPlanId(planId);
            r.setTitle(title);
            r.setType(loanTypeText.getText().toString());
            r.setMoney(money);
            r.setInterestRate(rateInput.getText().toString());
            r.setInterestRateYm(rateTimeText.getText().toString());
            r.setTimeLimit(periodInput.getText().toString());
            r.setReimbursementMeans(repayMethodText.getText().toString());
            r.setMonthlyPayments(monthlyPaymentInput.getText().toString());
            r.setEasingCycle(easingCycleInput.getText().toString());
            r.setProfits(profitsInput.getText().toString());
            r.setOtherFees(otherFeeInput.getText().toString());
            r.setAllRateLl(compositeRateText.getText().toString());
            r.setServerPayYm(serviceFeeMethodText.getText().toString());
            r.setRate(serviceFeeRateInput.getText().toString());
            r.setServerMoney(hiddenServiceFeeInput.getText().toString());
            r.setServicingWay(payMethodText.getText().toString());
            r.execute();
        } else {
            PlanAdd r = new PlanAdd(this, "save");
            r.setTitle(title);
            r.setType(loanTypeText.getText().toString());
            r.setMoney(money);
            r.setInterestRate(rateInput.getText().toString());
            r.setInterestRateYm(rateTimeText.getText().toString());
            r.setTimeLimit(periodInput.getText().toString());
            r.setReimbursementMeans(repayMethodText.getText().toString());
            r.setMonthlyPayments(monthlyPaymentInput.getText().toString());
            r.setEasingCycle(easingCycleInput.getText().toString());
            r.setProfits(profitsInput.getText().toString());
            r.setOtherFees(otherFeeInput.getText().toString());
            r.setAllRateYm(compositeRateText.getText().toString());
            r.setServerPayYm(serviceFeeMethodText.getText().toString());
            r.setRate(serviceFeeRateInput.getText().toString());
            r.setServerMoney(hiddenServiceFeeInput.getText().toString());
            r.setServicingWay(payMethodText.getText().toString());
            r.execute();
        }
    }

    @Override
    public void onResult(String result, String tag) {
        // Hidden first on every answer, including the loan-type list, which never showed it.
        loadingDialog.hideLoading();
        if (tag.equals("orderType")) {
            OrderTypeBean types = JsonUtils.fromJson(result, OrderTypeBean.class);
            // The type popup opens only on code "1". Any other answer, or JSON that does not
            // parse, closes nothing and shows nothing.
            if (types != null && "1".equals(types.getCode())) new OrderTypePopup2(this, rootLayout, types.getData(), "leixing").initPopup();
            return;
        }
        BaseBean bean = JsonUtils.fromJson(result, BaseBean.class);
        // Code "1" means saved. Any other code, or JSON that does not parse, keeps the form open
        // with a toast.
        if (bean != null && "1".equals(bean.getCode())) {
            // FangAnGuanLiNewActivity reloads on 390, SelectSchemeActivity on its resultCode 297.
            setResult(type.equals("order") || type.equals("update") ? 297 : FangAnGuanLiNewActivity.RESULT_REFRESH_CODE);
            finish();
        } else {
            ToastUtil.toastShortMessage(bean == null ? "保存失败" : "" + bean.getMsg());
        }
    }
}
