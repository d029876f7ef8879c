/*
 * Collects house details through setters and sends them to house_pinggu/pinggu_rengong_step1.
 * addParams puts each of the thirteen fields under its own key. Twelve of those keys carry a
 * house_ prefix, and rent_money does not. Values go out as the strings the caller set, unchecked,
 * and a field whose setter was never called goes out with its starting value.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class HouseInfoRequest extends BaseRequest {

    /**
     * Sent as house_fangben_number.
     */
    private String fangbenNumber;
    private String location;
    private String yongtu;
    private String area;
    private String ceng;
    private String totalCeng;
    private String buildYear;
    private String toward;
    private String decorate;
    private String rentMoney;
    /**
     * obligee, own and houseType start as empty strings. Unlike the other fields, they are put as
     * null only if a setter passes null.
     */
    private String obligee = "";
    private String own = "";
    private String houseType = "";



    public HouseInfoRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    public void setRentMoney(String rentMoney) {
        this.rentMoney = rentMoney;
    }

    public void setObligee(String obligee) {
        this.obligee = obligee;
    }

    public void setOwn(String own) {
        this.own = own;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setFangbenNumber(String fangbenNumber) {
        this.fangbenNumber = fangbenNumber;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setYongtu(String yongtu) {
        this.yongtu = yongtu;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCeng(String ceng) {
        this.ceng = ceng;
    }

    public void setTotalCeng(String totalCeng) {
        this.totalCeng = totalCeng;
    }

    public void setBuildYear(String buildYear) {
        this.buildYear = buildYear;
    }

    public void setToward(String toward) {
        this.toward = toward;
    }

    public void setDecorate(String decorate) {
        this.decorate = decorate;
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/pinggu_rengong_step1");
    }

    @Override
    public void addParams() {
        // Field names become snake_case after the prefix: totalCeng goes out as house_total_ceng
        // and buildYear as house_build_year.
        params.put("house_fangben_number", fangbenNumber);
        params.put("house_location", location);
        params.put("house_yongtu", yongtu);
        params.put("house_area", area);
        params.put("house_ceng", ceng);
        params.put("house_total_ceng", totalCeng);
        params.put("house_build_year", buildYear);
        params.put("house_toward", toward);
        params.put("house_decorate", decorate);

        params.put("house_obligee", obligee);
        params.put("house_own", own);
        // houseType maps to house_type, without a doubled prefix.
        params.put("house_type", houseType);
        params.put("rent_money", rentMoney);

    }
}
