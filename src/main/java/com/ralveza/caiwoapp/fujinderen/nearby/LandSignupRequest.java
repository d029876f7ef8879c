/*
 * Links business, mobile and note strings to a parent entry through parent_unid. Nothing is
 * validated or defaulted here, so whatever the caller set, null included, is what addParams passes
 * to params.
 */
package com.ralveza.caiwoapp.fujinderen.nearby;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Sends a request to near/land_baoming. The four setter values become form parameters when
 * addParams runs.
 */
public class LandSignupRequest extends BaseRequest {
    @Override
    public void configure(RequestContext ctx) {
        setUrl("near/land_baoming");
    }

    public LandSignupRequest(ResponseListener listener, String TAG) {
        super(listener, TAG);
    }

    /**
     * Sent under the snake_case key parent_unid; business, mobile and note keep their field names
     * as keys.
     */
    private String parentUnid;
    private String business;
    private String mobile;
    private String note;

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setParentUnid(String parentUnid) {
        this.parentUnid = parentUnid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Sends no paging or other inherited parameters, only these four keys.
     */
    @Override
    public void addParams() {
        params.put("parent_unid", parentUnid);
        params.put("business", business);
        params.put("mobile", mobile);
        params.put("note", note);
    }
}
