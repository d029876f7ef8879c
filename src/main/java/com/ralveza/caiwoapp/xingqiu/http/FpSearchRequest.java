/*
 * Builds a search call to ai/fp_search for section 8. It carries twelve property, rent and status
 * values stored by plain setters. addParams copies them into the inherited params map together
 * with the fixed section id. Any field still unset when addParams runs is sent as null.
 */
package com.ralveza.caiwoapp.xingqiu.http;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class FpSearchRequest extends BaseRequest {
    public FpSearchRequest(ResponseListener responseListener, String cancelTag) {
        super(responseListener, cancelTag);
    }

    @Override
    public void configure(RequestContext rc) {
        // The only request shown here that targets fp_search.
        setUrl("ai/fp_search");
    }

    /**
     * 参数说明：
     * （1）house_type: 房屋类型
     * （2）money : 金额
     * （3）city:城市
     * （4）district:区
     * （5）house_area: 面积
     * （6）phase: 期数
     * （7）checking: 查询
     * （8）teng: 是否腾退
     * （9）rent: 租金
     * （10）state：租售状态
     * （11）demand: 需求
     * （12）section_id   产品板块为   8
     * （13）case_show
     */
    private String houseType, money, city, district, houseArea,
            phase, checking, tengFlag, rent, state, demand, caseShow;

    /**
     * According to ProductSearchRequest, the value "show" makes the reply include attached cases.
     */
    public void setCaseShow(String caseShow) {
        this.caseShow = caseShow;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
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

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public void setChecking(String checking) {
        this.checking = checking;
    }

    /**
     * This field goes out under the key "teng", not under its own name.
     */
    public void setTengFlag(String tengFlag) {
        this.tengFlag = tengFlag;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    @Override
    public void addParams() {
        // The section is fixed at 8, whatever the caller sets.
        params.put("section_id", "8");
        params.put("house_type", houseType);
        params.put("money", money);
        params.put("city", city);
        params.put("district", district);
        params.put("house_area", houseArea);
        params.put("phase", phase);
        params.put("checking", checking);
        params.put("teng", tengFlag);
        params.put("rent", rent);
        params.put("state", state);
        params.put("demand", demand);
        params.put("case_show", caseShow);
    }
}
