/*
 * Request for the message/read endpoint that carries a message id and an order id. Each value is
 * set through its setter, and addParams copies them into params under the keys id and order_id.
 */
package com.ralveza.caiwoapp.message.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class MessageReadRequest extends BaseRequest {
    private String id ; // id字段
    private String orderId; // 订单id

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setId(String id) {
        this.id = id;
    }
    public MessageReadRequest(ResponseListener ls, String url) {
        super(ls,url);
    }
    @Override
    public void configure(RequestContext context) {
        setUrl("message/read");
    }

    @Override
    public void addParams() {
        params.put("id",id);
        params.put("order_id",orderId);
    }
}
