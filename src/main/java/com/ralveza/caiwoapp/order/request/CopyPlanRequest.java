/*
 * Sends one order id to "order/OrderPlanCopy"; addParams puts it under the "id" key rather than
 * "order_id".
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class CopyPlanRequest extends BaseRequest{
   /**
    * Stays null until setOrderId is called; addParams copies it as it stands.
    */
   private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public CopyPlanRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("order/OrderPlanCopy");
    }

    @Override
    public void addParams() {
        params.put("id", orderId);
    }
}
