/*
 * Builds the paged request for the customer/orders endpoint. Callers fill the filter fields
 * through the setters, and addParams copies them into the inherited params map under short wire
 * keys. The setters therefore need to run before addParams, the only place that reads the fields.
 */
package com.ralveza.caiwoapp.im.order;

import android.text.TextUtils;

import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class CustomerOrdersQuery extends PagedRequest {
    private String time;
    private String endTime;
    /**
     * 业务类型.
     */
    private String businessType;
    /**
     * 业务状态.
     */
    private String orderStatus;
    /**
     * 客户id.
     */
    private String customerId;
    /**
     * 客户标识.
     */
    private String identifier;

    public CustomerOrdersQuery(ResponseListener callback, String accessToken) {
        super(callback, accessToken);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("customer/orders");
    }

    @Override
    public void addParams() {
        // Runs the parent's parameter setup first, so the keys below are added after whatever it
        // puts in params.
        super.addParams();

        // A non-empty identifier is sent alone. A null or empty one sends customer_id instead,
        // even if customerId is null.
        if (!TextUtils.isEmpty(identifier)) {
            params.put("Identifier", identifier);
        } else {
            params.put("customer_id", customerId);
        }
        // Unset filters go in as null values.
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
