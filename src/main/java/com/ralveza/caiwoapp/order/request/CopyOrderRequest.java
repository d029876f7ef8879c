/*
 * Sends the id of the order to be copied to "order/OrderCopy"; addParams puts it under
 * "source_id".
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 复制订单内容
 */

public class CopyOrderRequest extends BaseRequest{
   /**
    * Copied into params as it stands when addParams runs, so null is sent if setSourceId was never
    * called.
    */
   private String sourceId;/*原始订单id*/

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public CopyOrderRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("order/OrderCopy");
    }

    @Override
    public void addParams() {
        params.put("source_id", sourceId);
    }
}
