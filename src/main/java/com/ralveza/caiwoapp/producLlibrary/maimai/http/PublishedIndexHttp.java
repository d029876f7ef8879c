/*
 * Request to the house/publied_index path whose addParams adds nothing, so it carries no
 * parameters of its own; the constructor only passes the listener and tag to BaseRequest.
 */
package com.ralveza.caiwoapp.producLlibrary.maimai.http;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

public class PublishedIndexHttp extends BaseRequest {
    public PublishedIndexHttp(ResponseListener responseListener, String requestTag) {
        super(responseListener, requestTag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("house/publied_index");
    }

    @Override
    public void addParams() {

    }
}
