package com.ralveza.caiwoapp.setting.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * Calls tongji/commission; with no fields of its own, addParams puts nothing into params.
 */
public class CommissionRequest extends BaseRequest {
    //佣金统计

    public CommissionRequest(ResponseListener listener, String flag) {
        super(listener, flag);
    }

    @Override
    public void configure(RequestContext configuration) {
        setUrl("tongji/commission");
    }

    @Override
    public void addParams() {

    }
}
