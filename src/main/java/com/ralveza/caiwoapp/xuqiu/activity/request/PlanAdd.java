/*
 * Describes a new plan sent to member/addplan. One setter per field stores a String. configure
 * fixes the path, and addParams copies every field into params under a snake_case key, reading the
 * fields only when it runs, so setters must come first. The key set matches MemberPlanUpdate
 * except that no id is sent and pre_home and next_home are added. A field never assigned is passed
 * to params.put as null.
 */
package com.ralveza.caiwoapp.xuqiu.activity.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class PlanAdd extends BaseRequest {
  /**
   * type and type2 are independent Strings sent under type and type2. Nothing here checks that
   * they agree or that either one is set.
   */
  private String type;
  private String type2;
  private String money;
  private String interestRate;
  private String timeLimit;
  private String reimbursementMeans;
  private String monthlyPayments;
  private String easingCycle;
  private String profits;
  /**
   * Rate values are kept in several parallel forms: all_rate_ym and all_rate_ll, then all_rate_y,
   * all_rate_m and all_rate_d. None is derived from another, so a caller that sets only allRateY
   * leaves the other four keys null.
   */
  private String allRateYm;
  private String allRateLl;
  private String serverPayYm;
  private String rate;
  private String rateNode;
  private String prepayment;
  private String prepaymentReason;
  private String serverMoney;
  private String interestRateYm;
  private String title;
  /**
   * preHome and nextHome map to pre_home and next_home, the two keys this request has beyond
   * MemberPlanUpdate.
   */
  private String preHome;
  private String nextHome;
  private String reimbursementMeansOther;
  private String profitsRate;
  private String timeLimitYmd;
  private String otherFees;
  private String allRateY;
  private String allRateM;
  private String allRateD;
  private String servicingWay;
  private String profitsPayAction;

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

  public void setProfitsRate(String profitsRate) {
    this.profitsRate = profitsRate;
  }

  public void setReimbursementMeansOther(String reimbursementMeansOther) {
    this.reimbursementMeansOther = reimbursementMeansOther;
  }

  public void setInterestRateYm(String interestRateYm) {
    this.interestRateYm = interestRateYm;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType2(String type2) {
    this.type2 = type2;
  }

  public void setServerMoney(String serverMoney) {
    this.serverMoney = serverMoney;
  }

  public void setAllRateYm(String allRateYm) {
    this.allRateYm = allRateYm;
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

  public void setType(String type) {
    this.type = type;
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

  public PlanAdd(ResponseListener listener, String tag) {
    super(listener, tag);
  }

  @Override
  public void configure(RequestContext context) {
    setUrl("member/addplan");
  }

  @Override
  public void addParams() {
    // Values go out verbatim: money set to "200000" is sent as "200000", with no parsing, rounding
    // or range check, so formatting is the caller's job.
    params.put("type", type);
    params.put("type2", type2);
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
    params.put("title",title);
    params.put("interest_rate_ym",interestRateYm);
    params.put("pre_home",preHome);
    params.put("next_home",nextHome);
    params.put("reimbursement_means_other",reimbursementMeansOther);
    params.put("profits_rate",profitsRate);
    params.put("time_limit_ymd",timeLimitYmd);
    params.put("other_fees",otherFees);
    params.put("all_rate_y",allRateY);
    params.put("all_rate_m",allRateM);
    params.put("all_rate_d",allRateD);
    params.put("servicing_way",servicingWay);
    // profits_pay_action is the last key written. Adding a field means declaring it, giving it a
    // setter and putting it here, since nothing copies fields automatically.
    params.put("profits_pay_action",profitsPayAction);
  }
}
