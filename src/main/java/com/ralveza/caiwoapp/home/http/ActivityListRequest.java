/*
 * Sends a paged request for the activity list endpoint. It adds no fields of its own and relies on
 * PagedRequest for paging and parameters.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class ActivityListRequest extends PagedRequest {
    /**
     * 活动列表
     */
    public ActivityListRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("huodong/list");
    }

    @Override
    public void addParams() {
        // Delegating keeps whatever parameters PagedRequest adds; this override contributes none
        // of its own.
        super.addParams();
    }
}
