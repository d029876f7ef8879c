/*
 * Asks fporder/export to export one order, sending order_id and email as plain strings that are
 * set through setters before addParams runs.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*导出接口
* */

public class OrderExport extends BaseRequest {

    private String orderId;
    /**
     * Sent as "email" without any format check here; an empty or malformed address is passed on as
     * is.
     */
    private String  email;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public OrderExport(ResponseListener listener, String extTag)
    {
        super(listener,extTag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fporder/export");
    }

    @Override
    public void addParams() {
        // The key is order_id here, unlike the "id" key most requests in this package use.
        params.put("order_id",orderId);
        params.put("email",email);

    }
}
