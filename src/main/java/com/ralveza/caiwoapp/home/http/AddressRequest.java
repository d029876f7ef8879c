/*
 * Requests the top level of the region list from "section/city", sending the pid key with an empty
 * value.
 */
package com.ralveza.caiwoapp.home.http;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * The provinces: "section/city" with no pid.
 */
public class AddressRequest extends BaseRequest {

    public AddressRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext context) {
        setUrl("section/city");
    }

    @Override
    public void addParams() {
        params.put("pid", "");
    }
}
