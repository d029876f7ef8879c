package com.ralveza.caiwoapp.fujinderen.nearby;

import network.http.core.request.RequestContext;
import com.ralveza.caiwoapp.callback.PagedRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Paged list from near/land_history.
 */
public class LandHistoryRequest extends PagedRequest {

    @Override
    public void onExecute(RequestContext ctx) {
        setApiPath("near/land_history");
    }

    public LandHistoryRequest(ResponseListener listener, String TAG) {
        super(listener, TAG);
    }


    @Override
    public void addParams() {
        // Only defers to PagedRequest, so the request carries the paging parameters and nothing
        // else.
        super.addParams();
    }
}
