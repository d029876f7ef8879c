/*
 * Builds a house search call to ai/house_search for section 4. It carries eight use, location,
 * size, decoration, demand and case_show values stored by plain setters. addParams copies them
 * with the fixed section id, and any field never set goes in as null.
 */
package com.ralveza.caiwoapp.xingqiu.http;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class HouseUseSearchRequest extends BaseRequest {
  public HouseUseSearchRequest(ResponseListener responseListener, String cancelTag) {
    super(responseListener, cancelTag);
  }

  @Override
  public void configure(RequestContext rc) {
    // HouseSearchRequest uses this same endpoint, but sends section 3 instead of 4.
    setUrl("ai/house_search");
  }

  /**
   * 参数说明：
   （1）house_use :   房屋用途

   （2）money :   金额

   （3）city :   城市

   （4） district :  区

   （5）house_area ： 面积

   （6）house_decorate：  装修

   （7）demand ： 需求

   （8）section_id   产品板块为   4
   （9）case_show
   */
  private String houseUse,money,city,district,houseArea,
  houseDecorate,demand,caseShow;

  public void setCaseShow(String caseShow) {
    this.caseShow = caseShow;
  }

  public void setHouseUse(String houseUse) {
    this.houseUse = houseUse;
  }

  public void setMoney(String money) {
    this.money = money;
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

  public void setHouseDecorate(String houseDecorate) {
    this.houseDecorate = houseDecorate;
  }

  public void setDemand(String demand) {
    this.demand = demand;
  }

  @Override
  public void addParams() {
    // Section 4 is fixed. Unlike HouseSearchRequest, no house_type or house_model keys are sent.
    params.put("section_id", "4");
    params.put("house_use", houseUse);
    params.put("money", money);
    params.put("city", city);
    params.put("district", district);
    params.put("house_area", houseArea);
    params.put("house_decorate", houseDecorate);
    params.put("demand", demand);
    params.put("case_show",caseShow);
  }
}
