/*
 * Builds the request that creates a plan for an order at "order/addplan". A caller fills the
 * fields through the setters, and the BaseRequest hooks configure and addParams set that URL and
 * copy every field into params under a snake_case key. No field is computed from another: amounts,
 * rates and terms are strings sent exactly as the caller wrote them, and a field whose setter was
 * not called is put as null. The field set matches UpdatePlanRequest without that class's plan id
 * and source plan id.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class AddPlanRequest extends BaseRequest {
    /**
     * Sent under "id"; in UpdatePlanRequest the "id" key holds the plan id instead.
     */
    private String orderId;//订单id
    private String type;
    /**
     * Sent under "type2" rather than a key built from its own name.
     */
    private String secondType;
    private String title;
    private String money;/*任务金额*/
    private String interestRate;
    private String timeLimit;
    /**
     * Sent as "time_limit_ymd", separately from timeLimit as "time_limit"; neither value is
     * derived from the other.
     */
    private String timeLimitYmd;
    private String reimbursementMeans;
    private String reimbursementMeansOther;
    private String monthlyPayments;
    private String easingCycle;
    private String profits;
    private String interestRateYm;
    private String preHome;
    private String nextHome;
    private String profitsRate;
    private String otherFees;
    /**
     * allRateY, allRateM and allRateD go out as "all_rate_y", "all_rate_m" and "all_rate_d"; each
     * is its own string, so changing one does not update the others.
     */
    private String allRateY;
    private String allRateM;
    private String allRateD;
    private String servicingWay;
    private String profitsPayAction;
    private String allRateYm;/*总综合费率（月）*/
    private String allRateLl;/*总综合费率*/
    private String serverPayYm;/*担保服务费（月）*/
    private String serverMoney;/*担保服务费（总）*/
    private String rate;/*担保服务费率*/
    private String rateNode;/*担保服务费率计算方式*/
    private String prepayment;/*提前还款违约金比率*/
    private String prepaymentReason;/*提前还款违约金说明*/

    @Override
    public void configure(RequestContext context) {
        setUrl("order/addplan");
    }

    @Override
    public void addParams() {
        // Each call puts all 31 fields, so params gets 31 keys even when most setters were
        // skipped.
        params.put("id", orderId);
        params.put("type", type);
        params.put("money", money);
        params.put("interest_rate", interestRate);
        params.put("time_limit", timeLimit);
        params.put("reimbursement_means", reimbursementMeans);
        params.put("monthly_payments", monthlyPayments);
        params.put("easing_cycle", easingCycle);
        params.put("profits", profits);
        params.put("all_rate_ym", allRateYm);
        params.put("all_rate_ll", allRateLl);
        params.put("server_pay_ym", serverPayYm);
        params.put("rate", rate);
        params.put("rate_node", rateNode);
        params.put("prepayment", prepayment);
        params.put("prepayment_reason", prepaymentReason);
        params.put("server_money", serverMoney);
        params.put("type2", secondType);
        params.put("title", title);
        params.put("interest_rate_ym", interestRateYm);
        params.put("pre_home", preHome);
        params.put("next_home", nextHome);
        params.put("profits_rate", profitsRate);
        params.put("reimbursement_means_other", reimbursementMeansOther);
        params.put("time_limit_ymd", timeLimitYmd);
        params.put("other_fees", otherFees);
        params.put("all_rate_y", allRateY);
        params.put("all_rate_m", allRateM);
        params.put("all_rate_d", allRateD);
        params.put("servicing_way", servicingWay);
        params.put("profits_pay_action", profitsPayAction);
    }

    public void setProfitsPayAction(String profitsPayAction) {
        this.profitsPayAction = profitsPayAction;
    }

    public void setServicingWay(String servicingWay) {
        this.servicingWay = servicingWay;
    }

    public void setAllRateY(String allRateY) {
        this.allRateY = allRateY;
    }

    public void setAllRateM(String allRateM) {
        this.allRateM = allRateM;
    }

    public void setAllRateD(String allRateD) {
        this.allRateD = allRateD;
    }

    public void setOtherFees(String otherFees) {
        this.otherFees = otherFees;
    }

    public void setReimbursementMeansOther(String reimbursementMeansOther) {
        this.reimbursementMeansOther = reimbursementMeansOther;
    }

    public void setProfitsRate(String profitsRate) {
        this.profitsRate = profitsRate;
    }

    public void setInterestRateYm(String interestRateYm) {
        this.interestRateYm = interestRateYm;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSecondType(String secondType) {
        this.secondType = secondType;
    }

    public void setServerMoney(String serverMoney) {
        this.serverMoney = serverMoney;
    }

    public void setAllRateLl(String allRateLl) {
        this.allRateLl = allRateLl;
    }

    public void setServerPayYm(String serverPayYm) {
        this.serverPayYm = serverPayYm;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRateNode(String rateNode) {
        this.rateNode = rateNode;
    }

    public void setPrepayment(String prepayment) {
        this.prepayment = prepayment;
    }

    public void setPrepaymentReason(String prepaymentReason) {
        this.prepaymentReason = prepaymentReason;
    }

    public void setAllRateYm(String allRateYm) {
        this.allRateYm = allRateYm;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Without this call the plan goes out with null under "id".
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }



    public void setMoney(String money) {
        this.money = money;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setReimbursementMeans(String reimbursementMeans) {
        this.reimbursementMeans = reimbursementMeans;
    }

    public void setMonthlyPayments(String monthlyPayments) {
        this.monthlyPayments = monthlyPayments;
    }

    public void setEasingCycle(String easingCycle) {
        this.easingCycle = easingCycle;
    }

    public void setProfits(String profits) {
        this.profits = profits;
    }

    /**
     * listener and callType go to BaseRequest unchanged; every field starts out null.
     */
    public AddPlanRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }
}
