/*
 * Copies a plan by sending the record id to fporder/OrderPlanCopy; OrderPlanPaste sends the same
 * single key to its own path.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/**
 * 方案复制接口
 */
public class OrderPlanCopy extends BaseRequest {

    /**
     * Sent as "id"; it must be set before addParams, or null is put.
     */
    private String recordId;


    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public OrderPlanCopy(ResponseListener listener, String extTag) {
        super(listener, extTag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fporder/OrderPlanCopy");
    }

    @Override
    public void addParams() {
        params.put("id", recordId);

    }
}
