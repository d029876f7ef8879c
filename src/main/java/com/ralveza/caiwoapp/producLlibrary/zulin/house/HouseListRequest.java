package com.ralveza.caiwoapp.producLlibrary.zulin.house;

import b.b.a.b.b_2;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class HouseListRequest extends PagedRequest {

    private String keywords;
    private String area;
    private String district;
    private String order;
    private String fyArea;
    private String label;
    private String maxPrice;
    private String mixPrice;
    private String landmark;
    private String status;
    private String type;
    private String toward;
    private String room;
    private String rentPerMonthMix;
    private String rentPerMonthMax;
    private String rentPerDayMix;
    private String rentPerDayMax;
    private String fyHouseType;
    private String rentPeriod;

    public void setRentPeriod(String rentPeriod) {
        this.rentPeriod = rentPeriod;
    }

    public void setFyHouseType(String fyHouseType) {
        this.fyHouseType = fyHouseType;
    }

    public void setRentPerMonthMix(String rentPerMonthMix) {
        this.rentPerMonthMix = rentPerMonthMix;
    }

    public void setRentPerMonthMax(String rentPerMonthMax) {
        this.rentPerMonthMax = rentPerMonthMax;
    }

    public void setRentPerDayMix(String rentPerDayMix) {
        this.rentPerDayMix = rentPerDayMix;
    }

    public void setRentPerDayMax(String rentPerDayMax) {
        this.rentPerDayMax = rentPerDayMax;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setFyArea(String fyArea) {
        this.fyArea = fyArea;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public HouseListRequest(ResponseListener responseListener, String tag) {
        super(responseListener, tag);
    }

    @Override
    public void prepareRequest(b_2 context) {
        setUrl("house/public_list");
    }

    @Override
    public void addParams() {
        super.addParams();
        params.a("section_id", "4");
        params.a("", landmark);
        params.a("keywords", keywords);
        params.a("mix_price", mixPrice);
        params.a("max_price", maxPrice);
        params.a("area", area);
        params.a("order", order);
        params.a("fy_area", fyArea);
        params.a("status", status);
        params.a("room", room);
        params.a("toward", toward);
        params.a("label", label);
        params.a("type", type);
        params.a("", district);
        params.a("price_rent_per_month_mix", rentPerMonthMix);
        params.a("price_rent_per_month_max", rentPerMonthMax);
        params.a("price_rent_per_day_mix", rentPerDayMix);
        params.a("price_rent_per_day_max", rentPerDayMax);
        params.a("fy_house_type", fyHouseType);
        params.a("", rentPeriod);
    }

}
