/*
 * Builds a plan-deletion call: configure points it at fpmember/delplan and addParams sends one
 * value, the plan_ids string stored by setPlanIds, unchanged.
 */
package com.ralveza.caiwoapp.fapaifang.fangan.plan;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

public class DeletePlanRequest extends BaseRequest {
    /**
     * Stays null until setPlanIds is called; addParams puts it in params either way.
     */
    private String planIds;

    public void setPlanIds(String planIds) {
        this.planIds = planIds;
    }

    public DeletePlanRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fpmember/delplan");
    }

    @Override
    public void addParams() {
        params.put("plan_ids", planIds);
    }
}
