/*
 * Requests "system/money_time", sending moneyType under the "type" key.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class MoneyTimeRequest extends BaseRequest {
    private String moneyType;

    /**
     * listener and callType are handed straight to BaseRequest.
     */
    public MoneyTimeRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("system/money_time");
    }

    @Override
    public void addParams() {
        params.put("type", moneyType);
    }
}
