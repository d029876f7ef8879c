/*
 * Sends a request with no parameters to the member business card endpoint, built from the listener
 * and tag given to BaseRequest.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class BusinessCardRequest extends BaseRequest {


    public BusinessCardRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("member/businesscard");
    }

    /**
     * Left empty because the business card call has no request-specific fields to send.
     */
    @Override
    public void addParams() {

    }
}
