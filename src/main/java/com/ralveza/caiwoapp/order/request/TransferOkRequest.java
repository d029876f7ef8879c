package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 用户确认打款
 */
public class TransferOkRequest extends BaseRequest {
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public TransferOkRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("order/transfer_ok");
    }

    @Override
    public void addParams() {
        // addParams copies the field as it stands, so null is put under "id" if setOrderId was
        // never called.
        params.put("id", orderId);
    }
}
