/*
 * Builds a product search call to ai/product_search with business_type "di" and section 2. It
 * carries nineteen borrower, property and demand values that the caller sets one by one. Each
 * setter only stores its string. addParams copies the fixed keys and all nineteen fields into the
 * inherited params map, so the setters must run before addParams, and any field never set goes in
 * as null.
 */
package com.ralveza.caiwoapp.xingqiu.http;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class DiSearchRequest extends BaseRequest {
  public DiSearchRequest(ResponseListener responseListener, String cancelTag) {
    super(responseListener, cancelTag);
  }

  @Override
  public void configure(RequestContext rc) {
    // DianSearchRequest and ProductSearchRequest use this same endpoint. The section_id and
    // business_type values in addParams are what set this search apart.
    setUrl("ai/product_search");
  }

  /**
   * The values are kept as raw strings with no parsing or range check. The caller decides their
   * format.
   */
  private String money,timeLimit,yearRate,borrowerAge,mortgagorAge,nationality,
          servicingWay,borrowerIndustry,houseNature,preBuyers,creditReporting,
          litigation,city,district,houseArea,houseAge,notarization,
          demand,into;

  public void setMoney(String money) {
    this.money = money;
  }

  public void setTimeLimit(String timeLimit) {
    this.timeLimit = timeLimit;
  }

  public void setYearRate(String yearRate) {
    this.yearRate = yearRate;
  }

  public void setServicingWay(String servicingWay) {
    this.servicingWay = servicingWay;
  }

  public void setCreditReporting(String creditReporting) {
    this.creditReporting = creditReporting;
  }

  public void setLitigation(String litigation) {
    this.litigation = litigation;
  }

  public void setBorrowerAge(String borrowerAge) {
    this.borrowerAge = borrowerAge;
  }

  public void setMortgagorAge(String mortgagorAge) {
    this.mortgagorAge = mortgagorAge;
  }

  public void setNationality(String nationality) {
    this.nationality = nationality;
  }

  public void setBorrowerIndustry(String borrowerIndustry) {
    this.borrowerIndustry = borrowerIndustry;
  }

  public void setHouseNature(String houseNature) {
    this.houseNature = houseNature;
  }

  public void setPreBuyers(String preBuyers) {
    this.preBuyers = preBuyers;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setDistrict(String district) {
    this.district = district;
  }

  public void setHouseArea(String houseArea) {
    this.houseArea = houseArea;
  }

  public void setHouseAge(String houseAge) {
    this.houseAge = houseAge;
  }

  public void setInto(String into) {
    this.into = into;
  }

  public void setNotarization(String notarization) {
    this.notarization = notarization;
  }

  public void setDemand(String demand) {
    this.demand = demand;
  }

  /**
   * 参数说明：
   * （1）section_id   产品板块为   2
   * （2）business_type  业务类型   di
   */
  @Override
  public void addParams() {
    // These two keys are fixed, so every instance searches section 2 with business type di
    // whatever the setters hold.
    params.put("section_id", "2");
    params.put("business_type", "di");
    // Each field goes out under its snake_case name, for example timeLimit as time_limit and
    // borrowerIndustry as borrower_industry.
    params.put("money", money);
    params.put("time_limit", timeLimit);
    params.put("year_rate", yearRate);
    params.put("servicing_way", servicingWay);
    params.put("credit_reporting", creditReporting);
    params.put("litigation", litigation);
    params.put("borrower_age", borrowerAge);
    params.put("mortgagor_age", mortgagorAge);
    params.put("nationality", nationality);
    params.put("borrower_industry", borrowerIndustry);
    params.put("house_nature", houseNature);
    params.put("pre_buyers", preBuyers);
    params.put("city", city);
    params.put("district", district);
    params.put("house_area", houseArea);
    params.put("house_age", houseAge);
    params.put("into", into);
    params.put("notarization", notarization);
    params.put("demand", demand);
  }
}
