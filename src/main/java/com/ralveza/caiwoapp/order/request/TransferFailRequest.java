/*
 * Posts to "order/transfer_bad" the order id as "id" and a reason as "refused_reason".
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 用户确认打款失败
 */
public class TransferFailRequest extends BaseRequest {
    private String orderId;
    /**
     * Free text sent unchanged; null is put if setRefusedReason is not called.
     */
    private String refusedReason;

    public void setRefusedReason(String refusedReason) {
        this.refusedReason = refusedReason;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * listener and callType are handed to BaseRequest as given.
     */
    public TransferFailRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("order/transfer_bad");
    }

    @Override
    public void addParams() {
        params.put("id", orderId);
        params.put("refused_reason", refusedReason);
    }
}
