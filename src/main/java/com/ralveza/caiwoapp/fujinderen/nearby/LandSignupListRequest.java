/*
 * Pages through near/land_baoming_list for one parent entry. addParams first lets PagedRequest add
 * its paging parameters, then adds parent_unid.
 */
package com.ralveza.caiwoapp.fujinderen.nearby;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class LandSignupListRequest extends PagedRequest {
    /**
     * Sent as parent_unid; null unless setParentUnid is called before addParams.
     */
    private String parentUnid;

    public void setParentUnid(String parentUnid) {
        this.parentUnid = parentUnid;
    }

    @Override
    public void configure(RequestContext ctx) {
        setUrl("near/land_baoming_list");
    }

    public LandSignupListRequest(ResponseListener listener, String TAG) {
        super(listener, TAG);
    }

    @Override
    public void addParams() {
        super.addParams();
        params.put("parent_unid", parentUnid);
    }
}
