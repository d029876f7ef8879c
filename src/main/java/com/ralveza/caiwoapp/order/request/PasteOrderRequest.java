/*
 * Posts to "order/OrderPaste" with the target order id under "id" and a user id under "a_user_id",
 * both taken from their setters when addParams runs.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 将订单模板同步到订单
 */
public class PasteOrderRequest extends BaseRequest {
    private String orderId;
    /**
     * Put under the "a_user_id" key, not a key built from the field's name.
     */
    private String userId;


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public PasteOrderRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("order/OrderPaste");
    }

    @Override
    public void addParams() {
        params.put("id", orderId);
        params.put("a_user_id", userId);
    }
}
