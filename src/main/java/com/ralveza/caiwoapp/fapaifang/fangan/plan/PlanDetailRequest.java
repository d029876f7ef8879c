/*
 * Requests one plan's detail from fpmember/plan_detail, sending the value stored by setId as the
 * id parameter when addParams runs.
 */
package com.ralveza.caiwoapp.fapaifang.fangan.plan;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

public class PlanDetailRequest extends BaseRequest {
    /**
     * Stays null until setId is called, and addParams puts it in params either way.
     */
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public PlanDetailRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fpmember/plan_detail");
    }

    @Override
    public void addParams() {
        params.put("id", id);
    }
}
