/*
 * Copies an order by sending its source id to order/OrderCopy, a path outside the fporder prefix
 * that most requests in this package use.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/**
 *   订单复制接口
 */
public class OrderCopy extends BaseRequest{


    /**
     * Sent as source_id; it must be set before addParams reads it, or null is put.
     */
    private String sourceId;

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public OrderCopy(ResponseListener listener, String extTag) {
        super(listener, extTag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("order/OrderCopy");
    }

    @Override
    public void addParams() {
        params.put("source_id", sourceId);

    }

}
