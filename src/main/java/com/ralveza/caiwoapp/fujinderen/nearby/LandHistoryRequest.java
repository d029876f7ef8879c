/*
 * Requests the paged near/land_history endpoint, sending only the parameters that PagedRequest
 * supplies.
 */
package com.ralveza.caiwoapp.fujinderen.nearby;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class LandHistoryRequest extends PagedRequest {

    @Override
    public void configure(RequestContext ctx) {
        setUrl("near/land_history");
    }

    public LandHistoryRequest(ResponseListener listener, String TAG) {
        super(listener, TAG);
    }


    /**
     * Adds nothing of its own; the super call is what keeps the paging parameters in the request.
     */
    @Override
    public void addParams() {
        super.addParams();
    }
}
