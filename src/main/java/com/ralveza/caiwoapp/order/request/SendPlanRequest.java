/*
 * Posts one order id to "order/send_plan" under the "id" key, with no other parameters.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 发送Plan
 */

public class SendPlanRequest extends BaseRequest {
    /**
     * Copied into params as it stands when addParams runs, so null is sent if setOrderId was
     * skipped.
     */
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public SendPlanRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("order/send_plan");
    }

    @Override
    public void addParams() {
        params.put("id", orderId);
    }
}
