/*
 * Request for path tourists/listsa; its addParams is empty, so this class adds nothing to params.
 */
package com.ralveza.caiwoapp.login.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class TouristListRequest extends BaseRequest {
    public TouristListRequest(ResponseListener responseListener, String action) {
        super(responseListener, action);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("tourists/listsa");
    }

    @Override
    public void addParams() {
    }
}
