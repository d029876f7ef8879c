/*
 * Builds a house search call to ai/house_search for section 3. It carries eleven type, use,
 * location, size, layout, decoration, school-district and demand values stored by plain setters.
 * addParams copies each field into the inherited params map under a snake_case key, and any field
 * never set goes in as null. HouseUseSearchRequest hits the same endpoint with section 4.
 */
package com.ralveza.caiwoapp.xingqiu.http;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class HouseSearchRequest extends BaseRequest {
    public HouseSearchRequest(ResponseListener responseListener, String cancelTag) {
        super(responseListener, cancelTag);
    }

    @Override
    public void configure(RequestContext rc) {
        // HouseUseSearchRequest shares this endpoint. The section_id put in addParams separates
        // the two searches.
        setUrl("ai/house_search");
    }

    /**
     * 参数说明：
     *
     (1)house_type : 房屋类型

     (2)　money :   金额

     (3)   city :   城市

     (4)   district :  区

     (5)   school_district :  学区

     (6)  house_area ： 面积

     (7)  house_model : 户型

     (8)  house_decorate：  装修

     (9)  demand ： 需求

     (10)case_show

     */
    private String houseType, houseUse, money, city, district, houseArea,
            houseModel, houseDecorate, schoolDistrict, demand,caseShow;

    public void setCaseShow(String caseShow) {
        this.caseShow = caseShow;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    /**
     * Sent as house_use, the same key HouseUseSearchRequest sends, even though the parameter list
     * above leaves it out.
     */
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

    public void setHouseModel(String houseModel) {
        this.houseModel = houseModel;
    }

    public void setHouseDecorate(String houseDecorate) {
        this.houseDecorate = houseDecorate;
    }

    public void setSchoolDistrict(String schoolDistrict) {
        this.schoolDistrict = schoolDistrict;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    /**
     * 参数说明：
     * （1）section_id   产品板块为   3
     */
    @Override
    public void addParams() {
        // The section is fixed at 3 for every instance.
        params.put("section_id", "3");
        params.put("house_type", houseType);
        params.put("house_use", houseUse);
        params.put("money", money);
        params.put("city", city);
        params.put("district", district);
        params.put("house_area", houseArea);
        params.put("house_model", houseModel);
        params.put("house_decorate", houseDecorate);
        params.put("school_district", schoolDistrict);
        params.put("demand", demand);
        // Passes through whatever the caller set. Compare ProductSearchRequest, which always sends
        // "show".
        params.put("case_show",caseShow);
    }
}
