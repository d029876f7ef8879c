/*
 * Pages through customer/customer_order_relation for one customer, filtered by order type, amount,
 * status and time. addParams first lets PagedRequest.addParams put its parameters, then adds the
 * customer id and the four filters.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CustomerOrderRelation extends PagedRequest {
    private String customerId;
    private String orderType;
    private String orderAmount;
    private String orderStatus;
    private String orderTime;

    /**
     * All filter setters take Strings, so an amount or a time reaches the server in whatever text
     * form the caller chose.
     */
    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public CustomerOrderRelation(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("customer/customer_order_relation");
    }

    @Override
    public void addParams() {
        // Keep this call first. Without it, PagedRequest.addParams never runs.
        super.addParams();
        params.put("customer_id", customerId);
        // The filters use short keys as they stand: orderType goes as ywlx, orderAmount as ed,
        // orderStatus as ywzt and orderTime as time.
        params.put("ywlx", orderType);
        params.put("ed", orderAmount);
        params.put("ywzt", orderStatus);
        params.put("time", orderTime);
    }
}
