/*
 * Sends an order id and a waste value to fporder/waste. Both come from setters and are read only
 * when addParams runs.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

public class OrderWaste extends BaseRequest {

    private  String recordId;
    /**
     * Sent as "waste" unchanged; nothing here limits which strings are accepted.
     */
    private String  waste;

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setWaste(String waste) {
        this.waste = waste;
    }

    public OrderWaste(ResponseListener listener, String extTag) {
        super(listener, extTag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fporder/waste");
    }

    @Override
    public void addParams() {
        // Both keys are put on every call, even while their fields are still null.
        params.put("id",recordId);
        params.put("waste",waste);


    }
}
