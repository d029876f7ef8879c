/*
 * Pastes a plan by sending the record id under "id" to fporder/OrderPlanPaste, the same key shape
 * OrderPlanCopy uses.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/**
 * 方案粘贴接口
 */
public class OrderPlanPaste extends BaseRequest {
    /**
     * Read only by addParams; it keeps Java's default null until setRecordId is called.
     */
    private String recordId;

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public OrderPlanPaste(ResponseListener listener, String extTag) {
        super(listener, extTag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fporder/OrderPlanPaste");
    }

    @Override
    public void addParams() {
        params.put("id", recordId);

    }
}
