/*
 * Deletes plans at fporder/delplan by sending the caller's plan_ids string.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
* 方案删除接口
* */

public class PlanDel extends BaseRequest {

    /**
     * One String that may stand for several plans; how they are joined is left to the caller.
     */
    private String planIds;

    public void setPlanIds(String planIds) {
        this.planIds = planIds;
    }

    public PlanDel(ResponseListener listener, String extTag)
    {
        super(listener,extTag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fporder/delplan");

    }

    @Override
    public void addParams() {
       params.put("plan_ids",planIds);

    }
}
