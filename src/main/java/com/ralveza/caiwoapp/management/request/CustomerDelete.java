package com.ralveza.caiwoapp.management.request;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CustomerDelete extends BaseRequest {
    private String customerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public CustomerDelete(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(b_2 requestContext) {
        setUrl("customer/customer_del");
    }

    @Override
    public void buildParams() {
        // type is always sent as "0", and callers cannot change it. Only customer_id varies.
        params.put("type", "0");
        params.put("customer_id", customerId);
    }
}
