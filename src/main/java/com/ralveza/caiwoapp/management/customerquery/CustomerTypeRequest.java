package com.ralveza.caiwoapp.management.customerquery;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

/**
 * Asks customer/f_customer_type. It has no parameters of its own, so addParams puts nothing.
 */
public class CustomerTypeRequest extends BaseRequest {

    public CustomerTypeRequest(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("customer/f_customer_type");
    }

    @Override
    public void addParams() {

    }
}
