/*
 * Queries customer/relation with a keywords value put under keywords. The protected constructor
 * passes a null listener and a null tag to BaseRequest.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;

public class CustomerRelation extends BaseRequest {
    private String keywords;

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("customer/relation");
    }

    @Override
    public void addParams() {
        params.put("keywords", keywords);
    }

    protected CustomerRelation() {
        super(null, null);
    }
}
