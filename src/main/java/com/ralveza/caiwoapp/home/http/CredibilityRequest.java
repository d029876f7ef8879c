/*
 * Sends a request with no parameters to the member credibility endpoint: configure sets the URL
 * and addParams leaves params untouched.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CredibilityRequest extends BaseRequest {
    public CredibilityRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("member/credibility");
    }

    /**
     * No request fields exist, so nothing is added.
     */
    @Override
    public void addParams() {

    }
}
