/*
 * Requests the "news/plug" URL with no parameters of its own, since addParams is empty; listener
 * and tag are handed to BaseRequest.
 */
package com.ralveza.caiwoapp.information.api;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;
import net.http.client.request.RequestContext;

public class NewsPlugRequest extends BaseRequest {
    public NewsPlugRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void addParams() {

    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("news/plug");
    }

}
