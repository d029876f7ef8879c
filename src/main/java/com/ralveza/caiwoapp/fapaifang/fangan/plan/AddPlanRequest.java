package com.ralveza.caiwoapp.fapaifang.fangan.plan;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

/**
 * Adds a plan. addParams sends fp_id, profits, profits_rate and other_fees, each taken from this
 * request's fields at the time params are built.
 */
public class AddPlanRequest extends BaseRequest {
    private String fpId;

    private String otherFees;
    private String profits;
    private String profitsRate;

    public void setFpId(String fpId) {
        this.fpId = fpId;
    }

    public void setOtherFees(String otherFees) {
        this.otherFees = otherFees;
    }

    public AddPlanRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("fpmember/addplan");
    }

    @Override
    public void addParams() {
        params.put("fp_id", fpId);
        params.put("profits", profits);
        params.put("profits_rate", profitsRate);
        params.put("other_fees", otherFees);
    }
}
