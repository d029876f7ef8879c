/*
 * Calls near/people_baoming_list, the same endpoint as PeopleSignupListRequest, but as a plain
 * BaseRequest. It sends only parent_unid, with no paging parameters.
 */
package com.ralveza.caiwoapp.fujinderen.nearby;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class PeopleSignupParentListRequest extends BaseRequest {
    @Override
    public void configure(RequestContext ctx) {
        setUrl("near/people_baoming_list");
    }

    public PeopleSignupParentListRequest(ResponseListener listener, String TAG) {
        super(listener, TAG);
    }

    private String parentUnid;

    public void setParentUnid(String parentUnid) {
        this.parentUnid = parentUnid;
    }

    /**
     * The super addParams is not called, so params holds parent_unid alone.
     */
    @Override
    public void addParams() {
        params.put("parent_unid", parentUnid);
    }
}
