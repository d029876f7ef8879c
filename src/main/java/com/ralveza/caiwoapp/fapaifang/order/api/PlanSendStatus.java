/*
 * Sends a plan review decision to fporder/send_plan_status. addParams puts six keys from fields
 * that setters fill beforehand. Both a single plan_id and a plan_ids string are sent, so a caller
 * can fill either or both.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/*
* 方案审核状态接口
* */

public class PlanSendStatus extends BaseRequest {
    private String recordId;
    private String planSendId;
    /**
     * Sent as is_approve exactly as given; the accepted values are not checked here.
     */
    private String isApprove;
    private String planId;
    /**
     * Put under plan_ids next to plan_id; the two are independent fields, and neither overrides
     * the other here.
     */
    private String planIds;
    /**
     * Sent as plan_reason, typically with a decision; nothing ties it to is_approve in this class.
     */
    private String planReason;



    public void setPlanReason(String planReason) {
        this.planReason = planReason;
    }
    public void setPlanIds(String planIds) {
        this.planIds = planIds;
    }
    public void setPlanSendId(String planSendId) {
        this.planSendId = planSendId;
    }

    public void setRecordId(String  recordId) {
        this.recordId = recordId;
    }

    public void setIsApprove(String isApprove) {
        this.isApprove = isApprove;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }




    public PlanSendStatus(ResponseListener listener, String extTag)
    {
        super(listener,extTag);
    }
    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fporder/send_plan_status");
    }

    @Override
    public void addParams() {

        params.put("id",recordId);
        params.put("plan_send_id",planSendId);
        params.put("is_approve",isApprove);
        params.put("plan_id",planId);
        params.put("plan_ids",planIds);
        params.put("plan_reason",planReason);


    }
}
