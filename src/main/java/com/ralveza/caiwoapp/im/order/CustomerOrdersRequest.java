/*
 * Describes a paged request to customer/orders. Its filters are set one by one and written into
 * the inherited params map when addParams runs, so every setter call has to come before that,
 * since the fields are read nowhere else.
 */
package com.ralveza.caiwoapp.im.order;

import android.text.TextUtils;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class CustomerOrdersRequest extends PagedRequest{

    private String time;
    private String endTime;
    /** 业务类型. */
    private String businessType;
    /** 业务状态. */
    private String orderStatus;
    /** 客户id.*/
    private String customerId;
    /** 客户标识.*/
    private String identifier;

    public CustomerOrdersRequest(ResponseListener callback, String accessToken) {
        super(callback, accessToken);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("customer/orders");
    }

    @Override
    public void addParams() {
        // Parent parameters are put in first, and the query keys are added on top.
        super.addParams();

        // Only one customer key is sent: Identifier when it is non-empty, otherwise customer_id,
        // which may carry null.
        if(!TextUtils.isEmpty(identifier)) {
            params.put("Identifier", identifier);
        }else {
            params.put("customer_id", customerId);
        }
        // Each filter is written whether or not it was set, so unset ones are null.
        params.put("ywlx", businessType);
        params.put("ed", endTime);
        params.put("ywzt", orderStatus);
        params.put("time", time);
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
