/*
 * Posts to "order/waste" the order id as "id" and the waste value as "waste", both as strings
 * copied when addParams runs.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 作废订单
 */
public class WasteOrderRequest extends BaseRequest {
    private String orderId;
    /**
     * Sent unchanged under "waste"; the values it accepts are not defined or checked here.
     */
    private String waste;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setWaste(String waste) {
        this.waste = waste;
    }

    public WasteOrderRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("order/waste");
    }

    @Override
    public void addParams() {
        params.put("id", orderId);
        params.put("waste", waste);
    }
}
