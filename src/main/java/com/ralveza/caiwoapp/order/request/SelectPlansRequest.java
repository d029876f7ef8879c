/*
 * Posts a plan selection for an order to "order/nselplan", sending the order id as "id" along with
 * two id strings: planIds as "plan_ids" and sourcePlanIds as "source_plan_ids".
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

public class SelectPlansRequest extends BaseRequest {
    private String orderId;
    /**
     * Both id fields are single strings; joining several ids into them is left to the caller.
     */
    private String planIds;
    private String sourcePlanIds;

    public void setSourcePlanIds(String sourcePlanIds) {
        this.sourcePlanIds = sourcePlanIds;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPlanIds(String planIds) {
        this.planIds = planIds;
    }

    /**
     * listener and callType are passed to BaseRequest as given.
     */
    public SelectPlansRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("order/nselplan");
    }

    @Override
    public void addParams() {
        params.put("source_plan_ids", sourcePlanIds);
        params.put("plan_ids", planIds);
        params.put("id", orderId);
    }

}
