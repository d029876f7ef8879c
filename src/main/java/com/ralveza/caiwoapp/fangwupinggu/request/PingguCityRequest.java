/*
 * Requests house_pinggu/pinggu_city with no parameters; the listener and request id given to the
 * constructor go to BaseRequest.
 */
package com.ralveza.caiwoapp.fangwupinggu.request;

import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class PingguCityRequest extends BaseRequest {

    public PingguCityRequest(ResponseListener listener, String requestId) {
        super(listener, requestId);
    }

    @Override
    public void configure(net.http.client.request.RequestContext context) {
        setUrl("house_pinggu/pinggu_city");
    }

    /**
     * Adds nothing to params.
     */
    @Override
    public void addParams() {

    }
}
