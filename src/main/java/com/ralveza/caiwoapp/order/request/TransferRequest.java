/*
 * Posts one order id to "order/transfer" under the "id" key.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 通知订单打款
 */
public class TransferRequest extends BaseRequest {
    /**
     * Copied as it stands when addParams runs, so it is null unless setOrderId was called first.
     */
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public TransferRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("order/transfer");
    }

    @Override
    public void addParams() {
        params.put("id", orderId);
    }
}
