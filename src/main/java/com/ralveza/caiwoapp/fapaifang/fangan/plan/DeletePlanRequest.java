package com.ralveza.caiwoapp.fapaifang.fangan.plan;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import network.core.http.request.RequestContext;

/**
 * Deletes plans. planIds goes out unchanged as the single plan_ids parameter.
 */
public class DeletePlanRequest extends BaseRequest {
    private String planIds;

    public void setPlanIds(String planIds) {
        this.planIds = planIds;
    }

    public DeletePlanRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void handle(RequestContext requestContext) {
        setPath("fpmember/delplan");
    }

    @Override
    public void putParams() {
        params.put("plan_ids", planIds);
    }
}
