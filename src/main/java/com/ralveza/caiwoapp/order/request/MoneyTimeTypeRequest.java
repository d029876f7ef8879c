/*
 * Requests "system/money_time_type", sending the value from setMoneyType under the "type" key.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class MoneyTimeTypeRequest extends BaseRequest {
    /**
     * Sent as "type"; null is put if setMoneyType was never called.
     */
    private String moneyType;

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public MoneyTimeTypeRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("system/money_time_type");
    }

    @Override
    public void addParams() {
        params.put("type", moneyType);
    }
}
