/*
 * Builds a product search call to ai/product_search with business_type "dian". It carries fourteen
 * buyer, rate, property and demand values stored by plain setters. addParams reads the fields only
 * when it runs, so values set after that are not sent, and unset ones go in as null. Unlike
 * DiSearchRequest, it puts no section_id.
 */
package com.ralveza.caiwoapp.xingqiu.http;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class DianSearchRequest extends BaseRequest {
    public DianSearchRequest(ResponseListener responseListener, String cancelTag) {
        super(responseListener, cancelTag);
    }

    @Override
    public void configure(RequestContext rc) {
        // This endpoint is shared with DiSearchRequest. business_type "dian" in addParams tells
        // the two searches apart.
        setUrl("ai/product_search");
    }

    /**
     * All fourteen values are raw strings with no validation.
     */
    private String nextBuyers,preBuyers,money,tenDayRate,creditReporting,
            litigation,nationality,city,district,paymentMethod,houseAge,into,
    notarization,demand;

    public void setNextBuyers(String nextBuyers) {
        this.nextBuyers = nextBuyers;
    }

    public void setPreBuyers(String preBuyers) {
        this.preBuyers = preBuyers;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setTenDayRate(String tenDayRate) {
        this.tenDayRate = tenDayRate;
    }

    public void setCreditReporting(String creditReporting) {
        this.creditReporting = creditReporting;
    }

    public void setLitigation(String litigation) {
        this.litigation = litigation;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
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

    /**
     * Whatever the parameter is called, its argument is stored in demand and sent under the key
     * demand.
     */
    public void setDemand(String oneselfLaugh) {
        this.demand = oneselfLaugh;
    }

    @Override
    public void addParams() {
        // No section_id key is put here, so the request carries only business_type plus the
        // fourteen fields.
        params.put("business_type", "dian");
        params.put("next_buyers", nextBuyers);
        params.put("pre_buyers", preBuyers);
        params.put("money", money);
        // Sent under ten_day_rate, a different key from the year_rate that DiSearchRequest sends.
        params.put("ten_day_rate", tenDayRate);
        params.put("credit_reporting", creditReporting);
        params.put("litigation", litigation);
        params.put("nationality", nationality);
        params.put("city", city);
        params.put("district", district);
        params.put("payment_method", paymentMethod);
        params.put("house_age", houseAge);
        params.put("into", into);
        params.put("notarization", notarization);
        params.put("demand", demand);
    }
}
