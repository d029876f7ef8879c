/*
 * Builds a paged query for buy orders at order/buy_list. Filters are set through setters, and
 * addParams first lets PagedRequest add its own parameters, then appends the filters. Several
 * filters use short keys (ywlx, ed, ywzt) that differ from the field names. One value,
 * im_Identifier, comes from application-wide static state rather than from this object.
 */
package com.ralveza.caiwoapp.housechange.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class BuyListRequest extends PagedRequest {
    private String orderProcessingStatus;

    public void setOrderProcessingStatus(String orderProcessingStatus) {
        this.orderProcessingStatus = orderProcessingStatus;
    }

    /**
     * The value goes out under the key ywlx.
     */
    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    /**
     * The value goes out under the key ed.
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * The value goes out under the key ywzt.
     */
    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String businessType;
    private String endDate;
    private String businessStatus;
    private String time;
    private String state;

    private String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public BuyListRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("order/buy_list");
    }

    @Override
    public void addParams() {
        // The superclass parameters are added first. If a key below matched one of them, the later
        // put would overwrite it.
        super.addParams();
        params.put("order_processing_status", orderProcessingStatus);
        params.put("ywlx",businessType);
        params.put("ed",endDate);
        params.put("ywzt",businessStatus);
        params.put("time",time);
        params.put("state",state);

        // Read from the static MyApplication.orderListPartnerImId each time params are built. The
        // value current at send time is used, not the one at construction.
        params.put("im_Identifier", MyApplication.orderListPartnerImId);

        // Keywords are passed through unchanged. No trimming or empty check happens here, so an
        // empty string is sent as is.
        params.put("keywords",keywords);
    }
}
