/*
 * Requests "system/money_time_list", with addParams putting num under "num" and mark under "mark";
 * num is filled through setNum.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class MoneyTimeListRequest extends BaseRequest {
    private String num;
    private String mark;

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * listener and callType go to BaseRequest unchanged.
     */
    public MoneyTimeListRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("system/money_time_list");
    }

    @Override
    public void addParams() {
        params.put("mark", mark);
        params.put("num", num);
    }
}
