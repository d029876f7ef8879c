/*
 * Builds a paged request to order/rent_list. After the superclass's parameters it adds order
 * status filters, a time value, a keyword and an IM identifier. The filter fields come from
 * setters. im_Identifier is read from the static MyApplication.orderListPartnerImId each time
 * addParams runs, so it reflects that shared field at that moment, not its value when the request
 * was built.
 */
package com.ralveza.caiwoapp.housezulin.request;

import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class RentListRequest extends PagedRequest {

    private String orderProcessingStatus;
    private String businessTypeCode;
    private String endDate;
    private String businessStatus;
    private String time;
    private String keywords;

    public void setOrderProcessingStatus(String orderProcessingStatus) {
        this.orderProcessingStatus = orderProcessingStatus;
    }

    public void setBusinessTypeCode(String businessTypeCode) {
        this.businessTypeCode = businessTypeCode;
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

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public RentListRequest(ResponseListener listener, String path) {
        super(listener, path);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("order/rent_list");
    }

    @Override
    public void addParams() {
        super.addParams();
        params.put("order_processing_status", orderProcessingStatus);
        // businessTypeCode, endDate and businessStatus go out under the short keys ywlx, ed and
        // ywzt.
        params.put("ywlx", businessTypeCode);
        params.put("ed", endDate);
        params.put("ywzt", businessStatus);
        params.put("time", time);
        params.put("im_Identifier", MyApplication.orderListPartnerImId);
        params.put("keywords", keywords);
    }
}
