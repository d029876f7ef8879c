/*
 * Fetches a page of the order list from fporder/index. It combines PagedRequest's parameters with
 * filter fields set by the caller and a partner IM identifier held in MyApplication. addParams
 * calls super first and then puts each filter, so every setter must run before it. Unset filters
 * are put as null.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/**
 *  订单列表接口
 *
 */

public class OrderIndex extends PagedRequest {

    private String orderProcessingStatus;
    /**
     * Sent under the short key ywlx, not business_type.
     */
    private String businessType;
    /**
     * Sent under the short key ed.
     */
    private String endDate;
    /**
     * Sent under the short key ywzt.
     */
    private String businessStatus;
    private String time;
    /**
     * Free-text search, sent as "keywords" last and not trimmed or checked here.
     */
    private String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setOrderProcessingStatus(String orderProcessingStatus) {
        this.orderProcessingStatus = orderProcessingStatus;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }



    public OrderIndex(ResponseListener listener,String extTag)
    {
        super(listener,extTag);
    }

    @Override
    public void configure(RequestContext requestContext) {

        setUrl("fporder/index");

    }

    @Override
    public void addParams() {
        // Runs first so the keys PagedRequest adds are in params before the filters below.
        super.addParams();
        params.put("order_processing_status",orderProcessingStatus);
        params.put("ywlx",businessType);
        params.put("ed",endDate);
        params.put("ywzt",businessStatus);
        params.put("time",time);
        // The value is read from the static MyApplication.orderListPartnerImId when parameters are
        // added, not when the request is built.
        params.put("im_Identifier", MyApplication.orderListPartnerImId);
        params.put("keywords",keywords);

    }
}
