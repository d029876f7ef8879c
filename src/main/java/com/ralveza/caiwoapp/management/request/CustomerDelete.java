/*
 * Asks customer/customer_del to delete the customer whose id setCustomerId stored. addParams sends
 * that id under customer_id.
 */
package com.ralveza.caiwoapp.management.request;

import net.http.client.request.RequestContext;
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
    public void configure(RequestContext requestContext) {
        setUrl("customer/customer_del");
    }

    @Override
    public void addParams() {
        // type is always the literal "0" here, and no setter can change it.
        params.put("type", "0");
        params.put("customer_id", customerId);
    }
}
