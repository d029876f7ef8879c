/*
 * Updates a plan at fpmember/upplan. It sends the same four keys as AddPlanRequest plus id, and
 * each value is read from its field when addParams runs, not when a setter is called.
 */
package com.ralveza.caiwoapp.fapaifang.fangan.plan;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

public class UpdatePlanRequest extends BaseRequest {
    /**
     * Sent as id, the one key this request adds over AddPlanRequest's params.
     */
    private String id;
    private String fpId;

    private String otherFees;
    private String profits;
    private String profitsRate;

    public void setId(String id) {
        this.id = id;
    }

    public void setFpId(String fpId) {
        this.fpId = fpId;
    }

    public void setOtherFees(String otherFees) {
        this.otherFees = otherFees;
    }

    public UpdatePlanRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fpmember/upplan");
    }

    /**
     * A field that was never assigned is still put, holding null.
     */
    @Override
    public void addParams() {
        params.put("id", id);
        params.put("fp_id", fpId);
        params.put("profits", profits);
        params.put("profits_rate", profitsRate);
        params.put("other_fees", otherFees);
    }
}
