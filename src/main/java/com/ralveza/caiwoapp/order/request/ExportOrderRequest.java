/*
 * Asks "order/export" to export an order to an email address. addParams puts orderId under
 * "order_id" and email under "email", unlike most order requests here, which send the order id as
 * "id".
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 导出订单
 */

public class ExportOrderRequest extends BaseRequest {
    private String orderId;/*订单id*/
    private String email;/*收件人邮箱*/

    /**
     * Without this call, null is put under "order_id".
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public ExportOrderRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("order/export");
    }

    @Override
    public void addParams() {
        params.put("order_id", orderId);
        params.put("email", email);
    }
}
