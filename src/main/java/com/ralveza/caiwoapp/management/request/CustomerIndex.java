/*
 * Fetches customer/index filtered by a type value. setType stores the String and addParams puts it
 * under the type key, or null if setType was never called.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CustomerIndex extends BaseRequest {
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public CustomerIndex(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("customer/index");
    }

    @Override
    public void addParams() {
        params.put("type", type);
    }
}
