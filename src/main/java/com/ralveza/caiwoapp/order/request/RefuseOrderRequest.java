/*
 * Posts an order refusal to "order/refused": the order id goes as "id" and the refusal note as
 * "refused_note", both copied from their fields when addParams runs.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 拒绝订单
 */
public class RefuseOrderRequest extends BaseRequest {
    private String orderId;
    /**
     * Free text, passed through unchanged and unchecked.
     */
    private String refusedNote;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRefusedNote(String refusedNote) {
        this.refusedNote = refusedNote;
    }

    public RefuseOrderRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("order/refused");
    }

    @Override
    public void addParams() {
        params.put("id", orderId);
        params.put("refused_note", refusedNote);
    }
}
