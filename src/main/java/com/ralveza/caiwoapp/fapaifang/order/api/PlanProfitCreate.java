/*
 * Sends plan profit data to fporder/nupplan. addParams puts seven keys, among them id,
 * source_plan_id, other_fees and fp_id, read from the fields at call time. Fields that no caller
 * sets are put as null.
 */
package com.ralveza.caiwoapp.fapaifang.order.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/**
 * Each setter stores one value for addParams to read later; none of them sends anything itself.
 */
public class PlanProfitCreate extends BaseRequest {
    private String recordId;
    private String orderId;
    private String profits;
    private String profitsRate;
    /**
     * Sent as source_plan_id, the plan the new data is based on, as a plain string.
     */
    private String sourcePlanId;
    /**
     * Sent as other_fees unchanged; no numeric parsing or summing happens here.
     */
    private String otherFees;
    private String fpId;


    public void setFpId(String fpId) {
        this.fpId = fpId;
    }
    public void setOtherFees(String otherFees) {
        this.otherFees = otherFees;
    }
    public void setRecordId(String  recordId) {
        this.recordId = recordId;
    }
    public void setSourcePlanId(String sourcePlanId) {
        this.sourcePlanId = sourcePlanId;
    }
    public PlanProfitCreate(ResponseListener listener, String extTag)
    {
        super(listener,extTag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fporder/nupplan");

    }
    @Override
    public void addParams() {
        params.put("id",recordId);
        params.put("order_id",orderId);
        params.put("profits",profits);
        params.put("profits_rate",profitsRate);
        params.put("source_plan_id",sourcePlanId);
        params.put("other_fees",otherFees);
        params.put("fp_id",fpId);


    }
}
