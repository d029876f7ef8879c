/*
 * Requests customer/customer_detail for the customer id stored by setCustomerId, which addParams
 * puts under customer_id. The request takes no other parameters of its own.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
import com.ralveza.caiwoapp.callback.BaseRequest;
import com.ralveza.caiwoapp.callback.ResponseListener;

public class CustomerDetail extends BaseRequest {
    private String customerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public CustomerDetail(ResponseListener listener, String tag) {
        super(listener, tag);
    }

    @Override
    public void configure(RequestContext requestContext) {
        setUrl("customer/customer_detail");

    }

    @Override
    public void addParams() {
        params.put("customer_id", customerId);
    }
}
