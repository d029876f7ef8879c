/*
 * Posts a plan's send status to "order/send_plan_status" with six string parameters: the order id
 * as "id", a single planId, a list-style planIds, planSendId, isApprove and a reason. Every field
 * is put on each call, so a caller who sets only some of them sends null for the rest.
 */
package com.ralveza.caiwoapp.order.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

import net.http.client.request.RequestContext;

/**
 * 设置plan发送状态
 */
public class PlanSendStatusRequest extends BaseRequest {
    /**
     * Put under "id".
     */
    private String orderId;
    /**
     * planId goes as "plan_id" and planIds as "plan_ids"; both are sent, and this class does not
     * choose between them.
     */
    private String planId;
    private String planSendId;
    /**
     * Sent as a string under "is_approve"; the values it accepts are not checked here.
     */
    private String isApprove;
    private String planIds;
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

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setIsApprove(String isApprove) {
        this.isApprove = isApprove;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public PlanSendStatusRequest(ResponseListener listener, String callType) {
        super(listener, callType);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("order/send_plan_status");
    }

    @Override
    public void addParams() {
        params.put("id", orderId);
        params.put("plan_send_id", planSendId);
        params.put("is_approve", isApprove);
        params.put("plan_id", planId);
        params.put("plan_ids", planIds);
        params.put("plan_reason", planReason);
    }
}
