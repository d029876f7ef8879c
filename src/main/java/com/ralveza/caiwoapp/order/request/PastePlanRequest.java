/*
 * Posts one order id to "order/OrderPlanPaste" under the "id" key; no other parameters are added.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 将所有模板同步到Plan
 */

public class PastePlanRequest extends BaseRequest {
    /**
     * Null is put if setOrderId was not called before addParams runs.
     */
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public PastePlanRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("order/OrderPlanPaste");
    }

    @Override
    public void addParams() {
        params.put("id", orderId);
    }
}
