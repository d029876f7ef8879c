/*
 * Lists the plans of one buy order from order/buy_planlist. The order identifier is sent under
 * order_id, and any unset value goes as null.
 */
package com.ralveza.caiwoapp.housechange.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class BuyPlanListRequest extends BaseRequest {
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public BuyPlanListRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("order/buy_planlist");
    }

    @Override
    public void addParams() {
        // The key is order_id, whereas BuyDetailRequest sends its order identifier as id.
        params.put("order_id",orderId);
    }
}
