/*
 * Describes a product sent to product/add: its identity and text, amount and term limits, fees,
 * borrower eligibility rules, property conditions and publication settings. Each value is a String
 * stored by its own setter and copied by addParams into params under a snake_case key; productId
 * goes out as id and productName as name. addParams reads the fields only when it runs, so every
 * setter must be called first. A field never assigned is passed to params.put as null.
 */
package com.ralveza.caiwoapp.xuqiu.activity.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class ProductAdd extends BaseRequest {
  /**
   * productId and productName are the two fields whose keys drop the product prefix; they are sent
   * as id and name.
   */
  private String productId;
  private String productName;
  private String description;
  private String advantage;
  private String usageScenarios;
  private String status;
  private String productTypename;
  /**
   * Range limits are sent as separate keys: moneyMin/moneyMax, serviceMinMoney/serviceMaxMoney,
   * the house area and age bounds, ageMin/ageMax and the mortgagor ages. Nothing checks min
   * against max, so moneyMin "50" with moneyMax "10" goes out unchanged.
   */
  private String moneyMin;
  private String moneyMax;
  private String timeLimit;
  private String reimbursement;
  private String interestRate;
  private String interestRateType;
  private String prepayment;
  private String serviceMinMoney;
  private String serviceMaxMoney;
  private String otherFees;
  /**
   * The eligibility fields from nationality through forbidHukou are plain Strings passed through
   * as given. Any multi-value content must already be combined into one String by the caller.
   */
  private String nationality;
  private String access;
  private String creditReporting;
  private String litigation;
  private String forbidIndustry;
  private String forbidHukou;
  private String houseNature;
  /**
   * The house fields describe property conditions, and each maps to a house_ key of the same name.
   * houseForbidConditions, like the others, is a single String.
   */
  private String houseDistrict;
  private String houseMinArea;
  private String houseMaxArea;
  private String houseMinAge;
  private String houseMaxAge;
  private String houseMortgage;
  private String houseAffordable;
  private String houseForbidConditions;
  /**
   * imgs carries all images in a single String, so the caller decides how several images are
   * combined before calling setImgs.
   */
  private String imgs;
  private String breachMoney;
  private String serviceMoneyRate;
  private String productFlow;
  private String reimbursementOther;
  private String ageMin;
  private String ageMax;
  private String allRateLl;
  private String allRateContent;
  private String serverPayYm;
  private String rateNode;
  /**
   * isPublished and isJustice are flags held as Strings. Their values are sent as given, so "1",
   * "true" or anything else reaches the server unchanged.
   */
  private String isPublished;
  private String mortgagorMinAge;
  private String mortgagorMaxAge;
  private String isJustice;
  private String justiceIntro;
  private String planningPurposes;

  public void setMortgagorMinAge(String mortgagorMinAge) {
    this.mortgagorMinAge = mortgagorMinAge;
  }

  public void setMortgagorMaxAge(String mortgagorMaxAge) {
    this.mortgagorMaxAge = mortgagorMaxAge;
  }

  public void setIsJustice(String isJustice) {
    this.isJustice = isJustice;
  }

  public void setJusticeIntro(String justiceIntro) {
    this.justiceIntro = justiceIntro;
  }

  public void setPlanningPurposes(String planningPurposes) {
    this.planningPurposes = planningPurposes;
  }

  public void setIsPublished(String isPublished) {
    this.isPublished = isPublished;
  }

  public void setAllRateLl(String allRateLl) {
    this.allRateLl = allRateLl;
  }

  public void setAllRateContent(String allRateContent) {
    this.allRateContent = allRateContent;
  }

  public void setServerPayYm(String serverPayYm) {
    this.serverPayYm = serverPayYm;
  }

  public void setRateNode(String rateNode) {
    this.rateNode = rateNode;
  }

  public void setAgeMin(String ageMin) {
    this.ageMin = ageMin;
  }

  public void setAgeMax(String ageMax) {
    this.ageMax = ageMax;
  }

  public void setProductFlow(String productFlow) {
    this.productFlow = productFlow;
  }

  public void setServiceMoneyRate(String serviceMoneyRate) {
    this.serviceMoneyRate = serviceMoneyRate;
  }

  public void setBreachMoney(String breachMoney) {
    this.breachMoney = breachMoney;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public void setImgs(String imgs) {
    this.imgs = imgs;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setUsageScenarios(String usageScenarios) {
    this.usageScenarios = usageScenarios;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setProductTypename(String productTypename) {
    this.productTypename = productTypename;
  }

  public void setMoneyMin(String moneyMin) {
    this.moneyMin = moneyMin;
  }

  public void setMoneyMax(String moneyMax) {
    this.moneyMax = moneyMax;
  }

  public void setTimeLimit(String timeLimit) {
    this.timeLimit = timeLimit;
  }

  public void setReimbursement(String reimbursement) {
    this.reimbursement = reimbursement;
  }

  public void setInterestRate(String interestRate) {
    this.interestRate = interestRate;
  }

  public void setPrepayment(String prepayment) {
    this.prepayment = prepayment;
  }

  public void setServiceMinMoney(String serviceMinMoney) {
    this.serviceMinMoney = serviceMinMoney;
  }

  public void setServiceMaxMoney(String serviceMaxMoney) {
    this.serviceMaxMoney = serviceMaxMoney;
  }

  public void setOtherFees(String otherFees) {
    this.otherFees = otherFees;
  }

  public void setNationality(String nationality) {
    this.nationality = nationality;
  }

  public void setAccess(String access) {
    this.access = access;
  }

  public void setCreditReporting(String creditReporting) {
    this.creditReporting = creditReporting;
  }

  public void setLitigation(String litigation) {
    this.litigation = litigation;
  }

  public void setForbidIndustry(String forbidIndustry) {
    this.forbidIndustry = forbidIndustry;
  }

  public void setForbidHukou(String forbidHukou) {
    this.forbidHukou = forbidHukou;
  }

  public void setHouseNature(String houseNature) {
    this.houseNature = houseNature;
  }

  public void setHouseDistrict(String houseDistrict) {
    this.houseDistrict = houseDistrict;
  }

  public void setHouseMinArea(String houseMinArea) {
    this.houseMinArea = houseMinArea;
  }

  public void setHouseMaxArea(String houseMaxArea) {
    this.houseMaxArea = houseMaxArea;
  }

  public void setHouseMinAge(String houseMinAge) {
    this.houseMinAge = houseMinAge;
  }

  public void setHouseMaxAge(String houseMaxAge) {
    this.houseMaxAge = houseMaxAge;
  }

  public void setHouseMortgage(String houseMortgage) {
    this.houseMortgage = houseMortgage;
  }

  public void setHouseAffordable(String houseAffordable) {
    this.houseAffordable = houseAffordable;
  }

  public void setHouseForbidConditions(String houseForbidConditions) {
    this.houseForbidConditions = houseForbidConditions;
  }

  public ProductAdd(ResponseListener listener, String tag) {
    super(listener, tag);
  }

  @Override
  public void configure(RequestContext context) {
    setUrl("product/add");
  }

  @Override
  public void addParams() {
    // Each value is read now, not when the setter ran. Changing a value through a setter after
    // addParams has run leaves params with the old value.
    params.put("id", productId);
    params.put("name", productName);
    params.put("description", description);
    params.put("advantage", advantage);
    params.put("usage_scenarios", usageScenarios);
    params.put("status", status);
    params.put("product_typename", productTypename);
    params.put("money_min", moneyMin);
    params.put("money_max", moneyMax);
    params.put("time_limit", timeLimit);
    params.put("reimbursement", reimbursement);
    // interest_rate and interest_rate_type are separate keys; the type is not inferred from the
    // rate string.
    params.put("interest_rate", interestRate);
    params.put("interest_rate_type", interestRateType);
    params.put("prepayment", prepayment);
    params.put("service_min_money", serviceMinMoney);
    params.put("service_max_money", serviceMaxMoney);
    params.put("other_fees", otherFees);
    params.put("nationality", nationality);
    params.put("access", access);
    params.put("credit_reporting", creditReporting);
    params.put("litigation", litigation);
    params.put("forbid_industry", forbidIndustry);
    params.put("forbid_hukou", forbidHukou);
    params.put("house_nature", houseNature);
    params.put("house_district", houseDistrict);
    params.put("house_min_area", houseMinArea);
    params.put("house_max_area", houseMaxArea);
    params.put("house_min_age", houseMinAge);
    params.put("house_max_age", houseMaxAge);
    params.put("house_mortgage", houseMortgage);
    params.put("house_affordable", houseAffordable);
    params.put("house_forbid_conditions", houseForbidConditions);
    params.put("imgs", imgs);
    params.put("breach_moeny", breachMoney);
    params.put("service_money_rate", serviceMoneyRate);
    params.put("product_flow", productFlow);
    params.put("reimbursement_other", reimbursementOther);
    params.put("age_min", ageMin);
    params.put("age_max", ageMax);
    // all_rate_ll, server_pay_ym and rate_node use the same key names as in PlanAdd and
    // MemberPlanUpdate, while all_rate_content appears only here.
    params.put("all_rate_ll", allRateLl);
    params.put("all_rate_content", allRateContent);
    params.put("server_pay_ym", serverPayYm);
    params.put("rate_node", rateNode);

    // The final six keys cover publication, the mortgagor age range, the is_justice flag with its
    // justice_intro text, and planning_purposes.
    params.put("is_published",isPublished);
    params.put("mortgagor_min_age",mortgagorMinAge);
    params.put("mortgagor_max_age",mortgagorMaxAge);
    params.put("is_justice",isJustice);
    params.put("justice_intro",justiceIntro);
    params.put("planning_purposes",planningPurposes);
  }
}
