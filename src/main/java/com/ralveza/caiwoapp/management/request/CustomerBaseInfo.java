package com.ralveza.caiwoapp.management.request;

import b.b.a.b.b_2;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Requests customer/get_customer_baseinfo with only customer_id, which is null if setCustomerId
 * was not called.
 */
public class CustomerBaseInfo extends BaseRequest {
    private String customerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public CustomerBaseInfo(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(b_2 requestContext) {
        setUrl("customer/get_customer_baseinfo");
    }

    @Override
    public void buildParams() {
        params.put("customer_id", customerId);
    }
}
