/*
 * Builds the query for a paged house listing. Callers create it with a ResponseListener and a tag,
 * then fill in whichever filters they need through the setters. The base request machinery calls
 * configure for the endpoint path and addParams for the parameters. The setters only store
 * strings, so each value reaches the request exactly as it was given, with no checking or
 * conversion.
 */
package com.ralveza.caiwoapp.producLlibrary.zulin.house;

import net.http.client.request.RequestContext;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Every filter field starts as null and keeps its value across sends, so a reused instance carries
 * earlier filters forward unless they are set again.
 */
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

    /**
     * The listener and tag go straight to PagedRequest; the tag is what a listener receives back
     * to tell this response apart from others.
     */
    public HouseListRequest(ResponseListener responseListener, String tag) {
        super(responseListener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        // The path is relative and has no leading slash, unlike the one in
        // ProfessionalCertRequest; the base request decides how it is joined to a host.
        setUrl("house/public_list");
    }

    @Override
    public void addParams() {
        // The parent's parameter setup runs first, so anything PagedRequest adds is already in
        // place before the listing filters are written.
        super.addParams();
        // The section id is fixed for every listing request and cannot be changed through a
        // setter.
        params.put("section_id", "4");
        params.put("", landmark);
        // Fields the caller left unset are still put, with a null value, so the map holds a key
        // for each filter whatever was filled in.
        params.put("keywords", keywords);
        params.put("mix_price", mixPrice);
        params.put("max_price", maxPrice);
        params.put("area", area);
        params.put("order", order);
        params.put("fy_area", fyArea);
        params.put("status", status);
        params.put("room", room);
        params.put("toward", toward);
        params.put("label", label);
        params.put("type", type);
        params.put("", district);
        // Monthly and daily rent bounds are sent as separate mix/max pairs, each taken as given
        // from its setter.
        params.put("price_rent_per_month_mix", rentPerMonthMix);
        params.put("price_rent_per_month_max", rentPerMonthMax);
        params.put("price_rent_per_day_mix", rentPerDayMix);
        params.put("price_rent_per_day_max", rentPerDayMax);
        params.put("fy_house_type", fyHouseType);
        params.put("", rentPeriod);
    }

}
