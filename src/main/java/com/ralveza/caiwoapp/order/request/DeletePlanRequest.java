/*
 * Posts the plans to delete to "order/delplan" as a single string under "plan_ids"; joining
 * several ids into that string is left to the caller.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 删除plan
 */
public class DeletePlanRequest extends BaseRequest {
    /**
     * One string for all ids; it is neither split nor checked here.
     */
    private String planIds;

    public void setPlanIds(String planIds) {
        this.planIds = planIds;
    }

    public DeletePlanRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("order/delplan");
    }

    @Override
    public void addParams() {
        params.put("plan_ids", planIds);
    }
}
