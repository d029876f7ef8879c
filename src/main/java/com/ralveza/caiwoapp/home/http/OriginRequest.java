/*
 * Sends a request with no parameters to the origin index endpoint; configure's path is its only
 * setting.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class OriginRequest extends BaseRequest {

    public OriginRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("origin/index");
    }

    /**
     * No fields exist, so nothing is added to params.
     */
    @Override
    public void addParams() {
    }
}
