/*
 * Calls tongji/order for order statistics with no parameters of its own. addParams is left empty,
 * so nothing beyond what the base class adds is sent.
 */
package com.ralveza.caiwoapp.setting.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class OrderRequest extends BaseRequest {
    //订单统计

    public OrderRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("tongji/order");
    }

    @Override
    public void addParams() {

    }
}
