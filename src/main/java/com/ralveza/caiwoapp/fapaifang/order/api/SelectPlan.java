/*
 * Selects plans for a record at fporder/nselplan. addParams puts source_plan_ids, plan_ids and id
 * from the fields as they stand when it runs.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
* 选择方案接口
* */

public class SelectPlan extends BaseRequest {

    /**
     * A single String that may list several plans; the caller decides how they are joined.
     */
    private String planIds;
    private String sourcePlanIds;
    private String recordId;

    public void setRecordId(String recordId) { this.recordId = recordId; }
    public void setPlanIds(String planIds) {
        this.planIds = planIds;
    }

    public SelectPlan(ResponseListener listener, String extTag)
    {
        super(listener,extTag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fporder/nselplan");

    }

    /**
     * The keys go in the order source_plan_ids, plan_ids, id, and each is put even when its field
     * is null.
     */
    @Override
    public void addParams() {
        params.put("source_plan_ids",sourcePlanIds);
        params.put("plan_ids",planIds);
        params.put("id",recordId);


    }
}
