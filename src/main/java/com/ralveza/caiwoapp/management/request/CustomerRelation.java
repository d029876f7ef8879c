package com.ralveza.caiwoapp.management.request;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;

public class CustomerRelation extends BaseRequest {
    private String keywords;

    @Override
    public void configure(b_2 requestContext) {
        setUrl("customer/relation");
    }

    @Override
    public void buildParams() {
        params.put("keywords", keywords);
    }

    /**
     * Protected, and passes null for both listener and tag. Only subclasses or this package can
     * construct it.
     */
    protected CustomerRelation() {
        super(null, null);
    }
}
