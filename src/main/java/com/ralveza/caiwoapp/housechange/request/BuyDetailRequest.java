/*
 * Asks order/buy_detail for one buy order. The identifier set with setOrderId is sent under the
 * key id.
 */
package com.ralveza.caiwoapp.housechange.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class BuyDetailRequest extends BaseRequest {
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public BuyDetailRequest(ResponseListener listener, String tag) {
        super(listener,tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("order/buy_detail");
    }

    @Override
    public void addParams() {
        // The key is id, while BuyPlanListRequest sends the same kind of value as order_id.
        params.put("id",orderId);
    }
}
